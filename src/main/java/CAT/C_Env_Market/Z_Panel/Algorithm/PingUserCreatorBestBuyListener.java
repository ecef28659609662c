package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorBestBuyListener extends MouseAdapter {

    private JPanelPingUserCreator aPan;

    PingUserCreatorBestBuyListener(JPanelPingUserCreator aPan) {

        this.aPan = aPan;
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        aPan.jLabelBestBuyMousePressed(e);
    }

}
