/*
 * Decides whether an order or trade is too small to stay in the ping-pong cycle and routes a dust
 * trade's value according to DUSTDESTINATION. orderIsDust flags only PING orders and marks them
 * "Dust" as a side effect. tradesIsDust tests quantity first, then optionally the trade total. It
 * passes any dust trade to manageDustTotal, which either discards it or adds its value to the
 * buy/sell pool.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPTrade;

import java.math.BigDecimal;

public class PPDustManager {

    public static boolean orderIsDust(PPEnv env, PPOrder order) {
        if (order.getOrderData().getPingPongOrderType().equals("PING")) {
            // Strict bounds on both sides: with DUSTPINGORDERQTY 10, quantities 0 and 10 are not
            // dust, while 4 is dust and gets status "Dust".
            if (order.getCurrentQuantity().compareTo(env.getPars().getPar("DUSTPINGORDERQTY").getBDV()) < 0
                    && order.getCurrentQuantity().compareTo(BigDecimal.ZERO) > 0) {
                order.setStatus("Dust");
                return true;
            }
        }
        return false;
    }


    public static boolean tradesIsDust(PPEnv env, PPTrade tradeRef) {
        boolean isGivenDust = false;
        // This check applies to any trade passed in, whatever its ping-pong type. The total check
        // below runs only when the quantity is not already under the limit and DUSTPINGTOTAL is
        // true.
        if (tradeRef.getTrade().getQuantity().compareTo(env.getPars().getPar("DUSTPINGTRADEQTY").getBDV()) < 0) {
            env.getLog().addGeneralLog("Trade " + tradeRef.getDescriptionString() + " Qty < "
                    + MATH.fBD(env.getPars().getPar("DUSTPINGTRADEQTY").getBDV(), "QTA", env), null);
            isGivenDust = true;
        } else if (env.getPars().getPar("DUSTPINGTOTAL").getBoolV()
                && tradeRef.getTrade().getTotal().compareTo(env.getSingleMarket().getMinTotalOrder()) < 0) {
            env.getLog().addGeneralLog("Trade " + tradeRef.getDescriptionString() + " Total is < Min. Market Total Order " +  MATH.fBD(env.getSingleMarket().getMinTotalOrder(), "TOTAL", env), null);
            isGivenDust = true;
        }
        if (isGivenDust) {
            manageDustTotal(env, tradeRef.getTradeType(), tradeRef.getTrade().getQuantity(), tradeRef.getTrade().getPrice());
        }
        return isGivenDust;
    }

    public static void manageDustTotal(PPEnv env, String tradeType, BigDecimal dustTradeQtyBase, BigDecimal dustTradePrice) {
        // manage dust if any

        if (env.getPars().getPar("DUSTDESTINATION").getStringV().equals("Discarded")) {
            env.getLog().addGeneralLog("Dust Element is Discarded", null);
        } else {
            // dust is put into buy sell pool
            String logStart = "Dust Element is Put into Buy/Sell Pool, Amount is ";
            // Any type other than "SELL" is treated as a buy. Example: a buy of quantity 2 at
            // price 0.5 adds 1.0 to the pool, while a sell of quantity 2 adds 2.
            if (tradeType.equals("SELL")) {
                // dust trade is SELL, it means total is in market currencyCode
                env.getLog().addGeneralLog(logStart + dustTradeQtyBase.toPlainString() + " " + env.getSingleMarket().getMarketCurrencyCode(), null);
                env.getBuySellPool().addTotalToPool(tradeType, dustTradeQtyBase);
            } else {
                // dust trade is BUY, it means total is in partner currencyCode
                env.getLog().addGeneralLog(logStart + dustTradeQtyBase.multiply(dustTradePrice).toPlainString() + " " + env.getSingleMarket().getPartnerCurrencyCode(), null);
                env.getBuySellPool().addTotalToPool(tradeType, dustTradeQtyBase.multiply(dustTradePrice));
            }
        }
    }
}
