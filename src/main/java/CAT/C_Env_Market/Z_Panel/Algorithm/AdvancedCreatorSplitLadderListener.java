/*
 * Passes every mouse press on the component it is registered with, unchanged, to the creator
 * dialog's split-ladder radio handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AdvancedCreatorSplitLadderListener extends MouseAdapter{
    
    private JDialogAdvancedPingUserCreator creator;

    AdvancedCreatorSplitLadderListener(JDialogAdvancedPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.jRadioSplitLadderMouseClicked(e);
    }
}
