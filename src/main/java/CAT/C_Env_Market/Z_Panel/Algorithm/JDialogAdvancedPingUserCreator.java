package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.E_DOW.DOW;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal helper of JPanelPingUserCreator: prepares several ping orders from the
 * creator's current values (type, price, quantity, Static/Dynamic). Each radio
 * choice fills the preview; "Add To Ping List" sends the previewed pings to the
 * creator's list, through the same integrity check as a single ping.
 */
public class JDialogAdvancedPingUserCreator extends JDialog {

    private final JPanelPingUserCreator creator;
    private final DOW base;
    private final PPEnv ppEnv;
    private final DefaultListModel previewModel = new DefaultListModel();

    public JDialogAdvancedPingUserCreator(JPanelPingUserCreator creator, DOW base) {
        super(SwingUtilities.getWindowAncestor(creator), ModalityType.APPLICATION_MODAL);
        this.creator = creator;
        this.base = base;
        this.ppEnv = base.getPPEnv();
        initComponents();
        setTitle(LIT.PGM_NAME + " - Advanced Ping Orders Creator");
        jLabelBase.setText("Base Ping : " + base.getDescriptionString());
        jListPreview.setModel(previewModel);

        jRadioSplit.addMouseListener(new AdvancedCreatorSplitListener(this));
        jRadioLadder.addMouseListener(new AdvancedCreatorLadderListener(this));
        jRadioSplitLadder.addMouseListener(new AdvancedCreatorSplitLadderListener(this));
        jRadioPyramid.addMouseListener(new AdvancedCreatorPyramidListener(this));
        jRadioGrid.addMouseListener(new AdvancedCreatorGridListener(this));
        jButtonAddToList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                addPreviewToCreator();
            }
        });
        jButtonCancel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(creator);
    }

    //<editor-fold defaultstate="collapsed" desc="HANDLERS">
    // N orders at the base price, base quantity split in N
    void jRadioSplitMouseClicked(MouseEvent e) {
        prepare(1);
    }

    // N orders of the base quantity, price stepped away from the market
    void jRadioLadderMouseClicked(MouseEvent e) {
        prepare(2);
    }

    // base quantity split in N orders, price stepped away from the market
    void jRadioSplitLadderMouseClicked(MouseEvent e) {
        prepare(3);
    }

    // base quantity split in N orders growing with the distance from the market
    void jRadioPyramidMouseClicked(MouseEvent e) {
        prepare(4);
    }

    // N BUY below and N SELL above the base price, base quantity each
    void jRadioGridMouseClicked(MouseEvent e) {
        prepare(5);
    }
    //</editor-fold>

    private void prepare(int mode) {
        previewModel.clear();
        int orders;
        BigDecimal step;
        try {
            orders = ParGuiValidator.validateIntegerPar(jTextOrders, 0, ">", jLabelOrders);
            step = ParGuiValidator.validateBigDecimalPar(jTextStep, BigDecimal.ZERO, ">=", jLabelStep);
        } catch (Exception ex) {
            return;
        }
        BigDecimal n = new BigDecimal(orders);
        BigDecimal weights = new BigDecimal(orders * (orders + 1) / 2);
        String type = base.getOrderType();
        for (int k = 1; k <= orders; k++) {
            BigDecimal distance = step.multiply(new BigDecimal(k - 1));
            switch (mode) {
                case 1:
                    addPreview(type, BigDecimal.ZERO, MATH.getDivide(base.getQty(), n));
                    break;
                case 2:
                    addPreview(type, distance, base.getQty());
                    break;
                case 3:
                    addPreview(type, distance, MATH.getDivide(base.getQty(), n));
                    break;
                case 4:
                    addPreview(type, distance, MATH.getDivide(base.getQty().multiply(new BigDecimal(k)), weights));
                    break;
                case 5:
                    addPreview("BUY", step.multiply(new BigDecimal(k)), base.getQty());
                    addPreview("SELL", step.multiply(new BigDecimal(k)), base.getQty());
                    break;
            }
        }
    }

    // price moved by distance % away from the market : lower for BUY, higher for SELL
    private void addPreview(String type, BigDecimal distancePerc, BigDecimal qty) {
        BigDecimal price = MATH.calculatePerc(type.equals("BUY") ? "-" : "+", base.getPrice(), distancePerc);
        previewModel.addElement(creator.buildPing(type, base.getOrderStaticDynamicType(),
                new BigDecimal(MATH.fBD(price, "PRICE", ppEnv)),
                new BigDecimal(MATH.fBD(qty, "QTA", ppEnv))));
    }

    private void addPreviewToCreator() {
        if (previewModel.isEmpty()) {
            UTI.MsgBoxInformation("Choose How To Prepare The Ping Orders");
            return;
        }
        // a refused ping stops here : it and the following ones stay in the preview
        for (Object dow : previewModel.toArray()) {
            if (!creator.addPingToList((DOW) dow)) {
                return;
            }
            previewModel.removeElement(dow);
        }
        dispose();
    }

    //<editor-fold defaultstate="collapsed" desc="GENERATED GUI CODE">
    private void initComponents() {

        jPanelMain = new JPanel();
        jLabelBase = new JLabel();
        jLabelOrders = new JLabel();
        jTextOrders = new JTextField();
        jLabelStep = new JLabel();
        jTextStep = new JTextField();
        buttonGroupMode = new ButtonGroup();
        jRadioSplit = new JRadioButton();
        jRadioLadder = new JRadioButton();
        jRadioSplitLadder = new JRadioButton();
        jRadioPyramid = new JRadioButton();
        jRadioGrid = new JRadioButton();
        jScrollPanePreview = new JScrollPane();
        jListPreview = new JList();
        jButtonAddToList = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanelMain.setBackground(new Color(255, 255, 255));

        jLabelBase.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelBase.setForeground(new Color(255, 0, 0));

        jLabelOrders.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelOrders.setText("Number Of Orders");
        jTextOrders.setText("3");
        jLabelStep.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabelStep.setText("Price Step %");
        jTextStep.setText("1");

        JRadioButton[] radios = {jRadioSplit, jRadioLadder, jRadioSplitLadder, jRadioPyramid, jRadioGrid};
        jRadioSplit.setText("Split Quantity In N Orders At The Same Price");
        jRadioLadder.setText("Ladder : N Orders Of The Quantity, Price Step % Away From Market");
        jRadioSplitLadder.setText("Split Ladder : Quantity Split In N Orders, Price Step % Away From Market");
        jRadioPyramid.setText("Pyramid : Quantity Split Growing With The Distance, Price Step % Away");
        jRadioGrid.setText("Grid : N BUY Below And N SELL Above The Price, Quantity Each");
        for (JRadioButton radio : radios) {
            radio.setBackground(new Color(255, 255, 255));
            radio.setFont(new Font("Tahoma", 1, 12)); // NOI18N
            buttonGroupMode.add(radio);
        }

        jListPreview.setFont(new Font("Miriam Fixed", 1, 12)); // NOI18N
        jScrollPanePreview.setViewportView(jListPreview);

        jButtonAddToList.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonAddToList.setText("Add To Ping List");
        jButtonCancel.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonCancel.setText("Cancel");

        GroupLayout layout = new GroupLayout(jPanelMain);
        jPanelMain.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelBase)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jLabelOrders)
                    .addComponent(jTextOrders, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStep)
                    .addComponent(jTextStep, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addComponent(jRadioSplit)
                .addComponent(jRadioLadder)
                .addComponent(jRadioSplitLadder)
                .addComponent(jRadioPyramid)
                .addComponent(jRadioGrid)
                .addComponent(jScrollPanePreview, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButtonAddToList)
                    .addComponent(jButtonCancel))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addComponent(jLabelBase)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelOrders)
                    .addComponent(jTextOrders, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelStep)
                    .addComponent(jTextStep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jRadioSplit)
                .addComponent(jRadioLadder)
                .addComponent(jRadioSplitLadder)
                .addComponent(jRadioPyramid)
                .addComponent(jRadioGrid)
                .addComponent(jScrollPanePreview, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAddToList)
                    .addComponent(jButtonCancel))
        );
        getContentPane().add(jPanelMain);
    }

    private ButtonGroup buttonGroupMode;
    private JButton jButtonAddToList;
    private JButton jButtonCancel;
    private JLabel jLabelBase;
    private JLabel jLabelOrders;
    private JLabel jLabelStep;
    private JList jListPreview;
    private JPanel jPanelMain;
    private JRadioButton jRadioGrid;
    private JRadioButton jRadioLadder;
    private JRadioButton jRadioPyramid;
    private JRadioButton jRadioSplit;
    private JRadioButton jRadioSplitLadder;
    private JScrollPane jScrollPanePreview;
    private JTextField jTextOrders;
    private JTextField jTextStep;
    //</editor-fold>
}
