/*
 * Extends the order data with the values needed while an order is worked out: start price and
 * quantity snapshots, a disp amount, a processing status and a log prefix. It also offers lookups
 * of algorithm parameters and side/role tests. The status starts as STATUS_OK, and pricing and
 * limit steps may change it to stop later checks or reject the order.
 */
package CAT.C_Env_Market.E_DOW;

import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;

import java.math.BigDecimal;

public class DOW_EXT extends DOW {

    /**
     * In PPOrderBrain.checkOrder, STATUS_OK runs every check, STATUS_OK_NO_MORE_CHECK skips the
     * extra checks but still reaches the integrity check, and STATUS_ERROR makes the order be
     * rejected with null.
     */
    public static final String STATUS_ERROR = "DOW_ERROR";
    public static final String STATUS_OK_NO_MORE_CHECK = "DOW_OK_NO_MORE_CHECK";
    public static final String STATUS_OK = "DOW_OK";

    private BigDecimal startPrice;
    private BigDecimal startQty;
    private BigDecimal disp;
    private String elabStatus;

    private String context;

    public DOW_EXT(PPEnv env, String origin) {
        super(env, origin);
        elabStatus = "";
        this.setDOW_Elab_Status(STATUS_OK);
    }

    public void setStartPrice(BigDecimal p) {
        // Writes both the snapshot and the working price, so later calculation starts from this
        // value and checkOrder can later tell whether it changed.
        this.startPrice = p;
        this.price = p;
    }

    public void setStartQTY(BigDecimal q) {
        this.startQty = q;
        this.qty = q;
    }

    public BigDecimal getStartPrice() { // For ReCalculating Orders
        return startPrice;
    }

    public BigDecimal getStartQTY() { // For ReCalculating Orders
        return startQty;
    }

    public void setDisp(BigDecimal p) {
        this.disp = p;
    }

    public BigDecimal getDisp() {
        return disp;
    }

    public boolean continueCheck() {
        // Only STATUS_OK lets checks continue; STATUS_OK_NO_MORE_CHECK returns false here too.
        return elabStatus.equals(STATUS_OK);
    }

    public final void setDOW_Elab_Status(String err) {
        this.elabStatus = err;
    }

    public String getDOW_Elab_Status() {
        return elabStatus;
    }

    /**
     * Reads recalculate, orderType and pingPongOrderType, so these must be set first; a
     * recalculated SELL PONG gives "PPC(REC-SELL-PO) : ". Any side other than "BUY" is written as
     * SELL, and any role other than "PING" as PO.
     */
    public void setContext() {

        context = "PPC(";

        if (super.isRecalculate()) {
            context += "REC-";
        } else {
            context += "NO-";
        }

        if (super.getOrderType().equals("BUY")) {
            context += "BUY-";
        } else {
            context += "SELL-";
        }

        if (super.getPingPongOrderType().equals("PING")) {
            context += "PI";
        } else {
            context += "PO";
        }

        context += ") : ";
    }

    public void addLog(String s) {
        // Orders built for the "From Pool GUI" origin write no log lines.
        if (!this.getOrigin().equals("From Pool GUI")) { // Senza log per la GUI
            super.getPPEnv().getLog().addGeneralLog(context + s, null);
        }
    }

    // ******************************* GET
    public final PPPar getPar(String s) {
        return super.getPPEnv().getPars().getPar(s);
    }

    public boolean isParActive(String name) {
        PPPar par;
        par = getPar(name);
        // Boolean parameters are active when their value reads "TRUE" in any letter case; other
        // parameters are active when numerically non-zero, so 0.00 counts as inactive because
        // compareTo ignores scale.
        if (par.getClassType().equals(boolean.class)) {
            return par.getValue().toString().equalsIgnoreCase("TRUE");
        } else {
            if (par.getBDV().compareTo(BigDecimal.ZERO) != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isPong() {
        return getPingPongOrderType().equals("PONG");
    }

    public boolean isPing() {
        return getPingPongOrderType().equals("PING");
    }

    public boolean isSell() {
        return getOrderType().equals("SELL");
    }

    public boolean isBuy() {
        return getOrderType().equals("BUY");
    }

}
