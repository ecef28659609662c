/*
 * Builds the Swing window for one market environment: a menu strip on top and a drag-and-drop
 * tabbed pane below that starts with six tool panels. The constructor lays out the containers,
 * registers itself with the environment, installs the menu bar and queues the default tabs.
 * Callers push updates through methods that look up an open tab by its exact panel class and
 * forward the call only when that tab exists, so closed tabs are skipped. Tabs are inserted later
 * on the event thread, and selecting a new tab is queued after its insertion, which relies on the
 * event queue running tasks in order.
 */
package CAT.C_Env_Market.Z_Panel;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.Main_Panel.JPanelCATContainer;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.C_Env_Market.Z_Panel.Algorithm.JPanelOrderAndParameters;
import CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor.JPanelOrderAndTrades;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketExplorer;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketGain;
import CAT.C_Env_Market.Z_Panel.Support.JPanelSingleMarketStatus;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Loggers.JPanelLog;
import CAT.F_Support.Loggers.LogSingleElement;
import CAT.F_Support.Misc.ButtonTabComponent;
import CAT.F_Support.Misc.JMenuFactory;
import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Main GUI for the Market Environment of one scrip.
 * It contains a series of tabbed panes identified by their titles
 * + A menu panel on top.
 * <p>
 * The involved CoreMarket environment can be obtained with direct call getPPEnv()
 * <p>
 * Updates of the tabs of this panel go through this class.
 */
public class JPanelMarketWizard extends JPanel{
    //<editor-fold defaultstate="collapsed" desc="VARIABLES">
    private ButtonTabComponent            btc;
    private final PPEnv                   ppEnv;
    /**
     * Each tab holds a JScrollPane whose view is one tool panel, and getTabOfClass depends on that
     * wrapping.
     */
    private final DnDTabbedPane           jTabbedPane;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GETTERS">
    public PPEnv            getPPEnv            (){ return ppEnv; }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="INIT & CO">
    public JPanelMarketWizard(PPEnv ppEnv, JPanelCATContainer topPPTabbedPane) {
        // Must run first because it creates jPanelMenuPanel and jPanelTabbedContainer, which the
        // following lines add to.
        initComponents();
        
        this.ppEnv = ppEnv;
        this.ppEnv.setJPanelCurrentAlgo(this);
        // The menu bar has to be the first child of jPanelMenuPanel, because setStatusColor reads
        // component 0 and casts it to JMenuBar.
        jPanelMenuPanel.add(JMenuFactory.getJPanelMarketWizardMenuBar(this));
        
        jTabbedPane = new DnDTabbedPane();
        jTabbedPane.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jPanelTabbedContainer.add(jTabbedPane);
        // The tabs are only queued here, so none are present yet when the constructor returns.
        addDefaultTabs();
    }
    /**
     * setColorTab uses btc, so it needs this method to have run first.
     */
    public void setButtonTabComponent(ButtonTabComponent btc){
        this.btc = btc; 
        setStatusColor("Stop", LIT.COLOR_STOP);
    }
    /**
     * Sets the environment's tab colour, then relabels the first menu named STATUS_LABEL, e.g.
     * text "Run" gives "Status : Run". If no menu has that name, only the environment colour
     * changes.
     */
    public final void setStatusColor (String text, Color color){
        ppEnv.setColorTab(color);
        //Change the status Label in the algo
        JMenuBar menuBar = (JMenuBar) jPanelMenuPanel.getComponent(0);
        JMenu menu;
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menu = menuBar.getMenu(i);
            if (menu.getName() != null && menu.getName().equals("STATUS_LABEL")){
                menu.setText("Status : " + text);
                menu.setForeground(color);
                break;
            }
        }
    }
    public void setColorTab(Color color){
        btc.settaColor(color);
    }
    /**
     * Does nothing when the Generator & Parameters tab is closed.
     */
    public void reloadTemplates(){
        JPanelOrderAndParameters template;
        if ((template = (JPanelOrderAndParameters) getTabOfClass (JPanelOrderAndParameters.class)) != null) template.reloadTemplates();
    }
    
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="UPDATE GUI">
    public void updateMarketPanels(){
        // Refreshes the orders, status and parameters tabs, and each one is skipped if it is not
        // open.
        JPanelOrderAndTrades ordersAndTrades;
        JPanelSingleMarketStatus statistics;
        JPanelOrderAndParameters parameters;
        if ((ordersAndTrades = (JPanelOrderAndTrades) getTabOfClass (JPanelOrderAndTrades.class)) != null) ordersAndTrades.updateMarketElements();
        if ((statistics = (JPanelSingleMarketStatus) getTabOfClass (JPanelSingleMarketStatus.class)) != null) statistics.updateStatus();
        if ((parameters = (JPanelOrderAndParameters) getTabOfClass (JPanelOrderAndParameters.class)) != null) parameters.updateBuySellPool();
    }
    /**
     * Log lines reach the Logs tab only while it is open. Lines sent while it is closed are not
     * passed to any panel here.
     */
    public void addLogAlgo(LogSingleElement logLine, int threadIndex) {
        JPanelLog jPanelLogAlgo;
        if ((jPanelLogAlgo = (JPanelLog) getTabOfClass (JPanelLog.class)) != null) jPanelLogAlgo.addLogLine(logLine, threadIndex);
    }
    public void addGain(PPGain singleGain) {
        JPanelMarketGain jPanelGains;
        if ((jPanelGains = (JPanelMarketGain) getTabOfClass (JPanelMarketGain.class)) != null) jPanelGains.addGain(singleGain);
    }
    public void validatePortfolioAndSuggest(){
        JPanelOrderAndParameters jPanelPortfolio;
        if ((jPanelPortfolio = (JPanelOrderAndParameters) getTabOfClass (JPanelOrderAndParameters.class)) != null) jPanelPortfolio.validatePortfolioAndSuggest();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PANELS MANAGEMENT">
    // Returns the panel shown in the first tab whose class equals the given class, or null
    private Object getTabOfClass(Object clazz) {
        // The match uses getClass().equals, so an instance of a subclass would not match. The
        // JScrollPane cast assumes every tab was inserted through addTab.
        Component tmp;
        for (int i = 0; i < jTabbedPane.getTabCount(); i++){
            tmp = ((JScrollPane) (jTabbedPane.getComponentAt(i))).getViewport().getComponent(0);
            if (tmp.getClass().equals(clazz)) {
                return tmp;
            }
        }
        return null;
    }
    /**
     * Closeable when the algorithm manager is not running. Any exception thrown during that check
     * also counts as closeable.
     */
    public boolean isCloseable() {
        try{
            if (!ppEnv.getPingPongAlgoManager().isRunning()) return true;
            return false;
        }catch (Exception e){ return true; }
    }
    private void addDefaultTabs(){
        // Clearing first means no title is found by addSinglePanel, so all six panels are queued
        // again.
        jTabbedPane.removeAll();
        addSinglePanel("Generator & Parameters");
        addSinglePanel("Orders & Trades");
        addSinglePanel("Logs");
        addSinglePanel("Status & Statistics");
        addSinglePanel("Gains");
        addSinglePanel("Market Explorer");
        SwingUtilities.invokeLater(() -> selectTabByTitle("Generator & Parameters"));   // after the tabs added by addTab
    }
    /**
     * Selects an existing tab with exactly this title instead of creating a second one. Otherwise
     * the name chooses an action, matched ignoring case. This method is synchronized and
     * reentrant, so the call to addDefaultTabs from the Expand branch can take the same lock
     * again.
     */
    public synchronized void addSinglePanel(String nomePannello){
        if (!selectTabByTitle(nomePannello)){
            if (nomePannello.equalsIgnoreCase("Collapse All Panels")) {
                // This if is not chained to the else-if list below, so after clearing, the name is
                // also tested against the later branches and matches none of them.
                jTabbedPane.removeAll();
            } 
            if (nomePannello.equalsIgnoreCase("Expand All Panels")) {
                // Rebuilds all six default panels, which also removes any tabs that are open.
                addDefaultTabs();
            }  
            else if (nomePannello.equalsIgnoreCase("Generator & Parameters")) {
                addTab(new JPanelOrderAndParameters(ppEnv), "Generator & Parameters", LIT.ICO_PING_PONG_PARAM);
            }                
            else if (nomePannello.equalsIgnoreCase("Orders & Trades")) {
                addTab(new JPanelOrderAndTrades (ppEnv), "Orders & Trades", LIT.ICO_ORDERS_AND_TRADES);
            }                
            else if (nomePannello.equalsIgnoreCase("Logs")) {
                addTab(new JPanelLog(ppEnv.getLog().getNormalLog()), "Logs", LIT.ICO_LOGS);
            }                
            else if (nomePannello.equalsIgnoreCase("Status & Statistics")) {
                addTab(new JPanelSingleMarketStatus(ppEnv), "Status & Statistics", LIT.ICO_STATS);
            }                
            else if (nomePannello.equalsIgnoreCase("Market Explorer")) {
                addTab(new JPanelMarketExplorer(ppEnv), "Market Explorer", LIT.ICO_EXPLORER);
            }                
            else if (nomePannello.equalsIgnoreCase("Gains")) {
                addTab(new JPanelMarketGain(ppEnv), "Gains", LIT.ICO_GAIN);
            }
            // Queued after addTab's own task, so it runs once the tab exists. For Collapse All
            // Panels no tab has that title and nothing is selected.
            SwingUtilities.invokeLater(() -> selectTabByTitle(nomePannello));   // after the tab added by addTab
        }
    }
    /**
     * Compares titles case-sensitively and selects the first match. It returns false on an empty
     * pane.
     */
    private boolean selectTabByTitle(String title){
        for (int index = 0; index < this.jTabbedPane.getTabCount(); index++){
            if (this.jTabbedPane.getTitleAt(index).equals(title)){
                this.jTabbedPane.setSelectedIndex(index);
                return true;
            }
        }
        return false;
    }
    /**
     * Runs on the event thread. The cast to JPanel means every component passed in must be a
     * JPanel.
     */
    private void addTab(Component component, String title, IconCAT icon){
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jTabbedPane.add (new JScrollPane(component), title);
                // The tab just added is the last one, so getTabCount()-1 gives its index and the
                // close-button header goes on that tab.
                jTabbedPane.setTabComponentAt(jTabbedPane.getTabCount()-1, 
                        new ButtonTabComponent (
                            jTabbedPane,
                            (JPanel) component,
                            icon));
            }
        });
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GENERATED GUI CODE">
    private JPanel jPanel3;
    private JPanel jPanelMenuPanel;
    private JPanel jPanelTabbedContainer;
    /**
     * Stacks the menu strip above the bordered tab container, and the container takes all
     * remaining height.
     */
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanelMenuPanel = new JPanel();
        jPanelTabbedContainer = new JPanel();

        setBackground(new Color(255, 255, 255));

        jPanel3.setBackground(new Color(255, 255, 255));

        jPanelMenuPanel.setLayout(new BorderLayout());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanelMenuPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The menu strip is fixed at 34 pixels high, with a flexible gap below it of up to
        // Short.MAX_VALUE.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanelMenuPanel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGap(0, 2, Short.MAX_VALUE))
        );

        jPanelTabbedContainer.setBackground(new Color(255, 255, 255));
        // One-pixel black border with rounded corners around the tab area.
        jPanelTabbedContainer.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanelTabbedContainer.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tab container prefers a width of 1008 and can grow without limit. The menu strip
        // stretches to the same width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanelTabbedContainer, GroupLayout.DEFAULT_SIZE, 1008, Short.MAX_VALUE).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The tab container prefers a height of 41 and absorbs any extra vertical space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanelTabbedContainer, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
        );
    }
    //</editor-fold>

 

}
