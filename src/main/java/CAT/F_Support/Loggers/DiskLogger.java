/*
 * Keeps an in-memory queue of log entries and appends each entry to a file as it is added;
 * trimming the queue reports how many text lines were dropped so a display can remove the same
 * lines.
 */
package CAT.F_Support.Loggers;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.awt.Color;
import java.io.FileWriter;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class DiskLogger {

	private final LinkedBlockingQueue<LogSingleElement> log;
	private final String filePath;
	private final ExchangeEnv exchangeEnv;

	public DiskLogger(ExchangeEnv exchangeEnv, String filePath) {
		this.log = new LinkedBlockingQueue<>();
		this.filePath = filePath;
		this.exchangeEnv = exchangeEnv;
	}

	public synchronized Queue<LogSingleElement> getLog() {
		return log;
	}

	public synchronized LogSingleElement addLogLine(String line, Color color) {
		LogSingleElement logSingleLine = new LogSingleElement(line, color);
		log.add(logSingleLine);

		// The file is opened in append mode and closed again for every entry.
		try (FileWriter fw = new FileWriter(filePath, true)) {
			fw.write(logSingleLine.getLogLine() + LIT.NEW_LINE);
		} catch (Exception ex) {
			if (exchangeEnv.getLogger().getExchangeLog() == log) {
				// the exchange log itself cannot be written: reporting it there would come back here
				ex.printStackTrace();
			} else {
				exchangeEnv.getLogger().addConsoleMessage("Error", "Error Write Log On Disc At " + filePath + " Error : " + ex.getMessage());
			}
		}

		return logSingleLine;
	}

	public int getElementsToRemove() {
		int linesToRemove = 0;
		// Drops entries from the oldest end until the queue holds at most the configured maximum;
		// with a maximum of 3 and 5 entries, removing a 1-line and a 3-line entry returns 4.
		while (!(log.size() <= exchangeEnv.getUserOption().getMaxMarketLogLines())) {
			linesToRemove += log.poll().getNumberOfLines();
		}
		return linesToRemove;
	}

}
