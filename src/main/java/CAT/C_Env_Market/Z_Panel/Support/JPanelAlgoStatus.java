package CAT.C_Env_Market.Z_Panel.Support;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.A_Managers.PPAlgoManager;
import CAT.C_Env_Market.A_Managers.PPOrdersManager;
import CAT.C_Env_Market.B_BuySellPool.PPBuySellPoolManager;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPPingPongAlgo;
import CAT.C_Env_Market.Y_Support.PPStats;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Read-only status of the market's ping-pong algorithm (no API calls): running
 * state, run time, last lookup, pools, ping/pong creation flags, completed
 * ping-pongs, orders and trades. Refreshed after every lookup.
 */
public class JPanelAlgoStatus extends JPanel {

    private final PPEnv ppEnv;

    public JPanelAlgoStatus(PPEnv ppEnv) {
        this.ppEnv = ppEnv;
        initComponents();
        refreshStatus();
    }

    public void refreshStatus() {
        PPAlgoManager manager = ppEnv.getPingPongAlgoManager();
        PPPingPongAlgo algo = manager.getRunningAlgo();
        PPBuySellPoolManager pool = ppEnv.getBuySellPool();
        PPOrdersManager orders = algo.getPPOrderManager();
        PPStats stats = ppEnv.getStats();

        if (manager.isRunning()) {
            jLabelRunningValue.setText(algo.isZombie() ? "Running (Zombie)" : "Running");
            jLabelRunningValue.setForeground(new Color(0, 153, 0));
            jLabelRunTimeValue.setText(UTI.getHHMMSSTimeFromMillisInterval(manager.getRunTime()));
            jLabelLastLookupValue.setText(manager.getMinutesSinceLastLookup() + " Min. Ago");
        } else {
            jLabelRunningValue.setText("Stopped");
            jLabelRunningValue.setForeground(Color.RED);
            jLabelRunTimeValue.setText("-");
            jLabelLastLookupValue.setText("-");
        }

        if (algo.returnToMarketCurrency()) {
            jLabelReturnValue.setText(ppEnv.getSingleMarket().getMarketCurrencyName());
        } else if (algo.returnToPartnerCurrency()) {
            jLabelReturnValue.setText(ppEnv.getSingleMarket().getPartnerCurrencyName());
        } else {
            jLabelReturnValue.setText("-");
        }

        jLabelBuyPoolValue.setText(MATH.fBD(pool.getTotalPool("BUY"), "TOTAL", ppEnv) + " " + ppEnv.getSingleMarket().getPartnerCurrencyName());
        jLabelSellPoolValue.setText(MATH.fBD(pool.getTotalPool("SELL"), "QTA", ppEnv) + " " + ppEnv.getSingleMarket().getMarketCurrencyName());
        jLabelPingCreationValue.setText("Buy " + activeText(pool.getPingCreationBuyActive()) + " / Sell " + activeText(pool.getPingCreationSellActive()));
        jLabelPongCreationValue.setText("Buy " + activeText(algo.getPongCreationBuyActive()) + " / Sell " + activeText(algo.getPongCreationSellActive()));
        jLabelCompletedValue.setText(stats.getCurrentSuccessPingPong() + " (Total " + stats.getTotalSuccessPingPong() + ")");
        jLabelOrdersValue.setText(orders.getMyOrdersPingPongType("PING").size() + " Ping / " + orders.getMyOrdersPingPongType("PONG").size() + " Pong");
        jLabelTradesValue.setText(String.valueOf(algo.getTradePool().getTradeFromPingPong().size()));
        jLabelToRestoreValue.setText(String.valueOf(orders.getOrdersToRecreateFromOrderCreation().size()));
    }

    private static String activeText(boolean active) {
        return active ? "Active" : "Stopped";
    }

    private JLabel addRow(String title) {
        JLabel name = new JLabel(title);
        name.setFont(new Font("Miriam Fixed", 1, 12));
        name.setForeground(new Color(0, 0, 255));
        JLabel value = new JLabel("-");
        value.setFont(new Font("Miriam Fixed", 1, 12));
        jPanelValues.add(name);
        jPanelValues.add(value);
        return value;
    }

    private void initComponents() {
        jLabelTitle = new JLabel();
        jPanelValues = new JPanel(new GridLayout(0, 2, 4, 6));

        setBackground(new Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout(0, 8));

        jLabelTitle.setFont(new Font("Tahoma", 1, 12));
        jLabelTitle.setForeground(new Color(255, 0, 0));
        jLabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTitle.setText("Ping-Pong Algorithm Status");

        jPanelValues.setBackground(new Color(255, 255, 255));
        jLabelRunningValue = addRow("Algorithm :");
        jLabelRunTimeValue = addRow("Run Time :");
        jLabelLastLookupValue = addRow("Last Lookup :");
        jLabelReturnValue = addRow("Return To :");
        jLabelBuyPoolValue = addRow("Buy Pool :");
        jLabelSellPoolValue = addRow("Sell Pool :");
        jLabelPingCreationValue = addRow("Ping Creation :");
        jLabelPongCreationValue = addRow("Pong Creation :");
        jLabelCompletedValue = addRow("Completed Ping-Pong :");
        jLabelOrdersValue = addRow("Orders :");
        jLabelTradesValue = addRow("Trades From Ping :");
        jLabelToRestoreValue = addRow("Orders To Restore :");

        add(jLabelTitle, java.awt.BorderLayout.NORTH);
        add(jPanelValues, java.awt.BorderLayout.CENTER);
    }

    private JLabel jLabelBuyPoolValue;
    private JLabel jLabelCompletedValue;
    private JLabel jLabelLastLookupValue;
    private JLabel jLabelOrdersValue;
    private JLabel jLabelPingCreationValue;
    private JLabel jLabelPongCreationValue;
    private JLabel jLabelReturnValue;
    private JLabel jLabelRunTimeValue;
    private JLabel jLabelRunningValue;
    private JLabel jLabelSellPoolValue;
    private JLabel jLabelTitle;
    private JLabel jLabelToRestoreValue;
    private JLabel jLabelTradesValue;
    private JPanel jPanelValues;
}
