/*
 * Carries one order to restore. It holds the MarketElement fields plus the chosen ping-pong type,
 * reference price and static/dynamic type, which default to PING, zero and Dynamic.
 */
package CAT.F_Support.RestoreLoadOrders;

import CAT.E_MarketSupport.MarketClass.MarketElement;

import java.math.BigDecimal;

public class MarketElementToRestore extends MarketElement
{
    
    private String pingPongType="PING";
    /**
     * Zero means no reference price was given. For a PONG, JPanelRestoreSingleOrder then derives
     * one from the price.
     */
    private BigDecimal referencePrice=BigDecimal.ZERO;
    private String staticDynamicType="Dynamic";
    
    /**
     * Copies side, price, quantity, id and timestamp from m into the inherited fields. The three
     * restore settings keep their defaults.
     */
    public MarketElementToRestore(MarketElement m)
    {
        this.orderType = m.getBuySellType();
        this.price = m.getPrice();
        this.quantity = m.getQuantity();
        this.stringId = m.getId();
        this.dateTime = m.getTimeStamp();
    }
        
    public MarketElementToRestore()
    {
        super();
    }
    
    public String getPingPongType()
    {
        return pingPongType;
    }

    public void setPingPongType(String pingPongType)
    {
        this.pingPongType = pingPongType;
    }

    public BigDecimal getReferencePrice()
    {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice)
    {
        this.referencePrice = referencePrice;
    }
    
    public String getStaticDynamicType()
    {
        return this.staticDynamicType;
    }
    
    public void setStaticDynamicType(String staticDynamic)
    {
        this.staticDynamicType=staticDynamic;
    }
}
