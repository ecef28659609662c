/*
 * On mouse press, opens the parent's option dialog at the Tools menu's screen location. AWT can
 * report that location only while the menu is showing.
 */
package CAT.B_Env_Exchange.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OptionMouseListener extends MouseAdapter {

    private JFrameExchangeMenuBar exMenuParent = null;

    OptionMouseListener(JFrameExchangeMenuBar exMenuParent) {
        super();
        this.exMenuParent = exMenuParent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        exMenuParent.openOptionDialog(exMenuParent.jMenuTools.getLocationOnScreen());
    }
}
