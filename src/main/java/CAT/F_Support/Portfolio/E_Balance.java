/*
 * Extends a balance with a second available/hold pair for the value in the primary currency, plus
 * a flag saying whether that conversion succeeded. The constructor copies the currency and raw
 * amounts, and seeds the converted pair with those same raw values so that convertBalance in
 * EstimatedPortfolio can scale them in place by a market's last trade price.
 */
package CAT.F_Support.Portfolio;

import CAT.E_MarketSupport.MarketClass.MyBalance;

import java.math.BigDecimal;

/**
 * Personalizzo la classe saldi con dati relativi a conversione in valuta primaria
 */
public class E_Balance extends MyBalance{
    private BigDecimal holdUniv = BigDecimal.ZERO;
    private BigDecimal availableUniv = BigDecimal.ZERO;
    /**
     * Stays false until a matching market is found or no conversion is needed; JPanelMyBalances
     * adds the converted amounts to its total only when this is true.
     */
    private boolean changeOk = false ;//verifico che uno dei mercati R/USD torni il valore corretto
    
    public E_Balance(MyBalance bal) {
        super(bal.getCurrency());
        this.setAvailable(bal.getAvailable());
        this.setHold(bal.getHold());  
        this.setAvailableUniv(bal.getAvailable());
        this.setHoldUniv(bal.getHold());
    }

    public final void setChangeOk(boolean changeOk) {
        this.changeOk = changeOk;
    }
    
    public final boolean getChangeOk() {
        return this.changeOk;
    }
    
    public final void setAvailableUniv(BigDecimal availableUniv) {
        this.availableUniv = availableUniv;
    }

    public final void setHoldUniv(BigDecimal holdUniv) {
        this.holdUniv = holdUniv;
    }

    public final BigDecimal getAvailableUniv() {
        return availableUniv;
    }

    public final BigDecimal getHoldUniv() {
        return holdUniv;
    }
    
}
