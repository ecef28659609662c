/*
 * Listens for item state changes and acts only on SELECTED events, passing the chosen item's
 * toString text to JPanelPingPongMode.changePingPongMode. Deselection events are ignored, so the
 * panel never receives the item that was left.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the newly selected pingpong mode to JPanelPingPongMode.
 */
final class JPanelPingPongModeItemListener implements ItemListener {

    private JPanelPingPongMode panel;

    JPanelPingPongModeItemListener(JPanelPingPongMode panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {

        if (event.getStateChange() == ItemEvent.SELECTED) {
            panel.changePingPongMode(event.getItem().toString());
        }
    }
}
