/*
 * Holds the mutable data of one order being prepared: its side (orderType), ping/pong role,
 * static/dynamic algorithm type, price, quantity, the trade it refers to, its order-id history,
 * its internal id, a recalculation flag and an error text. Every value is filled in through
 * setters after construction, and the environment and origin given to the constructor are read
 * later by the pricing, limit and integrity steps. The origin string also decides how the order
 * prints.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;

import java.math.BigDecimal;
import java.util.LinkedList;

public class DOW extends PingPongElement {

    private final PPEnv ppEnv;
    private String origin;

    protected String orderType;
    protected String pingPongOrderType;
    protected String orderStaticDynamicType;

    protected BigDecimal price;
    protected BigDecimal qty;

    protected MyTrade myTradeRef;

    private String errorFromSite = "";

    /**
     * Starts as an empty raw list; setOrderIdHistory replaces it with the caller's own list
     * reference rather than copying entries into it.
     */
    private LinkedList previousOrderIds;
    /**
     * Stays null until setInternalOrderId is called, so new orders built without an id keep null
     * here.
     */
    private String internalOrderId;
    private boolean recalculate;

    public DOW(PPEnv ppEnv, String origin) {
        previousOrderIds = new LinkedList();
        internalOrderId = null;
        this.ppEnv = ppEnv;
        this.origin = origin;
    }

    public void setInternalOrderId(String internalOrderId) {
        this.internalOrderId = internalOrderId;
    }

    public String getInternalOrderId() {
        return internalOrderId;
    }

    public void setOrderIdHistory(LinkedList list) {
        // A null argument is ignored, so the field keeps its current list and never becomes null
        // through this setter.
        if (list != null) {
            this.previousOrderIds = list;
        }
    }

    public LinkedList getPreviousOrderIds() {
        return previousOrderIds;
    }

    public void setRecalculate(boolean b) {
        this.recalculate = b;
    }

    public boolean isRecalculate() {
        return this.recalculate;
    }

    public PPEnv getPPEnv() {
        return ppEnv;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String s) {
        this.origin = s;
    }

    public void setMyTradeRef(MyTrade mt) {
        this.myTradeRef = mt;
    }

    public MyTrade getMyTradeRef() {
        return myTradeRef;
    }

    /**
     * Requires myTradeRef to be set first and returns that trade's price, not this order's own
     * price.
     */
    public BigDecimal getReferencePrice() {
        return myTradeRef.getPrice();
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setPrice(BigDecimal bd) {
        this.price = bd;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setOrderType(String s) {
        this.orderType = s;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setPingPongOrderType(String s) {
        this.pingPongOrderType = s;
    }

    public String getPingPongOrderType() {
        return this.pingPongOrderType;
    }

    public void setOrderStaticDynamicType(String s) {
        this.orderStaticDynamicType = s;
    }

    public String getOrderStaticDynamicType() {
        return this.orderStaticDynamicType;
    }

    public void setErrorFromSite(String err) {
        this.errorFromSite = err;
    }

    public String getError() {
        return this.errorFromSite;
    }

    public String getDescriptionString() {
        return pingPongOrderType + " : "
                + orderType + " "
                + qty.toPlainString() + "@" + price.toPlainString()
                + " (" + orderStaticDynamicType + ")";
    }

    @Override
    public String toString() {
        // Only the exact origin "From GUI" gets the full description, and every other origin
        // prints just the side; origin must not be null here.
        if (origin.equals("From GUI")) {
            return this.getDescriptionString();
        } else {
            return this.getOrderType();
        }
    }

}
