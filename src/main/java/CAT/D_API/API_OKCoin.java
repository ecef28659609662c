/*
 * Connects the program's exchange API contract to the OKCoin REST endpoints, for either the USD
 * site or the CNY site. The constructor picks a root URL, the quote currency and a fixed list of
 * two pairs, then builds one API_METHOD per endpoint. Each public operation fills an argument map,
 * hands it with its endpoint to the inherited toHttpCJ, and then reads fields out of the same
 * reply object. setHttpData shapes every request: private calls get an MD5 signature in a POST
 * body, and public calls get their URL placeholders filled. The fees that getGlobalMarket sets on
 * each SingleMarket are the fees getMyTrades later charges, through market.getFeeOfType.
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
import CAT.D_API.Support.MARKETS_SELF_LIST;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * OKCoin.com & OKCoin.cn API
 */
public class API_OKCoin extends API {

    /* REL + REL_PRIV METHOD */
    private final API_METHOD userInfoMethod;
    /* REL MARKET METHOD */
    private final API_METHOD tickerMethod;
    /**
     * Its URL carries a SINCE placeholder as well as the market one, and getMarketTrades fills
     * both.
     */
    private final API_METHOD tradesMethod;
    private final API_METHOD depthMethod;
    /* REL_PRIV ORDER METHOD */
    private final API_METHOD orderHistoryMethod;
    private final API_METHOD orderInfoMethod;
    private final API_METHOD tradeMethod;
    private final API_METHOD cancelOrderMethod;

    /**
     * A raw list of MARKETS_SELF_LIST entries, two per site, filled once in the constructor.
     * getGlobalMarket iterates it, so it decides which pairs the program sees.
     */
    private final ArrayList marketsList = new ArrayList();

/* INIT AND CHECK * * * * * * * * * * * * * * */

    public API_OKCoin(String site) {
        super();
        macAlgo = "HmacSHA512";
        siteWithTrades = false;

        String method_ROOT;
        // Only the exact string "COM" selects the USD site. Any other value, lowercase "com"
        // included, falls through to the CNY site, and a null site throws NullPointerException.
        if (site.equals("COM")) {
            method_ROOT = "https://www.okcoin.com/api/v1";
            universalPrimaryCurrency = "USD";
            /* create Markets list */
            marketsList.add(new MARKETS_SELF_LIST("btc_usd", "btc", "usd"));
            marketsList.add(new MARKETS_SELF_LIST("ltc_usd", "ltc", "usd"));
        } else { // CHINA
            universalPrimaryCurrency = "CNY";
            method_ROOT = "https://www.okcoin.cn/api/v1";
            /* create Markets list */
            marketsList.add(new MARKETS_SELF_LIST("btc_cny", "btc", "cny"));
            marketsList.add(new MARKETS_SELF_LIST("ltc_cny", "ltc", "cny"));
        }
        /* REL MARKET METHOD */
        tickerMethod = new API_METHOD(method_ROOT + "/ticker.do?symbol=<MARKET_PAR>", "GET_PUB");
        depthMethod = new API_METHOD(method_ROOT + "/depth.do?symbol=<MARKET_PAR>", "GET_PUB");
        tradesMethod = new API_METHOD(method_ROOT + "/trades.do?symbol=<MARKET_PAR>" + "&since=<SINCE>", "GET_PUB");
        /* REL AND REL_PRIV + REL_TRADE_PERMISSION */
        userInfoMethod = new API_METHOD(method_ROOT + "/userinfo.do", "POST_PRIV");
        orderInfoMethod = new API_METHOD(method_ROOT + "/order_info.do", "POST_PRIV");
        orderHistoryMethod = new API_METHOD(method_ROOT + "/order_history.do", "POST_PRIV");
        tradeMethod = new API_METHOD(method_ROOT + "/trade.do", "POST_PRIV");
        cancelOrderMethod = new API_METHOD(method_ROOT + "/cancel_order.do", "POST_PRIV");
    }

    @Override
    public void setHttpData(Http_Data httpData, API_METHOD method, String nonce) throws MalformedURLException, NoSuchAlgorithmException {

        String url = method.getURL();
        if (method.isPrivate()) {

            // api_key, and later sign, are put straight into the map that getArguments returns,
            // alongside the caller's arguments.
            Map<String, String> arguments = method.getArguments();

            arguments.put("api_key", getC().getPuK());
            // The TreeMap orders the keys ascending before concatenation, so api_key comes before
            // order_id and symbol. The secret is then appended last, outside that ordering.
            String msg = API_UTI.getMapConcatenation(new TreeMap<>(arguments));
            msg += "&secret_key=" + getC().getPiK();
            // sign is added only after msg is built, so it is not part of the signed text. The MD5
            // hex is uppercased before use.
            arguments.put("sign", md5Hex(msg).toUpperCase());

            /*prepare http POST data*/
            httpData.setPreparedPostData(API_UTI.getMapConcatenation(arguments));
            // Private calls are sent with an empty attribute map rather than extra connection
            // attributes.
            httpData.setConnectionAttributes(new HashMap<>());
        } else { //method private == false --> public method, placeholders in the URL are replaced with the arguments
            // The placeholder's argument must be present: a missing one makes the cast value null,
            // and toLowerCase then throws.
            if (url.contains("<MARKET_PAR>")) {
                url = url.replace("<MARKET_PAR>", ((String) method.getArguments().get("<MARKET_PAR>")).toLowerCase());
            }
            if (url.contains("<SINCE>")) {
                url = url.replace("<SINCE>", ((String) method.getArguments().get("<SINCE>")).toLowerCase());
            }
        }
        // Both branches end here. For private calls the URL is the endpoint as registered, since
        // those have no placeholders.
        httpData.setURL(new URL(url));
    }

    /*===============================================*/
    /*======= T O  M A K E    A U T H           =====*/  /*===============================================*/
    /*===============================================*/
    private static String md5Hex(String message) throws NoSuchAlgorithmException {
        // Returns the MD5 of the message as 32 lowercase hex characters. message.getBytes uses the
        // platform default charset.
        String hex;

        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(message.getBytes());
        // Signum 1 makes the digest read as an unsigned number, so a first byte of 0x80 or above
        // does not produce a negative value.
        BigInteger bigInt = new BigInteger(1, digest);
        hex = bigInt.toString(16);

        // Now we need to zero pad it if you actually want the full 32 chars.
        while (hex.length() < 32) {
            // toString(16) drops leading zero digits. A digest starting with 0x0A yields 31
            // characters, so one "0" is prepended here.
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * @param reply server reply
     * @return the "result" flag when present, otherwise true
     */
    @Override
    public boolean firstHttpEvaluationIsOK(CJ reply) {
        // Replies that carry no result field, such as the public market-data replies, are treated
        // as successful.
        if (reply.isElementInside("result")) {
            return reply.asBoolean("result");
        } else {
            return true;
        }
    }

    @Override
    public ServerCheck checkPVK(CJ reply) {

        /*
        {
            "result":true,     //请求是否成功
            "info":{
                "funds":{					//用户资金
                "asset":{
                    "net":"0.96567952",		//资产净值
                    "total":"5.06107087"},	//总资产
                "free":{					//可用资金
                    "btc":"0.00709842",
                    "ltc":"0.05582970",
                    "cny":"120.015"},
                "freezed":{					//冻结资金
                    "btc":"0.00148899",
                    "ltc":"0",
                    "cny":"23.002"},
                "union":{					//联盟资产
                    "btc":"0",
                    "ltc":"0",
                    "cny":"0"}
                }
            }
        }
        */
        toHttpCJ(reply, userInfoMethod, null);
        // Only a false result changes this object, marking the server not OK and storing the whole
        // reply text. Otherwise it is returned exactly as constructed.
        ServerCheck pvkResult = new ServerCheck();
        if (!reply.asBoolean("result")) {
            pvkResult.setIsServerOk(false);
            pvkResult.setMessageFromServer(reply.getFullString());
        }
        return pvkResult;
    }

    /* RESTITUISCE:
     * {"info":
     * {"funds":{
     *  "free":{"btc":"0.0001","cny":"0","ltc":"0","usd":"0"},
     *  "freezed":{"btc":"0","cny":"0","ltc":"0","usd":"0"}}
     *  }
     *  , "result":true
     */
    @Override
    public ArrayList getMyBalance(CJ reply, ArrayList myBalance) {
        /* RETRIEVE USER INFORMATION */
        toHttpCJ(reply, userInfoMethod, null);
        /* parse information */
        reply = reply.getSubOBJ("info").getSubOBJ("funds");
        // free and freezed are objects keyed by lowercase currency code, e.g. "btc". Each
        // MyBalance currency must match one of those keys.
        CJ free = reply.getSubOBJ("free");
        CJ freeze = reply.getSubOBJ("freezed");

        // The MyBalance objects passed in are updated in place, and the same list is returned.
        for (Object aMyBalance : myBalance) {
            MyBalance item = (MyBalance) aMyBalance;
            String curr = item.getCurrency();
            /*
             for each specified currency, set availability and holding*/
            item.setAvailable(new BigDecimal(free.asString(curr)));
            // Hold takes the frozen amount, which is funds locked in open orders if the field name
            // holds.
            item.setHold(new BigDecimal(freeze.asString(curr)));
        }
        return myBalance;
    }

    /*===============================================*/
    /*======= G E T  G L O B A L  D A T A       =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    /* return ALL pairs informations */
    public GlobalMarket getGlobalMarket(CJ reply) {

        // Sends one ticker request per entry in marketsList, so the USD site costs two requests
        // per call.
        GlobalMarket GM = new GlobalMarket();
        SingleMarket singleMarket;
        HashMap<String, String> args;
        /* get the ticker of each market */

        Iterator itr = marketsList.iterator();
        while (itr.hasNext()) {
            MARKETS_SELF_LIST next = (MARKETS_SELF_LIST) itr.next();
            args = new HashMap<>();
            args.put("<MARKET_PAR>", next.getMarketId());
            toHttpCJ(reply, tickerMethod, args);
            // reply is reassigned to the ticker sub-object, and the next loop pass hands that
            // reassigned object to toHttpCJ.
            reply = reply.getSubOBJ("ticker");
            singleMarket = new SingleMarket();
            singleMarket.setMarketId(next.getMarketId());
            singleMarket.setMarketCurrencyCode(next.getMarketCurrency());
            singleMarket.setPartnerCurrencyCode(next.getPartnerCurrency());
            // Names are filled with the same lowercase codes as the currency codes, e.g. "btc" and
            // "usd".
            singleMarket.setMarketCurrencyName(next.getMarketCurrency());//AGGIUSTARE IN SEGUITO
            singleMarket.setPartnerCurrencyName(next.getPartnerCurrency());//AGGIUSTARE IN SEGUITO
            singleMarket.setLabel(singleMarket.getMarketCurrencyCode() + "/" + singleMarket.getPartnerCurrencyCode());

            // Fixed at 2 price decimals and 3 quantity decimals for every pair.
            singleMarket.setDecPosPriceAndQty(2, 3);

            // Minimum order sizes are 0.01 for the BTC pairs and 0.1 for the LTC pairs. Any other
            // id would keep whatever SingleMarket holds by default.
            if (singleMarket.getMarketID().equals("btc_usd") || singleMarket.getMarketID().equals("btc_cny")) {
                singleMarket.setMinQuantity(new BigDecimal("0.01"));
            } else if (singleMarket.getMarketID().equals("ltc_usd") || singleMarket.getMarketID().equals("ltc_cny")) {
                singleMarket.setMinQuantity(new BigDecimal("0.1"));
            }

            singleMarket.setMinTotalOrder(new BigDecimal("0.0001"));

            singleMarket.setLastTrade(new BigDecimal(reply.asString("last")));
            singleMarket.setHighTrade(new BigDecimal(reply.asString("high")));
            singleMarket.setLowTrade(new BigDecimal(reply.asString("low")));
            // Volume is read from the ticker's "vol" field.
            singleMarket.setCurrentVolume(new BigDecimal(reply.asString("vol")));

            // Fees are percentages: getMyTrades divides the order total by 100 before multiplying.
            // So 0.2 on the USD site means 0.2%, and the CNY site is fee-free.
            if (universalPrimaryCurrency.equals("CNY")) {
                singleMarket.setBuyFee(new BigDecimal("0"));
                singleMarket.setSellFee(new BigDecimal("0"));
            } else {
                singleMarket.setBuyFee(new BigDecimal("0.2"));
                singleMarket.setSellFee(new BigDecimal("0.2"));
            }

            GM.addMarket(singleMarket);
        }

        return GM;
    }

    /*===============================================*/
    /*======= G E T  M A R K E T  T R A D E S   =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    public MarketElementBuySellList getMarketTrades(CJ reply, SingleMarket market) {
        HashMap<String, String> args = new HashMap<>();
        args.put("<MARKET_PAR>", market.getMarketID());
        // SINCE is fixed at "1" instead of being taken from a stored trade id.
        args.put("<SINCE>", "1");

        toHttpCJ(reply, tradesMethod, args);
        MarketElementBuySellList list = new MarketElementBuySellList();

        // Here the reply is read as a bare array of trade objects, not as an object with a named
        // field.
        for (int i = 0; i < reply.size(); i++) {
            MarketElement trade = new MarketElement();
            CJ tr = reply.get(i);
            //  {"tid":1564935359,"date":1421801386,"type":"sell","price":"1291.01","amount":"0.1639"},

            trade.setId(tr.toString("tid"));
            // As the sample shows, "date" is in seconds. That is the same unit getMyOrders and
            // getMyTrades produce by dividing create_date, which is in milliseconds, by 1000.
            trade.setTimeStamp(UTI.getTimeStampFromMillis(tr.toString("date")));

            trade.setPrice(new BigDecimal(tr.asString("price")));
            // The server's "buy" or "sell" is uppercased, matching the BUY and SELL labels used by
            // getMarketOrders.
            trade.setBuySellType(tr.asString("type").toUpperCase());
            trade.setQuantity(new BigDecimal(tr.asString("amount")));
            list.addBuySellElement(trade);
        }
        return list;
    }

    /*===============================================*/
    /*======= G E T  M A R K E T  O R D E R S   =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    public MarketElementBuySellList getMarketOrders(CJ reply, SingleMarket market) {
        // The depth reply holds "bids" and "asks" arrays. Each entry is a two-element [price,
        // amount] pair.
        MarketElementBuySellList list = new MarketElementBuySellList();

        HashMap<String, String> args = new HashMap<>();
        args.put("<MARKET_PAR>", market.getMarketID());
        toHttpCJ(reply, depthMethod, args);

        CJ bids = reply.getSubArray("bids");
        for (int i = 0; i < bids.size(); i++) {
            addOrderElement(list, "BUY", bids.getValue(i));
        }
        /* get asks*/
        CJ asks = reply.getSubArray("asks");
        for (int j = 0; j < asks.size(); j++) {
            addOrderElement(list, "SELL", asks.getValue(j));
        }
        return list;
    }

    /**
     * Reads index 0 as the price and index 1 as the quantity. The type label is passed in by the
     * caller, not taken from the pair.
     */
    private static void addOrderElement(MarketElementBuySellList list, String type, CJ singlePair) {
        MarketElement singleOrder = new MarketElement();
        singleOrder.setPrice(new BigDecimal(singlePair.getJsonValueIndexToString(0)));
        singleOrder.setQuantity(new BigDecimal(singlePair.getJsonValueIndexToString(1)));
        singleOrder.setBuySellType(type);
        list.addBuySellElement(singleOrder);
    }

    /*===============================================*/
    /*======= G E T  M Y  O P E N   O R D E R   =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    public MarketElementBuySellList getMyOrders(CJ reply, SingleMarket market) {
        //{"result":true,"orders":[],"order_id":-1}

        Map<String, String> args = new HashMap<>();
        args.put("symbol", market.getMarketID());
        // An order_id of -1 asks for the orders of the symbol instead of one specific order; the
        // sample reply echoes the -1 back.
        args.put("order_id", "-1");

        MarketElementBuySellList list = new MarketElementBuySellList();
        toHttpCJ(reply, orderInfoMethod, args);

        CJ orders = reply.getSubArray("orders");
        for (int i = 0; i < orders.size(); i++) {

            MarketElement myOrder = new MarketElement();
            CJ singleOrder = orders.get(i);
            //   {"orders":
            //   [{"amount":0.02,
            //   "avg_price":0,
            //   "create_date":1393825546150,
            //   "deal_amount":0,
            //   "order_id":13392,
            //   "orders_id":13392,
            //   "price":3000,
            //   "status":0,
            //   "symbol":"btc_cny"
            //   "type" = BUY oppure SELL
            //   }]}

            String state = singleOrder.toString("status");
            // Only orders whose status is 0, 1 or 2 are listed; every other status is skipped.
            if (state.equals("0") || state.equals("1") || state.equals("2")) {
                myOrder.setId(singleOrder.toString("order_id"));
                myOrder.setBuySellType(singleOrder.asString("type"));
                myOrder.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(singleOrder.asDouble("create_date") / 1000)));
                myOrder.setPrice(new BigDecimal(singleOrder.toString("price")));
                // The quantity listed is what remains unfilled: an amount of 0.02 with a
                // deal_amount of 0.005 gives 0.015.
                myOrder.setQuantity(new BigDecimal(singleOrder.toString("amount")).subtract(new BigDecimal(singleOrder.toString("deal_amount"))));
                list.addBuySellElement(myOrder);
            }
        }
        return list;
    }

    /*===============================================*/
    /*======= G E T  M Y  L A S T    T R A D E S =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    public MarketElementBuySellList getMyTrades(CJ reply, SingleMarket market) {
        MyTrade myTrade;
        Map<String, String> args = new HashMap<>();
        args.put("symbol", market.getMarketID());
        // Fetches a single page of up to 200 orders with status 1. Orders beyond the first page
        // are not read.
        args.put("status", "1");
        args.put("current_page", "1");
        args.put("page_length", "200");

        toHttpCJ(reply, orderHistoryMethod, args);
        CJ orders = reply.getSubArray("orders");

        MarketElementBuySellList list = new MarketElementBuySellList();
        for (int i = 0; i < orders.size(); i++) {
            myTrade = new MyTrade();
            CJ singleOrder = orders.get(i);
            /*
            [{"averagePrice":0,"avg_price":692.47,"create_date":1427707937180,"cum_quantity":0,
            "deal_amount":0.01193,"filledAmount":0,"filledQty":0,"fees":0,"orderId":6351693,
            "order_id":6351693,"orderPrice":800,"orderQty":0.29,"orders_id":6351693,"price":800,
            "type":"sell","quantity":0.29,"status":1,"status":2,"symbol":"ltc_usd","unit_amount":0.29,"unit_price":1}]
            */

            if (singleOrder.asString("symbol").equals(market.getMarketID())) {
                // get only executed orders
                BigDecimal deal_amount = new BigDecimal(singleOrder.toString("deal_amount"));
                // Orders with nothing filled (deal_amount of 0) are skipped, so each listed trade
                // is an order with some fill.
                if (deal_amount.compareTo(BigDecimal.ZERO) > 0) {

                    // The trade quantity is the filled amount. The price set below is the order's
                    // limit "price", not its "avg_price".
                    myTrade.setQuantity(deal_amount);
                    myTrade.setId(singleOrder.toString("order_id"));
                    myTrade.setBuySellType(singleOrder.asString("type"));

                    myTrade.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(singleOrder.asDouble("create_date") / 1000)));
                    myTrade.setPrice(new BigDecimal(singleOrder.toString("price")));

                    // Fee = total / 100 × the market's fee for this side, kept to 8 decimals and
                    // rounded up. If getTotal gives 8 and the fee is 0.2, that is 0.08 × 0.2 =
                    // 0.01600000.
                    myTrade.setFeeInPartnerCurrency((MATH.getDivide(myTrade.getTotal(), LIT.BD_HUNDRED).multiply(market.getFeeOfType(myTrade.getBuySellType()))).setScale(8, RoundingMode.UP));
                    list.addBuySellElement(myTrade);
                }
            }
        }
        return list;
    }

    /*===============================================*/
    /*======= C R E A T E   B U Y  O R D E R    =====*/  /*===============================================*/
    /*===============================================*/

    @Override
    public APIOrder createOrder(CJ reply, DOW walletOrder) {

        Map<String, String> args = new HashMap<>();
        // The symbol comes from the single market of the order's environment. The type is
        // lowercased to the server's "buy" or "sell" form.
        args.put("symbol", walletOrder.getPPEnv().getSingleMarket().getMarketID());
        args.put("type", walletOrder.getOrderType().toLowerCase());
        // toPlainString keeps a value such as 1E-8 from reaching the server in exponent form.
        args.put("price", walletOrder.getPrice().toPlainString());
        args.put("amount", walletOrder.getQty().toPlainString());

        APIOrder apiOrder = new APIOrder();
        toHttpCJ(reply, tradeMethod, args);

        //{"order_id":13871, "result":true}
        if (reply.asBoolean("result")) {
            apiOrder.setIsCreated(true);
            // The server's order_id becomes the id later passed to cancelOrder.
            apiOrder.setOrderId(reply.toString("order_id"));
        } else {
            // On failure the whole reply text is stored as the error, so any error code from the
            // server is kept.
            apiOrder.setError("ErrorCode : " + reply.getFullString());
        }
        return apiOrder;
    }

    /*===============================================*/
    /*======= C A N C E L   B U Y  O R D E R    =====*/  /*===============================================*/
    /*===============================================*/
    @Override
    public boolean cancelOrder(CJ reply, String orderID, String type, String marketID) {
        // The order is identified by symbol and order_id only; the type argument is not sent.
        Map<String, String> args = new HashMap<>();
        args.put("symbol", marketID);
        args.put("order_id", orderID);

        toHttpCJ(reply, cancelOrderMethod, args);
        /*
         {"order_id":17906,"result":true}
         {"order_id":6748043,"result":false}
         */
        return reply.asBoolean("result");
    }

}
