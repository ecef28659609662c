/*
 * Decides which trades belong to an order, using the method named by FINDTRADESMETHOD. In "My
 * Trades Api Call" mode it scans trades of the order's type and keeps those not yet in the order's
 * history whose order id matches any id in the order's id history. Otherwise it infers synthetic
 * trades: one for any drop between the order's remaining quantity and the market quantity, or one
 * for the whole remainder when the order is gone from the market and the synchronizer reports the
 * look-for-last condition. PPOrder.applyNewTrades applies the returned list.
 */
package CAT.C_Env_Market.C_PPOrder;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PPOrderTradeFinder {

    public static ArrayList checkTrade(final PPEnv env, final PPOrder order) {

        ArrayList checkedTrades = new ArrayList();

        //MY TRADES
        if (env.getPars().getPar("FINDTRADESMETHOD").getStringV().equals("My Trades Api Call")) {

            for (Object oTrade : env.getCurrentTypeTrades(order)) {

                final MyTrade trade = (MyTrade) oTrade;

                if (!(order.isTradeAlreadyMatched(trade))) {

                    for (Object sOrderId : order.getOrderIdHistory()) {

                        final String historyOrderId = (String) sOrderId;

                        if (trade.getOrderId().equals(historyOrderId)) {

                            checkedTrades.add(trade);

                            if (!trade.getOrderId().equals(order.getOrderId())) {
                                env.getLog().addLogPPOrder(order, "PTF : Found A Trade Occurred On Previous Order id " + trade.getOrderId());
                            }
                        }
                    }
                }
            }

            // The special id "ALREADY_FILLED_ZERO" gets a synthetic trade for the whole remaining
            // quantity.
            if (order.getOrderId().equals("ALREADY_FILLED_ZERO")) {
                checkedTrades.add(createTrade(env, order, "ALREADY_FILLED_ZERO", order.getCurrentQuantity()));
            }

        } else {
            // Uses the element cached by the last synch and does not call the market again.
            final MarketElement synchro = order.getOrderSynchronizer().getMyOrderSynchro(false);

            if (synchro != null) {

                //QUANTITY DECREASED ON MARKET: TRADE FOR THE DIFFERENCE
                if (order.getCurrentQuantity().compareTo(synchro.getQuantity()) > 0) {

                    checkedTrades.add(createTrade(env, order, order.getOrderId(), order.getCurrentQuantity().subtract(synchro.getQuantity())));
                }
            } else {

                //CHECK IF ORDER DELETE CONDITION EXISTS
                if (order.getOrderSynchronizer().isInLookForLastTradeCondition()) {
                    checkedTrades.add(createTrade(env, order, order.getOrderId(), order.getCurrentQuantity()));
                }
            }
        }

        return checkedTrades;
    }

    /**
     * Builds a trade id from "AutoID", the history size plus one, and the target id; for example,
     * 2 earlier trades and target "123" give "AutoID3123". Price and side come from the order
     * data. The fee is set last, after quantity and price: getTotal()/100 times the market fee for
     * that side, rounded up at 8 decimals. For example, a total of 50 with a fee of 0.1 gives 0.5
     * × 0.1 = 0.05.
     */
    private static MyTrade createTrade(final PPEnv env, final PPOrder order, final String idTarget, final BigDecimal netQuantity) {

        final MyTrade newTrade = new MyTrade();
        newTrade.setId("AutoID" + (order.getHistoryTrades().size() + 1) + idTarget);
        newTrade.setQuantity(netQuantity);
        newTrade.setTimeStamp(UTI.getTimeStamp(UTI.getTimeStampLocal()));
        newTrade.setOrderId(order.getOrderId());
        newTrade.setPrice(order.getOrderData().getPrice());
        newTrade.setBuySellType(order.getOrderData().getOrderType());

        newTrade.setFeeInPartnerCurrency(MATH.getDivide(newTrade.getTotal(), LIT.BD_HUNDRED)
                .multiply(env.getSingleMarket().getFeeOfType(newTrade.getBuySellType())).setScale(8, RoundingMode.UP));

        return newTrade;
    }
}
