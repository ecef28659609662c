/*
 * Adapts another exchange's HTTP API to the shared API contract using GET requests only. Each
 * override fills a parameter map, calls the inherited toHttpCJ with an API_METHOD whose URL may
 * hold a <GETP> placeholder, and maps the JSON "result" onto market, order, trade and balance
 * objects. setHttpData expands that placeholder into a query string carrying a nonce and, for
 * private methods, signs the finished URL in an apisign header. Success is a boolean flag, and
 * throttling replies get their own answer in continueLoopEvaluation. getGlobalMarket merges the
 * markets list with the summaries by market name.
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

public class API_Bittrex extends API{
    
    /**
     * URLs containing <GETP> get their query string built per request in setHttpData;
     * marketsMethod and summariesMethod have none and take no parameters.
     */
    private final API_METHOD balancesMethod;
    private final API_METHOD marketsMethod;
    private final API_METHOD marketHistoryMethod;
    private final API_METHOD orderBookMethod;
    private final API_METHOD orderHistoryMethod;
    private final API_METHOD openOrdersMethod;
    private final API_METHOD summariesMethod ;
    private final API_METHOD buyLimitMethod ;
    private final API_METHOD sellLimitMethod;
    private final API_METHOD cancelMethod;

    public API_Bittrex(){
        siteWithTrades = false;
        // HMAC algorithm name kept in inherited state; getHmacDigest in setHttpData turns it into
        // the apisign header.
        macAlgo = "HmacSHA512";

        marketsMethod = new API_METHOD("https://bittrex.com/api/v1.1/public/getmarkets", "GET_PUB");
        summariesMethod = new API_METHOD("https://bittrex.com/api/v1.1/public/getmarketsummaries", "GET_PUB");
         // Even these public URLs get a nonce in their query string, because setHttpData adds one
         // to every URL holding the placeholder.
         orderBookMethod = new API_METHOD("https://bittrex.com/api/v1.1/public/getorderbook?<GETP>", "GET_PUB");
         marketHistoryMethod = new API_METHOD("https://bittrex.com/api/v1.1/public/getmarkethistory?<GETP>", "GET_PUB");
         
         // Buying and selling use separate endpoints; createOrder chooses between them by the
         // order type.
         buyLimitMethod = new API_METHOD("https://bittrex.com/api/v1.1/market/buylimit?<GETP>", "GET_PRIV");
         sellLimitMethod = new API_METHOD("https://bittrex.com/api/v1.1/market/selllimit?<GETP>", "GET_PRIV");
             
        balancesMethod = new API_METHOD("https://bittrex.com/api/v1.1/account/getbalances?<GETP>", "GET_PRIV");
        orderHistoryMethod = new API_METHOD("https://bittrex.com/api/v1.1/account/getorderhistory?<GETP>", "GET_PRIV");
        openOrdersMethod = new API_METHOD("https://bittrex.com/api/v1.1/market/getopenorders?<GETP>", "GET_PRIV");
        cancelMethod = new API_METHOD("https://bittrex.com/api/v1.1/market/cancel?<GETP>", "GET_PRIV");
    }
    
    @Override
    public void setHttpData(Http_Data elementToManage, API_METHOD method, String nonce) throws MalformedURLException{
        // The nonce goes into the argument map before concatenation, so it is part of the query
        // string that replaces <GETP>; URLs without the placeholder are used unchanged and carry
        // no nonce.
        String urlString = method.getURL();
        if (urlString.contains("<GETP>")){
            Map arguments = method.getArguments();
            arguments.put("nonce", nonce);
            urlString = urlString.replace("<GETP>", API_UTI.getMapConcatenation(method.getArguments()));
        }  
        Map attributes = new HashMap();
        // apisign is the HMAC of the full URL after the placeholder is replaced, so it covers the
        // nonce and every argument; signing before the replacement would cover the literal
        // placeholder instead.
        if (method.isPrivate()){
            attributes.put("apisign", getHmacDigest(urlString));
        }
        // The same browser User-Agent is sent on every request, public or private.
        attributes.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");
        elementToManage.setConnectionAttributes(attributes);
        elementToManage.setURL(new URL(urlString));

    }
    
    /**
     * A reply without "success" counts as OK; otherwise its boolean value decides.
     */
    @Override
    public boolean firstHttpEvaluationIsOK(CJ json){
        if (json.isElementInside("success")){
            return json.asBoolean("success");
        } else{
            return true;
        }
    }

    /**
     * A reply whose message is THROTTLED_1_SECOND, in any letter case, yields true at once; every
     * other reply is passed to defaultLoopError with its full text and the request data.
     */
    @Override
    public boolean continueLoopEvaluation(CJ json, Http_Data data){
        if (json.asString("message").equalsIgnoreCase("THROTTLED_1_SECOND")){
            return true;
        }
        return defaultLoopError(json.getFullString(), data);
    }

    /**
     * Uses the signed balances call as a probe; the key goes in as the apikey parameter because
     * everything, key included, travels in the query string. A false success marks the server as
     * not OK with the reply text as the message.
     */
    @Override
    public ServerCheck checkPVK(CJ returnedValue) {
        Map parameters = new HashMap();
        parameters.put("apikey", getC().getPuK());
        toHttpCJ(returnedValue, balancesMethod, parameters);
        ServerCheck serverCheck = new ServerCheck();
        boolean success = returnedValue.asBoolean("success");
        if (!success){
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(returnedValue.toString());
        }
        return serverCheck;
    }
    /**
     * Hold is derived as Balance minus Available, so Balance 10 and Available 7.5 give hold 2.5.
     * Currency codes must match exactly; reply entries with no matching MyBalance are ignored,
     * balances absent from the reply keep their values, and a reply without "result" returns the
     * list untouched.
     */
    @Override
    public ArrayList getMyBalance(CJ returnedValue, ArrayList myBalances) {
        Map parameters = new HashMap();
        parameters.put("apikey", getC().getPuK());
        toHttpCJ(returnedValue, balancesMethod, parameters);
        if (returnedValue.isElementInside("result")){
            CJ result = returnedValue.getSubArray("result");
            for (int a=0;a<result.size();a++){
                CJ single = result.get(a);
                // Both numbers are parsed for every reply entry before matching, so each entry
                // needs numeric Available and Balance fields even when no balance uses it.
                BigDecimal available = new BigDecimal(single.toString("Available"));
                BigDecimal total = new BigDecimal(single.toString("Balance"));
                for (MyBalance myBalance: (ArrayList<MyBalance>) myBalances){
                    if (myBalance.getCurrency().equals(single.asString("Currency"))){
                        myBalance.setAvailable(available);
                        myBalance.setHold(total.subtract(available));
                    }
                }
            }
        }
        return myBalances;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ returnedValue) {
        // Markets
        toHttpCJ(returnedValue, marketsMethod, null);
        CJ result = returnedValue.getSubArray("result");
        GlobalMarket globalMarkets = new GlobalMarket();
        for (int a=0;a<result.size();a++){
            CJ single = result.get(a);
            // Inactive markets are never added, so their summary entries later find no match.
            boolean isActive = single.asBoolean("IsActive");
            if (isActive){
                SingleMarket singleMarket = new SingleMarket();
                singleMarket.setMarketId(single.asString("MarketName"));
                singleMarket.setMarketCurrencyCode(single.asString("MarketCurrency"));
                singleMarket.setPartnerCurrencyCode(single.asString("BaseCurrency"));
                singleMarket.setMarketCurrencyName(single.asString("MarketCurrencyLong"));
                singleMarket.setPartnerCurrencyName(single.asString("BaseCurrencyLong"));
                singleMarket.setLabel(singleMarket.getMarketCurrencyCode() + "/" + singleMarket.getPartnerCurrencyCode());
                // Eight decimal places for both price and quantity are fixed here rather than read
                // from the reply.
                singleMarket.setDecPosPriceAndQty(8,8);
                singleMarket.setMinQuantity(new BigDecimal(single.toString("MinTradeSize")));
                globalMarkets.addMarket(singleMarket);
            }
        }
        // Info & Price
        toHttpCJ(result, summariesMethod, null);
        // The summaries reply is loaded into result and its "result" array then replaces result;
        // market names are compared ignoring case.
        result = result.getSubArray("result");
        for (int a=0;a<result.size();a++){
            CJ single = result.get(a);
            for (SingleMarket singleMarket: (ArrayList<SingleMarket>) globalMarkets.getMarkets()){
                if (singleMarket.getMarketID().equalsIgnoreCase(single.asString("MarketName"))){
                    singleMarket.setLastTrade(new BigDecimal(single.toString("Last")));                    
                    singleMarket.setHighTrade(new BigDecimal(single.toString("High")));        
                    singleMarket.setLowTrade(new BigDecimal(single.toString("Low")));       
                    singleMarket.setCurrentVolume(new BigDecimal(single.toString("Volume")));                    
                    // Fees of 0.25 and a minimum total of 0.0005 are constants, and they are set
                    // only on markets that also appear in the summaries.
                    singleMarket.setBuyFee(new BigDecimal("0.25"));
                    singleMarket.setSellFee(new BigDecimal("0.25"));
                    singleMarket.setMinTotalOrder(new BigDecimal("0.0005"));
                }
            }
        }
        return globalMarkets;
    }
    
    /**
     * Asks for 100 recent trades; OrderType is stored exactly as the server sends it, and
     * TimeStamp is parsed from text by UTI.getTimeStamp.
     */
    @Override
    public MarketElementBuySellList getMarketTrades(CJ returnedValue,SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("market", market.getMarketID());
        parameters.put("count", "100");
        toHttpCJ(returnedValue, marketHistoryMethod, parameters);
        CJ trades = returnedValue.getSubArray("result");
        MarketElementBuySellList buySellElements = new MarketElementBuySellList();
        for (int a=0;a<trades.size();a++){
            MarketElement order = new MarketElement();
            CJ single = trades.get(a);
            order.setTimeStamp(UTI.getTimeStamp(single.asString("TimeStamp")));
            order.setBuySellType(single.asString("OrderType"));
            order.setPrice(new BigDecimal(single.toString("Price")));
            order.setQuantity(new BigDecimal(single.toString("Quantity")));
            order.setId(single.toString("Id"));
            buySellElements.addBuySellElement(order);
        }
        return buySellElements;
    }

    /**
     * Requests both book sides to depth 100; "buy" and "sell" are each optional, so a missing side
     * adds nothing and the other is still read.
     */
    @Override
    public MarketElementBuySellList getMarketOrders(CJ returnedValue, SingleMarket market) {
        Map parameters = new HashMap();
        parameters.put("market", market.getMarketID());
        parameters.put("type", "both");
        parameters.put("depth", "100");
        toHttpCJ(returnedValue, orderBookMethod, parameters);
        CJ result = returnedValue.getSubOBJ("result");
        MarketElementBuySellList buySellElements = new MarketElementBuySellList();
        if (result.isElementInside("buy")){
            CJ buy = result.getSubArray("buy");
            for (int a=0;a<buy.size();a++){
                CJ single = buy.get(a);
                addElement(buySellElements, "BUY", single);                
            }
        }
        if (result.isElementInside("sell")){
            CJ sell = result.getSubArray("sell");
            for (int a=0;a<sell.size();a++){
                CJ single = sell.get(a);
                addElement(buySellElements, "SELL", single);                
            }            
        }
        return buySellElements;
    }
    
    /**
     * Book entries carry only price, quantity and side; no id or timestamp is set.
     */
    private static void addElement(MarketElementBuySellList list, String buySellType, CJ single){        
        MarketElement order = new MarketElement();
        order.setPrice(new BigDecimal(single.toString("Rate")));
        order.setQuantity(new BigDecimal(single.toString("Quantity")));
        order.setBuySellType(buySellType);
        list.addBuySellElement(order);
    }    
    
    
    /**
     * Quantity and rate are formatted by MATH.fBD against the order's market environment. Only the
     * exact string "BUY" goes to the buy endpoint; any other type, including lower-case "buy", is
     * sent as a sell.
     */
    @Override
    public APIOrder createOrder(CJ returnedValue, DOW order){
        Map parameters = new HashMap();
        parameters.put("apikey", getC().getPuK());
        parameters.put("market", order.getPPEnv().getSingleMarket().getMarketID());
        parameters.put("quantity", MATH.fBD(order.getQty(), "QTA", order.getPPEnv()));
        parameters.put("rate", MATH.fBD(order.getPrice(), "PRICE", order.getPPEnv()));
        if (order.getOrderType().equals("BUY")){
            toHttpCJ(returnedValue, buyLimitMethod, parameters);
        } else{
            toHttpCJ(returnedValue, sellLimitMethod, parameters);            
        }
        APIOrder returnOrder = new APIOrder();
        // The order counts as created only when success is true and the uuid is not blank; a
        // successful reply with a blank uuid returns neither created nor an error.
        boolean success = returnedValue.asBoolean("success");
        if (success){
            CJ result = returnedValue.getSubOBJ("result");
            String orderID = result.asString("uuid");
            if (orderID.trim().length() > 0){
                returnOrder.setIsCreated(true);
                returnOrder.setOrderId(orderID);
            }            
        } else{
            returnOrder.setError(returnedValue.asString("message"));
        }
        return returnOrder;
    }


    /**
     * OrderType LIMIT_SELL maps to SELL and every other value to BUY; the quantity is what remains
     * open, not the original size.
     */
    @Override
    public MarketElementBuySellList getMyOrders(CJ returnedValue, SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("market", market.getMarketID());
        parameters.put("apikey", getC().getPuK());
        toHttpCJ(returnedValue, openOrdersMethod, parameters);
        CJ orders = returnedValue.getSubArray("result");
        
        MarketElementBuySellList myOrders = new MarketElementBuySellList();
        for (int a=0;a<orders.size();a++){
            MarketElement order = new MarketElement();
            CJ single = orders.get(a);
            String buySell = single.asString("OrderType");
            if (buySell.equals("LIMIT_SELL")){
                order.setBuySellType("SELL");
            } else{
                order.setBuySellType("BUY");
            }
            order.setId(single.asString("OrderUuid"));
            order.setTimeStamp(UTI.getTimeStamp(single.asString("Opened")));
            order.setPrice(new BigDecimal(single.toString("Limit")));
            order.setQuantity(new BigDecimal(single.toString("QuantityRemaining")));
            myOrders.addBuySellElement(order);
        }
        return myOrders;
    }
    
     
    /**
     * Filled quantity is Quantity minus QuantityRemaining: 5 and 2 give a trade of 3, while 5 and
     * 5 give 0 and the order is dropped. Commission becomes the fee in partner currency, and the
     * order uuid fills both the id and the order id.
     */
    @Override
    public MarketElementBuySellList getMyTrades(CJ returnedValue,SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("market", market.getMarketID());
        parameters.put("count", "100");
        parameters.put("apikey", getC().getPuK());
        toHttpCJ(returnedValue, orderHistoryMethod, parameters);
        CJ orders = returnedValue.getSubArray("result");
        
        MarketElementBuySellList myOrders = new MarketElementBuySellList();
        for (int a=0;a<orders.size();a++){
            MyTrade order = new MyTrade();
            CJ single = orders.get(a);
            BigDecimal qty = new BigDecimal(single.toString("Quantity")).subtract(new BigDecimal(single.toString("QuantityRemaining")));
            if (qty.signum() > 0){
                order.setId(single.asString("OrderUuid"));                
                order.setOrderId(single.asString("OrderUuid"));                
                order.setPrice(new BigDecimal(single.toString("Limit")));
                order.setQuantity(qty);
                order.setFeeInPartnerCurrency(new BigDecimal(single.toString("Commission")));                
                String buySell = single.asString("OrderType");
                if (buySell.equals("LIMIT_SELL")){
                    order.setBuySellType("SELL");
                } else{
                    order.setBuySellType("BUY");
                }
                order.setTimeStamp(UTI.getTimeStamp(single.asString("TimeStamp")));
                myOrders.addBuySellElement(order);
            }
        }
        return myOrders;
    }
    
    /**
     * Sends the key and the order uuid; returns the reply's success flag.
     */
    @Override    
    public boolean cancelOrder(CJ returnedValue, String orderID, String type, String marketID){
        Map parameters = new HashMap();
        parameters.put("apikey", getC().getPuK());
        parameters.put("uuid", orderID);
        toHttpCJ(returnedValue, cancelMethod, parameters);
        boolean success = returnedValue.asBoolean("success");
        if (success){
            return true;
        } else{
            return false;
        }
    }    
    
}
