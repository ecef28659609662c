/*
 * Starts a balance load on a new thread each time the load button is pressed, and asks for
 * confirmation first when the panel reports a load already running.
 */
package CAT.F_Support.Portfolio;

import CAT.A_Main.A_Support.UTI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LoadBalancesListener extends MouseAdapter {
    private JPanelMyBalances panel;
    
    LoadBalancesListener(JPanelMyBalances jPanelMyBalances){
        super();
        this.panel = jPanelMyBalances;
    }
    
    @Override
    public final void mousePressed(MouseEvent evt) {
        
        // Starting at 0 means the load begins at once when nothing is running; otherwise it begins
        // only when the dialog returns 0, and any other answer leaves the running load alone.
        int r = 0;
        if (panel.isLoading) {
            r = UTI.MsgBoxYESNO("There's Another Process Running, Do You Want To Relaunch?");
        }  
        if(r == 0){
            //lancio il carico portafoglio su altro Thread
            Thread t1 = new Thread(() -> {
                panel.loadBalances();
            });
            // Runs the market and balance fetch off the Swing event thread; a confirmed relaunch
            // lets two loads run at the same time.
            t1.start();
        }
    }
}
