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


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.D_API.LocalExchange.same;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** LiveCoin: Sign = upper-case hex HMAC-SHA256 of the parameters sorted by name, no nonce */
public class API_LiveCoinTest {

    private static LocalExchange exchange;
    private static ExchangeEnv env;
    private static SingleMarket btcusd;
    private static final String BALANCES = "[{\"type\":\"total\",\"currency\":\"BTC\",\"value\":2.0},{\"type\":\"available\",\"currency\":\"BTC\",\"value\":1.5},"
            + "{\"type\":\"trade\",\"currency\":\"BTC\",\"value\":0.5},{\"type\":\"available_withdrawal\",\"currency\":\"BTC\",\"value\":1.5}]";

    @BeforeClass
    public static void logIn() throws Exception {
        exchange = new LocalExchange();
        exchange.answer("/exchange/ticker", "[{\"cur\":\"BTC\",\"symbol\":\"BTC/USD\",\"last\":14500.0,\"high\":15000.0,\"low\":14000.0,\"volume\":120.5,\"best_bid\":14490.0,\"best_ask\":14510.0},"
                + "{\"cur\":\"LTC\",\"symbol\":\"LTC/BTC\",\"last\":0.0165,\"high\":0.017,\"low\":0.016,\"volume\":800.0,\"best_bid\":0.0164,\"best_ask\":0.0166}]");
        exchange.answer("/exchange/restrictions", "{\"success\":true,\"minBtcVolume\":0.0005,\"restrictions\":[{\"currencyPair\":\"BTC/USD\",\"minLimitQuantity\":0.0001,\"priceScale\":5},"
                + "{\"currencyPair\":\"LTC/BTC\",\"minLimitQuantity\":0.01,\"priceScale\":6}]}");
        exchange.answer("/exchange/commission", "{\"success\":true,\"fee\":0.0018}");
        exchange.answer("/exchange/order_book", "{\"timestamp\":1515585600000,\"asks\":[[\"14510.00000\",\"0.30000000\",1515585600000]],\"bids\":[[\"14490.00000\",\"0.50000000\",1515585500000]]}");
        exchange.answer("/exchange/last_trades", "[{\"time\":1515585600,\"id\":2001,\"price\":14500.0,\"quantity\":0.01,\"type\":\"BUY\"}]");
        exchange.answer("/payment/balances", BALANCES);
        exchange.answer("/exchange/client_orders", "{\"totalRows\":1,\"startRow\":0,\"endRow\":0,\"data\":[{\"id\":88504958,\"currencyPair\":\"BTC/USD\",\"type\":\"LIMIT_SELL\","
                + "\"orderStatus\":\"PARTIALLY_FILLED\",\"issueTime\":1515585600123,\"price\":15000.0,\"quantity\":0.5,\"remainingQuantity\":0.3}]}");
        exchange.answer("/exchange/trades", "[{\"datetime\":1515585700,\"id\":11141441,\"clientorderid\":88504958,\"type\":\"sell\",\"symbol\":\"BTC/USD\",\"price\":15000.0,\"quantity\":0.2,\"commission\":5.4}]");
        env = StandInMarket.login("LiveCoin", "KEY3", "SECRET3", null);
        btcusd = env.getSingleMarketByMarketID("BTC/USD");
    }

    @AfterClass
    public static void logOut() {
        env.stopSuperThreads();
        exchange.stop();
    }

    @Test
    public void readsMarketsBookBalancesOrdersAndTrades() throws Exception {
        assertEquals(2, env.getGlobalMarket().getMarkets().size());
        assertEquals("USD", btcusd.getPartnerCurrencyCode());
        assertEquals(5, btcusd.getDecimalPlacePrice());
        same("0.0001", btcusd.getMinQuantity());
        same("0.1800", btcusd.getFeeOfType("BUY")); // 0.0018 as percent
        same("0.0005", env.getSingleMarketByMarketID("LTC/BTC").getMinTotalOrder());

        MarketElementBuySellList book = API_MANAGER.getMarketOrders(env.getApi(), btcusd);
        same("14490.00000", ((MarketElement) book.getTypeElements("BUY").get(0)).getPrice());
        same("0.30000000", ((MarketElement) book.getTypeElements("SELL").get(0)).getQuantity());
        assertEquals("currencyPair=BTC%2FUSD&depth=100&groupByPrice=false", exchange.last("/exchange/order_book").query);
        same("0.01", ((MarketElement) API_MANAGER.getMarketTrades(env.getApi(), btcusd).getTypeElements("BUY").get(0)).getQuantity());

        MyBalance btc = LocalExchange.balance(env, "BTC");
        same("1.5", btc.getAvailable());
        same("0.5", btc.getHold());

        MarketElement open = (MarketElement) API_MANAGER.getMyOrders(env.getApi(), btcusd).getTypeElements("SELL").get(0);
        assertEquals("88504958", open.getId());
        same("0.3", open.getQuantity());
        assertEquals(1515585600000L, open.getTimeStamp().getTime()); // ms cut to seconds
        LocalExchange.Call call = exchange.last("/exchange/client_orders");
        assertEquals("currencyPair=BTC%2FUSD&openClosed=OPEN", call.query);
        assertEquals("KEY3", call.headers.getFirst("Api-Key"));
        assertEquals(LocalExchange.hmacHex("HmacSHA256", "SECRET3", call.query).toUpperCase(), call.headers.getFirst("Sign"));

        MyTrade sold = (MyTrade) API_MANAGER.getMyTrades(env.getApi(), btcusd).getTypeElements("SELL").get(0);
        assertEquals("88504958", sold.getOrderId());
        same("0.2", sold.getQuantity());
        same("5.4", sold.getFeeInPartnerCurrency());
    }

    @Test
    public void createsAndCancelsASignedOrder() throws Exception {
        exchange.answer("/exchange/selllimit", "{\"success\":true,\"added\":true,\"orderId\":88504958}");
        PPOrder order = API_ORDER_MANAGER.createPPSingleOrder(LocalExchange.ping(env, btcusd, "SELL", "0.5", "15000"));
        assertEquals("88504958", order.getOrderId());
        LocalExchange.Call call = exchange.last("/exchange/selllimit");
        assertEquals("currencyPair=BTC%2FUSD&price=15000.00000&quantity=0.50000000", call.body);
        assertEquals(LocalExchange.hmacHex("HmacSHA256", "SECRET3", call.body).toUpperCase(), call.headers.getFirst("Sign"));

        exchange.answer("/exchange/cancellimit", "{\"success\":true,\"cancelled\":true,\"message\":null,\"quantity\":0.3,\"tradeQuantity\":0.2}");
        assertTrue(API_MANAGER.cancelOrder(env.getApi(), "88504958", "SELL", "BTC/USD"));
        assertEquals("currencyPair=BTC%2FUSD&orderId=88504958", exchange.last("/exchange/cancellimit").body);
    }

    @Test
    public void errorAnswersReachTheOrderAndTheCancel() {
        exchange.answer("/exchange/buylimit", 400, "{\"success\":false,\"errorCode\":1,\"errorMessage\":\"Insufficient funds\"}");
        DOW buy = LocalExchange.ping(env, btcusd, "BUY", "1", "14000");
        assertNull(API_ORDER_MANAGER.createPPSingleOrder(buy));
        assertTrue(buy.getError().contains("Insufficient funds"));

        exchange.answer("/exchange/cancellimit", "{\"success\":false,\"exception\":\"Order not found\"}");
        assertFalse(API_MANAGER.cancelOrder(env.getApi(), "1", "BUY", "BTC/USD"));

        exchange.answer("/payment/balances", 401, "{\"success\":false,\"errorCode\":2,\"errorMessage\":\"Incorrect signature\"}");
        assertFalse(API_MANAGER.checkPVK(env.getApi()).getIsServerOk());
        exchange.answer("/payment/balances", BALANCES);
    }
}
