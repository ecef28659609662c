/*
 * Recomputes a JPanelRestoreSingleOrder's reference price whenever its PING/PONG combo reports an
 * item event.
 */
package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

    final class PingPongTypeItemListener implements ItemListener                                                      
    {
    	
    	private JPanelRestoreSingleOrder panel;
    	PingPongTypeItemListener(JPanelRestoreSingleOrder d)
    	{
    		super();
    		this.panel = d;
    	}
    	@Override
	public final void itemStateChanged(ItemEvent evt)                                            
        {                                                        
		// This runs for both the SELECTED and DESELECTED events, so one switch recomputes twice.
		// The result depends only on the current selection.
		this.panel.updateReferencePrice();
        }                                                        
    }
