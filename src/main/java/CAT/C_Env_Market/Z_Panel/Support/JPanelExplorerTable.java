/*
 * Wraps one table model in a titled, vertically scrolling panel sized to fit its columns. The
 * border title and colour come from the caller. The JTable is exposed so other code can attach
 * listeners, renderers, or read its data.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import CAT.A_Main.A_Support.UTI;
import CAT.F_Support.Thirdy.TableColumnAdjuster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class JPanelExplorerTable extends JPanel {

	private JPanel jPanelTableContainer;
	private JScrollPane jScrollPane1;
	private JTable jTableExplorer;

	public JPanelExplorerTable(final DefaultTableModel model, final String title, final Color c) {
		this.jPanelTableContainer = new JPanel();
		this.jScrollPane1 = new JScrollPane();
		this.jTableExplorer = new JTable();
		setLayout(new BorderLayout());
		this.jPanelTableContainer.setBackground(new java.awt.Color(255, 255, 255));
		// A placeholder border with the text "Title"; it is replaced below by one that uses the
		// caller's title and colour.
		this.jPanelTableContainer.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(new java.awt.Color(0, 0, 204), null), "Title",
				TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Tahoma", 1, 12), new java.awt.Color(0, 0,
						204)));
		this.jPanelTableContainer.setLayout(new BorderLayout());
		// Horizontal scrolling is disabled, so the panel's width, computed at the end, has to fit
		// every column.
		this.jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// A placeholder model of four empty rows; setModel below replaces it with the caller's
		// model.
		this.jTableExplorer.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { new Object[0],
				new Object[0], new Object[0], new Object[0] }, new String[0]));
		this.jTableExplorer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jTableExplorer.setAutoscrolls(false);
		this.jScrollPane1.setViewportView(this.jTableExplorer);
		this.jPanelTableContainer.add(this.jScrollPane1, BorderLayout.CENTER);
		add(this.jPanelTableContainer, BorderLayout.CENTER);
		// Stores the title on the table itself, so code that holds only the JTable can read it
		// back through getName.
		this.jTableExplorer.setName(title);
		this.jPanelTableContainer.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(c, null),
				title, TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Tahoma", 1, 12), c));
		this.jTableExplorer.setModel(model);
		UTI.setJTableSorter(this.jTableExplorer);
		this.jTableExplorer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column widths must be adjusted before the loop below sums them, or the sum would reflect
		// default widths.
		new TableColumnAdjuster(this.jTableExplorer).adjustColumns();
		int width = 0;
		for (int columnCounter = 0; columnCounter < this.jTableExplorer.getColumnModel().getColumnCount(); columnCounter++) {
			width += this.jTableExplorer.getColumnModel().getColumn(columnCounter).getWidth();
		}
		// The total is widened by the vertical scroll bar and a 10-pixel margin. For example,
		// columns of 80, 120 and 60 with a 17-pixel scroll bar give 287. The height is always
		// fixed at 450.
		width = width + this.jScrollPane1.getVerticalScrollBar().getPreferredSize().width + 10;
		final Dimension dim = new Dimension(width, 450);
		setSize(dim);
		setPreferredSize(dim);
	}

	/**
	 * @return the jTableExplorer
	 */
	public JTable getJTableExplorer() {
		return this.jTableExplorer;
	}
}
