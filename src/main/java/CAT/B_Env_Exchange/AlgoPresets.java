/*
 * Keeps the names of the algorithm presets stored as files in the exchange's templates folder, and
 * saves, loads, overwrites and deletes those XML files through XParamterPreset. Saving or deleting
 * a preset re-reads the folder and makes every open market reload its templates, while an update
 * only rewrites the file.
 */
package CAT.B_Env_Exchange;

import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.F_Support.Xml.XParamterPreset;

import java.io.File;
import java.util.ArrayList;

public class AlgoPresets {

    private final ExchangeEnv exchangeEnv;
    /**
     * Replaced by a new list on each reload, so callers holding an earlier reference keep the old
     * names.
     */
    private ArrayList presetNames;

    public AlgoPresets(ExchangeEnv exchangeEnv) {
        this.exchangeEnv = exchangeEnv;
        loadPresetNames();
    }

    private synchronized void loadPresetNames() {
        presetNames = new ArrayList();
        // Every file in the folder counts, not only XML files; for example, "a.b.xml" becomes
        // "a.b" because only the last extension is removed.
        for (File f : (new File(exchangeEnv.getPath().get_FOLDER_TEMPLATES()).listFiles())) {
            // file name without its extension
            presetNames.add(f.getName().replaceFirst("[.][^.]+$", ""));
        }
    }

    public boolean isPresetNameFree(String text) {
        // Compared case-insensitively, so "Scalp" is taken when "scalp" exists.
        for (String s : (ArrayList<String>) presetNames) {
            if (s.equalsIgnoreCase(text)) {
                return false;
            }
        }
        return true;
    }

    public ArrayList getAlgoPresets() {
        return presetNames;
    }

    private void reloadAllTemplates() {
        loadPresetNames();
        for (PPEnv e : exchangeEnv.getMarketManager().getCurrentMarketsEnv()) {
            e.reloadTemplates();
        }
    }

    public void saveAlgoPreset(String text, PPEnv pe, PPParameters pp) {
        XParamterPreset.presetSave(pe, pp, exchangeEnv.getPath().get_FOLDER_TEMPLATES() + File.separator + text + ".xml", true);
        reloadAllTemplates();
    }

    public void updateAlgoPreset(String text, PPEnv pE, PPParameters pp) {
        XParamterPreset.presetSave(pE, pp, exchangeEnv.getPath().get_FOLDER_TEMPLATES() + File.separator + text + ".xml", true);
    }

    public void deleteAlgoPreset(String n) {
        new File(exchangeEnv.getPath().get_FOLDER_TEMPLATES() + File.separator + n + ".xml").delete();
        reloadAllTemplates();
    }

    public PPParameters loadAlgoPreset(PPEnv pPEnv, String preset) {
        return XParamterPreset.presetLoad(pPEnv, exchangeEnv.getPath().get_FOLDER_TEMPLATES() + File.separator + preset + ".xml");
    }
}
