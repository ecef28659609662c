/*
 * Logs one market's messages to a file named after the market and passes each entry, with the
 * count of lines trimmed from the queue, to the market environment for display. Every write goes
 * through writeLog, which falls back to the logger's current color when none is given; error
 * entries are also copied to the exchange console.
 */
package CAT.F_Support.Loggers;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;

import java.awt.Color;
import java.util.Queue;

public class SingleMarketLogger {

	private final PPEnv ppEnv;
	private Color logColor;
	private final DiskLogger diskLogger;

	public SingleMarketLogger(PPEnv ppEnv) {
		this.logColor = Color.WHITE;
		this.ppEnv = ppEnv;
		this.diskLogger = new DiskLogger(this.ppEnv.getExchangeEnv(), this.ppEnv.getExchangeEnv().getPath()
				.get_FILE_MARKETLOGS_TS().replace("<CURRENCY>", this.ppEnv.getSingleMarket().getNameForLog()));
	}

	public synchronized Queue<LogSingleElement> getNormalLog() {
		return diskLogger.getLog();
	}

	public Color getColorLog() {
		return logColor;
	}

	public void setColorLog(Color newColor) {
		logColor = newColor;
	}

	public synchronized void addLogPPOrder(PPOrder ppOrder, String msg) {
		String line = ppOrder.getDescriptionString() + " | " + msg;
		addGeneralLog(line, null);
	}

	public synchronized void addGeneralLog(String text, Color color) {
		// filter for multiline
		if (text.contains(LIT.NEW_LINE)) {
			// Each line break is replaced by UTI.fillerMultLine before writing; replaceAll treats
			// LIT.NEW_LINE as a regular expression.
			text = text.replaceAll(LIT.NEW_LINE, UTI.fillerMultLine);
		}
		writeLog(text, color);
	}

	public synchronized void addErrorLogSingleLine(String msg, Color color) {
		String errorMsgLine = "* Error : " + msg + " *";
		String decoration = "";
		// The border is as long as the message line: for msg "x" the line "* Error : x *" has 13
		// characters, so 13 asterisks.
		while (decoration.length() < errorMsgLine.length()) {
			decoration += "*";
		}
		String message = decoration + LIT.NEW_LINE + errorMsgLine + LIT.NEW_LINE + decoration;
		message = message.replaceAll(LIT.NEW_LINE, UTI.fillerMultLine);
		writeLog(message, color);
		this.ppEnv.getExchangeEnv().getLogger().addConsoleMessage("Error", "Error From Market "
				+ this.ppEnv.getSingleMarket().getLabel() + " : " + msg);
	}

	private synchronized void writeLog(String txt, Color color) {
		Color lineColor = color != null ? color : logColor;
		LogSingleElement writeLine = diskLogger.addLogLine(txt, lineColor);
		this.ppEnv.addGuiLog(writeLine, diskLogger.getElementsToRemove());
	}

}
