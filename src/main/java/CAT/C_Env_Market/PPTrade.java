/*
 * Wraps an exchange trade (MyTrade) with its environment, its ping-pong role string and an
 * optional father trade, and renders it for log lines.
 */
package CAT.C_Env_Market;

import CAT.A_Main.A_Support.MATH;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.Market_Uti.PingPongElement;

public class PPTrade extends PingPongElement {

    private final PPEnv env;
    private final MyTrade trade;
    private final MyTrade tradeFather;
    private final String pingPongTradeType;

    /**
     * tradeFather may be null, as it is for trades built by the merger.
     */
    public PPTrade(MyTrade tradeRef, PPEnv envRef, String pingPongTradeType, MyTrade tradeFather) {
        trade = tradeRef;
        env = envRef;
        this.pingPongTradeType = pingPongTradeType;
        this.tradeFather = tradeFather;
    }

    public MyTrade getTrade() {
        return trade;
    }

    public MyTrade getTradeFather() {
        return tradeFather;
    }

    public String getTradeType() {
        return trade.getBuySellType();
    }

    public String getPingPongTradeType() {
        return pingPongTradeType;
    }

    @Override
    public String toString() {
        // Returns the trade's order id, not its own trade id.
        return trade.getOrderId();
    }

    /**
     * Side, then quantity and price formatted by MATH.fBD with the QTA and PRICE formats, joined
     * as side-quantity@price.
     */
    public String getDescriptionString() {
        return getTradeType() + "-" + MATH.fBD(getTrade().getQuantity(), "QTA", env) + "@" + MATH.fBD(getTrade().getPrice(), "PRICE", env);
    }
}
