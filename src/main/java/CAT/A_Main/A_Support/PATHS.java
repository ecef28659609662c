/*
 * Builds and keeps the folder and file paths of the program's data tree, under a CATSystem folder
 * beside the running code (one level higher in debug mode). Unless read-only, it creates missing
 * folders and shows a notice for each. The constructor fixes the base folder and the error log
 * name. setPathForExchange must run before the exchange folder getters, which return null until
 * then. Timestamped file getters build a fresh name on every call.
 */
package CAT.A_Main.A_Support;

import CAT.A_Main.CATMain;

import java.io.File;
import java.net.URLDecoder;
import java.security.CodeSource;

public class PATHS {

    private String FOLDER_BASE_CAT;
    private String FOLDER_GAIN;
    private String FOLDER_MARKET_LOGS;
    private String FOLDER_AUTOBACKUP;
    private String FILE_STD_ERR;

    private String FOLDER_EXCHANGE_LOGS;
    private String FOLDER_EXCHANGE;
    private String FOLDER_TEMPLATES;
    /**
     * When true, createFolderIfMissing neither checks nor creates folders, so paths are only
     * computed.
     */
    private final boolean readOnly;

    public PATHS(boolean readOnly) {
        this.readOnly = readOnly;
        // In debug mode the parent of this folder is used, placing CATSystem one level higher.
        String FOLDER_CALCULATED_PATH = getJarContainingFolder();
        if (CATMain.DEBUG_MODE) {
            FOLDER_BASE_CAT = new File(FOLDER_CALCULATED_PATH).getParent();
        } else {
            FOLDER_BASE_CAT = FOLDER_CALCULATED_PATH;
        }
        this.FOLDER_BASE_CAT = FOLDER_BASE_CAT + File.separator + "CATSystem";
        // The error log name is stamped once, at construction, so one PATHS instance keeps a
        // single log file.
        this.FILE_STD_ERR = this.FOLDER_BASE_CAT + File.separator + "CAT_Log_" + timestamp() + ".txt";

        createFolderIfMissing(this.FOLDER_BASE_CAT);
    }

    /**
     * Derives the exchange folder and its five subfolders from the given name, then creates them.
     */
    public void setPathForExchange(String FOLDER_EXCHANGE_NAME) {
        FOLDER_EXCHANGE = FOLDER_BASE_CAT + File.separator + FOLDER_EXCHANGE_NAME;

        FOLDER_EXCHANGE_LOGS = FOLDER_EXCHANGE + File.separator + "ExchangeLogs";
        FOLDER_GAIN = FOLDER_EXCHANGE + File.separator + "GainLogs";
        FOLDER_MARKET_LOGS = FOLDER_EXCHANGE + File.separator + "MarketLogs";
        FOLDER_AUTOBACKUP = FOLDER_EXCHANGE + File.separator + "AutoBackups";
        FOLDER_TEMPLATES = FOLDER_EXCHANGE + File.separator + "AlgoPresets";
        
        //----------------------------------CREAZIONE DIRECTORY----------------------------------       
        createFolderIfMissing(FOLDER_EXCHANGE);
        // Subfolders come after FOLDER_EXCHANGE because mkdir creates only the last path element
        // and fails when the parent is missing.
        createFolderIfMissing(FOLDER_EXCHANGE_LOGS);
        createFolderIfMissing(FOLDER_GAIN);
        createFolderIfMissing(FOLDER_MARKET_LOGS);
        createFolderIfMissing(FOLDER_AUTOBACKUP);
        createFolderIfMissing(FOLDER_TEMPLATES);      
    }
    
    /**
     * Shows a notice before creating a folder, and an error dialog if mkdir returns false; folders
     * that already exist are left untouched.
     */
    private void createFolderIfMissing(String FOLDER_NAME){
         if (!readOnly) {
            File folderFile = new File(FOLDER_NAME);
            if (!folderFile.exists()) {
                UTI.MsgBoxInformation("Directory " + FOLDER_NAME + " Doesn't Exists. It Will Be Created");
                if (!folderFile.mkdir()) {
                    UTI.MsgBoxError("Error During Folder Creation " + FOLDER_NAME + " Maybe a Permission deny");
                }
            }
         }
    }

    public String get_FILE_STD_ERR() {
        return FILE_STD_ERR;
    }

    public String get_FOLDER_EXCHANGE() {
        return FOLDER_EXCHANGE;
    }

    public String get_FOLDER_EXCHANGE_LOGS() {
        return FOLDER_EXCHANGE_LOGS;
    }
    
    public String get_FOLDER_GAIN() {
        return FOLDER_GAIN;
    }

    public String get_FOLDER_MARKET_LOGS() {
        return FOLDER_MARKET_LOGS;
    }

    public String get_FOLDER_AUTOBACKUP() {
        return FOLDER_AUTOBACKUP;
    }

    public String get_FOLDER_TEMPLATES() {
        return FOLDER_TEMPLATES;
    }

    /**
     * Each call stamps the current local time, so calls in different seconds give different files;
     * the <CURRENCY> text is kept literally here.
     */
    public String get_FILE_MARKETLOGS_TS() {
        return buildTimestampedPath(FOLDER_MARKET_LOGS, "<CURRENCY>_GENERAL_LOG", ".txt");
    }

    public String get_FILE_XML_KEY() {
        return FOLDER_BASE_CAT + File.separator + "KEY.xml";
    }

    public String get_FILE_XML_EXCHANGE_OPTION() {
        return FOLDER_EXCHANGE + File.separator + "OPTION.xml";
    }

    public String get_FILE_GAIN_TS() {
        return buildTimestampedPath(FOLDER_GAIN, "<CURRENCY>_GAIN", ".txt");
    }

    public String get_FILE_GENERAL_EXCHANGE_LOG_TS() {
        return buildTimestampedPath(FOLDER_EXCHANGE_LOGS, "GENERAL_EXCHANGE_LOG", ".txt");
    }

    public String get_FILE_AUTOBACKUP_TS() {
        return buildTimestampedPath(FOLDER_AUTOBACKUP, "AUTO_BACKUP", ".xml");
    }

    private String buildTimestampedPath(String folder, String baseName, String extension) {
        return folder + File.separator + baseName + "_" + timestamp() + extension;
    }

    /**
     * Replaces the spaces and colons of the local timestamp with underscores so it can sit inside
     * a file name.
     */
    private static String timestamp() {
        return UTI.getTimeStampLocal().replace(" ", "_").replace(":", "_");
    }

    /**
     * Finds the folder that holds the running code, preferring the code source location. Otherwise
     * the class resource path is cut between the first ':' and the '!', then URL-decoded; for
     * example, "file:/opt/app.jar!/CAT/..." gives "/opt/app.jar". On any exception an error dialog
     * is shown and null is returned.
     */
    public String getJarContainingFolder() {
        String jarFolder = null;
        File jarFile;
        try {
            CodeSource codeSource = getClass().getProtectionDomain().getCodeSource();
            if (codeSource.getLocation() != null) {
                jarFile = new File(codeSource.getLocation().toURI());
            } else {
                String path = getClass().getResource(getClass().getSimpleName() + ".class").getPath();
                 String jarFilePath = (path.substring(path.indexOf(":") + 1, path.indexOf("!")));
                 jarFile = new File(URLDecoder.decode(jarFilePath, "UTF-8"));
            }
            jarFolder = jarFile.getParentFile().getAbsolutePath();
        } catch (Exception e) {
            UTI.MsgBoxError("Error During Folder Path Calculation Maybe an Operative System Permission deny?");
        }
        return jarFolder;
    }
}
