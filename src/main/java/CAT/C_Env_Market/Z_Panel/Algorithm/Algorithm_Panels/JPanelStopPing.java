/*
 * Shows six stop conditions for ping creation as text fields and moves their values between those
 * fields and a PPParameters object, using the same six keys in both directions. The constructor
 * builds the components, then writes the market's upper-cased currency codes into the label
 * templates. refreshInterface fills the fields from stored values, formatting the four decimal
 * values for the market and printing the two integers as they are. validateCurrentAlgoParameter
 * reads every field back through ParGuiValidator with a lower bound of zero. It stores the six
 * values only when no check throws, and returns null whenever any step throws.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;

public class JPanelStopPing extends javax.swing.JPanel {

    /**
     * Market environment this panel is bound to. refreshInterface asks it for the current
     * SingleMarket on every call instead of keeping one from construction.
     */
    private final PPEnv ppEnv;

    public JPanelStopPing(PPEnv ppe) {
        // initComponents has to run first, because it creates the labels and sets their template
        // text with the <PARTNER> and <MARKET> placeholders that the lines below replace.
        initComponents();
        this.ppEnv = ppe;
        // define Exact Market Currency Code 
        String mktCode = ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase();
        // Both codes are upper-cased before substitution. For example, a partner code of abc turns
        // the sell label into "Stop Ping Creation If Current ABC Market Sell Value is >".
        String parcurrencyCode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();

        // Adding String to TITLE
        jLabelStopPingSellValue.setText(jLabelStopPingSellValue.getText().replaceAll("<PARTNER>", parcurrencyCode));
        // Only four labels carry a placeholder. The active-orders and after-X-completed labels
        // have fixed text and keep what initComponents gave them.
        jLabelStopPingBuyValue.setText(jLabelStopPingBuyValue.getText().replaceAll("<PARTNER>", parcurrencyCode));
        // The total quantity label is the only one using <MARKET>; the other substituted labels
        // all use <PARTNER>.
        jLabelStopPingTotalMarketQty.setText(jLabelStopPingTotalMarketQty.getText().replaceAll("<MARKET>", mktCode));
        jLabelStopPingTotalPartnerAmount.setText(jLabelStopPingTotalPartnerAmount.getText().replaceAll("<PARTNER>", parcurrencyCode));
    }

    /**
     * Reads the same six keys that validateCurrentAlgoParameter writes, so storing values and then
     * refreshing shows the entered numbers again, in their formatted form.
     */
    public void refreshInterface(PPParameters ppp) {
        // The market is fetched once and reused by all four formatting calls below.
        SingleMarket singleMarket = ppEnv.getSingleMarket();
        // Stop PingPong Creation If Price ....
        jTextStopPingSell.setText(MATH.fBD(ppp.getPar("STOPPINGSELL").getBDV(), "PRICE", singleMarket));
        // The two price limits use the PRICE format tag, while the two creation totals below use
        // TOTAL and QTA, so each field follows the market's formatting for its kind of amount.
        jTextStopPingBuy.setText(MATH.fBD(ppp.getPar("STOPPINGBUY").getBDV(), "PRICE", singleMarket));
        // Stop PingPong Creation If total number is reached
        jTextStopPingCreationTotalOrder.setText(MATH.fBD(ppp.getPar("STOPPINGCREATIONTOTALORDER").getBDV(), "TOTAL", singleMarket));
        // STOPPINGCREATIONTOTALORDER fills the field beside the partner amount label, and
        // STOPPINGCREATIONTOTALQTYORDER fills the one beside the market quantity label. The
        // validation method reads them back with the same pairing.
        jTextStopPingCreationTotalQtyOrder.setText(MATH.fBD(ppp.getPar("STOPPINGCREATIONTOTALQTYORDER").getBDV(), "QTA", singleMarket));
        // Stop creation after x completed PINGPONG
        jTextStopPingAfterPingXPongCompleted.setText(String.valueOf(ppp.getPar("STOPPINGAFTERXCOMPLETEDPINGPONG").getIntV()));
        // Stop ping creation if Active Orders is >
        jTextStopPingTotalActiveOrders.setText(String.valueOf(ppp.getPar("STOPPINGCREATIONACTIVEORDERS").getIntV()));

    }

    /**
     * Fills and returns the very object passed in, so the caller's parameters are changed in
     * place. A null result means some step threw.
     */
    public PPParameters validateCurrentAlgoParameter(PPParameters algoParameter) {
        // All six fields are read and checked before the first setPar. An exception from any check
        // therefore leaves algoParameter untouched and the method returns null.
        try {
            
            // getting data 
            BigDecimal stopPingSell = ParGuiValidator.validateBigDecimalPar(jTextStopPingSell, BigDecimal.ZERO, ">=", jLabelStopPingSellValue);
            // Every check uses the same rule, value >= 0, so 0 is accepted in all six fields. Each
            // call also hands ParGuiValidator the label of its row.
            BigDecimal stopPingBuy  = ParGuiValidator.validateBigDecimalPar(jTextStopPingBuy, BigDecimal.ZERO, ">=", jLabelStopPingBuyValue);
            // The two count fields go through the integer validator, which matches the getIntV
            // reads in refreshInterface. The other four fields are BigDecimal.
            int        afterXped    = ParGuiValidator.validateIntegerPar(jTextStopPingAfterPingXPongCompleted, 0, ">=", jLabelStopPingAfterXCompleted);
            int        stopAO       = ParGuiValidator.validateIntegerPar(jTextStopPingTotalActiveOrders, 0, ">=", jLabelStopPingActiveOrders);
            // stopTotP is checked with the partner amount label and stopTotM with the market
            // quantity label, matching which field refreshInterface fills from each key.
            BigDecimal stopTotP     = ParGuiValidator.validateBigDecimalPar(jTextStopPingCreationTotalOrder, BigDecimal.ZERO, ">=", jLabelStopPingTotalPartnerAmount);
            BigDecimal stopTotM     = ParGuiValidator.validateBigDecimalPar(jTextStopPingCreationTotalQtyOrder, BigDecimal.ZERO, ">=", jLabelStopPingTotalMarketQty);

            // store data
            algoParameter.setPar("STOPPINGSELL", stopPingSell);
            // Writing starts only after all six checks have returned, so a failed check never
            // leaves the parameters partly filled.
            algoParameter.setPar("STOPPINGBUY", stopPingBuy);
            algoParameter.setPar("STOPPINGAFTERXCOMPLETEDPINGPONG", afterXped);
            algoParameter.setPar("STOPPINGCREATIONTOTALORDER", stopTotP);
            algoParameter.setPar("STOPPINGCREATIONACTIVEORDERS", stopAO);
            algoParameter.setPar("STOPPINGCREATIONTOTALQTYORDER", stopTotM);
            
            return algoParameter;
        }
        catch (Exception e){
            // Any exception from a check or from a setPar ends up here, and the caller learns of
            // it only through the null result.
            return null;
        }
    
    } 
    
    
    

    /**
     * Builds every child component and both GroupLayouts. Until this runs, all the component
     * fields below are null, which is why the constructor calls it before touching any label.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components are created before any layout is built, because both GroupLayouts below
        // refer to them.
        jPanel1 = new javax.swing.JPanel();
        jLabelStopPingBuyValue = new javax.swing.JLabel();
        jTextStopPingSell = new javax.swing.JTextField();
        jLabelStopPingSellValue = new javax.swing.JLabel();
        jLabelStopPingActiveOrders = new javax.swing.JLabel();
        jLabelStopPingTotalPartnerAmount = new javax.swing.JLabel();
        jTextStopPingCreationTotalOrder = new javax.swing.JTextField();
        jLabelStopPingAfterXCompleted = new javax.swing.JLabel();
        jLabelStopPingTotalMarketQty = new javax.swing.JLabel();
        jTextStopPingTotalActiveOrders = new javax.swing.JTextField();
        jTextStopPingBuy = new javax.swing.JTextField();
        jTextStopPingCreationTotalQtyOrder = new javax.swing.JTextField();
        jTextStopPingAfterPingXPongCompleted = new javax.swing.JTextField();

        // The outer panel and the inner jPanel1 are both white. jPanel1 also gets a one-pixel
        // black LineBorder with rounded corners, set by the true argument.
        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jLabelStopPingBuyValue.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // These label texts are templates. The constructor replaces <PARTNER> and <MARKET> in
        // them, so any edit must keep those placeholders exactly or the substitution no longer
        // happens.
        jLabelStopPingBuyValue.setText("Stop Ping Creation If Current <PARTNER> Market Buy Value is <");

        jLabelStopPingSellValue.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStopPingSellValue.setText("Stop Ping Creation If Current <PARTNER> Market Sell Value is >");

        jLabelStopPingActiveOrders.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStopPingActiveOrders.setText("Stop Ping Creation if Number of Active Orders is >");

        jLabelStopPingTotalPartnerAmount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStopPingTotalPartnerAmount.setText("Stop Ping Creation if Total <PARTNER> Orders Amount is >");

        jLabelStopPingAfterXCompleted.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStopPingAfterXCompleted.setText("Stop Ping Creation After X Ping-Pong Completed");

        jLabelStopPingTotalMarketQty.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelStopPingTotalMarketQty.setText("Stop Ping Creation if Total <MARKET> Orders Qty is >");

        // jPanel1 gets its own GroupLayout, arranged as a grid with labels on the left and text
        // fields on the right.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the sell row stands alone with a 446-pixel label and a 110-pixel field.
        // The other five rows form two groups: the buy and after-X rows, and the three bottom
        // rows. Within each group the labels stretch to the widest label and the fields to the
        // widest field.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelStopPingSellValue, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextStopPingSell, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabelStopPingBuyValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabelStopPingAfterXCompleted, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jTextStopPingBuy)
                                .addComponent(jTextStopPingAfterPingXPongCompleted, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jLabelStopPingTotalMarketQty, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabelStopPingActiveOrders, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabelStopPingTotalPartnerAmount, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jTextStopPingCreationTotalQtyOrder)
                                .addComponent(jTextStopPingTotalActiveOrders)
                                .addComponent(jTextStopPingCreationTotalOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(11, Short.MAX_VALUE))
        );
        // Rows stack vertically as sell, buy, after X, active orders, total partner amount and
        // total market quantity. The buy label is fixed at 20 pixels and followed by a 6-pixel
        // gap; the other rows use the related gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStopPingSellValue)
                    .addComponent(jTextStopPingSell, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jTextStopPingBuy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStopPingBuyValue, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jTextStopPingAfterPingXPongCompleted, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStopPingAfterXCompleted))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStopPingActiveOrders)
                    .addComponent(jTextStopPingTotalActiveOrders, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextStopPingCreationTotalOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStopPingTotalPartnerAmount))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextStopPingCreationTotalQtyOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStopPingTotalMarketQty))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // linkSize gives all twelve labels and fields one common height, the tallest among them,
        // so every row comes out equally tall.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelStopPingActiveOrders, jLabelStopPingAfterXCompleted, jLabelStopPingBuyValue, jLabelStopPingSellValue, jLabelStopPingTotalMarketQty, jLabelStopPingTotalPartnerAmount, jTextStopPingAfterPingXPongCompleted, jTextStopPingBuy, jTextStopPingCreationTotalOrder, jTextStopPingCreationTotalQtyOrder, jTextStopPingSell, jTextStopPingTotalActiveOrders});

        // The outer layout places jPanel1 with default container gaps on every side and lets it
        // grow in both directions.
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
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variable Declaration - Do not modify">//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelStopPingActiveOrders;
    private javax.swing.JLabel jLabelStopPingAfterXCompleted;
    /**
     * Carries a <PARTNER> placeholder until the constructor replaces it, as the sell label below
     * does.
     */
    private javax.swing.JLabel jLabelStopPingBuyValue;
    private javax.swing.JLabel jLabelStopPingSellValue;
    private javax.swing.JLabel jLabelStopPingTotalMarketQty;
    private javax.swing.JLabel jLabelStopPingTotalPartnerAmount;
    /**
     * Bordered inner container that holds all twelve labels and fields.
     */
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the integer STOPPINGAFTERXCOMPLETEDPINGPONG, which is shown and read without market
     * formatting.
     */
    private javax.swing.JTextField jTextStopPingAfterPingXPongCompleted;
    private javax.swing.JTextField jTextStopPingBuy;
    /**
     * Holds STOPPINGCREATIONTOTALORDER and sits beside jLabelStopPingTotalPartnerAmount.
     */
    private javax.swing.JTextField jTextStopPingCreationTotalOrder;
    /**
     * Holds STOPPINGCREATIONTOTALQTYORDER and sits beside jLabelStopPingTotalMarketQty.
     */
    private javax.swing.JTextField jTextStopPingCreationTotalQtyOrder;
    private javax.swing.JTextField jTextStopPingSell;
    /**
     * Holds the integer STOPPINGCREATIONACTIVEORDERS, which is shown and read without market
     * formatting.
     */
    private javax.swing.JTextField jTextStopPingTotalActiveOrders;
    // End of variables declaration//GEN-END:variables
}
