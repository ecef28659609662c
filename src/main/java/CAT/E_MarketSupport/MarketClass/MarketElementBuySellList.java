/*
 * Splits order-book entries into a buy side and a sell side by their type. It can reorder both
 * sides by price, best first, or by timestamp, newest first. Callers add entries, then sort, then
 * fetch one side by name.
 */
package CAT.E_MarketSupport.MarketClass;

import java.util.ArrayList;
import java.util.Collections;

//CONTIENE LE INFORMAZIONI SU UNA ORDER BOOK
public class MarketElementBuySellList {
    private final ArrayList sellElements, buyElements;

    public MarketElementBuySellList() {
        sellElements = new ArrayList();
        buyElements = new ArrayList();
    }

    public final void addBuySellElement(MarketElement aggiunto) {
        // Anything that is not BUY, including any unexpected type, goes to the sell side. A null
        // type throws.
        if (aggiunto.getBuySellType().equalsIgnoreCase("BUY")) {
            buyElements.add(aggiunto);
        } else {
            sellElements.add(aggiunto);
        }
    }

    /**
     * Returns the live list. The match is exact, so "buy" returns the sell side.
     */
    public final ArrayList getTypeElements(String typ) {
        if (typ.equals("BUY")) {
            return buyElements;
        }
        return sellElements;
    }

    public final void sortByPrices() {
        // Sells go in ascending order so the lowest ask comes first. Buys go in descending order
        // so the highest bid comes first: bids of 10, 12 and 11 become 12, 11, 10.
        Collections.sort(sellElements, (MarketElement o1, MarketElement o2) -> {
            return o1.getPrice().compareTo(o2.getPrice());
        });
        Collections.sort(buyElements, (MarketElement o1, MarketElement o2) -> {
            return o2.getPrice().compareTo(o1.getPrice());//DA QUELLO PIU' ALTO A QUELLO PIU' BASSO
        });
    }

    public final void sortByTimestamp() {
        //IN QUESTO CASO I PIU' NUOVI VENGONO PRIMA
        Collections.sort(sellElements, (Object ob1, Object ob2) -> {
            MarketElement o1 = (MarketElement) ob1;
            MarketElement o2 = (MarketElement) ob2;
            // A later timestamp sorts first. Equal timestamps give 0, so the stable
            // Collections.sort keeps their insertion order. A null timestamp throws.
            if (o1.getTimeStamp().after(o2.getTimeStamp())) {
                return -1;
            }
            return o1.getTimeStamp().equals(o2.getTimeStamp()) ? 0 : 1;
        });
        Collections.sort(buyElements, (Object ob1, Object ob2) -> {
            MarketElement o1 = (MarketElement) ob1;
            MarketElement o2 = (MarketElement) ob2;
            if (o1.getTimeStamp().after(o2.getTimeStamp())) {
                return -1;
            }
            return o1.getTimeStamp().equals(o2.getTimeStamp()) ? 0 : 1;
        });
    }
}
