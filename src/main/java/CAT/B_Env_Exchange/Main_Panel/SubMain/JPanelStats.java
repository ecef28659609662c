package CAT.B_Env_Exchange.Main_Panel.SubMain;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.Y_Support.PPStats;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Read-only view of a PPStats: the current orders, trades and pools, and the cumulative values
 * since the start. Used per partner currency (JPanelGeneralStats) and per market (JPanelSingleMarketStatus).
 */
public class JPanelStats extends JPanel {

    public JPanelStats() {
        initComponents();
    }

    /**
     * Shows the values of the given statistics. May be called off the EDT: the values are read here,
     * the labels are set on the EDT.
     */
    public void refresh(PPStats s) {
        final String[] v = new String[]{
            "" + s.countPingBuy, fBD(s.totalPingBuy),
            "" + s.countPingSell, fBD(s.totalPingSell),
            "" + s.countPongBuy, fBD(s.totalPongBuy),
            "" + s.countPongSell, fBD(s.totalPongSell),
            "" + s.countTradeBuy, fBD(s.totalTradeBuy),
            "" + s.countTradeSell, fBD(s.totalTradeSell),
            fBD(s.buyPool), fBD(s.sellPool),
            "" + s.getCurrentSuccessPingPong(),
            "" + s.countPingBuyCum, fBD(s.totalPingBuyCum),
            "" + s.countPingSellCum, fBD(s.totalPingSellCum),
            "" + s.countPongBuyCum, fBD(s.totalPongBuyCum),
            "" + s.countPongSellCum, fBD(s.totalPongSellCum),
            "" + s.countDeletedPingBuyCum, "" + s.countDeletedPingSellCum,
            "" + s.countDeletedPongBuyCum, "" + s.countDeletedPongSellCum,
            "" + s.countTradesBuyCum, fBD(s.totalTradesBuyCum),
            "" + s.countTradesSellCum, fBD(s.totalTradesSellCum),
            fBD(s.totalTradeFeesCum), fBD(s.valueBuyPoolCum), fBD(s.valueSellPoolCum),
            "" + s.lookupCum,
            "" + s.getTotalSuccessPingPong()};
        SwingUtilities.invokeLater(() -> {
            JLabel[] labels = new JLabel[]{
                jLabelCountPingBuy, jLabelTotalPingBuy,
                jLabelCountPingSell, jLabelTotalPingSell,
                jLabelCountPongBuy, jLabelTotalPongBuy,
                jLabelCountPongSell, jLabelTotalPongSell,
                jLabelCountTradeBuy, jLabelTotalTradeBuy,
                jLabelCountTradeSell, jLabelTotalTradeSell,
                jLabelBuyPool, jLabelSellPool,
                jLabelCurrentSuccess,
                jLabelCountPingBuyCum, jLabelTotalPingBuyCum,
                jLabelCountPingSellCum, jLabelTotalPingSellCum,
                jLabelCountPongBuyCum, jLabelTotalPongBuyCum,
                jLabelCountPongSellCum, jLabelTotalPongSellCum,
                jLabelDeletedPingBuyCum, jLabelDeletedPingSellCum,
                jLabelDeletedPongBuyCum, jLabelDeletedPongSellCum,
                jLabelCountTradesBuyCum, jLabelTotalTradesBuyCum,
                jLabelCountTradesSellCum, jLabelTotalTradesSellCum,
                jLabelTradeFeesCum, jLabelBuyPoolCum, jLabelSellPoolCum,
                jLabelLookupCum,
                jLabelTotalSuccess};
            for (int i = 0; i < labels.length; i++) {
                labels[i].setText(v[i]);
            }
        });
    }

    private static String fBD(BigDecimal value) {
        return MATH.fBD(value, "", null);
    }

    private void initComponents() {
        jPanelCurrent = new JPanel();
        jPanelCumulative = new JPanel();

        jLabelCountPingBuy = valueLabel();
        jLabelTotalPingBuy = valueLabel();
        jLabelCountPingSell = valueLabel();
        jLabelTotalPingSell = valueLabel();
        jLabelCountPongBuy = valueLabel();
        jLabelTotalPongBuy = valueLabel();
        jLabelCountPongSell = valueLabel();
        jLabelTotalPongSell = valueLabel();
        jLabelCountTradeBuy = valueLabel();
        jLabelTotalTradeBuy = valueLabel();
        jLabelCountTradeSell = valueLabel();
        jLabelTotalTradeSell = valueLabel();
        jLabelBuyPool = valueLabel();
        jLabelSellPool = valueLabel();
        jLabelCurrentSuccess = valueLabel();

        jLabelCountPingBuyCum = valueLabel();
        jLabelTotalPingBuyCum = valueLabel();
        jLabelCountPingSellCum = valueLabel();
        jLabelTotalPingSellCum = valueLabel();
        jLabelCountPongBuyCum = valueLabel();
        jLabelTotalPongBuyCum = valueLabel();
        jLabelCountPongSellCum = valueLabel();
        jLabelTotalPongSellCum = valueLabel();
        jLabelDeletedPingBuyCum = valueLabel();
        jLabelDeletedPingSellCum = valueLabel();
        jLabelDeletedPongBuyCum = valueLabel();
        jLabelDeletedPongSellCum = valueLabel();
        jLabelCountTradesBuyCum = valueLabel();
        jLabelTotalTradesBuyCum = valueLabel();
        jLabelCountTradesSellCum = valueLabel();
        jLabelTotalTradesSellCum = valueLabel();
        jLabelTradeFeesCum = valueLabel();
        jLabelBuyPoolCum = valueLabel();
        jLabelSellPoolCum = valueLabel();
        jLabelLookupCum = valueLabel();
        jLabelTotalSuccess = valueLabel();

        setBackground(new Color(255, 255, 255));
        setLayout(new GridLayout(1, 2, 6, 0));

        jPanelCurrent.setBackground(new Color(255, 255, 255));
        jPanelCurrent.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Current",
                TitledBorder.LEFT, TitledBorder.TOP, new Font("Tahoma", 1, 12)));
        jPanelCurrent.setLayout(new GridLayout(0, 3, 6, 2));
        addRow(jPanelCurrent, "", new JLabel("Count"), new JLabel("Total"));
        addRow(jPanelCurrent, "Ping Buy Orders", jLabelCountPingBuy, jLabelTotalPingBuy);
        addRow(jPanelCurrent, "Ping Sell Orders", jLabelCountPingSell, jLabelTotalPingSell);
        addRow(jPanelCurrent, "Pong Buy Orders", jLabelCountPongBuy, jLabelTotalPongBuy);
        addRow(jPanelCurrent, "Pong Sell Orders", jLabelCountPongSell, jLabelTotalPongSell);
        addRow(jPanelCurrent, "Buy Trades", jLabelCountTradeBuy, jLabelTotalTradeBuy);
        addRow(jPanelCurrent, "Sell Trades", jLabelCountTradeSell, jLabelTotalTradeSell);
        addRow(jPanelCurrent, "Buy Pool", new JLabel(""), jLabelBuyPool);
        addRow(jPanelCurrent, "Sell Pool", new JLabel(""), jLabelSellPool);
        addRow(jPanelCurrent, "Ping-Pong Completed", jLabelCurrentSuccess, new JLabel(""));

        jPanelCumulative.setBackground(new Color(255, 255, 255));
        jPanelCumulative.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Cumulative",
                TitledBorder.LEFT, TitledBorder.TOP, new Font("Tahoma", 1, 12)));
        jPanelCumulative.setLayout(new GridLayout(0, 3, 6, 2));
        addRow(jPanelCumulative, "", new JLabel("Count"), new JLabel("Total"));
        addRow(jPanelCumulative, "Ping Buy Orders", jLabelCountPingBuyCum, jLabelTotalPingBuyCum);
        addRow(jPanelCumulative, "Ping Sell Orders", jLabelCountPingSellCum, jLabelTotalPingSellCum);
        addRow(jPanelCumulative, "Pong Buy Orders", jLabelCountPongBuyCum, jLabelTotalPongBuyCum);
        addRow(jPanelCumulative, "Pong Sell Orders", jLabelCountPongSellCum, jLabelTotalPongSellCum);
        addRow(jPanelCumulative, "Deleted Ping Buy", jLabelDeletedPingBuyCum, new JLabel(""));
        addRow(jPanelCumulative, "Deleted Ping Sell", jLabelDeletedPingSellCum, new JLabel(""));
        addRow(jPanelCumulative, "Deleted Pong Buy", jLabelDeletedPongBuyCum, new JLabel(""));
        addRow(jPanelCumulative, "Deleted Pong Sell", jLabelDeletedPongSellCum, new JLabel(""));
        addRow(jPanelCumulative, "Buy Trades", jLabelCountTradesBuyCum, jLabelTotalTradesBuyCum);
        addRow(jPanelCumulative, "Sell Trades", jLabelCountTradesSellCum, jLabelTotalTradesSellCum);
        addRow(jPanelCumulative, "Trade Fees", new JLabel(""), jLabelTradeFeesCum);
        addRow(jPanelCumulative, "Added To Buy Pool", new JLabel(""), jLabelBuyPoolCum);
        addRow(jPanelCumulative, "Added To Sell Pool", new JLabel(""), jLabelSellPoolCum);
        addRow(jPanelCumulative, "Lookups", jLabelLookupCum, new JLabel(""));
        addRow(jPanelCumulative, "Ping-Pong Completed", jLabelTotalSuccess, new JLabel(""));

        add(jPanelCurrent);
        add(jPanelCumulative);
    }

    private static JLabel valueLabel() {
        JLabel label = new JLabel("-");
        label.setFont(new Font("Tahoma", 1, 11));
        label.setForeground(new Color(204, 0, 0));
        return label;
    }

    private static void addRow(JPanel panel, String name, JLabel count, JLabel total) {
        JLabel title = new JLabel(name);
        title.setFont(new Font("Tahoma", 1, 11));
        panel.add(title);
        panel.add(count);
        panel.add(total);
    }

    // Variables declaration
    private JPanel jPanelCurrent;
    private JPanel jPanelCumulative;
    private JLabel jLabelCountPingBuy;
    private JLabel jLabelTotalPingBuy;
    private JLabel jLabelCountPingSell;
    private JLabel jLabelTotalPingSell;
    private JLabel jLabelCountPongBuy;
    private JLabel jLabelTotalPongBuy;
    private JLabel jLabelCountPongSell;
    private JLabel jLabelTotalPongSell;
    private JLabel jLabelCountTradeBuy;
    private JLabel jLabelTotalTradeBuy;
    private JLabel jLabelCountTradeSell;
    private JLabel jLabelTotalTradeSell;
    private JLabel jLabelBuyPool;
    private JLabel jLabelSellPool;
    private JLabel jLabelCurrentSuccess;
    private JLabel jLabelCountPingBuyCum;
    private JLabel jLabelTotalPingBuyCum;
    private JLabel jLabelCountPingSellCum;
    private JLabel jLabelTotalPingSellCum;
    private JLabel jLabelCountPongBuyCum;
    private JLabel jLabelTotalPongBuyCum;
    private JLabel jLabelCountPongSellCum;
    private JLabel jLabelTotalPongSellCum;
    private JLabel jLabelDeletedPingBuyCum;
    private JLabel jLabelDeletedPingSellCum;
    private JLabel jLabelDeletedPongBuyCum;
    private JLabel jLabelDeletedPongSellCum;
    private JLabel jLabelCountTradesBuyCum;
    private JLabel jLabelTotalTradesBuyCum;
    private JLabel jLabelCountTradesSellCum;
    private JLabel jLabelTotalTradesSellCum;
    private JLabel jLabelTradeFeesCum;
    private JLabel jLabelBuyPoolCum;
    private JLabel jLabelSellPoolCum;
    private JLabel jLabelLookupCum;
    private JLabel jLabelTotalSuccess;
    // End of variables declaration
}
