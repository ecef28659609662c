package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_MANAGER;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.StandInMarket;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Liqui API v3 public answers wrapped under the pair; tapi signed with hex HMAC-SHA512 of the body */
public class API_LiquiTest {

    private static LocalExchange exchange;
    private static ExchangeEnv env;
    private static SingleMarket ltcbtc;

    @BeforeClass
    public static void logIn() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/api/3/info", "{\"server_time\":1515585600,\"pairs\":{\"ltc_btc\":{\"decimal_places\":8,\"min_price\":0.0001,\"max_price\":10,\"min_amount\":0.01,"
                + "\"max_amount\":1000000,\"min_total\":0.001,\"hidden\":0,\"fee\":0.25},\"eth_btc\":{\"decimal_places\":8,\"min_price\":0.0001,\"min_amount\":0.001,\"min_total\":0.0001,\"hidden\":1,\"fee\":0.25}}}");
        exchange.answer("/api/3/ticker/ltc_btc", "{\"ltc_btc\":{\"high\":0.017,\"low\":0.016,\"avg\":0.0165,\"vol\":13.2,\"vol_cur\":800.5,\"last\":0.0165,\"buy\":0.0164,\"sell\":0.0166,\"updated\":1515585600}}");
        exchange.answer("/api/3/depth/ltc_btc", "{\"ltc_btc\":{\"asks\":[[0.0166,10.5]],\"bids\":[[0.0163,7.0],[0.0164,3.0]]}}");
        exchange.answer("/api/3/trades/ltc_btc", "{\"ltc_btc\":[{\"type\":\"ask\",\"price\":0.0165,\"amount\":2.5,\"tid\":9001,\"timestamp\":1515585600}]}");
        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"funds\":{\"btc\":0.5,\"ltc\":12.0},\"rights\":{\"info\":1,\"trade\":1},\"open_orders\":1,\"server_time\":1515585600}}");
        env = StandInMarket.login("Liqui", "KEY4", "SECRET4", null);
        ltcbtc = env.getSingleMarketByMarketID("ltc_btc");
    }

    @AfterClass
    public static void logOut() {
        env.stopSuperThreads();
        exchange.stop();
    }

    @Test
    public void readsMarketsBookBalancesOrdersAndTrades() {
        assertEquals(1, env.getGlobalMarket().getMarkets().size()); // eth_btc is hidden
        same("0.001", ltcbtc.getMinTotalOrder());
        same("0.25", ltcbtc.getFeeOfType("SELL"));
        same("800.5", ltcbtc.getCurrentVolume());
        assertEquals("ignore_invalid=1", exchange.last("/api/3/ticker/ltc_btc").query);

        MarketElementBuySellList book = API_MANAGER.getMarketOrders(env.getApi(), ltcbtc);
        same("0.0164", ((MarketElement) book.getTypeElements("BUY").get(0)).getPrice());
        same("10.5", ((MarketElement) book.getTypeElements("SELL").get(0)).getQuantity());
        same("2.5", ((MarketElement) API_MANAGER.getMarketTrades(env.getApi(), ltcbtc).getTypeElements("SELL").get(0)).getQuantity());

        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"funds\":{\"btc\":0.5,\"ltc\":12.0},\"rights\":{\"info\":1,\"trade\":1},\"open_orders\":1,\"server_time\":1515585600}}");
        MyBalance ltc = LocalExchange.balance(env, "ltc");
        same("12.0", ltc.getAvailable());

        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"343152\":{\"pair\":\"ltc_btc\",\"type\":\"sell\",\"amount\":1.0,\"rate\":0.017,\"timestamp_created\":1515585600,\"status\":0}}}");
        MarketElement open = (MarketElement) API_MANAGER.getMyOrders(env.getApi(), ltcbtc).getTypeElements("SELL").get(0);
        assertEquals("343152", open.getId());
        same("1.0", open.getQuantity());

        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"7001\":{\"pair\":\"ltc_btc\",\"type\":\"sell\",\"amount\":0.5,\"rate\":0.017,\"order_id\":343152,\"is_your_order\":1,\"timestamp\":1515585700}}}");
        MyTrade sold = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), ltcbtc).getTypeElements("SELL").get(0);
        assertEquals("343152", sold.getOrderId());
        same("0.00002125", sold.getFeeInPartnerCurrency()); // 0.25 % of 0.0085 BTC
    }

    @Test
    public void createsAndCancelsASignedOrder() throws Exception {
        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"received\":0,\"remains\":1.0,\"order_id\":343152,\"funds\":{\"btc\":0.5,\"ltc\":11.0}}}");
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, ltcbtc, "SELL", "1", "0.017"));
        assertEquals("343152", order.getOrderId());
        LocalExchange.Call call = exchange.last("/tapi");
        Map<String, String> form = LocalExchange.form(call.body);
        assertEquals("Trade", form.get("method"));
        assertEquals("sell", form.get("type"));
        assertEquals("0.01700000", form.get("rate"));
        assertEquals("KEY4", call.headers.getFirst("Key"));
        assertEquals(LocalExchange.hmacHex("HmacSHA512", "SECRET4", call.body), call.headers.getFirst("Sign"));

        exchange.answer("/tapi", "{\"success\":1,\"return\":{\"order_id\":343152,\"funds\":{\"btc\":0.5,\"ltc\":12.0}}}");
        assertTrue(API_MANAGER.cancelOrder(env.getApi(), "343152", "SELL", "ltc_btc"));
        assertEquals("343152", LocalExchange.form(exchange.last("/tapi").body).get("order_id"));
    }

    @Test
    public void errorAnswersReachTheOrderAndTheCancel() {
        exchange.answer("/tapi", "{\"success\":0,\"error\":\"It is not enough LTC in the account for sale.\",\"code\":831}");
        DOW sell = LocalExchange.ping(env, ltcbtc, "SELL", "100", "0.017");
        assertNull(API_ORDER_MANAGER.createPPSingleOrder(sell));
        assertEquals("It is not enough LTC in the account for sale.", sell.getError());
        assertFalse(API_MANAGER.cancelOrder(env.getApi(), "1", "SELL", "ltc_btc"));

        exchange.answer("/tapi", "{\"success\":0,\"error\":\"no orders\"}");
        assertEquals(0, API_MANAGER.getMyOrders(env.getApi(), ltcbtc).getTypeElements("SELL").size()); // an empty list, not a failure

        exchange.answer("/tapi", "{\"success\":0,\"error\":\"invalid api key\"}");
        assertFalse(API_MANAGER.checkPVK(env.getApi()).getIsServerOk());
    }
}
