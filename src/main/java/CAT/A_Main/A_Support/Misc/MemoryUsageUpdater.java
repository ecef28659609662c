/*
 * On each run, names its thread and sends the frame an HTML label with the current MemoryUsage
 * figure in blue, in MB.
 */
package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.JFrameCAT;

final class MemoryUsageUpdater implements Runnable {

    private JFrameCAT frame;

    MemoryUsageUpdater(JFrameCAT frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("MemoryUsageThread");
        frame.setMemoryUsage("<html>RAM : <font color=\"blue\">" + MemoryUsage.getMemoryUsageValue() + "</font> MB</html>");
    }
}
