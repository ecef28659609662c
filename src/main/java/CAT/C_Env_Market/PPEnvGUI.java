/*
 * Forwards market display calls to the single JPanelMarketWizard set through setJPanelCurrentAlgo.
 * Each method dereferences that panel, so it must be set first. Only updateGUIMarketElements
 * defers its work to the Swing event dispatch thread; the rest run on the caller's thread.
 */
package CAT.C_Env_Market;

import CAT.C_Env_Market.Y_Support.PPGain;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.F_Support.Loggers.LogSingleElement;

import java.awt.Color;

import javax.swing.SwingUtilities;

public class PPEnvGUI {

    private JPanelMarketWizard jPanelCurrentPingPongAlgo;

    public void setJPanelCurrentAlgo(JPanelMarketWizard jPanelCurrentPingPongAlgo) {
        this.jPanelCurrentPingPongAlgo = jPanelCurrentPingPongAlgo;
    }

    public void reloadTemplates() {
        jPanelCurrentPingPongAlgo.reloadTemplates();
    }

    public void updateGUIMarketElements() {
        // The lambda reads the panel field when it runs, not when it is queued, so a panel set in
        // between is the one updated.
        SwingUtilities.invokeLater(()->{
            jPanelCurrentPingPongAlgo.updateMarketPanels();
        });
    }

    public void setJPanelPingPongStatusColor(String status, Color color) {
        jPanelCurrentPingPongAlgo.setStatusColor(status, color);
    }

    public void addGuiLog(LogSingleElement le, int posOrNeg) {
        jPanelCurrentPingPongAlgo.addLogAlgo(le, posOrNeg);
    }

    public void setColorTab(Color tabColor) {
        jPanelCurrentPingPongAlgo.setColorTab(tabColor);
    }

    public void addGain(PPGain gain) {
        jPanelCurrentPingPongAlgo.addGain(gain);
    }

    public void validatePortfolioAndSuggest() {
        jPanelCurrentPingPongAlgo.validatePortfolioAndSuggest();
    }
}
