/*
 * Adapts one exchange's HTTP API to the shared API contract. Each override builds a parameter map,
 * sends it through the inherited toHttpCJ with one of the API_METHOD endpoints, and maps the JSON
 * left in returnedValue onto the program's market objects. Signed calls go as JSON POST bodies to
 * one shared endpoint, and the "method" entry in the body picks the operation; setHttpData adds
 * the nonce, key and HMAC signature to them. Public market and ticker data come from two GET
 * endpoints and are merged by market name in getGlobalMarket. Replies are judged by a numeric
 * success flag, where 1 means success.
 */
package CAT.D_API;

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

public class API_Bitex extends API{
    /**
     * The five private operations all post to the same URL, so these fields differ only as
     * separate API_METHOD instances; the "method" parameter passed to toHttpCJ selects what the
     * server does.
     */
    private final API_METHOD getInfoMethod;
    private final API_METHOD tickerMethod;
    private final API_METHOD tradeHistoryMethod;
    private final API_METHOD activeOrdersMethod;
    private final API_METHOD marketsMethod;
    private final API_METHOD tradeMethod;
    private final API_METHOD cancelMethod;

    public API_Bitex(){
        // HMAC algorithm name kept in inherited state; getHmacDigest in setHttpData produces the
        // Sign header.
        macAlgo = "HmacSHA512";
        siteWithTrades = false;
        String path;
        // Base path for every signed call; only the ticker and markets lists have URLs of their
        // own and are fetched with GET.
        path = "https://btc.bevolved.net/api2/";
        getInfoMethod = new API_METHOD(path, "POST_PRIV");
        
        tickerMethod = new API_METHOD("https://btc.bevolved.net/api2/ticker", "GET_PUB");        
        marketsMethod = new API_METHOD("https://btc.bevolved.net/api2/markets", "GET_PUB");

        tradeMethod = new API_METHOD(path, "POST_PRIV");
        cancelMethod = new API_METHOD(path, "POST_PRIV");
        
        activeOrdersMethod = new API_METHOD(path, "POST_PRIV");
        tradeHistoryMethod = new API_METHOD(path, "POST_PRIV");
    }
    



    /**
     * For private methods the nonce is put into the argument map before both the signature and the
     * body are built, so the signed JSON and the posted JSON carry the same nonce; building either
     * before the put would make the Sign header cover a different text than the body. Public
     * methods only get their URL set.
     */
    @Override
    public void setHttpData(Http_Data elementToManage, API_METHOD method, String nonce) throws MalformedURLException{
        if (method.isPrivate()){
            Map arguments = method.getArguments();
            arguments.put("nonce", nonce);
            Map attribute = new HashMap();
            attribute.put("Key", getC().getPuK());
            // Signs the JSON of the same argument map that becomes the post body two steps later,
            // so the two texts match.
            attribute.put("Sign", getHmacDigest(API_UTI.mapToJson(method.getArguments())));
            attribute.put("Accept", "application/json");
            attribute.put("Content-type", "application/json");
            attribute.put("charset", "utf-8");
            elementToManage.setPreparedPostData(API_UTI.mapToJson(arguments));
            elementToManage.setConnectionAttributes(attribute);
        }
        // Set for public and private methods alike.
        elementToManage.setURL(new URL(method.getURL()));
    }
    
    /**
     * A reply without "success", such as the plain market and ticker lists, counts as OK; with the
     * field only the value 1 passes, so success 0 gives false.
     */
    @Override
    public boolean firstHttpEvaluationIsOK(CJ json){
        if (json.isElementInside("success")){
            int success = json.asInt("success");
            if (success == 1){
                return true;
            } else{
                return false;
            }
        } else{
            return true;
        }
    }
    
     /**
      * Shared by checkPVK and getMyBalance: the signed GetInfo call both proves the key works and
      * returns the fund amounts.
      */
     private void getInfo(CJ returnedValue){
        Map parameters = new HashMap();
        parameters.put("method","GetInfo");
        toHttpCJ(returnedValue, getInfoMethod, parameters);
    }

    @Override
    public ServerCheck checkPVK(CJ returnedValue) {
        getInfo(returnedValue);
        ServerCheck serverCheck = new ServerCheck();
        // Any success value other than 1 marks the server as not OK and keeps the full reply text
        // as the message; on 1 the ServerCheck keeps its constructor defaults.
        int success = returnedValue.asInt("success");
        if (success != 1){
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(returnedValue.getFullString());
        }
        return serverCheck;
    }

    @Override
    public ArrayList getMyBalance(CJ returnedValue, ArrayList myBalances) {
        // data.funds feeds the available amount and data.hold_funds the held amount, both keyed by
        // currency code. A balance whose currency is absent from either object keeps its old value
        // for that field, and the list passed in is updated in place and returned.
        getInfo(returnedValue);                
        CJ available= returnedValue.getSubOBJ("data").getSubOBJ("funds");
        CJ pending= returnedValue.getSubOBJ("data").getSubOBJ("hold_funds");
            for (MyBalance myBalance: (ArrayList<MyBalance>) myBalances){
                if (available.isElementInside(myBalance.getCurrency())){
                    myBalance.setAvailable(new BigDecimal(available.asString(myBalance.getCurrency())));
                }
                if (pending.isElementInside(myBalance.getCurrency())){
                    myBalance.setHold(new BigDecimal(pending.asString(myBalance.getCurrency())));
                }
            }
        return myBalances;
    }

    /**
     * Makes two requests into the same returnedValue: the markets list builds the SingleMarket
     * objects, then the ticker reply overwrites it and fills prices.
     */
    @Override
    public GlobalMarket getGlobalMarket(CJ returnedValue) {     
        GlobalMarket globalMarkets = new GlobalMarket();
        toHttpCJ(returnedValue, marketsMethod, null);
        for (int a=0;a<returnedValue.size();a++){
            CJ single = returnedValue.get(a);            
            SingleMarket singleMarket = new SingleMarket();   
            // "partner" becomes the market currency code and "currency" the partner currency code,
            // so partner "ABC" and currency "XYZ" give the label "ABC/XYZ".
            singleMarket.setMarketId(single.asString("market_name"));        
            singleMarket.setMarketCurrencyCode(single.asString("partner"));
            singleMarket.setPartnerCurrencyCode(single.asString("currency"));
            singleMarket.setMarketCurrencyName(single.asString("partner_long"));
            singleMarket.setPartnerCurrencyName(single.asString("currency_long"));
            singleMarket.setLabel(singleMarket.getMarketCurrencyCode() + "/" + singleMarket.getPartnerCurrencyCode()); 
            // partner_precision is passed first and currency_precision second, matching the
            // price-then-quantity order of the setter name.
            singleMarket.setDecPosPriceAndQty(single.asInt("partner_precision"), single.asInt("currency_precision")); 
            singleMarket.setMinPrice(new BigDecimal(single.asString("min_buy_price")));
            singleMarket.setMinTotalOrder(new BigDecimal(single.asString("min_order_amount")));
            singleMarket.setBuyFee(new BigDecimal(single.asString("buy_fee_percent")));
            singleMarket.setSellFee(new BigDecimal(single.asString("sell_fee_percent")));
            globalMarkets.addMarket(singleMarket);
        }
        //Price
        toHttpCJ(returnedValue, tickerMethod, null);
        // Each ticker entry is matched to a market by market_name with a linear scan of all
        // markets; entries with no matching market are ignored.
        for (int a=0;a<returnedValue.size();a++){
            CJ single = returnedValue.get(a);
            String marketID = single.asString("market_name");
            for (SingleMarket singleMarket: (ArrayList<SingleMarket>) globalMarkets.getMarkets()){   
                if (singleMarket.getMarketID().equals(marketID)){                
                    // If reading "last" with toString throws, it is read again with asString;
                    // high, low and vol have no such fallback, so a failure there leaves
                    // getGlobalMarket by exception.
                    try{
                        singleMarket.setLastTrade(new BigDecimal(single.toString("last")));
                    } catch(Exception ex){
                        singleMarket.setLastTrade(new BigDecimal(single.asString("last")));
                    }
                    singleMarket.setHighTrade(new BigDecimal(single.toString("high")));
                    singleMarket.setLowTrade(new BigDecimal(single.toString("low")));
                    singleMarket.setCurrentVolume(new BigDecimal(single.toString("vol")));
                }
            }
        }
        
        return globalMarkets;
        
    }
    
    
    /**
     * getMarketOrders and getMyOrders send the same ActiveOrders request and differ only in owner
     * ALL versus OWN.
     */
    @Override
    public MarketElementBuySellList getMarketOrders(CJ returnedValue, SingleMarket market) {
        Map parameters = new HashMap();
        parameters.put("method", "ActiveOrders");
        parameters.put("pair", market.getMarketID());
        parameters.put("owner", "ALL");
        parameters.put("type", "ALL");        
        return getOrderList(returnedValue, parameters);
    }
    
    @Override
    public MarketElementBuySellList getMyOrders(CJ returnedValue, SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("method", "ActiveOrders");
        parameters.put("pair", market.getMarketID());
        parameters.put("owner", "OWN");
        parameters.put("type", "ALL");        
        return getOrderList(returnedValue, parameters);
        
    }


    /**
     * data is an object whose member names are order ids and whose values hold type, rate, amount
     * and timestamp; the type is upper-cased, so "sell" becomes "SELL". Any exception while
     * reading stops parsing silently and returns the orders collected so far, so a reply without
     * data yields an empty list.
     */
    private MarketElementBuySellList getOrderList(CJ returnedValue,Map parameters){
        MarketElementBuySellList list = new MarketElementBuySellList();
        toHttpCJ(returnedValue, activeOrdersMethod, parameters);
        try{
            CJ orders = returnedValue.getSubOBJ("data");
            CJ iter = orders.iterator();
            while (iter.hasNext()){
                CJ element = iter.next();
                MarketElement order = new MarketElement();
                order.setId(element.getMemberName());
                element = element.getMemberValueAsObject();
                order.setBuySellType(element.asString("type").toUpperCase());
                order.setPrice(new BigDecimal(element.asString("rate")));
                order.setQuantity(new BigDecimal(element.asString("amount")));
                // The timestamp is read as milliseconds through UTI.getTimeStampFromMillis.
                order.setTimeStamp(UTI.getTimeStampFromMillis(element.toString("timestamp")));
                list.addBuySellElement(order);
            }
        }catch(Exception ex){
        }
        return list;
    }
    
    /**
     * The order type is lower-cased, so "BUY" is sent as "buy"; toPlainString keeps price and
     * amount out of exponent notation, sending 0.00000001 rather than 1E-8.
     */
    @Override
    public APIOrder createOrder(CJ returnedValue, DOW order){
        Map parameters = new HashMap();
        parameters.put("method", "Trade");
        parameters.put("pair", order.getPPEnv().getSingleMarket().getMarketID());
        parameters.put("type", order.getOrderType().toLowerCase());
        parameters.put("rate", order.getPrice().toPlainString());
        parameters.put("amount", order.getQty().toPlainString());
        toHttpCJ(returnedValue, tradeMethod, parameters);
        APIOrder returnOrder = new APIOrder();
        // Only success 1 marks the order created and reads data.order_id; any other value stores
        // the whole reply text as the error.
        int success = returnedValue.asInt("success");
        if (success == 1){
            returnOrder.setIsCreated(true);
            CJ data = returnedValue.getSubOBJ("data");
            returnOrder.setOrderId(data.toString("order_id"));
        } else{
            
            returnOrder.setError(returnedValue.toString());
        }
        return returnOrder;
    }
    
    
    /**
     * Sends only the order id; returns true exactly when success is 1.
     */
    @Override
    public boolean cancelOrder(CJ returnedValue, String orderId, String type, String marketID){
        Map parameters = new HashMap();
        parameters.put("method", "CancelOrder");
        parameters.put("order_id", orderId);
        toHttpCJ(returnedValue, cancelMethod, parameters);
        int success = returnedValue.asInt("success");
        if (success == 1){
            return true;
        } else{
            return false;
        }
    }
    
    /**
     * getMyTrades and getMarketTrades send the same TradeHistory request and differ only in owner
     * OWN versus ALL.
     */
    @Override
    public MarketElementBuySellList getMyTrades(CJ returnedValue,SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("method", "TradeHistory");
        parameters.put("pair", market.getMarketID());
        parameters.put("owner", "OWN");
        parameters.put("type", "ALL");        
        return getTradeList(returnedValue, parameters);
    }
    
    @Override
    public MarketElementBuySellList getMarketTrades(CJ returnedValue,SingleMarket market){
        Map parameters = new HashMap();
        parameters.put("method", "TradeHistory");
        parameters.put("pair", market.getMarketID());
        parameters.put("owner", "ALL");
        parameters.put("type", "ALL");        
        return getTradeList(returnedValue, parameters);
    }
    
    /**
     * Same parsing as getOrderList over data keyed by id, but builds MyTrade objects; an exception
     * likewise ends parsing and returns what was collected.
     */
    private MarketElementBuySellList getTradeList(CJ returnedValue, Map parameters){
        MarketElementBuySellList list = new MarketElementBuySellList();
        toHttpCJ(returnedValue, tradeHistoryMethod, parameters);
        try{
            CJ orders = returnedValue.getSubOBJ("data");
            CJ iter = orders.iterator();
            while (iter.hasNext()){
                CJ element = iter.next();
                MyTrade order = new MyTrade();
                order.setId(element.getMemberName());
                element = element.getMemberValueAsObject();
                order.setBuySellType(element.asString("type").toUpperCase());
                order.setPrice(new BigDecimal(element.asString("rate")));
                order.setQuantity(new BigDecimal(element.asString("amount")));
                order.setTimeStamp(UTI.getTimeStampFromMillis(element.toString("timestamp")));
                list.addBuySellElement(order);
            }
        }catch(Exception ex){
        }
        return list;
    }    
    
}
