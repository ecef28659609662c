package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    final class DialogMousePressAdapter5 extends MouseAdapter                                         
    {
    	
    	private JDialogMGRRestoreOrders dialog;
    	DialogMousePressAdapter5(JDialogMGRRestoreOrders d)
    	{
    		super();
    		this.dialog = d;
    	}
    	@Override
	public final void mousePressed(MouseEvent e)                                              
        {                                                                             
		this.dialog.jButtonRestoreMouseClicked(e);       
        }                                                                             
    } // fine MouseAdapter
