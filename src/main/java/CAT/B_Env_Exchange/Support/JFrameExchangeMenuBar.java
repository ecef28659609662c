/*
 * Builds the exchange window's menu bar. Top-level menus are added in call order: exchange name,
 * File, DashBoard, Global Markets Actions, Other Market Action, Tools, and then the API Connection
 * indicator. JMenuFactory fills the File and action menus. Each dashboard and tools item gets a
 * mouse listener that is handed this bar. The bar opens the option and calculator dialogs on the
 * event dispatch thread, each owned by a throwaway frame that is disposed with it, and flashes the
 * connection indicator whenever its state is set.
 */
package CAT.B_Env_Exchange.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Main_Panel.SubMain.JPanelOption;
import CAT.C_Env_Market.Z_Panel.Support.JPanelCalculator;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Misc.JMenuFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class JFrameExchangeMenuBar extends JMenuBar {

    // drop down menu's
    private final JMenu jMenuExchangeName = new JMenu();
    private final JMenu jMenuApiConnection = new JMenu();
    private final JMenu jMenuDashBoard = new JMenu();
    private final JMenu jMenuFile = new JMenu();
    private final JMenu jMenuMarketAlgoAction = new JMenu();
    private final JMenu jMenuOtherAction = new JMenu();
    /**
     * Package-private, like the other non-private items and exEnv below, so classes of this
     * package, such as the listeners created in the constructor, can reach them.
     */
    final JMenu jMenuTools = new JMenu();
    
    
    // drop down menu items
    final JMenuItem jMenuItemBalances = new JMenuItem();
    private final JMenuItem jMenuItemCalculator = new JMenuItem();
    final JMenuItem jMenuItemConsole = new JMenuItem();
    final JMenuItem jMenuItemGains = new JMenuItem();
    final JMenuItem jMenuItemMarketsList = new JMenuItem();
    private final JMenuItem jMenuItemOption = new JMenuItem();
    final JMenuItem jMenuItemStatistics = new JMenuItem();

    final ExchangeEnv exEnv;
    
    public JFrameExchangeMenuBar(ExchangeEnv exEnv) {
        this.exEnv = exEnv;
        
        // Passed to every addMenu and addMenuItem call; setItemIcon later replaces it on every
        // top-level menu except API Connection, whose font is set separately.
        Font menuFont = new Font("Segoe UI", Font.BOLD, 12);

        setFont(menuFont);
        setPreferredSize(new Dimension(420, 40));

        //Exchange name
        addMenu(
                jMenuExchangeName,
                this.exEnv.getApi().getC().getApiSite(),
                menuFont);
        UTI.removeMouseListenersMenu(jMenuExchangeName);

        // File
        addMenu(
                jMenuFile,
                "File",
                menuFont);
        JMenuFactory.populateSaveLoadAction(jMenuFile, this.exEnv);

        // DashBoard
        jMenuDashBoard.setForeground(new Color(204, 0, 0));

        addMenu(
                jMenuDashBoard,
                "DashBoard",
                menuFont);
        addMenuItem(
                jMenuDashBoard,
                jMenuItemMarketsList,
                "Markets",
                menuFont);

        // Each listener receives the bar itself, through which it can reach the items and exEnv.
        jMenuItemMarketsList.addMouseListener(new MarketsListMouseListener(this));

        addMenuItem(
                jMenuDashBoard,
                jMenuItemBalances,
                "Balances",
                menuFont);

        jMenuItemBalances.addMouseListener(new BalancesMouseListener(this));

        addMenuItem(
                jMenuDashBoard,
                jMenuItemGains,
                "Global Gain",
                menuFont);

        jMenuItemGains.addMouseListener(new GainsMouseListener(this));

        addMenuItem(
                jMenuDashBoard,
                jMenuItemStatistics,
                "Statistics",
                menuFont);

        jMenuItemStatistics.addMouseListener(new StatisticsMouseListener(this));

        addMenuItem(
                jMenuDashBoard,
                jMenuItemConsole,
                "General Console",
                menuFont);

        jMenuItemConsole.addMouseListener(new ConsoleMouseListener(this));

        addMenu(
                jMenuMarketAlgoAction,
                "Global Markets Actions",
                menuFont);

        JMenuFactory.populateMarketAction(jMenuMarketAlgoAction, this.exEnv, false);

        addMenu(
                jMenuOtherAction,
                "Other Market Action",
                menuFont);

        JMenuFactory.populateOtherMarketAction(jMenuOtherAction, this.exEnv);

        // Tools
        addMenu(
                jMenuTools,
                "Tools",
                menuFont);

        addMenuItem(
                jMenuTools,
                jMenuItemOption,
                "Preferencies",
                menuFont);

        jMenuItemOption.addMouseListener(new OptionMouseListener(this));

        addMenuItem(
                jMenuTools,
                jMenuItemCalculator,
                "Calculator",
                menuFont);

        jMenuItemCalculator.addMouseListener(new CalculatorMouseListener(this));

        //API Connection
        jMenuApiConnection.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jMenuApiConnection.setText("API Connection");
        jMenuApiConnection.setFocusable(false);
        // This 12-point font is replaced by the 14-point one set further down.
        jMenuApiConnection.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jMenuApiConnection.setRequestFocusEnabled(false);
        jMenuApiConnection.setRolloverEnabled(false);
        UTI.removeMouseListenersMenu(jMenuApiConnection);

        add(jMenuApiConnection);

        // cosmetic changings
        this.setSize(45, 45);

        // Exchange/menu
        Font menuIconFont = new Font("Segoe UI", Font.BOLD, 14);
        jMenuApiConnection.setFont(menuIconFont);

        // setItemIcon also sets the font, so the top-level menus end up at 14 point and the items
        // at 12 point, whatever addMenu and addMenuItem set.
        setItemIcon(jMenuExchangeName, menuIconFont, "Exchange.png", 25);
        setItemIcon(jMenuDashBoard, menuIconFont, "dashBoard.png", 25);
        setItemIcon(jMenuFile, menuIconFont, "fileFolder.png", 25);
        setItemIcon(jMenuTools, menuIconFont, "utility.png", 25);
        setItemIcon(jMenuMarketAlgoAction, menuIconFont, "catPrint.png", 25);
        setItemIcon(jMenuOtherAction, menuIconFont, "catPrint.png", 25);

        // Exchange/menu/item
        Font menuItemIconFont = new Font("Segoe UI", Font.BOLD, 12);

        setItemIcon(jMenuItemOption, menuItemIconFont, "options.png", 25);
        setItemIcon(jMenuItemCalculator, menuItemIconFont, "calculator.png", 25);

        // Exchange/dashBoard/item
        Font dashItemIconFont = new Font("Segoe UI", Font.BOLD, 12);

        // Dashboard item icons are requested at 30 by 30, against 25 by 25 for the others.
        setItemIcon(jMenuItemMarketsList, dashItemIconFont, "marketList.png", 30);
        setItemIcon(jMenuItemBalances, dashItemIconFont, "balances.png", 30);
        setItemIcon(jMenuItemGains, dashItemIconFont, "gain.png", 30);
        setItemIcon(jMenuItemConsole, dashItemIconFont, "console.png", 30);
        setItemIcon(jMenuItemStatistics, dashItemIconFont, "generalStats.png", 30);

        // The bar starts with the connected icon, going through the same flashing path used for
        // later status changes.
        setConnectionIcon(true);
    }

    private static void setItemIcon(JMenuItem item, Font font, String filename, int dim) {
        item.setIcon(new IconCAT(filename, dim, dim));
        item.setFont(font);
    }

    /**
     * Runs on a new short-lived thread so the 100 ms pause never blocks the caller or the event
     * dispatch thread. The label turns red; after the pause the OK or KO icon is set and the text
     * returns to black, so every call gives a visible flash. Both Swing updates go through
     * invokeLater, and an interrupted sleep only shortens the pause.
     */
    public void setConnectionIcon(boolean isConnected) {
        new Thread(() -> {
            SwingUtilities.invokeLater(() -> jMenuApiConnection.setForeground(Color.red));
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ignore) {
            }
            SwingUtilities.invokeLater(() -> {
                if (isConnected) {
                    jMenuApiConnection.setIcon(LIT.ICO_CONNECTION_OK);
                } else {
                    jMenuApiConnection.setIcon(LIT.ICO_CONNECTION_KO);
                }
                jMenuApiConnection.setForeground(Color.black);
            });
        }).start();
    }

    private void addMenu(JMenu jMenu, String nameMenu, Font f) {
        jMenu.setText(nameMenu);
        jMenu.setFont(f);
        this.add(jMenu);
    }

    private static void addMenuItem(JMenu jMenu, JMenuItem jMenuItem, String nameMenu, Font f) {
        jMenuItem.setFont(f);
        jMenuItem.setText(nameMenu);
        jMenu.add(jMenuItem);
    }

    /**
     * Shared finishing steps for both dialogs. pack runs after the content panel was added, so the
     * size fits it, and the location is applied before the dialog is shown.
     */
    private static void showDialog(JDialog dialog, Point point) {
        dialog.setTitle("C.A.T. CryptoCurrency Automatic Trader 5.0");
        dialog.setLocation(point);
        dialog.pack();
        dialog.setResizable(false);
        // closing the dialog releases it and its hidden owner frame
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // The owner is the frame that showCalculatorDialog or showOptionDialog created for
                // this dialog.
                dialog.getOwner().dispose();
            }
        });
        dialog.setVisible(true);
    }

    private void showCalculatorDialog(Point p) {
        JFrame jf = new JFrame("C.A.T. CryptoCurrency Automatic Trader 5.0");
        // Non-modal and always on top, so the calculator stays visible while the main window is
        // used.
        JDialog dialog = new JDialog(jf, false);
        dialog.setAlwaysOnTop(true);
        dialog.getContentPane().add(new JPanelCalculator());
        showDialog(dialog, p);
    }

    private void showOptionDialog(Point p) {
        JFrame jf = new JFrame("C.A.T. CryptoCurrency Automatic Trader 5.0");
        // Modal, so setVisible in showDialog blocks until the dialog closes; JPanelOption also
        // receives the dialog itself.
        JDialog dialog = new JDialog(jf, true);
        dialog.getContentPane().add(new JPanelOption(exEnv, dialog));
        showDialog(dialog, p);
    }

    // called by the menu item mouse listeners, opens the dialog on the event dispatch thread
    void openOptionDialog(Point p) {
        SwingUtilities.invokeLater(() -> showOptionDialog(p));
    }

    /**
     * Same pattern as openOptionDialog: the dialog is built and shown later on the event dispatch
     * thread, so any thread may call this.
     */
    void openCalculatorDialog(Point p) {
        SwingUtilities.invokeLater(() -> showCalculatorDialog(p));
    }

}
