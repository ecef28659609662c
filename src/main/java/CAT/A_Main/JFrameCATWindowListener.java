/*
 * On window close, sends the exit action to ActionExecutor with a null first argument; the frame
 * passed to the constructor is not kept.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ActionExecutor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class JFrameCATWindowListener extends WindowAdapter {
    JFrameCATWindowListener(JFrameCAT frame) {
        super();
    }
 
    @Override
    public final void windowClosing(WindowEvent we) {
        ActionExecutor.performAction(null, LIT.ACTION_EXIT_CAT);
    }
}
