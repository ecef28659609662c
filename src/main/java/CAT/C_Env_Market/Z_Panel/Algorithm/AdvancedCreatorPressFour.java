package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AdvancedCreatorPressFour extends MouseAdapter{
    
    private JDialogAdvancedPingUserCreator creator;

    AdvancedCreatorPressFour(JDialogAdvancedPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        creator.advancedCreatorPressFourJRadiobuttonMouseClicked(e);
    }
}
