package CAT.F_Support.Xml;

import CAT.A_Main.A_Support.LIT;
import CAT.C_Env_Market.C_PPOrder.PPOrder;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.F_Support.RestoreLoadOrders.MarketElementToRestore;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML structure of one order: {@code <ORDER>} with ORDERID, BUYSELLTYPE, QTY, PRICE, PINGPONGTYPE,
 * REFERENCEPRICE and STATICDYNAMIC. Loaded back as MarketElementToRestore for RestoreOrdersManager.
 */
public class X_Struct_Orders {

    public static Element getXMLOrder(XManager xman, PPOrder o) {
        DOW data = o.getOrderData();
        // a ping has no reference trade
        BigDecimal referencePrice = data.getMyTradeRef() != null ? data.getReferencePrice() : BigDecimal.ZERO;

        Element el = xman.createAndAppendChild(xman.getRootNode(), "", LIT.XML_ORDER);
        xman.createAndAppendChild(el, o.getOrderId(), LIT.XML_ORDER_ID);
        xman.createAndAppendChild(el, data.getOrderType(), LIT.XML_BUY_SELL_TYPE);
        xman.createAndAppendChild(el, o.getCurrentQuantity().toPlainString(), LIT.XML_QUANTITY);
        xman.createAndAppendChild(el, data.getPrice().toPlainString(), LIT.XML_PRICE);
        xman.createAndAppendChild(el, data.getPingPongOrderType(), LIT.XML_PING_PONG_TYPE);
        xman.createAndAppendChild(el, referencePrice.toPlainString(), LIT.XML_REFERENCE_PRICE);
        xman.createAndAppendChild(el, data.getOrderStaticDynamicType(), LIT.XML_STATIC_DYNAMIC);
        return el;
    }

    public static ArrayList loadOrders(NodeList orders, XManager xman) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < orders.getLength(); i++) {
            Element el = (Element) orders.item(i);
            MarketElementToRestore m = new MarketElementToRestore();
            m.setId(xman.getSingleElement(el, LIT.XML_ORDER_ID));
            m.setBuySellType(xman.getSingleElement(el, LIT.XML_BUY_SELL_TYPE));
            m.setQuantity(new BigDecimal(xman.getSingleElement(el, LIT.XML_QUANTITY)));
            m.setPrice(new BigDecimal(xman.getSingleElement(el, LIT.XML_PRICE)));
            m.setPingPongType(xman.getSingleElement(el, LIT.XML_PING_PONG_TYPE));
            m.setReferencePrice(new BigDecimal(xman.getSingleElement(el, LIT.XML_REFERENCE_PRICE)));
            m.setStaticDynamicType(xman.getSingleElement(el, LIT.XML_STATIC_DYNAMIC));
            result.add(m);
        }
        return result;
    }
}
