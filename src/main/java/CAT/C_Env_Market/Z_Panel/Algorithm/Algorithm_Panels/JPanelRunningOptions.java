/*
 * Shows and edits the algorithm's running options in a Swing panel. These are a lookup interval in
 * seconds, how many lookups pass between an order recalculation and a buy/sell pool check, an
 * optional run time after which everything is converted to one of the market's two currencies, and
 * two delete flags. The constructor builds and lays out the widgets, then puts the currency codes
 * from PPEnv into the labels that hold placeholders. refreshInterface copies named values from a
 * PPParameters into the widgets. validateCurrentAlgoParameter reads the widgets back, checks them
 * and writes them into a PPParameters, or returns null after a warning.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class JPanelRunningOptions extends JPanel {

    //DECLARATIONS
    private ButtonGroup buttonGroupPrimarySecondary;
    /**
     * Its label names the market currency and SELL PING, and its state is stored under
     * RETURNDELPINGSELL in both directions.
     */
    private JCheckBox jCheckBoxReturnDelBuyPongSellPing;
    /**
     * Its label names the partner currency and BUY PING, and its state is stored under
     * RETURNDELPINGBUY.
     */
    private JCheckBox jCheckBoxReturnDelSellPongBuyPing;
    /**
     * The "Run Algo For" toggle, stored as RUNFOR; only while it is checked are the minutes and
     * target currency written back.
     */
    private JCheckBox jCheckReturnToCurrency;
    private JLabel jLabel3;
    private JLabel jLabelLookup;
    private JLabel jLabelSecondaryCurrency2;
    private JLabel jLabelSecondaryCurrency3;
    private JPanel jPanel1;
    /**
     * Target currency for the market side, read and written as RETURNTOPRIMARY; its text becomes
     * the market currency code in the constructor.
     */
    private JRadioButton jRadioButtonMarket;
    /**
     * Target currency for the partner side, written as RETURNTOSECONDARY; its text becomes the
     * partner currency code.
     */
    private JRadioButton jRadioButtonPartner;
    /**
     * Number of lookups between buy/sell pool checks, BUYSELLPOOLLOOKUP; must parse to an integer
     * of at least 1.
     */
    private JTextField jTextBuySellPoolLookup;
    /**
     * Lookup interval in seconds, LOOKUPDURATION; must parse to a positive integer.
     */
    private JTextField jTextLookup;
    /**
     * Minutes for the run-for limit, RUNFORMINUTES; it is parsed only when the run-for box is
     * checked.
     */
    private JTextField jTextMinutes;
    /**
     * Number of lookups between order recalculations, RECALCULATELOOKUP; must parse to an integer
     * of at least 1.
     */
    private JTextField jTextRecalculationLookup;

    /**
     * ppenv must return a market from getSingleMarket(), because that market's two currency codes
     * are read four times at the end of the constructor.
     */
    public JPanelRunningOptions(PPEnv ppenv) 
    {
        buttonGroupPrimarySecondary = new javax.swing.ButtonGroup();
        jPanel1 = new JPanel();
        jTextRecalculationLookup = new JTextField();
        jLabelLookup = new JLabel();
        jTextLookup = new JTextField();
        jLabelSecondaryCurrency2 = new JLabel();
        jLabelSecondaryCurrency3 = new JLabel();
        jTextBuySellPoolLookup = new JTextField();
        jCheckReturnToCurrency = new JCheckBox();
        jTextMinutes = new JTextField();
        jLabel3 = new JLabel();
        jRadioButtonMarket = new JRadioButton();
        jRadioButtonPartner = new JRadioButton();
        jCheckBoxReturnDelBuyPongSellPing = new JCheckBox();
        jCheckBoxReturnDelSellPongBuyPing = new JCheckBox();

        // The outer panel and every control get a white background, so the bordered inner panel
        // shows no colour seams.
        setBackground(new Color(255, 255, 255));

        jPanel1.setBackground(new Color(255, 255, 255));
        // A black one-pixel border with rounded corners; the final true enables the rounding.
        jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        // Font style 1 is Font.BOLD, and every label and button here uses 12-point bold Tahoma.
        jLabelLookup.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelLookup.setText("Exec A Lookup Routine Every (sec.)");

        jLabelSecondaryCurrency2.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency2.setText("Exec An Order Recalculation Routine Every X Lookup");

        jLabelSecondaryCurrency3.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelSecondaryCurrency3.setText("Check Buy/Sell Pool Every X Lookup");

        jCheckReturnToCurrency.setBackground(new Color(255, 255, 255));
        jCheckReturnToCurrency.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jCheckReturnToCurrency.setText("Run Algo For");
        jCheckReturnToCurrency.setBorder(null);

        jTextMinutes.setAlignmentX(0.0F);

        jLabel3.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel3.setText("Min. And Then Convert All to");

        jRadioButtonMarket.setBackground(new Color(255, 255, 255));
        jRadioButtonMarket.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        // "<MARKET>" is only a placeholder; the constructor overwrites it with the market currency
        // code after the layout is built.
        jRadioButtonMarket.setText("<MARKET>");

        jRadioButtonPartner.setBackground(new Color(255, 255, 255));
        jRadioButtonPartner.setFont(new Font("Tahoma", 1, 12));
        jRadioButtonPartner.setText("<PARTNER>");

        jCheckBoxReturnDelBuyPongSellPing.setBackground(new Color(255, 255, 255));
        jCheckBoxReturnDelBuyPongSellPing.setFont(new Font("Tahoma", 1, 12));
        // The "<MARKET>" token in this text is replaced with the currency code near the end of the
        // constructor, so changing the token here breaks that replacement.
        jCheckBoxReturnDelBuyPongSellPing.setText("When Convert All to <MARKET> Became Active, delete SELL PING");
        jCheckBoxReturnDelBuyPongSellPing.setBorder(null);

        jCheckBoxReturnDelSellPongBuyPing.setBackground(new Color(255, 255, 255));
        jCheckBoxReturnDelSellPongBuyPing.setFont(new Font("Tahoma", 1, 12));
        // Like the checkbox above, the "<PARTNER>" token is swapped for the partner currency code
        // at the end of the constructor.
        jCheckBoxReturnDelSellPongBuyPing.setText("When Convert All to <PARTNER> Became Active, delete BUY PING");
        jCheckBoxReturnDelSellPongBuyPing.setBorder(null);

        // The inner panel gets its own GroupLayout, and each control must appear in both the
        // horizontal and the vertical group or GroupLayout fails at layout time.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The horizontal layout fixes the label column at 341 px, with text fields beside it and
        // the recalculation field at 55 px. The run-for row is laid out as checkbox, 34 px minutes
        // field, 210 px label and two radios. A flexible trailing gap from 0 to Short.MAX_VALUE
        // takes up extra width, while the two delete checkboxes stretch to the full width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                    .addComponent(jLabelSecondaryCurrency3, GroupLayout.PREFERRED_SIZE, 341, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jTextBuySellPoolLookup))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jLabelSecondaryCurrency2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabelLookup, GroupLayout.PREFERRED_SIZE, 341, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jTextLookup)
                                        .addComponent(jTextRecalculationLookup, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jCheckReturnToCurrency)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextMinutes, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonMarket)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonPartner)))
                        .addGap(0, 4, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCheckBoxReturnDelBuyPongSellPing, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(jCheckBoxReturnDelSellPongBuyPing, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // The vertical layout stacks the rows in order. The three label/field rows are centred and
        // the run-for row is baseline aligned, so its text lines up. A bottom gap of at least 35
        // px can grow to fill any extra height.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jTextLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLookup))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelSecondaryCurrency2)
                    .addComponent(jTextRecalculationLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelSecondaryCurrency3)
                    .addComponent(jTextBuySellPoolLookup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckReturnToCurrency)
                    .addComponent(jTextMinutes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jRadioButtonMarket)
                    .addComponent(jRadioButtonPartner))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxReturnDelBuyPongSellPing)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxReturnDelSellPongBuyPing, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(35, Short.MAX_VALUE))
        );

        // Gives the run-for row and the first delete checkbox one shared height, the tallest of
        // the group, so the row does not look jagged.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jCheckBoxReturnDelBuyPongSellPing, jCheckReturnToCurrency, jLabel3, jRadioButtonMarket, jRadioButtonPartner, jTextMinutes});

        // Gives the three label/field rows one shared height, the tallest of their labels and
        // fields.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabelLookup, jLabelSecondaryCurrency2, jLabelSecondaryCurrency3, jTextBuySellPoolLookup, jTextLookup, jTextRecalculationLookup});

        // The outer layout holds only the inner panel, stretched in both directions inside the
        // standard container gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Grouping the radios means selecting one deselects the other; refreshInterface relies on
        // this to show the saved choice.
        buttonGroupPrimarySecondary.add(jRadioButtonMarket);
        buttonGroupPrimarySecondary.add(jRadioButtonPartner);
        // Overwrites the placeholder texts with the actual currency codes of the single market.
        jRadioButtonMarket.setText(ppenv.getSingleMarket().getMarketCurrencyCode());
        jRadioButtonPartner.setText(ppenv.getSingleMarket().getPartnerCurrencyCode());
        
        // String.replace swaps every "<MARKET>" in the label for the code; for a code such as
        // "BTC" the label then reads "When Convert All to BTC Became Active, delete SELL PING".
        jCheckBoxReturnDelBuyPongSellPing.setText(jCheckBoxReturnDelBuyPongSellPing.getText().replace("<MARKET>", ppenv.getSingleMarket().getMarketCurrencyCode()));
        jCheckBoxReturnDelSellPongBuyPing.setText(jCheckBoxReturnDelSellPongBuyPing.getText().replace("<PARTNER>", ppenv.getSingleMarket().getPartnerCurrencyCode()));
    }
    
    
    /**
     * ppp must contain every name read below, since each getPar result is dereferenced directly;
     * integers are shown as plain decimal text.
     */
    public void refreshInterface(PPParameters ppp)
    {
        this.jTextLookup.setText(String.valueOf(ppp.getPar("LOOKUPDURATION").getIntV()));
        this.jTextRecalculationLookup.setText(String.valueOf(ppp.getPar("RECALCULATELOOKUP").getIntV()));
        this.jTextBuySellPoolLookup.setText(String.valueOf(ppp.getPar("BUYSELLPOOLLOOKUP").getIntV()));
        
        this.jCheckReturnToCurrency.setSelected(ppp.getPar("RUNFOR").getBoolV());
        this.jTextMinutes.setText(String.valueOf(ppp.getPar("RUNFORMINUTES").getIntV()));
        
        // Partner is selected first as the default. If RETURNTOPRIMARY is true, selecting market
        // then clears partner through the button group; if it is false, partner stays selected.
        // RETURNTOSECONDARY is not read.
        this.jRadioButtonPartner.setSelected(true);
        this.jRadioButtonMarket.setSelected(ppp.getPar("RETURNTOPRIMARY").getBoolV());
        
        this.jCheckBoxReturnDelBuyPongSellPing.setSelected(ppp.getPar("RETURNDELPINGSELL").getBoolV());
        this.jCheckBoxReturnDelSellPongBuyPing.setSelected(ppp.getPar("RETURNDELPINGBUY").getBoolV());
    }
    
    
    /**
     * Returns the same par after writing into it, or null after showing a warning. The three
     * interval fields are checked before anything is written, so a failure there leaves par
     * untouched.
     */
    public PPParameters validateCurrentAlgoParameter(PPParameters par)
    {
        int lookup_x, recalc_lookup, buysell_lookup;
        
        //LOOKUP
        try
        {
            // trim lets " 5 " parse as 5; an empty field or "2.5" throws NumberFormatException,
            // which the catch below turns into a warning.
            lookup_x = Integer.parseInt(this.jTextLookup.getText().trim());
            // Parsing alone accepts 0 and negatives, so this check rejects them; for example "0"
            // gives the positive-value warning.
            if (lookup_x <= 0) 
            {
                UTI.MsgBoxWarning("Insert a Positive Value for Exec Lookup Routine");
                return null;
            }              
        }catch (Exception ex)
        {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Exec Lookup Routine");
            return null;
        }

        //RECALC_LOOKUP
        try
        {
            // Same rule as the lookup field: for example "3" passes, "0" or "-1" is rejected and
            // "abc" reaches the catch.
            recalc_lookup = Integer.parseInt(this.jTextRecalculationLookup.getText().trim());
            if (recalc_lookup <= 0) 
            {
                UTI.MsgBoxWarning("Insert a Value >= 1 for Order Recalculation Routine");
                return null;
            }              
        }catch (Exception ex)
        {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Order Recalculation Routine");
            return null;
        }
        
        
        //BUYSELL_LOOKUP
        try
        {
            // Same parse and positive-value rule for the buy/sell pool interval.
            buysell_lookup = Integer.parseInt(this.jTextBuySellPoolLookup.getText().trim());
            if (buysell_lookup <= 0) 
            {
                UTI.MsgBoxWarning("Insert a Value >= 1 for Buy/Sell Pool Check Routine");
                return null;
            }              
        }catch (Exception ex)
        {
            UTI.MsgBoxWarning("Insert A Valid Numeric Value for Buy/Sell Pool Check Routine");
            return null;
        }        
        
        

        // RUNFOR is written before the minutes are parsed, so if parsing fails below, par already
        // holds the new RUNFOR value while null is returned.
        par.setPar("RUNFOR", this.jCheckReturnToCurrency.isSelected());
        // When the box is unchecked, RUNFORMINUTES and both return flags keep whatever values par
        // already had.
        if (this.jCheckReturnToCurrency.isSelected())
        {
            try
            {
                // Only a parse failure is caught here, so any integer the field holds is stored as
                // the minutes value.
                par.setPar("RUNFORMINUTES", Integer.valueOf(this.jTextMinutes.getText().trim()));
                // Both flags come from the grouped radios, so at most one of them is true; if
                // neither radio was ever selected, both are stored as false.
                par.setPar("RETURNTOPRIMARY", this.jRadioButtonMarket.isSelected());
                par.setPar("RETURNTOSECONDARY", this.jRadioButtonPartner.isSelected());
            }catch (Exception ex)
            {
                UTI.MsgBoxWarning("Insert A Valid Minutes Number for Run For Attribute");
                return null;
            }
        }
        
        // The three checked intervals are written only after every check above has passed.
        par.setPar("LOOKUPDURATION", lookup_x);
        par.setPar("RECALCULATELOOKUP", recalc_lookup);
        par.setPar("BUYSELLPOOLLOOKUP", buysell_lookup);

        // The checkbox named BuyPongSellPing maps to RETURNDELPINGSELL and SellPongBuyPing maps to
        // RETURNDELPINGBUY, matching the reads in refreshInterface.
        par.setPar("RETURNDELPINGSELL", this.jCheckBoxReturnDelBuyPongSellPing.isSelected());
        par.setPar("RETURNDELPINGBUY", this.jCheckBoxReturnDelSellPongBuyPing.isSelected());
        return par;
    }
}
