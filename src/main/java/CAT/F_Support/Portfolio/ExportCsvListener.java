/*
 * Handles presses on the export button: each press puts the panel's balance table into a
 * one-element list and passes it, with the exchange environment and the name "Portfolio", to a new
 * JTableToCSV.
 */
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
        ArrayList<JTable> arrJtable = new ArrayList();
        
        arrJtable.add(panel.jTableSaldi);
        new JTableToCSV(arrJtable, panel.exEnv, "Portfolio");
    }
}
