package CAT.C_Env_Market.Y_Support;

import CAT.E_MarketSupport.MarketClass.MarketElement;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PPFilterUTITest {

    private static MarketElement element(String price, String qty) {
        MarketElement e = new MarketElement();
        e.setPrice(new BigDecimal(price));
        e.setQuantity(new BigDecimal(qty));
        return e;
    }

    @Test
    public void ownOrdersAtOnePriceAreSummedBeforeTheBookIsTagged() {
        ArrayList<MarketElement> book = new ArrayList<>();
        book.add(element("0.02000000", "3"));     // = my 1 + 2 at this price
        book.add(element("0.02010000", "10.5"));  // within 10% of my 10 at this price
        book.add(element("0.02020000", "50"));    // nobody's
        book.add(element("0.02030000", "0.001")); // too small
        ArrayList<MarketElement> mine = new ArrayList<>();
        mine.add(element("0.02000000", "1"));
        mine.add(element("0.02000000", "2"));
        mine.add(element("0.02010000", "10"));

        PPFilterUTI.filterOrderWithTag(book, mine, new BigDecimal("0.0001"), new BigDecimal("0.01"), BigDecimal.ZERO, "+");

        assertEquals(PPFilterUTI.DISC_MYORDER_FULL, book.get(0).getId());
        assertEquals(PPFilterUTI.DISC_MYORDER_PERC, book.get(1).getId());
        assertNull(book.get(2).getId());
        assertEquals(PPFilterUTI.DISC_QTA, book.get(3).getId());

        PPFilterUTI.filterOrder(book, mine, new BigDecimal("0.0001"), new BigDecimal("0.01"), BigDecimal.ZERO, "+");
        assertEquals(1, book.size());
        assertEquals(new BigDecimal("50"), book.get(0).getQuantity());
    }
}
