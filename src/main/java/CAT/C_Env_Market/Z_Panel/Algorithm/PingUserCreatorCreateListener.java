/*
 * Passes every mouse press on the component it is registered with, unchanged, to the creator
 * panel's create-button handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PingUserCreatorCreateListener extends MouseAdapter{
    
    private JPanelPingUserCreator creator;

    PingUserCreatorCreateListener(JPanelPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.jButtonCreateMouseClicked(e);
    }
    
}
