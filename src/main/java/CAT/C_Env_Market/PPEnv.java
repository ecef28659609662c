/*
 * Holds one market's trading state: calculator, algo manager, parameters, buy/sell pool, gains,
 * logger and stats, each built with this env so they can reach one another through its getters.
 * GUI calls are forwarded to a PPEnvGUI. pendingAndRefresh is the shared refresh step: it handles
 * pending user actions, then updates stats, exchange market stats and the GUI. Starting and
 * stopping switch the pool and the running algo's pong creation together.
 */
package CAT.C_Env_Market;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.A_Managers.PPAlgoManager;
import CAT.C_Env_Market.A_Managers.PPMarketCalculator;
import CAT.C_Env_Market.A_Managers.PPUserActionsManager;
import CAT.C_Env_Market.B_BuySellPool.PPBuySellPoolManager;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParToTxt;
import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.C_Env_Market.Y_Support.PPGainMarket;
import CAT.C_Env_Market.Y_Support.PPStats;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.Loggers.LogSingleElement;
import CAT.F_Support.Loggers.SingleMarketLogger;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

public class PPEnv {

    //reference to object
    private final SingleMarket market;
    /**
     * Not final: setMarketCalculator can replace it, and getCurrentTypeTrades and callers of
     * getMarketCalculator use whichever instance is current.
     */
    private PPMarketCalculator marketCalculator;
    private final PPEnvGUI gui = new PPEnvGUI();
    private final PPStats stats;
    private final PPAlgoManager algoManager;
    private final PPBuySellPoolManager buySellPool;
    private final PPGainMarket gainMarket;
    private final SingleMarketLogger log;
    /**
     * Read and written only through the synchronized getPars and setPars; it starts as the
     * "Default Dynamic" parameters from ParFactory.
     */
    private PPParameters pars;
    private final ExchangeEnv exchangeEnv;
    private final String id;

    /**
     * Managers receive this env before every field is set. While PPMarketCalculator and
     * PPAlgoManager are built, pars, buySellPool, gainMarket, log, stats and id are still null, so
     * their constructors must not read those through the env. A null ppEnvId gets a generated id.
     */
    public PPEnv(ExchangeEnv exchangeEnv, SingleMarket singleMarket, String ppEnvId) {
        //references
        market = singleMarket;
        this.exchangeEnv = exchangeEnv;
        //init
        this.marketCalculator = new PPMarketCalculator(this);
        this.algoManager = new PPAlgoManager(this);
        this.pars = ParFactory.getAlgorithm(this, "Default Dynamic");
        this.buySellPool = new PPBuySellPoolManager(this);
        this.gainMarket = new PPGainMarket(this);
        this.log = new SingleMarketLogger(this);
        this.stats = new PPStats("");
        if (ppEnvId == null) {
            id = generateId();
        } else {
            id = ppEnvId;
        }
    }

    /**
     * Must be called before anything reaches the GUI, since each PPEnvGUI method dereferences this
     * panel.
     */
    public void setJPanelCurrentAlgo(JPanelMarketWizard jPanelCurrentPingPongAlgo) {
        gui.setJPanelCurrentAlgo(jPanelCurrentPingPongAlgo);
    }

    public void reloadTemplates() {
        gui.reloadTemplates();

    }

    /**
     * Appends an underscore and ten random decimal digits to the market id, e.g. "ABC_0381974625".
     * The result is not compared with ids already in use.
     */
    private String generateId() {
        Random rand = new Random();
        String tmp = this.market.getMarketID() + "_";
        for (int c = 0; c < 10; c++) {
            tmp += "" + rand.nextInt(10);
        }
        return tmp;
    }

    public String getPPEnvId() {
        return id;
    }

    public PPStats getStats() {
        return stats;
    }

    public SingleMarketLogger getLog() {
        return log;
    }

    public PPPingPongAlgo getPingPongAlgo() {
        return algoManager.getRunningAlgo();
    }

    /**
     * @return the gainMarket
     */
    public PPGainMarket getPPGainMarket() {
        return gainMarket;
    }

    public void setJPanelAlgoStatusColor(String status, Color color) {
        gui.setJPanelPingPongStatusColor(status, color);
    }

    public void setColorTab(Color tabColor) {
        gui.setColorTab(tabColor);
    }

    public void validatePortfolioAndSuggest() {
        gui.validatePortfolioAndSuggest();

    }

    public void addGain(PPGain gain) {
        gui.addGain(gain);
    }

    public void addGuiLog(LogSingleElement le, int posOrNeg) {
        gui.addGuiLog(le, posOrNeg);
    }

    public ExchangeEnv getExchangeEnv() {
        return exchangeEnv;
    }

    public PPBuySellPoolManager getBuySellPool() {
        return buySellPool;
    }

    public synchronized PPParameters getPars() {
        return pars;
    }

    /**
     * Stores the result of _pars.clone(). If clone throws CloneNotSupportedException, the previous
     * parameters stay in place; a null argument throws NullPointerException.
     */
    public synchronized void setPars(PPParameters _pars) {
        try {
            pars = _pars.clone();
        } catch (CloneNotSupportedException ex) {
        }
    }

    public SingleMarket getSingleMarket() {
        return market;
    }

    public PPMarketCalculator getMarketCalculator() {
        return marketCalculator;
    }

    public void setMarketCalculator(PPMarketCalculator marketCalculator) {
        this.marketCalculator = marketCalculator;
    }

    public PPAlgoManager getPingPongAlgoManager() {
        return algoManager;
    }

    public ArrayList getCurrentTypeTrades(PPOrder o) {
        return marketCalculator.getMyTypeTrades(o.getOrderData().getOrderType());
    }

    /**
     * Pending user actions are checked before stats and displays refresh, so the refresh runs
     * after any such action. Returns whether an action was pending.
     */
    public boolean pendingAndRefresh(boolean stopProcessOnly) {
        boolean pendingUserAction = PPUserActionsManager.checkPPEnvPendingUserAction(this, stopProcessOnly);
        stats.updateCurrentStats(this);
        exchangeEnv.updateMarketStat(this);
        gui.updateGUIMarketElements();
        return pendingUserAction;
    }

    public void stopProcess() {
        getLog().addGeneralLog("PPE : Process Stopped.", Color.RED);
        setProcessActive(false);
    }

    /**
     * Parameters are logged before activation, so the log records the settings the run begins
     * with.
     */
    public void startProcess() {
        getLog().addGeneralLog("PPE : Algo Started", Color.RED);
        printPar();
        setProcessActive(true);
    }

    /**
     * The result of getRunningAlgo is dereferenced, so a running algo must exist whenever this is
     * called.
     */
    private void setProcessActive(boolean active) {
        getBuySellPool().setPoolActive(active);
        getPingPongAlgoManager().getRunningAlgo().setPongCreationActive(active);
    }

    public synchronized void addLogErrorException(Exception ex) {
        String tmp = market.getLabel() + " Error Lookup Exception : " + ex.getMessage() + LIT.NEW_LINE + UTI.getStackTraceToString(ex);
        exchangeEnv.getLogger().addConsoleMessage("Error", tmp);
    }

    /**
     * Writes each stack frame as class, file, method and line, one frame per line, e.g. "a.B
     * B.java run 42". The frame block is appended only when non-blank, so a throwable with no
     * frames yields just the header.
     */
    public synchronized void addLogErrorThrowable(Throwable th) {
        String tmp = market.getLabel() + " Error Lookup Throwable : " + th.getMessage();
        StackTraceElement[] ele = th.getStackTrace();
        if (ele != null) {
            String tmpsub = "";
            for (StackTraceElement stc : ele) {
                if (tmpsub.length() > 0) {
                    tmpsub += LIT.NEW_LINE;
                }
                tmpsub += stc.getClassName() + " " + stc.getFileName() + " " + stc.getMethodName() + " " + stc.getLineNumber();
            }
            if (tmpsub.trim().length() > 0) {
                tmp += LIT.NEW_LINE + tmpsub;
            }
        }
        exchangeEnv.getLogger().addConsoleMessage("Error", tmp);
    }

    public void printPar() {
        ArrayList<String> parToString = getParToString();
        for (String parString : parToString) {
            getLog().addGeneralLog(parString, Color.WHITE);
        }
    }

    public ArrayList getParToString() {
        return ParToTxt.getPPAlgoParToTXT(this);
    }
}
