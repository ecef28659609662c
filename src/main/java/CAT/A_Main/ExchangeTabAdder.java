/*
 * Runnable, run on the event queue, that appends an exchange's container panel as a new tab in the
 * frame's tab pane and gives it the exchange's logo.
 */
package CAT.A_Main;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.ImgSound.IconCAT;

final class ExchangeTabAdder implements Runnable {

    private ExchangeEnv env;
    private JFrameCAT frame;

    ExchangeTabAdder(JFrameCAT frame, ExchangeEnv env) {
        this.frame = frame;
        this.env = env;
    }

    @Override
    public final void run() {
        frame.exchangeTabs.add(env.getJPanelCATContainer());

        // The tab just added is the last one, so its index is the tab count minus one. The icon
        // file name is the API site name plus ".png", scaled to 75 by 25.
        frame.exchangeTabs.setIconAt(frame.exchangeTabs.getTabCount() - 1,
                                     new IconCAT(env.getApi().getC().getApiSite() + ".png", 75, 25));
    }
}
