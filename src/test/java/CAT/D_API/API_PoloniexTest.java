package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.ModalDialogCloser;

import org.junit.Test;

import stubs.PoloniexStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class API_PoloniexTest {

    @Test
    public void aStaleNonceIsRaisedAndTheCallAnsweredWithAnArrayIsRead() throws Exception {
        PoloniexStandIn standIn = PoloniexStandIn.start(0, "stubs/poloniex-data.txt");
        System.setProperty("cat.api.root", "http://127.0.0.1:" + standIn.getPort());
        ModalDialogCloser.start();
        try {
            ExchangeEnv env = LocalExchange.login("Poloniex", "STANDIN-MAIN-KEY-0001", "standin-main-secret-0001", "");
            API api = env.getApi();
            assertTrue(API_MANAGER.checkPVK(api).getIsServerOk());
            assertTrue(env.completeExchangeLoad());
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
}
