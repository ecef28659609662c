/*
 * Caches the account balances fetched through API_MANAGER and answers how much of a market's
 * currency or partner currency a market may use. getAvailableCurrency finds the currency in the
 * cached list. It returns either the full available amount or the share set by the market's
 * CONSIDERPORTFOLIOPERC parameter, optionally less the pools that the current markets hold in that
 * currency.
 */
package CAT.B_Env_Exchange.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyBalance;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ExchangeBalances {

    /**
     * Null until refreshBalances runs; its entries are read as MyBalance.
     */
    private ArrayList balances;
    private final ExchangeEnv exchangeEnv;

    public ExchangeBalances(ExchangeEnv exchangeEnv) {
        this.exchangeEnv = exchangeEnv;
    }

    public void refreshBalances() {
        balances = API_MANAGER.getMyBalance(exchangeEnv.getApi());
    }

    public ArrayList getBalancesList() {
        return this.balances;
    }

    public BigDecimal getAvailableMarketCurrency(PPEnv ppEnv, String balanceMode) {
        return this.getAvailableCurrency(ppEnv, ppEnv.getSingleMarket().getMarketCurrencyCode(), balanceMode);
    }

    public BigDecimal getAvailablePartnerCurrency(PPEnv ppEnv, String balanceMode) {
        return this.getAvailableCurrency(ppEnv, ppEnv.getSingleMarket().getPartnerCurrencyCode(), balanceMode);
    }

    private BigDecimal getAvailableCurrency(PPEnv ppEnv, String currencyRequested, String balanceMode) {
        if (balances == null) {
            ppEnv.getLog().addErrorLogSingleLine("An Error Occurs During " + currencyRequested + " Balance Request", Color.red);
            // -1 marks a missing balance fetch, distinct from the 0 returned for a currency absent
            // from the list.
            return new BigDecimal("-1");
        }
        for (MyBalance balancesItem : (ArrayList<MyBalance>) balances) {
            if (balancesItem.getCurrency().equalsIgnoreCase(currencyRequested)) {
                if (balanceMode.equals("FULL")) { // full currency available
                    return balancesItem.getAvailable();
                }
                // With the parameter at 50 and LIT.BD_HUNDRED at 100 this is 0.50000000, so an
                // available amount of 2 yields 1 before any pool subtraction.
                BigDecimal consider = ppEnv.getPars().getPar("CONSIDERPORTFOLIOPERC").getBDV().divide(LIT.BD_HUNDRED).setScale(8);
                // doing perc balance amount
                BigDecimal balance = balancesItem.getAvailable().multiply(consider);
                // subtract the pool amounts of the current markets using this currency
                if (balanceMode.equals("ALL_FILTER") && ppEnv.getPars().getPar("SUBTRACTPOOLVALUES").getBoolV()) {
                    // removing amount
                    ArrayList<PPEnv> otherMarkets = ppEnv.getExchangeEnv().getMarketManager().getCurrentMarketsEnv();
                    // Every current market is checked. One using the currency as its market
                    // currency has its SELL pool subtracted, and one using it as partner currency
                    // has its BUY pool subtracted. These matches are case-sensitive, unlike the
                    // lookup above, and the result can fall below zero.
                    for (PPEnv oPPEnv : otherMarkets) {
                        if (oPPEnv.getSingleMarket().getMarketCurrencyCode().equals(currencyRequested)) {
                            balance = balance.subtract(oPPEnv.getBuySellPool().getTotalPool("SELL"));
                        } else if (oPPEnv.getSingleMarket().getPartnerCurrencyCode().equals(currencyRequested)) {
                            balance = balance.subtract(oPPEnv.getBuySellPool().getTotalPool("BUY"));
                        }
                    }
                }
                return balance;
            }
        }
        return new BigDecimal("0");
    }
}
