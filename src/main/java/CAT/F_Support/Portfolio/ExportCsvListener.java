package CAT.F_Support.Portfolio;

import CAT.F_Support.Misc.JTableToCSV;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;

final class ExportCsvListener extends MouseAdapter{
    private JPanelMyBalances panel;
    
    ExportCsvListener(JPanelMyBalances jPanelMyBalances){
        super();
        this.panel = jPanelMyBalances;
    }
    
    @Override
    public final void mousePressed(MouseEvent evt) {
        JPanelMyBalances curObject = this.panel;
        ArrayList<JTable> arrJtable = new ArrayList();
        
        arrJtable.add(curObject.jTableSaldi);
        new JTableToCSV(arrJtable, curObject.exEnv, "Portfolio");
    }
}
