/*
 * Gathers the log files of each exchange in CATMain.EXCHANGES into one list and deletes old
 * exchange and market logs after asking the user. The constructor scans four folders per exchange
 * and tags each file with its folder kind; deleteOldFiles is a separate static entry point working
 * on one exchange environment.
 */
package CAT.F_Support.LogManager;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.PATHS;
import CAT.A_Main.A_Support.UTI;
import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LogMngr {

	private final ArrayList<LogFile> logFiles = new ArrayList<>();

	public LogMngr() {
		for (String exchangeName : CATMain.EXCHANGES) {
			PATHS p = new PATHS(true);
			p.setPathForExchange(exchangeName);

			addLogFiles(p.get_FOLDER_AUTOBACKUP(), "AUTO_BACKUP");
			addLogFiles(p.get_FOLDER_EXCHANGE_LOGS(), "EXCHANGE_LOG");
			addLogFiles(p.get_FOLDER_MARKET_LOGS(), "MARKET_LOG");
			addLogFiles(p.get_FOLDER_GAIN(), "GAIN_LOG");
		}
	}

	public ArrayList<LogFile> getLogFiles() {
		return logFiles;
	}

	/**
	 * Adds only regular files directly inside the folder, without descending into subfolders; a
	 * folder that does not exist adds nothing.
	 */
	private void addLogFiles(String path, String logType) {
		File folder = new File(path);
		if (folder.exists()) {
			for (final File fileEntry : folder.listFiles()) {
				if (fileEntry.isFile()) {
					logFiles.add(new LogFile(fileEntry.getAbsolutePath(), logType));
				}
			}
		}
	}

	public static void deleteOldFiles(ExchangeEnv exchangeEnv) {
		deleteFilesOlderThan(exchangeEnv, exchangeEnv.getPath().get_FOLDER_EXCHANGE_LOGS(), "EXCHANGE_LOG",
				exchangeEnv.getUserOption().getDaysDeleteExchangeLogs());
		deleteFilesOlderThan(exchangeEnv, exchangeEnv.getPath().get_FOLDER_MARKET_LOGS(), "MARKET_LOG",
				exchangeEnv.getUserOption().getDaysDeleteMarketLogs());
	}

	private static void deleteFilesOlderThan(ExchangeEnv exchangeEnv, String path, String logType, int days) {
		Date today = new Date();
		ArrayList<File> filesToDelete = new ArrayList<>();
		for (final File fileEntry : new File(path).listFiles(File::isFile)) {
			Date lastModified = new Date(fileEntry.lastModified());
			// The day count is truncated: a file 7 days and 23 hours old counts as 7, so with days
			// = 7 it is kept and only files at least 8 full days old are selected.
			long diffInDays = TimeUnit.DAYS.convert((today.getTime() - lastModified.getTime()), TimeUnit.MILLISECONDS);
			if (diffInDays > days) {
				filesToDelete.add(fileEntry);
			}
		}
		if (filesToDelete.size() > 0) {
			// One confirmation per folder; each file is reported to the exchange console before it
			// is deleted.
			int opt = UTI.MsgBoxYESNO(filesToDelete.size() + " Files older than " + days + " days has been found in " + path + LIT.NEW_LINE + "Do You Want To Delete Them?");
			if (opt == 0) {
				for (File file : filesToDelete) {
					exchangeEnv.getLogger().addConsoleMessage("Info", logType + " File Delete : " + file.getAbsolutePath());
					file.delete();
				}
			}
		}
	}

}
