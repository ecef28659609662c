package CAT.F_Support.RestoreLoadOrders;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.APIOrder;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MarketElementBuySellList;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pairs one input element with its trades and its open order on the exchange. Both are matched by
 * id, and only on the input's buy/sell side.
 */
public class SingleRestoreOrder
{
   private final PPEnv ppEnv;
   //OGGETTO PER IL QUALE SI FARA RESTORE
   private final MarketElementToRestore inputElem;
   //ORDINE TROVATO A MERCATO, NULL SE NON TROVATO
   private MarketElement orderOnExchange=null;
   //LISTA DI STORICO TRADES
   private final ArrayList trades = new ArrayList();
   //DATI RICHIESTI PER IL RESTORE
   private String pingPongType;
   private BigDecimal restRefPrice;
   private String staticDynamicType;
   //INIZIALMENTE QUANTITA DEL INPUT POI ABBASSATA A QUELLA A MERCATO SE MINORE
   private BigDecimal quantity;
    
   public SingleRestoreOrder(PPEnv ppEnvInput, MarketElementToRestore inputElemInput, MarketElementBuySellList myTrades, MarketElementBuySellList myOrders)
   {
	this.ppEnv = ppEnvInput;
      	this.inputElem = inputElemInput;
      	this.quantity = this.inputElem.getQuantity();
	MarketElement singEse;
	if (myTrades!=null)
	{
		for (Iterator it = myTrades.getTypeElements(this.inputElem.getBuySellType()).iterator(); it.hasNext();)
		{
			MyTrade myTrade = (MyTrade) it.next();
			if (this.inputElem.getId().equals(myTrade.getOrderId()))
			{
				this.trades.add(myTrade);
			}
		}
	}
	//OLTRE RILEVARE TUTTE LE ESEGUITE DEVO SCOPRIRE SE LO TROVO VIVO SULL'EXCHANGE
	if (myOrders!=null)
	{
		for (Iterator it = myOrders.getTypeElements(this.inputElem.getBuySellType()).iterator(); it.hasNext();)
		{
			singEse = (MarketElement) it.next();
			// If several open orders share the id, the last one is kept. Quantity ends as the
			// smallest of the input and matched quantities: input 10 and exchange 4 give 4.
			if (singEse.getId().equals(this.inputElem.getId()))
			{
				this.orderOnExchange = singEse;
				if (this.orderOnExchange.getQuantity().compareTo(this.quantity)<0) this.quantity = this.orderOnExchange.getQuantity();
			}
		}
	}
   }
    
   //ARRAY DELLE ESEGUITE DELL'ORDINE
   public ArrayList getTrades()
   {
	return this.trades;
   }
    
   //RESTITUISCE L'ORDINE TROVATO SULL'EXCHANGE, NULL SE NON TROVATO
   public MarketElement getOrderOnTheExchange()
   {
    	return this.orderOnExchange;
   }
    
   
   public void setRestPingPongType(String pingPongType)
   {
        this.pingPongType = pingPongType;
   }
    
   public void setRestStaticDynamicType(String staticDynamicType)
   {
       this.staticDynamicType = staticDynamicType;
   }
    
   public void setRestRefPrice(BigDecimal value)
   {
       this.restRefPrice = value;
   }
    
   public MarketElementToRestore getInputElem()
   {
        return this.inputElem;
   }
    
   /**
    * Returns null when no open order was found. setRestPingPongType must be called first, because
    * pingPongType starts null and is read here without a check.
    */
   public PPOrder getOrderToRestore()
   {
	PPOrder ordToReturn = null;
	//SOLO SE ESISTE L'ORDINE SULL'EXCHANGE SI CREA IL NUOVO ORDINE PP
	if (this.orderOnExchange != null)
	{
	    MyTrade lastTrade = null;
		//NEL CASO DI UN PONG SI CREA IL TRADE DI RIFERIMENTO
		if (this.pingPongType.equals("PONG"))
		{
			//ESEGUITA FITTIZIA DI RIFERIMENTO DEL PONG
			lastTrade = new MyTrade();
	    	// The PONG reference is a made-up trade on the side opposite the exchange order. It
	    	// uses the chosen reference price and the restored quantity, carries id "R" plus the
	    	// order id and has zero fee. PING passes a null reference.
	    	lastTrade.setBuySellType(UTI.getComplementaryOrderType(this.orderOnExchange.getBuySellType()));
	    	lastTrade.setPrice(this.restRefPrice);
			lastTrade.setQuantity(this.quantity);
			lastTrade.setId("R"+this.orderOnExchange.getId());
	    	lastTrade.setFeeInPartnerCurrency(new BigDecimal("0"));
		}
		
		//CREA DOW DA QUESTE CARATTERISTICHE
		DOW dowSelezionato = new DOW(this.ppEnv, "Auto");
		dowSelezionato.setOrderType(this.orderOnExchange.getBuySellType());
		// Price comes from the exchange order, not the input; quantity is the possibly lowered
		// one.
		dowSelezionato.setPrice(this.orderOnExchange.getPrice());
		dowSelezionato.setQty(this.quantity);
		dowSelezionato.setPingPongOrderType(this.pingPongType);
		dowSelezionato.setMyTradeRef(lastTrade);
		dowSelezionato.setOrderStaticDynamicType(this.staticDynamicType);
		dowSelezionato.setOrderIdHistory(null);
		dowSelezionato.setInternalOrderId(null);
		dowSelezionato.setRecalculate(false);
		//ROUTINE CREAZIONE DEL PPORDER
    	APIOrder apiOrder = new APIOrder();
    	apiOrder.setIsCreated(true);
    	// The new PPOrder takes the exchange order's id.
    	apiOrder.setOrderId(this.orderOnExchange.getId());
    	//CREO FINALMENTE PPORDER
		ordToReturn = new PPOrder(this.ppEnv, apiOrder.getOrderId(), dowSelezionato);
	    	//INSERIRE STORICO DI ORDINI ESEGUITI
		for (Iterator it2 = this.trades.iterator(); it2.hasNext();)
		{
			ordToReturn.addSingleHistoryTrade((MyTrade)it2.next());
		}
			
	}
	return ordToReturn;
   }
}
