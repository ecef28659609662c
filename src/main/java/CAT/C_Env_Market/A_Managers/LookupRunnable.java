package CAT.C_Env_Market.A_Managers;

final class LookupRunnable implements Runnable {

    private PPAlgoManager iAM;

    LookupRunnable(PPAlgoManager algoManager) {
        iAM = algoManager;
    }

    @Override
    public final void run() {

        Thread.currentThread().setName(new StringBuilder("Lookup_").append(iAM.env.getPPEnvId()).toString());
        iAM.lookup();
    }
}
