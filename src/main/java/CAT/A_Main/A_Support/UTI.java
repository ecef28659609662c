/*
 * Static helpers shared across the program. They cover timestamp formatting and parsing with one
 * pattern, flipping the order side, thread sleeps, and JTable setup with number-aware sorting.
 * They also provide Swing dialogs and file choosers, AES text decryption, hex digests and stack
 * trace capture. Dialogs and choosers block the caller until the user answers, and each uses a new
 * JFrame or no parent window.
 */
package CAT.A_Main.A_Support;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;

import java.awt.event.MouseListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

public class UTI {

    /**
     * This is the shared pattern for the timestamp methods here. It must be declared before the
     * static block, which uses it while the class initialises.
     */
    private static final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //----------------------------------------DEBUG LOG FORMAT--------------------------------------
    public static final String fillerMultLine;

    static {
        //DO NOT CHANGE, USED FOR FILL WITH WHITE TIMESTAMP DURING MULTILINE LOG
        String process_OUT_formatter = getTimeStampLocal() + "| ";
        // Builds as many spaces as a timestamp plus "| " takes (21 for this pattern), so
        // continuation lines of a multi-line log line up under the message text.
        String filler = "";
        while (filler.length() < process_OUT_formatter.length()) {
            filler = filler + " ";
        }
        fillerMultLine = (LIT.NEW_LINE + filler);
    }

     /**
      * Returns null for anything other than "BUY" or "SELL".
      */
     public static String getComplementaryOrderType(String orderType) {
        switch (orderType) {
            case "BUY":
                return "SELL";
            case "SELL":
                return "BUY";
        }
        return null;
    }
     
    //------------------------------------------TIME MANAGEMENT ------------------------------------

    public static String getTimeStampToString(Timestamp idT) {
        // A null timestamp prints as "N/A".
        if(idT!=null){
          return timeStampFormat.format(idT);
        }else{
            return "N/A";
        }
        
    }

    public static String getTimeStampLocal() {
        return timeStampFormat.format(new Timestamp( new Date().getTime()));
    }
    
    /**
     * Parses with the shared pattern; unparseable or null input quietly yields the current time.
     */
    public static Timestamp getTimeStamp(String idT) {
        try{
          return new Timestamp(timeStampFormat.parse(idT).getTime());
        }catch(Exception e){
           return new Timestamp( new java.util.Date().getTime());
        }
    } 
    
    /**
     * Treats the string as whole seconds since the epoch and multiplies by 1000, so "60" gives
     * 60000 ms. Non-numeric input yields the current time.
     */
    public static Timestamp getTimeStampFromMillis(String idT) {
      try{
            return new Timestamp(Long.valueOf(idT)*1000);
       }catch(Exception e){
           return new Timestamp( new java.util.Date().getTime()); 
       }
    }

    /**
     * Hours do not wrap at 24: 3725000 ms gives 01:02:05 and 90000000 ms gives 25:00:00.
     */
    public static String getHHMMSSTimeFromMillisInterval(  long millis) {
        return String.format("%02d:%02d:%02d", 
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
 
        
    }

    public static void ThreadSleepInSeconds(ExchangeEnv ENV,int sec) {
        try {
            TimeUnit.SECONDS.sleep(sec);
        } catch (Exception e) {
            // Restores the interrupt flag so callers can still see the interruption, then logs
            // through ENV's logger.
            Thread.currentThread().interrupt();
            ENV.getLogger().addConsoleMessage("Error", "ThreadSleep Interrupt Exception : " + e.getMessage());
        }
    }
    
    // Calculate yesterday FROM 24 ore FROM Now
    // 24  * 60 * 60 * 1000 = 86400000 millisecond diff from yesterday To Today
    public static Timestamp getYesterdayServer(ExchangeEnv ENV) {
        // This is exactly 24 hours before now, not the start of the previous calendar day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new java.util.Date().getTime());
        calendar.add(Calendar.HOUR, -24);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    public static void setJTableMarketElement(PPEnv ppEnv,JTable table) {
        table.getTableHeader().setReorderingAllowed(false);//disallow Order Change
        setJTableNotAutoResize(table);
        setJTableSorter(table);
    }
    
    

    public static void setJTableNotAutoResize(JTable JTable) {
        JTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//disable Horizontal
        // Widths are set only for the columns present now; columns added later keep the default
        // width.
        for (int i = 0; i < JTable.getColumnCount(); i++) {
            JTable.getColumnModel().getColumn(i).setPreferredWidth(120);
        }
    }

    public static void setJTableSorter(JTable JTable) {
        TableRowSorter sorter = new TableRowSorter();
        JTable.setRowSorter(sorter);
        sorter.setModel(JTable.getModel());
        // Every column present now gets a NumberAwareComparator, so numeric strings sort by value
        // rather than as text.
        for (int i = 0; i < JTable.getColumnCount(); i++) {
            sorter.setComparator(i, new NumberAwareComparator());
        }
    }

    //----------------------------------KEY---------------------------------------------------
    public static String de(String crypt, String key) {
        try {
            // Uses the bytes of the first 16 characters of key as the AES key and decodes crypt
            // from Base64. Any failure, including a key shorter than 16 characters, returns
            // "ERROR".
            SecretKeySpec keySpec = new SecretKeySpec(key.substring(0, 16).getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(crypt)));
        } catch (Exception e) {
            return "ERROR";
        }
    }

    /**
     * Reverses KEY, hashes it with MD5 and returns the 16 digest bytes as 32 lowercase hex
     * characters. Returns "ERROR" if the digest cannot be made.
     */
    public static String use(String KEY) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update((new StringBuilder(KEY).reverse()).toString().getBytes());
            byte byteData[] = md.digest();
            //convert the byte to hex format
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                // Pads single-digit bytes with a leading zero so each byte takes two characters.
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            return "ERROR";
        }
    }

    //--------------------------------------OPEN FILE----------------------------
    
     public static String selectFileSuggName(ExchangeEnv ENV,String FILE_TEMPLATE,String point_ext) {
        String dateTime = UTI.getTimeStampLocal().replace(" ", "_").replace(":", "_");
        // The suggested name joins the timestamp, API site and template with underscores, then
        // adds the extension; the chooser opens with it preselected.
        File selectedFile = new File(dateTime + "_" + ENV.getApi().getC().getApiSite() + "_" + FILE_TEMPLATE + point_ext);
        return showFileChooser(selectedFile);
    }

    public static String selectFile() {
        return showFileChooser(null);
    }

    /**
     * Only files can be chosen and the all-files filter is removed. Cancelling returns an empty
     * string rather than null.
     */
    private static String showFileChooser(File selectedFile) {
        JFileChooser chooser = new JFileChooser();
        if(selectedFile!=null){
            chooser.setSelectedFile(selectedFile);
        }
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        int returnVal = chooser.showDialog(null, "Select");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
           return chooser.getSelectedFile().toString();
        }
        return "";
    }

    //--------------------------------------DIALOG BOX-------------------------------------
    public static void MsgBoxError(String message) {
        showMessage(message, JOptionPane.ERROR_MESSAGE);
    }

    public static int MsgBoxYESNO(String message) {
        // Returns the JOptionPane option code: YES_OPTION, NO_OPTION, or CLOSED_OPTION if the
        // dialog is closed.
        return JOptionPane.showConfirmDialog(new JFrame(), message, LIT.PGM_NAME, JOptionPane.YES_NO_OPTION);
    }

    public static void MsgBoxInformation(String message) {
        showMessage(message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void MsgBoxWarning(String message) {
        showMessage(message, JOptionPane.WARNING_MESSAGE);
    }

    public static String MsgBoxInputBox(String message) {
        // Returns null if the user cancels.
        return JOptionPane.showInputDialog(message);
    }

    private static void showMessage(String message, int mode) {
        JOptionPane.showMessageDialog(new JFrame(), message, LIT.PGM_NAME, mode);
    }

    //-----------------------------------EXCEPTION TRACE-------------------------------
    public static String getStackTraceToString(Exception ex) {
        // Writes the full trace, causes included, into a string; the fallback text is returned if
        // anything in the block throws.
        try (StringWriter sw = new StringWriter()) {
            ex.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Exception e) {
            return "Error Reading Stack Trace";
        }
    }

    public static void removeMouseListenersMenu(JMenu jm) {
        // getListeners returns an array, so removing listeners while looping over it works.
        for (MouseListener ml : jm.getListeners(MouseListener.class)) {
            jm.removeMouseListener(ml);
        }
    }

}
