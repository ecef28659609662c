/*
 * Static helpers for the pool's ping creation. checkPingToCreate returns early when the side's
 * pool is empty at 8 decimals, creation is off or a return to currency is active. Otherwise it
 * asks PPOrderBrain for an order description, places it through the order API and, on success,
 * takes its value out of the pool. stopConditions checks parameter limits in a fixed order and
 * logs and reports only the first one hit.
 */
package CAT.C_Env_Market.B_BuySellPool;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPOrderBrain;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;
import CAT.D_API.Support.API_ORDER_MANAGER;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PPBuySellPoolStatic {

    /* ------------------------------------------ Main Ping Creation Algorithm ---------------------------------------- */
    public static void checkPingToCreate(PPEnv env, String type, boolean isActive, boolean returnActive) {

        final BigDecimal currentPool = env.getBuySellPool().getTotalPool(type);

        // Truncating to 8 decimals counts dust as empty; for example, 0.000000009 becomes
        // 0.00000000 and no ping is attempted.
        if (currentPool.setScale(8, RoundingMode.DOWN).compareTo(BigDecimal.ZERO) <= 0 ||
                !isActive ||
                returnActive)
            return;

        env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(type).append(" Pool Lookup ").toString(), LIT.BSP_COLOR);

        /* ------------------------------ Before Creating A New Ping Order,
         *                                Let's Check Whether The Pool Can Fill A New Ping Order
         * ------------------------------------------------------------------------------*/

        final DOW pingFromPool;

        // A null result means the brain sees no condition for a new ping, and the pool stays
        // untouched.
        if ((pingFromPool = PPOrderBrain.calculateNewOrderFromPool(env, "From Pool", type, currentPool)) == null) {
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(type).append(" Pool Must Wait, No Condition For New Ping Order Creation.").toString(), LIT.BSP_COLOR);
        } else {
            final PPOrder pingPPOrderFromPool;

            // A null order means placement failed and nothing is deducted. On success, SELL
            // deducts the quantity and BUY deducts quantity times price; for example, buying 2 at
            // 50 takes 100 from the BUY pool, while selling 2 takes 2.
            if ((pingPPOrderFromPool = API_ORDER_MANAGER.createPPSingleOrder(pingFromPool)) != null) {
                //CREATE PING ORDER FROM POOL
                env.getLog().addLogPPOrder(pingPPOrderFromPool, new StringBuilder("BSP : New Ping Order Created From ").append(type).append(" Pool").toString());

                //REMOVE VALUE FROM POOL
                if (type.equals("SELL"))
                    env.getBuySellPool().subtractValueFromPool(type, pingFromPool.getQty());
                else
                    env.getBuySellPool().subtractValueFromPool(type, pingFromPool.getQty().multiply(pingFromPool.getPrice()));
            }
        }
    }
    /* ------------------------------------------ Main Ping Creation Algorithm ------------------------------------------------------------------------ */

    //Check If Stop Conditions Are Reached
    public static boolean stopConditions(PPEnv env) {

        PPPar stopCondition;
        // This limit applies only when the parameter is above zero; with a limit of 10, the tenth
        // completed ping-pong stops creation.
        if ((stopCondition = env.getPars().getPar("STOPPINGAFTERXCOMPLETEDPINGPONG")).getIntV() > 0 && env.getStats().getCurrentSuccessPingPong() >= stopCondition.getIntV()) {
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append(" Current Ping Pong Completed : ").append(env.getStats().getCurrentSuccessPingPong()).toString(), LIT.BSP_COLOR);
            return true;
        }

        final ArrayList<PPOrder> myOrder = env.getPingPongAlgo().getPPOrderManager().getAllMyOrders();

        /* --- Check All Active Orders Total Amount In Respect To Market Currency -- */
        BigDecimal orderToControlAmount = BigDecimal.ZERO;
        BigDecimal orderToControlQuantity = BigDecimal.ZERO;
        for (PPOrder currentOrder : myOrder) {
            // Amount adds each order's remaining quantity times its price; for example, 1.5 at 200
            // plus 0.5 at 100 gives 350, and quantity gives 2.
            orderToControlAmount = orderToControlAmount.add(currentOrder.getCurrentQuantity().multiply(currentOrder.getOrderData().getPrice()));
            orderToControlQuantity = orderToControlQuantity.add(currentOrder.getCurrentQuantity());
        }

        /* --- Check If Orders Amount is Still Ok For Continue New Ping Creation -- */
        if (orderToControlAmount.compareTo((stopCondition = env.getPars().getPar("STOPPINGCREATIONTOTALORDER")).getBDV()) > 0) {
            // Fires when the total amount is strictly above the limit. Because of the else-if
            // chain, the quantity and price checks run only when this one passes.
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append(" Current Total Orders Amount is ").append(MATH.fBD(orderToControlAmount, "TOTAL", env)).toString(), LIT.BSP_COLOR);
            return true;
        }

        /* --- Check If Orders Quantity is Still Ok For Continue New Ping Creation -- */
        else if (orderToControlQuantity.compareTo((stopCondition = env.getPars().getPar("STOPPINGCREATIONTOTALQTYORDER")).getBDV()) > 0) {
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append(" Current Total Orders Qty Amount is ").append(MATH.fBD(orderToControlQuantity, "QTA", env)).toString(), LIT.BSP_COLOR);
            return true;
        }

        /* --- Check If Market Buy Price is Still Ok For Continue New Ping Creation -- */
        else if (env.getMarketCalculator().getOrderBestPrice("BUY").compareTo((stopCondition = env.getPars().getPar("STOPPINGBUY")).getBDV()) < 0) {
            // Stops when the best BUY price falls below STOPPINGBUY.
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append(" Current Market Buy Price Is : ").append(MATH.fBD(env.getMarketCalculator().getOrderBestPrice("BUY"), "PRICE", env)).toString(), LIT.BSP_COLOR);
            return true;
        }

        /* --- Check If Market Sell Price is Still Ok For Continue New Ping Creation -- */
        else if ((stopCondition = env.getPars().getPar("STOPPINGSELL")).getBDV().compareTo(BigDecimal.ZERO) > 0 && env.getMarketCalculator().getOrderBestPrice("SELL").compareTo(stopCondition.getBDV()) > 0) {
            // Active only for a STOPPINGSELL above zero; stops when the best SELL price rises past
            // it.
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append(" Current Market Sell Price Is : ").append(MATH.fBD(env.getMarketCalculator().getOrderBestPrice("SELL"), "PRICE", env)).toString(), LIT.BSP_COLOR);
            return true;
        }

        /* --- Check If Numbers Of Active Orders Is Still Ok For Continuing Ping Order Creation -- */
        stopCondition = env.getPars().getPar("STOPPINGCREATIONACTIVEORDERS");
        final int activeOrders;
        // Counts the running algorithm's orders and stops only when the count is strictly above
        // the limit; a limit of 5 stops at 6 orders but allows 5.
        if ((activeOrders = env.getPingPongAlgoManager().getRunningAlgo().getPPOrderManager().getAllMyOrders().size()) > stopCondition.getIntV()) {
            env.getLog().addGeneralLog(new StringBuilder("BSP : ").append(stopCondition.getParAppString()).append("Number Of Active Orders is ").append(activeOrders).toString(), LIT.BSP_COLOR);
            return true;
        }
        // No limit was reached, so ping creation may go on.
        return false;
    }
}
