/*
 * Builds one Swing panel for each order to restore. The panel shows the order as given in input
 * next to the matching order found on the exchange. The user picks PING or PONG, Dynamic or
 * Static, and a reference price. The constructor fills the labels, seeds both combos from the
 * input element and sets the border colour from how the two orders compare. Its last step computes
 * the reference price. Any change to the PING/PONG combo recomputes that price through
 * updateReferencePrice. setPanelValueAndValidate then copies the choices into the
 * SingleRestoreOrder, which needs those values to build its PPOrder.
 */
package CAT.F_Support.RestoreLoadOrders;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MarketElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

public class JPanelRestoreSingleOrder extends javax.swing.JPanel
{
	//ELEMENTO DI INPUT DA RIPRISTINARE
	private final SingleRestoreOrder singleOrd;
	/**
	 * The match found on the exchange, or null when there is none. It is fixed at construction and
	 * decides the border colour and the status text.
	 */
	private final MarketElement orderOnExchange;
	private final PPEnv ppEnv;

	
    /** Creates new form JPanelRestoreSingleOrder */
    public JPanelRestoreSingleOrder(PPEnv ppEnvInput, SingleRestoreOrder singleOrdInput)
    {
        // This must run first, because every widget used below is created in initComponents.
        this.initComponents();
        this.ppEnv = ppEnvInput;
        this.singleOrd = singleOrdInput;
        this.orderOnExchange = this.singleOrd.getOrderOnTheExchange();
        this.jLabelOrderId.setText("Restore Order Id : "+this.singleOrd.getInputElem().getId());
        // The quantity is formatted with the QTA format, so the input and exchange lines can be
        // compared by eye.
        this.jLabelTitoloInput.setText("Input    : "+this.singleOrd.getInputElem().getDescriptionString(this.ppEnv)+" Current : "+MATH.fBD(this.singleOrd.getInputElem().getQuantity(), "QTA",this.ppEnv) );
        if (this.orderOnExchange!=null) //LO ORDINE E TROVATO
        {
            this.jLabelTitoloExchange.setText("Exchange : "+this.orderOnExchange.getDescriptionString(this.ppEnv)+" Current : "+MATH.fBD(this.orderOnExchange.getQuantity(), "QTA",this.ppEnv) );
        }
        else //LOGICAMENTE QUESTO VUOL DIRE CHE L'ORDINE NON ESISTE
        {
            this.jLabelTitoloExchange.setText("Exchange : NOT FOUND");
        }
        // The items are added here, not in initComponents. Their strings must stay identical to
        // the literals compared in updateReferencePrice and to the values that
        // setPanelValueAndValidate stores.
        this.jComboPingPongOrderType.addItem("PING");
        this.jComboPingPongOrderType.addItem("PONG");
        this.jComboStaticDynamicType.addItem("Dynamic");
        this.jComboStaticDynamicType.addItem("Static");
        this.jComboPingPongOrderType.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent arg0)
            {
                // Each switch also sends a DESELECTED event for the old item, so this listener
                // reacts only to the newly selected one.
                if(arg0.getStateChange()==ItemEvent.SELECTED)
                    updateReferencePrice();
            }
        });
        
        //SET DEFAULT VALUES FROM THE INPUT ELEMENT
        if (this.singleOrd.getInputElem().getPingPongType().equals("PING")) this.jComboPingPongOrderType.setSelectedItem("PING");
        else
        {
            // Any input type other than exactly PING ends up here and selects PONG.
            this.jComboPingPongOrderType.setSelectedItem("PONG");
            this.jTextReferencePrice.setText(this.singleOrd.getInputElem().getReferencePrice().toPlainString());
        }
        // Likewise, any value other than exactly Dynamic selects Static.
        if (this.singleOrd.getInputElem().getStaticDynamicType().equals("Dynamic")) this.jComboStaticDynamicType.setSelectedItem("Dynamic");
        else this.jComboStaticDynamicType.setSelectedItem("Static");
        
        if (this.orderOnExchange!=null) //L'ORDINE E STATO TROVATO
        {
            // Side is compared with equals, while quantity and price use compareTo, so 1.0 and
            // 1.00 count as equal. A mismatch in any one of the three gives the yellow border.
            if ((!this.orderOnExchange.getBuySellType().equals(this.singleOrd.getInputElem().getBuySellType())) ||
               (this.orderOnExchange.getQuantity().compareTo(this.singleOrd.getInputElem().getQuantity())!=0) ||
               (this.orderOnExchange.getPrice().compareTo(this.singleOrd.getInputElem().getPrice())!=0)
               )
            {
                // Yellow marks an order that exists but differs from the input. The green and red
                // branches below mark an exact match and a missing order.
                this.setBorder(new LineBorder(Color.YELLOW,2,true));
                this.jLabelStatusResult.setText("Input Order & Order on Exchange are Different. You Can Restore Order From Exchange");
            }
            else
            {
                this.setBorder(new LineBorder(Color.GREEN,2,true));
                this.jLabelStatusResult.setText("Perfect Match From Input Order & Order on Exchange.");
            }
        }
        else //LOGICAMENTE QUESTO VUOL DIRE CHE L'ORDINE NON ESISTE
        {
            this.jLabelStatusResult.setText("Order On Exchange Not Found.");
            this.setBorder(new LineBorder(Color.RED,2,true));
        }
        // A final recompute makes the field match the combo selection settled above, whatever the
        // listeners produced while it was changing.
        this.updateReferencePrice();
    }
    
    /**
     * Selecting an item in code fires the combo's item listeners just as a user choice would, so
     * the reference price is recomputed. Nothing fires if PING is already selected.
     */
    public void setPing()
    {
        this.jComboPingPongOrderType.setSelectedItem("PING");
    }
    
    public void setPong()
    {
        this.jComboPingPongOrderType.setSelectedItem("PONG");
    }
    
    /**
     * The Static/Dynamic combo has no listener. This only changes the value that
     * setPanelValueAndValidate reads later.
     */
    public void setStatic()
    {
        this.jComboStaticDynamicType.setSelectedItem("Static");
    }
    
    public void setDynamic()
    {
        this.jComboStaticDynamicType.setSelectedItem("Dynamic");
    }

    /**
     * Package-private so that PingPongTypeItemListener can call it. It only rewrites the text and
     * editability of the reference price field.
     */
    final void updateReferencePrice()
    {
        if (this.jComboPingPongOrderType.getSelectedItem().toString().equals("PING"))
        {
            //PING NON HA UN REFERENCE PRICE
            this.jTextReferencePrice.setText("0");
            // PING shows 0 and locks the field, so setPanelValueAndValidate stores zero as the
            // reference price.
            this.jTextReferencePrice.setEditable(false);
        }
        else //ALTRIMENTI DI TIPO PONG CALCOLARE IL REFERENCE PRICE
        {
            this.jTextReferencePrice.setEditable(true);
            // A positive stored reference price is used as is. Zero or below means none was given,
            // and one is derived from the order price.
            if (this.singleOrd.getInputElem().getReferencePrice().compareTo(BigDecimal.ZERO)>0) //SE VALORIZZATO LO USO
                this.jTextReferencePrice.setText(this.singleOrd.getInputElem().getReferencePrice().toPlainString());
            else
            {
                //RETRIEVE DAI PARAMETRI LA PERCENTUALE DA CALCOLARE
                BigDecimal myMinPercDiff = this.ppEnv.getPars().getPar("MINPERCDIFF").getBDV();
                // Delta is the price divided by LIT.BD_HUNDRED through MATH.getDivide, then
                // multiplied by MINPERCDIFF. For example, price 200, a divisor of 100 and
                // MINPERCDIFF 0.5 give Delta 1 before rounding.
                BigDecimal Delta = MATH.getDivide(this.singleOrd.getInputElem().getPrice(), LIT.BD_HUNDRED);
                Delta = Delta.multiply(myMinPercDiff);
                // Delta is rounded HALF_EVEN to the market's price decimals, so 1 becomes 1.00 at
                // 2 decimals. A small price can round Delta to zero: 0.004 at 0.5% gives 0.00002,
                // which becomes 0.00.
                Delta = Delta.setScale(this.ppEnv.getSingleMarket().getDecimalPlacePrice(), RoundingMode.HALF_EVEN);
                //IL REFERENCE PRICE E SOSTANZIALMENTE ALLA DISTANZA DI DELTA DAL PREZZO DEL SINGOLO ORDINE
                BigDecimal myReferencePrice = adjustPrice(this.singleOrd.getInputElem().getPrice(), Delta, UTI.getComplementaryOrderType(this.singleOrd.getInputElem().getBuySellType()));
                //SE IL REFERENCE PRICE COINCIDE CON IL PREZZO DELL'ORDINE
                if (myReferencePrice.compareTo(this.singleOrd.getInputElem().getPrice())==0)
                {
                    // LO AUMENTO O DIMINUISCO AL MOVIMENTO MINIMO DEL PREZZO
                    Delta = this.ppEnv.getSingleMarket().getMarketUnitPrice();
                    // When Delta rounded to zero, the reference is moved one market price unit in
                    // the same direction, so it never equals the order price.
                    myReferencePrice = adjustPrice(myReferencePrice, Delta, UTI.getComplementaryOrderType(this.singleOrd.getInputElem().getBuySellType()));
                }
                // setPanelValueAndValidate parses this text with new BigDecimal, so the PRICE
                // format must stay plain numeric or validation fails.
                this.jTextReferencePrice.setText(MATH.fBD(myReferencePrice,"PRICE",this.ppEnv));
            }
        }
    }
    
    /**
     * Only the exact string BUY subtracts delta; any other value adds it. For example, 200 and
     * 1.00 give 199.00 for BUY and 201.00 otherwise.
     */
    private static BigDecimal adjustPrice(BigDecimal price, BigDecimal delta, String buySellType)
    {
        if(buySellType.equals("BUY"))
        {
            return price.subtract(delta);
        }
        else
        {
            return price.add(delta);
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelTitoloInput = new javax.swing.JLabel();
        jComboPingPongOrderType = new javax.swing.JComboBox();
        jTextReferencePrice = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabelOrderId = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jComboStaticDynamicType = new javax.swing.JComboBox();
        jLabelTitoloExchange = new javax.swing.JLabel();
        jLabelStatus = new javax.swing.JLabel();
        jLabelStatusResult = new javax.swing.JLabel();

        // This black 4-pixel border is replaced by the coloured 2-pixel border that the
        // constructor sets.
        setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 4, true));

        jLabelTitoloInput.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jLabelTitoloInput.setText("Elemento Input");

        jComboPingPongOrderType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // This listener recomputes on every item event, including deselection.
        jComboPingPongOrderType.addItemListener(new PingPongTypeItemListener(this));

        jTextReferencePrice.setText(" ");

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("As");

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel3.setText("Reference Price");

        jLabelOrderId.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jLabelOrderId.setForeground(new java.awt.Color(204, 0, 0));
        jLabelOrderId.setText("Restore Order Id : ");

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel4.setText("Type");

        jLabelTitoloExchange.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jLabelTitoloExchange.setText("Elemento Exchange");

        jLabelStatus.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jLabelStatus.setForeground(new java.awt.Color(204, 0, 0));
        jLabelStatus.setText("Status :");

        jLabelStatusResult.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N

        // The rows run from top to bottom: order id, input line, exchange line, status, then the
        // row of controls. Every row shares one left-aligned column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTitoloInput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelOrderId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTitoloExchange, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboPingPongOrderType, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextReferencePrice, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboStaticDynamicType, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelStatus, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelStatusResult, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelOrderId, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jLabelTitoloInput, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTitoloExchange, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStatus, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStatusResult, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboPingPongOrderType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jTextReferencePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jComboStaticDynamicType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the labels, combos and text field in the controls row the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jComboPingPongOrderType, jComboStaticDynamicType, jLabel2, jLabel3, jLabel4, jTextReferencePrice});

    }// </editor-fold>//GEN-END:initComponents
    
    
    /**
     * Returns false and shows an error box when the trimmed reference price text is not a valid
     * BigDecimal. For example, " 12.5 " parses, but "" and "1,5" fail. In that case no value is
     * written to singleOrd. A negative number is accepted.
     */
    public boolean setPanelValueAndValidate()
    {
        //PROVIAMO A CONVERTIRE IL REFERENCE PRICE
        try
        {
            BigDecimal refPrice = new BigDecimal(this.jTextReferencePrice.getText().trim());
            this.singleOrd.setRestRefPrice(refPrice);
        }
        catch(Exception ex)
        {
            UTI.MsgBoxError("Set A Valid Value For Reference Price");
            return false;
        }
        // The visible strings are stored as they are. SingleRestoreOrder compares the ping-pong
        // type with PONG when it builds the order.
        this.singleOrd.setRestPingPongType(this.jComboPingPongOrderType.getSelectedItem().toString());
        this.singleOrd.setRestStaticDynamicType(this.jComboStaticDynamicType.getSelectedItem().toString());
        return true;
    }
     

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox jComboPingPongOrderType;
    private javax.swing.JComboBox jComboStaticDynamicType;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelOrderId;
    private javax.swing.JLabel jLabelStatus;
    private javax.swing.JLabel jLabelStatusResult;
    private javax.swing.JLabel jLabelTitoloExchange;
    private javax.swing.JLabel jLabelTitoloInput;
    private javax.swing.JTextField jTextReferencePrice;
    // End of variables declaration//GEN-END:variables
    
}
