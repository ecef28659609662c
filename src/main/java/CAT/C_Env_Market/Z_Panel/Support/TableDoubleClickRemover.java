/*
 * On a double or higher click, takes its own table out of the explorer's grid, then repacks the
 * explorer and revalidates the grid so the layout shows the removal.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableDoubleClickRemover extends MouseAdapter {

	private JPanelExplorerTable table;
	private JPanelMarketExplorer explorer; // avere l'istanza externa

	TableDoubleClickRemover(JPanelMarketExplorer explorer, JPanelExplorerTable t) {
		this.explorer = explorer;
		this.table = t;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() > 1) {
			explorer.jPanelGrid.remove(table);
			explorer.pack();
			explorer.jPanelGrid.revalidate();
		}
	}
}
