/*
 * Runs one check of the standard-error log file. When that file exists and is non-empty, it warns
 * the user, and on a yes answer it cancels the checker's future and shuts down its executor so no
 * further warnings follow.
 */
package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.A_Main.CATMain;

import java.io.File;

import javax.swing.JOptionPane;

final class ErrorLogCheckTask implements Runnable {

    private ErrorLogChecker checker;

    ErrorLogCheckTask(ErrorLogChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("Error Log Checker");
        File f = new File(CATMain.getDefaultPath().get_FILE_STD_ERR());
        // A missing file or a file of zero length counts as no error, so no message is shown.
        if (f.exists() && f.length() > 0) {
            if (UTI.MsgBoxYESNO("An Error Has Been Written in " + CATMain.getDefaultPath().get_FILE_STD_ERR() + " File " + LIT.NEW_LINE + "Please Check Error and Stop C.A.T. if needed" + LIT.NEW_LINE + "Do you want to dismiss next error messages during this C.A.T. run?") == JOptionPane.YES_OPTION) {
                checker.future.cancel(true);
                checker.executor.shutdown();
            }
        }
    }
}
