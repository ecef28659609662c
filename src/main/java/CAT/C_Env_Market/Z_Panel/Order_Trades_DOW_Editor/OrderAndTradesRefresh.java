package CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor;

import CAT.C_Env_Market.A_Managers.PPOrdersManager;
import CAT.C_Env_Market.PPPingPongAlgo;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

// refills the Ping, Pong, Ping Trade and Orders To Restore tables on the EDT;
// the lists are copied first because the lookup thread changes them
final class OrderAndTradesRefresh implements Runnable {

    private final JPanelOrderAndTrades parents;

    OrderAndTradesRefresh(JPanelOrderAndTrades parents) {
        this.parents = parents;
    }

    @Override
    public final void run() {
        PPPingPongAlgo algo = parents.ppEnv.getPingPongAlgo();
        PPOrdersManager mgr = algo.getPPOrderManager();
        parents.updateOrderTable(new ArrayList(mgr.getMyOrdersPingPongType("PING")), (DefaultTableModel) parents.pingTable.getModel());
        parents.updateOrderTable(new ArrayList(mgr.getMyOrdersPingPongType("PONG")), (DefaultTableModel) parents.pongTable.getModel());
        parents.updateTradeTable(new ArrayList(algo.getTradePool().getTradeFromPingPong()), (DefaultTableModel) parents.tradeTable.getModel());
        parents.updateDowTable(new ArrayList(mgr.getOrdersToRecreateFromOrderCreation()), (DefaultTableModel) parents.ordersToRestoreTable.getModel());
    }
}
