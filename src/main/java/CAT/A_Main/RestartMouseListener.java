/*
 * Creates a Restarter when the restart menu item is pressed; the stored frame is not used by the
 * handler.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.Restarter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RestartMouseListener extends MouseAdapter {
    private JFrameCAT frame;

    RestartMouseListener(JFrameCAT frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        new Restarter();
    }
}
