/*
 * Owns the exchange's JPanelCATContainer and routes GUI updates to the tabs inside it. The five
 * named tabs open as singletons: if a panel of that class already exists, it is selected instead
 * of a second one being added. Updates such as log lines, gains, call counts and chart refreshes
 * reach a panel only while the container holds it; otherwise they are dropped.
 */
package CAT.B_Env_Exchange;

import CAT.B_Env_Exchange.Main_Panel.JPanelCATContainer;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPaneMarketsList;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelGainTotal;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelGeneralStats;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Loggers.JPanelLog;
import CAT.F_Support.Loggers.LogSingleElement;
import CAT.F_Support.Portfolio.JPanelMyBalances;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ExchangeEnvGUI {

    private final ExchangeEnv exchangeEnv;
    private final JPanelCATContainer container;

    public ExchangeEnvGUI(ExchangeEnv exchangeEnv) {
        this.exchangeEnv = exchangeEnv;
        container = new JPanelCATContainer(this.exchangeEnv);
    }

    public JPanelCATContainer getJPanelCATContainer() {
        return container;
    }

    public ArrayList getJPanelMarketWizard() {
        return container.getJPanelWizard();
    }

    public void addCall() {
        JPanelGeneralStats stats;
        // The panel is looked up on every call, so call counts made while General Statistics is
        // closed never reach it, although the system total still grows.
        if ((stats = (JPanelGeneralStats) findJPanel(JPanelGeneralStats.class)) != null) {
            stats.updateCall();
        }
    }

    public void setApiConnectionActive(final boolean b) {
        container.getMenuBar().setConnectionIcon(b);
    }

    public void addJPanel(String panelName, IconCAT icon) {
        // Titles are matched exactly and case-sensitively, and an unknown title opens nothing; for
        // example, "Global Gain" with a JPanelGainTotal already present only selects that tab.
        if (panelName.equals("Markets List")) {
            if (!selectExistingJPanel(JPaneMarketsList.class)) {
                addPanel(new JPaneMarketsList(exchangeEnv), "Markets List", icon);
            }
        } else if (panelName.equals("My Balances")) {
            if (!selectExistingJPanel(JPanelMyBalances.class)) {
                addPanel(new JPanelMyBalances(exchangeEnv), "My Balances", icon);
            }
        } else if (panelName.equals("Global Gain")) {
            if (!selectExistingJPanel(JPanelGainTotal.class)) {
                addPanel(new JPanelGainTotal(exchangeEnv), "Global Gain", icon);
            }
        } else if (panelName.equals("General Statistics")) {
            if (!selectExistingJPanel(JPanelGeneralStats.class)) {
                addPanel(new JPanelGeneralStats(exchangeEnv), "General Statistics", icon);
            }
        } else if (panelName.equals("General Console")) {
            if (!selectExistingJPanel(JPanelLog.class)) {
                // The console panel is built on the exchange logger's log object.
                addPanel(new JPanelLog(exchangeEnv.getLogger().getExchangeLog()), "General Console", icon);
            }
        }
    }

    private void addPanel(JPanel panel, String name, IconCAT icon) {
        container.addCATPanel(panel, name, icon);
        // The selection is queued on the Swing event thread, so it runs after this method returns
        // and after any events already queued.
        SwingUtilities.invokeLater(() -> {
            container.getMarketsTab().setSelectedComponent(panel);
        });
    }

    public void addLogExchange(LogSingleElement element, int type) {
        JPanelLog global;
        // A log line reaches the console only while a JPanelLog is in the container; otherwise it
        // is not shown here.
        if ((global = (JPanelLog) findJPanel(JPanelLog.class)) != null) {
            global.addLogLine(element, type);
        }
    }

    public void updateMarketStats(PPEnv pPEnv) {
        JPanelGeneralStats stats;
        if ((stats = (JPanelGeneralStats) findJPanel(JPanelGeneralStats.class)) != null) {
            stats.updateMarketStat(pPEnv);
        }
    }

    public void addGain(PPGain gainElement) {
        JPanelGainTotal totalGain;
        if ((totalGain = (JPanelGainTotal) findJPanel(JPanelGainTotal.class)) != null) {
            totalGain.addGuiGain(gainElement);
        }
    }

    public void updatePingPongChart() {
        JPanelGeneralStats stats;
        if ((stats = (JPanelGeneralStats) findJPanel(JPanelGeneralStats.class)) != null) {
            stats.updatePingPongChart();
        }
    }

    public void sortTabsByTypeAndName() {
        container.sortTabsByTypeAndName();
    }

    public void closeAllTabs() {
        container.closeAllTabs();
    }

    public int getOpenTabs() {
        return container.getOpenTabs();
    }

    public void addMarketWizard(PPEnv e) {
        container.createMarketWizard(e);
        // revalidate makes Swing lay out the container again after the wizard is added.
        container.revalidate();
    }

    public void selectJPanelMarket(SingleMarket m) {
        container.selectJPanelMarket(m);
    }

    /**
     * The argument is a class object typed as Object; every caller treats a null result as meaning
     * no such panel is open.
     */
    private Object findJPanel(Object c) {
        return container.getJPanel(c);
    }

    /**
     * addJPanel treats true as meaning the tab exists and creates none.
     */
    private boolean selectExistingJPanel(Object panelClass) {
        return container.selectJPanel(panelClass);
    }
}
