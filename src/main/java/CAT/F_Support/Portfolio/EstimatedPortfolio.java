package CAT.F_Support.Portfolio;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.E_MarketSupport.MarketClass.MyBalance;
import CAT.E_MarketSupport.MarketClass.SingleMarket;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Works out the primary-currency value of each balance from the last trade prices of the
 * exchange's global markets.
 */
public class EstimatedPortfolio {

    /**
     * Costruisco i saldi estesi convertiti nella valuta primaria, ordinati in modo decrescente
     * @return la lista dei saldi estesi, null in caso di errore
     */
    public static ArrayList getExtendedBalances(ExchangeEnv ExEnv){
        //recupero le balance
        ArrayList<E_Balance> E_balances = new ArrayList<>();
        final ArrayList<MyBalance> balances = ExEnv.getBalances(true).getBalancesList();
        // A null list means the balance load failed. An empty list gives an empty result.
        if (balances != null){
            for (MyBalance bal : balances) {
                //ciclo su ogni bal e costruisco il saldo esteso
                E_balances.add(createExtendedBalance(ExEnv, bal));
            }  
            // Descending by converted available amount, ties broken by native available amount.
            // Hold amounts play no part in the order. Unconverted balances are ranked by their
            // Univ fields, which still hold native amounts.
            Collections.sort(E_balances, (E_Balance a, E_Balance b) -> {
                if (b.getAvailableUniv().compareTo(a.getAvailableUniv()) > 0){
                    return 1;
                }else if (b.getAvailableUniv().compareTo(a.getAvailableUniv()) == 0){
                    if (b.getAvailable().compareTo(a.getAvailable()) > 0){
                        return 1;
                    }else if (b.getAvailable().compareTo(a.getAvailable()) == 0){
                        return 0;
                    }else{
                        return -1;
                    }
                }else{
                    return -1;
                }
            });
            return E_balances;
        }else{
            return null;//errore
        }
    }
    
    /**
     * Zero balances and balances already in the primary currency need no market. Otherwise the
     * first market that pairs the currency directly with the primary ends the loop.
     */
    private static E_Balance createExtendedBalance(ExchangeEnv ExEnv, MyBalance bal){
        E_Balance E_balance = new E_Balance(bal);
        SingleMarket lastChance = null;
        if ( bal.getHold().compareTo(BigDecimal.ZERO) == 0 &&   bal.getAvailable().compareTo(BigDecimal.ZERO) == 0){
            //forzo ok perchè tanto è 0 a prescindere!!
            E_balance.setChangeOk(true);
        }else if (bal.getCurrency().equalsIgnoreCase(ExEnv.getApi().getUniversalPrimaryCurr())){
            E_balance.setChangeOk(true);//è già nella valuta primaria, non serve conversione
        }else{
             for (int i = 0; i < ExEnv.getGlobalMarket().getMarkets().size() && !E_balance.getChangeOk(); i++) {
                SingleMarket mkt = (SingleMarket) ExEnv.getGlobalMarket().getMarkets().get(i);
                if (!convertBalance(E_balance, mkt, bal.getCurrency(), ExEnv.getApi().getUniversalPrimaryCurr())){
                    if (mkt.getMarketCurrencyCode().equalsIgnoreCase(bal.getCurrency())){
                        // Keeps the last listed market whose market currency is this one, for a
                        // two-step conversion through its partner currency.
                        lastChance = mkt;                       
                    }
                }
            }
        }
      
        if (!E_balance.getChangeOk() && (lastChance != null)){
            //se ho trovato la moneta nei market..ma non confermato allora tento la coversione nella valuta partner e poi nella primaria
            //logica...cerco per R/ETH e poi ETH/BTC e poi BTC/USD
            SingleMarket mkt = lastChance;
            // This hop always matches, since it passes the market's own pair. For example, 100
            // units at last trade 0.5 become 50 partner units, and a partner/primary market at 20
            // then gives 1000.
            convertBalance(E_balance, mkt, mkt.getMarketCurrencyCode(), mkt.getPartnerCurrencyCode());
            //azzero il flag e rimetto a posto l'anteprima
            E_balance.setChangeOk(false);
            for (int i = 0; i < ExEnv.getGlobalMarket().getMarkets().size() && !E_balance.getChangeOk(); i++) {
                convertBalance(E_balance, (SingleMarket) ExEnv.getGlobalMarket().getMarkets().get(i),  mkt.getPartnerCurrencyCode(), ExEnv.getApi().getUniversalPrimaryCurr());
            }
            
        }
        return E_balance;
    }
    
        
    /**
     * Converts the Univ amounts in place when mkt pairs currency and primary in either direction.
     * Otherwise it leaves them untouched and returns the flag as it stands.
     */
    private static boolean convertBalance(E_Balance E_balance, SingleMarket mkt, String currency, String primary ){
        //converto la valuta in quella prescelta
        if (mkt.getPartnerCurrencyCode().equalsIgnoreCase(currency) && mkt.getMarketCurrencyCode().equalsIgnoreCase(primary)){
            //divido nel prezzo scelto!
            E_balance.setChangeOk(true);
            // Here the primary is the market currency, so amounts are divided by the price: 300 at
            // last trade 30000 gives 0.01000000 (8 decimals, half up). A zero price cannot be a
            // divisor, so any non-positive price sets both amounts to zero, still marked
            // converted.
            if (mkt.getLastTrade().compareTo(BigDecimal.ZERO) >0){
                E_balance.setAvailableUniv(E_balance.getAvailableUniv().divide(mkt.getLastTrade(), 8, RoundingMode.HALF_UP));
                E_balance.setHoldUniv(E_balance.getHoldUniv().divide(mkt.getLastTrade(), 8, RoundingMode.HALF_UP));
            }else{
                E_balance.setAvailableUniv (new BigDecimal("0"));
                E_balance.setHoldUniv (new BigDecimal("0"));
            }
        }else if (mkt.getPartnerCurrencyCode().equalsIgnoreCase(primary) && mkt.getMarketCurrencyCode().equalsIgnoreCase(currency)){
            E_balance.setChangeOk(true);
            //moltiplico
            E_balance.setAvailableUniv(E_balance.getAvailableUniv().multiply(mkt.getLastTrade()));
            E_balance.setHoldUniv(E_balance.getHoldUniv().multiply(mkt.getLastTrade()));
        }
        return E_balance.getChangeOk();
    }

}
