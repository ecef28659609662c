/*
 * Logs exchange-wide messages to the exchange log file and hands each new entry, with the count of
 * lines trimmed from the queue, to the exchange environment for display.
 */
package CAT.F_Support.Loggers;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.awt.Color;
import java.util.Queue;

public class ExchangeLogger {

	private final DiskLogger diskLogger;
	private final ExchangeEnv exchangeEnv;

	public ExchangeLogger(ExchangeEnv exchangeEnv) {
		this.exchangeEnv = exchangeEnv;
		this.diskLogger = new DiskLogger(this.exchangeEnv,
				this.exchangeEnv.getPath().get_FILE_GENERAL_EXCHANGE_LOG_TS());
	}

	public Queue<LogSingleElement> getExchangeLog() {
		return diskLogger.getLog();
	}

	public void addConsoleMessage(String type, String txt) {
		// The message type is put on its own first line ahead of the text, and that line counts
		// when the queue is trimmed.
		String message = "Message Type : " + type + LIT.NEW_LINE + txt;
		LogSingleElement writeLine = writeLine(diskLogger, message);
		exchangeEnv.addLogExchange(writeLine, diskLogger.getElementsToRemove());
	}

	private synchronized LogSingleElement writeLine(DiskLogger diskLogger, String text) {
		return diskLogger.addLogLine(text, Color.WHITE);
	}

}
