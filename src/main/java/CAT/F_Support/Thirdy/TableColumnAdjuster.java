package CAT.F_Support.Thirdy;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Fits the width of every column of a JTable to the widest of its header and its cells
 * (after the idea of Rob Camick's TableColumnAdjuster, tips4java).
 */
public class TableColumnAdjuster {

    private final JTable table;
    private final int spacing;

    public TableColumnAdjuster(JTable table) {
        this.table = table;
        this.spacing = 6;
    }

    /**
     * Sets the preferred (and current) width of each column to max(header, cells) plus spacing.
     */
    public void adjustColumns() {
        for (int column = 0; column < table.getColumnModel().getColumnCount(); column++) {
            adjustColumn(column);
        }
    }

    private void adjustColumn(int column) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (!tableColumn.getResizable()) {
            return;
        }
        int width = Math.max(getColumnHeaderWidth(column), getColumnDataWidth(column)) + spacing;
        // the header's resizing column makes the table keep the new width in its auto-resize modes
        table.getTableHeader().setResizingColumn(tableColumn);
        tableColumn.setPreferredWidth(width);
        tableColumn.setWidth(width);
        table.getTableHeader().setResizingColumn(null);
    }

    private int getColumnHeaderWidth(int column) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        Component c = renderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column);
        return c.getPreferredSize().width;
    }

    private int getColumnDataWidth(int column) {
        int width = 0;
        for (int row = 0; row < table.getRowCount(); row++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
        }
        return width;
    }
}
