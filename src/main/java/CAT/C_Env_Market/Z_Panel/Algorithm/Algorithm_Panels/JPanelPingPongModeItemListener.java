package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the newly selected pingpong mode to JPanelPingPongMode.
 */
final class JPanelPingPongModeItemListener implements ItemListener {

    private JPanelPingPongMode ThisClass;

    JPanelPingPongModeItemListener(JPanelPingPongMode ths) {
        ThisClass = ths;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {

        if (event.getStateChange() == ItemEvent.SELECTED) {
            ThisClass.changePingPongMode(event.getItem().toString());
        }
    }
}
