/*
 * Keeps the ping-pong results of one market and that market's running net gain.
 */
package CAT.C_Env_Market.Y_Support;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.F_Support.ImgSound.Sound;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PPGainMarket {

    private final PPEnv env;
    private BigDecimal cumulativeGain = BigDecimal.ZERO;

    public ArrayList ppGains;

    public PPGainMarket (PPEnv env) {
        this.env = env;
        this.ppGains = new ArrayList<PPGain>();
    }

    /**
     * The running gain is updated and stored on p before p is registered with env and the exchange
     * env or posted, so each of them sees a total that includes this trade. The sound and the HTTP
     * post run only when the user options enable them.
     */
    public void addLogPingPongFinish (MyTrade finalTrade, MyTrade originalTrade) {
        PPGain p = new PPGain(env, finalTrade, originalTrade);
        env.getStats().addPingSuccess();
        this.cumulativeGain = this.cumulativeGain.add(p.getGain());
        p.setMarketComulativeGain(this.cumulativeGain);
        this.ppGains.add(p);
        env.addGain(p);
        env.getExchangeEnv().addGain(p);
        if (env.getExchangeEnv().getUserOption().isReproduceSound()) {
            Sound.playGain();
        }
        if (env.getExchangeEnv().getUserOption().isSendPostCall()) {
            PPGainHTTP.sendPost(env, p);
        }
    }

    public ArrayList getPPGains () {
        return ppGains;
    }

}
