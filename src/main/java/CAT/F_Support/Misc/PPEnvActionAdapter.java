/*
 * On mouse press, passes the stored PPEnv and the pressed button's action command to
 * ActionExecutor.performAction. The source must be an AbstractButton, or the cast fails.
 */
package CAT.F_Support.Misc;

import CAT.B_Env_Exchange.ActionExecutor;
import CAT.C_Env_Market.PPEnv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class PPEnvActionAdapter extends MouseAdapter
  {
     private PPEnv env;
     PPEnvActionAdapter(PPEnv env)
     {
        this.env = env;
     }

     public final void mousePressed(MouseEvent mouseEvent)
     {
        ActionExecutor.performAction(env,((AbstractButton) mouseEvent.getComponent()).getActionCommand());
     }
  }
