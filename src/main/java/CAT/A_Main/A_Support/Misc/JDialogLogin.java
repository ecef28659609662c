package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.A_Support.UTI;
import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.API;
import CAT.D_API.Support.API_MANAGER;
import CAT.E_MarketSupport.MarketClass.ServerCheck;
import CAT.F_Support.ImgSound.IconCAT;
import CAT.F_Support.Misc.KM;
import CAT.F_Support.Misc.SC;
import CAT.F_Support.Xml.XKey;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class JDialogLogin extends JDialog {

    // ************************************************************
    // Login to an exchange with the user's API keys
    // ************************************************************

    private final KM km;

    public JDialogLogin() {
        km = XKey.getXMLKey(null, CATMain.getDefaultPath().get_FILE_XML_KEY());
        initComponents();
        if (!km.getKE().isEmpty()) {
            jComboBoxExchange.setSelectedItem(((SC) km.getKE().get(0)).getApiSite());
        }
        showSite((String) jComboBoxExchange.getSelectedItem());
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    void jComboBoxExchangeItemStateChanged(ItemEvent ie) {
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            showSite((String) ie.getItem());
        }
    }

    private void showSite(String site) {
        SC sc = km.getKE(site);
        jTextFieldPublicKey.setText(sc == null ? "" : sc.getPuK());
        jPasswordFieldPrivateKey.setText(sc == null ? "" : sc.getPiK());
        jTextFieldUserID.setText(sc == null || sc.getUserID() == null ? "" : sc.getUserID());
        boolean threeKey = API_MANAGER.createAPISiteInterface(site).getThreeKeyLogin();
        jLabelUserID.setVisible(threeKey);
        jTextFieldUserID.setVisible(threeKey);
        jLabelLogo.setIcon(new IconCAT(site + ".png", 75, 25));
    }

    void jButtonLoginMousePressed(MouseEvent me) {
        if (!jButtonLogin.isEnabled()) { // a key check is still running
            return;
        }
        final String site = (String) jComboBoxExchange.getSelectedItem();
        final String pub = jTextFieldPublicKey.getText().trim();
        final String priv = new String(jPasswordFieldPrivateKey.getPassword()).trim();
        final String uid = jTextFieldUserID.isVisible() ? jTextFieldUserID.getText().trim() : "";
        if (pub.isEmpty() || priv.isEmpty() || (jTextFieldUserID.isVisible() && uid.isEmpty())) {
            UTI.MsgBoxError("Please Fill All The Keys Fields");
            return;
        }
        SC sc = new SC(site, pub, System.getProperty("user.name"));
        sc.setPiK(priv);
        sc.setUserID(uid);
        if (CATMain.isApiLogged(sc)) {
            UTI.MsgBoxError("This Key Is Already Logged");
            return;
        }
        API api = API_MANAGER.createAPISiteInterface(site);
        final ExchangeEnv env = new ExchangeEnv(api, sc);
        jButtonLogin.setEnabled(false);
        new Thread(() -> {
            ServerCheck check = API_MANAGER.checkPVK(api);
            SwingUtilities.invokeLater(() -> {
                jButtonLogin.setEnabled(true);
                if (!check.getIsServerOk()) {
                    env.stopSuperThreads();
                    UTI.MsgBoxError(check.getMessageFromServer());
                    return;
                }
                SC old = km.getKE(site);
                if (old != null) {
                    old.setPuK(pub);
                    old.setPiK(priv);
                    old.setUserID(uid);
                    old.setTimesLogged(old.getTimesLogged() + 1);
                } else {
                    km.addKey(site, pub, priv, uid, 1);
                }
                XKey.saveXMLKey(null, km, CATMain.getDefaultPath().get_FILE_XML_KEY());
                dispose();
                CATMain.addExchangeLogged(env);
            });
        }, "Login Check").start();
    }

    private void initComponents() {
        setTitle("C.A.T. Login");
        setResizable(false);
        jComboBoxExchange = new JComboBox<>(CATMain.EXCHANGES.toArray(new String[0]));
        jLabelLogo = new JLabel();
        jTextFieldPublicKey = new JTextField(40);
        jPasswordFieldPrivateKey = new JPasswordField(40);
        jLabelUserID = new JLabel("User ID");
        jTextFieldUserID = new JTextField(40);
        jButtonLogin = new JButton("Login");

        jComboBoxExchange.addItemListener(new LoginItemListener(this));
        jButtonLogin.addMouseListener(new LoginMouseListener(this));

        getContentPane().setLayout(new GridLayout(0, 2, 5, 5));
        getContentPane().add(jLabelLogo);
        getContentPane().add(jComboBoxExchange);
        getContentPane().add(new JLabel("Public Key"));
        getContentPane().add(jTextFieldPublicKey);
        getContentPane().add(new JLabel("Private Key"));
        getContentPane().add(jPasswordFieldPrivateKey);
        getContentPane().add(jLabelUserID);
        getContentPane().add(jTextFieldUserID);
        getContentPane().add(new JLabel());
        getContentPane().add(jButtonLogin);
    }

    private JComboBox<String> jComboBoxExchange;
    private JLabel jLabelLogo;
    private JTextField jTextFieldPublicKey;
    private JPasswordField jPasswordFieldPrivateKey;
    private JLabel jLabelUserID;
    private JTextField jTextFieldUserID;
    private JButton jButtonLogin;
}
