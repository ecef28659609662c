package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelModeNormalLimitExportListener extends MouseAdapter {

    private final JPanelModeNormalLimit ThisClass;

    JPanelModeNormalLimitExportListener(JPanelModeNormalLimit ths) {
        ThisClass = ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedExportLimits(e);
    }
}
