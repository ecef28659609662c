package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PingUserCreatorQtyKeyListener extends KeyAdapter {

    private JPanelPingUserCreator aPan;

    PingUserCreatorQtyKeyListener(JPanelPingUserCreator aPan) {

        this.aPan = aPan;
    }

    @Override
    public final void keyReleased(KeyEvent e) {

        aPan.jTextQtyKeyReleased(e);
    }
}
