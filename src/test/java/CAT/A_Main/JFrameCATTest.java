package CAT.A_Main;

import CAT.A_Main.A_Support.PATHS;
import CAT.F_Support.LogManager.JDialogLogManager;
import CAT.F_Support.Misc.JDialogAbout;
import CAT.ModalDialogCloser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static CAT.ModalDialogCloser.find;
import static CAT.StandInMarket.onEdt;
import static CAT.StandInMarket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main window's own menus: Exit C.A.T., Tools -> Logs Manager, About. */
public class JFrameCATTest {

    private static JFrameCAT frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        ModalDialogCloser.start();
        SwingUtilities.invokeAndWait(() -> CATMain.start(false));
        for (Frame f : Frame.getFrames()) {
            frame = f instanceof JFrameCAT ? (JFrameCAT) f : frame;
        }
    }

    /** The program exiting through its menu, in a JVM of its own: prints its error log's path and the messages shown. */
    public static void main(String[] args) throws Exception {
        startProgram();
        System.out.println(CATMain.getDefaultPath().get_FILE_STD_ERR());
        if (args.length > 0) {
            System.err.println(args[0]);   // an unhandled exception's trace would land here
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(ModalDialogCloser.takeMessages())));
        ModalDialogCloser.answerYesOnce("Quit C.A.T.?");
        SwingUtilities.invokeAndWait(() -> press(frame.getJMenuBar().getMenu(0), MouseEvent.MOUSE_PRESSED));   // Exit C.A.T.
    }

    @Test
    public void exitReportsAWrittenErrorLogAndDeletesAnEmptyOne() throws Exception {
        List<String> empty = exitInOwnJvm();
        assertFalse(empty.get(1), empty.get(1).contains("Error Log File"));
        assertFalse(new File(empty.get(0)).exists());

        List<String> written = exitInOwnJvm("java.lang.IllegalStateException: test");
        assertTrue(written.get(1), written.get(1).contains("An Error Log File Of 'Unhandled Exceptions' has been created into"));
        File log = new File(written.get(0));
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: test"));
        log.delete();
    }

    @Test
    public void logsManagerDeletesTheSelectedLogFileAfterConfirmation() throws Exception {
        PATHS paths = new PATHS(true);
        paths.setPathForExchange("Poloniex");
        File gainLog = new File(paths.get_FOLDER_GAIN(), "JFrameCATTest_GAIN_" + System.nanoTime() + ".txt");
        gainLog.getParentFile().mkdirs();
        gainLog.createNewFile();

        SwingUtilities.invokeAndWait(() -> press(frame.getJMenuBar().getMenu(2).getItem(0), MouseEvent.MOUSE_PRESSED));   // Tools -> Logs Manager
        JDialogLogManager dialog = (JDialogLogManager) shown(JDialogLogManager.class);
        JTable table = find(dialog, JTable.class);
        JButton delete = onEdt(() -> all(dialog, JButton.class).stream().filter(b -> "Delete Selected".equals(b.getText())).findFirst().get());
        SwingUtilities.invokeAndWait(() -> {
            int row = rowOf(table, gainLog.getName());
            table.setRowSelectionInterval(row, row);
        });
        SwingUtilities.invokeLater(() -> press(delete, MouseEvent.MOUSE_PRESSED));
        ModalDialogCloser.waitMessage("Confirm Cancel? (1 Files Selected)");   // closed: not YES
        Thread.sleep(300);
        assertTrue(gainLog.exists());

        ModalDialogCloser.answerYesOnce("Confirm Cancel? (1 Files Selected)");
        SwingUtilities.invokeLater(() -> press(delete, MouseEvent.MOUSE_PRESSED));
        waitFor("log file deleted", () -> !gainLog.exists());
        waitFor("list refreshed", () -> onEdt(() -> rowOf(table, gainLog.getName()) == -1));
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksOpenTheBrowser() throws Exception {
        ModalDialogCloser.takeMessages();
        SwingUtilities.invokeAndWait(() -> press(frame.jMenuInfo, MouseEvent.MOUSE_PRESSED));
        JDialogAbout about = (JDialogAbout) shown(JDialogAbout.class);
        List<JLabel> labels = onEdt(() -> all(about, JLabel.class));
        assertTrue(labels.stream().anyMatch(l -> "Version 5.0".equals(l.getText())));
        JLabel guide = labels.stream().filter(l -> String.valueOf(l.getText()).contains("Official Guide")).findFirst().get();

        SwingUtilities.invokeLater(() -> press(guide, MouseEvent.MOUSE_CLICKED));
        // without a desktop browser (e.g. under Xvfb) openURL reports the link it could not open
        List<String> messages = ModalDialogCloser.waitMessage("Errore Opening URL : https://forum.example/index.php?topic=1.msg2#msg2");
        assertTrue(messages.toString(), messages.toString().contains("https://forum.example/index.php?topic=1.msg2#msg2")
                || Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        SwingUtilities.invokeAndWait(about::dispose);
    }

    private static List<String> exitInOwnJvm(String... errorLine) throws Exception {
        // the error log is named by the second: not this JVM's one
        waitFor("a new second", () -> !new PATHS(true).get_FILE_STD_ERR().equals(CATMain.getDefaultPath().get_FILE_STD_ERR()));
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-Duser.timezone=UTC");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(JFrameCATTest.class.getName());
        for (String line : errorLine) {
            command.add(line);
        }
        Process program = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        List<String> out = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(program.getInputStream(), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                out.add(line);
            }
        }
        assertTrue("the program did not exit", program.waitFor(60, TimeUnit.SECONDS));
        assertEquals(out.toString(), 0, program.exitValue());
        return java.util.Arrays.asList(out.get(0), out.subList(1, out.size()).toString());   // error log, messages
    }

    private static Window shown(Class<?> type) throws Exception {
        Window[] found = new Window[1];
        waitFor(type.getSimpleName(), () -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                found[0] = type.isInstance(w) && w.isShowing() ? w : found[0];
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private static int rowOf(JTable table, String fileName) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 0).toString().equals(fileName)) {
                return i;
            }
        }
        return -1;
    }

    private static void press(JComponent c, int id) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }
}
