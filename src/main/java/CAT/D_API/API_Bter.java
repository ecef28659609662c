/*
 * Connects the trading program to one exchange's HTTP API, turning its JSON replies into the
 * program's market, balance, trade and order objects. The constructor builds one API_METHOD per
 * endpoint. Each public method sends its request through toHttpCJ, passing a map of arguments, and
 * then reads the reply from the CJ it was given. setHttpData is the hook that shapes each request
 * before it goes out. Public calls fill a market placeholder into the URL. Private calls get a
 * nonce, a Key header and a Sign header computed over the post body.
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

/**
 * Adapter for one exchange, built on the shared API base class. Its fields are fixed at
 * construction and hold no per-call state, so each request depends only on its arguments.
 */
public class API_Bter     extends API
   {
    /**
     * Each API_METHOD pairs an endpoint URL with an access kind. "GET_PUB" endpoints are public
     * market data on the data host. "POST_PRIV" endpoints are signed account calls, and
     * setHttpData treats them as private.
     */
    private final API_METHOD getFundsMethod;
    private final API_METHOD tickersMethod;
    private final API_METHOD tradesMethod;
    private final API_METHOD depthMethod;
    private final API_METHOD myTradesMethod;
    private final API_METHOD orderListMethod;
    private final API_METHOD marketInfoMethod;
    private final API_METHOD placeOrderMethod;
    private final API_METHOD cancelOrderMethod;


public API_Bter()
   {
    // macAlgo names the HMAC algorithm, here SHA-512, used when signing private post bodies.
    this.macAlgo="HmacSHA512";
    this.marketInfoMethod=new API_METHOD( "https://data.bter.com/api/1/marketinfo",                "GET_PUB");      
    this.tickersMethod   =new API_METHOD( "https://data.bter.com/api/1/tickers",                   "GET_PUB");

//pubMethod
    this.tradesMethod    =new API_METHOD( "https://data.bter.com/api/1/trade/<MARKET_PAR>",        "GET_PUB"); 
    this.depthMethod     =new API_METHOD( "https://data.bter.com/api/1/depth/<MARKET_PAR>",        "GET_PUB"); 

//privateMethod
    this.getFundsMethod  =new API_METHOD( "https://bter.com/api/1/private/getfunds",               "POST_PRIV");        
    this.myTradesMethod  =new API_METHOD( "https://bter.com/api/1/private/mytrades",               "POST_PRIV");
    this.orderListMethod =new API_METHOD( "https://bter.com/api/1/private/orderlist",              "POST_PRIV");
    this.placeOrderMethod=new API_METHOD( "https://bter.com/api/1/private/placeorder",             "POST_PRIV");
    this.cancelOrderMethod=new API_METHOD("https://bter.com/api/1/private/cancelorder",            "POST_PRIV");

    }

@Override
public void setHttpData(Http_Data httpData,API_METHOD method,String nonceTime) throws MalformedURLException
    {
    // The URL is copied into a local first, so placeholder substitution never changes the stored
    // endpoint.
    String url=method.getURL();                                                                    
    Map connectionsAttributes=new HashMap();
    
    //Se il Method è privato sistemo Nonce, header e post data  
    if (method.isPrivate())
        {
        String postData;
        
          // The nonce must go into the argument map before the concatenation, so that it is part
          // of both the posted body and the signed text. If it were added afterwards, the Sign
          // header would not match the body.
          method.getArguments().put("nonce",nonceTime);
               postData=API_UTI.getMapConcatenation(method.getArguments());
        
          connectionsAttributes.put("Key",this.getC().getPuK());                                   //P.Key a Header
          // The signature is computed over the exact postData string that is then posted, so the
          // two must not diverge.
          connectionsAttributes.put("Sign",getHmacDigest(postData));                               //HastSign a Header
        httpData.setPreparedPostData(postData);                                                    //PostData
       }
    //Se è un Public sistemo l'UrL   
    else
       { 
        // Only public URLs containing the token are rewritten. For example, a market ID "abc_def"
        // turns ".../trade/<MARKET_PAR>" into ".../trade/abc_def".
        if (url.contains("<MARKET_PAR>"))
                url=url.replace("<MARKET_PAR>",(CharSequence)method.getArguments().get("<MARKET_PAR>"));
       }     
    //UserAgent
    connectionsAttributes.put("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");    
    // The same fixed User-Agent header is added to both public and private requests.
    httpData.setConnectionAttributes(connectionsAttributes);
    httpData.setURL(new URL(url));
    }   

@Override
public boolean firstHttpEvaluationIsOK(CJ jHTTP_Response)
   {
    // The check fails only when a "result" member exists and, with quotes stripped, is not "true".
    // A reply with no "result" member passes.
    if (jHTTP_Response.isElementInside("result"))   
       if (!jHTTP_Response.toString("result").replace("\"","").equals("true"))
            return false;
    return true;
    }

@Override
public ServerCheck checkPVK(CJ jHTTP_CJ)
    {
    // Balances are fetched to test the key pair. A reply whose result is not "true" marks the
    // server check as failed and keeps the server's "message".
    this.toHttpCJ(jHTTP_CJ,getFundsMethod,null);
    ServerCheck serverCheck=new ServerCheck();
        if  (!jHTTP_CJ.asString("result").equals("true"))
            {
                 serverCheck.setIsServerOk(false);
                serverCheck.setMessageFromServer(jHTTP_CJ.asString("message"));
             }
    return serverCheck;
    }

@Override
public ArrayList getMyBalance(CJ jHTTP_CJ,ArrayList myBalances)
  { 
  // The funds reply is applied to the caller's list in place, and that same list is returned.
  this.toHttpCJ(jHTTP_CJ,this.getFundsMethod,null);
  String currency="";
  //Available Funds
  if (jHTTP_CJ.isElementInside("available_funds"))
      {
      // Each member of "available_funds" is a currency name mapped to an amount. Every MyBalance
      // with a matching currency, ignoring case, gets that amount. Currencies not in the list are
      // ignored, and balances absent from the reply keep their old values.
      CJ it=jHTTP_CJ.getSubOBJ("available_funds").iterator();
      while (it.hasNext())
         {
         CJ fund=it.next();
         currency=fund.getMemberName();
         for (Iterator<MyBalance> it1 = myBalances.iterator(); it1.hasNext(); )
            {
            MyBalance myBalance=it1.next();
            if (myBalance.getCurrency().equalsIgnoreCase(currency))
                myBalance.setAvailable(new BigDecimal(fund.getMemberValueAsString()));
            }
        }
       }
  //Locked Funds 
  if (jHTTP_CJ.isElementInside("locked_funds"))
      {
      // This pass mirrors the one above but fills the hold amount from "locked_funds". If either
      // section is missing, its pass is skipped.
      CJ it=jHTTP_CJ.getSubOBJ("locked_funds").iterator();
      while (it.hasNext())
         {
         CJ fund=it.next();
         currency=fund.getMemberName();
         for (Iterator<MyBalance> it1 = myBalances.iterator(); it1.hasNext(); )
            {
            MyBalance myBalance=it1.next();
            if (myBalance.getCurrency().equalsIgnoreCase(currency))
                myBalance.setHold(new BigDecimal(fund.getMemberValueAsString()));
            }
        }
       }   
       
    return myBalances;    
    }    

/*getGlobalMarket*****************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/   
@Override
public GlobalMarket getGlobalMarket(CJ jHTTP_CJ)  
    {
    SingleMarket SM=null;
    GlobalMarket GM=null;
    
    //Ottengo Dati ticker
    String marketName;
    // The tickers reply is one object keyed by market name, with each value holding that market's
    // ticker fields.
    this.toHttpCJ(jHTTP_CJ,this.tickersMethod,null);
 
    GM=new GlobalMarket();
    CJ it=jHTTP_CJ.iterator();
    while (it.hasNext())
       {
       CJ singleMarket=it.next();
       CJ data=singleMarket.getMemberValueAsObject();
       // Entries whose own "result" is not "true" are skipped, so they never become markets.
       if (!data.asString("result").equals("true"))
          continue;
       SM=new SingleMarket();
       marketName=singleMarket.getMemberName();
       // The name is split at its first underscore. For "abc_def", the market code is "abc" and
       // the partner code is "def", and the codes double as the currency names.
       String marketCode=marketName.substring(0,marketName.indexOf("_"));
       String partnerCode=marketName.substring(marketName.indexOf("_")+1,marketName.length());
       SM.setMarketId(marketName);
       SM.setMarketCurrencyCode(marketCode);  
       SM.setPartnerCurrencyCode(partnerCode);
       SM.setMarketCurrencyName(marketCode);
       SM.setPartnerCurrencyName(partnerCode);
       SM.setLabel(SM.getMarketCurrencyCode()+"/"+SM.getPartnerCurrencyCode());
       SM.setLastTrade(parseDecimal(data,"last"));
       SM.setHighTrade(parseDecimal(data,"high"));
       SM.setLowTrade(parseDecimal(data,"low"));
       // The volume field name depends on the market code. For market code "abc", the value is
       // read from "vol_abc".
       SM.setCurrentVolume(parseDecimal(data,"vol_"+marketCode));        
         
       GM.addMarket(SM);
       }
        
    //Ricavo le Fee e il fattore arrotodnamento
    this.toHttpCJ(it,this.marketInfoMethod,null);
    CJ marketsData=it.getSubArray("pairs");
    CJ marketElement=null;
    String marketKey=null;
    for (int j=0;j<marketsData.size(); j++)   
       {
       // Each array entry is an object whose single member name is the pair key, so the first
       // member is taken.
       marketElement=marketsData.get(j).iterator().next();   
       marketKey=marketElement.getMemberName();
       CJ data=marketElement.getMemberValueAsObject();
       for (Iterator<SingleMarket> it1 = GM.getMarkets().iterator(); it1.hasNext(); )
          {
           SM=it1.next();
           // Pairs are matched to market IDs ignoring case. Markets with no matching pair keep
           // whatever defaults SingleMarket gives them.
           if (SM.getMarketID().equalsIgnoreCase(marketKey))
              {
              // One "decimal_places" value sets both price and quantity precision, and one "fee"
              // value sets both the buy and sell fee.
              SM.setDecPosPriceAndQty(data.asInt("decimal_places"),data.asInt("decimal_places"));
              SM.setBuyFee(new BigDecimal(data.toString("fee")));
              SM.setSellFee(new BigDecimal(data.toString("fee")));
              SM.setMinTotalOrder(new BigDecimal(data.toString("min_amount")));
              }
          }   
           
       }
      return GM;
      }


private static BigDecimal parseDecimal(CJ jSingleMarketData, String fieldName)
       {
       // Double quotes are stripped, so a value sent as the string "1.5" parses the same as the
       // number 1.5.
       return new BigDecimal(jSingleMarketData.toString(fieldName).replace("\"",""));
       }


    
/*getMarketTrades*****************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/    
@Override
public MarketElementBuySellList getMarketTrades(CJ jHTTP_CJ,SingleMarket SM)
    {
    Map<String,String> amap=new HashMap<>();
          amap.put("<MARKET_PAR>",SM.getMarketID());
    this.toHttpCJ(jHTTP_CJ,this.tradesMethod,amap);
    
    // Each entry in "data" is one public trade, carrying its date, type, price, amount and trade
    // id "tid".
    CJ elements=jHTTP_CJ.getSubArray("data");
 
    MarketElementBuySellList BuySellArrayList=new MarketElementBuySellList();
    for (int j=0;j<elements.size(); j++)
            {
            MarketElement BuySellElement = new MarketElement();
            CJ orderBook=elements.get(j);
            BuySellElement.setTimeStamp(UTI.getTimeStamp(orderBook.asString("date")));
            BuySellElement.setBuySellType(orderBook.asString("type"));
            BuySellElement.setPrice(parseDecimal(orderBook,"price"));
            BuySellElement.setQuantity(parseDecimal(orderBook,"amount"));      
            BuySellElement.setId(orderBook.asString("tid"));
            BuySellArrayList.addBuySellElement(BuySellElement);   
            }
           
    return BuySellArrayList;
    }
    
/*getMarketOrders*****************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/    
@Override
public MarketElementBuySellList getMarketOrders(CJ jHTTP_CJ,SingleMarket SM)
    {
    Map<String,String> amap=new HashMap<>();
          amap.put("<MARKET_PAR>",SM.getMarketID());
    this.toHttpCJ(jHTTP_CJ,this.depthMethod,amap);
    
    MarketElementBuySellList BuySellArrayList=new MarketElementBuySellList();
    // Asks are recorded as SELL levels and bids as BUY levels, all in a single list, asks first.
    CJ elements=jHTTP_CJ.getSubArray("asks");
    for (int j=0;j<elements.size(); j++)
        addOrderLevel(BuySellArrayList, "SELL", elements.getValue(j));
    elements=jHTTP_CJ.getSubArray("bids");
    for (int j=0;j<elements.size(); j++)
        addOrderLevel(BuySellArrayList, "BUY", elements.getValue(j));
    
    return BuySellArrayList;
    }

private static void addOrderLevel(MarketElementBuySellList BuySellArrayList, String elType, CJ orderBook)
    {
    MarketElement BuySellElement = new MarketElement();
    
    // Each depth level is a two-element array with the price at index 0 and the amount at index 1.
    // Quotes are stripped before parsing.
    BuySellElement.setPrice(new BigDecimal(orderBook.getJsonValueIndexToString(0).replace("\"","")));
    BuySellElement.setQuantity(new BigDecimal(orderBook.getJsonValueIndexToString(1).replace("\"","")));
    BuySellElement.setBuySellType(elType);
    
    BuySellArrayList.addBuySellElement(BuySellElement);
    }



/*My Trades**********************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/    
@Override
public MarketElementBuySellList getMyTrades(CJ jHTTP_CJ,SingleMarket SM)
    {
    Map<String,String> amap=new HashMap<>();
         // This private endpoint takes the market as "pair" rather than through a URL placeholder.
         amap.put("pair",SM.getMarketID());
    this.toHttpCJ(jHTTP_CJ,this.myTradesMethod,amap);
    
    CJ elements=jHTTP_CJ.getSubArray("trades");
    MarketElementBuySellList BuySellArrayList=new MarketElementBuySellList();
    
     for  (int j=0;j<elements.size(); j++) 
          {
          CJ orderBook=elements.get(j);
          MyTrade myTrade=new MyTrade();
                 myTrade.setId(orderBook.asString("id"));
                 myTrade.setOrderId(orderBook.asString("oid"));
                 myTrade.setBuySellType(orderBook.asString("type"));
                 myTrade.setPrice(new BigDecimal(orderBook.asString("rate")));
                 myTrade.setQuantity(new BigDecimal(orderBook.asString("amount")));
                 // The fee is treated as a percentage of the trade total. For a total of 50 and a
                 // fee of 0.2, the result is 50 / 100 × 0.2 = 0.1. The value is set to 8 decimals
                 // with rounding up, and the fee rate is chosen by the trade's buy or sell type.
                 myTrade.setFeeInPartnerCurrency(MATH.getDivide(myTrade.getTotal(),LIT.BD_HUNDRED).multiply(SM.getFeeOfType(myTrade.getBuySellType())).setScale(8,RoundingMode.UP));
                 myTrade.setTimeStamp(UTI.getTimeStamp(orderBook.asString("time_unix")));
                BuySellArrayList.addBuySellElement(myTrade);
          }
       
    return BuySellArrayList;
    }      
    
    
/*My Orders**********************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/    
@Override
public MarketElementBuySellList getMyOrders(CJ jHTTP_CJ,SingleMarket SM)
    {
    Map<String,String> amap=new HashMap<>();
    // The order list is requested for every pair at once. Filtering to the requested market
    // happens in the loop below.
    this.toHttpCJ(jHTTP_CJ,this.orderListMethod,amap);

    CJ elements=jHTTP_CJ.getSubArray("orders");
    MarketElementBuySellList BuySellArrayList=new MarketElementBuySellList();

    for   (int j=0;j<elements.size(); j++) 
    	{
        MarketElement BuySellElement = new MarketElement();
        CJ orderBook=elements.get(j);
        // The match against the market ID is exact and case-sensitive, unlike the case-insensitive
        // pair matching in getGlobalMarket. Elements built for other pairs are discarded.
        if (orderBook.asString("pair").equals(SM.getMarketID()))
           {	
    	    BuySellElement.setId(orderBook.asString("oid"));
    	    BuySellElement.setBuySellType(orderBook.asString("type"));
    	    // The price is taken from "initial_rate", the rate the order was placed at.
    	    BuySellElement.setPrice(new BigDecimal(orderBook.toString("initial_rate")));
    	    BuySellElement.setQuantity(new BigDecimal(orderBook.asString("amount")));
    	    BuySellArrayList.addBuySellElement(BuySellElement);
    	   }
    	}
      
    return BuySellArrayList;
    }     


/*createOrder**********************************************************************************************************
---------------------------------------------------------------------------------------------------------------------*/    
@Override
public APIOrder createOrder(CJ jHTTP_CJ,DOW o)
    {
    Map<String,String> amap=new HashMap<>();
    amap.put("pair",o.getPPEnv().getSingleMarket().getMarketID());
    // The order type is sent upper-cased. Amount and rate are formatted by MATH.fBD using the
    // order's environment, with "QTA" for quantity and "PRICE" for price.
    amap.put("type",o.getOrderType().toUpperCase());
    amap.put("amount",MATH.fBD(o.getQty(),"QTA",o.getPPEnv()));
    amap.put("rate",MATH.fBD(o.getPrice(),"PRICE",o.getPPEnv()));
    this.toHttpCJ(jHTTP_CJ,this.placeOrderMethod,amap);
    APIOrder resp= new APIOrder();
        // An order counts as created only when result reads "true". In that case the returned
        // order id is stored. Otherwise the server's "msg" becomes the error text.
        if (plain(jHTTP_CJ,"result").equals("true"))
            {
            resp.setOrderId(plain(jHTTP_CJ,"order_id"));
            resp.setIsCreated(true);  
            }   
        else
            resp.setError(jHTTP_CJ.asString("msg"));
    return resp;
    }    

@Override
public boolean cancelOrder(CJ jHTTP_CJ,String orderId,String orderType, String marketId)
    {
    Map<String,String> amap=new HashMap<>();
    amap.put("order_id",orderId);
    this.toHttpCJ(jHTTP_CJ,this.cancelOrderMethod,amap);
    // Cancellation is reported as successful only when "msg" equals "Success", ignoring case. The
    // order is identified to the server by its id alone.
    return jHTTP_CJ.asString("msg").equalsIgnoreCase("Success");
    }
    
    
 
}
