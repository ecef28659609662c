/*
 * Hover effect for buttons: it paints the border while the pointer is over a button and hides it
 * again on exit. Events from components that are not an AbstractButton are ignored, so the adapter
 * can be attached to any component without failing.
 */
package CAT.F_Support.Misc;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

final class ButtonBorderAdapter extends MouseAdapter
    {
     @Override
     public final void mouseEntered(MouseEvent e)
     {
        Component component = e.getComponent();
        if(component instanceof AbstractButton)
        {
            AbstractButton button = (AbstractButton)component;
            button.setBorderPainted(true);
        }
     }
     @Override
     public final void mouseExited(MouseEvent e)
     {
        Component component = e.getComponent();
        if(component instanceof AbstractButton)
        {
            AbstractButton button = (AbstractButton)component;
            button.setBorderPainted(false);
        }
     }
    };
