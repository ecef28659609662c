/*
 * Passes every mouse press on the component it is registered with, unchanged, to the creator
 * dialog's ladder radio handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AdvancedCreatorLadderListener extends MouseAdapter{
    
    private JDialogAdvancedPingUserCreator creator;

    AdvancedCreatorLadderListener(JDialogAdvancedPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.jRadioLadderMouseClicked(e);
    }    
}
