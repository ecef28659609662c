/*
 * Forwards every mouse press it receives to the creator panel's jLabelAvailableMousePressed
 * method, so the handling logic stays in JPanelPingUserCreator itself.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorAvailableListener extends MouseAdapter {

    private JPanelPingUserCreator creator;

    PingUserCreatorAvailableListener(JPanelPingUserCreator creator) {

        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        creator.jLabelAvailableMousePressed(e);
    }
}
