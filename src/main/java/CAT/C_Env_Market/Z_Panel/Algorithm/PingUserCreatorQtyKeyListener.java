/*
 * Forwards every key release it receives to the creator panel's jTextQtyKeyReleased method, so the
 * handling logic stays in JPanelPingUserCreator itself.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PingUserCreatorQtyKeyListener extends KeyAdapter {

    private JPanelPingUserCreator creator;

    PingUserCreatorQtyKeyListener(JPanelPingUserCreator creator) {

        this.creator = creator;
    }

    @Override
    public final void keyReleased(KeyEvent e) {

        creator.jTextQtyKeyReleased(e);
    }
}
