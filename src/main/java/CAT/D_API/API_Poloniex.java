/*
 * Adapts the generic exchange client to Poloniex's REST API. Each public operation puts a
 * "command" entry and its parameters in a map, and passes them with one of three request
 * descriptors to toHttpCJ. toHttpCJ fills the supplied CJ with the JSON response, whose fields are
 * then copied into market model objects. setHttpData signs private requests: it adds the counter
 * nonce to the arguments, joins them into one string, signs it with HMAC-SHA512, and sends it as a
 * POST body with Key and Sign headers. When the server rejects the nonce, continueLoopEvaluation
 * moves the counter past the minimum the server reports.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class API_Poloniex extends API {
    
    /**
     * Descriptor for the signed trading endpoint, used for balances, orders, own trades, market
     * rules and key checks.
     */
    private final API_METHOD privateMethod;
    /**
     * Used only by getGlobalMarket; it has the same URL and type as publicMethod.
     */
    private final API_METHOD tickerMethod;    
    private final API_METHOD publicMethod;  
    
    public API_Poloniex() {
        
        // Standard JCA algorithm name, kept in the inherited field for the HMAC signature of
        // private requests.
        macAlgo = "HmacSHA512";
        // The <GETP> placeholder is replaced in setHttpData by the joined arguments, so public
        // commands travel in the query string.
        tickerMethod = new API_METHOD("https://poloniex.com/public?<GETP>",   "GET_PUB");  
        publicMethod = new API_METHOD("https://poloniex.com/public?<GETP>",  "GET_PUB");  
        // This URL has no placeholder, so the replace in setHttpData leaves it unchanged and the
        // arguments go only in the POST body.
        privateMethod= new API_METHOD("https://poloniex.com/tradingApi","POST_PRIV");  
        
    }

    @Override
    public long getNonce() {       
        // Increments before returning, so consecutive calls give strictly rising values starting
        // one above the inherited counter.
        nonce++;         
        return nonce;         
    }
    
    @Override
    public void setHttpData(Http_Data httpData, API_METHOD method, String nonce) throws MalformedURLException     {              
        
        // The nonce is added before concatenation so it is part of both the signed string and the
        // data sent; put replaces any nonce left from an earlier call on the same descriptor.
        method.getArguments().put("nonce", nonce);
        String conc = API_UTI.getMapConcatenation(method.getArguments());
        if(method.isPrivate())  {
            Map mapHeaders = new HashMap();
            mapHeaders.put("Key", getC().getPuK());
            // The signature covers exactly the string used as the POST body, so both must come
            // from the same conc value.
            mapHeaders.put("Sign",getHmacDigest(conc));
            httpData.setPreparedPostData(conc);
            httpData.setConnectionAttributes(mapHeaders);                
        }
        // Runs for public and private methods alike; only URLs containing <GETP> change.
        httpData.setURL(new URL(method.getURL().replace("<GETP>", conc)));
    }
    
    @Override
    public boolean firstHttpEvaluationIsOK(CJ jSON) {
        // Any response with an "error" member counts as failed, whatever else it contains.
        if(!jSON.isElementInside("error")) {
           return true;
        }
        return false;
    }
    
    @Override
    public boolean continueLoopEvaluation(CJ result, Http_Data request) {
        String resultString = result.asString("error");
        if(resultString.contains("Nonce must be greater than")) {
            // the server reports the minimum nonce it accepts; jump well beyond it
            int inde1 = resultString.indexOf("than");
            int inde2 = resultString.indexOf(".");
            // The number lies between the word "than" and the first period; for "Nonce must be
            // greater than 1500. You provided 1400." the substring is " 1500", trimmed to 1500, so
            // the new nonce is 1000001500.
            Long newNonceToAdd = Long.valueOf(resultString.substring(inde1+4, inde2).trim());
            long newNonce= newNonceToAdd + 1000000000L;
            setNonce(String.valueOf(newNonce));
            return true;
        }
        // Errors other than a stale nonce go to the inherited default handling with the whole
        // response text.
        return defaultLoopError(result.getFullString(), request);
    }
    
    /**
     * Checks the keys with a cheap private command; a response without a "default" object makes
     * getSubOBJ throw, and the checker then carries the raw response and a not-OK flag.
     */
    @Override
    public ServerCheck checkPVK(CJ getter)  {        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnMarketRules");        
        toHttpCJ(getter, privateMethod, mapParams);       
        ServerCheck checker = new ServerCheck();
        try {
            getter.getSubOBJ("default");            
        } catch (Exception e) {
            checker.setIsServerOk(false);
            checker.setMessageFromServer(getter.getFullString());
        }
        return checker;
    }
    
    @Override
    public ArrayList getMyBalance(CJ get, ArrayList list)  {
        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnCompleteBalances");        
        
        toHttpCJ(get, privateMethod, mapParams); 
        CJ it = get.iterator();
        while(it.hasNext()) {            
            CJ obj1 = it.next();
            Iterator itM = list.iterator();
            while(itM.hasNext()) {
                MyBalance current = (MyBalance) itM.next();
                if(current.getCurrency().equals(obj1.getMemberName())) {
                    CJ objValue = obj1.getMemberValueAsObject();
                    current.setAvailable(new BigDecimal(objValue.asString("available")));
                    current.setHold(new BigDecimal(objValue.asString("onOrders")));
                }  
            }
        }            
        return list;        
    }    
    
    @Override
    public GlobalMarket getGlobalMarket(CJ get) {
        GlobalMarket globalMarket = new GlobalMarket();
        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnTicker");        
        toHttpCJ(get, tickerMethod, mapParams);
        
        Map mapMarketParams = new HashMap();
        mapMarketParams.put("command", "returnMarketRules");        
        CJ marketsRules = new CJ();
        // A second request, this one signed: the "default" rule set from this response supplies
        // fees and minimums for every market built below.
        toHttpCJ(marketsRules, privateMethod, mapMarketParams);
        CJ defaultRules = marketsRules.getSubOBJ("default");
        
        CJ it = get.iterator();
        while(it.hasNext()) {
            
            CJ obj = it.next();
            CJ objValue = obj.getMemberValueAsObject();
                       
            // Markets whose isFrozen is anything other than "0" are left out of the result.
            if(objValue.asString("isFrozen").equals("0")) {
                
                SingleMarket market = new SingleMarket();
                String nameM = obj.getMemberName();
                
                market.setMarketId(nameM);
                // The pair name is split at its first underscore, so "BTC_ETH" gives partner BTC,
                // market ETH and label "ETH/BTC"; each name is expected to contain an underscore.
                int index = nameM.indexOf("_");
                String currencyCodeP = nameM.substring(0, index);
                String currencyCodeM = nameM.substring(index+1,nameM.length());   
                
                market.setMarketCurrencyCode(currencyCodeM);
                market.setMarketCurrencyName(currencyCodeM);
                
                market.setPartnerCurrencyCode(currencyCodeP);
                market.setPartnerCurrencyName(currencyCodeP);
                
                market.setLabel(currencyCodeM+"/"+currencyCodeP);
                
                // Every market gets 8 decimal places for price and quantity, with no per-market
                // value.
                market.setDecPosPriceAndQty(8, 8);
                
                market.setLastTrade(new BigDecimal(objValue.asString("last")));
                market.setCurrentVolume(new BigDecimal(objValue.asString("quoteVolume")));
                market.setHighTrade(new BigDecimal(objValue.asString("lowestAsk")));
                market.setLowTrade(new BigDecimal(objValue.asString("highestBid")));
                
                market.setBuyFee(new BigDecimal(defaultRules.asString("buyFee")));
                market.setSellFee(new BigDecimal(defaultRules.asString("sellFee")));
                market.setMinQuantity(new BigDecimal(defaultRules.asString("minAmount")));
                market.setMinPrice(new BigDecimal(defaultRules.asString("minPrice")));
                market.setMinTotalOrder(new BigDecimal(defaultRules.asString("minTotal")));
                
                globalMarket.addMarket(market);
                
            }
            
        }        
        
        return globalMarket;
    }    
    
    @Override
    public MarketElementBuySellList getMarketTrades(CJ get, SingleMarket selectedMarket) {
        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnTradeHistory");
        mapParams.put("currencyPair", selectedMarket.getMarketID());              
        // Uses the unsigned endpoint, and the response is read as an array with one object per
        // trade.
        toHttpCJ(get, publicMethod, mapParams);        
        
        MarketElementBuySellList lastByTime = new MarketElementBuySellList();       
        for(int ii=0; ii<get.size(); ii++)  {  
            MarketElement marketElement = new MarketElement();
            CJ obj = get.get(ii);
            marketElement.setPrice(new BigDecimal(obj.asString("rate")));
            marketElement.setQuantity(new BigDecimal(obj.asString("amount")));
            
            // The date string is converted by UTI.getTimeStamp.
            marketElement.setTimeStamp(UTI.getTimeStamp(obj.asString("date")));
            
            marketElement.setBuySellType(obj.asString("type"));
            lastByTime.addBuySellElement(marketElement);
        }
        return lastByTime;
    }
    
    @Override
    public MarketElementBuySellList getMarketOrders(CJ get, SingleMarket selectedMarket) {
        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnOrderBook");
        mapParams.put("currencyPair", selectedMarket.getMarketID());              
        toHttpCJ(get, publicMethod, mapParams);       
        
        MarketElementBuySellList marketElement = new MarketElementBuySellList();
        
        // Asks become SELL entries and bids BUY entries; a side missing from the response adds
        // nothing.
        if(get.isElementInside("asks"))  {
            CJ subArray = get.getSubArray("asks");
            for(int ii=0; ii<subArray.size(); ii++){
                addBookElement(marketElement,"SELL", subArray.getValue(ii));                
            }
        }
        if(get.isElementInside("bids"))  {
            CJ subArray = get.getSubArray("bids");
            for(int ii=0; ii<subArray.size(); ii++){
                addBookElement(marketElement,"BUY", subArray.getValue(ii));                
            }
        }
        return marketElement;
    }
    
    /**
     * Each book entry is a JSON array whose index 0 holds the price and index 1 the quantity.
     */
    private static void addBookElement(MarketElementBuySellList obkList, String type, CJ obk)  {
        MarketElement element = new MarketElement();
        element.setPrice(new BigDecimal(obk.getJsonValueIndexAsString(0)));
        element.setQuantity(new BigDecimal(obk.getJsonValueIndexToString(1)));
        element.setBuySellType(type);
        obkList.addBuySellElement(element);
    }      
    
    @Override
    public MarketElementBuySellList getMyOrders(CJ get, SingleMarket selectedMarket) {
        
        Map mapParams = new HashMap();
        mapParams.put("command", "returnOpenOrders");
        mapParams.put("currencyPair", selectedMarket.getMarketID());              
        // Signed request for the user's open orders in one pair; each element keeps its order
        // number as the element id.
        toHttpCJ(get, privateMethod, mapParams);
        
        MarketElementBuySellList lastByTime = new MarketElementBuySellList();       
        for(int ii=0; ii<get.size(); ii++)  {
            MarketElement marketElement = new MarketElement();
            CJ obj = get.get(ii);
            marketElement.setId(obj.asString("orderNumber"));
            
            marketElement.setTimeStamp(UTI.getTimeStamp(obj.asString("date")));
            
            marketElement.setPrice(new BigDecimal(obj.asString("rate")));
            marketElement.setQuantity(new BigDecimal(obj.asString("amount")));
            marketElement.setBuySellType(obj.asString("type"));
            
            lastByTime.addBuySellElement(marketElement);
        }
        return lastByTime;
    }    
    
    @Override
    public MarketElementBuySellList getMyTrades(CJ get, SingleMarket selectedMarket) {
        
        Map mapParams = new HashMap();
        mapParams.put("command" , "returnTradeHistory");
        mapParams.put("currencyPair", selectedMarket.getMarketID());              
        toHttpCJ(get, privateMethod, mapParams); 
        
        MarketElementBuySellList myTrades = new MarketElementBuySellList();       
        for(int ii=0; ii<get.size(); ii++) {
            MyTrade trade = new MyTrade();
            CJ tradeObj = get.get(ii);
            trade.setId(tradeObj.asString("tradeID"));
            trade.setOrderId(tradeObj.asString("orderNumber"));
            trade.setTimeStamp(UTI.getTimeStamp(tradeObj.asString("date")));
            trade.setPrice(new BigDecimal(tradeObj.asString("rate")));                       
            BigDecimal qty = new BigDecimal(tradeObj.asString("amount"));
            // A zero or negative amount is replaced by the market's unit quantity, so the fee
            // below is still computed on a positive total.
            if(qty.compareTo(BigDecimal.ZERO)>0)    {
                trade.setQuantity(qty);
            } 
            else    {
                trade.setQuantity(selectedMarket.getMarketUnitQuantity());
            }
            trade.setBuySellType(tradeObj.asString("type"));
            
            // fee is given as a fraction; convert to percent and apply to the trade total
            BigDecimal fee = new BigDecimal(tradeObj.asString("fee")).multiply(LIT.BD_HUNDRED);
            // Price and quantity must be set before getTotal is used; with fee 0.0025 (0.25 after
            // scaling) and total 2.0, the result is 2.0 / 100 × 0.25 = 0.005, rounded up to 8
            // decimals.
            BigDecimal totalFee = MATH.getDivide(trade.getTotal(), LIT.BD_HUNDRED).multiply(fee);
            trade.setFeeInPartnerCurrency(totalFee.setScale(8, RoundingMode.UP));
            
            myTrades.addBuySellElement(trade);
        }
        return myTrades;
    }    
    
    @Override
    public APIOrder createOrder(CJ get, DOW dow) {
        
        Map mapParams = new HashMap();
        mapParams.put("currencyPair", dow.getPPEnv().getSingleMarket().getMarketID());        
        // Quantity and price are formatted by MATH.fBD with the market environment before they go
        // into the request.
        mapParams.put("amount", MATH.fBD(dow.getQty(),"QTA", dow.getPPEnv()));
        mapParams.put("rate", MATH.fBD(dow.getPrice(),"PRICE", dow.getPPEnv()));         
        
        // Any order type other than "BUY" is sent as a sell.
        if(dow.getOrderType().equals("BUY")) {
            mapParams.put("command", "buy");  
        }
        else {
            mapParams.put("command", "sell");
        }
        toHttpCJ(get, privateMethod, mapParams);
        APIOrder order = new APIOrder();
        // Success is judged only by an orderNumber in the response; otherwise the error text is
        // stored and isCreated is left unset.
        if(get.isElementInside("orderNumber"))  {
            order.setIsCreated(true);
            order.setOrderId(get.asString("orderNumber"));
        }
        else    {
            order.setError(get.asString("error"));
        }
        return order;        
    }

    @Override
    public boolean cancelOrder(CJ get, String orderID, String orderType, String marketID  ) {        
        Map mapParams = new HashMap();
        mapParams.put("command", "cancelOrder");
        mapParams.put("currencyPair", marketID);              
        mapParams.put("orderNumber", orderID); 
        toHttpCJ(get, privateMethod, mapParams);
        // Returns true only when the response has no error and its success field equals 1; any
        // other value means false.
        if(get.isElementInside("error"))   {
            return false;
        }
        if(get.asInt("success") == 1)   {
            return true;
        }
        return false;       
    }   


}
