/*
 * Adapts the shared API base class to one exchange's JSON-over-HTTP interface, turning balances,
 * tickers, order books, trade histories and order placement or cancellation into the program's
 * market model objects. Each operation fills a string map with a "method" key plus its parameters
 * and hands it, with the public or private API_METHOD, to the inherited toHttpCJ, which leaves the
 * parsed reply in the supplied CJ. The method then walks that CJ and copies its fields into new or
 * caller-supplied model objects. setHttpData is the override that prepares a request from the
 * argument map, adding a nonce and, for private calls, the key and HMAC signature headers.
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
import java.util.Map;

public class API_TuxExchange extends API{
    /**
     * Private endpoint with no placeholder in its URL, so its arguments travel only in the POST
     * body, and setHttpData adds the Key and Sign headers for it.
     */
    private final API_METHOD privateMethod;
    /**
     * Public endpoint whose <GETP> placeholder is replaced by the encoded arguments, so public
     * calls send the same string both in the query and in the body.
     */
    private final API_METHOD publicMethod;

    public API_TuxExchange(){
        // Sets the base-class field naming the HMAC algorithm; setHttpData signs private requests
        // through the inherited getHmacDigest.
        macAlgo="HmacSHA512";  
        
        this.publicMethod  = new API_METHOD( "https://tuxexchange.com/api?<GETP>","POST_PUB");
        this.privateMethod = new API_METHOD( "https://tuxexchange.com/api"       ,"POST_PRIV");
    } 
    
    @Override
    public void setHttpData(Http_Data httpData,API_METHOD method,String nonce) throws MalformedURLException{           
        Map<String,String> hmap;
        String getPars="";
        
        // The nonce is added to the argument map before concatenation, so it becomes part of the
        // signed text, the body and the public query string.
        method.getArguments().put("nonce", nonce);
        
        // This one string is both the POST body and the signed text; if they diverged, the Sign
        // header would not match the body that is sent.
        getPars=API_UTI.getMapConcatenation(method.getArguments());
        hmap=new HashMap<>();
        
        // Only private methods carry credentials; public requests get just the User-Agent header.
        if(method.isPrivate()){
            hmap.put("Key" , getC().getPuK());
            hmap.put("Sign", getHmacDigest(getPars));
        }       
            
        hmap.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");
        httpData.setPreparedPostData(getPars);
        httpData.setConnectionAttributes(hmap);
        
        // For the private URL, replace finds no placeholder and leaves the address unchanged.
        httpData.setURL(new URL (method.getURL().replace("<GETP>",getPars)));        
    }


    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj){
        // Any reply holding an "error" member counts as a failed first evaluation; every other
        // reply passes.
        if(!cj.isElementInside("error")){
            return true;
        }else{
            return false;
        }
    }
    

    
    @Override
    public boolean continueLoopEvaluation(CJ cj,Http_Data httpData) {
        // Whether to retry is decided by the base defaultLoopError from the raw reply text.
        return defaultLoopError(cj.getFullString(), httpData);
    }
    
    @Override
    public ServerCheck checkPVK(CJ cj){
        Map<String,String> inputMap=new HashMap<>();    
        
        // The balances call doubles as a credentials probe: a reply without "error" marks the
        // server as OK, otherwise the whole reply text is kept as the server message.
        inputMap.put("method", "getmybalances");   
        toHttpCJ(cj, privateMethod, inputMap);
        
        ServerCheck serverCheck=new ServerCheck();
        if(!cj.isElementInside("error")){
            serverCheck.setIsServerOk(true);
        }else{
            serverCheck.setIsServerOk(false);
            serverCheck.setMessageFromServer(cj.getFullString());
        }       
        
        return serverCheck;
    }

    
    /* get one or all myBalances
    *
    * param myBalance an empty MyBalance with only the currency 
    * return the complete MyBalance 
    */
    @Override
    public ArrayList<MyBalance> getMyBalance(CJ cj,ArrayList<MyBalance> myBalance){
        CJ preResponse,balanceObject;
        Map<String,String> inputMap=new HashMap<>();    
        
        // The reply is an object keyed by currency code; each member is compared with every
        // requested MyBalance, and requested currencies absent from the reply are returned
        // unchanged.
        inputMap.put("method", "getmybalances");   
        toHttpCJ(cj, privateMethod, inputMap);
        
        preResponse=cj.iterator();
        while(preResponse.hasNext()){
            balanceObject=preResponse.next();
            for(MyBalance balance:myBalance){
                if(balance.getCurrency().equals(balanceObject.getMemberName())){
                    CJ element=balanceObject.getMemberValueAsObject();
                    // Hold must be set before the next line reads it: with balance 10 and inorders
                    // 3, hold becomes 3 and available becomes 7.
                    balance.setHold(new BigDecimal(element.asString("inorders")));
                    balance.setAvailable(new BigDecimal(element.asString("balance")).subtract(balance.getHold()));
                }
            }
        }   
        
        return myBalance;
    }

    
    @Override
    public GlobalMarket getGlobalMarket(CJ cj){
        GlobalMarket globalMarket=new GlobalMarket();
        SingleMarket sm;
        CJ markets;
        CJ preResponse;
        CJ elementObj;
        
        Map<String,String> inputMap=new HashMap<>();    
        // The ticker reply is an object keyed by market id; only entries whose isFrozen text is
        // exactly "0" become SingleMarket objects.
        inputMap.put("method", "getticker"); 
        toHttpCJ(cj, publicMethod, inputMap);

            preResponse=cj.iterator();

            while(preResponse.hasNext()){ 
               markets=preResponse.next();
               elementObj=markets.getMemberValueAsObject();
               if(elementObj.toString("isFrozen").equals("0")){
                   sm=new SingleMarket();
                   String marketKey=markets.getMemberName();
                   sm.setMarketId(marketKey); 
                   // The key is split at its first underscore: "BTC_LTC" gives partner BTC, market
                   // LTC and label "LTC/BTC". A key with no underscore makes indexOf return -1,
                   // and substring then throws.
                   String partnerCurrency=marketKey.substring(0, marketKey.indexOf("_"));
                   String marketCurrency=marketKey.substring(marketKey.indexOf("_")+1,marketKey.length());
                   sm.setMarketCurrencyCode(marketCurrency);
                   sm.setMarketCurrencyName(marketCurrency);
                   sm.setPartnerCurrencyCode(partnerCurrency);
                   sm.setPartnerCurrencyName(partnerCurrency);
                   
                   sm.setLabel(marketCurrency+"/"+partnerCurrency);
                   // Eight decimal places are used for both price and quantity.
                   sm.setDecPosPriceAndQty(8,8);

                   sm.setLastTrade(new BigDecimal (elementObj.asString("last")));
                   sm.setCurrentVolume(new BigDecimal (elementObj.asString("quoteVolume")));
                   sm.setHighTrade(new BigDecimal (elementObj.asString("lowestAsk")));
                   sm.setLowTrade(new BigDecimal (elementObj.asString("highestBid")));
                   
                   // Fees and minimum values are fixed constants here, not read from the ticker
                   // reply.
                   sm.setBuyFee(new BigDecimal("0.3"));
                   sm.setSellFee(new BigDecimal("0.3")); 
                   sm.setMinQuantity(new BigDecimal("0.00000001"));
                   sm.setMinPrice(new BigDecimal("0.00000001"));
                   sm.setMinTotalOrder(new BigDecimal("0.0001"));
                   
                   globalMarket.addMarket(sm);
               }   
            }

        return globalMarket;
    }

     
    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket marketToUpdate){  
        CJ trade;

        Map<String,String> inputMap=new HashMap<>();    
        // The trade history reply is an array; each entry's rate, amount, date and type are
        // copied, with the type text passed through as given.
        inputMap.put("method", "gettradehistory");
        inputMap.put("market_pair", marketToUpdate.getMarketID());
        toHttpCJ(cj,publicMethod,inputMap);
        MarketElementBuySellList marketElementBuySellList=new MarketElementBuySellList();

        for (int i = 0; i < cj.size(); i++) {
            
            MarketElement marketElement=new MarketElement();
            trade=cj.get(i);
            marketElement.setPrice(new BigDecimal(trade.asString("rate")));
            marketElement.setQuantity(new BigDecimal(trade.asString("amount")));
            marketElement.setTimeStamp(UTI.getTimeStamp(trade.asString("date")));
            marketElement.setBuySellType(trade.asString("type"));
            marketElementBuySellList.addBuySellElement(marketElement);
        } 
               
        return marketElementBuySellList;
    }


    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj,SingleMarket marketToUpdate){
        Map<String,String> inputMap=new HashMap<>();    
        // "asks" entries become SELL elements and "bids" entries become BUY elements; a side
        // missing from the reply is skipped, so the list is empty when neither is present.
        inputMap.put("method", "getorders"); 
        inputMap.put("market_pair", marketToUpdate.getMarketID());
        toHttpCJ(cj,publicMethod,inputMap);

        CJ orders;
        MarketElementBuySellList marketElementBuySellList=new MarketElementBuySellList();
        if(cj.isElementInside("asks")){ 

            orders=cj.getSubArray("asks");
            for (int i = 0; i < orders.size(); i++) {
                addOrderElement(marketElementBuySellList,"SELL",orders.getValue(i));
            }
        }

        if(cj.isElementInside("bids")){ 
            orders=cj.getSubArray("bids");
            for (int i = 0; i < orders.size(); i++) {
                addOrderElement(marketElementBuySellList,"BUY",orders.getValue(i));
            }
        }
        return marketElementBuySellList; 
    }  
    
    
    /**
     * Each order-book entry is a positional array: index 0 holds the price and index 1 the
     * quantity, both parsed as BigDecimal.
     */
    static private void addOrderElement(MarketElementBuySellList marketElementBuySellList,String orderType,CJ element){
        MarketElement me=new MarketElement();
        me.setPrice(new BigDecimal(element.getJsonValueIndexAsString(0)));
        me.setQuantity(new BigDecimal(element.getJsonValueIndexAsString(1)));
        me.setBuySellType(orderType); 
        marketElementBuySellList.addBuySellElement(me);
    }


    @Override
    public MarketElementBuySellList getMyOrders(CJ cj,SingleMarket marketToUpdate){
        MarketElementBuySellList marketElementBuySellList;
        CJ preResponse;
        CJ el,n;
        Map<String,String> inputMap=new HashMap<>();    
        // Open orders come back for every market, so entries are filtered by market_pair; a reply
        // whose text is exactly "[]" is not iterated.
        inputMap.put("method", "getmyopenorders");
        toHttpCJ(cj,privateMethod,inputMap);
        marketElementBuySellList=new MarketElementBuySellList();
        if(!cj.getFullString().equals("[]")){
            preResponse=cj.iterator();
            while(preResponse.hasNext()){ 
               n=preResponse.next();
               el= n.getMemberValueAsObject();
               if(el.asString("market_pair").equals(marketToUpdate.getMarketID())){
                   MarketElement marketElement=new MarketElement();
                   marketElement.setId(n.getMemberName()); //(*ESTA SI ES EL ORDER ID) 
                   marketElement.setTimeStamp(UTI.getTimeStamp(el.asString("date")));
                   marketElement.setPrice(new BigDecimal (el.asString("price")));
                   marketElement.setQuantity(new BigDecimal (el.asString("amount"))); 
                   marketElement.setBuySellType(el.asString("type"));
                   
                   marketElementBuySellList.addBuySellElement(marketElement);
               }  
            }
        }
        return marketElementBuySellList;

    }
    
    
    @Override
    public MarketElementBuySellList getMyTrades(CJ cj,SingleMarket marketToUpdate){

        MyTrade myTrade;
        CJ el;
        
        Map<String,String> inputMap=new HashMap<>();    
        // The trade history covers all markets and is filtered by market_pair against the market
        // being updated.
        inputMap.put("method", "getmytradehistory");
        toHttpCJ(cj, privateMethod, inputMap);

        MarketElementBuySellList marketElementBuySellList=new MarketElementBuySellList();

        for (int i = 0; i < cj.size(); i++) {
            el=cj.get(i);
            if(el.asString("market_pair").equals(marketToUpdate.getMarketID())){
                myTrade=new MyTrade();
                myTrade.setId(el.asString("id"));
                myTrade.setOrderId(el.asString("orderId"));
                myTrade.setTimeStamp(UTI.getTimeStamp(el.asString("date")));
                myTrade.setPrice(new BigDecimal (el.asString("price")));
                myTrade.setQuantity(new BigDecimal (el.asString("amount")));
                myTrade.setBuySellType(el.asString("type"));
                
                BigDecimal feePer=new BigDecimal(el.asString("feepercent"));
                // The fee comes from getTotal after price and quantity are set: total divided by
                // 100, times feepercent, rounded up to 8 places. For example, total 2.5 and
                // feepercent 0.3 give 0.025 × 0.3 = 0.0075, stored as 0.00750000.
                myTrade.setFeeInPartnerCurrency(MATH.getDivide(myTrade.getTotal(), LIT.BD_HUNDRED).multiply(feePer).setScale(8,RoundingMode.UP));
                
                marketElementBuySellList.addBuySellElement(myTrade);
            }
         }
        return marketElementBuySellList;
    }
    
    
    
    @Override
    public APIOrder createOrder(CJ cj,DOW dow){
         APIOrder apiOrder;
         Map<String,String> inputMap=new HashMap<>();
         
         // The exchange's "market" parameter gets the partner currency code and "coin" the market
         // currency code, the reverse of the market/partner order used in the label.
         inputMap.put("market", dow.getPPEnv().getSingleMarket().getPartnerCurrencyCode());
         inputMap.put("coin"  , dow.getPPEnv().getSingleMarket().getMarketCurrencyCode());
         // Amount and price are formatted by MATH.fBD using the "QTA" and "PRICE" keys with the
         // order's environment.
         inputMap.put("amount", MATH.fBD(dow.getQty()  , "QTA"  , dow.getPPEnv()));
         inputMap.put("price" , MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv())); 
         
         // Any order type other than exactly "BUY" is sent as a sell.
         if(dow.getOrderType().equals("BUY")){ 
            inputMap.put("method", "buy");
         }else{
            inputMap.put("method", "sell");
         }

         toHttpCJ(cj, privateMethod, inputMap);

         apiOrder=new APIOrder();
         // On success the order id is read from the "success" member; on error the raw reply is
         // stored as the error and isCreated is left unset.
         if(!cj.isElementInside("error")){
            apiOrder.setIsCreated(true); 
            apiOrder.setOrderId(cj.asString("success")); 
         }else{
            apiOrder.setError(cj.getFullString());
         }
         

         return apiOrder;
    }


    
    
    
    @Override
    public boolean cancelOrder(CJ cj,String orderId,String orderType,String marketId){
        Map<String,String> inputMap=new HashMap<>();    
        // The cancel request sends the order id together with the market pair.
        inputMap.put("method", "cancelorder"); 
        inputMap.put("id", orderId); 
        inputMap.put("market_pair", marketId); 

        toHttpCJ(cj, privateMethod, inputMap);

        // Cancellation counts as done only when the reply has no "error" member and its "success"
        // value is 1; every other reply returns false.
        if(!cj.isElementInside("error")){
            if(cj.asInt("success")==1){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
