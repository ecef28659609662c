package CAT.E_MarketSupport.MarketClass;

import java.util.ArrayList;
import java.util.Collections;

//CONTIENE TUTTE LE COPPIE DI VALUTE CON I RISPETTIVI PARAMETRI PER IL TRADING
public class GlobalMarket {
    private final ArrayList markets;

    public GlobalMarket() {
        markets = new ArrayList();
    }

    public void addMarket(SingleMarket added) {
        markets.add(added);
    }

    public ArrayList getMarkets() {
        return markets;
    }

    public ArrayList<String> getPartnerCurrencyList() {
        ArrayList partnerCC = new ArrayList();
        for (SingleMarket singleMarket : (ArrayList<SingleMarket>) markets) {
            boolean congita = false;
            for (String s : (ArrayList<String>) partnerCC) {
                String aa = s;
                if (aa.equalsIgnoreCase(singleMarket.getPartnerCurrencyCode())) {
                    congita = true;
                }
            }
            if (!congita) {
                partnerCC.add(singleMarket.getPartnerCurrencyCode());
            }
        }
        Collections.sort(partnerCC, String.CASE_INSENSITIVE_ORDER);
        return partnerCC;
    }

    public ArrayList getMarketsFromSecondaryCC(String secCC) {
        ArrayList marketsFromSecondaryCC = new ArrayList();
        for (SingleMarket singleMarket : (ArrayList<SingleMarket>) markets) {
            SingleMarket aa = singleMarket;
            if (aa.getPartnerCurrencyCode().equalsIgnoreCase(secCC)) {
                marketsFromSecondaryCC.add(aa);
            }
        }
        return marketsFromSecondaryCC;
    }

    public ArrayList getMarketLabelNoDup() {
        ArrayList value=new ArrayList();
        for(SingleMarket markk:(ArrayList<SingleMarket>) markets){
            if(!value.contains(markk.getMarketCurrencyCode())) {
                value.add(markk.getMarketCurrencyCode());
            }
            if(!value.contains(markk.getPartnerCurrencyCode())) {
                value.add(markk.getPartnerCurrencyCode());
            }
        }
        return value;
    }
}
