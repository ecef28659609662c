/*
 * Read-only black text pane for log output whose single style is recolored for each appended
 * entry.
 */
package CAT.F_Support.Loggers;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class JTextPaneLog extends JTextPane {

	final Style style;

	public JTextPaneLog() {
		this.setBackground(Color.BLACK);
		this.setOpaque(true);
		this.setForeground(Color.WHITE);
		this.setContentType("text");
		this.setEditable(false);
		style = new StyleContext().addStyle("DEFAULT", null);
		StyleConstants.setBold(style, true);
		StyleConstants.setForeground(style, Color.WHITE);
		StyleConstants.setFontSize(style, 12);
		StyleConstants.setFontFamily(style, "Monospaced");
	}

	public void addLogLine(LogSingleElement logElement, int linesToRemove) {
		// Document changes are queued to the Swing event thread, so this may be called from any
		// thread and entries are applied in call order.
		SwingUtilities.invokeLater(new LogLineTask(this, linesToRemove, logElement));
	}

}
