/*
 * Keeps a periodic backup in step with the user's backup-minutes option. refreshStatus compares
 * that option with the interval already scheduled. When the two differ, it shuts down the old
 * single-thread scheduler and starts a new one that runs BackupTask, and an option of zero turns
 * backups off. The constructor calls refreshStatus, so a nonzero option schedules at once.
 */
package CAT.B_Env_Exchange.Support;

import CAT.B_Env_Exchange.ExchangeEnv;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExchangeAutoBackup {

    /**
     * Package-private so BackupTask can read the environment.
     */
    final ExchangeEnv env;

    private ScheduledExecutorService executor;

    private ScheduledFuture backupFuture;

    /**
     * Interval currently scheduled; 0 means nothing is scheduled, so a first nonzero option always
     * counts as a change.
     */
    private int backupMinutes = 0;

    public ExchangeAutoBackup(ExchangeEnv env) {
        this.env = env;
        refreshStatus();
    }

    public void stopAutoBackup() {
        if (executor != null) {
            executor.shutdown();
        }
        if (backupFuture != null) {
            // cancel(true) also interrupts a backup that is mid-run.
            backupFuture.cancel(true);
        }
    }

    public final void refreshStatus() {
        if (env.getUserOption().getMinutesBackup() == 0) {
            // stop backup routine if executing
            stopAutoBackup();
            backupMinutes = 0;
            env.getLogger().addConsoleMessage("Info", "Auto Backup Is not Active.");
            return;
        } else if (env.getUserOption().getMinutesBackup() != backupMinutes) { // is this a new backup time?
            stopAutoBackup();
            backupMinutes = env.getUserOption().getMinutesBackup();

            env.getLogger().addConsoleMessage("Info", "Auto Backup Will Be Executed Every " + backupMinutes + " Minutes.");

            executor = Executors.newSingleThreadScheduledExecutor();
            // The first run comes one full interval after scheduling, e.g. 30 minutes. Each later
            // run starts 30 minutes after the previous one ends. A negative option is rejected
            // here with IllegalArgumentException.
            backupFuture = executor.scheduleWithFixedDelay(new BackupTask(this), backupMinutes, backupMinutes, TimeUnit.MINUTES);
        }
    }
}
