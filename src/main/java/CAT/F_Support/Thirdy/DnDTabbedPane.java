package CAT.F_Support.Thirdy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Tabbed pane whose tabs can be dragged to a new place; a ghost of the
 * dragged tab and a line at the drop place are painted on a glass pane
 */
public class DnDTabbedPane extends JTabbedPane {

    private static final int LINE_WIDTH = 3;
    private static final int SCROLL_MARGIN = 20;
    private static final DataFlavor TAB_FLAVOR = new DataFlavor(DnDTabbedPane.class, "DnDTabbedPane");

    int dragTabIndex = -1;
    final GhostGlassPane glassPane = new GhostGlassPane();

    public DnDTabbedPane() {
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, dge -> {
            Point p = dge.getDragOrigin();
            dragTabIndex = indexAtLocation(p.x, p.y);
            if (dragTabIndex < 0 || getRootPane() == null) {
                return;
            }
            Rectangle r = getBoundsAt(dragTabIndex);
            BufferedImage ghost = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
            Graphics g = ghost.getGraphics();
            g.translate(-r.x, -r.y);
            paint(g);
            g.dispose();
            glassPane.ghost = ghost;
            getRootPane().setGlassPane(glassPane);
            glassPane.setVisible(true);
            dge.startDrag(DragSource.DefaultMoveDrop, new TabTransferable(), new DragSourceAdapter() {
                @Override
                public void dragDropEnd(DragSourceDropEvent dsde) {
                    dragTabIndex = -1;
                    glassPane.line = null;
                    glassPane.setVisible(false);
                }
            });
        });
        new DropTarget(glassPane, DnDConstants.ACTION_COPY_OR_MOVE, new DnDTabbedPaneDropListener(this), true);
    }

    boolean hasGhost() {
        return glassPane.ghost != null;
    }

    void autoScrollTest(Point glassPt) {
        if (getTabLayoutPolicy() != SCROLL_TAB_LAYOUT) {
            return;
        }
        Point p = SwingUtilities.convertPoint(glassPane, glassPt, this);
        Action scroll = p.x < SCROLL_MARGIN ? getActionMap().get("scrollTabsBackwardAction")
                : p.x > getWidth() - SCROLL_MARGIN ? getActionMap().get("scrollTabsForwardAction") : null;
        if (scroll != null) {
            scroll.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    // index where a tab dropped at this glass pane point goes; -1 outside the tabs
    static int getTabIndexAt(DnDTabbedPane pane, Point glassPt) {
        Point p = SwingUtilities.convertPoint(pane.glassPane, glassPt, pane);
        boolean vertical = pane.getTabPlacement() == LEFT || pane.getTabPlacement() == RIGHT;
        for (int i = 0; i < pane.getTabCount(); i++) {
            Rectangle r = pane.getBoundsAt(i);
            if (r.contains(p)) {
                boolean firstHalf = vertical ? p.y < r.y + r.height / 2 : p.x < r.x + r.width / 2;
                return firstHalf ? i : i + 1;
            }
        }
        return -1;
    }

    static void updateHorizontalDropIndex(DnDTabbedPane pane, int next) {
        Rectangle line = null;
        if (isDropIndexValid(pane, next)) {
            Rectangle r = pane.getBoundsAt(Math.min(next, pane.getTabCount() - 1));
            int x = next < pane.getTabCount() ? r.x : r.x + r.width;
            line = new Rectangle(x - LINE_WIDTH / 2, r.y, LINE_WIDTH, r.height);
        }
        pane.glassPane.setLine(pane, line);
    }

    static void updateVerticalDropIndex(DnDTabbedPane pane, int next) {
        Rectangle line = null;
        if (isDropIndexValid(pane, next)) {
            Rectangle r = pane.getBoundsAt(Math.min(next, pane.getTabCount() - 1));
            int y = next < pane.getTabCount() ? r.y : r.y + r.height;
            line = new Rectangle(r.x, y - LINE_WIDTH / 2, r.width, LINE_WIDTH);
        }
        pane.glassPane.setLine(pane, line);
    }

    private static boolean isDropIndexValid(DnDTabbedPane pane, int next) {
        return next >= 0 && next != pane.dragTabIndex && next != pane.dragTabIndex + 1;
    }

    // moves the tab with its title, icon, tooltip, state and tab component
    static void moveTab(DnDTabbedPane pane, int from, int to) {
        if (to < 0 || to == from || to == from + 1) {
            return;
        }
        Component comp = pane.getComponentAt(from);
        Component tabComp = pane.getTabComponentAt(from);
        String title = pane.getTitleAt(from);
        Icon icon = pane.getIconAt(from);
        String tip = pane.getToolTipTextAt(from);
        boolean enabled = pane.isEnabledAt(from);
        int target = to > from ? to - 1 : to;
        pane.remove(from);
        pane.insertTab(title, icon, comp, tip, target);
        pane.setEnabledAt(target, enabled);
        pane.setTabComponentAt(target, tabComp);
        pane.setSelectedIndex(target);
    }

    private final class TabTransferable implements Transferable {

        @Override
        public Object getTransferData(DataFlavor flavor) {
            return DnDTabbedPane.this;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{TAB_FLAVOR};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return TAB_FLAVOR.equals(flavor);
        }
    }

    static final class GhostGlassPane extends JComponent {

        private BufferedImage ghost;
        private Rectangle line;
        private Point point = new Point();

        GhostGlassPane() {
            setOpaque(false);
        }

        void setPoint(Point p) {
            point = p;
        }

        void setLine(DnDTabbedPane pane, Rectangle paneLine) {
            line = paneLine == null ? null : SwingUtilities.convertRectangle(pane, paneLine, this);
        }

        @Override
        public void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            if (line != null) {
                g2.setColor(Color.RED);
                g2.fill(line);
            }
            if (ghost != null) {
                g2.drawImage(ghost, point.x - ghost.getWidth() / 2, point.y - ghost.getHeight() / 2, null);
            }
        }
    }
}
