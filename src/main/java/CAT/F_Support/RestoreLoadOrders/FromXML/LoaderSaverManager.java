/*
 * Saves market state to an XML file and drives restoring it. Saving maps the action string to a
 * type tag for the suggested file name and hands off to XFullMarketSaveLoad. Loading asks for a
 * file and opens JDialogPreLoader. That dialog's Restore button later calls startLoadingElements,
 * which either restores parameters alone on a background thread or builds one RestoreOrdersManager
 * per confirmed market. Actions and modes are matched as exact strings, so they must equal the
 * ones set in RestoreButtonListener.
 */
package CAT.F_Support.RestoreLoadOrders.FromXML;

import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.F_Support.RestoreLoadOrders.JDialogMGRRestoreOrders;
import CAT.F_Support.RestoreLoadOrders.RestoreOrdersManager;
import CAT.F_Support.Xml.RestoreMarket;
import CAT.F_Support.Xml.XFullMarketSaveLoad;

import java.util.ArrayList;

public class LoaderSaverManager{

   public static void saveElements(String action, ExchangeEnv exEnv){

      String saveName = null;

      // Any action other than the three below keeps this placeholder tag.
      String type     = "???";
      if(action.equals("Save Markets Orders"             )){
         type = "ORDERS";
      }else if(
         action.equals("Save Markets Orders And Parameters")){
         type = "ORDERS_AND_PARAMETERS";
      }else                         if(
         action.equals("Save Markets Parameters")){
         type = "PARAMETERS";
      }


      // A blank name from the file chooser skips saving.
      if((saveName = UTI.selectFileSuggName(exEnv,type,".xml")).trim().length() > 0){

         XFullMarketSaveLoad.fullMarketSave(
            exEnv,
            action,
            saveName,
            true);
      }
   }

   public static void loadElements(String action, ExchangeEnv exEnv){

      String fileToLoadPath = null;
      if(       (fileToLoadPath = UTI.selectFile()).trim().length() > 0){

         // Opening the dialog is the whole step here; the actual restore starts from the dialog's
         // Restore button.
         new JDialogPreLoader(exEnv, fileToLoadPath);
      }
   }

   /**
    * Dispatches on action: parameters alone, or orders with or without parameters. Any other
    * action does nothing, and restoreMode is consulted only on the orders paths.
    */
   public static void startLoadingElements(String action, String restoreMode, ExchangeEnv exEnv, ArrayList restMarketsActive){

      if(action.equals("Load Markets Parameters")){

         // Parameters-only path: every active market is rebuilt with no prompt and no order
         // manager, off the calling thread.
         new Thread(){

         public void run(){

            for(Object restMarketOBJ : restMarketsActive){

                  RestoreMarket restMarket = (RestoreMarket) restMarketOBJ;
                  // CREATE PPENV
                  PPEnv ppEnv    = new PPEnv(exEnv, restMarket.getSingleMarketToRestore(), restMarket.getMarketPPEnvId());
                  // LOAD PARAMETERS
                  ppEnv.getPars().loadData(restMarket);
                  // CREATE SINGLEMARKET ENV
                  exEnv.getMarketManager().createMarketEnv(ppEnv);
               }
         }}.start();
      }else

      if(action.equals("Load Markets Orders And Parameters")
      || action.equals("Load Markets Orders")      ){

         buildAndStartRestore(exEnv, restMarketsActive, action, restoreMode);
      }
   }

   @SuppressWarnings("StatementWithEmptyBody")
   private static void buildAndStartRestore(final ExchangeEnv exEnv, final ArrayList restMarketsActive, String action, String restoreMode){

      final ArrayList orderManagerArray = new ArrayList();
      for(Object restMarketOBJ : restMarketsActive){

         RestoreMarket restMarket   = (RestoreMarket) restMarketOBJ;
         boolean       operationOK  = false;
         String        msg          = null;

         // In ask mode each market gets its own YES/NO prompt, and a return of 0 counts as yes.
         // With a mode other than the two tested here, no market is accepted.
         if(restoreMode.equals("Ask me for Any Restore")){


            if(action.equals("Load Markets Orders And Parameters" )){


               msg =   "Do You Want To Restore Market Parameters and "
               +       restMarket.getMarketOrders    ().size()
               +    " Orders From Market : " +  restMarket.getSingleMarketToRestore().getLabel()
               +    "?";
            }else{

               if(action.equals("Load Markets Orders"             )){

                  msg =   "Do You Want To Open a New "
                  +                               restMarket.getSingleMarketToRestore().getLabel()
                  +    "Market and Restore "
                  +    restMarket.getMarketOrders    ().size()
                  +    " Orders?";
               }
            }
            operationOK=(UTI.MsgBoxYESNO(msg)==0);
         }else{

            if(restoreMode.equals("Restore All Orders And Markets")){

               operationOK = true;
            }
         }



         if(operationOK){


            // BUILD PPENV
            PPEnv ppEnv = new PPEnv(exEnv, restMarket.getSingleMarketToRestore(), restMarket.getMarketPPEnvId());
            // LOAD PARAMETERS
            if(action.equals("Load Markets Orders And Parameters")){

               // Parameters are loaded only for the combined action; the orders-only action uses a
               // PPEnv without them.
               ppEnv.getPars().loadData(restMarket);
            }
            // CREATE ORDER MANAGER
            orderManagerArray.add(new RestoreOrdersManager(ppEnv, restMarket.getMarketOrders()));

         }
      }


      if(orderManagerArray.size() > 0 ){


         Thread restoreMarkets = new Thread(){

            public void run(){

               // All market envs are created first, and only then is the restore dialog opened
               // with the whole list.
               for(Object orderManagerOBJ : orderManagerArray){

                  RestoreOrdersManager orderManager =  (RestoreOrdersManager) orderManagerOBJ;
                  exEnv.getMarketManager().createMarketEnv(orderManager.getPPEnv());
               }

               JDialogMGRRestoreOrders dialogMGR = new JDialogMGRRestoreOrders(orderManagerArray);
               dialogMGR.setLocation(200, 200);
            }};
         restoreMarkets.start();

      }else{


         // Reached when there were no active markets or every prompt was answered no.
         UTI.MsgBoxInformation("No Markets/Orders To Restore");
      }
   }

}
