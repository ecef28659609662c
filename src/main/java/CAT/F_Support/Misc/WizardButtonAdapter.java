/*
 * On mouse press, calls the market wizard's addSinglePanel with the pressed button's action
 * command. The event source must be an AbstractButton, or the cast fails.
 */
package CAT.F_Support.Misc;

import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class WizardButtonAdapter extends MouseAdapter
  {
     private JPanelMarketWizard wizard;

     WizardButtonAdapter(JPanelMarketWizard wizard)
     {
        this.wizard = wizard;
     }

     public final void mousePressed(MouseEvent mouseEvent)
     {
       wizard.addSinglePanel(((AbstractButton)mouseEvent.getComponent()).getActionCommand());
     }
  }
