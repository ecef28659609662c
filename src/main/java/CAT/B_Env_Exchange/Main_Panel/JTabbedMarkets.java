/*
 * Builds a market list from two JTables that share one model inside a scroll pane. A fixed
 * row-header table shows only column 0, where DoubleClickOpener reads the SingleMarket. The main
 * table shows the other columns and collapses column 0 to zero width. The two tables share a
 * selection model and a row sorter so their rows stay aligned, and ScrollSyncListener keeps their
 * vertical scrolling together. Balances given by setBalances make the renderer shade markets that
 * hold funds.
 */
package CAT.B_Env_Exchange.Main_Panel;

import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.E_MarketSupport.Market_Uti.PPPopUpOpenMultipleMarkets;
import CAT.F_Support.Misc.TableModelFarm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class JTabbedMarkets {

    /**
     * Package-private so DoubleClickOpener can read its selected row.
     */
    final JTable fixedTable;
    private final JTable currencyTable;
    /**
     * ScrollSyncListener moves this pane's vertical scroll bar.
     */
    JScrollPane scrollPane;
    final ExchangeEnv exEnv;
    /**
     * A list of MyBalance. It is null until setBalances is called, and while it is null every row
     * renders white.
     */
    ArrayList balances;

    public JTabbedMarkets(ExchangeEnv exEnv, String tipo) {
        this.exEnv = exEnv;
        (this.currencyTable = new JTable()).setModel(TableModelFarm.getGeneralMarketModelTable(tipo));
        UTI.setJTableNotAutoResize(this.currencyTable);
        // Built on the same model, so updates show in both tables without copying data.
        this.fixedTable = new JTable(this.currencyTable.getModel());
        // Selecting a row in either table selects it in both.
        this.fixedTable.setSelectionModel(this.currencyTable.getSelectionModel());
        // Only the fixed table remaps the shared selection when rows are sorted.
        this.fixedTable.setUpdateSelectionOnSort(true);
        this.currencyTable.setUpdateSelectionOnSort(false);

        // first column stays in the fixed row header, the others scroll in the main table
        for (int i = this.currencyTable.getModel().getColumnCount() - 1; i >= 0; --i) {
            // Counting down keeps the indices valid while the fixed table loses columns. With four
            // columns the fixed table removes 3, 2 and 1 and keeps column 0 at 250 px, while the
            // main table hides column 0.
            if (i <= 0) {
                TableColumn column;
                (column = this.currencyTable.getColumnModel().getColumn(i)).setMaxWidth(0);
                column.setMinWidth(0);
                column.setPreferredWidth(0);
                column.setResizable(false);
                this.fixedTable.getColumnModel().getColumn(i).setPreferredWidth(250);
                this.fixedTable.getColumnModel().getColumn(i).setResizable(false);
            } else {
                final TableColumn column = this.fixedTable.getColumnModel().getColumn(i);
                this.fixedTable.getColumnModel().removeColumn(column);
                this.fixedTable.removeColumn(column);
            }
        }
        // Runs after the column split and hands the main table's sorter to the fixed table.
        this.setSorter();
        this.fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.fixedTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Sizes the row header's viewport to its single column.
        this.fixedTable.setPreferredScrollableViewportSize(this.fixedTable.getPreferredSize());
        this.currencyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.currencyTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        (this.scrollPane = new JScrollPane(this.currencyTable)).setRowHeaderView(this.fixedTable);
        // Puts the fixed table's header in the corner so it sits above the row header.
        this.scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, this.fixedTable.getTableHeader());
        this.scrollPane.getRowHeader().addChangeListener(new ScrollSyncListener(this));
        this.addListeners(this.fixedTable);
        this.addListeners(this.currencyTable);
        this.fixedTable.setFont(new Font("Tahoma", 1, 12));
        this.fixedTable.setForeground(Color.RED);
        this.fixedTable.setBackground(Color.WHITE);
        final Font fontHeader = new Font("Tahoma", 1, 12);
        this.fixedTable.getTableHeader().setFont(fontHeader);
        this.currencyTable.getTableHeader().setFont(fontHeader);
        this.fixedTable.getTableHeader().setForeground(Color.BLUE);
        this.currencyTable.getTableHeader().setForeground(Color.BLUE);
        this.fixedTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                final Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // A market is shaded only if a balance with its currency code has available above
                // zero. A matching entry at zero or below is skipped, so a later entry for the
                // same currency can still match. Other cells get white, which also resets a
                // renderer reused from an earlier row.
                if (balances != null) {
                    if (value instanceof SingleMarket) {
                        final SingleMarket market = (SingleMarket) value;
                        for (Object balanceObj : balances) {
                            final MyBalance balance;
                            if ((balance = (MyBalance) balanceObj).getCurrency().equals(market.getMarketCurrencyCode())) {
                                if (!(balance.getAvailable().compareTo(BigDecimal.ZERO) > 0)) {
                                    continue;
                                }
                                cell.setBackground(Color.LIGHT_GRAY);
                                cell.setForeground(Color.RED);
                                return cell;
                            }
                        }
                    }
                }
                cell.setForeground(Color.RED);
                cell.setBackground(Color.WHITE);
                return cell;
            }
        });
        this.currencyTable.repaint();
    }

    public void setBalances(ArrayList b) {
        this.balances = b;
    }

    /**
     * Both tables use one RowSorter, so they show rows in the same order.
     */
    public final void setSorter() {
        UTI.setJTableSorter(this.currencyTable);
        this.fixedTable.setRowSorter(this.currencyTable.getRowSorter());
    }

    public JTable getJTableCurrency() {
        return this.currencyTable;
    }

    public JTable getJTableFixed() {
        return this.fixedTable;
    }

    public JScrollPane getFixedTabbedPane() {
        return this.scrollPane;
    }

    /**
     * The popup listener always gets the fixed table as well as the table it listens on.
     */
    private void addListeners(JTable table) {
        table.addMouseListener(new DoubleClickOpener(this));
        table.addMouseListener(new PPPopUpOpenMultipleMarkets(this.exEnv, table, this.fixedTable));
    }
}
