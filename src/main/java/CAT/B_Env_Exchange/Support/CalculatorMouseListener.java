/*
 * On mouse press, opens the parent's calculator dialog at the Tools menu's screen location. AWT
 * can report that location only while the menu is showing.
 */
package CAT.B_Env_Exchange.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CalculatorMouseListener extends MouseAdapter {

    private JFrameExchangeMenuBar exMenuParent = null;

    CalculatorMouseListener(JFrameExchangeMenuBar exMenuParent) {
        super();
        this.exMenuParent = exMenuParent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        exMenuParent.openCalculatorDialog(exMenuParent.jMenuTools.getLocationOnScreen());
    }
}
