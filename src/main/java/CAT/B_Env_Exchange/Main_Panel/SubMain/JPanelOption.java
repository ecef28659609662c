package CAT.B_Env_Exchange.Main_Panel.SubMain;

import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.ExchangeOption;
import CAT.F_Support.Xml.XExchangeOptions;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

/**
 * Tools -> Preferencies: edits the ExchangeOption of the exchange and saves it to OPTION.xml.
 */
public class JPanelOption extends JPanel {

    private final ExchangeEnv exEnv;
    private final JDialog dialog;

    public JPanelOption(ExchangeEnv exEnv, JDialog dialog) {
        this.exEnv = exEnv;
        this.dialog = dialog;
        initComponents();
        showOptions(exEnv.getUserOption());
    }

    private void showOptions(ExchangeOption opt) {
        jCheckBoxSound.setSelected(opt.isReproduceSound());
        jCheckBoxPrintApiCall.setSelected(opt.getPrintApiCall());
        jTextMillisApiCall.setText("" + opt.getForceMillisApiCall());
        jTextMaxLogLines.setText("" + opt.getMaxMarketLogLines());
        jTextMinutesBackup.setText("" + opt.getMinutesBackup());
        jTextDaysMarketLogs.setText("" + opt.getDaysDeleteMarketLogs());
        jTextDaysExchangeLogs.setText("" + opt.getDaysDeleteExchangeLogs());
        jCheckBoxSendPost.setSelected(opt.isSendPostCall());
        jTextPostUrl.setText(opt.getPostUrl());
    }

    private void jButtonSaveActionPerformed(ActionEvent evt) {
        long millisApiCall;
        int maxLogLines;
        int minutesBackup;
        int daysMarketLogs;
        int daysExchangeLogs;
        JLabel current = jLabelMillisApiCall;
        try {
            millisApiCall = readNumber(jTextMillisApiCall);
            current = jLabelMaxLogLines;
            maxLogLines = (int) readNumber(jTextMaxLogLines);
            current = jLabelMinutesBackup;
            minutesBackup = (int) readNumber(jTextMinutesBackup);
            current = jLabelDaysMarketLogs;
            daysMarketLogs = (int) readNumber(jTextDaysMarketLogs);
            current = jLabelDaysExchangeLogs;
            daysExchangeLogs = (int) readNumber(jTextDaysExchangeLogs);
        } catch (NumberFormatException e) {
            UTI.MsgBoxError("Insert A Whole Number >= 0 For : " + current.getText());
            return;
        }

        ExchangeOption opt = exEnv.getUserOption();
        opt.setReproduceSound(jCheckBoxSound.isSelected());
        opt.setPrintApiCall(jCheckBoxPrintApiCall.isSelected());
        opt.setForceMillisApiCall(millisApiCall);
        opt.setMaxLogLines(maxLogLines);
        opt.setMinutesBackup(minutesBackup);
        opt.setDaysDeleteMarketLogs(daysMarketLogs);
        opt.setDaysDeleteExchangeLogs(daysExchangeLogs);
        opt.setSendPostCall(jCheckBoxSendPost.isSelected());
        opt.setPostUrl(jTextPostUrl.getText().trim());

        XExchangeOptions.saveXMLExchangeOption(exEnv, opt, exEnv.getPath().get_FILE_XML_EXCHANGE_OPTION());
        exEnv.getExchangeAutoBackup().refreshStatus();
        dialog.dispose();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        dialog.dispose();
    }

    // whole number >= 0 (a negative one would break the auto backup schedule and the log cleaning)
    private static long readNumber(JTextField field) {
        long value = Long.parseLong(field.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            throw new NumberFormatException(field.getText());
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanelOptions = new JPanel();
        jCheckBoxSound = new JCheckBox();
        jCheckBoxPrintApiCall = new JCheckBox();
        jLabelMillisApiCall = new JLabel();
        jTextMillisApiCall = new JTextField();
        jLabelMaxLogLines = new JLabel();
        jTextMaxLogLines = new JTextField();
        jLabelMinutesBackup = new JLabel();
        jTextMinutesBackup = new JTextField();
        jLabelDaysMarketLogs = new JLabel();
        jTextDaysMarketLogs = new JTextField();
        jLabelDaysExchangeLogs = new JLabel();
        jTextDaysExchangeLogs = new JTextField();
        jCheckBoxSendPost = new JCheckBox();
        jLabelPostUrl = new JLabel();
        jTextPostUrl = new JTextField();
        jButtonSave = new JButton();
        jButtonCancel = new JButton();

        Font labelFont = new Font("Tahoma", 1, 12);
        Color white = new Color(255, 255, 255);

        setBackground(white);

        jPanelOptions.setBackground(white);
        jPanelOptions.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jCheckBoxSound.setBackground(white);
        jCheckBoxSound.setFont(labelFont);
        jCheckBoxSound.setText("Reproduce A Sound On Each Gain");

        jCheckBoxPrintApiCall.setBackground(white);
        jCheckBoxPrintApiCall.setFont(labelFont);
        jCheckBoxPrintApiCall.setText("Print Api Calls Into The Exchange Log");

        jLabelMillisApiCall.setFont(labelFont);
        jLabelMillisApiCall.setText("Min Milliseconds Between Api Calls");

        jLabelMaxLogLines.setFont(labelFont);
        jLabelMaxLogLines.setText("Max Log Lines Shown");

        jLabelMinutesBackup.setFont(labelFont);
        jLabelMinutesBackup.setText("Auto Backup Every Minutes (0 = Off)");

        jLabelDaysMarketLogs.setFont(labelFont);
        jLabelDaysMarketLogs.setText("Delete Market Logs Older Than Days");

        jLabelDaysExchangeLogs.setFont(labelFont);
        jLabelDaysExchangeLogs.setText("Delete Exchange Logs Older Than Days");

        jCheckBoxSendPost.setBackground(white);
        jCheckBoxSendPost.setFont(labelFont);
        jCheckBoxSendPost.setText("Send Each Gain By POST Call");

        jLabelPostUrl.setFont(labelFont);
        jLabelPostUrl.setText("POST Url");

        jButtonSave.setFont(labelFont);
        jButtonSave.setText("Save");
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonCancel.setFont(labelFont);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout jPanelOptionsLayout = new GroupLayout(jPanelOptions);
        jPanelOptions.setLayout(jPanelOptionsLayout);
        jPanelOptionsLayout.setHorizontalGroup(
            jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOptionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxSound)
                    .addComponent(jCheckBoxPrintApiCall)
                    .addGroup(jPanelOptionsLayout.createSequentialGroup()
                        .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMillisApiCall)
                            .addComponent(jLabelMaxLogLines)
                            .addComponent(jLabelMinutesBackup)
                            .addComponent(jLabelDaysMarketLogs)
                            .addComponent(jLabelDaysExchangeLogs))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextMillisApiCall, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextMaxLogLines, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextMinutesBackup, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextDaysMarketLogs, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jTextDaysExchangeLogs, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jCheckBoxSendPost)
                    .addGroup(jPanelOptionsLayout.createSequentialGroup()
                        .addComponent(jLabelPostUrl)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextPostUrl, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelOptionsLayout.setVerticalGroup(
            jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOptionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxSound)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxPrintApiCall)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMillisApiCall)
                    .addComponent(jTextMillisApiCall, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMaxLogLines)
                    .addComponent(jTextMaxLogLines, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMinutesBackup)
                    .addComponent(jTextMinutesBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDaysMarketLogs)
                    .addComponent(jTextDaysMarketLogs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDaysExchangeLogs)
                    .addComponent(jTextDaysExchangeLogs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxSendPost)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPostUrl)
                    .addComponent(jTextPostUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSave)
                    .addComponent(jButtonCancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        setPreferredSize(layout.preferredLayoutSize(this));
    }

    // Variables declaration
    JButton jButtonCancel;
    JButton jButtonSave;
    JCheckBox jCheckBoxPrintApiCall;
    JCheckBox jCheckBoxSendPost;
    JCheckBox jCheckBoxSound;
    JLabel jLabelDaysExchangeLogs;
    JLabel jLabelDaysMarketLogs;
    JLabel jLabelMaxLogLines;
    JLabel jLabelMillisApiCall;
    JLabel jLabelMinutesBackup;
    JLabel jLabelPostUrl;
    JPanel jPanelOptions;
    JTextField jTextDaysExchangeLogs;
    JTextField jTextDaysMarketLogs;
    JTextField jTextMaxLogLines;
    JTextField jTextMillisApiCall;
    JTextField jTextMinutesBackup;
    JTextField jTextPostUrl;
    // End of variables declaration
}
