/*
 * Sends the exit action to ActionExecutor, with a null first argument, when the Exit menu is
 * pressed; the stored frame is not used by the handler.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ActionExecutor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExitMouseListener extends MouseAdapter {
    private JFrameCAT frame;

    ExitMouseListener(JFrameCAT frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        ActionExecutor.performAction(null, LIT.ACTION_EXIT_CAT);
    }
}
