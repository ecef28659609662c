/*
 * Passes mouse presses to the dialog's jButtonRestoreAllStaticsMouseClicked handler.
 */
package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    final class RestoreAllStaticsButtonListener extends MouseAdapter                                         
    {
    	
    	private JDialogMGRRestoreOrders dialog;
    	RestoreAllStaticsButtonListener(JDialogMGRRestoreOrders d)
    	{
    		super();
    		this.dialog = d;
    	}
    	@Override
	public final void mousePressed(MouseEvent e)                                              
        {                                                                             
		// This hooks mousePressed, so the handler runs on press even if the release happens
		// elsewhere. Keyboard activation does not reach it.
		this.dialog.jButtonRestoreAllStaticsMouseClicked(e);       
        }                                                                             
    } // fine MouseAdapter
