package CAT.A_Main.A_Support.Misc;

import CAT.B_Env_Exchange.ExchangeEnv;

import javax.swing.SwingWorker;

public class ShowWaitAction {

    // ************************************************************
    // Loads the exchange markets while the loading window is shown;
    // returns when the load is over
    // ************************************************************

    public ShowWaitAction(ExchangeEnv env) {
        final JDialogLoading loading = new JDialogLoading(env.getApi().getC().getApiSite());
        ExchangeLoadWorker worker = new ExchangeLoadWorker(this, env);
        worker.addPropertyChangeListener(e -> {
            if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
                loading.dispose();
            }
        });
        worker.execute();
        loading.setVisible(true);
    }
}
