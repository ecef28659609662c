/*
 * Consolidates duplicate ping-pong entries: trades in the algorithm's trade pool in memory, and
 * open orders through the exchange. Both methods repeat a scan until nothing changes. Each scan
 * takes an array snapshot of the live collection, finds the first Active reference that has later
 * matching entries, merges that group, then breaks and starts over from a fresh snapshot. Order
 * merging cancels each matching order, keeps those whose cancel answered "DELETE_AT_FIRST", and
 * places one new order for their summed remaining quantity. That new order carries over their
 * order-id histories and, for PONG orders, a merged reference trade.
 */
package CAT.C_Env_Market;

import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.D_API.Support.API_ORDER_MANAGER;
import CAT.E_MarketSupport.MarketClass.MyTrade;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PPStructMerger {

    public static void checkTradesToMerge(PPEnv env, PPPingPongAlgo pingPongAlgo) {

        boolean finished = false;

        // Each merge removes at least two trades from the pool and adds one, so the pool shrinks
        // every round and a round without merges ends the loop.
        while (!finished) {

            finished = true;

            // The snapshot keeps iteration stable while the live pool is changed below; after a
            // change the scan breaks and takes a new snapshot.
            PPTrade[] trades = (PPTrade[]) pingPongAlgo.getTradePool().getTradeFromPingPong().toArray(new PPTrade[0]);

            for (int refIndex = 0; refIndex < trades.length; refIndex++) {
                PPTrade tradeRef = trades[refIndex];

                if (tradeRef.getStatus().equals("Active")) {
                    // Only PING trades act as references, and candidates must share the ping-pong
                    // type, so only PING trades are ever merged. Example: three Active PING BUY
                    // trades at 0.5 with quantities 1, 2 and 3 become one trade of quantity 6.
                    if (tradeRef.getPingPongTradeType().equals("PING")) {
                        List<PPTrade> toMerge = new ArrayList<>();

                        // Only later indices are checked, so each pair is compared once; an
                        // earlier match would already have been found when it was the reference.
                        for (int checkIndex = refIndex + 1; checkIndex < trades.length; checkIndex++) {
                            PPTrade tradeToCheck = trades[checkIndex];
                            if (// same order type
                                    tradeRef.getTradeType().equals(tradeToCheck.getTradeType()) &&
                                            // same ping pong type
                                            tradeRef.getPingPongTradeType().equals(tradeToCheck.getPingPongTradeType()) &&
                                            // for now we merge only same price order
                                            tradeRef.getTrade().getPrice().compareTo(tradeToCheck.getTrade().getPrice()) == 0 &&
                                            // same status
                                            tradeRef.getStatus().equals(tradeToCheck.getStatus())) {
                                toMerge.add(tradeToCheck);
                            }
                        }

                        if (toMerge.size() > 0) {
                            // The reference is appended last, so toMerge.get(0) is the first later
                            // match; its type and price equal the reference's by the match rules.
                            toMerge.add(tradeRef);

                            // merging
                            finished = false;

                            // create merged trade
                            MyTrade mergeTrade = new MyTrade();
                            mergeTrade.setBuySellType(toMerge.get(0).getTradeType());
                            mergeTrade.setId("MergeTrades");
                            mergeTrade.setQuantity(new BigDecimal("0"));
                            mergeTrade.setPrice(toMerge.get(0).getTrade().getPrice());

                            String idsMerge = "";
                            // Ids are joined in list order, giving for example "b & c & a" when a
                            // is the reference and b and c are its later matches.
                            for (PPTrade mergeRef : toMerge) {

                                pingPongAlgo.getTradePool().getTradeFromPingPong().remove(mergeRef);

                                mergeTrade.setQuantity(mergeTrade.getQuantity().add(mergeRef.getTrade().getQuantity()));
                                mergeTrade.setFeeInPartnerCurrency(mergeTrade.getFeeInPartnerCurrency().add(mergeRef.getTrade().getFeeInPartnerCurrency()));

                                if (idsMerge.trim().length() > 0) {
                                    idsMerge += " & " + mergeRef.getTrade().getId();
                                } else {
                                    idsMerge = mergeRef.getTrade().getId();
                                }
                            }

                            // The merged trade has no father trade and carries the id
                            // "MergeTrades" in place of an exchange id.
                            PPTrade tradeMerged = new PPTrade(mergeTrade, env, toMerge.get(0).getPingPongTradeType(), null);

                            env.getLog().addGeneralLog("MER : Merge Trades " + idsMerge + " into "
                                    + tradeMerged.getDescriptionString(), Color.RED);
                            pingPongAlgo.getTradePool().addPingPongTrade(tradeMerged);
                            // Only one group is merged per snapshot; the outer loop rescans
                            // because finished is false.
                            break;
                        }
                    }
                }
            }
        }
    }

    public static void checkOrdersToMerge(PPEnv env, PPPingPongAlgo pingPongAlgo) {

        boolean finished = false;

        while (!finished) {

            finished = true;

            // Unlike trades, orders of either ping-pong type can serve as reference. Matches also
            // need equal static/dynamic type and equal order-data status.
            PPOrder[] orders = (PPOrder[]) pingPongAlgo.getPPOrderManager().getAllMyOrders().toArray(new PPOrder[0]);

            for (int refIndex = 0; refIndex < orders.length; refIndex++) {
                PPOrder orderRef = orders[refIndex];

                if (orderRef.getStatus().equals("Active")) {

                    List<PPOrder> toMerge = new ArrayList<>();

                    for (int checkIndex = refIndex + 1; checkIndex < orders.length; checkIndex++) {
                        PPOrder orderToCheck = orders[checkIndex];
                        DOW orderRefData = orderRef.getOrderData();
                        DOW orderToCheckData = orderToCheck.getOrderData();
                        if (// same order type
                                orderRefData.getOrderType().equals(orderToCheckData.getOrderType()) &&
                                        // same ping pong order type
                                        orderRefData.getPingPongOrderType().equals(orderToCheckData.getPingPongOrderType()) &&
                                        // for now we merge only same price order in terms of price
                                        orderRefData.getPrice().compareTo(orderToCheckData.getPrice()) == 0 &&
                                        // same static dynamic
                                        orderRefData.getOrderStaticDynamicType().compareTo(orderToCheckData.getOrderStaticDynamicType()) == 0 &&
                                        // same status
                                        orderRefData.getStatus().equals(orderToCheckData.getStatus())) {

                            if (orderRefData.getPingPongOrderType().equals("PONG")) {
                                // pong orders are merged only if they also share the reference price
                                if (orderRefData.getReferencePrice().compareTo(orderToCheckData.getReferencePrice()) == 0) {
                                    toMerge.add(orderToCheck);
                                }
                            } else {
                                toMerge.add(orderToCheck);
                            }
                        }
                    }

                    if (toMerge.size() > 0) {
                        toMerge.add(orderRef);

                        finished = false;

                        MyTrade mergeTrade = null;

                        // Only PONG groups get a merged reference trade, built from the first
                        // order's reference trade side and price; PING groups pass null as the
                        // trade reference.
                        if (toMerge.get(0).getOrderData().getPingPongOrderType().equals("PONG")) {
                            // create merged trade
                            mergeTrade = new MyTrade();
                            mergeTrade.setBuySellType(toMerge.get(0).getReferenceTrade().getBuySellType());
                            mergeTrade.setPrice(toMerge.get(0).getReferenceTrade().getPrice());
                            mergeTrade.setId("MergeOrders");
                            mergeTrade.setQuantity(new BigDecimal("0"));
                        }

                        BigDecimal totalToCreate = new BigDecimal("0");
                        String idsMerge = "";
                        LinkedList<String> orderHistory = new LinkedList<>();

                        for (PPOrder orderToCancelRef : toMerge) {

                            // Orders whose cancel returns anything other than "DELETE_AT_FIRST"
                            // stay in the list and add nothing. Example: A with 3 left and B with
                            // 2 left, where only A's cancel succeeds, produce a new order of
                            // quantity 3.
                            String cancelResponse = API_ORDER_MANAGER.cancelOrder(env, orderToCancelRef, "Merged With Another Order", true);
                            if (cancelResponse.equals("DELETE_AT_FIRST")) {

                                // remove the cancelled order from the order list
                                synchronized (pingPongAlgo.getPPOrderManager()) {
                                    // Removed while holding the order manager's monitor, so this
                                    // removal does not interleave with other code synchronized on
                                    // that manager.
                                    pingPongAlgo.getPPOrderManager().getAllMyOrders().remove(orderToCancelRef);
                                }

                                // Sums the current (remaining) quantity, not the originally placed
                                // quantity.
                                totalToCreate = totalToCreate.add(orderToCancelRef.getCurrentQuantity());

                                if (idsMerge.trim().length() > 0) {
                                    idsMerge += " & " + orderToCancelRef.getOrderId();
                                } else {
                                    idsMerge = orderToCancelRef.getOrderId();
                                }

                                // Histories are appended in toMerge order, so the new order keeps
                                // the ids of every cancelled order.
                                orderHistory.addAll(orderToCancelRef.getOrderIdHistory());


                                if (mergeTrade != null) {
                                    // Quantity and fee come from each cancelled order's reference
                                    // trade, so the merged pong is backed by the sum of the trades
                                    // that created it.
                                    mergeTrade.setQuantity(mergeTrade.getQuantity().add(orderToCancelRef.getReferenceTrade().getQuantity()));
                                    mergeTrade.setFeeInPartnerCurrency(mergeTrade.getFeeInPartnerCurrency().add(orderToCancelRef.getReferenceTrade().getFeeInPartnerCurrency()));
                                }
                            }
                        }

                        // Nothing is placed when no cancel returned "DELETE_AT_FIRST", because the
                        // total is then zero.
                        if (totalToCreate.compareTo(BigDecimal.ZERO) > 0) {
                            DOW orderToCreate = new DOW(env, "Auto");
                            orderToCreate.setOrderType(toMerge.get(0).getOrderData().getOrderType());
                            orderToCreate.setPrice(toMerge.get(0).getOrderData().getPrice());
                            orderToCreate.setQty(totalToCreate);
                            orderToCreate.setPingPongOrderType(toMerge.get(0).getOrderData().getPingPongOrderType());
                            orderToCreate.setMyTradeRef(mergeTrade);
                            orderToCreate.setOrderStaticDynamicType(toMerge.get(0).getOrderData().getOrderStaticDynamicType());
                            orderToCreate.setRecalculate(false);
                            orderToCreate.setOrderIdHistory(orderHistory);
                            orderToCreate.setInternalOrderId(null);

                            env.getLog().addGeneralLog("MER : Merge Orders " + idsMerge + " into "
                                    + orderToCreate.getDescriptionString(), Color.RED);
                            API_ORDER_MANAGER.createPPSingleOrder(orderToCreate);
                        }

                        // One group per snapshot; the rescan sees the updated order list.
                        break;
                    }
                }
            }
        }
    }
}
