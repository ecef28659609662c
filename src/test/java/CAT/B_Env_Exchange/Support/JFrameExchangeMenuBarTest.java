package CAT.B_Env_Exchange.Support;

import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPaneMarketsList;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelGeneralStats;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelMarketsCurrency;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelStats;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.C_Env_Market.Z_Panel.Support.JPanelCalculator;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketInfo;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.Loggers.JPanelLog;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PoloniexStandIn;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.onEdt;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The menus of an exchange tab in the main window, logged in to the Poloniex stand-in (one exchange per test). */
public class JFrameExchangeMenuBarTest {

    private static PoloniexStandIn standIn;
    private ExchangeEnv env;

    @BeforeClass
    public static void startProgram() throws Exception {
        standIn = StandInMarket.start();
        SwingUtilities.invokeAndWait(() -> CATMain.start(false));
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void login() throws Exception {
        env = StandInMarket.login();
        SwingUtilities.invokeAndWait(() -> CATMain.addExchangeLogged(env));
        SwingUtilities.invokeAndWait(() -> { });
    }

    @After
    public void exitExchange() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });   // a market tab opened by the test gets its tab button first
        for (PPEnv market : new ArrayList<PPEnv>(env.getMarketManager().getCurrentMarketsEnv())) {
            market.getPingPongAlgoManager().stopProcess();
        }
        SwingUtilities.invokeAndWait(() -> CATMain.removeExchangeLogged(env));
    }

    @Test
    public void marketsListFillsTheMarketsDataAndOpensAMarketOnDoubleClick() throws Exception {
        standIn.otherTrade("BTC_DASH", "buy", "0.02010000", "5");
        menu("Markets");
        JTabbedPane currencies = find(panel(JPaneMarketsList.class), JTabbedPane.class);
        assertEquals(Arrays.asList("BTC Markets", "USDT Markets"), onEdt(() -> Arrays.asList(currencies.getTitleAt(0), currencies.getTitleAt(1))));
        JPanelMarketsCurrency btc = find((Container) currencies.getComponentAt(0), JPanelMarketsCurrency.class);
        onEdt(() -> {
            text(btc, JCheckBox.class, "Load With Order/Trades Statistics").setSelected(true);
            return dispatch(text(btc, JButton.class, "Get Markets Data"), MouseEvent.MOUSE_CLICKED, 1);
        });
        waitFor("markets data", () -> onEdt(() -> text(btc, JLabel.class, "Status : Finish at") != null));
        List<JTable> tables = all(btc, JTable.class);            // data table, fixed Market column
        JTable data = tables.get(0);
        int dash = onEdt(() -> row(data, "BTC_DASH"));
        // volume, high, low, % spread, last trade of BTC_DASH
        assertEquals(Arrays.asList("5.00000000", "0.02010000", "0.01990000", "1.006", "0.02010000"), onEdt(() -> Arrays.asList(
                data.getValueAt(dash, 2), data.getValueAt(dash, 4), data.getValueAt(dash, 5), data.getValueAt(dash, 6).toString(), data.getValueAt(dash, 7))));

        onEdt(() -> {
            tables.get(1).setRowSelectionInterval(dash, dash);
            return dispatch(tables.get(1), MouseEvent.MOUSE_CLICKED, 2);
        });
        waitFor("BTC_DASH market tab", () -> env.getCurrentMarketsWizard().size() == 1);
        assertEquals("BTC_DASH", env.getMarketManager().getCurrentMarketsEnv().get(0).getSingleMarket().getMarketID());
    }

    @Test
    public void statisticsShowRunTimeApiCallsAndTheStatsOfEachPartnerCurrency() throws Exception {
        StandInMarket.open(env, "BTC_DASH");
        menu("Statistics");
        JPanelGeneralStats stats = panel(JPanelGeneralStats.class);
        assertTrue(field(stats, "jLabelStartTime").getText().startsWith(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
        JLabel calls = field(stats, "jLabelNumberApiCalls");
        int before = Integer.parseInt(calls.getText());
        assertTrue(before > 0);
        env.getBalances(true);   // one more API call
        waitFor("API calls updated", () -> Integer.parseInt(calls.getText()) > before);

        JTabbedPane tabs = find(stats, JTabbedPane.class);
        assertTrue(tabs.indexOfTab("Chart") >= 0);
        JPanelStats btc = (JPanelStats) tabs.getComponentAt(tabs.indexOfTab("BTC Markets Statistics"));
        JPanelStats usdt = (JPanelStats) tabs.getComponentAt(tabs.indexOfTab("USDT Markets Statistics"));
        waitFor("BTC statistics filled", () -> onEdt(() -> text(btc, JLabel.class, "-") == null));
        assertTrue(text(usdt, JLabel.class, "-") != null);   // no USDT market open
    }

    @Test
    public void generalConsoleShowsTheExchangeLogLines() throws Exception {
        env.getUserOption().setPrintApiCall(true);
        menu("General Console");
        JTextPane console = find(panel(JPanelLog.class), JTextPane.class);
        waitFor("earlier line", () -> onEdt(() -> console.getText().contains("Message Type : Info")));
        env.loadPrimaryMarkets();   // an API call, printed with "Print Api Call" on
        waitFor("API call line", () -> onEdt(() -> console.getText().contains("Message Type : ApiPrint")
                && console.getText().contains("returnTicker")));
    }

    @Test
    public void calculatorComputesTheEndPriceWhileTyping() throws Exception {
        menu("Calculator");
        JPanelCalculator calculator = ModalDialogCloser.waitShown(JPanelCalculator.class);
        List<JTextField> fields = all(calculator, JTextField.class);   // start price, % gain, end price
        onEdt(() -> {
            fields.get(0).setText("0.02");
            dispatch(fields.get(0), KeyEvent.KEY_RELEASED, 0);
            fields.get(1).setText("5");
            return dispatch(fields.get(1), KeyEvent.KEY_RELEASED, 0);
        });
        assertEquals("0.02100000", onEdt(() -> fields.get(2).getText()));
        onEdt(() -> {
            text(calculator, JRadioButton.class, "Sell").setSelected(true);
            return dispatch(text(calculator, JRadioButton.class, "Sell"), MouseEvent.MOUSE_RELEASED, 1);
        });
        assertEquals("0.01900000", onEdt(() -> fields.get(2).getText()));
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(calculator).dispose());
    }

    @Test
    public void globalMarketsActionReachesEveryOpenMarket() throws Exception {
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");
        PPEnv ltc = StandInMarket.open(env, "BTC_LTC");
        ModalDialogCloser.answerYesOnce("Are You Sure You Want to Start Process On All Markets?");
        menu("Start Process");
        waitFor("both markets running", () -> dash.getPingPongAlgoManager().isRunning() && ltc.getPingPongAlgoManager().isRunning());
        assertTrue(ModalDialogCloser.waitMessage("Action Sent to All Markets").contains("Action Sent to All Markets"));
    }

    @Test
    public void otherActionsCheckSpreadSortAndCloseTheOpenPanels() throws Exception {
        PPEnv ltc = StandInMarket.open(env, "BTC_LTC");
        menu("Balances");
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");

        menu("Check % Spread on Open Markets");
        List<JLabel> spreads = new ArrayList<JLabel>();
        for (Object wizard : env.getCurrentMarketsWizard()) {
            spreads.add(field(find((JPanelMarketWizard) wizard, JPanelMarketInfo.class), "jLabelCurrentSpread"));
        }
        waitFor("spreads shown", () -> onEdt(() -> !spreads.get(0).getText().equals("-") && !spreads.get(1).getText().equals("-")));
        assertEquals(Arrays.asList("1.258", "1.006"), onEdt(() -> Arrays.asList(spreads.get(0).getText(), spreads.get(1).getText())));

        menu("Sort Open Panels");
        List<String> sorted = Arrays.asList("My Balances", dash.getSingleMarket().getLabel(), ltc.getSingleMarket().getLabel());
        JTabbedPane tabs = env.getJPanelCATContainer().getMarketsTab();
        waitFor("panels sorted", () -> onEdt(() -> tabs.getTabCount() == 3
                && Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)).equals(sorted)));

        menu("Close Open Panels");
        waitFor("panels closed", () -> onEdt(() -> env.getOpenTabs() == 0));
        assertTrue(env.getMarketManager().getCurrentMarketsEnv().isEmpty());
    }

    @Test
    public void autoBackupWritesTheOpenMarketsToAnAutoBackupFile() throws Exception {
        StandInMarket.open(env, "BTC_DASH");
        env.getUserOption().setMinutesBackup(1);
        env.getExchangeAutoBackup().refreshStatus();
        assertTrue(env.getLogger().getExchangeLog().stream().anyMatch(l -> l.getLogLine().contains("Auto Backup Will Be Executed Every 1 Minutes.")));
        File folder = new File(env.getPath().get_FOLDER_AUTOBACKUP());
        List<String> before = Arrays.asList(folder.list());

        new BackupTask(env.getExchangeAutoBackup()).run();   // what the schedule runs every minute

        List<String> written = new ArrayList<String>(Arrays.asList(folder.list()));
        written.removeAll(before);
        assertEquals(1, written.size());
        File backup = new File(folder, written.get(0));
        assertTrue(backup.getName(), backup.getName().matches("AUTO_BACKUP_.*\\.xml"));
        String xml = new String(Files.readAllBytes(backup.toPath()), "UTF-8");
        backup.delete();
        assertTrue(xml, xml.contains("MARKET=\"BTC_DASH\""));
    }

    @Test
    public void exitExchangeStopsItsThreadsAndRemovesItsTab() throws Exception {
        waitFor("exchange thread", () -> superThreads() == 1);
        ModalDialogCloser.answerYesOnce("Quit Poloniex Exchange?");
        menu("Exit Exchange");
        waitFor("tab removed", () -> onEdt(() -> env.getJPanelCATContainer().getParent() == null));
        assertFalse(CATMain.isApiLogged(env.getApi().getC()));
        waitFor("exchange thread stopped", () -> superThreads() == 0);
    }

    // presses the menu item of the exchange's menu bar, as the user does
    private void menu(String text) throws Exception {
        onEdt(() -> dispatch(item(env.getJPanelCATContainer().getMenuBar(), text), MouseEvent.MOUSE_PRESSED, 1));
    }

    private static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement sub : menu.getSubElements()) {
            if (sub instanceof JMenuItem && !(sub instanceof JMenu) && text.equals(((JMenuItem) sub).getText())) {
                return (JMenuItem) sub;
            }
            JMenuItem found = item(sub, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T> T panel(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> onEdt(() -> env.getJPanelCATContainer().getJPanel(type) != null));
        return onEdt(() -> type.cast(env.getJPanelCATContainer().getJPanel(type)));
    }

    private static long superThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("PoloniexSuperThreadFrozen")).count();
    }

    private static Object dispatch(JComponent c, int id, int clicks) {
        if (id == KeyEvent.KEY_RELEASED) {
            c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
        } else {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, clicks, false));
        }
        return null;
    }

    private static int row(JTable table, String marketId) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (((SingleMarket) table.getModel().getValueAt(table.convertRowIndexToModel(i), 0)).getMarketID().equals(marketId)) {
                return i;
            }
        }
        throw new AssertionError(marketId + " not listed");
    }

    // the first label or button whose text starts so; null if none
    private static <T extends JComponent> T text(Container c, Class<T> type, String start) {
        for (T t : all(c, type)) {
            String text = t instanceof JLabel ? ((JLabel) t).getText() : ((AbstractButton) t).getText();
            if (text != null && text.startsWith(start)) {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> all(Container c, Class<T> type) {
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

    private static JLabel field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (JLabel) f.get(owner);
    }
}
