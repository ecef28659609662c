/*
 * Starts the program on the event queue. In debug mode, it also logs into an exchange built from
 * the stored Poloniex key and opens one market.
 */
package CAT;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.API;
import CAT.D_API.Support.API_MANAGER;
import CAT.F_Support.Misc.SC;
import CAT.F_Support.Xml.XKey;

import java.awt.EventQueue;
import java.io.File;

public class Main {

    public static void main(String[] args) {

        EventQueue.invokeLater(
                () -> {
                    // Debug mode is on only when a file named DebugMode.txt exists in the working
                    // directory.
                    CATMain.start(new File("DebugMode.txt").exists());
                    if (CATMain.DEBUG_MODE) {
                        ExchangeEnv exch = exchDebugCreator();
                        CATMain.addExchangeLogged(exch);
                        // Opens the market with ID BTC_DASH on the debug exchange, passing null as
                        // the second argument.
                        exch.getMarketManager().addMarket(exch.getSingleMarketByMarketID("BTC_DASH"),null);
                    }
                }
        );
    }

    // Debug login: builds an exchange environment from the stored Poloniex key
    public static ExchangeEnv exchDebugCreator() {
        String apiKey;
        String apiSite = LIT.EXC_POLONIEX;
        String secretKey;
        String userName = "debuguser";

        // Needs CATMain.start to have run first, since the key file path comes from the default
        // paths it creates.
        SC c = XKey.getXMLKey(null, CATMain.getDefaultPath().get_FILE_XML_KEY()).getKE(apiSite);
        apiKey = c.getPuK();
        secretKey = c.getPiK();
        String userID = c.getUserID();

        // A new key object is built with the fixed debug user name, then given the stored private
        // key and user ID.
        c = new SC(apiSite, apiKey, userName);
        c.setPiK(secretKey);
        c.setUserID(userID);
        API api = API_MANAGER.createAPISiteInterface(c.getApiSite());
        ExchangeEnv exch = new ExchangeEnv(api, c);
        // The private key is checked only after the exchange environment has been built around the
        // API.
        API_MANAGER.checkPVK(api);
        return exch;
    }
}
