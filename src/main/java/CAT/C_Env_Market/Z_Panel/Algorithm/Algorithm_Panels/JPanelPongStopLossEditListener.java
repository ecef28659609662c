package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelPongStopLossEditListener extends MouseAdapter {

    private final JPanelPongStopLoss ThisClass;

    JPanelPongStopLossEditListener(JPanelPongStopLoss ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedRuleEdit(e);
    }
}
