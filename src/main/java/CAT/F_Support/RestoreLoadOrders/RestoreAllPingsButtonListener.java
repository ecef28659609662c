/*
 * Passes mouse presses to the dialog's jButtonRestoreAllPingsMouseClicked handler.
 */
package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    final class RestoreAllPingsButtonListener extends MouseAdapter                                         
    {
    	private JDialogMGRRestoreOrders dialog;
    	RestoreAllPingsButtonListener(JDialogMGRRestoreOrders d)
    	{
    		super();
    		this.dialog = d;
    	}
    	@Override
	public final void mousePressed(MouseEvent e)                                              
        {                                                                             
            // The handler fires on the press itself, not on a completed click. Keyboard activation
            // of the button does not reach it.
            this.dialog.jButtonRestoreAllPingsMouseClicked(e);       
        }                                                                             
    } // fine MouseAdapter
