/*
 * Runs the ping-pong lookup for one market environment. Each startLookup call first decides from
 * the run-time parameters whether a return to market or partner currency applies, then handles
 * pending user actions. While the manager reports running and the state is not zombie, it updates
 * market data and then drives the orders manager, merger, trade pool and buy/sell pool in that
 * order. stopPongCreation combines the return flags with the per-side activity flags set through
 * the synchronized setters.
 */
package CAT.C_Env_Market;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.A_Managers.PPMarketCalculator;
import CAT.C_Env_Market.A_Managers.PPOrdersManager;
import CAT.C_Env_Market.A_Managers.PPTradePoolManager;

import java.awt.Color;
import java.math.BigDecimal;

public class PPPingPongAlgo {

    private final PPEnv env;
    private final PPOrdersManager ordersManager;
    private final PPTradePoolManager tradePool;
    /**
     * Incremented only on lookups made while running; it feeds the log prefix and the buy/sell
     * pool cadence.
     */
    private int lookupCount = 0;
    /**
     * Recomputed on every running lookup; when true, the processing steps are skipped for that
     * lookup.
     */
    private boolean zombie = false;
    /**
     * Both return flags are recomputed on every lookup and are read by stopPongCreation.
     */
    private boolean returnToPartner = false;
    private boolean returnToMarket = false;
    /**
     * Both start false, so stopPongCreation reports both sides stopped until a setter enables
     * them.
     */
    private boolean pongBuyActive = false;
    private boolean pongSellActive = false;
    /**
     * Holds the last summary logged, so an unchanged summary is logged only as a short repeat
     * message.
     */
    private String lastLookupStats = "";

    public PPPingPongAlgo(PPEnv env) {
        this.env = env;
        this.tradePool = new PPTradePoolManager(this.env, this);
        this.ordersManager = new PPOrdersManager(this.env);
    }

    public PPTradePoolManager getTradePool() {
        return tradePool;
    }

    public PPOrdersManager getPPOrderManager() {
        return ordersManager;
    }

    public boolean isZombie() {
        return zombie;
    }

    public void setZombie(boolean zombie) {
        this.zombie = zombie;

    }

    /**
     * Runs one lookup: checks whether the run time is over and a return to the
     * market or partner currency starts, handles pending user actions, and if
     * the algo is running and not in zombie status updates the market data,
     * checks the order structures, merges orders and trades, manages trades and
     * the buy/sell pool.
     */
    public void startLookup() {
        // Cleared first, so a return flag stays set only while the run-time condition still holds
        // at this lookup.
        returnToPartner = false;
        returnToMarket = false;
        /// RUN FOR
        if (env.getPars().getPar("RUNFOR").getBoolV()) {
            // Example: RUNFOR true, RUNFORMINUTES 60 and 75 minutes run gives 75 >= 60.
            // RETURNTOPRIMARY true then sets returnToMarket, and false sets returnToPartner. Below
            // 60 minutes neither flag is set.
            int minRun = env.getPingPongAlgoManager().getMinutesRunTime();
            if (minRun >= env.getPars().getPar("RUNFORMINUTES").getIntV()) {
                if (env.getPars().getPar("RETURNTOPRIMARY").getBoolV()) {
                    returnToMarket = true;
                    env.getLog().addGeneralLog("PPA : Return All To " + env.getSingleMarket().getMarketCurrencyCode() + " Currency Is Active!", Color.RED);
                } else {
                    returnToPartner = true;
                    env.getLog().addGeneralLog("PPA : Return All To " + env.getSingleMarket().getPartnerCurrencyCode() + " Currency Is Active!", Color.RED);
                }
            }
        }
        //manage pending user actions if any
        env.getExchangeEnv().updatePingPongChart();
        // Pending user actions are handled even when the algo is not running. The same refresh
        // runs again at the end of a running lookup.
        env.pendingAndRefresh(false);
        if (env.getPingPongAlgoManager().isRunning()) {
            env.getStats().lookup();
            lookupCount++;
            // Cleared before the all-empty test, so zombie status never carries over from an
            // earlier lookup.
            setZombie(false);
            //check Lookup empty
            if ((ordersManager.isAllEmpty()) && (tradePool.getTradeFromPingPong().isEmpty())
                    && (env.getBuySellPool().getTotalPool("BUY").compareTo(BigDecimal.ZERO) == 0)
                    && (env.getBuySellPool().getTotalPool("SELL").compareTo(BigDecimal.ZERO) == 0)
                    && (env.getPars().getPar("USEPERCBUYPOOL").getBDV().compareTo(BigDecimal.ZERO) == 0)
                    && (env.getPars().getPar("USEPERCSELLPOOL").getBDV().compareTo(BigDecimal.ZERO) == 0)
                    && (env.getPars().getPar("USEFIXBUYPOOL").getBDV().compareTo(BigDecimal.ZERO) == 0)
                    && (env.getPars().getPar("USEFIXSELLPOOL").getBDV().compareTo(BigDecimal.ZERO) == 0)) {
                // Zombie requires every source of work to be empty at once: no orders, no trades
                // from ping/pong, both pool totals zero and all four pool-feeding parameters zero.
                // Any one nonzero keeps the lookup going.
                env.getLog().addGeneralLog("PPA : Lookup " + this.lookupCount + " Zombie Status : No Ping/Pong, No Active Trades,Buy/Sell Pool is Empty & No Active parameters to Add Values To Pool, No Order To Restore.", Color.RED);
                setZombie(true);
            }
            //process
            if (!isZombie()) {
                String mess = "PPA : Lookup " + this.lookupCount + " Start. Update Market Orders,My Orders,My Trades. ";
                boolean priceCheck = false;
                String pricesString = "";
                // Only the exact string "My Trades Api Call" also fetches my trades; any other
                // value updates orders and my orders only. A false result skips every later
                // processing step.
                if (env.getPars().getPar("FINDTRADESMETHOD").getStringV().equals("My Trades Api Call")) {
                    priceCheck = env.getMarketCalculator().updateOrderMyOrderMyTrades();
                } else {
                    priceCheck = env.getMarketCalculator().updateOrderMyOrder();
                }
                if (priceCheck) {
                    PPMarketCalculator marketCalculator = env.getMarketCalculator();
                    priceCheck = true;
                    // Both best prices must be nonzero. A zero on either side sets priceCheck
                    // false, so structures, merging, trade management and the pool are all skipped
                    // this lookup.
                    if ((marketCalculator.getOrderBestPrice("SELL").compareTo(BigDecimal.ZERO) != 0)
                            && (marketCalculator.getOrderBestPrice("BUY").compareTo(BigDecimal.ZERO) != 0)) {
                        priceCheck = true;
                        pricesString += "First Markets Checks Are Ok." + LIT.NEW_LINE;
                        pricesString += ordersManager.getLastPriceManager().getLastPricesLogString(marketCalculator) + LIT.NEW_LINE;
                        pricesString += "Current Orders/Trades : " + this.getPPOrderManager().getMyOrdersPingPongType("PING").size() + " Ping, ";
                        pricesString += "" + this.getPPOrderManager().getMyOrdersPingPongType("PONG").size() + " Pong, ";
                        pricesString += "" + this.getTradePool().getTradeFromPingPong().size() + " Trades From Ping, ";
                        pricesString += "" + this.getPPOrderManager().getOrdersToRecreateFromOrderCreation().size() + " Orders To Restore, ";
                        pricesString += "Pool Values : Buy " + MATH.fBD(this.env.getBuySellPool().getTotalPool("BUY"), "TOTAL", null) + "/Sell " + MATH.fBD(this.env.getBuySellPool().getTotalPool("SELL"), "TOTAL", null);
                    } else {
                        priceCheck = false;
                        pricesString += "First Markets Checks Are Ko. Error Checking Prices " + LIT.NEW_LINE;
                        pricesString += "Best Order Buy " + MATH.fBD(marketCalculator.getOrderBestPrice("BUY"), "PRICE", this.env) + "/Best Order Sell " + MATH.fBD(marketCalculator.getOrderBestPrice("SELL"), "PRICE", this.env);
                    }
                    // Compares the whole summary text, so any change in counts, pool values or
                    // prices logs the full text again.
                    if (this.lastLookupStats.equals(pricesString)) {
                        env.getLog().addGeneralLog(mess + "Personal/Market Stats are the same as Previous Lookup", Color.WHITE);
                    } else {
                        lastLookupStats = pricesString;
                        env.getLog().addGeneralLog(mess + pricesString, Color.WHITE);
                    }
                } else {
                    env.getLog().addErrorLogSingleLine("An Error Occurs During Update Order/MyOrder/MyTrades. Please Check General Api Log.", Color.RED);
                }
                if (priceCheck) {
                    // Runs in a fixed order: structures are checked, then orders and trades
                    // merged, then trades managed, then the pool, then the immediate-sync check.
                    ordersManager.checkAllOrderStructures();
                    //merger
                    if (env.getPars().getPar("MERGEORDERS").getBoolV()) {
                        PPStructMerger.checkOrdersToMerge(env, this);
                    }
                    if (env.getPars().getPar("MERGETRADES").getBoolV()) {
                        PPStructMerger.checkTradesToMerge(env, this);
                    }
                    tradePool.manageTrade();
                    //buy sell pool lookup every BUYSELLPOOLLOOKUP lookups or when forced
                    if ((lookupCount % env.getPars().getPar("BUYSELLPOOLLOOKUP").getIntV() == 0) || (env.getBuySellPool().getForcedPool())) {
                        env.getBuySellPool().buySellPoolLookup();
                    } //end call buy sell pool
                    ordersManager.checkForImmediateSynch();
                }
            }
            //refresh after the lookup
            env.pendingAndRefresh(false);
        }
    }

    /**
     * Tells whether pong creation for the given type is stopped, because of a
     * return to market or partner currency or because pong creation is not
     * active.
     *
     * @param pongStringType "BUY" or "SELL"
     * @return true if pong creation is stopped, false otherwise
     */
    public boolean stopPongCreation(String pongStringType) {
        boolean r = false;
        // && binds tighter than ||, so this reads as (SELL and returnToMarket) or (BUY and
        // returnToPartner). Example: a SELL during a return to market is stopped even when
        // pongSellActive is true. A type other than "BUY" or "SELL" gets false.
        if (pongStringType.equals("SELL") && returnToMarket || (pongStringType.equals("BUY") && returnToPartner)) {
            r = true;
        }
        if ((pongStringType.equals("SELL") && !pongSellActive) || (pongStringType.equals("BUY") && !pongBuyActive)) {
            r = true;
        }
        return r;
    }

    public boolean getPongCreationBuyActive() {
        return pongBuyActive;
    }

    public boolean getPongCreationSellActive() {
        return pongSellActive;
    }

    public boolean returnToMarketCurrency() {
        return returnToMarket;
    }

    public boolean returnToPartnerCurrency() {
        return returnToPartner;
    }

    /**
     * The Boolean argument is unboxed, so null throws NullPointerException; the two single-side
     * setters behave the same way.
     */
    public synchronized void setPongCreationActive(Boolean active) {
        setPongFlags(active, active);
    }

    public synchronized void setPongCreationSellActive(Boolean sellActive) {
        setPongFlags(this.pongBuyActive, sellActive);
    }

    public synchronized void setPongCreationBuyActive(Boolean buyActive) {
        setPongFlags(buyActive, this.pongSellActive);
    }

    /**
     * Each change logs both flags, even when only one side changed.
     */
    private void setPongFlags(boolean buyActive, boolean sellActive) {
        pongBuyActive = buyActive;
        pongSellActive = sellActive;
        env.getLog().addGeneralLog("PPA : Pong Buy  Creation Active : " + buyActive, Color.YELLOW);
        env.getLog().addGeneralLog("PPA : Pool Sell Creation Active : " + sellActive, Color.YELLOW);
    }
}
