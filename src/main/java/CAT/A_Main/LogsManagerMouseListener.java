/*
 * Opens the modal, fixed-size Logs Manager dialog when its Tools menu item is pressed, built later
 * on the event queue.
 */
package CAT.A_Main;

import CAT.F_Support.LogManager.JDialogLogManager;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class LogsManagerMouseListener extends MouseAdapter {
    private JFrameCAT frame;

    LogsManagerMouseListener(JFrameCAT frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        // The dialog is placed at the screen position of the About menu, not of the pressed item;
        // the position is read in the press handler and captured for the later lambda.
        final Point location = frame.jMenuInfo.getLocationOnScreen();
        SwingUtilities.invokeLater(() -> {
                                            JDialogLogManager dialog
                                            = new JDialogLogManager(frame, true);
                                            dialog.setLocation(location);
                                            dialog.setResizable(false);
                                            dialog.setVisible(true);
                                        });
    }
}
