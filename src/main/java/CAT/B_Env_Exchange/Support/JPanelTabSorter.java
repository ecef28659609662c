package CAT.B_Env_Exchange.Support;

import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.Component;

import javax.swing.JPanel;

public class JPanelTabSorter {

    public static void sorta(DnDTabbedPane jTabbedPane) {
        i tabByType[] = new i[jTabbedPane.getTabCount()];
        for (int index = 0; index < jTabbedPane.getTabCount(); index++) {
            JPanel panel = (JPanel) jTabbedPane.getComponentAt(index);
            String title = jTabbedPane.getTitleAt(index);
            Component component = jTabbedPane.getTabComponentAt(index);
            tabByType[index] = new i(panel, title, component);
        }
        for (int indexa = 0; indexa < tabByType.length; indexa++) {
            for (int indexb = indexa; indexb < tabByType.length; indexb++) {
                if (tabByType[indexa].d.compareTo(tabByType[indexb].d) > 0) {
                    i tmp = tabByType[indexa];
                    tabByType[indexa] = tabByType[indexb];
                    tabByType[indexb] = tmp;
                } else if (tabByType[indexa].d.compareTo(tabByType[indexb].d) == 0
                        && tabByType[indexa].d.equals("B")) {
                    if (tabByType[indexa].c.compareTo(tabByType[indexb].c) > 0) {
                        i tmp = tabByType[indexa];
                        tabByType[indexa] = tabByType[indexb];
                        tabByType[indexb] = tmp;
                    }
                }
            }
        }
        jTabbedPane.removeAll();
        for (i t : tabByType) {
            jTabbedPane.add(t.a);
            jTabbedPane.setTitleAt(jTabbedPane.getTabCount() - 1, t.c);
            jTabbedPane.setTabComponentAt(jTabbedPane.getTabCount() - 1, t.b);
        }
    }
}
