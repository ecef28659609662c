/*
 * Relays every mouse press unchanged to the login dialog's login button handler; other mouse
 * events keep MouseAdapter's empty defaults.
 */
package CAT.A_Main.A_Support.Misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoginMouseListener extends MouseAdapter {

    private JDialogLogin dialog;

    LoginMouseListener(JDialogLogin dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        dialog.jButtonLoginMousePressed(me);
    }
}
