/*
 * Builds a Swing panel where the user sets order-skip thresholds for one market and previews their
 * effect on the live order book. The constructor lays out the six threshold fields, the preview
 * button and the mode checkbox, and fills the labels with the market's currency codes. A preview
 * press validates the fields on the caller's thread, fetches market and own orders on a background
 * thread, then returns to the Swing thread to filter the buy and sell lists and show one table per
 * side. The threshold fields hold the last validated values and are shared by the preview path and
 * validateCurrentAlgoParameter; refreshInterface fills the text fields from stored parameters.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.C_Env_Market.Y_Support.PPFilterUTI;
import CAT.C_Env_Market.Z_Panel.Support.JPanelExplorerTable;
import CAT.C_Env_Market.Z_Panel.Support.SpringUtilities;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Misc.TableRendererFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Pannello grafico contente i filtri inseribili per il piazzamento degli ordini.
 */
@SuppressWarnings({"StringConcatenationInsideStringBufferAppend", "FieldCanBeLocal"})
public class JPanelFilters extends javax.swing.JPanel
{

    // Environment supplying the single market (currency codes, table models) and the exchange API
    // used for fetching orders; it is set in the constructor after the layout is built and is
    // never reassigned.
    private final PPEnv ppEnv;
    // Text field for the market-currency quantity threshold on buy orders; validateInputs parses
    // it into skipBuyOrdersMarketLessThan.
    private JTextField jTextSkipBuyMarket;
    // Text field for the partner-currency threshold on sell orders; it is stored under
    // TOTALORDERSELLSKIP, not under a QTY key.
    private JTextField jTextSkipSellPartner;
    private JTextField jTextSkipBuyPartner;
    private JTextField jTextSkipSellMarket;
    // -------------------------------- SKIP < MARKETS -----------------------------------
    private BigDecimal skipSellOrdersPartnerLessThan, skipBuyOrdersPartnerLessThan, skipSellOrdersMarketLessThan, skipBuyOrdersMarketLessThan, skipSellOrdersPerc, skipBuyOrdersPerc;
    // Bordered inner panel that holds every control; the outer GroupLayout gives it all the space
    // except the container gaps.
    private JPanel jPanel1;
    private JLabel jLabelSkipSellPartner;
    private JLabel jLabelSkipSellMarket;
    private JLabel jLabelSkipBuyPartner;
    private JLabel jLabelSkipBuyMarket;
    // Container for the preview tables; it is emptied and refilled on each preview run.
    private JPanel jPanelGrid;
    // Left package-private, unlike the other controls, so code outside this class in the same
    // package can reach it; its enabled state doubles as a "preview running" flag.
    JButton jButtonFilter;
    // When selected, the preview removes filtered orders; when cleared, filtered orders stay and
    // are tagged and shown with the filter renderer.
    private JCheckBox jCheckBoxFilter;
    private JLabel jLabelSkipBuyPerc;
    private JTextField jTextSkipPercBuy;
    private JLabel jLabelSkipSellPerc;
    private JTextField jTextSkipPercSell;

    /**
     * Ottiene una nuovo JPanel costruito con gli elementi direttamente inseriti all'interno.
     *
     * @param ppEnv Parametro da cui leggo il mercato e il gestore della connessione.
     */
    public JPanelFilters(final PPEnv ppEnv)
    {
        jPanel1 = new javax.swing.JPanel();
        jTextSkipBuyMarket = new javax.swing.JTextField();
        jTextSkipSellPartner = new javax.swing.JTextField();
        jTextSkipBuyPartner = new javax.swing.JTextField();
        jTextSkipSellMarket = new javax.swing.JTextField();
        jLabelSkipSellPartner = new javax.swing.JLabel();
        jLabelSkipSellMarket = new javax.swing.JLabel();
        jLabelSkipBuyPartner = new javax.swing.JLabel();
        jLabelSkipBuyMarket = new javax.swing.JLabel();
        jPanelGrid = new JPanel();
        jButtonFilter = new javax.swing.JButton();
        jCheckBoxFilter = new javax.swing.JCheckBox();
        jLabelSkipBuyPerc = new javax.swing.JLabel();
        jTextSkipPercBuy = new javax.swing.JTextField();
        jLabelSkipSellPerc = new javax.swing.JLabel();
        jTextSkipPercSell = new javax.swing.JTextField();

        // All backgrounds are set to white so the panel, the inner panel and the checkbox match.
        setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        // This 2x2 preferred size does not decide the panel's size, because the outer layout
        // passes explicit preferred sizes of 724 by 441 for it.
        jPanel1.setPreferredSize(new java.awt.Dimension(2, 2));
        jLabelSkipSellPartner.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipSellPartner.setText("Skip Sell Orders With <PARTNER> Qty < ");
        jLabelSkipSellMarket.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipSellMarket.setText("Skip Sell Orders With <MARKET> Qty < ");
        jLabelSkipSellMarket.setMaximumSize(new java.awt.Dimension(240, 15));
        jLabelSkipSellMarket.setMinimumSize(new java.awt.Dimension(240, 15));
        jLabelSkipSellMarket.setPreferredSize(new java.awt.Dimension(240, 15));
        jLabelSkipBuyPartner.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipBuyPartner.setText("Skip Buy Orders With <PARTNER> Qty < ");
        jLabelSkipBuyMarket.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipBuyMarket.setText("Skip Buy Orders With <MARKET> Qty < ");
        jLabelSkipBuyMarket.setPreferredSize(new java.awt.Dimension(240, 15));
        jPanelGrid.setBackground(new java.awt.Color(255, 255, 255));
        jPanelGrid.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        // This GridLayout is replaced later in the constructor by a SpringLayout, which the
        // makeCompactGrid call in the preview needs.
        jPanelGrid.setLayout(new GridLayout(1, 0));
        jButtonFilter.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonFilter.setText("Filter Preview");
        // The adapter gets a reference to this panel; pressing the button is what starts a preview
        // run.
        jButtonFilter.addMouseListener(new JPanelFiltersMouseAdapter(this));
        // Checkbox modalità grafica.
        jCheckBoxFilter.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxFilter.setFont(new java.awt.Font("Tahoma", 1, 12));
        jCheckBoxFilter.setText("Remove Filtered Orders From Preview");
        jCheckBoxFilter.setBorder(null);
        jLabelSkipBuyPerc.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipBuyPerc.setText("Skip Buy Orders With Price Between Best Price And Best Price - X% ");
        jLabelSkipSellPerc.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelSkipSellPerc.setText("Skip Sell Orders With Price Between Best Price And Best Price - X% ");

        // Horizontally, the percentage labels and fields form one row of columns, followed by the
        // partner, button and market rows; the grid panel spans the full width above them.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanelGrid, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabelSkipBuyPerc, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 459, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabelSkipSellPerc, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 457, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(jTextSkipPercBuy, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
                                                                        .addComponent(jTextSkipPercSell)))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(jLabelSkipBuyPartner, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                                                                        .addComponent(jLabelSkipSellPartner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jTextSkipBuyPartner)
                                                                        .addComponent(jTextSkipSellPartner, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(jButtonFilter)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jCheckBoxFilter, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jLabelSkipBuyMarket, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabelSkipSellMarket, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jTextSkipSellMarket, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                                                                        .addComponent(jTextSkipBuyMarket))))
                                                .addGap(0, 201, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The four quantity fields share one width, so the partner and market columns line up even
        // though they sit in different sequential groups.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jTextSkipBuyMarket, jTextSkipBuyPartner, jTextSkipSellMarket, jTextSkipSellPartner});
        // Vertically the order is sell partner, buy partner, sell market, buy market, buy percent,
        // sell percent, then the button row, then the grid, which alone takes extra height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSkipSellPartner, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTextSkipSellPartner, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSkipBuyPartner, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTextSkipBuyPartner, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSkipSellMarket, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTextSkipSellMarket, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSkipBuyMarket, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTextSkipBuyMarket, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jTextSkipPercBuy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelSkipBuyPerc, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jTextSkipPercSell, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelSkipSellPerc, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonFilter)
                                        .addComponent(jCheckBoxFilter))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelGrid, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // These linkSize calls give each group of similar controls one height, so mixed preferred
        // heights such as 21, 22 and 23 end up uniform.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jTextSkipBuyMarket, jTextSkipBuyPartner, jTextSkipSellMarket, jTextSkipSellPartner});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonFilter, jCheckBoxFilter});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jTextSkipPercBuy, jTextSkipPercSell});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabelSkipBuyPerc, jLabelSkipSellPerc});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabelSkipBuyMarket, jLabelSkipBuyPartner, jLabelSkipSellMarket, jLabelSkipSellPartner});

        // The outer layout only wraps the inner panel in container gaps; preferred size is 724
        // wide and 441 high, and it can grow without limit.
        GroupLayout thisLayout = new GroupLayout(this);
        this.setLayout(thisLayout);
        thisLayout.setHorizontalGroup(
                thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(thisLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
                                .addContainerGap())
        );
        thisLayout.setVerticalGroup(
                thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(thisLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Stored after the layout work; the label replacements below and every later preview
        // depend on it, so it must not be null.
        this.ppEnv = ppEnv;

        // Setto il layout della tabella grafica della previews.
        jPanelGrid.setLayout(new SpringLayout());

        // Setto le informazioni scambiate all'interno del pair.
        jLabelSkipBuyMarket.setText(jLabelSkipBuyMarket.getText().replace("<MARKET>", ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase()));
        // Each placeholder is replaced with the uppercased code; for a market code "eur" the label
        // reads "Skip Sell Orders With EUR Qty < ".
        jLabelSkipSellMarket.setText(jLabelSkipSellMarket.getText().replace("<MARKET>", ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase()));

        // The partner labels get the partner currency code in the same way, so each quantity row
        // names the currency its threshold uses.
        jLabelSkipBuyPartner.setText(jLabelSkipBuyPartner.getText().replace("<PARTNER>", ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase()));
        jLabelSkipSellPartner.setText(jLabelSkipSellPartner.getText().replace("<PARTNER>", ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase()));
    }

    // Runs one preview cycle; the event is not read. The enabled check and the immediate disable
    // keep a second press from starting a parallel run until the background thread re-enables the
    // button.
    void MousePressedFilter(MouseEvent evt)
    {
        if (jButtonFilter.isEnabled())
        {
            // Disabled before any work, so presses made during the fetch are ignored by the check
            // above.
            jButtonFilter.setEnabled(false);
            // Valido sul thread grafico, come la validazione dei parametri.
            final boolean inputsValid = validateInputs();
            // The network calls run on this new thread so the Swing thread is not blocked while
            // the order book loads.
            new Thread(() ->
            {
                // With invalid input nothing is fetched and the grid is not touched; the thread
                // only reaches the re-enable step at the end.
                if (inputsValid)
                {
                    // Clearing is queued on the Swing thread before the fetch, and since queued
                    // tasks run in order it always runs before the task that adds the new tables.
                    SwingUtilities.invokeLater(jPanelGrid::removeAll);

                    // Ottengo il libro ordini.
                    MarketElementBuySellList market_buyOrders_sellOrders = API_MANAGER.getMarketOrders(ppEnv.getExchangeEnv().getApi(), ppEnv.getSingleMarket());
                    // Own orders are fetched right after the market book; the preview uses both
                    // for each side, and both must be non-null to go on.
                    MarketElementBuySellList myOrdersBuySell = API_MANAGER.getMyOrders(ppEnv.getExchangeEnv().getApi(), ppEnv.getSingleMarket());

                    // Valido le informazioni.
                    if ((market_buyOrders_sellOrders != null) && (myOrdersBuySell != null))
                    {
                        // The book is split by type, so sell and buy sides are filtered with their
                        // own thresholds and their own list of own orders.
                        final ArrayList marketSellElements = market_buyOrders_sellOrders.getTypeElements("SELL");
                        final ArrayList marketBuyElements = market_buyOrders_sellOrders.getTypeElements("BUY");

                        // Own orders are split the same way, so each side's filter sees only own
                        // orders of that type.
                        final ArrayList myBuyElements = myOrdersBuySell.getTypeElements("BUY");
                        final ArrayList mySellElements = myOrdersBuySell.getTypeElements("SELL");

                        // Filtering and table building return to the Swing thread because they
                        // read the checkbox and add components; the threshold fields read here are
                        // the ones set by the validation before the thread started.
                        SwingUtilities.invokeLater(() ->
                        {
                            // Se è selezionato il Remove del filtro i dati nel libro vengono rimosse e preview pulita.
                            if (jCheckBoxFilter.isSelected())
                            {
                                // Filtro le informazioni.
                                PPFilterUTI.filterOrder(marketSellElements, mySellElements, skipSellOrdersPartnerLessThan, skipSellOrdersMarketLessThan, skipSellOrdersPerc, "+");
                                // The sell side gets the "+" sign and the buy side "-"; the same
                                // list objects are then given to the table model, so the table
                                // shows whatever state these calls leave in them.
                                PPFilterUTI.filterOrder(marketBuyElements, myBuyElements, skipBuyOrdersPartnerLessThan, skipBuyOrdersMarketLessThan, skipBuyOrdersPerc, "-");

                                // Aggiungo la tabella delle sell.
                                addTableToGrid(TableModelFarm.getTableModelMarketOrders(ppEnv.getSingleMarket(), marketSellElements), "Sell Filter", true);
                                // Aggiungo la tabella delle buy.
                                addTableToGrid(TableModelFarm.getTableModelMarketOrders(ppEnv.getSingleMarket(), marketBuyElements), "Buy Filter", true);
                            }
                            else
                            {

                                // Tag mode passes the same thresholds as remove mode but uses the
                                // tagging filter and the filter-aware table model.
                                PPFilterUTI.filterOrderWithTag(marketSellElements, mySellElements, skipSellOrdersPartnerLessThan, skipSellOrdersMarketLessThan, skipSellOrdersPerc, "+");
                                // As in remove mode, each side uses its own partner, market and
                                // percentage thresholds.
                                PPFilterUTI.filterOrderWithTag(marketBuyElements, myBuyElements, skipBuyOrdersPartnerLessThan, skipBuyOrdersMarketLessThan, skipBuyOrdersPerc, "-");

                                // Aggiungo la tabella delle sell.
                                addTableToGrid(TableModelFarm.getTableModelMarketFilterOrders(ppEnv.getSingleMarket(), marketSellElements), "Sell Filter", false);
                                // Aggiungo la tabella delle buy.
                                addTableToGrid(TableModelFarm.getTableModelMarketFilterOrders(ppEnv.getSingleMarket(), marketBuyElements), "Buy Filter", false);
                            }

                            // After the earlier clear and the two adds the grid holds two tables,
                            // so this lays them out as one row of two columns with an initial
                            // offset and padding of 5 pixels.
                            SpringUtilities.makeCompactGrid(jPanelGrid, 1, jPanelGrid.getComponentCount(), 5, 5, 5, 5);
                            // Revalidation is needed because components were added after the panel
                            // was shown; without it the new tables may not appear.
                            jPanelGrid.revalidate();
                        });
                    }
                    else
                    {
                        // Reached when either fetch returns null; the grid stays cleared by the
                        // earlier task and the button is still re-enabled below.
                        UTI.MsgBoxError("An Error Occurs During Loading Market Orders My Orders, Please Check General Api Log.");
                    }
                }

                // Re-enabling is queued on the Swing thread at the end of every run, whether input
                // was invalid, the fetch failed or tables were built.
                SwingUtilities.invokeLater(() -> jButtonFilter.setEnabled(true));
            }).start();
        }
    }

    /**
     * Refresh grafico dei parametri inseriti all'interno del panel copiando le informazioni dal parametro.
     *
     * @param gatherParFilters Parametro da cui copio i valori.
     */

    public final void refreshInterface(PPParameters gatherParFilters)
    {
        // Each field maps to one stored key: partner fields to TOTAL keys, market fields to QTY
        // keys, percentage fields to PERC keys; quantities use the "TOTAL" format and percentages
        // the "PERC" format.
        jTextSkipSellPartner.setText(MATH.fBD(gatherParFilters.getPar("TOTALORDERSELLSKIP").getBDV(), "TOTAL", ppEnv));
        // Each getPar call must find its key, since getBDV is called on the result directly.
        jTextSkipBuyPartner.setText(MATH.fBD(gatherParFilters.getPar("TOTALORDERBUYSKIP").getBDV(), "TOTAL", ppEnv));
        jTextSkipSellMarket.setText(MATH.fBD(gatherParFilters.getPar("QTYORDERSELLSKIP").getBDV(), "TOTAL", ppEnv));
        jTextSkipBuyMarket.setText(MATH.fBD(gatherParFilters.getPar("QTYORDERBUYSKIP").getBDV(), "TOTAL", ppEnv));
        // The percentage fields use the "PERC" format, unlike the four quantity fields above.
        jTextSkipPercBuy.setText(MATH.fBD(gatherParFilters.getPar("PERCORDERBUYSKIP").getBDV(), "PERC", ppEnv));
        jTextSkipPercSell.setText(MATH.fBD(gatherParFilters.getPar("PERCORDERSELLSKIP").getBDV(), "PERC", ppEnv));
    }

    /**
     * Validazione dei parametri necessari per l'attuazione dell'algoritmo. Questa funzione valida GLI
     * input del panel. Se qualche valore non è valido ritorna un null.
     *
     * @param localGather Parametro in cui aggiornare i valori.
     * @return Ritorna IL parametro iniziale al quale sono stati aggiornati i valori settati all'interno del panel nel
     * caso, altrimenti un null.
     */

    public PPParameters validateCurrentAlgoParameter(PPParameters localGather)
    {
        // Valido i dati inseriti all'interno dei texfield.
        if (validateInputs())
        {
            // Writes back to the same six keys that refreshInterface reads, so loading and saving
            // are symmetric; the argument object itself is changed.
            localGather.setPar("TOTALORDERSELLSKIP", skipSellOrdersPartnerLessThan);
            localGather.setPar("TOTALORDERBUYSKIP", skipBuyOrdersPartnerLessThan);
            localGather.setPar("QTYORDERSELLSKIP", skipSellOrdersMarketLessThan);
            localGather.setPar("QTYORDERBUYSKIP", skipBuyOrdersMarketLessThan);
            localGather.setPar("PERCORDERBUYSKIP", skipBuyOrdersPerc);
            localGather.setPar("PERCORDERSELLSKIP", skipSellOrdersPerc);

            // Returns the same instance it was given, now updated, not a copy.
            return localGather;
        }

        // On invalid input the caller gets null and must check for it; the parameter object is not
        // changed in that case.
        return null;
    }

    /**
     * Validazioni dei parametri iniziali all'interno dei jtext passati.
     *
     * @return True se riesce false altrimenti.
     */

    private boolean validateInputs()
    {
        // Validazione dell'input.
        try
        {
            // Quantity thresholds are checked against zero with the ">=" rule; each call gets its
            // label, which is passed along with the field to the validator.
            skipSellOrdersPartnerLessThan = ParGuiValidator.validateBigDecimalPar(jTextSkipSellPartner, BigDecimal.ZERO, ">=", jLabelSkipSellPartner);
            skipSellOrdersMarketLessThan = ParGuiValidator.validateBigDecimalPar(jTextSkipSellMarket, BigDecimal.ZERO, ">=", jLabelSkipSellMarket);

            // Fields are parsed in a fixed order; if a later field throws, the fields assigned
            // before it keep their new values and the rest keep their old ones.
            skipBuyOrdersPartnerLessThan = ParGuiValidator.validateBigDecimalPar(jTextSkipBuyPartner, BigDecimal.ZERO, ">=", jLabelSkipBuyPartner);
            skipBuyOrdersMarketLessThan = ParGuiValidator.validateBigDecimalPar(jTextSkipBuyMarket, BigDecimal.ZERO, ">=", jLabelSkipBuyMarket);

            // Both percentage thresholds use the ">0<100" rule instead of ">=" with zero.
            skipBuyOrdersPerc = ParGuiValidator.validateBigDecimalPar(jTextSkipPercBuy, BigDecimal.ZERO, ">0<100", jLabelSkipBuyPerc);
            skipSellOrdersPerc = ParGuiValidator.validateBigDecimalPar(jTextSkipPercSell, BigDecimal.ZERO, ">0<100", jLabelSkipSellPerc);

            // True only when all six calls returned without throwing, so all six threshold fields
            // then hold values from the current text.
            return true;
        }
        catch (Exception e)
        {
            // Any exception from a validator call, whatever its type, is turned into false here
            // without being rethrown.
            return false;
        }
    }

    /**
     * Aggiunge alla griglia le informazioni sulla tabella passata.
     *
     * @param dtm     Informazioni sulla tabella.
     * @param title   Titolo della tabella
     * @param Enabled se false imposta il renderer dei filtri sulle colonne.
     */

    private void addTableToGrid(DefaultTableModel dtm, String title, boolean Enabled)
    {
        // Each table is wrapped in an explorer panel with the given title and a blue color.
        JPanelExplorerTable jpan = new JPanelExplorerTable(dtm, title, Color.BLUE);

        // Imposto il renderer per le varie colonne.
        if (!Enabled)
        {
            // The filter renderer is added only when the flag is false, which is the tag mode
            // where filtered orders stay in the table; remove mode passes true and keeps the
            // default rendering.
            TableRendererFactory.addTableFilterRenderer(jpan.getJTableExplorer().getColumnModel());
        }

        // Tables are appended in call order, so sell comes before buy in the preview row.
        jPanelGrid.add(jpan);
    }
}
