package CAT.E_MarketSupport.MarketClass;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;

import java.math.BigDecimal;

//CONTIENE UNA ESTENSIONE DI MARKETELEMENT SPECIFICA PER IL CODICE DI TRADE
public class MyTrade extends MarketElement {
    private BigDecimal feeInPartnerCurrency = BigDecimal.ZERO;
    private String orderId;

    public void setOrderId(String s) {
        orderId = s;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setFeeInPartnerCurrency(BigDecimal fee) {
        feeInPartnerCurrency = fee;
    }

    public BigDecimal getFeeInPartnerCurrency() {
        return feeInPartnerCurrency;
    }

    public BigDecimal getTradePartnerValueWithoutFees(PPEnv env) {
        BigDecimal v = this.getTotal();
        if (env.getPars().getPar("SUBFEESFROMSELL").getBoolV() && getBuySellType().equals("SELL")) {
            v = v.subtract(this.getFeeInPartnerCurrency());
        } else if (env.getPars().getPar("SUBFEESFROMBUY").getBoolV() && getBuySellType().equals("BUY")) {
            v = v.subtract(this.getFeeInPartnerCurrency());
        }
        return v;
    }

    public BigDecimal getTradeMarketValueWithoutFees(PPEnv env) {
        BigDecimal v = this.getQuantity();
        if (env.getPars().getPar("SUBFEESFROMSELL").getBoolV() && getBuySellType().equals("SELL")) {
            v = v.subtract(getFeeAsQuantity());//IMPORTANTE USARE IL VALORE ARROTONDATO E NON UNO SPREAD
        } else if (env.getPars().getPar("SUBFEESFROMBUY").getBoolV() && getBuySellType().equals("BUY")) {
            v = v.subtract(getFeeAsQuantity());
        }
        return v;
    }

    //IN CASI CHE NECESSITANO DI REALI PERDITE E CALCOLI RISPETTO ALLA PROPRIA VALUTA, UTILIZZARA' LA FORMA SOTTOSTANTE DI CALCOLO DELLE FEES
    //CHE PERMETTONO DI SOTTRARRE LA QUANTITY RISPETTO ALLE FEE
    private BigDecimal getFeeAsQuantity() {
        BigDecimal spread = MATH.getSpread(this.getTotal(), this.getTotal().subtract(feeInPartnerCurrency));
        return (new BigDecimal(MATH.fBD(this.getQuantity().multiply(spread.divide(LIT.BD_HUNDRED).setScale(8)), "QTA", null)));
    }
}
