package CAT.A_Main.A_Support;

import CAT.ModalDialogCloser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RestarterTest {

    @Test
    public void offersOnlySizesAboveTheRunningMaximum() throws Exception {
        ModalDialogCloser.start();
        long max = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        List<Integer> bigger = new ArrayList<Integer>();
        for (int size : new int[]{512, 1024, 2048, 4096}) {
            if (size > max) {
                bigger.add(size);
            }
        }
        // the closer dismisses the size list, so nothing is restarted
        new Restarter();
        List<String> dialogs = ModalDialogCloser.takeMessages();
        assertEquals(dialogs.toString(), 1, dialogs.size());
        if (bigger.isEmpty()) {
            assertEquals("C.A.T. is already running with max RAM Available", dialogs.get(0));
        } else {
            assertTrue(dialogs.get(0), dialogs.get(0).endsWith("Your Max RAM is " + max + " " + bigger));
        }
    }
}
