/*
 * Drives the repeating lookup of the ping-pong algorithm and tracks its status as one of the
 * strings "Stop", "Wait", "Lookup" or "Zombie", sending each change to the environment's status
 * panel with a matching color. startProcess starts the environment and schedules a LookupRunnable
 * on a fresh single-thread executor. stopProcess clears the lock flag, cancels the schedule and
 * stops the environment. Scheduled lookups and user-triggered pending-operation checks share one
 * boolean lock flag, so only one of them does its full work at a time. The loser is either skipped
 * (lookup) or asks the environment for a forced pending-only pass. Each queued user operation
 * starts its own thread to try that check at once.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.A_Main.A_Support.LIT;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPPingPongAlgo;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.PPOperation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PPAlgoManager {

    final PPEnv env;
    final PPPingPongAlgo algo;

    /**
     * Raw list of PPOperation objects queued by addExternalOperation; getPendingOp returns this
     * list itself rather than a copy.
     */
    private final ArrayList pendingOperations = new ArrayList();

    /**
     * Transitions: startProcess sets Wait, lookup moves Wait to Lookup, updateStatusAfterLookup
     * moves Lookup or Zombie to Wait or Zombie, and stopProcess sets Stop; isRunning treats every
     * value except "Stop" as running.
     */
    String algoStatus = "Stop";
    private ScheduledFuture lookupFuture;
    private long startTime;
    private long lastLookupTime;
    private ScheduledExecutorService executor;
    /**
     * Plain flag rather than a Lock: it is only read and written inside synchronized methods, so
     * check-and-set in tryAcquireLookupLock is atomic.
     */
    private boolean lookupRunning = false;


    public PPAlgoManager(PPEnv env) {
        this.env = env;
        this.algo = new PPPingPongAlgo(this.env);
    }

    public ArrayList getPendingOp() {
        return pendingOperations;
    }

    /**
     * Both calls run under this object's monitor, so no other synchronized call can slip between
     * the stop and the new start.
     */
    public synchronized void algoRestart() {
        stopProcess();
        startProcess();
    }

    public synchronized void startProcess() {
        // A second start while running only logs an error, so it never creates a second executor
        // or a duplicate schedule.
        if (!isRunning()) {
            algoStatus = "Wait";

            // start main process
            env.startProcess();

            resetStartTime();

            // cancel any previous schedule
            cancelSchedule();

            // A new executor is needed on every start because cancelSchedule shuts the old one
            // down and a shut-down executor cannot accept tasks. The schedule has an initial delay
            // of 0, so the first lookup fires at once. With a fixed delay, the next run starts
            // LOOKUPDURATION seconds after the previous one ends, so runs never overlap on this
            // executor.
            executor = Executors.newSingleThreadScheduledExecutor();

            // schedule repeat
            lookupFuture = executor.scheduleWithFixedDelay(
                    new LookupRunnable(this), 0, env.getPars().getPar("LOOKUPDURATION").getIntV(), TimeUnit.SECONDS);

        } else {
            env.getLog().addGeneralLog("PPM : Algo Is Already In Running Mode", Color.RED);
        }
    }

    public synchronized void stopProcess() {
        algoStatus = "Stop";
        // unlock manually
        releaseLookupLock();
        // The flag is cleared before cancelling, so an external pending check can get the lock
        // even while an interrupted lookup is still unwinding.
        cancelSchedule();
        env.stopProcess();
        resetStartTime();
        updateStatusColor();
    }

    private void cancelSchedule() {
        if (executor != null) {
            // shutdownNow interrupts a task that is running, and cancel(true) also stops future
            // runs; either handle may be null before the first start.
            executor.shutdownNow();
        }
        if (lookupFuture != null) {
            lookupFuture.cancel(true);
        }
    }

    /**
     * Only a Lookup or Zombie status is rewritten. If stopProcess set "Stop" while a lookup was
     * running, that Stop is kept and not overwritten with Wait. Example: status Lookup and
     * algo.isZombie() true gives Zombie.
     */
    final synchronized void updateStatusAfterLookup() {
        if (!algoStatus.equals("Wait") && !algoStatus.equals("Stop")) {
            if (algo.isZombie()) {
                algoStatus = "Zombie";
            } else {
                algoStatus = "Wait";
            }
        }
        updateStatusColor();
    }

    /**
     * Only Wait moves to Lookup; a lookup started from Zombie keeps showing Zombie until
     * updateStatusAfterLookup decides again.
     */
    final synchronized void setLookupStatus() {
        if (algoStatus.equals("Wait")) {
            // entering into lookup
            algoStatus = "Lookup";
        }
        updateStatusColor();
    }

    public synchronized void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public synchronized long getStartTime() {
        return startTime;
    }

    final synchronized void markLookupTime() {
        lastLookupTime = System.currentTimeMillis();
    }

    /**
     * stopProcess also resets startTime, so after a stop this counts from the stop moment instead
     * of returning 0.
     */
    public synchronized long getRunTime() {
        if (startTime == 0) {
            return 0;
        }
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Before any lookup, lastLookupTime is 0, so this returns minutes since the epoch. toMinutes
     * truncates, so 119 seconds gives 1.
     */
    public synchronized int getMinutesSinceLastLookup() {
        long diff = System.currentTimeMillis() - lastLookupTime;
        return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
    }

    public synchronized int getMinutesRunTime() {
        return (int) TimeUnit.MILLISECONDS.toMinutes(getRunTime());
    }

    public PPPingPongAlgo getRunningAlgo() {
        return algo;
    }

    public synchronized boolean isRunning() {
        if (!algoStatus.equals("Stop")) {
            return true;
        }
        return false;
    }


    /**
     * If the lock is free, this runs a full pending-and-refresh pass with it held. If a lookup
     * holds the lock, it calls pendingAndRefresh(true) instead and logs whether that forced pass
     * handled the request now or left it for the end of the lookup.
     */
    public void externalCheckPendingOperation() {
        if (tryAcquireLookupLock()) {
            try {
                // we do order lookup and pending operation
                env.pendingAndRefresh(false);
                updateStatusColor();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                releaseLookupLock();
            }
        } else {
            // a lookup is already running
            if (env.pendingAndRefresh(true)) // try a forced cycle immediately, only for pending!
            {
                env.getLog().addGeneralLog("PPM : Lookup Is Running, You Request has been processed in Force Mode", Color.RED);
            } else {
                env.getLog().addGeneralLog("PPM : Lookup Is Running, Pending Operation will be processed at lookup End", Color.RED);
            }
        }
    }

    /**
     * Returns true to exactly one caller until releaseLookupLock runs; every successful acquire in
     * this class is paired with a release in a finally block.
     */
    final synchronized boolean tryAcquireLookupLock() {
        if (!lookupRunning) {
            lookupRunning = true;
            return true;
        }
        return false;
    }

    final synchronized void releaseLookupLock() {
        lookupRunning = false;
    }


    public synchronized void updateAlgoParameter(PPParameters par) {
        addExternalOperation(new PPOperation("Update Parameters", par));
    }

    /**
     * The new thread calls externalCheckPendingOperation outside this monitor, so this method
     * returns without waiting for the operation to be processed.
     */
    public synchronized void addExternalOperation(PPOperation operation) {
        env.getLog().addGeneralLog("PPM : User Action Added : " + operation.getOperation(), Color.pink);
        pendingOperations.add(operation);

        // immediately call for execution
        Thread t = new Thread(() -> {
            externalCheckPendingOperation();
        });
        t.start();
    }

    /**
     * A status outside the four cases leaves color null, which is passed on as is.
     */
    private synchronized void updateStatusColor() {
        Color color = null;
        switch (algoStatus) {
            case "Lookup":
                color = LIT.COLOR_LOOKUP;
                break;
            case "Stop":
                color = LIT.COLOR_STOP;
                break;
            case "Wait":
                color = LIT.COLOR_WAIT;
                break;
            case "Zombie":
                color = LIT.COLOR_ZOMBIE;
                break;
        }
        env.setJPanelAlgoStatusColor(algoStatus, color);
    }

    // scheduled lookup, skipped while pending user operations hold the lock
    void lookup() {
        // markLookupTime runs before the status check, so the timestamp also moves when the lookup
        // is skipped because of a Stop status.
        if (tryAcquireLookupLock()) {
            try {
                markLookupTime();
                // Lookup never matches here because the lock is held, and Stop skips the work
                // entirely.
                if (algoStatus.equals("Wait") || algoStatus.equals("Zombie")) {
                    setLookupStatus();
                    algo.startLookup();
                    updateStatusAfterLookup();
                }
            } catch (Exception ex) {
                env.addLogErrorException(ex);
                env.getLog().addErrorLogSingleLine("PPM : Exception in PPAlgoManager Lookup error is : " + ex.getMessage(), Color.red);
                ex.printStackTrace();
                updateStatusAfterLookup();
            } catch (Throwable th) {
                env.addLogErrorThrowable(th);
                env.getLog().addErrorLogSingleLine("PPM : Throwable in PPAlgoManager Lookup error is : " + th.getMessage(), Color.red);
                th.printStackTrace();
                updateStatusAfterLookup();
            } finally {
                releaseLookupLock();
            }
        } else {
            env.getLog().addGeneralLog("PPM : Pending User Operations Are Runnings, Current Lookup Discarded", Color.RED);
        }
    }
}
