package CAT.B_Env_Exchange.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolsMenuFirstMouseListener extends MouseAdapter {

    private JFrameExchangeMenuBar exMenuParent = null;

    ToolsMenuFirstMouseListener(JFrameExchangeMenuBar exMenuParent) {
        super();
        this.exMenuParent = exMenuParent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        exMenuParent.openOptionDialog(exMenuParent.jMenuTools.getLocationOnScreen());
    }
}
