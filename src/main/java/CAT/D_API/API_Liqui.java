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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class API_Liqui extends API {

	private final API_METHOD privateMethod;
	private final API_METHOD tickerMethod;
	private final API_METHOD tradesMethod;
	private final API_METHOD depthMethod;
	private final API_METHOD infoMethod;

	public API_Liqui() {
		macAlgo = "HmacSHA512";
		portfolioWithHeld = false;

		infoMethod = new API_METHOD("https://api.liqui.io/api/3/info", "GET_PUB");
		tickerMethod = new API_METHOD("https://api.liqui.io/api/3/ticker/<MARKET_PAR>?ignore_invalid=1", "GET_PUB");
		depthMethod = new API_METHOD("https://api.liqui.io/api/3/depth/<MARKET_PAR>?limit=150", "GET_PUB");
		tradesMethod = new API_METHOD("https://api.liqui.io/api/3/trades/<MARKET_PAR>?limit=150", "GET_PUB");
		privateMethod = new API_METHOD("https://api.liqui.io/tapi", "POST_PRIV");
	}

	@Override
	public long getNonce() {
		++nonce;
		return nonce;
	}

	/** The trade API is BTC-e's tapi: form body with the nonce, Key and Sign (hex HMAC-SHA512 of the body) headers */
	@Override
	public void setHttpData(Http_Data toReturn, API_METHOD api_method, String n) throws MalformedURLException {
		String extUrl = api_method.getURL();
		if (api_method.isPrivate()) {
			api_method.getArguments().put("nonce", n);
			String toConcat = API_UTI.getMapConcatenation(api_method.getArguments());
			Map conAttrb = new HashMap<>();
			conAttrb.put("Key", getC().getPuK());
			conAttrb.put("Sign", getHmacDigest(toConcat));
			toReturn.setPreparedPostData(toConcat);
			toReturn.setConnectionAttributes(conAttrb);
		} else if (extUrl.contains("<MARKET_PAR>")) {
			extUrl = extUrl.replace("<MARKET_PAR>", (CharSequence) api_method.getArguments().get("marketid"));
		}
		toReturn.setURL(new URL(extUrl));
	}

	@Override
	public boolean firstHttpEvaluationIsOK(CJ cj) {
		// replies without a "success" element (the public API) are taken as OK
		if (cj.isElementInside("success")) {
			return cj.asInt("success") == 1;
		}
		return true;
	}

	@Override
	public boolean continueLoopEvaluation(CJ cj, Http_Data hd) {
		String errStr = cj.asString("error");
		if (errStr.contains("you should send:")) {
			setNonce(errStr.substring(errStr.indexOf("you should send:") + 16));
			return true;
		} else if (errStr.equals("no trades") || errStr.equals("no orders")) {
			return false;
		}
		return defaultLoopError(cj.getFullString(), hd);
	}

	private void sendGetInfo(CJ cj) {
		HashMap transMap = new HashMap();
		transMap.put("method", "getInfo");
		toHttpCJ(cj, privateMethod, transMap);
	}

	@Override
	public ServerCheck checkPVK(CJ cj) {
		sendGetInfo(cj);
		ServerCheck toReturn = new ServerCheck();
		try {
			cj.getSubOBJ("return");
		} catch (Exception e) {
			// no "return" element: the reply is an error
			toReturn.setIsServerOk(false);
			toReturn.setMessageFromServer(cj.getFullString());
		}
		return toReturn;
	}

	@Override
	public ArrayList getMyBalance(CJ cj, ArrayList availMyBalance) {
		sendGetInfo(cj);
		CJ fundsIterator = cj.getSubOBJ("return").getSubOBJ("funds").iterator();
		while (fundsIterator.hasNext()) {
			CJ balanceElement = fundsIterator.next();
			Iterator it = availMyBalance.iterator();
			while (it.hasNext()) {
				MyBalance actBalance = (MyBalance) it.next();
				if (actBalance.getCurrency().equals(balanceElement.getMemberName())) {
					actBalance.setAvailable(new BigDecimal(balanceElement.getMemberValueToString()));
				}
			}
		}
		return availMyBalance;
	}

	@Override
	public GlobalMarket getGlobalMarket(CJ cj) {
		GlobalMarket toReturn = new GlobalMarket();
		toHttpCJ(cj, infoMethod, null);
		CJ pairsIterator = cj.getSubOBJ("pairs").iterator();
		String allPairs = "";
		while (pairsIterator.hasNext()) {
			CJ singlePair = pairsIterator.next();
			CJ pairInfo = singlePair.getMemberValueAsObject();
			if (pairInfo.asInt("hidden") == 0) {
				String actLabel = singlePair.getMemberName();
				String market = actLabel.substring(0, actLabel.indexOf("_"));
				String partner = actLabel.substring(actLabel.indexOf("_") + 1);
				SingleMarket newSingleMarket = new SingleMarket();
				newSingleMarket.setMarketId(actLabel);
				newSingleMarket.setMarketCurrencyCode(market);
				newSingleMarket.setMarketCurrencyName(market);
				newSingleMarket.setPartnerCurrencyCode(partner);
				newSingleMarket.setPartnerCurrencyName(partner);
				newSingleMarket.setLabel(market + "/" + partner);
				newSingleMarket.setDecPosPriceAndQty(pairInfo.asInt("decimal_places"), pairInfo.asInt("decimal_places"));
				newSingleMarket.setMinPrice(new BigDecimal(pairInfo.toString("min_price")));
				newSingleMarket.setMinQuantity(new BigDecimal(pairInfo.toString("min_amount")));
				newSingleMarket.setMinTotalOrder(new BigDecimal(pairInfo.toString("min_total")));
				/* the same fee (percent) is used for buy and sell */
				newSingleMarket.setBuyFee(new BigDecimal(pairInfo.toString("fee")));
				newSingleMarket.setSellFee(new BigDecimal(pairInfo.toString("fee")));
				toReturn.addMarket(newSingleMarket);
				allPairs += (allPairs.isEmpty() ? "" : "-") + actLabel;
			}
		}
		// last price, volume, high and low of all the pairs in one call
		HashMap additionalArgs = new HashMap<>();
		additionalArgs.put("marketid", allPairs);
		CJ tickers = new CJ();
		toHttpCJ(tickers, tickerMethod, additionalArgs);
		CJ tickerIterator = tickers.iterator();
		while (tickerIterator.hasNext()) {
			CJ singleTicker = tickerIterator.next();
			CJ singleTickerMember = singleTicker.getMemberValueAsObject();
			for (Iterator it = toReturn.getMarkets().iterator(); it.hasNext();) {
				SingleMarket tmp = (SingleMarket) it.next();
				if (tmp.getMarketID().equals(singleTicker.getMemberName())) {
					tmp.setLastTrade(new BigDecimal(singleTickerMember.toString("last")));
					tmp.setCurrentVolume(new BigDecimal(singleTickerMember.toString("vol_cur")));
					tmp.setHighTrade(new BigDecimal(singleTickerMember.toString("high")));
					tmp.setLowTrade(new BigDecimal(singleTickerMember.toString("low")));
				}
			}
		}
		return toReturn;
	}

	@Override
	public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket mkt) {
		HashMap<String, String> additionalArgs = new HashMap<>();
		additionalArgs.put("marketid", mkt.getMarketID());
		toHttpCJ(cj, depthMethod, additionalArgs);
		CJ book = cj.getSubOBJ(mkt.getMarketID()); // v3 wraps the answer under the pair
		MarketElementBuySellList toReturn = new MarketElementBuySellList();
		CJ asksObj = book.getSubArray("asks");
		for (int i = 0; i < asksObj.size(); i++) {
			addOrderElement(toReturn, "SELL", asksObj.getValue(i));
		}
		CJ bidsObj = book.getSubArray("bids");
		for (int i = 0; i < bidsObj.size(); i++) {
			addOrderElement(toReturn, "BUY", bidsObj.getValue(i));
		}
		return toReturn;
	}

	private static void addOrderElement(MarketElementBuySellList toReturn, String type, CJ entry) {
		MarketElement tmpElm = new MarketElement();
		tmpElm.setPrice(new BigDecimal(entry.getJsonValueIndexToString(0)));
		tmpElm.setQuantity(new BigDecimal(entry.getJsonValueIndexToString(1)));
		tmpElm.setBuySellType(type);
		toReturn.addBuySellElement(tmpElm);
	}

	@Override
	public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket mkt) {
		HashMap<String, String> additionalArgs = new HashMap<>();
		additionalArgs.put("marketid", mkt.getMarketID());
		toHttpCJ(cj, tradesMethod, additionalArgs);
		CJ trades = cj.getSubArray(mkt.getMarketID());
		MarketElementBuySellList toReturn = new MarketElementBuySellList();
		for (int i = 0; i < trades.size(); i++) {
			MarketElement tmpElm = new MarketElement();
			CJ singleTrade = trades.get(i);
			tmpElm.setPrice(new BigDecimal(singleTrade.toString("price")));
			tmpElm.setQuantity(new BigDecimal(singleTrade.toString("amount")));
			tmpElm.setTimeStamp(UTI.getTimeStampFromMillis(singleTrade.toString("timestamp")));
			tmpElm.setBuySellType(singleTrade.asString("type").equals("bid") ? "BUY" : "SELL");
			toReturn.addBuySellElement(tmpElm);
		}
		return toReturn;
	}

	@Override
	public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket mkt) {
		Map transMap = new HashMap<>();
		transMap.put("method", "TradeHistory");
		transMap.put("pair", mkt.getMarketID());
		toHttpCJ(cj, privateMethod, transMap);
		MarketElementBuySellList toReturn = new MarketElementBuySellList();
		if (cj.asInt("success") == 1) { // "no trades" is an empty list
			CJ tradesIterator = cj.getSubOBJ("return").iterator();
			while (tradesIterator.hasNext()) {
				CJ singleTrade = tradesIterator.next();
				CJ singleTradeMember = singleTrade.getMemberValueAsObject();
				MyTrade toAdd = new MyTrade();
				toAdd.setId(singleTrade.getMemberName());
				toAdd.setTimeStamp(UTI.getTimeStampFromMillis(singleTradeMember.toString("timestamp")));
				toAdd.setOrderId(singleTradeMember.toString("order_id"));
				toAdd.setPrice(new BigDecimal(singleTradeMember.toString("rate")));
				toAdd.setQuantity(new BigDecimal(singleTradeMember.toString("amount")));
				toAdd.setBuySellType(singleTradeMember.asString("type").toUpperCase());
				// fee = total / 100 * market fee of the trade type, rounded up to 8 decimals
				toAdd.setFeeInPartnerCurrency(MATH.getDivide(toAdd.getTotal(), LIT.BD_HUNDRED).multiply(mkt.getFeeOfType(toAdd.getBuySellType())).setScale(8, RoundingMode.UP));
				toReturn.addBuySellElement(toAdd);
			}
		}
		return toReturn;
	}

	@Override
	public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket mkt) {
		Map transMap = new HashMap();
		transMap.put("method", "ActiveOrders");
		transMap.put("pair", mkt.getMarketID());
		toHttpCJ(cj, privateMethod, transMap);
		MarketElementBuySellList toReturn = new MarketElementBuySellList();
		if (cj.asInt("success") == 1) { // "no orders" is an empty list
			CJ ordersIterator = cj.getSubOBJ("return").iterator();
			while (ordersIterator.hasNext()) {
				CJ singleOrder = ordersIterator.next();
				CJ singleOrderMember = singleOrder.getMemberValueAsObject();
				MarketElement toAdd = new MarketElement();
				toAdd.setId(singleOrder.getMemberName());
				toAdd.setTimeStamp(UTI.getTimeStampFromMillis(singleOrderMember.toString("timestamp_created")));
				toAdd.setPrice(new BigDecimal(singleOrderMember.toString("rate")));
				toAdd.setQuantity(new BigDecimal(singleOrderMember.toString("amount")));
				toAdd.setBuySellType(singleOrderMember.asString("type"));
				toReturn.addBuySellElement(toAdd);
			}
		}
		return toReturn;
	}

	@Override
	public APIOrder createOrder(CJ cj, DOW order) {
		Map transMap = new HashMap();
		transMap.put("method", "Trade");
		transMap.put("pair", order.getPPEnv().getSingleMarket().getMarketID());
		transMap.put("type", order.getOrderType().toLowerCase());
		transMap.put("amount", MATH.fBD(order.getQty(), "QTA", order.getPPEnv()));
		transMap.put("rate", MATH.fBD(order.getPrice(), "PRICE", order.getPPEnv()));
		toHttpCJ(cj, privateMethod, transMap);
		APIOrder toReturnOrder = new APIOrder();
		if (cj.asInt("success") == 1) {
			String id = cj.getSubOBJ("return").toString("order_id");
			toReturnOrder.setIsCreated(true);
			// order_id 0: filled at once, it never shows as an open order
			toReturnOrder.setOrderId(id.equals("0") ? "ALREADY_FILLED_ZERO" : id);
		} else {
			toReturnOrder.setError(cj.asString("error"));
		}
		return toReturnOrder;
	}

	@Override
	public boolean cancelOrder(CJ cj, String orderId, String orderType, String marketId) {
		Map transMap = new HashMap();
		transMap.put("method", "CancelOrder");
		transMap.put("order_id", orderId);
		toHttpCJ(cj, privateMethod, transMap);
		return cj.asInt("success") == 1;
	}

}
