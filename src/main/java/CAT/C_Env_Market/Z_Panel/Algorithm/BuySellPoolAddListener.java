/*
 * Passes every mouse press on the component it is registered with, unchanged, to the pool panel's
 * add-label handler.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BuySellPoolAddListener extends MouseAdapter{
    
    private JPanelBuySellPool pool;

    BuySellPoolAddListener(JPanelBuySellPool jPanelBuySellPool) {
        this.pool = jPanelBuySellPool;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        pool.jLabelAddMouseClicked(e);
    }    
}
