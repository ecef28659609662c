package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;

/**
 * The Ping-Pong parameters editor: the mode on top, one tab per parameter group, the running parameters last.
 */
public class JPanelMarketAlgo extends javax.swing.JPanel {

    private final PPEnv ppEnv;

    public JPanelMarketAlgo(PPEnv ppe) {
        this.ppEnv = ppe;

        jPanelModeNormalGeneral = new JPanelModeNormalGeneral(ppEnv);
        jPanelFilters = new JPanelFilters(ppEnv);
        jPanelModeNormalLimit = new JPanelModeNormalLimit(ppEnv);
        jPanelPongStopLoss = new JPanelPongStopLoss(ppEnv);
        jPanelStopPing = new JPanelStopPing(ppEnv);
        jPanelBuySellPoolOption = new JPanelBuySellPoolOption(ppEnv);
        jPanelRunningOptions = new JPanelRunningOptions(ppEnv);
        jPanelAdvancedOption = new JPanelAdvancedOption(ppEnv);
        jPanelCurrentAlgoData = new JPanelCurrentAlgoData();

        initComponents();

        // the mode panel enables the Normal mode tabs, so it comes once they exist
        jPanelPingPongMode = new JPanelPingPongMode(ppEnv, this);
        add(jPanelPingPongMode, java.awt.BorderLayout.NORTH);
    }

    public void refreshInterface(PPParameters ppp) {
        jPanelPingPongMode.refreshInterface(ppp);
        jPanelModeNormalGeneral.refreshInterface(ppp);
        jPanelFilters.refreshInterface(ppp);
        jPanelModeNormalLimit.refreshInterface(ppp);
        jPanelPongStopLoss.refreshInterface(ppp);
        jPanelStopPing.refreshInterface(ppp);
        jPanelBuySellPoolOption.refreshInterface(ppp);
        jPanelRunningOptions.refreshInterface(ppp);
        jPanelAdvancedOption.refreshInterface(ppp);
        jPanelCurrentAlgoData.refreshInterface(ppEnv);
    }

    // a fresh parameter set filled by every panel, null if a panel refuses its values
    public PPParameters validateCurrentAlgoParameter() {
        PPParameters p = ParFactory.getAlgorithm(ppEnv, "Default Dynamic");
        if ((p = jPanelPingPongMode.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelModeNormalGeneral.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelFilters.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelModeNormalLimit.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelPongStopLoss.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelStopPing.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelBuySellPoolOption.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        if ((p = jPanelRunningOptions.validateCurrentAlgoParameter(p)) == null) {
            return null;
        }
        return jPanelAdvancedOption.validateCurrentAlgoParameter(p);
    }

    public JPanelCurrentAlgoData getJPanelCurrentAlgoData() {
        return jPanelCurrentAlgoData;
    }

    // General, Filters, Limits and Stop Loss work only in Normal mode
    void setNormalModePanelsEnabled(boolean enabled) {
        jTabbedPane.setEnabledAt(jTabbedPane.indexOfComponent(jPanelModeNormalGeneral), enabled);
        jTabbedPane.setEnabledAt(jTabbedPane.indexOfComponent(jPanelFilters), enabled);
        jTabbedPane.setEnabledAt(jTabbedPane.indexOfComponent(jPanelModeNormalLimit), enabled);
        jTabbedPane.setEnabledAt(jTabbedPane.indexOfComponent(jPanelPongStopLoss), enabled);
        if (!jTabbedPane.isEnabledAt(jTabbedPane.getSelectedIndex())) {
            jTabbedPane.setSelectedComponent(jPanelStopPing);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane = new javax.swing.JTabbedPane();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jTabbedPane.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jTabbedPane.addTab("General", jPanelModeNormalGeneral);
        jTabbedPane.addTab("Skip Book Orders", jPanelFilters);
        jTabbedPane.addTab("Price Limits", jPanelModeNormalLimit);
        jTabbedPane.addTab("Pong Stop Loss", jPanelPongStopLoss);
        jTabbedPane.addTab("Stop Ping Creation", jPanelStopPing);
        jTabbedPane.addTab("Buy/Sell Pool", jPanelBuySellPoolOption);
        jTabbedPane.addTab("Running Options", jPanelRunningOptions);
        jTabbedPane.addTab("Advanced", jPanelAdvancedOption);
        jTabbedPane.addTab("Current Running Parameters", jPanelCurrentAlgoData);

        add(jTabbedPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variable Declaration - Do not modify">//GEN-BEGIN:variables
    private final JPanelAdvancedOption jPanelAdvancedOption;
    private final JPanelBuySellPoolOption jPanelBuySellPoolOption;
    private final JPanelCurrentAlgoData jPanelCurrentAlgoData;
    private final JPanelFilters jPanelFilters;
    final JPanelModeNormalGeneral jPanelModeNormalGeneral;
    private final JPanelModeNormalLimit jPanelModeNormalLimit;
    final JPanelPingPongMode jPanelPingPongMode;
    private final JPanelPongStopLoss jPanelPongStopLoss;
    private final JPanelRunningOptions jPanelRunningOptions;
    private final JPanelStopPing jPanelStopPing;
    private javax.swing.JTabbedPane jTabbedPane;
    // End of variables declaration//GEN-END:variables
}
