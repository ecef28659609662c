package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.E_DOW.DOW_EXT;
import CAT.C_Env_Market.E_DOW.PPST_LIMIT;
import CAT.C_Env_Market.E_DOW.PPST_STOP_LOSS;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.C_Env_Market.Z_Panel.Algorithm.JPanelPingPongParameters;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;
import stubs.PoloniexStandIn;

import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.*;

/** Parameters editor of a market opened on the stand-in exchange (run under a display, e.g. xvfb-run). */
public class JPanelMarketAlgoTest {

    static PoloniexStandIn standIn;
    static ExchangeEnv exch;
    static PPEnv ppEnv;

    @BeforeClass
    public static void openMarket() throws Exception {
        standIn = StandInMarket.start();
        exch = StandInMarket.login();
        ppEnv = StandInMarket.open(exch, "BTC_DASH");
    }

    @AfterClass
    public static void close() {
        exch.stopSuperThreads();
        standIn.stop();
    }

    @Test
    public void updateReachesRunningParameters() throws Exception {
        JPanelPingPongParameters parameters = new JPanelPingPongParameters(ppEnv);
        JPanelMarketAlgo algo = find(parameters, JPanelMarketAlgo.class);
        algo.jPanelPingPongMode.jComboMode.setSelectedItem("Static");
        algo.jPanelPingPongMode.jTextStaticBuyPrice.setText("0.0195");
        algo.jPanelPingPongMode.jTextStaticSellPrice.setText("0.0205");
        algo.jPanelModeNormalGeneral.jTextMinPercDiff.setText("1.25");

        parameters.validateParameters(); // "Update Ping-Pong Parameters"

        waitFor("MINPERCDIFF 1.25", () -> ppEnv.getPars().getPar("MINPERCDIFF").getBDV().compareTo(new BigDecimal("1.25")) == 0);
        assertEquals("Static", ppEnv.getPars().getPar("ALGO").getStringV());
        assertEquals(0, ppEnv.getPars().getPar("STATICBUYPRICE").getBDV().compareTo(new BigDecimal("0.0195")));
        assertTrue(ModalDialogCloser.waitMessage("Parameters Updated").contains("Parameters Updated"));
    }

    @Test
    public void nonNumberIsRefused() throws Exception {
        JPanelPingPongParameters parameters = new JPanelPingPongParameters(ppEnv);
        JPanelMarketAlgo algo = find(parameters, JPanelMarketAlgo.class);
        algo.jPanelModeNormalGeneral.jTextMinPercDiff.setText("1,5");
        PPParameters before = ppEnv.getPars();

        parameters.validateParameters();
        Thread.sleep(300);

        assertSame(before, ppEnv.getPars());
        String refusal = "Insert A Numeric Value for : Min % Guaranteed Gain (Ping-Pong Spread)";
        assertTrue(ModalDialogCloser.waitMessage(refusal).contains(refusal));
    }

    @Test
    public void limitsExportImportRoundTrip() throws Exception {
        JPanelModeNormalLimit limits = new JPanelModeNormalLimit(ppEnv);
        addFixedLimit(limits, "PONG", "SELL", "UNDER", "0.0195", false);
        limits.jRadioDynamic.setSelected(true);
        limits.jComboCheckPingPong.setSelectedItem("PING");
        limits.jComboCheckOrderType.setSelectedItem("BUY");
        limits.jComboGapType.setSelectedItem("+");
        limits.jTextGap.setText("2");
        limits.MousePressedLimitSave(null);
        // double-click the first rule, change its price, save it back
        limits.jListLimits.setSelectedIndex(0);
        limits.jListLimits.dispatchEvent(new MouseEvent(limits.jListLimits, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        assertTrue(limits.editRuleMode);
        limits.jTextFixedPrice.setText("0.0196");
        limits.MousePressedLimitSave(null);
        List<String> rules = ruleTexts(limits);
        assertEquals(2, rules.size());
        assertTrue(rules.get(0).endsWith("Never SELL UNDER 0.01960000"));

        File file = File.createTempFile("limits", ".xml");
        file.deleteOnExit();
        limits.exportLimits(file.getPath());
        limits.MousePressedCleanLimits(null);
        assertTrue(ruleTexts(limits).isEmpty());
        limits.importLimits(file.getPath());

        assertEquals(rules, ruleTexts(limits));
    }

    @Test
    public void limitRuleAdequatesOrderPrice() {
        JPanelModeNormalLimit limits = new JPanelModeNormalLimit(ppEnv);
        addFixedLimit(limits, "PONG", "SELL", "UNDER", "0.0199", true);
        ppEnv.setPars(limits.validateCurrentAlgoParameter(ParFactory.getAlgorithm(ppEnv, "Default Dynamic")));
        DOW_EXT dow = pongDow("SELL", "0.0195");

        PPST_LIMIT.calculateLimit(dow);

        assertEquals(0, dow.getPrice().compareTo(new BigDecimal("0.0199")));
    }

    @Test
    public void stopLossRuleMovesPongToMarketPrice() {
        assertTrue(ppEnv.getMarketCalculator().updateOrders()); // best bid 0.0199 on the stand-in
        JPanelPongStopLoss stopLoss = new JPanelPongStopLoss(ppEnv);
        stopLoss.jComboType.setSelectedItem("SELL");
        stopLoss.jRadioFixed.setSelected(true);
        stopLoss.jComboUnderOver.setSelectedItem("UNDER");
        stopLoss.jTextFixedPrice.setText("0.0200");
        stopLoss.MousePressedRuleSave(null);
        ppEnv.setPars(stopLoss.validateCurrentAlgoParameter(ParFactory.getAlgorithm(ppEnv, "Default Dynamic")));
        DOW_EXT dow = pongDow("SELL", "0.0210");

        PPST_STOP_LOSS.calculateStopLoss(dow);

        assertEquals(0, dow.getPrice().compareTo(new BigDecimal("0.0199")));
        assertEquals(DOW_EXT.STATUS_OK_NO_MORE_CHECK, dow.getDOW_Elab_Status());
    }

    private static void addFixedLimit(JPanelModeNormalLimit limits, String match, String type, String underOver, String price, boolean adequate) {
        limits.jComboMatch.setSelectedItem(match);
        limits.jComboOrderType.setSelectedItem(type);
        limits.jComboUnderOver.setSelectedItem(underOver);
        limits.jRadioFixed.setSelected(true);
        limits.jTextFixedPrice.setText(price);
        limits.jCheckAdequate.setSelected(adequate);
        limits.MousePressedLimitSave(null);
    }

    private static List<String> ruleTexts(JPanelModeNormalLimit limits) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < limits.jListLimits.getModel().getSize(); i++) {
            texts.add(limits.jListLimits.getModel().getElementAt(i).toString());
        }
        return texts;
    }

    private static DOW_EXT pongDow(String orderType, String price) {
        DOW_EXT dow = new DOW_EXT(ppEnv, "Auto");
        dow.setOrderType(orderType);
        dow.setPingPongOrderType("PONG");
        dow.setOrderStaticDynamicType("Dynamic");
        dow.setContext();
        dow.setStartPrice(new BigDecimal(price));
        return dow;
    }
}
