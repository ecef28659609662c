/*
 * Opens the market for a balance when its table row is double-clicked. The currency in column 0 of
 * the selected row is matched, ignoring case, against the market currency code of each global
 * market. No match shows a warning, a single match is opened directly, and several matches are
 * offered in a choice dialog whose answer is matched back by toString before it goes to the market
 * manager.
 */
package CAT.F_Support.Portfolio;

import CAT.A_Main.A_Support.UTI;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

final class MarketOpenListener extends MouseAdapter {
    private JPanelMyBalances panel;
    
    MarketOpenListener(JPanelMyBalances jPanelMyBalances){
        super();
        this.panel = jPanelMyBalances;
    }
    
    @Override
    public final void mouseClicked(MouseEvent evt) {
        //bisogna cliccare 2 volte per farlo scattare
        if (evt.getClickCount() == 2) {
            // While a load runs, the markets and the table model are being replaced, so opening is
            // refused with a message.
            if (!panel.isLoading){
                //recupero la riga selezionata
                final int selectedRow = panel.jTableSaldi.getSelectedRow();
                // Relies on column 0 of the table holding the balance's currency code.
                String currency = String.valueOf(panel.jTableSaldi.getValueAt(selectedRow, 0));
                ArrayList<SingleMarket> completeMarket =  new ArrayList();
                for (Iterator it = panel.exEnv.getGlobalMarket().getMarkets().iterator(); it.hasNext();) {
                    SingleMarket mkt = (SingleMarket) it.next();
                    if (mkt.getMarketCurrencyCode().equalsIgnoreCase(currency)){
                        completeMarket.add(mkt);
                    }
                }

                SingleMarket singleMarket;
                // No market has this currency as its market currency, so there is nothing to open.
                if (completeMarket.isEmpty()){
                    UTI.MsgBoxWarning("You Cannot Open This Market Choose Another One");
                    return;
                }else if (completeMarket.size()== 1){
                    singleMarket = completeMarket.get(0);
                }else {
                    //più markets… mostro una lista di scelta
                    String[] possibilities = new String[completeMarket.size()];
                    // Each choice is the market's toString text, and the same text is used to find
                    // the chosen market again.
                    for (int i = 0; i < completeMarket.size(); i++) {
                        possibilities[i] = (completeMarket.get(i)).toString();                    
                    }
                    // Returns the chosen text, or null if the dialog is cancelled, in which case
                    // nothing is opened.
                    String market = (String)JOptionPane.showInputDialog(panel, "Please select market to open", "Market :", 
                            JOptionPane.INFORMATION_MESSAGE, null, possibilities, possibilities[0]);
                    if (market != null){
                        //ora guardo i mercati trovati e cerco il nome
                        for (SingleMarket mkt : completeMarket) {
                            if (market.equals(mkt.toString())){
                                //TROVATO
                                panel.exEnv.getMarketManager().addMarket(mkt, null);
                            }
                        }                        
                    }
                    // Returns here because the chosen market, if any, was already added inside the
                    // loop.
                    return;
                }
             
                //se arrivo qua esiste un solo market
                panel.exEnv.getMarketManager().addMarket(singleMarket, null);
            }else{
              UTI.MsgBoxInformation("Market List Is Loading. Try Again");
            }     
        }
    }

}
