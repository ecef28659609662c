/*
 * When the row header's viewport moves, its y position becomes the value of the main scroll pane's
 * vertical scroll bar.
 */
package CAT.B_Env_Exchange.Main_Panel;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScrollSyncListener implements ChangeListener {

    private JTabbedMarkets table;

    ScrollSyncListener(final JTabbedMarkets jTable) {
        this.table = jTable;
    }

    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.table.scrollPane.getVerticalScrollBar().setValue(((JViewport) changeEvent.getSource()).getViewPosition().y);
    }
}
