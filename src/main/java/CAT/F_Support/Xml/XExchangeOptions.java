/*
 * Reads and writes ExchangeOption settings through XManager. On load, a fresh ExchangeOption is
 * filled from the children of OPTIONS and from the URLGAIN element, but only if the file was
 * parsed; a missing file returns the defaults untouched. On save, each option is written as a
 * child of OPTIONS, and a URLGAIN element carries the post flag and URL.
 */
package CAT.F_Support.Xml;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.ExchangeOption;

import org.w3c.dom.Element;

public class XExchangeOptions {

    public static ExchangeOption getXMLExchangeOption(ExchangeEnv env, String fileName) {
        XManager xman = new XManager(env, fileName, "LOAD", false);
        ExchangeOption xo = new ExchangeOption();
        if (xman.isXMLReady()) {
            // getSingleElement then looks up each tag name below n.
            Element n = (Element) xman.getXMLElementsByTagName("OPTIONS").item(0).getChildNodes();
            // Comparison ignores case, so any text other than "true" gives false. These two reads
            // have no try, so a missing tag ends the whole load with an exception.
            xo.setReproduceSound((xman.getSingleElement(n, "REPRODUCESOUND")).equalsIgnoreCase("true"));
            xo.setPrintApiCall((xman.getSingleElement(n, "PRINTAPICALL")).equalsIgnoreCase("true"));
            try {
                // Each numeric option has its own try, so a missing or non-numeric value leaves
                // that field at its default while the rest still load.
                xo.setForceMillisApiCall(Long.valueOf(xman.getSingleElement(n, "FORCEAPIMILLISECONDS")));
            } catch (Exception e) {
            }
            try {
                xo.setMinutesBackup(Integer.parseInt(xman.getSingleElement(n, "MINUTESAUTOBACKUP")));
            } catch (Exception e) {
            }
            try {
                xo.setMaxLogLines(Integer.parseInt(xman.getSingleElement(n, "OPTIONMAXLOGLINES")));
            } catch (Exception e) {
            }

            try {
                // Both log-retention values share one try: if the exchange value fails to parse,
                // the market value is not read either.
                xo.setDaysDeleteExchangeLogs(Integer.parseInt(xman.getSingleElement(n, "DAYDELEXCHLOG")));
                xo.setDaysDeleteMarketLogs(Integer.parseInt(xman.getSingleElement(n, "DAYDELMARKETLOG")));
            } catch (Exception e) {
            }

            Element el = (Element) xman.getXMLElementsByTagName("URLGAIN").item(0);
            // The Active attribute is compared without case, so "TRUE" enables posting, while an
            // absent attribute yields an empty string and so false.
            xo.setSendPostCall((el.getAttribute("Active").equalsIgnoreCase("true") ? true : false));
            xo.setPostUrl(el.getTextContent());
        }
        return xo;
    }

    public static void saveXMLExchangeOption(ExchangeEnv env, ExchangeOption xOption, String fileName) {
        XManager xman = new XManager(env, fileName, "SAVE", false);
        if (xman.isXMLReady()) {
            Element el = xman.createAndAppendChild(xman.getRootNode(), "", "OPTIONS");
            xman.createAndAppendChild(el, "" + xOption.isReproduceSound(), "REPRODUCESOUND");
            xman.createAndAppendChild(el, "" + xOption.getMaxMarketLogLines(), "OPTIONMAXLOGLINES");
            xman.createAndAppendChild(el, "" + xOption.getPrintApiCall(), "PRINTAPICALL");
            xman.createAndAppendChild(el, "" + xOption.getForceMillisApiCall(), "FORCEAPIMILLISECONDS");
            xman.createAndAppendChild(el, "" + xOption.getMinutesBackup(), "MINUTESAUTOBACKUP");
            xman.createAndAppendChild(el, "" + xOption.getDaysDeleteExchangeLogs(), "DAYDELEXCHLOG");
            xman.createAndAppendChild(el, "" + xOption.getDaysDeleteMarketLogs(), "DAYDELMARKETLOG");

            // URLGAIN is created under the root and then moved inside OPTIONS by the appendChild
            // below. Because load searches the whole document for the tag, it is found in either
            // place.
            Element elx = xman.createAndAppendChild(xman.getRootNode(), "", "URLGAIN");
            elx.setAttribute("Active", "" + xOption.isSendPostCall());
            // Concatenating with an empty string turns a null URL into the text "null".
            elx.setTextContent(xOption.getPostUrl() + "");
            el.appendChild(elx);
            xman.finalizeXML(false);
        }
    }
}
