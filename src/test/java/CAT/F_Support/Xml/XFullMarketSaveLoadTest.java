package CAT.F_Support.Xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import CAT.A_Main.A_Support.MATH;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParLimit;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParStopLoss;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.F_Support.RestoreLoadOrders.JPanelRestoreSingleOrder;
import CAT.F_Support.RestoreLoadOrders.MarketElementToRestore;
import CAT.F_Support.RestoreLoadOrders.RestoreOrdersManager;
import CAT.F_Support.RestoreLoadOrders.SingleRestoreOrder;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.PoloniexStandIn;

/**
 * File -> Save "Orders And Parameters" then File -> Load of two open markets, through XFullMarketSaveLoad,
 * against the Poloniex stand-in: parameters with limit and stop-loss rules and the orders come back, and the
 * loaded orders are found on the exchange by RestoreOrdersManager (the join used by the restore dialog).
 */
public class XFullMarketSaveLoadTest {

    private PoloniexStandIn standIn;
    private ExchangeEnv env;
    private File file;

    @Before
    public void setUp() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        file = File.createTempFile("cat_save_", ".xml");
    }

    @After
    public void tearDown() {
        env.stopSuperThreads();
        standIn.stop();
        file.delete();
    }

    @Test
    public void parametersRulesAndOrdersComeBackAndAreFoundOnTheExchange() throws Exception {
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");
        StandInMarket.open(env, "BTC_LTC");

        PPParameters pars = dash.getPars();
        pars.setPar("MINPERCDIFF", "1.25");
        pars.setPar("LOOKUPDURATION", "25");
        pars.setPar("STAYALONEONTOP", "false");
        pars.setPar("DUSTDESTINATION", "Discarded");
        pars.getPPParLimits().add(new PPParLimit("PING", "BUY", "OVER", new BigDecimal("0.0205"), true));
        pars.getPPParLimits().add(new PPParLimit("PONG", "SELL", "UNDER", "PING", "BUY", "+", new BigDecimal("1.5"), false));
        pars.getPPParsStopLoss().add(new PPParStopLoss("SELL", "UNDER", new BigDecimal("0.015")));
        pars.getPPParsStopLoss().add(new PPParStopLoss("BUY", new BigDecimal("-7.5")));

        PPOrder ping = placeOrder(dash, "BUY", "0.0150", "2", "PING", null);
        PPOrder pong = placeOrder(dash, "SELL", "0.0250", "1.5", "PONG", new BigDecimal("0.0195"));

        XFullMarketSaveLoad.fullMarketSave(env, "Save Markets Orders And Parameters", file.getPath(), false);
        ArrayList loaded = XFullMarketSaveLoad.fullMarketLoad(file.getPath(), env, "Load Markets Orders And Parameters");

        assertEquals(2, loaded.size());
        RestoreMarket rm = null;
        for (Object o : loaded) {
            if (((RestoreMarket) o).getMarketId().equals("BTC_DASH")) {
                rm = (RestoreMarket) o;
            }
        }
        assertNotNull(rm);
        assertEquals(dash.getPPEnvId(), rm.getMarketPPEnvId());

        // parameters: a fresh default set takes back every value and both rule lists
        PPParameters back = ParFactory.getAlgorithm(dash, "Default Dynamic");
        back.loadData(rm);
        for (Object o : pars.getPars()) {
            PPPar p = (PPPar) o;
            assertEquals(p.getAttributeName(), p.toString(), back.getPar(p.getAttributeName()).toString());
        }
        assertEquals(texts(pars.getPPParLimits()), texts(back.getPPParLimits()));
        assertEquals("RULETYPEDYNAMIC", ((PPParLimit) back.getPPParLimits().get(1)).getRuleType());
        assertEquals(texts(pars.getPPParsStopLoss()), texts(back.getPPParsStopLoss()));
        assertEquals("RULETYPEFIXED", ((PPParStopLoss) back.getPPParsStopLoss().get(0)).getRuleType());

        // orders
        ArrayList orders = rm.getMarketOrders();
        assertEquals(2, orders.size());
        assertOrder(ping, BigDecimal.ZERO, (MarketElementToRestore) orders.get(0));
        assertOrder(pong, new BigDecimal("0.0195"), (MarketElementToRestore) orders.get(1));

        // the restore join: each loaded order is found among my orders on the exchange
        RestoreOrdersManager rom = new RestoreOrdersManager(dash, orders);
        rom.firstCheck();
        assertTrue(rom.getElementsLoaded());
        for (Object o : rom.getInputMarketElements()) {
            assertNotNull(((SingleRestoreOrder) o).getOrderOnTheExchange());
        }
    }

    @Test
    public void aPongSellWithoutReferencePriceGetsOneBelowItsPriceWhenThePercentageRoundsAway() throws Exception {
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");
        MarketElementToRestore sell = new MarketElementToRestore();
        sell.setId("1");
        sell.setBuySellType("SELL");
        sell.setPrice(new BigDecimal("0.00000010"));   // its MINPERCDIFF share is below 0.00000001
        sell.setQuantity(new BigDecimal("1"));
        sell.setPingPongType("PONG");

        String reference = StandInMarket.onEdt(() -> ModalDialogCloser.find(
                new JPanelRestoreSingleOrder(dash, new SingleRestoreOrder(dash, sell, null, null)), JTextField.class).getText());
        // the pong's reference is the buy that came before it: below the sell
        assertEquals(MATH.fBD(new BigDecimal("0.00000009"), "PRICE", dash), reference);
    }

    private static PPOrder placeOrder(PPEnv ppEnv, String type, String price, String qty, String pingPong, BigDecimal refPrice) {
        DOW dow = new DOW(ppEnv, "Auto");
        dow.setOrderType(type);
        dow.setPrice(new BigDecimal(price));
        dow.setQty(new BigDecimal(qty));
        dow.setPingPongOrderType(pingPong);
        dow.setOrderStaticDynamicType("Dynamic");
        if (refPrice != null) {
            MyTrade ref = new MyTrade();
            ref.setBuySellType(type.equals("BUY") ? "SELL" : "BUY");
            ref.setPrice(refPrice);
            ref.setQuantity(new BigDecimal(qty));
            dow.setMyTradeRef(ref);
        }
        APIOrder created = API_MANAGER.createOrder(ppEnv.getExchangeEnv().getApi(), dow);
        assertTrue(created.isCreated());
        PPOrder order = new PPOrder(ppEnv, created.getOrderId(), dow);
        ppEnv.getPingPongAlgo().getPPOrderManager().addNewOrder(order);
        return order;
    }

    private static void assertOrder(PPOrder expected, BigDecimal refPrice, MarketElementToRestore m) {
        assertEquals(expected.getOrderId(), m.getId());
        assertEquals(expected.getOrderData().getOrderType(), m.getBuySellType());
        assertEquals(0, expected.getCurrentQuantity().compareTo(m.getQuantity()));
        assertEquals(0, expected.getOrderData().getPrice().compareTo(m.getPrice()));
        assertEquals(expected.getOrderData().getPingPongOrderType(), m.getPingPongType());
        assertEquals(0, refPrice.compareTo(m.getReferencePrice()));
        assertEquals("Dynamic", m.getStaticDynamicType());
    }

    private static ArrayList texts(ArrayList rules) {
        ArrayList result = new ArrayList();
        for (Object o : rules) {
            result.add(o.toString());
        }
        return result;
    }
}
