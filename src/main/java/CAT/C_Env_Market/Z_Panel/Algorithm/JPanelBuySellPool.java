package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.B_BuySellPool.PPBuySellPoolManager;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Shows and feeds the buy/sell pool of the market: BUY pool in partner currency,
 * SELL pool in market currency. While the algorithm runs, the pool lookup creates
 * ping orders from these values.
 */
public class JPanelBuySellPool extends JPanel {

    private final PPEnv ppEnv;

    public JPanelBuySellPool(PPEnv ppEnv) {
        initComponents();
        this.ppEnv = ppEnv;
        jLabelValue.setText(jLabelValue.getText()
                .replaceAll("<PARTNER>", ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase())
                .replaceAll("<MARKET>", ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase()));
        jLabelSet.addMouseListener(new BuySellPoolSetListener(this));
        jLabelAdd.addMouseListener(new BuySellPoolAddListener(this));
        jLabelForce.addMouseListener(new BuySellPoolForceListener(this));
        refreshPool();
    }

    // Set the pool of the chosen type to the value
    void jLabelSetMouseClicked(MouseEvent e) {
        final String pool = getPoolType();
        final BigDecimal value;
        try {
            value = ParGuiValidator.validateBigDecimalPar(jTextValue, BigDecimal.ZERO, ">=", jLabelValue);
        } catch (Exception ex) {
            return;
        }
        new Thread(() -> {
            // fresh balances : the pool may be adequated to the available amount
            ppEnv.getExchangeEnv().getBalances(true);
            ppEnv.getBuySellPool().setTotalPool(pool, value);
            SwingUtilities.invokeLater(this::refreshPool);
        }).start();
    }

    // Add the value to the pool of the chosen type
    void jLabelAddMouseClicked(MouseEvent e) {
        final String pool = getPoolType();
        final BigDecimal value;
        try {
            value = ParGuiValidator.validateBigDecimalPar(jTextValue, BigDecimal.ZERO, ">", jLabelValue);
        } catch (Exception ex) {
            return;
        }
        new Thread(() -> {
            ppEnv.getBuySellPool().addTotalToPool(pool, value);
            SwingUtilities.invokeLater(this::refreshPool);
        }).start();
    }

    // Force the pool lookup at the next algorithm lookup
    void jLabelForceMouseClicked(MouseEvent e) {
        ppEnv.getBuySellPool().setForcedPool();
        ppEnv.getLog().addGeneralLog("BSP : Buy/Sell Pool Lookup Forced At Next Lookup", LIT.BSP_COLOR);
    }

    void refreshPool() {
        PPBuySellPoolManager pool = ppEnv.getBuySellPool();
        jLabelBuyPool.setText("Buy Pool  : " + MATH.fBD(pool.getTotalPool("BUY"), "TOTAL", ppEnv) + " "
                + ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase());
        jLabelSellPool.setText("Sell Pool : " + MATH.fBD(pool.getTotalPool("SELL"), "QTA", ppEnv) + " "
                + ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase());
        jLabelPingCreation.setText("Ping Creation Buy/Sell Active : "
                + pool.getPingCreationBuyActive() + "/" + pool.getPingCreationSellActive());
    }

    private String getPoolType() {
        return jComboPoolType.getSelectedItem().toString();
    }

    //<editor-fold defaultstate="collapsed" desc="GENERATED GUI CODE">
    private void initComponents() {

        jLabelTitle = new JLabel();
        jLabelBuyPool = new JLabel();
        jLabelSellPool = new JLabel();
        jLabelPingCreation = new JLabel();
        jComboPoolType = new JComboBox();
        jLabelValue = new JLabel();
        jTextValue = new JTextField();
        jLabelSet = new JLabel();
        jLabelAdd = new JLabel();
        jLabelForce = new JLabel();

        setBackground(new Color(255, 255, 255));
        setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jLabelTitle.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelTitle.setForeground(new Color(255, 0, 0));
        jLabelTitle.setText("Buy/Sell Pool");

        jLabelBuyPool.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jLabelSellPool.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jLabelPingCreation.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N

        jComboPoolType.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jComboPoolType.setModel(new DefaultComboBoxModel(new String[]{"BUY", "SELL"}));

        jLabelValue.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelValue.setText("Pool Value (BUY <PARTNER> / SELL <MARKET>)");

        JLabel[] actions = {jLabelSet, jLabelAdd, jLabelForce};
        jLabelSet.setText("[Set Pool]");
        jLabelSet.setToolTipText("Set The Pool Of The Chosen Type To The Value");
        jLabelAdd.setText("[Add To Pool]");
        jLabelAdd.setToolTipText("Add The Value To The Pool Of The Chosen Type");
        jLabelForce.setText("[Force Pool Lookup]");
        jLabelForce.setToolTipText("Run The Buy/Sell Pool Lookup At The Next Algorithm Lookup");
        for (JLabel action : actions) {
            action.setFont(new Font("Tahoma", 1, 12)); // NOI18N
            action.setForeground(new Color(0, 0, 255));
            action.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelTitle)
                .addComponent(jLabelBuyPool)
                .addComponent(jLabelSellPool)
                .addComponent(jLabelPingCreation)
                .addComponent(jLabelValue)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jComboPoolType, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextValue, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jLabelSet)
                    .addComponent(jLabelAdd)
                    .addComponent(jLabelForce))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addComponent(jLabelTitle)
                .addComponent(jLabelBuyPool)
                .addComponent(jLabelSellPool)
                .addComponent(jLabelPingCreation)
                .addComponent(jLabelValue)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboPoolType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSet)
                    .addComponent(jLabelAdd)
                    .addComponent(jLabelForce))
        );
    }

    private JComboBox jComboPoolType;
    private JLabel jLabelAdd;
    private JLabel jLabelBuyPool;
    private JLabel jLabelForce;
    private JLabel jLabelPingCreation;
    private JLabel jLabelSellPool;
    private JLabel jLabelSet;
    private JLabel jLabelTitle;
    private JLabel jLabelValue;
    private JTextField jTextValue;
    //</editor-fold>
}
