/*
 * Applies configured stop-loss rules to a pong being recalculated, comparing the best price on the
 * opposite side of the book with either a fixed price or a percentage spread from the order's
 * reference price. Rules are checked in list order, only those whose stop-loss type equals the
 * order type count, and each one checked is logged. The first rule that fires sets the order price
 * to that opposite best price, marks the order STATUS_OK_NO_MORE_CHECK and stops the loop, so
 * later rules are ignored.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParStopLoss;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PPST_STOP_LOSS
{
    public static void calculateStopLoss(DOW_EXT dow_ext) {
        BigDecimal spread;
        ArrayList<PPParStopLoss> pars=dow_ext.getPPEnv().getPars().getPPParsStopLoss();
        for (PPParStopLoss par:pars ) {
            if (par.getStopLossType().equals(dow_ext.getOrderType())) {
                String msg="Check Stop Loss Rule - "+par.toString();
                boolean appliedStopLoss=false;
                // This opposite best price is both what the rules compare against and the price
                // the order takes when a rule fires.
                BigDecimal exchangeMktPrice=dow_ext.getPPEnv().getMarketCalculator().getOrderBestPrice(UTI.getComplementaryOrderType(dow_ext.getOrderType()));
                if(par.getRuleType().equals("RULETYPEFIXED"))
                {
                    //Check Fixed Price
                    if(par.getUnderOver().equals("OVER"))
                    {
                        //Spread Up : Apply if market is greater than par Fixed Price
                        if(exchangeMktPrice.compareTo(par.getFixedPrice())>0)appliedStopLoss=true;
                    }else{
                        //Spread Down : Apply if market is minor than par Fixed Price
                        if(exchangeMktPrice.compareTo(par.getFixedPrice())<0)appliedStopLoss=true;
                    }
                }else{
                    BigDecimal referencePrice=dow_ext.getReferencePrice();
                    // Uses the same argument ordering as the price spread check; the rule fires
                    // when the spread falls below par.getPerc().
                    if(dow_ext.isBuy()) spread=MATH.getSpread(referencePrice,exchangeMktPrice);
                    else spread=MATH.getSpread(exchangeMktPrice,referencePrice);
                    //Check spread Percentage
                    if(spread.compareTo(par.getPerc())<0)
                    {
                        msg+=LIT.NEW_LINE+"Ref. Price is "+MATH.fBD(dow_ext.getReferencePrice(),"PRICE",dow_ext.getPPEnv())+" Market Price is "+MATH.fBD(exchangeMktPrice,"PRICE",dow_ext.getPPEnv())+" % Spread Is "+MATH.fBD(spread,"PERC",dow_ext.getPPEnv());
                        //Stop Loss Enabled and must be Applied
                        appliedStopLoss=true;
                    }
                }
                if(appliedStopLoss)
                {
                    msg+=" Stop Loss Applied. New Order Price is "+MATH.fBD(exchangeMktPrice,"PRICE",dow_ext.getPPEnv());
                }else{
                    msg+=" Stop Loss Not Applied.";
                }
                dow_ext.addLog(msg);
                if(appliedStopLoss)
                {
                    //Stop Loss Applied
                    dow_ext.setPrice(exchangeMktPrice);
                    dow_ext.setDOW_Elab_Status(DOW_EXT.STATUS_OK_NO_MORE_CHECK);
                    break;
                }
            }
        }

    }
}
