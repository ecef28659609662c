/*
 * Wraps one DOM document bound to one file path. In LOAD mode the constructor parses an existing
 * file with external entities and external DTD loading turned off, then checks the file's version.
 * Any other mode builds an empty document whose XMLCAT root carries the application version. ready
 * becomes true only when one of these paths gets that far, and callers must check isXMLReady
 * before using the other methods, because document is null otherwise. Failures are shown in a
 * message box and never thrown.
 */
package CAT.F_Support.Xml;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.io.File;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class XManager {

    private final String path;
    private Document document;
    /**
     * Set only when building a new document; after a LOAD it stays null, so getRootNode is usable
     * only for saving.
     */
    private Element rootNode;
    private boolean ready = false;

    public XManager(ExchangeEnv env, String pathFile, String mode, boolean showMessages) {
        super();
        path = pathFile;
        // A blank path leaves ready false and shows no message.
        if (path.trim().length() > 0) {
            try {
                if (mode.equals("LOAD")) {
                    // A file that does not exist likewise leaves ready false with no message.
                    if (new File(path).exists()) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // external entities and DTDs are never resolved while reading files
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        factory.setExpandEntityReferences(false);
                        document = factory.newDocumentBuilder().parse(new File(path));
                        document.getDocumentElement().normalize();
                        // ready is set before the version check, so a non-numeric VERSION reports
                        // an error through the catch but the document still counts as ready.
                        ready = true;
                        checkVersion(env, showMessages);
                    }
                } else {
                    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                    rootNode = document.createElement("XMLCAT");
                    rootNode.setAttribute("VERSION", LIT.VERSION);
                    document.appendChild(rootNode);
                    ready = true;
                }
            } catch (Exception e) {
                UTI.MsgBoxError("Error XManager Cannot Execute " + mode + " Of " + path + " Error :" + e.getMessage());
            }
        }
    }

    private void checkVersion(ExchangeEnv env, boolean showMessages) {
        org.w3c.dom.Node rootXML = document.getDocumentElement();
        NamedNodeMap nnm = rootXML.getAttributes();
        // Files without a VERSION attribute are treated as version 40.
        BigDecimal versionXml = new BigDecimal("40");
        for (int i = 0; i < nnm.getLength(); i++) {
            org.w3c.dom.Node name = nnm.item(i);
            if (name.getNodeName().equals("VERSION")) {
                // Dots are stripped before parsing, so "4.1" becomes 41.
                versionXml = new BigDecimal(name.getNodeValue().replace(".", ""));
            }
        }
        BigDecimal versionApp = new BigDecimal(LIT.VERSION.replace(".", ""));
        BigDecimal diff = versionApp.subtract(versionXml);
        // The warning fires only when the application version is more than 3 above the file's. For
        // example, app "4.5" gives 45 and file "4.1" gives 41, a difference of 4 that warns, while
        // file "4.2" gives a difference of 3 that does not.
        if (diff.compareTo(new BigDecimal("3")) > 0) {
            String s = "File " + path + " Is Created With a Too Old C.A.T. Version, It Is Strongly Suggested to Resave it";
            // A message box is used when asked for or when there is no environment to log to;
            // otherwise the note goes to the console log.
            if (showMessages || env == null) {
                UTI.MsgBoxInformation(s);
            } else {
                env.getLogger().addConsoleMessage("Info", s);
            }
        }
    }

    public boolean isXMLReady() {
        return ready;
    }

    public Element getRootNode() {
        return rootNode;
    }

    public void finalizeXML(boolean showMessages) {
        try {
            Source input = new DOMSource(document);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            Result output = new StreamResult(path);
            // Serialises the whole document over the file at path; write errors are reported in
            // the catch below, not thrown.
            transformer.transform(input, output);
            if (showMessages) {
                UTI.MsgBoxInformation("File : " + path + " Exported To Disk");
            }
        } catch (Exception e) {
            UTI.MsgBoxError("Error Write XML File : " + path + " To Disk. Error : " + e.getMessage());
        }
    }

    public Element createAndAppendChild(Element father, String value, String nodeTitle) {
        Element el = document.createElement(nodeTitle);
        // A text node is added even for an empty value, so container elements created with "" get
        // an empty text child.
        el.appendChild(document.createTextNode(value));
        father.appendChild(el);
        return el;
    }

    public NodeList getXMLElementsByTagName(String tagName) {
        // Searches the whole document at every depth and returns matches in document order.
        return document.getElementsByTagName(tagName);
    }

    public NodeList getXMLElementsByTagName(Element e, String tagName) {
        return e.getElementsByTagName(tagName);
    }

    public String getSingleElement(org.w3c.dom.Node n, String elemetToGet) {
        Element e = (Element) n;
        // Returns the text of the first matching descendant. If there is none, item(0) is null and
        // a NullPointerException follows.
        return e.getElementsByTagName(elemetToGet).item(0).getTextContent();
    }

    /**
     * Chosen over the Node overload whenever the argument's static type is Element; behaves the
     * same way.
     */
    public String getSingleElement(Element e, String elemetToGet) {
        return e.getElementsByTagName(elemetToGet).item(0).getTextContent();
    }
}
