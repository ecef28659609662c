/*
 * Sends each mouse press to JPanelPongStopLoss.MousePressedRuleEdit. The adapter holds only the
 * final panel reference supplied by its constructor.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelPongStopLossEditListener extends MouseAdapter {

    private final JPanelPongStopLoss panel;

    JPanelPongStopLossEditListener(JPanelPongStopLoss panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        panel.MousePressedRuleEdit(e);
    }
}
