package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.JFrameCAT;

final class MemoryUsageUpdater implements Runnable {

    private JFrameCAT j;

    MemoryUsageUpdater(JFrameCAT j) {
        this.j = j;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("MemoryUsageThread");
        j.setMemoryUsage("<html>RAM : <font color=\"blue\">" + MemoryUsage.getMemoryUsegeValue() + "</font> MB</html>");
    }
}
