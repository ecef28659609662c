/*
 * Dispatches a menu action string on a new thread, so its confirmation dialogs never block the
 * caller. The target decides the route. A null target handles only the global exit. An ExchangeEnv
 * runs exchange-level commands or broadcasts the action to all its open markets. Any other target
 * is treated as a PPEnv, and the action is queued on it as a PPOperation.
 */
package CAT.B_Env_Exchange;

import CAT.A_Main.A_Support.UTI;
import CAT.A_Main.CATMain;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.PPOperation;
import CAT.F_Support.RestoreLoadOrders.FromXML.LoaderSaverManager;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionExecutor {

    public static void performAction(Object o, String action) {
        new Thread(() -> {
            // With no target, only "Exit C.A.T." does anything; any other action returns without
            // effect.
            if (o == null) {
                if (action.equals("Exit C.A.T.")) {
                    if (UTI.MsgBoxYESNO("Quit C.A.T.? Have You Close All Pending Orders/Algo?") == JOptionPane.YES_OPTION) {
                        CATMain.closeCAT();
                        // closeCAT is called first so its work runs before the JVM ends.
                        System.exit(0);
                    }
                }
                return;
            }
            if (o instanceof ExchangeEnv) {
                ExchangeEnv exchEnv = (ExchangeEnv) o;
                switch (action) {
                    case "Exit Exchange": {
                        if (UTI.MsgBoxYESNO("Quit " + exchEnv.getApi().getC().getApiSite() + " Exchange? Have You Close All Pending Orders/Algo?") == JOptionPane.YES_OPTION) {
                            // The removal is queued on the Swing event thread rather than run on
                            // this worker thread.
                            SwingUtilities.invokeLater(() -> CATMain.removeExchangeLogged(exchEnv));
                        }
                        break;
                    }
                    case "Load": {
                        // The action string itself is passed along, so LoaderSaverManager receives
                        // the exact menu label for Load and for each of the three Save variants.
                        LoaderSaverManager.loadElements(action, exchEnv);
                        break;
                    }
                    case "Save Markets Orders":
                    case "Save Markets Orders And Parameters":
                    case "Save Markets Parameters": {
                        LoaderSaverManager.saveElements(action, exchEnv);
                        break;
                    }
                    case "Sort Open Panels": {
                        exchEnv.sortTabsByTypeAndName();
                        break;
                    }
                    case "Close Open Panels": {
                        exchEnv.closeAllTabs();
                        break;
                    }
                    case "Check % Spread on Open Markets": {
                        exchEnv.getMarketManager().checkSpread();
                        UTI.MsgBoxInformation("Request Sent To All Open Markets");
                        break;
                    }
                    default: {
                        // any other action is forwarded to every open market
                        if (UTI.MsgBoxYESNO("Are You Sure You Want to " + action + " On All Markets?") == JOptionPane.YES_OPTION) {
                            // Each market gets its own PPOperation with the same action and a null
                            // second argument; an exchange with no open markets still shows the
                            // confirmation message.
                            ArrayList<PPEnv> currentMarketsEnv = exchEnv.getMarketManager().getCurrentMarketsEnv();
                            currentMarketsEnv.stream().forEach((me) -> {
                                me.getPingPongAlgoManager().addExternalOperation(new PPOperation(action, null));
                            });
                            UTI.MsgBoxInformation("Action Sent to All Markets");
                        }
                        break;
                    }
                }
            } else {
                // Any non-null target that is not an ExchangeEnv is cast to PPEnv; a target of
                // another type throws ClassCastException on this thread.
                PPEnv ppEnv = (PPEnv) o;
                if (UTI.MsgBoxYESNO("Are You Sure You Want to " + action + "?") == JOptionPane.YES_OPTION) {
                    ppEnv.getPingPongAlgoManager().addExternalOperation(new PPOperation(action, null));
                    UTI.MsgBoxInformation("Operation Added, Check Market Log For Result");
                }
            }
        }).start();
    }
}
