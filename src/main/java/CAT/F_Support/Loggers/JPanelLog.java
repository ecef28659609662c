/*
 * Panel showing one log in a black text pane inside a scroll pane, held as the only tab of a
 * tabbed pane whose tab strip is hidden. The constructor replays the entries already in the given
 * queue, and later entries arrive through addLogLine.
 */
package CAT.F_Support.Loggers;

import java.awt.BorderLayout;
import java.util.Queue;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JPanelLog extends javax.swing.JPanel {

	public JPanelLog(Queue<LogSingleElement> exchangeLogList) {
		initComponents();
		exchangeLog = new JTextPaneLog();
		JPanel exchangeLogWrap = new JPanel(new BorderLayout());
		exchangeLogWrap.add(exchangeLog);
		JScrollPane scrollPane = new JScrollPane(exchangeLogWrap);
		// Scrolling moves 40 pixels per wheel or arrow step.
		scrollPane.getVerticalScrollBar().setUnitIncrement(40);
		jTabbedPaneLog.add(scrollPane);

		// Replayed entries remove nothing, since the pane starts empty.
		exchangeLogList.stream().forEach((logElement) -> {
			exchangeLog.addLogLine(logElement, 0);
		});

		// Replaces the tabbed pane's look so the tab header area takes no height.
		jTabbedPaneLog.setUI(new NoTabAreaTabbedUI());

	}

	private JTextPaneLog exchangeLog;
	private javax.swing.JPanel jPanel;
	private javax.swing.JTabbedPane jTabbedPaneLog;

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel = new javax.swing.JPanel();
		jTabbedPaneLog = new javax.swing.JTabbedPane();

		jPanel.setBackground(new java.awt.Color(255, 255, 255));
		jPanel.setLayout(new java.awt.BorderLayout());

		jTabbedPaneLog.setFont(new java.awt.Font("Tahoma", 1, 12));
		jPanel.add(jTabbedPaneLog, java.awt.BorderLayout.CENTER);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 510,
						Short.MAX_VALUE).addGap(0, 0, 0)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 282,
						Short.MAX_VALUE).addGap(0, 0, 0)));
	}

	/**
	 * Forwards to the text pane, which applies the change later on the event thread.
	 */
	public void addLogLine(LogSingleElement logElement, int linesToRemove) {
		exchangeLog.addLogLine(logElement, linesToRemove);
	}

}
