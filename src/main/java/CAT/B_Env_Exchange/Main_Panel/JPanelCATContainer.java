/*
 * Hosts the exchange window's menu bar above a drag-and-drop tabbed pane of market and tool
 * panels. Tabs are added on the Swing event thread, and each gets a ButtonTabComponent as its
 * header. A change listener then recolours those headers so the selected one is red and the others
 * white. The actionOverTabs flag stops that recolouring while a sort or a close-all runs. Panels
 * are found by identity, by exact class or by market label.
 */
package CAT.B_Env_Exchange.Main_Panel;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.JFrameExchangeMenuBar;
import CAT.B_Env_Exchange.Support.JPanelTabSorter;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Misc.ButtonTabComponent;
import CAT.F_Support.Thirdy.DnDTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JPanelCATContainer extends JPanel {

    private DnDTabbedPane marketsTab;
    private boolean actionOverTabs = false;
    final private JFrameExchangeMenuBar jFrameMenuBar;
    private final ExchangeEnv exEnv;

    public JPanelCATContainer(ExchangeEnv exEnv) {
        this.setBackground(new Color(255, 255, 255));
        this.setLayout(new BorderLayout(0, 0));
        this.exEnv = exEnv;
        jFrameMenuBar = new JFrameExchangeMenuBar(this.exEnv);
        this.add(jFrameMenuBar, BorderLayout.NORTH);
        this.marketsTab = new DnDTabbedPane();
        this.marketsTab.setFont(new Font("Tahoma", 1, 12));
        this.add(this.marketsTab, BorderLayout.CENTER);
        // The recolour is queued, so it runs after tab additions that were queued earlier with
        // invokeLater.
        this.marketsTab.addChangeListener(e -> SwingUtilities.invokeLater(this::refreshTabSelection));
    }

    public ExchangeEnv getExchangeEnv() {
        return this.exEnv;
    }

    public JFrameExchangeMenuBar getMenuBar() {
        return jFrameMenuBar;
    }

    public DnDTabbedPane getMarketsTab() {
        return this.marketsTab;
    }

    /**
     * Does nothing while actionOverTabs is set. Headers are read by index and cast to
     * ButtonTabComponent, and red 204,0,0 marks the selected one.
     */
    synchronized private void refreshTabSelection() {
        if (!this.actionOverTabs) {
            for (int i = 0; i < this.marketsTab.getComponentCount() - 1; ++i) {
                ButtonTabComponent buttonTabComponent;
                if (i == this.marketsTab.getSelectedIndex()) {
                    (buttonTabComponent = (ButtonTabComponent) this.marketsTab.getTabComponentAt(i)).settaAttributoSelezionato(new Color(204, 0, 0));
                } else {
                    buttonTabComponent = (ButtonTabComponent) this.marketsTab.getTabComponentAt(i);
                    buttonTabComponent.settaAttributoSelezionato(Color.WHITE);
                }
            }
        }
    }

    public int getOpenTabs() {
        return this.marketsTab.getTabCount();
    }

    /**
     * Reuses the tab that already holds this exact panel instance. The icon is scaled to 20x20.
     * Because addTabPanel only queues the add, the selection is queued as well, so it runs once
     * the tab exists.
     */
    public void addCATPanel(JPanel panel, String label, IconCAT ico) {
        if (!this.selectPanelIfOpen(panel)) {
            this.addTabPanel(panel, label, new IconCAT(ico.getImage().getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
            SwingUtilities.invokeLater(() -> this.selectPanelIfOpen(panel)); // after the tab added by invokeLater
        }
    }

    /**
     * The tab title is the market label, which selectJPanelMarket later matches.
     */
    public void createMarketWizard(PPEnv ppEnv) {
        this.addTabPanel(new JPanelMarketWizard(ppEnv, this), ppEnv.getSingleMarket().getLabel(), LIT.ICO_SINGLE_MARKET);
    }

    /**
     * Matches the exact class, so subclasses of JPanelMarketWizard are left out. Returns an empty
     * list when no wizard is open.
     */
    synchronized public ArrayList getJPanelWizard() {
        final ArrayList arrayListWizard = new ArrayList();
        for (int i = 0; i < this.marketsTab.getTabCount(); ++i) {
            Component component;
            if ((component = this.marketsTab.getComponentAt(i)).getClass().equals(JPanelMarketWizard.class)) {
                arrayListWizard.add(component);
            }
        }
        return arrayListWizard;
    }

    /**
     * The new tab is always appended, so getTabCount() - 1 is its index when the title and the
     * header component are set. Wizards keep a reference to their header.
     */
    private void addTabPanel(JPanel panel, String title, IconCAT ico) {
        SwingUtilities.invokeLater(() -> {
            ButtonTabComponent newButtonTabComponent = new ButtonTabComponent(JPanelCATContainer.this.marketsTab, panel, ico);
            JPanelCATContainer.this.marketsTab.add(panel);
            JPanelCATContainer.this.marketsTab.setTitleAt(JPanelCATContainer.this.marketsTab.getTabCount() - 1, title);
            JPanelCATContainer.this.marketsTab.setTabComponentAt(JPanelCATContainer.this.marketsTab.getTabCount() - 1, newButtonTabComponent);
            if (panel instanceof JPanelMarketWizard) {
                ((JPanelMarketWizard) panel).setButtonTabComponent(newButtonTabComponent);
            }
        });
    }

    /**
     * Compares by reference and selects the first match.
     */
    private boolean selectPanelIfOpen(JPanel panel) {
        for (int i = 0; i < this.marketsTab.getTabCount(); ++i) {
            if (this.marketsTab.getComponentAt(i) == panel) {
                this.marketsTab.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The title match ignores case, and the loop does not stop at a match. With titles A, b and B,
     * the label b selects index 2.
     */
    public void selectJPanelMarket(SingleMarket singleMarket) {
        for (int i = 0; i < this.marketsTab.getTabCount(); ++i) {
            if (this.marketsTab.getTitleAt(i).equalsIgnoreCase(singleMarket.getLabel())) {
                this.marketsTab.setSelectedIndex(i);
            }
        }
    }

    public void sortTabsByTypeAndName() {
        this.actionOverTabs = true;
        JPanelTabSorter.sorta(this.marketsTab);
        this.actionOverTabs = false;
    }

    /**
     * Goes from the last tab down, so closing a tab does not shift the tabs still to visit. Each
     * tab is selected before its header's checkForClose runs.
     */
    public void closeAllTabs() {
        this.actionOverTabs = true;
        for (int h = this.getMarketsTab().getTabCount() - 1; h >= 0; --h) {
            final Component buttonTabComp = this.getMarketsTab().getTabComponentAt(h);
            this.getMarketsTab().setSelectedIndex(h);
            if (buttonTabComp instanceof ButtonTabComponent) {
                ((ButtonTabComponent) buttonTabComp).checkForClose();
            }
        }
        this.actionOverTabs = false;
    }

    /**
     * panelClass is compared with each tab's runtime Class, so callers pass a Class object.
     * Returns null when nothing matches.
     */
    public Object getJPanel(Object panelClass) {
        for (int i = 0; i < this.getMarketsTab().getTabCount(); ++i) {
            if (this.getMarketsTab().getComponentAt(i).getClass().equals(panelClass)) {
                return this.getMarketsTab().getComponentAt(i);
            }
        }
        return null;
    }

    public boolean selectJPanel(Object panelClass) {
        for (int i = 0; i < this.getMarketsTab().getTabCount(); ++i) {
            if (this.getMarketsTab().getComponentAt(i).getClass().equals(panelClass)) {
                this.getMarketsTab().setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }
}
