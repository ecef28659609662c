/*
 * Builds the default parameter set for one market. It reads the market and partner currency codes
 * and picks the mode from the algorithm name. It then appends PPPar entries in a fixed order; each
 * carries a group tag, a value type, an attribute name, a default value, a label with the
 * <PARAMETRO> placeholder, the environment and an optional unit kind such as PRICE, PERC, TOTAL or
 * QTA. The group tags are the same strings ParToTxt keeps as constants and filters on when
 * logging. In Normal mode, setParValue then overwrites MINPERCDIFF from the market fees, and the
 * three lists are stored into a fresh PPParameters.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.C_Env_Market.PPEnv;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Raw ArrayList types are used throughout, so rawtypes warnings are silenced for the whole class.
 */
@SuppressWarnings("rawtypes")
public class ParFactory {
	/**
	 * Needs an environment whose single market is already set, because both currency codes and, in
	 * Normal mode, both fees are read from it. Each call builds new lists and new PPPar objects.
	 */
	@SuppressWarnings("unchecked")
	public static PPParameters getAlgorithm(PPEnv pEnv, String pAlgoName) {
		// The codes are upper-cased once and concatenated into many labels below, so those labels
		// are fixed when the set is built. A null code would throw NullPointerException on
		// toUpperCase.
		String pPartnerCurrencyCode = pEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
		String pMarketCurrencyCode = pEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase();
		PPParameters iRet = new PPParameters();
		ArrayList iParList = new ArrayList();
		ArrayList iParLimits = new ArrayList();
		ArrayList iParsStopLoss = new ArrayList();

		// Only the two exact, case-sensitive names set a mode. Any other name leaves ALGO as an
		// empty string, which skips the Normal-mode fee override. Because the empty string is not
		// "Static", ParToTxt still takes its dynamic branch for it.
		String iMode = "";
		if (pAlgoName.equals("Default Dynamic")) iMode = "Normal";
		else if (pAlgoName.equals("Default Static")) iMode = "Static";

		// Parameters
		// Mode (
		iParList.add(new PPPar("X", String.class, "ALGO", iMode, "Mode : <PARAMETRO>", pEnv, null));
		//Mode )

		// ==== Type STATIC PING PONG ==== (
		iParList.add(new PPPar("PSTAT", BigDecimal.class, "STATICSELLPRICE", BigDecimal.ZERO, "Static Sell Price : <PARAMETRO>", pEnv, "PRICE"));
		// The PSTAT entries are the only group ParToTxt prints in Static mode, and both prices
		// start at zero.
		iParList.add(new PPPar("PSTAT", BigDecimal.class, "STATICBUYPRICE", BigDecimal.ZERO, "Static Buy Price : <PARAMETRO>", pEnv, "PRICE"));
		// ==== Type STATIC PING PONG ==== )

		// General Section (
		iParList.add(new PPPar("DGEN", BigDecimal.class, "MINPERCDIFF", BigDecimal.ZERO, "Min % Guaranteed Gain : <PARAMETRO>", pEnv, "PERC"));
		iParList.add(new PPPar("DGEN", boolean.class, "ALWAYSCREATEPONG", Boolean.TRUE, "Always Create Pong Orders From Trades : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("DGEN", BigDecimal.class, "MINSPREADPINGCREATION", new BigDecimal("0"), "Create Ping Orders Only If % Market Spread Is > <PARAMETRO>", pEnv, "PERC"));
		iParList.add(new PPPar("DGEN", boolean.class, "NEVERBUYSELLDIRECTLY", Boolean.FALSE, "Avoid Immediate Price Match In Order Book : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("DGEN", boolean.class, "CHECKNOTBUYSELLYOURSELF", Boolean.TRUE, "Check To Not Buy/Sell To Yourself : <PARAMETRO>", pEnv, null));	
		iParList.add(new PPPar("DGEN", BigDecimal.class, "MINTOTALORDERCREATE", BigDecimal.ZERO, "Don't Create Ping Orders With Total < <PARAMETRO>", pEnv, "TOTAL"));			
		// General Section )

		// Filter Section (
		iParList.add(new PPPar("DFIL", BigDecimal.class, "TOTALORDERSELLSKIP", BigDecimal.ZERO, "Skip Sell Orders With " + pPartnerCurrencyCode + " Amount < <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("DFIL", BigDecimal.class, "QTYORDERSELLSKIP", BigDecimal.ZERO, "Skip Sell Orders With " + pMarketCurrencyCode + " Amount < <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("DFIL", BigDecimal.class, "PERCORDERSELLSKIP", BigDecimal.ZERO, "Skip Buy Orders With Price Between Best Price And Best Price - <PARAMETRO>%", pEnv, "PERC"));
		iParList.add(new PPPar("DFIL", BigDecimal.class, "TOTALORDERBUYSKIP", BigDecimal.ZERO, "Skip Buy Orders With " + pPartnerCurrencyCode + " Amount < <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("DFIL", BigDecimal.class, "QTYORDERBUYSKIP", BigDecimal.ZERO, "Skip Buy Orders With " + pMarketCurrencyCode + " Amount < <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("DFIL", BigDecimal.class, "PERCORDERBUYSKIP", BigDecimal.ZERO, "Skip Buy Orders With Price Between Best Price And Best Price - <PARAMETRO>%", pEnv, "PERC"));
		// Filter Section )

		// BSP Section (
		iParList.add(new PPPar("BSP", BigDecimal.class, "BUYPOOLLIMIT", new BigDecimal("9999999"), "Limit Buy Pool " + pPartnerCurrencyCode + " Max Value To : <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "SELLPOOLLIMIT", new BigDecimal("9999999"),"Limit Sell Pool " + pMarketCurrencyCode + " Max Value To : <PARAMETRO>", pEnv, "TOTAL"));
		//Buy Pool Percentage (
		iParList.add(new PPPar("BSP", BigDecimal.class, "BUYPOOLREUSEPERCENTAGE", new BigDecimal("100"), "Reuse <PARAMETRO> % of " + pPartnerCurrencyCode + " Sell Pong Trade Into Buy Pool", pEnv, "PERC"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "SELLPOOLREUSEPERCENTAGE", new BigDecimal("100"), "Reuse <PARAMETRO> % of " + pMarketCurrencyCode + " Buy Pong Trade Into Sell Pool", pEnv, "PERC"));
		//Buy Pool Percentage )
				
		iParList.add(new PPPar("BSP", BigDecimal.class, "MAXPINGQUANTITY", new BigDecimal("10000000"), "Never Create Ping with " + pMarketCurrencyCode + " Qty > <PARAMETRO>", pEnv, "QTA"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "MINPINGQUANTITY", new BigDecimal("0"), "Never Create Ping with " + pMarketCurrencyCode + " Qty < <PARAMETRO>", pEnv, "QTA"));
		// The percent and fixed pool top-ups all default to zero, so per the labels nothing is
		// added at each pool lookup until one is set.
		iParList.add(new PPPar("BSP", BigDecimal.class, "USEPERCSELLPOOL", BigDecimal.ZERO, "Add <PARAMETRO>% " + pMarketCurrencyCode + " Amount into Sell Pool Every Pool Lookup", pEnv, "PERC"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "USEPERCBUYPOOL", BigDecimal.ZERO, "Add <PARAMETRO>% " + pPartnerCurrencyCode + " Amount into Buy Pool Every Pool Lookup", pEnv, "PERC"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "USEFIXSELLPOOL", BigDecimal.ZERO, "Add Fix <PARAMETRO> " + pMarketCurrencyCode + " Amount into Sell Pool Every Pool Lookup", pEnv, "TOTAL"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "USEFIXBUYPOOL", BigDecimal.ZERO, "Add Fix <PARAMETRO> " + pPartnerCurrencyCode + " Amount into Buy Pool Every Pool Lookup", pEnv, "TOTAL"));	

		// The two price stops default to 99999999 and zero, the far ends of what their labels
		// compare against. STOPPINGAFTERXCOMPLETEDPINGPONG starts at 0.
		iParList.add(new PPPar("BSP", BigDecimal.class, "STOPPINGSELL", new BigDecimal("99999999"), "Stop Ping Creation If Current Market " + pPartnerCurrencyCode + " Sell Price is > <PARAMETRO>", pEnv, "PRICE"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "STOPPINGBUY", BigDecimal.ZERO, "Stop Ping Creation If Current Market " + pPartnerCurrencyCode + " Buy Price is < <PARAMETRO>", pEnv, "PRICE"));
		iParList.add(new PPPar("BSP", Integer.class, "STOPPINGAFTERXCOMPLETEDPINGPONG", Integer.valueOf(0), "Stop Ping Creation After <PARAMETRO> Ping-Pong Completed", pEnv, null));
		
		// Active-order, total-amount and total-quantity ceilings default to 1000 orders, 100000
		// partner-currency units and 100000000 market-currency units.
		iParList.add(new PPPar("BSP", Integer.class, "STOPPINGCREATIONACTIVEORDERS", Integer.valueOf(1000), "Stop Ping Creation If Number Of Active Orders is > <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("BSP", BigDecimal.class, "STOPPINGCREATIONTOTALORDER", new BigDecimal("100000"), "Stop Ping Creation if Total " + pPartnerCurrencyCode + " Orders Amount is > <PARAMETRO>", pEnv, "TOTAL"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "STOPPINGCREATIONTOTALQTYORDER", new BigDecimal("100000000"), "Stop Ping Creation if Total " + pMarketCurrencyCode + " Orders Qty is > <PARAMETRO>", pEnv, "QTA"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "RESET_BUY_POOL_VALUE", BigDecimal.ZERO, "Reset Sell Pool Value If Current " + pMarketCurrencyCode + " Amount is < <PARAMETRO>", pEnv, "QTA"));
		iParList.add(new PPPar("BSP", BigDecimal.class, "RESET_SELL_POOL_VALUE", BigDecimal.ZERO, "Reset Buy Pool Value If Current " + pPartnerCurrencyCode + " Amount is < <PARAMETRO>", pEnv, "TOTAL"));
		
		iParList.add(new PPPar("BSP", boolean.class, "POOLADEQUATETOMINTOTAL", Boolean.FALSE, "If Needed, Adequate Pool New Ping Pool Order to Min Total (Qty*Price) : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("BSP", boolean.class, "ADEQUATEPOOLTOMAXAVAILABLE", Boolean.TRUE, "If Pool Value > Available Amount then Adequate Pool Values to Available Amount : <PARAMETRO>", pEnv, null));		
		// BSP Section )

		// DUST (
		iParList.add(new PPPar("DUST", BigDecimal.class, "DUSTPINGORDERQTY", new BigDecimal("0.0001"), "Ping Order is Dust if Current QTY is < : <PARAMETRO>", pEnv, "QTA"));
		iParList.add(new PPPar("DUST", BigDecimal.class, "DUSTPINGTRADEQTY", new BigDecimal("0.0001"), "Ping Trade is Dust if QTY is < : <PARAMETRO>", pEnv, "QTA"));
		
		iParList.add(new PPPar("DUST", boolean.class, "DUSTPINGTOTAL", Boolean.FALSE, "Ping Trade is Dust if Trade Total < Min Total Market Order : <PARAMETRO>", pEnv, "QTA"));
		iParList.add(new PPPar("DUST", String.class, "DUSTDESTINATION", "Put Into Buy/Sell Pool", "Dust Elements are : <PARAMETRO>", pEnv, "QTA"));
		// DUST )		
		
		// RUNNING OPTIONS (
		iParList.add(new PPPar("PRUN", Integer.class, "LOOKUPDURATION", Integer.valueOf(40), "Lookup Every <PARAMETRO> seconds", pEnv, null));
		iParList.add(new PPPar("PRUN", Integer.class, "RECALCULATELOOKUP", Integer.valueOf(3), "Recalculation Every <PARAMETRO> Lookup", pEnv, null));
		iParList.add(new PPPar("PRUN", Integer.class, "BUYSELLPOOLLOOKUP", Integer.valueOf(5), "Check Buy/Sell Pool Every <PARAMETRO> Lookup", pEnv, null));
		iParList.add(new PPPar("PRUN", boolean.class, "RETURNDELPINGSELL", Boolean.FALSE, "When Convert All to " + pMarketCurrencyCode + " Became Active, delete SELL PING : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PRUN", boolean.class, "RETURNDELPINGBUY", Boolean.FALSE, "When Convert All to " + pPartnerCurrencyCode + " Became Active, delete BUY PING : <PARAMETRO>", pEnv, null));	
		// ParToTxt never passes the X group to addParsOfType. It prints ALGO, RUNFORMINUTES,
		// RETURNTOPRIMARY and RETURNTOSECONDARY by name instead, and RUNFOR not at all, so these
		// labels are just the placeholder.
		iParList.add(new PPPar("X", boolean.class, "RUNFOR", Boolean.FALSE, "<PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("X", Integer.class, "RUNFORMINUTES", Integer.valueOf(0), "<PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("X", boolean.class, "RETURNTOPRIMARY", Boolean.FALSE, "<PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("X", boolean.class, "RETURNTOSECONDARY", Boolean.FALSE, "<PARAMETRO>", pEnv, null));		
		// RUNNING OPTIONS )

		// ADVANCED (
		if (pEnv.getExchangeEnv().getApi().getSiteWithTrades()) {
			//Site With Trades
			iParList.add(new PPPar("PADV", String.class, "FINDTRADESMETHOD", "My Trades Api Call", "Find Trades using : <PARAMETRO>", pEnv, null));
		}
		else {
			//Site without Trades
			iParList.add(new PPPar("PADV", String.class, "FINDTRADESMETHOD", "Current Order Qty VS Previous", "Find Trades using : <PARAMETRO>", pEnv, null));
		}				
		
		// FINDTRADESMETHOD, added just above, takes its default text from whether the exchange API
		// reports trades.
		iParList.add(new PPPar("PADV", boolean.class, "ALWAYSADEQUATETOMINTOTAL", Boolean.TRUE, "If Needed, Adequate Ping/Pong Order to Min Total (Qty*Price) : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "ADEQUATEQTYTOMAX", Boolean.TRUE, "If Calculated Sell Order Qty is > Available Qty Then Use All Available Qty : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "MERGEORDERS", Boolean.FALSE, "Merge Equal Orders Into a New One : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "MERGETRADES", Boolean.TRUE, "Merge Equal Trades Into a New One : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "STAYALONEONTOP", Boolean.TRUE, "Try to Stay Alone on top orders book : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "NEVERRECALCULATEQTY", Boolean.FALSE, "Never Recalculate Order Qty : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "SUBFEESFROMBUY", Boolean.TRUE, "Subtract Fees From Ping Trade Buy Qty Before Create Pong Sell : <PARAMETRO>", pEnv, null));
		iParList.add(new PPPar("PADV", boolean.class, "SUBFEESFROMSELL", Boolean.TRUE, "Subtract Fees From Ping Trade Sell Total (Qty x Price) Before Create Pong Buy : <PARAMETRO>", pEnv, null));
		// REDUCEORDERSTOREQTY defaults to 1 percent, and CONSIDERPORTFOLIOPERC to 100 percent,
		// which by its label counts the full real balance.
		iParList.add(new PPPar("PADV", BigDecimal.class, "REDUCEORDERSTOREQTY", new BigDecimal("1"), "Reduce Order To Restore Qty by <PARAMETRO>% Before a new creation Retry", pEnv, "PERC"));
		iParList.add(new PPPar("PADV", BigDecimal.class, "CONSIDERPORTFOLIOPERC", new BigDecimal("100"), "Consider <PARAMETRO>% If Your Real " + pPartnerCurrencyCode + "/" + pMarketCurrencyCode + " Balance", pEnv, "PERC"));
		iParList.add(new PPPar("PADV", boolean.class, "SUBTRACTPOOLVALUES", Boolean.FALSE, "Subtract All Buy/Sell Pool Current Values While Considering Available Amounts : <PARAMETRO>", pEnv, "PERC"));
		// ADVANCED )		

		// Automatic Change (
		if (iMode.equals("Normal")) {
			// Min gain defaults to buy fee + sell fee + 0.1
			setParValue(iParList, "MINPERCDIFF", pEnv.getSingleMarket().getFeeOfType("BUY").add(pEnv.getSingleMarket().getFeeOfType("SELL")).add(new BigDecimal("0.1")));
		}
		// Automatic Change )

		iRet.setPPParLimits(iParLimits);
		// Only the parameter list holds entries; the limit and stop-loss lists are stored empty,
		// and ParToTxt then prints NONE for both.
		iRet.setPPParsStopLoss(iParsStopLoss);
		// In Normal mode MINPERCDIFF already holds buy fee plus sell fee plus 0.1 here, for
		// example 0.2 + 0.25 + 0.1 = 0.55. In any other mode it stays zero.
		iRet.setPPPars(iParList);

		return iRet;
	}

	/**
	 * Scans the list in order, overwrites the value of the first entry whose attribute name
	 * matches exactly, and stops there. An unknown name changes nothing and raises no error, and
	 * with duplicate names the later entries stay untouched.
	 */
	private static void setParValue(ArrayList pPPParsList, String pAttributeName, Object pValue) {
		for (PPPar iElement : (ArrayList<PPPar>)pPPParsList) {
			if (iElement.getAttributeName().equals(pAttributeName)) {
				iElement.setValue(pValue);
				return;
			}			
		}
	}	

}
