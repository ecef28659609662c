/*
 * Acts as a mutable holder that the XML loaders fill for one saved market: its identifiers, a
 * parameter map and lists of limits, stop-loss rules and orders. Each collection starts empty
 * rather than null, so callers can read it even when the loader skipped that section. The setters
 * replace the reference without copying, so later changes made through a caller's collection show
 * up here.
 */
package CAT.F_Support.Xml;

import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RestoreMarket {

    private String marketId;
    private String marketPPEnvId;
    private Map parameter = new HashMap();
    private ArrayList parameterLimit = new ArrayList();
    private ArrayList stopLossRules = new ArrayList();
    private ArrayList marketOrders = new ArrayList();
    /**
     * Filled in only through its setter; neither the constructor nor the loaders in this package
     * set it.
     */
    private SingleMarket singleMarketToRestore;

    public Map getParameter() {
        return parameter;
    }

    public void setSingleMarketToRestore(SingleMarket singleMarketToRestore) {
        this.singleMarketToRestore = singleMarketToRestore;
    }

    public SingleMarket getSingleMarketToRestore() {
        return singleMarketToRestore;
    }

    /**
     * Stores the caller's map itself, replacing the empty default map.
     */
    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }

    public ArrayList getParameterLimit() {
        return parameterLimit;
    }

    public void setParameterLimit(ArrayList parameterLimit) {
        this.parameterLimit = parameterLimit;
    }

    public ArrayList getStopLossRules() {
        return stopLossRules;
    }

    public void setStopLossRules(ArrayList stopLossRules) {
        this.stopLossRules = stopLossRules;
    }

    public ArrayList getMarketOrders() {
        return marketOrders;
    }

    public void setMarketOrders(ArrayList marketOrders) {
        this.marketOrders = marketOrders;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketPPEnvId() {
        return marketPPEnvId;
    }

    public void setMarketPPEnvId(String marketPPEnvId) {
        this.marketPPEnvId = marketPPEnvId;
    }
}
