/*
 * Passes mouse presses to the dialog's jButtonRestoreAllPongsMouseClicked handler.
 */
package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    final class RestoreAllPongsButtonListener extends MouseAdapter                                         
    {
    	private JDialogMGRRestoreOrders dialog;
    	RestoreAllPongsButtonListener(JDialogMGRRestoreOrders d)
    	{
    		super();
    		this.dialog = d;
    	}
    	@Override
	public final void mousePressed(MouseEvent e)                                              
        {                                                                             
            // The handler fires on the press itself, not on a completed click. Keyboard activation
            // of the button does not reach it.
            this.dialog.jButtonRestoreAllPongsMouseClicked(e);       
        }                                                                             
    } // fine MouseAdapter
