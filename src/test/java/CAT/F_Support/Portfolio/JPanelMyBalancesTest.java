package CAT.F_Support.Portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CAT.A_Main.A_Support.MATH;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.C_Env_Market.PPEnv;
import CAT.F_Support.Misc.JTableToCSV;
import CAT.ModalDialogCloser;
import CAT.StandInMarket;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

import stubs.PoloniexStandIn;

/**
 * DashBoard -> Balances: Load Balances fills the table from the stand-in, Export To CSV writes them to the chosen file.
 */
public class JPanelMyBalancesTest {

    private PoloniexStandIn standIn;
    private ExchangeEnv env;
    private File csv;

    @After
    public void tearDown() {
        env.stopSuperThreads();
        standIn.stop();
        if (csv != null) {
            csv.delete();
        }
    }

    @Test
    public void balancesAreLoadedAndExportedToCsv() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        csv = File.createTempFile("cat_balances_", ".csv");
        csv.delete();

        JPanelMyBalances panel = loadedPanel();
        List<String> currencies = new ArrayList<String>();
        for (int row = 0; row < panel.jTableSaldi.getRowCount(); row++) {
            currencies.add(panel.jTableSaldi.getValueAt(row, 0).toString());
        }
        assertTrue(currencies.toString(), currencies.contains("DASH") && currencies.contains("LTC") && currencies.contains("USDT"));

        SwingUtilities.invokeLater(() -> new ExportCsvListener(panel).mousePressed(null));
        String text = savedCsv();
        assertTrue(text, text.contains("Currency;Available;"));
        assertTrue(text, text.contains("DASH;50,00000000;"));
        assertTrue(text, text.contains("LTC;40,00000000;"));
    }

    @Test
    public void filteredBalanceSubtractsTheSellPoolOfAnotherMarketTradingTheCurrency() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        PPEnv dash = StandInMarket.open(env, "BTC_DASH");
        PPEnv btc = StandInMarket.open(env, "USDT_BTC");   // sells BTC, the partner currency of BTC_DASH
        dash.getPars().setPar("SUBTRACTPOOLVALUES", true);
        env.getBalances(true);   // a pool is set against the loaded balances
        btc.getBuySellPool().setTotalPool("SELL", new BigDecimal("0.5"));   // the SELL pool holds BTC
        dash.getMarketCalculator().updateOrders();   // the book is loaded as Check Status loads it

        // 2.5 BTC on the account, 0.5 of them kept for the USDT_BTC SELL pool
        BigDecimal available = env.getBalances(false).getAvailablePartnerCurrency(dash, "ALL_FILTER");
        assertEquals(available.toPlainString(), 0, new BigDecimal("2.0").compareTo(available));
    }

    @Test
    public void aCurrencyWithNoPathToBtcIsLeftOutOfThePortfolioValue() throws Exception {
        // XYZ trades only against ETH, and ETH has no market with BTC
        File data = File.createTempFile("cat_poloniex_", ".txt");
        Files.write(data.toPath(), (new String(Files.readAllBytes(new File("stubs/poloniex-data.txt").toPath()), StandardCharsets.UTF_8)
                + "\nmarket ETH_XYZ 0.50000000\nbalance main XYZ 10\n").getBytes(StandardCharsets.UTF_8));
        try {
            ModalDialogCloser.start();
            standIn = PoloniexStandIn.start(0, data.getPath());
            System.setProperty("cat.api.root", "http://127.0.0.1:" + standIn.getPort());
            env = StandInMarket.login();
        } finally {
            data.delete();
        }

        JPanelMyBalances panel = loadedPanel();
        List<String> unconverted = new ArrayList<String>();
        for (int row = 0; row < panel.jTableSaldi.getRowCount(); row++) {
            E_Balance bal = (E_Balance) panel.jTableSaldi.getValueAt(row, 0);
            if (!bal.getChangeOk()) {
                unconverted.add(bal.getCurrency());
            }
        }
        assertTrue(unconverted.toString(), unconverted.contains("XYZ"));
        // 2.5 BTC + 50 DASH * 0.02 + 40 LTC * 0.016 + 5000 USDT / 9500, without the 10 XYZ (5 ETH)
        assertEquals(MATH.fBD(new BigDecimal("4.66631579"), "", null),
                StandInMarket.onEdt(() -> ModalDialogCloser.find(panel, JTextField.class).getText()));
    }

    @Test
    public void aTableWithAnEmptyCellIsExportedWhole() throws Exception {
        standIn = StandInMarket.start();
        env = StandInMarket.login();
        csv = File.createTempFile("cat_balances_", ".csv");
        csv.delete();

        DefaultTableModel model = new DefaultTableModel(new Object[]{"Currency", "Available"}, 0);
        model.addRow(new Object[]{"DASH", null});
        model.addRow(new Object[]{"LTC", "40.00000000"});
        ArrayList<JTable> tables = new ArrayList<JTable>();
        tables.add(new JTable(model));
        SwingUtilities.invokeLater(() -> new JTableToCSV(tables, env, "Portfolio"));
        String text = savedCsv();
        assertTrue(text, text.contains("DASH;;") && text.contains("LTC;40,00000000;"));
    }

    /** A balances panel of the logged exchange, after Load Balances */
    private JPanelMyBalances loadedPanel() throws Exception {
        JPanelMyBalances[] panel = new JPanelMyBalances[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new JPanelMyBalances(env));
        panel[0].loadBalances();
        SwingUtilities.invokeAndWait(() -> { });
        return panel[0];
    }

    /** Chooses the csv file in the export's file chooser and returns what was saved there */
    private String savedCsv() throws Exception {
        JFileChooser shown = ModalDialogCloser.waitShown(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(csv);
            shown.approveSelection();
        });
        ModalDialogCloser.waitMessage("File Saved to");
        return new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
    }
}
