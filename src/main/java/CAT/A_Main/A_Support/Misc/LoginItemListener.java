/*
 * Relays every item-state change unchanged to the login dialog's exchange combo box handler.
 */
package CAT.A_Main.A_Support.Misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LoginItemListener implements ItemListener {

    private JDialogLogin dialog;

    LoginItemListener(JDialogLogin dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        dialog.jComboBoxExchangeItemStateChanged(ie);
    }
}
