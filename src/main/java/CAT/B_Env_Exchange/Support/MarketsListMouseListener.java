/*
 * Adds a "Markets List" main panel to the parent menu bar's exchange environment on mouse press.
 * The panel reuses the markets list item's icon, which must be an IconCAT or the cast throws.
 */
package CAT.B_Env_Exchange.Support;

import CAT.F_Support.ImgSound.IconCAT;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MarketsListMouseListener extends MouseAdapter {

    private JFrameExchangeMenuBar exMenuParent = null;

    MarketsListMouseListener(JFrameExchangeMenuBar exMenuParent) {
        super();
        this.exMenuParent = exMenuParent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        exMenuParent.exEnv.addJMainPanel("Markets List", (IconCAT) exMenuParent.jMenuItemMarketsList.getIcon());
    }
}
