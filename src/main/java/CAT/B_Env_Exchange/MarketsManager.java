/*
 * Tracks the PPEnv of each open market on one exchange. It runs SuperThread on one scheduled
 * thread, first at once and then five minutes after each run ends. addMarket asks the user before
 * reopening a label that is already open, then registers the PPEnv and asks the exchange for its
 * wizard. stopSuperThread cancels the schedule and shuts the executor down.
 */
package CAT.B_Env_Exchange;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

public class MarketsManager {

    private final ArrayList<PPEnv> markets = new ArrayList<>();
    final ExchangeEnv exchangeEnv;
    private ScheduledFuture superThreadFuture;
    private ScheduledExecutorService executor;

    public MarketsManager(ExchangeEnv exchangeEnv) {
        this.exchangeEnv = exchangeEnv;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.superThreadFuture = this.executor.scheduleWithFixedDelay(new SuperThread(this), 0, 5, TimeUnit.MINUTES);
    }

    public synchronized void removePPEnv(PPEnv ppEnv) {
        this.markets.remove(ppEnv);
    }

    public synchronized void addPPEnv(PPEnv ppEnv) {
        this.markets.add(ppEnv);
    }

    public ArrayList<PPEnv> getCurrentMarketsEnv() {
        return this.markets;
    }

    /**
     * With an id, returns the environment that matches both the market ID and the id, or else the
     * last one with that market ID. Without an id, returns the first one with that market ID.
     * Returns null when nothing matches.
     */
    public PPEnv getSingleMarketEnv(String marketID, String id) {
        PPEnv result = null;
        for (Object market : this.markets) {
            PPEnv ppEnv;
            if ((ppEnv = (PPEnv) market).getSingleMarket().getMarketID().equals(marketID)) {
                if (id != null) {
                    if (ppEnv.getPPEnvId().equals(id)) {
                        result = ppEnv;
                        break;
                    }
                    result = ppEnv;
                } else {
                    result = ppEnv;
                    break;
                }
            }
        }
        return result;
    }

    public void stopSuperThread() {
        this.superThreadFuture.cancel(true);
        this.executor.shutdown();
    }

    public void checkSpread() {
        for (Object market : this.markets) {
            ((PPEnv) market).validatePortfolioAndSuggest();
        }
    }

    /**
     * A result of 0 (Yes, or no duplicate) opens a new environment and 2 (Go To Market Tab)
     * selects the tab. A result of 1 (No) or -1 (dialog closed) does nothing.
     */
    public void addMarket(SingleMarket marketSingle, String id) {
        final int jOption;
        if ((jOption = this.marketAlreadyOpen(marketSingle)) == 0) {
            this.createMarketEnv(new PPEnv(exchangeEnv, marketSingle, id));
        } else if (jOption == 2) {
            this.exchangeEnv.selectJPanelMarket(marketSingle);
        }
    }

    /**
     * The label match is case-sensitive. Returns 0 with no dialog when no open market matches.
     */
    public int marketAlreadyOpen(SingleMarket marketSingle) {
        final Iterator iterator = this.getCurrentMarketsEnv().iterator();
        while (iterator.hasNext()) {
            if (((PPEnv) iterator.next()).getSingleMarket().getLabel().equals(marketSingle.getLabel())) {
                String[] options = {"Yes", "No", "Go To Market Tab"};
                return JOptionPane.showOptionDialog(null, marketSingle.getLabel() + " is already open. Open market again?", "Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
            }
        }
        return 0;
    }

    public void createMarketEnv(PPEnv ppEnv) {
        this.addPPEnv(ppEnv);
        this.exchangeEnv.addMarketWizard(ppEnv);
    }
}
