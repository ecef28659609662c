/*
 * Forwards every mouse press on the component it is attached to into the order editor's clear
 * handler, passing the MouseEvent along unchanged.
 */
package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OrderEditorClearListener extends MouseAdapter {

    private JPanelEditorPPOrder editor;

    OrderEditorClearListener(JPanelEditorPPOrder editor) {
        this.editor = editor;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        editor.jButtonClearActionPerformed(e);
    }
}
