/*
 * Button action that passes every press to the tab component's checkForClose, which decides
 * whether the tab closes.
 */
package CAT.F_Support.Misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseTabListener implements ActionListener
  {
    private ButtonTabComponent tabComponent;
    
    CloseTabListener(ButtonTabComponent tabComponent)
    {
      this.tabComponent = tabComponent;
    }

    public final void actionPerformed(ActionEvent e)
    {
      tabComponent.checkForClose();
    }
  }
