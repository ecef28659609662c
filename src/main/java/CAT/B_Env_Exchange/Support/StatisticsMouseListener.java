/*
 * Adds a "General Statistics" main panel to the parent menu bar's exchange environment on mouse
 * press. The panel reuses the statistics item's icon, which must be an IconCAT or the cast throws.
 */
package CAT.B_Env_Exchange.Support;

import CAT.F_Support.ImgSound.IconCAT;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StatisticsMouseListener extends MouseAdapter {

    private JFrameExchangeMenuBar exMenuParent = null;

    StatisticsMouseListener(JFrameExchangeMenuBar exMenuParent) {
        super();
        this.exMenuParent = exMenuParent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        exMenuParent.exEnv.addJMainPanel("General Statistics", (IconCAT) exMenuParent.jMenuItemStatistics.getIcon());
    }
}
