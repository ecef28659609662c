/*
 * Takes a one-off snapshot of one market's statistics. It records the spread between the market's
 * high and low trade. It also counts buy and sell entries in the trade and order lists fetched
 * through API_MANAGER, and the trades stamped after UTI.getYesterdayServer. Nothing is fetched
 * unless the constructor's refresh flag is true; the getters only read the stored values.
 */
package CAT.B_Env_Exchange.Support;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;

public class SMStatistics {

    // single market statistics 
    private final ExchangeEnv exEnv;
    private final SingleMarket singleMarket;
    private BigDecimal percSpread;
    private int orderBuyCount;
    private int orderSellCount;
    private int tradeBuyCount;
    private int tradeSellCount;
    private int trade24SellCount;
    private int trade24BuyCount;
    /**
     * Becomes false only when refresh gets a null trade or order list. With refresh false it stays
     * true while the counts stay 0 and getPercSpread returns null.
     */
    private boolean statisticsCalculated = true;

    public SMStatistics(ExchangeEnv exEnv, SingleMarket singleMarket, boolean refresh) {
        this.exEnv = exEnv;
        this.singleMarket = singleMarket;
        if (refresh) {
            refresh();
        }
    }

    private void refresh() {
        try {
            percSpread = MATH.getSpread(singleMarket.getHighTrade(), singleMarket.getLowTrade());
        } catch (Exception ignore) {
            percSpread = BigDecimal.ZERO;
        }
        MarketElementBuySellList mTrd = API_MANAGER.getMarketTrades(this.exEnv.getApi(), singleMarket);
        MarketElementBuySellList mOrd = API_MANAGER.getMarketOrders(this.exEnv.getApi(), singleMarket);
        // Both lists are needed; if either is null, no count is set and all counts remain 0.
        if (mTrd != null && mOrd != null) {
            this.tradeBuyCount = mTrd.getTypeElements("BUY").size();
            this.tradeSellCount = mTrd.getTypeElements("SELL").size();
            this.orderBuyCount = mOrd.getTypeElements("BUY").size();
            this.orderSellCount = mOrd.getTypeElements("SELL").size();
            this.trade24SellCount = countTradesAfter(mTrd.getTypeElements("SELL"), UTI.getYesterdayServer(this.exEnv));
            this.trade24BuyCount = countTradesAfter(mTrd.getTypeElements("BUY"), UTI.getYesterdayServer(this.exEnv));
        } else {
            statisticsCalculated = false;
        }

    }

    public boolean getStatisticsCalculated() {
        return statisticsCalculated;
    }

    public SingleMarket getSingleMarket() {
        return singleMarket;
    }

    private static int countTradesAfter(ArrayList<MarketElement> tradeList, Timestamp fromDate) {
        // Counts by mapping each kept trade to 1 and summing. after() is strict, so a trade
        // stamped exactly at fromDate is excluded: of three trades before, at and after the
        // cut-off, only one is counted.
        return tradeList.stream()
                .filter(trd -> trd.getTimeStamp().after(fromDate)).map(trd -> 1)
                .reduce(0, Integer::sum);
    }

    public int getTypeOrderCount(String type) {
        // Any type other than exactly "SELL", lowercase included, returns the buy count; the two
        // getters below follow the same rule.
        return type.equals("SELL") ? orderSellCount : orderBuyCount;
    }

    public int getTypeTradeCount(String type) {
        return type.equals("SELL") ? tradeSellCount : tradeBuyCount;
    }

    public int getType24TradeCount(String type) {
        return type.equals("SELL") ? trade24SellCount : trade24BuyCount;
    }

    public BigDecimal getPercSpread() {
        return percSpread;
    }

}
