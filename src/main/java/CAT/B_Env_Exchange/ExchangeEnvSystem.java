/*
 * Holds the non-GUI state of one exchange: its API, per-exchange paths, user options read from
 * XML, its start time, an API call counter, and, once loaded, the global market with its partner
 * currencies. Market lookups search the loaded global market by ID.
 */
package CAT.B_Env_Exchange;

import CAT.A_Main.A_Support.PATHS;
import CAT.B_Env_Exchange.Support.ExchangeOption;
import CAT.D_API.API;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.GlobalMarket;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.Xml.XExchangeOptions;

import java.util.ArrayList;
import java.util.Iterator;

public class ExchangeEnvSystem {

    private final API api;
    private final PATHS paths;
    private final ExchangeOption userOption;
    private final long startMillis;
    private ArrayList<String> partnerCurrencies = new ArrayList<>();
    private GlobalMarket globalMarket;
    /**
     * Counts the calls reported through addApiCall since construction.
     */
    private int apiCalls = 0;

    public ExchangeEnvSystem(API api) {
        this.paths = new PATHS(false);
        this.api = api;
        this.paths.setPathForExchange(this.api.getC().getApiSite());
        // Options come from this exchange's own options XML file, so the paths must already be set
        // for the site.
        userOption = XExchangeOptions.getXMLExchangeOption(null, paths.get_FILE_XML_EXCHANGE_OPTION());
        startMillis = System.currentTimeMillis();
    }

    public long getMillisStartRuntime() {
        return startMillis;
    }

    public void addApiCall() {
        apiCalls++;
    }

    public int getTotalApiCall() {
        return apiCalls;
    }

    public boolean loadGlobalMarkets() {
        GlobalMarket API_GlobalMarket;
        // On a null result nothing changes and false is returned, so any earlier market and
        // currency list is kept.
        if ((API_GlobalMarket = API_MANAGER.getGlobalMarket(api)) != null) {
            globalMarket = API_GlobalMarket;
            partnerCurrencies = globalMarket.getPartnerCurrencyList();
            return true;
        }
        return false;
    }

    public GlobalMarket getGlobalMarket() {
        return globalMarket;
    }

    public ArrayList<String> getPartnerCurrencies() {
        return partnerCurrencies;
    }

    public ExchangeOption getUserOption() {
        return userOption;
    }

    public PATHS getPath() {
        return paths;
    }

    public API getApi() {
        return api;
    }

    public SingleMarket getSingleMarketByMarketID(String id) {
        // Scans every market in order, and the first exact ID match wins, with null meaning no
        // match. loadGlobalMarkets must have succeeded first.
        for (Iterator it = globalMarket.getMarkets().iterator(); it.hasNext();) {
            SingleMarket mk = (SingleMarket) it.next();
            if (mk.getMarketID().equals(id)) {
                return mk;
            }
        }
        return null;
    }
}
