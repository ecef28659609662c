/*
 * Tags market orders that should be ignored by writing one of the DISC_ reasons into each order's
 * id. The tests are a price band taken from the first order, a minimum quantity and total, and
 * closeness to the caller's own orders at the same price. applyFilter does the tagging in place.
 * filterOrderWithTag returns with the tags set, while filterOrder also drops every order whose id
 * ends up non-null. Untagged orders keep whatever id they had, so the caller's list is changed
 * either way.
 */
package CAT.C_Env_Market.Y_Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.E_MarketSupport.MarketClass.MarketElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class PPFilterUTI {

    public static String DISC_QTA = "LIMIT QTY";
    public static String DISC_TOTAL = "LIMIT TOTAL";
    public static String DISC_PERC = "MAX<->MAX-%";
    public static String DISC_MYORDER_FULL = "MYORDER_100%";
    public static String DISC_MYORDER_PERC = "MYORDER_NEAR_100%";

    /**
     * Leaves every order in the list; callers read the reason, if any, from getId.
     */
    public static void filterOrderWithTag (ArrayList orders, ArrayList myOrders, BigDecimal minTot, BigDecimal minQty, BigDecimal diffPercRange, String orderType) {
        applyFilter(orders, myOrders, minTot, minQty, diffPercRange, orderType);
    }

    public static void filterOrder (ArrayList orders, ArrayList myOrders, BigDecimal minTot, BigDecimal minQty, BigDecimal diffPercRange, String orderType) {
        applyFilter(orders, myOrders, minTot, minQty, diffPercRange, orderType);
        // Removal goes through the iterator so the list can shrink during the walk; an order is
        // dropped for any non-null id, including one it carried before filtering.
        Iterator it = orders.iterator();
        while (it.hasNext()) {
            if (((MarketElement) it.next()).getId() != null) {
                it.remove();
            }
        }
    }

    private static void applyFilter (ArrayList<MarketElement> orders, ArrayList<MarketElement> myOrders, BigDecimal minTot, BigDecimal minQty, BigDecimal diffPercRange, String orderType) {
        ArrayList<PriceQuantity> priceQuantities = new ArrayList<>();
        //conto la somma di quantita' per prezzo dalle trades
        for (MarketElement myOrder : myOrders) {
            boolean found = false;
            for (PriceQuantity priceQuantity : priceQuantities) {
                if (myOrder.getPrice().compareTo(priceQuantity.getPrice()) == 0) {
                    found = true;
                    priceQuantity.add(myOrder.getQuantity());
                }
            }
            if (!found) {
                priceQuantities.add(new PriceQuantity(myOrder.getPrice(), myOrder.getQuantity()));
            }
        }
        BigDecimal diffPerc = null;
        boolean found;
        // The band is anchored on the price of orders.get(0); with no orders the loop below never
        // runs, so the 999 value is never compared.
        if (orders.size() > 0) {
            diffPerc = MATH.calculatePerc(orderType, orders.get(0).getPrice(), diffPercRange);
        } else {
            diffPerc = new BigDecimal("999");
        }
        for (MarketElement order : orders) {
            // For "+" orders priced below the threshold are tagged, for "-" those above it; any
            // other orderType skips this tag. Checks run in a fixed order (band, quantity, total,
            // own orders), so an order gets only the first reason that matches.
            if ((order.getPrice().compareTo(diffPerc) < 0 && orderType.equals("+")) || (order.getPrice().compareTo(diffPerc) > 0 && orderType.equals("-"))) {
                order.setId(DISC_PERC);
            } else {
                if (order.getQuantity().compareTo(minQty) < 0) {
                    order.setId(DISC_QTA);
                } else if (order.getTotal().compareTo(minTot) < 0) {
                    order.setId(DISC_TOTAL);
                } else {
                    found = false;
                    // Stops at the first own-order price entry that tags the order; a price match
                    // outside the margin leaves the order untagged.
                    for (int i = 0; i < priceQuantities.size() && !found; i++) {
                        if (priceQuantities.get(i).getPrice().compareTo(order.getPrice()) == 0) {
                            if (priceQuantities.get(i).getQuantity().compareTo(order.getQuantity()) == 0) {
                                order.setId(DISC_MYORDER_FULL);
                                found = true;
                            } else {
                                // quantity differs from own order quantity by less than 10%
                                BigDecimal bd = priceQuantities.get(i).getQuantity().subtract(order.getQuantity()).abs();
                                // Example: own quantity 50 gives a margin of 5; an order of 47
                                // (gap 3) is tagged, one of 44 (gap 6) is not. The test is strict,
                                // so a gap equal to the margin is not tagged.
                                BigDecimal perc = priceQuantities.get(i).getQuantity().multiply(new BigDecimal(10)).divide(LIT.BD_HUNDRED);
                                if (perc.compareTo(bd) > 0) {
                                    order.setId(DISC_MYORDER_PERC);
                                    found = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
