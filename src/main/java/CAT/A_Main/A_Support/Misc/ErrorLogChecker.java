package CAT.A_Main.A_Support.Misc;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ErrorLogChecker {

    // ************************************************************
    // Checks the error log file every few minutes and warns the user
    // ************************************************************

    ScheduledExecutorService executor;
    ScheduledFuture<?> future;

    public ErrorLogChecker() {
        executor = Executors.newSingleThreadScheduledExecutor();
        future = executor.scheduleWithFixedDelay(new ErrorLogCheckTask(this), 5, 5, TimeUnit.MINUTES);
    }
}
