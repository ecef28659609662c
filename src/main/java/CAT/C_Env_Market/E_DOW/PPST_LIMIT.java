package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParLimit;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Applies the configured price limit rules to an order's computed price. A rule either moves the
 * price to the rule's reference price or marks the order STATUS_ERROR. Rules are tried in their
 * configured order, and the first one that triggers ends the scan.
 */
public class PPST_LIMIT {

    public static void calculateLimit(DOW_EXT dow) {

        String logStr;
        BigDecimal referencePrice;
        boolean limitApplied;

        for (PPParLimit limit : (ArrayList<PPParLimit>) dow.getPPEnv().getPars().getPPParLimits()) {
            // A rule matches when its side equals the order's side and its role equals the order's
            // role or is "PING-PONG", which matches both roles.
            if (limit.getOrderType().equals(dow.getOrderType())) {
                if (limit.getMatchPingPongType().equals(dow.getPingPongOrderType())
                        || limit.getMatchPingPongType().equals("PING-PONG")) {
                    logStr = "Check Limit Rule " + limit.toString()
                            + " VS Calculated Price " + MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv());
                    // "RULETYPEFIXED" compares against a fixed price; any other rule type uses the
                    // last price recorded for the rule's check side and role, shifted by the
                    // rule's gap.
                    if (limit.getRuleType().equals("RULETYPEFIXED")) { // FIXED VALUE
                        referencePrice = limit.getFixedPrice();
                        limitApplied = isPriceBeyondLimit(dow.getPrice(), limit, referencePrice);
                    } else { // Referenced To Price
                        referencePrice = dow.getPPEnv().getPingPongAlgo().getPPOrderManager().getLastPriceManager().getMyLastTypePrice(limit.getCheckOrderType(), limit.getCheckPingPongOrderType());
                        // A last price that is zero or negative means no value is available, so
                        // the rule is skipped and logged as not applied.
                        if (referencePrice.compareTo(BigDecimal.ZERO) > 0) {
                            referencePrice = MATH.calculatePerc(limit.getGapType(), referencePrice, limit.getGap()); // Applico Il gap
                            logStr += " Dynamic Comparing Value Is : " + MATH.fBD(referencePrice, "PRICE", dow.getPPEnv());
                            limitApplied = isPriceBeyondLimit(dow.getPrice(), limit, referencePrice);
                        } else {
                            limitApplied = false;
                            logStr += " No Comparing Value Available";
                        }
                    }
                    if (limitApplied) {
                        // When the rule allows adequation, the price becomes the reference value;
                        // otherwise the order is rejected through STATUS_ERROR.
                        if (limit.getWhenMatchAdequate()) {
                            dow.setPrice(referencePrice);
                            logStr += " Limit Applied! Price is Adequate to " + referencePrice.toPlainString();
                        } else {
                            logStr += " Limit Applied! No price Adequation";
                            dow.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
                        }
                        dow.addLog(logStr);
                        // Stops at the first rule that triggers, so later rules are never checked
                        // against the adjusted price.
                        break;
                    } else {
                        // Order satisfy the rule...
                        dow.addLog(logStr + " Limit Is Ok.");
                    }
                }
            }
        }
    }

    private static boolean isPriceBeyondLimit(BigDecimal price, PPParLimit limit, BigDecimal referencePrice) {
        // "OVER" triggers only when the price is strictly above the reference, and any other value
        // triggers only when it is strictly below; for example, OVER with reference 100 triggers
        // at 101 but not at 100.
        if (limit.getUnderOver().equals("OVER")) {
            if (price.compareTo(referencePrice) > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (price.compareTo(referencePrice) < 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
