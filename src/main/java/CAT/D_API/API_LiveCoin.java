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
import java.util.TreeMap;

public class API_LiveCoin extends API {

    private final API_METHOD tickerMethod, restrictionsMethod, orderBookMethod, lastTradesMethod, commissionMethod,
            balancesMethod, clientOrdersMethod, tradesMethod, buyLimitMethod, sellLimitMethod, cancelLimitMethod;

    public API_LiveCoin() {
        macAlgo = "HmacSHA256";

        tickerMethod = new API_METHOD("https://api.livecoin.net/exchange/ticker", "GET_PUB");
        restrictionsMethod = new API_METHOD("https://api.livecoin.net/exchange/restrictions", "GET_PUB");
        orderBookMethod = new API_METHOD("https://api.livecoin.net/exchange/order_book?<GETP>", "GET_PUB");
        lastTradesMethod = new API_METHOD("https://api.livecoin.net/exchange/last_trades?<GETP>", "GET_PUB");
        commissionMethod = new API_METHOD("https://api.livecoin.net/exchange/commission", "GET_PRIV");
        balancesMethod = new API_METHOD("https://api.livecoin.net/payment/balances", "GET_PRIV");
        clientOrdersMethod = new API_METHOD("https://api.livecoin.net/exchange/client_orders?<GETP>", "GET_PRIV");
        tradesMethod = new API_METHOD("https://api.livecoin.net/exchange/trades?<GETP>", "GET_PRIV");
        buyLimitMethod = new API_METHOD("https://api.livecoin.net/exchange/buylimit", "POST_PRIV");
        sellLimitMethod = new API_METHOD("https://api.livecoin.net/exchange/selllimit", "POST_PRIV");
        cancelLimitMethod = new API_METHOD("https://api.livecoin.net/exchange/cancellimit", "POST_PRIV");
    }

    /**
     * No nonce: the parameters sorted by name and url-encoded are the query
     * (GET) or the body (POST); private calls sign that same text.
     */
    @Override
    public void setHttpData(Http_Data http_data, API_METHOD method, String nonce) throws MalformedURLException {
        String conc = API_UTI.getMapConcatenation(new TreeMap(method.getArguments()));
        if (method.isPrivate()) {
            Map headers = new HashMap();
            headers.put("Api-Key", getC().getPuK());
            headers.put("Sign", getHmacDigest(conc).toUpperCase());
            http_data.setConnectionAttributes(headers);
            http_data.setPreparedPostData(conc);
        }
        http_data.setURL(new URL(method.getURL().replace("<GETP>", conc)));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        if (cj.isElementInside("success")) {
            return cj.asBoolean("success");
        }
        return true;
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        toHttpCJ(cj, balancesMethod, null);
        ServerCheck serverCheck = new ServerCheck();
        if (!firstHttpEvaluationIsOK(cj)) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.getFullString());
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList balance) {
        toHttpCJ(cj, balancesMethod, null);
        for (int i = 0; i < cj.size(); i++) {
            CJ entry = cj.get(i);
            for (MyBalance b : (ArrayList<MyBalance>) balance) {
                if (b.getCurrency().equals(entry.asString("currency"))) {
                    if (entry.asString("type").equals("available")) {
                        b.setAvailable(new BigDecimal(plain(entry, "value")));
                    } else if (entry.asString("type").equals("trade")) {
                        b.setHold(new BigDecimal(plain(entry, "value")));
                    }
                }
            }
        }
        return balance;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        GlobalMarket g = new GlobalMarket();
        toHttpCJ(cj, tickerMethod, null);
        CJ restrictionsAnswer = new CJ();
        toHttpCJ(restrictionsAnswer, restrictionsMethod, null);
        CJ restrictions = restrictionsAnswer.getSubArray("restrictions");
        CJ commission = new CJ();
        toHttpCJ(commission, commissionMethod, null);
        BigDecimal fee = new BigDecimal(plain(commission, "fee")).multiply(new BigDecimal("100")); // fraction to percent

        for (int c = 0; c < cj.size(); c++) {
            CJ ticker = cj.get(c);
            String id = ticker.asString("symbol");
            String marketCode = id.substring(0, id.indexOf("/"));
            String partnerCode = id.substring(id.indexOf("/") + 1);

            SingleMarket sM = new SingleMarket();
            sM.setMarketId(id);
            sM.setMarketCurrencyCode(marketCode);
            sM.setMarketCurrencyName(marketCode);
            sM.setPartnerCurrencyCode(partnerCode);
            sM.setPartnerCurrencyName(partnerCode);
            sM.setLabel(id);
            for (int r = 0; r < restrictions.size(); r++) {
                CJ restriction = restrictions.get(r);
                if (restriction.asString("currencyPair").equals(id)) {
                    sM.setDecPosPriceAndQty(restriction.asInt("priceScale"), 8);
                    sM.setMinQuantity(new BigDecimal(plain(restriction, "minLimitQuantity")));
                }
            }
            if (partnerCode.equals("BTC")) {
                sM.setMinTotalOrder(new BigDecimal(plain(restrictionsAnswer, "minBtcVolume")));
            }
            sM.setBuyFee(fee);
            sM.setSellFee(fee);
            sM.setLastTrade(new BigDecimal(plain(ticker, "last")));
            sM.setHighTrade(new BigDecimal(plain(ticker, "high")));
            sM.setLowTrade(new BigDecimal(plain(ticker, "low")));
            sM.setCurrentVolume(new BigDecimal(plain(ticker, "volume")));
            g.addMarket(sM);
        }
        return g;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", sm.getMarketID());
        params.put("groupByPrice", "false");
        params.put("depth", "100");
        toHttpCJ(cj, orderBookMethod, params);

        MarketElementBuySellList me = new MarketElementBuySellList();
        CJ side = cj.getSubArray("bids");
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "BUY", side.getValue(i));
        }
        side = cj.getSubArray("asks");
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "SELL", side.getValue(i));
        }
        return me;
    }

    private static void addOrderBookElement(MarketElementBuySellList ml, String buySign, CJ cj) {
        MarketElement me = new MarketElement();
        // entry is [price, quantity, time in ms]
        me.setPrice(new BigDecimal(cj.getJsonValueIndexToString(0).replace("\"", "")));
        me.setQuantity(new BigDecimal(cj.getJsonValueIndexToString(1).replace("\"", "")));
        me.setBuySellType(buySign);
        ml.addBuySellElement(me);
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", sm.getMarketID());
        toHttpCJ(cj, lastTradesMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ trade = cj.get(i);
            MarketElement me = new MarketElement();
            me.setId(plain(trade, "id"));
            me.setTimeStamp(UTI.getTimeStampFromMillis(plain(trade, "time")));
            me.setBuySellType(trade.asString("type"));
            me.setPrice(new BigDecimal(plain(trade, "price")));
            me.setQuantity(new BigDecimal(plain(trade, "quantity")));
            ml.addBuySellElement(me);
        }
        return ml;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", sm.getMarketID());
        params.put("openClosed", "OPEN");
        toHttpCJ(cj, clientOrdersMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        if (cj.isElementInside("data")) { // null when there are no orders
            CJ orders = cj.getSubArray("data");
            for (int i = 0; i < orders.size(); i++) {
                CJ order = orders.get(i);
                MarketElement me = new MarketElement();
                me.setId(plain(order, "id"));
                me.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(Long.parseLong(plain(order, "issueTime")) / 1000)));
                me.setBuySellType(order.asString("type").replace("LIMIT_", "")); // LIMIT_BUY, LIMIT_SELL
                me.setPrice(new BigDecimal(plain(order, "price")));
                me.setQuantity(new BigDecimal(plain(order, "remainingQuantity")));
                ml.addBuySellElement(me);
            }
        }
        return ml;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", sm.getMarketID());
        params.put("orderDesc", "true");
        params.put("offset", "0");
        params.put("limit", "100");
        toHttpCJ(cj, tradesMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ trade = cj.get(i);
            MyTrade t = new MyTrade();
            t.setId(plain(trade, "id"));
            t.setOrderId(plain(trade, "clientorderid"));
            t.setTimeStamp(UTI.getTimeStampFromMillis(plain(trade, "datetime")));
            t.setBuySellType(trade.asString("type"));
            t.setPrice(new BigDecimal(plain(trade, "price")));
            t.setQuantity(new BigDecimal(plain(trade, "quantity")));
            t.setFeeInPartnerCurrency(new BigDecimal(plain(trade, "commission")));
            ml.addBuySellElement(t);
        }
        return ml;
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", dow.getPPEnv().getSingleMarket().getMarketID());
        params.put("quantity", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        params.put("price", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
        toHttpCJ(cj, dow.getOrderType().equals("BUY") ? buyLimitMethod : sellLimitMethod, params);

        APIOrder order = new APIOrder();
        if (firstHttpEvaluationIsOK(cj) && cj.isElementInside("orderId")) {
            order.setIsCreated(true);
            order.setOrderId(plain(cj, "orderId"));
        } else {
            order.setError(cj.getFullString());
        }
        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String orderType, String market) {
        Map<String, String> params = new HashMap<>();
        params.put("currencyPair", market);
        params.put("orderId", orderId);
        toHttpCJ(cj, cancelLimitMethod, params);
        return cj.isElementInside("cancelled") && cj.asBoolean("cancelled");
    }
}
