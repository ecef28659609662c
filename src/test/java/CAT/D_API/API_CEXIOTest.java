package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.StandInMarket;

import java.util.TimeZone;

import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;

/** CEX.IO: raw_tx_history times are UTC ("2018-01-10T12:00:00.123Z") */
public class API_CEXIOTest {

    @Test
    public void ownTradeTimesAreReadAsUtcInAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        LocalExchange exchange = new LocalExchange();
        try {
            exchange.answer("/api/balance/", "{\"timestamp\":\"1515585600\",\"username\":\"up1\",\"BTC\":{\"available\":\"1.5\",\"orders\":\"0.5\"},\"USD\":{\"available\":\"1000.00\",\"orders\":\"0.00\"}}");
            exchange.answer("/api/get_myfee/", "{\"e\":\"get_myfee\",\"ok\":\"ok\",\"data\":{\"BTC:USD\":{\"buy\":\"0.25\",\"sell\":\"0.25\"}}}");
            exchange.answer("/api/tickers/USD/EUR/RUB/BTC/", "{\"e\":\"tickers\",\"ok\":\"ok\",\"data\":[{\"pair\":\"BTC:USD\",\"last\":\"14500\",\"high\":\"15000\",\"low\":\"14000\",\"volume\":\"123.4\"}]}");
            exchange.answer("/api/currency_profile/", "{\"e\":\"currency_profile\",\"ok\":\"ok\",\"data\":{\"pairs\":[{\"symbol1\":\"BTC\",\"symbol2\":\"USD\",\"pricePrecision\":1}]}}");
            exchange.answer("/api/currency_boundaries/", "{\"e\":\"currency_boundaries\",\"ok\":\"ok\",\"data\":{\"pairs\":[{\"symbol1\":\"BTC\",\"symbol2\":\"USD\",\"minPrice\":\"1\",\"minLotSize\":0.01}]}}");
            exchange.answer("/api/raw_tx_history/", "{\"e\":\"raw_tx_history\",\"ok\":\"ok\",\"data\":{\"vtx\":[{\"id\":\"501\",\"type\":\"buy\",\"symbol\":\"BTC\",\"symbol2\":\"USD\","
                    + "\"amount\":\"0.1\",\"order\":\"1001\",\"price\":14000,\"time\":\"2018-01-10T12:00:00.123Z\"}]}}");
            ExchangeEnv env = StandInMarket.login("CEX.IO", "KEY6", "SECRET6", "up1");
            MyTrade bought = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), env.getSingleMarketByMarketID("BTC:USD")).getTypeElements("BUY").get(0);
            assertEquals("1001", bought.getOrderId());
            same("0.1", bought.getQuantity());
            assertEquals(1515585600000L, bought.getTimeStamp().getTime());
            env.stopSuperThreads();
        } finally {
            exchange.stop();
            TimeZone.setDefault(zone);
        }
    }
}
