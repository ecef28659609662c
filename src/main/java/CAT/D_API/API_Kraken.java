/*
 * Adapts the generic API base class to one exchange's REST endpoints. The constructor fixes a
 * descriptor for each public and private endpoint. Each overridden call fills an argument map,
 * passes it with a descriptor to toHttpCJ, then reads the JSON wrapper it gets back into market,
 * balance, order or trade objects. Before each request, setHttpData either fills the pair
 * placeholder of a public URL or signs the private POST body with a nonce from getNonce and the
 * decoded secret key. Failure handling reads the response's "error" array: empty means success,
 * and rate-limit or nonce errors ask the calling loop to retry.
 */
package CAT.D_API;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_METHOD;
import CAT.D_API.Support.API_UTI;
import CAT.D_API.Support.CJ;
import CAT.D_API.Support.Http_Data;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one endpoint descriptor per call, built once in the constructor and never reassigned.
 * Private ones are tagged POST_PRIV and public ones GET_PUB.
 */
public class API_Kraken extends API {
 private final API_METHOD balanceMethod;
 private final API_METHOD tickerMethod;
 private final API_METHOD tradesMethod;
 private final API_METHOD depthMethod;
 private final API_METHOD tradesHistoryMethod;
 private final API_METHOD openOrdersMethod;
 private final API_METHOD addOrderMethod;
 private final API_METHOD cancelOrderMethod;
 private final API_METHOD assetPairsMethod;

 public API_Kraken() {
  // macAlgo names the same HMAC family that setHttpData requests explicitly.
  this.macAlgo = "HmacSHA512";
  this.portfolioWithHeld = false;
  this.universalPrimaryCurrency = "XXBT";
  // [initial build method section]
  this.assetPairsMethod = new API_METHOD("https://api.kraken.com/0/public/AssetPairs", "GET_PUB");
  // The <MARKET_PAR> token is replaced in setHttpData by the argument stored under that same key.
  // getGlobalMarket passes a comma-joined list of ids so one request covers every pair.
  this.tickerMethod = new API_METHOD("https://api.kraken.com/0/public/Ticker?pair=<MARKET_PAR>", "GET_PUB");
  this.depthMethod = new API_METHOD("https://api.kraken.com/0/public/Depth?pair=<MARKET_PAR>", "GET_PUB");
  this.tradesMethod = new API_METHOD("https://api.kraken.com/0/public/Trades?pair=<MARKET_PAR>", "GET_PUB");
  this.balanceMethod = new API_METHOD("https://api.kraken.com/0/private/Balance", "POST_PRIV");
  this.addOrderMethod = new API_METHOD("https://api.kraken.com/0/private/AddOrder", "POST_PRIV");
  this.cancelOrderMethod = new API_METHOD("https://api.kraken.com/0/private/CancelOrder", "POST_PRIV");
  this.openOrdersMethod = new API_METHOD("https://api.kraken.com/0/private/OpenOrders", "POST_PRIV");
  this.tradesHistoryMethod = new API_METHOD("https://api.kraken.com/0/private/TradesHistory", "POST_PRIV");
  // [end build method section]
 }

 @Override
 public long getNonce() {
  // Turns the millisecond clock into microseconds, e.g. 1700000000000 becomes 1700000000000000.
  // Two calls within the same millisecond return the same value.
  return new Date().getTime() * 1000L;
 }

 @Override
 public void setHttpData(Http_Data hd, API_METHOD am, String nonce)
         throws UnsupportedEncodingException, CloneNotSupportedException,
         MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {
  String url = am.getURL();
  if (am.isPrivate()) {
   // The nonce goes into the descriptor's argument map before the body is built, so it is both
   // posted and hashed.
   am.getArguments().put("nonce", nonce);
   String postData = API_UTI.getMapConcatenation(am.getArguments());
   // Keeps only the path after the 22-character host prefix, e.g. /0/private/Balance, because the
   // signature covers the path rather than the full URL.
   String path = url.substring(url.indexOf("https://api.kraken.com") + 22, url.length());
   String signature;
   Map<String, String> params;
   Base64.Encoder base64Encoder = Base64.getEncoder();
   // Signature chain: SHA-256 of the nonce followed by the encoded body, then HMAC-SHA512 keyed by
   // the Base64-decoded private key over the path bytes followed by that digest, Base64-encoded
   // into API-Sign.
   byte[] digest256 = sha256(nonce + postData);
   byte[] encoded512;
   javax.crypto.Mac sha512_HMAC = javax.crypto.Mac.getInstance("HmacSHA512");
   javax.crypto.spec.SecretKeySpec secret_key = new javax.crypto.spec.SecretKeySpec(Base64.getDecoder().decode(getC().getPiK()), "HmacSHA512");
   sha512_HMAC.init(secret_key);
   sha512_HMAC.update(path.getBytes("UTF-8"));
   encoded512 = sha512_HMAC.doFinal(digest256);
   signature = base64Encoder.encodeToString(encoded512);
   params = new HashMap<>();
   params.put("API-Key", getC().getPuK());
   params.put("API-Sign", signature);
   hd.setPreparedPostData(postData);
   hd.setConnectionAttributes(params);
  } else if (url.contains("<MARKET_PAR>")) {
   // Public calls only substitute the pair and add no headers. The cast expects the stored
   // argument to be text.
   url = url.replace("<MARKET_PAR>", (CharSequence) am.getArguments().get("<MARKET_PAR>"));
  }
  hd.setURL(new URL(url));
 }

 /**
  * Hashes the string's bytes in the platform default charset. Within this class it feeds only the
  * signature digest.
  */
 public byte[] sha256(String input) throws NoSuchAlgorithmException {
  MessageDigest md = MessageDigest.getInstance("SHA-256");
  md.update(input.getBytes());
  return md.digest();
 }

 @Override
 public boolean firstHttpEvaluationIsOK(CJ cj) {
  // Success means an empty error array, whether or not a result member is present.
  if (cj.getSubArray("error").size() == 0) {
   return true;
  } else {
   return false;
  }
 }

 @Override
 public boolean continueLoopEvaluation(CJ cj, Http_Data actualHttpCall) {
  // Only the first error message is inspected, with its quotes stripped. A rate-limit error sleeps
  // three seconds and then retries, a nonce error retries at once, and anything else falls to the
  // base rule.
  String err = cj.getSubArray("error").getValue(0).getFullString().replace("\"", "");
  if (err.contains("Rate limit exceeded")) {
   UTI.ThreadSleepInSeconds(this.exEnv, 3);
   return true;
  }
  if (err.contains("Invalid nonce")) {
   return true;
  }
  return super.continueLoopEvaluation(cj, actualHttpCall);
 }

 @Override
 public ServerCheck checkPVK(CJ cj) {
  // The Balance call serves only as a credential probe. The ServerCheck stays at its defaults
  // unless errors come back, in which case the first error text is stored.
  toHttpCJ(cj, this.balanceMethod, null);
  ServerCheck sc = new ServerCheck();
  CJ error = cj.getSubArray("error");
  if (error.size() != 0) {
   sc.setIsServerOk(false);
   sc.setMessageFromServer(error.getValue(0).getFullString());
  }
  return sc;
 }

 @Override
 public ArrayList getMyBalance(CJ cj, ArrayList myBalance) {
  // Matches each returned currency code to the caller's MyBalance entries by exact code and
  // overwrites available in place. Codes the caller doesn't list are ignored, unmatched entries
  // keep their old value, and the same list is returned.
  toHttpCJ(cj, this.balanceMethod, null);
  CJ sub = cj.getSubOBJ("result");
  CJ iterator = sub.iterator();
  while (iterator.hasNext()) {
   CJ ite = iterator.next();
   Iterator iterator2 = myBalance.iterator();
   while (iterator2.hasNext()) {
    MyBalance mb = (MyBalance) iterator2.next();
    if (mb.getCurrency().equals(ite.getMemberName())) {
     mb.setAvailable(new BigDecimal(ite.getMemberValueAsString()));
    }
   }
  }
  return myBalance;
 }

 @Override
 public GlobalMarket getGlobalMarket(CJ cj) {
  GlobalMarket g = new GlobalMarket();
  SingleMarket sm;
  CJ it1;
  CJ ite, cj2;
  String base, quote, marketIds;
  // Two requests: the first lists every pair and the second fetches tickers for all of them at
  // once.
  toHttpCJ(cj, this.assetPairsMethod, null);
  cj2 = cj.getSubOBJ("result");
  it1 = cj2.iterator();
  while (it1.hasNext()) {
   ite = it1.next();
   cj2 = ite.getMemberValueAsObject();
   String mid = ite.getMemberName();
   // Sometimes a corresponding pair of XYZ.d can come up
   if (mid.contains(".d")) {
    continue;
   }
   sm = new SingleMarket();
   sm.setMarketId(ite.getMemberName());
   base = cj2.asString("base");
   quote = cj2.asString("quote");
   sm.setMarketCurrencyCode(base);
   sm.setMarketCurrencyName(base);
   sm.setPartnerCurrencyCode(quote);
   sm.setPartnerCurrencyName(quote);
   sm.setLabel(base + "/" + quote);
   // Price and quantity precision come from pair_decimals and lot_decimals. The fees of 0.25 and
   // the minimum total of 0.0001 are fixed here, not read from the response.
   sm.setDecPosPriceAndQty(cj2.asInt("pair_decimals"), cj2.asInt("lot_decimals"));
   sm.setBuyFee(new BigDecimal("0.25"));
   sm.setSellFee(new BigDecimal("0.25"));
   sm.setMinTotalOrder(new BigDecimal("0.0001"));
   g.addMarket(sm);
  }
  ArrayList<SingleMarket> markets = g.getMarkets();
  marketIds = "";
  // Builds a comma list, e.g. ids A then B give "A,B". The length check keeps a comma out of the
  // front.
  for (SingleMarket m : markets) {
   if (marketIds.trim().length() > 0) {
    marketIds = marketIds + ",";
   }
   marketIds = marketIds + m.getMarketID();
  }
  Map<String, String> hm = new HashMap<>();
  hm.put("<MARKET_PAR>", marketIds);
  toHttpCJ(it1, this.tickerMethod, hm);
  cj = it1.getSubOBJ("result");
  it1 = cj.iterator();
  while (it1.hasNext()) {
   ite = it1.next();
   cj = ite.getMemberValueAsObject();
   for (SingleMarket m : markets) {
    // Ticker entries are matched back to markets by id. A market with no ticker entry is left
    // without last, volume, high or low values.
    if (m.getMarketID().equals(ite.getMemberName())) {
     // Each ticker field is an array, and its element 0 is used.
     m.setLastTrade(extractDBMarket(cj, "c", 0));
     m.setCurrentVolume(extractDBMarket(cj, "v", 0));
     m.setHighTrade(extractDBMarket(cj, "h", 0));
     m.setLowTrade(extractDBMarket(cj, "l", 0));
    }
   }
  }
  return g;
 }

 public BigDecimal extractDBMarket(CJ cj, String memberName, int index) {
  // Strips JSON quotes before parsing. A non-numeric value makes BigDecimal throw
  // NumberFormatException.
  return new BigDecimal(cj.getSubArray(memberName).getValue(index).getFullString().replace("\"", ""));
 }

 @Override
 public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket sm) {
  MarketElementBuySellList meList;
  Map<String, String> hm = new HashMap<>();
  CJ arr1, cj2;
  MarketElement me;
  hm.put("<MARKET_PAR>", sm.getMarketID());
  toHttpCJ(cj, this.tradesMethod, hm);
  // Each trade is a positional array: 0 price, 1 volume, 2 time, 3 side, 4 kind. Only entries with
  // "l" in slot 4 are kept, and "b" in slot 3 means buy while anything else means sell.
  arr1 = cj.getSubOBJ("result").getSubArray(sm.getMarketID());
  meList = new MarketElementBuySellList();
  for (int i = 0; i < arr1.size(); i++) {
   cj2 = arr1.getValue(i);
   if (!cj2.getJsonValueIndexAsString(4).equals("l")) {
    continue;
   }
   me = new MarketElement();
   String ts = cj2.getJsonValueIndexToString(2);
   // Drops the fractional part before conversion, e.g. 1700000000.1234 becomes 1700000000.
   if (ts.contains(".")) {
    ts = ts.substring(0, ts.indexOf("."));
   }
   me.setTimeStamp(UTI.getTimeStampFromMillis(ts));
   me.setPrice(new BigDecimal(cj2.getJsonValueIndexAsString(0)));
   if (cj2.getJsonValueIndexAsString(3).equals("b")) {
    me.setBuySellType("BUY");
   } else {
    me.setBuySellType("SELL");
   }
   me.setQuantity(new BigDecimal(cj2.getJsonValueIndexAsString(1)));
   meList.addBuySellElement(me);
  }
  return meList;
 }

 @Override
 public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket sm) {
  MarketElementBuySellList meList = new MarketElementBuySellList();
  Map<String, String> hm = new HashMap<>();
  hm.put("<MARKET_PAR>", sm.getMarketID());
  toHttpCJ(cj, this.depthMethod, hm);
  // Bids become BUY and asks SELL. Each level gives price at index 0 and quantity at index 1, and
  // order within each side follows the response.
  cj = cj.getSubOBJ("result").getSubOBJ(sm.getMarketID());
  CJ bids = cj.getSubArray("bids");
  for (int i = 0; i < bids.size(); i++) {
   addElement(meList, "BUY", bids.getValue(i));
  }
  CJ asks = cj.getSubArray("asks");
  for (int i = 0; i < asks.size(); i++) {
   addElement(meList, "SELL", asks.getValue(i));
  }
  return meList;
 }

 private static void addElement(MarketElementBuySellList list, String type, CJ cjmem) {
  MarketElement me = new MarketElement();
  me.setPrice(new BigDecimal(cjmem.getJsonValueIndexAsString(0)));
  me.setQuantity(new BigDecimal(cjmem.getJsonValueIndexAsString(1)));
  me.setBuySellType(type);
  list.addBuySellElement(me);
 }

 @Override
 public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket market) {
  Map<String, String> hm = new HashMap<>();
  CJ sub, sub2, tmp;
  MarketElementBuySellList meList;
  MarketElement me;
  CJ iterator;
  String partnerCode, openTime, marketCode, pair;
  hm.put("symbol", market.getMarketID());
  meList = new MarketElementBuySellList();
  toHttpCJ(cj, this.openOrdersMethod, hm);
  // Open orders arrive as an object keyed by order id. That id becomes the element id below.
  iterator = cj.getSubOBJ("result").getSubOBJ("open").iterator();
  // only the four-letter codes carry the X (crypto) or Z (fiat) prefix that the order's pair drops
  partnerCode = market.getPartnerCurrencyCode().replaceFirst("^[XZ](?=\\w{3}$)", "");
  marketCode = market.getMarketCurrencyCode().replaceFirst("^[XZ](?=\\w{3}$)", "");
  // The pair is rebuilt from the market's codes, e.g. XABC and ZDEF give ABCDEF. A five-letter
  // code stays whole because the regex needs exactly three characters after the prefix.
  pair = marketCode + partnerCode;
  while (iterator.hasNext()) {
   me = new MarketElement();
   tmp = iterator.next();
   sub = tmp.getMemberValueAsObject();
   sub2 = sub.getSubOBJ("descr");
   // Orders on other pairs and non-limit orders are skipped, so the list holds only this market's
   // limit orders.
   if (!sub2.asString("pair").equals(pair) || !sub2.asString("ordertype").equals("limit")) {
    continue;
   }
   me.setId(tmp.getMemberName());
   me.setBuySellType(sub2.asString("type").toUpperCase());
   // opentm is cut at the decimal point, the same way as trade times.
   openTime = sub.toString("opentm");
   if (openTime.contains(".")) {
    openTime = openTime.substring(0, openTime.indexOf("."));
   }
   me.setTimeStamp(UTI.getTimeStampFromMillis(openTime));
   me.setPrice(new BigDecimal(sub2.asString("price")));
   // Price is read from descr, while volume is read from the order object itself.
   me.setQuantity(new BigDecimal(sub.asString("vol")));
   meList.addBuySellElement(me);
  }
  return meList;
 }

 @Override
 public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket market) {
  Map<String, String> hm = new HashMap<>();
  CJ sub, sub2;
  CJ iterator;
  String time;
  MarketElementBuySellList myTrades;
  MyTrade myTrade;
  // The history request carries no pair filter, so filtering happens in the loop. Unlike
  // getMyOrders, the pair is compared with the market id directly.
  toHttpCJ(cj, this.tradesHistoryMethod, hm);
  iterator = cj.getSubOBJ("result").getSubOBJ("trades").iterator();
  myTrades = new MarketElementBuySellList();
  while (iterator.hasNext()) {
   sub = iterator.next();
   sub2 = sub.getMemberValueAsObject();
   if (!sub2.asString("pair").equals(market.getMarketID()) || !sub2.asString("ordertype").equals("limit")) {
    continue;
   }
   myTrade = new MyTrade();
   myTrade.setId(sub.getMemberName());
   myTrade.setOrderId(sub2.asString("ordertxid"));
   time = sub2.toString("time");
   if (time.contains(".")) {
    time = time.substring(0, time.indexOf("."));
   }
   myTrade.setTimeStamp(UTI.getTimeStampFromMillis(time));
   myTrade.setBuySellType(sub2.asString("type").toUpperCase());
   myTrade.setPrice(new BigDecimal(sub2.asString("price")));
   myTrade.setQuantity(new BigDecimal(sub2.asString("vol")));
   // The fee is stored as given, on the assumption that it is in the partner currency.
   myTrade.setFeeInPartnerCurrency(new BigDecimal(sub2.asString("fee")));
   myTrades.addBuySellElement(myTrade);
  }
  return myTrades;
 }

 @Override
 public APIOrder createOrder(CJ cj, DOW dow) {
  Map<String, String> hm = new HashMap<>();
  APIOrder order;
  CJ sub;
  // The order is always a limit order. toPlainString avoids exponent notation, e.g. 1E-5 is sent
  // as 0.00001.
  hm.put("pair", dow.getPPEnv().getSingleMarket().getMarketID());
  hm.put("type", dow.getOrderType().toLowerCase());
  hm.put("ordertype", "limit");
  hm.put("price", dow.getPrice().toPlainString());
  hm.put("volume", dow.getQty().toPlainString());
  toHttpCJ(cj, this.addOrderMethod, hm);
  order = new APIOrder();
  // Success is judged by the presence of a result member, not by the error array. The first txid
  // entry becomes the order id.
  if (cj.isElementInside("result")) {
   order.setIsCreated(true);
   sub = cj.getSubOBJ("result").getSubArray("txid");
   order.setOrderId(sub.getValue(0).getFullString().replace("\"", ""));
  } else {
   order.setError("ErrorCode : " + cj.getFullString());
  }
  return order;
 }

 @Override
 public boolean cancelOrder(CJ cj, String orderId, String orderType, String marketId) {
  Map<String, String> hm;
  boolean cancelled;
  CJ sub, error;
  hm = new HashMap<>();
  hm.put("txid", orderId);
  toHttpCJ(cj, this.cancelOrderMethod, hm);
  error = cj.getSubArray("error");
  cancelled = false;
  if (error.size() == 0) {
   sub = cj.getSubOBJ("result");
   // Reports cancelled only when the error array is empty and result.count is above zero.
   cancelled = sub.asInt("count") > 0;
  }
  return cancelled;
 }

}
