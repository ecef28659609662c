/*
 * Ties together one logged-in exchange: the API, paths and options in ExchangeEnvSystem, the Swing
 * panels in ExchangeEnvGUI, and the market manager, presets, logger, auto-backup and balances
 * built around them. Most methods just delegate to the system part or the GUI part. Construction
 * wires the API back to this object and then builds the parts. Market data comes later:
 * completeExchangeLoad fetches the global market and only then creates the global gain tracker.
 */
package CAT.B_Env_Exchange;

import CAT.A_Main.A_Support.Misc.ShowWaitAction;
import CAT.A_Main.A_Support.PATHS;
import CAT.B_Env_Exchange.Main_Panel.JPanelCATContainer;
import CAT.B_Env_Exchange.Support.ExchangeAutoBackup;
import CAT.B_Env_Exchange.Support.ExchangeBalances;
import CAT.B_Env_Exchange.Support.ExchangeGlobalGain;
import CAT.B_Env_Exchange.Support.ExchangeOption;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.D_API.API;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.LogManager.LogMngr;
import CAT.F_Support.Loggers.ExchangeLogger;
import CAT.F_Support.Loggers.LogSingleElement;
import CAT.F_Support.Misc.SC;

import java.util.ArrayList;

public class ExchangeEnv {

    private final ExchangeEnvGUI gui;
    private final ExchangeEnvSystem system;
    private final MarketsManager marketsManager;
    private final AlgoPresets algoPresets;
    private final ExchangeLogger logger;
    /**
     * Not final; it stays null until completeExchangeLoad succeeds, so addGain depends on that
     * load.
     */
    private ExchangeGlobalGain globalGain;
    private final ExchangeAutoBackup autoBackup;
    private final ExchangeBalances balances;

    public ExchangeEnv(API api, SC sc) {
        // The API gets its SC and a back reference before any part is built. The system part must
        // come before AlgoPresets, whose constructor calls getPath, and the system constructor
        // reads the API's site to set the paths.
        api.setSC(sc);
        api.setExchEnv(this);
        system = new ExchangeEnvSystem(api);
        gui = new ExchangeEnvGUI(this);
        marketsManager = new MarketsManager(this);
        algoPresets = new AlgoPresets(this);
        logger = new ExchangeLogger(this);
        autoBackup = new ExchangeAutoBackup(this);
        balances = new ExchangeBalances(this);
        LogMngr.deleteOldFiles(this);
    }

    /**
     * With refresh true, the same balances object is refreshed in place before it is returned;
     * with false, it is returned as last refreshed.
     */
    public ExchangeBalances getBalances(boolean refresh) {
        if (refresh) {
            balances.refreshBalances();
        }
        return balances;
    }

    public AlgoPresets getTemplateManager() {
        return algoPresets;
    }

    public MarketsManager getMarketManager() {
        return marketsManager;
    }

    public JPanelCATContainer getJPanelCATContainer() {
        return gui.getJPanelCATContainer();
    }

    public boolean completeExchangeLoad() {
        // The global gain is created only after the global market list loads; on failure it keeps
        // its previous value, which is null on a first attempt.
        if (loadPrimaryMarkets()) {
            globalGain = new ExchangeGlobalGain(this);
            return true;
        }
        return false;
    }

    public ExchangeGlobalGain getExchangeGlobalGain() {
        return globalGain;
    }

    public ExchangeLogger getLogger() {
        return logger;
    }

    public void completeExchEnv() {
        new ShowWaitAction(this);
    }

    public ExchangeAutoBackup getExchangeAutoBackup() {
        return autoBackup;
    }

    public void addLogExchange(LogSingleElement element, int type) {
        gui.addLogExchange(element, type);
    }

    public void selectJPanelMarket(SingleMarket m) {
        gui.selectJPanelMarket(m);
    }

    public void addMarketWizard(PPEnv e) {
        gui.addMarketWizard(e);
    }

    public ExchangeEnvSystem getExchEnvSystem() {
        return system;
    }

    public ArrayList getCurrentMarketsWizard() {
        return gui.getJPanelMarketWizard();
    }

    public ExchangeOption getUserOption() {
        return system.getUserOption();
    }

    public boolean loadPrimaryMarkets() {
        return system.loadGlobalMarkets();
    }

    public GlobalMarket getGlobalMarket() {
        return system.getGlobalMarket();
    }

    public ArrayList<String> getPartnerCurrencies() {
        return system.getPartnerCurrencies();
    }

    public final PATHS getPath() {
        return system.getPath();
    }

    public API getApi() {
        return system.getApi();
    }

    /**
     * Adds one to the system's call total and asks the General Statistics panel, if it is open, to
     * update.
     */
    public void addCall() {
        system.addApiCall();
        gui.addCall();
    }

    public void setApiConnectionActive(boolean b) {
        gui.setApiConnectionActive(b);
    }

    public SingleMarket getSingleMarketByMarketID(String id) {
        return system.getSingleMarketByMarketID(id);
    }

    public void addJMainPanel(String panelName, IconCAT icon) {
        gui.addJPanel(panelName, icon);
    }

    public void updateMarketStat(PPEnv pPEnv) {
        gui.updateMarketStats(pPEnv);
    }

    public void addGain(PPGain gainElement) {
        // globalGain must already be set; the gain goes into the running total and also to the
        // Global Gain panel when that panel is open.
        globalGain.addGain(gainElement);
        gui.addGain(gainElement);
    }

    public void updatePingPongChart() {
        gui.updatePingPongChart();
    }

    public void sortTabsByTypeAndName() {
        gui.sortTabsByTypeAndName();
    }

    public void closeAllTabs() {
        gui.closeAllTabs();
    }

    public void stopSuperThreads() {
        // Stops both background activities in order: first the market manager's super thread, then
        // the auto-backup.
        marketsManager.stopSuperThread();
        autoBackup.stopAutoBackup();
    }

    public int getOpenTabs() {
        return gui.getOpenTabs();
    }
}
