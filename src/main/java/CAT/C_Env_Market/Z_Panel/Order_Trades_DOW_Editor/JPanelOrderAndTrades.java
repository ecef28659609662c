/*
 * Shows one PPEnv's orders to restore (DOW), ping orders, trades and pong orders in four tables,
 * with a side area of editor tabs for single elements. The update*Table methods empty a table
 * model and add one row per element, and each added row whose status is "Suspended" is opened in
 * an editor tab without forcing. A double click also reaches openEditor, with forcing. openEditor
 * builds the editor that matches the element's type, adds it as the selected tab and then rewrites
 * that element's row through updateFromEditor. Column 0 of every row holds the element object
 * itself, which row searches, tooltips and double clicks read back.
 */
package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPTrade;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Misc.ButtonTabComponent;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Misc.TableRendererFactory;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class JPanelOrderAndTrades extends JPanel {

    /**
     * Passed to MATH.fBD for quantity and price formatting, to trade descriptions in tooltips and
     * to UTI.setJTableMarketElement; it is assigned only after initComponents has run.
     */
    final PPEnv ppEnv;
    static final String UPDATE = "UPDATE";
    static final String SUSPEND = "SUSPEND";
    /**
     * The orders-to-restore and trade tables are plain JTables; only the ping and pong tables go
     * through createTable and so get history tooltips.
     */
    final JTable ordersToRestoreTable = new JTable(TableModelFarm.getTableOrderToSave());
    final JTable tradeTable = new JTable(TableModelFarm.getTableModelTrade());
    /**
     * Built in the constructor by createTable; both also get the edit-orders renderer on their
     * column model.
     */
    final JTable pingTable;
    final JTable pongTable;

    public JPanelOrderAndTrades(PPEnv ppEnv) {
        // Must run first: it creates the panels and the tab pane that the addTablePanel calls
        // below fill in.
        initComponents();
        this.ppEnv = ppEnv;
        pingTable = createTable(TableModelFarm.getTableModelPing());
        pongTable = createTable(TableModelFarm.getTableModelPong());
        addTablePanel(jPanelOrdersToRestore, ordersToRestoreTable);
        addTablePanel(jPanelPing, pingTable);
        addTablePanel(jPanelTradesFromPing, tradeTable);
        addTablePanel(jPanelPong, pongTable);
        TableRendererFactory.addTableEditOrdersRenderer(pingTable.getColumnModel());
        TableRendererFactory.addTableEditOrdersRenderer(pongTable.getColumnModel());
        // The editor area stays hidden until openEditor adds the first tab.
        jPanelEditor.setVisible(false);
        // The refresh is only queued on the event thread, so it runs after the constructor, by
        // which time the tab listener below is already attached.
        updateMarketElements();
        jTabbedPaneEditor.addChangeListener(new EditorTabChangeListener(this));

    }

    /**
     * Wraps the model in a JTable whose tooltip is built per row as HTML: the order's description,
     * then one line per history trade, or "No Trades Occurs" when there are none. With two trades
     * the result is "<html>desc Current Trades : <br>t1<br>t2<br></html>". Outside any row,
     * rowAtPoint gives -1 and the tooltip stays null, so none is shown.
     */
    private JTable createTable(DefaultTableModel model) {
        return new JTable(model) {
            @Override
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                java.awt.Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);

                try {
                    if (rowIndex >= 0) {

                        // Column 0 is expected to hold the PPOrder object that setOrderRow stores
                        // there.
                        PPOrder o = ((PPOrder) this.getValueAt(rowIndex, 0));
                        tip = "<html>" + o.getDescriptionString() + " Current Trades : <br>";
                        if (o.getHistoryTrades().size() > 0) {
                            for (Object t : o.getHistoryTrades()) {
                                tip += ((MyTrade) t).getDescriptionString(ppEnv) + "<br>";
                            }

                        } else {
                            tip += "No Trades Occurs";
                        }
                        tip += "</html>";
                    }
                } catch (RuntimeException e1) {
                    //catch null pointer exception if mouse is over an empty line
                }
                return tip;
            }

        };
    }

    /**
     * Applies the shared market-element table setup, adds the table in a scroll pane to the
     * panel's BorderLayout (no constraint, so the center) and attaches the double-click listener
     * that opens editors.
     */
    private void addTablePanel(JPanel panel,
            JTable table) {
        UTI.setJTableMarketElement(ppEnv, table);
        panel.add(new JScrollPane(table));
        table.addMouseListener(new TableDoubleClickListener(this, table));
    }

    /**
     * Returns false without opening anything when the element already has an editor tab, or when
     * it is not "Suspended" and forceOpenEditor is false. Otherwise it adds a new selected tab and
     * returns true. OpenSelectedElementTask forces, so for it false means only "already open"; the
     * add*Row methods do not force.
     */
    boolean openEditor(Object obj, boolean forceOpenEditor) {

        if (isElementInEditor(obj)) {
            return false;
        }

        // The cast to PingPongElement is applied to every element before its concrete type is
        // checked below.
        PingPongElement ppe = ((PingPongElement) obj);
        if (!(ppe.getStatus().equals("Suspended")) && !forceOpenEditor) {
            return false;
        }

        JPanelEditor editor = null;
        String editorTitle = "";

        // Title per type: "<ping-pong type>-<order id>" for orders, "OrderToRestore" for DOW and
        // "Trade-<trade id>" for trades.
        if (ppe instanceof PPOrder) {
            PPOrder o = (PPOrder) obj;
            editorTitle = o.getOrderData().getPingPongOrderType() + "-" + o.getOrderId();
            editor = new JPanelEditorPPOrder(this, o);
        } else if (obj instanceof DOW) {
            DOW o = (DOW) obj;
            editorTitle = "OrderToRestore";
            editor = new JPanelEditorDOW(this, o);
        } else if (obj instanceof PPTrade) {
            PPTrade ppt = (PPTrade) obj;
            editorTitle = "Trade-" + ppt.getTrade().getId();
            editor = new JPanelEditorPPTrade(this, ppt);

        }

        // Shown before the tab is added; EditorTabChangeListener hides it again once the last tab
        // goes.
        jPanelEditor.setVisible(true);
        // The header component is built first, because the new tab is always appended, so
        // getTabCount() - 1 below addresses exactly this editor's tab.
        ButtonTabComponent ct = new ButtonTabComponent(jTabbedPaneEditor, editor, new IconCAT("Edit.png", 20, 20));
        jTabbedPaneEditor.add(editor);
        jTabbedPaneEditor.setTitleAt(jTabbedPaneEditor.getTabCount() - 1, editorTitle);
        jTabbedPaneEditor.setTabComponentAt(jTabbedPaneEditor.getTabCount() - 1, ct);
        jTabbedPaneEditor.setSelectedComponent(editor);
        // Each editor type is handed back its own tab header component.
        if (editor instanceof JPanelEditorPPOrder) {
            ((JPanelEditorPPOrder) editor).setButtonTabComponent(ct);
        } else if (editor instanceof JPanelEditorPPTrade) {
            ((JPanelEditorPPTrade) editor).setButtonTabComponent(ct);
        } else if (editor instanceof JPanelEditorDOW) {
            ((JPanelEditorDOW) editor).setButtonTabComponent(ct);
        }
        // Rewrites the element's table row once the tab exists; when called from an add*Row
        // method, that row was just filled, so findRow finds it.
        updateFromEditor(obj);
        return true;
    }

    /**
     * Picks the table by element type, with PPOrder going to the ping table when its ping-pong
     * type equals "PING" and to the pong table otherwise, then finds the row by equality and
     * rewrites it in place. If the element is in no row, a message box is shown and nothing
     * changes. Other object types are ignored.
     */
    public void updateFromEditor(Object obj) {
        if (obj instanceof PPOrder) {
            PPOrder order = (PPOrder) obj;

            JTable table;
            if (order.getOrderData().getPingPongOrderType().equals("PING")) {
                table = pingTable;
            } else {
                table = pongTable;
            }

            int row = findRow(obj, table);

            if (row < 0) {
                UTI.MsgBoxInformation("Order Not Found in current Table");
                return;
            }

            // The ping-pong type is passed on so that setOrderRow chooses the ping or pong column
            // layout.
            setOrderRow(table, row, order, order.getOrderData().getPingPongOrderType());
        } else if (obj instanceof PPTrade) {
            PPTrade trade = (PPTrade) obj;
            int row = findRow(obj, tradeTable);
            if (row < 0) {
                UTI.MsgBoxInformation("Trade Not Found in current Table");
                return;
            }
            // Trades always live in tradeTable, so no table choice is needed here.
            setTradeRow(tradeTable, row, trade);
        } else if (obj instanceof DOW) {
            DOW order = (DOW) obj;
            int row = findRow(obj, ordersToRestoreTable);
            if (row >= 0) {
                setDowRow(ordersToRestoreTable, row, order);
            } else {
                UTI.MsgBoxInformation("Order To Restore Not Found in current Table");
            }
        }
    }

    /**
     * row index of order order in table , -1 if not found
     *
     *
     * @param o - order to search in table
     * @param table - table to search for order
     * @return row index or -1 if order is not in table
     */
    private static int findRow(Object o, JTable table) {
        // Scans row by row and every column within a row, so the first row with an equal value in
        // any cell is returned; the row setters put the element itself in column 0.
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (table.getValueAt(row, col).equals(o)) {
                    return row;
                }
            }
        }

        return -1;
    }

    /**
     * Compares the edit element of each JPanelEditor tab with equals and ignores any other
     * component in the tab pane. Locks on this panel while scanning.
     */
    private synchronized boolean isElementInEditor(Object obj) {
        for (Component cmp : jTabbedPaneEditor.getComponents()) {
            if (cmp instanceof JPanelEditor) {
                if (((JPanelEditor) cmp).getEditElement().equals(obj)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only queues OrderAndTradesRefresh on the Swing event thread and returns at once, so the
     * tables change later, not by the time this call returns.
     */
    public final void updateMarketElements() {
        SwingUtilities.invokeLater(new OrderAndTradesRefresh(this));
    }

    /**
     * Fills one order row. Columns 0 to 4 are the same for both types: order, order type,
     * quantity, current quantity and price. For PONG, column 5 holds the reference trade price and
     * offset becomes 5; for PING, offset is 4. So status lands in column 5 for ping and 6 for
     * pong, and time-from-recreation in column 8 or 9. Only pong gets a last column (offset + 5 =
     * 10) with the percentage between reference and final price.
     */
    private void setOrderRow(JTable table, int row, PPOrder order, String orderType) {
        table.setValueAt(order, row, 0);
        table.setValueAt(order.getOrderData().getOrderType(), row, 1);
        table.setValueAt(MATH.fBD(order.getOrderData().getQty(), "QTA", ppEnv), row, 2);
        table.setValueAt(MATH.fBD(order.getCurrentQuantity(), "QTA", ppEnv), row, 3);
        table.setValueAt(MATH.fBD(order.getOrderData().getPrice(), "PRICE", ppEnv), row, 4);
        int offset = 0;
        if (orderType.equals("PONG")) {
            table.setValueAt(MATH.fBD(order.getReferenceTrade().getPrice(), "PRICE", ppEnv), row, 5);
            offset = 5;
        } else {
            offset = 4;
        }

        table.setValueAt(order.getStatus(), row, offset + 1);
        table.setValueAt(order.getOrderData().getOrderStaticDynamicType(), row, offset + 2);
        // Creation and recreation ages are millisecond intervals turned into HH:MM:SS text.
        table.setValueAt(UTI.getHHMMSSTimeFromMillisInterval(order.getMillisFromCreationTime()), row, offset + 3);
        table.setValueAt(UTI.getHHMMSSTimeFromMillisInterval(order.getMillisFromReCreationTime()), row, offset + 4);
        if (orderType.equals("PONG")) {
            table.setValueAt(order.getPercBetweenRefAndFinalPrice(), row, offset + 5);
        }
    }

    /**
     * Fills columns 0 to 7 of a trade row: trade object, id, type, quantity, price, fee, status
     * and age. The fee is formatted with an empty format key, unlike the "QTA" and "PRICE" keys
     * used for quantity and price.
     */
    private void setTradeRow(JTable table, int row, PPTrade trade) {
        table.setValueAt(trade, row, 0);
        table.setValueAt(trade.getTrade().getId(), row, 1);
        table.setValueAt(trade.getTradeType(), row, 2);
        table.setValueAt(MATH.fBD(trade.getTrade().getQuantity(), "QTA", ppEnv), row, 3);
        table.setValueAt(MATH.fBD(trade.getTrade().getPrice(), "PRICE", ppEnv), row, 4);
        table.setValueAt(MATH.fBD(trade.getTrade().getFeeInPartnerCurrency(), "", ppEnv), row, 5);
        table.setValueAt(trade.getStatus(), row, 6);
        table.setValueAt(UTI.getHHMMSSTimeFromMillisInterval(trade.getMillisFromCreationTime()), row, 7);

    }

    /**
     * Fills columns 0 to 4 of an orders-to-restore row: the DOW object, formatted quantity,
     * formatted price, error and status.
     */
    private void setDowRow(JTable table, int row, DOW order) {
        table.setValueAt(order, row, 0);
        table.setValueAt(MATH.fBD(order.getQty(), "QTA", ppEnv), row, 1);
        table.setValueAt(MATH.fBD(order.getPrice(), "PRICE", ppEnv), row, 2);
        table.setValueAt(order.getError(), row, 3);
        table.setValueAt(order.getStatus(), row, 4);
    }

    /**
     * Appends an empty row to the model and then fills the last row of ordersToRestoreTable, so tm
     * must be that table's model, or the indices point at the wrong rows.
     */
    private void addDowRow(DefaultTableModel tm, DOW dow) {
        tm.addRow(new Object[]{});
        setDowRow(ordersToRestoreTable, ordersToRestoreTable.getRowCount() - 1, dow);
        // Auto-opening does not force; openEditor still skips the element if a tab for it is
        // already open.
        if (dow.getStatus().equals("Suspended")) {
            openEditor(dow, false);
        }

    }

    private void addTradeRow(DefaultTableModel tm, PPTrade trade) {
        // tm must be tradeTable's model, since the new row index is taken from tradeTable.
        tm.addRow(new Object[]{});
        setTradeRow(tradeTable, tradeTable.getRowCount() - 1, trade);
        if (trade.getStatus().equals("Suspended")) {
            openEditor(trade, false);
        }
    }

    /**
     * Routes by ping-pong type the same way updateFromEditor does, so tm must be the model of the
     * table the order lands in: the ping table for "PING", the pong table otherwise.
     */
    private void addOrderRow(DefaultTableModel tm, PPOrder order) {

        tm.addRow(new Object[]{});
        if (order.getOrderData().getPingPongOrderType().equals("PING")) {
            setOrderRow(pingTable, pingTable.getRowCount() - 1, order, "PING");
        } else {
            setOrderRow(pongTable, pongTable.getRowCount() - 1, order, "PONG");
        }

        if (order.getStatus().equals("Suspended")) {
            openEditor(order, false);
        }

    }

    // refills the given table model with the orders of the list
    void updateOrderTable(ArrayList<PPOrder> orders, DefaultTableModel tm) {
        // Drops every row first, so an empty list leaves an empty table. Open editor tabs are left
        // alone, and re-added suspended orders are not reopened, because openEditor finds them
        // already in the editor.
        tm.setRowCount(0);
        orders.stream().forEach(order -> addOrderRow(tm, order));
    }

    // refills the given table model with the trades of the list
    void updateTradeTable(ArrayList<PPTrade> trades, DefaultTableModel tm) {
        // Same rebuild as for orders; suspended trades are auto-opened once, and later refreshes
        // leave their tabs as they are.
        tm.setRowCount(0);
        trades.stream().forEach(trade -> addTradeRow(tm, trade));
    }

    // refills the given table model with the orders to restore of the list
    void updateDowTable(ArrayList<DOW> dows, DefaultTableModel tm) {
        // Same rebuild for orders to restore; the row index for each DOW comes from
        // ordersToRestoreTable's current row count.
        tm.setRowCount(0);
        dows.stream().forEach(dow -> addDowRow(tm, dow));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelEditor = new javax.swing.JPanel();
        jTabbedPaneEditor = new javax.swing.JTabbedPane();
        jLabelTitle = new javax.swing.JLabel();
        jPanelOrdersToRestore = new javax.swing.JPanel();
        jPanelPing = new javax.swing.JPanel();
        jPanelTradesFromPing = new javax.swing.JPanel();
        jPanelPong = new javax.swing.JPanel();

        // All panels share a white background; the editor title and the table panel borders use
        // bold red text.
        setBackground(new java.awt.Color(255, 255, 255));

        jPanelEditor.setBackground(new java.awt.Color(255, 255, 255));
        jPanelEditor.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jTabbedPaneEditor.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPaneEditor.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N

        jLabelTitle.setBackground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelTitle.setForeground(new java.awt.Color(255, 0, 0));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTitle.setText("Market Elements Editor");
        jLabelTitle.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        javax.swing.GroupLayout jPanelEditorLayout = new javax.swing.GroupLayout(jPanelEditor);
        jPanelEditor.setLayout(jPanelEditorLayout);
        // The editor area stacks the title label, fixed at 26 pixels high, above the tab pane,
        // both stretched to the area's width.
        jPanelEditorLayout.setHorizontalGroup(
            jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPaneEditor)
                    .addComponent(jLabelTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelEditorLayout.setVerticalGroup(
            jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditorLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneEditor)
                .addContainerGap())
        );

        jPanelOrdersToRestore.setBackground(new java.awt.Color(255, 255, 255));
        // The four table panels use BorderLayout so that the single scroll pane added by
        // addTablePanel fills each of them.
        jPanelOrdersToRestore.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Orders To Restore", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.ABOVE_TOP, new java.awt.Font("Tahoma", 1, 14), new java.awt.Color(255, 0, 0))); // NOI18N
        jPanelOrdersToRestore.setLayout(new java.awt.BorderLayout());

        jPanelPing.setBackground(new java.awt.Color(255, 255, 255));
        jPanelPing.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Ping Orders", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.ABOVE_TOP, new java.awt.Font("Tahoma", 1, 14), new java.awt.Color(255, 0, 0))); // NOI18N
        jPanelPing.setLayout(new java.awt.BorderLayout());

        jPanelTradesFromPing.setBackground(new java.awt.Color(255, 255, 255));
        jPanelTradesFromPing.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Ping Trade", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.ABOVE_TOP, new java.awt.Font("Tahoma", 1, 14), new java.awt.Color(255, 0, 0))); // NOI18N
        jPanelTradesFromPing.setLayout(new java.awt.BorderLayout());

        jPanelPong.setBackground(new java.awt.Color(255, 255, 255));
        jPanelPong.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Pong Orders", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.ABOVE_TOP, new java.awt.Font("Tahoma", 1, 14), new java.awt.Color(255, 0, 0))); // NOI18N
        jPanelPong.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the four table panels share one column that can grow, and the editor area
        // sits to their right at its preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOrdersToRestore, javax.swing.GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)
                    .addComponent(jPanelPing, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelTradesFromPing, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelPong, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelEditor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Vertically the orders-to-restore panel is fixed at 102 pixels, while ping, trades and
        // pong grow from about 143, 143 and 132 pixels; the editor area spans the full height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelEditor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelOrdersToRestore, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelPing, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelTradesFromPing, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelPong, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jPanelPong.getAccessibleContext().setAccessibleName("Pong Orders");
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelTitle;
    /**
     * Package-private so that EditorTabChangeListener can hide it.
     */
    JPanel jPanelEditor;
    private javax.swing.JPanel jPanelOrdersToRestore;
    private javax.swing.JPanel jPanelPing;
    private javax.swing.JPanel jPanelPong;
    private javax.swing.JPanel jPanelTradesFromPing;
    /**
     * Package-private so that EditorTabChangeListener can read its tab count; openEditor adds one
     * tab per edited element.
     */
    JTabbedPane jTabbedPaneEditor;
    // End of variables declaration//GEN-END:variables
}
