/*
 * Keeps a flat list of SingleMarket entries and answers lookups over it. It can give the distinct
 * partner currency codes in case-insensitive alphabetical order, the markets that use one partner
 * code, and every market and partner code with no repeats. Each query walks the whole list in
 * insertion order and builds a fresh list, so results reflect whatever addMarket has stored up to
 * that call.
 */
package CAT.E_MarketSupport.MarketClass;

import java.util.ArrayList;
import java.util.Collections;

//CONTIENE TUTTE LE COPPIE DI VALUTE CON I RISPETTIVI PARAMETRI PER IL TRADING
public class GlobalMarket {
    /**
     * A raw list that every query casts to SingleMarket, so any other type added here fails with a
     * ClassCastException at the first query.
     */
    private final ArrayList markets;

    public GlobalMarket() {
        markets = new ArrayList();
    }

    public void addMarket(SingleMarket added) {
        markets.add(added);
    }

    /**
     * Returns the live list, so a caller's changes show up in later queries.
     */
    public ArrayList getMarkets() {
        return markets;
    }

    public ArrayList<String> getPartnerCurrencyList() {
        ArrayList partnerCC = new ArrayList();
        for (SingleMarket singleMarket : (ArrayList<SingleMarket>) markets) {
            boolean alreadyListed = false;
            for (String s : (ArrayList<String>) partnerCC) {
                // The duplicate check ignores case, so markets coded "btc" and "BTC" add only the
                // first spelling seen.
                if (s.equalsIgnoreCase(singleMarket.getPartnerCurrencyCode())) {
                    alreadyListed = true;
                }
            }
            if (!alreadyListed) {
                partnerCC.add(singleMarket.getPartnerCurrencyCode());
            }
        }
        Collections.sort(partnerCC, String.CASE_INSENSITIVE_ORDER);
        return partnerCC;
    }

    public ArrayList getMarketsFromSecondaryCC(String secCC) {
        ArrayList marketsFromSecondaryCC = new ArrayList();
        for (SingleMarket singleMarket : (ArrayList<SingleMarket>) markets) {
            // The match ignores case, so "usd" also finds markets stored as "USD".
            if (singleMarket.getPartnerCurrencyCode().equalsIgnoreCase(secCC)) {
                marketsFromSecondaryCC.add(singleMarket);
            }
        }
        return marketsFromSecondaryCC;
    }

    public ArrayList getMarketLabelNoDup() {
        ArrayList value=new ArrayList();
        for(SingleMarket market:(ArrayList<SingleMarket>) markets){
            // This check uses contains and is case-sensitive, so "BTC" and "btc" both appear.
            // Market and partner codes share one list, so a code used on both sides appears once.
            if(!value.contains(market.getMarketCurrencyCode())) {
                value.add(market.getMarketCurrencyCode());
            }
            if(!value.contains(market.getPartnerCurrencyCode())) {
                value.add(market.getPartnerCurrencyCode());
            }
        }
        return value;
    }
}
