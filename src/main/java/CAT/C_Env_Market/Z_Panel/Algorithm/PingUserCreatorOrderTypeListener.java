package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PingUserCreatorOrderTypeListener implements ItemListener {

    private JPanelPingUserCreator reserve;

    PingUserCreatorOrderTypeListener(JPanelPingUserCreator reserve) {

        this.reserve = reserve;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        reserve.jComboOrderTypeItemStateChanged(e);
    }
}
