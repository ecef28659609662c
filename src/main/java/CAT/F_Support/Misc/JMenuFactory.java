/*
 * Builds the Swing menus for the market screens from static helpers only, so no state is kept
 * between calls. Each action item is a JMenuItem that reacts through a mouse listener bound to one
 * environment object, not through an ActionListener. The wizard bar combines a currency-pair menu,
 * a panel menu whose items are bound to the wizard, the market action menus bound to the wizard's
 * PPEnv, and a status menu. The public populate methods fill a menu the caller supplies, so the
 * same action items can be attached to either a PPEnv or an ExchangeEnv.
 */
package CAT.F_Support.Misc;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.F_Support.ImgSound.IconCAT;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class JMenuFactory {
    
        
       /**
        * Adds four top-level menus to a new bar in this order: currency pair, Market Panels,
        * Markets Actions, Status.
        */
       public static JMenuBar getJPanelMarketWizardMenuBar(final JPanelMarketWizard jpmw)
       {
           
            JMenuBar menuBar; //Creates the main menu bar
            
            menuBar=new JMenuBar();
            //Helps uniform different font type
            Font thisFont = new Font("Segoe UI", Font.BOLD, 14);
            
                
                //Adds a marketmenu
                JMenu marketmenu=createMenu(jpmw.getPPEnv().getSingleMarket().getMarketCurrencyName()+"/"+jpmw.getPPEnv().getSingleMarket().getPartnerCurrencyName(),thisFont,LIT.ICO_SINGLE_MARKET);
                // Its title joins the market currency and the partner currency with a slash, e.g.
                // names A and B give "A/B".
                menuBar.add(marketmenu);
                
                // Unlike the pair and status menus, this menu does not go through createMenu, so
                // UTI.removeMouseListenersMenu is never applied to it; it also gets a raised bevel
                // border.
                JMenu panelsMenu=new JMenu("Market Panels");
         
            panelsMenu.setFont(thisFont);
            panelsMenu.setIcon(LIT.ICO_MARKET_PANELS);
            panelsMenu.setBorder(BorderFactory.createRaisedBevelBorder());
            // Every item here is bound to the same wizard panel through createWizardItem; items
            // appear in the order they are added.
            panelsMenu.add(createWizardItem("Expand All Panels", LIT.ICO_EXPAND,jpmw));
            panelsMenu.add(createWizardItem("Collapse All Panels", LIT.ICO_COLLAPSE,jpmw));
            
            
            panelsMenu.add(createWizardItem("Generator & Parameters", LIT.ICO_PING_PONG_PARAM,jpmw));
            panelsMenu.add(createWizardItem("Orders & Trades", LIT.ICO_ORDERS_AND_TRADES,jpmw));
            panelsMenu.add(createWizardItem("Logs", LIT.ICO_LOGS,jpmw));
            panelsMenu.add(createWizardItem("Status & Statistics", LIT.ICO_STATS,jpmw));
            panelsMenu.add(createWizardItem("Gains", LIT.ICO_GAIN,jpmw));
            panelsMenu.add(createWizardItem("Market Explorer", LIT.ICO_EXPLORER,jpmw));

            menuBar.add(panelsMenu);
            
            
                JMenu actionsMenu=new JMenu("Markets Actions");
            actionsMenu.setFont(thisFont);
            actionsMenu.setIcon(LIT.ICO_CAT_ITEM);
            
                // popola con le market actions
                populateMarketAction(actionsMenu,jpmw.getPPEnv(),true);
            
            

            // The flag passed as true makes the Delete Orders submenu start with the extra
            // current-market item.
            menuBar.add(actionsMenu);
            
            // Only menu in the bar given a component name, "STATUS_LABEL"; its text starts as
            // "Status :".
            JMenu status=createMenu("Status :", thisFont, LIT.ICO_PROCESS);
            status.setName("STATUS_LABEL");
            menuBar.add(status);
            
          
            
            
            return menuBar;
            
      }
       
       /**
        * Top-level variant taking an explicit font; the two-argument overload below uses
        * LIT.ITEM_FONT for submenus instead.
        */
       private static JMenu createMenu(String title,Font thisFont,IconCAT icon)
            
        {
                JMenu marketmenu=new JMenu(title);
                marketmenu.setIcon(icon);
                marketmenu.setFont(thisFont);
                // Applied only to menus built by this overload, that is the currency-pair and
                // status menus.
                UTI.removeMouseListenersMenu(marketmenu);
                
            return marketmenu;
       
       
       }
       /**
        * Binds the item to the wizard panel rather than to an environment, unlike
        * createActionItem.
        */
       private static JMenuItem createWizardItem(String name,IconCAT icon,final JPanelMarketWizard jpmw)
       {
                JMenuItem item = new JMenuItem(name);
                item.setIcon(icon);
                item.setFont(LIT.ITEM_FONT);
                item.addMouseListener(new WizardButtonAdapter(jpmw)); 
                return item;
       
       }
       
       
       
       /**
        * Puts a Save submenu with three save items first, then Load and Exit Exchange directly on
        * the given menu; all five items are bound to the same instance.
        */
       public static void populateSaveLoadAction(JMenu file_menu,final Object instance)
       {
       
                JMenu save = createMenu("Save",LIT.ICO_SAVE);
                file_menu.add(save);

                save.add(createActionItem("Save Markets Parameters",instance,LIT.ICO_SAVE));
                save.add(createActionItem("Save Markets Orders",instance,LIT.ICO_SAVE));
                save.add(createActionItem("Save Markets Orders And Parameters",instance,LIT.ICO_SAVE));


                file_menu.add(createActionItem("Load",instance,LIT.ICO_LOAD));
                file_menu.add(createActionItem("Exit Exchange",instance,LIT.ICO_EXIT_EXCH));
                
       
       }
       
       
       /**
        * Appends three items straight onto the given menu with no submenu; instance must be a
        * PPEnv or an ExchangeEnv, as createActionItem requires.
        */
       public static void populateOtherMarketAction(JMenu market_menu,final Object instance)
       {

                market_menu.add(createActionItem("Check % Spread on Open Markets",instance,LIT.ICO_CAT_ITEM));
                market_menu.add(createActionItem("Sort Open Panels", instance,LIT.ICO_CAT_ITEM));
                market_menu.add(createActionItem("Close Open Panels", instance,LIT.ICO_CAT_ITEM));
       
       }
       /**
        * @param exchangeMarketAction se true aggiunge la voce per cancellare
        * gli ordini della sola market corrente
        */
       
       public static void populateMarketAction(JMenu market_menu,final Object instance,final boolean exchangeMarketAction)
       {
 
        
                
  
                    // Adds six submenus in a fixed order: Processes (2 items), Ping/Pong Algo
                    // (12), Delete Orders (9, or 10 with the flag), Remove Orders from CAT (9),
                    // Trades (1) and Reset (2).
                    JMenu jMenu1 = createMenu("Processes",LIT.ICO_CAT_ITEM);
                    market_menu.add(jMenu1);
                    jMenu1.add(createActionItem("Start Process",instance,LIT.ICO_CAT_ITEM));
                    jMenu1.add(createActionItem("Stop Process",instance,LIT.ICO_CAT_ITEM));
                    
                    JMenu jpingpong = createMenu("Ping/Pong Algo",LIT.ICO_CAT_ITEM);
                    market_menu.add(jpingpong);
                            jpingpong.add(createActionItem("Stop Ping Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Ping Creation",instance,LIT.ICO_CAT_ITEM));

                            jpingpong.add(createActionItem("Stop Pong Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Pong Creation",instance,LIT.ICO_CAT_ITEM));

                            jpingpong.add(createActionItem("Stop Ping Buy Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Ping Buy Creation",instance,LIT.ICO_CAT_ITEM));

                            jpingpong.add(createActionItem("Stop Ping Sell Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Ping Sell Creation",instance,LIT.ICO_CAT_ITEM));
                            
                            jpingpong.add(createActionItem("Stop Pong Buy Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Pong Buy Creation",instance,LIT.ICO_CAT_ITEM));

                            jpingpong.add(createActionItem("Stop Pong Sell Creation",instance,LIT.ICO_CAT_ITEM));
                            jpingpong.add(createActionItem("Restart Pong Sell Creation",instance,LIT.ICO_CAT_ITEM));
                            
                    JMenu orders = createMenu("Delete Orders",LIT.ICO_CAT_ITEM);
                    market_menu.add(orders);
                            // When true, this item goes first in the submenu, ahead of the general
                            // Delete All Orders.
                            if (exchangeMarketAction)
                            {
                                orders.add(createActionItem("Delete All Orders (Current Market+OnlySite)",instance,LIT.ICO_CAT_ITEM));
                            }
                            orders.add(createActionItem("Delete All Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Ping Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Ping Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Ping Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Pong Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Pong Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders.add(createActionItem("Delete All Pong Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            
                    // Its item labels match the Delete Orders ones except that they say Remove,
                    // which keeps the two sets distinct.
                    JMenu orders2 = createMenu("Remove Orders from CAT",LIT.ICO_CAT_ITEM);
                    market_menu.add(orders2);
                            orders2.add(createActionItem("Remove All Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Ping Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Ping Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Ping Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Pong Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Pong Sell Orders",instance,LIT.ICO_CAT_ITEM));
                            orders2.add(createActionItem("Remove All Pong Buy Orders",instance,LIT.ICO_CAT_ITEM));
                            
                            
                    JMenu trades = createMenu("Trades",LIT.ICO_CAT_ITEM);
                    market_menu.add(trades);
                            trades.add(createActionItem("Remove All Trades",instance,LIT.ICO_CAT_ITEM));
                            
       
                    JMenu reset = createMenu("Reset",LIT.ICO_CAT_ITEM);
                    market_menu.add(reset);
                            reset.add(createActionItem("Reset Ping-Pong Running Time",instance,LIT.ICO_CAT_ITEM));
                            reset.add(createActionItem("Reset Ping-Pong Completed Counter",instance,LIT.ICO_CAT_ITEM));
                            
                            
       
       
       }
       /**
        * Chooses the listener by the runtime type of instance; every item built here gets exactly
        * one of the two adapters.
        */
       private static JMenuItem createActionItem(String name,final Object instance,IconCAT iconCAT)
       {
                JMenuItem item = new JMenuItem(name);
                item.setFont(LIT.ITEM_FONT);
                item.setIcon(iconCAT);
                // A PPEnv binds the item to that single market environment.
                if (instance instanceof PPEnv)
                {
                    // istanziato dal panel del JPanPPEnv
                    PPEnv ppEnv=(PPEnv)instance;
                    item.addMouseListener(new PPEnvActionAdapter(ppEnv));
                }
                else
                {
                    // Any instance that is not a PPEnv is cast to ExchangeEnv, so a null or
                    // another type fails here with a ClassCastException or NullPointerException.
                    ExchangeEnv exchangeEnv=(ExchangeEnv)instance;
                    item.addMouseListener(new ExchangeEnvActionAdapter(exchangeEnv));
                
                }
               
                return item;
       
       }
       
       /**
        * Submenu variant: uses the shared item font and, unlike the font overload, leaves its
        * mouse listeners in place.
        */
       private static JMenu createMenu(String name,IconCAT iconCAT)
       {
                JMenu jMenu = new JMenu(name);
                jMenu.setFont(LIT.ITEM_FONT);
                jMenu.setIcon(iconCAT);
                return jMenu;
       
       }
       
       

}
