/*
 * Mutable holder of exchange-wide user settings, each a private field with its default value and a
 * plain getter and setter.
 */
package CAT.B_Env_Exchange.Support;

public class ExchangeOption {

    // parameters
    private String postUrl = "http://your.url/page";
    private boolean sendPostCall = false;
    private boolean reproduceSound = true;
    private int maxMarketLogLines = 300;
    private boolean printApiCall = false;
    /**
     * Default 0. ExchangeAutoBackup treats a minutes-backup option of 0 as backups off and uses
     * any other value as the interval in minutes.
     */
    private int minutesBackup = 0;
    /**
     * Both log-age settings default to 999.
     */
    private int daysDeleteMarketLogs = 999;
    private int daysDeleteExchangeLogs = 999;
    private long forceMillisApiCall = 200;

    public int getDaysDeleteMarketLogs() {
        return daysDeleteMarketLogs;
    }

    public void setDaysDeleteMarketLogs(int daysDeleteMarketLogs) {
        this.daysDeleteMarketLogs = daysDeleteMarketLogs;
    }

    public int getDaysDeleteExchangeLogs() {
        return daysDeleteExchangeLogs;
    }

    public void setDaysDeleteExchangeLogs(int daysDeleteExchangeLogs) {
        this.daysDeleteExchangeLogs = daysDeleteExchangeLogs;
    }

    public int getMinutesBackup() {
        return minutesBackup;
    }

    public void setMinutesBackup(int minutesBackup) {
        this.minutesBackup = minutesBackup;
    }

    public long getForceMillisApiCall() {
        return forceMillisApiCall;
    }

    public void setForceMillisApiCall(long forceMillisApiCall) {
        this.forceMillisApiCall = forceMillisApiCall;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public boolean isSendPostCall() {
        return sendPostCall;
    }

    public void setSendPostCall(boolean sendPostCall) {
        this.sendPostCall = sendPostCall;
    }

    public boolean isReproduceSound() {
        return reproduceSound;
    }

    public void setReproduceSound(boolean reproduceSound) {
        this.reproduceSound = reproduceSound;
    }

    public int getMaxMarketLogLines() {
        return maxMarketLogLines;
    }

    /**
     * The setter name differs from the getter's; this is the one that changes the value returned
     * by getMaxMarketLogLines.
     */
    public void setMaxLogLines(int maxLogLines) {
        this.maxMarketLogLines = maxLogLines;
    }

    public void setPrintApiCall(boolean printApiCall) {
        this.printApiCall = printApiCall;
    }

    /**
     * Named with get rather than is, unlike the other boolean getters here, so callers must use
     * this exact name.
     */
    public boolean getPrintApiCall() {
        return printApiCall;
    }

}
