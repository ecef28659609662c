/*
 * Describes one trading pair: its ids, currency codes and names, recent trade figures, decimal
 * precision, minimum price, quantity and order total, and a fee for each side.
 * setDecPosPriceAndQty derives the unit steps and minimums from decimal places. getMinTotalOrder
 * reconciles the stored minimum total with the smallest price times the smallest quantity. Until
 * setDecPosPriceAndQty runs, the unit getters return null, while the minimums keep their
 * eight-place defaults.
 */
package CAT.E_MarketSupport.MarketClass;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * OGGETTO CHE CONTIENE LE INFORMAZIONI SU UNA CURVA
 */
public class SingleMarket {
    private String marketId;
    private String label;//FORMATO INDIRIZZO API E FORMATO VISIVO
    private String marketCurrencyCode;
    private String marketCurrencyName;
    private String partnerCurrencyCode;
    private String partnerCurrencyName;
    private BigDecimal highTrade = new BigDecimal("0");
    private BigDecimal lowTrade = new BigDecimal("0");
    private BigDecimal lastTrade = new BigDecimal("0");
    private BigDecimal currentVolume = new BigDecimal("0");
    /**
     * The default of eight places matches the default minimums of 0.00000001.
     */
    private int decimalPlacePrice = 8;
    private int decimalPlaceQuantity = 8;
    private BigDecimal minPrice = new BigDecimal("0.00000001");
    private BigDecimal minQuantity = new BigDecimal("0.00000001");
    private BigDecimal minTotalOrder = new BigDecimal("0.00000001");
    //LE FEE POSSONO ESSERE DIVERSE PER BUY E SELL
    private BigDecimal sellFee = new BigDecimal("0");
    private BigDecimal buyFee = new BigDecimal("0");
    //CALCOLATE IN BASE AL DECIMAL POINT
    private BigDecimal marketUnitQuantity, marketUnitPrice;

    @Override
    public String toString() {
        return marketCurrencyName + "/" + partnerCurrencyName;
    }

    public void setMarketCurrencyCode(String s) {
        marketCurrencyCode = s;
    }

    public void setPartnerCurrencyCode(String s) {
        partnerCurrencyCode = s;
    }

    public void setMarketCurrencyName(String s) {
        marketCurrencyName = s;
    }

    public void setPartnerCurrencyName(String s) {
        partnerCurrencyName = s;
    }

    public void setMarketId(String id) {
        marketId = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPartnerCurrencyName() {
        return partnerCurrencyName;
    }

    public String getMarketCurrencyCode() {
        return marketCurrencyCode;
    }

    public String getPartnerCurrencyCode() {
        return partnerCurrencyCode;
    }

    public String getMarketCurrencyName() {
        return marketCurrencyName;
    }

    public String getMarketID() {
        return marketId;
    }

    public String getLabel() {
        return label;
    }

    public void setDecPosPriceAndQty(int pricePlaces, int quantityPlaces) {
        decimalPlacePrice = pricePlaces;
        decimalPlaceQuantity = quantityPlaces;
        // movePointLeft gives one step at the chosen precision: 2 places gives 0.01 and 0 places
        // gives 1. The minimum price and quantity are also overwritten, so values passed earlier
        // to setMinPrice or setMinQuantity are lost; call those setters afterwards to override.
        marketUnitPrice = BigDecimal.ONE.movePointLeft(decimalPlacePrice);
        marketUnitQuantity = BigDecimal.ONE.movePointLeft(decimalPlaceQuantity);
        minPrice = BigDecimal.ONE.movePointLeft(decimalPlacePrice);
        minQuantity = BigDecimal.ONE.movePointLeft(decimalPlaceQuantity);
    }

    public BigDecimal getMarketUnitQuantity() {
        return marketUnitQuantity;
    }

    public BigDecimal getMarketUnitPrice() {
        return marketUnitPrice;
    }

    public int getDecimalPlacePrice() {
        return decimalPlacePrice;
    }

    public int getDecimalPlaceQuantity() {
        return decimalPlaceQuantity;
    }

    public void setSellFee(BigDecimal newf) {
        this.sellFee = newf;
    }

    public void setBuyFee(BigDecimal newf) {
        this.buyFee = newf;
    }

    /**
     * Only an exact "SELL" selects the sell fee. Any other string, including "sell", returns the
     * buy fee.
     */
    public BigDecimal getFeeOfType(String typ) {
        if (typ.equals("SELL")) {
            return sellFee;
        }
        return buyFee;
    }

    public void setMinPrice(BigDecimal price) {
        // stripTrailingZeros normalises values, so 0.0100 is stored as 0.01. A null argument
        // throws.
        minPrice = price.stripTrailingZeros();
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinQuantity(BigDecimal quantity) {
        minQuantity = quantity.stripTrailingZeros();
    }

    public BigDecimal getMinQuantity() {
        return minQuantity;
    }

    public void setMinTotalOrder(BigDecimal total) {
        minTotalOrder = total.stripTrailingZeros();
    }

    public BigDecimal getMinTotalOrder() {
        // The stored minimum is raised when the smallest possible order exceeds it. With minPrice
        // 0.01 and minQuantity 0.001, the product 0.00001 beats a stored 0.000001, so 0.00001000
        // is returned, rounded up to eight places.
        if (minPrice.multiply(minQuantity).compareTo(minTotalOrder) > 0) {
            return minPrice.multiply(minQuantity).setScale(8, RoundingMode.UP);//ARROTONDAMENTO AD ECCESSO
        }
        return minTotalOrder;
    }

    public void setLastTrade(BigDecimal last) {
        lastTrade = last;
    }

    public void setCurrentVolume(BigDecimal curr) {
        currentVolume = curr;
    }

    public void setHighTrade(BigDecimal high) {
        highTrade = high;
    }

    public void setLowTrade(BigDecimal low) {
        lowTrade = low;
    }

    public BigDecimal getCurrentVolume() {
        return currentVolume;
    }

    public BigDecimal getLastTrade() {
        return lastTrade;
    }

    public BigDecimal getHighTrade() {
        return highTrade;
    }

    public BigDecimal getLowTrade() {
        return lowTrade;
    }

    public String getNameForLog() {
        // Joins the two codes with an underscore, for example "BTC_USD".
        return getMarketCurrencyCode() + "_" + getPartnerCurrencyCode();
    }

    public BigDecimal getTotCurrentVol() {
        // Converts volume at the last trade price. A volume of 100 with a last trade of 0.5 gives
        // 50.
        return currentVolume.multiply(lastTrade);
    }
}
