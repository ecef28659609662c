/*
 * Adapts the generic API to one exchange: it builds request URLs and signed POST bodies, reads
 * JSON replies through CJ, and turns them into markets, order books, trades, balances and orders.
 * Each operation passes a copy of one of five endpoint templates and its arguments to the HTTP
 * executor via toHttpCJ, then reads the reply from the same cj. setHttpData supplies the nonce,
 * fills URL placeholders and signs private bodies. Private calls share one POST endpoint and pick
 * the operation with a "method" argument. A counter nonce rises across calls and can be reset from
 * an error reply in continueLoopEvaluation.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class API_BTCe extends API {

	/**
	 * One signed POST endpoint shared by every private operation; each caller chooses the
	 * operation through the "method" entry of its argument map.
	 */
	private final API_METHOD privateMethod;
	private final API_METHOD tickerMethod;
	private final API_METHOD tradesMethod;
	private final API_METHOD depthMethod;
	private final API_METHOD infoMethod;

	/**
	 * macAlgo must be set before setSC runs in the base class, because setSC builds and keys the
	 * Mac from it; portfolioWithHeld false marks that held amounts are not reported.
	 */
	public API_BTCe() {
		macAlgo = "HmacSHA512";
		portfolioWithHeld = false;

		// Public templates carry placeholders that setHttpData replaces: <GETP> with the
		// concatenated arguments, <MARKET_PAR> with the "marketid" argument.
		tickerMethod = new API_METHOD("https://btc-e.com/api/3/ticker/<GETP>?ignore_invalid=1", "GET_PUB");
		infoMethod = new API_METHOD("https://btc-e.com/api/3/info", "GET_PUB");
		tradesMethod = new API_METHOD("https://btc-e.com/api/2/<MARKET_PAR>/trades", "GET_PUB");
		depthMethod = new API_METHOD("https://btc-e.com/api/2/<MARKET_PAR>/depth", "GET_PUB");
		privateMethod = new API_METHOD("https://btc-e.com/tapi", "POST_PRIV");
	}

	/**
	 * Unlike the base version, which returns the current time, this adds one to the stored counter
	 * and keeps it, so each call yields a value above the last; the counter starts at the
	 * construction time in milliseconds and setNonce can move it.
	 */
	@Override
	public long getNonce() {
		++nonce;
		return nonce;
	}

	@Override
	public void setHttpData(Http_Data toReturn, API_METHOD api_method, String n) throws MalformedURLException {
		// The nonce goes into the arguments before concatenation so that it is part of the signed
		// body; it is added for public calls too.
		api_method.getArguments().put("nonce", n);
		String toConcat = API_UTI.getMapConcatenation(api_method.getArguments());
		String extUrl = api_method.getURL();
		// Private calls post the concatenation as the body, with the public key in "Key" and its
		// HMAC, keyed by setSC, in "Sign"; the signature must cover exactly the posted string.
		if (api_method.isPrivate()) {
			Map conAttrb = new HashMap<>();
			conAttrb.put("Key", getC().getPuK());
			conAttrb.put("Sign", getHmacDigest(toConcat));
			toReturn.setPreparedPostData(toConcat);
			toReturn.setConnectionAttributes(conAttrb);
		} else {
			if (extUrl.contains("<GETP>")) {
				extUrl = extUrl.replace("<GETP>", toConcat);
			}
			if (extUrl.contains("<MARKET_PAR>")) {
				// The "marketid" argument must be a String here, or the cast fails.
				extUrl = extUrl.replace("<MARKET_PAR>", (CharSequence) api_method.getArguments().get("marketid"));
			}
		}
		toReturn.setURL(new URL(extUrl));
	}


	/**
	 * Only a "success" value of 1 passes; any other value fails and makes the base
	 * understandResultCJ consult continueLoopEvaluation.
	 */
	@Override
	public boolean firstHttpEvaluationIsOK(CJ cj) {
		// replies without a "success" element are taken as OK
		if (cj.isElementInside("success")) {
			if (cj.asInt("success") == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}


	/**
	 * Reached when success is not 1; returning true makes the base understandResultCJ report the
	 * reply as not understood, while false lets it be accepted.
	 */
	@Override
	public boolean continueLoopEvaluation (CJ cj, Http_Data hd) {
		String errStr = cj.asString("error");
		if (errStr.contains("you should send:")) {
			// The 16 characters skipped are the length of "you should send:"; for example, an
			// error ending in "you should send:1000" stores 1000, so the next getNonce returns
			// 1001.
			String nonce = errStr .substring(errStr.indexOf("you should send:") +16) ;
			setNonce(nonce);
			return true;
		} else if (errStr.equals("no trades") || errStr.equals("no orders")) {
			return false;
		} else {
			// Any other error is logged with the request URL and not retried.
			return defaultLoopError (cj.getFullString(), hd);
		}
	}

	/**
	 * Private getInfo call whose reply, left in cj, holds the account funds under return.funds.
	 */
	private void sendGetInfo(CJ cj) {
		HashMap transMap = new HashMap();
		transMap.put("method", "getInfo");
		toHttpCJ(cj, privateMethod, transMap);
	}

    @Override
    public ServerCheck checkPVK(CJ cj) {
        sendGetInfo(cj);
        ServerCheck toReturn = new ServerCheck();
        // Only the presence of the "return" object is checked; when it exists the ServerCheck is
        // returned as newly built.
        try {
            cj.getSubOBJ("return");
        } catch (Exception e) {
            /* an exception here means that the reply has no "return"
			 * element, which is the main component of the JSON reply
			 */
			toReturn.setIsServerOk(false);
			toReturn.setMessageFromServer(cj.getFullString());
		}
		return toReturn;
	}


    @Override
    public ArrayList getMyBalance(CJ cj, ArrayList availMyBalance) {
        sendGetInfo(cj);
        CJ availableBalance = cj.getSubOBJ("return").getSubOBJ("funds");
		CJ availableBalanceIterator = availableBalance.iterator();
		while (availableBalanceIterator.hasNext()) {
			CJ balanceElement = availableBalanceIterator.next();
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
        // Makes two calls into the same cj: the info call lists the markets, then a single ticker
        // call for all of them fills price and volume.
        GlobalMarket toReturn = new GlobalMarket();
        /* ##################################
		 * ############## SETS 
		 * ##################################
		 */
		toHttpCJ(cj, infoMethod, null);
		CJ pairs = cj.getSubOBJ("pairs");
		CJ pairsIterator = pairs.iterator();
		while (pairsIterator.hasNext()) {
			CJ singlePair = pairsIterator.next();
			CJ singlePairMember = singlePair.getMemberValueAsObject();
			// Pairs whose "hidden" value is not 0 are left out.
			if (singlePairMember.asInt("hidden") == 0) {
				String actLabel = singlePair.getMemberName();
				SingleMarket newSingleMarket = new SingleMarket();
				newSingleMarket.setMarketId(actLabel);
				// The pair id is split at its first underscore, so "abc_xyz" gives market "abc",
				// partner "xyz" and label "abc/xyz"; codes double as names.
				String market = actLabel.substring(0, actLabel.indexOf("_"));
				String partner = actLabel.substring(actLabel.indexOf("_") + 1, actLabel.length());
				newSingleMarket.setMarketCurrencyCode(market);
				newSingleMarket.setMarketCurrencyName(market);
				newSingleMarket.setPartnerCurrencyCode(partner);
				newSingleMarket.setPartnerCurrencyName(partner);
				newSingleMarket.setLabel(market + "/" + partner);
				// One decimal_places value sets both the price and the quantity setting.
				newSingleMarket.setDecPosPriceAndQty(
						singlePairMember.asInt("decimal_places"),
						singlePairMember.asInt("decimal_places"));
				newSingleMarket.setMinPrice (new BigDecimal(singlePairMember.toString("min_price")));
				newSingleMarket.setMinQuantity(new BigDecimal(singlePairMember.toString("min_amount")));
				/* the same fee is used for buy and sell */
				newSingleMarket.setBuyFee (new BigDecimal(singlePairMember.toString("fee")));
				newSingleMarket.setSellFee (new BigDecimal(singlePairMember.toString("fee")));
				// Ticker fields start at zero and stay zero for any market the ticker reply does
				// not name.
				newSingleMarket.setLastTrade(BigDecimal.ZERO);
				newSingleMarket.setCurrentVolume(BigDecimal.ZERO);
				newSingleMarket.setHighTrade(BigDecimal.ZERO);
				newSingleMarket.setLowTrade(BigDecimal.ZERO);
				toReturn.addMarket(newSingleMarket);
			}
		}
		/* ##################################
		 * ### SETS LASTPRICE & VOLUME ### 
		 * ##################################
		 */
		// preparing the dash-joined list of market ids
		ArrayList coinBases = toReturn.getMarkets();
		String allBases = "";
		for (Iterator it = coinBases.iterator(); it.hasNext();) {
			SingleMarket tmp = (SingleMarket) it.next();
			// Each id gets a leading dash, so markets a_b and c_d give "-a_b-c_d", first dash
			// included.
			allBases += "-" + tmp.getMarketID();
		}
		HashMap additionalArgs = new HashMap<>();
		additionalArgs.put("marketid", allBases);
		// The joined ids reach the <GETP> placeholder through the argument concatenation; the
		// top-level members of the reply are keyed by market id.
		toHttpCJ(cj, tickerMethod, additionalArgs);
		CJ tickerIterator = cj.iterator();
		while (tickerIterator.hasNext()) {
			CJ singleTicker = tickerIterator.next();
			CJ singleTickerMember = singleTicker.getMemberValueAsObject();
			for (Iterator it = coinBases.iterator(); it.hasNext();) {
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
        // Asks become SELL and bids become BUY, each kept in the order the reply lists them.
        MarketElementBuySellList toReturn = new MarketElementBuySellList();
        // retrieving asks as sells
        CJ asksObj = cj.getSubArray("asks");
        for (int i = 0; i < asksObj.size(); i++) {
            addOrderElement (toReturn, "SELL", asksObj.getValue(i));
        }
        // retrieving bids as buys
        CJ bidsObj = cj.getSubArray("bids");
        for (int i = 0; i < bidsObj.size(); i++) {
            addOrderElement (toReturn, "BUY", bidsObj.getValue(i));
        }
        return toReturn;
    }

    /**
     * Each book entry is an array whose index 0 is the price and index 1 the quantity.
     */
    private static void addOrderElement(MarketElementBuySellList toReturn, String type, CJ entry) {
        MarketElement tmpElm = new MarketElement();
        tmpElm.setPrice(new BigDecimal(entry.getJsonValueIndexToString(0)));
        tmpElm.setQuantity(new BigDecimal(entry.getJsonValueIndexToString(1)));
        tmpElm.setBuySellType(type);
        toReturn.addBuySellElement(tmpElm);
    }

    @Override
    public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket mkt) {
        HashMap<String, String> additionalArgs = new HashMap();
        additionalArgs.put("marketid", mkt.getMarketID());
        toHttpCJ(cj, tradesMethod, additionalArgs);
        MarketElementBuySellList toReturn = new MarketElementBuySellList();
        // The trades reply is a top-level array with one object per trade.
        for (int i = 0; i < cj.size(); i++) {
            MarketElement tmpElm = new MarketElement();
            CJ  singleOrder = cj.get(i);
            tmpElm.setPrice (new BigDecimal(singleOrder.toString( "price")));
            tmpElm.setQuantity (new BigDecimal(singleOrder.toString("amount")));
            tmpElm.setTimeStamp (UTI.getTimeStampFromMillis(singleOrder.toString("date")));
            // Only "bid" maps to BUY; any other trade_type value becomes SELL.
            if (singleOrder.asString("trade_type").equals("bid")) {
                tmpElm.setBuySellType("BUY");
            } else {
                tmpElm.setBuySellType("SELL");
            }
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
		// When success is not 1, including the "no trades" case, the list comes back empty.
		if (cj.asInt("success") == 1) {
			CJ orders = cj.getSubOBJ("return");
			CJ ordersIterator = orders.iterator();
			// Fees come from the environment's own record of the market, looked up by id, not from
			// the mkt argument.
			SingleMarket mktTmp = exEnv.getSingleMarketByMarketID(mkt.getMarketID());
			while (ordersIterator.hasNext()) {
				CJ singleOrder = ordersIterator.next();
				CJ singleOrderMember = singleOrder.getMemberValueAsObject();
				MyTrade toAdd = new MyTrade();
				toAdd.setId(singleOrder.getMemberName());
				toAdd.setTimeStamp(UTI.getTimeStampFromMillis(singleOrderMember.toString("timestamp")));
				toAdd.setOrderId(singleOrderMember.toString("order_id"));
				toAdd.setPrice(new BigDecimal(singleOrderMember.toString("rate")));
				toAdd.setQuantity(new BigDecimal(singleOrderMember.toString("amount")));
				// The upper-cased type is what getFeeOfType receives below; for example, a total
				// of 250 with a fee of 0.2 gives 250 / 100 × 0.2 = 0.5, kept as 0.50000000, and
				// any ninth decimal rounds up.
				toAdd.setBuySellType(singleOrderMember.asString("type").toUpperCase());
				// fee = total / 100 * market fee of the trade type, rounded up to 8 decimals
				toAdd.setFeeInPartnerCurrency(MATH.getDivide(toAdd.getTotal(), LIT.BD_HUNDRED).multiply(mktTmp.getFeeOfType(toAdd.getBuySellType())).setScale(8, RoundingMode.UP));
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
		// Same handling as getMyTrades: empty on failure and one element per order, keyed by its
		// id, but the type is stored as sent, without upper-casing.
		if (cj.asInt("success") == 1) {
			CJ orders = cj.getSubOBJ("return");
			CJ ordersIterator = orders.iterator();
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
		// The order type is lower-cased for the request, and amount and rate are formatted by
		// MATH.fBD as quantity and price using the order's PPEnv.
		transMap.put("type", order.getOrderType().toLowerCase());
	    transMap.put("amount", MATH.fBD(order.getQty(), "QTA", order.getPPEnv()));
        transMap.put("rate", MATH.fBD(order.getPrice(), "PRICE", order.getPPEnv()));
		toHttpCJ(cj, privateMethod, transMap);
		APIOrder toReturnOrder = new APIOrder();

		// On success the order counts as created, and an id of "0" is stored as the marker
		// ALREADY_FILLED_ZERO; on failure only the error text is set.
		if (cj.asInt("success") == 1) {
			CJ returnObj = cj.getSubOBJ("return");
			String id = returnObj.toString("order_id");
			toReturnOrder.setIsCreated(true);
			toReturnOrder.setOrderId(id);
			if (id.equals("0")) {
				toReturnOrder.setOrderId("ALREADY_FILLED_ZERO");
			}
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
		// Returns true only when the reply's success value is 1.
		if (cj.asInt("success") == 1) {
			return true;
		} else {
			return false;
		}

	}

}
