package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class JPanelFiltersMouseAdapter extends MouseAdapter {

    private JPanelFilters ThisClass;

    JPanelFiltersMouseAdapter(JPanelFilters ths) {
        ThisClass= ths;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ThisClass.MousePressedFilter(e);
    } 
    
}
