package CAT.A_Main;

import CAT.ModalDialogCloser;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CATMainTest {

    @Test
    public void startShowsTheMainWindowWithItsMenusAndMemoryUsage() throws Exception {
        ModalDialogCloser.start();
        SwingUtilities.invokeAndWait(() -> CATMain.start(false));

        JFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrameCAT) {
                frame = (JFrame) f;
            }
        }
        assertEquals("C.A.T. CryptoCurrency Automatic Trader 5.0", frame.getTitle());
        assertTrue(frame.isShowing());
        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            menus.add(bar.getMenu(i).getText());
        }
        assertEquals("Exit C.A.T.", menus.get(0));
        assertTrue(menus.toString(), menus.containsAll(java.util.Arrays.asList("Login", "Tools", "About")));
        String ram = null;
        for (int i = 0; i < 50 && (ram == null || !ram.contains("RAM :")); i++) {
            Thread.sleep(100);
            ram = bar.getMenu(bar.getMenuCount() - 1).getText();
        }
        assertTrue(ram, ram.matches("<html>RAM : <font color=\"blue\">\\d+</font> MB</html>"));
        assertTrue(new File(CATMain.getDefaultPath().get_FILE_STD_ERR()).exists());
    }
}
