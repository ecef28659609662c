package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.StandInMarket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;

/** Kraken API 0: asset codes with and without the X/Z prefix, times in unix seconds with decimals */
public class API_KrakenTest {

    private static LocalExchange exchange;
    private static ExchangeEnv env;

    @BeforeClass
    public static void logIn() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/0/private/Balance", "{\"error\":[],\"result\":{\"ZEUR\":\"1000.0000\",\"XXBT\":\"1.5000000000\",\"DASH\":\"3.0000000000\"}}");
        exchange.answer("/0/public/AssetPairs", "{\"error\":[],\"result\":{"
                + "\"XXBTZEUR\":{\"altname\":\"XBTEUR\",\"base\":\"XXBT\",\"quote\":\"ZEUR\",\"pair_decimals\":1,\"lot_decimals\":8},"
                + "\"DASHEUR\":{\"altname\":\"DASHEUR\",\"base\":\"DASH\",\"quote\":\"ZEUR\",\"pair_decimals\":3,\"lot_decimals\":6}}}");
        exchange.answer("/0/public/Ticker", "{\"error\":[],\"result\":{"
                + "\"XXBTZEUR\":{\"c\":[\"14500.0\",\"0.1\"],\"v\":[\"100.5\",\"1234.5\"],\"h\":[\"15000.0\",\"15000.0\"],\"l\":[\"14000.0\",\"14000.0\"]},"
                + "\"DASHEUR\":{\"c\":[\"600.000\",\"1\"],\"v\":[\"10.0\",\"20.0\"],\"h\":[\"620.000\",\"620.000\"],\"l\":[\"590.000\",\"590.000\"]}}}");
        env = StandInMarket.login("Kraken", "KEY5", "U0VDUkVUNQ==", "");
    }

    @AfterClass
    public static void logOut() {
        env.stopSuperThreads();
        exchange.stop();
    }

    @Test
    public void quantityDecimalsComeFromTheLotDecimals() {
        SingleMarket dash = env.getSingleMarketByMarketID("DASHEUR");
        assertEquals(3, dash.getDecimalPlacePrice());
        assertEquals(6, dash.getDecimalPlaceQuantity());
        same("600.000", dash.getLastTrade());
    }

    @Test
    public void openOrdersAreFoundWithAndWithoutThePrefixAndTimesAreSeconds() {
        exchange.answer("/0/private/OpenOrders", "{\"error\":[],\"result\":{\"open\":{"
                + "\"OAAAAA-1\":{\"status\":\"open\",\"opentm\":1515585600.5,\"descr\":{\"pair\":\"XBTEUR\",\"type\":\"sell\",\"ordertype\":\"limit\",\"price\":\"15000.0\"},\"vol\":\"0.5\"},"
                + "\"OBBBBB-2\":{\"status\":\"open\",\"opentm\":1515585660.25,\"descr\":{\"pair\":\"DASHEUR\",\"type\":\"buy\",\"ordertype\":\"limit\",\"price\":\"590.000\"},\"vol\":\"2.0\"}}}}");
        MarketElementBuySellList xbt = API_MANAGER.getMyOrders(env.getApi(), env.getSingleMarketByMarketID("XXBTZEUR"));
        assertEquals("OAAAAA-1", ((MarketElement) xbt.getTypeElements("SELL").get(0)).getId());
        MarketElementBuySellList dash = API_MANAGER.getMyOrders(env.getApi(), env.getSingleMarketByMarketID("DASHEUR"));
        MarketElement open = (MarketElement) dash.getTypeElements("BUY").get(0);
        assertEquals("OBBBBB-2", open.getId());
        same("2.0", open.getQuantity());
        assertEquals(1515585660000L, open.getTimeStamp().getTime());

        exchange.answer("/0/public/Trades", "{\"error\":[],\"result\":{\"DASHEUR\":[[\"600.000\",\"1.5\",1515585700.1234,\"s\",\"l\",\"\"]],\"last\":\"1515585700123400000\"}}");
        MarketElement trade = (MarketElement) API_MANAGER.getMarketTrades(env.getApi(), env.getSingleMarketByMarketID("DASHEUR")).getTypeElements("SELL").get(0);
        assertEquals(1515585700000L, trade.getTimeStamp().getTime());

        exchange.answer("/0/private/TradesHistory", "{\"error\":[],\"result\":{\"trades\":{\"TCCCCC-3\":{\"ordertxid\":\"OBBBBB-2\",\"pair\":\"DASHEUR\",\"time\":1515585800.75,"
                + "\"type\":\"buy\",\"ordertype\":\"limit\",\"price\":\"590.000\",\"cost\":\"590.0\",\"fee\":\"1.475\",\"vol\":\"1.0\"}},\"count\":1}}");
        MyTrade bought = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), env.getSingleMarketByMarketID("DASHEUR")).getTypeElements("BUY").get(0);
        assertEquals("OBBBBB-2", bought.getOrderId());
        assertEquals(1515585800000L, bought.getTimeStamp().getTime());
    }
}
