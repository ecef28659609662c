package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParStopLoss;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * JPanelPongStopLoss double click on PPParStopLoss object in a list.
 */
final class JPanelPongStopLossDoubleClickListener extends MouseAdapter {

    private JPanelPongStopLoss panel;

    JPanelPongStopLossDoubleClickListener(JPanelPongStopLoss panel) {
        this.panel = panel;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void mouseClicked(MouseEvent e) {
        // Two or more clicks count, so a triple click also opens the editor.
        if (e.getClickCount() >= 2) {

            // edit mode active
            if (panel.editRuleMode) {
                // A running edit blocks a new one and leaves editRule as it is.
                UTI.MsgBoxWarning("You're Editing a Rule. You need to Complete or Cancel Current Edit.");
                // nothing happen
                return;
            }

            // Setta Mode su Edit
            panel.editRule = ((JList<PPParStopLoss>) e.getSource()).getSelectedValue();

            // Nothing selected gives null; editRule is cleared but edit mode is not entered.
            if (panel.editRule != null) {
                // Call method to setting edit mode
                panel.setEditRuleMode();
            }
        }
    }
}
