package CAT.C_Env_Market.Y_Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.StandInMarket;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import stubs.PoloniexStandIn;

/**
 * A completed ping-pong with "Send Each Gain By POST Call" on: the gain reaches the configured URL (a local listener).
 */
public class PPGainHTTPTest {

    private PoloniexStandIn standIn;
    private HttpServer listener;
    private ExchangeEnv env;

    @After
    public void tearDown() {
        env.stopSuperThreads();
        standIn.stop();
        listener.stop(0);
    }

    @Test
    public void gainIsPostedToTheOptionUrl() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(5);
        listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        listener.createContext("/gain", exchange -> {
            bodies.add(exchange.getRequestMethod() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        listener.start();

        standIn = StandInMarket.start();
        env = StandInMarket.login();
        env.getUserOption().setReproduceSound(false);
        env.getUserOption().setSendPostCall(true);
        env.getUserOption().setPostUrl("http://127.0.0.1:" + listener.getAddress().getPort() + "/gain");
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");

        dash.getPPGainMarket().addLogPingPongFinish(trade("SELL", "0.0200"), trade("BUY", "0.0190"));

        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull("no POST received", body);
        String prefix = "POST data=";
        assertEquals(prefix, body.substring(0, prefix.length()));
        JsonObject data = Json.parse(body.substring(prefix.length())).asObject().get("PingPong").asObject();
        assertEquals(dash.getSingleMarket().getLabel(), data.getString("Market", null));
        // (0.0200 - 0.0190) * 2 - 0.0001 - 0.0001
        assertEquals(0, new BigDecimal("0.0018").compareTo(new BigDecimal(data.getString("Gain", null))));
    }

    private static MyTrade trade(String type, String price) {
        MyTrade t = new MyTrade();
        t.setBuySellType(type);
        t.setPrice(new BigDecimal(price));
        t.setQuantity(new BigDecimal("2"));
        t.setFeeInPartnerCurrency(new BigDecimal("0.0001"));
        t.setId(type + price);
        return t;
    }
}
