/*
 * Forwards every mouse press on the component it is attached to into
 * JPanelFilters.MousePressedFilter, which does all of the handling.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelFiltersMouseAdapter extends MouseAdapter {

    private JPanelFilters panel;

    JPanelFiltersMouseAdapter(JPanelFilters panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        panel.MousePressedFilter(e);
    } 
    
}
