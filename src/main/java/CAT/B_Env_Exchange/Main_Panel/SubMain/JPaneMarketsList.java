/*
 * Builds a tabbed panel with one tab for each partner currency that has at least one market where
 * it is the secondary currency. Each tab holds a scrolling per-currency markets panel built from
 * the same environment.
 */
package CAT.B_Env_Exchange.Main_Panel.SubMain;

import CAT.B_Env_Exchange.ExchangeEnv;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;

/**
 *
 * Pannello contenitore Tabs Markets
 *
 */
public class JPaneMarketsList extends JPanel {

  public JPaneMarketsList(ExchangeEnv env) {
    initComponents();

    // A currency with no such market gets no tab, so an empty partner list leaves the tab pane
    // empty. initComponents must run first because it creates the tab pane.
    for (int i = 0; i < env.getPartnerCurrencies().size(); i++) {
      if (env.getGlobalMarket().getMarketsFromSecondaryCC(env.getPartnerCurrencies().get(i)).size() > 0) {
        this.jTabbedPaneMarkets.add(
                env.getPartnerCurrencies().get(i) + " Markets",
                new JScrollPane(new JPanelMarketsCurrency(env, env.getPartnerCurrencies().get(i)))
        );
      }
    }
  }

  private void initComponents() {

        jTabbedPaneMarkets = new JTabbedPane();

        setBackground(new Color(255, 255, 255));
        jTabbedPaneMarkets.setBackground(new Color(255, 255, 255));
        jTabbedPaneMarkets.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jTabbedPaneMarkets.setFont(new Font("Tahoma", 1, 12));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tab pane fills the panel on both axes, preferring 788 by 301 and able to grow up to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMarkets, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMarkets, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
        );
    }
  // Variables declaration - do not modify
  private JTabbedPane jTabbedPaneMarkets;
  // End of variables declaration
}
