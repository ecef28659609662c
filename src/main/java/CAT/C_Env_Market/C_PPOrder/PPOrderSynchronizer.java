/*
 * Tracks whether one order can still be found on the market. synchOrder asks the market calculator
 * for the order's MarketElement. The first success moves the order to "Active", and each failure
 * increments synchTries; after more than 10 tries the order is marked "DeathToRemove". Finding the
 * order again clears look-for-last mode. The trade finder reads isInLookForLastTradeCondition to
 * decide that a vanished order was filled.
 */
package CAT.C_Env_Market.C_PPOrder;

import CAT.C_Env_Market.PPEnv;
import CAT.E_MarketSupport.MarketClass.MarketElement;

public class PPOrderSynchronizer {

    // <editor-fold defaultstate="collapsed" desc="PROPERTIES">
    private final PPEnv env;
    private final PPOrder order;
    private MarketElement marketElement;
    private boolean synched;
    /**
     * Counts every failed call plus the first success only.
     */
    private int synchTries;
    private boolean lookForLast;

    // </editor-fold>
    public PPOrderSynchronizer(final PPEnv env, final PPOrder order) {
        synched = false;
        synchTries = 0;
        lookForLast = false;
        this.env = env;
        this.order = order;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTER/SETTER">
    public boolean isInLookForLastTradeCondition() {
        // True once the order has ever synched, after more than 5 tries, or in look-for-last mode;
        // for example, a never-found order qualifies on its sixth failed call.
        return synched || synchTries > 5 || lookForLast;
    }

    public int getSynchroTry() {
        return synchTries;
    }

    /**
     * Synchs right away, which clears the flag again if the order is still found on the market.
     */
    public void setLookForLast(final boolean look) {
        lookForLast = look;
        synchOrder();
    }

    /**
     * With false it returns the element cached by the last synch, which is null if that synch
     * found nothing.
     */
    public MarketElement getMyOrderSynchro(final boolean callWebToForceSynch) {

        if (callWebToForceSynch) {
            synchOrder();
        }

        return marketElement;
    }

    // </editor-fold>
    public void synchOrder() {

        marketElement = env.getMarketCalculator().getSingleOrder(order);

        if (marketElement != null) {

            if (lookForLast) {

                env.getLog().addGeneralLog(orderLogPrefix() + "Order Has Been Resynch. No Need to Search For Last Trade", null);
                lookForLast = false;
            }

            //ONLY FIRST SYNCH
            if (!synched) {

                order.setStatus("Active");

                synched = true;
                synchTries++;

                env.getLog().addGeneralLog(orderLogPrefix()
                        + "Order Synch Call(Attempt " + synchTries + ") - Synch Successful! "
                        + "Order Status Changed from ToSynch" + " To Active", null);
            }
        } else {

            synchTries++;

            if (!synched) {
                env.getLog().addGeneralLog(orderLogPrefix() + "Order Synch Call(Attempt " + synchTries + ") - Synch Failed!", null);
            }

            // The status is set on the eleventh try and again on every later failure.
            if (synchTries > 10) {
                env.getLog().addErrorLogSingleLine(orderLogPrefix() + " Renonce To Find Final Trade After " + synchTries + " Retry ", null);
                order.setStatus("DeathToRemove");
            }
        }
    }

    private String orderLogPrefix() {

        return "PPO : " + order.getDescriptionString() + " ";
    }
}
