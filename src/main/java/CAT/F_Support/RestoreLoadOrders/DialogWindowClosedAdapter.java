/*
 * Passes the window-closed event of a JDialogMGRRestoreOrders to that dialog's formWindowClosing
 * handler.
 */
package CAT.F_Support.RestoreLoadOrders;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

    final class DialogWindowClosedAdapter extends WindowAdapter
    {
        private JDialogMGRRestoreOrders dialog;

        DialogWindowClosedAdapter(JDialogMGRRestoreOrders d)
        {
            super();
            this.dialog = d;
        }

        @Override
        public final void windowClosed(WindowEvent e)
        {
            // AWT calls windowClosed only after the window is disposed, so the handler runs once
            // the dialog is already gone.
            this.dialog.formWindowClosing(e);
        }
    }
