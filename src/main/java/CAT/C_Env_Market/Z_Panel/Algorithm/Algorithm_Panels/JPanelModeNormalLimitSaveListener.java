package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelModeNormalLimitSaveListener extends MouseAdapter {

    private final JPanelModeNormalLimit ThisClass;

    JPanelModeNormalLimitSaveListener(JPanelModeNormalLimit ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedLimitSave(e);
    }
}
