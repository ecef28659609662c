/*
 * Adapts the exchange's v1 REST interface to the common API base class, turning endpoint
 * descriptors into HTTP requests and the JSON replies into market, order, trade and balance
 * objects. The constructor fixes one descriptor per endpoint, and setHttpData fills the URL
 * placeholders from the call's arguments and, for private endpoints, adds key, nonce and HMAC
 * headers. Each operation passes a descriptor and an optional argument map to toHttpCJ and then
 * walks named arrays in the reply. getGlobalMarket and getMyTrades each issue a second request
 * whose results enrich the objects built from the first. The descriptors and the date parser are
 * shared by all calls on one instance.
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

public class API_TheRockTrading extends API {
    /**
     * Endpoint descriptors; URLs may hold the placeholders <MARKET_PAR> and <ORDERID>, which
     * setHttpData replaces from the argument map, and the second constructor argument selects
     * public or private, GET, POST or DELETE.
     */
    private API_METHOD balancesMethod, myTradesMethod, orderBookMethod, tickersMethod,
            myOrdersMethod, cancelOrderMethod, fundsMethod, publicTradesMethod,
            createOrderMethod, transactionsMethod;
    /**
     * Parses the reply's "date" strings; no time zone is set, so the JVM default zone applies, and
     * parse(String) reads only the leading part of the text, so any trailing fraction or zone
     * suffix is ignored.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public API_TheRockTrading() {
        // Selects SHA-512 HMAC for the X-TRT-SIGN header built in setHttpData.
        this.macAlgo = "HmacSHA512";
        this.fundsMethod = new API_METHOD("https://api.therocktrading.com/v1/funds", "GET_PUB");
        this.tickersMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/tickers", "GET_PUB");
        this.orderBookMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/orderbook", "GET_PUB");
        this.publicTradesMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/trades", "GET_PUB");
        this.balancesMethod = new API_METHOD("https://api.therocktrading.com/v1/balances", "GET_PRIV");
        // Same URL as publicTradesMethod; only the private kind differs, so this request carries
        // the signed headers.
        this.myTradesMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/trades", "GET_PRIV");
        this.createOrderMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/orders", "POST_PRIV");
        // Shares its URL with createOrderMethod; the GET versus POST kind is what tells them
        // apart.
        this.myOrdersMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/orders", "GET_PRIV");
        this.cancelOrderMethod = new API_METHOD("https://api.therocktrading.com/v1/funds/<MARKET_PAR>/orders/<ORDERID>", "DELETE");
        this.transactionsMethod = new API_METHOD("https://api.therocktrading.com/v1/transactions?type=paid_commission", "GET_PRIV");
    }


    @Override
    public void setHttpData(Http_Data httpData, API_METHOD method, String nonce) throws MalformedURLException {
        String addr;

        addr = method.getURL();

        // The order id is taken from "id"; cancelOrder supplies both "id" and "fund_id", so the
        // order goes here and the market into <MARKET_PAR> below.
        if (addr.contains("<ORDERID>"))
            addr = addr.replace("<ORDERID>", (String) method.getArguments().get("id"));

        if (addr.contains("<MARKET_PAR>")) {
            // "fund_id" wins over "id" for the market; if neither is present the placeholder stays
            // in the URL unchanged.
            if (method.getArguments().get("fund_id") != null)
                addr = addr.replace("<MARKET_PAR>", (String) method.getArguments().get("fund_id"));
            else if (method.getArguments().get("id") != null)
                addr = addr.replace("<MARKET_PAR>", (String) method.getArguments().get("id"));
        }

        // Headers are built after substitution so the signed address matches the URL actually
        // requested.
        if (method.isPrivate()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("X-TRT-KEY", getC().getPuK());
            map.put("X-TRT-NONCE", nonce);
            // signature covers the nonce followed by the full request URL
            map.put("X-TRT-SIGN", getHmacDigest(nonce + addr));
            httpData.setConnectionAttributes(map);
        }

        // Arguments are serialised for every method, GET and DELETE included, not only POST.
        httpData.setPreparedPostData(API_UTI.getMapConcatenation(method.getArguments()));
        httpData.setURL(new URL(addr));

    }


    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        // Accepts every reply unchecked here; errors surface when the caller reads expected
        // fields.
        return true;
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        ServerCheck sc;
        // Uses the private balances call as a credential probe: a reply without a "balances" array
        // makes getSubArray throw.
        toHttpCJ(cj, balancesMethod, null);

        sc = new ServerCheck();
        try {
            cj.getSubArray("balances");
        } catch (Exception e) {
            // Only the failure path sets fields; on success the ServerCheck keeps whatever state
            // its constructor gives it.
            sc.setIsServerOk(false);
            sc.setMessageFromServer(cj.getFullString());
        }
        return sc;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList balances) {
        CJ jL, resultObj;

        toHttpCJ(cj, balancesMethod, null);
        jL = cj.getSubArray("balances");
        for (int i = 0; i < jL.size(); i++) {
            resultObj = jL.get(i);
            // Only currencies already present in the caller's list are updated; reply entries for
            // other currencies are skipped.
            for (MyBalance myBalance : (ArrayList<MyBalance>) balances) {
                if (myBalance.getCurrency().equals(resultObj.asString("currency"))) {
                    myBalance.setAvailable(new BigDecimal(resultObj.toString("trading_balance")));
                    // Hold is total minus tradable, for example balance 10 and trading_balance 7
                    // give available 7 and hold 3; available must be set first since it is read
                    // back here.
                    myBalance.setHold(new BigDecimal(resultObj.toString("balance")).subtract(myBalance.getAvailable()));
                }
            }
        }
        return balances;
    }


    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        GlobalMarket gm;
        CJ jL, resultObj, jLTickers;
        SingleMarket mP;

        gm = new GlobalMarket();
        toHttpCJ(cj, fundsMethod, null);
        jL = cj.getSubArray("funds");
        for (int i = 0; i < jL.size(); i++) {
            mP = new SingleMarket();
            resultObj = jL.get(i);
            mP.setMarketId(resultObj.asString("id"));
            mP.setMarketCurrencyCode(resultObj.asString("trade_currency"));
            mP.setPartnerCurrencyCode(resultObj.asString("base_currency"));
            mP.setMarketCurrencyName(resultObj.asString("trade_currency"));
            mP.setPartnerCurrencyName(resultObj.asString("base_currency"));
            mP.setLabel(mP.getMarketCurrencyCode() + "/" + mP.getPartnerCurrencyCode());
            // Price precision comes from the base currency and quantity precision from the traded
            // currency.
            mP.setDecPosPriceAndQty(resultObj.asInt("base_currency_decimals"), resultObj.asInt("trade_currency_decimals"));
            mP.setBuyFee(new BigDecimal(resultObj.toString("buy_fee")));
            mP.setSellFee(new BigDecimal(resultObj.toString("sell_fee")));

            mP.setMinPrice(new BigDecimal(resultObj.toString("minimum_price_offer")));
            mP.setMinQuantity(new BigDecimal(resultObj.toString("minimum_quantity_offer")));
            // Derived minimum order value, for example minimum price 0.01 times minimum quantity 5
            // gives 0.05.
            mP.setMinTotalOrder(mP.getMinPrice().multiply(mP.getMinQuantity()));

            gm.addMarket(mP);
        }

        // Second request; ticker rows are matched to the markets built above by comparing fund_id
        // with the market id, and markets without a ticker keep unset trade figures.
        toHttpCJ(jL, tickersMethod, null);
        jLTickers = jL.getSubArray("tickers");
        for (int i = 0; i < jLTickers.size(); i++) {
            resultObj = jLTickers.get(i);
            for (SingleMarket m : (ArrayList<SingleMarket>) gm.getMarkets()) {
                mP = m;
                if (mP.getMarketID().equals(resultObj.asString("fund_id"))) {
                    mP.setHighTrade(new BigDecimal(resultObj.toString("high")));
                    mP.setLowTrade(new BigDecimal(resultObj.toString("low")));
                    mP.setCurrentVolume(new BigDecimal(resultObj.toString("volume_traded")));
                    mP.setLastTrade(new BigDecimal(resultObj.toString("last")));
                }
            }
        }
        return gm;
    }


    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket mP) {
        MarketElement elem;
        Map<String, String> args;
        CJ jL, resultObj;
        MarketElementBuySellList mEBS;


        mEBS = new MarketElementBuySellList();
        args = new HashMap<String, String>();
        // Keyed "id", which setHttpData uses for <MARKET_PAR> because no "fund_id" is given.
        args.put("id", mP.getMarketID());
        toHttpCJ(cj, publicTradesMethod, args);
        jL = cj.getSubArray("trades");

        for (int i = 0; i < jL.size(); i++) {
            elem = new MarketElement();
            resultObj = jL.get(i);
            elem.setId(resultObj.toString("id"));

            try {
                // The parsed instant is divided by 1000, so whole seconds are passed on; for
                // example a parse yielding 1500000000123 ms passes "1500000000".
                elem.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(dateFormat.parse(resultObj.asString("date")).getTime() / 1000L)));
            } catch (Exception px) {
                // An unparseable or missing date falls back to UTI.getTimeStamp(null) rather than
                // dropping the trade.
                elem.setTimeStamp(UTI.getTimeStamp(null));

            }

            elem.setPrice(new BigDecimal(resultObj.toString("price")));
            // Any side other than "buy" in any case is recorded as SELL.
            if (resultObj.asString("side").equalsIgnoreCase("BUY"))
                elem.setBuySellType("BUY");
            else
                elem.setBuySellType("SELL");

            elem.setQuantity(new BigDecimal(resultObj.toString("amount")));
            mEBS.addBuySellElement(elem);
        }

        return mEBS;
    }


    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket mP) {
        Map<String, String> args;

        CJ jL;

        MarketElementBuySellList mEBS;

        args = new HashMap<String, String>();
        args.put("id", mP.getMarketID());

        toHttpCJ(cj, this.orderBookMethod, args);

        mEBS = new MarketElementBuySellList();

        // Bids become BUY entries and asks SELL entries, all in one list, bids first.
        jL = cj.getSubArray("bids");
        for (int i = 0; i < jL.size(); i++)
            addOrderEntry(mEBS, "BUY", jL.get(i));

        jL = cj.getSubArray("asks");
        for (int i = 0; i < jL.size(); i++)
            addOrderEntry(mEBS, "SELL", jL.get(i));

        return mEBS;
    }

    /**
     * Builds one price/amount entry of the given side; no id or timestamp is set for order book
     * rows.
     */
    private static void addOrderEntry(MarketElementBuySellList mEBS, String type, CJ resultObj) {
        MarketElement elem;

        elem = new MarketElement();
        elem.setPrice(new BigDecimal(resultObj.toString("price")));
        elem.setQuantity(new BigDecimal(resultObj.toString("amount")));
        elem.setBuySellType(type);
        mEBS.addBuySellElement(elem);
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket mP) {
        MarketElement elem;
        CJ jL, resultObj;

        MarketElementBuySellList mEBS;
        Map<String, String> args;

        mEBS = new MarketElementBuySellList();
        args = new HashMap<String, String>();
        // Keyed "fund_id" so <MARKET_PAR> is filled even though the request has no order id.
        args.put("fund_id", mP.getMarketID());
        toHttpCJ(cj, myOrdersMethod, args);
        jL = cj.getSubArray("orders");
        for (int i = 0; i < jL.size(); i++) {
            elem = new MarketElement();
            resultObj = jL.get(i);
            elem.setId(resultObj.toString("id"));

            try {
                elem.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(dateFormat.parse(resultObj.asString("date")).getTime() / 1000L)));
            } catch (Exception px) {
                elem.setTimeStamp(UTI.getTimeStamp(null));
            }

            elem.setPrice(new BigDecimal(resultObj.toString("price")));
            elem.setQuantity(new BigDecimal(resultObj.toString("amount")));
            // The side is stored exactly as the reply spells it, unlike getMarketTrades which
            // normalises it.
            elem.setBuySellType(resultObj.asString("side"));
            mEBS.addBuySellElement(elem);
        }
        return mEBS;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket mP) {
        Map<String, String> args;
        MyTrade tr;
        MarketElementBuySellList mEBS;
        ArrayList<MyTrade> trades = new ArrayList<MyTrade>();
        CJ jL, resultObj;

        mEBS = new MarketElementBuySellList();
        args = new HashMap<String, String>();
        args.put("id", mP.getMarketID());
        toHttpCJ(cj, myTradesMethod, args);

        jL = cj.getSubArray("trades");

        for (int i = 0; i < jL.size(); i++) {
            tr = new MyTrade();
            resultObj = jL.get(i);
            tr.setId(resultObj.toString("id"));
            // The raw side string is later used by getFeeOfType to pick the buy or sell fee rate.
            tr.setBuySellType(resultObj.asString("side"));
            tr.setOrderId(resultObj.toString("order_id"));


            try {
                tr.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(dateFormat.parse(resultObj.asString("date")).getTime() / 1000L)));

            } catch (Exception px) {
                tr.setTimeStamp(UTI.getTimeStamp(null));
            }

            tr.setQuantity(new BigDecimal(resultObj.toString("amount")));
            tr.setPrice(new BigDecimal(resultObj.toString("price")));
            // Estimated fee as a percentage of the trade total, rounded up to 8 places; for
            // example a total of 200 with a fee of 0.2 gives 200 / 100 × 0.2 = 0.40000000.
            tr.setFeeInPartnerCurrency(MATH.getDivide(tr.getTotal(), LIT.BD_HUNDRED).multiply(mP.getFeeOfType(tr.getBuySellType())).setScale(8, RoundingMode.UP));
            trades.add(tr);
        }

        // replace the estimated fees with the commissions actually paid

        args = new HashMap<String, String>();
        args.put("fund_id", mP.getMarketID());
        // Second, private request for paid commissions, filtered by the market through the fund_id
        // argument.
        toHttpCJ(jL, transactionsMethod, args);
        jL = jL.getSubArray("transactions");
        int i = 0;

        while (i < jL.size()) {
            resultObj = jL.get(i);
            for (MyTrade myTrade : trades) {
                // Matches by trade id and takes the commission amount from the transaction's
                // "price" field; if several transactions match one trade, the last one wins, and
                // unmatched trades keep the estimate.
                if (resultObj.toString("trade_id").equals(myTrade.getId()))
                    myTrade.setFeeInPartnerCurrency(new BigDecimal(resultObj.toString("price")));

            }
            i++;
        }
        // Trades are added only after fees are final, so the returned list never holds estimates
        // that a matching commission would replace.
        for (MyTrade t : trades) {
            mEBS.addBuySellElement(t);
        }

        return mEBS;
    }


    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        String orderId;
        Map<String, String> pP;
        APIOrder order;

        pP = new HashMap<String, String>();
        pP.put("fund_id", dow.getPPEnv().getSingleMarket().getMarketID());
        // The exchange expects the side in lower case, while the rest of the code uses upper case
        // types such as BUY and SELL.
        pP.put("side", dow.getOrderType().toLowerCase());
        pP.put("type", "limit");
        // Price and amount are formatted through MATH.fBD with the market environment, so the
        // strings follow the market's configured precision.
        pP.put("price", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
        pP.put("amount", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        toHttpCJ(cj, createOrderMethod, pP);

        order = new APIOrder();

        // A reply with an "id" field counts as a created order; anything else is reported with the
        // full raw reply as the error.
        if (cj.isElementInside("id")) {
            orderId = cj.toString("id");
            order.setIsCreated(true);
            order.setOrderId(orderId);
        } else
            order.setError("Order Creation Error : " + cj.getFullString());

        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String orderType, String marketId) {
        boolean isRemoved;
        Map<String, String> pP;

        pP = new HashMap<String, String>();
        pP.put("id", orderId);
        pP.put("fund_id", marketId);
        toHttpCJ(cj, cancelOrderMethod, pP);

        // Only a status of exactly "deleted" counts as removed; a missing status or any other
        // value returns false.
        if (cj.isElementInside("status"))
            isRemoved = cj.asString("status").equals("deleted");
        else
            isRemoved = false;

        return isRemoved;
    }
}
