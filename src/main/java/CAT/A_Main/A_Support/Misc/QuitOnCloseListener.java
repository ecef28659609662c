/*
 * Handles a window close request by asking whether to quit; a yes ends the JVM with status 0, and
 * any other answer leaves the program running.
 */
package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.A_Support.UTI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class QuitOnCloseListener extends WindowAdapter {

    QuitOnCloseListener(JDialogLoading loading) {
    }

    @Override
    public final void windowClosing(WindowEvent we) {
        if (UTI.MsgBoxYESNO("Quit Program?") == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }
}
