package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelModeNormalLimitEditListener extends MouseAdapter {

    private final JPanelModeNormalLimit ThisClass;

    JPanelModeNormalLimitEditListener(JPanelModeNormalLimit ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedLimitEdit(e);
    }
}
