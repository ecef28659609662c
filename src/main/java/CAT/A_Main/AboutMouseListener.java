/*
 * Opens the modal About dialog when the About menu is pressed, placing its top-left corner at that
 * menu's on-screen position.
 */
package CAT.A_Main;

import CAT.F_Support.Misc.JDialogAbout;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class AboutMouseListener extends MouseAdapter {
    private JFrameCAT frame;

    AboutMouseListener(JFrameCAT frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        // The position is read here, in the press handler, and captured by the lambda, while the
        // dialog itself is built and shown later on the event queue.
        final Point location = frame.jMenuInfo.getLocationOnScreen();
        SwingUtilities.invokeLater(() -> {
                                            JDialogAbout dialog = new JDialogAbout(frame, true);
                                            dialog.setLocation(location);
                                            dialog.setResizable(false);
                                            dialog.setVisible(true);
                                        });
    }
}
