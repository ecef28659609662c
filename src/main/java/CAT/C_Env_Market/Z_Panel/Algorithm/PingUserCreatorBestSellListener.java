package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorBestSellListener extends MouseAdapter {

    private JPanelPingUserCreator aPan;

    PingUserCreatorBestSellListener(JPanelPingUserCreator aPan) {

        this.aPan = aPan;
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        aPan.jLabelBestSellMousePressed(e);
    }
}
