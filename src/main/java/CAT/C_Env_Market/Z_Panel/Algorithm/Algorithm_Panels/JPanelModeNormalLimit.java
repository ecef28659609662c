package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParLimit;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;
import CAT.F_Support.Xml.XParamterPreset;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Price limit rules ("Never Sell Under / Never Buy Over"), applied by PPST_LIMIT.
 * A rule is fixed (a price) or dynamic (your last price of a type, +/- a gap in %).
 */
public class JPanelModeNormalLimit extends javax.swing.JPanel {

    private final PPEnv ppEnv;

    // a rule of the list is loaded into the form: Save replaces it
    boolean editRuleMode = false;
    PPParLimit editLimit = null;

    public JPanelModeNormalLimit(PPEnv ppe) {
        initComponents();
        this.ppEnv = ppe;

        buttonGroupRuleType.add(jRadioFixed);
        buttonGroupRuleType.add(jRadioDynamic);

        jButtonResetEdit.addMouseListener(new JPanelModeNormalLimitCancelEditListener(this));
        jButtonLimitSave.addMouseListener(new JPanelModeNormalLimitSaveListener(this));
        jButtonLimitEdit.addMouseListener(new JPanelModeNormalLimitEditListener(this));
        jButtonLimitRemove.addMouseListener(new JPanelModeNormalLimitRemoveListener(this));
        jButtonLimitClean.addMouseListener(new JPanelModeNormalLimitClearFormListener(this));
        jButtonCleanLimits.addMouseListener(new JPanelModeNormalLimitRemoveAllListener(this));
        jButtonExportLimits.addMouseListener(new JPanelModeNormalLimitExportListener(this));
        jButtonImportLimits.addMouseListener(new JPanelModeNormalLimitImportListener(this));
        jListLimits.addMouseListener(new JPanelModeNormalLimitDoubleClickListener(this));

        clearForm();
    }

    public void refreshInterface(PPParameters ppp) {
        resetEditMode();
        clearForm();
        limitsModel.clear();
        for (Object limit : ppp.getPPParLimits()) {
            limitsModel.addElement((PPParLimit) limit);
        }
    }

    public PPParameters validateCurrentAlgoParameter(PPParameters algoParameter) {
        algoParameter.setPPParLimits(getLimits());
        return algoParameter;
    }

    // load editLimit into the form
    void setEditRuleMode() {
        editRuleMode = true;

        jComboMatch.setSelectedItem(editLimit.getMatchPingPongType());
        jComboOrderType.setSelectedItem(editLimit.getOrderType());
        jComboUnderOver.setSelectedItem(editLimit.getUnderOver());
        jCheckAdequate.setSelected(editLimit.getWhenMatchAdequate());
        if (editLimit.getRuleType().equals("RULETYPEFIXED")) {
            jRadioFixed.setSelected(true);
            jTextFixedPrice.setText(MATH.fBD(editLimit.getFixedPrice(), "PRICE", ppEnv.getSingleMarket()));
            jTextGap.setText("");
        } else {
            jRadioDynamic.setSelected(true);
            jComboCheckPingPong.setSelectedItem(editLimit.getCheckPingPongOrderType());
            jComboCheckOrderType.setSelectedItem(editLimit.getCheckOrderType());
            jComboGapType.setSelectedItem(editLimit.getGapType());
            jTextGap.setText(editLimit.getGap().toPlainString());
            jTextFixedPrice.setText("");
        }

        jListLimits.setSelectedValue(editLimit, true);
        jButtonLimitSave.setText("Save Rule");
        jLabelEditStatus.setText("Editing : " + editLimit.toString());
    }

    // Cancel Edit
    void MousePressedResetEdit(MouseEvent e) {
        resetEditMode();
        clearForm();
    }

    // Add the form rule, or replace the rule being edited
    void MousePressedLimitSave(MouseEvent e) {
        PPParLimit rule = getRuleFromForm();
        if (rule == null) {
            return;
        }
        if (editRuleMode) {
            int index = limitsModel.indexOf(editLimit);
            if (index >= 0) {
                limitsModel.set(index, rule);
            } else {
                limitsModel.addElement(rule);
            }
            resetEditMode();
        } else {
            limitsModel.addElement(rule);
        }
        jListLimits.setSelectedValue(rule, true);
    }

    void MousePressedLimitEdit(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        editLimit = jListLimits.getSelectedValue();
        if (editLimit != null) {
            setEditRuleMode();
        } else {
            UTI.MsgBoxInformation("Select A Rule To Edit.");
        }
    }

    void MousePressedLimitRemove(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        PPParLimit selected = jListLimits.getSelectedValue();
        if (selected != null) {
            limitsModel.removeElement(selected);
        }
    }

    // Clear the form
    void MousePressedLimitClean(MouseEvent e) {
        clearForm();
    }

    // Empty the rule list
    void MousePressedCleanLimits(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        limitsModel.clear();
    }

    void MousePressedExportLimits(MouseEvent e) {
        String fileName = UTI.selectFileSuggName(ppEnv.getExchangeEnv(), "Limits", ".xml");
        if (fileName.length() > 0) {
            exportLimits(fileName);
        }
    }

    void MousePressedImportLimits(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        String fileName = UTI.selectFile();
        if (fileName.length() > 0) {
            importLimits(fileName);
        }
    }

    // the limits travel in a parameter preset file (default parameters plus the rules)
    void exportLimits(String fileName) {
        PPParameters parameters = ParFactory.getAlgorithm(ppEnv, "Default Dynamic");
        parameters.setPPParLimits(getLimits());
        XParamterPreset.presetSave(ppEnv, parameters, fileName, true);
    }

    void importLimits(String fileName) {
        ArrayList limits = XParamterPreset.presetLoad(ppEnv, fileName).getPPParLimits();
        if (limits.isEmpty()) {
            UTI.MsgBoxWarning("No Limit Rules Found In " + fileName);
            return;
        }
        limitsModel.clear();
        for (Object limit : limits) {
            limitsModel.addElement((PPParLimit) limit);
        }
    }

    private ArrayList getLimits() {
        return new ArrayList(Collections.list(limitsModel.elements()));
    }

    private PPParLimit getRuleFromForm() {
        try {
            String match = jComboMatch.getSelectedItem().toString();
            String orderType = jComboOrderType.getSelectedItem().toString();
            String underOver = jComboUnderOver.getSelectedItem().toString();
            boolean adequate = jCheckAdequate.isSelected();
            if (jRadioFixed.isSelected()) {
                BigDecimal fixedPrice = ParGuiValidator.validateBigDecimalPar(jTextFixedPrice, BigDecimal.ZERO, ">", jLabelFixedPrice);
                return new PPParLimit(match, orderType, underOver, fixedPrice, adequate);
            }
            BigDecimal gap = ParGuiValidator.validateBigDecimalPar(jTextGap, BigDecimal.ZERO, ">=", jLabelGap);
            return new PPParLimit(match, orderType, underOver, jComboCheckPingPong.getSelectedItem().toString(),
                    jComboCheckOrderType.getSelectedItem().toString(), jComboGapType.getSelectedItem().toString(), gap, adequate);
        } catch (Exception ex) {
            return null;
        }
    }

    // true, after a warning, while a rule is loaded into the form
    private boolean refusedWhileEditing() {
        if (editRuleMode) {
            UTI.MsgBoxWarning("You're Editing a Rule. You need to Complete or Cancel Current Edit.");
        }
        return editRuleMode;
    }

    private void resetEditMode() {
        editRuleMode = false;
        editLimit = null;
        jButtonLimitSave.setText("Add Rule");
        jLabelEditStatus.setText("");
    }

    private void clearForm() {
        jComboMatch.setSelectedIndex(0);
        jComboOrderType.setSelectedIndex(0);
        jComboUnderOver.setSelectedIndex(0);
        jCheckAdequate.setSelected(false);
        jRadioFixed.setSelected(true);
        jTextFixedPrice.setText("");
        jComboCheckPingPong.setSelectedIndex(0);
        jComboCheckOrderType.setSelectedIndex(0);
        jComboGapType.setSelectedIndex(0);
        jTextGap.setText("");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupRuleType = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabelMatch = new javax.swing.JLabel();
        jComboMatch = new javax.swing.JComboBox<>();
        jLabelNever = new javax.swing.JLabel();
        jComboOrderType = new javax.swing.JComboBox<>();
        jComboUnderOver = new javax.swing.JComboBox<>();
        jCheckAdequate = new javax.swing.JCheckBox();
        jRadioFixed = new javax.swing.JRadioButton();
        jLabelFixedPrice = new javax.swing.JLabel();
        jTextFixedPrice = new javax.swing.JTextField();
        jRadioDynamic = new javax.swing.JRadioButton();
        jComboCheckPingPong = new javax.swing.JComboBox<>();
        jComboCheckOrderType = new javax.swing.JComboBox<>();
        jLabelPrice = new javax.swing.JLabel();
        jComboGapType = new javax.swing.JComboBox<>();
        jLabelGap = new javax.swing.JLabel();
        jTextGap = new javax.swing.JTextField();
        jButtonLimitSave = new javax.swing.JButton();
        jButtonLimitClean = new javax.swing.JButton();
        jButtonResetEdit = new javax.swing.JButton();
        jLabelEditStatus = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        limitsModel = new javax.swing.DefaultListModel<>();
        jListLimits = new javax.swing.JList<>();
        jButtonLimitEdit = new javax.swing.JButton();
        jButtonLimitRemove = new javax.swing.JButton();
        jButtonCleanLimits = new javax.swing.JButton();
        jButtonExportLimits = new javax.swing.JButton();
        jButtonImportLimits = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Price Limit Rules", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N

        jLabelMatch.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelMatch.setText("Apply To");

        jComboMatch.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboMatch.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PING-PONG", "PING", "PONG" }));

        jLabelNever.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelNever.setText("Orders : Never");

        jComboOrderType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboOrderType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SELL", "BUY" }));

        jComboUnderOver.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboUnderOver.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "UNDER", "OVER" }));

        jCheckAdequate.setBackground(new java.awt.Color(255, 255, 255));
        jCheckAdequate.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jCheckAdequate.setText("When Matched Adequate Price To The Limit (Otherwise Skip The Order)");

        jRadioFixed.setBackground(new java.awt.Color(255, 255, 255));
        jRadioFixed.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioFixed.setText("Fixed");

        jLabelFixedPrice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelFixedPrice.setText("Limit Price");

        jRadioDynamic.setBackground(new java.awt.Color(255, 255, 255));
        jRadioDynamic.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioDynamic.setText("Your Last");

        jComboCheckPingPong.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboCheckPingPong.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-", "PING", "PONG" }));
        jComboCheckPingPong.setToolTipText("- = Any Ping Or Pong");

        jComboCheckOrderType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboCheckOrderType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "BUY", "SELL" }));

        jLabelPrice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelPrice.setText("Price");

        jComboGapType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboGapType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "+", "-" }));

        jLabelGap.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelGap.setText("Gap %");

        jButtonLimitSave.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonLimitSave.setText("Add Rule");

        jButtonLimitClean.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonLimitClean.setText("Clear Form");

        jButtonResetEdit.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonResetEdit.setText("Cancel Edit");

        jLabelEditStatus.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        jLabelEditStatus.setForeground(new java.awt.Color(255, 0, 0));

        jListLimits.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jListLimits.setModel(limitsModel);
        jListLimits.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListLimits.setToolTipText("Double-Click To Edit A Rule");
        jScrollPane1.setViewportView(jListLimits);

        jButtonLimitEdit.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonLimitEdit.setText("Edit");

        jButtonLimitRemove.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonLimitRemove.setText("Remove");

        jButtonCleanLimits.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonCleanLimits.setText("Remove All");

        jButtonExportLimits.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonExportLimits.setText("Export");

        jButtonImportLimits.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonImportLimits.setText("Import");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelMatch)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboMatch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelNever)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboUnderOver, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jRadioFixed)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelFixedPrice)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFixedPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jRadioDynamic)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboCheckPingPong, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboCheckOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelPrice)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboGapType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelGap)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextGap, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jCheckAdequate)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonLimitSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLimitClean)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonResetEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelEditStatus))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jButtonLimitEdit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonLimitRemove, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonCleanLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonExportLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonImportLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMatch)
                    .addComponent(jComboMatch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelNever)
                    .addComponent(jComboOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboUnderOver, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioFixed)
                    .addComponent(jLabelFixedPrice)
                    .addComponent(jTextFixedPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioDynamic)
                    .addComponent(jComboCheckPingPong, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboCheckOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelPrice)
                    .addComponent(jComboGapType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelGap)
                    .addComponent(jTextGap, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckAdequate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLimitSave)
                    .addComponent(jButtonLimitClean)
                    .addComponent(jButtonResetEdit)
                    .addComponent(jLabelEditStatus))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonLimitEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLimitRemove)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCleanLimits)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonExportLimits)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonImportLimits)))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variable Declaration - Do not modify">//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupRuleType;
    private javax.swing.JButton jButtonCleanLimits;
    private javax.swing.JButton jButtonExportLimits;
    private javax.swing.JButton jButtonImportLimits;
    private javax.swing.JButton jButtonLimitClean;
    private javax.swing.JButton jButtonLimitEdit;
    private javax.swing.JButton jButtonLimitRemove;
    private javax.swing.JButton jButtonLimitSave;
    private javax.swing.JButton jButtonResetEdit;
    javax.swing.JCheckBox jCheckAdequate;
    javax.swing.JComboBox<String> jComboCheckOrderType;
    javax.swing.JComboBox<String> jComboCheckPingPong;
    javax.swing.JComboBox<String> jComboGapType;
    javax.swing.JComboBox<String> jComboMatch;
    javax.swing.JComboBox<String> jComboOrderType;
    javax.swing.JComboBox<String> jComboUnderOver;
    private javax.swing.JLabel jLabelEditStatus;
    private javax.swing.JLabel jLabelFixedPrice;
    private javax.swing.JLabel jLabelGap;
    private javax.swing.JLabel jLabelMatch;
    private javax.swing.JLabel jLabelNever;
    private javax.swing.JLabel jLabelPrice;
    javax.swing.JList<PPParLimit> jListLimits;
    private javax.swing.JPanel jPanel1;
    javax.swing.JRadioButton jRadioDynamic;
    javax.swing.JRadioButton jRadioFixed;
    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTextField jTextFixedPrice;
    javax.swing.JTextField jTextGap;
    private javax.swing.DefaultListModel<PPParLimit> limitsModel;
    // End of variables declaration//GEN-END:variables
}
