/*
 * Keeps the live ping-pong order list for one market environment, plus two queues: order
 * descriptions whose creation failed and must be retried, and orders handed in from outside to be
 * restored. New orders enter through addNewOrder, which also updates the last-price record,
 * statistics and the log. checkAllOrderStructures is the per-loop driver. It first cancels PING
 * orders of one side when the algorithm asks to return to a currency. It then merges the restore
 * queue, triggers immediate synchs, retries failed creations, replaces recalculated orders and
 * finally drops orders whose status marks them finished. Every change to the three lists made in
 * this class happens under the instance lock, while the slow exchange calls run over array
 * snapshots outside it.
 */
package CAT.C_Env_Market.A_Managers;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPOrderBrain;
import CAT.C_Env_Market.PPEnv;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

public class PPOrdersManager {

    private final PPEnv env;
    private final PPLastPricesManager lastPricesManager;
    /**
     * Live list of PPOrder objects; getAllMyOrders hands out this same object, so callers see
     * every later add and remove.
     */
    private final ArrayList E_orders = new ArrayList();
    /**
     * DOW order descriptions whose creation failed; an entry stays here until restoreFailedOrders
     * gets a non-null recalculation for it or sees its Delete Request status.
     */
    private final ArrayList E_ordersToRecreate = new ArrayList();
    /**
     * Orders supplied from outside; the restore loop in checkAllOrderStructures drains it
     * completely on each pass.
     */
    private final ArrayList E_ordersToRestore = new ArrayList();

    public PPOrdersManager(PPEnv env) {
        this.env = env;
        this.lastPricesManager = new PPLastPricesManager();
    }

    // AGGIUNGO GLI ORDINI NUOVI /////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void addNewOrder(PPOrder order) {
        E_orders.add(order);
        // Runs for every added order, including restored and recreated ones, so the last-price
        // record follows the newest order of each type.
        lastPricesManager.setMyLastTypePrice(order);
        env.getStats().addOrder(order);
        env.getLog().addGeneralLog("PPA : Order Successfully Added to OrderList " + order.getDescriptionString(), Color.RED);
    }

    // ULTIMO PREZZO ORDINE ESEGUITO -----------------------------------------------------------------------------------
    public PPLastPricesManager getLastPriceManager() {
        return lastPricesManager;
    }

    // TORNO UNA LISTA CON GLI ORDINI di UN TIPO PING-PONG SPECIFICO ///////////////////////////////////////////////////
    public synchronized ArrayList getMyOrdersPingPongType(String pingPongType) {

        // A new list is built, so callers can change it without touching E_orders, but it holds
        // the same PPOrder objects.
        ArrayList orders = new ArrayList();
        for (Iterator<PPOrder> iterator = E_orders.iterator(); iterator.hasNext();) {
            PPOrder order = iterator.next();
            if (order.getOrderData().getPingPongOrderType().equals(pingPongType)) {
                orders.add(order);
            }
        }

        return orders;
    }

    // TORNO L'ALLORDER LIST /////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized ArrayList getAllMyOrders() {
        // Returns the internal list itself; the lock covers only this return, not the caller's
        // later use of the list.
        return E_orders;
    }

    // TORNO TRUE SE TUTYTE LE LISTE SONO VUOTE //////////////////////////////////////////////////////////////////////////
    public boolean isAllEmpty() {

        // True only when the live list and both queues are all empty; the three checks are read
        // without taking the lock.
        boolean state = false;
        if (E_orders.isEmpty() && E_ordersToRecreate.isEmpty() && E_ordersToRestore.isEmpty()) {
            state = true;
        }
        return state;
    }

    // GESTIONE RECREATE
    // AGGIUNGO UN ORDINE alla lista (Ordinidaricreare)  soo in caso di errore ///////////////////////////////////////////
    public synchronized void addOrderToRecreateFromOrderCreation(DOW orderToCreate) {
        // No duplicate check, so the same DOW added twice is retried twice.
        E_ordersToRecreate.add(orderToCreate);
    }

    // GESTIONE ORDER RESTORE
    // AGGIUNGO UNA LISTA DI ORDINI DA RIPRISTINARE //////////////////////////////////////////////////////////////////////
    public synchronized void addOrderToRestoreFromExternalSRC(ArrayList list) {
        // The restore loop casts each element to PPOrder, so the list given here must hold PPOrder
        // objects.
        this.E_ordersToRestore.addAll(list);
    }

    // RESTITUISCO LA LISTA DI ORDINI DA RICREARE ////////////////////////////////////////////////////////////////////////
    public synchronized ArrayList getOrdersToRecreateFromOrderCreation() {
        return E_ordersToRecreate;
    }

    // MANAGE ORDER
    // MANAGE ORDER IN EVERY PING_PONG LOOP ---------------------------------------------------------------------------
    public void checkAllOrderStructures() {

        //SE DEVO TORNARE ALLA PARTNER CURRENCY
        if (env.getPingPongAlgo().returnToPartnerCurrency()) {
            //ELIMINO I PING BUY
            if (env.getPars().getPar("RETURNDELPINGBUY").getBoolV()) {
                // The two return modes are exclusive: the partner-currency check wins, so
                // RETURNDELPINGSELL is consulted only when returnToPartnerCurrency is false.
                cancelOrdersForReturn("RETURNDELPINGBUY", env.getSingleMarket().getPartnerCurrencyCode());
            }
        } else if (env.getPingPongAlgo().returnToMarketCurrency()) {
            //ELIMINO I PING SELL
            if (env.getPars().getPar("RETURNDELPINGSELL").getBoolV()) {
                cancelOrdersForReturn("RETURNDELPINGSELL", env.getSingleMarket().getMarketCurrencyCode());
            }
        }




        //AGGIUNGO EVENTUALI ORDINI DA RIPRISTINARE DA LISTA ESTERNA
        synchronized (this) {
            // Holding the lock for the whole merge keeps addOrderToRestoreFromExternalSRC from
            // changing the queue mid-iteration; the nested addNewOrder call re-enters the same
            // monitor without blocking.
            for (Iterator<PPOrder> iterator = E_ordersToRestore.iterator(); iterator.hasNext();) {

                PPOrder orderToRestore = iterator.next();
                boolean orderIsAlreadyInList = false;

                // The scan does not stop at the first match, so an id present twice in E_orders
                // logs the already-in-list message twice.
                for (PPOrder order : (ArrayList<PPOrder>) E_orders) {
                    if (order.getOrderId().equals(orderToRestore.getOrderId())) {
                        env.getLog().addLogPPOrder(orderToRestore, "Order " + orderToRestore.getOrderId() + " is Already in The Ping-Pong List.");
                        orderIsAlreadyInList = true;
                    }
                }

                if (!orderIsAlreadyInList) {
                    env.getLog().addLogPPOrder(orderToRestore, "Restored From User Request.");
                    addNewOrder(orderToRestore);
                }

                // Each queued entry is removed whether it was added or skipped as a duplicate, so
                // the queue is empty after this loop.
                iterator.remove();
            }
        }


        //VERIFICO SE PER QUALCHE ORDINE SI RICHIEDE IL SYNCH IMMEDIATO
        checkForImmediateSynch();

        //RIPRISTINO GLI ORDINI LA CUI CREAZIONE È FALLITA
        restoreFailedOrders();


        //RICREO GLI ORDINI RICALCOLATI
        recreateOrders();

        //GESTISCO EVENTUALI ORDINI INVALIDI
        removeInvalidOrders();

    }


    // IMMEDIATE SYNCH --------------------------------------------------------------------------------------------------
    public synchronized void checkForImmediateSynch() {

        // A synch try count of 0 marks an order that wants an immediate synch.
        PPOrder[] tempList = (PPOrder[]) E_orders.toArray(new PPOrder[0]);
        boolean myOrderUpdateNeeded = false;

        for (PPOrder order : tempList) {
            if (order.getOrderSynchronizer().getSynchroTry() == 0) {
                if (!myOrderUpdateNeeded) {
                    // The flag makes updateMyOrders run at most once per pass, and only before the
                    // first order that needs synching; with no such order it is not called.
                    myOrderUpdateNeeded = true;
                    env.getMarketCalculator().updateMyOrders();
                }
                order.getOrderSynchronizer().synchOrder();
            }
        }

    }
    // ELIMINO GLI ORDINI ----------------------------------------------------------------------------------------------
    private void cancelOrdersForReturn(String returnOption, String currencyToGet) {

        // Iterating a snapshot lets the loop remove from E_orders without disturbing the
        // iteration.
        PPOrder[] tempList = (PPOrder[]) E_orders.toArray(new PPOrder[0]);
        boolean delIt;
        env.getLog().setColorLog(Color.RED);
        for (PPOrder order : tempList) {
            delIt = false;
            // Only PING orders are touched; for example, RETURNDELPINGBUY cancels PING BUY orders
            // and leaves PING SELL and all PONG orders in place.
            if (order.getOrderData().getPingPongOrderType().equals("PING")) {
                if (order.getOrderData().getOrderType().equals("SELL") && returnOption.equals("RETURNDELPINGSELL")) {
                    delIt = true;
                }
                if (order.getOrderData().getOrderType().equals("BUY") && returnOption.equals("RETURNDELPINGBUY")) {
                    delIt = true;
                }
            }


            if (delIt) {
                String cancelResult = API_ORDER_MANAGER.cancelOrder(env, order, "Return to " + currencyToGet, true);
                // The order leaves the list only on these two results; any other cancel result
                // keeps it, and it is tried again on the next pass.
                if (cancelResult.equals("DELETE_AT_FIRST") || cancelResult.equals("DELETE_NOT_FOUND")) {
                    synchronized (this) {
                        E_orders.remove(order);
                    }
                }
            }
        }
    }

    // RESTORE ORDINI FAILED /////////////////////////////////////////////////////////////////////////////////////////
    private void restoreFailedOrders() {

        // The getter is synchronized, so the snapshot is taken under the lock while the exchange
        // work below runs outside it.
        DOW[] tempArray = (DOW[]) getOrdersToRecreateFromOrderCreation().toArray(new DOW[0]);
        for (DOW orderToRecreate : tempArray) {
            // A Delete Request entry is dropped locally with no exchange call.
            if (orderToRecreate.getStatus().equals("Delete Request")) {
                env.getLog().addGeneralLog("PPA : Remove Order To Restore (User Request) " + orderToRecreate.getDescriptionString(), null);
                synchronized (this) {
                    E_ordersToRecreate.remove(orderToRecreate);
                }
            } else {
                env.getLog().addGeneralLog("PPA : Try To Restore Previous Failed Order " + orderToRecreate.getDescriptionString(), null);
                DOW recreateOrder = PPOrderBrain.calculateOrderFromOrderToRestore(orderToRecreate);
                // A null recalculation keeps the entry queued, so it is retried on the next pass.
                if (recreateOrder != null) {
                    PPOrder restoredOrder = API_ORDER_MANAGER.createPPSingleOrder(recreateOrder);
                    if (restoredOrder != null) {
                        env.getLog().addLogPPOrder(restoredOrder, "Restored From Previous Order Creation Error.");
                    }
                    // Once a recalculation exists, the entry is removed even when
                    // createPPSingleOrder returns null.
                    synchronized (this) {
                        E_ordersToRecreate.remove(orderToRecreate);
                    }
                }
            }
        }
    }

    // RICREAZIONE DEGLI ORDINI RICALCOLATI ///////////////////////////////////////////////////////////////////////////////////
    private void recreateOrders() {

        PPOrder[] tempList = (PPOrder[]) E_orders.toArray(new PPOrder[0]);
        // Resetting to white makes the alternation below start with MAGENTA, then CYAN, MAGENTA
        // and so on for each lookup-ready order.
        env.getLog().setColorLog(Color.WHITE);

        for (PPOrder order : tempList) {

            // Only orders reporting isOKForLookup are examined, and dust orders are skipped before
            // lookup, so they are never recalculated here.
            if (order.isOKForLookup()) {

                //CAMBIO COLORE DEL LOG PER VISUALIZZAZIONE
                if (env.getLog().getColorLog().equals(Color.MAGENTA)) {
                    env.getLog().setColorLog(Color.CYAN);
                } else {
                    env.getLog().setColorLog(Color.MAGENTA);
                }

                //SKIM THE DUST
                if (!PPDustManager.orderIsDust(env, order)) {

                    order.lookup();

                    // A non-null result is the description of a replacement order; null means the
                    // order stays as it is.
                    DOW recreateOrder = order.tryRecalculate();

                    if (recreateOrder != null) {

                        //elimino l'ordine
                        String cancelResult = API_ORDER_MANAGER.cancelOrder(env, order, "Recreation", false);
                        // The pass pauses here after each recreation cancel (argument 5 to the
                        // sleep helper), so several recreations in one pass add up.
                        UTI.ThreadSleepInSeconds(env.getExchangeEnv(), 5);

                        //SE L'ORDINE è STATO ELIMINATO AL PRIMO COLPO
                        if (cancelResult.equals("DELETE_AT_FIRST")) {

                            // creo il nuovo ordine che è stato "ricalcolato"
                            PPOrder newOrderCreated = API_ORDER_MANAGER.createPPSingleOrder(recreateOrder);

                            //SE é stato creato OK e aveva effettuato delle tradate, le riporto nel nuovo ordine
                            if (newOrderCreated != null) {
                                // RIPORTO LE TRADATE
                                //PRENDO LA LISTA DELLE TRADATE e le riporto nel nuovo ordine!
                                for (MyTrade singleHistoryTrade : (ArrayList<MyTrade>) order.getHistoryTrades()) {
                                    // Moving the history trades and the creation time onto the new
                                    // order keeps the order's past trades and age across the
                                    // replacement.
                                    newOrderCreated.addSingleHistoryTrade(singleHistoryTrade);
                                }
                                //RIPORTO NEL NUOVO ORDINE ANCHE LA CREATION TIME DEL VECCHIO
                                newOrderCreated.setCreationTime(order.getCreationTime());
                            }

                            // ELIMINO L'ORDINE VECCHIO
                            synchronized (this) {
                                // The old order leaves the list whether or not the new order was
                                // created.
                                E_orders.remove(order);
                            }

                            //SE LA CANCELLAZIONE DA ERRORE PERCHE NON VIENE TROVATO, PASSO IN MODALITA LOOK FOR LAST
                        } else if (cancelResult.equals("DELETE_NOT_FOUND")) {
                            // When the exchange cannot find the order, it stays in the list in
                            // look-for-last mode; any other result leaves it unchanged for the
                            // next pass.
                            order.setLookForLastMode();
                        }
                    }
                }
            }
        }
    }

    // REMOVE INVALID ORDER ---------------------------------------------------------------------------------------------
    private void removeInvalidOrders() {
        // Works on a snapshot because removeOrder deletes from E_orders during the loop.
        PPOrder[] tempArray = (PPOrder[]) E_orders.toArray(new PPOrder[0]);
        env.getLog().setColorLog(Color.WHITE);

        for (PPOrder singleOrder : tempArray) {

            // Only these four statuses cause removal; orders with any other status stay.
            if (singleOrder.getStatus().equals("Empty")) {
                removeOrder(singleOrder, false, "Quantity is 0");
            } else if (singleOrder.getStatus().equals("Delete Request")) {
                // Delete Request and Dust orders get an exchange cancel; Empty and Death orders
                // are only printed and dropped locally.
                removeOrder(singleOrder, true, "User Delete Request");
            } else if (singleOrder.getStatus().equals("Dust")) {
                removeOrder(singleOrder, true, "Order is Dust, Current Qty " + MATH.fBD(singleOrder.getCurrentQuantity(), "QTA", env)
                        + "  < Dust QTY : " + MATH.fBD(env.getPars().getPar("DUSTPINGORDERQTY").getBDV(), "QTA", env));
                // The dust total is fed after removal with the order's type, remaining quantity
                // and price.
                PPDustManager.manageDustTotal(env, singleOrder.getOrderData().getOrderType(), singleOrder.getCurrentQuantity(),
                        singleOrder.getOrderData().getPrice());
            } else if (singleOrder.getStatus().equals("DeathToRemove")) {
                env.getLog().addErrorLogSingleLine("Remove Death Order " + singleOrder.getDescriptionString(), null);
                removeOrder(singleOrder, false, "Death Order");
            }
        }
    }

    // REMOVE ORDER -----------------------------------------------------------------------------------------
    private void removeOrder(PPOrder order, boolean sendRemoveToExchange, String message) {
        // The cancel result is not checked, so the order is removed from the list even when the
        // exchange call fails.
        if (sendRemoveToExchange) {
            API_ORDER_MANAGER.cancelOrder(env, order, message, true);
        } else {
            order.printOrderHistory(message, true);
        }
        synchronized (this) {
            E_orders.remove(order);
        }
    }
}
