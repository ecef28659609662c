package CAT.A_Main.A_Support.Misc;

import CAT.A_Main.JFrameCAT;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MemoryUsage {

    // ************************************************************
    // Shows the used heap (MB) in the main frame every few seconds
    // ************************************************************

    public static void start(JFrameCAT frame) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        executor.scheduleWithFixedDelay(new MemoryUsageUpdater(frame), 0, 5, TimeUnit.SECONDS);
    }

    static long getMemoryUsageValue() {
        Runtime rt = Runtime.getRuntime();
        return (rt.totalMemory() - rt.freeMemory()) / 1048576;
    }
}
