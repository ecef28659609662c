package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.Support.ExchangeBalances;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.E_DOW.PPOrderBrain;
import CAT.C_Env_Market.E_DOW.PPST_INTEGRITY;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.D_API.Support.API_ORDER_MANAGER;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Manual ping order creator of the "Generator & Parameters" tab.
 * The user picks BUY/SELL, price, quantity and Static/Dynamic, adds ping orders
 * to a list ("ADD PING ORDER", checked by PPST_INTEGRITY) and creates them all on
 * the exchange ("CREATE ORDERS", on a worker thread).
 */
public class JPanelPingUserCreator extends JPanel {

    private final PPEnv ppEnv;
    private final DefaultListModel pingListModel = new DefaultListModel();
    // true while the total field is written from price and quantity
    private boolean totalFromFields;

    public JPanelPingUserCreator(PPEnv ppEnv) {
        initComponents();
        this.ppEnv = ppEnv;

        String marketCode = ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase();
        String partnerCode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
        jLabelPrice.setText(jLabelPrice.getText().replaceAll("<PARTNER>", partnerCode));
        jLabelQty.setText(jLabelQty.getText().replaceAll("<MARKET>", marketCode));
        jLabelTotal.setText(jLabelTotal.getText().replaceAll("<PARTNER>", partnerCode));
        jListPings.setModel(pingListModel);

        jButtonCheck.addMouseListener(new PingUserCreatorCheckListener(this));
        jButtonAdd.addMouseListener(new PingUserCreatorAddListener(this));
        jButtonRemove.addMouseListener(new PingUserCreatorRemoveListener(this));
        jButtonClear.addMouseListener(new PingUserCreatorClearListener(this));
        jButtonCreate.addMouseListener(new PingUserCreatorCreateListener(this));
        jButtonAdvanced.addMouseListener(new PingUserCreatorAdvancedListener(this));
        jLabelBestBuy.addMouseListener(new PingUserCreatorBestBuyListener(this));
        jLabelBestSell.addMouseListener(new PingUserCreatorBestSellListener(this));
        jLabelAvailable.addMouseListener(new PingUserCreatorAvailableListener(this));
        jTextPrice.addKeyListener(new PingUserCreatorPriceKeyListener(this));
        jTextQty.addKeyListener(new PingUserCreatorQtyKeyListener(this));
        jTextTotal.getDocument().addDocumentListener(new PingUserCreatorDocumentListener(this));
        jComboOrderType.addItemListener(new PingUserCreatorOrderTypeListener(this));

        refreshMarketValues();
    }

    //<editor-fold defaultstate="collapsed" desc="HANDLERS">
    // Check Status & Validate Price : balances and market are reloaded off the EDT, then suggestPrice()
    void jButtonCheckMouseClicked(MouseEvent e) {
        ppEnv.validatePortfolioAndSuggest();
    }

    // ADD PING ORDER
    void jButtonAddMouseClicked(MouseEvent e) {
        DOW dow;
        if ((dow = readPingFromFields()) != null) {
            addPingToList(dow);
        }
    }

    // Remove Selected
    void jButtonRemoveMouseClicked(MouseEvent e) {
        for (Object dow : jListPings.getSelectedValuesList()) {
            pingListModel.removeElement(dow);
        }
    }

    // Clear List
    void jButtonClearMouseClicked(MouseEvent e) {
        pingListModel.clear();
    }

    // CREATE ORDERS
    void jButtonCreateMouseClicked(MouseEvent e) {
        createOrders();
    }

    // Advanced : several pings prepared from the current values
    void jButtonAdvancedMouseClicked(MouseEvent e) {
        DOW base;
        if ((base = readPingFromFields()) != null) {
            new JDialogAdvancedPingUserCreator(this, base).setVisible(true);
        }
    }

    // click on best buy price : use it as price
    void jLabelBestBuyMousePressed(MouseEvent e) {
        setPrice(ppEnv.getMarketCalculator().getOrderBestPrice("BUY"));
    }

    // click on best sell price : use it as price
    void jLabelBestSellMousePressed(MouseEvent e) {
        setPrice(ppEnv.getMarketCalculator().getOrderBestPrice("SELL"));
    }

    // click on available amount : quantity for the whole available amount at the current price
    void jLabelAvailableMousePressed(MouseEvent e) {
        if (!isBalanceLoaded()) {
            return;
        }
        BigDecimal available = getAvailable(getOrderType());
        if (getOrderType().equals("SELL")) {
            jTextQty.setText(MATH.fBD(available, "QTA", ppEnv));
        } else {
            BigDecimal price = parseField(jTextPrice);
            if (price == null || price.signum() <= 0) {
                return;
            }
            jTextQty.setText(MATH.fBD(MATH.getDivide(available, price), "QTA", ppEnv));
        }
        updateTotal();
    }

    // price typed
    void jTextPriceKeyReleased(KeyEvent e) {
        updateTotal();
    }

    // quantity typed
    void jTextQtyKeyReleased(KeyEvent e) {
        updateTotal();
    }

    // BUY/SELL changed : available amount and suggestion of the new type
    void jComboOrderTypeItemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            suggestPrice();
        }
    }

    // total typed : quantity = total / price
    void updateQtyFromTotal() {
        if (totalFromFields) {
            return;
        }
        BigDecimal total = parseField(jTextTotal);
        BigDecimal price = parseField(jTextPrice);
        if (total != null && price != null && price.signum() > 0) {
            jTextQty.setText(MATH.fBD(MATH.getDivide(total, price), "QTA", ppEnv));
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="PING ORDERS">
    /**
     * Suggested price and quantity of the selected type for the whole available amount
     * (PPOrderBrain, as the buy/sell pool would do). Uses the balances and the order book
     * already loaded: call it on the EDT after they are refreshed.
     */
    void suggestPrice() {
        refreshMarketValues();
        String orderType = getOrderType();
        if (!isBalanceLoaded() || ppEnv.getMarketCalculator().getOrderBestPrice(orderType).signum() == 0) {
            return;
        }
        DOW dow = PPOrderBrain.calculateNewOrderFromPool(ppEnv, "From Pool GUI", orderType, getAvailable(orderType));
        jTextPrice.setText(MATH.fBD(dow.getPrice(), "PRICE", ppEnv));
        jTextQty.setText(MATH.fBD(dow.getQty(), "QTA", ppEnv));
        updateTotal();
    }

    // a zero or empty price/quantity is refused with the validator's warning
    private DOW readPingFromFields() {
        try {
            BigDecimal price = ParGuiValidator.validateBigDecimalPar(jTextPrice, BigDecimal.ZERO, ">", jLabelPrice);
            BigDecimal qty = ParGuiValidator.validateBigDecimalPar(jTextQty, BigDecimal.ZERO, ">", jLabelQty);
            return buildPing(getOrderType(), jComboStaticDynamic.getSelectedItem().toString(), price, qty);
        } catch (Exception ex) {
            return null;
        }
    }

    DOW buildPing(String orderType, String staticDynamic, BigDecimal price, BigDecimal qty) {
        DOW dow = new DOW(ppEnv, "From GUI");
        dow.setOrderType(orderType);
        dow.setPingPongOrderType("PING");
        dow.setOrderStaticDynamicType(staticDynamic);
        dow.setQty(qty);
        dow.setPrice(price);
        return dow;
    }

    // checked (rounded, adequated to the market minimums) before it enters the list
    boolean addPingToList(DOW dow) {
        if (PPST_INTEGRITY.integrityCheck(dow, "From Ping Order Creator")) {
            pingListModel.addElement(dow);
            return true;
        }
        return false;
    }

    private void createOrders() {
        if (pingListModel.isEmpty()) {
            return;
        }
        final ArrayList pings = Collections.list(pingListModel.elements());
        pingListModel.clear();
        new Thread(() -> {
            final ArrayList failed = new ArrayList();
            for (Object ping : pings) {
                if (API_ORDER_MANAGER.createPPSingleOrder((DOW) ping) == null) {
                    failed.add(ping);
                }
            }
            ppEnv.getPingPongAlgoManager().externalCheckPendingOperation();
            SwingUtilities.invokeLater(() -> {
                for (Object ping : failed) {
                    pingListModel.addElement(ping);
                }
                ordersCreated(pings.size() - failed.size(), failed.size());
            });
        }).start();
    }

    private void ordersCreated(int created, int failed) {
        String msg = created + " Ping Order(s) Created On " + ppEnv.getSingleMarket().getLabel();
        if (failed > 0) {
            msg += LIT.NEW_LINE + failed + " Creation(s) Failed, Left In The List : Check The Market Log";
        }
        if (created > 0 && !ppEnv.getPingPongAlgoManager().isRunning()) {
            if (UTI.MsgBoxYESNO(msg + LIT.NEW_LINE + "Ping Pong Algo Is Not Running. Would You Like To Start?") == JOptionPane.YES_OPTION) {
                ppEnv.getPingPongAlgoManager().startProcess();
            }
        } else {
            UTI.MsgBoxInformation(msg);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="FIELDS">
    private void refreshMarketValues() {
        jLabelBestBuy.setText("Best Buy : " + MATH.fBD(ppEnv.getMarketCalculator().getOrderBestPrice("BUY"), "PRICE", ppEnv));
        jLabelBestSell.setText("Best Sell : " + MATH.fBD(ppEnv.getMarketCalculator().getOrderBestPrice("SELL"), "PRICE", ppEnv));
        String orderType = getOrderType();
        String currency = orderType.equals("SELL")
                ? ppEnv.getSingleMarket().getMarketCurrencyCode().toUpperCase()
                : ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
        String available = isBalanceLoaded() ? MATH.fBD(getAvailable(orderType), "TOTAL", ppEnv) : "-";
        jLabelAvailable.setText("Available : " + available + " " + currency);
    }

    private boolean isBalanceLoaded() {
        return ppEnv.getExchangeEnv().getBalances(false).getBalancesList() != null;
    }

    // BUY spends the partner currency, SELL the market currency
    private BigDecimal getAvailable(String orderType) {
        ExchangeBalances balances = ppEnv.getExchangeEnv().getBalances(false);
        if (orderType.equals("SELL")) {
            return balances.getAvailableMarketCurrency(ppEnv, "ALL_FILTER");
        }
        return balances.getAvailablePartnerCurrency(ppEnv, "ALL_FILTER");
    }

    private String getOrderType() {
        return jComboOrderType.getSelectedItem().toString();
    }

    private void setPrice(BigDecimal price) {
        if (price.signum() > 0) {
            jTextPrice.setText(MATH.fBD(price, "PRICE", ppEnv));
            updateTotal();
        }
    }

    private void updateTotal() {
        BigDecimal price = parseField(jTextPrice);
        BigDecimal qty = parseField(jTextQty);
        totalFromFields = true;
        jTextTotal.setText(price != null && qty != null ? MATH.fBD(price.multiply(qty), "TOTAL", ppEnv) : "");
        totalFromFields = false;
    }

    private static BigDecimal parseField(JTextField field) {
        try {
            return new BigDecimal(field.getText().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GENERATED GUI CODE">
    private void initComponents() {

        jLabelTitle = new JLabel();
        jLabelType = new JLabel();
        jComboOrderType = new JComboBox();
        jLabelMode = new JLabel();
        jComboStaticDynamic = new JComboBox();
        jLabelPrice = new JLabel();
        jTextPrice = new JTextField();
        jLabelBestBuy = new JLabel();
        jLabelBestSell = new JLabel();
        jLabelQty = new JLabel();
        jTextQty = new JTextField();
        jLabelAvailable = new JLabel();
        jLabelTotal = new JLabel();
        jTextTotal = new JTextField();
        jButtonCheck = new JButton();
        jButtonAdd = new JButton();
        jButtonAdvanced = new JButton();
        jScrollPanePings = new JScrollPane();
        jListPings = new JList();
        jButtonRemove = new JButton();
        jButtonClear = new JButton();
        jButtonCreate = new JButton();

        setBackground(new Color(255, 255, 255));
        setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jLabelTitle.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelTitle.setForeground(new Color(255, 0, 0));
        jLabelTitle.setText("Ping Orders Creator");

        jLabelType.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelType.setText("Order Type");
        jComboOrderType.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jComboOrderType.setModel(new DefaultComboBoxModel(new String[]{"BUY", "SELL"}));

        jLabelMode.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelMode.setText("Mode");
        jComboStaticDynamic.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jComboStaticDynamic.setModel(new DefaultComboBoxModel(new String[]{"Dynamic", "Static"}));

        jLabelPrice.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelPrice.setText("Price (<PARTNER>)");
        jLabelQty.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelQty.setText("Quantity (<MARKET>)");
        jLabelTotal.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelTotal.setText("Total (<PARTNER>)");

        jLabelBestBuy.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jLabelBestBuy.setForeground(new Color(0, 0, 255));
        jLabelBestBuy.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabelBestBuy.setToolTipText("Click To Use As Price");
        jLabelBestSell.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jLabelBestSell.setForeground(new Color(0, 0, 255));
        jLabelBestSell.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabelBestSell.setToolTipText("Click To Use As Price");
        jLabelAvailable.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jLabelAvailable.setForeground(new Color(0, 0, 255));
        jLabelAvailable.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabelAvailable.setToolTipText("Click To Use The Whole Available Amount");

        jButtonCheck.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonCheck.setText("Check Status & Validate Price");
        jButtonAdd.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonAdd.setText("ADD PING ORDER");
        jButtonAdvanced.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonAdvanced.setText("Advanced");

        jListPings.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jScrollPanePings.setViewportView(jListPings);

        jButtonRemove.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonRemove.setText("Remove Selected");
        jButtonClear.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonClear.setText("Clear List");
        jButtonCreate.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonCreate.setForeground(new Color(255, 0, 0));
        jButtonCreate.setText("CREATE ORDERS");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelTitle)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabelType)
                        .addComponent(jLabelPrice)
                        .addComponent(jLabelQty)
                        .addComponent(jLabelTotal))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jComboOrderType, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextPrice, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextQty, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabelMode)
                            .addComponent(jComboStaticDynamic, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabelBestBuy)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jLabelBestSell))
                        .addComponent(jLabelAvailable)))
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButtonCheck)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonAdvanced))
                .addComponent(jScrollPanePings)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButtonRemove)
                    .addComponent(jButtonClear)
                    .addComponent(jButtonCreate))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addComponent(jLabelTitle)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelType)
                    .addComponent(jComboOrderType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMode)
                    .addComponent(jComboStaticDynamic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPrice)
                    .addComponent(jTextPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelBestBuy)
                    .addComponent(jLabelBestSell))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelQty)
                    .addComponent(jTextQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAvailable))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTotal)
                    .addComponent(jTextTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCheck)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonAdvanced))
                .addComponent(jScrollPanePings, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonRemove)
                    .addComponent(jButtonClear)
                    .addComponent(jButtonCreate))
        );
    }

    private JButton jButtonAdd;
    private JButton jButtonAdvanced;
    private JButton jButtonCheck;
    private JButton jButtonClear;
    private JButton jButtonCreate;
    private JButton jButtonRemove;
    private JComboBox jComboOrderType;
    private JComboBox jComboStaticDynamic;
    private JLabel jLabelAvailable;
    private JLabel jLabelBestBuy;
    private JLabel jLabelBestSell;
    private JLabel jLabelMode;
    private JLabel jLabelPrice;
    private JLabel jLabelQty;
    private JLabel jLabelTitle;
    private JLabel jLabelTotal;
    private JLabel jLabelType;
    private JList jListPings;
    private JScrollPane jScrollPanePings;
    private JTextField jTextPrice;
    private JTextField jTextQty;
    private JTextField jTextTotal;
    //</editor-fold>
}
