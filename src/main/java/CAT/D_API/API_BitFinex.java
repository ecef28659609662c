package CAT.D_API;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_METHOD;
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

import com.eclipsesource.json.JsonObject;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class API_BitFinex extends API {

    private final API_METHOD symbolsDetailsMethod, tickerMethod, bookMethod, tradesMethod,
            accountInfosMethod, balancesMethod, ordersMethod, myTradesMethod, newOrderMethod, cancelOrderMethod;

    public API_BitFinex() {
        macAlgo = "HmacSHA384";
        universalPrimaryCurrency = "USD";

        symbolsDetailsMethod = new API_METHOD("https://api.bitfinex.com/v1/symbols_details", "GET_PUB");
        tickerMethod = new API_METHOD("https://api.bitfinex.com/v1/pubticker/<SYMBOL>", "GET_PUB");
        bookMethod = new API_METHOD("https://api.bitfinex.com/v1/book/<SYMBOL>?limit_bids=50&limit_asks=50&group=1", "GET_PUB");
        tradesMethod = new API_METHOD("https://api.bitfinex.com/v1/trades/<SYMBOL>?limit_trades=100", "GET_PUB");
        accountInfosMethod = new API_METHOD("https://api.bitfinex.com/v1/account_infos", "POST_PRIV");
        balancesMethod = new API_METHOD("https://api.bitfinex.com/v1/balances", "POST_PRIV");
        ordersMethod = new API_METHOD("https://api.bitfinex.com/v1/orders", "POST_PRIV");
        myTradesMethod = new API_METHOD("https://api.bitfinex.com/v1/mytrades", "POST_PRIV");
        newOrderMethod = new API_METHOD("https://api.bitfinex.com/v1/order/new", "POST_PRIV");
        cancelOrderMethod = new API_METHOD("https://api.bitfinex.com/v1/order/cancel", "POST_PRIV");
    }

    @Override
    public long getNonce() {
        nonce++;
        return nonce;
    }

    /**
     * Private calls carry a JSON payload {"request":"/v1/path","nonce":"n",..},
     * sent base64 in X-BFX-PAYLOAD and signed (hex HMAC-SHA384 of the base64 text)
     * in X-BFX-SIGNATURE; order_id goes as a number.
     */
    @Override
    public void setHttpData(Http_Data http_data, API_METHOD method, String nonce) throws MalformedURLException {
        String url = method.getURL();
        Map args = method.getArguments();
        if (method.isPrivate()) {
            JsonObject payload = new JsonObject();
            payload.add("request", new URL(url).getPath());
            payload.add("nonce", nonce);
            for (Object key : args.keySet()) {
                if (key.equals("order_id")) {
                    payload.add((String) key, Long.parseLong((String) args.get(key)));
                } else {
                    payload.add((String) key, (String) args.get(key));
                }
            }
            String json = payload.toString();
            String payloadBase64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            Map headers = new HashMap();
            headers.put("X-BFX-APIKEY", getC().getPuK());
            headers.put("X-BFX-PAYLOAD", payloadBase64);
            headers.put("X-BFX-SIGNATURE", getHmacDigest(payloadBase64));
            http_data.setConnectionAttributes(headers);
            http_data.setPreparedPostData(json);
        } else if (args.containsKey("symbol")) {
            url = url.replace("<SYMBOL>", (String) args.get("symbol"));
        }
        http_data.setURL(new URL(url));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        return !cj.isElementInside("message");
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        toHttpCJ(cj, balancesMethod, null);
        ServerCheck serverCheck = new ServerCheck();
        if (!firstHttpEvaluationIsOK(cj)) {
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.asString("message"));
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList balance) {
        toHttpCJ(cj, balancesMethod, null);
        for (int i = 0; i < cj.size(); i++) {
            CJ wallet = cj.get(i);
            if (!wallet.asString("type").equals("exchange")) {
                continue; // trading (margin) and deposit wallets are not traded here
            }
            for (MyBalance b : (ArrayList<MyBalance>) balance) {
                if (b.getCurrency().equals(wallet.asString("currency"))) {
                    BigDecimal available = new BigDecimal(wallet.asString("available"));
                    b.setAvailable(available);
                    b.setHold(new BigDecimal(wallet.asString("amount")).subtract(available));
                }
            }
        }
        return balance;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        GlobalMarket g = new GlobalMarket();
        toHttpCJ(cj, symbolsDetailsMethod, null);
        CJ accountInfos = new CJ();
        toHttpCJ(accountInfos, accountInfosMethod, null);
        BigDecimal fee = new BigDecimal(accountInfos.get(0).asString("taker_fees"));

        for (int c = 0; c < cj.size(); c++) {
            CJ details = cj.get(c);
            String id = details.asString("pair");
            String marketCode = id.substring(0, 3);
            String partnerCode = id.substring(3);

            Map<String, String> params = new HashMap<>();
            params.put("symbol", id);
            CJ ticker = new CJ();
            toHttpCJ(ticker, tickerMethod, params);
            BigDecimal last = new BigDecimal(ticker.asString("last_price"));

            SingleMarket sM = new SingleMarket();
            sM.setMarketId(id);
            sM.setMarketCurrencyCode(marketCode);
            sM.setMarketCurrencyName(marketCode);
            sM.setPartnerCurrencyCode(partnerCode);
            sM.setPartnerCurrencyName(partnerCode);
            sM.setLabel(marketCode + "/" + partnerCode);
            // price_precision counts significant digits: the decimals depend on the price
            int integerDigits = last.precision() - last.scale();
            sM.setDecPosPriceAndQty(Math.max(0, details.asInt("price_precision") - integerDigits), 8);
            sM.setMinQuantity(new BigDecimal(details.asString("minimum_order_size")));
            sM.setBuyFee(fee);
            sM.setSellFee(fee);
            sM.setLastTrade(last);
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
        params.put("symbol", sm.getMarketID());
        toHttpCJ(cj, bookMethod, params);

        MarketElementBuySellList me = new MarketElementBuySellList();
        CJ side = cj.getSubArray("bids");
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "BUY", side.get(i));
        }
        side = cj.getSubArray("asks");
        for (int i = 0; i < side.size(); i++) {
            addOrderBookElement(me, "SELL", side.get(i));
        }
        return me;
    }

    private static void addOrderBookElement(MarketElementBuySellList ml, String buySign, CJ entry) {
        MarketElement me = new MarketElement();
        me.setPrice(new BigDecimal(entry.asString("price")));
        me.setQuantity(new BigDecimal(entry.asString("amount")));
        me.setBuySellType(buySign);
        ml.addBuySellElement(me);
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("symbol", sm.getMarketID());
        toHttpCJ(cj, tradesMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ trade = cj.get(i);
            MarketElement me = new MarketElement();
            me.setTimeStamp(UTI.getTimeStampFromMillis(seconds(trade)));
            me.setBuySellType(trade.asString("type"));
            me.setPrice(new BigDecimal(trade.asString("price")));
            me.setQuantity(new BigDecimal(trade.asString("amount")));
            ml.addBuySellElement(me);
        }
        return ml;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket sm) {
        toHttpCJ(cj, ordersMethod, null);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ order = cj.get(i);
            if (!order.asString("symbol").equals(sm.getMarketID())) {
                continue; // the answer lists the orders of all symbols
            }
            MarketElement me = new MarketElement();
            me.setId(plain(order, "id"));
            me.setTimeStamp(UTI.getTimeStampFromMillis(seconds(order)));
            me.setBuySellType(order.asString("side"));
            me.setPrice(new BigDecimal(order.asString("price")));
            me.setQuantity(new BigDecimal(order.asString("remaining_amount")));
            ml.addBuySellElement(me);
        }
        return ml;
    }

    /**
     * The fee is charged in either currency of the pair; a fee in the market
     * currency is turned into the partner currency at the trade price.
     */
    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket sm) {
        Map<String, String> params = new HashMap<>();
        params.put("symbol", sm.getMarketID());
        toHttpCJ(cj, myTradesMethod, params);

        MarketElementBuySellList ml = new MarketElementBuySellList();
        for (int i = 0; i < cj.size(); i++) {
            CJ trade = cj.get(i);
            MyTrade t = new MyTrade();
            t.setId(plain(trade, "tid"));
            t.setOrderId(plain(trade, "order_id"));
            t.setTimeStamp(UTI.getTimeStampFromMillis(seconds(trade)));
            t.setBuySellType(trade.asString("type"));
            t.setPrice(new BigDecimal(trade.asString("price")));
            t.setQuantity(new BigDecimal(trade.asString("amount")).abs());
            BigDecimal fee = new BigDecimal(trade.asString("fee_amount")).abs();
            if (trade.asString("fee_currency").equalsIgnoreCase(sm.getMarketCurrencyCode())) {
                fee = fee.multiply(t.getPrice());
            }
            t.setFeeInPartnerCurrency(fee);
            ml.addBuySellElement(t);
        }
        return ml;
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        Map<String, String> params = new HashMap<>();
        params.put("symbol", dow.getPPEnv().getSingleMarket().getMarketID());
        params.put("amount", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        params.put("price", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
        params.put("exchange", "bitfinex");
        params.put("side", dow.getOrderType().toLowerCase());
        params.put("type", "exchange limit"); // "limit" would be a margin order
        toHttpCJ(cj, newOrderMethod, params);

        APIOrder order = new APIOrder();
        if (cj.isElementInside("order_id")) {
            order.setIsCreated(true);
            order.setOrderId(plain(cj, "order_id"));
        } else {
            order.setError(cj.getFullString());
        }
        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String orderType, String market) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        toHttpCJ(cj, cancelOrderMethod, params);
        return firstHttpEvaluationIsOK(cj) && cj.isElementInside("id");
    }

    /** "1444141857.0" (string or number) to whole seconds */
    private static String seconds(CJ cj) {
        String s = plain(cj, "timestamp");
        return s.contains(".") ? s.substring(0, s.indexOf(".")) : s;
    }
}
