package CAT.C_Env_Market.Z_Panel;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.MarketsManager;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels.JPanelFilters;
import CAT.C_Env_Market.Z_Panel.Algorithm.JPanelOrderAndParameters;
import CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor.JPanelOrderAndTrades;
import CAT.C_Env_Market.Z_Panel.Support.JPanelExplorerTable;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketExplorer;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketGain;
import CAT.C_Env_Market.Z_Panel.Support.JPanelSingleMarketStatus;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.F_Support.Loggers.JPanelLog;
import CAT.F_Support.Misc.ButtonTabComponent;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PoloniexStandIn;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.onEdt;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Market tabs opened against the Poloniex stand-in: tabs, filter preview, status, explorer and gains, closing. */
public class JPanelMarketWizardTest {

    private static final String ASK_CLOSE = "Thread Is Running, Would You Force Close?";
    private static PoloniexStandIn standIn;
    private static ExchangeEnv exch;
    private static PPEnv dash;

    @BeforeClass
    public static void openMarket() throws Exception {
        standIn = StandInMarket.start();
        exch = StandInMarket.login();
        exch.getUserOption().setReproduceSound(false);
        dash = StandInMarket.open(exch, "BTC_DASH");
    }

    @AfterClass
    public static void stop() {
        for (PPEnv e : new ArrayList<PPEnv>(exch.getMarketManager().getCurrentMarketsEnv())) {
            e.getPingPongAlgoManager().stopProcess();
        }
        exch.stopSuperThreads();
        standIn.stop();
    }

    @Test
    public void openedMarketHasItsTabWithTheDefaultPanels() throws Exception {
        JPanelMarketWizard wizard = onEdt(() -> wizard(dash));
        assertEquals(dash.getSingleMarket().getLabel(), onEdt(() -> tabTitle(wizard)));
        JTabbedPane tabs = onEdt(() -> find(wizard, JTabbedPane.class));
        List<String> titles = new ArrayList<String>();
        List<Class<?>> panels = new ArrayList<Class<?>>();
        onEdt(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
                panels.add(((JScrollPane) tabs.getComponentAt(i)).getViewport().getView().getClass());
            }
            return null;
        });
        assertEquals(Arrays.asList("Generator & Parameters", "Orders & Trades", "Logs", "Status & Statistics", "Gains", "Market Explorer"), titles);
        assertEquals(Arrays.<Class<?>>asList(JPanelOrderAndParameters.class, JPanelOrderAndTrades.class, JPanelLog.class,
                JPanelSingleMarketStatus.class, JPanelMarketGain.class, JPanelMarketExplorer.class), panels);
        assertEquals("Generator & Parameters", onEdt(() -> tabs.getTitleAt(tabs.getSelectedIndex())));
    }

    @Test
    public void filterPreviewTagsTheOrderBook() throws Exception {
        createOrder(dash, "SELL", "0.02030000", "45");
        JPanelFilters filters = onEdt(() -> find(wizard(dash), JPanelFilters.class));
        onEdt(() -> {
            field(filters, JTextField.class, "jTextSkipSellMarket").setText("40");   // skip sell orders with DASH qty < 40
            return null;
        });
        press(button(filters, "Filter Preview"));
        waitFor("preview tables", () -> onEdt(() -> tables(filters).size() == 2));
        JTable sells = onEdt(() -> tables(filters).get("Sell Filter"));
        assertEquals("LIMIT QTY", onEdt(() -> cell(sells, "0.02010000", 3)));
        assertNull(onEdt(() -> cell(sells, "0.02020000", 3)));
        assertEquals("MYORDER_100%", onEdt(() -> cell(sells, "0.02030000", 3)));
    }

    @Test
    public void statusPanelsShowTheRunningAlgorithmAfterALookup() throws Exception {
        PPEnv ltc = StandInMarket.open(exch, "BTC_LTC");
        createOrder(ltc, "BUY", "0.01500000", "1");
        JPanelSingleMarketStatus status = onEdt(() -> find(wizard(ltc), JPanelSingleMarketStatus.class));
        assertEquals("Stopped", onEdt(() -> valueOf(status, "Algorithm :")));
        ltc.getPingPongAlgoManager().startProcess();
        waitFor("a lookup counted", () -> onEdt(() -> valueOf(status, "Lookups").matches("[1-9][0-9]*")));
        assertEquals("Running", onEdt(() -> valueOf(status, "Algorithm :")));          // JPanelAlgoStatus
        assertEquals("1 Ping / 0 Pong", onEdt(() -> valueOf(status, "Orders :")));
        assertEquals("1", onEdt(() -> valueOf(status, "Ping Buy Orders")));            // JPanelStats
        assertEquals("0", onEdt(() -> valueOf(status, "Ping Sell Orders")));
        ltc.getPingPongAlgoManager().stopProcess();
    }

    @Test
    public void explorerMarksAndExportsOwnOrdersAndGainsAreListed() throws Exception {
        createOrder(dash, "BUY", "0.01950000", "1");
        JPanelMarketExplorer explorer = onEdt(() -> find(wizard(dash), JPanelMarketExplorer.class));
        press(button(explorer, "Refresh Status"));
        waitFor("explorer tables", () -> onEdt(() -> tables(explorer).size() == 8));
        JTable buys = onEdt(() -> tables(explorer).get("Current Buy Orders"));
        assertTrue("own order marked", onEdt(() -> boldRow(buys, "0.01950000")));
        assertFalse(onEdt(() -> boldRow(buys, "0.01990000")));

        File csv = File.createTempFile("cat_explorer_", ".csv");
        csv.delete();
        press(button(explorer, "Export To CSV"));
        JFileChooser chooser = ModalDialogCloser.waitShown(JFileChooser.class);
        assertNotNull("file chooser", chooser);
        onEdt(() -> {
            chooser.setSelectedFile(csv);
            chooser.approveSelection();
            return null;
        });
        ModalDialogCloser.waitMessage("File Saved to");
        String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        csv.delete();
        assertTrue(text, text.contains("My Current Buy Orders") && text.contains("0,01950000;1,00000000;"));

        dash.getPPGainMarket().addLogPingPongFinish(trade("SELL", "0.0200"), trade("BUY", "0.0190"));
        JTable gains = onEdt(() -> find(wizard(dash), JPanelMarketGain.class).getPingPongResultLog());
        waitFor("gain row", () -> onEdt(() -> gains.getRowCount() == 1));
        assertEquals("0.00180000", onEdt(() -> gains.getValueAt(0, gains.getColumnModel().getColumnIndex("Total Gain"))));
    }

    @Test
    public void closingAMarketAsksOnlyWhileItRuns() throws Exception {
        MarketsManager markets = exch.getMarketManager();
        PPEnv btc = StandInMarket.open(exch, "USDT_BTC");
        ModalDialogCloser.takeMessages();
        closeTab(btc);                                                          // stopped: closed without asking
        assertTrue(ModalDialogCloser.takeMessages().isEmpty());
        assertNull(markets.getSingleMarketEnv("USDT_BTC", null));

        PPEnv running = StandInMarket.open(exch, "USDT_BTC");
        running.getPingPongAlgoManager().startProcess();
        closeTab(running);                                                      // asked, not YES: kept
        assertTrue(ModalDialogCloser.takeMessages().contains(ASK_CLOSE));
        assertSame(running, markets.getSingleMarketEnv("USDT_BTC", null));
        assertTrue(running.getPingPongAlgoManager().isRunning());

        ModalDialogCloser.answerYesOnce(ASK_CLOSE);
        JPanelMarketWizard wizard = onEdt(() -> wizard(running));
        closeTab(running);                                                      // YES: stopped and removed
        assertFalse(running.getPingPongAlgoManager().isRunning());
        assertNull(markets.getSingleMarketEnv("USDT_BTC", null));
        waitFor("market tab removed", () -> onEdt(() -> tabTitle(wizard) == null));
    }

    // ------------------------------------------------------------------ helpers

    private static JPanelMarketWizard wizard(PPEnv env) {
        for (Object w : exch.getCurrentMarketsWizard()) {
            if (((JPanelMarketWizard) w).getPPEnv() == env) {
                return (JPanelMarketWizard) w;
            }
        }
        return null;
    }

    private static String tabTitle(JPanelMarketWizard wizard) {
        JTabbedPane marketsTab = exch.getJPanelCATContainer().getMarketsTab();
        int i = marketsTab.indexOfComponent(wizard);
        return i < 0 ? null : marketsTab.getTitleAt(i);
    }

    // the X of the market's tab
    private static void closeTab(PPEnv env) throws Exception {
        onEdt(() -> {
            JTabbedPane marketsTab = exch.getJPanelCATContainer().getMarketsTab();
            ((ButtonTabComponent) marketsTab.getTabComponentAt(marketsTab.indexOfComponent(wizard(env)))).checkForClose();
            return null;
        });
    }

    private static void createOrder(PPEnv env, String type, String price, String qty) {
        DOW dow = new DOW(env, "From GUI");
        dow.setOrderType(type);
        dow.setPingPongOrderType("PING");
        dow.setOrderStaticDynamicType("Static");
        dow.setQty(new BigDecimal(qty));
        dow.setPrice(new BigDecimal(price));
        assertNotNull("order created on the stand-in", API_ORDER_MANAGER.createPPSingleOrder(dow));
    }

    private static MyTrade trade(String type, String price) {
        MyTrade t = new MyTrade();
        t.setBuySellType(type);
        t.setPrice(new BigDecimal(price));
        t.setQuantity(new BigDecimal("2"));
        t.setFeeInPartnerCurrency(new BigDecimal("0.0001"));
        t.setId(type + price);
        return t;
    }

    // a mouse press through the listeners registered on the button (not waited for: it may open a modal dialog)
    private static void press(JButton b) {
        SwingUtilities.invokeLater(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    private static JButton button(Container c, String text) throws Exception {
        return onEdt(() -> {
            for (JButton b : all(c, JButton.class)) {
                if (text.equals(b.getText())) {
                    return b;
                }
            }
            return null;
        });
    }

    // the explorer tables shown in the container, by title
    private static Map<String, JTable> tables(Container c) {
        Map<String, JTable> tables = new HashMap<String, JTable>();
        for (JPanelExplorerTable t : all(c, JPanelExplorerTable.class)) {
            tables.put(t.getJTableExplorer().getName(), t.getJTableExplorer());
        }
        return tables;
    }

    private static Object cell(JTable table, String price, int column) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (price.equals(table.getValueAt(row, 0))) {
                return table.getValueAt(row, column);
            }
        }
        throw new AssertionError("no row at " + price);
    }

    private static boolean boldRow(JTable table, String price) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (price.equals(table.getValueAt(row, 0))) {
                return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getFont().isBold();
            }
        }
        throw new AssertionError("no row at " + price);
    }

    // the text of the label that follows the label named so (the status panels' name/value rows)
    private static String valueOf(Container c, String name) {
        for (JLabel l : all(c, JLabel.class)) {
            if (name.equals(l.getText())) {
                Container row = l.getParent();
                return ((JLabel) row.getComponent(Arrays.asList(row.getComponents()).indexOf(l) + 1)).getText();
            }
        }
        throw new AssertionError("no label " + name);
    }

    private static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private static <T> T field(Object owner, Class<T> type, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(owner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
