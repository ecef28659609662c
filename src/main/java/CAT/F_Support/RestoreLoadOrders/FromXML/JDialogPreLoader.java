/*
 * Shows a modal summary of a saved market XML file before anything is restored. The constructor
 * loads the file's markets, then showMarketCounts splits them into markets whose ID matches a
 * market the exchange environment knows and markets that do not. It attaches the matching market
 * to each restorable entry and totals their orders. The user picks parameters, orders or both with
 * two check boxes. The Restore button's listener reads this dialog's package-visible fields
 * directly and hands the restorable list to LoaderSaverManager.
 */
package CAT.F_Support.RestoreLoadOrders.FromXML;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.Xml.RestoreMarket;
import CAT.F_Support.Xml.XFullMarketSaveLoad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class JDialogPreLoader extends JDialog{

   /**
    * Exchange environment used here to resolve market IDs and, through RestoreButtonListener, to
    * check open tabs and start the load.
    */
   final ExchangeEnv exEnv;

   /**
    * Every RestoreMarket read from the file, restorable or not; the list is raw, so each element
    * is cast when it is read.
    */
   private ArrayList restMarkets;
   /**
    * Entries of restMarkets whose market ID resolved to a SingleMarket. Only showMarketCounts
    * fills this list, so it stays null when the file yields no markets; the disabled Restore
    * button covers that case.
    */
   ArrayList         restMarketsActive;
   /**
    * Sum of order counts over restMarketsActive, shown in the restore-mode prompt.
    */
   int               orderToRestore  = 0;

   /**
    * Package-visible, like the two check boxes, because RestoreButtonListener reads them directly.
    */
   JButton           jButtonRestore;

   JCheckBox         jCheckRestoreOrders;
   JCheckBox         jCheckRestoreParameters;

   private JLabel    jLabelActive;
   private JLabel    jLabelDisabled;
   private JLabel    jLabelTotal;

   private JPanel    jPanel1;
   private JPanel    jPanel2;
   private JPanel    jPanel3;


   @SuppressWarnings("ResultOfMethodCallIgnored")
   public JDialogPreLoader(ExchangeEnv ee, String fileToLoadPath){
      // The owner is a freshly created frame, and true makes the dialog modal.
      super(new JFrame(),true);
      setTitle("Restore Elements");


      exEnv   = ee;
      initComponents();

      setSize   (  800,  400);
      setResizable(false);
      setLocation( 200, 200);


      // Both groups start selected, so the default action is orders and parameters together.
      jCheckRestoreParameters.setSelected(true);
      jCheckRestoreOrders.setSelected(true);

      // FETCH MARKETS FROM FILE
      restMarkets = XFullMarketSaveLoad.fullMarketLoad(fileToLoadPath,exEnv,"Load Markets Orders And Parameters");
      // An empty result skips showMarketCounts and leaves restMarketsActive null; the placeholder
      // labels and the disabled button below keep the listener from going on.
      if(restMarkets.size()>0){

         showMarketCounts();
      }else{


         jLabelTotal   .setText("- Markets Inside File : -");
         jLabelActive  .setText("- Active Markets      : -");
         jLabelDisabled.setText("- Not Active Markets  : -");

         jButtonRestore.setEnabled(false);
      }

      pack();
      setVisible (true);
      setAlwaysOnTop(true);
   }


   /**
    * Splits restMarkets into restorable and non-restorable entries and fills the three labels. An
    * entry is restorable when the exchange system returns a SingleMarket for its ID. Example:
    * three markets in the file, where two resolve with 4 and 6 orders and one does not with 5
    * orders, gives total 003/015, active 002/010 and not active 001/005.
    */
   private void showMarketCounts(){

      restMarketsActive = new ArrayList();
      ArrayList restMarketsDisabled = new ArrayList();

      for(Object restMarketOBJ : restMarkets){

         SingleMarket singleMarketToRestore = null;

         RestoreMarket restMarket = (RestoreMarket) restMarketOBJ;
         singleMarketToRestore = exEnv.getExchEnvSystem().getSingleMarketByMarketID(restMarket.getMarketId());
         if(singleMarketToRestore != null){

            // Later steps read this back through getSingleMarketToRestore, so only entries in
            // restMarketsActive carry it.
            restMarket.setSingleMarketToRestore(singleMarketToRestore);
            restMarketsActive.add(restMarket);
         }else{

            restMarketsDisabled.add(restMarket);
         }
      }


      // Reset before summing so the field holds only this call's total.
      orderToRestore = 0;
      for(Object restMarketOBJ : restMarketsActive){

         RestoreMarket restMarket = (RestoreMarket) restMarketOBJ;
         orderToRestore =  orderToRestore + restMarket.getMarketOrders().size();
      }

      // Sums the orders of the markets that did not resolve; the file-wide order total below is
      // orderToRestore plus this value.
      int orderInFile = 0;
      for(Object restMarketOBJ : restMarketsDisabled){

         RestoreMarket restMarket = (RestoreMarket) restMarketOBJ;
         orderInFile =  orderInFile + restMarket.getMarketOrders().size();
      }

      // %03d pads each count to three digits, so 7 prints as 007; counts above 999 print in full.
      jLabelTotal   .setText("- Markets Inside File : "+String.format("%03d", (restMarkets        .size()))+" Orders Inside File    : "+String.format("%03d", (orderToRestore+orderInFile))+"");
      jLabelActive  .setText("- Active Markets      : "+String.format("%03d", (restMarketsActive  .size()))+" Restorable Orders     : "+String.format("%03d", (orderToRestore             ))+"");
      jLabelDisabled.setText("- Not Active Markets  : "+String.format("%03d", (restMarketsDisabled.size()))+" Not Restorable Orders : "+String.format("%03d", (orderInFile              ))+"");
   }


   @SuppressWarnings({ "IncompatibleEquals", "unchecked" })
   private void initComponents(){


      jPanel1               = new JPanel();
      jPanel2               = new JPanel();
      jLabelTotal           = new JLabel();
      jLabelActive          = new JLabel();
      jLabelDisabled        = new JLabel();
      jPanel3               = new JPanel();
      jCheckRestoreOrders   = new JCheckBox();
      jCheckRestoreParameters = new JCheckBox();
      jButtonRestore        = new JButton();

      // Closing the window without pressing Restore only disposes the dialog, and nothing is
      // loaded.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      jPanel1.setBackground(new Color(255, 255, 255));

      jPanel2.setBackground(new Color(255, 255, 255));
      jPanel2.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

      jLabelTotal.setFont(new Font("Miriam Fixed", 1, 14));
      jLabelTotal.setText("- TOTAL");

      jLabelActive.setFont(new Font("Miriam Fixed", 1, 14));
      jLabelActive.setText("- ACTIVE");

      jLabelDisabled.setFont(new Font("Miriam Fixed", 1, 14));
      jLabelDisabled.setText("- DISABLED");

      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(jLabelTotal, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
               .addComponent(jLabelActive, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
               .addComponent(jLabelDisabled, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE))
            .addContainerGap())
      );
      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabelTotal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabelActive, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabelDisabled, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      jPanel3.setBackground(new Color(255, 255, 255));
      jPanel3.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

      jCheckRestoreOrders.setBackground(new Color(255, 255, 255));
      jCheckRestoreOrders.setFont(new Font("Tahoma", 1, 12));
      jCheckRestoreOrders.setText("Restore Orders");

      jCheckRestoreParameters.setBackground(new Color(255, 255, 255));
      jCheckRestoreParameters.setFont(new Font("Tahoma", 1, 12));
      jCheckRestoreParameters.setText("Restore Market Parameters");

      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(
         jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                  .addComponent(jCheckRestoreOrders, GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE)
                  .addGap(13, 13, 13))
               .addGroup(jPanel3Layout.createSequentialGroup()
                  .addComponent(jCheckRestoreParameters, GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE)
                  .addContainerGap()))
         )
      );
      jPanel3Layout.setVerticalGroup(
         jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jCheckRestoreParameters)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jCheckRestoreOrders)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Gives both check boxes the same height.
      jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jCheckRestoreOrders, jCheckRestoreParameters});

      jButtonRestore.setFont(new Font("Tahoma", 1, 12));
      jButtonRestore.setForeground(new Color(255, 0, 0));
      jButtonRestore.setText("RESTORE");
      // The restore logic hangs on a mouse listener, and that listener rechecks isEnabled itself
      // before acting.
      jButtonRestore.addMouseListener(new RestoreButtonListener(this));

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(jButtonRestore)
                  .addGap(0, 0, Short.MAX_VALUE))
               .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
            .addContainerGap())
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jButtonRestore)
            .addContainerGap(13, Short.MAX_VALUE))
      );

      // jPanel1 fills the centre of the content pane's default BorderLayout.
      getContentPane().add(jPanel1, BorderLayout.CENTER);

      pack();
   }


}
