/*
 * When run, removes the tab at the index captured at construction from the tab component's pane.
 * If tabs change before it runs, that index may point at a different tab.
 */
package CAT.F_Support.Misc;

final class RemoveTabRunnable implements Runnable
  {
    private int index;
    private ButtonTabComponent tabComponent;
    
    RemoveTabRunnable(ButtonTabComponent tabComponent, int index)
    {
      this.tabComponent = tabComponent;
      this.index = index;
    }

    public final void run()
    {
      tabComponent.pane.remove(index);
    }
  }
