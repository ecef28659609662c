/*
 * Holds the program's static state and entry points. start must run first: it sets the system look
 * and feel, builds the default paths, redirects standard error to a log file unless in debug mode,
 * and creates the main frame. Until then, paths and frame are null. addExchangeLogged and
 * removeExchangeLogged keep the shared list of logged exchanges, each exchange's own setup or
 * threads, and the frame's tabs in step. isApiLogged checks that same list for a key. closeCAT
 * closes the error log and either reports it or marks it for deletion.
 */
package CAT.A_Main;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.Misc.ErrorLogChecker;
import CAT.A_Main.A_Support.PATHS;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.Misc.SC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.UIManager;

public class CATMain {
    private static JFrameCAT frame;
    /**
     * Raw list whose elements are ExchangeEnv objects added by addExchangeLogged; isApiLogged
     * casts every element to ExchangeEnv.
     */
    private static final ArrayList loggedExchanges;
    private static FileOutputStream errorLogStream;
    private static PATHS paths;
    /**
     * Exchange display names, filled in a fixed order by the static block.
     */
    public static final ArrayList<String> EXCHANGES;
    public static boolean DEBUG_MODE;

    public static void start(boolean DEBUG_MODE) {
        CATMain.DEBUG_MODE = DEBUG_MODE;
        try {
            // If the system look and feel cannot be set, the failure is ignored and Swing's
            // default stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
        }
        paths = new PATHS(false);
        try {
            // In debug mode standard error stays on the console, so no log file or checker is
            // created.
            if (!DEBUG_MODE) {
                errorLogStream = new FileOutputStream(new File(paths.get_FILE_STD_ERR()));
                System.setErr(new PrintStream(errorLogStream));
                new ErrorLogChecker();
            }
        } catch (Exception ex) {
            // If the log file cannot be opened, standard error is left as it was and
            // errorLogStream may stay null.
            System.out.println("Cannot Set File Log Error " + ex.getMessage());
        }
        frame = new JFrameCAT();
    }
    
    
    public static PATHS getDefaultPath() {
        return paths;
    }
    
    public static void closeCAT() {
        try {
            // Debug mode never opened a log stream, so there is nothing to close or report.
            if (DEBUG_MODE) {
                return;
            }
            // The stream is closed before the file length is read, so the length counts everything
            // written. If no stream was opened, the resulting exception falls into the empty catch
            // and nothing is reported.
            errorLogStream.close();
            File errorFile = new File(paths.get_FILE_STD_ERR());
            // A non-empty log is kept and its path shown to the user; an empty one is deleted when
            // the JVM exits.
            if (errorFile.length() != 0) {
                UTI.MsgBoxInformation("An Error Log File Of 'Unhandled Exceptions' has been created into"
                            + LIT.NEW_LINE
                            + errorFile.getAbsolutePath()
                            + LIT.NEW_LINE
                            + "Please send this file for Verifications");
            } else {
                errorFile.deleteOnExit();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * An exchange counts as logged when its public key equals the submitted key's public key,
     * whatever the exchange site.
     */
    public static boolean isApiLogged(SC submittedSC) {
        for (Object o : loggedExchanges) {
            ExchangeEnv exch = (ExchangeEnv) o;
            if (exch.getApi().getC().getPuK().equals(submittedSC.getPuK())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The environment is listed and completed before its tab is added to the frame.
     */
    public static void addExchangeLogged(ExchangeEnv exchEnv) {
        loggedExchanges.add(exchEnv);
        exchEnv.completeExchEnv();
        frame.addExchangePanel(exchEnv);
    }
    
    /**
     * The environment's threads are stopped before its tab is removed.
     */
    public static void removeExchangeLogged(ExchangeEnv exchEnv) {
        loggedExchanges.remove(exchEnv);
        exchEnv.stopSuperThreads();
        frame.removeExchange(exchEnv);
    }
    
    static {
        loggedExchanges = new ArrayList();
        errorLogStream = null;
        EXCHANGES = new ArrayList<>();
        DEBUG_MODE = false;
        EXCHANGES.add("Poloniex");
        EXCHANGES.add("Bittrex");
        EXCHANGES.add("Btc-e");
        EXCHANGES.add("YoBit");
        EXCHANGES.add("C-CEX");
        EXCHANGES.add("BitStamp");
        EXCHANGES.add("TheRockTrading");
        EXCHANGES.add("OKCoin_com");
        EXCHANGES.add("OKCoin_cn");
        EXCHANGES.add("BitFinex");
        EXCHANGES.add("Vaultoro");
        EXCHANGES.add("CEX.IO");
        EXCHANGES.add("Cryptopia");
        EXCHANGES.add("Bter");
        EXCHANGES.add("HitBtc");
        EXCHANGES.add("Kraken");
        EXCHANGES.add("LiveCoin");
        EXCHANGES.add("CoinSecure");
        EXCHANGES.add("TuxExchange");
        EXCHANGES.add("Liqui");
    }
}
