/*
 * Turns the environment's current parameters into text lines for logging. Entries are grouped by
 * print type, matched against the constants below, with a header line before each group. Static
 * mode prints only the PSTAT group before the shared sections. Any other mode prints the general
 * and filter groups, plus each price-limit and stop-loss rule or a NONE line. X-group values
 * appear only in the mode line and the two run-for lines.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.C_Env_Market.PPEnv;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ParToTxt {
	/**
	 * These strings equal the group tags ParFactory passes when creating each PPPar; a mismatch
	 * would leave a section empty.
	 */
	public static final String pStatic = "PSTAT";
	public static final String pDynamicGeneral = "DGEN";
	public static final String pDynamicFilter = "DFIL";
	public static final String pBSP = "BSP";
	public static final String pDust = "DUST";
	public static final String pRun = "PRUN";
	public static final String pAdv = "PADV";
	public static final String pNop = "X";

	@SuppressWarnings("unchecked")
	public static ArrayList getPPAlgoParToTXT(PPEnv pEnv) {
		ArrayList iRet;
		iRet = new ArrayList();
		PPParameters pPPPars = pEnv.getPars();

		iRet.add("- Current Algo Parameters ------------------------- ");
		// The mode test compares exactly against "Static", so both an empty mode and Normal take
		// the dynamic branch.
		iRet.add(" Ping-Pong Mode : " + pPPPars.getPar("ALGO").getStringV());
		//STATIC
		if (pPPPars.getPar("ALGO").getStringV().equals("Static")) {
			addParsOfType(pPPPars.getPars(), iRet, pStatic);			
		} else {
			iRet.add("- General Attributes -");
			addParsOfType(pPPPars.getPars(), iRet, pDynamicGeneral);				 

			iRet.add("- Skip Book Orders Attributes -");
			addParsOfType(pPPPars.getPars(), iRet, pDynamicFilter);
			//PriceLimit Rules
			if (pPPPars.getPPParLimits().size() > 0) {
				iRet.add("- PriceLimit Rules -");			
				for (PPParLimit iPar : (ArrayList<PPParLimit>)pPPPars.getPPParLimits()) {
					iRet.add(" Price Limit Rule : " + iPar.toString());
				}
			} else {
				iRet.add("- PriceLimit Attributes - NONE");
			}
			//StopLoss Rules
			if (pPPPars.getPPParsStopLoss().size() > 0) {
				iRet.add("- StopLoss Rules -");
				for (PPParStopLoss iPar : (ArrayList<PPParStopLoss>)pPPPars.getPPParsStopLoss()) {
					iRet.add("Stop Loss Rule : " + iPar.toString());
				}
			} else {
				iRet.add("- StopLoss Rules - NONE");
			}			
		}

		iRet.add("- Buy/Sell Pool Parameters -");
		addParsOfType(pPPPars.getPars(), iRet, pBSP);

		iRet.add("- Dust Elements Parameters -");
		addParsOfType(pPPPars.getPars(), iRet, pDust);
		
		iRet.add("- Running Options -");
		addParsOfType(pPPPars.getPars(), iRet, pRun);
		// Both run-for lines repeat the same RUNFORMINUTES value, pairing the market currency with
		// RETURNTOPRIMARY and the partner currency with RETURNTOSECONDARY.
		iRet.add(" Run PingPong For " + pPPPars.getPar("RUNFORMINUTES").getIntV() + " Minutes, And The Return to " + pEnv.getSingleMarket().getMarketCurrencyCode() + " : " + pPPPars.getPar("RETURNTOPRIMARY").getBoolV());
		iRet.add(" Run PingPong For " + pPPPars.getPar("RUNFORMINUTES").getIntV() + " Minutes, And The Return to " + pEnv.getSingleMarket().getPartnerCurrencyCode() + " : " + pPPPars.getPar("RETURNTOSECONDARY").getBoolV());
		
		iRet.add("- Advanced Options -");
		addParsOfType(pPPPars.getPars(), iRet, pAdv);		


		iRet.add("--------------------------------------------------- ");

		return iRet;
	}

	@SuppressWarnings("unchecked")
	private static void addParsOfType(ArrayList pPPParsList, ArrayList pRet, String pPrintType) {
		// Keeps the list's insertion order and appends each matching entry's log string with a
		// leading space.
		for (PPPar iElement : (ArrayList<PPPar>)pPPParsList) {
			if (iElement.getPrintType().equals(pPrintType)) pRet.add(" " + iElement.getLogString());			
		}
	}
}
