/*
 * A market explorer panel: a Refresh button fetches market orders, the user's own orders, market
 * trades and the user's own trades, then shows each list split into sell and buy tables side by
 * side in one scrollable row. The fetching runs on a new thread, and the grid is rebuilt in one
 * block on the event thread. The volatile refreshActive flag marks a refresh in progress, and the
 * Refresh handler asks before starting another. The Export button collects whichever tables are
 * currently in the grid and passes them to JTableToCSV.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.Market_Uti.PPPopUpRestoreOrder;
import CAT.F_Support.Misc.JTableToCSV;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Misc.TableRendererFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JPanelMarketExplorer extends JPanel {

	/**
	 * Volatile because refreshMarket sets it on a worker thread, while the Refresh handler reads
	 * it on the event thread.
	 */
	volatile boolean refreshActive = false;
	final PPEnv ppEnv;
	/**
	 * These titles are shown on the table borders, and addTable also compares against them to
	 * decide which tables get the restore-order popup, so editing their text changes that
	 * behaviour.
	 */
	private final String myBuyOrders = "My Current Buy Orders";
	private final String mySellOrders = "My Current Sell Orders";
	private final String myBuyTrades = "My Buy Trades";
	private final String mySellTrades = "My Sell Trades";
	private final String buyOrders = "Current Buy Orders";
	private final String sellOrders = "Current Sell Orders";
	private final String buyTrades = "Buy Trades";
	private final String sellTrades = "Sell Trades";
	private javax.swing.JButton jButtonExport;
	private javax.swing.JButton jButtonUpdate;
	private javax.swing.JLabel jLabelLastUpdate;
	JPanel jPanelGrid;
	private javax.swing.JScrollPane jScrollPane1;

	/** Creates new form JPanelMarketExplorer */
	public JPanelMarketExplorer(final PPEnv ppEnv) {
		this.ppEnv = ppEnv;
		this.jButtonExport = new javax.swing.JButton();
		this.jButtonUpdate = new javax.swing.JButton();
		this.jLabelLastUpdate = new javax.swing.JLabel();
		this.jScrollPane1 = new javax.swing.JScrollPane();
		this.jPanelGrid = new javax.swing.JPanel();
		setBackground(new java.awt.Color(255, 255, 255));
		setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));
		this.jButtonExport.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jButtonExport.setText("Export To CSV");
		this.jButtonExport.addMouseListener(new ExplorerExportListener(this));
		this.jButtonUpdate.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jButtonUpdate.setText("Refresh Status");
		this.jButtonUpdate.addMouseListener(new ExplorerRefreshListener(this));
		this.jLabelLastUpdate.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jLabelLastUpdate
		.setText("<html><FONT COLOR=BLUE>To Close A Table Double Click On Title.</font> Last Update :</html>");
		this.jPanelGrid.setBackground(new java.awt.Color(255, 255, 255));
		this.jPanelGrid.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));
		// This GridLayout is replaced by a SpringLayout at the end of the constructor.
		this.jPanelGrid.setLayout(new java.awt.GridLayout(1, 0));
		this.jScrollPane1.setViewportView(this.jPanelGrid);
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 1125, Short.MAX_VALUE)
								.add(layout
										.createSequentialGroup()
										.add(this.jButtonUpdate)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.jButtonExport, GroupLayout.PREFERRED_SIZE, 122,
												GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(this.jLabelLastUpdate))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap()
				.add(layout
						.createParallelGroup(GroupLayout.BASELINE)
						.add(this.jButtonUpdate)
						.add(this.jButtonExport)
						.add(this.jLabelLastUpdate, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE).addContainerGap()));
		// pack lays out the grid through SpringUtilities.makeCompactGrid, which works with this
		// SpringLayout, so the grid's layout must remain a SpringLayout.
		this.jPanelGrid.setLayout(new SpringLayout());
	}

	/**
	 * Only JPanelExplorerTable children count; with none, for example before the first refresh or
	 * after a failed one, an information box is shown instead.
	 */
	void jButtonExportMousePressed(final MouseEvent evt) {
		try {
			final ArrayList tables = new ArrayList<>();
			for (final Component comp : JPanelMarketExplorer.this.jPanelGrid.getComponents()) {
				if (comp instanceof JPanelExplorerTable) {
					tables.add(((JPanelExplorerTable) comp).getJTableExplorer());
				}
			}
			if (tables.size() > 0) {
				// The name passed is the market currency code followed by the partner code and
				// "_Market"; for example, BTC and USD give BTCUSD_Market.
				new JTableToCSV(tables, JPanelMarketExplorer.this.ppEnv.getExchangeEnv(),
						JPanelMarketExplorer.this.ppEnv.getSingleMarket().getMarketCurrencyCode()
						+ JPanelMarketExplorer.this.ppEnv.getSingleMarket().getPartnerCurrencyCode()
						+ "_Market");
			} else {
				UTI.MsgBoxInformation("No Tables To Export, Press Refresh Button");
			}
		} catch (final Exception ex) {
			UTI.MsgBoxError("Error Saving File " + ex.getMessage());
		}
	}

	/**
	 * answer stays 0 when no refresh is running, so a thread starts without asking. While one is
	 * running, a thread starts only if the dialog returns 0.
	 */
	void jButtonUpdateMousePressed(final MouseEvent evt) {
		int answer = 0;
		if (JPanelMarketExplorer.this.refreshActive) {
			answer = UTI.MsgBoxYESNO("There's Another Refresh Running, Do You Want To Relaunch?");
		}
		if (answer == 0) {
			new Thread(JPanelMarketExplorer.this::refreshMarket).start();
		}
	}

	/**
	 * Builds one table panel, adds the popup and renderer it needs, and appends it to the grid.
	 * The table ends up at the right of the row, so the order of calls in refreshMarket sets the
	 * column order.
	 */
	private void addTable(final DefaultTableModel model, final String title, final Color c, final ArrayList listMyOrdersElements) {
		final JPanelExplorerTable jp = new JPanelExplorerTable(model, title, c);
		// popup for restore price for my buy/sell orders
		if (title.equals(this.myBuyOrders) || title.equals(this.mySellOrders)) {
			// Only the user's current buy and sell order tables get the restore-order popup,
			// matched by title.
			final PPPopUpRestoreOrder mml = new PPPopUpRestoreOrder(this.ppEnv, jp.getJTableExplorer());
			jp.getJTableExplorer().addMouseListener(mml);
		}
		// end popup
		// check listMyOrders and set render
		if (listMyOrdersElements != null) {
			// A list is passed only for the market order tables, where it holds the user's own
			// orders of the same side for the renderer factory.
			TableRendererFactory.addTableOrdersRenderer(jp.getJTableExplorer().getColumnModel(), listMyOrdersElements);
		}
		// The remover is attached to the wrapping panel, whose border carries the title, rather
		// than to the table.
		jp.addMouseListener(new TableDoubleClickRemover(this, jp));
		this.jPanelGrid.add(jp);
	}

	public void pack() {
		// Lays the grid out as a single row with one column per table, using 5-pixel starting
		// offsets and padding; eight tables give a 1 by 8 grid.
		SpringUtilities.makeCompactGrid(this.jPanelGrid, 1, this.jPanelGrid.getComponentCount(), 5, 5, 5, 5);
	}

	/**
	 * Runs on a worker thread: the four API calls happen off the event thread, then the grid is
	 * rebuilt inside invokeAndWait.
	 */
	private void refreshMarket() {
		try {
			this.refreshActive = true;
			// The button turns red while the refresh runs and is set back to black at the end.
			SwingUtilities.invokeLater(() -> this.jButtonUpdate.setForeground(Color.red));
			final MarketElementBuySellList resultMarketOrders = API_MANAGER.getMarketOrders(this.ppEnv.getExchangeEnv()
					.getApi(), this.ppEnv.getSingleMarket());
			final MarketElementBuySellList resultMyOrders = API_MANAGER.getMyOrders(this.ppEnv.getExchangeEnv()
					.getApi(), this.ppEnv.getSingleMarket());
			final MarketElementBuySellList resultMarketTrades = API_MANAGER.getMarketTrades(this.ppEnv.getExchangeEnv()
					.getApi(), this.ppEnv.getSingleMarket());
			final MarketElementBuySellList resultMyTrades = API_MANAGER.getMyTrades(this.ppEnv.getExchangeEnv().getApi(),
					this.ppEnv.getSingleMarket());
			// tables replaced in one go on the event thread, so that refreshes do not mix their tables
			SwingUtilities.invokeAndWait(() -> {
				// The grid is cleared before the null check, so if any result is null, the error
				// box leaves the grid empty.
				this.jPanelGrid.removeAll();
				if (resultMarketOrders != null && resultMyOrders != null && resultMarketTrades != null
						&& resultMyTrades != null) {
					// current orders sell
					DefaultTableModel model = TableModelFarm.getTableModelMarketOrders(this.ppEnv.getSingleMarket(),
							resultMarketOrders.getTypeElements("SELL"));
					// Tables are added in fixed order: market sell and buy orders, my sell and buy
					// orders, market sell and buy trades, then my sell and buy trades.
					this.addTable(model, this.sellOrders, Color.BLUE, resultMyOrders.getTypeElements("SELL"));
					// current orders buy
					model = TableModelFarm.getTableModelMarketOrders(this.ppEnv.getSingleMarket(),
							resultMarketOrders.getTypeElements("BUY"));
					this.addTable(model, this.buyOrders, Color.BLUE, resultMyOrders.getTypeElements("BUY"));
					// my current orders sell
					model = TableModelFarm.getTableModelMyOrders(this.ppEnv.getSingleMarket(),
							resultMyOrders.getTypeElements("SELL"));
					this.addTable(model, this.mySellOrders, Color.RED, null);
					// my current orders BUY
					model = TableModelFarm.getTableModelMyOrders(this.ppEnv.getSingleMarket(), resultMyOrders
							.getTypeElements("BUY"));
					this.addTable(model, this.myBuyOrders, Color.RED, null);
					// market trades sell
					model = TableModelFarm.getTableModelMarketTrades(this.ppEnv.getSingleMarket(),
							resultMarketTrades.getTypeElements("SELL"));
					this.addTable(model, this.sellTrades, Color.BLUE, null);
					// market trades buy
					model = TableModelFarm.getTableModelMarketTrades(this.ppEnv.getSingleMarket(),
							resultMarketTrades.getTypeElements("BUY"));
					this.addTable(model, this.buyTrades, Color.BLUE, null);
					// my trades sell
					model = TableModelFarm.getTableModelMarketMyTrades(this.ppEnv.getSingleMarket(), resultMyTrades
							.getTypeElements("SELL"));
					this.addTable(model, this.mySellTrades, Color.RED, null);
					// my trades buy
					model = TableModelFarm.getTableModelMarketMyTrades(this.ppEnv.getSingleMarket(), resultMyTrades
							.getTypeElements("BUY"));
					this.addTable(model, this.myBuyTrades, Color.RED, null);
				} else {
					UTI.MsgBoxError(
							"An Error Occurs During Market Order/Trades My Order/Trades, Please Check General Api Log.");
				}
				// pack is called in both branches, so the grid is laid out again even when it is
				// empty.
				this.pack();
				this.jPanelGrid.repaint();
				this.jLabelLastUpdate
				.setText("<html><FONT COLOR=BLUE>To Close A Table Double Click On Title.</font> Last Update : "
						+ UTI.getTimeStampLocal() + "</html>");
			});
		} catch (final Exception ex) {
			// Exceptions thrown inside the invokeAndWait block arrive wrapped, so the cause's
			// message is preferred when there is one.
			UTI.MsgBoxError("Error Refresh Market " + (ex.getCause() != null ? ex.getCause() : ex).getMessage());
		}
		// These two resets come after the try/catch, so they run whether the refresh succeeded or
		// failed.
		SwingUtilities.invokeLater(() -> this.jButtonUpdate.setForeground(Color.black));
		this.refreshActive = false;
	}
}
