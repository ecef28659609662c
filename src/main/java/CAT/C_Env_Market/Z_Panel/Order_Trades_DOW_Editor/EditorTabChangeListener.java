/*
 * Hides the parent panel's editor area when a change in the editor tab pane leaves no tabs. A
 * change that leaves at least one tab does nothing.
 */
package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EditorTabChangeListener implements ChangeListener {

    private JPanelOrderAndTrades parents;

    EditorTabChangeListener(JPanelOrderAndTrades parents) {
        this.parents = parents;
    }

    @Override
    public final void stateChanged(ChangeEvent ce) {
        if (parents.jTabbedPaneEditor.getTabCount() == 0) {
            parents.jPanelEditor.setVisible(false);
        }
    }
}
