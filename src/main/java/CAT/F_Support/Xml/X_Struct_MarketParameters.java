package CAT.F_Support.Xml;

import CAT.A_Main.A_Support.LIT;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPPar;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParLimit;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParStopLoss;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;

import java.math.BigDecimal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML structure of the market parameters: {@code <ALGOATTRIBUTE>} with one child per PPPar,
 * one {@code <LIMITRULE>} per PPParLimit and one {@code <PONGSTOPLOSSRULE>} per PPParStopLoss.
 */
public class X_Struct_MarketParameters {

    public static Element getXMLMarketParameters(PPParameters p, XManager xman) {
        Element algo = xman.createAndAppendChild(xman.getRootNode(), "", LIT.XML_ALGO_ATTRIBUTES);

        for (Object o : p.getPars()) {
            PPPar par = (PPPar) o;
            xman.createAndAppendChild(algo, par.toString(), par.getAttributeName());
        }

        for (Object o : p.getPPParLimits()) {
            PPParLimit limit = (PPParLimit) o;
            Element el = xman.createAndAppendChild(algo, "", LIT.XML_PING_LIMIT_RULE);
            xman.createAndAppendChild(el, limit.getRuleType(), LIT.XML_RULE_TYPE);
            xman.createAndAppendChild(el, limit.getMatchPingPongType(), LIT.XML_PING_LIMIT_RULE_MATCHING_PING_PONG_TYPE);
            xman.createAndAppendChild(el, "" + limit.getWhenMatchAdequate(), LIT.XML_MATCH_ADEQUATE);
            xman.createAndAppendChild(el, limit.getOrderType(), LIT.XML_RULE_ORDER_TYPE);
            xman.createAndAppendChild(el, limit.getUnderOver(), LIT.XML_RULE_UNDER_OVER);
            xman.createAndAppendChild(el, limit.getFixedPrice().toPlainString(), LIT.XML_RULE_STATIC_PRICE);
            xman.createAndAppendChild(el, limit.getCheckPingPongOrderType(), LIT.XML_RULE_COMPARE_PING_PONG_ORDER_TYPE);
            xman.createAndAppendChild(el, limit.getCheckOrderType(), LIT.XML_RULE_COMPARE_ORDER_TYPE);
            xman.createAndAppendChild(el, limit.getGapType(), LIT.XML_RULE_GAP_TYPE);
            xman.createAndAppendChild(el, limit.getGap().toPlainString(), LIT.XML_RULE_GAP_PERC);
        }

        for (Object o : p.getPPParsStopLoss()) {
            PPParStopLoss stopLoss = (PPParStopLoss) o;
            Element el = xman.createAndAppendChild(algo, "", LIT.XML_PONG_STOP_LOSS_RULE);
            xman.createAndAppendChild(el, stopLoss.getRuleType(), LIT.XML_RULE_TYPE);
            xman.createAndAppendChild(el, stopLoss.getStopLossType(), LIT.XML_RULE_ORDER_TYPE);
            xman.createAndAppendChild(el, stopLoss.getUnderOver(), LIT.XML_RULE_UNDER_OVER);
            xman.createAndAppendChild(el, stopLoss.getFixedPrice().toPlainString(), LIT.XML_RULE_STATIC_PRICE);
            xman.createAndAppendChild(el, stopLoss.getPerc().toPlainString(), LIT.XML_PERC);
        }

        return algo;
    }

    /**
     * Fills the RestoreMarket with the parameters (name to text), the limit rules and the stop-loss rules
     * found under the ALGOATTRIBUTE node; PPParameters.loadData(rm) applies them. A null node leaves rm as it is.
     */
    public static void loadMarketParameters(XManager xman, Node algoAttributes, RestoreMarket rm) {
        if (algoAttributes == null) {
            return;
        }
        NodeList children = algoAttributes.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element el = (Element) n;
            String tag = el.getTagName();
            if (tag.equals(LIT.XML_PING_LIMIT_RULE)) {
                rm.getParameterLimit().add(loadLimitRule(xman, el));
            } else if (tag.equals(LIT.XML_PONG_STOP_LOSS_RULE)) {
                rm.getStopLossRules().add(loadStopLossRule(xman, el));
            } else {
                rm.getParameter().put(tag, el.getTextContent());
            }
        }
    }

    private static PPParLimit loadLimitRule(XManager xman, Element el) {
        String matchPingPongType = xman.getSingleElement(el, LIT.XML_PING_LIMIT_RULE_MATCHING_PING_PONG_TYPE);
        boolean whenMatchAdequate = xman.getSingleElement(el, LIT.XML_MATCH_ADEQUATE).equalsIgnoreCase("true");
        String orderType = xman.getSingleElement(el, LIT.XML_RULE_ORDER_TYPE);
        String underOver = xman.getSingleElement(el, LIT.XML_RULE_UNDER_OVER);
        if (xman.getSingleElement(el, LIT.XML_RULE_TYPE).equals(LIT.XML_RULE_TYPE_STATIC)) {
            return new PPParLimit(matchPingPongType, orderType, underOver,
                    new BigDecimal(xman.getSingleElement(el, LIT.XML_RULE_STATIC_PRICE)), whenMatchAdequate);
        }
        return new PPParLimit(matchPingPongType, orderType, underOver,
                xman.getSingleElement(el, LIT.XML_RULE_COMPARE_PING_PONG_ORDER_TYPE),
                xman.getSingleElement(el, LIT.XML_RULE_COMPARE_ORDER_TYPE),
                xman.getSingleElement(el, LIT.XML_RULE_GAP_TYPE),
                new BigDecimal(xman.getSingleElement(el, LIT.XML_RULE_GAP_PERC)), whenMatchAdequate);
    }

    private static PPParStopLoss loadStopLossRule(XManager xman, Element el) {
        String stopLossType = xman.getSingleElement(el, LIT.XML_RULE_ORDER_TYPE);
        if (xman.getSingleElement(el, LIT.XML_RULE_TYPE).equals(LIT.XML_RULE_TYPE_STATIC)) {
            return new PPParStopLoss(stopLossType, xman.getSingleElement(el, LIT.XML_RULE_UNDER_OVER),
                    new BigDecimal(xman.getSingleElement(el, LIT.XML_RULE_STATIC_PRICE)));
        }
        return new PPParStopLoss(stopLossType, new BigDecimal(xman.getSingleElement(el, LIT.XML_PERC)));
    }
}
