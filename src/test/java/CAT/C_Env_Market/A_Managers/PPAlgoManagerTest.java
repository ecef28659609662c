package CAT.C_Env_Market.A_Managers;

import CAT.C_Env_Market.PPEnv;
import CAT.StandInMarket;

import org.junit.Test;

import stubs.PoloniexStandIn;

import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PPAlgoManagerTest {

    @Test
    public void stopDuringALookupStaysStoppedAndStartsAgain() throws Exception {
        PoloniexStandIn standIn = StandInMarket.start();
        PPEnv ppEnv = StandInMarket.open(StandInMarket.login(), "BTC_DASH");
        PPAlgoManager manager = ppEnv.getPingPongAlgoManager();
        // the test's own lookup holds the lock, so the scheduled one is discarded
        manager.tryAcquireLookupLock();
        manager.startProcess();
        manager.setLookupStatus();
        assertEquals("Lookup", manager.algoStatus);
        manager.stopProcess();
        manager.updateStatusAfterLookup();
        assertEquals("Stop", manager.algoStatus);
        assertFalse(manager.isRunning());

        int lookups = ppEnv.getStats().lookupCum;
        manager.startProcess();
        waitFor("a lookup after the restart", () -> ppEnv.getStats().lookupCum > lookups);
        manager.stopProcess();
        standIn.stop();
    }
}
