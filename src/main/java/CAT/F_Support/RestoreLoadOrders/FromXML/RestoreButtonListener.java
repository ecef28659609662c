/*
 * Handles a press on the preloader's Restore button. It checks preconditions, turns the two check
 * boxes into an action string and asks for a restore mode when orders are involved. It then closes
 * the dialog and calls LoaderSaverManager.startLoadingElements. It reads the dialog's
 * package-visible fields directly, so it relies on the dialog having run showMarketCounts.
 */
package CAT.F_Support.RestoreLoadOrders.FromXML;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.F_Support.Xml.RestoreMarket;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

final class RestoreButtonListener extends MouseAdapter{

   private JDialogPreLoader dialog;

   RestoreButtonListener(final JDialogPreLoader jDialogPreLoader){
      super();
      dialog = jDialogPreLoader;
   }

   @Override
   public final void mousePressed(MouseEvent me){
      // A disabled button means the file had no markets and restMarketsActive is null.
      if(dialog.jButtonRestore.isEnabled()){


         // Any restore that includes parameters is refused while a market tab is open.
         if((dialog.jCheckRestoreParameters.isSelected())
         && (dialog.exEnv.getOpenTabs()>0)               ){

            UTI.MsgBoxInformation("Close All Market Tabs Before Load Markets");
            return;
         }


         String action ;
         if(     (dialog.jCheckRestoreOrders    .isSelected())
         &&      (dialog.jCheckRestoreParameters.isSelected())){

            action = "Load Markets Orders And Parameters";
         }else if(dialog.jCheckRestoreOrders    .isSelected()){

            action = "Load Markets Orders";
         }else{

            if(   dialog.jCheckRestoreParameters.isSelected()){
               action = "Load Markets Parameters";
            }else{

               UTI.MsgBoxInformation("You Need To Choose At Least 1 Group of Elements To Restore");
               return;
            }
         }


         // Stays null for a parameters-only restore, which never reads it.
         String restoreMode = null;
         if(dialog.jCheckRestoreOrders.isSelected()){

            // These option strings must match the ones tested in
            // LoaderSaverManager.buildAndStartRestore.
            String[] restoreMod = new String[]{
               "Restore All Orders And Markets",
               "Ask me for Any Restore"
            };

            // COUNT ACTIVE MARKETS THAT ALREADY HAVE AN OPEN MARKET ENV
            int alreadyOpen = 0;
            for(Object restMarketOBJ : dialog.restMarketsActive){

               RestoreMarket restMarket = (RestoreMarket) restMarketOBJ;
               // A non-null env means that market is already open; the count only informs the
               // prompt.
               if(dialog.exEnv.getMarketManager().getSingleMarketEnv(restMarket.getMarketId(), null) != null){
                  alreadyOpen++;
               }
            }

            // Cancelling returns null and leaves the dialog open for another choice.
            if((restoreMode = (String) JOptionPane.showInputDialog(
                  dialog,
                  "You choose to Restore "+ dialog.orderToRestore                          +" Order(s) From "+ dialog.restMarketsActive.size()+" Market(s)"+LIT.NEW_LINE
               +                          "There Are "      +alreadyOpen+"/"+dialog.restMarketsActive.size()+" Market(s) Already Open"+LIT.NEW_LINE
               +                          " "                                                         +LIT.NEW_LINE
               +                          "Choose Action :",
                  "Action :",
                  JOptionPane.INFORMATION_MESSAGE,
                  null,
                  restoreMod,
                  restoreMod[0])) == null){

               return;
            }
         }


         try{
            // The dialog is disposed before loading starts, so it is gone before any per-market
            // prompt appears.
            dialog.dispose();

            LoaderSaverManager.startLoadingElements(
               (action       ),
               (restoreMode  ),
               (dialog.exEnv ),
               (dialog.restMarketsActive));


         }catch(  Exception exc){
            //noinspection CallToPrintStackTrace
            exc.printStackTrace();
         }
      }
   }

}
