package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;

/**
 * Ping-Pong mode selector: "Normal" (dynamic prices from the order book) or "Static"
 * (fixed BUY / SELL prices, PPST_PRICE uses STATICBUYPRICE / STATICSELLPRICE).
 */
public class JPanelPingPongMode extends javax.swing.JPanel {

    private final PPEnv ppEnv;
    private final JPanelMarketAlgo jPanelMarketAlgo;

    public JPanelPingPongMode(PPEnv ppe, JPanelMarketAlgo marketAlgo) {
        initComponents();
        this.ppEnv = ppe;
        this.jPanelMarketAlgo = marketAlgo;

        String parcurrencyCode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
        jLabelStaticBuyPrice.setText(jLabelStaticBuyPrice.getText().replaceAll("<PARTNER>", parcurrencyCode));
        jLabelStaticSellPrice.setText(jLabelStaticSellPrice.getText().replaceAll("<PARTNER>", parcurrencyCode));

        jComboMode.addItemListener(new JPanelPingPongModeItemListener(this));
    }

    // show the fields of the selected mode, enable the Normal mode panels only in Normal mode
    void changePingPongMode(String mode) {
        boolean staticMode = mode.equals("Static");
        jLabelStaticBuyPrice.setVisible(staticMode);
        jTextStaticBuyPrice.setVisible(staticMode);
        jLabelStaticSellPrice.setVisible(staticMode);
        jTextStaticSellPrice.setVisible(staticMode);
        jPanelMarketAlgo.setNormalModePanelsEnabled(!staticMode);
    }

    public void refreshInterface(PPParameters ppp) {
        SingleMarket singleMarket = ppEnv.getSingleMarket();
        jTextStaticBuyPrice.setText(MATH.fBD(ppp.getPar("STATICBUYPRICE").getBDV(), "PRICE", singleMarket));
        jTextStaticSellPrice.setText(MATH.fBD(ppp.getPar("STATICSELLPRICE").getBDV(), "PRICE", singleMarket));

        String mode = ppp.getPar("ALGO").getStringV();
        jComboMode.setSelectedItem(mode);
        // the listener fires only on a change
        changePingPongMode(mode);
    }

    public PPParameters validateCurrentAlgoParameter(PPParameters algoParameter) {
        try {
            String mode = jComboMode.getSelectedItem().toString();
            // static orders need real prices, in Normal mode they are only kept
            String operator = mode.equals("Static") ? ">" : ">=";
            BigDecimal staticBuy = ParGuiValidator.validateBigDecimalPar(jTextStaticBuyPrice, BigDecimal.ZERO, operator, jLabelStaticBuyPrice);
            BigDecimal staticSell = ParGuiValidator.validateBigDecimalPar(jTextStaticSellPrice, BigDecimal.ZERO, operator, jLabelStaticSellPrice);

            algoParameter.setPar("ALGO", mode);
            algoParameter.setPar("STATICBUYPRICE", staticBuy);
            algoParameter.setPar("STATICSELLPRICE", staticSell);

            return algoParameter;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabelMode = new javax.swing.JLabel();
        jComboMode = new javax.swing.JComboBox<>();
        jLabelStaticBuyPrice = new javax.swing.JLabel();
        jTextStaticBuyPrice = new javax.swing.JTextField();
        jLabelStaticSellPrice = new javax.swing.JLabel();
        jTextStaticSellPrice = new javax.swing.JTextField();

        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jLabelMode.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelMode.setText("Ping-Pong Mode");

        jComboMode.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboMode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Normal", "Static" }));

        jLabelStaticBuyPrice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStaticBuyPrice.setText("Static Buy <PARTNER> Price");

        jLabelStaticSellPrice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStaticSellPrice.setText("Static Sell <PARTNER> Price");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelMode)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboMode, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(jLabelStaticBuyPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextStaticBuyPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(jLabelStaticSellPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextStaticSellPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMode)
                    .addComponent(jComboMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStaticBuyPrice)
                    .addComponent(jTextStaticBuyPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStaticSellPrice)
                    .addComponent(jTextStaticSellPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variable Declaration - Do not modify">//GEN-BEGIN:variables
    javax.swing.JComboBox<String> jComboMode;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JLabel jLabelStaticBuyPrice;
    private javax.swing.JLabel jLabelStaticSellPrice;
    private javax.swing.JPanel jPanel1;
    javax.swing.JTextField jTextStaticBuyPrice;
    javax.swing.JTextField jTextStaticSellPrice;
    // End of variables declaration//GEN-END:variables
}
