/*
 * Applies user requests that sit queued as operations on the environment's algorithm manager.
 * checkPPEnvPendingUserAction takes a snapshot of the pending list and hands each operation to
 * processUserOperation. That method switches on the operation string to change parameters, start
 * or stop the process, toggle ping and pong creation, or reset counters. Any other string falls
 * through to processOrderAction. There, "Delete" requests cancel matching orders at the exchange
 * and "Remove" requests only drop them from tracking. Every method is static synchronized on the
 * class, so actions from all environments run one at a time.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.PPOperation;
import CAT.D_API.Support.API_MANAGER;
import CAT.D_API.Support.API_ORDER_MANAGER;

import java.awt.Color;
import java.util.ArrayList;

public class PPUserActionsManager {

    /**
     * Returns true when at least one operation was handled. In stopProcessOnly mode, only the
     * first "Stop Process" found is handled and every other operation stays queued. For example,
     * with pending [Update Parameters, Stop Process], the first is skipped and the second is
     * processed, and Update Parameters waits for a later call.
     */
    public static synchronized boolean checkPPEnvPendingUserAction(PPEnv env, boolean stopProcessOnly) {

        PPOperation[] pendingOp;
        // The loops walk this array snapshot, so processUserOperation can remove each operation
        // from the live pending list while the loop is still running.
        if ((pendingOp = (PPOperation[]) env.getPingPongAlgoManager().getPendingOp().toArray(new PPOperation[0])).length > 0) {
            if (!stopProcessOnly) {
                for (PPOperation op: pendingOp) {
                    processUserOperation(env, op, "Process Pending User Action ");
                }
                return true;
            } else {
                for (PPOperation op: pendingOp) {
                    if (op.getOperation().equals("Stop Process"))
                        processUserOperation(env, op, "Process Pending User Action (Force Mode While Lookup Is Running) ");
                    else
                        continue;
                    // Reached only after a "Stop Process" was handled, because the continue skips
                    // every other operation, so at most one stop is processed per call.
                    return true;
                }
            }
        }
        // False when nothing is pending, or when stop-only mode finds no "Stop Process" in the
        // queue.
        return false;
    }

    private static synchronized void processUserOperation(PPEnv env, PPOperation pendingOp, String whichLog) {

        env.getLog().addGeneralLog(new StringBuilder("REQ : ").append(whichLog).append(pendingOp.getOperation()).toString(), Color.PINK);

        switch (pendingOp.getOperation()) {
            case "Update Parameters":
                PPParameters pars = (PPParameters) pendingOp.getParameter();
                // The old lookup duration must be read before setPars replaces the parameter set,
                // or the comparison below would have nothing to compare against.
                final int prevLookupTime = env.getPars().getPar("LOOKUPDURATION").getIntV();
                final int newLookupTime = pars.getPar("LOOKUPDURATION").getIntV();
                env.setPars(pars);

                env.printPar();

                // Restarts only if the duration really changed and the algorithm is running. For
                // example, 30 to 60 seconds while running triggers algoRestart, while an unchanged
                // value or a stopped algorithm just keeps the new parameters.
                if (prevLookupTime != newLookupTime && env.getPingPongAlgoManager().isRunning()) {
                    env.getLog().addGeneralLog(new StringBuilder("REQ : Restart Running Algorithm Because Algo Lookup Time Has Changed From ")
                            .append(prevLookupTime).append(" To ").append(newLookupTime).append(" Seconds").toString(), Color.RED);

                    env.getPingPongAlgoManager().algoRestart();
                }

                break;
            case "Stop Process":
                env.getPingPongAlgoManager().stopProcess();
                break;
            case "Start Process":
                env.getPingPongAlgoManager().startProcess();
                break;
            case "Stop Ping Creation":
                // Ping creation switches live in the buy/sell pool; "Stop Ping Creation" turns
                // both sides off together.
                env.getBuySellPool().setPoolActive(false);
                break;
            case "Restart Ping Creation":
                env.getBuySellPool().setPoolActive(true);
                break;
            case "Restart Ping Sell Creation":
                env.getBuySellPool().setPoolSellActive(true);
                break;
            case "Restart Ping Buy Creation":
                env.getBuySellPool().setPoolBuyActive(true);
                break;
            case "Stop Ping Sell Creation":
                env.getBuySellPool().setPoolSellActive(false);
                break;
            case "Stop Ping Buy Creation":
                env.getBuySellPool().setPoolBuyActive(false);
                break;
            case "Stop Pong Creation":
                // Pong switches are set on the running algorithm object, not on the pool, so they
                // act on whichever algorithm is running at that moment.
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationActive(false);
                break;
            case "Restart Pong Creation":
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationActive(true);
                break;
            case "Restart Pong Sell Creation":
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationSellActive(true);
                break;
            case "Restart Pong Buy Creation":
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationBuyActive(true);
                break;
            case "Stop Pong Sell Creation":
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationSellActive(false);
                break;
            case "Stop Pong Buy Creation":
                env.getPingPongAlgoManager().getRunningAlgo().setPongCreationBuyActive(false);
                break;
            case "Reset Ping-Pong Running Time":
                env.getPingPongAlgoManager().resetStartTime();
                break;
            case "Reset Ping-Pong Completed Counter":
                env.getStats().resetCurrentSuccessPingPong();
                break;
            default:
                // Every unmatched string is treated as an order request; a string that matches
                // none of the order rules changes nothing apart from logging.
                processOrderAction(env, pendingOp.getOperation());
        }
        // The operation leaves the queue only after its handler returns, including the default
        // path. If a handler throws, the operation stays pending.
        env.getPingPongAlgoManager().getPendingOp().remove(pendingOp);
    }

    private static synchronized void processOrderAction(PPEnv env, String userRequest) {

        env.getLog().setColorLog(Color.ORANGE);

        // With no tracked orders, the loop is skipped and only a log line is written, but the
        // trade-pool and exchange-wide steps below still run.
        if (env.getPingPongAlgoManager().getRunningAlgo().getPPOrderManager().getAllMyOrders().size() > 0) {
            /*
             * User Order Action Request
             * There are 2 undo category
             *      1. Full Undo     : Undo All Order At The Exchange And Clear CAT
             *      2. Soft Undo     : Clear All Order Only In CAT And Let Them Active At The Exchange
             */

            final ArrayList<PPOrder> myOrders = env.getPingPongAlgo().getPPOrderManager().getAllMyOrders();
            // Iterating over an array copy lets myOrders.remove run inside the loop without
            // changing the sequence being walked.
            final PPOrder[] myPingPongOrders = myOrders.toArray(new PPOrder[0]);
            for (PPOrder orderUnderInvestigation: myPingPongOrders) {
                final String pingPongType = orderUnderInvestigation.getOrderData().getPingPongOrderType();
                final String orderType = orderUnderInvestigation.getOrderData().getOrderType();

                /* If Is REQ To Delete Orders
                 * Let's Cancel The Order At The Exchange And Drop It From CAT
                 */

                if (userRequest.equals("Delete All Orders") ||
                        userRequest.equals("Delete All Orders (Current Market+OnlySite)") ||
                        (userRequest.equals("Delete All Buy Orders") && orderType.equals("BUY")) ||
                        (userRequest.equals("Delete All Sell Orders") && orderType.equals("SELL")) ||
                        (userRequest.equals("Delete All Ping Orders") && pingPongType.equals("PING")) ||
                        (userRequest.equals("Delete All Pong Orders") && pingPongType.equals("PONG")) ||
                        (userRequest.equals("Delete All Ping Buy Orders") && pingPongType.equals("PING") && orderType.equals("BUY")) ||
                        (userRequest.equals("Delete All Ping Sell Orders") && pingPongType.equals("PING") && orderType.equals("SELL")) ||
                        (userRequest.equals("Delete All Pong Buy Orders") && pingPongType.equals("PONG") && orderType.equals("BUY")) ||
                        (userRequest.equals("Delete All Pong Sell Orders") && pingPongType.equals("PONG") && orderType.equals("SELL"))) {

                    // The order stops being tracked only when the cancel result is
                    // "DELETE_AT_FIRST" or "DELETE_NOT_FOUND"; any other result keeps it in the
                    // list. The continue skips the Remove test, which a Delete request can never
                    // match.
                    String response = API_ORDER_MANAGER.cancelOrder(env, orderUnderInvestigation, "User Delete Request", true);
                    if (response.equals("DELETE_AT_FIRST") || response.equals("DELETE_NOT_FOUND"))
                        myOrders.remove(orderUnderInvestigation);
                    continue;
                }

                /* If Is REQ To Remove Orders
                 * Let's Drop Them From CAT Only, They Stay Active On The Exchange
                 */
                if (userRequest.equals("Remove All Orders") ||
                        (userRequest.equals("Remove All Buy Orders") && orderType.equals("BUY")) ||
                        (userRequest.equals("Remove All Sell Orders") && orderType.equals("SELL")) ||
                        (userRequest.equals("Remove All Ping Orders") && pingPongType.equals("PING")) ||
                        (userRequest.equals("Remove All Pong Orders") && pingPongType.equals("PONG")) ||
                        (userRequest.equals("Remove All Ping Buy Orders") && pingPongType.equals("PING") && orderType.equals("BUY")) ||
                        (userRequest.equals("Remove All Ping Sell Orders") && pingPongType.equals("PING") && orderType.equals("SELL")) ||
                        (userRequest.equals("Remove All Pong Buy Orders") && pingPongType.equals("PONG") && orderType.equals("BUY")) ||
                        (userRequest.equals("Remove All Pong Sell Orders") && pingPongType.equals("PONG") && orderType.equals("SELL"))) {

                    // Remove requests make no exchange call; the order is only dropped from the
                    // tracked list and keeps working on the exchange.
                    env.getLog().addGeneralLog(new StringBuilder("REQ : ")
                            .append(orderUnderInvestigation.getDescriptionString())
                            .append(" Removed From CAT (Still Active On Exchange)")
                            .toString(), Color.RED);

                    myOrders.remove(orderUnderInvestigation);
                }
            }
        } else
            env.getLog().addGeneralLog(new StringBuilder("REQ : No C.A.T. Orders for Action ")
                            .append(userRequest)
                            .toString(), Color.RED);

        // Clears the trades waiting to be replaced for the full delete requests, "Remove All
        // Trades" and "Delete All Pong Orders". For "Remove All Trades", this is the only effect,
        // since no order rule matches it.
        if (userRequest.equals("Delete All Orders") ||
                userRequest.equals("Delete All Orders (Current Market+OnlySite)") ||
                userRequest.equals("Remove All Trades") ||
                userRequest.equals("Delete All Pong Orders")) {
            env.getPingPongAlgoManager().getRunningAlgo().getTradePool().clearTradeToRep();
        }

        // Also asks the exchange API to cancel every order in this market, including ones never
        // tracked here. A false return is only logged as an error.
        if (userRequest.equals("Delete All Orders (Current Market+OnlySite)")) {
            env.getLog().addGeneralLog(new StringBuilder("REQ : Delete Only-Exchange ").append(env.getSingleMarket().getLabel()).append(" Orders.").toString(), Color.RED);
            if (!API_MANAGER.cancelMarketOrders(env.getExchangeEnv().getApi(), env.getSingleMarket())) {
                env.getLog().addErrorLogSingleLine("REQ : Delete All Market Orders Request Bad Api Return. Please Check General Api Log.", Color.RED);
            }
        }
    }
}
