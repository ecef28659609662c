package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParLimit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * JPanelModeNormalLimit double click on PPParLimit object in a list.
 */
final class JPanelModeNormalLimitDoubleClickListener extends MouseAdapter {

    private JPanelModeNormalLimit panel;

    JPanelModeNormalLimitDoubleClickListener(JPanelModeNormalLimit panel) {
        this.panel = panel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void mouseClicked(MouseEvent e) {
        
        // Two or more clicks count, so a triple click also opens the editor.
        if (e.getClickCount() >= 2) {
            
            // edit mode active
            if (panel.editRuleMode) {
                // A running edit blocks a new one and keeps editLimit as it is.
                UTI.MsgBoxWarning("You're Editing a Rule. You need to Complete or Cancel Current Edit.");
                // nothing happen
                return;
            }

            // Setta su Mode Edit
            panel.editLimit = ((JList<PPParLimit>) e.getSource()).getSelectedValue();
            
            // Nothing selected gives null; editLimit is cleared but edit mode is not entered.
            if (panel.editLimit != null) {
                // Call method to setting edit mode
                panel.setEditRuleMode();
            }
        }
    }
}
