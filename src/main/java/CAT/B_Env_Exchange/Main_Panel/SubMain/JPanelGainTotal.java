/*
 * Shows closed-position gains in a drag-and-drop tab pane, with one sortable table for each entry
 * of the exchange's single-market gain list, and exports the selected tab's table to CSV. The
 * constructor builds every table and fills it with the gains already recorded. addGuiGain later
 * appends new gains to the tables whose name equals the gain's partner currency code. Every row
 * addition goes through addGainRow, which posts it to the Swing event thread.
 */
package CAT.B_Env_Exchange.Main_Panel.SubMain;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.SingleMarketGains;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.F_Support.Misc.JTableToCSV;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Misc.TableRendererFactory;
import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 *
 * Gain totali per ogni mercato
 *
 */
public class JPanelGainTotal extends javax.swing.JPanel {

  /**
   * Each tab holds one JScrollPane wrapping exactly one JTable, and both addGuiGain and the export
   * handler cast on that shape.
   */
  final DnDTabbedPane jTabbedPane;
  final ExchangeEnv exEnv;

  public JPanelGainTotal(ExchangeEnv ExEnv) {
    initComponents();
    this.exEnv = ExEnv;
    this.jTabbedPane = new DnDTabbedPane();
    this.jTabbedPane.setFont(new Font("Tahoma", 1, 12));
    // jPanel uses BorderLayout, so adding without a constraint places the tab pane in the centre,
    // filling the area below the button. initComponents must run first because it creates jPanel.
    this.jPanel.add(this.jTabbedPane);

    JTable table;
    TableColumnModel tcm;
    ArrayList<PPGain> PPGains;
    ArrayList<SingleMarketGains> singleMarketGains = exEnv.getExchangeGlobalGain().getSingleMarketGains();
    for (int i = 0; i < singleMarketGains.size(); i++) { // Crea un panel tabella per coppia mercato

      // Each table is named after the primary currency of its gain entry, and that name is what
      // addGuiGain compares against. The tab title comes from the partner currency at the same
      // index, so the partner list must be at least as long as the gain list or get(i) throws.
      tcm = (table = new JTable(TableModelFarm.getTableModelGlobalMarketGain())).getColumnModel();
      TableRendererFactory.addTableGainRenderer(tcm);
      table.setName(singleMarketGains.get(i).getPrimaryCurrency());
      UTI.setJTableNotAutoResize(table);
      UTI.setJTableSorter(table);
      this.jTabbedPane.add(
              this.exEnv.getPartnerCurrencies().get(i) + "_Gain",
              new JScrollPane(table)
      );

      PPGains = singleMarketGains.get(i).getPPGains();
      for (PPGain gain : PPGains) {
        this.addGainRow(table, gain);
      }
    }
  }

  /**
   * Aggiunge un gain di un PP chiuso alla tabella della stessa coppia
   *
   * @param PPGain (PPGain) - Dato gain
   *
   */
  public void addGuiGain(PPGain PPGain) {
    JTable tableGain;
    // Every tab whose table name matches gets the row, and a gain whose code matches no table name
    // is dropped without notice.
    for (int i = 0; i < this.jTabbedPane.getTabCount(); i++) { // Scorre le tab e aggiunge gain
      tableGain = (JTable) ((JScrollPane) this.jTabbedPane.getComponentAt(i)).getViewport().getComponent(0);
      if (tableGain.getName().equals(PPGain.getPPEnv().getSingleMarket().getPartnerCurrencyCode())) {
        this.addGainRow(tableGain, PPGain);
      }
    }
  }

  /**
   * Aggiunge una riga del singolo Gain calcolato
   *
   * @param table (JTable) - Tabella aggiunta
   * @param PPGain (PPGain) - Gain da aggiungere
   *
   */
  synchronized private void addGainRow(JTable table, PPGain PPGain) {
    // The model update is posted to the event dispatch thread, so rows appear later but in the
    // order they were posted. The synchronized lock covers only the posting, not the row insertion
    // itself.
    SwingUtilities.invokeLater(() -> {
      ((DefaultTableModel) table.getModel()).addRow(new Object[]{
        PPGain.getTimeStamp(),
        PPGain.getLabel(),
        // Originale
        PPGain.getOriginalTradeType(),
        MATH.fBD(PPGain.getOriginalTradePrice(), "PRICE", null),
        MATH.fBD(PPGain.getOriginalTradeQuantity(), "QTA", null),
        MATH.fBD(PPGain.getOriginalFee(), "", null),
        // Finale
        PPGain.getFinalTradeType(),
        MATH.fBD(PPGain.getFinalTradePrice(), "PRICE", null),
        MATH.fBD(PPGain.getFinalTradeQuantity(), "QTA", null),
        MATH.fBD(PPGain.getFinalFee(), "", null),
        // Gain
        MATH.fBD(PPGain.getTotFee(), "", null),
        MATH.fBD(PPGain.getGain(), "", null),
        MATH.fBD(PPGain.getRealPercGain(), "PERC", null),
        // Gain totali
        MATH.fBD(PPGain.getMarketComulativeGain(), "", null),
        MATH.fBD(PPGain.getGlobalMarketComulativeGain(), "", null)}
      );
    });
  }

  /**
   * Esporta in CSV la tabella del tab selezionato
   *
   */
  private void jButton1MouseClicked(MouseEvent evt) {
    JScrollPane jScrollPane;
    // getSelectedComponent returns null when there are no tabs, which shows the error box instead
    // of exporting. Otherwise only the visible tab's table is exported, together with that tab's
    // title.
    if ((jScrollPane = (JScrollPane) this.jTabbedPane.getSelectedComponent()) != null) {
      String title = this.jTabbedPane.getTitleAt(this.jTabbedPane.getSelectedIndex());
      JTable table = (JTable) jScrollPane.getViewport().getComponent(0);
      ArrayList<JTable> tables = new ArrayList<>();
      tables.add(table);
      new JTableToCSV(tables, this.exEnv, title);
      return;
    }
    UTI.MsgBoxError("No Table Is Selected");
  }

  /**
   * This static listener holds the panel explicitly, and as a nested class it may call the private
   * export handler.
   */
  private static class ExportListener extends MouseAdapter {

    private final JPanelGainTotal panel;

    ExportListener(JPanelGainTotal panel) {
      this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
      panel.jButton1MouseClicked(evt);
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton jButton1;
  private JPanel jPanel;
  // End of variables declaration//GEN-END:variables
  private void initComponents() {

        jButton1 = new JButton();
        jPanel = new JPanel();

        setBackground(new Color(255, 255, 255));

        jButton1.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButton1.setText("Export Table To CSV File");
        jButton1.addMouseListener(new ExportListener(this));

        jPanel.setBackground(new Color(255, 255, 255));
        jPanel.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The button keeps a fixed width of 197 px with a stretchable gap of at least 203 px after
        // it, while jPanel spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(203, Short.MAX_VALUE))
            .addComponent(jPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, jPanel sits under the button after a related gap and takes up extra height
        // beyond its preferred 244.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE))
        );
    }
}
