/*
 * PoloniexStandIn: a small stand-in for the Poloniex API exactly as CAT.D_API.API_Poloniex calls it,
 * for local runs and tests. It is NOT the real exchange, reaches no network host and holds no real money.
 *
 *   java stubs/PoloniexStandIn.java [port] [data file]      (defaults: 18080 stubs/poloniex-data.txt)
 *   then start CAT with -Dcat.api.root=http://127.0.0.1:<port>
 *
 * Markets, starting order books, fee/min rules and accounts (key, secret, balances) come from the data
 * file (its format is described at its top). Served on 127.0.0.1 only:
 *   GET  /public?command=returnTicker | returnOrderBook | returnTradeHistory (&currencyPair=..)
 *   POST /tradingApi   headers Key and Sign = hex HMAC-SHA512(secret, body); nonce above the key's last one.
 *        returnMarketRules (CAT's own command), returnCompleteBalances, returnOpenOrders, returnTradeHistory,
 *        buy, sell, cancelOrder.
 *   GET or POST /standin/trade?currencyPair=BTC_DASH&type=buy|sell&rate=..&amount=..
 *        test hook: an order of the account named "other" (no signing). It takes the resting orders of the
 *        account named "main" first, so the program's pings fill and its pongs follow.
 *   On the console: lines "buy|sell <currencyPair> <rate> <amount>" do the same.
 * Orders fill at the resting order's price; the remainder rests in the book. Orders loaded from the data
 * file belong to nobody and move no balances. Trade and order dates are written in this JVM's time zone (as Poloniex's
 * "yyyy-MM-dd HH:mm:ss"): run the program in the same zone, e.g. both with -Duser.timezone=UTC.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PoloniexStandIn {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /** An error answered as {"error":"..."}. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String text) {
            super(text);
        }
    }

    private static class Account {
        String name, key, secret;
        long lastNonce;
        final Map<String, BigDecimal[]> balances = new TreeMap<String, BigDecimal[]>(); // {available, onOrders}
        final List<Trade> trades = new ArrayList<Trade>();                                 // newest first
    }

    private static class Order {
        final long id, time = System.currentTimeMillis();
        final Account owner;           // null: order of the data file's book
        final String pair, type;
        final BigDecimal rate;
        BigDecimal amount;             // what is left

        Order(long id, Account owner, String pair, String type, BigDecimal rate, BigDecimal amount) {
            this.id = id; this.owner = owner; this.pair = pair; this.type = type; this.rate = rate; this.amount = amount;
        }
    }

    private static class Trade {
        final long id, time = System.currentTimeMillis();
        final long orderNumber;        // the owner's order (private trades only)
        final String pair, type;
        final BigDecimal rate, amount, fee;

        Trade(long id, long orderNumber, String pair, String type, BigDecimal rate, BigDecimal amount, BigDecimal fee) {
            this.id = id; this.orderNumber = orderNumber; this.pair = pair; this.type = type; this.rate = rate; this.amount = amount; this.fee = fee;
        }
    }

    private static class Market {
        String pair;
        boolean frozen;
        BigDecimal last;
        final List<Order> book = new ArrayList<Order>();
        final List<Trade> trades = new ArrayList<Trade>();  // public, newest first
    }

    private final Map<String, Market> markets = new LinkedHashMap<String, Market>();
    private final Map<String, String> rules = new LinkedHashMap<String, String>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private long nextOrder = System.currentTimeMillis();
    private long nextTrade = System.currentTimeMillis() / 10;
    private HttpServer server;

    /** Loads the data file and serves on 127.0.0.1:port (0 = a free port). */
    public static PoloniexStandIn start(int port, String dataFile) throws IOException {
        PoloniexStandIn standIn = new PoloniexStandIn();
        InputStream in = new FileInputStream(dataFile);
        try {
            standIn.load(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The test hook: an order of the "other" account; answers like buy/sell. */
    public synchronized String otherTrade(String pair, String type, String rate, String amount) {
        try {
            return place(account("other"), pair, type, rate, amount);
        } catch (RuntimeException e) {
            return refusal(e);
        }
    }

    /** The "main" account's open orders in a market, as returnOpenOrders answers them. */
    public synchronized String openOrders(String pair) {
        return openOrders(account("main"), market(pair));
    }

    /** The "main" account's balances, as returnCompleteBalances answers them. */
    public synchronized String balances() {
        return balances(account("main"));
    }

    // ------------------------------------------------------------------ data file

    private void load(BufferedReader reader) throws IOException {
        String line;
        int number = 0;
        while ((line = reader.readLine()) != null) {
            number++;
            int hash = line.indexOf('#');
            String[] w = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
            try {
                if (w[0].isEmpty()) {
                    continue;
                } else if (w[0].equals("market")) {
                    Market m = new Market();
                    m.pair = w[1];
                    m.last = new BigDecimal(w[2]);
                    m.frozen = w.length > 3 && w[3].equals("frozen");
                    markets.put(w[1], m);
                } else if (w[0].equals("rule")) {
                    rules.put(w[1], w[2]);
                } else if (w[0].equals("account")) {
                    Account a = new Account();
                    a.name = w[1];
                    a.key = w[2];
                    a.secret = w[3];
                    accounts.put(a.name, a);
                } else if (w[0].equals("balance")) {
                    account(w[1]).balances.put(w[2], new BigDecimal[] {new BigDecimal(w[3]), BigDecimal.ZERO});
                } else if (w[0].equals("bid") || w[0].equals("ask")) {
                    market(w[1]).book.add(new Order(nextOrder++, null, w[1], w[0].equals("bid") ? "buy" : "sell",
                            new BigDecimal(w[2]), new BigDecimal(w[3])));
                } else {
                    throw new IllegalArgumentException("unknown word " + w[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException("data file line " + number + ": " + line + " (" + e + ")");
            }
        }
    }

    private Account account(String name) {
        Account a = accounts.get(name);
        if (a == null) {
            throw new IllegalArgumentException("no account " + name + " in the data file");
        }
        return a;
    }

    private Market market(String pair) {
        Market m = pair == null ? null : markets.get(pair);
        if (m == null) {
            throw new Refusal("Invalid currency pair.");
        }
        return m;
    }

    private static BigDecimal[] balance(Account a, String currency) {
        BigDecimal[] b = a.balances.get(currency);
        if (b == null) {
            b = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO};
            a.balances.put(currency, b);
        }
        return b;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                if (path.equals("/public")) {
                    answer = publicCall(query);
                } else if (path.equals("/tradingApi")) {
                    answer = privateCall(ex.getRequestHeaders().getFirst("Key"), ex.getRequestHeaders().getFirst("Sign"), body);
                } else if (path.equals("/standin/trade")) {
                    query.putAll(form(body));
                    answer = place(account("other"), query.get("currencyPair"), query.get("type"), query.get("rate"), query.get("amount"));
                } else {
                    answer = error("Invalid command.");
                }
            }
        } catch (RuntimeException e) {
            answer = refusal(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private String publicCall(Map<String, String> q) {
        String command = String.valueOf(q.get("command"));
        if (command.equals("returnTicker")) {
            StringJoiner all = new StringJoiner(",", "{", "}");
            for (Market m : markets.values()) {
                BigDecimal volume = BigDecimal.ZERO;
                for (Trade t : m.trades) {
                    volume = t.time > System.currentTimeMillis() - 86400000L ? volume.add(t.amount) : volume;
                }
                all.add(str(m.pair) + ":" + obj("last", str(m.last), "lowestAsk", str(best(m, "sell")), "highestBid", str(best(m, "buy")),
                        "quoteVolume", str(volume), "isFrozen", str(m.frozen ? "1" : "0")));
            }
            return all.toString();
        }
        if (command.equals("returnOrderBook")) {
            Market m = market(q.get("currencyPair"));
            return obj("asks", levels(m, "sell"), "bids", levels(m, "buy"));
        }
        if (command.equals("returnTradeHistory")) {
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (Trade t : market(q.get("currencyPair")).trades) {
                list.add(trade(t, false));
            }
            return list.toString();
        }
        return error("Invalid command.");
    }

    private String privateCall(String key, String sign, String body) {
        Account a = null;
        for (Account candidate : accounts.values()) {
            a = candidate.key.equals(key) ? candidate : a;
        }
        if (a == null || sign == null || !sign.equalsIgnoreCase(hmacSha512(a.secret, body))) {
            return error("Invalid API key/secret pair.");
        }
        Map<String, String> p = form(body);
        long nonce = p.get("nonce") == null ? 0 : Long.parseLong(p.get("nonce"));
        if (nonce <= a.lastNonce) {
            return error("Nonce must be greater than " + a.lastNonce + ". You provided " + nonce + ".");
        }
        a.lastNonce = nonce;
        String command = String.valueOf(p.get("command"));
        if (command.equals("returnMarketRules")) {
            StringJoiner values = new StringJoiner(",", "{\"default\":{", "}}");
            for (Map.Entry<String, String> rule : rules.entrySet()) {
                values.add(str(rule.getKey()) + ":" + str(rule.getValue()));
            }
            return values.toString();
        }
        if (command.equals("returnCompleteBalances")) {
            return balances(a);
        }
        if (command.equals("returnOpenOrders")) {
            return openOrders(a, market(p.get("currencyPair")));
        }
        if (command.equals("returnTradeHistory")) {
            String pair = market(p.get("currencyPair")).pair;
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (Trade t : a.trades) {
                if (t.pair.equals(pair)) {
                    list.add(trade(t, true));
                }
            }
            return list.toString();
        }
        if (command.equals("buy") || command.equals("sell")) {
            return place(a, p.get("currencyPair"), command, p.get("rate"), p.get("amount"));
        }
        if (command.equals("cancelOrder")) {
            return cancel(a, p.get("orderNumber"));
        }
        return error("Invalid command.");
    }

    // ------------------------------------------------------------------ trading

    private String place(Account a, String pair, String type, String rateText, String amountText) {
        Market m = market(pair);
        if (!"buy".equals(type) && !"sell".equals(type)) {
            throw new Refusal("Invalid type parameter.");
        }
        BigDecimal rate = positive(rateText, "rate");
        BigDecimal amount = positive(amountText, "amount");
        boolean buy = type.equals("buy");
        String currency = currency(pair, buy);
        BigDecimal need = buy ? rate.multiply(amount) : amount;
        BigDecimal[] b = balance(a, currency);
        if (b[0].compareTo(need) < 0) {
            throw new Refusal("Not enough " + currency + ".");
        }
        b[0] = b[0].subtract(need);
        b[1] = b[1].add(need);
        Order o = new Order(nextOrder++, a, pair, type, rate, amount);

        List<Order> makers = new ArrayList<Order>();
        for (Order r : m.book) {
            if (!r.type.equals(type) && r.owner != a && (buy ? r.rate.compareTo(o.rate) <= 0 : r.rate.compareTo(o.rate) >= 0)) {
                makers.add(r);
            }
        }
        final boolean mainFirst = a.name.equals("other");
        Collections.sort(makers, (x, y) -> {
            int byOwner = mainFirst ? Boolean.compare(!isMain(x), !isMain(y)) : 0;
            int byRate = buy ? x.rate.compareTo(y.rate) : y.rate.compareTo(x.rate);
            return byOwner != 0 ? byOwner : byRate != 0 ? byRate : Long.compare(x.id, y.id);
        });
        StringJoiner fills = new StringJoiner(",", "[", "]");
        for (Order maker : makers) {
            if (o.amount.signum() == 0) {
                break;
            }
            BigDecimal qty = o.amount.min(maker.amount);
            long tradeId = nextTrade++;
            settle(o, qty, maker.rate, tradeId);
            settle(maker, qty, maker.rate, tradeId);
            o.amount = o.amount.subtract(qty);
            maker.amount = maker.amount.subtract(qty);
            if (maker.amount.signum() == 0) {
                m.book.remove(maker);
            }
            Trade t = new Trade(tradeId, 0, pair, type, maker.rate, qty, null);
            m.trades.add(0, t);
            m.last = maker.rate;
            fills.add(trade(t, false));
        }
        if (o.amount.signum() > 0) {
            m.book.add(o);
        }
        return obj("orderNumber", str(String.valueOf(o.id)), "resultingTrades", fills.toString());
    }

    private boolean isMain(Order o) {
        return o.owner != null && o.owner.name.equals("main");
    }

    /** Moves the balances of one side of a fill of qty at price and records its private trade. */
    private void settle(Order o, BigDecimal qty, BigDecimal price, long tradeId) {
        if (o.owner == null) {
            return;
        }
        boolean buy = o.type.equals("buy");
        BigDecimal fee = new BigDecimal(rules.get(buy ? "buyFee" : "sellFee")).divide(HUNDRED);
        BigDecimal total = qty.multiply(price);
        BigDecimal[] paid = balance(o.owner, currency(o.pair, buy));
        BigDecimal[] got = balance(o.owner, currency(o.pair, !buy));
        BigDecimal reserved = buy ? qty.multiply(o.rate) : qty;
        paid[1] = paid[1].subtract(reserved);
        paid[0] = paid[0].add(reserved.subtract(buy ? total : qty));
        BigDecimal received = buy ? qty : total;
        got[0] = got[0].add(received.subtract(received.multiply(fee)));
        o.owner.trades.add(0, new Trade(tradeId, o.id, o.pair, o.type, price, qty, fee));
    }

    private String cancel(Account a, String orderNumber) {
        for (Market m : markets.values()) {
            for (Order o : m.book) {
                if (o.owner == a && String.valueOf(o.id).equals(orderNumber)) {
                    boolean buy = o.type.equals("buy");
                    BigDecimal[] b = balance(a, currency(o.pair, buy));
                    BigDecimal reserved = buy ? o.amount.multiply(o.rate) : o.amount;
                    b[1] = b[1].subtract(reserved);
                    b[0] = b[0].add(reserved);
                    m.book.remove(o);
                    return "{\"success\":1}";
                }
            }
        }
        return error("Invalid order number, or you are not the person who placed the order.");
    }

    /** BASE_QUOTE: a buy pays BASE, a sell pays QUOTE. */
    private static String currency(String pair, boolean base) {
        int cut = pair.indexOf('_');
        return base ? pair.substring(0, cut) : pair.substring(cut + 1);
    }

    private static BigDecimal positive(String text, String name) {
        try {
            BigDecimal v = new BigDecimal(text);
            if (v.signum() > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal("Invalid " + name + " parameter.");
    }

    // ------------------------------------------------------------------ answers

    private String balances(Account a) {
        TreeSet<String> currencies = new TreeSet<String>(a.balances.keySet());
        for (String pair : markets.keySet()) {
            currencies.add(currency(pair, true));
            currencies.add(currency(pair, false));
        }
        StringJoiner all = new StringJoiner(",", "{", "}");
        for (String c : currencies) {
            BigDecimal[] b = balance(a, c);
            all.add(str(c) + ":" + obj("available", str(b[0]), "onOrders", str(b[1])));
        }
        return all.toString();
    }

    private static String openOrders(Account a, Market m) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Order o : m.book) {
            if (o.owner == a) {
                list.add(obj("orderNumber", str(String.valueOf(o.id)), "type", str(o.type), "rate", str(o.rate),
                        "amount", str(o.amount), "total", str(o.rate.multiply(o.amount)), "date", date(o.time)));
            }
        }
        return list.toString();
    }

    /** A trade as the private trade history (own) or the public one and resultingTrades show it. */
    private static String trade(Trade t, boolean own) {
        String total = str(t.rate.multiply(t.amount));
        if (own) {
            return obj("tradeID", str(String.valueOf(t.id)), "orderNumber", str(String.valueOf(t.orderNumber)), "date", date(t.time),
                    "type", str(t.type), "rate", str(t.rate), "amount", str(t.amount), "total", total, "fee", str(t.fee), "category", str("exchange"));
        }
        return obj("tradeID", String.valueOf(t.id), "date", date(t.time), "type", str(t.type), "rate", str(t.rate), "amount", str(t.amount), "total", total);
    }

    /** Amount per price of one side of the book, best price first. */
    private static TreeMap<BigDecimal, BigDecimal> side(Market m, String type) {
        TreeMap<BigDecimal, BigDecimal> sums = new TreeMap<BigDecimal, BigDecimal>(
                type.equals("buy") ? Collections.<BigDecimal>reverseOrder() : null);
        for (Order o : m.book) {
            if (o.type.equals(type)) {
                BigDecimal sum = sums.get(o.rate);
                sums.put(o.rate, sum == null ? o.amount : sum.add(o.amount));
            }
        }
        return sums;
    }

    /** [["rate",amount],..] as returnOrderBook shows a side. */
    private static String levels(Market m, String type) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Map.Entry<BigDecimal, BigDecimal> e : side(m, type).entrySet()) {
            list.add("[" + str(e.getKey()) + "," + plain(e.getValue()) + "]");
        }
        return list.toString();
    }

    private static BigDecimal best(Market m, String type) {
        TreeMap<BigDecimal, BigDecimal> side = side(m, type);
        return side.isEmpty() ? BigDecimal.ZERO : side.firstKey();
    }

    private static String plain(BigDecimal v) {
        return v.setScale(8, RoundingMode.DOWN).toPlainString();
    }

    private static String str(BigDecimal v) {
        return str(plain(v));
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String date(long millis) {
        return str(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)));
    }

    /** {"k1":v1,..} from names and JSON values. */
    private static String obj(String... namesAndValues) {
        StringJoiner all = new StringJoiner(",", "{", "}");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            all.add(str(namesAndValues[i]) + ":" + namesAndValues[i + 1]);
        }
        return all.toString();
    }

    private static String error(String text) {
        return obj("error", str(text));
    }

    private static String refusal(RuntimeException e) {
        return error(e instanceof Refusal ? e.getMessage() : "Invalid request: " + e.getMessage());
    }

    // ------------------------------------------------------------------ helpers

    private static String hmacSha512(String secret, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.US_ASCII))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String data = args.length > 1 ? args[1] : "stubs/poloniex-data.txt";
        PoloniexStandIn standIn = start(port, data);
        System.out.println("Poloniex stand-in (not the real exchange) on http://127.0.0.1:" + standIn.getPort() + " with " + data);
        System.out.println("Run CAT with -Dcat.api.root=http://127.0.0.1:" + standIn.getPort()
                + "; type \"buy|sell <currencyPair> <rate> <amount>\" to trade as the other trader.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w.length == 4) {
                System.out.println(standIn.otherTrade(w[1], w[0], w[2], w[3]));
            } else if (!w[0].isEmpty()) {
                System.out.println("buy|sell <currencyPair> <rate> <amount>");
            }
        }
    }
}
