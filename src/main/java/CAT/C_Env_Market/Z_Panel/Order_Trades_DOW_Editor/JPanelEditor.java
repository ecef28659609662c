package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.F_Support.Misc.ButtonTabComponent;

import javax.swing.JPanel;

// a tab of the Market Elements Editor: it holds one PPOrder, DOW or PPTrade
public abstract class JPanelEditor extends JPanel {

    // the element in edit, compared with the table rows by JPanelOrderAndTrades
    public abstract Object getEditElement();

    // the tab component whose close button ends the edit
    public abstract void setButtonTabComponent(ButtonTabComponent btc);

    // called when the tab is closed: gives the element back its previous status
    public abstract void editClosed();
}
