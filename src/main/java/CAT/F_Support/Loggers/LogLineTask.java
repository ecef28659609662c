/*
 * Event-thread task that trims lines from the top of a log pane, appends one colored entry and
 * scrolls to the end.
 */
package CAT.F_Support.Loggers;

import CAT.A_Main.A_Support.LIT;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

final class LogLineTask implements Runnable {

	private int linesToRemove;
	private LogSingleElement element;
	private JTextPaneLog pane;

	LogLineTask(JTextPaneLog pane, int linesToRemove, LogSingleElement element) {
		this.pane = pane;
		this.linesToRemove = linesToRemove;
		this.element = element;
	}

	@Override
	public final void run() {
		try {
			int i = this.linesToRemove;
			while (i > 0) {
				i--;
				Element firstLine = pane.getDocument().getDefaultRootElement().getElement(0);
				pane.getDocument().remove(firstLine.getStartOffset(), firstLine.getEndOffset());
			}
			// The shared style is recolored just before inserting, so each entry keeps its own
			// color.
			pane.style.addAttribute(StyleConstants.Foreground, element.getColor());
			pane.getDocument().insertString(pane.getDocument().getLength(), element.getLogLine() + LIT.NEW_LINE, pane.style);
			pane.setCaretPosition(pane.getDocument().getLength());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
}
