/*
 * Keeps per-market ping-pong statistics in two groups of public fields. The "current" fields are a
 * snapshot rebuilt from the environment by updateCurrentStats. The "Cum" fields build up from
 * events through lookup, addOrder, cancelOrder, addTrade and addStatBuySellCum. An instance used
 * as an aggregate receives other PPStats through updateMarketStat, keeps one entry per reported
 * object in statsList, and rebuilds its own current and Cum fields as sums over that list. The
 * success counters are outside both groups and are not touched by either reset.
 */
package CAT.C_Env_Market.Y_Support;

import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPTrade;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class PPStats{
    
    private final String primaryMarket;
    
    // Ping e Pong Succesfull

    public int totalSuccessPingPong;    
    /**
     * Raised by addPingSuccess and zeroed only by resetCurrentSuccessPingPong.
     * totalSuccessPingPong has no reset here.
     */
    public int currentSuccessPingPong; 

    /**
     * Counts lookup calls.
     */
    public int lookupCum;
    /**
     * Built up by addStatBuySellCum: "SELL" in any letter case goes to the sell total, anything
     * else to the buy total.
     */
    public BigDecimal valueBuyPoolCum;
    public BigDecimal valueSellPoolCum;
    
    /**
     * Price times original quantity of orders added through addOrder, minus price times remaining
     * quantity of orders cancelled through cancelOrder.
     */
    public BigDecimal totalPingSellCum;
    public BigDecimal totalPingBuyCum;
    public BigDecimal totalPongSellCum;
    public BigDecimal totalPongBuyCum;

    public int countPingSellCum;
    public int countPingBuyCum;
    public int countPongSellCum;
    public int countPongBuyCum;

    /**
     * Counted by cancelOrder, split by ping/pong and side.
     */
    public int countDeletedPingSellCum;
    public int countDeletedPingBuyCum;
    public int countDeletedPongSellCum;
    public int countDeletedPongBuyCum;

    /**
     * Fees, values and counts come from addTrade.
     */
    public BigDecimal totalTradeFeesCum;
    public BigDecimal totalTradesBuyCum;
    public BigDecimal totalTradesSellCum;
    public int countTradesBuyCum;    
    public int countTradesSellCum;
    
    
    /**
     * Snapshot fields, zeroed by resetCurrent and filled by updateCurrentStats or by aggregation.
     */
    public BigDecimal sellPool;
    public BigDecimal buyPool;

    public int countPingBuy;
    public BigDecimal totalPingBuy;

    public int countPingSell;
    public BigDecimal totalPingSell;
    
    public int countPongSell;
    public BigDecimal totalPongSell;
    
    public int countPongBuy;
    public BigDecimal totalPongBuy;

    public int countTradeSell;
    public int countTradeBuy;

    public BigDecimal totalTradeSell;
    public BigDecimal totalTradeBuy;

    /**
     * Used only when this instance aggregates other PPStats in updateMarketStat.
     */
    private ArrayList statsList = new ArrayList();

    public PPStats(String primaryMarket){
        // Every BigDecimal field must be non-null before any add, so both resets run before
        // anything else.
        resetCumulative();
        resetCurrent();
        this.primaryMarket = primaryMarket;
    }

    public String getPrimaryMarket(){
        return(primaryMarket);
    }

    /**
     * Synchronized, so concurrent calls do not lose increments.
     */
    public synchronized void addPingSuccess(){
        currentSuccessPingPong += 1;
        totalSuccessPingPong += 1;
    }

    public int getTotalSuccessPingPong(){

        return(totalSuccessPingPong);

    }

    public int getCurrentSuccessPingPong(){

        return(currentSuccessPingPong);

    }

    public synchronized void resetCurrentSuccessPingPong(){
        
        currentSuccessPingPong = 0;

    }

    private synchronized void addStats(PPStats stats){

        // indexOf and remove use equals. With no equals override here that means identity, so a
        // PPStats reported again replaces its old entry (moving to the end) and is not summed
        // twice.
        if(statsList.indexOf(stats) >= 0){statsList.remove(stats);}
        statsList.add(stats);

    }

    public synchronized void updateMarketStat(PPStats stats){

        // The reported stats are stored before the totals are rebuilt, so they count in this
        // update.
        addStats(stats);

        PPStats currentStats;

        // RESETTING DATA

        resetCumulative();
        // Both groups are zeroed and then rebuilt from the list, so Cum values recorded directly
        // on this aggregate are overwritten.
        resetCurrent();

        for(Iterator it = statsList.iterator(); it.hasNext();){

            currentStats = (PPStats) it.next();

            // Each field is the sum over all listed stats. Example: two markets with countPingBuy
            // 3 and 5 give 8.
            sellPool = sellPool.add(currentStats.sellPool);
            buyPool = buyPool.add(currentStats.buyPool);
            countPingBuy += currentStats.countPingBuy;
            totalPingBuy = totalPingBuy.add(currentStats.totalPingBuy);
            countPingSell += currentStats.countPingSell;
            totalPingSell = totalPingSell.add(currentStats.totalPingSell);
            countPongSell += currentStats.countPongSell;
            totalPongSell = totalPongSell.add(currentStats.totalPongSell);
            countPongBuy += currentStats.countPongBuy;
            totalPongBuy = totalPongBuy.add(currentStats.totalPongBuy);

            countTradeSell += currentStats.countTradeSell;
            countTradeBuy += currentStats.countTradeBuy;
            totalTradeSell = totalTradeSell.add(currentStats.totalTradeSell);
            totalTradeBuy = totalTradeBuy.add(currentStats.totalTradeBuy);

            lookupCum += currentStats.lookupCum;

            valueBuyPoolCum = valueBuyPoolCum.add(currentStats.valueBuyPoolCum);
            valueSellPoolCum = valueSellPoolCum.add(currentStats.valueSellPoolCum);

            totalPingSellCum = totalPingSellCum.add(currentStats.totalPingSellCum);
            totalPingBuyCum = totalPingBuyCum.add(currentStats.totalPingBuyCum);
            totalPongSellCum = totalPongSellCum.add(currentStats.totalPongSellCum);
            totalPongBuyCum = totalPongBuyCum.add(currentStats.totalPongBuyCum);

            countPingSellCum += currentStats.countPingSellCum;
            countPingBuyCum += currentStats.countPingBuyCum;
            countPongSellCum += currentStats.countPongSellCum;
            countPongBuyCum += currentStats.countPongBuyCum;
            countDeletedPingSellCum += currentStats.countDeletedPingSellCum;
            countDeletedPingBuyCum += currentStats.countDeletedPingBuyCum;
            countDeletedPongSellCum += currentStats.countDeletedPongSellCum;
            countDeletedPongBuyCum += currentStats.countDeletedPongBuyCum;

            // Trade fees, values and counts are summed the same way.
            totalTradeFeesCum = totalTradeFeesCum.add(currentStats.totalTradeFeesCum);

            totalTradesBuyCum = totalTradesBuyCum.add(currentStats.totalTradesBuyCum);
            totalTradesSellCum = totalTradesSellCum.add(currentStats.totalTradesSellCum);

            countTradesBuyCum += currentStats.countTradesBuyCum;
            countTradesSellCum += currentStats.countTradesSellCum;
            
        } 

    }

    /**
     * Not synchronized, unlike updateMarketStat. Only the current group is reset; Cum fields keep
     * their totals.
     */
    public void updateCurrentStats(PPEnv env){

        // RESETTING DATA

        resetCurrent();

        // CURRENT POOL DATA

        buyPool = env.getBuySellPool().getTotalPool("BUY");
        // Pool totals are read for the "BUY" and "SELL" sides.
        sellPool = env.getBuySellPool().getTotalPool("SELL");

        // PINGPONG DATA

        PPOrder[] orders = (PPOrder[]) env.getPingPongAlgoManager().getRunningAlgo().getPPOrderManager().getAllMyOrders().toArray(new PPOrder[0]);
        // Reassigned for each order, so it holds that order's own value, not a running sum.
        BigDecimal qta = BigDecimal.ZERO;

        for(PPOrder order:orders){

            // Remaining value is the current quantity times price. Example: 2 left at price 10
            // gives 20.
            qta = order.getCurrentQuantity().multiply(order.getOrderData().getPrice());

            // SELL BUY PING ORDER

            if(order.getOrderData().getPingPongOrderType().equals("PING")){

                // Any order type other than "SELL" is counted as a buy, and any ping-pong type
                // other than "PING" as a pong.
                if(order.getOrderData().getOrderType().equals("SELL")){
                    countPingSell += 1;
                    totalPingSell = totalPingSell.add(qta);
                }
                else{
                    countPingBuy += 1;
                    totalPingBuy = totalPingBuy.add(qta);                    
                }

            }
            else{

                // SELL BUY PONG ORDER

                if(order.getOrderData().getOrderType().equals("SELL")){
                    countPongSell += 1;
                    totalPongSell = totalPongSell.add(qta);                    
                }
                else{
                    countPongBuy += 1;
                    totalPongBuy = totalPongBuy.add(qta);                    
                }
            }

        }

        // TRADES

        PPTrade[] trades = (PPTrade[]) env.getPingPongAlgo().getTradePool().getTradeFromPingPong().toArray(new PPTrade[0]);

        // Adds each ping-pong trade's total to the snapshot; any type other than "SELL" counts as
        // a buy.
        for(PPTrade trade: trades){

            if(trade.getTradeType().equals("SELL")){
                countTradeSell += 1;
                totalTradeSell = totalTradeSell.add(trade.getTrade().getTotal());
            }
            else{
                countTradeBuy += 1;
                totalTradeBuy = totalTradeBuy.add(trade.getTrade().getTotal());
            }

        }

    }

    public void lookup(){

        lookupCum += 1;

    }

    public void cancelOrder(PPOrder order){

        // Uses the remaining quantity, while addOrder uses the original qty. Example: an order of
        // 10 at 5 adds 50; cancelled with 4 left it subtracts 20, leaving 30 for the filled part.
        BigDecimal qta = order.getCurrentQuantity().multiply(order.getOrderData().getPrice());

        if(order.getOrderData().getPingPongOrderType().equals("PING")){

            if(order.getOrderData().getOrderType().equals("SELL")){
                totalPingSellCum = totalPingSellCum.subtract(qta);
                countDeletedPingSellCum += 1;                    
            }
            else{
                totalPingBuyCum = totalPingBuyCum.subtract(qta);
                countDeletedPingBuyCum += 1;                    
            }

        }
        else{

            if(order.getOrderData().getOrderType().equals("SELL")){
                totalPongSellCum = totalPongSellCum.subtract(qta);
                countDeletedPongSellCum += 1;                    
            }
            else{
                totalPongBuyCum = totalPongBuyCum.subtract(qta);
                countDeletedPongBuyCum += 1;                    
            }

        }

    }

    public void addOrder(PPOrder order){

        // Value is the original order quantity times price.
        BigDecimal qta = order.getOrderData().getQty().multiply(order.getOrderData().getPrice());

        if(order.getOrderData().getPingPongOrderType().equals("PING")){

            if(order.getOrderData().getOrderType().equals("SELL")){
                totalPingSellCum = totalPingSellCum.add(qta);
                countPingSellCum += 1;                    
            }
            else{
                totalPingBuyCum = totalPingBuyCum.add(qta);
                countPingBuyCum += 1;                    
            }

        }
        else{

            if(order.getOrderData().getOrderType().equals("SELL")){
                totalPongSellCum = totalPongSellCum.add(qta);
                countPongSellCum += 1;                    
            }
            else{
                totalPongBuyCum = totalPongBuyCum.add(qta);
                countPongBuyCum += 1;                    
            }

        }

    }

    public void addTrade(MyTrade trade){

        // Value is price times quantity. The fee is added whichever side the trade is on.
        BigDecimal qta = trade.getPrice().multiply(trade.getQuantity());

        totalTradeFeesCum = totalTradeFeesCum.add(trade.getFeeInPartnerCurrency());

        if(trade.getBuySellType().equals("SELL")){
            totalTradesSellCum = totalTradesSellCum.add(qta);
            countTradesSellCum += 1;
        }
        else{
            totalTradesBuyCum = totalTradesBuyCum.add(qta);
            countTradesBuyCum += 1;
        }

    }

    public void addStatBuySellCum(String type, BigDecimal qty){

        // Compares without letter case, unlike the exact equals checks in the other methods.
        if(type.equalsIgnoreCase("SELL")){
            valueSellPoolCum = valueSellPoolCum.add(qty);
        }
        else{
            valueBuyPoolCum = valueBuyPoolCum.add(qty);
        }
           
    }

    /**
     * Leaves the success counters untouched.
     */
    private void resetCurrent(){

        countPingBuy = 0;
        totalPingBuy = BigDecimal.ZERO;
        countPingSell = 0;
        totalPingSell = BigDecimal.ZERO;        
        countPongSell = 0;
        totalPongSell = BigDecimal.ZERO;        
        countPongBuy = 0;
        totalPongBuy = BigDecimal.ZERO;        
        countTradeSell = 0;
        countTradeBuy = 0;
        totalTradeSell = BigDecimal.ZERO;        
        totalTradeBuy = BigDecimal.ZERO;        

        sellPool = BigDecimal.ZERO;
        buyPool = BigDecimal.ZERO;

    }

    /**
     * Also leaves the success counters and statsList untouched.
     */
    private void resetCumulative(){

        lookupCum = 0;
        valueBuyPoolCum = BigDecimal.ZERO;
        valueSellPoolCum = BigDecimal.ZERO;
        totalPingSellCum = BigDecimal.ZERO;
        totalPingBuyCum = BigDecimal.ZERO;
        totalPongSellCum = BigDecimal.ZERO;
        totalPongBuyCum = BigDecimal.ZERO;
        countPingSellCum = 0;
        countPingBuyCum = 0;
        countPongSellCum = 0;
        countPongBuyCum = 0;
        countDeletedPingSellCum = 0;
        countDeletedPingBuyCum = 0;
        countDeletedPongSellCum = 0;
        countDeletedPongBuyCum = 0;

        totalTradeFeesCum = BigDecimal.ZERO;
        totalTradesBuyCum = BigDecimal.ZERO;
        totalTradesSellCum = BigDecimal.ZERO;

        countTradesBuyCum = 0;
        countTradesSellCum = 0;

    }

}
