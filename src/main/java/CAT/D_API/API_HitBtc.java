/*
 * Connects the trading program to the HitBtc version 1 REST API by pairing each public method with
 * one of the API_METHOD endpoints built in the constructor. Each method fills an argument map,
 * sends it through toHttpCJ, and turns the returned CJ JSON into the program's market classes.
 * setHttpData turns a method and its arguments into the final URL, post body and, for private
 * calls, signed headers. getGlobalMarket stores each market's lot size as its min quantity.
 * getMyOrders, getMyTrades and createOrder later use that lot size to convert between whole lots
 * and currency amounts.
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class API_HitBtc extends API {

    private final API_METHOD balanceMethod;
    private final API_METHOD symbolsMethod;
    private final API_METHOD marketTradesMethod;
    private final API_METHOD orderBookMethod;
    private final API_METHOD myTradesMethod;
    private final API_METHOD activeOrdersMethod;
    private final API_METHOD tickerMethod;
    private final API_METHOD newOrderMethod;
    private final API_METHOD cancelOrderMethod;

    public API_HitBtc() {
        // Selects SHA-512 as the HMAC for the signatures built in setHttpData.
        macAlgo = "HmacSHA512";
        siteWithTrades = false;

        symbolsMethod = new API_METHOD("https://api.hitbtc.com/api/1/public/symbols", "GET_PUB");

        tickerMethod = new API_METHOD("https://api.hitbtc.com/api/1/public/ticker", "GET_PUB");

        // The <MARKET_PAR> and <GETP> placeholders are filled in setHttpData. The query asks for
        // up to 1000 recent trades as objects with a side field, so getMarketTrades can read named
        // fields such as "tid" and "side".
        marketTradesMethod = new API_METHOD("https://api.hitbtc.com/api/1/"
                + "public/<MARKET_PAR>/trades/recent"
                + "?max_results=1000&side=true&format_item=object", "GET_PUB");

        orderBookMethod = new API_METHOD("https://api.hitbtc.com/api/1/public/<MARKET_PAR>/orderbook", "GET_PUB");

        // GET_PRIV and POST_PRIV mark signed endpoints. <GETP> receives the whole argument string,
        // so even the POST calls carry their arguments in the query.
        balanceMethod = new API_METHOD("https://api.hitbtc.com/api/1/trading/balance?<GETP>", "GET_PRIV");

        activeOrdersMethod = new API_METHOD("https://api.hitbtc.com/api/1/trading/orders/active?<GETP>", "GET_PRIV");

        myTradesMethod = new API_METHOD("https://api.hitbtc.com/api/1/trading/trades?<GETP>", "GET_PRIV");

        newOrderMethod = new API_METHOD("https://api.hitbtc.com/api/1/trading/new_order?<GETP>", "POST_PRIV");

        cancelOrderMethod = new API_METHOD("https://api.hitbtc.com/api/1/trading/cancel_order?<GETP>", "POST_PRIV");
    }

    @Override
    public void setHttpData(Http_Data httpdata, API_METHOD apiMethod, String nonce) throws MalformedURLException {
        // Nonce and apikey go into the method's own argument map, overwriting earlier values.
        // Public methods get them too, but their URLs have no <GETP>, so there they appear only in
        // the prepared post data.
        apiMethod.getArguments().put("nonce", nonce);
        apiMethod.getArguments().put("apikey", getC().getPuK());
        String givens = API_UTI.getMapConcatenation(apiMethod.getArguments());
        String url = apiMethod.getURL();
        if (url.contains("<GETP>")) {
            url = url.replace("<GETP>", givens);
        }

        if (url.contains("<MARKET_PAR>")) {
            // The market id is read from the argument map under the placeholder key itself, which
            // is how getMarketTrades and getMarketOrders supply it.
            url = url.replace("<MARKET_PAR>", (CharSequence) apiMethod.getArguments().get("<MARKET_PAR>"));
        }

        if (apiMethod.isPrivate()) {
            // getFile returns the path plus the query string, so the signature covers the path and
            // every argument placed into <GETP>.
            String endpoint = new URL(url).getFile();

            //hmac endpoint fix for post args
            if (endpoint.contains("new_order?")
                    || endpoint.contains("cancel_order?")) {
                // For the two POST endpoints the argument string is appended once more after the
                // query. The signed text is then the path and query followed by the same string
                // that is sent as the body.
                endpoint = endpoint + givens;
            }
            //cria headers
            Map map = new HashMap();

            map.put("apikey", getC().getPuK());
            // The hex digest is lowercased before going into X-Signature. The API key and nonce
            // are repeated as headers alongside it.
            map.put("X-Signature", getHmacDigest(endpoint).toLowerCase());
            map.put("nonce", nonce);

            httpdata.setConnectionAttributes(map);
        }
        // Post data is set for every call, including the GET ones.
        httpdata.setPreparedPostData(givens);
        httpdata.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ returnText) {
        // Every response passes this first check; each method finds errors itself when an expected
        // field is missing.
        return true;
    }

    @Override
    public ServerCheck checkPVK(CJ object) {
        // Sends a signed balance request. If the response has no "balance" array, getSubArray
        // throws, and the check is marked failed with the raw response as its message. Otherwise
        // the ServerCheck is returned as constructed.
        toHttpCJ(object, balanceMethod, null);

        ServerCheck serverCheck = new ServerCheck();

        try {
            object.getSubArray("balance");
        } catch (Exception e) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(object.toString());
        }

        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ obj, ArrayList allMyBalances) {
        // Updates the caller's MyBalance entries in place and returns the same list. Currencies
        // the server reports but the list lacks are ignored. Entries with no matching currency
        // keep their previous values.
        toHttpCJ(obj, balanceMethod, null);
        CJ myBalances = obj.getSubArray("balance");

        for (int x = 0; x < myBalances.size(); x++) {
            for (MyBalance myBalance : (ArrayList<MyBalance>) allMyBalances) {
                if (myBalance.getCurrency().equals(myBalances.get(x).asString("currency_code"))) {
                    // The "cash" field becomes the available amount and "reserved" becomes the
                    // amount on hold.
                    myBalance.setAvailable(new BigDecimal(myBalances.get(x).toString("cash")));
                    myBalance.setHold(new BigDecimal(myBalances.get(x).toString("reserved")));
                }
            }
        }
        return allMyBalances;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ object) {
        GlobalMarket globalMarket = new GlobalMarket();

        toHttpCJ(object, symbolsMethod, null);

        CJ allSymbols = object.getSubArray("symbols");

        for (int x = 0; x < allSymbols.size(); x++) {
            CJ singleSymbol = allSymbols.get(x);
            SingleMarket sm = new SingleMarket();

            sm.setMarketId(singleSymbol.asString("symbol"));
            sm.setMarketCurrencyCode(singleSymbol.asString("commodity"));
            sm.setPartnerCurrencyCode(singleSymbol.asString("currency"));

            sm.setMarketCurrencyName(singleSymbol.asString("commodity"));
            sm.setPartnerCurrencyName(singleSymbol.asString("currency"));

            sm.setLabel(sm.getMarketCurrencyCode() + "/" + sm.getPartnerCurrencyCode());

            // The taker rate is a fraction, multiplied by one hundred to give a percentage. For
            // example, "0.001" becomes 0.100 and, after stripping, 0.1. Buy and sell fees both use
            // this taker rate.
            BigDecimal fee = new BigDecimal(singleSymbol.asString("takeLiquidityRate"))
                    .multiply(LIT.BD_HUNDRED);
            sm.setBuyFee(fee.stripTrailingZeros());
            sm.setSellFee(fee.stripTrailingZeros());

            String step = singleSymbol.asString("step");
            String lotSize = singleSymbol.asString("lot");
            int stepDecpos = 0;
            int lotSizeDecpos = 0;

            // Counts the digits after the decimal point, for example step "0.001" gives 3 and "1"
            // gives 0. Trailing zeros count too, so "0.0100" gives 4.
            if (step.contains(".")) {
                stepDecpos = step.substring(step.indexOf(".") + 1, step.length()).length();
            }
            if (lotSize.contains(".")) {
                lotSizeDecpos = lotSize.substring(lotSize.indexOf(".") + 1, lotSize.length()).length();
            }
            sm.setDecPosPriceAndQty(stepDecpos, lotSizeDecpos);
            // The step becomes the minimum price and the lot becomes the minimum quantity, which
            // later code treats as the size of one lot.
            sm.setMinPrice(new BigDecimal(step));
            sm.setMinQuantity(new BigDecimal(lotSize));

            globalMarket.addMarket(sm);
        }

        //now add tickers
        toHttpCJ(allSymbols, tickerMethod, null);

        for (CJ it = allSymbols.iterator(); it.hasNext();) {
            CJ singleTicker = it.next();
            for (SingleMarket sm : (ArrayList<SingleMarket>) globalMarket.getMarkets()) {

                // Market ids are matched ignoring case. Tickers for ids that are not among the
                // loaded symbols are skipped.
                if (sm.getMarketID().equalsIgnoreCase(singleTicker.getMemberName())) {
                    sm.setLastTrade(new BigDecimal(singleTicker.getMemberValueAsObject().asString("last")));
                    sm.setHighTrade(new BigDecimal(singleTicker.getMemberValueAsObject().asString("high")));
                    sm.setLowTrade(new BigDecimal(singleTicker.getMemberValueAsObject().asString("low")));
                    sm.setCurrentVolume(new BigDecimal(singleTicker.getMemberValueAsObject().asString("volume")));
                }
            }
        }

        return globalMarket;
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ object, SingleMarket sm) {
        Map map = new HashMap();
        map.put("<MARKET_PAR>", sm.getMarketID());
        // The map becomes the argument map, so setHttpData substitutes the market id into the
        // path.
        toHttpCJ(object, marketTradesMethod, map);
        CJ marketTradeHolder = object.getSubArray("trades");

        MarketElementBuySellList marketTrades = new MarketElementBuySellList();

        for (int x = 0; x < marketTradeHolder.size(); x++) {
            MarketElement singleMarketTrade = new MarketElement();

            CJ aPublicTrades = marketTradeHolder.get(x);

            singleMarketTrade.setId(aPublicTrades.toString("tid"));
            // The trade's "date" field is converted with UTI.getTimeStamp, and the side string is
            // stored as given.
            singleMarketTrade.setTimeStamp(UTI.getTimeStamp(aPublicTrades.toString("date")));
            singleMarketTrade.setBuySellType(aPublicTrades.asString("side"));
            singleMarketTrade.setPrice(new BigDecimal(aPublicTrades.asString("price")));
            singleMarketTrade.setQuantity(new BigDecimal(aPublicTrades.asString("amount")));

            marketTrades.addBuySellElement(singleMarketTrade);
        }
        return marketTrades;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ object, SingleMarket sm) {

        Map map = new HashMap();
        map.put("<MARKET_PAR>", sm.getMarketID());

        toHttpCJ(object, orderBookMethod, map);

        MarketElementBuySellList marketOrders = new MarketElementBuySellList();
        // Asks are stored as SELL and bids as BUY, with all asks added before the bids.
        addOrderElements(marketOrders, "SELL", object.getSubArray("asks"));
        addOrderElements(marketOrders, "BUY", object.getSubArray("bids"));

        return marketOrders;
    }

    private static void addOrderElements(MarketElementBuySellList marketOrderList, String buySellType, CJ singleTypeOrders) {
        for (int x = 0; x < singleTypeOrders.size(); x++) {
            // Each book entry is an array whose index 0 is the price and index 1 is the quantity.
            CJ singleOrder = singleTypeOrders.getArrayJsonValue(x);
            MarketElement auxBuySellOrderElement = new MarketElement();
            auxBuySellOrderElement.setBuySellType(buySellType);
            auxBuySellOrderElement.setPrice(new BigDecimal(singleOrder.getJsonValueIndexAsString(0)));
            auxBuySellOrderElement.setQuantity(new BigDecimal(singleOrder.getJsonValueIndexAsString(1)));
            marketOrderList.addBuySellElement(auxBuySellOrderElement);
        }
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ object, SingleMarket sm) {
        Map map = new HashMap();
        map.put("symbols", sm.getMarketID());

        // The server reports remaining quantity in lots, so it is multiplied by the lot size. For
        // example, 5 lots at a lot size of 0.01 give 0.05. Orders are identified by clientOrderId,
        // the same kind of id createOrder generates and cancelOrder sends.
        BigDecimal lotSize = exEnv.getSingleMarketByMarketID(sm.getMarketID()).getMinQuantity();
        MarketElementBuySellList myOrders = new MarketElementBuySellList();

        toHttpCJ(object, activeOrdersMethod, map);

        CJ myOrdersSub = object.getSubArray("orders");

        for (int x = 0; x < myOrdersSub.size(); x++) {
            MarketElement buySellOrderElement = new MarketElement();
            CJ myOrdersSubSingle = myOrdersSub.get(x);

            buySellOrderElement.setBuySellType(myOrdersSubSingle.asString("side"));
            buySellOrderElement.setId(myOrdersSubSingle.asString("clientOrderId"));
            buySellOrderElement.setTimeStamp(UTI.getTimeStamp(myOrdersSubSingle
                    .toString("lastTimestamp")));
            // getAttribute removes the quotes from the JSON text, so string-encoded numbers can be
            // parsed.
            buySellOrderElement.setPrice(new BigDecimal(getAttribute(myOrdersSubSingle, "orderPrice")));
            buySellOrderElement.setQuantity(new BigDecimal(myOrdersSubSingle
                    .toString("quantityLeaves")).multiply(lotSize));

            myOrders.addBuySellElement(buySellOrderElement);
        }
        return myOrders;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ object, SingleMarket sm) {

        Map map = new HashMap();
        map.put("symbols", sm.getMarketID());
        // Requests trades ordered by trade id from index 0, up to 1000. A single call returns no
        // more than that.
        map.put("by", "trade_id");
        map.put("start_index", "0");
        map.put("max_results", "1000");

        BigDecimal lotSize = exEnv.getSingleMarketByMarketID(sm.getMarketID()).getMinQuantity();

        toHttpCJ(object, myTradesMethod, map);
        CJ myTradesContainer = object.getSubArray("trades");
        MarketElementBuySellList tradeList = new MarketElementBuySellList();

        for (int x = 0; x < myTradesContainer.size(); x++) {
            MyTrade buySellOrderElement = new MyTrade();
            CJ myTradeElement = myTradesContainer.get(x);

            buySellOrderElement.setId(myTradeElement.toString("tradeId"));
            buySellOrderElement.setOrderId(getAttribute(myTradeElement, "originalOrderId"));
            buySellOrderElement.setPrice(new BigDecimal(getAttribute(myTradeElement, "execPrice")));
            // The executed quantity is in lots and is scaled by the lot size. The fee is stored as
            // reported, in the partner currency.
            buySellOrderElement.setQuantity(new BigDecimal(
                    getAttribute(myTradeElement, "execQuantity")).multiply(lotSize));
            buySellOrderElement.setFeeInPartnerCurrency(new BigDecimal(
                    getAttribute(myTradeElement, "fee")));

            buySellOrderElement.setBuySellType(getAttribute(myTradeElement, "side"));
            buySellOrderElement.setTimeStamp(UTI.getTimeStamp(myTradeElement.toString("timestamp")));
            tradeList.addBuySellElement(buySellOrderElement);
        }
        return tradeList;
    }

    /**
     * Returns the attribute's JSON text with every double quote removed.
     */
    public String getAttribute(CJ object, String attribute) {
        return object.toString(attribute).replace("\"", "");
    }

    @Override
    public APIOrder createOrder(CJ object, DOW dowDraft) {
        //prepare map
        Map map = new HashMap();

        // The client order id is the current time in milliseconds. The cancelOrder and getMyOrders
        // paths use this id.
        map.put("clientOrderId", String.valueOf(new Date().getTime()));
        map.put("symbol", dowDraft.getPPEnv().getSingleMarket().getMarketID());
        map.put("side", dowDraft.getOrderType().toLowerCase());
        map.put("price", MATH.fBD(dowDraft.getPrice(), "PRICE", dowDraft.getPPEnv()));

        // Converts the requested amount into whole lots, rounding down. For example, 0.057 at a
        // lot of 0.01 gives 5.7, which becomes 5 lots, and the draft quantity becomes 0.05.
        BigDecimal calculatedQuantity = MATH.getDivide(
                dowDraft.getQty(),
                dowDraft.getPPEnv().getSingleMarket().getMinQuantity()).setScale(0, BigDecimal.ROUND_DOWN);
        if (calculatedQuantity.compareTo(BigDecimal.ZERO) > 0) {
            dowDraft.setQty(calculatedQuantity.multiply(dowDraft.getPPEnv().getSingleMarket().getMinQuantity()));
        } else {
            // Below one lot, for example 0.004 at 0.01, the order is raised to one lot and the
            // draft quantity becomes 0.01. The draft always shows the amount actually submitted.
            calculatedQuantity = new BigDecimal("1");
            dowDraft.setQty(dowDraft.getPPEnv().getSingleMarket().getMinQuantity());
        }

        map.put("quantity", calculatedQuantity.toPlainString());
        map.put("type", "limit");
        map.put("timeInForce", "GTC");

        toHttpCJ(object, newOrderMethod, map);

        // The server replies with an ExecutionReport object. Only the execReportType "new" counts
        // as created, and any other report stores its orderRejectReason as the error.
        CJ orderReport = object.getSubOBJ("ExecutionReport");

        APIOrder result = new APIOrder();
        //check if is executionreport containing status new
        if (orderReport.asString("execReportType").equals("new")) {
            result.setIsCreated(true);
            result.setOrderId(orderReport.asString("clientOrderId"));
        } else {
            //error :(
            result.setError(orderReport.asString("orderRejectReason"));
        }
        return result;
    }

    @Override
    public boolean cancelOrder(CJ object, String clientOrderId, String orderType, String marketId) {
        Map map = new HashMap();
        map.put("clientOrderId", clientOrderId);
        // The cancel request needs its own id, also taken from the current time in milliseconds.
        map.put("cancelRequestClientOrderId", String.valueOf(new Date().getTime()));
        map.put("symbol", marketId);
        map.put("side", orderType.toLowerCase());

        toHttpCJ(object, cancelOrderMethod, map);

        // Returns true only when an ExecutionReport is present and its orderStatus is "canceled".
        // A missing report or any other status gives false.
        if (object.isElementInside("ExecutionReport")) {
            return object.getSubOBJ("ExecutionReport").asString("orderStatus").equals("canceled");
        } else {
            return false;
        }
    }

}
