package CAT.B_Env_Exchange.Main_Panel.SubMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.B_Env_Exchange.Support.ExchangeOption;
import CAT.F_Support.Xml.XExchangeOptions;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.PoloniexStandIn;

/**
 * Tools -> Preferencies: Save writes OPTION.xml (read back by XExchangeOptions) and closes the dialog;
 * a non-number is refused with an error message and nothing is saved.
 */
public class JPanelOptionTest {

    private PoloniexStandIn standIn;
    private ExchangeEnv env;
    private File optionFile;
    private byte[] savedOptionFile;
    private JDialog dialog;
    private JPanelOption panel;

    @Before
    public void setUp() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        optionFile = new File(env.getPath().get_FILE_XML_EXCHANGE_OPTION());
        savedOptionFile = optionFile.exists() ? Files.readAllBytes(optionFile.toPath()) : null;
        SwingUtilities.invokeAndWait(() -> {
            dialog = new JDialog(new JFrame(), false);
            panel = new JPanelOption(env, dialog);
            dialog.getContentPane().add(panel);
            dialog.pack();
            dialog.setVisible(true);
        });
        ModalDialogCloser.takeMessages();
    }

    @After
    public void tearDown() throws Exception {
        env.stopSuperThreads();
        standIn.stop();
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
        if (savedOptionFile != null) {
            Files.write(optionFile.toPath(), savedOptionFile);
        } else {
            optionFile.delete();
        }
    }

    @Test
    public void saveWritesOptionFileAndCloses() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.jCheckBoxSound.setSelected(false);
            panel.jCheckBoxPrintApiCall.setSelected(true);
            panel.jTextMillisApiCall.setText("350");
            panel.jTextMaxLogLines.setText("120");
            panel.jTextMinutesBackup.setText("7");
            panel.jTextDaysMarketLogs.setText("30");
            panel.jTextDaysExchangeLogs.setText("45");
            panel.jCheckBoxSendPost.setSelected(true);
            panel.jTextPostUrl.setText("http://127.0.0.1:9/gain");
            panel.jButtonSave.doClick();
        });

        assertFalse(dialog.isDisplayable());
        ExchangeOption read = XExchangeOptions.getXMLExchangeOption(null, optionFile.getPath());
        assertFalse(read.isReproduceSound());
        assertTrue(read.getPrintApiCall());
        assertEquals(350L, read.getForceMillisApiCall());
        assertEquals(120, read.getMaxMarketLogLines());
        assertEquals(7, read.getMinutesBackup());
        assertEquals(30, read.getDaysDeleteMarketLogs());
        assertEquals(45, read.getDaysDeleteExchangeLogs());
        assertTrue(read.isSendPostCall());
        assertEquals("http://127.0.0.1:9/gain", read.getPostUrl());
        assertEquals(7, env.getUserOption().getMinutesBackup());
    }

    @Test
    public void nonNumberIsRefused() throws Exception {
        long before = optionFile.lastModified();
        int minutesBefore = env.getUserOption().getMinutesBackup();
        SwingUtilities.invokeAndWait(() -> {
            panel.jTextMinutesBackup.setText("ten");
            panel.jButtonSave.doClick();
        });

        List<String> messages = ModalDialogCloser.takeMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Auto Backup"));
        assertTrue(dialog.isDisplayable());
        assertEquals(minutesBefore, env.getUserOption().getMinutesBackup());
        assertEquals(before, optionFile.lastModified());
    }
}
