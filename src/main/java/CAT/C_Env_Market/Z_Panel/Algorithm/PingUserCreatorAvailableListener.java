package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorAvailableListener extends MouseAdapter {

    private JPanelPingUserCreator aPan;

    PingUserCreatorAvailableListener(JPanelPingUserCreator aPan) {

        this.aPan = aPan;
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        aPan.jLabelAvailableMousePressed(e);
    }
}
