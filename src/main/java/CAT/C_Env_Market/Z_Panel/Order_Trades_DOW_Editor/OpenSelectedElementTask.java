/*
 * Reads the element in column 0 of the listener table's selected row and opens it in the editor
 * with forcing. A false result therefore means the element is already open, and a message box says
 * so.
 */
package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.A_Main.A_Support.UTI;

final class OpenSelectedElementTask implements Runnable {

    private TableDoubleClickListener listener;

    OpenSelectedElementTask(TableDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {

        Object o = listener.table.getValueAt(listener.table.getSelectedRow(), 0);
        if (!(listener.parents.openEditor(o, true))) {
            UTI.MsgBoxInformation("Elements Is Already Open in Editor");
        }
    }
}
