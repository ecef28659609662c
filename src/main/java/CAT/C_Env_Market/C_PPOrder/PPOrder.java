/*
 * Wraps one placed order: its exchange id, its order data, its remaining quantity and the trades
 * already attributed to it. lookup bumps a counter, asks the synchronizer to refresh the market
 * state, and then applyNewTrades takes unmatched trades from PPOrderTradeFinder. For each trade it
 * records history and stats, queues a PPTrade in the ping-pong trade pool and subtracts the
 * quantity, marking the order "Empty" once nothing remains. Status strings drive the behaviour:
 * "ToSynch" at creation, "Active" after the first successful synch, and "Death" in look-for-last
 * mode. tryRecalculate only acts on "Active" orders.
 */
package CAT.C_Env_Market.C_PPOrder;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPOrderBrain;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPTrade;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

public class PPOrder extends PingPongElement {

    private final PPEnv env;

    private final String orderId;
    private final DOW orderData;
    /**
     * Holds MyTrade objects; isTradeAlreadyMatched compares ids against this list so the same
     * trade is not counted twice.
     */
    private final ArrayList historyTrades = new ArrayList();
    private final PPOrderSynchronizer synchronizer;

    /**
     * Starts at the order quantity and drops by each applied trade's quantity; it can go below
     * zero if the trades exceed it.
     */
    private BigDecimal currentQuantity;
    /**
     * Counts lookups since the last applied trade, because applyNewTrades resets it to 0;
     * tryRecalculate tests it with a modulo.
     */
    private int lookupCount = 0;
    private DOW newUserDataOrder;

    public PPOrder(final PPEnv env, final String orderId, final DOW orderData) {

        this.env = env;

        this.orderId = orderId;
        this.orderData = orderData;
        // Overwrites the origin on the passed DOW object itself.
        this.orderData.setOrigin("Auto");
        setStatus("ToSynch");
        this.currentQuantity = orderData.getQty();
        recreationTime = System.currentTimeMillis();

        //SYNCHRONIZER
        this.synchronizer = new PPOrderSynchronizer(env, this);

        //INTERNAL ORDER ID
        if (this.orderData.getInternalOrderId() == null) {
            // Only fills in a missing internal id, using "CAT-" plus the first four characters of
            // a random UUID.
            this.orderData.setInternalOrderId("CAT-" + UUID.randomUUID().toString().substring(0, 4));
        }
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Puts the current id first and then the previous ids, so the trade finder can match trades
     * placed under earlier ids of the same order.
     */
    public LinkedList getOrderIdHistory() {

        LinkedList result = new LinkedList();
        result.add(orderId);
        result.addAll(getOrderData().getPreviousOrderIds());
        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getHistoryTrades() {
        return historyTrades;
    }

    public void addSingleHistoryTrade(final MyTrade trade) {
        historyTrades.add(trade);
    }

    public boolean isTradeAlreadyMatched(final MyTrade testTrade) {

        for (Object obtrade : historyTrades) {

            final MyTrade trade = (MyTrade) obtrade;

            if (trade.getId().equals(testTrade.getId())) {
                return true;
            }
        }
        return false;
    }

    public PPOrderSynchronizer getOrderSynchronizer() {
        return synchronizer;
    }

    public BigDecimal getCurrentQuantity() {
        return currentQuantity;
    }

    public DOW getOrderData() {
        return orderData;
    }

    public MyTrade getReferenceTrade() {
        return orderData.getMyTradeRef();
    }

    /**
     * Signed percentage from the reference price to the current price. For a BUY reference of 100
     * and a current price of 102 the result is (102−100)/100×100 = 2. For a SELL reference of 100
     * and a current price of 98 it is (100−98)/100×100 = 2. Rounded up at 8 decimals.
     */
    public String getPercBetweenRefAndFinalPrice() {

        BigDecimal referencePrice = getReferenceTrade().getPrice();
        BigDecimal currentPrice = getOrderData().getPrice();
        BigDecimal diff;

        if (getReferenceTrade().getBuySellType().equals("BUY")) {
            diff = MATH.getDivide(currentPrice.subtract(referencePrice), referencePrice).multiply(LIT.BD_HUNDRED).setScale(8, RoundingMode.UP);
        } else {
            diff = MATH.getDivide(referencePrice.subtract(currentPrice), referencePrice).multiply(LIT.BD_HUNDRED).setScale(8, RoundingMode.UP);
        }

        return MATH.fBD(diff, "PERC", env);
    }

    public void setNewUserDataOrder(final DOW newData) {
        newUserDataOrder = newData;
    }

    public DOW getNewUserDataOrder() {
        return newUserDataOrder;
    }

    public int getSingleOrderLookup() {
        return lookupCount;
    }

    /**
     * Order of steps: it refreshes the market order and trade data, marks the order "Death",
     * switches the synchronizer to look-for-last (which synchs immediately), and then applies
     * trades so the finder can produce a final trade.
     */
    public void setLookForLastMode() {
        env.getLog().addLogPPOrder(this, "Error Delete Order, Look For A Concurrent Trade");
        env.getMarketCalculator().updateOrderMyOrderMyTrades();
        setStatus("Death");
        synchronizer.setLookForLast(true);
        applyNewTrades();
    }

    public boolean isOKForLookup() {

        return getStatus().equals("Active") || getStatus().equals("ToSynch") || getStatus().equals("Death");
    }

    public void lookup() {

        // Increments before synching, so the value tested in tryRecalculate includes this lookup.
        lookupCount++;
        synchronizer.synchOrder();

        //APPLY TRADE
        applyNewTrades();
    }

    private void applyNewTrades() {

        ArrayList trades = PPOrderTradeFinder.checkTrade(env, this);

        if (trades.size() > 0) {

            for (Object oTrade : trades) {

                final MyTrade trade = (MyTrade) oTrade;
                addSingleHistoryTrade(trade);

                //STATS SAVE
                env.getStats().addTrade(trade);
                env.getLog().addLogPPOrder(this, "PPO : A Trade Has Occured : " + trade.getDescriptionString(env));

                //PING PONG TRADE POOL CREATION
                env.getPingPongAlgo().getTradePool().addPingPongTrade(new PPTrade(trade, env, orderData.getPingPongOrderType(), orderData.getMyTradeRef()));

                //ORDER UPDATE
                lookupCount = 0;
                currentQuantity = currentQuantity.subtract(trade.getQuantity());

                //ORDER FULL
                if (currentQuantity.compareTo(BigDecimal.ZERO) <= 0) {

                    setStatus("Empty");
                    env.getLog().addLogPPOrder(this, "PPO : Order Is Full Close (Current Quantity = " + MATH.fBD(currentQuantity, "QTA", env) + ")");
                }
            }
        } else if (getStatus().equals("Death")) { //FINAL QUANTITY NOT FOUND

            env.getLog().addLogPPOrder(this, " Looking For The Final Trade But Not Found. A New Attempt Will be Done Later");
        }
    }

    /**
     * Returns the data for a replacement order, or null. A pending user request takes priority
     * over recalculation. Dynamic recalculation runs when the lookup count is a multiple of
     * RECALCULATELOOKUP; with a value of 3 that is at counts 0, 3, 6, and 0 occurs right after a
     * trade.
     */
    public DOW tryRecalculate() {

        if (getStatus().equals("Active")) {

            //USER RECREATION ORDER
            if (getNewUserDataOrder() != null) {

                env.getLog().addLogPPOrder(this, "Recreate New Order From User Request");
                return getNewUserDataOrder();
            }

            //RECALCULATION ONLY ON DYNAMIC TYPE
            if (getOrderData().getOrderStaticDynamicType().equals("Dynamic") && getSingleOrderLookup() % env.getPars().getPar("RECALCULATELOOKUP").getIntV() == 0) {

                env.getLog().addLogPPOrder(this, "Check For Recalculation");
                DOW result = PPOrderBrain.recalculateOrder(env, this);

                if (result != null) {
                    env.getLog().addLogPPOrder(this, "Recalculation Success, New Values : " + MATH.fBD(result.getQty(), "QTA", env) + "@" + MATH.fBD(result.getPrice(), "PRICE", env));
                    return result;
                } else
                    env.getLog().addLogPPOrder(this, "No Condition For Order Recalculation.");
            }
        }
        return null;
    }

    public String getDescriptionString() {

        return getOrderData().getOrderStaticDynamicType() + "-" + getOrderData().getPingPongOrderType()
                + "(" + getOrderData().getInternalOrderId() + "/" + getOrderId() + ") "
                + getOrderData().getOrderType() + " " + MATH.fBD(getOrderData().getQty(), "QTA", env)
                + "@" + MATH.fBD(getOrderData().getPrice(), "PRICE", env) + " Current "
                + MATH.fBD(getCurrentQuantity(), "QTA", env);
    }

    /**
     * Always logs the description and reason; with addCompleteHistory it also appends a line for
     * each recorded trade, or a no-trades summary.
     */
    public void printOrderHistory(final String reason, final boolean addCompleteHistory) {

        String logResult = getDescriptionString() + " Delete Reason : " + reason;

        if (addCompleteHistory) {

            logResult = logResult + LIT.NEW_LINE;
            ArrayList singleHistoryTrades = getHistoryTrades();

            if (singleHistoryTrades.size() > 0) {

                logResult = logResult + "Final Summary : " + singleHistoryTrades.size() + " Trades Occurs";
                for (Object oTrade : singleHistoryTrades) {

                    final MyTrade trade = (MyTrade) oTrade;
                    logResult = logResult + LIT.NEW_LINE + "Trade Id : " + trade.getId() + " " + trade.getDescriptionString(env);
                }
            } else
                logResult = logResult + "Final Summary : No Trades Occurs";
        }

        env.getLog().addGeneralLog(logResult, null);
    }

    @Override
    public String toString() {

        return getOrderId();
    }
}
