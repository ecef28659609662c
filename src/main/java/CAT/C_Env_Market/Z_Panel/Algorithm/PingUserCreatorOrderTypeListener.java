/*
 * Forwards every item state change it receives to the creator panel's
 * jComboOrderTypeItemStateChanged method, including both deselect and select events for one
 * change.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PingUserCreatorOrderTypeListener implements ItemListener {

    private JPanelPingUserCreator creator;

    PingUserCreatorOrderTypeListener(JPanelPingUserCreator creator) {

        this.creator = creator;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        creator.jComboOrderTypeItemStateChanged(e);
    }
}
