package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.StandInMarket;

import org.junit.Test;

import stubs.PoloniexStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class API_PoloniexTest {

    @Test
    public void aStaleNonceIsRaisedAndTheCallAnsweredWithAnArrayIsRead() throws Exception {
        PoloniexStandIn standIn = StandInMarket.start();
        try {
            ExchangeEnv env = StandInMarket.login(); // key checked, markets loaded
            API api = env.getApi();
            api.setNonce("1000");

            MarketElementBuySellList trades = API_MANAGER.getMyTrades(api, env.getSingleMarketByMarketID("BTC_DASH"));
            assertNotNull(trades);
            assertEquals(0, trades.getTypeElements("BUY").size());
            // one retry, at the nonce the refusal named + 1e9, is enough
            long raised = api.getNonce() - System.currentTimeMillis();
            assertTrue(String.valueOf(raised), raised > 900000000L && raised < 1100000000L);
            env.stopSuperThreads();
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void anOpenOrderKeepsTheDateTheExchangeGaveIt() throws Exception {
        PoloniexStandIn standIn = StandInMarket.start();
        try {
            ExchangeEnv env = StandInMarket.login();
            long placed = System.currentTimeMillis();
            API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, env.getSingleMarketByMarketID("BTC_DASH"), "BUY", "1", "0.019"));
            Thread.sleep(1500); // the order's date is its placing, not its reading
            MarketElement open = (MarketElement) API_MANAGER.getMyOrders(env.getApi(), env.getSingleMarketByMarketID("BTC_DASH")).getTypeElements("BUY").get(0);
            long date = open.getTimeStamp().getTime(); // "yyyy-MM-dd HH:mm:ss": whole seconds
            assertTrue(date + " placed " + placed, date > placed - 1000 && date <= placed + 1000);
            env.stopSuperThreads();
        } finally {
            standIn.stop();
        }
    }
}
