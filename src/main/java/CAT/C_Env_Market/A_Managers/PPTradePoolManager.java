/*
 * Holds trades reported by ping-pong orders, and in manageTrade moves each non-suspended one to
 * its next step. A PING trade, unless the user asked to delete it or it is dust, leads to a
 * complementary PONG order built by PPOrderBrain and placed through API_ORDER_MANAGER. The trade
 * stays pooled for a retry when PONG creation is blocked or fails. A PONG trade closes the cycle:
 * it logs the finish, feeds the cumulative statistics and puts a set percentage of its fee-free
 * value into the buy or sell pool before being dropped.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPOrderBrain;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.PPPingPongAlgo;
import CAT.C_Env_Market.PPTrade;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;
import CAT.D_API.Support.API_ORDER_MANAGER;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PPTradePoolManager {

    private final PPEnv env;
    private final PPPingPongAlgo pingPongAlgo;
    /**
     * Pending trades; an entry leaves only when manageTrade sets removeTrade for it or
     * clearTradeToRep empties the list.
     */
    private final ArrayList E_trade = new ArrayList();

    public PPTradePoolManager(PPEnv env, PPPingPongAlgo pingPongAlgo) {
        this.env = env;
        this.pingPongAlgo = pingPongAlgo;
    }

    public void clearTradeToRep() {
        // Discards every pending trade, including PING trades still waiting for a retry.
        E_trade.clear();
    }

    //AGGIUNGO LA TRADATA //////////////////////////////////////////////////////////////////////////////////////////////
    public void addPingPongTrade(PPTrade trade) {
        E_trade.add(trade);
    }

    /**
     * Returns the live list, not a copy.
     */
    public synchronized ArrayList getTradeFromPingPong() {
        return E_trade;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    public void manageTrade() {

        boolean removeTrade;

        env.getLog().setColorLog(Color.YELLOW);

        //RICHIEDO LA TRADE LIST
        for (PPTrade trade : (PPTrade[]) getTradeFromPingPong().toArray(new PPTrade[0])) {
            // The loop runs over an array snapshot, so removing from E_trade below is safe for the
            // iteration; removeTrade is reset for each trade.
            removeTrade = false;


            //SE NON è SUSPENDED LA TRADE
            if (!trade.getStatus().equals("Suspended")) {

            
           //SE è UN PING LA TRADE
            if (trade.getPingPongTradeType().equals("PING")) {

                //REQUEST DI RIMOZIONE TRADE DA PING------------------------------------------------------------------
                if (trade.getStatus().equals("Delete Request")) {
                    // A PING trade marked for deletion is dropped without creating its PONG.
                    env.getLog().addGeneralLog("TP  : Remove Ping Trade (User Request) " + trade.getDescriptionString(), null);
                    removeTrade = true;
                } else {

                    // SE LA TRADE è DUST LA RIMUOVO SENZA CREARE IL PONG-------------------------------------------
                    boolean tradeCreated;
                    // A dust trade counts as handled, so it is removed with no PONG order.
                    if (PPDustManager.tradesIsDust(env, trade)) {
                        tradeCreated = true;
                    } //SE LA CREAZIONE DEI PONG NON è BLOCCATA
                    else if (!pingPongAlgo.stopPongCreation(UTI.getComplementaryOrderType(trade.getTradeType()))) {

                        // The PONG takes the opposite side of the trade; for example, a BUY trade
                        // gives a SELL PONG, and stopPongCreation is asked about that SELL side.
                        env.getLog().addGeneralLog("TP  : Try To Create new PONG " + UTI.getComplementaryOrderType(trade.getTradeType()) + " From Trade " + trade.getDescriptionString(), null);

                        //CREO IL NUOVO ORDINE E L'AGGIUNGO ALLA LISTA DEGLI ORDINI
                        DOW order = PPOrderBrain.calculateNewOrderFromTrade(env, trade.getTrade());
                        if (order != null) {
                            // A null from either the calculation or the creation leaves
                            // tradeCreated false, so the trade is kept for the next pass.
                            tradeCreated = API_ORDER_MANAGER.createPPSingleOrder(order) != null;
                        } else {
                            tradeCreated = false;
                        }
                    } 
                    //MANTENGO LA TRADE
                    else {
                        // When PONG creation is stopped for that side, the trade is kept and
                        // retried later.
                        tradeCreated = false;
                    }

                    if (tradeCreated) {
                        //ORDINE CREATO O TRADE DUST: RIMUOVO LA TRADE
                        env.getLog().addGeneralLog("TP  : Remove " + trade.getPingPongTradeType() + " Trade " + trade.getDescriptionString(), null);
                        removeTrade = true;
                    } else {   // ORDINE PONG NON CREATO 
                        //TENGO LA TRADATA E RIPROVO AL PROSSIMO LOOKUP DEL TRADE POOL
                        env.getLog().addGeneralLog("TP  : No Pong Create from " + trade.getPingPongTradeType() + " Trade. Retry during next Trade Pool Lookup", null);
                    }
                }
            //SE ORDINE PONG----------------------------------------------------------------------------------------
            } else {

                //REGISTRO LA FINE DEL PING-PONG
                env.getPPGainMarket().addLogPingPongFinish(trade.getTrade(), trade.getTradeFather());

                     //ALIMENTO IL CUMULATIVO DELLE STATISTICHE
                env.getStats().addStatBuySellCum(trade.getTrade().getBuySellType(), trade.getTrade().getTotal());


                    //VALORI------------------------------------------------------------------------------------------
                
                    // ORDINE DI RITORNO
                    String orderToSend= UTI.getComplementaryOrderType(trade.getTrade().getBuySellType());

                    //torno il controvalore senza fee
                    BigDecimal totalWithoutFees = trade.getTrade().getTradePartnerValueWithoutFees(env);
                    // Quantity is in market currency and total in partner currency; the one that
                    // goes to the pool depends on the side chosen below.
                    BigDecimal quantityWithoutFees = trade.getTrade().getTradeMarketValueWithoutFees(env);

                    
                    // stringhe di transito e la percentuale 
                    String messageForDelPool = "To " + orderToSend + " Pool : ";
                    String messageForDiscarted = " Discarded : ";
                    PPPar poolPercPar;
                    BigDecimal toDelPool;

                // orderToSend is the opposite of the PONG trade's side; for example, a PONG SELL
                // gives BUY, so the partner-currency total goes to the buy pool.
                if ( orderToSend.equals("SELL") ) {
                    //Aggiungo al sellpool
                    poolPercPar = env.getPars().getPar("SELLPOOLREUSEPERCENTAGE");
                    // Pool share = fee-free quantity × percentage / 100, formatted as QTA and
                    // parsed back; for example, 2 × 25 / 100 = 0.5 goes to the sell pool and 1.5
                    // is reported as discarded.
                    toDelPool = new BigDecimal  ( MATH.fBD( quantityWithoutFees.multiply(poolPercPar.getBDV().divide(LIT.BD_HUNDRED).setScale(8)), "QTA", null ) );
                    messageForDelPool += MATH.fBD(toDelPool, "QTA", null) + " "+ env.getSingleMarket().getMarketCurrencyName();
                    messageForDiscarted += MATH.fBD( quantityWithoutFees.subtract(toDelPool), "QTA", null) + " "   + env.getSingleMarket().getMarketCurrencyName();

                } else {
                    //Aggiungo al buypool
                    poolPercPar = env.getPars().getPar("BUYPOOLREUSEPERCENTAGE");
                    // Same split on the fee-free total in partner currency; for example, 100 with
                    // BUYPOOLREUSEPERCENTAGE 40 sends 40 to the buy pool and logs 60 as discarded.
                    toDelPool = new BigDecimal   (   MATH.fBD(  totalWithoutFees.multiply( poolPercPar.getBDV().divide(LIT.BD_HUNDRED).setScale(8) ), "TOTAL", null)   );
                    messageForDelPool += MATH.fBD(toDelPool, "TOTAL",null) + " " + env.getSingleMarket().getPartnerCurrencyName();
                    messageForDiscarted += MATH.fBD(totalWithoutFees.subtract(toDelPool), "TOTAL", null) + " " + env.getSingleMarket().getPartnerCurrencyName();
                }
                    // The discarded amount is only logged; only toDelPool is added to the pool.
                    env.getLog().addGeneralLog("TP  : Trade " + trade.getDescriptionString() + " Total is " + MATH.fBD(trade.getTrade().getTotal(), "TOTAL", null) + " Without Fees Is " + MATH.fBD(totalWithoutFees, "TOTAL", null) +
                                  " / Qty is " + MATH.fBD(trade.getTrade().getQuantity(), "TOTAL", null) + " Without Fees Is " + MATH.fBD(quantityWithoutFees, "QTA", null) + LIT.NEW_LINE + poolPercPar.getParAppString()
                                    + messageForDelPool + messageForDiscarted, Color.CYAN);

                    //Aggiungo al POOL
                    env.getBuySellPool().addTotalToPool(orderToSend, toDelPool);

                //RIMUOVO LA TRADE PONG
                removeTrade = true;

            }

            //RIMUOVO LE TRADE A SECONDA DEL CASO
            if (removeTrade) {
                // Handled trades are removed from the live list; a PING whose PONG was not created
                // stays for the next pass.
                E_trade.remove(trade);
            }
 
        }
        }
    }
}
