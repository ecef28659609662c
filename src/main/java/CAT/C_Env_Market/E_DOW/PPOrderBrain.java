/*
 * Builds orders for four cases: a new PING from the pool, a PONG answering a trade, a
 * recalculation of an existing order, and restoring a stored order. Each case goes through
 * createDow, then runs price and quantity calculation (except restore), then checkOrder.
 * checkOrder returns the finished order or null when it is rejected.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.math.BigDecimal;
import java.util.LinkedList;

public class PPOrderBrain {

    /**
     * The new order is always a PING whose static/dynamic type comes from the ALGO parameter; disp
     * is set before pricing so the calculation steps can read it.
     */
    public static DOW calculateNewOrderFromPool(PPEnv ppEnv, String origin,
            String orderType, BigDecimal disp) {
        DOW_EXT dow;
        String orderPingPongType = "PING";
        dow = createDow(ppEnv, origin, orderType,
                orderPingPongType, getAlgoType(ppEnv), false, null, null);
        dow.setDisp(disp);
        calculatePrice(dow);
        // Pool GUI orders skip checkOrder entirely, including the integrity check, and are
        // returned whatever their status is.
        if (origin.equals("From Pool GUI")) {
            return dow;
        }
        return checkOrder(dow);
    }

    public static DOW calculateNewOrderFromTrade(PPEnv ppEnv, MyTrade mt) {
        DOW_EXT dow;
        // The PONG takes the side opposite to the trade's side, and the trade is attached before
        // pricing so its price is available as the reference.
        dow = createDow(ppEnv, "From Ping Trade",
                UTI.getComplementaryOrderType(mt.getBuySellType()),
                "PONG", getAlgoType(ppEnv), false, null, null);
        dow.setMyTradeRef(mt);
        calculatePrice(dow);
        return checkOrder(dow);
    }

    /**
     * recalculate=true and the order's id history and internal id are passed on; the current
     * quantity and price become both the start snapshots and the working values before pricing
     * runs.
     */
    public static DOW recalculateOrder(PPEnv ppEnv, PPOrder order) {
        DOW_EXT dow = createDow(ppEnv, "Auto", order.getOrderData().getOrderType(),
                order.getOrderData().getPingPongOrderType(),
                order.getOrderData().getOrderStaticDynamicType(),
                true, order.getOrderData().getPreviousOrderIds(),
                order.getOrderData().getInternalOrderId());
        dow.setMyTradeRef(order.getReferenceTrade());
        dow.setStartQTY(order.getCurrentQuantity());
        dow.setStartPrice(order.getOrderData().getPrice());
        calculatePrice(dow);
        return checkOrder(dow);
    }

    /**
     * Price and quantity are not recalculated here; the stored values are reused, and the quantity
     * is only changed when REDUCEORDERSTOREQTY is active.
     */
    public static DOW calculateOrderFromOrderToRestore(DOW dowToRestore) {

        DOW_EXT dow = createDow(dowToRestore.getPPEnv(), "Auto",
                dowToRestore.getOrderType(),
                dowToRestore.getPingPongOrderType(),
                dowToRestore.getOrderStaticDynamicType(),
                false,
                dowToRestore.getPreviousOrderIds(),
                dowToRestore.getInternalOrderId());

        dow.setMyTradeRef(dowToRestore.getMyTradeRef());
        dow.setStartPrice(dowToRestore.getPrice());
        dow.setStartQTY(dowToRestore.getQty());

        if (dow.isParActive("REDUCEORDERSTOREQTY")) {
            PPST_QTY.adequateQtyForOrderToRestore(dow);
        }

        return checkOrder(dow);
    }

    private static void calculatePrice(DOW_EXT dow) {
        PPST_PRICE.calculateOrderPrice(dow);
        PPST_QTY.calculateQuantity(dow);
    }

    private static DOW checkOrder(DOW_EXT dow) {

        if (dow.continueCheck()) {                          // Only If ok
            // A recalculation that yields the same price and quantity is marked STATUS_ERROR, so
            // null is returned instead of a copy of the unchanged order.
            if (dow.isRecalculate()
                    && (dow.getStartPrice().compareTo(dow.getPrice()) == 0)
                    && (dow.getStartQTY().compareTo(dow.getQty()) == 0)) {
                dow.setDOW_Elab_Status(DOW_EXT.STATUS_ERROR);
            } else if (dow.getOrderStaticDynamicType().equals("Dynamic")) {
                if (dow.isPing()) {
                    PPST_QTY.checkMinTotalOrder(dow);
                }
            }
        }

        // STATUS_OK_NO_MORE_CHECK skips the block above but still goes through the integrity
        // check, with the order's origin passed as fromWhere.
        if ((dow.getDOW_Elab_Status().equals(DOW_EXT.STATUS_OK)
                || dow.getDOW_Elab_Status().equals(DOW_EXT.STATUS_OK_NO_MORE_CHECK))) {
            if (PPST_INTEGRITY.integrityCheck(dow, dow.getOrigin())) {
                return dow;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    private static DOW_EXT createDow(PPEnv ppEnv, String origin, String orderType,
            String pingPongOrderType, String orderStaticDynamicType,
            boolean recalculate, LinkedList orderIdHistory, String newOrderId) {

        DOW_EXT dow;
        dow = new DOW_EXT(ppEnv, origin);
        dow.setOrderType(orderType);
        dow.setPingPongOrderType(pingPongOrderType);
        dow.setOrderStaticDynamicType(orderStaticDynamicType);
        dow.setRecalculate(recalculate);
        // setContext is called last because it reads the side, role and recalculate flag set just
        // before it; a null history leaves the fresh empty list in place.
        dow.setOrderIdHistory(orderIdHistory);
        dow.setInternalOrderId(newOrderId);
        dow.setContext();
        return dow;
    }

    private static String getAlgoType(PPEnv ppEnv) {
        // Any ALGO value other than exactly "Static" selects "Dynamic".
        if (ppEnv.getPars().getPar("ALGO").getStringV().equals("Static")) {
            return "Static";
        } else {
            return "Dynamic";
        }
    }

}
