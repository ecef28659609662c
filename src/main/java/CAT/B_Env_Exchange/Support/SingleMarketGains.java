/*
 * Accumulates the gains of one primary currency in arrival order and keeps their running total.
 */
package CAT.B_Env_Exchange.Support;

import CAT.C_Env_Market.Y_Support.PPGain;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SingleMarketGains {

    private final String primaryCurrency;
    private BigDecimal globalGain = BigDecimal.ZERO;
    private final ArrayList ppGains = new ArrayList();

    public SingleMarketGains(String primaryCurrency) {
        this.primaryCurrency = primaryCurrency;
    }

    public String getPrimaryCurrency() {
        return primaryCurrency;
    }

    public void addGain(PPGain gain) {
        ppGains.add(gain);
        this.globalGain = this.globalGain.add(gain.getGain());
        // Each gain is stamped with the total including itself; gains of 2 and then 3 are stamped
        // 2 and 5.
        gain.setGlobalMarketComulativeGain(this.globalGain);
    }

    public ArrayList getPPGains() {
        return ppGains;
    }

}
