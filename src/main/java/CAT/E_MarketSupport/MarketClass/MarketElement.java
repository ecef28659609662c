/*
 * Holds one order or one order-book level: a timestamp, an id, a side stored in upper case, a
 * price and a quantity. It derives the value as quantity times price, and builds a short "SIDE
 * qty@price" text through MATH.fBD with the given PPEnv.
 */
package CAT.E_MarketSupport.MarketClass;

import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;

import java.math.BigDecimal;
import java.sql.Timestamp;

//OGGETTO CONTENENTE LE INFORMAZIONI BASE SU UN ORDINE O SU OGNI SINGOLA ELEMENTO DI UNA ORDER BOOK
public class MarketElement {
    protected Timestamp dateTime;
    protected String stringId;
    protected String orderType;
    protected BigDecimal price;
    protected BigDecimal quantity;

    //SALVATO IN MAIUSCOLO
    public void setBuySellType(String type) {
        // Upper-casing lets later checks such as equals("BUY") match input given as "buy". A null
        // type throws here.
        this.orderType = type.toUpperCase();
    }

    public void setPrice(BigDecimal pr) {
        this.price = pr;
    }

    public void setQuantity(BigDecimal quanti) {
        this.quantity = quanti;
    }

    public void setId(String id) {
        this.stringId = id;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.dateTime = timeStamp;
    }

    public String getId() {
        return stringId;
    }

    public Timestamp getTimeStamp() {
        return dateTime;
    }

    public String getBuySellType() {
        return orderType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getTotal() {
        // Throws NullPointerException if price or quantity was never set. For example, a quantity
        // of 2 at a price of 0.5 gives 1.0.
        return quantity.multiply(price);
    }

    public String getDescriptionString(PPEnv env) {
        return orderType + " " + MATH.fBD(quantity, "QTA", env) + "@" + MATH.fBD(price, "PRICE", env);
    }

    @Override
    public String toString() {
        // Tables that list these elements show the id as their text.
        return stringId;
    }
}
