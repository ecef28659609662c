/*
 * Writes every open market wizard's market ID and environment ID to an XML file, stamped with the
 * API site. Parameters and orders are added depending on an option string that must match one of
 * the literal labels exactly. Load reverses this and returns one RestoreMarket per MARKET element.
 * It does so only when the file's site matches the current API site; otherwise it shows an error
 * and returns an empty list.
 */
package CAT.F_Support.Xml;

import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XFullMarketSaveLoad {

    /**
     * Saves the open markets, with their parameters and/or orders, to an XML file.
     */
    public static void fullMarketSave(ExchangeEnv env, String saveOption, String fileName, boolean showMessages) {
        XManager xman = new XManager(env, fileName, "SAVE", false);
        if (xman.isXMLReady()) {
            // The SITE attribute is what load compares against the current API site to reject
            // files from another site.
            Element ee = xman.createAndAppendChild(xman.getRootNode(), "", "MARKETS");
            ee.setAttribute("SITE", env.getApi().getC().getApiSite());
            for (JPanelMarketWizard jpw : (ArrayList<JPanelMarketWizard>) env.getCurrentMarketsWizard()) {
                PPEnv ppe = jpw.getPPEnv();
                // Each MARKET is created under the root and then moved into MARKETS by the
                // appendChild that follows.
                Element el = xman.createAndAppendChild(xman.getRootNode(), "", "MARKET");
                el.setAttribute("MARKET", ppe.getSingleMarket().getMarketID());
                el.setAttribute("ENVID", ppe.getPPEnvId());
                ee.appendChild(el);
                if (saveOption.equals("Save Markets Orders And Parameters") || saveOption.equals("Save Markets Parameters")) {
                    el.appendChild(X_Struct_MarketParameters.getXMLMarketParameters(ppe.getPars(), xman));
                }
                if (saveOption.equals("Save Markets Orders And Parameters") || saveOption.equals("Save Markets Orders")) {
                    // The loop walks a fresh ArrayList built from the order manager's collection
                    // instead of that collection itself.
                    ArrayList<PPOrder> myPPOrders = new ArrayList(ppe.getPingPongAlgo().getPPOrderManager().getAllMyOrders());
                    for (PPOrder o : myPPOrders) {
                        el.appendChild(X_Struct_Orders.getXMLOrder(xman, o));
                    }
                }
            }

            xman.finalizeXML(showMessages);
        }
    }

    public static ArrayList fullMarketLoad(String fileName, ExchangeEnv env, String loadOption) {
        // showMessages is true here, so an old-version warning appears in a message box instead of
        // the console.
        XManager xman = new XManager(env, fileName, "LOAD", true);
        ArrayList restoreMarkets = new ArrayList();
        if (xman.isXMLReady()) {

            String s = "";
            if (xman.getXMLElementsByTagName("MARKETS").item(0) != null) {
                Element e = (Element) xman.getXMLElementsByTagName("MARKETS").item(0);
                s = e.getAttribute("SITE");
            } else {
                Element e = (Element) xman.getXMLElementsByTagName("EXCHANGE").item(0);
                if (e != null) {
                    s = e.getAttribute("EXCHANGE");
                }
            }
            if (s.equals(env.getApi().getC().getApiSite())) {
                NodeList nl = xman.getXMLElementsByTagName("MARKET");
                // MARKET elements are collected from the whole document in document order, so the
                // returned list keeps the saved order of markets.
                for (int i = 0; i < nl.getLength(); i++) {
                    Element el = (Element) nl.item(i);
                    RestoreMarket rm = new RestoreMarket();
                    // A non-blank MARKET attribute wins; if it is blank, the MarketID attribute is
                    // used instead.
                    if (el.getAttribute("MARKET").trim().length() > 0) {
                        rm.setMarketId(el.getAttribute("MARKET"));
                    } else {
                        rm.setMarketId(el.getAttribute("MarketID"));
                    }
                    rm.setMarketPPEnvId(el.getAttribute("ENVID"));

                    if (loadOption.equals("Load Markets Orders And Parameters") || loadOption.equals("Load Markets Parameters")) {
                        // Only the first ALGOATTRIBUTE inside this market is passed; if there is
                        // none, item(0) passes null.
                        X_Struct_MarketParameters.loadMarketParameters(xman, xman.getXMLElementsByTagName(el, "ALGOATTRIBUTE").item(0), rm);
                    }
                    if (loadOption.equals("Load Markets Orders And Parameters") || loadOption.equals("Load Markets Orders")) {
                        rm.setMarketOrders(X_Struct_Orders.loadOrders((el.getElementsByTagName("ORDER")), xman));
                    }
                    restoreMarkets.add(rm);
                }
            } else {
                UTI.MsgBoxError(s + " XML File! You need to load a " + env.getApi().getC().getApiSite() + " XML File.");
            }
        }
        // Comes back empty when the file could not be read or belongs to another site.
        return restoreMarkets;
    }
}
