/*
 * Runs the exchange's market load on a SwingWorker background thread and shows an error box if
 * that load reports failure; the result is always null.
 */
package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;

import javax.swing.SwingWorker;

final class ExchangeLoadWorker extends SwingWorker {

    private ExchangeEnv env;

    ExchangeLoadWorker(ShowWaitAction showWaitAction, ExchangeEnv env) {
        this.env = env;
    }

    @Override
    protected final Object doInBackground() {
        if (!env.completeExchangeLoad()) {
            UTI.MsgBoxError("Error Loading Exchange Markets. Please Retry Login");
        }
        return null;
    }
}
