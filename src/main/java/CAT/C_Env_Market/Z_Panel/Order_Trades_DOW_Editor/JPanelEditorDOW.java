package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.C_Env_Market.E_DOW.DOW;

import java.awt.event.MouseEvent;

/**
 * Editor of an order to restore (a DOW whose creation failed). While open the
 * DOW is Suspended; Execute changes its quantity/price at once (the next
 * lookup retries it with them) or asks for its removal; closing the tab gives
 * it its previous status.
 */
public class JPanelEditorDOW extends JPanelEditor {

    private final DOW dow;

    public JPanelEditorDOW(JPanelOrderAndTrades parents, DOW dow) {
        super(parents, dow, "Remove Order To Restore");
        this.dow = dow;
        jLabelOrder.setText("Order To Restore : " + dow.getPingPongOrderType() + " " + dow.getOrderType()
                + " (" + dow.getOrderStaticDynamicType() + ")");
        jLabelCurrent.setText("Error : " + dow.getError());
        jButtonClear.addMouseListener(new DowEditorClearListener(this));
        jButtonExecute.addMouseListener(new DowEditorExecuteListener(this));
        fillValues(dow);
    }

    void jButtonClearActionPerformed(MouseEvent evt) {
        fillValues(dow);
    }

    void jButtonExecuteActionPerformed(MouseEvent evt) {
        if (jCheckBoxDelete.isSelected()) {
            dow.setStatus("Delete Request");
            ppEnv.getLog().addGeneralLog("Order To Restore " + dow.getDescriptionString() + " | Delete Request From User", null);
        } else {
            // applied at once: the restore of failed orders does not wait for suspended ones
            if (!readValues(dow)) {
                return;
            }
            ppEnv.getLog().addGeneralLog("Order To Restore " + dow.getDescriptionString() + " | Edit From User", null);
        }
        editDone();
    }
}
