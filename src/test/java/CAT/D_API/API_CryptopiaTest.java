package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.StandInMarket;

import com.eclipsesource.json.JsonObject;

import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cryptopia: trade pairs with the coin and the base-coin minimums; zoneless UTC times ("2018-01-10T12:00:00.1234567") */
public class API_CryptopiaTest {

    private static LocalExchange exchange;

    @BeforeClass
    public static void answers() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/Api/GetBalance", "{\"Success\":true,\"Error\":null,\"Data\":[{\"Symbol\":\"DOT\",\"Available\":10.0,\"HeldForTrades\":0.0}]}");
        exchange.answer("/api/GetTradePairs", "{\"Success\":true,\"Data\":[{\"Id\":100,\"Label\":\"DOT/BTC\",\"Currency\":\"Dotcoin\",\"Symbol\":\"DOT\",\"BaseCurrency\":\"Bitcoin\","
                + "\"BaseSymbol\":\"BTC\",\"Status\":\"OK\",\"TradeFee\":0.20000000,\"MinimumTrade\":0.00000001,\"MaximumTrade\":100000000.0,"
                + "\"MinimumBaseTrade\":0.00050000,\"MaximumBaseTrade\":100000000.0,\"MinimumPrice\":0.00000001,\"MaximumPrice\":100000000.0}]}");
        exchange.answer("/api/GetMarkets", "{\"Success\":true,\"Data\":[{\"TradePairId\":100,\"Label\":\"DOT/BTC\",\"LastPrice\":0.00000050,\"High\":0.00000060,\"Low\":0.00000040,\"Volume\":1000.0}]}");
        exchange.answer("/Api/GetOpenOrders", "{\"Success\":true,\"Data\":[{\"OrderId\":23467,\"TradePairId\":100,\"Market\":\"DOT/BTC\",\"Type\":\"Buy\",\"Rate\":0.00000034,"
                + "\"Amount\":145.98000000,\"Total\":0.00004963,\"Remaining\":23.98760000,\"TimeStamp\":\"2018-01-10T12:00:00.1234567\"}]}");
        exchange.answer("/Api/GetTradeHistory", "{\"Success\":true,\"Data\":[{\"TradeId\":23467,\"TradePairId\":100,\"Market\":\"DOT/BTC\",\"Type\":\"Buy\",\"Rate\":0.00000034,"
                + "\"Amount\":145.98000000,\"Total\":0.00004963,\"Fee\":0.00000010,\"TimeStamp\":\"2018-01-10T12:05:00.4532577\"}]}");
        exchange.answer("/Api/CancelTrade", "{\"Success\":true,\"Error\":null,\"Data\":[23467]}");
    }

    @AfterClass
    public static void stop() {
        exchange.stop();
    }

    @Test
    public void theMinimumQuantityIsTheCoinMinimum() throws Exception {
        ExchangeEnv env = StandInMarket.login("Cryptopia", "KEY7", "U0VDUkVUNw==", "");
        SingleMarket dot = env.getSingleMarketByMarketID("100");
        same("0.00000001", dot.getMinQuantity());
        same("0.0005", dot.getMinTotalOrder());
        env.stopSuperThreads();
    }

    @Test
    public void cancellingAnOrderSendsItsId() throws Exception {
        ExchangeEnv env = StandInMarket.login("Cryptopia", "KEY7", "U0VDUkVUNw==", "");
        assertTrue(API_MANAGER.cancelOrder(env.getApi(), "23467", "BUY", "100"));
        assertEquals("23467", JsonObject.readFrom(exchange.last("/Api/CancelTrade").body).getString("OrderId", null));
        env.stopSuperThreads();
    }

    @Test
    public void openOrderAndTradeTimesAreReadAsUtcInAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            ExchangeEnv env = StandInMarket.login("Cryptopia", "KEY7", "U0VDUkVUNw==", "");
            SingleMarket dot = env.getSingleMarketByMarketID("100");
            MarketElement open = (MarketElement) API_MANAGER.getMyOrders(env.getApi(), dot).getTypeElements("BUY").get(0);
            assertEquals(1515585600000L, open.getTimeStamp().getTime());
            MyTrade bought = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), dot).getTypeElements("BUY").get(0);
            assertEquals(1515585900000L, bought.getTimeStamp().getTime());
            env.stopSuperThreads();
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
