package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPST_INTEGRITY;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PoloniexStandIn;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.onEdt;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "Generator & Parameters" tab of a market opened against the Poloniex stand-in. */
public class JPanelOrderAndParametersTest {

    private static PoloniexStandIn standIn;
    private static PPEnv ppEnv;
    private static JPanelPingUserCreator creator;
    private static JPanelBuySellPool pool;

    @BeforeClass
    public static void openMarket() throws Exception {
        standIn = StandInMarket.start();
        ppEnv = StandInMarket.open(StandInMarket.login(), "BTC_DASH");
        JPanelMarketWizard wizard = onEdt(() -> (JPanelMarketWizard) ppEnv.getExchangeEnv().getCurrentMarketsWizard().get(0));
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
        waitFor("suggested price", () -> !field(creator, JTextField.class, "jTextPrice").getText().isEmpty());
        assertTrue(new BigDecimal(field(creator, JTextField.class, "jTextPrice").getText()).compareTo(new BigDecimal("0.0199")) > 0);

        typePing("BUY", "0.01900000", "2");
        press(creator, "jButtonAdd");
        typePing("SELL", "0.02100000", "3");
        press(creator, "jButtonAdd");
        assertEquals(2, onEdt(() -> field(creator, JList.class, "jListPings").getModel().getSize()).intValue());

        press(creator, "jButtonCreate");
        waitFor("2 pings", () -> ppEnv.getPingPongAlgo().getPPOrderManager().getMyOrdersPingPongType("PING").size() == 2);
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
        String refusal = "Insert A Valid Numeric > 0 for : Quantity (DASH)";
        List<String> dialogs = ModalDialogCloser.waitMessage(refusal);
        assertTrue(dialogs.toString(), dialogs.contains(refusal));
    }

    @Test
    public void buyPoolMakesAPingAtTheNextPoolLookup() throws Exception {
        onEdt(() -> {
            field(pool, JComboBox.class, "jComboPoolType").setSelectedItem("BUY");
            field(pool, JTextField.class, "jTextValue").setText("0.1");
            return null;
        });
        press(pool, "jLabelSet");
        waitFor("BUY pool set", () -> ppEnv.getBuySellPool().getTotalPool("BUY").compareTo(new BigDecimal("0.1")) == 0);
        press(pool, "jLabelForce");
        ppEnv.getPingPongAlgoManager().startProcess();
        // the pool is spent on a BUY ping on top of the book
        waitFor("pool ping", () -> standIn.openOrders("BTC_DASH").contains("\"type\":\"buy\",\"rate\":\"0.01990001\""));
        waitFor("BUY pool spent", () -> ppEnv.getBuySellPool().getTotalPool("BUY").compareTo(new BigDecimal("0.0001")) < 0);
        ppEnv.getPingPongAlgoManager().stopProcess();
    }

    @Test
    public void buyCostingMoreThanThePartnerBalanceIsRefused() throws Exception {
        // USDT_BTC: 1 BTC at 9490 costs 9490 USDT, the account holds 5000 USDT (a number above the quantity)
        PPEnv btc = StandInMarket.open(ppEnv.getExchangeEnv(), "USDT_BTC");
        DOW dow = new DOW(btc, "From Pool");
        dow.setOrderType("BUY");
        dow.setPingPongOrderType("PING");
        dow.setOrderStaticDynamicType("Static");
        dow.setPrice(new BigDecimal("9490"));
        dow.setQty(new BigDecimal("1"));
        assertFalse(PPST_INTEGRITY.integrityCheck(dow, "From Pool"));
        dow.setQty(new BigDecimal("0.5"));
        assertTrue(PPST_INTEGRITY.integrityCheck(dow, "From Pool"));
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
}
