package CAT;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: closes every shown JOptionPane dialog (UTI.MsgBox*) so that no test hangs on a modal message,
 * and keeps the messages (with an input dialog's choices) for the test to check. A closed confirm dialog answers CLOSED_OPTION (= not YES).
 */
public final class ModalDialogCloser {

    private static final List<String> MESSAGES = new ArrayList<String>();
    private static Thread thread;
    private static volatile String yesFor;

    public static synchronized void start() {
        if (thread == null) {
            thread = new Thread(() -> {
                while (true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        for (Window w : Window.getWindows()) {
                            JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
                            if (pane != null) {
                                synchronized (MESSAGES) {
                                    MESSAGES.add(pane.getMessage() + (pane.getSelectionValues() == null ? "" : " " + Arrays.toString(pane.getSelectionValues())));
                                }
                                if (yesFor != null && String.valueOf(pane.getMessage()).contains(yesFor)) {
                                    yesFor = null;
                                    pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
                                }
                                w.dispose();
                            }
                        }
                    });
                }
            }, "ModalDialogCloser");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** The next dialog whose message contains the text is answered YES instead of being closed. */
    public static void answerYesOnce(String text) {
        yesFor = text;
    }

    /** The messages of the dialogs closed since the last call. */
    public static List<String> takeMessages() {
        synchronized (MESSAGES) {
            List<String> copy = new ArrayList<String>(MESSAGES);
            MESSAGES.clear();
            return copy;
        }
    }

    /** Waits up to 10 s for a closed dialog whose message contains the text; returns the messages taken until then. */
    public static List<String> waitMessage(String text) throws InterruptedException {
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            synchronized (MESSAGES) {
                while (!MESSAGES.isEmpty()) {
                    seen.add(MESSAGES.remove(0));
                    if (seen.get(seen.size() - 1).contains(text)) {
                        return seen;
                    }
                }
            }
            Thread.sleep(100);
        }
        return seen;
    }

    /** The first component of the type in a shown dialog, waiting up to 10 s; null if none. */
    public static <T extends Component> T waitShown(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The first component of the type inside the container; null if none. */
    public static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
