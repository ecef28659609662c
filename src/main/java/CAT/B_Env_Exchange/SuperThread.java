/*
 * Restarts stalled algorithms on a schedule. Each run copies the manager's market list under the
 * manager's lock. For every market whose algo manager is running, it logs an error and forces a
 * restart when the last lookup is too old.
 */
package CAT.B_Env_Exchange;

import CAT.C_Env_Market.A_Managers.PPAlgoManager;
import CAT.C_Env_Market.PPEnv;

import java.awt.Color;
import java.util.ArrayList;

final class SuperThread implements Runnable {

    private MarketsManager manager;

    SuperThread(final MarketsManager marketsManager) {
        this.manager = marketsManager;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName(manager.exchangeEnv.getApi().getC().getApiSite() + "SuperThreadFrozen");
        // restart running algos whose last lookup is too old
        ArrayList markets;
        synchronized (this.manager) { // markets are opened and closed meanwhile
            markets = new ArrayList(this.manager.getCurrentMarketsEnv());
        }
        try { // an exception would cancel all later runs of the schedule
            for (Object market : markets) {
                PPEnv ppEnv;
                PPAlgoManager ppam;
                if ((ppam = (ppEnv = (PPEnv) market).getPingPongAlgoManager()).isRunning()) {
                    // Both limits must be passed. With LOOKUPDURATION 600, 20 minutes gives 1200,
                    // which is not above 1200, while 21 minutes gives 1260 and restarts the algo.
                    if (ppam.getMinutesSinceLastLookup() > 15) {
                        if (ppam.getMinutesSinceLastLookup() * 60 > ppEnv.getPars().getPar("LOOKUPDURATION").getIntV() * 2) {
                            ppEnv.getLog().addErrorLogSingleLine("PPM : Force Algo Restart, Last Lookup Was " + ppam.getMinutesSinceLastLookup() + " minutes ago", Color.RED);
                            ppam.algoRestart();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            manager.exchangeEnv.getLogger().addConsoleMessage("Error", "Algo Restart Check Exception : " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
