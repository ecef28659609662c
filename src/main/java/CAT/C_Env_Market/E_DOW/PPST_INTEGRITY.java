/*
 * Does the last validation of an order before it is accepted. It rounds price and quantity to
 * market format and can raise them to the market minimums. It then checks the minimum total and,
 * for new orders, the available balance. Changes are written into the order as they happen and
 * stay there even when the check fails, and problems are reported through the log or a message box
 * depending on the caller's origin string.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.Support.ExchangeBalances;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PPST_INTEGRITY {

    /**
     * Returns true when no error was recorded, and false otherwise; warnings alone never fail the
     * check.
     */
    public static boolean integrityCheck(DOW dow, String fromWhere) {

        ArrayList<String> errors;
        ArrayList<String> warnings;
        errors = new ArrayList();
        warnings = new ArrayList();

        SingleMarket singleMarket;
        singleMarket = dow.getPPEnv().getSingleMarket();

        BigDecimal newPrice;
        BigDecimal newQty;

        // MATH.fBD returns formatted text that is parsed back, and any difference from the raw
        // value is kept as a rounding warning.
        newPrice = new BigDecimal(MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
        newQty = new BigDecimal(MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
        if (newPrice.compareTo(dow.getPrice()) != 0) {
            warnings.add("Rounded Price : " + dow.getPrice().toPlainString() + " -> " + newPrice.toPlainString());
        }
        if (newQty.compareTo(dow.getQty()) != 0) {
            warnings.add("Rounded Quantity : " + dow.getQty().toPlainString() + " -> " + newQty.toPlainString());
        }
        dow.setPrice(newPrice);
        dow.setQty(newQty);

        boolean setToAllowedMin;
        // The exact origin "From Pool" is governed by POOLADEQUATETOMINTOTAL; every other origin
        // uses ALWAYSADEQUATETOMINTOTAL.
        if (fromWhere.equals("From Pool")) {                             // For Pool Pars Check
            setToAllowedMin = dow.getPPEnv().getPars().getPar("POOLADEQUATETOMINTOTAL").getBoolV();
        } else {                                                            // || Recalc Order || Pool GUI || From User Request ||
            setToAllowedMin = dow.getPPEnv().getPars().getPar("ALWAYSADEQUATETOMINTOTAL").getBoolV();
        }

        // When the flag is on, a price or quantity below the market minimum is raised to it with a
        // warning; otherwise it becomes an error.
        if (dow.getPrice().compareTo(singleMarket.getMinPrice()) < 0) {
            if (setToAllowedMin) {
                warnings.add("Set Price to Min Price : " + dow.getPrice().toPlainString() + " -> " + singleMarket.getMinPrice().toPlainString());
                dow.setPrice(singleMarket.getMinPrice());
            } else {
                errors.add("Price : " + dow.getPrice().toPlainString()
                        + " < Min Market Unit Price " + singleMarket.getMinPrice().toPlainString());
            }
        }

        if (dow.getQty().compareTo(singleMarket.getMinQuantity()) < 0) {
            if (setToAllowedMin) {
                warnings.add("Set Quantity to Min Quantity : " + dow.getQty().toPlainString() + " -> " + singleMarket.getMinQuantity().toPlainString());
                dow.setQty(singleMarket.getMinQuantity());
            } else {
                errors.add("Quantity : " + dow.getQty().toPlainString()
                        + " < Min Market Unit Quantity " + singleMarket.getMinQuantity().toPlainString());
            }
        }

        if (setToAllowedMin) {
            if (dow.getPrice().multiply(dow.getQty()).compareTo(singleMarket.getMinTotalOrder()) < 0) {
                // The quantity needed for the minimum total is the total divided by the price,
                // plus one market unit quantity, then rounded; for example, with a minimum total
                // of 10, a price of 4 and a unit of 0.01, the quantity becomes 2.51. The warning
                // shows this value before rounding.
                BigDecimal minQtyNeeded = MATH.getDivide(singleMarket.getMinTotalOrder(), dow.getPrice());
                BigDecimal adequatingQty = minQtyNeeded.add(singleMarket.getMarketUnitQuantity());
                dow.setQty(new BigDecimal(MATH.fBD(adequatingQty, "QTA", dow.getPPEnv())));
                warnings.add("Set Quantity to " + adequatingQty.toPlainString()
                        + " To Exceed Min Total Order :  " + singleMarket.getMinTotalOrder().toPlainString());
            }
        }

        // Checked again after any adjustment, so an order that still falls short of the minimum
        // total is an error even when the flag is on.
        if (dow.getPrice().multiply(dow.getQty()).compareTo(singleMarket.getMinTotalOrder()) < 0) {
            errors.add("Total Order : " + MATH.fBD(dow.getPrice().multiply(dow.getQty()), "TOTAL", dow.getPPEnv())
                    + " < Min Market Total Order " + singleMarket.getMinTotalOrder().toPlainString());
        }

        // Balance checks run only for non-recalculated orders that do not come from "From Ping
        // Order Creator".
        if (!dow.isRecalculate()) {               // Only On New Orders
            if (!fromWhere.equals("From Ping Order Creator")) {

                ExchangeBalances balances = dow.getPPEnv().getExchangeEnv().getBalances(true);

                // A SELL compares its quantity with the available market currency; every other
                // side compares price times quantity with the available partner currency.
                if (dow.getOrderType().equals("SELL")) {
                    BigDecimal availableQuantity = balances.getAvailableMarketCurrency(dow.getPPEnv(), "ALL_FILTER");
                    if (dow.getQty().compareTo(availableQuantity) > 0) {
                        errors.add("Final Qty : " + MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv())
                                + " > Available Qty " + MATH.fBD(availableQuantity, "QTA", dow.getPPEnv()));
                    }

                } else {
                    BigDecimal totalValue = dow.getQty().multiply(dow.getPrice());
                    BigDecimal availablePartnerCurrency = balances.getAvailablePartnerCurrency(dow.getPPEnv(), "ALL_FILTER");
                    if (totalValue.compareTo(availablePartnerCurrency) > 0) { // Non ho i fondi per pagare il totale
                        errors.add("Final Total Value (" + dow.getPPEnv().getSingleMarket().getPartnerCurrencyName() + ") : "
                                + MATH.fBD(totalValue, "TOTAL", dow.getPPEnv())
                                + " > Available " + dow.getPPEnv().getSingleMarket().getPartnerCurrencyName() + " : "
                                + MATH.fBD(availablePartnerCurrency, "TOTAL", dow.getPPEnv()));
                    }
                }
            }
        }

        // Reporting depends on the origin: "From User Request" writes to the general log, "From
        // Ping Order Creator" shows a warning box, and any other origin writes a generic log line.
        // Any warnings are included with the errors.
        if (errors.size() > 0) {
            if (fromWhere.equals("From User Request")) { // dal menu di Order Creation (Utente Modifica a mano)
                dow.getPPEnv().getLog().addGeneralLog("Order Recreation (From User Request) Errors : " + LIT.NEW_LINE + buildMessage(errors, warnings), null);
            } else {
                if (fromWhere.equals("From Ping Order Creator")) { // Dal comando manuale
                    UTI.MsgBoxWarning(buildMessage(errors, warnings));
                } else { // spontaneo durante l'elaborazione
                    dow.getPPEnv().getLog().addGeneralLog("New Order Data Last Check Fail : " + LIT.NEW_LINE + buildMessage(errors, warnings), null);
                }
            }
            return false;
        } else {
            // With no errors, warnings are reported to the same places as errors, and the order is
            // still accepted.
            if (warnings.size() > 0) {
                if (fromWhere.equals("From User Request")) { // dal menu di Order Creation (Utente Modifica a mano)
                    dow.getPPEnv().getLog().addGeneralLog("Order Recreation (From User Request) With Roundings : " + LIT.NEW_LINE + buildMessage(errors, warnings), null);
                } else {
                    if (fromWhere.equals("From Ping Order Creator")) { // Dal comando manuale
                        UTI.MsgBoxWarning(buildMessage(errors, warnings));
                    } else { // spontaneo durante l'elaborazione
                        dow.getPPEnv().getLog().addGeneralLog("New Order Data Last Check Ok, With Roundings : " + LIT.NEW_LINE + buildMessage(errors, warnings), null);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Lists warnings first and errors after, one per line; the first error starts a new line only
     * if there were warnings, so one warning and two errors give three lines: Warning, Error,
     * Error.
     */
    private static String buildMessage(ArrayList<String> errors, ArrayList<String> warnings) {
        String s = "";
        for (int i = 0; i < warnings.size(); i++) {
            if (i > 0) {
                s += LIT.NEW_LINE;
            }
            s += "Warning : " + warnings.get(i);
        }
        for (int i = 0; i < errors.size(); i++) {
            if ((i > 0) || (warnings.size()) > 0) {
                s += LIT.NEW_LINE;
            }
            s += "Error : " + errors.get(i);
        }
        return s;
    }

}
