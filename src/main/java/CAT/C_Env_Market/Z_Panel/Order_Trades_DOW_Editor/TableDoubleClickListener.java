/*
 * Reacts to clicks with a count above one by queuing an OpenSelectedElementTask on the Swing event
 * thread. That task reads this listener's table and parents fields to open the selected row's
 * element in an editor tab.
 */
package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class TableDoubleClickListener extends MouseAdapter {

    final JTable table;
    final JPanelOrderAndTrades parents;

    TableDoubleClickListener(JPanelOrderAndTrades parents, JTable table) {
        this.parents = parents;
        this.table = table;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
            SwingUtilities.invokeLater(new OpenSelectedElementTask(this));
        }
    }
}
