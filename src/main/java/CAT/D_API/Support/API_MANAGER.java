/*
 * Wraps each exchange call made through an API object so that failures do not escape to callers.
 * Every wrapper creates a fresh CJ and hands it to the API method, which fills it with the
 * exchange response. On any exception the wrapper logs that response text and the stack trace to
 * the ApiPrint console, then returns a fallback value. Market and user lists are sorted before
 * being returned, trades by timestamp and orders by price. cancelMarketOrders is built from
 * getMyOrders and cancelOrder, and createAPISiteInterface maps a site name to its API
 * implementation.
 */
package CAT.D_API.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.API;
import CAT.D_API.API_BTCe;
import CAT.D_API.API_BitFinex;
import CAT.D_API.API_BitStamp;
import CAT.D_API.API_Bitex;
import CAT.D_API.API_Bittrex;
import CAT.D_API.API_Bter;
import CAT.D_API.API_CCEX;
import CAT.D_API.API_CEXIO;
import CAT.D_API.API_CoinSecure;
import CAT.D_API.API_Cryptopia;
import CAT.D_API.API_HitBtc;
import CAT.D_API.API_Kraken;
import CAT.D_API.API_Liqui;
import CAT.D_API.API_LiveCoin;
import CAT.D_API.API_OKCoin;
import CAT.D_API.API_Poloniex;
import CAT.D_API.API_TheRockTrading;
import CAT.D_API.API_TuxExchange;
import CAT.D_API.API_Vaultoro;
import CAT.D_API.API_YoBit;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.util.ArrayList;

public class API_MANAGER {

    ///////////////////////////////////////////////////////////
    ///                   BASE API FUNCTIONS               ///
    //////////////////////////////////////////////////////////
    public static ServerCheck checkPVK(API api){
        // A new CJ per call keeps this call's response apart from any other, so the error log
        // shows what the exchange sent before the failure. If the failure came before any response
        // was parsed, getFullString returns null and the log shows the text null.
        CJ cj =  new CJ();
        try{
            return api.checkPVK(cj);
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Check User Key Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            // On failure, callers get a ServerCheck marked not OK with a readable message instead
            // of null.
            ServerCheck sc = new ServerCheck();
            sc.setIsServerOk(false);
            sc.setMessageFromServer("C.A.T. is not able to communicate with Exchange");
            return sc;
        }
    }

    public static GlobalMarket getGlobalMarket(API api){
        CJ cj = new CJ();
        try {
            // Returns null on any failure, so callers must null-check before using the market.
            return api.getGlobalMarket(cj);
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get Global Market Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }
    }
  
    public static MarketElementBuySellList getMarketTrades(API api, SingleMarket singleMarket){
        CJ cj = new CJ();
        try {
            MarketElementBuySellList marketTrades = api.getMarketTrades(cj, singleMarket);
            // The sort runs inside the try, so a null list from the API raises a
            // NullPointerException that is caught and also ends as a null result.
            marketTrades.sortByTimestamp();
            return marketTrades;
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get Market Trades Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }
    }  
    
    public static MarketElementBuySellList getMarketOrders(API api,SingleMarket singleMarket){
        CJ cj = new CJ();
        try {
            MarketElementBuySellList marketOrders = api.getMarketOrders(cj, singleMarket);
            // Orders are sorted by price rather than time; a failure during sorting is logged and
            // returns null like a call failure.
            marketOrders.sortByPrices();
            return marketOrders;
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get Market Orders Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }
    }   
    
    ///////////////////////////////////////////////////////////
    ///                   PRIVATE API CALL                 ///
    //////////////////////////////////////////////////////////
    public static ArrayList getMyBalance(API api){
        CJ cj = new CJ();
        try {
            // The balances template comes from the same API object that fills it; the result is a
            // raw ArrayList, or null on failure.
            return api.getMyBalance(cj, api.getBalancesTemplate());
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get User Balances Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }         
    }
    
    public static APIOrder createOrder(API api, DOW dow){
        CJ cj = new CJ();
        try {
            // A null result lets API_ORDER_MANAGER.createPPSingleOrder tell a failed call apart
            // from an order the exchange refused, which arrives as a non-null APIOrder that is not
            // created.
            return api.createOrder(cj, dow);
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Create Order Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }       
    }
    
    public static MarketElementBuySellList getMyTrades(API api, SingleMarket singleMarket){
        CJ cj = new CJ();
        try {
            MarketElementBuySellList myTrades = api.getMyTrades(cj, singleMarket);
            myTrades.sortByTimestamp();
            return myTrades;
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get User Trades Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }        
    }
        
    public static MarketElementBuySellList getMyOrders(API api, SingleMarket singleMarket){
        CJ cj = new CJ();
        try {
            MarketElementBuySellList myOrders = api.getMyOrders(cj, singleMarket);
            myOrders.sortByPrices();
            return myOrders;
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Get User Orders Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return null;
        }          
    }
    
    public static boolean cancelOrder(API api, String orderID, String orderType, String marketID){
        CJ cj = new CJ();
        try {
            // False covers both a refused cancel and a call that threw;
            // API_ORDER_MANAGER.cancelOrder treats the two the same and retries.
            return api.cancelOrder(cj, orderID, orderType, marketID);
        }catch (Exception e2){
            api.getExchEnv().getLogger().addConsoleMessage("ApiPrint","API Delete Order Error. Trace Is : "+ LIT.NEW_LINE+"Api Response is " +cj.getFullString()+ UTI.getStackTraceToString(e2)+LIT.NEW_LINE+"-----");
            return false;
        }    
    }
    
    public static boolean cancelMarketOrders(API api,SingleMarket market){
        // Fetches the user's open orders for one market, then cancels the BUY entries and then the
        // SELL entries, one call each.
        MarketElementBuySellList meBuySellList = getMyOrders(api, market);
        if(meBuySellList != null){
            // getTypeElements is read again on each pass, and individual cancel results are
            // ignored, so a true return only means the order list could be fetched.
            for(int i = 0; i < meBuySellList.getTypeElements("BUY").size();i++){
                cancelOrder(api,((MarketElement) meBuySellList.getTypeElements("BUY").get(i)).getId(),"BUY",market.getMarketID()); 
            }
            for(int i = 0; i < meBuySellList.getTypeElements("SELL").size();i++){
                cancelOrder(api,((MarketElement) meBuySellList.getTypeElements("SELL").get(i)).getId(),"SELL",market.getMarketID()); 
            }        
            return true;
        }     
        // False only when getMyOrders failed and returned null; no cancel was attempted in that
        // case.
        return false;
    }

    public static API createAPISiteInterface(String site){
        API api = null;
		
        // The site name must match a case exactly, including capitals and punctuation. An unknown
        // name leaves api null and returns null, and a null name makes the string switch throw
        // NullPointerException.
        switch (site) {
            case "Btc-e":       {   api = new API_BTCe();           break;}
            case "Poloniex":    {   api = new API_Poloniex();       break;}
            case "Bter":        {   api = new API_Bter();           break;}
            case "Bittrex":     {   api = new API_Bittrex();        break;}
            case "HitBtc":      {   api = new API_HitBtc();         break;}
            case "BitStamp":    {   api = new API_BitStamp();       break;}
            case "BitFinex":    {   api = new API_BitFinex();       break;}    
            case "Vaultoro":    {   api = new API_Vaultoro();       break;}
            case "TheRockTrading":    {   api = new API_TheRockTrading();       break;}
            case "YoBit":    {   api = new API_YoBit();       break;}
            case "C-CEX":    {   api = new API_CCEX();       break;}
            case "CEX.IO":    {   api = new API_CEXIO();       break;}
            case "Cryptopia":    {   api = new API_Cryptopia();       break;}
            // Both OKCoin entries use one class, told apart by the region code passed to its
            // constructor.
            case "OKCoin_com":    {   api = new API_OKCoin("COM");       break;}
            case "OKCoin_cn":    {   api = new API_OKCoin("CN");       break;}
            case "Bitex":    {   api = new API_Bitex();       break;}
            case "LiveCoin":    {   api = new API_LiveCoin();       break;}
            case "Kraken":    {   api = new API_Kraken();       break;}
            case "CoinSecure":    {   api = new API_CoinSecure();       break;}
            case "TuxExchange":    {   api = new API_TuxExchange();       break;}
            case "Liqui":    {   api = new API_Liqui();       break;}
        }      
        return api;
    }
}
