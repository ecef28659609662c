/*
 * Stores one market's parameters as a preset file, with the market ID placed on the root. Load
 * reads the first ALGOATTRIBUTE element into a temporary RestoreMarket, whose parameters then fill
 * a "Default Dynamic" parameter set through loadData. When the file cannot be read, that default
 * set is returned unchanged.
 */
package CAT.F_Support.Xml;

import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;

public class XParamterPreset {

    public static void presetSave(PPEnv env, PPParameters p, String fileName, boolean showMessages) {
        XManager xman = new XManager(env.getExchangeEnv(), fileName, "SAVE", false);
        if (xman.isXMLReady()) {
            // presetLoad never reads this MARKET attribute back.
            xman.getRootNode().setAttribute("MARKET", env.getSingleMarket().getMarketID());
            xman.getRootNode().appendChild(X_Struct_MarketParameters.getXMLMarketParameters(p, xman));
            xman.finalizeXML(showMessages);
        }
    }

    public static PPParameters presetLoad(PPEnv env, String fileName) {
        PPParameters par = ParFactory.getAlgorithm(env, "Default Dynamic");
        XManager xman = new XManager(env.getExchangeEnv(), fileName, "LOAD", false);
        if (xman.isXMLReady()) {
            RestoreMarket rm = new RestoreMarket();
            X_Struct_MarketParameters.loadMarketParameters(xman, xman.getXMLElementsByTagName("ALGOATTRIBUTE").item(0), rm);
            par.loadData(rm);
        }
        return par;
    }
}
