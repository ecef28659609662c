/*
 * Shows and edits a group of advanced algorithm settings held in a PPParameters object, where each
 * setting is looked up by a string key. refreshInterface copies the stored values into eight check
 * boxes, two percentage text fields and a pair of radio buttons. validateCurrentAlgoParameter
 * reads the controls back, range-checks both percentages and writes every value into the same
 * object. It returns that object, or null with a warning box if either percentage is rejected.
 * Both the constructor and refreshInterface consult the exchange API's getSiteWithTrades flag, so
 * the "My Trades Api Call" choice is disabled and never preselected when the site lacks it.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;

import java.math.BigDecimal;

/**
 * Panel whose controls mirror named entries of a PPParameters object; callers load it with
 * refreshInterface and read it back with validateCurrentAlgoParameter.
 */
public class JPanelAdvancedOption extends javax.swing.JPanel {

    /**
     * Market environment supplying the currency names for the label, the API capability flag and
     * the market context MATH.fBD uses to format the two percentages.
     */
    private final PPEnv ppEnv;

    /**
     * Creates new form JPanelAdvancedOption
     */
    public JPanelAdvancedOption(PPEnv ppEnv) {

        // Must come first: every control used below, including jLabelConsider and both radio
        // buttons, is only created inside initComponents and is null until then.
        initComponents();

        // Kept because refreshInterface needs the market for formatting and the API flag again on
        // every refresh.
        this.ppEnv = ppEnv;

        // render dynamic interface
        jLabelConsider.setText(jLabelConsider.getText().replace("<Partner>", ppEnv.getSingleMarket().getPartnerCurrencyName()));
        // Works on the text already changed by the previous line, so both placeholders set in
        // initComponents get replaced; each token appears once, so the order of the two replaces
        // does not matter.
        jLabelConsider.setText(jLabelConsider.getText().replace("<Market>", ppEnv.getSingleMarket().getMarketCurrencyName()));

        // Putting both radio buttons in one ButtonGroup makes them exclusive, so selecting one in
        // refreshInterface clears the other without extra code.
        buttonGroupFindTrades.add(jRadioFindTradesMyTrades);
        buttonGroupFindTrades.add(jRadioFindTradesQty);

        // if the exchange has no method to get trades, disable that radio button
        if (!ppEnv.getExchangeEnv().getApi().getSiteWithTrades()) {
            // Disabling only blocks user clicks; refreshInterface applies the same flag
            // separately, so this option is not selected programmatically either.
            jRadioFindTradesMyTrades.setEnabled(false);
        }

    }

    // set values taken from the algoPars to the interface
    public void refreshInterface(PPParameters algoPars) {

        // Each boolean key is read with getBoolV and set on its matching check box;
        // validateCurrentAlgoParameter writes the same keys back, so the key strings in the two
        // methods must stay identical.
        jCheckAlwaysAdequateToMinTotal.setSelected(algoPars.getPar("ALWAYSADEQUATETOMINTOTAL").getBoolV());
        jCheckAdequateSellQtyToMax.setSelected(algoPars.getPar("ADEQUATEQTYTOMAX").getBoolV());
        jCheckMergeOrders.setSelected(algoPars.getPar("MERGEORDERS").getBoolV());
        jCheckMergeTrades.setSelected(algoPars.getPar("MERGETRADES").getBoolV());

        // The stored BigDecimal is turned into display text with the "PERC" format;
        // validateCurrentAlgoParameter later trims whatever text is in this field and parses it
        // with new BigDecimal.
        jTextReduceOrdersToRestoreQuantity.setText(MATH.fBD(algoPars.getPar("REDUCEORDERSTOREQTY").getBDV(), "PERC", ppEnv.getSingleMarket()));
        jCheckNeverRecalculateQty.setSelected(algoPars.getPar("NEVERRECALCULATEQTY").getBoolV());

        jCheckSubFeeBuy.setSelected(algoPars.getPar("SUBFEESFROMBUY").getBoolV());
        jCheckSubFeeSell.setSelected(algoPars.getPar("SUBFEESFROMSELL").getBoolV());

        jCheckSubtractPoolValues.setSelected(algoPars.getPar("SUBTRACTPOOLVALUES").getBoolV());

        // Same formatting path as the reduce percentage; on save this field is accepted only
        // within 0 to 100.
        jTextConsiderPortfolioPerc.setText(MATH.fBD(algoPars.getPar("CONSIDERPORTFOLIOPERC").getBDV(), "PERC", ppEnv.getSingleMarket()));

        // Both conditions are needed: a stored "My Trades Api Call" on a site without a trades
        // call still selects the quantity option, e.g. flag false with that string gives
        // jRadioFindTradesQty. Any other stored string also falls to the else branch.
        if (ppEnv.getExchangeEnv().getApi().getSiteWithTrades() && algoPars.getPar("FINDTRADESMETHOD").getStringV().equals("My Trades Api Call")) {
            jRadioFindTradesMyTrades.setSelected(true);
        } else {
            jRadioFindTradesQty.setSelected(true);
        }

    }

    // test the interface values and return the algoPars updated with the parameters values
    // if the values saved are wrong, return null
    public PPParameters validateCurrentAlgoParameter(PPParameters algoPars) {

        // Declared outside the try so the parsed value is still in scope when it is written after
        // both checks pass.
        BigDecimal reduceVal;

        // check REDUCEORDERSTOREQTY 
        try {
            // trim drops surrounding spaces; empty or non-numeric text makes the BigDecimal
            // constructor throw, which the catch below turns into a warning.
            reduceVal = new BigDecimal(jTextReduceOrdersToRestoreQuantity.getText().trim());
            // check
            if (reduceVal.compareTo(BigDecimal.ZERO) < 0 || reduceVal.compareTo(new BigDecimal("99")) > 0) {
                UTI.MsgBoxWarning("Reduce Orders to restore Qty by % before a creation retry must be >= 0 and <= 99");
                // Returning here, before any setPar call, leaves algoPars exactly as it was passed
                // in.
                return null;
            }
        } catch (Exception Ex) {
            // The catch handles parse failures with a message of its own, distinct from the range
            // message above.
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Reduce Orders to restore Qty by % before a creation retry");
            return null;
        }

        BigDecimal considerVal;

        // check CONSIDERPORTFOLIOPERC 
        try {
            // Parsed the same way as the reduce value; a blank field fails here and is reported by
            // the catch.
            considerVal = new BigDecimal(jTextConsiderPortfolioPerc.getText().trim());
            // check
            if (considerVal.compareTo(BigDecimal.ZERO) < 0 || considerVal.compareTo(new BigDecimal("100")) > 0) {
                UTI.MsgBoxWarning("Consider % Parameter must be >= 0 and <= 100");
                return null;
            }
        } catch (Exception Ex) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Consider % Parameter");
            return null;
        }

        // Reached only when both percentages parsed and passed their ranges, so a rejected entry
        // never leaves algoPars half updated; values keep the scale typed, e.g. "5.50" is stored
        // as 5.50.
        algoPars.setPar("REDUCEORDERSTOREQTY", reduceVal);
        algoPars.setPar("CONSIDERPORTFOLIOPERC", considerVal);

        // Check box states need no validation and are copied as they are.
        algoPars.setPar("ALWAYSADEQUATETOMINTOTAL", jCheckAlwaysAdequateToMinTotal.isSelected());
        algoPars.setPar("ADEQUATEQTYTOMAX", jCheckAdequateSellQtyToMax.isSelected());
        algoPars.setPar("MERGEORDERS", jCheckMergeOrders.isSelected());
        algoPars.setPar("MERGETRADES", jCheckMergeTrades.isSelected());
        algoPars.setPar("NEVERRECALCULATEQTY", jCheckNeverRecalculateQty.isSelected());

        algoPars.setPar("SUBFEESFROMBUY", jCheckSubFeeBuy.isSelected());
        algoPars.setPar("SUBFEESFROMSELL", jCheckSubFeeSell.isSelected());

        algoPars.setPar("SUBTRACTPOOLVALUES", jCheckSubtractPoolValues.isSelected());

        // The two strings written here match the radio labels and the literal tested in
        // refreshInterface, so saving then refreshing restores the same choice; if neither button
        // is selected, the else branch stores the quantity method.
        if (jRadioFindTradesMyTrades.isSelected()) {
            algoPars.setPar("FINDTRADESMETHOD", "My Trades Api Call");
        } else {
            algoPars.setPar("FINDTRADESMETHOD", "Current Order Qty VS Previous");
        }

        // Returns the same instance that was passed in, now changed, rather than a new object.
        return algoPars;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Created here empty; the two radio buttons are added to it in the constructor, after this
        // method returns.
        buttonGroupFindTrades = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jCheckAlwaysAdequateToMinTotal = new javax.swing.JCheckBox();
        jCheckMergeOrders = new javax.swing.JCheckBox();
        jCheckMergeTrades = new javax.swing.JCheckBox();
        jLabelSecondaryCurrency6 = new javax.swing.JLabel();
        jTextReduceOrdersToRestoreQuantity = new javax.swing.JTextField();
        jCheckAdequateSellQtyToMax = new javax.swing.JCheckBox();
        jCheckNeverRecalculateQty = new javax.swing.JCheckBox();
        jLabelSecondaryCurrency7 = new javax.swing.JLabel();
        jCheckSubFeeBuy = new javax.swing.JCheckBox();
        jCheckSubFeeSell = new javax.swing.JCheckBox();
        jTextConsiderPortfolioPerc = new javax.swing.JTextField();
        jLabelConsider = new javax.swing.JLabel();
        jLabelSecondaryCurrency8 = new javax.swing.JLabel();
        jCheckSubtractPoolValues = new javax.swing.JCheckBox();
        jLabelSecondaryCurrency9 = new javax.swing.JLabel();
        jRadioFindTradesMyTrades = new javax.swing.JRadioButton();
        jRadioFindTradesQty = new javax.swing.JRadioButton();

        // Outer panel and inner jPanel1 both get a white background, so only the inner border
        // stands out.
        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // One-pixel black LineBorder with rounded corners framing all the controls.
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        jCheckAlwaysAdequateToMinTotal.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAlwaysAdequateToMinTotal.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckAlwaysAdequateToMinTotal.setText("If Needed, Adequate Ping/Pong Order to Min Total (Qty*Price)");
        jCheckAlwaysAdequateToMinTotal.setBorder(null);

        jCheckMergeOrders.setBackground(new java.awt.Color(255, 255, 255));
        jCheckMergeOrders.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckMergeOrders.setText("Merge Equal Orders Into a New One");
        jCheckMergeOrders.setBorder(null);

        jCheckMergeTrades.setBackground(new java.awt.Color(255, 255, 255));
        jCheckMergeTrades.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckMergeTrades.setText("Merge Equal Trades Into a New One");
        jCheckMergeTrades.setBorder(null);

        jLabelSecondaryCurrency6.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency6.setText(" Reduce Orders to restore Qty by");

        jCheckAdequateSellQtyToMax.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAdequateSellQtyToMax.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckAdequateSellQtyToMax.setText("If Calculated Sell Order Qty is > Available Qty Then Use All Available Qty");
        jCheckAdequateSellQtyToMax.setBorder(null);

        jCheckNeverRecalculateQty.setBackground(new java.awt.Color(255, 255, 255));
        jCheckNeverRecalculateQty.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckNeverRecalculateQty.setText("Never Recalculate Order Qty during Recalculation Routine");
        jCheckNeverRecalculateQty.setBorder(null);

        jLabelSecondaryCurrency7.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency7.setText(" % before a creation retry");

        jCheckSubFeeBuy.setBackground(new java.awt.Color(255, 255, 255));
        jCheckSubFeeBuy.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckSubFeeBuy.setText("Subtract Fees From Ping Trade Buy Qty Before Create Pong Sell");
        jCheckSubFeeBuy.setBorder(null);

        jCheckSubFeeSell.setBackground(new java.awt.Color(255, 255, 255));
        jCheckSubFeeSell.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckSubFeeSell.setText("Subtract Fees From Ping Sell Total (Qty x Price) Before Create Pong Buy");
        jCheckSubFeeSell.setBorder(null);

        jLabelConsider.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // The two angle-bracket tokens are placeholders the constructor replaces with market and
        // partner currency names; changing their spelling here would leave them visible.
        jLabelConsider.setText("% Of Your Real <Market>/<Partner> Balance");

        jLabelSecondaryCurrency8.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency8.setText(" Consider");

        jCheckSubtractPoolValues.setBackground(new java.awt.Color(255, 255, 255));
        jCheckSubtractPoolValues.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckSubtractPoolValues.setText("Subtract All Buy/Sell Pool Current Values While Considering Available Amounts");
        jCheckSubtractPoolValues.setBorder(null);

        jLabelSecondaryCurrency9.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency9.setText("Find Trades using :  ");

        jRadioFindTradesMyTrades.setBackground(new java.awt.Color(255, 255, 255));
        jRadioFindTradesMyTrades.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioFindTradesMyTrades.setText("My Trades Api Call");

        jRadioFindTradesQty.setBackground(new java.awt.Color(255, 255, 255));
        jRadioFindTradesQty.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioFindTradesQty.setText("Current Order Qty VS Previous");

        // Inner panel uses GroupLayout; the horizontal and vertical groups below must each place
        // every component exactly once.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout: a reduce row (label, 45-wide field, suffix label), a consider row
        // (label, 61-wide field, currency label), then a column of 560-wide check boxes ending
        // with the find-trades label and its two radio buttons.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelSecondaryCurrency6, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextReduceOrdersToRestoreQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelSecondaryCurrency7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelSecondaryCurrency8, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextConsiderPortfolioPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelConsider, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckMergeTrades, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckMergeOrders, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckAlwaysAdequateToMinTotal, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckAdequateSellQtyToMax, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckNeverRecalculateQty, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckSubFeeSell, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckSubFeeBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckSubtractPoolValues, javax.swing.GroupLayout.PREFERRED_SIZE, 560, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabelSecondaryCurrency9, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioFindTradesMyTrades, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioFindTradesQty, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Links the widths of all eight check boxes so they line up as one column whatever their
        // text length.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jCheckAdequateSellQtyToMax, jCheckAlwaysAdequateToMinTotal, jCheckMergeOrders, jCheckMergeTrades, jCheckNeverRecalculateQty, jCheckSubFeeBuy, jCheckSubFeeSell, jCheckSubtractPoolValues});

        // Top to bottom: find-trades row, then the check boxes, then the reduce row, then the
        // consider row; this order differs from the horizontal grouping and is what the user sees.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSecondaryCurrency9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioFindTradesMyTrades)
                    .addComponent(jRadioFindTradesQty))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckAlwaysAdequateToMinTotal, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckAdequateSellQtyToMax)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckMergeOrders)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckMergeTrades)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckNeverRecalculateQty)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckSubFeeBuy)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckSubFeeSell)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckSubtractPoolValues)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSecondaryCurrency6)
                    .addComponent(jTextReduceOrdersToRestoreQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSecondaryCurrency7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                    .addComponent(jTextConsiderPortfolioPerc)
                    .addComponent(jLabelConsider, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSecondaryCurrency8))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces equal heights on the listed labels, fields, check boxes and radio buttons so
        // every row has the same spacing.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jCheckAdequateSellQtyToMax, jCheckMergeOrders, jCheckMergeTrades, jCheckNeverRecalculateQty, jCheckSubFeeBuy, jCheckSubFeeSell, jCheckSubtractPoolValues, jLabelConsider, jLabelSecondaryCurrency6, jLabelSecondaryCurrency7, jLabelSecondaryCurrency8, jLabelSecondaryCurrency9, jRadioFindTradesMyTrades, jRadioFindTradesQty, jTextConsiderPortfolioPerc, jTextReduceOrdersToRestoreQuantity});

        // Outer layout just wraps jPanel1 with container gaps on every side and lets it stretch in
        // both directions.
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
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroupFindTrades;
    /**
     * These fields are assigned only inside initComponents, so any use before that call finds
     * null.
     */
    private javax.swing.JCheckBox jCheckAdequateSellQtyToMax;
    private javax.swing.JCheckBox jCheckAlwaysAdequateToMinTotal;
    private javax.swing.JCheckBox jCheckMergeOrders;
    private javax.swing.JCheckBox jCheckMergeTrades;
    private javax.swing.JCheckBox jCheckNeverRecalculateQty;
    private javax.swing.JCheckBox jCheckSubFeeBuy;
    private javax.swing.JCheckBox jCheckSubFeeSell;
    private javax.swing.JCheckBox jCheckSubtractPoolValues;
    private javax.swing.JLabel jLabelConsider;
    private javax.swing.JLabel jLabelSecondaryCurrency6;
    private javax.swing.JLabel jLabelSecondaryCurrency7;
    private javax.swing.JLabel jLabelSecondaryCurrency8;
    private javax.swing.JLabel jLabelSecondaryCurrency9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioFindTradesMyTrades;
    private javax.swing.JRadioButton jRadioFindTradesQty;
    private javax.swing.JTextField jTextConsiderPortfolioPerc;
    private javax.swing.JTextField jTextReduceOrdersToRestoreQuantity;
    // End of variables declaration                   
}
