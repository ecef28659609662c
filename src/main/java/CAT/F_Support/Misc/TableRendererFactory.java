package CAT.F_Support.Misc;

import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;
import CAT.F_Support.Portfolio.E_Balance;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Cell renderers of the CAT tables. Each method sets one renderer on every column of the model.
 * The cells hold MATH.fBD strings, so numbers are read back with new BigDecimal(..).
 */
public class TableRendererFactory {

    private static final Color GAIN_POSITIVE = new Color(0, 128, 0);
    private static final Color GAIN_NEGATIVE = Color.RED;
    private static final Color BALANCE_NOT_ZERO = new Color(220, 255, 220);
    private static final Color BALANCE_NO_CHANGE = Color.GRAY;
    private static final Color FILTER_LIMIT = new Color(225, 225, 225);
    private static final Color FILTER_PERC = new Color(255, 235, 200);
    private static final Color FILTER_MYORDER = new Color(255, 210, 210);
    private static final Color MY_ORDER = new Color(255, 255, 160);
    private static final Color STATUS_ACTIVE = new Color(0, 128, 0);
    private static final Color STATUS_TO_SYNCH = Color.BLUE;
    private static final Color STATUS_DELETE = Color.RED;
    private static final Color STATUS_SUSPENDED = new Color(255, 200, 120);
    private static final Color STATUS_DEATH = Color.DARK_GRAY;
    private static final Color STATUS_DUST = Color.GRAY;

    /**
     * Gain tables (global and market): gain and cumulative gain columns green when >= 0, red when < 0.
     */
    public static void addTableGainRenderer(TableColumnModel tcm) {
        setOnAllColumns(tcm, (c, table, value, row, column) -> {
            String name = table.getColumnName(column);
            if (name.equals("Total Gain") || name.equals("% Gain") || name.endsWith("Cumulative Gain")) {
                BigDecimal v = toBigDecimal(value);
                if (v != null) {
                    c.setForeground(v.signum() >= 0 ? GAIN_POSITIVE : GAIN_NEGATIVE);
                }
            }
        });
    }

    /**
     * Balances table (column 0 is the E_Balance): currencies with a balance are marked,
     * those that cannot be converted to the universal currency are greyed.
     */
    public static void addTableBalanceRenderer(TableColumnModel tcm) {
        setOnAllColumns(tcm, (c, table, value, row, column) -> {
            Object first = table.getValueAt(row, 0);
            if (first instanceof E_Balance) {
                E_Balance balance = (E_Balance) first;
                if (balance.getAvailable().add(balance.getHold()).signum() != 0) {
                    c.setBackground(BALANCE_NOT_ZERO);
                }
                if (!balance.getChangeOk()) {
                    c.setForeground(BALANCE_NO_CHANGE);
                }
            }
        });
    }

    /**
     * Order book preview of the filters (column 3 "Filter" holds the PPFilterUTI tag, null when kept):
     * filtered rows are coloured by tag.
     */
    public static void addTableFilterRenderer(TableColumnModel tcm) {
        setOnAllColumns(tcm, (c, table, value, row, column) -> {
            Object tag = table.getColumnCount() > 3 ? table.getValueAt(row, 3) : null;
            if (tag != null) {
                String filter = tag.toString();
                if (filter.startsWith("MYORDER")) {
                    c.setBackground(FILTER_MYORDER);
                } else if (filter.startsWith("MAX")) {
                    c.setBackground(FILTER_PERC);
                } else {
                    c.setBackground(FILTER_LIMIT);
                }
                c.setForeground(Color.DARK_GRAY);
            }
        });
    }

    /**
     * Order book (Price/Qty/Total): rows whose price equals the price of one of my orders are marked.
     */
    public static void addTableOrdersRenderer(TableColumnModel tcm, ArrayList myOrders) {
        setOnAllColumns(tcm, (c, table, value, row, column) -> {
            BigDecimal price = toBigDecimal(table.getValueAt(row, 0));
            if (price != null) {
                for (Object o : myOrders) {
                    if (((MarketElement) o).getPrice().compareTo(price) == 0) {
                        c.setBackground(MY_ORDER);
                        c.setFont(c.getFont().deriveFont(Font.BOLD));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Ping and pong tables of the orders editor (column 0 is the PPOrder): rows coloured by status.
     */
    public static void addTableEditOrdersRenderer(TableColumnModel tcm) {
        setOnAllColumns(tcm, (c, table, value, row, column) -> {
            Object first = table.getValueAt(row, 0);
            if (first instanceof PingPongElement) {
                switch (((PingPongElement) first).getStatus()) {
                    case "Active":
                        c.setForeground(STATUS_ACTIVE);
                        break;
                    case "ToSynch":
                        c.setForeground(STATUS_TO_SYNCH);
                        break;
                    case "Delete Request":
                        c.setForeground(STATUS_DELETE);
                        break;
                    case "Suspended":
                        c.setBackground(STATUS_SUSPENDED);
                        break;
                    case "Death":
                        c.setForeground(STATUS_DEATH);
                        break;
                    case "Dust":
                        c.setForeground(STATUS_DUST);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // what a renderer marks on an unselected cell, over the table's colours
    private interface CellStyle {
        void apply(Component c, JTable table, Object value, int row, int column);
    }

    // one renderer on every column; it is shared by all cells, so every call starts again from the table's colours
    private static void setOnAllColumns(TableColumnModel tcm, CellStyle style) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                c.setFont(table.getFont());
                if (!isSelected) {
                    style.apply(c, table, value, row, column);
                }
                return c;
            }
        };
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            tcm.getColumn(i).setCellRenderer(renderer);
        }
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
