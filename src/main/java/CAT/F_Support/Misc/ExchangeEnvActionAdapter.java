/*
 * On mouse press, passes the stored exchange environment and the pressed button's action command
 * to ActionExecutor.performAction.
 */
package CAT.F_Support.Misc;

import CAT.B_Env_Exchange.ActionExecutor;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class ExchangeEnvActionAdapter extends MouseAdapter
  {
     private ExchangeEnv env;
     ExchangeEnvActionAdapter(ExchangeEnv env)
     {
        this.env = env;
     }

     public final void mousePressed(MouseEvent mouseEvent)
     {
        // The event source must be an AbstractButton, or this cast throws ClassCastException on
        // press.
        ActionExecutor.performAction(env,((AbstractButton)mouseEvent.getComponent()).getActionCommand());
     }
  }
