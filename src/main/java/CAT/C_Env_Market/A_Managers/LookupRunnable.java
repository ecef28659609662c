/*
 * Renames the running thread to "Lookup_" plus the environment id, then runs one lookup pass on
 * the given algorithm manager.
 */
package CAT.C_Env_Market.A_Managers;

final class LookupRunnable implements Runnable {

    private PPAlgoManager algoManager;

    LookupRunnable(PPAlgoManager algoManager) {
        this.algoManager = algoManager;
    }

    @Override
    public final void run() {

        Thread.currentThread().setName(new StringBuilder("Lookup_").append(algoManager.env.getPPEnvId()).toString());
        algoManager.lookup();
    }
}
