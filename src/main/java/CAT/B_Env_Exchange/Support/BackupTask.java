/*
 * Runs one auto-backup pass on the scheduler thread that ExchangeAutoBackup creates. It names the
 * thread after the API site. It writes a full market save only when at least one current market
 * exists; otherwise it just logs that there is nothing to save.
 */
package CAT.B_Env_Exchange.Support;

import CAT.F_Support.Xml.XFullMarketSaveLoad;

final class BackupTask implements Runnable {

    private ExchangeAutoBackup backup;

    BackupTask(ExchangeAutoBackup backup) {
        this.backup = backup;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName(backup.env.getApi().getC().getApiSite() + "AutoBackup");
        try {
            if (backup.env.getMarketManager().getCurrentMarketsEnv().size() > 0) {
                String backupName = backup.env.getPath().get_FILE_AUTOBACKUP_TS();
                backup.env.getLogger().addConsoleMessage("Info", "Auto Backup Save File : " + backupName);
                XFullMarketSaveLoad.fullMarketSave(backup.env, "Save Markets Orders And Parameters", backupName, false);
            } else {
                backup.env.getLogger().addConsoleMessage("Info", "Auto Backup No Data To Save");
            }
        } catch (Exception e) {
            // Errors are logged instead of thrown because a scheduled task that throws has all its
            // later runs suppressed.
            backup.env.getLogger().addConsoleMessage("Error", "Auto Backup Routine Error : " + e.getMessage());
        }
    }

}
