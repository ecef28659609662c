/*
 * Serves as the drop target for a draggable tab pane. dragEnter accepts a drag only when the
 * transferable supports its first listed flavor and the pane reports a tab being dragged. dragOver
 * moves the drop indicator and the ghost image, and it also drives auto-scrolling. drop moves the
 * dragged tab to the tab under the drop point. The listener and the pane share dragTabIndex, and a
 * negative value means no tab drag is in progress.
 */
package CAT.F_Support.Thirdy;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTabbedPane;

/**
 * Implement DnD for Draggable Tabs pane
 */
final class DnDTabbedPaneDropListener implements DropTargetListener {

    private DnDTabbedPane tabbedPane;
    /**
     * Holds the location from the previous dragOver call, so the glass pane is repainted only when
     * the pointer has actually moved.
     */
    private Point lastPoint;

    DnDTabbedPaneDropListener(DnDTabbedPane tabbedPane) {
        this.tabbedPane = tabbedPane;
        lastPoint = new Point();
    }

    public final void dragEnter(DropTargetDragEvent dtde) {
        DataFlavor[] flavors = dtde.getCurrentDataFlavors();
        Transferable t = dtde.getTransferable();
        // Only the first flavor offered by the event is tested, and the drag is also refused while
        // dragTabIndex is negative.
        boolean tabdrag = t.isDataFlavorSupported(flavors[0]);
        if (tabdrag && tabbedPane.dragTabIndex >= 0) {
            dtde.acceptDrag(dtde.getDropAction());
        } else {
            dtde.rejectDrag();
        }
    }

    public final void dropActionChanged(DropTargetDragEvent dtde) { }

    public final void dragOver(DropTargetDragEvent dtde) {
        Point p = dtde.getLocation();
        int tabNumber = DnDTabbedPane.getTabIndexAt(tabbedPane, p);
        // With LEFT or RIGHT placement the tabs are stacked vertically, so the vertical drop index
        // is updated; TOP and BOTTOM use the horizontal one.
        if (tabbedPane.getTabPlacement() == JTabbedPane.LEFT
                || tabbedPane.getTabPlacement() == JTabbedPane.RIGHT) {
            DnDTabbedPane.updateVerticalDropIndex(tabbedPane, tabNumber);
        } else {
            DnDTabbedPane.updateHorizontalDropIndex(tabbedPane, tabNumber);
        }

        if (tabbedPane.hasGhost()) {
            tabbedPane.glassPane.setPoint(p);
        }
        if (!lastPoint.equals(p)) {
            tabbedPane.glassPane.repaint();
        }
        lastPoint = p;

        tabbedPane.autoScrollTest(p);
    }
    
    public final void drop(DropTargetDropEvent dtde) {
        Transferable tr = dtde.getTransferable();
        DataFlavor[] flavors = tr.getTransferDataFlavors();
        boolean tabdrop = tr.isDataFlavorSupported(flavors[0]);
        if (tabdrop && tabbedPane.dragTabIndex >= 0) {
            // The source is the index of the tab being dragged, and the target is whatever tab
            // index lies under the drop location.
            DnDTabbedPane.moveTab(tabbedPane, tabbedPane.dragTabIndex, 
            		DnDTabbedPane.getTabIndexAt(tabbedPane, dtde.getLocation()));
            dtde.dropComplete(true);
        } else {
           dtde.dropComplete(false);                    
        }
        // The pane is repainted on both outcomes, so the drop indicator is cleared even when the
        // drop is refused.
        tabbedPane.repaint();
    }

    public final void dragExit(DropTargetEvent dte) {
        dte.getDropTargetContext().getComponent();
    }

}
