package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.SingleMarketGains;
import CAT.C_Env_Market.A_Managers.PPAlgoManager;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPTrade;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.C_Env_Market.Y_Support.PPOperation;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;
import CAT.F_Support.Misc.ButtonTabComponent;
import CAT.StandInMarket;
import stubs.PoloniexStandIn;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.onEdt;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Market BTC_DASH opened against the Poloniex stand-in, algorithm running with
 * 2 s lookups: the ping-pong cycle and the Orders & Trades editors.
 */
public class OrdersAndTradesStandInTest {

    private static PoloniexStandIn standIn;
    private static ExchangeEnv exch;
    private static PPEnv ppEnv;
    private static JPanelOrderAndTrades panel;

    @BeforeClass
    public static void openMarketAndStart() throws Exception {
        standIn = StandInMarket.start();
        exch = StandInMarket.login();
        ppEnv = StandInMarket.open(exch, "BTC_DASH");
        waitFor("Orders & Trades tab", () -> find(exch.getJPanelCATContainer(), JPanelOrderAndTrades.class) != null);
        panel = find(exch.getJPanelCATContainer(), JPanelOrderAndTrades.class);

        // 2 s lookups through the parameter update path; no pool reuse, so no pool pings take the test fills
        PPParameters p = ParFactory.getAlgorithm(ppEnv, "Default Dynamic");
        p.setPar("LOOKUPDURATION", Integer.valueOf(2));
        p.setPar("BUYPOOLREUSEPERCENTAGE", BigDecimal.ZERO);
        p.setPar("SELLPOOLREUSEPERCENTAGE", BigDecimal.ZERO);
        ppEnv.getPingPongAlgoManager().updateAlgoParameter(p);
        waitFor("parameters", () -> ppEnv.getPars().getPar("LOOKUPDURATION").getIntV() == 2);
        ppEnv.getPingPongAlgoManager().startProcess();
    }

    @AfterClass
    public static void stop() {
        if (ppEnv != null) {
            ppEnv.getPingPongAlgoManager().stopProcess();
        }
        if (exch != null) {
            exch.stopSuperThreads();
        }
        if (standIn != null) {
            standIn.stop();
        }
    }

    @Test
    public void filledPingMakesPongAndFilledPongMakesGain() throws Exception {
        PPOrder ping = createPing("BUY", "0.01950000");
        waitFor("ping in the Ping table", () -> onEdt(() -> hasRow(panel.pingTable, ping)));
        int completed = ppEnv.getStats().getCurrentSuccessPingPong();
        int marketGains = ppEnv.getPPGainMarket().getPPGains().size();

        standIn.otherTrade("BTC_DASH", "sell", "0.01950000", "1");
        waitFor("pong of the filled ping", () -> pongOf(ping) != null);
        PPOrder pong = pongOf(ping);
        assertEquals("SELL", pong.getOrderData().getOrderType());
        assertTrue(pong.getOrderData().getPrice().compareTo(new BigDecimal("0.01950000")) > 0);
        assertFalse(ppEnv.getPingPongAlgo().getPPOrderManager().getAllMyOrders().contains(ping));

        standIn.otherTrade("BTC_DASH", "buy", pong.getOrderData().getPrice().toPlainString(), pong.getCurrentQuantity().toPlainString());
        waitFor("gain", () -> ppEnv.getPPGainMarket().getPPGains().size() == marketGains + 1);
        PPGain gain = (PPGain) ppEnv.getPPGainMarket().getPPGains().get(marketGains);
        assertTrue(gain.getGain().signum() > 0);
        assertEquals(completed + 1, ppEnv.getStats().getCurrentSuccessPingPong());
        // the line as logged, less its time stamp (yyyy-MM-dd HH:mm:ss, the time of each getFileLogLine call)
        waitFor("gain line in GainLogs", () -> gainLogs().contains(gain.getFileLogLine().substring(19)));
        boolean global = false;
        for (Object o : exch.getExchangeGlobalGain().getSingleMarketGains()) {
            global |= ((SingleMarketGains) o).getPPGains().contains(gain);
        }
        assertTrue("gain in the global gains", global);
    }

    @Test
    public void executeInOrderEditorRecreatesOrderWithNewPrice() throws Exception {
        PPOrder ping = createPing("SELL", "0.02100000");
        JPanelEditorPPOrder editor = (JPanelEditorPPOrder) openEditor(ping);
        assertEquals("Suspended", ping.getStatus());

        onEdt(() -> {
            fields(editor, JTextField.class).get(1).setText("0.02200000"); // Quantity, Price
            editor.jButtonExecuteActionPerformed(null);
            return null;
        });
        assertEquals("Active", ping.getStatus());

        waitFor("order recreated", () -> recreated(ping) != null);
        PPOrder newOrder = recreated(ping);
        assertEquals(0, new BigDecimal("0.02200000").compareTo(newOrder.getOrderData().getPrice()));
        String open = standIn.openOrders("BTC_DASH");
        assertFalse("old order cancelled", open.contains("\"" + ping.getOrderId() + "\""));
        assertTrue("new order open", open.contains("{\"orderNumber\":\"" + newOrder.getOrderId() + "\",\"type\":\"sell\",\"rate\":\"0.02200000\""));
    }

    @Test
    public void deleteInOrderEditorCancelsOrder() throws Exception {
        PPOrder ping = createPing("SELL", "0.02300000");
        JPanelEditorPPOrder editor = (JPanelEditorPPOrder) openEditor(ping);
        onEdt(() -> {
            fields(editor, JCheckBox.class).get(0).setSelected(true);
            editor.jButtonExecuteActionPerformed(null);
            return null;
        });
        assertEquals("Delete Request", ping.getStatus());
        waitFor("order removed", () -> !ppEnv.getPingPongAlgo().getPPOrderManager().getAllMyOrders().contains(ping));
        assertFalse(standIn.openOrders("BTC_DASH").contains("\"" + ping.getOrderId() + "\""));
    }

    @Test
    public void closingEditorGivesBackPreviousStatus() throws Exception {
        PPOrder ping = createPing("SELL", "0.02150000");
        JPanelEditor editor = openEditor(ping);
        assertEquals("Suspended", ping.getStatus());
        onEdt(() -> {
            ((ButtonTabComponent) panel.jTabbedPaneEditor.getTabComponentAt(panel.jTabbedPaneEditor.indexOfComponent(editor))).checkForClose();
            return null;
        });
        assertEquals("Active", ping.getStatus());
        waitFor("editor tab closed", () -> onEdt(() -> panel.jTabbedPaneEditor.indexOfComponent(editor) < 0));
    }

    @Test
    public void removedPingTradeMakesNoPong() throws Exception {
        PPAlgoManager manager = ppEnv.getPingPongAlgoManager();
        manager.addExternalOperation(new PPOperation("Stop Pong Creation", null));
        waitFor("pong creation stopped", () -> !ppEnv.getPingPongAlgo().getPongCreationSellActive());
        try {
            PPOrder ping = createPing("BUY", "0.01940000");
            standIn.otherTrade("BTC_DASH", "sell", "0.01940000", "1");
            waitFor("ping trade in the Ping Trade table", () -> onEdt(() -> tradeOf(ping) != null && hasRow(panel.tradeTable, tradeOf(ping))));
            PPTrade trade = tradeOf(ping);
            JPanelEditorPPTrade editor = (JPanelEditorPPTrade) openEditor(trade);
            assertEquals("Suspended", trade.getStatus());
            onEdt(() -> {
                editor.jButtonExecuteActionPerformed(null);
                return null;
            });
            assertEquals("Delete Request", trade.getStatus());
            waitFor("trade removed", () -> tradeOf(ping) == null);
            assertNull(pongOf(ping));
        } finally {
            manager.addExternalOperation(new PPOperation("Restart Pong Creation", null));
            waitFor("pong creation restarted", () -> ppEnv.getPingPongAlgo().getPongCreationSellActive());
        }
    }

    @Test
    public void returnToPartnerCurrencyStillMakesTheSellPong() throws Exception {
        // run time over at once, return to BTC: the DASH of a filled BUY ping goes back to BTC through its SELL pong
        PPAlgoManager manager = ppEnv.getPingPongAlgoManager();
        manager.updateAlgoParameter(runForParameters(true));
        waitFor("run for 0 minutes", () -> ppEnv.getPars().getPar("RUNFOR").getBoolV());
        try {
            PPOrder ping = createPing("BUY", "0.01930000");
            standIn.otherTrade("BTC_DASH", "sell", "0.01930000", "1");
            waitFor("pong of the filled ping", () -> pongOf(ping) != null);
            assertEquals("SELL", pongOf(ping).getOrderData().getOrderType());
        } finally {
            manager.updateAlgoParameter(runForParameters(false));
            waitFor("run for off", () -> !ppEnv.getPars().getPar("RUNFOR").getBoolV());
        }
    }

    @Test
    public void tradesOfTheSameSecondsSortNewestFirst() {
        // 32 trades of two seconds in turn, as a busy market's trade history
        MarketElementBuySellList trades = new MarketElementBuySellList();
        for (int i = 0; i < 32; i++) {
            MarketElement trade = new MarketElement();
            trade.setBuySellType("SELL");
            trade.setId(String.valueOf(i));
            trade.setTimeStamp(new Timestamp(1500000000000L + (i % 2) * 1000));
            trades.addBuySellElement(trade);
        }

        trades.sortByTimestamp();

        List<String> ids = new ArrayList<String>();
        for (Object o : trades.getTypeElements("SELL")) {
            ids.add(((MarketElement) o).getId());
        }
        List<String> expected = new ArrayList<String>();
        for (int i = 1; i < 32; i += 2) {   // the later second first, each second in the order given
            expected.add(String.valueOf(i));
        }
        for (int i = 0; i < 32; i += 2) {
            expected.add(String.valueOf(i));
        }
        assertEquals(expected, ids);
    }

    // ------------------------------------------------------------------ helpers

    // the parameters of this test's run, with RUNFOR 0 minutes and return to the partner currency when asked
    private static PPParameters runForParameters(boolean returnToPartner) {
        PPParameters p = ParFactory.getAlgorithm(ppEnv, "Default Dynamic");
        p.setPar("LOOKUPDURATION", Integer.valueOf(2));
        p.setPar("BUYPOOLREUSEPERCENTAGE", BigDecimal.ZERO);
        p.setPar("SELLPOOLREUSEPERCENTAGE", BigDecimal.ZERO);
        p.setPar("RUNFOR", returnToPartner);
        p.setPar("RUNFORMINUTES", Integer.valueOf(0));
        p.setPar("RETURNTOPRIMARY", false);
        return p;
    }

    private static PPOrder createPing(String type, String price) {
        DOW dow = new DOW(ppEnv, "From GUI");
        dow.setOrderType(type);
        dow.setPingPongOrderType("PING");
        dow.setOrderStaticDynamicType("Static");
        dow.setQty(new BigDecimal("1"));
        dow.setPrice(new BigDecimal(price));
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(dow);
        assertNotNull("ping created on the stand-in", order);
        return order;
    }

    // opens the element's editor as a double-click on its row does, once a refresh has listed it Active (synched)
    private static JPanelEditor openEditor(Object element) throws Exception {
        JTable table = element instanceof PPTrade ? panel.tradeTable : panel.pingTable;
        waitFor("Active row in the table", () -> onEdt(() -> hasRow(table, element) && "Active".equals(((PingPongElement) element).getStatus())));
        return onEdt(() -> {
            assertTrue(panel.openEditor(element, true));
            return (JPanelEditor) panel.jTabbedPaneEditor.getSelectedComponent();
        });
    }

    private static String gainLogs() throws Exception {
        String text = "";
        for (File f : new File(exch.getPath().get_FOLDER_GAIN()).listFiles()) {
            text += new String(Files.readAllBytes(f.toPath()), "UTF-8");
        }
        return text;
    }

    private static PPOrder pongOf(PPOrder ping) {
        for (Object o : ppEnv.getPingPongAlgo().getPPOrderManager().getMyOrdersPingPongType("PONG")) {
            if (((PPOrder) o).getReferenceTrade().getOrderId().equals(ping.getOrderId())) {
                return (PPOrder) o;
            }
        }
        return null;
    }

    private static PPTrade tradeOf(PPOrder ping) {
        for (Object o : new ArrayList(ppEnv.getPingPongAlgo().getTradePool().getTradeFromPingPong())) {
            if (((PPTrade) o).getTrade().getOrderId().equals(ping.getOrderId())) {
                return (PPTrade) o;
            }
        }
        return null;
    }

    private static PPOrder recreated(PPOrder old) {
        for (Object o : ppEnv.getPingPongAlgo().getPPOrderManager().getMyOrdersPingPongType("PING")) {
            PPOrder order = (PPOrder) o;
            if (order != old && order.getOrderData().getInternalOrderId().equals(old.getOrderData().getInternalOrderId())) {
                return order;
            }
        }
        return null;
    }

    private static boolean hasRow(JTable table, Object element) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (element.equals(table.getValueAt(row, 0))) {
                return true;
            }
        }
        return false;
    }

    private static <T extends Component> List<T> fields(Container c, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
        }
        return result;
    }
}
