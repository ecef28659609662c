package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.StandInMarket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Bter API 1: "result" and ids come as quoted strings */
public class API_BterTest {

    @Test
    public void aPlacedOrderIsCreatedWithItsId() throws Exception {
        LocalExchange exchange = new LocalExchange();
        try {
            exchange.answer("/api/1/private/getfunds", "{\"result\":\"true\",\"available_funds\":{\"BTC\":\"1.5\",\"LTC\":\"20\"},\"locked_funds\":{\"BTC\":\"0.5\"}}");
            exchange.answer("/api/1/tickers", "{\"ltc_btc\":{\"result\":\"true\",\"last\":0.0165,\"high\":\"0.017\",\"low\":\"0.016\",\"avg\":\"0.0165\",\"sell\":\"0.0166\",\"buy\":\"0.0164\",\"vol_ltc\":800.5,\"vol_btc\":13.2}}");
            exchange.answer("/api/1/marketinfo", "{\"result\":\"true\",\"pairs\":[{\"ltc_btc\":{\"decimal_places\":6,\"min_amount\":0.0001,\"fee\":0.2}}]}");
            exchange.answer("/api/1/private/placeorder", "{\"result\":\"true\",\"order_id\":\"123456\",\"msg\":\"Success\"}");
            ExchangeEnv env = StandInMarket.login("Bter", "KEY8", "SECRET8", "");
            PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, env.getSingleMarketByMarketID("ltc_btc"), "BUY", "1", "0.016"));
            assertEquals("123456", order.getOrderId());
            env.stopSuperThreads();
        } finally {
            exchange.stop();
        }
    }
}
