/*
 * Adapts one exchange's public v3 API and private trade API to the market model, turning its JSON
 * into markets, tickers, order books, trades, balances and orders. Every call follows the same
 * path: build an argument map, pass it with one of five endpoint descriptors to toHttpCJ, which
 * fills the shared CJ, then read that CJ into model objects. Public calls put the market id into
 * the URL, while private calls are POSTs told apart by a "method" argument and signed with
 * HMAC-SHA512. getGlobalMarket first lists the visible pairs, then fills their ticker data in
 * batched requests.
 */
package CAT.D_API;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class API_YoBit extends API {

  /**
   * The single private endpoint serves every account action; the argument map's "method" entry
   * picks getInfo, TradeHistory, ActiveOrders, Trade or CancelOrder.
   */
  private final API_METHOD privateMethod;
  private final API_METHOD tickerMethod;
  private final API_METHOD tradesMethod;
  private final API_METHOD depthMethod;
  private final API_METHOD infoMethod;

  public API_YoBit() {
    this.macAlgo = "HmacSHA512";
    // The <MARKET_PAR> placeholder in the public URLs is filled by setHttpData from the "marketid"
    // argument, which may hold one id or several joined by "-".
    this.tickerMethod = new API_METHOD("https://yobit.net/api/3/ticker/<MARKET_PAR>?ignore_invalid=1", "GET_PUB");
    this.infoMethod = new API_METHOD("https://yobit.net/api/3/info", "GET_PUB");
    this.tradesMethod = new API_METHOD("https://yobit.net/api/3/trades/<MARKET_PAR>", "GET_PUB");
    this.depthMethod = new API_METHOD("https://yobit.net/api/3/depth/<MARKET_PAR>", "GET_PUB");
    this.privateMethod = new API_METHOD("https://yobit.net/tapi/", "POST_PRIV");
  }

  @Override
  public long getNonce() {
    // Seconds since the epoch, not milliseconds, so two private calls within the same second get
    // the same nonce value.
    return new Date().getTime() / 1000;
  }

  @Override
  public void setHttpData(Http_Data hd, API_METHOD apim, String nonce)
          throws MalformedURLException {
    // Private requests sign the body, while public requests change only the URL; the same header
    // map carries the key, signature and User-Agent.
    String fUrl = apim.getURL();
    Map<String, String> sget = new HashMap<>();
    if (apim.isPrivate()) {
      // The nonce has to be in the argument map before it is joined into the post string, because
      // the signature is computed over exactly the string that is sent.
      apim.getArguments().put("nonce", nonce);
      String postData = API_UTI.getMapConcatenation(apim.getArguments());
      sget.put("Key", getC().getPuK());
      sget.put("Sign", getHmacDigest(postData));
      hd.setPreparedPostData(postData);
    } else {
      if (fUrl.contains("<MARKET_PAR>")) {
        // String.replace throws NullPointerException if the "marketid" argument is missing, so
        // every public call that uses a placeholder URL must supply it.
        fUrl = fUrl.replace("<MARKET_PAR>", (CharSequence) apim.getArguments().get("marketid"));
      }
    }
    sget.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401");
    hd.setConnectionAttributes(sget);
    hd.setURL(new URL(fUrl));
  }

  @Override
  public boolean firstHttpEvaluationIsOK(CJ cJ) {
    // Public responses carry no "success" field and always pass; when the field is present, only
    // the value 1 counts as OK.
    if (cJ.isElementInside("success")) {
      if (cJ.asInt("success") == 1) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean continueLoopEvaluation(CJ cj, Http_Data hd) {
    if (cj.isElementInside("error")) {
      // Only this exact nonce-reuse message returns true; any other error text returns false, and
      // a response with no "error" field is left to defaultLoopError.
      if (cj.asString("error").equals("invalid nonce (has already been used)")) {
        return true;
      } else {
        return false;
      }
    } else {
      return defaultLoopError(cj.getFullString(), hd);
    }
  }

  /**
   * Shared by checkPVK and getMyBalance; getInfo returns both the account funds and, on failure,
   * the error used for the key check.
   */
  private void callGetInfo(CJ cJ) {
    HashMap map;
    (map = new HashMap<>()).put("method", "getInfo");
    toHttpCJ(cJ, this.privateMethod, map);
  }

  @Override
  public ServerCheck checkPVK(CJ cJ) {
    callGetInfo(cJ);
    ServerCheck serverCheck = new ServerCheck();
    try {
      // Only a missing "return" object is treated as failure; in that case the server's "error"
      // text becomes the message, and otherwise the ServerCheck is returned as constructed.
      cJ.getSubOBJ("return");
    } catch (Exception ex) {
      serverCheck.setIsServerOk(false);
      serverCheck.setMessageFromServer(cJ.asString("error"));
    }
    return serverCheck;
  }

  @Override
  public ArrayList getMyBalance(CJ cJ, ArrayList myBalances) {
    callGetInfo(cJ);
    CJ cSet = cJ.getSubOBJ("return");
    // Only currencies already in myBalances are updated; funds for any other currency are ignored.
    if (cSet.isElementInside("funds")) {
      CJ cFunds = cSet.getSubOBJ("funds").iterator();
      while (cFunds.hasNext()) {
        CJ cSingle = cFunds.next();
        Iterator ib = myBalances.iterator();
        while (ib.hasNext()) {
          MyBalance myBalance;
          if ((myBalance = (MyBalance) ib.next()).getCurrency().equals(cSingle.getMemberName())) {
            myBalance.setAvailable(new BigDecimal(cSingle.getMemberValueToString()));
          }
        }
      }
      // This loop must run after the "funds" loop because hold is derived from the available
      // amount set there, for example 2.0 including orders minus 1.5 available gives a hold of
      // 0.5.
      cFunds = cSet.getSubOBJ("funds_incl_orders").iterator();
      while (cFunds.hasNext()) {
        CJ cSingle = cFunds.next();
        Iterator ib = myBalances.iterator();
        while (ib.hasNext()) {
          MyBalance myBalance;
          if ((myBalance = (MyBalance) ib.next()).getCurrency().equals(cSingle.getMemberName())) {
            BigDecimal fundsInclOrders = new BigDecimal(cSingle.getMemberValueToString());
            myBalance.setHold(fundsInclOrders.subtract(myBalance.getAvailable()));
          }
        }
      }
    }
    return myBalances;
  }

  @Override
  public GlobalMarket getGlobalMarket(CJ cJ) {

    GlobalMarket globalMarket = new GlobalMarket();

    this.toHttpCJ(cJ, this.infoMethod, null);
    CJ itemIterator = cJ.getSubOBJ("pairs").iterator();

    while (itemIterator.hasNext()) {
      CJ itOB;
      CJ dta = (itOB = itemIterator.next()).getMemberValueAsObject();
      // Pairs flagged as hidden are skipped, so they get no SingleMarket and no ticker request.
      if (dta.asInt("hidden") == 0) {
        SingleMarket sM = new SingleMarket();
        String marketId = itOB.getMemberName();
        sM.setMarketId(marketId);
        // The id is split at its first underscore, so "abc_xyz" gives market code "abc" and
        // partner "xyz"; an id with no underscore makes substring throw.
        String marketCod = marketId.substring(0, marketId.indexOf("_"));
        String partnerCod = marketId.substring(marketId.indexOf("_") + 1, marketId.length());
        sM.setMarketCurrencyCode(marketCod);
        sM.setMarketCurrencyName(marketCod);
        sM.setPartnerCurrencyCode(partnerCod);
        sM.setPartnerCurrencyName(partnerCod);
        sM.setLabel(marketCod + "/" + partnerCod);
        // The exchange gives one decimal_places value, used for both price and quantity precision,
        // and one fee, used for both buy and sell.
        sM.setDecPosPriceAndQty(dta.asInt("decimal_places"), dta.asInt("decimal_places"));
        sM.setMinPrice(new BigDecimal(dta.toString("min_price")));
        sM.setMinQuantity(new BigDecimal(dta.toString("min_amount")));
        sM.setMinTotalOrder(new BigDecimal(dta.toString("min_total")));
        sM.setBuyFee(new BigDecimal(dta.toString("fee")));
        sM.setSellFee(new BigDecimal(dta.toString("fee")));
        globalMarket.addMarket(sM);
      }
    }
    // Tickers are requested in batches of market ids joined by "-"
    int c = 0;
    ArrayList markets = globalMarket.getMarkets();
    String marketIds = "";
    Iterator igm = markets.iterator();
    while (igm.hasNext()) {
      SingleMarket sx = (SingleMarket) igm.next();
      // The check runs before the current id is added, so a batch is sent once it holds 51 ids;
      // 120 markets become requests of 51, 51 and 18.
      if (c > 50) {
        this.fetchTickers(itemIterator, marketIds, markets);
        marketIds = "";
        c = 0;
      }
      c++;
      if (marketIds.trim().length() > 0) {
        marketIds += "-";
      }
      marketIds += sx.getMarketID();
    }
    // Sends the last partial batch; with no visible markets c stays 0 and no ticker request is
    // made.
    if (c > 0) {
      this.fetchTickers(itemIterator, marketIds, markets);
    }

    return globalMarket;
  }

  private void fetchTickers(CJ itemIterator, String marketIds, ArrayList markets) {
    HashMap m;
    (m = new HashMap<>()).put("marketid", marketIds);
    this.toHttpCJ(itemIterator, this.tickerMethod, m);
    // The response is an object keyed by market id, and each key is matched against every market
    // in the list, so tickers for unknown ids are dropped.
    itemIterator = itemIterator.iterator();
    while (itemIterator.hasNext()) {
      CJ data;
      CJ singleValue = (data = itemIterator.next()).getMemberValueAsObject();
      Iterator ix = markets.iterator();
      while (ix.hasNext()) {
        SingleMarket sx;
        if ((sx = (SingleMarket) ix.next()).getMarketID().equals(data.getMemberName())) {
          sx.setLastTrade(new BigDecimal(singleValue.toString("last")));
          sx.setCurrentVolume(new BigDecimal(singleValue.toString("vol_cur")));
          sx.setHighTrade(new BigDecimal(singleValue.toString("high")));
          sx.setLowTrade(new BigDecimal(singleValue.toString("low")));
        }
      }
    }
  }

  @Override
  public MarketElementBuySellList getMarketOrders(CJ cJ, SingleMarket sM) {
    HashMap<String, String> m;
    (m = new HashMap<>()).put("marketid", sM.getMarketID());
    this.toHttpCJ(cJ, this.depthMethod, m);
    // The depth response is keyed by the requested market id, and the "asks" and "bids" arrays are
    // each optional.
    CJ cSet = cJ.getSubOBJ(sM.getMarketID());
    MarketElementBuySellList result = new MarketElementBuySellList();
    if (cSet.isElementInside("asks")) {
      CJ cArray = cSet.getSubArray("asks");
      for (int i = 0; i < cArray.size(); i++) {
        addOrderElement(result, "SELL", cArray.getValue(i));
      }
    }
    if (cSet.isElementInside("bids")) {
      CJ cArray = cSet.getSubArray("bids");
      for (int i = 0; i < cArray.size(); i++) {
        addOrderElement(result, "BUY", cArray.getValue(i));
      }
    }
    return result;
  }

  private static void addOrderElement(MarketElementBuySellList result, final String type, CJ tmp) {
    MarketElement ele;
    (ele = new MarketElement()).setPrice(new BigDecimal(tmp.getJsonValueIndexToString(0)));
    ele.setQuantity(new BigDecimal(tmp.getJsonValueIndexToString(1)));
    ele.setBuySellType(type);
    result.addBuySellElement(ele);
  }

  @Override
  public MarketElementBuySellList getMarketTrades(CJ cJ, SingleMarket sM) {
    HashMap<String, String> m;
    (m = new HashMap<>()).put("marketid", sM.getMarketID());
    this.toHttpCJ(cJ, this.tradesMethod, m);
    MarketElementBuySellList result = new MarketElementBuySellList();
    // Only an object response is read; when the body is a JSON array, an empty list is returned.
    if (!cJ.isArray()) {
      CJ cSet = cJ.getSubArray(sM.getMarketID());
      for (int i = 0; i < cSet.size(); i++) {
        MarketElement me = new MarketElement();
        CJ cSingle = cSet.get(i);
        me.setPrice(new BigDecimal(cSingle.toString("price")));
        me.setQuantity(new BigDecimal(cSingle.toString("amount")));
        me.setTimeStamp(UTI.getTimeStampFromMillis(cSingle.toString("timestamp")));
        // Only "bid" maps to BUY; every other type value, "ask" included, is recorded as SELL.
        if (cSingle.asString("type").equals("bid")) {
          me.setBuySellType("BUY");
        } else {
          me.setBuySellType("SELL");
        }
        result.addBuySellElement(me);
      }
    }
    return result;
  }

  @Override
  public MarketElementBuySellList getMyTrades(CJ cJ, SingleMarket sM) {
    Map<String, String> params;
    (params = new HashMap<>()).put("method", "TradeHistory");
    params.put("pair", sM.getMarketID());
    this.toHttpCJ(cJ, this.privateMethod, params);
    MarketElementBuySellList result = new MarketElementBuySellList();
    // A result is built only when success is 1 and a "return" object is present; otherwise an
    // empty list is returned rather than an error.
    if (cJ.asInt("success") == 1) {
      if (cJ.isElementInside("return")) {
        CJ cTrade = cJ.getSubOBJ("return").iterator();
        // The fee rate comes from the market stored in exEnv under the same id, so that market has
        // to have been loaded, or the fee lookup fails.
        SingleMarket market = this.exEnv.getSingleMarketByMarketID(sM.getMarketID());
        while (cTrade.hasNext()) {
          CJ idx;
          CJ cValue = (idx = cTrade.next()).getMemberValueAsObject();
          MyTrade myTrade;
          (myTrade = new MyTrade()).setId(idx.getMemberName());
          myTrade.setTimeStamp(UTI.getTimeStampFromMillis(cValue.toString("timestamp")));
          myTrade.setOrderId(cValue.asString("order_id"));
          myTrade.setPrice(new BigDecimal(cValue.toString("rate")));
          myTrade.setQuantity(new BigDecimal(cValue.toString("amount")));
          myTrade.setBuySellType(cValue.asString("type"));
          // The fee is treated as a percentage of the trade total and rounded up to 8 places; a
          // total of 200 with a fee of 0.2 gives 200 / 100 × 0.2 = 0.4.
          BigDecimal fee = MATH.getDivide(myTrade.getTotal(), LIT.BD_HUNDRED).multiply(market.getFeeOfType(myTrade.getBuySellType())).setScale(8, RoundingMode.UP);
          myTrade.setFeeInPartnerCurrency(fee);
          result.addBuySellElement(myTrade);
        }
      }
    }
    return result;
  }

  @Override
  public MarketElementBuySellList getMyOrders(CJ cJ, SingleMarket sM) {
    Map<String, String> params;
    (params = new HashMap<>()).put("method", "ActiveOrders");
    params.put("pair", sM.getMarketID());
    this.toHttpCJ(cJ, this.privateMethod, params);
    MarketElementBuySellList result = new MarketElementBuySellList();
    if (cJ.asInt("success") == 1) {
      if (cJ.isElementInside("return")) {
        CJ ordersIterator = cJ.getSubOBJ("return").iterator();
        while (ordersIterator.hasNext()) {
          CJ idx;
          CJ cValue = (idx = ordersIterator.next()).getMemberValueAsObject();
          MarketElement order;
          (order = new MarketElement()).setId(idx.getMemberName());
          order.setTimeStamp(UTI.getTimeStampFromMillis(cValue.toString("timestamp_created")));
          order.setPrice(new BigDecimal(cValue.toString("rate")));
          order.setQuantity(new BigDecimal(cValue.toString("amount")));
          order.setBuySellType(cValue.asString("type"));
          result.addBuySellElement(order);
        }
      }
    }
    return result;
  }

  @Override
  public APIOrder createOrder(CJ cJ, DOW dow) {
    Map<String, String> m;
    (m = new HashMap<>()).put("method", "Trade");
    m.put("pair", dow.getPPEnv().getSingleMarket().getMarketID());
    // The order type is sent in lower case, and amount and rate are formatted through MATH.fBD
    // with the market's quantity and price settings.
    m.put("type", dow.getOrderType().toLowerCase());
    m.put("amount", MATH.fBD(dow.getQty(), "QTA", dow.getPPEnv()));
    m.put("rate", MATH.fBD(dow.getPrice(), "PRICE", dow.getPPEnv()));
    this.toHttpCJ(cJ, this.privateMethod, m);
    APIOrder order = new APIOrder();
    if (cJ.asInt("success") == 1) {
      String oid = cJ.getSubOBJ("return").toString("order_id");
      order.setIsCreated(true);
      order.setOrderId(oid);
      // isCreated stays true, but an order id of "0" is stored as the marker ALREADY_FILLED_ZERO
      // instead.
      if (oid.equals("0")) {
        order.setOrderId("ALREADY_FILLED_ZERO");
      }
    } else {
      // On failure isCreated is not set, and the server's error text is kept on the order.
      order.setError(cJ.asString("error"));
    }
    return order;
  }

  @Override
  public boolean cancelOrder(CJ cJ, String orderId, String orderType, String marketId) {
    Map<String, String> m;
    (m = new HashMap<>()).put("method", "CancelOrder");
    m.put("order_id", orderId);
    this.toHttpCJ(cJ, this.privateMethod, m);
    // Cancelling counts as successful when there is no error, or when the only error is that the
    // order was already cancelled; any other error returns false.
    if (!cJ.isElementInside("error")) {
      return true;
    } else {
      return cJ.asString("error").equals("The given order has already been cancelled.");
    }
  }
}
