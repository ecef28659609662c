/*
 * Sends each mouse press to JPanelModeNormalLimit.MousePressedLimitRemove. The adapter holds only
 * the final panel reference supplied by its constructor.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelModeNormalLimitRemoveListener extends MouseAdapter {

    private final JPanelModeNormalLimit panel;

    JPanelModeNormalLimitRemoveListener(JPanelModeNormalLimit panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        panel.MousePressedLimitRemove(e);
    }
}
