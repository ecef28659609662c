/*
 * Groups a panel, its title and a component in public mutable fields. The constructor tags the
 * entry "B" when the panel is a JPanelMarketWizard and "A" otherwise.
 */
package CAT.B_Env_Exchange.Support;

import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;

import java.awt.Component;

import javax.swing.JPanel;

final class PanelInfo {

    public JPanel panel;
    public String title;
    public Component component;
    public String type;

    PanelInfo(JPanel panel, String title, Component component) {
        this.panel = panel;
        this.title = title;
        this.component = component;
        if (panel instanceof JPanelMarketWizard) {
            this.type = "B";
        } else {
            this.type = "A";
        }
    }
}
