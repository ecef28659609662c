/*
 * Passes every mouse press on the component it is registered with, unchanged, to the creator
 * dialog's pyramid radio handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AdvancedCreatorPyramidListener extends MouseAdapter{
    
    private JDialogAdvancedPingUserCreator creator;

    AdvancedCreatorPyramidListener(JDialogAdvancedPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.jRadioPyramidMouseClicked(e);
    }
}
