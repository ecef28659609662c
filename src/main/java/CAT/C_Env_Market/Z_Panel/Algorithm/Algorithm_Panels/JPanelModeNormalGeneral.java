package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

/**
 * Normal mode general parameters (DGEN), "stay alone on top" and the dust parameters.
 */
public class JPanelModeNormalGeneral extends javax.swing.JPanel {

    private final PPEnv ppEnv;

    public JPanelModeNormalGeneral(PPEnv ppe) {
        initComponents();
        this.ppEnv = ppe;

        String mktCode = ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase();
        String parcurrencyCode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
        jLabelMinTotalOrderCreate.setText(jLabelMinTotalOrderCreate.getText().replaceAll("<PARTNER>", parcurrencyCode));
        jLabelDustPingOrderQty.setText(jLabelDustPingOrderQty.getText().replaceAll("<MARKET>", mktCode));
        jLabelDustPingTradeQty.setText(jLabelDustPingTradeQty.getText().replaceAll("<MARKET>", mktCode));

        jTextMinPercDiff.addKeyListener(new JPanelModeNormalGeneralKeyAdapter(this));
    }

    // live check of Min % Gain against the market fees (a ping-pong below them loses money)
    void ValueTextChanged(KeyEvent e) {
        SingleMarket singleMarket = ppEnv.getSingleMarket();
        BigDecimal fees = singleMarket.getFeeOfType("BUY").add(singleMarket.getFeeOfType("SELL"));
        String feeText = "Buy + Sell Fees = " + MATH.fBD(fees, "PERC", null) + "%";
        try {
            BigDecimal minGain = new BigDecimal(jTextMinPercDiff.getText().trim());
            if (minGain.compareTo(fees) > 0) {
                jTextMinPercDiff.setForeground(Color.BLACK);
                jLabelFeeCheck.setForeground(Color.BLACK);
                jLabelFeeCheck.setText(feeText);
            } else {
                jTextMinPercDiff.setForeground(Color.RED);
                jLabelFeeCheck.setForeground(Color.RED);
                jLabelFeeCheck.setText(feeText + " : Min % Gain Does Not Cover Fees");
            }
        } catch (Exception ex) {
            jTextMinPercDiff.setForeground(Color.RED);
            jLabelFeeCheck.setForeground(Color.RED);
            jLabelFeeCheck.setText(feeText + " : Insert A Numeric Value");
        }
    }

    public void refreshInterface(PPParameters ppp) {
        SingleMarket singleMarket = ppEnv.getSingleMarket();

        jTextMinPercDiff.setText(MATH.fBD(ppp.getPar("MINPERCDIFF").getBDV(), "PERC", singleMarket));
        jTextMinSpreadPingCreation.setText(MATH.fBD(ppp.getPar("MINSPREADPINGCREATION").getBDV(), "PERC", singleMarket));
        jTextMinTotalOrderCreate.setText(MATH.fBD(ppp.getPar("MINTOTALORDERCREATE").getBDV(), "TOTAL", singleMarket));
        jCheckAlwaysCreatePong.setSelected(ppp.getPar("ALWAYSCREATEPONG").getBoolV());
        jCheckNeverBuySellDirectly.setSelected(ppp.getPar("NEVERBUYSELLDIRECTLY").getBoolV());
        jCheckNotBuySellYourself.setSelected(ppp.getPar("CHECKNOTBUYSELLYOURSELF").getBoolV());
        jCheckStayAloneOnTop.setSelected(ppp.getPar("STAYALONEONTOP").getBoolV());

        jTextDustPingOrderQty.setText(MATH.fBD(ppp.getPar("DUSTPINGORDERQTY").getBDV(), "QTA", singleMarket));
        jTextDustPingTradeQty.setText(MATH.fBD(ppp.getPar("DUSTPINGTRADEQTY").getBDV(), "QTA", singleMarket));
        jCheckDustPingTotal.setSelected(ppp.getPar("DUSTPINGTOTAL").getBoolV());
        jComboDustDestination.setSelectedItem(ppp.getPar("DUSTDESTINATION").getStringV());

        ValueTextChanged(null);
    }

    public PPParameters validateCurrentAlgoParameter(PPParameters algoParameter) {
        try {
            BigDecimal minPercDiff = ParGuiValidator.validateBigDecimalPar(jTextMinPercDiff, BigDecimal.ZERO, ">=", jLabelMinPercDiff);
            BigDecimal minSpread = ParGuiValidator.validateBigDecimalPar(jTextMinSpreadPingCreation, BigDecimal.ZERO, ">=", jLabelMinSpreadPingCreation);
            BigDecimal minTotal = ParGuiValidator.validateBigDecimalPar(jTextMinTotalOrderCreate, BigDecimal.ZERO, ">=", jLabelMinTotalOrderCreate);
            BigDecimal dustOrderQty = ParGuiValidator.validateBigDecimalPar(jTextDustPingOrderQty, BigDecimal.ZERO, ">=", jLabelDustPingOrderQty);
            BigDecimal dustTradeQty = ParGuiValidator.validateBigDecimalPar(jTextDustPingTradeQty, BigDecimal.ZERO, ">=", jLabelDustPingTradeQty);

            algoParameter.setPar("MINPERCDIFF", minPercDiff);
            algoParameter.setPar("MINSPREADPINGCREATION", minSpread);
            algoParameter.setPar("MINTOTALORDERCREATE", minTotal);
            algoParameter.setPar("ALWAYSCREATEPONG", jCheckAlwaysCreatePong.isSelected());
            algoParameter.setPar("NEVERBUYSELLDIRECTLY", jCheckNeverBuySellDirectly.isSelected());
            algoParameter.setPar("CHECKNOTBUYSELLYOURSELF", jCheckNotBuySellYourself.isSelected());
            algoParameter.setPar("STAYALONEONTOP", jCheckStayAloneOnTop.isSelected());

            algoParameter.setPar("DUSTPINGORDERQTY", dustOrderQty);
            algoParameter.setPar("DUSTPINGTRADEQTY", dustTradeQty);
            algoParameter.setPar("DUSTPINGTOTAL", jCheckDustPingTotal.isSelected());
            algoParameter.setPar("DUSTDESTINATION", jComboDustDestination.getSelectedItem().toString());

            return algoParameter;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabelMinPercDiff = new javax.swing.JLabel();
        jTextMinPercDiff = new javax.swing.JTextField();
        jLabelFeeCheck = new javax.swing.JLabel();
        jLabelMinSpreadPingCreation = new javax.swing.JLabel();
        jTextMinSpreadPingCreation = new javax.swing.JTextField();
        jLabelMinTotalOrderCreate = new javax.swing.JLabel();
        jTextMinTotalOrderCreate = new javax.swing.JTextField();
        jCheckAlwaysCreatePong = new javax.swing.JCheckBox();
        jCheckNeverBuySellDirectly = new javax.swing.JCheckBox();
        jCheckNotBuySellYourself = new javax.swing.JCheckBox();
        jCheckStayAloneOnTop = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        jLabelDustPingOrderQty = new javax.swing.JLabel();
        jTextDustPingOrderQty = new javax.swing.JTextField();
        jLabelDustPingTradeQty = new javax.swing.JLabel();
        jTextDustPingTradeQty = new javax.swing.JTextField();
        jCheckDustPingTotal = new javax.swing.JCheckBox();
        jLabelDustDestination = new javax.swing.JLabel();
        jComboDustDestination = new javax.swing.JComboBox<>();

        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "General", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N

        jLabelMinPercDiff.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelMinPercDiff.setText("Min % Guaranteed Gain (Ping-Pong Spread)");

        jLabelFeeCheck.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N

        jLabelMinSpreadPingCreation.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelMinSpreadPingCreation.setText("Create Ping Orders Only If % Market Spread Is >");

        jLabelMinTotalOrderCreate.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelMinTotalOrderCreate.setText("Don't Create Ping Orders With <PARTNER> Total <");

        jCheckAlwaysCreatePong.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAlwaysCreatePong.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckAlwaysCreatePong.setText("Always Create Pong Orders From Trades");

        jCheckNeverBuySellDirectly.setBackground(new java.awt.Color(255, 255, 255));
        jCheckNeverBuySellDirectly.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckNeverBuySellDirectly.setText("Avoid Immediate Price Match In Order Book");

        jCheckNotBuySellYourself.setBackground(new java.awt.Color(255, 255, 255));
        jCheckNotBuySellYourself.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckNotBuySellYourself.setText("Check To Not Buy/Sell To Yourself");

        jCheckStayAloneOnTop.setBackground(new java.awt.Color(255, 255, 255));
        jCheckStayAloneOnTop.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckStayAloneOnTop.setText("Try To Stay Alone On Top Of The Order Book");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMinPercDiff, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelMinSpreadPingCreation, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelMinTotalOrderCreate, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextMinPercDiff, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextMinSpreadPingCreation, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextMinTotalOrderCreate, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelFeeCheck))
                    .addComponent(jCheckAlwaysCreatePong)
                    .addComponent(jCheckNeverBuySellDirectly)
                    .addComponent(jCheckNotBuySellYourself)
                    .addComponent(jCheckStayAloneOnTop))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMinPercDiff)
                    .addComponent(jTextMinPercDiff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFeeCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMinSpreadPingCreation)
                    .addComponent(jTextMinSpreadPingCreation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMinTotalOrderCreate)
                    .addComponent(jTextMinTotalOrderCreate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckAlwaysCreatePong)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckNeverBuySellDirectly)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckNotBuySellYourself)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckStayAloneOnTop)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Dust Elements", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N

        jLabelDustPingOrderQty.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelDustPingOrderQty.setText("Ping Order Is Dust If Current <MARKET> Qty Is <");

        jLabelDustPingTradeQty.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelDustPingTradeQty.setText("Ping Trade Is Dust If <MARKET> Qty Is <");

        jCheckDustPingTotal.setBackground(new java.awt.Color(255, 255, 255));
        jCheckDustPingTotal.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckDustPingTotal.setText("Ping Trade Is Dust If Trade Total < Min Total Market Order");

        jLabelDustDestination.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelDustDestination.setText("Dust Elements Are");

        jComboDustDestination.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboDustDestination.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Put Into Buy/Sell Pool", "Discarded" }));

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelDustPingOrderQty, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelDustPingTradeQty, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelDustDestination, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextDustPingOrderQty, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextDustPingTradeQty, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboDustDestination, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jCheckDustPingTotal))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDustPingOrderQty)
                    .addComponent(jTextDustPingOrderQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDustPingTradeQty)
                    .addComponent(jTextDustPingTradeQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckDustPingTotal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDustDestination)
                    .addComponent(jComboDustDestination, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variable Declaration - Do not modify">//GEN-BEGIN:variables
    private javax.swing.JCheckBox jCheckAlwaysCreatePong;
    private javax.swing.JCheckBox jCheckDustPingTotal;
    private javax.swing.JCheckBox jCheckNeverBuySellDirectly;
    private javax.swing.JCheckBox jCheckNotBuySellYourself;
    private javax.swing.JCheckBox jCheckStayAloneOnTop;
    private javax.swing.JComboBox<String> jComboDustDestination;
    private javax.swing.JLabel jLabelDustDestination;
    private javax.swing.JLabel jLabelDustPingOrderQty;
    private javax.swing.JLabel jLabelDustPingTradeQty;
    private javax.swing.JLabel jLabelFeeCheck;
    private javax.swing.JLabel jLabelMinPercDiff;
    private javax.swing.JLabel jLabelMinSpreadPingCreation;
    private javax.swing.JLabel jLabelMinTotalOrderCreate;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField jTextDustPingOrderQty;
    private javax.swing.JTextField jTextDustPingTradeQty;
    javax.swing.JTextField jTextMinPercDiff;
    private javax.swing.JTextField jTextMinSpreadPingCreation;
    private javax.swing.JTextField jTextMinTotalOrderCreate;
    // End of variables declaration//GEN-END:variables
}
