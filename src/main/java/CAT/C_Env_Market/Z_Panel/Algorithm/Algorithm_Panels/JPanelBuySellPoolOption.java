/*
 * Builds a Swing panel for editing one market's pool and ping options, then moves those options
 * between the panel's widgets and a PPParameters object. The constructor builds the widgets and
 * puts the market's currency codes into the label texts. refreshInterface copies stored values
 * into the fields, and validateCurrentAlgoParameter parses the fields back. The validate step
 * writes to the given PPParameters only after every field has passed its check; otherwise it
 * returns null. Both directions use the same fourteen parameter keys, so a value loaded by
 * refreshInterface is saved back under the key it came from.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.awt.Font;
import java.math.BigDecimal;

/**
 * Holds its own ppEnv reference and one field per widget; it keeps no option values of its own,
 * because the widgets' text is the only working copy between a refresh and a validate.
 */
public class JPanelBuySellPoolOption extends javax.swing.JPanel {

  /**
   * Creates new form JPanelBuySellPoolOption
   */
  public JPanelBuySellPoolOption(PPEnv nppEnv) {

    // Runs first because the placeholder replacement below reads and rewrites label texts, and
    // those labels exist only after initComponents has created them.
    initComponents();

    // Stored after initComponents, which never reads ppEnv; both the placeholder step below and
    // refreshInterface get the market through this field.
    ppEnv = nppEnv;

      // Replace the currency placeholders in the labels with the market's codes
      String marketcode = ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase();
      // Both codes are upper-cased before use, so a market code of "abc" shows as "ABC" in every
      // label.
      String partnercode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
      // replaceAll reads its first argument as a regular expression, but '<' and '>' are not
      // special there, so "<MARKET>" matches its literal text and every occurrence in the label is
      // replaced.
      jLabelPutPercSell.setText(jLabelPutPercSell.getText().replaceAll("<MARKET>", marketcode));
      // Labels on the buy side carry the partner token and labels on the sell side carry the
      // market token; each call replaces only the token that its label's text contains.
      jLabelPutPercBuy.setText(jLabelPutPercBuy.getText().replaceAll("<PARTNER>", partnercode));

      jLabelPutFixSell.setText(jLabelPutFixSell.getText().replaceAll("<MARKET>", marketcode));
      jLabelPutFixBuy.setText(jLabelPutFixBuy.getText().replaceAll("<PARTNER>", partnercode));

      jLabelLimitSellPool.setText(jLabelLimitSellPool.getText().replaceAll("<MARKET>", marketcode));
      jLabelLimitBuyPool.setText(jLabelLimitBuyPool.getText().replaceAll("<PARTNER>", partnercode));

      // The reuse labels follow the same split: reuse into the buy pool names the partner currency
      // and reuse into the sell pool names the market currency.
      jLabelReuseToBuy.setText(jLabelReuseToBuy.getText().replaceAll("<PARTNER>", partnercode));
      jLabelReuseToSell.setText(jLabelReuseToSell.getText().replaceAll("<MARKET>", marketcode));

      jLabelResetBuy.setText(jLabelResetBuy.getText().replaceAll("<PARTNER>", partnercode));
      jLabelResetSell.setText(jLabelResetSell.getText().replaceAll("<MARKET>", marketcode));

      // Both ping quantity labels name the market currency, matching the "QTA" formatting that
      // refreshInterface uses for their fields.
      jLabelNeverCreatePingWithQtyMajor.setText(jLabelNeverCreatePingWithQtyMajor.getText().replaceAll("<MARKET>", marketcode));
      jLabelNeverCreatePingWithQtyMinor.setText(jLabelNeverCreatePingWithQtyMinor.getText().replaceAll("<MARKET>", marketcode));


  }

    ///////////////////////////////////////////////////////////////////////////////////////////
    public void refreshInterface(PPParameters parameters){

        // Fetched once and passed to every MATH.fBD call below, so each value is formatted for
        // this panel's market.
        SingleMarket sm = ppEnv.getSingleMarket();
        // The two checkboxes take their state directly from the boolean value of their keys; none
        // of the text fields depends on them.
        jCheckAlwaysAdequatePoolToMinTotal.setSelected(parameters.getPar("POOLADEQUATETOMINTOTAL").getBoolV());
        jCheckAdequatePoolToMaxPortfolio.setSelected(parameters.getPar("ADEQUATEPOOLTOMAXAVAILABLE").getBoolV());

        // Each field is paired with a key here, and validateCurrentAlgoParameter writes the parsed
        // field back under that same key. The sell reset field shows RESET_BUY_POOL_VALUE and the
        // buy reset field shows RESET_SELL_POOL_VALUE. Changing a pairing in one method without
        // the other would save a value under a different key than the one it was loaded from.
        jTextSellAmountResetPool.setText(MATH.fBD((parameters.getPar("RESET_BUY_POOL_VALUE").getBDV()),"TOTAL",sm));
        jTextBuyAmountResetPool.setText(MATH.fBD((parameters.getPar("RESET_SELL_POOL_VALUE").getBDV()),"TOTAL",sm));

        // Pool limits and fixed amounts use the "TOTAL" format, reuse and add percentages use
        // "PERC", and ping quantities use "QTA"; the same tag is used for each buy/sell pair.
        jTextLimitBuyPool.setText(MATH.fBD((parameters.getPar("BUYPOOLLIMIT").getBDV()),"TOTAL",sm));
        jTextLimitBuyPoolPerc.setText(MATH.fBD((parameters.getPar("BUYPOOLREUSEPERCENTAGE").getBDV()),"PERC",sm));

        jTextLimitSellPool.setText(MATH.fBD((parameters.getPar("SELLPOOLLIMIT").getBDV()),"TOTAL",sm));
        jTextLimitSellPoolPerc.setText(MATH.fBD((parameters.getPar("SELLPOOLREUSEPERCENTAGE").getBDV()),"PERC",sm));

        // Both quantity bounds are shown in the "QTA" format; validateCurrentAlgoParameter later
        // reads them back as plain BigDecimal text, so the formatted string must be one that
        // BigDecimal can parse.
        jTextMaxPingQuantity.setText(MATH.fBD((parameters.getPar("MAXPINGQUANTITY").getBDV()),"QTA",sm));
        jTextMinPingQuantity.setText(MATH.fBD((parameters.getPar("MINPINGQUANTITY").getBDV()),"QTA",sm));

        jTextPutPercBuy.setText(MATH.fBD((parameters.getPar("USEPERCBUYPOOL").getBDV()),"PERC",sm));
        jTextPutPercSell.setText(MATH.fBD((parameters.getPar("USEPERCSELLPOOL").getBDV()),"PERC",sm));

        jTextPutFixBuy.setText(MATH.fBD((parameters.getPar("USEFIXBUYPOOL").getBDV()),"TOTAL",sm));
        jTextPutFixSell.setText(MATH.fBD((parameters.getPar("USEFIXSELLPOOL").getBDV()),"TOTAL",sm));



    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    public PPParameters validateCurrentAlgoParameter(PPParameters ppNewParameter) {

        // Every value is parsed into a local first, so no setPar call runs until all fourteen
        // fields have passed their checks.
        BigDecimal buypoollimit, sellpoollimit;
        BigDecimal buyusepercentage, sellusepercentage;
        BigDecimal maxpingqty, minpingqty;
        BigDecimal percbuy, percsell;
        BigDecimal fixbuy, fixsell;
        BigDecimal newsellpoolvalue,newbuypoolvalue;

        // Each field gets its own try block, so the warning names the first field that fails. The
        // method then returns null right away and no later field is checked.
        try {
            // new BigDecimal throws NumberFormatException on empty or non-numeric text, which the
            // catch turns into a warning. trim lets " 12.5 " parse as 12.5, and exponent forms
            // such as "1e2" are also accepted. No sign or range check follows for the two pool
            // limits, so any parsable value is accepted, including zero and negatives.
            buypoollimit = new BigDecimal(jTextLimitBuyPool.getText().trim());
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Buy Pool Limit");
            return null;
        }

        try {
            sellpoollimit = new BigDecimal(jTextLimitSellPool.getText().trim());
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Sell Pool Limit");
            return null;
        }

        // The range check sits inside the try but returns before the catch is reached, so an
        // out-of-range number gets its own range warning rather than the "valid numeric value"
        // warning.
        try {
            buyusepercentage = new BigDecimal(jTextLimitBuyPoolPerc.getText().trim());
            // Both bounds are inclusive: 0 and 100 pass, while -0.01 and 100.01 fail. "1e2" parses
            // to 1E+2, and compareTo ignores scale, so it equals LIT.BD_HUNDRED and passes.
            if ((buyusepercentage.compareTo(BigDecimal.ZERO) < 0) || (buyusepercentage.compareTo(LIT.BD_HUNDRED) > 0)) {
                UTI.MsgBoxWarning("Reuse % Of Total Buy Trade must Be Between 0% an 100%");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Reuse % Of Total Buy Trade");
            return null;
        }

        try {
            sellusepercentage = new BigDecimal(jTextLimitSellPoolPerc.getText().trim());
            if ((sellusepercentage.compareTo(BigDecimal.ZERO) < 0) || (sellusepercentage.compareTo(LIT.BD_HUNDRED) > 0)) {
                UTI.MsgBoxWarning("Reuse % Of Total Sell Trade must Be Between 0% an 100%");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Reuse % Of Total Sell Trade");
            return null;
        }

        // Zero is rejected here because the check is <= 0, so "0" gets the range warning while
        // "0.0001" passes.
        try {
            maxpingqty = new BigDecimal(jTextMaxPingQuantity.getText().trim());
            if (maxpingqty.compareTo(BigDecimal.ZERO) <= 0) {
                UTI.MsgBoxWarning("Max Ping Quantity Must be > 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Max Ping Quantity");
            return null;
        }

        // Unlike the maximum, zero is allowed here. The minimum and maximum are checked
        // separately, and nothing in this method compares one with the other.
        try {
            minpingqty = new BigDecimal(jTextMinPingQuantity.getText().trim());
            if (minpingqty.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Min Ping Quantity Must be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Min Ping Quantity");
            return null;
        }

        // The add-percentage fields only need to be non-negative; unlike the reuse percentages
        // there is no upper bound, so "150" is accepted here.
        try {
            percsell = new BigDecimal(jTextPutPercSell.getText().trim());
            if (percsell.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Put Perc Sell Must Be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Put % Sell");
            return null;
        }

        try {
            percbuy = new BigDecimal(jTextPutPercBuy.getText().trim());
            if (percbuy.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Put Perc Buy Must Be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Put % Buy");
            return null;
        }

        // The fixed amounts follow the same non-negative rule: "0" passes and "-1" gets the range
        // warning.
        try {
            fixsell = new BigDecimal(jTextPutFixSell.getText().trim());
            if (fixsell.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Put Fix Sell Must Be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Put Fix Sell");
            return null;
        }

        try {
            fixbuy = new BigDecimal(jTextPutFixBuy.getText().trim());
            if (fixbuy.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Put Fix Buy Must Be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Put Fix Buy");
            return null;
        }

        // Parsed from the sell reset field, which refreshInterface fills from
        // RESET_BUY_POOL_VALUE; the writes at the end of this method keep that same pairing.
        try {
            newsellpoolvalue = new BigDecimal(jTextSellAmountResetPool.getText().trim());
            if (newsellpoolvalue.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Set Sell Pool Value To 0 must be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Set Sell Pool Value To 0");
            return null;
        }

        // Parsed from the buy reset field, which refreshInterface fills from
        // RESET_SELL_POOL_VALUE.
        try {
            newbuypoolvalue = new BigDecimal(jTextBuyAmountResetPool.getText().trim());
            if (newbuypoolvalue.compareTo(BigDecimal.ZERO) < 0) {
                UTI.MsgBoxWarning("Set Buy Pool Value To 0 must be >= 0");
                return null;
            }
        } catch (Exception e) {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Set Buy Pool Value To 0");
            return null;
        }


        // Reached only when every field has parsed and passed its range check, so the parameter
        // object is changed either for all fourteen keys or not at all. The two checkbox states
        // need no check and are written as booleans.
        ppNewParameter.setPar("ADEQUATEPOOLTOMAXAVAILABLE", jCheckAdequatePoolToMaxPortfolio.isSelected());
        ppNewParameter.setPar("POOLADEQUATETOMINTOTAL", jCheckAlwaysAdequatePoolToMinTotal.isSelected());
        ppNewParameter.setPar("BUYPOOLLIMIT", buypoollimit);
        ppNewParameter.setPar("SELLPOOLLIMIT", sellpoollimit);
        ppNewParameter.setPar("BUYPOOLREUSEPERCENTAGE", buyusepercentage);
        ppNewParameter.setPar("SELLPOOLREUSEPERCENTAGE", sellusepercentage);
        ppNewParameter.setPar("MAXPINGQUANTITY", maxpingqty);
        ppNewParameter.setPar("MINPINGQUANTITY", minpingqty);
        ppNewParameter.setPar("USEPERCBUYPOOL", percbuy);
        ppNewParameter.setPar("USEPERCSELLPOOL", percsell);
        ppNewParameter.setPar("USEFIXBUYPOOL", fixbuy);
        ppNewParameter.setPar("USEFIXSELLPOOL", fixsell);
        // Each reset value goes back under the key that refreshInterface read it from, so loading
        // and then saving without edits writes the same key-value pairs.
        ppNewParameter.setPar("RESET_BUY_POOL_VALUE", newsellpoolvalue);
        ppNewParameter.setPar("RESET_SELL_POOL_VALUE", newbuypoolvalue);

        // Returns the same object it was given, now changed, so the caller can tell success
        // (non-null) from a rejected field (null).
        return ppNewParameter;

    }
  ///////////////////////////////////////////////////////////////////////////////////////////

    private final PPEnv ppEnv;


    /**
     * The two checkboxes are the only boolean options; every other option is entered as text and
     * parsed in validateCurrentAlgoParameter.
     */
    private javax.swing.JCheckBox jCheckAdequatePoolToMaxPortfolio;
    private javax.swing.JCheckBox jCheckAlwaysAdequatePoolToMinTotal;
    /**
     * The label fields are read again after construction only by the constructor's placeholder
     * replacement; their text is fixed once that step has run.
     */
    private javax.swing.JLabel jLabelLimitBuyPool;
    private javax.swing.JLabel jLabelLimitSellPool;
    private javax.swing.JLabel jLabelNeverCreatePingWithQtyMajor;
    private javax.swing.JLabel jLabelNeverCreatePingWithQtyMinor;
    private javax.swing.JLabel jLabelPutFixBuy;
    private javax.swing.JLabel jLabelPutFixSell;
    private javax.swing.JLabel jLabelPutPercBuy;
    private javax.swing.JLabel jLabelPutPercSell;
    private javax.swing.JLabel jLabelResetBuy;
    private javax.swing.JLabel jLabelResetSell;
    private javax.swing.JLabel jLabelReuseToBuy;
    private javax.swing.JLabel jLabelReuseToSell;
    /**
     * Inner container with a border that holds every other widget; the panel itself holds only
     * this container.
     */
    private javax.swing.JPanel jPanel1;
    /**
     * Each text field maps to one parameter key: LimitBuyPool and LimitSellPool to the pool
     * limits, the two Perc limit fields to the reuse percentages, Max/MinPingQuantity to the ping
     * bounds, PutPerc and PutFix to the add amounts, and the two AmountResetPool fields to the
     * reset values.
     */
    private javax.swing.JTextField jTextBuyAmountResetPool;
    private javax.swing.JTextField jTextLimitBuyPool;
    private javax.swing.JTextField jTextLimitBuyPoolPerc;
    private javax.swing.JTextField jTextLimitSellPool;
    private javax.swing.JTextField jTextLimitSellPoolPerc;
    private javax.swing.JTextField jTextMaxPingQuantity;
    private javax.swing.JTextField jTextMinPingQuantity;
    private javax.swing.JTextField jTextPutFixBuy;
    private javax.swing.JTextField jTextPutFixSell;
    private javax.swing.JTextField jTextPutPercBuy;
    private javax.swing.JTextField jTextPutPercSell;
    private javax.swing.JTextField jTextSellAmountResetPool;

    /**
     * Creates every widget, sets its look and placeholder text, and arranges the widgets with
     * GroupLayout. It must run before any other method touches a widget field, since all of them
     * are null until it assigns them.
     */
    private void initComponents() {

        // All widgets are created before any layout call, because GroupLayout groups can refer
        // only to components that already exist.
        jPanel1 = new javax.swing.JPanel();
        jLabelReuseToBuy = new javax.swing.JLabel();
        jTextLimitBuyPoolPerc = new javax.swing.JTextField();
        jLabelReuseToSell = new javax.swing.JLabel();
        jTextLimitSellPool = new javax.swing.JTextField();
        jLabelLimitBuyPool = new javax.swing.JLabel();
        jTextLimitBuyPool = new javax.swing.JTextField();
        jLabelLimitSellPool = new javax.swing.JLabel();
        jTextLimitSellPoolPerc = new javax.swing.JTextField();
        jLabelNeverCreatePingWithQtyMajor = new javax.swing.JLabel();
        jTextMaxPingQuantity = new javax.swing.JTextField();
        jLabelNeverCreatePingWithQtyMinor = new javax.swing.JLabel();
        jTextMinPingQuantity = new javax.swing.JTextField();
        jLabelPutPercSell = new javax.swing.JLabel();
        jLabelPutPercBuy = new javax.swing.JLabel();
        jTextPutPercSell = new javax.swing.JTextField();
        jTextPutPercBuy = new javax.swing.JTextField();
        jCheckAlwaysAdequatePoolToMinTotal = new javax.swing.JCheckBox();
        jLabelPutFixSell = new javax.swing.JLabel();
        jTextPutFixSell = new javax.swing.JTextField();
        jTextPutFixBuy = new javax.swing.JTextField();
        jLabelPutFixBuy = new javax.swing.JLabel();
        jCheckAdequatePoolToMaxPortfolio = new javax.swing.JCheckBox();
        jTextSellAmountResetPool = new javax.swing.JTextField();
        jLabelResetSell = new javax.swing.JLabel();
        jTextBuyAmountResetPool = new javax.swing.JTextField();
        jLabelResetBuy = new javax.swing.JLabel();

        // The panel and its inner container are both set to white so the area around the border
        // matches the inside.
        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // One-pixel black line border; the true argument asks LineBorder for rounded corners.
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        // Font style 1 is Font.BOLD, so every label and checkbox is shown in 12-point bold Tahoma.
        jLabelReuseToBuy.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        // The <PARTNER> and <MARKET> tokens in these texts are the exact strings that the
        // constructor replaces; renaming a token here without changing the constructor would leave
        // it shown as literal text.
        jLabelReuseToBuy.setText("Reuse % of <PARTNER> Sell Pong Trade Into Buy Pool"); // NOI18N


        jLabelReuseToSell.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelReuseToSell.setText("Reuse % of <MARKET> Buy Pong Trade Into Sell Pool"); // NOI18N


        jLabelLimitBuyPool.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelLimitBuyPool.setText("Limit Buy Pool <PARTNER> Max Value to :"); // NOI18N


        jLabelLimitSellPool.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelLimitSellPool.setText("Limit Sell Pool <MARKET> Max Value to :"); // NOI18N


        jLabelNeverCreatePingWithQtyMajor.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelNeverCreatePingWithQtyMajor.setText("Never Create Ping with <MARKET> Qty >"); // NOI18N


        jLabelNeverCreatePingWithQtyMinor.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelNeverCreatePingWithQtyMinor.setText("Never Create Ping with <MARKET> Qty <"); // NOI18N


        jLabelPutPercSell.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelPutPercSell.setText("Add % <MARKET> Amount into Sell Pool Every Pool Lookup"); // NOI18N


        jLabelPutPercBuy.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelPutPercBuy.setText("Add % <PARTNER> Amount into Buy Pool Every Pool Lookup"); // NOI18N


        // The checkbox background is set to match the white panel, and its border is removed so it
        // lines up with the labels above it.
        jCheckAlwaysAdequatePoolToMinTotal.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAlwaysAdequatePoolToMinTotal.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jCheckAlwaysAdequatePoolToMinTotal.setText("If Needed, Adequate New Ping Pool Order to Min Total (Qty*Price)"); // NOI18N
        jCheckAlwaysAdequatePoolToMinTotal.setBorder(null);


        jLabelPutFixSell.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelPutFixSell.setText("Add Fix <MARKET> Amount into Sell Pool Every Pool Lookup"); // NOI18N


        jLabelPutFixBuy.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelPutFixBuy.setText("Add Fix <PARTNER> Amount into Buy Pool Every Pool Lookup"); // NOI18N


        jCheckAdequatePoolToMaxPortfolio.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAdequatePoolToMaxPortfolio.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jCheckAdequatePoolToMaxPortfolio.setText("If Pool Values > Available Amount then Adequate Pool Values to Available Amount"); // NOI18N
        jCheckAdequatePoolToMaxPortfolio.setBorder(null);


        jLabelResetSell.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelResetSell.setText("Reset Sell Pool Value If Current <MARKET> Amount is < "); // NOI18N


        jLabelResetBuy.setFont(new Font("Tahoma", 1, 12));  // NOI18N
        jLabelResetBuy.setText("Reset Buy Pool Value If Current <PARTNER> Amount is < "); // NOI18N


        // The inner layout has two parts: ten label-field rows in one block, then two reset rows
        // and two checkboxes stacked below it.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each row pairs a label at a fixed 446-pixel width with its field. The first six fields
        // may shrink to 0 or grow without limit, and the rest prefer 110 pixels. The trailing
        // zero-minimum gaps take up any spare width, so the rows stay aligned to the left.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckAlwaysAdequatePoolToMinTotal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jCheckAdequatePoolToMaxPortfolio, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelLimitBuyPool, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextLimitBuyPool, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelLimitSellPool, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextLimitSellPool, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelReuseToBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextLimitBuyPoolPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelReuseToSell, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextLimitSellPoolPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelNeverCreatePingWithQtyMajor, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextMaxPingQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelNeverCreatePingWithQtyMinor, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextMinPingQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelPutPercSell, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextPutPercSell, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelPutPercBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextPutPercBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelPutFixSell, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextPutFixSell, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
                                                                                        .addComponent(jLabelPutFixBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                        .addComponent(jTextPutFixBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                        )
                                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                                .addComponent(jLabelResetSell, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jTextSellAmountResetPool, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                                .addComponent(jLabelResetBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 446, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jTextBuyAmountResetPool, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                )
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );

        // The eight listed fields share one width, the largest preferred width among them. The
        // fixed amount and reset fields are not in the list and keep their own 110-pixel preferred
        // width.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jTextLimitBuyPool, jTextLimitBuyPoolPerc, jTextLimitSellPool, jTextLimitSellPoolPerc, jTextMaxPingQuantity, jTextMinPingQuantity, jTextPutPercBuy, jTextPutPercSell});

        // Vertically, the ten labels form one sequential column and their ten fields form a
        // second, parallel column, so a label lines up with its field only because both columns
        // have the same order, the same gaps and the same heights. Adding a row to one column
        // without the other would shift every row below it.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabelLimitBuyPool)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelLimitSellPool)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelReuseToBuy)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelReuseToSell)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelNeverCreatePingWithQtyMajor)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelNeverCreatePingWithQtyMinor)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelPutPercSell)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelPutPercBuy)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelPutFixSell)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelPutFixBuy))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addComponent(jTextLimitBuyPool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextLimitSellPool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextLimitBuyPoolPerc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextLimitSellPoolPerc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextMaxPingQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextMinPingQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextPutPercSell, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextPutPercBuy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextPutFixSell, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextPutFixBuy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelResetSell)
                                        .addComponent(jTextSellAmountResetPool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelResetBuy)
                                        .addComponent(jTextBuyAmountResetPool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(4, 4, 4)
                                .addComponent(jCheckAlwaysAdequatePoolToMinTotal)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckAdequatePoolToMaxPortfolio)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives every label, field and checkbox the height of the tallest one; the row alignment
        // between the separate label and field columns depends on this.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jCheckAdequatePoolToMaxPortfolio, jCheckAlwaysAdequatePoolToMinTotal, jLabelLimitBuyPool, jLabelLimitSellPool, jLabelNeverCreatePingWithQtyMajor, jLabelNeverCreatePingWithQtyMinor, jLabelPutFixBuy, jLabelPutFixSell, jLabelPutPercBuy, jLabelPutPercSell, jLabelResetBuy, jLabelResetSell, jLabelReuseToBuy, jLabelReuseToSell, jTextBuyAmountResetPool, jTextLimitBuyPool, jTextLimitBuyPoolPerc, jTextLimitSellPool, jTextLimitSellPoolPerc, jTextMaxPingQuantity, jTextMinPingQuantity, jTextPutFixBuy, jTextPutFixSell, jTextPutPercBuy, jTextPutPercSell, jTextSellAmountResetPool});

        // The outer layout only places jPanel1 inside standard container gaps and lets it grow in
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
        // Vertically jPanel1 also fills the panel, so the spare height goes to the trailing
        // container gap inside jPanel1's own vertical group.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }


}
