package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelPongStopLossPressAdapter4 extends MouseAdapter {

    private final JPanelPongStopLoss ThisClass;

    JPanelPongStopLossPressAdapter4(JPanelPongStopLoss ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedLimitRemove(e);
    }
}
