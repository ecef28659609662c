/*
 * Orders table cell values by their toString. Two plain decimal numbers compare by value, so "9"
 * comes before "10"; two non-numbers compare alphabetically, ignoring case.
 */
package CAT.A_Main.A_Support;

import java.util.Comparator;

final class NumberAwareComparator implements Comparator {

    public final int compare(Object a, Object b) {
        String strA = a.toString();
        String strB = b.toString();
        // Forms such as "+5", "1e3" or "1,000" count as text.
        boolean numA = strA.matches("-?\\d+(\\.\\d+)?");
        boolean numB = strB.matches("-?\\d+(\\.\\d+)?");
        if (numA && numB) {
            return Double.valueOf(strA).compareTo(Double.valueOf(strB));
        }
        if (numA != numB) { // numbers before text, so that the order stays transitive
            return numA ? -1 : 1;
        }
        return strA.compareToIgnoreCase(strB);
    }
}
