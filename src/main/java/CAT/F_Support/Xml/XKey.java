/*
 * Loads and saves the key store held by KM. Each KEY element carries SITE, PUBLIC, PRIVATE,
 * UIDTOKEN and TIMESLOGGED. Load adds every KEY element to a new KM and sorts it once at the end.
 * Save writes one KEY per entry returned by getKE inside a KEYS element. If the file is not ready,
 * load returns an empty KM and save writes nothing.
 */
package CAT.F_Support.Xml;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.Misc.KM;
import CAT.F_Support.Misc.SC;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XKey {

    public static KM getXMLKey(ExchangeEnv env, String fileName) {
        XManager xman = new XManager(env, fileName, "LOAD", false);
        KM keyManager = new KM();
        if (xman.isXMLReady()) {
            NodeList nl = xman.getXMLElementsByTagName("KEY");
            for (int i = 0; i < nl.getLength(); i++) {
                Node n = nl.item(i);
                String pub = xman.getSingleElement(n, "PUBLIC");
                String prv = xman.getSingleElement(n, "PRIVATE");
                String uid = xman.getSingleElement(n, "UIDTOKEN");
                // Integer.parseInt is not guarded, so a missing or non-numeric count aborts the
                // load with an exception.
                int timesLogged = Integer.parseInt(xman.getSingleElement(n, "TIMESLOGGED"));
                String site = xman.getSingleElement(n, "SITE");
                keyManager.addKey(site, pub, prv, uid, timesLogged);
            }
            // Sorting happens once, after every key has been added.
            keyManager.sort();
        }
        return keyManager;
    }

    public static void saveXMLKey(ExchangeEnv env, KM keyManager, String fileName) {
        XManager xman = new XManager(env, fileName, "SAVE", false);
        if (xman.isXMLReady()) {
            Element el = xman.createAndAppendChild(xman.getRootNode(), "", "KEYS");
            for (SC sc : (ArrayList<SC>) keyManager.getKE()) {
                // Created under the root, then moved into KEYS by the appendChild at the end of
                // the loop.
                Element elKey = xman.createAndAppendChild(xman.getRootNode(), "", "KEY");
                xman.createAndAppendChild(elKey, sc.getApiSite(), "SITE");
                xman.createAndAppendChild(elKey, sc.getPuK(), "PUBLIC");
                xman.createAndAppendChild(elKey, sc.getPiK(), "PRIVATE");
                xman.createAndAppendChild(elKey, sc.getUserID(), "UIDTOKEN");
                xman.createAndAppendChild(elKey, sc.getTimesLogged() + "", "TIMESLOGGED");
                el.appendChild(elKey);
            }
            xman.finalizeXML(false);
        }
    }
}
