/*
 * Shows a non-modal dialog where the user reviews and restores saved orders, with one tab per
 * market. The constructor shows the window and then starts a background thread. For each
 * RestoreOrdersManager, that thread runs firstCheck and queues the building of the market's tab
 * onto the Swing event thread. loadFinish becomes true only after all queued tabs are built, or
 * when the window closes. The four bulk buttons push one order kind into every single-order panel
 * through applyToAll. Restore Orders validates the panels, then hands each market's orders to its
 * order manager and may start that market's ping-pong algorithm.
 */
package CAT.F_Support.RestoreLoadOrders;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.F_Support.Misc.ButtonTabComponent;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class JDialogMGRRestoreOrders extends javax.swing.JDialog {
        
    /**
     * Selector keys that the bulk buttons pass to applyToAll. They are compared with equals, so
     * any other string changes nothing.
     */
    private final String allStatics = "ALLSTATICS";
    private final String allDynamics = "ALLDYNAMICS";
    private final String allPing = "ALLPING";
    private final String allPong = "ALLPONG";
    /**
     * Raw list that the loader thread casts to ArrayList<RestoreOrdersManager>, so every element
     * must be a RestoreOrdersManager or the cast fails when the element is reached.
     */
    private final java.util.ArrayList ordMngr;
    /**
     * Volatile because it is written on the event thread or by the closing handler and read by the
     * loader thread. While it is false the restore action refuses to run.
     */
    volatile boolean loadFinish = false;
    private final Thread t;
    
    
    public JDialogMGRRestoreOrders(java.util.ArrayList submitMngrs) {
        // A fresh hidden JFrame is the owner and is disposed in formWindowClosing. Passing false
        // makes the dialog non-modal, so the constructor returns without blocking its caller.
        super(new javax.swing.JFrame(), false);
        setTitle("Restore Orders");
        ordMngr = submitMngrs;
        initComponents();
        // A zero preferred size stops the tabbed pane from asking the outer scroll pane for room
        // to fit its contents. Long order lists scroll inside each tab's own JScrollPane instead.
        jTabbedPane.setPreferredSize(new java.awt.Dimension(0, 0));
        // Replaces the size computed by pack() in initComponents.
        setSize(800, 500);
        setResizable(true);
        // The dialog is shown before loading starts, so tabs appear one by one as each market
        // finishes.
        setVisible(true);
        setAlwaysOnTop(true);
        // firstCheck runs here, off the event thread, so slow checks do not freeze the window.
        t = new Thread(() ->
        {                       
           ((ArrayList<RestoreOrdersManager>) ordMngr).forEach((t1) -> {
              // Managers without an environment are skipped. Once closing sets loadFinish, the
              // loop still walks the rest of the list but does nothing for them.
              if (!loadFinish && t1.getPPEnv() != null) {                  
                  t1.firstCheck();
                  // The outcome of firstCheck is read only through getElementsLoaded. A failed
                  // market gets an error box instead of a tab.
                  if (t1.getElementsLoaded()) {
                      // Swing components are built and added on the event thread, in the same
                      // order as the managers.
                      SwingUtilities.invokeLater(() -> {
                          JPanelOrderToRestore restFin = new JPanelOrderToRestore(t1);
                          // One row per order in a single column, so 3 orders give a 3×1 grid.
                          // With no orders the row count is 0, which GridLayout accepts and
                          // derives rows from the component count.
                          restFin.setLayout(new java.awt.GridLayout(t1.getInputMarketElements().size(), 1));                     
                          t1.getInputMarketElements().forEach((t2) -> 
                          {
                            JPanelRestoreSingleOrder singleRst = new JPanelRestoreSingleOrder(t1.getPPEnv(), (SingleRestoreOrder) t2);
                            restFin.add(singleRst);
                            // The restore and bulk actions iterate this list, not the panel's
                            // Swing children, so every single-order panel must be both added and
                            // registered.
                            restFin.addPanelToList(singleRst);
                          });
                          // restFin is handed to the tab header itself, and the restore action
                          // reads it back through getJPanelPar.
                          ButtonTabComponent pnl = new ButtonTabComponent(jTabbedPane, restFin, LIT.ICO_CAT_ITEM);
                          jTabbedPane.add(new JScrollPane(restFin), t1.getPPEnv().getSingleMarket().getLabel());
                          // The tab just added is always the last one, hence getTabCount() - 1.
                          jTabbedPane.setTabComponentAt(jTabbedPane.getTabCount() - 1, pnl);
                      });
                  } else UTI.MsgBoxError("An Error Occurs During Loading My Orders/Trades for Market " + t1.getPPEnv().getSingleMarket().getLabel() + ", Please Check General Api Log.");      
              }
          });
         // after the tabs queued above
         SwingUtilities.invokeLater(() -> loadFinish = true);
        });
        // The loader thread is started only after the UI exists, because its queued tasks use
        // jTabbedPane.
        t.start();
    }
    
    /**
     * Ties one market's RestoreOrdersManager to the single-order panels shown in its tab.
     */
    class JPanelOrderToRestore extends javax.swing.JPanel {
    
        private RestoreOrdersManager restMan;
        /**
         * Raw list holding JPanelRestoreSingleOrder instances. Callers cast each element.
         */
        private final java.util.ArrayList jPanels = new java.util.ArrayList();
        
        public JPanelOrderToRestore(RestoreOrdersManager pManger) {
            super();
            this.restMan = pManger;
        }
           
        public RestoreOrdersManager getRestoreOrderManager() {
            return restMan;
        }
        
        public void addPanelToList(JPanelRestoreSingleOrder pnl1) {
            jPanels.add(pnl1);
        }
        
        public java.util.ArrayList getPanels() {
            return jPanels;
        }
    
    }
    
    private JPanel jPanel1;
    private javax.swing.JButton jButtonRestoreAllDynamics;
    private javax.swing.JButton jButtonRestoreAllPongs;
    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JButton jButtonRestoreAllPings;
    private javax.swing.JButton jButtonRestoreAllStatics;
    private javax.swing.JButton jButtonRestore;
    javax.swing.JCheckBox jCheckBoxPromp;
    
    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonRestoreAllDynamics = new javax.swing.JButton();
        jButtonRestoreAllPongs = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane = new javax.swing.JTabbedPane();
        jButtonRestoreAllPings = new javax.swing.JButton();
        jButtonRestoreAllStatics = new javax.swing.JButton();
        jButtonRestore = new javax.swing.JButton();
        jCheckBoxPromp = new javax.swing.JCheckBox();

        // Disposing rather than hiding pairs with formWindowClosing, which also disposes the
        // hidden owner frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new DialogWindowClosedAdapter(this));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        jButtonRestoreAllDynamics.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRestoreAllDynamics.setText("All Dynamics");
        jButtonRestoreAllDynamics.addMouseListener(new RestoreAllDynamicsButtonListener(this));

        jButtonRestoreAllPongs.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRestoreAllPongs.setText("All Pongs");
        jButtonRestoreAllPongs.addMouseListener(new RestoreAllPongsButtonListener(this));

        jTabbedPane.setMaximumSize(new java.awt.Dimension(150, 150));
        // The tabbed pane sits inside jScrollPane1, while each tab wraps its own content in a
        // further JScrollPane.
        jScrollPane1.setViewportView(jTabbedPane);

        jButtonRestoreAllPings.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRestoreAllPings.setText("All Pings");
        jButtonRestoreAllPings.addMouseListener(new RestoreAllPingsButtonListener(this));

        jButtonRestoreAllStatics.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRestoreAllStatics.setText("All Statics");
        jButtonRestoreAllStatics.addMouseListener(new RestoreAllStaticsButtonListener(this));

        jButtonRestore.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRestore.setForeground(new java.awt.Color(204, 0, 0));
        jButtonRestore.setText("Restore Orders");
        jButtonRestore.addMouseListener(new RestoreOrdersButtonListener(this));

        jCheckBoxPromp.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBoxPromp.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckBoxPromp.setText("Restore/Restart All Without Prompt Any Message");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the four bulk buttons sit in one row with a stretchable gap after them.
        // The tab area spans the full width, and the checkbox stretches to fill the space beside
        // Restore Orders.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonRestoreAllPings)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRestoreAllPongs)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRestoreAllDynamics)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRestoreAllStatics)
                        .addGap(0, 226, Short.MAX_VALUE))
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonRestore)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxPromp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the tab area prefers 209 pixels and has no maximum, so it absorbs any extra
        // height when the dialog is resized.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonRestoreAllPings)
                    .addComponent(jButtonRestoreAllPongs)
                    .addComponent(jButtonRestoreAllDynamics)
                    .addComponent(jButtonRestoreAllStatics))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonRestore)
                    .addComponent(jCheckBoxPromp))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        // Sizes the dialog to its layout. The constructor then replaces this size with a fixed
        // one.
        pack();
        }

    /**
     * Flags loading as finished so the loader thread skips the remaining managers, then releases
     * the hidden frame created in the constructor.
     */
    void formWindowClosing(java.awt.event.WindowEvent evt) {                                  
        // stops the loading thread from adding further markets
        loadFinish = true;
        // the hidden owner frame goes with the dialog
        getOwner().dispose();
    }                                 

    void jButtonRestoreMouseClicked(java.awt.event.MouseEvent evt) {                                            
        // Dropped so message boxes are not hidden behind the dialog. It is set back on both exit
        // paths, at the validation failure and at the end.
        setAlwaysOnTop(false);
        if (loadFinish) {
            // A ticked checkbox turns off every per-market question and confirmation. A single
            // summary box is shown at the end instead.
            boolean prompt = !jCheckBoxPromp.isSelected();
            java.util.ArrayList<JPanelOrderToRestore> restPanels = new java.util.ArrayList<>();
            // tab headers live in a JPanel child of the tabbed pane; each one carries its order panel
            for (Component comp : jTabbedPane.getComponents()) {
                if (comp instanceof JPanel) {
                    for (Component tabComp : ((JPanel) comp).getComponents()) {
                        if (tabComp instanceof ButtonTabComponent) {
                            restPanels.add((JPanelOrderToRestore) ((ButtonTabComponent) tabComp).getJPanelPar());
                        }
                    }
                }
            }
            // This full validation pass runs before any order is handed over. The first panel that
            // fails stops the whole action, so no market is restored unless every panel in every
            // tab passes.
            for (JPanelOrderToRestore restPanel : restPanels) {
                for (Object singlePnl : restPanel.getPanels()) {
                    if (!((JPanelRestoreSingleOrder) singlePnl).setPanelValueAndValidate()) {
                        setAlwaysOnTop(true);
                        return;
                    }
                }
            }
            for (JPanelOrderToRestore restPanel : restPanels) {
                RestoreOrdersManager manager = restPanel.getRestoreOrderManager();
                // Only markets whose first check succeeded are restored. These are the only
                // markets that got tabs.
                if (manager.getElementsLoaded()) {
                    java.util.ArrayList ordersToRestore = manager.getOrdersToRestore();
                    // The default answer 0 is treated as yes, so without prompts every loaded
                    // market is restored.
                    int answer = 0;
                    if (prompt) {
                        // The message shows the selected count over the loaded count, for example
                        // "Restore 2/5 Order(s) on Market X?". Any non-zero answer skips that
                        // market.
                        answer = UTI.MsgBoxYESNO("Restore " + ordersToRestore.size() + "/" + manager.getInputMarketElements().size() + " Order(s) on Market " + manager.getPPEnv().getSingleMarket().getLabel() + "?");
                    }
                    if (answer == 0) {
                        boolean startAlgo = false;
                        // A running algorithm is left alone. A stopped one is started
                        // automatically when prompts are off, or only if the user agrees.
                        if (!manager.getPPEnv().getPingPongAlgoManager().isRunning()) {
                            if (prompt) {
                                startAlgo = UTI.MsgBoxYESNO("Ping Pong Algo Is Not Running. Would You Like To Start?") == 0;
                            } else {
                                startAlgo = true;
                            }
                        }
                        // Orders are queued on the market's order manager before startProcess, so
                        // the algorithm starts with them already present.
                        manager.getPPEnv().getPingPongAlgo().getPPOrderManager().addOrderToRestoreFromExternalSRC(ordersToRestore);
                        if (startAlgo) {
                            manager.getPPEnv().getPingPongAlgoManager().startProcess();
                        }
                        if (prompt) {
                            String msg = "Orders Are Restored on " + manager.getPPEnv().getSingleMarket().getLabel() + ". Ping-Pong is ";
                            // The running state is read again after the start attempt, so the
                            // message reflects what actually happened.
                            if (manager.getPPEnv().getPingPongAlgoManager().isRunning()) {
                                msg = msg + "Running, Check Market Log";
                            } else {
                                msg = msg + "Not Running";
                            }
                            UTI.MsgBoxInformation(msg);
                        }
                    }
                }
            }
            if (!prompt) {
                UTI.MsgBoxInformation("Orders Are Restored/Algorithms Are Running : Check Every Market Log For Details");
            }
        } else {
            // Reached while the loader thread is still running or has not yet queued its final
            // task.
            UTI.MsgBoxInformation("You Must Wait For Complete Loading of Orders To Restore.");
        }
        setAlwaysOnTop(true);
    }                                           

    void jButtonRestoreAllStaticsMouseClicked(java.awt.event.MouseEvent evt) {                                                      
        applyToAll(allStatics);
    }                                                     

    void jButtonRestoreAllPingsMouseClicked(java.awt.event.MouseEvent evt) {                                                    
        applyToAll(allPing);
    }                                                   

    void jButtonRestoreAllPongsMouseClicked(java.awt.event.MouseEvent evt) {                                                    
        applyToAll(allPong);
    }                                                   

    void jButtonRestoreAllDynamicsMouseClicked(java.awt.event.MouseEvent evt) {                                                       
        applyToAll(allDynamics);
    }                                                      
    
    /**
     * Walks every tab present right now and sets one order kind on each single-order panel. It
     * does not check loadFinish, so tabs built later keep their own defaults.
     */
    final void applyToAll(String orderType) {
        java.awt.Component tabContent;
        for (int i=0;i<jTabbedPane.getTabCount();i++) {
            // The constructor adds every tab as a JScrollPane, and child 0 of its viewport is the
            // tab's content panel.
            tabContent = ((JScrollPane) jTabbedPane.getComponentAt(i)).getViewport().getComponent(0);
            // only tabs holding order panels
            if (tabContent.getClass().equals(JPanelOrderToRestore.class))
            {
                // The class is matched with equals rather than instanceof, so a subclass of
                // JPanelOrderToRestore would be skipped.
                final JPanelOrderToRestore panelOrdRest = (JPanelOrderToRestore)tabContent;
                final java.util.ArrayList pPanels = panelOrdRest.getPanels();
                pPanels.forEach((t) -> 
                {
                    // Each panel gets at most one setter call. A string matching none of the four
                    // keys leaves all panels unchanged.
                    if (orderType.equals(allDynamics)) { //Set As Dynamic (PING/PONG)
                        ((JPanelRestoreSingleOrder)t).setDynamic();
                    } else if (orderType.equals(allStatics)) { //Set As Static
                        ((JPanelRestoreSingleOrder)t).setStatic();
                    } else if (orderType.equals(allPing)) { //Set ALL As PING
                        ((JPanelRestoreSingleOrder)t).setPing();
                    } else if (orderType.equals(allPong)) { //Set All AS PONG
                        ((JPanelRestoreSingleOrder)t).setPong();
                    }
                });
            }
        }        
    }

    
}
