/*
 * Listens for a right click on a selection table and offers an "Open Market" menu item. Pressing
 * the item reads, for each selected row, the SingleMarket in column 0 of a second table. Each
 * market is handed to the environment's market manager on a background thread. The menu is rebuilt
 * on every right click, so the item's listener reads the selection as it stands when the item is
 * pressed.
 */
package CAT.E_MarketSupport.Market_Uti;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.ImgSound.IconCAT;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

//MENU CONTESTUALE PER APRIRE LE CURVE SELEZIONATE
public class PPPopUpOpenMultipleMarkets extends MouseAdapter {

    final ExchangeEnv env;
    private final IconCAT icon = new IconCAT("singleMarket.png", 25, 25);
    private final JPopupMenu popupMenu = new JPopupMenu();
    final JTable selectionTable;
    final JTable marketTable;

    public PPPopUpOpenMultipleMarkets(ExchangeEnv env, JTable selectionTable, JTable marketTable) {
        this.env = env;
        this.selectionTable = selectionTable;
        this.marketTable = marketTable;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The menu opens only on a right click with at least one row selected; getSelectedRow
        // returns -1 when none is.
        if (SwingUtilities.isRightMouseButton(e) && selectionTable.getSelectedRow() != -1) {
            // Clearing first stops items from piling up across repeated right clicks.
            popupMenu.removeAll();
            final JMenuItem openMarketItem = new JMenuItem("Open Market");
            openMarketItem.setIcon(icon);
            openMarketItem.setActionCommand("Open Market");
            openMarketItem.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
            // The work is hooked to a mouse press on the item, and no ActionListener is attached.
            openMarketItem.addMouseListener(new MouseAdapter() {
                @Override
                public final void mousePressed(MouseEvent arg0) {
                    final int[] selectedrows = selectionTable.getSelectedRows();
                    final ArrayList list = new ArrayList();
                    for (int i = 0; i < selectedrows.length; i++) {
                        // Row indices come from selectionTable but values come from marketTable,
                        // so both tables must list rows in the same order. The indices are view
                        // indices and are passed on unconverted. Column 0 must hold a SingleMarket
                        // or the cast throws.
                        list.add((SingleMarket) marketTable.getValueAt(selectedrows[i], 0));
                    }
                    if (list.size() > 0) {
                        (new Thread() {
                            @Override
                            public final void run() {
                                for (SingleMarket sm : (ArrayList<SingleMarket>) list) {
                                    env.getMarketManager().addMarket(sm, null);
                                }
                            }
                        }).start();
                    }
                }
            });
            popupMenu.add(openMarketItem);
            // The menu appears at the click point, relative to the clicked component.
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
