/*
 * Swing panel that shows the account's balances in a table and their estimated total in the
 * exchange's primary currency. loadBalances first loads the global markets, then takes the sorted,
 * converted balances from EstimatedPortfolio. It sums available plus hold for each balance whose
 * conversion succeeded, and puts a fresh model, sorter and renderers on the table. The isLoading
 * flag and the table and exEnv fields are shared with the three listeners built in initComponents:
 * the load listener runs loadBalances on its own thread, the table listener refuses to open
 * markets while a load is running, and the export listener reads the table.
 */
package CAT.F_Support.Portfolio;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Misc.TableRendererFactory;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

public class JPanelMyBalances extends JPanel{

    /**
     * Package-private so the listeners can reach the global markets and the market manager through
     * it.
     */
    final ExchangeEnv exEnv;//riferimento all'env dell'exchange
    /**
     * True for the whole run of loadBalances; the load listener reads it to ask before
     * relaunching, and the table listener reads it to refuse opening a market.
     */
    boolean isLoading = false;
    
    /**
     * Creates new form JPanelMyBalances
     * @param ExEnv
     */
    public JPanelMyBalances(ExchangeEnv ExEnv) {
        // Must run first, because the next lines rewrite the label text it sets; the listeners
        // created there keep this panel and read exEnv only when an event fires, after the
        // constructor has set it.
        initComponents();
        
        this.exEnv = ExEnv;
        // Replaces the "<C>" placeholder with the primary currency code, e.g. a code of USD gives
        // "Estimated Portfolio Value (USD) :".
        this.jLabelTitle.setText(this.jLabelTitle.getText().replace("<C>", this.exEnv.getApi().getUniversalPrimaryCurr()));
        // The total is display-only; it is written only by loadBalances.
        this.jTextFieldPortfolioValue.setEditable(false);
    }
             
    void loadBalances(){
        this.isLoading = true;
        // The red text marks the load as running; it is set back to black, and isLoading cleared,
        // after either branch finishes.
        this.jButtonLoad.setForeground(Color.red);
        //loading Balances
        if (this.exEnv.getExchEnvSystem().loadGlobalMarkets()){
           // The list is sorted in descending order by converted available amount, then by raw
           // available amount, or is null if the balances could not be fetched.
           ArrayList arrBalances = EstimatedPortfolio.getExtendedBalances(this.exEnv);
            if (arrBalances!= null){
                //faccio la somma di disp + hold
                BigDecimal totalPortfolio = BigDecimal.ZERO;
                for (Iterator it =arrBalances.iterator(); it.hasNext();) {
                    E_Balance bal = (E_Balance) it.next();
                    // Unconverted balances still appear in the table but add nothing to the total;
                    // e.g. one converted balance with availableUniv 10 and holdUniv 2, plus one
                    // unconverted balance of 5, gives a total of 12.
                    if (bal.getChangeOk()) {//solo i saldi convertiti nella valuta primaria
                        totalPortfolio = totalPortfolio.add(bal.getAvailableUniv());
                        totalPortfolio = totalPortfolio.add(bal.getHoldUniv());
                    }
                    //aggiungo dispo + in ordine e hold
                }
                this.jTextFieldPortfolioValue.setText(MATH.fBD(totalPortfolio, "", null));
                // This removes the table's child components; the rows are replaced by the new
                // model set on the next line.
                this.jTableSaldi.removeAll();//pulisco l'attuale
                this.jTableSaldi.setModel(TableModelFarm.getTableModelMyBalances(this.exEnv, arrBalances));
                // The sorter and renderers are attached after the model is set, so they work on
                // the new model's columns.
                UTI.setJTableSorter(this.jTableSaldi);
                TableRendererFactory.addTableBalanceRenderer(this.jTableSaldi.getColumnModel());

                this.jTableSaldi.validate();
                this.jTableSaldi.repaint(); //e lo ridisegno pulito!
            }else{
                // This branch is for a null list of balances, while the outer else reports a
                // failed market load.
                UTI.MsgBoxError("An Error Occurs During Balances Load, Please Check General Api Log.");
            }                            
       }else{
           UTI.MsgBoxError("An Error Occurs During Load Market Tickers, Please Check General Api Log.");
       }
       this.jButtonLoad.setForeground(Color.black);
       this.isLoading = false;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
    */
    private void initComponents() {

        // Builds the table area, with a toolbar row of load button, title and total above the
        // table and the export button below, and wires each interactive component to its listener.
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableSaldi = new JTable();
        jPanel3 = new JPanel();
        jButtonLoad = new JButton();
        jLabelTitle = new JLabel();
        jTextFieldPortfolioValue = new JTextField();
        jButtonExport = new JButton();

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        // Placeholder model with four empty rows and no columns, shown until the first load
        // replaces it.
        jTableSaldi.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Double-clicking a row opens the market for that row's currency.
        jTableSaldi.addMouseListener(new MarketOpenListener(JPanelMyBalances.this));
        jScrollPane1.setViewportView(jTableSaldi);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jButtonLoad.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonLoad.setText("Load Balances");
        // The listener starts loadBalances on a separate thread.
        jButtonLoad.addMouseListener(new LoadBalancesListener(JPanelMyBalances.this));

        jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 12));
        // The "<C>" placeholder is replaced with the primary currency in the constructor.
        jLabelTitle.setText("Estimated Portfolio Value (<C>) :");

        jTextFieldPortfolioValue.setFont(new java.awt.Font("Tahoma", 1, 12));
        jTextFieldPortfolioValue.setForeground(new java.awt.Color(255, 0, 0));
        // Shown until the first successful load writes the total.
        jTextFieldPortfolioValue.setText("-");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Button and title have fixed widths of 134 and 205, while the total field takes the
        // remaining width.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonLoad, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabelTitle, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextFieldPortfolioValue)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonLoad)
                    .addComponent(jLabelTitle)
                    .addComponent(jTextFieldPortfolioValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButtonExport.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonExport.setText("Export To CSV");
        jButtonExport.addMouseListener(new ExportCsvListener(JPanelMyBalances.this));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The table area has a preferred width of 636 and can grow; the growing gap before the
        // export button keeps it right-aligned.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonExport, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertical order is toolbar, table, then export button; only the table, with a preferred
        // height of 228, grows.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonExport)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
  
    // Variables declaration
    private JButton jButtonExport;
    private JButton jButtonLoad;
    private JLabel jLabelTitle;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    /**
     * Package-private so the export and market listeners can read the table.
     */
    JTable jTableSaldi;
    private JTextField jTextFieldPortfolioValue;
    // End of variables declaration

    
}
