package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelPongStopLossRemoveListener extends MouseAdapter {

    private final JPanelPongStopLoss ThisClass;

    JPanelPongStopLossRemoveListener(JPanelPongStopLoss ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedRuleRemove(e);
    }
}
