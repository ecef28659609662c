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

/** Bitstamp API v2: form signature upper-case hex HMAC-SHA256(nonce + customer id + key) */
public class API_BitStampTest {

    private static LocalExchange exchange;
    private static ExchangeEnv env;
    private static SingleMarket btcusd;
    private static final String BALANCE = "{\"btc_available\":\"1.5\",\"btc_balance\":\"2.0\",\"btc_reserved\":\"0.5\",\"usd_available\":\"1000.00\","
            + "\"usd_balance\":\"1200.00\",\"usd_reserved\":\"200.00\",\"btcusd_fee\":\"0.25\"}";

    @BeforeClass
    public static void logIn() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/api/v2/trading-pairs-info/", "[{\"url_symbol\":\"btcusd\",\"base_decimals\":8,\"counter_decimals\":2,\"minimum_order\":\"5.0 USD\",\"trading\":\"Enabled\"},"
                + "{\"url_symbol\":\"ethbtc\",\"base_decimals\":8,\"counter_decimals\":8,\"minimum_order\":\"0.001 BTC\",\"trading\":\"Disabled\"}]");
        exchange.answer("/api/v2/ticker/btcusd/", "{\"high\":\"15000.00\",\"last\":\"14500.00\",\"timestamp\":\"1515585600\",\"bid\":\"14490.00\",\"vwap\":\"14600.00\","
                + "\"volume\":\"1234.5\",\"low\":\"14000.00\",\"ask\":\"14510.00\",\"open\":\"14200.00\"}");
        exchange.answer("/api/v2/balance/", BALANCE);
        exchange.answer("/api/v2/order_book/btcusd/", "{\"timestamp\":\"1515585600\",\"bids\":[[\"14480.00\",\"1.0\"],[\"14490.00\",\"0.5\"]],\"asks\":[[\"14510.00\",\"0.3\"]]}");
        exchange.answer("/api/v2/open_orders/btcusd/", "[{\"id\":\"1001\",\"datetime\":\"2018-01-10 12:00:00\",\"type\":\"0\",\"price\":\"14000.00\",\"amount\":\"0.2\",\"currency_pair\":\"BTC/USD\"}]");
        exchange.answer("/api/v2/user_transactions/btcusd/", "[{\"id\":501,\"order_id\":1001,\"datetime\":\"2018-01-10 12:05:00\",\"type\":\"2\",\"fee\":\"0.35\",\"btc\":\"-0.1\",\"usd\":\"1400.00\",\"btc_usd\":14000.0},"
                + "{\"id\":500,\"order_id\":0,\"datetime\":\"2018-01-09 10:00:00\",\"type\":\"0\",\"fee\":\"0.00\",\"btc\":\"1.0\",\"usd\":\"0.0\",\"btc_usd\":0}]");
        env = StandInMarket.login("BitStamp", "KEY1", "SECRET1", "123456");
        btcusd = env.getSingleMarketByMarketID("btcusd");
    }

    @AfterClass
    public static void logOut() {
        env.stopSuperThreads();
        exchange.stop();
    }

    @Test
    public void readsMarketsBookBalancesOrdersAndTrades() {
        assertEquals(1, env.getGlobalMarket().getMarkets().size()); // ethbtc is not trading
        assertEquals("btc/usd", btcusd.getLabel());
        assertEquals(2, btcusd.getDecimalPlacePrice());
        same("5", btcusd.getMinTotalOrder());
        same("0.25", btcusd.getFeeOfType("BUY"));
        same("14500.00", btcusd.getLastTrade());

        MarketElementBuySellList book = API_MANAGER.getMarketOrders(env.getApi(), btcusd);
        same("14490.00", ((MarketElement) book.getTypeElements("BUY").get(0)).getPrice());
        same("0.3", ((MarketElement) book.getTypeElements("SELL").get(0)).getQuantity());

        MyBalance btc = LocalExchange.balance(env, "btc");
        same("1.5", btc.getAvailable());
        same("0.5", btc.getHold());

        MarketElement open = (MarketElement) API_MANAGER.getMyOrders(env.getApi(), btcusd).getTypeElements("BUY").get(0);
        assertEquals("1001", open.getId());
        same("0.2", open.getQuantity());
        assertEquals(1515585600000L, open.getTimeStamp().getTime()); // UTC, as the exchange

        MarketElementBuySellList trades = API_MANAGER.getMyTrades(env.getApi(), btcusd);
        assertEquals(0, trades.getTypeElements("BUY").size()); // the deposit is no trade
        MyTrade sold = (MyTrade) trades.getTypeElements("SELL").get(0);
        assertEquals("1001", sold.getOrderId());
        same("0.1", sold.getQuantity());
        same("14000.0", sold.getPrice());
        same("0.35", sold.getFeeInPartnerCurrency());
    }

    @Test
    public void createsAndCancelsASignedOrder() throws Exception {
        exchange.answer("/api/v2/buy/btcusd/", "{\"id\":\"1001\",\"datetime\":\"2018-01-10 12:00:00\",\"type\":\"0\",\"price\":\"14000.00\",\"amount\":\"0.2\"}");
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, btcusd, "BUY", "0.2", "14000"));
        assertEquals("1001", order.getOrderId());

        Map<String, String> form = LocalExchange.form(exchange.last("/api/v2/buy/btcusd/").body);
        assertEquals("0.20000000", form.get("amount"));
        assertEquals("14000.00", form.get("price"));
        assertEquals("KEY1", form.get("key"));
        assertNull(form.get("pair"));
        assertEquals(LocalExchange.hmacHex("HmacSHA256", "SECRET1", form.get("nonce") + "123456" + "KEY1").toUpperCase(), form.get("signature"));

        exchange.answer("/api/v2/cancel_order/", "{\"id\":1001,\"type\":0,\"price\":\"14000.00\",\"amount\":\"0.2\"}");
        assertTrue(API_MANAGER.cancelOrder(env.getApi(), "1001", "BUY", "btcusd"));
        assertEquals("1001", LocalExchange.form(exchange.last("/api/v2/cancel_order/").body).get("id"));
    }

    @Test
    public void errorAnswersReachTheOrderAndTheCancel() {
        exchange.answer("/api/v2/sell/btcusd/", "{\"status\":\"error\",\"reason\":{\"__all__\":[\"You have only 1.5 BTC available.\"]}}");
        DOW sell = LocalExchange.ping(env, btcusd, "SELL", "3", "15000");
        assertNull(API_ORDER_MANAGER.createPPSingleOrder(sell));
        assertTrue(sell.getError().contains("You have only 1.5 BTC available."));

        exchange.answer("/api/v2/cancel_order/", "{\"error\":\"Order not found\"}");
        assertFalse(API_MANAGER.cancelOrder(env.getApi(), "999", "BUY", "btcusd"));

        exchange.answer("/api/v2/balance/", "{\"status\":\"error\",\"reason\":\"Invalid signature\",\"code\":\"API0005\"}");
        assertFalse(API_MANAGER.checkPVK(env.getApi()).getIsServerOk());
        exchange.answer("/api/v2/balance/", BALANCE);
    }
}
