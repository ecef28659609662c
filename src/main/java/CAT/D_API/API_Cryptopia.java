/*
 * Connects the trading program to the Cryptopia exchange's HTTP API. The constructor builds one
 * API_METHOD descriptor per endpoint. Each operation puts its arguments in a map, passes the
 * descriptor and map to the inherited toHttpCJ to fill the given CJ, and maps fields of the
 * reply's Data into market, balance, order and trade objects. setHttpData turns a descriptor into
 * a request: it signs private calls with HMAC-SHA256, or fills the market placeholder of public
 * ones. The Mac is shared across calls and built on the first private request, and the date parser
 * is shared by the order and trade readers.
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Exchange-specific subclass of API; each override reads the exchange's field names such as Data,
 * Success, Error, TradePairId and TimeStamp.
 */
public class API_Cryptopia extends API{

//*******************************************************************************************************************/ 
//ATTRIBUTES                                                                                                         

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Stays null until the first private request, then is reused, so the private key read at that
     * moment stays in use for the life of this object.
     */
    private Mac mac;

    /**
     * The five descriptors built with "POST_PRIV" are the account endpoints and the four with
     * "GET_PUB" the market data ones; the two market URLs hold a <MARKET_PAR> placeholder filled
     * per call.
     */
    private final API_METHOD getBalanceMethod, submitTradeMethod, openOrdersMethod, tradeHistoryMethod, cancelTradeMethod, tradePairsMethod, marketsMethod, marketOrdersMethod, marketHistoryMethod;

//*******************************************************************************************************************/ 
//CONSTRUCTION  
    
    public API_Cryptopia()
    {
        this.macAlgo="HmacSHA256";
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // the server's times carry no zone and are UTC
        siteWithTrades=false;
        getBalanceMethod=new API_METHOD("https://www.cryptopia.co.nz/Api/GetBalance","POST_PRIV");
        submitTradeMethod=new API_METHOD("https://www.cryptopia.co.nz/Api/SubmitTrade","POST_PRIV");
        openOrdersMethod=new API_METHOD("https://www.cryptopia.co.nz/Api/GetOpenOrders","POST_PRIV");
        tradeHistoryMethod=new API_METHOD("https://www.cryptopia.co.nz/Api/GetTradeHistory","POST_PRIV");
        cancelTradeMethod=new API_METHOD("https://www.cryptopia.co.nz/Api/CancelTrade","POST_PRIV");
        tradePairsMethod=new API_METHOD("https://www.cryptopia.co.nz/api/GetTradePairs","GET_PUB");
        marketsMethod=new API_METHOD("https://www.cryptopia.co.nz/api/GetMarkets","GET_PUB");
        marketOrdersMethod=new API_METHOD("https://www.cryptopia.co.nz/api/GetMarketOrders/<MARKET_PAR>","GET_PUB");
        marketHistoryMethod=new API_METHOD("https://www.cryptopia.co.nz/api/GetMarketHistory/<MARKET_PAR>","GET_PUB");
    }

//*******************************************************************************************************************/ 
//METHODS    
    
    @Override
    public void setHttpData(Http_Data httpData, API_METHOD asked_method, String nonce) throws UnsupportedEncodingException, CloneNotSupportedException, MalformedURLException, InvalidKeyException, NoSuchAlgorithmException 
    {
        // The raw URL, not the substituted one, is what enters the signature, which is fine
        // because private URLs carry no placeholder.
        String url=asked_method.getURL();

        // Public requests get no headers or body; only <MARKET_PAR> is replaced, so market id 1261
        // turns .../GetMarketOrders/<MARKET_PAR> into .../GetMarketOrders/1261.
        if(asked_method.isPrivate())
        {
            Map map;
            // The JSON body is built once and used both for the MD5 hash and as the post data, so
            // the hashed bytes are exactly the bytes sent.
            String requestJSONContent=API_UTI.mapToJson(asked_method.getArguments());
            String hashedRequestContent=Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(requestJSONContent.getBytes("UTF-8")));
            // String to sign is public key, "POST", the URL-encoded URL in lower case, the nonce
            // and the body hash; the GetBalance URL becomes
            // https%3a%2f%2fwww.cryptopia.co.nz%2fapi%2fgetbalance, since lowercasing hits both
            // the path and the %3A/%2F escapes.
            String signature=this.getC().getPuK()+"POST"+URLEncoder.encode(url,StandardCharsets.UTF_8.toString()).toLowerCase()+nonce+hashedRequestContent;
            StringBuilder sb=new StringBuilder("amx ").append(this.getC().getPuK()).append(":");

            if(mac==null)
            {
                mac=Mac.getInstance("HmacSHA256");
                // The stored private key is Base64 text and is decoded to raw bytes for the HMAC
                // key; text that is not valid Base64 makes the decoder throw.
                SecretKeySpec secret_key=new SecretKeySpec(Base64.getDecoder().decode(this.getC().getPiK()),"HmacSHA256");
                mac.init(secret_key);
            }
            // Header value takes the form "amx <public key>:<Base64 HMAC>:<nonce>".
            String auth=sb.append(Base64.getEncoder().encodeToString(mac.doFinal(signature.getBytes("UTF-8")))).append(":").append(nonce).toString();
            map=new HashMap();
            map.put("Authorization",auth);
            map.put("Content-Type","application/json");

            httpData.setPreparedPostData(requestJSONContent);
            httpData.setConnectionAttributes(map);
        }
        else
            if(url.contains("<MARKET_PAR>")) url=url.replace("<MARKET_PAR>",(CharSequence)asked_method.getArguments().get("<MARKET_PAR>"));

        // Set last so the URL carries any placeholder substitution made above.
        httpData.setURL(new URL(url));
    }
    
    @Override
    public boolean firstHttpEvaluationIsOK(CJ cj) {
        boolean b=true;
        // Replies without a Success field, as the public endpoints may return, count as OK; only
        // an explicit false fails.
        if(cj.isElementInside("Success")) b=cj.asBoolean("Success");
        return b;
    }

    @Override
    public ServerCheck checkPVK(CJ cj){
        
        // A private GetBalance call serves as the credential test because it needs a valid
        // signature.
        this.toHttpCJ(cj, getBalanceMethod,null); 

        ServerCheck sc=new ServerCheck();
        
        // On failure the server's Error text is kept; on success the ServerCheck keeps its
        // defaults.
        if(!cj.asBoolean("Success"))    {
            sc.setIsServerOk(false);
            sc.setMessageFromServer(cj.asString("Error"));
        }

        return sc;
    }
    
    @Override
    public ArrayList getMyBalance(CJ cj,ArrayList balances) {
        
        this.toHttpCJ(cj, getBalanceMethod,null); 
        // toHttpCJ fills the CJ in place; the local reference is then narrowed to the Data array.
        cj=cj.getSubArray("Data");

        for(int i=0;i<cj.size();i++)
        {
            CJ all_object=cj.get(i);

            // Balances are matched by Symbol: entries absent from the reply keep their old values,
            // reply currencies without a MyBalance are ignored, and the caller's list is updated
            // and returned.
            for(MyBalance mb:(ArrayList<MyBalance>)balances)
            {
                if(mb.getCurrency().equals(all_object.asString("Symbol")))
                {
                    mb.setAvailable(new BigDecimal(getValue(all_object,"Available").toPlainString()));
                    mb.setHold(new BigDecimal(getValue(all_object,"HeldForTrades").toPlainString()));
                }
            }
        }
        
        return balances;
    }

    @Override
    public GlobalMarket getGlobalMarket(CJ cj) {
    
        // First pass builds the markets from GetTradePairs; a second request adds price
        // statistics.
        this.toHttpCJ(cj, tradePairsMethod,null); 
        cj=cj.getSubArray("Data");
        GlobalMarket gm=new GlobalMarket();
        
        for(int i=0;i<cj.size();i++)
        {
            CJ single_market_obj=cj.get(i);

            SingleMarket sm=new SingleMarket();
            sm.setMarketId(single_market_obj.toString("Id"));
            sm.setMarketCurrencyCode(single_market_obj.asString("Symbol"));
            sm.setPartnerCurrencyCode(single_market_obj.asString("BaseSymbol"));
            sm.setMarketCurrencyName(single_market_obj.asString("Currency"));
            sm.setPartnerCurrencyName(single_market_obj.asString("BaseCurrency"));
            sm.setLabel(sm.getMarketCurrencyCode()+"/"+sm.getPartnerCurrencyCode());
            // Eight decimals for price and quantity are applied to every market rather than read
            // from the reply.
            sm.setDecPosPriceAndQty(8,8);
            sm.setMinPrice(new BigDecimal(single_market_obj.toString("MinimumPrice")));
            sm.setMinQuantity(new BigDecimal(single_market_obj.toString("MinimumTrade")));
            sm.setMinTotalOrder(new BigDecimal(single_market_obj.toString("MinimumBaseTrade")));
            // The single TradeFee field serves as both buy and sell fee.
            sm.setBuyFee(new BigDecimal(single_market_obj.toString("TradeFee")));
            sm.setSellFee(new BigDecimal(single_market_obj.toString("TradeFee")));
            
            // A code of $$$ is stored in backslash-escaped form, in either position of the pair.
            if(sm.getMarketCurrencyCode().equals("$$$")) sm.setMarketCurrencyCode("\\$\\$\\$");
            if(sm.getPartnerCurrencyCode().equals("$$$")) sm.setPartnerCurrencyCode("\\$\\$\\$");

            gm.addMarket(sm);
        }

        // Entries from GetMarkets are joined to the markets above by comparing TradePairId with
        // the stored Id as strings, ignoring case; a market with no entry keeps its statistics
        // unset.
        this.toHttpCJ(cj,marketsMethod,null); 
        cj=cj.getSubArray("Data");

        for(int i=0;i<cj.size();i++)
        {
            CJ single_market_obj=cj.get(i);
            
            for(SingleMarket sm:(ArrayList<SingleMarket>)gm.getMarkets())
            {
                if(sm.getMarketID().equalsIgnoreCase(single_market_obj.toString("TradePairId")))
                {
                    sm.setHighTrade(getValue(single_market_obj,"High"));
                    sm.setLowTrade(getValue(single_market_obj,"Low"));
                    sm.setLastTrade(getValue(single_market_obj,"LastPrice"));
                    sm.setCurrentVolume(getValue(single_market_obj,"Volume"));
                }
            }
        }

        return gm;
    }
    
    /**
     * A field whose text is not a decimal number makes the BigDecimal constructor throw
     * NumberFormatException, and no caller here catches it.
     */
    public BigDecimal getValue(CJ cj,String key)
    {
        return new BigDecimal(cj.toString(key));
    }
    
    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj,SingleMarket sm) {
        
        Map map=new HashMap();
        // The market id fills the URL placeholder rather than being sent as a parameter.
        map.put("<MARKET_PAR>",sm.getMarketID());
        this.toHttpCJ(cj, marketHistoryMethod,map); 
        cj=cj.getSubArray("Data");
        MarketElementBuySellList mls=new MarketElementBuySellList();
        
        for(int i=0;i<cj.size();i++)
        {
            MarketElement le=new MarketElement();
            CJ single_element_obj=cj.get(i);
            // The raw Timestamp text is passed on unchanged, unlike the parsed TimeStamp strings
            // of the private calls.
            le.setTimeStamp(UTI.getTimeStampFromMillis(single_element_obj.toString("Timestamp")));
            le.setBuySellType(single_element_obj.asString("Type"));
            le.setPrice(getValue(single_element_obj,"Price"));
            le.setQuantity(getValue(single_element_obj,"Amount"));
            mls.addBuySellElement(le);
        }
        
        return mls;
    }

    @Override
    public MarketElementBuySellList getMarketOrders(CJ cj,SingleMarket sm) {

        Map map=new HashMap();
        map.put("<MARKET_PAR>",sm.getMarketID());
        this.toHttpCJ(cj, marketOrdersMethod,map); 
        // Here Data is an object holding separate Buy and Sell arrays; buy entries go into the
        // list before sell entries.
        cj=cj.getSubOBJ("Data");
        MarketElementBuySellList mls=new MarketElementBuySellList();
        
        CJ buyOrders=cj.getSubArray("Buy");
        for(int i=0;i<buyOrders.size();i++)
            addOrderToList(mls,"BUY",buyOrders.get(i));

        CJ sellOrders=cj.getSubArray("Sell");
        for(int i=0;i<sellOrders.size();i++)
            addOrderToList(mls,"SELL",sellOrders.get(i));
        
        return mls;
    }

    /**
     * The side comes from the caller, since order book entries carry no type field.
     */
    private void addOrderToList(MarketElementBuySellList mls,String side,CJ cj)
    {
        MarketElement me;
        me=new MarketElement();
        me.setPrice(getValue(cj,"Price"));
        me.setQuantity(getValue(cj,"Volume"));
        me.setBuySellType(side);
        mls.addBuySellElement(me);
    }
    
    @Override
    public APIOrder createOrder(CJ cj,DOW dow) {

        Map params=new HashMap();
        // The trade pair id, order type, price and quantity make up the signed JSON body.
        params.put("TradePairId", dow.getPPEnv().getSingleMarket().getMarketID());
        params.put("Type",dow.getOrderType());
        // Price and quantity go through MATH.fBD with the market environment so they are sent in
        // that market's number format.
        params.put("Rate",MATH.fBD(dow.getPrice(),"PRICE",dow.getPPEnv()));
        params.put("Amount",MATH.fBD(dow.getQty(),"QTA",dow.getPPEnv()));
        this.toHttpCJ(cj, submitTradeMethod,params);
        APIOrder order = new APIOrder();
        
        if(cj.asBoolean("Success"))
        {
            order.setIsCreated(true);
            CJ newObj=cj.getSubOBJ("Data");

            // A successful reply without an OrderId gets the marker id "ALREADY_FILLED_ZERO"
            // instead of a server id.
            if(newObj.isElementInside("OrderId"))
                order.setOrderId(newObj.toString("OrderId"));
            else
                order.setOrderId("ALREADY_FILLED_ZERO");
        }  
        else
            order.setError(cj.asString("Error"));
        
        return order;
    }

    @Override
    public MarketElementBuySellList getMyOrders(CJ cj,SingleMarket sm) {

        Map map=new HashMap();
        // The open orders request is limited to one trade pair.
        map.put("TradePairId",sm.getMarketID());
        this.toHttpCJ(cj,openOrdersMethod, map); 
        cj=cj.getSubArray("Data");
        MarketElementBuySellList mls=new MarketElementBuySellList();
        
        for(int i=0;i<cj.size();i++)
        {
            MarketElement le=new MarketElement();
            CJ myOrder=cj.get(i);
            le.setId(myOrder.toString("OrderId"));
            le.setBuySellType(myOrder.asString("Type"));
            
            try {
                String timeStamp=myOrder.asString("TimeStamp");
                // Cutting at the last "." drops the fractional seconds the pattern cannot parse; a
                // timestamp with no "." makes substring throw, and the catch below handles it.
                String justTime=timeStamp.substring(0,timeStamp.lastIndexOf("."));
                Date date=dateFormat.parse(justTime);
                // Milliseconds since the epoch become whole seconds by integer division, e.g. 1500
                // ms gives 1.
                le.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(date.getTime()/1000)));
            }
            catch(Exception exc){
                // Any missing or unparsable timestamp falls back to time "0" instead of dropping
                // the order.
                le.setTimeStamp(UTI.getTimeStamp("0"));
            }
            
            le.setPrice(getValue(myOrder,"Rate"));
            le.setQuantity(getValue(myOrder,"Remaining"));
            mls.addBuySellElement(le);
        }
        
        return mls;
    }

    @Override
    public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket sm) {
        
        Map map=new HashMap();
        map.put("TradePairId",sm.getMarketID());
        this.toHttpCJ(cj, tradeHistoryMethod,map); 
        cj=cj.getSubArray("Data");
        MarketElementBuySellList mls=new MarketElementBuySellList();
        
        for(int i=0;i<cj.size();i++)
        {
            CJ mt=cj.get(i);
            MyTrade le=new MyTrade();
            le.setId(mt.toString("TradeId"));
            le.setBuySellType(mt.asString("Type"));
            le.setPrice(getValue(mt,"Rate"));
            le.setQuantity(getValue(mt,"Amount"));
            // The trade's Fee is stored as a fee in the pair's partner currency.
            le.setFeeInPartnerCurrency(getValue(mt,"Fee"));
            
            try {
                String timeStamp=mt.asString("TimeStamp");
                // Same cut, parse and fallback as in getMyOrders, shared through the same UTC date
                // parser.
                String justTime=timeStamp.substring(0, timeStamp.lastIndexOf("."));
                Date date=dateFormat.parse(justTime);
                le.setTimeStamp(UTI.getTimeStampFromMillis(String.valueOf(date.getTime()/1000)));
            }
            catch(Exception exc){
                le.setTimeStamp(UTI.getTimeStamp("0"));
            }

            mls.addBuySellElement(le);
        }
        
        return mls;
    }

    @Override
    public boolean cancelOrder(CJ cj, String orderId, String buySellType, String marketId) {

        Map params=new HashMap();
        // CancelType "Trade" cancels the single order named by OrderId.
        params.put("CancelType","Trade");
        params.put("OrderId",orderId);
        this.toHttpCJ(cj, cancelTradeMethod,params);
        // Only the Success flag is returned; the server's Error text is not read.
        return cj.asBoolean("Success");
    }

//*******************************************************************************************************************/

}
