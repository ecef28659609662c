/*
 * Listens for a right click on a table of MarketElement rows and offers a "Restore" item. Pressing
 * the item wraps each selected element in a MarketElementToRestore. All of them go into one
 * RestoreOrdersManager built with the PPEnv. A JDialogMGRRestoreOrders is then created over that
 * single manager and placed at the table's screen position.
 */
package CAT.E_MarketSupport.Market_Uti;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.RestoreLoadOrders.JDialogMGRRestoreOrders;
import CAT.F_Support.RestoreLoadOrders.MarketElementToRestore;
import CAT.F_Support.RestoreLoadOrders.RestoreOrdersManager;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

//USATO A LIVELLO DI GUI PER RIPRISTINARE GLI ELEMENTI SELEZIONATI
public class PPPopUpRestoreOrder extends MouseAdapter {

    final PPEnv env;
    private final IconCAT icon = new IconCAT("restore.png", 25, 25);
    private final JPopupMenu popupMenu = new JPopupMenu();
    final JTable table;

    public PPPopUpRestoreOrder(PPEnv env, JTable table) {
        this.table = table;
        this.env=env;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The menu opens only on a right click with at least one row selected.
        if (SwingUtilities.isRightMouseButton(e) && table.getSelectedRow() != -1) {
            // The menu is rebuilt on each click, so the listener always uses the selection current
            // when the item is pressed.
            popupMenu.removeAll();
            final JMenuItem restoreItem = new JMenuItem("Restore");
            restoreItem.setIcon(icon);
            restoreItem.setActionCommand("Restore");
            restoreItem.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
            restoreItem.addMouseListener(new MouseAdapter() {
                @Override
                public final void mousePressed(MouseEvent arg0) {
                    // These are view indices, passed to getValueAt unconverted, so they follow the
                    // table's current row order.
                    final int[] selectedrows = table.getSelectedRows();
                    final ArrayList list = new ArrayList();
                    for (int i = 0; i < selectedrows.length; i++) {
                        // Column 0 must hold a MarketElement or the cast throws.
                        MarketElement el=(MarketElement) table.getValueAt(selectedrows[i], 0);
                        list.add(new MarketElementToRestore(el));
                    }
                    // With nothing selected at press time, no manager or dialog is created.
                    if (list.size() > 0) {
                        final ArrayList managers=new ArrayList();
                        // The dialog takes a list of managers; here the list holds one manager
                        // covering every selected element.
                        managers.add(new RestoreOrdersManager(env, list));
                        final JDialogMGRRestoreOrders dialog=new JDialogMGRRestoreOrders(managers);
                        // Puts the dialog's corner at the table's top-left corner on screen.
                        dialog.setLocation(table.getLocationOnScreen());
                    }
                }
            });
            popupMenu.add(restoreItem);
            // The menu appears at the click point, relative to the clicked component.
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
