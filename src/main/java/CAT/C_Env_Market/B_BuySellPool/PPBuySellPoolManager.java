/*
 * Keeps one environment's BUY and SELL pool amounts, through a value manager, along with per-side
 * switches for ping creation. buySellPoolLookup checks the stop conditions first and returns early
 * if any is hit. Otherwise it syncs the pools with the portfolio and tries to create one ping per
 * side. Both switches start off, so no pings are made until a setter enables them.
 */
package CAT.C_Env_Market.B_BuySellPool;

import CAT.A_Main.A_Support.LIT;
import CAT.C_Env_Market.PPEnv;

import java.math.BigDecimal;

public class PPBuySellPoolManager {

    private final PPEnv env;
    private final PPBuySellPoolValueManager valueManager;
    /**
     * Both sides start disabled, so checkPingToCreate returns at once until a setter enables them.
     */
    private boolean sellActive = false;
    private boolean buyActive = false;
    /**
     * One-shot request flag, consumed by getForcedPool.
     */
    private boolean forcedPool = false;

    public PPBuySellPoolManager(PPEnv env) {
        this.env = env;
        valueManager = new PPBuySellPoolValueManager(env);
    }

    @Override
    public String toString() { //Remember Returning Only BUY Pool 
        return valueManager.getTotalPool("BUY").toPlainString();
    }

    public void buySellPoolLookup() {

        if (PPBuySellPoolStatic.stopConditions(env))
            return;

        valueManager.checkPortfolioToPools();

        // The BUY side is skipped while the running algorithm reports a return to partner
        // currency, and SELL while it returns to market currency; these values arrive as
        // returnActive.
        PPBuySellPoolStatic.checkPingToCreate(env, "BUY", buyActive, env.getPingPongAlgoManager().getRunningAlgo().returnToPartnerCurrency());
        PPBuySellPoolStatic.checkPingToCreate(env, "SELL", sellActive, env.getPingPongAlgoManager().getRunningAlgo().returnToMarketCurrency());
    }

    public void addTotalToPool(String pool, BigDecimal value) {
        // Balances are refreshed before a pool grows; subtractValueFromPool makes no such refresh.
        env.getExchangeEnv().getBalances(true);
        this.setTotalPool(pool, valueManager.getTotalPool(pool).add(value));
    }

    public void subtractValueFromPool(String pool, BigDecimal value) {
        this.setTotalPool(pool, valueManager.getTotalPool(pool).subtract(value));
    }

    public void setTotalPool(String pool, BigDecimal value) {
        valueManager.setTotalPool(pool, value);
    }

    public synchronized BigDecimal getTotalPool(String pool) {
        return valueManager.getTotalPool(pool);
    }

    public synchronized void setForcedPool() {
        this.forcedPool = true;
    }

    /**
     * Read-and-clear: returns true once after setForcedPool, then false until it is set again.
     */
    public synchronized boolean getForcedPool() {
        final boolean returnValue = this.forcedPool;
        this.forcedPool = false;
        return returnValue;
    }

    /**
     * This getter and getPingCreationBuyActive read without locking, unlike the synchronized
     * setters.
     */
    public boolean getPingCreationSellActive() {
        return sellActive;
    }

    public boolean getPingCreationBuyActive() {
        return buyActive;
    }

    //Start Or Stop The Ping Creation Pool
    public synchronized void setPoolActive(Boolean status) {
        setActive(status, status);
    }

    public synchronized void setPoolBuyActive(Boolean buyStatus) {
        // Changes only the buy side and passes the current sell value through unchanged;
        // setPoolSellActive does the mirror.
        setActive(buyStatus, sellActive);
    }

    public synchronized void setPoolSellActive(Boolean sellStatus) {
        setActive(buyActive, sellStatus);
    }

    /**
     * Has no lock of its own and relies on the synchronized public setters that call it. It logs
     * both flags on every change.
     */
    private void setActive(boolean buyStatus, boolean sellStatus) {

        buyActive = buyStatus;
        sellActive = sellStatus;

        env.getLog().addGeneralLog(new StringBuilder("BSP : Ping Buy Order Creation Active : ").append(buyActive).toString(), LIT.BSP_COLOR);
        env.getLog().addGeneralLog(new StringBuilder("BSP : Ping Sell Order Creation Active : ").append(sellActive).toString(), LIT.BSP_COLOR);
    }
}
