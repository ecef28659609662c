/*
 * One log entry: its text stamped with the local time at creation, and a color that can be changed
 * later.
 */
package CAT.F_Support.Loggers;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;

import java.awt.Color;

public class LogSingleElement {

	private final String line;
	private Color color;

	public LogSingleElement(String line, Color color) {
		this.line = UTI.getTimeStampLocal() + "| " + line;
		this.color = color;
	}

	public String getLogLine() {
		return line;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * Counts the pieces between line breaks, giving how many pane lines the entry occupies.
	 */
	public int getNumberOfLines() {
		return this.line.split(LIT.NEW_LINE).length;
	}

}
