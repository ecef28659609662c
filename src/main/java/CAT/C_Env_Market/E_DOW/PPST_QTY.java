/*
 * Sets the quantity of an order being built, then trims it to configured and available limits,
 * marking a failure by setting STATUS_ERROR on the DOW_EXT. The quantity depends on where the
 * order came from: pool amounts or a ping trade's value. Buy amounts are turned into market units
 * by dividing by the price already set, so the price must be calculated first. Two further helpers
 * shrink a quantity by a percentage and reject orders whose total is below a minimum.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.B_Env_Exchange.Support.ExchangeBalances;

import java.math.BigDecimal;

public class PPST_QTY
{
    public static void calculateQuantity(DOW_EXT dow_ext)
    {

        if(dow_ext.getOrigin().equals("From Pool")||dow_ext.getOrigin().equals("From Pool GUI"))
        {
            // A buy's available amount is divided by the price and formatted to QTA decimals; a
            // sell's amount is used as the quantity directly. Example: disp 100 at price 4 gives
            // 25.
            if(dow_ext.isBuy())  dow_ext.setQty(new BigDecimal(MATH.fBD(MATH.getDivide(dow_ext.getDisp(),dow_ext.getPrice()),"QTA",dow_ext.getPPEnv())));
            else dow_ext.setQty(dow_ext.getDisp());
            // GUI orders keep the quantity as entered and skip the max/min, recalculation and
            // balance checks below.
            if(dow_ext.getOrigin().equals("From Pool GUI")) return; //Use Qty Manual Set
            //Adequate to max qty if needed
            if(dow_ext.getQty().compareTo(dow_ext.getPar("MAXPINGQUANTITY").getBDV())>0)
            {
                dow_ext.addLog("Adequate Quantity To Max Ping Quantity "+MATH.fBD(dow_ext.getQty(),"QTA",dow_ext.getPPEnv())+" to "+ MATH.fBD(dow_ext.getPar("MAXPINGQUANTITY").getBDV(),"QTA",dow_ext.getPPEnv()));
                // Example: a computed 25 with MAXPINGQUANTITY 20 becomes 20, and the minimum check
                // then sees the capped value.
                dow_ext.setQty(new BigDecimal(MATH.fBD(dow_ext.getPar("MAXPINGQUANTITY").getBDV(),"QTA",dow_ext.getPPEnv())));
            }
            if(dow_ext.getQty().compareTo(dow_ext.getPar("MINPINGQUANTITY").getBDV())<0)
            {
                dow_ext.addLog("Calculate Qty "+MATH.fBD(dow_ext.getQty(),"QTA",dow_ext.getPPEnv())+" is < than Min Ping Quantity "+MATH.fBD(dow_ext.getPar("MINPINGQUANTITY").getBDV(),"QTA",dow_ext.getPPEnv()));
                dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
            }
        }else if(dow_ext.getOrigin().equals("From Ping Trade"))
        {
            // Pong quantity comes from the ping trade: a buy divides the partner value by the new
            // price, while a sell reuses the trade's market value.
            if(dow_ext.isBuy()) dow_ext.setQty(MATH.getDivide(dow_ext.getMyTradeRef().getTradePartnerValueWithoutFees(dow_ext.getPPEnv()),dow_ext.getPrice()));
            else  dow_ext.setQty(dow_ext.getMyTradeRef().getTradeMarketValueWithoutFees(dow_ext.getPPEnv()));
        }
        if(dow_ext.continueCheck())
        {
            if(dow_ext.getOrderStaticDynamicType().equals("Dynamic")&&dow_ext.isRecalculate())
            {
                //Adequate Qty To avoid Higher quantity : ex: if price id higher make qty lower or you will exceed max limit
                if(dow_ext.isBuy())
                {
                    // On recalculation a buy must not cost more than it did at the start. Example:
                    // 5 at 10 is 50; at 12.5 the total would be 62.5, so qty becomes 50/12.5 = 4.
                    BigDecimal startTotal=dow_ext.getStartPrice().multiply(dow_ext.getStartQTY());
                    BigDecimal actualTotal=dow_ext.getPrice().multiply(dow_ext.getStartQTY());
                    if(actualTotal.compareTo(startTotal)>0) dow_ext.setQty(new BigDecimal(MATH.fBD(MATH.getDivide(startTotal,dow_ext.getPrice()),"QTA",dow_ext.getPPEnv())));
                }
                // Applied after the buy adjustment, so NEVERRECALCULATEQTY undoes it.
                if(dow_ext.isParActive("NEVERRECALCULATEQTY"))
                {
                    //Restore start qty if it was changed
                    if(dow_ext.getStartQTY().compareTo(dow_ext.getQty())!=0)
                    {
                        dow_ext.addLog("Never Change QTY During Recalculation. Recalculated QTY : "+MATH.fBD(dow_ext.getQty(),"QTA",dow_ext.getPPEnv())+" is Restored to "+MATH.fBD(dow_ext.getStartQTY(),"QTA",dow_ext.getPPEnv()));
                        dow_ext.setQty(dow_ext.getStartQTY());
                    }
                }
            }
            if(!dow_ext.isRecalculate() && dow_ext.isParActive("ADEQUATEQTYTOMAX") && dow_ext.isSell()) //Adequate only new sell orders
            {
                //Check if Quantity is correct
                ExchangeBalances exchBal = dow_ext.getPPEnv().getExchangeEnv().getBalances(true);
                // New sells only: the quantity is capped to the available market currency in the
                // exchange balances, and a cap of zero or less rejects the order until a later
                // lookup.
                BigDecimal qtyTot=exchBal.getAvailableMarketCurrency(dow_ext.getPPEnv(),"ALL_FILTER");
                if(dow_ext.getQty().compareTo(qtyTot)>0) {
                    dow_ext.addLog("Adequate Quantity To Current (Portfolio) Total Quantity " + MATH.fBD(dow_ext.getQty(), "QTA", dow_ext.getPPEnv()) + " to " + MATH.fBD(qtyTot, "QTA", dow_ext.getPPEnv()));
                    dow_ext.setQty(qtyTot);
                    if(dow_ext.getQty().compareTo(BigDecimal.ZERO)<=0){
                        dow_ext.addLog("Quantity Available is 0. Wait for next Lookup");
                        dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
                    }
                }
            }
        }
    }
    public static void adequateQtyForOrderToRestore(DOW_EXT dow_ext)
    {
        // Example: REDUCEORDERSTOREQTY 5 gives a fraction of 0.05, so qty 10 loses 0.5 and keeps
        // 9.5, both formatted to the market's QTA decimals.
        BigDecimal fractionToRemove = dow_ext.getPar("REDUCEORDERSTOREQTY").getBDV().divide(LIT.BD_HUNDRED).setScale(8);
        BigDecimal qtyToRemove=new BigDecimal(MATH.fBD(dow_ext.getQty().multiply(fractionToRemove),"QTA",dow_ext.getPPEnv().getSingleMarket()));
        BigDecimal qtyToRest=new BigDecimal(MATH.fBD(dow_ext.getQty().subtract(qtyToRemove),"QTA",dow_ext.getPPEnv().getSingleMarket()));
        dow_ext.addLog("Reduce Order To Restore Quantity From "+MATH.fBD(dow_ext.getQty(),"QTA",dow_ext.getPPEnv().getSingleMarket())+" to "+MATH.fBD(qtyToRest,"QTA",dow_ext.getPPEnv().getSingleMarket()));
        dow_ext.setQty(qtyToRest);
    }
    public static void checkMinTotalOrder(DOW_EXT dow_ext)
    {

        BigDecimal minOrder=dow_ext.getPar("MINTOTALORDERCREATE").getBDV();
        // The total is qty times price. Example: 2 at 3 is 6, which is rejected when
        // MINTOTALORDERCREATE is 10.
        BigDecimal totalCalculated=dow_ext.getQty().multiply(dow_ext.getPrice());
        if(minOrder.compareTo(totalCalculated)>0)
        {
            dow_ext.addLog("Order Total < Min Total Order Create "+MATH.fBD(minOrder,"TOTAL",dow_ext.getPPEnv())+" total calculated is "+MATH.fBD(totalCalculated,"TOTAL",dow_ext.getPPEnv()));
            dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
        }
    }
}
