package CAT.C_Env_Market.Y_Support;

import java.math.BigDecimal;

final class PriceQuantity{    
    
    private final BigDecimal start;
    private BigDecimal current;
    
    public PriceQuantity(BigDecimal start, BigDecimal current) {
        this.start = start;
        this.current = current;
    }
    
    public final void add(BigDecimal increment){
        current = current.add(increment);
    }
    
    public final BigDecimal getStart(){
        return start;
    }
    
    public final BigDecimal getCurrent(){
        return current;
    }
    
}
