/*
 * Adapts one exchange's REST API to the generic API base class, covering balances, the ticker, the
 * public order book and trades, the account's own open and completed orders, and placing and
 * cancelling orders. Every public method calls toHttpCJ with one of the prebuilt API_METHOD
 * endpoints, which in turn relies on setHttpData to build the URL, headers and body. The JSON
 * answer is then read from the "message" element. The exchange sends prices in hundredths of INR
 * and volumes in hundred-millionths of BTC, so each reader divides by 100 or 100000000 and
 * createOrder multiplies back before sending.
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
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class API_CoinSecure extends API {
    /**
     * Endpoints are built once in the constructor; the second argument tags each as public GET,
     * private GET, DELETE or PUT, and setHttpData adds headers and a body only for the private
     * ones.
     */
    private final API_METHOD balanceMethod;
    private final API_METHOD tickerMethod;
    private final API_METHOD bidOrdersMethod;
    private final API_METHOD askOrdersMethod;
    private final API_METHOD askPendingMethod;
    private final API_METHOD bidPendingMethod;
    private final API_METHOD bidCancelMethod;
    private final API_METHOD askCancelMethod;
    private final API_METHOD bidCompletedMethod;
    private final API_METHOD askCompletedMethod;
    private final API_METHOD tradesMethod;
    private final API_METHOD bidNewMethod;
    private final API_METHOD askNewMethod;
    /**
     * Markets served by this adapter; the constructor puts a single BTC/INR entry here, so
     * getGlobalMarket yields exactly one SingleMarket.
     */
    private final ArrayList markets;

    public API_CoinSecure() {
        this.markets = new ArrayList<>();
        this.macAlgo = "HmacSHA512";
        this.universalPrimaryCurrency = "INR";
        this.markets.add(new MARKETS_SELF_LIST("XXX_YYY", "BTC", "INR"));
        this.balanceMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/bank/summary", "GET_PRIV");
        this.tickerMethod = new API_METHOD("https://api.coinsecure.in/v1/exchange/ticker", "GET_PUB");
        this.bidOrdersMethod = new API_METHOD("https://api.coinsecure.in/v1/exchange/bid/orders", "GET_PUB");
        this.askOrdersMethod = new API_METHOD("https://api.coinsecure.in/v1/exchange/ask/orders", "GET_PUB");
        this.askPendingMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/ask/pending", "GET_PRIV");
        this.bidPendingMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/bid/pending", "GET_PRIV");
        this.askCancelMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/ask/cancel/<orderID>", "DELETE");
        this.bidCancelMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/bid/cancel/<orderID>", "DELETE");
        // The max=100 query limits how many trades or completed orders come back per call.
        this.tradesMethod = new API_METHOD("https://api.coinsecure.in/v1/exchange/trades?max=100", "GET_PUB");
        this.askCompletedMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/ask/completed?&max=100", "GET_PRIV");
        this.bidCompletedMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/bid/completed?&max=100", "GET_PRIV");
        this.askNewMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/ask/new", "PUT");
        this.bidNewMethod = new API_METHOD("https://api.coinsecure.in/v1/user/exchange/bid/new", "PUT");
    }

    @Override
    public void setHttpData(Http_Data httpData, API_METHOD apiMethod, String nonce) throws MalformedURLException {
        // The placeholder must be swapped before the URL object is built at the end, otherwise the
        // literal "<orderID>" would be requested.
        String temporaryUrl = apiMethod.getURL();
        //handle holder param inside url and replace it with param taken from arguments
        if (temporaryUrl.contains("<orderID>"))
            temporaryUrl = temporaryUrl.replace("<orderID>",
                    (String) apiMethod.getArguments().get("<orderID>"));
        // Public endpoints get no headers at all; only private calls carry the Authorization value
        // from the credentials object.
        if (apiMethod.isPrivate()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", this.getC().getPiK());
            headers.put("accept", "application/json");
            if (apiMethod.getHttpType().equals("PUT")) {
                headers.put("content-type", "application/json");
                // Only PUT requests (new orders) send a JSON body; the TreeMap orders the argument
                // keys alphabetically, so "rate" always precedes "vol" in the body.
                httpData.setPreparedPostData(API_UTI.mapToJson(new TreeMap<String, String>(apiMethod.getArguments())));
            } else {
                headers.put("content-type", "text/plain");
            }
            httpData.setConnectionAttributes(headers);
        }
        //SETTING URL
        httpData.setURL(new URL(temporaryUrl));
    }

    @Override
    public boolean firstHttpEvaluationIsOK(CJ responseCJ) {
        // A response without a "success" field counts as acceptable; only an explicit false fails
        // this first check.
        if (responseCJ.isElementInside("success"))
            return responseCJ.asBoolean("success");
        return true;
    }

    @Override
    public ServerCheck checkPVK(CJ cj) {
        // The balance endpoint is reused as a credential probe because it is private and needs no
        // arguments.
        toHttpCJ(cj, this.balanceMethod, null);
        //------------------------------------DATA PROCESSING
        //--------------------------creating output
        ServerCheck outSrv = new ServerCheck();
        // On failure the server's "message" text is passed on; on success the freshly created
        // ServerCheck is returned with its defaults.
        if (!cj.asBoolean("success")) {
            outSrv.setIsServerOk(false);
            outSrv.setMessageFromServer(cj.asString("message"));
            //error occurred
            return outSrv;
        }
        return outSrv;
    }

    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList outList) {
        // Fills the caller's list in place and returns that same list; entries whose currency is
        // neither BTC nor INR are left untouched.
        toHttpCJ(cj, this.balanceMethod, null);
        //------------------------------------DATA PROCESSING
        //NO ERROR CHECK AVAILABLE FOR NOW

        //--------------------------creating output
        cj = cj.getSubOBJ("message");
        for (Object outList1 : outList) {
            // Hold is total minus available, computed in raw units before scaling; for example
            // available 50000000 and total 80000000 give available 0.5 and hold 0.3 BTC. Dividing
            // by a power of ten always terminates, so the scale-less divide cannot throw.
            if (((MyBalance) outList1).getCurrency().equals("BTC")) {
                ((MyBalance) outList1).setAvailable(
                        new BigDecimal(cj.toString("availableCoinBalance")));
                ((MyBalance) outList1).setHold(
                        new BigDecimal(cj.toString("totalCoinBalance"))
                                .subtract(((MyBalance) outList1).getAvailable()));
                ((MyBalance) outList1).setAvailable(((MyBalance) outList1).getAvailable()
                        .divide(new BigDecimal("100000000")));
                ((MyBalance) outList1).setHold(((MyBalance) outList1).getHold()
                        .divide(new BigDecimal("100000000")));
            } else {
                // Fiat amounts arrive in hundredths, so 12345 becomes 123.45 INR.
                if (((MyBalance) outList1).getCurrency().equals("INR")) {
                    ((MyBalance) outList1).setAvailable(new BigDecimal(cj.toString("availableFiatBalance")));
                    ((MyBalance) outList1).setHold((new BigDecimal(cj.toString("totalFiatBalance")))
                            .subtract(((MyBalance) outList1).getAvailable()));
                    ((MyBalance) outList1).setAvailable(((MyBalance) outList1).getAvailable()
                            .divide(new BigDecimal("100")));
                    ((MyBalance) outList1).setHold(((MyBalance) outList1).getHold()
                            .divide(new BigDecimal("100")));
                }
            }
        }
        return outList;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
        // check market availability on every single market
        GlobalMarket globalMarket = new GlobalMarket();
        // Each listed market triggers the same ticker request, since the endpoint takes no market
        // argument.
        for (Object market1 : this.markets) {
            //PUB test
            toHttpCJ(cj, this.tickerMethod, null);
            //------------------------------------DATA PROCESSING
            //--------------------------creating output
            cj = cj.getSubOBJ("message");
            SingleMarket sm = new SingleMarket();
            sm.setMarketId(((MARKETS_SELF_LIST) market1).getMarketId());
            sm.setMarketCurrencyCode(((MARKETS_SELF_LIST) market1).getMarketCurrency());
            sm.setPartnerCurrencyCode(((MARKETS_SELF_LIST) market1).getPartnerCurrency());
            sm.setMarketCurrencyName(((MARKETS_SELF_LIST) market1).getMarketCurrency());
            sm.setPartnerCurrencyName(((MARKETS_SELF_LIST) market1).getPartnerCurrency());
            sm.setLabel(sm.getMarketCurrencyCode() + "/" + sm.getPartnerCurrencyCode());
            // These trading limits and the 0.5 fees are fixed values here, not read from the
            // ticker.
            sm.setDecPosPriceAndQty(2, 3);
            sm.setMinQuantity(new BigDecimal("0.01"));
            sm.setMinTotalOrder(new BigDecimal("100"));

            // A lastPrice of 250000 becomes 2500 INR after dividing by 100.
            sm.setLastTrade(new BigDecimal(cj.toString("lastPrice")).divide(new BigDecimal("100")));
            sm.setHighTrade(new BigDecimal(cj.toString("high")).divide(new BigDecimal("100")));
            sm.setLowTrade(new BigDecimal(cj.toString("low")).divide(new BigDecimal("100")));
            sm.setCurrentVolume(new BigDecimal(cj.toString("fiatvolume")).divide(new BigDecimal("100")));
            sm.setBuyFee(new BigDecimal("0.5"));
            sm.setSellFee(new BigDecimal("0.5"));
            globalMarket.addMarket(sm);
        }
        return globalMarket;
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket singleMarket) {
        MarketElementBuySellList outElements = new MarketElementBuySellList();
        //------market trades
        toHttpCJ(cj, this.tradesMethod, null);
        // Trades come back as an array under "message"; an empty array yields an empty list.
        CJ trades = cj.getSubArray("message");
        for (int i = 0; i < trades.size(); i++) {
            MarketElement mE = new MarketElement();
            CJ trade = trades.get(i);
            mE.setPrice(new BigDecimal(trade.toString("rate")).divide(new BigDecimal("100")));
            mE.setQuantity(
                    new BigDecimal(trade.toString("vol")).divide(new BigDecimal("100000000")));
            // Only the exact value "bid" maps to BUY; any other order type, including an
            // unexpected one, is recorded as SELL.
            if (trade.asString("ordType").equals("bid")) {
                mE.setBuySellType("BUY");
            } else {
                mE.setBuySellType("SELL");
            }
            // The "time" value is divided by 1000 as a double and rounded to a whole number before
            // formatting, so 1500 becomes 2.
            mE.setTimeStamp(UTI.getTimeStampFromMillis(
                    Long.valueOf(Math.round(
                            Double.valueOf(trade.toString("time")) / 1000)).toString()));
            outElements.addBuySellElement(mE);
        }
        return outElements;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket singleMarket) {
        MarketElementBuySellList outOrders = new MarketElementBuySellList();
        //------bids
        toHttpCJ(cj, bidOrdersMethod, null);
        CJ bids = cj.getSubArray("message");
        MarketElement bid;
        for (int i = 0; i < bids.size(); i++) {
            bid = new MarketElement();
            bid.setPrice(new BigDecimal(bids.get(i).toString("rate")).divide(new BigDecimal("100")));
            // A vol of 150000000 becomes 1.5 BTC.
            bid.setQuantity(new BigDecimal(bids.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            bid.setBuySellType("BUY");
            outOrders.addBuySellElement(bid);
        }

        //------asks
        toHttpCJ(cj, askOrdersMethod, null);
        CJ asks = cj.getSubArray("message");
        MarketElement ask;
        for (int i = 0; i < asks.size(); i++) {
            ask = new MarketElement();
            ask.setPrice(new BigDecimal(asks.get(i).toString("rate")).divide(new BigDecimal("100")));
            ask.setQuantity(new BigDecimal(asks.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            ask.setBuySellType("SELL");
            outOrders.addBuySellElement(ask);
        }
        return outOrders;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket singleMarket) {
        MarketElementBuySellList outOrders = new MarketElementBuySellList();
        //-----ASKs
        toHttpCJ(cj, this.askPendingMethod, null);
        CJ asks = cj.getSubArray("message");
        MarketElement ask;
        for (int i = 0; i < asks.size(); i++) {
            ask = new MarketElement();
            ask.setId(asks.get(i).asString("orderID"));
            ask.setTimeStamp(UTI.getTimeStampFromMillis(
                    Long.valueOf(Math.round(
                            Double.valueOf(asks.get(i).toString("time")) / 1000)).toString()));
            ask.setPrice(new BigDecimal(asks.get(i).toString("rate")).divide(new BigDecimal("100")));
            ask.setQuantity(new BigDecimal(asks.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            ask.setBuySellType("SELL");
            outOrders.addBuySellElement(ask);
        }
        //-----BIDs
        toHttpCJ(asks, this.bidPendingMethod, null);
        CJ bids = asks.getSubArray("message");
        MarketElement bid;
        for (int i = 0; i < bids.size(); i++) {
            bid = new MarketElement();
            bid.setId(bids.get(i).asString("orderID"));
            bid.setTimeStamp(UTI.getTimeStampFromMillis(
                    Long.valueOf(Math.round(
                            Double.valueOf(bids.get(i).toString("time")) / 1000)).toString()));
            bid.setPrice(new BigDecimal(bids.get(i).toString("rate")).divide(new BigDecimal("100")));
            bid.setQuantity(new BigDecimal(bids.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            bid.setBuySellType("BUY");
            outOrders.addBuySellElement(bid);
        }
        return outOrders;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket singleMarket) {
        MarketElementBuySellList outTrades = new MarketElementBuySellList();
        //-----BIDs
        toHttpCJ(cj, this.bidCompletedMethod, null);
        CJ bids = cj.getSubArray("message");
        MyTrade bid;
        for (int i = 0; i < bids.size(); i++) {
            bid = new MyTrade();
            bid.setPrice(new BigDecimal(bids.get(i).toString("rate")).divide(new BigDecimal("100")));
            bid.setQuantity(new BigDecimal(bids.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            bid.setTimeStamp(UTI.getTimeStampFromMillis(
                    Long.valueOf(Math.round(
                            Double.valueOf(bids.get(i).toString("time")) / 1000)).toString()));
            // The trade's "time" string doubles as its id, while the exchange orderID is kept
            // separately.
            bid.setId(bids.get(i).toString("time"));
            bid.setOrderId(bids.get(i).asString("orderID"));
            bid.setBuySellType("BUY");
            // The fee is one percent of the trade total times the market's fee for that side,
            // rounded up to 8 decimals; with a total of 1000 and a fee of 0.5 this gives 10 × 0.5
            // = 5.00000000.
            bid.setFeeInPartnerCurrency(MATH.getDivide(bid.getTotal(), LIT.BD_HUNDRED)
                    .multiply(singleMarket.getFeeOfType(bid.getBuySellType()))
                    .setScale(8, RoundingMode.UP));
            outTrades.addBuySellElement(bid);
        }
        //-----ASKs
        toHttpCJ(bids, this.askCompletedMethod, null);
        CJ asks = bids.getSubArray("message");
        MyTrade ask;
        for (int i = 0; i < asks.size(); i++) {
            ask = new MyTrade();
            ask.setPrice(new BigDecimal(asks.get(i).toString("rate")).divide(new BigDecimal("100")));
            ask.setQuantity(new BigDecimal(asks.get(i).toString("vol")).divide(new BigDecimal("100000000")));
            ask.setTimeStamp(UTI.getTimeStampFromMillis(
                    Long.valueOf(Math.round(
                            Double.valueOf(asks.get(i).toString("time")) / 1000)).toString()));
            ask.setId(asks.get(i).toString("time"));
            ask.setOrderId(asks.get(i).asString("orderID"));
            ask.setBuySellType("SELL");
            // Same fee formula as for bids, using the SELL fee from the market.
            ask.setFeeInPartnerCurrency(MATH.getDivide(ask.getTotal(), LIT.BD_HUNDRED)
                    .multiply(singleMarket.getFeeOfType(ask.getBuySellType()))
                    .setScale(8, RoundingMode.UP));
            outTrades.addBuySellElement(ask);
        }
        return outTrades;
    }

    @Override
    public APIOrder createOrder(CJ cj, DOW dow) {
        Map<String, String> conversion = new HashMap<>();
        // Price goes out in hundredths and quantity in hundred-millionths: 2500.5 becomes 250050
        // and 0.015 becomes 1500000. setScale(0) without a rounding mode throws
        // ArithmeticException if a price has more than 2 or a quantity more than 8 decimals.
        conversion.put("rate", dow.getPrice().multiply(new BigDecimal("100")).setScale(0).toPlainString());
        conversion.put("vol", dow.getQty().multiply(new BigDecimal("100000000")).setScale(0).toPlainString());
        // Only "SELL" selects the ask endpoint; every other order type places a bid.
        if (dow.getOrderType().equals("SELL"))
            toHttpCJ(cj, this.askNewMethod, conversion);
        else
            toHttpCJ(cj, this.bidNewMethod, conversion);
        APIOrder order = new APIOrder();
        // On success the new order's id is read from the "message" object; on failure "message"
        // holds the error text and the order stays not created.
        if (cj.asBoolean("success")) {
            order.setIsCreated(true);
            order.setOrderId(cj.getSubOBJ("message").asString("orderID"));
        } else {
            order.setError(cj.asString("message"));
            return order;
        }
        return order;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderID, String typeOfOrder, String marketID) {
        Map<String, String> conversion = new HashMap<>();
        // The key matches the URL placeholder that setHttpData replaces, so the order id ends up
        // in the DELETE path.
        conversion.put("<orderID>", orderID);
        // Only "BUY" cancels through the bid endpoint; any other type is treated as an ask.
        if (typeOfOrder.equals("BUY"))
            toHttpCJ(cj, this.bidCancelMethod, conversion);
        else
            toHttpCJ(cj, this.askCancelMethod, conversion);
        // The result is just the server's "success" flag.
        return cj.asBoolean("success");
    }
}
