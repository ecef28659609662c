/*
 * Works out the limit price for an order being built in a DOW_EXT, writes it back with setPrice
 * and marks failure by setting STATUS_ERROR. Static orders take a fixed buy or sell parameter and
 * skip every other step. Dynamic orders start from the best price on their own side of the book.
 * They are then pushed away from an immediate match or a match with the algo's own orders, run
 * through the stop-loss rules when a pong is recalculated, checked for a minimum percentage spread
 * and finally passed to the limit rule. Each step reads the price left by the one before, so their
 * order matters.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PPST_PRICE
{
    public static void calculateOrderPrice(DOW_EXT dow_ext)
    {
        // Static pricing ends here: no spread, limit or self-match check runs on it.
        if(dow_ext.getOrderStaticDynamicType().equals("Static"))
        {
            if(!dow_ext.isSell())dow_ext.setPrice(dow_ext.getPar("STATICBUYPRICE").getBDV());
            else dow_ext.setPrice(dow_ext.getPar("STATICSELLPRICE").getBDV());
        }else{
            // With STAYALONEONTOP the price goes one market unit past the best own-side price;
            // otherwise it just equals it.
            setPriceFromBest(dow_ext,dow_ext.isParActive("STAYALONEONTOP"));
            if(dow_ext.isParActive("NEVERBUYSELLDIRECTLY"))
            {
                //Check if order must not match directly
                BigDecimal bestPriceOtherFieldOrders=dow_ext.getPPEnv().getMarketCalculator().getOrderBestPrice(UTI.getComplementaryOrderType(dow_ext.getOrderType()));
                // The opposite side's best price is what a new order would hit. If ours reaches or
                // crosses it, the price is set one market unit short of that price, so the order
                // rests in the book instead of filling at once. Example: best ask 10.00, unit
                // 0.01, a buy priced 10.05 becomes 9.99.
                if(MATH.buyAMajorEqualB_sellAMinorEqualB(dow_ext.getOrderType(),dow_ext.getPrice(),bestPriceOtherFieldOrders,true))
                {
                    dow_ext.setPrice(MATH.buySubBToA_sellAddBToA(dow_ext.getOrderType(),bestPriceOtherFieldOrders,dow_ext.getPPEnv().getSingleMarket().getMarketUnitPrice()));
                    dow_ext.addLog("Avoid Immediate Price Match In Order Book : Change Price from "+ MATH.fBD(bestPriceOtherFieldOrders,"PRICE",dow_ext.getPPEnv())+" to "+MATH.fBD(dow_ext.getPrice(),"PRICE",dow_ext.getPPEnv()));
                }
            }
            // Runs after the direct-match check, so it can move the price further from the
            // opposite side.
            if (dow_ext.isParActive("CHECKNOTBUYSELLYOURSELF"))avoidSelfMatch(dow_ext);
            // Stop loss may replace the price with the opposite best price and set
            // STATUS_OK_NO_MORE_CHECK, which is why the later steps are guarded by continueCheck.
            if(dow_ext.isRecalculate()&&dow_ext.isPong())PPST_STOP_LOSS.calculateStopLoss(dow_ext);
            if(dow_ext.continueCheck())
            {
                if(dow_ext.isPing()?!checkSpread(dow_ext,dow_ext.getPPEnv().getMarketCalculator().getOrderBestPrice(UTI.getComplementaryOrderType(dow_ext.getOrderType())),dow_ext.getPrice()):!checkSpread(dow_ext,dow_ext.getReferencePrice(),dow_ext.getPrice())) //Checks % Spread (ping: against best opposite price, pong: against reference price)
                {
                    //% check fails
                    if(dow_ext.isPong()&&dow_ext.isParActive("ALWAYSCREATEPONG")) //if enabled Must create order anyway
                    {
                        // percDiff is MINPERCDIFF percent of the reference price. Example:
                        // reference 200.00 with MINPERCDIFF 0.5 gives 1.00, so a buy pong is
                        // priced 199.00 and a sell pong 201.00.
                        BigDecimal percDiff=MATH.getDivide(dow_ext.getReferencePrice(),LIT.BD_HUNDRED).multiply(dow_ext.getPar("MINPERCDIFF").getBDV());
                        // Rounding to the market's price decimals can shrink a small percentage to
                        // zero. For example, 0.1% of 1.00 at two decimals is 0.001, which rounds
                        // to 0.00 and leaves the price equal to the reference; that case is
                        // handled below.
                        percDiff=percDiff.setScale(dow_ext.getPPEnv().getSingleMarket().getDecimalPlacePrice(),RoundingMode.HALF_EVEN);
                        dow_ext.setPrice(MATH.buySubBToA_sellAddBToA(dow_ext.getOrderType(),dow_ext.getReferencePrice(),percDiff));
                        if(dow_ext.getPrice().compareTo(dow_ext.getReferencePrice())==0)
                        {
                            //Add a price unit to avoid 0 spread
                            dow_ext.setPrice(MATH.buySubBToA_sellAddBToA(dow_ext.getOrderType(),dow_ext.getPrice(),dow_ext.getPPEnv().getSingleMarket().getMarketUnitPrice()));
                        }
                        // If the forced price reaches the own-side best, it is replaced by one
                        // unit beyond that best, which overrides the percentage distance just
                        // computed.
                        if(MATH.buyAMajorEqualB_sellAMinorEqualB(dow_ext.getOrderType(),dow_ext.getPrice(),dow_ext.getPPEnv().getMarketCalculator().getOrderBestPrice(dow_ext.getOrderType()),false)) //Check if must force avoid other
                        {
                            setPriceFromBest(dow_ext,true); //Avoid Higher (upper case) or lower (Lower Case )price than others
                        }
                        dow_ext.addLog("Always Create Pong Order : Ref Price Is "+MATH.fBD(dow_ext.getReferencePrice(),"PRICE",dow_ext.getPPEnv())+" Price Calculated is "+MATH.fBD(dow_ext.getPrice(),"PRICE",dow_ext.getPPEnv()));
                    }else{
                        // For a ping, or a pong without ALWAYSCREATEPONG, a failed spread check
                        // rejects the order.
                        dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
                    }
                }
                //Only check against reference price , abort order if price is less or above reference price
                if(dow_ext.continueCheck())
                {
                    PPST_LIMIT.calculateLimit(dow_ext); //Check Limit Rule
                    // Last guard for pongs when a minimum distance is configured: a buy priced at
                    // or above the reference, or a sell at or below it, is rejected.
                    if(dow_ext.continueCheck()&&dow_ext.isPong()&&dow_ext.getPar("MINPERCDIFF").getBDV().compareTo(BigDecimal.ZERO)>0)
                    {
                        if(MATH.buyAMajorEqualB_sellAMinorEqualB(dow_ext.getOrderType(),dow_ext.getPrice(),dow_ext.getReferencePrice(),true))
                        {
                            //Se l'ordine è da buy e il suo prezzo è maggiore del ping, oppure se è da sell e il suo prezzo è minore del ping
                            dow_ext.addLog("Last Check Fail ("+dow_ext.getOrderType()+"-"+dow_ext.getPingPongOrderType()+") Price Calculated Equal/Opposite Reference Price "+MATH.fBD(dow_ext.getPrice(),"PRICE",dow_ext.getPPEnv())+" VS ReF : "+MATH.fBD(dow_ext.getReferencePrice(),"PRICE",dow_ext.getPPEnv()));
                            dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
                        }
                    }
                }
            }
        }
    }
    /**
     * forceTop false aligns with the best own-side price; forceTop true outbids it by one market
     * unit. Example: best bid 10.00, unit 0.01, forceTop gives 10.01.
     */
    private static void setPriceFromBest(DOW_EXT dow_ext,boolean forceTop)
    {
        BigDecimal bestPrice=dow_ext.getPPEnv().getMarketCalculator().getOrderBestPrice(dow_ext.getOrderType());
        if(forceTop)dow_ext.setPrice(MATH.buyAddBtoA_sellSubBToA(dow_ext.getOrderType(),bestPrice,dow_ext.getPPEnv().getSingleMarket().getMarketUnitPrice())); //Avoid Higher or lower price
        else dow_ext.setPrice(bestPrice); //Align
    }
    /**
     * Moves the price away from the opposite side until no running order of the algo with the
     * other order type sits at the same price.
     */
    private static void avoidSelfMatch(DOW_EXT dow_ext)
    {
        boolean avoided=false;
        ArrayList<PPOrder> myOrders=dow_ext.getPPEnv().getPingPongAlgoManager().getRunningAlgo().getPPOrderManager().getAllMyOrders();
        // Each move forces another full scan, because the new price can land on another own
        // order's price; several hits in one pass each add a unit.
        while(!avoided)
        {
            avoided=true;
            for (PPOrder ppOrder:myOrders)
            {
                if(!ppOrder.getOrderData().getOrderType().equals(dow_ext.getOrderType())&&(ppOrder.getOrderData().getPrice().compareTo(dow_ext.getPrice())==0)) //Different Order Type and same price
                {
                    //We are in an cross order situation. Avoid it !
                    dow_ext.setPrice(MATH.buySubBToA_sellAddBToA(dow_ext.getOrderType(),dow_ext.getPrice(),dow_ext.getPPEnv().getSingleMarket().getMarketUnitPrice())); //Avoid Higher or lower price
                    dow_ext.addLog("Risk "+dow_ext.getOrderType()+" To Myself, Adequate Price from "+MATH.fBD(ppOrder.getOrderData().getPrice(),"PRICE",dow_ext.getPPEnv())+" to "+MATH.fBD(dow_ext.getPrice(),"PRICE",dow_ext.getPPEnv()));
                    avoided=false;
                }
            }
        }
    }
    /**
     * Returns true when the percentage spread between refPrice and marketPrice is at least the
     * ping or pong threshold, and logs the values on failure.
     */
    private static boolean checkSpread(DOW_EXT dow_ext,BigDecimal refPrice, BigDecimal marketPrice)
    {
        BigDecimal spread;
        // A buy passes (reference, market) and a sell passes (market, reference), the same
        // ordering the stop-loss percentage rule uses.
        if(dow_ext.isBuy()) spread=MATH.getSpread( refPrice, marketPrice);
        else spread=MATH.getSpread( marketPrice, refPrice);
        boolean percCheckOk;
        BigDecimal percToAlign;
        // Pings use MINSPREADPINGCREATION and pongs use MINPERCDIFF; a spread exactly equal to the
        // threshold passes.
        if(dow_ext.isPing()) {
            percCheckOk = spread.compareTo(dow_ext.getPar("MINSPREADPINGCREATION").getBDV()) >= 0;
            percToAlign = dow_ext.getPar("MINSPREADPINGCREATION").getBDV();
        }else{
            percCheckOk = spread.compareTo(dow_ext.getPar("MINPERCDIFF").getBDV()) >= 0;
            percToAlign = dow_ext.getPar("MINPERCDIFF").getBDV();
        }
        if(!percCheckOk ) dow_ext.addLog("% Check Failed Reference Price : "+MATH.fBD(refPrice,"PRICE",dow_ext.getPPEnv())+" VS " +MATH.fBD(marketPrice,"PRICE",dow_ext.getPPEnv())+" % Spread is "+MATH.fBD(spread,"PERC",dow_ext.getPPEnv())+" Must Be >= "+percToAlign);
        return percCheckOk;
    }
}
