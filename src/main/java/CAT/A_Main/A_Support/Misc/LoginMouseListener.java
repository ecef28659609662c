package CAT.A_Main.A_Support.Misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoginMouseListener extends MouseAdapter {

    private JDialogLogin j;

    LoginMouseListener(JDialogLogin j) {
        this.j = j;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        j.mousePressed(me);
    }
}
