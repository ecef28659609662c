package CAT.A_Main.A_Support.Misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LoginItemListener implements ItemListener {

    private JDialogLogin j;

    LoginItemListener(JDialogLogin j) {
        this.j = j;
    }

    @Override
    public final void itemStateChanged(ItemEvent ie) {
        j.itemStateChanged(ie);
    }
}
