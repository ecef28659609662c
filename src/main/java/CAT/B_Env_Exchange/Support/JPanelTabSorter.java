/*
 * Reorders the tabs of a DnDTabbedPane in place. It snapshots each tab's panel, title and tab
 * component into a PanelInfo and sorts these by their type string. Only among type "B" are ties
 * broken by title. It then removes every tab and re-adds them in the new order.
 */
package CAT.B_Env_Exchange.Support;

import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.Component;

import javax.swing.JPanel;

public class JPanelTabSorter {

    public static void sorta(DnDTabbedPane jTabbedPane) {
        PanelInfo tabByType[] = new PanelInfo[jTabbedPane.getTabCount()];
        for (int index = 0; index < jTabbedPane.getTabCount(); index++) {
            // Every tab's content must be a JPanel; otherwise this cast throws before any tab is
            // removed.
            JPanel panel = (JPanel) jTabbedPane.getComponentAt(index);
            String title = jTabbedPane.getTitleAt(index);
            Component component = jTabbedPane.getTabComponentAt(index);
            tabByType[index] = new PanelInfo(panel, title, component);
        }
        for (int indexa = 0; indexa < tabByType.length; indexa++) {
            // Selection-style sort: after the inner loop, position indexa holds the smallest
            // remaining entry. For example, types C, A, B become A, C, B after the first pass and
            // A, B, C after the second.
            for (int indexb = indexa; indexb < tabByType.length; indexb++) {
                if (tabByType[indexa].type.compareTo(tabByType[indexb].type) > 0) {
                    PanelInfo tmp = tabByType[indexa];
                    tabByType[indexa] = tabByType[indexb];
                    tabByType[indexb] = tmp;
                } else if (tabByType[indexa].type.compareTo(tabByType[indexb].type) == 0
                        && tabByType[indexa].type.equals("B")) {
                    if (tabByType[indexa].title.compareTo(tabByType[indexb].title) > 0) {
                        PanelInfo tmp = tabByType[indexa];
                        tabByType[indexa] = tabByType[indexb];
                        tabByType[indexb] = tmp;
                    }
                }
            }
        }
        jTabbedPane.removeAll();
        for (PanelInfo t : tabByType) {
            jTabbedPane.add(t.panel);
            // The tab just added is always the last one, hence getTabCount() - 1.
            jTabbedPane.setTitleAt(jTabbedPane.getTabCount() - 1, t.title);
            jTabbedPane.setTabComponentAt(jTabbedPane.getTabCount() - 1, t.component);
        }
    }
}
