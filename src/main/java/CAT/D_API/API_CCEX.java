/*
 * Adapts the shared API base class to one exchange's HTTP interface. Each public operation fills a
 * parameter map, sends it through the inherited toHttpCJ with one of the endpoint descriptors
 * built in the constructor, and maps the JSON reply into the program's market classes. Before each
 * request the framework calls setHttpData, which puts the parameters into the URL and, for private
 * endpoints, adds a signature header. Account calls identify the user by adding the public key
 * from getC() as the apikey parameter.
 */
package CAT.D_API;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_METHOD;
import CAT.D_API.Support.API_UTI;
import CAT.D_API.Support.CJ;
import CAT.D_API.Support.Http_Data;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class API_CCEX extends API {

    /**
     * Endpoint descriptors, one per remote call, fixed at construction; "GET_PUB" ones go unsigned
     * and "GET_PRIV" ones get the apisign header in setHttpData.
     */
    private final API_METHOD balanceMethod;
    private final API_METHOD marketsMethod;
    private final API_METHOD marketHistoryMethod;
    private final API_METHOD orderBookMethod;
    private final API_METHOD summariesMethod;
    private final API_METHOD openOrdersMethod;
    private final API_METHOD buyLimitMethod;
    private final API_METHOD sellLimitMethod;
    private final API_METHOD cancelMethod;
    private final API_METHOD myTradesMethod;

    /**
     * Every URL ends in the <GETP> placeholder, which setHttpData replaces with the request
     * parameters; public data and account actions use two different script paths.
     */
    public API_CCEX() {

        macAlgo = "HmacSHA512";
        siteWithTrades = false;

        marketsMethod = new API_METHOD("https://c-cex.com/t/api_pub.html?a=getmarkets&g72awm3z=1&<GETP>", "GET_PUB");
        summariesMethod = new API_METHOD("https://c-cex.com/t/api_pub.html?a=getmarketsummaries&g72awm3z=1&<GETP>", "GET_PUB");
        orderBookMethod = new API_METHOD("https://c-cex.com/t/api_pub.html?a=getorderbook&g72awm3z=1&<GETP>", "GET_PUB");
        marketHistoryMethod = new API_METHOD("https://c-cex.com/t/api_pub.html?a=getmarkethistory&g72awm3z=1&<GETP>", "GET_PUB");
        balanceMethod = new API_METHOD("https://c-cex.com/t/api.html?a=getbalances&g72awm3z=1&<GETP>", "GET_PRIV");
        buyLimitMethod = new API_METHOD("https://c-cex.com/t/api.html?a=buylimit&g72awm3z=1&<GETP>", "GET_PRIV");
        sellLimitMethod = new API_METHOD("https://c-cex.com/t/api.html?a=selllimit&g72awm3z=1&<GETP>", "GET_PRIV");
        cancelMethod = new API_METHOD("https://c-cex.com/t/api.html?a=cancel&g72awm3z=1&<GETP>", "GET_PRIV");
        openOrdersMethod = new API_METHOD("https://c-cex.com/t/api.html?a=getopenorders&g72awm3z=1&<GETP>", "GET_PRIV");
        myTradesMethod = new API_METHOD("https://c-cex.com/t/api.html?a=mytrades&g72awm3z=1&<GETP>", "GET_PRIV");
    }

    @Override
    public void setHttpData(final Http_Data httpData, final API_METHOD apiMethod, final String nonce) throws MalformedURLException {
        // Substitution comes before signing, so the HMAC covers the query string actually sent,
        // apikey included; signing the template would leave the parameters out of the digest.
        String url = apiMethod.getURL();
        if (url.contains("<GETP>")) {
            // If the arguments map is empty, the placeholder is replaced by whatever
            // getMapConcatenation returns for it, and the URL keeps its trailing '&'.
            String getParams = API_UTI.getMapConcatenation(apiMethod.getArguments());
            url = url.replace("<GETP>", getParams);
        }
        Map<String, String> property = new HashMap<>();
        if (apiMethod.isPrivate()) {
            property.put("apisign", getHmacDigest(url));
        }
        // A fixed browser-style User-Agent goes with every request, public or private.
        property.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");
        httpData.setConnectionAttributes(property);
        httpData.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ json) {
        if (json.isElementInside("success")) {
            return json.asBoolean("success");
        }
        return true;
    }

    /**
     * Shared by the key check and the balance read, so both use exactly the same signed request
     * and leave its reply in out.
     */
    private void sendBalanceRequest(CJ out) {
        HashMap<String, String> parms;
        parms = new HashMap<>();
        parms.put("apikey", getC().getPuK());
        toHttpCJ(out, balanceMethod, parms);
    }

    @Override
    public ServerCheck checkPVK(CJ out) {
        sendBalanceRequest(out);
        ServerCheck sc = new ServerCheck();
        if (!out.asBoolean("success")) {
            sc.setIsServerOk(false);
            sc.setMessageFromServer(out.asString("message"));
        }
        return sc;
    }

    @Override
    public ArrayList getMyBalance(CJ in, ArrayList balances) {
        CJ array;
        CJ ele;
        ArrayList<MyBalance> myBalances;
        BigDecimal ava, total;

        myBalances = balances;

        // richiesta Balances
        sendBalanceRequest(in);

        if (in.isElementInside("result")) {
            array = in.getSubArray("result");
            for (int x = 0; x < array.size(); x++) {
                ele = array.get(x);
                // Amounts are read as strings into BigDecimal to avoid binary rounding; a missing
                // or non-numeric field makes the constructor throw NumberFormatException.
                ava = new BigDecimal(ele.toString("Available"));
                total = new BigDecimal(ele.toString("Balance"));

                for (MyBalance myBal : myBalances) {
                    if (myBal.getCurrency().equals(ele.asString("Currency"))) {
                        myBal.setAvailable(ava);
                        // Hold is what is reserved beyond the available part: Balance 10 with
                        // Available 7.5 gives hold 2.5.
                        myBal.setHold(total.subtract(ava));
                    }
                }
            }
        }

        return myBalances;
    }

    @Override
    public GlobalMarket getGlobalMarket(final CJ in) {
        CJ ele;
        CJ array;
        GlobalMarket global;
        SingleMarket mkt;

        // markets
        toHttpCJ(in, marketsMethod, null);
        array = in.getSubArray("result");
        global = new GlobalMarket();
        for (int x = 0; x < array.size(); x++) {
            ele = array.get(x);
            // Inactive markets are never added, so any summary for them finds no match in the
            // second pass and is dropped.
            if (ele.asBoolean("IsActive")) {
                mkt = new SingleMarket();
                mkt.setMarketId(ele.asString("MarketName"));
                mkt.setMarketCurrencyCode(ele.asString("MarketCurrency"));
                mkt.setPartnerCurrencyCode(ele.asString("BaseCurrency"));
                mkt.setMarketCurrencyName(ele.asString("MarketCurrencyLong"));
                mkt.setPartnerCurrencyName(ele.asString("BaseCurrencyLong"));
                // The label puts the traded currency first: MarketCurrency "ABC" with BaseCurrency
                // "XYZ" gives "ABC/XYZ".
                mkt.setLabel(mkt.getMarketCurrencyCode() + "/" + mkt.getPartnerCurrencyCode());
                // Price and quantity precision is set to 8 decimals for every market rather than
                // read from the reply.
                mkt.setDecPosPriceAndQty(8, 8);
                mkt.setMinQuantity(new BigDecimal(ele.toString("MinTradeSize")));
                global.addMarket(mkt);
            }
        }

        // summaries
        toHttpCJ(array, summariesMethod, null);
        CJ summary = array.getSubArray("result");
        for (int x = 0; x < summary.size(); x++) {
            ele = summary.get(x);
            // Linear search for each summary, so the cost grows with summaries times markets;
            // names are compared ignoring case.
            for (int y = 0; y < global.getMarkets().size(); y++) {
                mkt = (SingleMarket) global.getMarkets().get(y);
                if (mkt.getMarketID().equalsIgnoreCase(ele.asString("MarketName"))) {
                    mkt.setLastTrade(new BigDecimal(ele.toString("Last")));
                    mkt.setHighTrade(new BigDecimal(ele.toString("High")));
                    mkt.setLowTrade(new BigDecimal(ele.toString("Low")));
                    mkt.setCurrentVolume(new BigDecimal(ele.toString("Volume")));
                    // Fees and the minimum order total are constants written here, not values from
                    // the exchange; changing the exchange's fees needs a code change.
                    mkt.setBuyFee(new BigDecimal("0.2"));
                    mkt.setSellFee(new BigDecimal("0.2"));
                    mkt.setMinTotalOrder(new BigDecimal("0.0005"));
                }
            }
        }

        return global;
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ in, SingleMarket mkt) {
        CJ array;
        CJ ele;
        MarketElementBuySellList trades;
        MarketElement eleMarket;
        Map<String, String> parms;

        parms = new HashMap<>();
        parms.put("market", mkt.getMarketID());
        parms.put("count", "200");
        toHttpCJ(in, marketHistoryMethod, parms);
        array = in.getSubArray("result");

        trades = new MarketElementBuySellList();
        for (int x = 0; x < array.size(); x++) {
            eleMarket = new MarketElement();
            ele = array.get(x);
            eleMarket.setTimeStamp(UTI.getTimeStamp(ele.asString("TimeStamp")));
            eleMarket.setBuySellType(ele.asString("OrderType"));
            eleMarket.setPrice(new BigDecimal(ele.toString("Price")));
            eleMarket.setQuantity(new BigDecimal(ele.toString("Quantity")));
            eleMarket.setId(ele.toString("Id"));
            trades.addBuySellElement(eleMarket);

        }
        return trades;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ in, SingleMarket mkt) {
        CJ array;
        CJ eleOrder;
        MarketElementBuySellList orders;
        Map<String, String> parms;
        CJ result;

        // apertura ordini

        parms = new HashMap<>();
        parms.put("market", mkt.getMarketID());
        parms.put("type", "both");
        parms.put("depth", "100");
        toHttpCJ(in, orderBookMethod, parms);
        result = in.getSubOBJ("result");

        orders = new MarketElementBuySellList();
        if (result.isElementInside("buy")) {
            array = result.getSubArray("buy");
            for (int x = 0; x < array.size(); x++) {
                eleOrder = array.get(x);
                addOrderBookElement(orders, "BUY", eleOrder);
            }
        }
        if (result.isElementInside("sell")) {
            array = result.getSubArray("sell");
            for (int x = 0; x < array.size(); x++) {
                eleOrder = array.get(x);
                addOrderBookElement(orders, "SELL", eleOrder);
            }
        }
        return orders;
    }

    /**
     * Order-book rows carry only price, quantity and side; no id or timestamp is set because book
     * levels have none here.
     */
    private static void addOrderBookElement(MarketElementBuySellList orders, String type, CJ element) {
        MarketElement order;
        order = new MarketElement();
        order.setPrice(new BigDecimal(element.toString("Rate")));
        order.setQuantity(new BigDecimal(element.toString("Quantity")));
        order.setBuySellType(type);
        orders.addBuySellElement(order);
    }

    @Override
    public APIOrder createOrder(final CJ in, final DOW dow) {
        CJ result;
        Map<String, String> parms;
        String uuid;
        APIOrder order;
        parms = new HashMap<>();
        parms.put("apikey", getC().getPuK());
        parms.put("market", dow.getPPEnv().getSingleMarket().getMarketID());
        parms.put("quantity", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        parms.put("rate", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));

        // Only the exact string "BUY" picks the buy endpoint; every other order type, including a
        // lower-case "buy", goes out as a sell.
        if (dow.getOrderType().equals("BUY")) {
            toHttpCJ(in, buyLimitMethod, parms);
        } else {
            toHttpCJ(in, sellLimitMethod, parms);
        }

        order = new APIOrder();

        // An order counts as created only when the call succeeds and returns a non-blank uuid; a
        // success with a blank uuid leaves the order neither created nor marked with an error.
        if (in.asBoolean("success")) {
            result = in.getSubOBJ("result");
            uuid = result.asString("uuid");
            if (uuid.trim().length() > 0) {
                order.setIsCreated(true);
                order.setOrderId(uuid);
            }
        } else {
            order.setError(in.asString("message"));
        }

        return order;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ in, SingleMarket mkt) {
        CJ array;
        CJ ele;
        MarketElementBuySellList orders;
        MarketElement order;
        Map<String, String> parms;
        // apertura ordini

        parms = new HashMap<>();
        parms.put("market", mkt.getMarketID());
        parms.put("apikey", getC().getPuK());
        toHttpCJ(in, openOrdersMethod, parms);
        array = in.getSubArray("result");

        orders = new MarketElementBuySellList();
        for (int x = 0; x < array.size(); x++) {
            order = new MarketElement();
            ele = array.get(x);
            // Only "LIMIT_SELL" maps to SELL; any other order type string is treated as a buy.
            if (ele.asString("OrderType").equals("LIMIT_SELL")) {
                order.setBuySellType("SELL");
            } else {
                order.setBuySellType("BUY");
            }
            order.setId(ele.asString("OrderUuid"));
            order.setTimeStamp(UTI.getTimeStamp(ele.asString("Opened")));
            order.setPrice(new BigDecimal(ele.toString("Limit")));
            order.setQuantity(new BigDecimal(ele.toString("QuantityRemaining")));
            orders.addBuySellElement(order);
        }
        return orders;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ in, SingleMarket mkt) {
        CJ array;
        CJ ele;
        MarketElementBuySellList trades;
        MyTrade myTrade;
        Map<String, String> parms;

        parms = new HashMap<>();
        parms.put("marketid", mkt.getMarketID());
        parms.put("limit", "500");
        parms.put("apikey", getC().getPuK());
        toHttpCJ(in, myTradesMethod, parms);
        // Rows are read from the "return" member, unlike the "result" member the other calls here
        // use.
        array = in.getSubArray("return");

        trades = new MarketElementBuySellList();
        for (int x = 0; x < array.size(); x++) {
            myTrade = new MyTrade();
            ele = array.get(x);

            myTrade.setId(ele.asString("tradeid"));
            myTrade.setOrderId(ele.asString("order_id"));
            myTrade.setPrice(new BigDecimal(ele.asString("tradeprice")));
            myTrade.setQuantity(new BigDecimal(ele.asString("quantity")));
            myTrade.setFeeInPartnerCurrency(new BigDecimal(ele.asString("fee")));
            // The trade type is compared ignoring case, and anything that is not "buy" becomes
            // SELL.
            if (ele.asString("tradetype").equalsIgnoreCase("BUY")) {
                myTrade.setBuySellType("BUY");
            } else {
                myTrade.setBuySellType("SELL");
            }

            myTrade.setTimeStamp(UTI.getTimeStamp(ele.asString("datetime")));
            trades.addBuySellElement(myTrade);
        }
        return trades;
    }

    @Override
    public boolean cancelOrder(CJ in, String orderId, String buySell, String marketId) {

        Map<String, String> parms;
        parms = new HashMap<>();
        parms.put("apikey", getC().getPuK());
        parms.put("uuid", orderId);
        toHttpCJ(in, cancelMethod, parms);

        return in.asBoolean("success");
    }
}
