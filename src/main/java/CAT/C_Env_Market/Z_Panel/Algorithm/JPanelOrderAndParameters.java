package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.Support.JPanelMarketInfo;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * "Generator & Parameters" tab of a market: market info, manual ping orders creator
 * and buy/sell pool on top, ping-pong parameters and presets below.
 */
public class JPanelOrderAndParameters extends JPanel {

    private final PPEnv ppEnv;

    public JPanelOrderAndParameters(PPEnv ppEnv) {
        this.ppEnv = ppEnv;
        jPanelMarketInfo = new JPanelMarketInfo(ppEnv);
        jPanelPingUserCreator = new JPanelPingUserCreator(ppEnv);
        jPanelBuySellPool = new JPanelBuySellPool(ppEnv);
        jPanelPingPongParameters = new JPanelPingPongParameters(ppEnv);
        initComponents();
    }

    public void reloadTemplates() {
        jPanelPingPongParameters.populateTemplateList();
    }

    public void updateBuySellPool() {
        jPanelBuySellPool.refreshPool();
    }

    /**
     * Check Status & Validate Price: balances and order book are reloaded on a worker
     * thread (also when called from a worker thread), then balances, spread and the
     * creator's suggested price are shown on the EDT.
     */
    public void validatePortfolioAndSuggest() {
        new Thread(() -> {
            ppEnv.getExchangeEnv().getBalances(true);
            ppEnv.getMarketCalculator().updateOrderMyOrder();
            SwingUtilities.invokeLater(() -> {
                jPanelMarketInfo.refreshAvailable();
                jPanelPingUserCreator.suggestPrice();
            });
        }).start();
    }

    //<editor-fold defaultstate="collapsed" desc="GENERATED GUI CODE">
    private void initComponents() {
        setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanelPingUserCreator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanelMarketInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanelBuySellPool, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(jPanelPingPongParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelPingUserCreator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelMarketInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanelBuySellPool, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(jPanelPingPongParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private final JPanelBuySellPool jPanelBuySellPool;
    private final JPanelMarketInfo jPanelMarketInfo;
    private final JPanelPingPongParameters jPanelPingPongParameters;
    private final JPanelPingUserCreator jPanelPingUserCreator;
    //</editor-fold>
}
