/*
 * Builds the main window, with a menu bar of Exit, Login, Tools, About and a memory-usage label.
 * Its content shows a scaled background image until the first exchange is added, then a draggable
 * tab pane with one tab per exchange. When the last tab is removed, the background returns. Menu
 * actions run through mouse listeners that receive this frame. Closing the window goes through a
 * window listener to the exit action instead of ending the JVM directly.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.Misc.MemoryUsage;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Main_Panel.JPanelCATContainer;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JFrameCAT extends JFrame {
    /**
     * Package-private so ExchangeTabAdder can append tabs to it.
     */
    DnDTabbedPane exchangeTabs;
    private JMenuBar jMenuBar;
    private JMenu jMenuExit;
    private JMenu jMenuLogin;
    private JMenu jMenuTools;
    /**
     * Package-private so the About and Logs Manager listeners can read its screen position.
     */
    JMenu jMenuInfo;
    private JMenu jMenuMemoryUsage;
    private JMenuItem jMenuItemLogsManager;
    private JMenuItem jMenuItemRestartCAT;

    public JFrameCAT() {
        jMenuBar = new JMenuBar();
        jMenuExit = new JMenu();
        jMenuLogin = new JMenu();
        jMenuTools = new JMenu();
        jMenuItemLogsManager = new JMenuItem();
        jMenuItemRestartCAT = new JMenuItem();
        jMenuInfo = new JMenu();
        jMenuMemoryUsage = new JMenu();

        // This is replaced further down by DO_NOTHING_ON_CLOSE, so the close button only fires the
        // window listener.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setBackground(new Color(255, 255, 255));

        jMenuBar.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuBar.setPreferredSize(new Dimension(420, 40));

        jMenuExit.setText("Exit C.A.T.");
        jMenuExit.setFont(new Font("Segoe UI", Font.BOLD, 12));
        // Top-level menus act on mouse press through mouse listeners, not action listeners.
        jMenuExit.addMouseListener(new ExitMouseListener(this));
        jMenuBar.add(jMenuExit);

        jMenuLogin.setText("Login");
        jMenuLogin.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuLogin.addMouseListener(new LoginMouseListener(this));
        jMenuBar.add(jMenuLogin);

        jMenuTools.setText("Tools");
        jMenuTools.setFont(new Font("Segoe UI", Font.BOLD, 12));

        jMenuItemLogsManager.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuItemLogsManager.setText("Logs Manager");
        jMenuItemLogsManager.addMouseListener(new LogsManagerMouseListener(this));
        jMenuTools.add(jMenuItemLogsManager);

        jMenuItemRestartCAT.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuItemRestartCAT.setText("Restart C.A.T. With More RAM");
        jMenuItemRestartCAT.addMouseListener(new RestartMouseListener(this));
        jMenuTools.add(jMenuItemRestartCAT);

        jMenuBar.add(jMenuTools);

        jMenuInfo.setText("About");
        jMenuInfo.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuInfo.addMouseListener(new AboutMouseListener(this));
        jMenuBar.add(jMenuInfo);

        jMenuMemoryUsage.setText("Memory Usage");
        jMenuMemoryUsage.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuBar.add(jMenuMemoryUsage);

        setJMenuBar(jMenuBar);

        pack();
        this.setTitle(LIT.PGM_NAME);
        jMenuBar.setSize(45, 45);

        // These 14-point fonts, applied with the icons, replace the 12-point fonts set earlier.
        Font fontMenu = new Font("Segoe UI", Font.BOLD, 14);
        setItemIcon(jMenuInfo, fontMenu, "catRound.png", 25);
        setItemIcon(jMenuLogin, fontMenu, "loginBar.png", 25);
        setItemIcon(jMenuExit, fontMenu, "CATExit.png", 25);
        setItemIcon(jMenuTools, fontMenu, "utility.png", 25);
        setItemIcon(jMenuMemoryUsage, fontMenu, "RAM.png", 25);

        this.setIconImage(new IconCAT("catPrint.png", 20, 20).getImage());
        setItemIcon(jMenuItemLogsManager, fontMenu, "logs.png", 25);
        setItemIcon(jMenuItemRestartCAT, fontMenu, "restart.png", 25);
        // With its mouse listeners removed, this menu acts as a label; setMemoryUsage changes its
        // text.
        UTI.removeMouseListenersMenu(jMenuMemoryUsage);

        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        // The window is maximized if either screen side is below 1500 by 900. For example, a 1366
        // by 768 screen is maximized, while 1920 by 1080 gets a 1500 by 900 window.
        if (size.getWidth() < 1500 || size.getHeight() < 900) {
            this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        } else {
            this.setSize(1500, 900);
        }

        this.setResizable(true);
        this.setLocation(50, 50);
        this.addWindowListener(new JFrameCATWindowListener(this));
        // Closing now goes only through JFrameCATWindowListener and the exit action.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        exchangeTabs = new DnDTabbedPane();
        exchangeTabs.setFont(new Font("Tahoma", Font.BOLD, 14));
        // The tab pane is created but not shown; the background panel fills the window until an
        // exchange is added.
        getContentPane().add(createBackgroundPanel());
        setVisible(true);
        // Memory monitoring starts only after the frame is visible and is given this frame.
        MemoryUsage.start(this);
    }

    public void addExchangePanel(ExchangeEnv exchEnv) {
        // An empty tab pane means the background is still showing, so it is swapped for the tab
        // pane before the first tab arrives.
        if (exchangeTabs.getTabCount() == 0) {
            getContentPane().removeAll();
            exchangeTabs.setOpaque(true);
            exchangeTabs.setBackground(Color.WHITE);
            getContentPane().add(exchangeTabs);
        }
        // The tab itself is appended later on the event queue by ExchangeTabAdder.
        SwingUtilities.invokeLater(new ExchangeTabAdder(this, exchEnv));
    }

    public void removeExchange(ExchangeEnv exchEnv) {
        for (int i = 0; i < exchangeTabs.getComponentCount(); i++) {
            // Every component of the tab pane is cast to JPanelCATContainer, so the pane must hold
            // only such panels.
            JPanelCATContainer jpanelCAT = (JPanelCATContainer) exchangeTabs.getComponent(i);
            if (jpanelCAT.getExchangeEnv().equals(exchEnv)) {
                exchangeTabs.remove(jpanelCAT);
            }
        }
        // Once the last tab is gone, the background panel is put back and the layout is
        // revalidated.
        if (exchangeTabs.getTabCount() == 0) {
            getContentPane().removeAll();
            getContentPane().add(createBackgroundPanel());
            getContentPane().revalidate();
        }
    }
    
    private JPanel createBackgroundPanel() {
        BufferedImage image = new IconCAT().toBufferedImage(LIT.BG_IMG);
        // Width over height, e.g. a 1600 by 900 image gives about 1.78. On an 800-pixel-wide panel
        // it is drawn 800 by 450 at the top-left, and the black background fills the rest.
        double aspectRatio = 1.0 * image.getWidth() / image.getHeight();
        JPanel bgPanel = new JPanel(new BorderLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(image.getScaledInstance(getWidth(), (int)(getWidth() / aspectRatio), Image.SCALE_SMOOTH), 0, 0, null);
            }

            @Override
            public Dimension getPreferredSize() {
                // Reports the panel's current size as its preferred size.
                return new Dimension(getWidth(), getHeight());
            }
        };
        bgPanel.setOpaque(true);
        bgPanel.setBackground(Color.BLACK);
        return bgPanel;
    }

    /**
     * Gives a menu item a square icon of imgSize pixels per side and the given font.
     */
    private static void setItemIcon(JMenuItem item, Font fontMenu, String icon, int imgSize) {
        item.setIcon(new IconCAT(icon, imgSize, imgSize));
        item.setFont(fontMenu);
    }

    /**
     * Shows the given text on the memory-usage menu bar label.
     */
    public void setMemoryUsage(String usage) {
        jMenuMemoryUsage.setText(usage);
    }
}
