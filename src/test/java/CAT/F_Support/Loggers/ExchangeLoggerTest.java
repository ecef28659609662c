package CAT.F_Support.Loggers;

import static org.junit.Assert.assertTrue;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.StandInMarket;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import stubs.PoloniexStandIn;

/**
 * DashBoard -> General Console: the exchange's log lines, kept for the console and written to ExchangeLogs.
 */
public class ExchangeLoggerTest {

    private PoloniexStandIn standIn;
    private ExchangeEnv env;
    private File logs;
    private File away;

    @After
    public void tearDown() {
        if (away != null) {
            away.renameTo(logs);
        }
        env.stopSuperThreads();
        standIn.stop();
    }

    @Test
    public void aLineThatCannotBeWrittenToDiskStillReachesTheConsole() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        // the log file's folder is gone: the file cannot be written
        logs = new File(env.getPath().get_FOLDER_EXCHANGE_LOGS());
        away = new File(logs.getPath() + "_away");
        assertTrue(logs.renameTo(away));

        env.getLogger().addConsoleMessage("Info", "Line Without Its File");

        boolean shown = false;
        for (LogSingleElement line : env.getLogger().getExchangeLog()) {
            shown |= line.getLogLine().contains("Line Without Its File");
        }
        assertTrue(shown);
    }
}
