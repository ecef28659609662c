package CAT.D_API.Support;

public class MARKETS_SELF_LIST {

    // ************************************************************
    // One fixed market of an exchange without a market list call
    // ************************************************************

    private final String marketId;
    private final String marketCurrency;
    private final String partnerCurrency;

    public MARKETS_SELF_LIST(String marketId, String marketCurrency, String partnerCurrency) {
        this.marketId = marketId;
        this.marketCurrency = marketCurrency;
        this.partnerCurrency = partnerCurrency;
    }

    public String getMarketId()        { return marketId; }
    public String getMarketCurrency()  { return marketCurrency; }
    public String getPartnerCurrency() { return partnerCurrency; }
}
