/*
 * Static BigDecimal helpers for trading figures: the spread as a percentage, fixed-scale division,
 * percentage markup, and formatting to a market's decimal places. The order-type helpers treat
 * "BUY" one way and every other type the other way. For each helper that means flipping add and
 * subtract, or flipping the direction of the comparison, so one formula serves both sides of an
 * order.
 */
package CAT.A_Main.A_Support;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MATH {

    /**
     * Returns the spread as a percent of BID. The ratio is cut to 8 places HALF_DOWN, multiplied
     * by 100, then rounded away from zero to 3 places. For ASK 101 and BID 100: 1/100 =
     * 0.01000000, times 100 gives 1.000. A zero BID returns zero instead of dividing.
     */
    public static BigDecimal getSpread(BigDecimal ASK, BigDecimal BID) {
        if (BID.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return (ASK.subtract(BID)).divide(BID,8 , RoundingMode.HALF_DOWN).multiply(LIT.BD_HUNDRED).setScale(3, RoundingMode.UP);
    }

    /**
     * Always gives 10 decimal places, rounded HALF_DOWN; a zero divisor still throws
     * ArithmeticException.
     */
    public static BigDecimal getDivide(BigDecimal dividend, BigDecimal divisor) {
        return dividend.divide(divisor, 10, RoundingMode.HALF_DOWN);
    }

    /**
     * Returns a plain string with no exponent. With a container, QTA and PRICE are cut down
     * (FLOOR) to the market's decimal places, and TOTAL uses the larger of the two counts. Any
     * other type, or a null container, gets 3 places for PERC and 8 for everything else, rounded
     * HALF_DOWN. For example, QTA 1.23456 with 2 quantity places gives "1.23".
     */
    public static String fBD(BigDecimal value, String type, Object decimalPositionContainer) {
        if (decimalPositionContainer != null) {
            SingleMarket M;
            // The container may be a PPEnv, whose SingleMarket is used; otherwise it must itself
            // be a SingleMarket, or the cast fails.
            if (decimalPositionContainer instanceof PPEnv) {
                M = ((PPEnv) decimalPositionContainer).getSingleMarket();
            } else {
                M = (SingleMarket) decimalPositionContainer;
            }
            switch (type) {
                case "QTA":
                    return value.setScale(M.getDecimalPlaceQuantity(), RoundingMode.FLOOR).toPlainString();
                case "PRICE":
                    return value.setScale(M.getDecimalPlacePrice(), RoundingMode.FLOOR).toPlainString();
                case "TOTAL":
                    if (M.getDecimalPlacePrice() > M.getDecimalPlaceQuantity()) {
                        return value.setScale(M.getDecimalPlacePrice(), RoundingMode.FLOOR).toPlainString();
                    } else {
                        return value.setScale(M.getDecimalPlaceQuantity(), RoundingMode.FLOOR).toPlainString();
                    }
            }
        }
        if (type.equals("PERC")) {
            return value.setScale(3, RoundingMode.HALF_DOWN).toPlainString();
        } else {
            return value.setScale(8, RoundingMode.HALF_DOWN).toPlainString();
        }
    }

    /**
     * Any order type other than "BUY" takes the subtract branch.
     */
    public static BigDecimal buyAddBtoA_sellSubBToA(String orderType, BigDecimal A, BigDecimal B) {
        if (orderType.equals("BUY")) {
            return A.add(B);
        } else {
            return A.subtract(B);
        }
    }

    public static BigDecimal buySubBToA_sellAddBToA(String orderType, BigDecimal A, BigDecimal B) {
        if (orderType.equals("BUY")) {
            return A.subtract(B);
        } else {
            return A.add(B);
        }
    }

    /**
     * equal chooses an inclusive or a strict comparison. For BUY, A must be above B; for any other
     * type, A must be below B.
     */
    public static boolean buyAMajorEqualB_sellAMinorEqualB(String orderType, BigDecimal A, BigDecimal B, boolean equal) {
        if (orderType.equals("BUY")) {
            if (equal) {
                return A.compareTo(B) >= 0;
            } else {
                return A.compareTo(B) > 0;
            }
        } else {
            if (equal) {
                return A.compareTo(B) <= 0;
            } else {
                return A.compareTo(B) < 0;
            }
        }
    }

    /**
     * Scales BASE by (100 ± PERC)/100; dividing by 100 always ends, so no scale is needed. For
     * BASE 200 and PERC 5, "+" gives 210, and any other method subtracts, giving 190.
     */
    public static BigDecimal calculatePerc(String method, BigDecimal BASE, BigDecimal PERC) {
        if (method.equals("+")) {
            return BASE.multiply((LIT.BD_HUNDRED.add(PERC)).divide(LIT.BD_HUNDRED));
        } else {
            return BASE.multiply((LIT.BD_HUNDRED.subtract(PERC)).divide(LIT.BD_HUNDRED));
        }
    }
}
