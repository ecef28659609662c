package CAT;

import CAT.A_Main.A_Support.Misc.JDialogLogin;
import CAT.A_Main.A_Support.PATHS;
import CAT.A_Main.CATMain;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.F_Support.Misc.KM;
import CAT.F_Support.Misc.SC;
import CAT.F_Support.Xml.XKey;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.Test;

import stubs.PoloniexStandIn;

import static CAT.StandInMarket.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTest {

    @Test
    public void debugModeOpensPoloniexAndBtcDashWithTheStoredKey() throws Exception {
        PoloniexStandIn standIn = StandInMarket.start();
        // with DebugMode.txt the program's folder is the one above its classes' folder (the project's, under maven)
        File base = new File(new File(new PATHS(true).getJarContainingFolder()).getParentFile(), "CATSystem");
        boolean baseExisted = base.exists();
        File keyFile = new File(base, "KEY.xml");
        byte[] savedKeys = keyFile.exists() ? Files.readAllBytes(keyFile.toPath()) : null;
        ExchangeEnv[] exch = new ExchangeEnv[1];
        try {
            SwingUtilities.invokeAndWait(() -> CATMain.start(true));
            assertEquals(keyFile.getPath(), CATMain.getDefaultPath().get_FILE_XML_KEY());
            KM keys = new KM();
            keys.addKey("Poloniex", "STANDIN-MAIN-KEY-0001", "standin-main-secret-0001", "", 1);
            XKey.saveXMLKey(null, keys, keyFile.getPath());

            SwingUtilities.invokeAndWait(() -> {   // what Main.main does in debug mode
                CATMain.addExchangeLogged(exch[0] = Main.exchDebugCreator());
                exch[0].getMarketManager().addMarket(exch[0].getSingleMarketByMarketID("BTC_DASH"), null);
            });
            SwingUtilities.invokeAndWait(() -> { });

            assertTrue(CATMain.isApiLogged(new SC("Poloniex", "STANDIN-MAIN-KEY-0001", "")));
            assertTrue(onEdt(() -> exch[0].getJPanelCATContainer().isShowing()));
            assertEquals("BTC_DASH", exch[0].getMarketManager().getCurrentMarketsEnv().get(0).getSingleMarket().getMarketID());
            assertEquals(1, onEdt(() -> exch[0].getCurrentMarketsWizard().size()).intValue());
            for (Window w : Window.getWindows()) {
                assertFalse(w instanceof JDialogLogin && w.isShowing());
            }
        } finally {
            if (exch[0] != null) {
                SwingUtilities.invokeAndWait(() -> CATMain.removeExchangeLogged(exch[0]));
            }
            standIn.stop();
            if (!baseExisted) {
                try (Stream<Path> made = Files.walk(base.toPath())) {
                    made.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            } else if (savedKeys != null) {
                Files.write(keyFile.toPath(), savedKeys);
            } else {
                keyFile.delete();
            }
        }
    }
}
