/*
 * Calls ValueTextChanged on the owning JPanelModeNormalGeneral each time a key is released on the
 * component this adapter listens to, and passes the event unchanged.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class JPanelModeNormalGeneralKeyAdapter extends KeyAdapter {

    private final JPanelModeNormalGeneral panel;

    JPanelModeNormalGeneralKeyAdapter(JPanelModeNormalGeneral panel) {
        this.panel = panel;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        panel.ValueTextChanged(e);
    }
}
