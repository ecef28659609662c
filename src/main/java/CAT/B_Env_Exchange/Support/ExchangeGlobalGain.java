/*
 * Collects realised gains per partner currency. The constructor creates one SingleMarketGains for
 * each partner currency. addGain hands a gain to every entry whose currency matches and appends
 * the gain's log line to a file for that currency.
 */
package CAT.B_Env_Exchange.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.Y_Support.PPGain;

import java.io.FileWriter;
import java.util.ArrayList;

public class ExchangeGlobalGain {

    private final ExchangeEnv exEnv;

    private final ArrayList singleMarketGains = new ArrayList();

    private final String gainFileTemplate;

    public ExchangeGlobalGain(ExchangeEnv exEnv) {
        this.exEnv = exEnv;

        // Read once; each gain later replaces "<CURRENCY>" in it with the gain's partner currency.
        gainFileTemplate = this.exEnv.getPath().get_FILE_GAIN_TS();

        for (int i = 0; i < this.exEnv.getPartnerCurrencies().size(); i++) {
            this.singleMarketGains.add(new SingleMarketGains(this.exEnv.getPartnerCurrencies().get(i)));
        }
    }

    public ArrayList getSingleMarketGains() {
        return singleMarketGains;
    }

    public void addGain(PPGain gain) {
        for (SingleMarketGains marketGains : (ArrayList<SingleMarketGains>) singleMarketGains) {
            // Case-insensitive; a gain whose currency has no entry is still written to the file.
            if (marketGains.getPrimaryCurrency().equalsIgnoreCase(gain.getPartnerCurrencyCode())) {
                marketGains.addGain(gain);
            }
        }
        // adding to file single operation gain
        try ( FileWriter gainFw = new FileWriter(gainFileTemplate.replace("<CURRENCY>", gain.getPartnerCurrencyCode()), true)) {
            gainFw.write(gain.getFileLogLine() + LIT.NEW_LINE);
        } catch (Exception e) {
            exEnv.getLogger().addConsoleMessage("Error", "Error Write Gain Log On Disk : " + e.getMessage());
        }
    }

}
