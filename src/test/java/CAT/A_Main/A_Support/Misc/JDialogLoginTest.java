package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.Misc.SC;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PoloniexStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JDialogLoginTest {

    private static PoloniexStandIn standIn;

    @BeforeClass
    public static void startProgram() throws Exception {
        standIn = StandInMarket.start();
        SwingUtilities.invokeAndWait(() -> CATMain.start(false));
        new File(CATMain.getDefaultPath().get_FILE_XML_KEY()).delete();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    private static JDialogLogin login(String publicKey, String privateKey) throws Exception {
        return login(publicKey, privateKey, 1);
    }

    private static JDialogLogin login(String publicKey, String privateKey, int presses) throws Exception {
        JDialogLogin[] dialog = new JDialogLogin[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new JDialogLogin();
            List<Component> fields = new ArrayList<>();
            collect(dialog[0].getContentPane(), fields);
            ((JComboBox) fields.get(0)).setSelectedItem("Poloniex");
            ((JTextField) fields.get(1)).setText(publicKey);
            ((JPasswordField) fields.get(2)).setText(privateKey);
            for (int i = 0; i < presses; i++) {
                dialog[0].jButtonLoginMousePressed(null);
            }
        });
        return dialog[0];
    }

    private static void collect(Container c, List<Component> fields) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox || child instanceof JTextField) {
                fields.add(child);
            } else if (child instanceof Container) {
                collect((Container) child, fields);
            }
        }
    }

    private static boolean logged(String publicKey) {
        return CATMain.isApiLogged(new SC("Poloniex", publicKey, "tester"));
    }

    private static List<ExchangeEnv> loggedEnvs(String publicKey) throws Exception {
        java.lang.reflect.Field f = CATMain.class.getDeclaredField("loggedExchanges");
        f.setAccessible(true);
        List<ExchangeEnv> envs = new ArrayList<>();
        for (Object o : (List<?>) f.get(null)) {
            if (((ExchangeEnv) o).getApi().getC().getPuK().equals(publicKey)) {
                envs.add((ExchangeEnv) o);
            }
        }
        return envs;
    }

    private static void logOut(String publicKey) throws Exception {
        for (ExchangeEnv env : loggedEnvs(publicKey)) {
            SwingUtilities.invokeAndWait(() -> CATMain.removeExchangeLogged(env));
        }
    }

    @Test
    public void loginWithTheStandInKeysAddsTheExchangeAndSavesTheKey() throws Exception {
        JDialogLogin dialog = login("STANDIN-MAIN-KEY-0001", "standin-main-secret-0001");
        StandInMarket.waitFor("login", () -> logged("STANDIN-MAIN-KEY-0001"));
        assertFalse(dialog.isDisplayable());
        String keys = new String(Files.readAllBytes(new File(CATMain.getDefaultPath().get_FILE_XML_KEY()).toPath()), "UTF-8");
        assertTrue(keys, keys.contains("<SITE>Poloniex</SITE><PUBLIC>STANDIN-MAIN-KEY-0001</PUBLIC>"));
    }

    @Test
    public void aRefusedKeyOrAnEmptyFieldKeepsTheDialogOpen() throws Exception {
        ModalDialogCloser.takeMessages();
        JDialogLogin dialog = login("STANDIN-OTHER-KEY-0002", "not-the-secret");
        List<String> messages = ModalDialogCloser.waitMessage("Invalid API key/secret pair.");
        assertTrue(messages.toString(), messages.toString().contains("Invalid API key/secret pair."));
        assertFalse(logged("STANDIN-OTHER-KEY-0002"));
        assertTrue(dialog.isDisplayable());

        login("STANDIN-OTHER-KEY-0002", "");
        Thread.sleep(500);
        assertTrue(ModalDialogCloser.takeMessages().contains("Please Fill All The Keys Fields"));
        assertFalse(logged("STANDIN-OTHER-KEY-0002"));
    }

    @Test
    public void aSecondPressWhileTheKeyIsCheckedLogsInOnce() throws Exception {
        logOut("STANDIN-MAIN-KEY-0001");
        login("STANDIN-MAIN-KEY-0001", "standin-main-secret-0001", 2);
        StandInMarket.waitFor("key checks done", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("Login Check")));
        SwingUtilities.invokeAndWait(() -> { });   // their results are handled on the EDT
        assertEquals(1, loggedEnvs("STANDIN-MAIN-KEY-0001").size());
        logOut("STANDIN-MAIN-KEY-0001");
    }
}
