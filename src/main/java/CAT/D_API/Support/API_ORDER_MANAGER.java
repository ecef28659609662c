/*
 * Places and cancels single orders for a ping-pong environment on top of API_MANAGER, logging each
 * outcome. A created order is registered with the running algorithm's order manager. A failed
 * creation is recorded on the DOW and, for automatic or user-requested orders, queued for
 * recreation. Cancelling retries with growing waits and reports how it ended as a status string.
 */
package CAT.D_API.Support;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.APIOrder;

import java.awt.Color;

public class API_ORDER_MANAGER {


    // ////////////////////////////////////////////////////////
    //  MANAGE SINGLE ORDERS
    // ///////////////////////////////////////////////////////

    public static PPOrder createPPSingleOrder(DOW dow){
        PPEnv ppEnv = dow.getPPEnv();
        ppEnv.getLog().addGeneralLog("OCR : Try To Create new Order ("+dow.getOrigin()+") "+dow.getDescriptionString(), Color.RED);
        APIOrder ao = API_MANAGER.createOrder(ppEnv.getExchangeEnv().getApi(), dow);
        // A non-null APIOrder that is not created means the exchange answered but refused; null
        // means the call itself failed.
        if(ao != null && ao.isCreated()){
            UTI.ThreadSleepInSeconds(ppEnv.getExchangeEnv(), 1);
            final PPOrder ppOrder = new PPOrder(ppEnv,ao.getOrderId(),dow);
            ppEnv.getPingPongAlgoManager().getRunningAlgo().getPPOrderManager().addNewOrder(ppOrder);
            return ppOrder;
        }else{
            String text = "OCR : Create Order ("+dow.getOrigin()+") Error From "+dow.getPPEnv().getExchangeEnv().getApi().getC().getApiSite()+" : ";
            if(ao != null){
                text += ao.getError(); dow.setErrorFromSite(ao.getError());
            }else{
                text += "BAD API RESPONSE"; dow.setErrorFromSite("BAD API RESPONSE");
            }
            dow.getPPEnv().getLog().addErrorLogSingleLine(text,Color.red);
            // Only these two origins are queued for another try; orders from any other origin are
            // dropped after logging.
            if(dow.getOrigin().equals("Auto") || dow.getOrigin().equals("From User Request")){
                dow.getPPEnv().getLog().addGeneralLog("OCR : "+dow.getDescriptionString()+" Order Is Added to Orders To Restore List", Color.RED);
                dow.getPPEnv().getPingPongAlgo().getPPOrderManager().addOrderToRecreateFromOrderCreation(dow);
            }else{
                dow.getPPEnv().getLog().addGeneralLog("OCR : "+dow.getDescriptionString()+" Order Creation Attempt Is Discarded" ,Color.RED);
            }
            return null;
        }
    }

    public static String cancelOrder(PPEnv ppEnv, PPOrder ppOrder,  String reason, boolean printHistory){
        boolean ok = false; int retry = 0;
        do{
            // Up to five attempts; a success on any of them returns DELETE_AT_FIRST, not only a
            // success on the first.
            ok = API_MANAGER.cancelOrder(ppEnv.getExchangeEnv().getApi(), ppOrder.getOrderId(), ppOrder.getOrderData().getOrderType(), ppEnv.getSingleMarket().getMarketID());
            if(ok){
                ppOrder.printOrderHistory(reason, printHistory);
                ppEnv.getStats().cancelOrder(ppOrder);
                ppEnv.getLog().addGeneralLog("API : "+ppOrder.getDescriptionString()+" Deleted",Color.RED);
                return "DELETE_AT_FIRST";
            }else{
                // the order is looked for only when the active orders could be refreshed; every failure counts a retry
                if(ppEnv.getMarketCalculator().updateMyOrders()){
                    if(ppOrder.getOrderSynchronizer().getMyOrderSynchro(true) == null){
                        ppEnv.getLog().addGeneralLog("API : "+ppOrder.getDescriptionString()+" Order To Delete Not Found. Delete Reason Was : "+reason,Color.RED);
                        return "DELETE_NOT_FOUND";
                    }
                }
                // Waits grow linearly: 5, 10, 15, 20 and 25 seconds, so five failures sleep 75
                // seconds in total, including a wait after the last attempt before DELETE_ANOMALY
                // is returned.
                int waitTime = ( retry + 1 ) * 5;
                ppEnv.getLog().addErrorLogSingleLine("API : "+ppOrder.getDescriptionString()+" Delete Failed, Retry in "+waitTime+" Seconds",Color.RED);
                UTI.ThreadSleepInSeconds(ppEnv.getExchangeEnv(), waitTime);
                retry += 1;
            }
        } while(retry < 5);
        ppEnv.getLog().addErrorLogSingleLine("API : "+ppOrder.getDescriptionString()+" Bad Api Response, Order is Still Active After 5 Delete Retry",Color.RED);
        // Callers get one of three results: DELETE_AT_FIRST, DELETE_NOT_FOUND when the order is
        // missing from the refreshed list, or DELETE_ANOMALY here.
        return  "DELETE_ANOMALY";
    }
}
