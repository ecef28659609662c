/*
 * Caches the latest snapshots of the user's own orders and trades and of the public order book for
 * one market, fetched through API_MANAGER and split into BUY and SELL lists. Each update replaces
 * its pair of lists only when the API returns non-null. A failed call therefore keeps the previous
 * snapshot and reports false. updateOrders filters the market lists against the own-order lists,
 * so updateMyOrders should run first, and both composite methods keep that order. Best prices,
 * spread and order lookups only read the cached lists.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.PPFilterUTI;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PPMarketCalculator {

    private final PPEnv env;
    private ArrayList myBuyOrders = new ArrayList();
    private ArrayList mySellOrders = new ArrayList();
    private ArrayList myBuyTrades = new ArrayList();
    private ArrayList mySellTrades = new ArrayList();

    private ArrayList marketBuyOrders = new ArrayList();
    private ArrayList marketSellOrders = new ArrayList();


    public PPMarketCalculator(PPEnv envRef) {
        env = envRef;
    }

    /**
     * If the trade fetch fails, no orders are refreshed at all. If the own-order fetch fails, &&
     * skips updateOrders, so the market lists stay as they were.
     */
    public boolean updateOrderMyOrderMyTrades() {

        MarketElementBuySellList myTrades;
        boolean myTradesLoaded = false;

        if ((myTrades = API_MANAGER.getMyTrades(env.getExchangeEnv().getApi(), env.getSingleMarket())) != null) {
            myBuyTrades = myTrades.getTypeElements("BUY");
            mySellTrades = myTrades.getTypeElements("SELL");
            myTradesLoaded = true;
        }

        if (myTradesLoaded) {
            if (updateMyOrders() && updateOrders()) {
                return true;
            }
        }

        return false;

    }

    public boolean updateOrderMyOrder() {
        // Short-circuit order matters: market orders are refreshed and filtered only after own
        // orders loaded successfully.
        if (updateMyOrders() && updateOrders()) {
            return true;
        }
        return false;
    }

    public boolean updateMyOrders() {

        MarketElementBuySellList myOrders;
        if ((myOrders = API_MANAGER.getMyOrders(env.getExchangeEnv().getApi(), env.getSingleMarket())) != null) {
            myBuyOrders = myOrders.getTypeElements("BUY");
            mySellOrders = myOrders.getTypeElements("SELL");

            return true;
        }
        return false;
    }

    public boolean updateOrders() {
        MarketElementBuySellList marketOrders;

        if ((marketOrders = API_MANAGER.getMarketOrders(env.getExchangeEnv().getApi(), env.getSingleMarket())) != null) {
            // Each side is filtered with its own TOTAL, QTY and PERC skip parameters and the
            // matching own-order list, the buy side with "-" and the sell side with "+".
            marketBuyOrders = marketOrders.getTypeElements("BUY");
            marketSellOrders = marketOrders.getTypeElements("SELL");

            // filter market orders by the skip parameters
            PPFilterUTI.filterOrder(marketBuyOrders, myBuyOrders, env.getPars().getPar("TOTALORDERBUYSKIP").getBDV(), env.getPars().getPar("QTYORDERBUYSKIP").getBDV(), env.getPars().getPar("PERCORDERBUYSKIP").getBDV(), "-");
            // sell orders use the opposite direction
            PPFilterUTI.filterOrder(marketSellOrders, mySellOrders, env.getPars().getPar("TOTALORDERSELLSKIP").getBDV(), env.getPars().getPar("QTYORDERSELLSKIP").getBDV(), env.getPars().getPar("PERCORDERSELLSKIP").getBDV(), "+");

            return true;
        }
        return false;

    }

    public BigDecimal getCurrentMarketSpread() {
        return MATH.getSpread(getOrderBestPrice("SELL"), getOrderBestPrice("BUY"));
    }

    /**
     * Takes element 0 as the best price, so it relies on the order of the list returned by the
     * API. An empty side returns zero, and getCurrentMarketSpread then works with that zero.
     */
    public BigDecimal getOrderBestPrice(String orderType) {
        if (orderType.equals("SELL")) {
            if (marketSellOrders.size() > 0) {
                return ((MarketElement) marketSellOrders.get(0)).getPrice();
            }
        } else {
            if (marketBuyOrders.size() > 0) {
                return ((MarketElement) marketBuyOrders.get(0)).getPrice();
            }
        }

        return BigDecimal.ZERO;
    }

        /**
         * Linear search by exchange id in the cached own-order list of the order's side; any type
         * other than "SELL" searches the buy list. It returns null when the id is not in that
         * snapshot.
         */
        public MarketElement getSingleOrder(PPOrder singleOrder){
        MarketElement marketElementRet = null;

        String orderType=singleOrder.getOrderData().getOrderType();
        ArrayList listToCheck;
        if (orderType.equals("SELL")){
            listToCheck=mySellOrders;
        } else {
            listToCheck=myBuyOrders;
        }
        for (Object obj:listToCheck)
        {
            MarketElement marketElementToCheck=(MarketElement)obj;
            if (marketElementToCheck.getId().equals(singleOrder.getOrderId())){
                marketElementRet=marketElementToCheck;
                break;
            }
        }
        return marketElementRet;
    }

    /**
     * Returns the cached list itself rather than a copy; any type other than "SELL" gets the buy
     * trades.
     */
    public ArrayList getMyTypeTrades(String type)
    {
        ArrayList retTradesList=null;
        if (type.equals("SELL"))
        {
            retTradesList=mySellTrades;
        }
        else
        {
            retTradesList=myBuyTrades;
        }
        return retTradesList;
    }


}
