/*
 * A Swing panel that loads the markets for one currency into a tabbed table on a background
 * thread, and can stop that load partway through. A button click calls caricaMercati, which either
 * stops a running load or builds a fresh table and starts a worker thread. The worker optionally
 * fetches balances, loads the primary markets, and passes the markets that globalMarket returns
 * for market to setMercati. setMercati computes statistics for each market on the worker and
 * queues every table row and status text onto the event dispatch thread. The volatile
 * caricamentoAttivo flag is shared by both threads, and clearing it ends the per-market loop
 * early.
 */
package CAT.B_Env_Exchange.Main_Panel.SubMain;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Main_Panel.JTabbedMarkets;
import CAT.B_Env_Exchange.Support.SMStatistics;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class JPanelMarketsCurrency extends JPanel
{
  private final String market;
  private GlobalMarket globalMarket;
  private Thread  thread;
  /**
   * The event dispatch thread writes this flag and the worker loop in setMercati reads it, so it
   * is volatile to let the worker see a stop request.
   */
  private volatile boolean caricamentoAttivo;
  /**
   * These two texts are swapped on the button, so its label also shows whether a load is running.
   */
  private final String getMarkets = "Get Markets Data";  
  private final String stopMarkets = "Stop Get Markets Data";  
  /**
   * A new instance is created at the start of each load, so each load fills an empty table.
   */
  private JTabbedMarkets jTabbedFixedColumn;

  private final ExchangeEnv exEnv; 
                              
  /**
   * initComponents can use getMarkets here because it is a constant field, set before the
   * constructor body runs.
   */
  public JPanelMarketsCurrency(ExchangeEnv exEnv, String market) 
  {
    initComponents();
    this.exEnv = exEnv;
    this.market = market;
  }

  /**
   * Each click toggles the load: the first click starts it and the next click stops it.
   */
  private void jButtonLoadMarketMouseClicked(MouseEvent e) 
  {
    caricaMercati();
  }

  /**
   * Stopping only clears the flag and never interrupts the worker. For example, if stop is clicked
   * during loadPrimaryMarkets, setMercati still runs but its loop does zero iterations, and the
   * status then shows the finish time.
   */
  public void caricaMercati() 
  {  
    if (caricamentoAttivo) 
      resetLoadState();
    else
    {        
      // getComponents returns an array, so removing components while iterating over it is allowed.
      for (Component component : jPanelTable.getComponents())
        jPanelTable.remove(component);      
      jTabbedFixedColumn = new JTabbedMarkets(exEnv, market);
      jPanelTable.add(jTabbedFixedColumn.getFixedTabbedPane());
      jPanelTable.repaint();
      jButtonLoadMarket.setText(stopMarkets);
      jButtonLoadMarket.repaint();
      // The flag is set before the thread starts, so the worker's loop sees true unless the user
      // stops the load.
      caricamentoAttivo = true;
    
      thread = new Thread(() -> {
        // esito becomes false only when highlighting is selected and no balance list comes back;
        // if the box is unchecked, setBalances receives null.
        boolean esito = true;
        ArrayList balances = null;
        // balances are only needed to highlight markets with a positive quantity
        if (jCheckBoxHigh.isSelected())
          if ((balances = exEnv.getBalances(true).getBalancesList()) == null)
            esito = false;
        if (esito)
        {
          jTabbedFixedColumn.setBalances(balances);
          if (exEnv.loadPrimaryMarkets())
          {
            globalMarket = exEnv.getGlobalMarket();
            setMercati(globalMarket.getMarketsFromSecondaryCC(market));
          }
          else
            UTI.MsgBoxError(
                       "An Error Occurs During Market List Load, "
                                         + "Please Check General Api Log.");
        }
        else
          UTI.MsgBoxError("An Error Occurs During Balances Load, "
                                         + "Please Check General Api Log.");      
        SwingUtilities.invokeLater(this::resetLoadState); // after a finished or a failed load
      });
      thread.start();
    }
  } 
  
  /**
   * This runs on the event dispatch thread, either called directly on a stop or queued by the
   * worker when it ends. After a stop it therefore runs twice, writing the same values both times.
   */
  private void resetLoadState()
  {
    jButtonLoadMarket.setText(getMarkets);
    caricamentoAttivo = false;
  }
    
  /**
   * This runs on the worker thread and checks the flag before each market. For example, with 10
   * markets and a stop during the 4th, that market's statistics finish and its row is queued, the
   * loop exits at i = 4, and 4 rows appear.
   */
  public void setMercati(ArrayList<SingleMarket> listaMercati)
  {
    boolean esito = true;
    
    for (int i = 0; i < listaMercati.size() && caricamentoAttivo; i++)
    {
      // The text is built into a local variable so the lambda can capture it, for example "Status
      // : Reading 3/10 Markets, Current " followed by the market label.
      String label = "Status : Reading " + (i + 1) + "/" + listaMercati.size()
                     + " Markets, Current " + listaMercati.get(i).getLabel();
      SwingUtilities.invokeLater(() -> jLabelStato.setText(label));            
      // The statistics are computed on the worker, not on the event dispatch thread, so the UI
      // stays responsive while each market is processed.
      SMStatistics smStatistic = new SMStatistics(exEnv, listaMercati.get(i), 
                                     jCheckBoxStatistic.isSelected());
      // One failed market does not stop the loop; all failures lead to a single message after the
      // loop.
      if (!smStatistic.getStatisticsCalculated()) esito = false;
      // Each row is queued separately. Column 0 holds the SingleMarket object itself, the price
      // columns are formatted with "PRICE" and the market, and the volume columns with an empty
      // type and null.
      SwingUtilities.invokeLater(() -> {
        jTabbedFixedColumn.setSorter();
        SingleMarket sm = smStatistic.getSingleMarket();
        ((DefaultTableModel) jTabbedFixedColumn.getJTableCurrency().getModel())
          .addRow(new Object[] {
            /*0*/sm, 
            /*1*/sm.getLabel(), 
            /*2*/MATH.fBD(sm.getCurrentVolume(), "", null),
            /*3*/MATH.fBD(sm.getTotCurrentVol(), "", null),
            /*4*/MATH.fBD(sm.getHighTrade(), "PRICE", sm), 
            /*5*/MATH.fBD(sm.getLowTrade(), "PRICE", sm), 
            /*6*/smStatistic.getPercSpread(),
            /*7*/MATH.fBD(sm.getLastTrade(), "PRICE", sm), 
            /*8*/smStatistic.getTypeOrderCount("SELL"), 
            /*9*/smStatistic.getTypeOrderCount("BUY"), 
            /*10*/smStatistic.getTypeTradeCount("SELL"), 
            /*11*/smStatistic.getTypeTradeCount("BUY"), 
            /*12*/smStatistic.getType24TradeCount("SELL"), 
            /*13*/smStatistic.getType24TradeCount("BUY")});
          
      });
    }
    // This message appears even when the loop ended early because of a stop.
    if (!esito)
      UTI.MsgBoxError("Some Markets Statistics Could Not Be Calculated");
    // The finish status is posted after a stop as well as after a complete run.
    SwingUtilities.invokeLater(() -> jLabelStato.setText("Status : Finish at " +  
            UTI.getTimeStampLocal()));
  }
  
  /**
   * Builds a row of controls above jPanelTable, which takes all the remaining space and receives a
   * new tabbed table at each load.
   */
  private void initComponents() {
    jPanel1 = new JPanel();
    jButtonLoadMarket = new JButton();
    jCheckBoxStatistic = new JCheckBox();
    jLabelStato = new JLabel();
    jPanelTable = new JPanel();
    jCheckBoxHigh = new JCheckBox();

    //======== jPanel1 ========
    {
      jPanel1.setBackground(new Color(255, 255, 255));
      jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

      //---- jButtonLoadMarket ----
      jButtonLoadMarket.setFont(new Font("Tahoma", Font.BOLD, 12));
      jButtonLoadMarket.setText(getMarkets);
      jButtonLoadMarket.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          jButtonLoadMarketMouseClicked(e);
        }
      });

      //---- jCheckBoxStatistic ----
      jCheckBoxStatistic.setBackground(new Color(255, 255, 255));
      jCheckBoxStatistic.setFont(new Font("Tahoma", Font.BOLD, 12));
      jCheckBoxStatistic.setText("Load With Order/Trades Statistics");

      //---- jLabelStato ----
      jLabelStato.setBackground(new Color(255, 255, 255));
      jLabelStato.setFont(new Font("Tahoma", Font.BOLD, 12));
      jLabelStato.setText(" Status : ");
      jLabelStato.setOpaque(true);

      //======== jPanelTable ========
      {
        jPanelTable.setBackground(new Color(255, 255, 255));
        // With BorderLayout, a component added without a constraint goes to the centre, so the
        // tabbed pane fills the panel.
        jPanelTable.setLayout(new BorderLayout());
      }

      //---- jCheckBoxHigh ----
      jCheckBoxHigh.setBackground(new Color(255, 255, 255));
      jCheckBoxHigh.setFont(new Font("Tahoma", Font.BOLD, 12));
      jCheckBoxHigh.setText("Highlight Markets With QTY Bal > 0");

      // The controls have fixed widths of 180, 273, 257 and 406, and a trailing gap takes any
      // extra width, while jPanelTable stretches across the full width.
      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup()
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup()
              .addComponent(jPanelTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jButtonLoadMarket, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxHigh, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxStatistic, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelStato, GroupLayout.PREFERRED_SIZE, 406, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
      );
      // The controls share a baseline row, and jPanelTable grows to fill the rest of the height.
      jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup()
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(jButtonLoadMarket)
              .addComponent(jCheckBoxStatistic)
              .addComponent(jLabelStato, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
              .addComponent(jCheckBoxHigh))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanelTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
      );
    }

    // The outer layout stretches jPanel1 over the whole panel in both directions.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }

  /**
   * These fields are assigned in initComponents, which the constructor calls first.
   */
  private JPanel jPanel1;
  private JButton jButtonLoadMarket;
  private JCheckBox jCheckBoxStatistic;
  private JLabel jLabelStato;
  private JPanel jPanelTable;
  private JCheckBox jCheckBoxHigh;
}
