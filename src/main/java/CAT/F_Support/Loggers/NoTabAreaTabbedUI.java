/*
 * Tabbed pane look that gives the tab strip zero height, so only the selected tab's content shows.
 */
package CAT.F_Support.Loggers;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

final class NoTabAreaTabbedUI extends BasicTabbedPaneUI {
			
	@Override
	protected final int calculateTabAreaHeight(int tabPlacement, int horizontalRowCount, int maxTabHeight) {
		return 0;
	}
			
}
