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

public class API_BitStamp extends API {

    private final API_METHOD pairsInfoMethod, tickerMethod, orderBookMethod, transactionsMethod,
            balanceMethod, openOrdersMethod, userTransactionsMethod, buyMethod, sellMethod, cancelOrderMethod;

    public API_BitStamp() {
        macAlgo = "HmacSHA256";
        universalPrimaryCurrency = "USD";
        threeKeyLogin = true;

        pairsInfoMethod = new API_METHOD("https://www.bitstamp.net/api/v2/trading-pairs-info/", "GET_PUB");
        tickerMethod = new API_METHOD("https://www.bitstamp.net/api/v2/ticker/<PAIR>/", "GET_PUB");
        orderBookMethod = new API_METHOD("https://www.bitstamp.net/api/v2/order_book/<PAIR>/", "GET_PUB");
        transactionsMethod = new API_METHOD("https://www.bitstamp.net/api/v2/transactions/<PAIR>/?time=hour", "GET_PUB");
        balanceMethod = new API_METHOD("https://www.bitstamp.net/api/v2/balance/", "POST_PRIV");
        openOrdersMethod = new API_METHOD("https://www.bitstamp.net/api/v2/open_orders/<PAIR>/", "POST_PRIV");
        userTransactionsMethod = new API_METHOD("https://www.bitstamp.net/api/v2/user_transactions/<PAIR>/", "POST_PRIV");
        buyMethod = new API_METHOD("https://www.bitstamp.net/api/v2/buy/<PAIR>/", "POST_PRIV");
        sellMethod = new API_METHOD("https://www.bitstamp.net/api/v2/sell/<PAIR>/", "POST_PRIV");
        cancelOrderMethod = new API_METHOD("https://www.bitstamp.net/api/v2/cancel_order/", "POST_PRIV");
    }

    @Override
    public long getNonce() {
        nonce++;
        return nonce;
    }

    @Override
    public void setHttpData(Http_Data http_data, API_METHOD method, String nonce) throws MalformedURLException {
        String url = method.getURL();
        String pair = (String) method.getArguments().get("pair");
        if (pair != null) { // the pair goes in the path, not in the form
            url = url.replace("<PAIR>", pair);
        }
        if (method.isPrivate()) {
            Map form = new HashMap(method.getArguments());
            form.remove("pair");
            form.put("nonce", nonce);
            form.put("key", getC().getPuK());
            form.put("signature", getHmacDigest(nonce + getC().getUserID() + getC().getPuK()).toUpperCase()); //IMP UPPERCASE
            http_data.setPreparedPostData(API_UTI.getMapConcatenation(form));
        }
        http_data.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        if (cj.isElementInside("error")) {
            return false;
        }
        return !(cj.isElementInside("status") && cj.asString("status").equals("error"));
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        toHttpCJ(cj, balanceMethod, null);
        ServerCheck serverCheck = new ServerCheck();
        if (!firstHttpEvaluationIsOK(cj)) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.getFullString());
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList balance) {
        toHttpCJ(cj, balanceMethod, null);
        for (MyBalance b : (ArrayList<MyBalance>) balance) {
            if (cj.isElementInside(b.getCurrency() + "_available")) {
                b.setAvailable(new BigDecimal(cj.asString(b.getCurrency() + "_available")));
                b.setHold(new BigDecimal(cj.asString(b.getCurrency() + "_reserved")));
            }
        }
        return balance;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        GlobalMarket g = new GlobalMarket();
        toHttpCJ(cj, pairsInfoMethod, null);
        CJ fees = new CJ();
        toHttpCJ(fees, balanceMethod, null);

        for (int c = 0; c < cj.size(); c++) {
            CJ pairInfo = cj.get(c);
            if (!pairInfo.asString("trading").equals("Enabled")) {
                continue;
            }
            String id = pairInfo.asString("url_symbol");
            // "5.0 USD": the minimum total, in the counter currency
            String minimumOrder = pairInfo.asString("minimum_order");
            String partnerCode = minimumOrder.substring(minimumOrder.indexOf(" ") + 1).toLowerCase();
            String marketCode = id.substring(0, id.length() - partnerCode.length());

            SingleMarket sM = new SingleMarket();
            sM.setMarketId(id);
            sM.setMarketCurrencyCode(marketCode);
            sM.setMarketCurrencyName(marketCode);
            sM.setPartnerCurrencyCode(partnerCode);
            sM.setPartnerCurrencyName(partnerCode);
            sM.setLabel(marketCode + "/" + partnerCode);
            sM.setDecPosPriceAndQty(pairInfo.asInt("counter_decimals"), pairInfo.asInt("base_decimals"));
            sM.setMinTotalOrder(new BigDecimal(minimumOrder.substring(0, minimumOrder.indexOf(" "))));
            if (fees.isElementInside(id + "_fee")) {
                sM.setBuyFee(new BigDecimal(fees.asString(id + "_fee")));
                sM.setSellFee(new BigDecimal(fees.asString(id + "_fee")));
            }

            Map<String, String> params = new HashMap<>();
            params.put("pair", id);
            CJ ticker = new CJ();
            toHttpCJ(ticker, tickerMethod, params);
            sM.setLastTrade(new BigDecimal(ticker.asString("last")));
            sM.setHighTrade(new BigDecimal(ticker.asString("high")));
            sM.setLowTrade(new BigDecimal(ticker.asString("low")));
            sM.setCurrentVolume(new BigDecimal(ticker.asString("volume")));
            g.addMarket(sM);
        }
        return g;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("pair", sm.getMarketID());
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
        me.setPrice(new BigDecimal(cj.getJsonValueIndexAsString(0))); // entry is ["price", "amount"]
        me.setQuantity(new BigDecimal(cj.getJsonValueIndexAsString(1)));
        me.setBuySellType(buySign);
        ml.addBuySellElement(me);
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("pair", sm.getMarketID());
        toHttpCJ(cj, transactionsMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ trade = cj.get(i);
            MarketElement me = new MarketElement();
            me.setTimeStamp(UTI.getTimeStampFromMillis(trade.asString("date")));
            me.setBuySellType(plain(trade, "type").equals("0") ? "BUY" : "SELL");
            me.setPrice(new BigDecimal(trade.asString("price")));
            me.setQuantity(new BigDecimal(trade.asString("amount")));
            ml.addBuySellElement(me);
        }
        return ml;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("pair", sm.getMarketID());
        toHttpCJ(cj, openOrdersMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ order = cj.get(i);
            MarketElement me = new MarketElement();
            me.setId(plain(order, "id"));
            me.setTimeStamp(UTI.getTimeStamp(order.asString("datetime")));
            me.setBuySellType(plain(order, "type").equals("0") ? "BUY" : "SELL");
            me.setPrice(new BigDecimal(order.asString("price")));
            me.setQuantity(new BigDecimal(order.asString("amount"))); //remaining amount
            ml.addBuySellElement(me);
        }
        return ml;
    }

    /**
     * Own trades are the user transactions of type 2; the sign of the base
     * currency amount gives the side, the fee is already in the counter currency.
     */
    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("pair", sm.getMarketID());
        toHttpCJ(cj, userTransactionsMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ tx = cj.get(i);
            if (!plain(tx, "type").equals("2")) {
                continue; // deposits, withdrawals, sub-account transfers
            }
            BigDecimal baseAmount = new BigDecimal(plain(tx, sm.getMarketCurrencyCode()));
            MyTrade t = new MyTrade();
            t.setId(plain(tx, "id"));
            t.setOrderId(plain(tx, "order_id"));
            t.setTimeStamp(UTI.getTimeStamp(tx.asString("datetime")));
            t.setBuySellType(baseAmount.signum() > 0 ? "BUY" : "SELL");
            t.setPrice(new BigDecimal(plain(tx, sm.getMarketCurrencyCode() + "_" + sm.getPartnerCurrencyCode())));
            t.setQuantity(baseAmount.abs());
            t.setFeeInPartnerCurrency(new BigDecimal(plain(tx, "fee")));
            ml.addBuySellElement(t);
        }
        return ml;
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        Map<String, String> params = new HashMap<>();
        params.put("pair", dow.getPPEnv().getSingleMarket().getMarketID());
        params.put("amount", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        params.put("price", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
        toHttpCJ(cj, dow.getOrderType().equals("BUY") ? buyMethod : sellMethod, params);

        APIOrder order = new APIOrder();
        if (firstHttpEvaluationIsOK(cj) && cj.isElementInside("id")) {
            order.setIsCreated(true);
            order.setOrderId(plain(cj, "id"));
        } else {
            order.setError(cj.getFullString());
        }
        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String orderType, String market) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        toHttpCJ(cj, cancelOrderMethod, params);
        return firstHttpEvaluationIsOK(cj) && cj.isElementInside("id");
    }

}
