/*
 * Remembers the price of the most recently recorded order for each side (SELL or BUY), both
 * overall and per ping-pong type. It turns these into a log line together with the best market
 * prices taken from a PPMarketCalculator.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.C_Env_Market.C_PPOrder.PPOrder;

import java.math.BigDecimal;

public class PPLastPricesManager {

    /**
     * Zero means no price has been recorded yet; formatPrice prints such values as N/A.
     */
    private BigDecimal lastSellPrice = BigDecimal.ZERO;
    private BigDecimal lastSellPingPrice = BigDecimal.ZERO;
    private BigDecimal lastSellPongPrice = BigDecimal.ZERO;
    private BigDecimal lastBuyPrice = BigDecimal.ZERO;
    private BigDecimal lastBuyPingPrice = BigDecimal.ZERO;
    private BigDecimal lastBuyPongPrice = BigDecimal.ZERO;

    public PPLastPricesManager() {

    }

    /**
     * Any order type other than "SELL" counts as buy, and any ping-pong type other than "PING"
     * updates the pong field. Example: a SELL PONG order at 1.2 sets lastSellPrice and
     * lastSellPongPrice to 1.2 and leaves lastSellPingPrice unchanged.
     */
    public void setMyLastTypePrice(PPOrder order) {
        if (order.getOrderData().getOrderType().equals("SELL")) {
            lastSellPrice = order.getOrderData().getPrice();
            if (order.getOrderData().getPingPongOrderType().equals("PING")) {
                lastSellPingPrice = order.getOrderData().getPrice();
            } else {
                lastSellPongPrice = order.getOrderData().getPrice();
            }
        } else {
            lastBuyPrice = order.getOrderData().getPrice();
            if (order.getOrderData().getPingPongOrderType().equals("PING")) {
                lastBuyPingPrice = order.getOrderData().getPrice();
            } else {
                lastBuyPongPrice = order.getOrderData().getPrice();
            }
        }
    }

    /**
     * Any pingPongType other than PING or PONG, such as "", returns the side-wide price. A null
     * type throws, as a Java string switch does on null.
     */
    public BigDecimal getMyLastTypePrice(String orderType, String pingPongType) {
        if (orderType.equals("SELL")) {
            switch (pingPongType) {
                case "PING":
                    return lastSellPingPrice;
                case "PONG":
                    return lastSellPongPrice;
                default:
                    return lastSellPrice;
            }
        } else {
            switch (pingPongType) {
                case "PING":
                    return lastBuyPingPrice;
                case "PONG":
                    return lastBuyPongPrice;
                default:
                    return lastBuyPrice;
            }
        }
    }

    /**
     * The best market prices come from the calculator's last refresh and show 0 when that side of
     * the book was empty.
     */
    public String getLastPricesLogString(PPMarketCalculator marketCalculator) {
        String msg = "Current Personal Last Prices : " + formatPrice("S", "SELL", "");
        msg += " " + formatPrice("S_PI", "SELL", "PING");
        msg += " " + formatPrice("S_PO", "SELL", "PONG");

        msg += " " + formatPrice("B", "BUY", "");
        msg += " " + formatPrice("B_PI", "BUY", "PING");
        msg += " " + formatPrice("B_PO", "BUY", "PONG");

        msg += " Best Market Prices : S:" + marketCalculator.getOrderBestPrice("SELL").toPlainString() + "/B:" + marketCalculator.getOrderBestPrice("BUY").toPlainString();

        return msg;
    }

    private String formatPrice(String prefix, String orderType, String pingPongType) {
        BigDecimal priceRef = getMyLastTypePrice(orderType, pingPongType);
        // Only strictly positive prices are printed, so both the zero sentinel and any negative
        // value show as N/A.
        if (priceRef.compareTo(BigDecimal.ZERO) > 0) {
            return prefix + ":" + priceRef.toPlainString();
        } else {
            return prefix + ":N/A";
        }
    }


}
