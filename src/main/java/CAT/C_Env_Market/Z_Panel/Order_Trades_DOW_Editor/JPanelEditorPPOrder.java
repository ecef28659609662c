package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPST_INTEGRITY;

import java.awt.event.MouseEvent;

/**
 * Editor of a Ping or Pong order. While open the order is Suspended (the
 * lookup leaves it alone); Execute stores the new quantity/price as the user
 * data of the order (the next lookup cancels it and creates the new one) or
 * asks for its deletion; closing the tab gives the order its previous status.
 */
public class JPanelEditorPPOrder extends JPanelEditor {

    private final PPOrder order;

    public JPanelEditorPPOrder(JPanelOrderAndTrades parents, PPOrder order) {
        super(parents, order, "Delete Order");
        this.order = order;
        jLabelOrder.setText(order.getOrderData().getPingPongOrderType() + " " + order.getOrderData().getOrderType()
                + " (" + order.getOrderData().getOrderStaticDynamicType() + ") Id " + order.getOrderId());
        jLabelCurrent.setText("Current Qty : " + MATH.fBD(order.getCurrentQuantity(), "QTA", ppEnv));
        jButtonClear.addMouseListener(new OrderEditorClearListener(this));
        jButtonExecute.addMouseListener(new OrderEditorExecuteListener(this));
        fillValues(order.getOrderData());
    }

    void jButtonClearActionPerformed(MouseEvent evt) {
        fillValues(order.getOrderData());
    }

    void jButtonExecuteActionPerformed(MouseEvent evt) {
        if (jCheckBoxDelete.isSelected()) {
            order.setStatus("Delete Request");
            ppEnv.getLog().addLogPPOrder(order, "Delete Request From User");
        } else {
            DOW dow = new DOW(ppEnv, "From User Request");
            dow.setOrderType(order.getOrderData().getOrderType());
            dow.setPingPongOrderType(order.getOrderData().getPingPongOrderType());
            dow.setOrderStaticDynamicType(order.getOrderData().getOrderStaticDynamicType());
            dow.setRecalculate(true);
            dow.setOrderIdHistory(order.getOrderIdHistory());
            dow.setInternalOrderId(order.getOrderData().getInternalOrderId());
            dow.setMyTradeRef(order.getReferenceTrade());
            if (!readValues(dow)) {
                return;
            }

            if (!PPST_INTEGRITY.integrityCheck(dow, "From User Request")) {
                jLabelResult.setText("New Values Refused, See The Market Log");
                return;
            }
            order.setNewUserDataOrder(dow);
            ppEnv.getLog().addLogPPOrder(order, "Edit From User, New Values : "
                    + MATH.fBD(dow.getQty(), "QTA", ppEnv) + "@" + MATH.fBD(dow.getPrice(), "PRICE", ppEnv));
        }
        editDone();
    }
}
