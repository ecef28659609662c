package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

/** A stand-in exchange on 127.0.0.1: fixed answers by path, every request recorded. */
class LocalExchange {

    static class Call {
        String method, path, query, body;
        Headers headers;
    }

    private final HttpServer server;
    private final Map<String, Object[]> answers = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    LocalExchange() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getRawPath();
            call.query = exchange.getRequestURI().getRawQuery();
            call.headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody(); Scanner s = new Scanner(in, "UTF-8")) {
                call.body = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
            Object[] answer;
            synchronized (this) {
                calls.add(call);
                answer = answers.getOrDefault(call.path, new Object[]{404, "{\"error\":\"no answer for " + call.path + "\"}"});
            }
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("cat.api.root", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    synchronized void answer(String path, String json) {
        answer(path, 200, json);
    }

    synchronized void answer(String path, int httpCode, String json) {
        answers.put(path, new Object[]{httpCode, json});
    }

    synchronized Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }

    void stop() {
        server.stop(0);
        System.clearProperty("cat.api.root");
    }

    /** A ping order as the ping creator builds it, in the market opened as the markets list opens it */
    static DOW ping(ExchangeEnv env, SingleMarket market, String type, String qty, String price) {
        if (env.getMarketManager().getSingleMarketEnv(market.getMarketID(), null) == null) {
            env.getMarketManager().addMarket(market, null);
        }
        DOW dow = new DOW(env.getMarketManager().getSingleMarketEnv(market.getMarketID(), null), "From GUI");
        dow.setOrderType(type);
        dow.setPingPongOrderType("PING");
        dow.setOrderStaticDynamicType("Static");
        dow.setQty(new BigDecimal(qty));
        dow.setPrice(new BigDecimal(price));
        return dow;
    }

    /** The balance of the currency as the program reads it; fails if there is none. */
    static MyBalance balance(ExchangeEnv env, String currency) {
        for (MyBalance b : (ArrayList<MyBalance>) API_MANAGER.getMyBalance(env.getApi())) {
            if (b.getCurrency().equals(currency)) {
                return b;
            }
        }
        throw new AssertionError("no balance of " + currency);
    }

    static Map<String, String> form(String urlEncoded) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : urlEncoded.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    static String hmacHex(String algo, String secret, String data) throws Exception {
        Mac mac = Mac.getInstance(algo);
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algo));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static void same(String expected, BigDecimal actual) {
        assertEquals(expected, actual.toPlainString());
    }
}
