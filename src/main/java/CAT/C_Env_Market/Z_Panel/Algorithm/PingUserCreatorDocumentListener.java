/*
 * Calls the creator panel's updateQtyFromTotal for all three document events (insert, removal and
 * attribute change), so any edit of the watched text triggers the same update, whatever kind of
 * edit it is.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PingUserCreatorDocumentListener implements DocumentListener{
    
    private JPanelPingUserCreator creator;

    PingUserCreatorDocumentListener(JPanelPingUserCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) { creator.updateQtyFromTotal(); }

    @Override
    public final void removeUpdate(DocumentEvent e) { creator.updateQtyFromTotal(); }

    @Override
    public final void changedUpdate(DocumentEvent e) { creator.updateQtyFromTotal(); }

}
