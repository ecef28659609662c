/*
 * A package-private price level: the price is fixed at construction and the quantity builds up
 * through add.
 */
package CAT.C_Env_Market.Y_Support;

import java.math.BigDecimal;

final class PriceQuantity{    
    
    private final BigDecimal price;
    private BigDecimal quantity;
    
    public PriceQuantity(BigDecimal price, BigDecimal quantity) {
        this.price = price;
        this.quantity = quantity;
    }
    
    /**
     * Returns nothing and changes quantity in place. Example: quantity 1.5 plus 0.5 gives 2.0, and
     * a negative increment lowers it.
     */
    public final void add(BigDecimal increment){
        quantity = quantity.add(increment);
    }
    
    public final BigDecimal getPrice(){
        return price;
    }
    
    public final BigDecimal getQuantity(){
        return quantity;
    }
    
}
