/*
 * Forwards each mouse press on the export control to the explorer's jButtonExportMousePressed,
 * using the explorer given at construction.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExplorerExportListener extends MouseAdapter {

	private JPanelMarketExplorer explorer; // avere l'istanza externa

	ExplorerExportListener(JPanelMarketExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		explorer.jButtonExportMousePressed(evt);
	}
}
