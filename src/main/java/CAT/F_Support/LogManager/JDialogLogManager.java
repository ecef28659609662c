/*
 * Dialog that lists the log files found on disk in a sortable table and deletes the rows the user
 * selects. The constructor lays out the components and then fills the table through
 * refreshLogFiles, which builds a fresh LogMngr so each refresh rescans the folders. After a
 * confirmed delete the table is refreshed again, so rows of removed files disappear.
 */
package CAT.F_Support.LogManager;

import CAT.A_Main.A_Support.UTI;
import CAT.F_Support.Misc.TableModelFarm;
import CAT.F_Support.Thirdy.TableColumnAdjuster;

import java.util.ArrayList;

import javax.swing.JTable;

public class JDialogLogManager extends javax.swing.JDialog {

	public JDialogLogManager(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setSize(1000, 500);
		setTitle("Logs Manager");
		refreshLogFiles();
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTableLogFiles = new javax.swing.JTable();
		jButtonDelete = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));

		// Placeholder model with no columns; refreshLogFiles replaces it from the constructor.
		jTableLogFiles.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { {}, {}, {}, {} },
				new String[] {

				}));
		jScrollPane1.setViewportView(jTableLogFiles);

		jButtonDelete.setFont(new java.awt.Font("Tahoma", 1, 12));
		jButtonDelete.setText("Delete Selected");
		jButtonDelete.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jButtonDeleteMousePressed();
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 610,
										Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createSequentialGroup().addComponent(jButtonDelete)
										.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addContainerGap()
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jButtonDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 23,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pack();
	}

	/**
	 * Collects the LogFile objects behind the selected rows, asks once for confirmation naming how
	 * many are selected, deletes each and reloads the table; with nothing selected it only shows a
	 * notice.
	 */
	private void jButtonDeleteMousePressed() {
		ArrayList<LogFile> selectedFiles = new ArrayList<>();
		int[] selectedRows = jTableLogFiles.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			// The table has a sorter, so view indices are mapped to model indices before reading;
			// column 0 of the model must hold the LogFile itself for the cast to succeed.
			int rowIndex = jTableLogFiles.convertRowIndexToModel(selectedRows[i]);
			selectedFiles.add((LogFile) jTableLogFiles.getModel().getValueAt(rowIndex, 0));
		}
		if (selectedFiles.size() > 0) {
			int opt = UTI.MsgBoxYESNO("Confirm Cancel? (" + selectedFiles.size() + " Files Selected)");
			// A result of 0 from the yes/no box is taken as confirmation.
			if (opt == 0) {
				for (LogFile logFile : selectedFiles) {
					logFile.delete();
				}
				refreshLogFiles();
			}
		} else {
			UTI.MsgBoxInformation("No Files Selected");
		}
	}

	private javax.swing.JButton jButtonDelete;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	javax.swing.JTable jTableLogFiles;

	/**
	 * Rebuilds the table model from a new LogMngr scan, installs the sorter on that model and
	 * sizes the columns.
	 */
	final void refreshLogFiles() {
		// Auto-resize is off while the adjuster measures columns so the widths it sets are kept;
		// afterwards the last column takes up any remaining width.
		jTableLogFiles.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		LogMngr logMngr = new LogMngr();
		jTableLogFiles.setModel(TableModelFarm.getTableModelLogFile(logMngr.getLogFiles()));
		UTI.setJTableSorter(jTableLogFiles);
		TableColumnAdjuster tca = new TableColumnAdjuster(jTableLogFiles);
		tca.adjustColumns();
		jTableLogFiles.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	}

}
