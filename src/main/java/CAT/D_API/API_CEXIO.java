/*
 * Connects the generic trading API to one exchange's REST endpoints. It builds public or signed
 * requests and turns the JSON replies into balances, market metadata, trade lists, order lists and
 * order results. The constructor fixes one endpoint descriptor per call, and setHttpData prepares
 * each request before it is sent. Each data method passes a CJ holder, a descriptor and optional
 * parameters to toHttpCJ, then reads fields from that CJ. The shared dateFormat is used by
 * getMyTrades, and getGlobalMarket chains four requests, passing each step the CJ read in the step
 * before.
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
import java.util.TimeZone;

/**
 * Private endpoints are signed with nonce, user ID and public key, so the login needs three
 * values.
 */
public class API_CEXIO extends API {
    /**
     * Parses raw transaction times once their fractional seconds are removed; the constructor sets
     * its time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * GET_PUB descriptors are sent without credentials, and POST_PRIV ones are signed in
     * setHttpData. The placeholders <PAIR1> and <PAIR2> are filled from a "market" argument.
     */
    private final API_METHOD currencyProfileMethod, myFeeMethod, balanceMethod, tickersMethod, tradeHistoryMethod, orderBookMethod,
            rawTxHistoryMethod, openOrdersMethod, currencyBoundariesMethod, placeOrderMethod, cancelOrderMethod;

    public API_CEXIO() {
        // HmacSHA256 is the algorithm for the signature that setHttpData builds through
        // getHmacDigest.
        macAlgo = "HmacSHA256";
        siteWithTrades = false;
        threeKeyLogin = true;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // raw_tx_history times are UTC

        // The market IDs from the fee endpoint are matched against the pair field of these ticker
        // entries.
        tickersMethod = new API_METHOD("https://cex.io/api/tickers/USD/EUR/RUB/BTC/", "GET_PUB");
        orderBookMethod = new API_METHOD("https://cex.io/api/order_book/<PAIR1>/<PAIR2>/", "GET_PUB");
        tradeHistoryMethod = new API_METHOD("https://cex.io/api/trade_history/<PAIR1>/<PAIR2>/", "GET_PUB");
        currencyBoundariesMethod = new API_METHOD("https://cex.io/api/currency_boundaries/", "GET_PUB");
        currencyProfileMethod = new API_METHOD("https://cex.io/api/currency_profile/", "GET_PUB");
        balanceMethod = new API_METHOD("https://cex.io/api/balance/", "POST_PRIV");
        openOrdersMethod = new API_METHOD("https://cex.io/api/open_orders/<PAIR1>/<PAIR2>/", "POST_PRIV");
        placeOrderMethod = new API_METHOD("https://cex.io/api/place_order/<PAIR1>/<PAIR2>/", "POST_PRIV");
        cancelOrderMethod = new API_METHOD("https://cex.io/api/cancel_order/", "POST_PRIV");
        rawTxHistoryMethod = new API_METHOD("https://cex.io/api/raw_tx_history/", "POST_PRIV");
        myFeeMethod = new API_METHOD("https://cex.io/api/get_myfee/", "POST_PRIV");
    }

    @Override
    public void setHttpData(Http_Data http_data, API_METHOD method, String nonce) throws MalformedURLException {
        // Signed calls write nonce, key and signature into the descriptor's own argument map, so
        // each call replaces the previous values. The message is nonce + user ID + public key, and
        // the whole map is concatenated into the POST body.
        if (method.isPrivate()) {
            method.getArguments().put("nonce", nonce);
            method.getArguments().put("key", getC().getPuK());
            method.getArguments().put("signature", getHmacDigest(nonce + getC().getUserID() + getC().getPuK()).toUpperCase()); //IMP UPPERCASE
            http_data.setPreparedPostData(API_UTI.getMapConcatenation(method.getArguments()));
        }
        // This header is set on every request, public or private.
        Map<String, String> properties = new HashMap<>();
        properties.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");
        String url = method.getURL();
        String marketId;
        // For example, the market "BTC:USD" turns .../order_book/<PAIR1>/<PAIR2>/ into
        // .../order_book/BTC/USD/. An ID without a colon makes substring throw.
        if ((marketId = (String) method.getArguments().get("market")) != null) { // market id "A:B" fills the two pair placeholders
            url = url.replace("<PAIR1>", marketId.substring(0, marketId.indexOf(":"))).replace("<PAIR2>", marketId.substring(marketId.indexOf(":") + 1, marketId.length()));
        }
        http_data.setConnectionAttributes(properties);
        http_data.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        // A reply with no "ok" member passes. When the member is present, only the exact value
        // "ok" passes.
        if (cj.isElementInside("ok")) {
            return cj.asString("ok").equals("ok");
        }
        return true;
    }

    /**
     * Checks the private keys by requesting the balance.
     *
     * @param cj holder for the balance response
     * @return the server check, not ok with the server's error message when no timestamp is returned
     */
    @Override
    public ServerCheck checkPVK(CJ cj) { //for balance - specific for that market
        toHttpCJ(cj, balanceMethod, null);
        ServerCheck serverCheck = new ServerCheck();
        // A timestamp member marks a valid balance reply. When it is present, the ServerCheck is
        // returned just as it was constructed.
        if (!cj.isElementInside("timestamp")) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.asString("error"));
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList balance) {
        toHttpCJ(cj, balanceMethod, null);
        // Updates the caller's MyBalance objects in place and returns the same list. Currencies
        // missing from the reply keep their earlier values, and "orders" becomes the amount on
        // hold.
        for (MyBalance b : (ArrayList< MyBalance>) balance) {
            if (cj.isElementInside(b.getCurrency())) {
                CJ subOBJ = cj.getSubOBJ(b.getCurrency());
                b.setAvailable(new BigDecimal(subOBJ.asString("available")));
                b.setHold(new BigDecimal(subOBJ.asString("orders")));
            }
        }
        return balance;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) { //a method that get the data for all the markets available in this site SingleMarket objects.
        GlobalMarket g = new GlobalMarket();

        // The fee reply decides which markets exist: each key under "data" is a market ID such as
        // "BTC:USD". The later ticker, profile and boundary steps only add data to these markets
        // and ignore other pairs.
        toHttpCJ(cj, myFeeMethod, null);

        CJ iterator = cj.getSubOBJ("data").iterator();
        while (iterator.hasNext()) {
            SingleMarket sM = new SingleMarket();
            CJ nextTempCJ;
            String marketId;
            // Splits the ID at its first colon, e.g. "BTC:USD" gives market BTC and partner USD.
            // No names come from this reply, so the codes also serve as names.
            String marketCode = (marketId = (nextTempCJ = iterator.next()).getMemberName()).substring(0, marketId.indexOf(":"));
            String partnerCode = marketId.substring(marketId.indexOf(":") + 1, marketId.length());
            sM.setMarketId(marketId);
            sM.setMarketCurrencyCode(marketCode);
            sM.setPartnerCurrencyCode(partnerCode);
            sM.setMarketCurrencyName(marketCode);
            sM.setPartnerCurrencyName(partnerCode);
            sM.setLabel(sM.getMarketCurrencyCode()+"/"+sM.getPartnerCurrencyCode());

            CJ memberValueAsObject = nextTempCJ.getMemberValueAsObject();
            sM.setBuyFee(new BigDecimal(memberValueAsObject.asString("buy")));
            sM.setSellFee(new BigDecimal(memberValueAsObject.asString("sell")));
            g.addMarket(sM);
        }

        //last, high, low and volume
        toHttpCJ(iterator, tickersMethod, null);
        CJ cjArr = iterator.getSubArray("data");

        for (int c = 0; c < cjArr.size(); c++) {
            CJ next;
            String id = (next = cjArr.get(c)).asString("pair");
            for (SingleMarket singleMarket : (ArrayList<SingleMarket>) g.getMarkets()) {
                // Ticker pairs match only when the case is exact. The profile and boundary loops
                // below use equalsIgnoreCase.
                if (singleMarket.getMarketID().equals(id)) {
                    singleMarket.setLastTrade(new BigDecimal(next.asString("last")));
                    singleMarket.setHighTrade(new BigDecimal(next.asString("high")));
                    singleMarket.setLowTrade(new BigDecimal(next.asString("low")));
                    singleMarket.setCurrentVolume(new BigDecimal(next.asString("volume")));
                }
            }
        }

        toHttpCJ(cjArr, currencyProfileMethod, null);
        CJ profilePairs = cjArr.getSubOBJ("data").getSubArray("pairs");

        for (int c = 0; c < profilePairs.size(); c++) {
            CJ nextArrCJ = profilePairs.get(c);
            String id = nextArrCJ.asString("symbol1") + ":" + nextArrCJ.asString("symbol2");
            for (int cMarket = 0; cMarket < g.getMarkets().size(); cMarket++) {
                SingleMarket singleMarket;
                if ((singleMarket = (SingleMarket) g.getMarkets().get(cMarket)).getMarketID().equalsIgnoreCase(id)) {
                    // The price precision comes from the profile, while the quantity precision is
                    // always 8.
                    singleMarket.setDecPosPriceAndQty(nextArrCJ.asInt("pricePrecision"), 8);
                }
            }
        }

        toHttpCJ(profilePairs, currencyBoundariesMethod, null);
        CJ boundaryPairs = profilePairs.getSubOBJ("data").getSubArray("pairs");

        for (int c = 0; c < boundaryPairs.size(); c++) {
            CJ nextArrCJ = boundaryPairs.get(c);
            String id = nextArrCJ.asString("symbol1") + ":" + nextArrCJ.asString("symbol2");
            for (int cMarket = 0; cMarket < g.getMarkets().size(); cMarket++) {
                SingleMarket singleMarket;
                if ((singleMarket = (SingleMarket) g.getMarkets().get(cMarket)).getMarketID().equalsIgnoreCase(id)) {
                    singleMarket.setMinPrice(new BigDecimal(nextArrCJ.asString("minPrice")));
                    singleMarket.setMinQuantity(new BigDecimal(nextArrCJ.toString("minLotSize")));
                    // The minimum order total is minPrice times minLotSize, e.g. 0.1 × 0.01 =
                    // 0.001.
                    singleMarket.setMinTotalOrder(singleMarket.getMinPrice().multiply(singleMarket.getMinQuantity()));
                }
            }
        }

        return g;
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket sm) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("market", sm.getMarketID());
        toHttpCJ(cj, tradeHistoryMethod, parameters);
        
        MarketElementBuySellList marketElementList = new MarketElementBuySellList();
        // The trade history reply is a top-level array, and each entry becomes one element.
        for (int i = 0; i < cj.size(); i++) {
            MarketElement me = new MarketElement();
            CJ cj1 = cj.get(i);
            me.setTimeStamp(UTI.getTimeStampFromMillis(cj1.asString("date")));
            me.setBuySellType(cj1.asString("type")); //buy - sell
            me.setPrice(new BigDecimal(cj1.asString("price"))); 
            me.setQuantity(new BigDecimal(cj1.asString("amount"))); 
            me.setId(cj1.asString("tid")); 
            marketElementList.addBuySellElement(me);
        }
        return marketElementList;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("market", sm.getMarketID());
        toHttpCJ(cj, orderBookMethod, params);

        MarketElementBuySellList me = new MarketElementBuySellList();
        // Bids become BUY elements and asks become SELL elements, each side kept in reply order.
        CJ side = cj.getSubArray("bids"); // orders
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "BUY", side.getValue(i));
        }
        side = cj.getSubArray("asks"); 
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "SELL", side.getValue(i));
        }
        return me;
    }

    /**
     * Each entry is read only for price and quantity, so order book elements carry no id or
     * timestamp.
     */
    private static void addOrderBookElement(MarketElementBuySellList ml, String buySign, CJ cj) {
        MarketElement me = new MarketElement();
        me.setPrice(new BigDecimal(cj.getJsonValueIndexToString(0))); // entry is [price, quantity]
        me.setQuantity(new BigDecimal(cj.getJsonValueIndexToString(1)));
        me.setBuySellType(buySign);
        ml.addBuySellElement(me);
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("market", sm.getMarketID());
        toHttpCJ(cj, openOrdersMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        // The open orders reply is a top-level array. Quantity is the pending amount, so partly
        // filled orders show only what is left.
        for (int i = 0; i < cj.size(); i++) {
            MarketElement t = new MarketElement();
            CJ cj1 = cj.get(i);
            t.setBuySellType(cj1.asString("type")); //buy - sell
            t.setId(cj1.asString("id")); //order id
            t.setTimeStamp(UTI.getTimeStampFromMillis(cj1.asString("time"))); //order time
            t.setPrice(new BigDecimal(cj1.asString("price")));
            t.setQuantity(new BigDecimal(cj1.asString("pending"))); //remaining volume
            ml.addBuySellElement(t);
        }
        return ml;
    }

    /**
     * Retrieves up to 500 of the latest own trades and keeps those of the given market.
     *
     * @return the trades of the market that have a quantity
     */
    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket sm) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "trade"); 
        paramsMap.put("limit", "500");

        // Works in two passes. The first builds a trade from each vtx entry of this market, and
        // the second completes sells, which still lack id and quantity.
        ArrayList<MyTrade> trades = new ArrayList<>();
        toHttpCJ(cj, rawTxHistoryMethod, paramsMap);

        //first add only known data
        CJ vtxARR = cj.getSubOBJ("data").getSubArray("vtx");
        for (int c = 0; c < vtxARR.size(); c++) {
            CJ tempCJ;
            // Entries without both symbol fields cannot be mapped to a market, so they are
            // skipped.
            if (!(tempCJ = vtxARR.get(c)).isElementInside("symbol2") || !tempCJ.isElementInside("symbol")) {
                continue;
            }
            String buySellType, marketID = "";
            // Buys read as symbol:symbol2 and sells as symbol2:symbol. So a buy with symbol BTC
            // and symbol2 USD, and a sell with symbol USD and symbol2 BTC, both give "BTC:USD".
            // Any other type leaves the ID empty, which does not match a market ID that has a
            // colon.
            if ((buySellType = tempCJ.asString("type").toUpperCase()).equals("BUY")) {
                marketID = tempCJ.asString("symbol") + ":" + tempCJ.asString("symbol2");
            } else if (buySellType.equals("SELL")) {
                marketID = tempCJ.asString("symbol2") + ":" + tempCJ.asString("symbol");
            }

            if (!marketID.equals(sm.getMarketID())) {
                continue;//NOT our market
            }

            if (!tempCJ.isElementInside("order")) {
                continue;
            }
            MyTrade myTrade = new MyTrade();
            // Only buys take their id and amount from this entry. Sells keep a null id, which
            // marks them for the second pass.
            if (buySellType.equals("BUY")) {
                myTrade.setId(tempCJ.asString("id")); //sells get their id in the second pass
                myTrade.setQuantity(new BigDecimal(tempCJ.asString("amount")));
            }
            myTrade.setBuySellType(buySellType);
            myTrade.setOrderId(tempCJ.asString("order"));
            myTrade.setPrice(new BigDecimal(tempCJ.toString("price")));
            try {
                String dateString = tempCJ.asString("time");
                // Text from the last dot onward is dropped before parsing, and the parsed
                // milliseconds are divided by 1000 to give seconds. A time with no dot, or one
                // that cannot be parsed, falls back to UTI.getTimeStamp("0").
                String dateStringWithoutMilliseconds = dateString.substring(0, dateString.lastIndexOf("."));
                myTrade.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(dateFormat.parse(dateStringWithoutMilliseconds).getTime() / 1000)));
            } catch (Exception ex) {
                myTrade.setTimeStamp(UTI.getTimeStamp("0"));
            }
            trades.add(myTrade);
        }

        //for the incomplete data
        MarketElementBuySellList counting = new MarketElementBuySellList();
        for (MyTrade nT : trades) {
            // Scans all vtx entries for the first one with the same type and order ID. That entry
            // supplies the id and the absolute amount, e.g. -0.5 becomes 0.5, and exit stops the
            // scan.
            if (nT.getId() == null) {//we have an uncompleted one
                boolean exit = false;
                for (int i = 0; i < vtxARR.size() && !exit; i++) {
                    CJ tempCJ;
                    if (!(tempCJ = vtxARR.get(i)).isElementInside("order")) {
                        continue;
                    }
                    if (!nT.getBuySellType().equals(tempCJ.asString("type").toUpperCase())) {
                        continue;
                    }
                    if (!tempCJ.asString("order").equals(nT.getOrderId())) {
                        continue;
                    }
                    // The condition uses && here, so only entries that lack both symbol fields are
                    // skipped.
                    if (!tempCJ.isElementInside("symbol2") && !tempCJ.isElementInside("symbol")) {
                        continue;
                    }
                    nT.setId(tempCJ.asString("id"));
                    BigDecimal q = new BigDecimal(tempCJ.asString("amount"));
                    if (q.compareTo(BigDecimal.ZERO) < 0) {
                        q = q.multiply(new BigDecimal("-1"));
                    }
                    nT.setQuantity(q);
                    exit = true;
                }
            }
            // Trades that still have no quantity are left out of the result. The fee is total
            // divided by 100 times the market fee for that side, rounded up to 8 decimals, e.g.
            // 200 / 100 × 0.25 = 0.5.
            if (nT.getQuantity() != null) {
                nT.setFeeInPartnerCurrency(MATH.getDivide(nT.getTotal(), LIT.BD_HUNDRED).multiply(sm.getFeeOfType(nT.getBuySellType())).setScale(8, RoundingMode.UP));
                counting.addBuySellElement(nT);
            }
        }
        return counting;
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        Map<String, String> params = new HashMap<>();
        params.put("market", dow.getPPEnv().getSingleMarket().getMarketID());
        // The order type is sent in lower case, e.g. BUY becomes buy. Amount and price are
        // formatted by MATH.fBD with the "QTA" and "PRICE" tags and the order's environment.
        params.put("type", dow.getOrderType().toLowerCase());
        params.put("amount", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        params.put("price", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));

        toHttpCJ(cj, placeOrderMethod, params);

        APIOrder order = new APIOrder();
        // An id in the reply marks a created order. Otherwise only the error text is stored, and
        // setIsCreated is not called.
        if (cj.isElementInside("id")) {
            order.setIsCreated(true);
            order.setOrderId(cj.asString("id"));
        } else {
            order.setError(cj.asString("error"));
        }
        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String orderType, String market) {
        Map<String, String> params = new HashMap<>();
        // Only the order id is sent.
        params.put("id", orderId);
        toHttpCJ(cj, cancelOrderMethod, params);
        // Success requires the whole reply text to be exactly "true".
        return cj.getFullString().equals("true");
    }
}
