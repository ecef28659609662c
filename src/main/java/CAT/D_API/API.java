package CAT.D_API;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_METHOD;
import CAT.D_API.Support.API_UTI;
import CAT.D_API.Support.CJ;
import CAT.D_API.Support.Http_Data;
import CAT.D_API.Support.Http_Executor;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.Misc.SC;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class API {

	protected ExchangeEnv exEnv;
	protected String universalPrimaryCurrency = "BTC";

	/**
	 * Seeded with the current time in milliseconds; subclasses that count up start from this
	 * value.
	 */
	protected long nonce = new Date().getTime();
	private Mac mac;
	private SC sc;
	protected String macAlgo;
	protected boolean portfolioWithHeld = true;
	protected boolean siteWithTrades = true;
	protected boolean threeKeyLogin = false;
	protected long lastApiCallMillis = 0;

	public SC getC() {
		return sc;
	}

	public long getLastApiCallMillis() {
		return lastApiCallMillis;
	}

	public void setLastApiCallMillis(long lastApiCallMillis) {
		this.lastApiCallMillis = lastApiCallMillis;
	}

	/**
	 * macAlgo must already be set, as subclass constructors do, because the MAC is built here from
	 * it. The key is the UTF-8 bytes of getPiK().
	 */
	public void setSC(SC sc) {
		this.sc = sc;
		try {
			this.mac = Mac.getInstance(macAlgo);
			mac.init(new SecretKeySpec(sc.getPiK().getBytes("UTF-8"), macAlgo));
		} catch (Exception e) {
			/* the MAC is left unusable when the algorithm or the key is rejected */
		}
	}

    public void setExchEnv(ExchangeEnv exEnv) {
        this.exEnv = exEnv;
    }

    public ExchangeEnv getExchEnv() {
        return exEnv;
    }

	public void setHttpData(Http_Data hd, API_METHOD api_method, String nonce) throws UnsupportedEncodingException, CloneNotSupportedException, MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ServerCheck checkPVK(CJ cj) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public GlobalMarket getGlobalMarket(CJ cj) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public ArrayList getMyBalance(CJ cj, ArrayList<MyBalance> marketElement) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public MarketElementBuySellList getMyTrades(CJ cj, SingleMarket mkt) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public MarketElementBuySellList getMyOrders(CJ cj, SingleMarket mkt) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public MarketElementBuySellList getMarketTrades(CJ cj, SingleMarket mkt) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public MarketElementBuySellList getMarketOrders(CJ cj, SingleMarket mkt) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean cancelOrder(CJ cj, String orderId, String orderType, String marketId ) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public APIOrder createOrder(CJ cj, DOW dow) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String getUniversalPrimaryCurr(){
		return this.universalPrimaryCurrency;
	}

	/** Whether the site needs three keys to login instead of a public key
	 * and a private key [used to sign the message]
	 */
	public boolean getThreeKeyLogin(){
		return this.threeKeyLogin;
	}
	/* whether the site reports the trades made in the account */
	public boolean getSiteWithTrades (){
		return this.siteWithTrades;
	}
	/* whether the site reports held amounts in the portfolio */
	public boolean getPortfolioWithHeld (){
		return this.portfolioWithHeld;
	}


	/* ****************************************************
	 * LEVEL 1: The lowest level, those used directly
	 * by the API classes or for internal util use
	 * ****************************************************/
	public void setNonce(String nonce) {
		// The text must be a plain decimal long; anything else makes Long.valueOf throw
		// NumberFormatException.
		this.nonce = Long.valueOf(nonce);
	}

	/**
	 * Returns the clock, not the field, so two calls in the same millisecond give the same value.
	 * Subclasses may replace this with a counter.
	 */
	public synchronized long getNonce() {
		return new Date().getTime();
	}

	/**
	 * Returns null after logging when the digest fails, for example when setSC could not
	 * initialise the MAC.
	 */
	protected String getHmacDigest(String txt) {
		String result = null;
		try {
			result = API_UTI.getHmacDigest(mac, txt);
		} catch (Exception e) {
			exEnv.getLogger().addConsoleMessage("Error", macAlgo + " error " +e.getMessage());
		}
		return result;
	}

	/** The member's value as text, whether the exchange sends it as a string or a number */
	protected static String plain(CJ cj, String name) {
		// Every double quote is removed, so a quoted "0.5" and a bare 0.5 both give 0.5.
		return cj.toString(name).replace("\"", "");
	}

	/** Copies the method with the given arguments and hands it to the HTTP executor */
	public void toHttpCJ(CJ cj, API_METHOD api_method, Map args ){
		API_METHOD a_m  = new API_METHOD(api_method);
		a_m.setArguments(args);
		Http_Executor.toHTTPCall(cj, exEnv, a_m); }

	/* ****************************************************
	 * LEVEL 2:  Good to be overridden on the child class
	 * if needed *
	 * ****************************************************/
	public boolean firstHttpEvaluationIsOK(CJ cj) {
		throw new UnsupportedOperationException("Not supported yet.");

	}

	/**
	 * True when the reply is usable or no retry is wanted. False only when continueLoopEvaluation
	 * asks for another call. Because of the short-circuit, continueLoopEvaluation and its logging
	 * or nonce changes run only after a failed first check.
	 */
	public boolean understandResultCJ(CJ cj, Http_Data hd) {
		if (firstHttpEvaluationIsOK(cj) || !continueLoopEvaluation(cj, hd)) {
			return true;
		} else {
			return false;

		}
	}

	/** returns true if another call is needed after evaluating the cj object in the root */
	public boolean continueLoopEvaluation(CJ cj, Http_Data hd) {
		// The base behaviour logs the reply and never asks for a retry.
		defaultLoopError (cj.getFullString(), hd);
		return false;
	}


	public boolean defaultLoopError (String fullString, Http_Data hd) {
		exEnv.getLogger().addConsoleMessage("Error", getC().getApiSite()
				+ " : " + fullString + " method : " + hd.getURL());
		return false;
	}

	public ArrayList getBalancesTemplate(){
		// Builds one MyBalance per distinct market label, and getMyBalance then fills these in.
		// Each label is cast to String.
		ArrayList availMyBalance = new ArrayList<>();
		exEnv.getGlobalMarket().getMarketLabelNoDup().stream()
				.forEach(ml -> availMyBalance.add(new MyBalance((String) ml)));
		return availMyBalance;
	}

}
