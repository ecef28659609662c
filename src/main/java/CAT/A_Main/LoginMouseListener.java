/*
 * Opens the login dialog on the event queue when the Login menu is pressed.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.Misc.JDialogLogin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class LoginMouseListener extends MouseAdapter {
    private JFrameCAT frame;

    LoginMouseListener(JFrameCAT frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        SwingUtilities.invokeLater(() -> {
                                            // The dialog is only constructed and not kept here, so
                                            // any showing is left to the JDialogLogin constructor.
                                            new JDialogLogin();
                                        });
    }
}
