/*
 * Connects the trading bot to one exchange's REST interface, turning its JSON replies into the
 * program's market, balance, order and trade objects. Each public operation sends one request
 * through the inherited toHttpCJ, passing a URL template and a parameter map, and then reads the
 * reply from the same CJ object it was given. setHttpData builds every request: it adds the nonce
 * and public key, fills the URL placeholders and, for private calls, signs the final URL. Because
 * one CJ is reused, getMarketTrades must read the last price from getGlobalMarket before its own
 * request replaces the reply.
 */
package CAT.D_API;

import CAT.A_Main.A_Support.LIT;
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
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class API_Vaultoro extends API {

    /**
     * Parses the "Time" strings of own trades, with no zone in the pattern, so the default time
     * zone of the JVM applies.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * URL templates: setHttpData replaces <GETP> with the query string and the other placeholders
     * with argument values; the second argument marks each call as public or private and as GET or
     * POST.
     */
    private final API_METHOD balanceMethod = new API_METHOD("https://api.vaultoro.com/1/balance?<GETP>", "GET_PRIV");
    private final API_METHOD marketsMethod = new API_METHOD("https://api.vaultoro.com/markets?<GETP>", "GET_PUB");
    private final API_METHOD latestTradesMethod = new API_METHOD("https://api.vaultoro.com/latesttrades?<GETP>", "GET_PUB");
    private final API_METHOD bidAndAskMethod = new API_METHOD("https://api.vaultoro.com/bidandask?<GETP>", "GET_PUB");
    private final API_METHOD myTradesMethod = new API_METHOD("https://api.vaultoro.com/1/mytrades?<GETP>", "GET_PRIV");
    private final API_METHOD myOrdersMethod = new API_METHOD("https://api.vaultoro.com/1/orders?<GETP>", "GET_PRIV");
    private final API_METHOD buyMethod = new API_METHOD("https://api.vaultoro.com/1/buy/<MARKET_PAR>/<TYPE>?<GETP>", "POST_PRIV");
    private final API_METHOD sellMethod = new API_METHOD("https://api.vaultoro.com/1/sell/<MARKET_PAR>/<TYPE>?<GETP>", "POST_PRIV");
    private final API_METHOD cancelMethod = new API_METHOD("https://api.vaultoro.com/1/cancel/<ORDERID>?<GETP>", "POST_PRIV");

    public API_Vaultoro() {

        // Sets the inherited macAlgo field to HMAC-SHA256.
        macAlgo = "HmacSHA256";

    }

    @Override
    public void setHttpData(Http_Data httpData, API_METHOD api_method, String nonce) throws MalformedURLException {

        // Both keys are added on every call, so a second call with the same method replaces the
        // earlier nonce.
        api_method.getArguments().put("nonce", nonce);
        api_method.getArguments().put("apikey", getC().getPuK());

        // The query string is built after nonce and apikey are added, so it includes them and also
        // type, orderid and symbol when these were passed.
        final String getParam = API_UTI.getMapConcatenation(api_method.getArguments());
        String url = api_method.getURL();
        if (url.contains("<GETP>")) {
            url = url.replace("<GETP>", getParam);
        }
        // Path placeholders are taken from the same argument map, so a call whose template holds
        // <TYPE>, <ORDERID> or <MARKET_PAR> must supply "type", "orderid" or "symbol".
        if (url.contains("<TYPE>")) {
            url = url.replace("<TYPE>", (CharSequence) api_method.getArguments().get("type"));
        }
        if (url.contains("<ORDERID>")) {
            url = url.replace("<ORDERID>", (CharSequence) api_method.getArguments().get("orderid"));
        }
        if (url.contains("<MARKET_PAR>")) {
            url = url.replace("<MARKET_PAR>", (CharSequence) api_method.getArguments().get("symbol"));
        }
        if (api_method.isPrivate()) {
            // the complete URL is signed and sent as a header
            final HashMap<String, String> headers = new HashMap<>();
            // The signature is computed only after every placeholder is replaced; signing before
            // that would cover a different string than the one requested.
            headers.put("X-Signature", getHmacDigest(url));
            httpData.setConnectionAttributes(headers);
        }
        // The same parameter string is also set as the POST body, on GET calls as well.
        httpData.setPreparedPostData(getParam);
        httpData.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        // Replies without a "status" key, such as the bare arrays from the public trade and order
        // book calls, pass this check.
        if (cj.isElementInside("status")) {
            return cj.asString("status").equals("success");
        }
        return true;
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        toHttpCJ(cj, balanceMethod, null);
        final ServerCheck serverCheck = new ServerCheck();
        // A failed status marks the server as not OK and keeps the text in "data"; on success the
        // ServerCheck keeps its defaults.
        if (!cj.asString("status").equals("success")) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.asString("data"));
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList al_myBalance) {
        CJ cj_balances;
        toHttpCJ(cj, balanceMethod, null);
        cj_balances = cj.getSubArray("data");
        // Each returned balance is matched to the caller's list by currency code, ignoring case;
        // entries of the list are expected to be MyBalance, and currencies missing from the reply
        // keep their old values.
        for (int c = 0; c < cj_balances.size(); c++) {
            final CJ cj_singleBalance = cj_balances.get(c);
            for (Object obj_mb : al_myBalance) {
                MyBalance myBalance;
                myBalance = (MyBalance) obj_mb;
                if (myBalance.getCurrency().equalsIgnoreCase(cj_singleBalance.asString("currency_code"))) {
                    // "cash" becomes the available amount and "reserved" the amount on hold.
                    myBalance.setAvailable(new BigDecimal(cj_singleBalance.toString("cash")));
                    myBalance.setHold(new BigDecimal(cj_singleBalance.toString("reserved")));
                }
            }
        }
        return al_myBalance;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        CJ singleMarket;
        final GlobalMarket globalMarket = new GlobalMarket();
        final SingleMarket newMarket = new SingleMarket();
        toHttpCJ(cj, marketsMethod, null);
        // The reply holds one market object under "data", so the result always has exactly one
        // SingleMarket.
        singleMarket = cj.getSubOBJ("data");
        newMarket.setMarketId(singleMarket.asString("MarketName"));
        newMarket.setMarketCurrencyCode(singleMarket.asString("MarketCurrency"));
        newMarket.setPartnerCurrencyCode(singleMarket.asString("BaseCurrency"));
        newMarket.setMarketCurrencyName(singleMarket.asString("MarketCurrencyLong"));
        newMarket.setPartnerCurrencyName(singleMarket.asString("BaseCurrencyLong"));
        // The label is market currency, then partner currency, for example "GLD/BTC" when the
        // codes are GLD and BTC.
        newMarket.setLabel(newMarket.getMarketCurrencyCode() + "/" + newMarket.getPartnerCurrencyCode());
        // Price and quantity are both given four decimal places.
        newMarket.setDecPosPriceAndQty(4, 4);
        newMarket.setMinPrice(new BigDecimal(singleMarket.toString("MinPrice")));
        newMarket.setMinTotalOrder(new BigDecimal(singleMarket.toString("MinTradeSize")));
        newMarket.setMinQuantity(new BigDecimal(singleMarket.toString("MinUnitQty")));

        // fixed fees in percent
        newMarket.setBuyFee(new BigDecimal("0.5"));
        newMarket.setSellFee(new BigDecimal("0.5"));

        newMarket.setHighTrade(new BigDecimal(singleMarket.asString("24hHigh")));
        newMarket.setLowTrade(new BigDecimal(singleMarket.asString("24hLow")));
        newMarket.setCurrentVolume(new BigDecimal(singleMarket.asString("24hVolume")));
        newMarket.setLastTrade(new BigDecimal(singleMarket.asString("LastPrice")));

        globalMarket.addMarket(newMarket);

        return globalMarket;
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket market) {
        CJ obj;
        final MarketElementBuySellList marketList = new MarketElementBuySellList();
        // This request runs first because the next one reuses cj; the last price is read from the
        // returned object, not from cj.
        final GlobalMarket globalMarket = getGlobalMarket(cj);
        Map parameters = new HashMap();
        // Asks for up to 250 recent trades; the reply is read as a top-level array.
        parameters.put("count", "250");
        toHttpCJ(cj, latestTradesMethod, parameters);
        for (int i = 0; i < cj.size(); i++) {
            final MarketElement newElement = new MarketElement();
            obj = cj.get(i);
            newElement.setId(obj.toString("tid"));
            newElement.setTimeStamp(UTI.getTimeStampFromMillis(obj.toString("date")));
            newElement.setPrice(new BigDecimal(obj.toString("price")));
            // trades above the last price count as buys, the rest as sells
            if (newElement.getPrice().compareTo(((SingleMarket) globalMarket.getMarkets().get(0)).getLastTrade()) > 0) {
                newElement.setBuySellType("BUY");
            } else {
                newElement.setBuySellType("SELL");
            }
            newElement.setQuantity(new BigDecimal(obj.toString("amount")));
            marketList.addBuySellElement(newElement);
        }
        return marketList;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket sM) {
        final MarketElementBuySellList aBuySellList = new MarketElementBuySellList();
        toHttpCJ(cj, bidAndAskMethod, null);
        CJ subArray;
        // Each bid and ask entry is an array and goes to addOrderElement.
        subArray = cj.getSubArray("bids");
        for (int c = 0; c < subArray.size(); c++) {
            addOrderElement(aBuySellList, "BUY", subArray.getValue(c));
        }
        subArray = cj.getSubArray("asks");
        for (int c = 0; c < subArray.size(); c++) {
            addOrderElement(aBuySellList, "SELL", subArray.getValue(c));
        }
        return aBuySellList;
    }

    private static void addOrderElement(MarketElementBuySellList aBuySellList, String type, CJ cjs) {
        final MarketElement newElement = new MarketElement();
        // Position 0 of the entry is the price and position 1 the quantity.
        newElement.setPrice(new BigDecimal(cjs.getJsonValueIndexToString(0)));
        newElement.setQuantity(new BigDecimal(cjs.getJsonValueIndexToString(1)));
        newElement.setBuySellType(type);
        aBuySellList.addBuySellElement(newElement);
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket market) {
        toHttpCJ(cj, myOrdersMethod, null);
        final CJ data = cj.getSubArray("data");
        CJ sellCJ;
        CJ buyCJ;
        // The "data" array must hold two objects, one with "b" and one with "s", in either order;
        // checking the first for "b" decides which is which.
        if (data.get(0).isElementInside("b")) {
            buyCJ = data.get(0).getSubArray("b");
            sellCJ = data.get(1).getSubArray("s");
        } else {
            buyCJ = data.get(1).getSubArray("b");
            sellCJ = data.get(0).getSubArray("s");
        }
        final MarketElementBuySellList aBuySellList = new MarketElementBuySellList();
        for (int i = 0; i < sellCJ.size(); i++) {
            addMyOrderElement(aBuySellList, "SELL", sellCJ.get(i));
        }
        for (int i = 0; i < buyCJ.size(); i++) {
            addMyOrderElement(aBuySellList, "BUY", buyCJ.get(i));
        }
        return aBuySellList;
    }

    private static void addMyOrderElement(MarketElementBuySellList aBuySellList, String type, CJ cjs) {
        final MarketElement newElement = new MarketElement();
        // Own orders keep the exchange order id, so it can later be passed to cancelOrder.
        newElement.setId(cjs.asString("Order_ID"));
        newElement.setBuySellType(type);
        newElement.setPrice(new BigDecimal(cjs.toString("Gold_Price")));
        newElement.setQuantity(new BigDecimal(cjs.toString("Gold_Amount")));
        aBuySellList.addBuySellElement(newElement);
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket market) {
        CJ buyCJ, sellCJ;
        final MarketElementBuySellList aBuySellList = new MarketElementBuySellList();
        Map parameters = new HashMap();
        // "since" 1 and "count" 250 ask for own trades from the start, up to 250 of them.
        parameters.put("since", "1");
        parameters.put("count", "250");
        toHttpCJ(cj, myTradesMethod, parameters);
        final CJ data = cj.getSubArray("data");
        // Same two-object layout as in getMyOrders; the first object is checked for "b" to tell
        // buys from sells.
        if (data.get(0).isElementInside("b")) {
            buyCJ = data.get(0).getSubArray("b");
            sellCJ = data.get(1).getSubArray("s");
        } else {
            buyCJ = data.get(1).getSubArray("b");
            sellCJ = data.get(0).getSubArray("s");
        }
        for (int i = 0; i < sellCJ.size(); i++) {
            addMyTradeElement(market, aBuySellList, "SELL", sellCJ.get(i));
        }
        for (int i = 0; i < buyCJ.size(); i++) {
            addMyTradeElement(market, aBuySellList, "BUY", buyCJ.get(i));
        }
        return aBuySellList;
    }

    private void addMyTradeElement(SingleMarket market, final MarketElementBuySellList aBuySellList, String buySellType, CJ cjo) {
        final MyTrade myTrade = new MyTrade();
        myTrade.setBuySellType(buySellType);
        // The trade id is the raw "Time" string of the trade.
        myTrade.setId(cjo.asString("Time"));
        try {
            // A trade without a readable "Order_ID" gets "N/A" in place of failing.
            myTrade.setOrderId(cjo.asString("Order_ID"));
        } catch (Exception ex) {
            myTrade.setOrderId("N/A");
        }
        try {
            // Parses "Time", takes its epoch milliseconds and divides by 1000, so 1500000000123
            // becomes "1500000000"; on any parse error the time stamp comes from
            // UTI.getTimeStamp(null).
            myTrade.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(dateFormat.parse(cjo.asString("Time")).getTime() / 1000)));
        } catch (Exception ex) {
            myTrade.setTimeStamp(UTI.getTimeStamp(null));
        }
        myTrade.setQuantity(new BigDecimal(cjo.toString("Gold_Amount")));
        myTrade.setPrice(new BigDecimal(cjo.toString("Gold_Price")));
        // Fee is the trade total divided by 100, times the market's fee percent for that side,
        // rounded up to 8 places: a total of 200 at a fee of 0.5 gives 2 × 0.5 = 1.00000000.
        myTrade.setFeeInPartnerCurrency(MATH.getDivide(myTrade.getTotal(), LIT.BD_HUNDRED).multiply(market.getFeeOfType(myTrade.getBuySellType())).setScale(8, RoundingMode.UP));
        aBuySellList.addBuySellElement(myTrade);
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW createOrderPackage) {

        Map parameters = new HashMap();
        // "symbol" fills <MARKET_PAR> in the URL and is the market currency code in lower case;
        // "type" fills <TYPE>, so every order is a limit order.
        parameters.put("symbol", createOrderPackage.getPPEnv().getSingleMarket().getMarketCurrencyCode().toLowerCase());
        parameters.put("type", "limit");
        // Quantity and price use toPlainString, so no exponent form such as 1E+3 reaches the
        // query.
        parameters.put("gld", createOrderPackage.getQty().toPlainString());
        parameters.put("price", createOrderPackage.getPrice().toPlainString());
        // Only the exact text "BUY" selects the buy endpoint; any other order type sends a sell.
        if (createOrderPackage.getOrderType().equals("BUY")) {
            toHttpCJ(cj, buyMethod, parameters);
        } else {
            toHttpCJ(cj, sellMethod, parameters);
        }
        final CJ cj_data = cj.getSubOBJ("data");
        final APIOrder apiOrder = new APIOrder();
        // The order counts as created only when the reply's data holds "Order_ID"; otherwise its
        // "message" is kept as the error.
        if (cj_data.isElementInside("Order_ID")) {
            apiOrder.setIsCreated(true);
            apiOrder.setOrderId(cj_data.asString("Order_ID"));
        } else {
            apiOrder.setError(cj_data.asString("message"));
        }
        return apiOrder;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String buySellType, String marketId) {

        Map parameters = new HashMap();
        // Only the order id is sent, and it fills <ORDERID> in the URL path; the result is true
        // only for a "success" status.
        parameters.put("orderid", orderId);
        toHttpCJ(cj, cancelMethod, parameters);
        return cj.asString("status").equals("success");

    }

}
