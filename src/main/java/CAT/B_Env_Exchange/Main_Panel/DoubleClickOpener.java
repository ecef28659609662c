/*
 * Opens the market in the selected row on a double-click. Column 0 of the row-header table holds a
 * SingleMarket, which is passed to the market manager with a null id on the Swing event thread.
 */
package CAT.B_Env_Exchange.Main_Panel;

import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class DoubleClickOpener extends MouseAdapter {

    private JTabbedMarkets table;

    DoubleClickOpener(final JTabbedMarkets jTable) {
        this.table = jTable;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2) {
            SwingUtilities.invokeLater(() -> {
                try {
                    this.table.exEnv.getMarketManager().addMarket((SingleMarket) this.table.fixedTable.getValueAt(this.table.fixedTable.getSelectedRow(), 0), null);
                } catch (Exception ex) {
                }
            });
        }
    }
}
