package CAT.A_Main;

import CAT.B_Env_Exchange.ActionExecutor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class JFrameCATWindowListener extends WindowAdapter {
    JFrameCATWindowListener(JFrameCAT frame) {
        super();
    }
 
    @Override
    public final void windowClosing(WindowEvent we) {
        ActionExecutor.performAction(null, "Exit C.A.T.");
    }
}
