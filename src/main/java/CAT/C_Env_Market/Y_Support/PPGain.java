/*
 * Records the result of one completed ping-pong, an original (ping) trade closed by a final (pong)
 * trade. Fees and net gain are computed once in the constructor, which also logs a green summary
 * as a side effect of construction. The ping cost and ping fee are scaled to the pong quantity, so
 * a partial close counts only the matching share of the ping. The computed results are final; only
 * the two cumulative gains change, through setters the owner calls after construction. Getters
 * expose inputs and results for the file log line and the HTTP post.
 */
package CAT.C_Env_Market.Y_Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.F_Support.Loggers.SingleMarketLogger;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class PPGain {

    private final BigDecimal netGain;
    private final BigDecimal totalFee;
    private final MyTrade finalTrade;
    private final MyTrade originalTrade;
    private final BigDecimal originalFee;
    private final PPEnv env;
    private final String timeStamp;
    /**
     * Running totals start at zero and are filled in by the owner after construction;
     * getFileLogLine prints whatever they hold when it is called.
     */
    private BigDecimal marketComulativeGain = new BigDecimal("0");
    private BigDecimal globalMarketComulativeGain = new BigDecimal("0");
    private BigDecimal realPercGain = new BigDecimal("0");

    public PPGain(PPEnv env, MyTrade finalTrade, MyTrade originalTrade) {
        this.env = env;
        // Fixed at construction, unlike the fresh timestamp getFileLogLine writes on each call.
        this.timeStamp = UTI.getTimeStampLocal();
        this.finalTrade = finalTrade;
        this.originalTrade = originalTrade;
        BigDecimal finalTot = this.finalTrade.getPrice().multiply(this.finalTrade.getQuantity());
        // Uses the pong quantity at the ping price, so both totals cover the same quantity.
        BigDecimal originalTot = this.originalTrade.getPrice().multiply(this.finalTrade.getQuantity());
        BigDecimal perc;
        // Share of the ping fee to charge: pong quantity as a percentage of ping quantity, capped
        // at 100 when the pong is larger. Example: ping 10 and pong 4 give 40, so a ping fee of 2
        // contributes 0.8 to originalFee.
        if (finalTrade.getQuantity().compareTo(originalTrade.getQuantity()) <= 0) {
            perc = MATH.getDivide(this.finalTrade.getQuantity(), originalTrade.getQuantity()).multiply(LIT.BD_HUNDRED);
        } else {
            perc = new BigDecimal("100");
        }
        originalFee = MATH.getDivide(this.originalTrade.getFeeInPartnerCurrency().multiply(perc), LIT.BD_HUNDRED);
        totalFee = this.finalTrade.getFeeInPartnerCurrency().add(originalFee);
        // Any type other than "BUY" is treated as a sell ping, which reverses the sign of the
        // price difference.
        if (this.originalTrade.getBuySellType().equals("BUY")) {
            // Example: BUY ping at 100, SELL pong of 4 at 110 with fee 0.5, and the 0.8 ping share
            // above: 440 - 400 - 0.5 - 0.8 = 38.7.
            this.netGain = finalTot.subtract(originalTot).subtract(this.finalTrade.getFeeInPartnerCurrency()).subtract(originalFee);
            // The percentage leaves fees out: (440 - 400) / 400 * 100 = 10, rounded up at 8
            // decimals.
            this.realPercGain = MATH.getDivide(finalTot.subtract(originalTot), originalTot).multiply(LIT.BD_HUNDRED).setScale(8, RoundingMode.UP);
        } else {
            this.netGain = originalTot.subtract(finalTot).subtract(this.finalTrade.getFeeInPartnerCurrency()).subtract(originalFee);
            this.realPercGain = MATH.getDivide(originalTot.subtract(finalTot), originalTot).multiply(LIT.BD_HUNDRED).setScale(8, RoundingMode.UP);
        }
        SingleMarketLogger log = this.env.getLog();
        // The summary shows full trade totals from getTotal, while the fees and gain it reports
        // use the proportional figures.
        String out = "Ping-Pong Complete. Summary (Ping-Pong Fees/Net Gain are Proportionally Calculated From Pong Trade Qty) : " + LIT.NEW_LINE;
        out += "Ping : " + this.originalTrade.getDescriptionString(this.env) + " Total In " + this.env.getSingleMarket().getPartnerCurrencyName().toUpperCase() + " " + MATH.fBD(this.originalTrade.getTotal(), "", null) + "/ Pong : " + this.finalTrade.getDescriptionString(this.env) + " Total In " + this.env.getSingleMarket().getPartnerCurrencyName().toUpperCase() + " " + MATH.fBD(this.finalTrade.getTotal(), "", null) + LIT.NEW_LINE;
        out += "Ping-Pong Fees : " + MATH.fBD(this.totalFee, "", null) + " (From Ping " + MATH.fBD(this.originalFee, "", null) + " + From Pong " + MATH.fBD(this.finalTrade.getFeeInPartnerCurrency(), "", null) + ")" + LIT.NEW_LINE;
        out += "Net Gain In " + this.env.getSingleMarket().getPartnerCurrencyName().toUpperCase() + " : " + MATH.fBD(this.netGain, "", null) + " / Gain in % : " + MATH.fBD(this.realPercGain, "PERC", null) + LIT.NEW_LINE;
        // Names the pool for the type complementary to the pong trade's type, as returned by
        // UTI.getComplementaryOrderType.
        out += "Pong Trade " + this.finalTrade.getDescriptionString(this.env) + " Total : " + MATH.fBD(this.finalTrade.getTotal(), "", null) + " Fees : " + MATH.fBD(this.finalTrade.getFeeInPartnerCurrency(), "", null) + " Will Be Managed by the " + UTI.getComplementaryOrderType(this.finalTrade.getBuySellType()) + " Trade Pool";
        log.addGeneralLog(out, Color.GREEN);
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public PPEnv getPPEnv() {
        return env;
    }

    /**
     *
     * @return the realPercGain
     */
    public BigDecimal getRealPercGain() {
        return realPercGain;
    }

    public String getPartnerCurrencyCode() {
        return env.getSingleMarket().getPartnerCurrencyCode();
    }

    public String getLabel() {
        return env.getSingleMarket().getLabel();
    }

    
    public BigDecimal getGain() {
        return netGain;
    }

    public BigDecimal getTotFee() {
        return totalFee;
    }
    
    public BigDecimal getOriginalFee () {
        return originalFee;
    }

    public BigDecimal getFinalFee () {
        return finalTrade.getFeeInPartnerCurrency();
    }
    
    public String getOriginalTradeType() {
        return originalTrade.getBuySellType();
    }

    public BigDecimal getOriginalTradeQuantity() {
        return originalTrade.getQuantity();
    }

    public BigDecimal getOriginalTradePrice() {
        return originalTrade.getPrice();
    }

    public String getFinalTradeType() {
        return finalTrade.getBuySellType();
    }

    public BigDecimal getFinalTradeQuantity() {
        return finalTrade.getQuantity();
    }

    public BigDecimal getFinalTradePrice() {
        return finalTrade.getPrice();
    }

    public BigDecimal getMarketComulativeGain() {
        return marketComulativeGain;
    }

    public BigDecimal getGlobalMarketComulativeGain() {
        return globalMarketComulativeGain;
    }

    /**
     * PPGainMarket sets this to its running total including this gain, right after construction.
     */
    public void setMarketComulativeGain(BigDecimal comulativeGain) {
        this.marketComulativeGain = comulativeGain;
    }

    public void setGlobalMarketComulativeGain(BigDecimal comulativeGlobalMarketGain) {
        this.globalMarketComulativeGain = comulativeGlobalMarketGain;
    }

    /**
     * Builds one space-separated line: timestamp, market label, ping and pong as type
     * quantity@price, net gain, total fee with its ping and pong parts, then both cumulative
     * gains. Numbers are formatted with this env, unlike the constructor's log, which passes null.
     */
    public String getFileLogLine() {
        String out = UTI.getTimeStampLocal();
        out += " ";
        out += this.env.getSingleMarket().getLabel() + " ";
        out += this.originalTrade.getBuySellType() + " ";
        out += MATH.fBD(this.originalTrade.getQuantity(), "QTA", this.env) + "@" + MATH.fBD(this.originalTrade.getPrice(),
                "PRICE", this.env) + " -> ";
        out += this.finalTrade.getBuySellType() + " ";
        out += MATH.fBD(this.finalTrade.getQuantity(), "QTA", this.env) + "@" + MATH.fBD(this.finalTrade.getPrice(),
                "PRICE", this.env) + " ";
        out += "Gain " + MATH.fBD(this.netGain, "", this.env) + " ";
        out += "Fee " + MATH.fBD(this.totalFee, "", this.env) + " ("
                + MATH.fBD(this.originalFee, "", this.env) + "+" + MATH.fBD(this.finalTrade.getFeeInPartnerCurrency(),
                "", this.env) + ")" + " ";
        out += "Total Market Gain " + MATH.fBD(this.marketComulativeGain, "", this.env) + " ";
        out += "Global Market Gain " + MATH.fBD(this.globalMarketComulativeGain, "", this.env);

        return out;

    }


}
