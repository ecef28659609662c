package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.A_Main.A_Support.PATHS;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.D_API.Support.API_MANAGER;
import CAT.F_Support.Misc.SC;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PoloniexStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "Generator & Parameters" tab of a market opened against the Poloniex stand-in. */
public class JPanelOrderAndParametersTest {

    private static PoloniexStandIn standIn;
    private static PPEnv ppEnv;
    private static JPanelPingUserCreator creator;
    private static JPanelBuySellPool pool;
    private static final List<String> dialogs = new ArrayList<>();

    @BeforeClass
    public static void openMarket() throws Exception {
        standIn = PoloniexStandIn.start(0, "stubs/poloniex-data.txt");
        System.setProperty("cat.api.root", "http://127.0.0.1:" + standIn.getPort());
        // PATHS asks with a dialog for each missing folder: make them first
        File site = new File(new File(PATHS.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile(), "CATSystem" + File.separator + "Poloniex");
        for (String folder : new String[]{"ExchangeLogs", "GainLogs", "MarketLogs", "AutoBackups", "AlgoPresets"}) {
            new File(site, folder).mkdirs();
        }
        // message boxes are answered by closing them; their text is kept
        SwingUtilities.invokeAndWait(() -> new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    Component pane = ((JDialog) w).getContentPane().getComponent(0);
                    synchronized (dialogs) {
                        dialogs.add(pane instanceof JOptionPane ? String.valueOf(((JOptionPane) pane).getMessage()) : w.getName());
                    }
                    w.dispose();
                }
            }
        }).start());

        SC sc = new SC("Poloniex", "STANDIN-MAIN-KEY-0001", "tester");
        sc.setPiK("standin-main-secret-0001");
        ExchangeEnv exch = onEdt(() -> new ExchangeEnv(API_MANAGER.createAPISiteInterface("Poloniex"), sc));
        assertTrue(exch.completeExchangeLoad());
        onEdt(() -> {
            exch.getMarketManager().addMarket(exch.getSingleMarketByMarketID("BTC_DASH"), null);
            return null;
        });
        JPanelMarketWizard wizard = onEdt(() -> (JPanelMarketWizard) exch.getCurrentMarketsWizard().get(0));
        ppEnv = wizard.getPPEnv();
        creator = onEdt(() -> find(wizard, JPanelPingUserCreator.class));
        pool = onEdt(() -> find(wizard, JPanelBuySellPool.class));
    }

    @AfterClass
    public static void stop() {
        ppEnv.getPingPongAlgoManager().stopProcess();
        standIn.stop();
    }

    @Test
    public void createdPingsAreOpenOrdersOnTheExchange() throws Exception {
        // Check Status & Validate Price: balances and book loaded, a BUY price on top of the book suggested
        typePing("BUY", "", "");
        press(creator, "jButtonCheck");
        waitFor(() -> !field(creator, JTextField.class, "jTextPrice").getText().isEmpty());
        assertTrue(new BigDecimal(field(creator, JTextField.class, "jTextPrice").getText()).compareTo(new BigDecimal("0.0199")) > 0);

        typePing("BUY", "0.01900000", "2");
        press(creator, "jButtonAdd");
        typePing("SELL", "0.02100000", "3");
        press(creator, "jButtonAdd");
        assertEquals(2, onEdt(() -> field(creator, JList.class, "jListPings").getModel().getSize()).intValue());

        press(creator, "jButtonCreate");
        waitFor(() -> ppEnv.getPingPongAlgo().getPPOrderManager().getMyOrdersPingPongType("PING").size() == 2);
        String open = standIn.openOrders("BTC_DASH");
        assertTrue(open, open.contains("\"type\":\"buy\",\"rate\":\"0.01900000\""));
        assertTrue(open, open.contains("\"type\":\"sell\",\"rate\":\"0.02100000\""));
        assertEquals(0, onEdt(() -> field(creator, JList.class, "jListPings").getModel().getSize()).intValue());
    }

    @Test
    public void zeroQuantityIsRefused() throws Exception {
        typePing("BUY", "0.01900000", "0");
        press(creator, "jButtonAdd");
        assertEquals(0, onEdt(() -> field(creator, JList.class, "jListPings").getModel().getSize()).intValue());
        synchronized (dialogs) {
            assertTrue(dialogs.toString(), dialogs.contains("Insert A Valid Numeric > 0 for : Quantity (DASH)"));
        }
    }

    @Test
    public void buyPoolMakesAPingAtTheNextPoolLookup() throws Exception {
        onEdt(() -> {
            field(pool, JComboBox.class, "jComboPoolType").setSelectedItem("BUY");
            field(pool, JTextField.class, "jTextValue").setText("0.1");
            return null;
        });
        press(pool, "jLabelSet");
        waitFor(() -> ppEnv.getBuySellPool().getTotalPool("BUY").compareTo(new BigDecimal("0.1")) == 0);
        press(pool, "jLabelForce");
        ppEnv.getPingPongAlgoManager().startProcess();
        // the pool is spent on a BUY ping on top of the book
        waitFor(() -> standIn.openOrders("BTC_DASH").contains("\"type\":\"buy\",\"rate\":\"0.01990001\""));
        waitFor(() -> ppEnv.getBuySellPool().getTotalPool("BUY").compareTo(new BigDecimal("0.0001")) < 0);
        ppEnv.getPingPongAlgoManager().stopProcess();
    }

    private static void typePing(String type, String price, String qty) throws Exception {
        onEdt(() -> {
            field(creator, JComboBox.class, "jComboOrderType").setSelectedItem(type);
            field(creator, JTextField.class, "jTextPrice").setText(price);
            field(creator, JTextField.class, "jTextQty").setText(qty);
            return null;
        });
    }

    // a mouse press through the listeners registered on the component
    private static void press(Object panel, String name) throws Exception {
        onEdt(() -> {
            JComponent c = field(panel, JComponent.class, name);
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            return null;
        });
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

    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
