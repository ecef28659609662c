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

import com.eclipsesource.json.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bitfinex API v1: base64 JSON payload header signed with hex HMAC-SHA384 */
public class API_BitFinexTest {

    private static LocalExchange exchange;
    private static ExchangeEnv env;
    private static SingleMarket btcusd;
    private static final String BALANCES = "[{\"type\":\"exchange\",\"currency\":\"btc\",\"amount\":\"2.0\",\"available\":\"1.5\"},"
            + "{\"type\":\"trading\",\"currency\":\"btc\",\"amount\":\"9.0\",\"available\":\"9.0\"}]";

    private static final String ORDERS = "[{\"id\":448364249,\"symbol\":\"btcusd\",\"price\":\"6900.0\",\"side\":\"buy\",\"type\":\"exchange limit\",\"timestamp\":\"1515585600.0\",\"remaining_amount\":\"0.3\"},"
            + "{\"id\":448364250,\"symbol\":\"ethbtc\",\"price\":\"0.08\",\"side\":\"sell\",\"type\":\"exchange limit\",\"timestamp\":\"1515585600.0\",\"remaining_amount\":\"1.0\"}]";

    @BeforeClass
    public static void logIn() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/v1/symbols_details", "[{\"pair\":\"btcusd\",\"price_precision\":5,\"minimum_order_size\":\"0.002\",\"maximum_order_size\":\"2000.0\"},"
                + "{\"pair\":\"ethbtc\",\"price_precision\":5,\"minimum_order_size\":\"0.04\",\"maximum_order_size\":\"5000.0\"}]");
        exchange.answer("/v1/account_infos", "[{\"maker_fees\":\"0.1\",\"taker_fees\":\"0.2\",\"fees\":[]}]");
        exchange.answer("/v1/pubticker/btcusd", "{\"mid\":\"7000.05\",\"bid\":\"7000.0\",\"ask\":\"7000.1\",\"last_price\":\"7000.1\",\"low\":\"6800.0\",\"high\":\"7200.0\",\"volume\":\"15000.5\",\"timestamp\":\"1515585600.1\"}");
        exchange.answer("/v1/pubticker/ethbtc", "{\"mid\":\"0.08124\",\"bid\":\"0.08123\",\"ask\":\"0.08125\",\"last_price\":\"0.081234\",\"low\":\"0.08\",\"high\":\"0.082\",\"volume\":\"900.0\",\"timestamp\":\"1515585600.1\"}");
        exchange.answer("/v1/balances", BALANCES);
        exchange.answer("/v1/book/btcusd", "{\"bids\":[{\"price\":\"7000.0\",\"amount\":\"1.5\",\"timestamp\":\"1515585600.0\"}],\"asks\":[{\"price\":\"7000.1\",\"amount\":\"0.5\",\"timestamp\":\"1515585600.0\"}]}");
        exchange.answer("/v1/trades/btcusd", "[{\"timestamp\":1515585600,\"tid\":11970839,\"price\":\"7000.1\",\"amount\":\"0.01\",\"exchange\":\"bitfinex\",\"type\":\"sell\"}]");
        exchange.answer("/v1/orders", ORDERS);
        exchange.answer("/v1/mytrades", "[{\"price\":\"6900.0\",\"amount\":\"0.2\",\"timestamp\":\"1515585700.0\",\"exchange\":\"bitfinex\",\"type\":\"Buy\",\"fee_currency\":\"BTC\",\"fee_amount\":\"-0.0004\",\"tid\":11970840,\"order_id\":448364249}]");
        env = StandInMarket.login("BitFinex", "KEY2", "SECRET2", null);
        btcusd = env.getSingleMarketByMarketID("btcusd");
    }

    @AfterClass
    public static void logOut() {
        env.stopSuperThreads();
        exchange.stop();
    }

    @Test
    public void readsMarketsBookBalancesOrdersAndTrades() {
        assertEquals("btc/usd", btcusd.getLabel());
        assertEquals(1, btcusd.getDecimalPlacePrice()); // 5 significant digits of 7000.1
        assertEquals(6, env.getSingleMarketByMarketID("ethbtc").getDecimalPlacePrice()); // and of 0.081234
        same("0.002", btcusd.getMinQuantity());
        same("0.2", btcusd.getFeeOfType("SELL"));
        same("7200.0", btcusd.getHighTrade());

        MarketElementBuySellList book = API_MANAGER.getMarketOrders(env.getApi(), btcusd);
        same("7000.0", ((MarketElement) book.getTypeElements("BUY").get(0)).getPrice());
        same("0.5", ((MarketElement) book.getTypeElements("SELL").get(0)).getQuantity());
        MarketElement last = (MarketElement) API_MANAGER.getMarketTrades(env.getApi(), btcusd).getTypeElements("SELL").get(0);
        assertEquals(1515585600000L, last.getTimeStamp().getTime());

        MyBalance btc = LocalExchange.balance(env, "btc"); // the exchange wallet only
        same("1.5", btc.getAvailable());
        same("0.5", btc.getHold());

        MarketElementBuySellList open = API_MANAGER.getMyOrders(env.getApi(), btcusd);
        assertEquals(0, open.getTypeElements("SELL").size()); // the ethbtc order is filtered out
        MarketElement buy = (MarketElement) open.getTypeElements("BUY").get(0);
        assertEquals("448364249", buy.getId());
        same("0.3", buy.getQuantity());
        assertEquals(1515585600000L, buy.getTimeStamp().getTime());

        MyTrade bought = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), btcusd).getTypeElements("BUY").get(0);
        assertEquals("448364249", bought.getOrderId());
        assertEquals("11970840", bought.getId());
        same("2.76000", bought.getFeeInPartnerCurrency()); // 0.0004 BTC at 6900
        assertEquals("btcusd", JsonObject.readFrom(payload(exchange.last("/v1/mytrades"))).getString("symbol", null));
    }

    @Test
    public void createsAndCancelsASignedOrder() throws Exception {
        exchange.answer("/v1/order/new", "{\"id\":448364249,\"symbol\":\"btcusd\",\"exchange\":\"bitfinex\",\"price\":\"6900.0\",\"side\":\"buy\",\"type\":\"exchange limit\","
                + "\"timestamp\":\"1515585600.0\",\"is_live\":true,\"original_amount\":\"0.5\",\"remaining_amount\":\"0.5\",\"order_id\":448364249}");
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, btcusd, "BUY", "0.5", "6900"));
        assertEquals("448364249", order.getOrderId());

        LocalExchange.Call call = exchange.last("/v1/order/new");
        String payloadHeader = call.headers.getFirst("X-BFX-PAYLOAD");
        assertEquals("KEY2", call.headers.getFirst("X-BFX-APIKEY"));
        assertEquals(LocalExchange.hmacHex("HmacSHA384", "SECRET2", payloadHeader), call.headers.getFirst("X-BFX-SIGNATURE"));
        JsonObject sent = JsonObject.readFrom(payload(call));
        assertEquals(call.body, payload(call));
        assertEquals("/v1/order/new", sent.getString("request", null));
        assertTrue(sent.getString("nonce", "").matches("[0-9]+"));
        assertEquals("exchange limit", sent.getString("type", null));
        assertEquals("buy", sent.getString("side", null));
        assertEquals("0.50000000", sent.getString("amount", null));
        assertEquals("6900.0", sent.getString("price", null));

        exchange.answer("/v1/order/cancel", "{\"id\":448364249,\"symbol\":\"btcusd\",\"price\":\"6900.0\",\"side\":\"buy\",\"is_live\":true,\"is_cancelled\":false}");
        assertTrue(API_MANAGER.cancelOrder(env.getApi(), "448364249", "BUY", "btcusd"));
        assertEquals(448364249L, JsonObject.readFrom(payload(exchange.last("/v1/order/cancel"))).get("order_id").asLong()); // a number
    }

    @Test
    public void errorAnswersReachTheOrderAndTheCancel() {
        exchange.answer("/v1/order/new", 400, "{\"message\":\"Invalid order: not enough exchange balance for 3.0 BTCUSD at 7100.0\"}");
        DOW sell = LocalExchange.ping(env, btcusd, "SELL", "3", "7100");
        assertNull(API_ORDER_MANAGER.createPPSingleOrder(sell));
        assertTrue(sell.getError().contains("not enough exchange balance"));

        exchange.answer("/v1/order/cancel", 400, "{\"message\":\"Order could not be cancelled.\"}");
        assertFalse(API_MANAGER.cancelOrder(env.getApi(), "1", "BUY", "btcusd"));

        exchange.answer("/v1/balances", 400, "{\"message\":\"Could not find a key matching the given X-BFX-APIKEY.\"}");
        assertEquals("Could not find a key matching the given X-BFX-APIKEY.", API_MANAGER.checkPVK(env.getApi()).getMessageFromServer());
        exchange.answer("/v1/balances", BALANCES);
    }

    @Test
    public void aFailedCancelWhoseOrdersCannotBeReadWaitsBeforeItsRetry() throws Exception {
        exchange.answer("/v1/order/new", "{\"id\":448364251,\"symbol\":\"btcusd\",\"exchange\":\"bitfinex\",\"price\":\"6900.0\",\"side\":\"buy\",\"type\":\"exchange limit\","
                + "\"timestamp\":\"1515585600.0\",\"is_live\":true,\"original_amount\":\"0.5\",\"remaining_amount\":\"0.5\",\"order_id\":448364251}");
        DOW buy = LocalExchange.ping(env, btcusd, "BUY", "0.5", "6900");
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(buy);
        exchange.answer("/v1/order/cancel", 400, "{\"message\":\"Order could not be cancelled.\"}");
        exchange.answer("/v1/orders", 400, "{\"message\":\"Nonce is too small.\"}");
        String[] result = new String[1];
        Thread canceller = new Thread(() -> result[0] = API_ORDER_MANAGER.cancelOrder(buy.getPPEnv(), order, "test", false));
        canceller.setDaemon(true);
        int callsBefore = env.getExchEnvSystem().getTotalApiCall();
        canceller.start();
        Thread.sleep(2000);
        int calls = env.getExchEnvSystem().getTotalApiCall() - callsBefore;
        exchange.answer("/v1/orders", ORDERS);
        exchange.answer("/v1/order/cancel", "{\"id\":448364251,\"symbol\":\"btcusd\",\"price\":\"6900.0\",\"side\":\"buy\",\"is_live\":true,\"is_cancelled\":false}");
        canceller.join(15000);
        assertEquals(2, calls); // one cancel, one order refresh, then 5 seconds of waiting
        assertEquals("DELETE_AT_FIRST", result[0]);
    }

    private static String payload(LocalExchange.Call call) {
        return new String(Base64.getDecoder().decode(call.headers.getFirst("X-BFX-PAYLOAD")), StandardCharsets.UTF_8);
    }
}
