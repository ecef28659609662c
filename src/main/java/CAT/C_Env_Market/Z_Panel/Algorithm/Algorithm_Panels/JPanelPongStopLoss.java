package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParStopLoss;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParGuiValidator;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Pong stop-loss rules, applied by PPST_STOP_LOSS to recalculated PONG orders of the rule's type:
 * fixed (market price over/under a price) or dynamic (% spread with the reference price under a value).
 */
public class JPanelPongStopLoss extends javax.swing.JPanel {

    private final PPEnv ppEnv;

    // a rule of the list is loaded into the form: Save replaces it
    boolean editRuleMode = false;
    PPParStopLoss editRule = null;

    public JPanelPongStopLoss(PPEnv ppe) {
        initComponents();
        this.ppEnv = ppe;

        String parcurrencyCode = ppEnv.getSingleMarket().getPartnerCurrencyCode().toUpperCase();
        jRadioFixed.setText(jRadioFixed.getText().replaceAll("<PARTNER>", parcurrencyCode));

        buttonGroupRuleType.add(jRadioFixed);
        buttonGroupRuleType.add(jRadioDynamic);

        jButtonResetEdit.addMouseListener(new JPanelPongStopLossCancelEditListener(this));
        jButtonRuleSave.addMouseListener(new JPanelPongStopLossSaveListener(this));
        jButtonRuleEdit.addMouseListener(new JPanelPongStopLossEditListener(this));
        jButtonRuleRemove.addMouseListener(new JPanelPongStopLossRemoveListener(this));
        jListRules.addMouseListener(new JPanelPongStopLossDoubleClickListener(this));

        clearForm();
    }

    public void refreshInterface(PPParameters ppp) {
        resetEditMode();
        clearForm();
        rulesModel.clear();
        for (Object rule : ppp.getPPParsStopLoss()) {
            rulesModel.addElement((PPParStopLoss) rule);
        }
    }

    public PPParameters validateCurrentAlgoParameter(PPParameters algoParameter) {
        algoParameter.setPPParsStopLoss(new ArrayList(Collections.list(rulesModel.elements())));
        return algoParameter;
    }

    // load editRule into the form
    void setEditRuleMode() {
        editRuleMode = true;

        jComboType.setSelectedItem(editRule.getStopLossType());
        if (editRule.getRuleType().equals("RULETYPEFIXED")) {
            jRadioFixed.setSelected(true);
            jComboUnderOver.setSelectedItem(editRule.getUnderOver());
            jTextFixedPrice.setText(MATH.fBD(editRule.getFixedPrice(), "PRICE", ppEnv.getSingleMarket()));
            jTextPerc.setText("");
        } else {
            jRadioDynamic.setSelected(true);
            jTextPerc.setText(editRule.getPerc().toPlainString());
            jTextFixedPrice.setText("");
        }

        jListRules.setSelectedValue(editRule, true);
        jButtonRuleSave.setText("Save Rule");
        jLabelEditStatus.setText("Editing : " + editRule.toString());
    }

    // Cancel Edit
    void MousePressedResetEdit(MouseEvent e) {
        resetEditMode();
        clearForm();
    }

    // Add the form rule, or replace the rule being edited
    void MousePressedRuleSave(MouseEvent e) {
        PPParStopLoss rule;
        try {
            String type = jComboType.getSelectedItem().toString();
            if (jRadioFixed.isSelected()) {
                BigDecimal fixedPrice = ParGuiValidator.validateBigDecimalPar(jTextFixedPrice, BigDecimal.ZERO, ">", jLabelFixedPrice);
                rule = new PPParStopLoss(type, jComboUnderOver.getSelectedItem().toString(), fixedPrice);
            } else {
                // the spread may be negative (market beyond the reference price): only a number is required
                BigDecimal perc = ParGuiValidator.validateBigDecimalPar(jTextPerc, BigDecimal.ZERO, "", jLabelPerc);
                rule = new PPParStopLoss(type, perc);
            }
        } catch (Exception ex) {
            return;
        }

        if (editRuleMode) {
            int index = rulesModel.indexOf(editRule);
            if (index >= 0) {
                rulesModel.set(index, rule);
            } else {
                rulesModel.addElement(rule);
            }
            resetEditMode();
        } else {
            rulesModel.addElement(rule);
        }
        jListRules.setSelectedValue(rule, true);
    }

    void MousePressedRuleEdit(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        editRule = jListRules.getSelectedValue();
        if (editRule != null) {
            setEditRuleMode();
        } else {
            UTI.MsgBoxInformation("Select A Rule To Edit.");
        }
    }

    void MousePressedRuleRemove(MouseEvent e) {
        if (refusedWhileEditing()) {
            return;
        }
        PPParStopLoss selected = jListRules.getSelectedValue();
        if (selected != null) {
            rulesModel.removeElement(selected);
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
        editRule = null;
        jButtonRuleSave.setText("Add Rule");
        jLabelEditStatus.setText("");
    }

    private void clearForm() {
        jComboType.setSelectedIndex(0);
        jRadioFixed.setSelected(true);
        jComboUnderOver.setSelectedIndex(0);
        jTextFixedPrice.setText("");
        jTextPerc.setText("");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupRuleType = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabelType = new javax.swing.JLabel();
        jComboType = new javax.swing.JComboBox<>();
        jLabelAllPongs = new javax.swing.JLabel();
        jRadioFixed = new javax.swing.JRadioButton();
        jComboUnderOver = new javax.swing.JComboBox<>();
        jLabelFixedPrice = new javax.swing.JLabel();
        jTextFixedPrice = new javax.swing.JTextField();
        jRadioDynamic = new javax.swing.JRadioButton();
        jLabelPerc = new javax.swing.JLabel();
        jTextPerc = new javax.swing.JTextField();
        jButtonRuleSave = new javax.swing.JButton();
        jButtonResetEdit = new javax.swing.JButton();
        jLabelEditStatus = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        rulesModel = new javax.swing.DefaultListModel<>();
        jListRules = new javax.swing.JList<>();
        jButtonRuleEdit = new javax.swing.JButton();
        jButtonRuleRemove = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "Pong Stop Loss Rules", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N

        jLabelType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelType.setText("Stop Loss :");

        jComboType.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SELL", "BUY" }));

        jLabelAllPongs.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelAllPongs.setText("All Pong Orders At Market Price If");

        jRadioFixed.setBackground(new java.awt.Color(255, 255, 255));
        jRadioFixed.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioFixed.setText("<PARTNER> Market Price Goes");

        jComboUnderOver.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jComboUnderOver.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "UNDER", "OVER" }));

        jLabelFixedPrice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelFixedPrice.setText("Stop Loss Price");

        jRadioDynamic.setBackground(new java.awt.Color(255, 255, 255));
        jRadioDynamic.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jRadioDynamic.setText("% Spread Between Reference (Ping) Price And Market Price Is <");

        jLabelPerc.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabelPerc.setText("Stop Loss %");

        jButtonRuleSave.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRuleSave.setText("Add Rule");

        jButtonResetEdit.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonResetEdit.setText("Cancel Edit");

        jLabelEditStatus.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        jLabelEditStatus.setForeground(new java.awt.Color(255, 0, 0));

        jListRules.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
        jListRules.setModel(rulesModel);
        jListRules.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListRules.setToolTipText("Double-Click To Edit A Rule");
        jScrollPane1.setViewportView(jListRules);

        jButtonRuleEdit.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRuleEdit.setText("Edit");

        jButtonRuleRemove.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonRuleRemove.setText("Remove");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelAllPongs))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jRadioFixed)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboUnderOver, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelFixedPrice)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFixedPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jRadioDynamic)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelPerc)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextPerc, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonRuleSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonResetEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelEditStatus))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jButtonRuleEdit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonRuleRemove, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelType)
                    .addComponent(jComboType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAllPongs))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioFixed)
                    .addComponent(jComboUnderOver, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFixedPrice)
                    .addComponent(jTextFixedPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioDynamic)
                    .addComponent(jLabelPerc)
                    .addComponent(jTextPerc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonRuleSave)
                    .addComponent(jButtonResetEdit)
                    .addComponent(jLabelEditStatus))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonRuleEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRuleRemove)))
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
    private javax.swing.JButton jButtonResetEdit;
    private javax.swing.JButton jButtonRuleEdit;
    private javax.swing.JButton jButtonRuleRemove;
    private javax.swing.JButton jButtonRuleSave;
    javax.swing.JComboBox<String> jComboType;
    javax.swing.JComboBox<String> jComboUnderOver;
    private javax.swing.JLabel jLabelAllPongs;
    private javax.swing.JLabel jLabelEditStatus;
    private javax.swing.JLabel jLabelFixedPrice;
    private javax.swing.JLabel jLabelPerc;
    private javax.swing.JLabel jLabelType;
    private javax.swing.JList<PPParStopLoss> jListRules;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioDynamic;
    javax.swing.JRadioButton jRadioFixed;
    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTextField jTextFixedPrice;
    private javax.swing.JTextField jTextPerc;
    private javax.swing.DefaultListModel<PPParStopLoss> rulesModel;
    // End of variables declaration//GEN-END:variables
}
