package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelPongStopLossCancelEditListener extends MouseAdapter {

    private final JPanelPongStopLoss ThisClass;

    JPanelPongStopLossCancelEditListener(JPanelPongStopLoss ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedResetEdit(e);
    }
}
