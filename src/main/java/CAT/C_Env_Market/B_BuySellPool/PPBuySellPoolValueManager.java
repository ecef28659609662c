/*
 * Keeps a running buy pool and sell pool amount and clamps every new value before storing it.
 * setTotalPool applies three steps in a fixed order: a nonzero value at or below a reset threshold
 * becomes zero, a value above the side's pool limit is cut to that limit, and, when
 * ADEQUATEPOOLTOMAXAVAILABLE is on, a value above the available exchange balance is cut to that
 * balance. checkPortfolioToPools adds percentage-based and then fixed amounts through addToPool,
 * which reads the current pool and passes the sum back into setTotalPool, so each addition goes
 * through the same clamps. Any side string other than "SELL" is handled as the buy side.
 */
package CAT.C_Env_Market.B_BuySellPool;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.B_Env_Exchange.Support.ExchangeBalances;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;

import java.math.BigDecimal;

public class PPBuySellPoolValueManager {

    private final PPEnv env;
    /**
     * Both pools start at zero and change only through setTotalPool, which stores the formatted
     * result of the clamps.
     */
    private BigDecimal sellPoolValue;
    private BigDecimal buyPoolValue;

    public PPBuySellPoolValueManager(PPEnv en) {

        sellPoolValue = BigDecimal.ZERO;
        buyPoolValue = BigDecimal.ZERO;
        this.env = en;
    }

    /**
     * Synchronized with setTotalPool on the same instance, so a reader never sees a pool while it
     * is being replaced; any value other than "SELL" returns the buy pool.
     */
    public synchronized BigDecimal getTotalPool(String bors) {

        if (bors.equals("SELL"))
            return sellPoolValue;
        else
            return buyPoolValue;
    }

    /**
     * The order of steps matters: for example, with a limit of 100, an available balance of 80 and
     * the adequate flag on, an input of 150 is cut to 100 by the limit and then to 80 by the
     * balance.
     */
    public synchronized void setTotalPool(String bors, BigDecimal netValueNoRoundDown) {

        //Buy/sell pool reset
        if (netValueNoRoundDown.compareTo(BigDecimal.ZERO) != 0) {

            PPPar par;
            if (bors.equals("SELL"))
                par = env.getPars().getPar("RESET_BUY_POOL_VALUE");
            else
                par = env.getPars().getPar("RESET_SELL_POOL_VALUE");

            // Uses at-or-below, so a value equal to the threshold is also reset; with a threshold
            // of 5, an input of 3 becomes 0 and then passes the limit step unchanged.
            if (netValueNoRoundDown.compareTo(par.getBDV()) <= 0) {
                env.getLog().addGeneralLog("BSP : " + par.getParAppString() + " Current Values is "
                        + MATH.fBD(netValueNoRoundDown, "TOTAL", null) + " " + bors + " Pool Has Been Reset To 0", LIT.BSP_COLOR);
                netValueNoRoundDown = BigDecimal.ZERO;
            }
        }

        //Buy/sell pool limit
        PPPar par = bors.equals("SELL") ?
                env.getPars().getPar("SELLPOOLLIMIT") : env.getPars().getPar("BUYPOOLLIMIT");

        // Strictly greater than the limit; a value equal to the limit is kept as is.
        if (netValueNoRoundDown.compareTo(par.getBDV()) > 0) {
            env.getLog().addGeneralLog("BSP : " + par.getParAppString()
                    + bors + " Limit Reached (" + MATH.fBD(netValueNoRoundDown, "TOTAL", null)
                    + ") New Value is adequate to " + MATH.fBD(par.getBDV(), "TOTAL", null), LIT.BSP_COLOR);
            netValueNoRoundDown = par.getBDV();
        }

        //ADEQUATE POOL TO MAX AVAILABLE
        par = env.getPars().getPar("ADEQUATEPOOLTOMAXAVAILABLE");

        if (par.getBoolV()) {

            BigDecimal availableAmount;

            String log = "Attempt to set " + bors + " Pool Value to ";

            if (bors.equals("SELL")) { //SELL POOL SETTED IN QUOTA

                availableAmount = env.getExchangeEnv().getBalances(false).getAvailableMarketCurrency(env, "ALL_FILTER");
                log += MATH.fBD(netValueNoRoundDown, "QTA", null) + " " + bors
                        + " Pool Value Is Set To " + MATH.fBD(availableAmount, "QTA", null)
                        + " (Current Available In " + env.getSingleMarket().getMarketCurrencyName().toUpperCase() + ")";

            } else { //BUY POOL SETTED IN TOTAL

                availableAmount = env.getExchangeEnv().getBalances(false).getAvailablePartnerCurrency(env, "ALL_FILTER");
                log += MATH.fBD(netValueNoRoundDown, "TOTAL", null) + " " + bors
                        + " Pool Value Is Set To " + MATH.fBD(availableAmount, "TOTAL", null)
                        + " (Current Available In " + env.getSingleMarket().getPartnerCurrencyName().toUpperCase() + ")";
            }

            // This step can only lower the pool to the available amount and never raises it.
            if (availableAmount.compareTo(netValueNoRoundDown) < 0) {

                env.getLog().addGeneralLog("BSP : " + par.getParAppString()
                        + LIT.NEW_LINE + log, LIT.BSP_COLOR);
                netValueNoRoundDown = availableAmount;
            }
        }

        // The stored value is the text of MATH.fBD's "TOTAL" formatting parsed back into a
        // BigDecimal, so the stored precision follows that formatting.
        if (bors.equals("SELL"))
            sellPoolValue = new BigDecimal(MATH.fBD(netValueNoRoundDown, "TOTAL", null));
        else
            buyPoolValue = new BigDecimal(MATH.fBD(netValueNoRoundDown, "TOTAL", null));

        env.getLog().addGeneralLog("BSP : Current Pool Values : Buy "
                + MATH.fBD(buyPoolValue, "TOTAL", null) + "/Sell "
                + MATH.fBD(sellPoolValue, "TOTAL", null), LIT.BSP_COLOR);
    }

    /**
     * Returns early when all four pool parameters are zero or below. Otherwise it adds in this
     * order: buy percentage, sell percentage, buy fixed, sell fixed. Each addition passes through
     * setTotalPool, so later additions start from a pool that earlier steps have already clamped.
     */
    public void checkPortfolioToPools() {

        //NO VALUES
        if (!(env.getPars().getPar("USEPERCBUYPOOL").getBDV().compareTo(BigDecimal.ZERO) > 0
                || env.getPars().getPar("USEPERCSELLPOOL").getBDV().compareTo(BigDecimal.ZERO) > 0
                || env.getPars().getPar("USEFIXBUYPOOL").getBDV().compareTo(BigDecimal.ZERO) > 0
                || env.getPars().getPar("USEFIXSELLPOOL").getBDV().compareTo(BigDecimal.ZERO) > 0))
            return;

        // Balances are fetched once with getBalances(true), and the same object is read for all
        // four additions.
        ExchangeBalances balances = env.getExchangeEnv().getBalances(true);
        BigDecimal availablePartnerCurrencyQty = balances.getAvailablePartnerCurrency(env, "ALL_FILTER");

        //BUY POOL USEPERC
        final PPPar usePercBuyPool = env.getPars().getPar("USEPERCBUYPOOL");

        addToPool("BUY", availablePartnerCurrencyQty,
                usePercBuyPool,
                "P",
                env.getSingleMarket().getPartnerCurrencyCode().toUpperCase());

        //load available market currency
        BigDecimal availableMarketQty = balances.getAvailableMarketCurrency(env, "ALL_FILTER");

        //SELL POOL USEPERC
        final PPPar usePercSellPool = env.getPars().getPar("USEPERCSELLPOOL");

        addToPool("SELL", availableMarketQty,
                usePercSellPool,
                "P",
                env.getSingleMarket().getMarketCurrencyCode().toUpperCase());

        //BUY POOL USEFIX
        BigDecimal availablePartnerCurrencyFixQty = balances.getAvailablePartnerCurrency(env, "ALL_FILTER");
        final PPPar useFixBuyPool = env.getPars().getPar("USEFIXBUYPOOL");

        addToPool("BUY", availablePartnerCurrencyFixQty,
                useFixBuyPool,
                "S",
                env.getSingleMarket().getPartnerCurrencyCode().toUpperCase());

        //SELL POOL USEFIX
        BigDecimal availableMarketFixQty = balances.getAvailableMarketCurrency(env, "ALL_FILTER");
        final PPPar useFixSellPool = env.getPars().getPar("USEFIXSELLPOOL");

        addToPool("SELL", availableMarketFixQty,
                useFixSellPool,
                "S",
                env.getSingleMarket().getMarketCurrencyCode().toUpperCase());
    }

    /**
     * Does nothing unless the parameter value is above zero. The read of the current pool and the
     * write through setTotalPool are two separate synchronized calls.
     */
    private void addToPool(final String bors, final BigDecimal netAvailableQty, final PPPar par, final String type, final String currencyName) {

        if (par.getBDV().compareTo(BigDecimal.ZERO) > 0) {

            String log = "BSP : " + par.getParAppString() + "Available " + currencyName + " Is : "
                    + MATH.fBD(netAvailableQty, "TOTAL", null);

            BigDecimal valueQuota;

            // With "P", the parameter is a percentage of the available amount; for example, 200
            // available at 10 gives 200 × 0.10 = 20. With any other type, the parameter value
            // itself is added and the available amount appears only in the log.
            if (type.equals("P")) {
                valueQuota = new BigDecimal(MATH.fBD(netAvailableQty.multiply(par.getBDV().divide(LIT.BD_HUNDRED).setScale(8)), "TOTAL", env.getSingleMarket()));
            } else {
                valueQuota = par.getBDV();
            }

            log += " Amount Calculated For " + bors + " Pool : " + MATH.fBD(valueQuota, "TOTAL", null) + " " + currencyName;
            env.getLog().addGeneralLog(log, LIT.BSP_COLOR);

            setTotalPool(bors, (getTotalPool(bors).add(valueQuota)));
        }
    }
}
