package CAT.F_Support.RestoreLoadOrders;

import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;

import java.util.ArrayList;
import java.util.Iterator;

public class RestoreOrdersManager
{
	private final PPEnv ppEnv;
	//ELEMENTI PER SUPPORTO
	private ArrayList inputMarketElements;
	private MarketElementBuySellList myTrades = null; //TRADES
	private MarketElementBuySellList myOrders = null; //ORDERS
	//ELEMENTI DI INPUT
	private final ArrayList elementsToRestore;
	//CI DICE SE SI E RIUSCITO A RECUPERARE I MARKET ELEMENT PIENI
	private boolean elementsLoaded = false;
	
	public RestoreOrdersManager(PPEnv ppEnvInput, ArrayList elementsToRestoreInput)
	{
		this.ppEnv = ppEnvInput;
		this.elementsToRestore = elementsToRestoreInput;
	}
	
	public ArrayList getInputMarketElements()
	{
		return inputMarketElements;
	}
	
	public PPEnv getPPEnv()
	{
		return this.ppEnv;
	}
	
	public boolean getElementsLoaded()
	{
		return this.elementsLoaded;
	}

	/**
	 * If either fetch returns null, this stops with elementsLoaded false and inputMarketElements
	 * unset. getOrdersToRestore may only be called once elementsLoaded is true.
	 */
	public void firstCheck()
	{
        //SE IL SITO SUPPORTA IL GET MY TRADES
        if (this.ppEnv.getExchangeEnv().getApi().getSiteWithTrades())
        {
	    this.myTrades = API_MANAGER.getMyTrades(this.ppEnv.getExchangeEnv().getApi(), this.ppEnv.getSingleMarket());
		if (this.myTrades==null) return; //ELEMENTI NULLI PER LE EFFETTUATE
        }
	// When the site has no trades, myTrades stays null and SingleRestoreOrder skips trade
	// matching.
	this.myOrders = API_MANAGER.getMyOrders(this.ppEnv.getExchangeEnv().getApi(), this.ppEnv.getSingleMarket());
	if (this.myOrders==null) return; //ELEMENTI NULLI PER LE ORDINI ESISTENTI
		
		this.elementsLoaded = true;
		this.inputMarketElements = new ArrayList();
		MarketElementToRestore eseg;
    	// Every element must be a MarketElementToRestore; any other type throws
    	// ClassCastException.
    	for (Iterator it = this.elementsToRestore.iterator(); it.hasNext();)
    	{
    		//PRENDO OGNI ELEMENTO DA RIPRISTINARE
                eseg = (MarketElementToRestore)it.next();
                //AGGIUNGO UN ELEMENTO ALL'INTERNO DEI SINGLE SUPPORT DA RECUPERARE
                //C'E SEMPRE UN CONTROLLO PER I SITI CHE NON SUPPORTANO LE TRADES CHE SONO NULL
                this.inputMarketElements.add(new SingleRestoreOrder(this.ppEnv, eseg, this.myTrades, this.myOrders));
		}
	}
	
	//RESTITUISCE GLI ORDINI DA RIPRISTINARE
	public ArrayList getOrdersToRestore()
	{
		ArrayList ordersToReturn = new ArrayList();
		PPOrder ordToRestore;
		SingleRestoreOrder single;
        	for (Iterator it = this.inputMarketElements.iterator(); it.hasNext();)
        	{
    			single = (SingleRestoreOrder) it.next();
			// Elements whose order was not found on the exchange give null and are left out, so
			// the result can be shorter than the input.
			if (((ordToRestore = single.getOrderToRestore())!=null))
			{
				ordersToReturn.add(ordToRestore);
			}
		}
		return ordersToReturn;
	}
}
