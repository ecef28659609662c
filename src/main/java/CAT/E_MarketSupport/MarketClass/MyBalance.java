/*
 * Holds one wallet currency with its available and held amounts, both starting at zero until set.
 */
package CAT.E_MarketSupport.MarketClass;

import java.math.BigDecimal;

/**
 * OGGETTO CONTENENTE LE INFORMAZIONI SU UN WALLET
 */
public class MyBalance {
    private final String currency;
    private BigDecimal available = new BigDecimal("0.0");
    private BigDecimal hold = new BigDecimal("0.0");

    public MyBalance(String currency) {
        this.currency = currency;
    }

    public final String getCurrency() {
        return currency;
    }

    /**
     * Returns the value just stored, so a caller can assign it and use it in one expression.
     */
    public final BigDecimal setAvailable(BigDecimal available) {
        this.available = available;
        return available;
    }

    public final BigDecimal getAvailable() {
        return available;
    }

    public final void setHold(BigDecimal hold) {
        this.hold = hold;
    }

    public final BigDecimal getHold() {
        return hold;
    }

    @Override
    public final String toString() {
        // Lists that show balances display the currency code.
        return currency;
    }
}
