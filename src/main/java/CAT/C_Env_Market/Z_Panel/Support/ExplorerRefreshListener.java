/*
 * Forwards each mouse press on the refresh control to the explorer's jButtonUpdateMousePressed,
 * using the explorer given at construction.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExplorerRefreshListener extends MouseAdapter {

	private JPanelMarketExplorer explorer; // avere l'istanza externa

	ExplorerRefreshListener(JPanelMarketExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		explorer.jButtonUpdateMousePressed(evt);
	}

}
