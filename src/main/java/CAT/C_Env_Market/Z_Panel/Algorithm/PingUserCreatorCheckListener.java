/*
 * Passes every mouse press on the component it is registered with, unchanged, to the creator
 * panel's check-button handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorCheckListener extends MouseAdapter{
    
    private JPanelPingUserCreator creator;

    PingUserCreatorCheckListener(JPanelPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.jButtonCheckMouseClicked(e);
    }
    
}
