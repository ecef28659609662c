package CAT;

import CAT.A_Main.A_Support.PATHS;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.F_Support.Misc.SC;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import stubs.PoloniexStandIn;

import static org.junit.Assert.assertTrue;

/**
 * Test support: the Poloniex stand-in (stubs/PoloniexStandIn) as the program's exchange, the program's login
 * (as Main.exchDebugCreator: the site's API from API_MANAGER joined to a new ExchangeEnv) and a market opened on it.
 */
public final class StandInMarket {

    /** Starts the stand-in on a free port, points the program at it (cat.api.root) and closes its message boxes. */
    public static PoloniexStandIn start() throws Exception {
        ModalDialogCloser.start();
        PoloniexStandIn standIn = PoloniexStandIn.start(0, "stubs/poloniex-data.txt");
        System.setProperty("cat.api.root", "http://127.0.0.1:" + standIn.getPort());
        return standIn;
    }

    /** Logs in to the stand-in with its "main" account. */
    public static ExchangeEnv login() throws Exception {
        return login("Poloniex", "STANDIN-MAIN-KEY-0001", "standin-main-secret-0001", "");
    }

    /** Logs in as the program does: the key is checked and the exchange's markets are loaded. */
    public static ExchangeEnv login(String site, String key, String secret, String userId) throws Exception {
        // PATHS asks with a dialog for each missing folder: make them first
        File exchangeFolder = new File(new File(PATHS.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile(), "CATSystem" + File.separator + site);
        for (String folder : new String[]{"ExchangeLogs", "GainLogs", "MarketLogs", "AutoBackups", "AlgoPresets"}) {
            new File(exchangeFolder, folder).mkdirs();
        }
        SC sc = new SC(site, key, "tester");
        sc.setPiK(secret);
        sc.setUserID(userId);
        ExchangeEnv env = new ExchangeEnv(API_MANAGER.createAPISiteInterface(site), sc);
        assertTrue(API_MANAGER.checkPVK(env.getApi()).getIsServerOk());
        assertTrue(env.completeExchangeLoad());
        return env;
    }

    /** Opens the market as the markets list does, with its tabs. */
    public static PPEnv open(ExchangeEnv env, String marketId) throws Exception {
        SwingUtilities.invokeAndWait(() -> env.getMarketManager().addMarket(env.getSingleMarketByMarketID(marketId), null));
        SwingUtilities.invokeAndWait(() -> { });   // market tabs are added by invokeLater
        return env.getMarketManager().getSingleMarketEnv(marketId, null);
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Waits up to 90 s for the condition (the program's threads work on their own lookups). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }
}
