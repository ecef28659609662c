/*
 * Builds the Swing table models used across the program. Each is a new DefaultTableModel whose
 * anonymous subclass returns false from isCellEditable, so a JTable cannot edit its cells. Some
 * builders also fill rows from the data passed in, and they format numbers through MATH.fBD with a
 * column tag and the market. The others return headers only, and whoever fills them must add rows
 * whose Object arrays follow the column order set here. The class holds no state.
 */
package CAT.F_Support.Misc;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.E_MarketSupport.MarketClass.MarketElement;
import CAT.E_MarketSupport.MarketClass.MyTrade;
import CAT.E_MarketSupport.MarketClass.SingleMarket;
import CAT.F_Support.LogManager.LogFile;
import CAT.F_Support.Portfolio.E_Balance;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

public class TableModelFarm
{
  /**
   * Adds one row for each market environment the exchange's market manager currently holds: its
   * market label and the completed ping-pong count from its stats.
   */
  public static DefaultTableModel getTableModelTotalPingPongCompleted (ExchangeEnv env)
  {
     // The subclass exists only to refuse edits, and the same pattern repeats in every builder
     // below. Calls to setValueAt from code still change cells.
     DefaultTableModel model = new DefaultTableModel()
     {
       @Override
       public final boolean isCellEditable (int rowIndex, int colIndex)
       {
         return false;
       }
     };
    model.addColumn("Market");
    model.addColumn("Ping-Pong Completed");

    // An empty market list gives a model with headers and no rows.
    env.getMarketManager().getCurrentMarketsEnv().stream().forEach(
       pairEnv -> model.addRow(new Object[]{pairEnv.getSingleMarket().getLabel(),pairEnv.getStats().getTotalSuccessPingPong()}));
   return model;
  }

  /**
   * Order rows give the price, quantity and total of each element, each formatted by MATH.fBD with
   * its column's tag and the market.
   */
  public static DefaultTableModel getTableModelMarketOrders(SingleMarket market, ArrayList<MarketElement> marketElements)
  {
     DefaultTableModel model = new DefaultTableModel()
     {
        @Override
        public final boolean isCellEditable(int rowIndex, int colIndex)
        {
           return false;
        }
     };
    model.addColumn("Price");
    model.addColumn("Qty");
    model.addColumn("Total");

    marketElements.stream().forEach(marketElement -> model.addRow(new Object[]{MATH.fBD(marketElement.getPrice(),"PRICE", market),MATH.fBD(marketElement.getQuantity(),"QTA", market),MATH.fBD(marketElement.getTotal(),"TOTAL", market)}));

    return model;
  }

  /**
   * Same as getTableModelMarketOrders, plus a Filter column that holds the element's getId() value
   * without formatting.
   */
  public static DefaultTableModel getTableModelMarketFilterOrders(SingleMarket market, ArrayList<MarketElement> marketElements)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };
    model.addColumn("Price");
    model.addColumn("Qty");
    model.addColumn("Total");
    model.addColumn("Filter");

    marketElements.stream().forEach(marketElement -> model.addRow(new Object[]{MATH.fBD(marketElement.getPrice(),"PRICE", market),MATH.fBD(marketElement.getQuantity(),"QTA", market),MATH.fBD(marketElement.getTotal(),"TOTAL", market),marketElement.getId()}));

    return model;
  }
  /**
   * Public trade rows begin with the timestamp, turned into text by UTI.getTimeStampToString,
   * followed by the formatted price, quantity and total.
   */
  public static DefaultTableModel getTableModelMarketTrades(SingleMarket market, ArrayList<MarketElement> marketElements)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };
    model.addColumn("TimeStamp");
    model.addColumn("Price");
    model.addColumn("Qty");
    model.addColumn("Total");
    
    marketElements.stream().forEach(marketElement -> model.addRow(new Object[]{UTI.getTimeStampToString(marketElement.getTimeStamp()),MATH.fBD(marketElement.getPrice(),"PRICE", market), MATH.fBD(marketElement.getQuantity(),"QTA", market), MATH.fBD(marketElement.getTotal(),"TOTAL", market)}));

    return model;
  }

  /**
   * Rows come from MyTrade items. The extra fee column uses getFeeInPartnerCurrency with an empty
   * tag, unlike the tagged price, quantity and total columns.
   */
  public static DefaultTableModel getTableModelMarketMyTrades(SingleMarket market, ArrayList<MyTrade> myTrade)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("TimeStamp");
    model.addColumn("Price");
    model.addColumn("Qty");
    model.addColumn("Total");
    model.addColumn("Fee");

    myTrade.stream().forEach(marketElement -> model.addRow(new Object[]{UTI.getTimeStampToString(marketElement.getTimeStamp()),MATH.fBD(marketElement.getPrice(),"PRICE", market), MATH.fBD(marketElement.getQuantity(),"QTA", market), MATH.fBD(marketElement.getTotal(),"TOTAL", market),
    MATH.fBD(marketElement.getFeeInPartnerCurrency(),"", market)}));

    return model;
  }

  /**
   * The ID column holds the MarketElement object itself rather than a string. The default renderer
   * shows its toString text, and code that reads the cell gets the whole order back.
   */
  public static DefaultTableModel getTableModelMyOrders(SingleMarket market, ArrayList<MarketElement> myOrders)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("ID");
    model.addColumn("Price");
    model.addColumn("Qty");
    model.addColumn("Total");
    myOrders.stream().forEach(marketElement -> model.addRow(new Object[]{marketElement,MATH.fBD(marketElement.getPrice(),"PRICE", market), MATH.fBD(marketElement.getQuantity(),"QTA", market), MATH.fBD(marketElement.getTotal(),"TOTAL", market)}));
    return model;
  }

  /**
   * The column layout depends on getPortfolioWithHeld. When it is true there are five columns:
   * Currency, Available, Held For Orders and both amounts in the universal primary currency. When
   * it is false there are three: Currency, Available and Available in that currency. For example,
   * a primary currency of EUR gives the header "Available (In EUR)".
   */
  public static DefaultTableModel getTableModelMyBalances(ExchangeEnv env, ArrayList<E_Balance> e_balances)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Currency");
    model.addColumn("Available");

    if (env.getApi().getPortfolioWithHeld())
    {
      model.addColumn("Held For Orders");
      model.addColumn("Available (In "+env.getApi().getUniversalPrimaryCurr()+")");
      model.addColumn("Held (In "+env.getApi().getUniversalPrimaryCurr()+")");
    } else
    {
      model.addColumn("Available (In "+env.getApi().getUniversalPrimaryCurr()+")");
    }
    
    // The flag is read again for each row, so row length matches the header chosen above only
    // while the flag stays the same during building. The E_Balance object fills the first cell,
    // and amounts are formatted with an empty tag and a null market.
    e_balances.stream().forEach(e_balance ->
    {
      if (env.getApi().getPortfolioWithHeld()) model.addRow(new Object[]{e_balance,MATH.fBD(e_balance.getAvailable(), "", null),MATH.fBD(e_balance.getHold(), "", null),
      MATH.fBD(e_balance.getAvailableUniv(), "", null), MATH.fBD(e_balance.getHoldUniv(), "", null)});
      else model.addRow(new Object[]{e_balance, MATH.fBD(e_balance.getAvailable(), "", null), MATH.fBD(e_balance.getAvailableUniv(), "", null)});
    });
    
    return model;
  }

  /**
   * Adds one row per log file: the LogFile object itself, its log type, its getParent() value as
   * the path, and its length() as the size in bytes.
   */
  public static DefaultTableModel getTableModelLogFile(ArrayList<LogFile> logFiles)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };
    model.addColumn("Name");
    model.addColumn("Type");
    model.addColumn("Path");
    model.addColumn("Size (bytes)");

    for (LogFile logFile : logFiles) model.addRow(new Object[]{logFile,logFile.getLogType(),logFile.getParent(),logFile.length()});

    return model;
  }

  /**
   * Returns headers only, for the market overview table; rows added later must follow this
   * fourteen-column order. partnerCurr appears only in the second volume header, so "USD" gives
   * "Volume (USD)".
   */
  public static DefaultTableModel getGeneralMarketModelTable(String partnerCurr)
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Market");
    model.addColumn("Label");
    model.addColumn("Volume");
    model.addColumn("Volume ("+partnerCurr+")");
    model.addColumn("High");
    model.addColumn("Low");
    model.addColumn("% Spread");
    model.addColumn("Last Trade");
    model.addColumn("Sell Orders");
    model.addColumn("Buy Orders");
    model.addColumn("Sell Trades");
    model.addColumn("Buy Trades");
    model.addColumn("Sell Trades 24H");
    model.addColumn("Buy Trades 24H");
    
    return model;
  }

  /**
   * Returns an empty five-column model for orders to save, with type, quantity, price, error and
   * status columns.
   */
  public static DefaultTableModel getTableOrderToSave()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Type");
    model.addColumn("Qty");
    model.addColumn("Price");
    model.addColumn("Error");
    model.addColumn("Status");
    return model;
  }
  /**
   * Returns an empty thirteen-column model for per-market gain rows. Each row pairs a start and an
   * end trade with their price, quantity and fee, followed by the total fee, gain, percent gain
   * and cumulative gain.
   */
  public static DefaultTableModel getTableModelMarketGain()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("TimeStamp");
    model.addColumn("Start Trade");
    model.addColumn("Start Price");
    model.addColumn("Start Qty");
    model.addColumn("Start Fee");
    model.addColumn("End Trade");
    model.addColumn("End Price");
    model.addColumn("End Qty");
    model.addColumn("End Fee");
    model.addColumn("Total Fee");
    model.addColumn("Total Gain");
    model.addColumn("% Gain");
    model.addColumn("Cumulative Gain");

    return model;
  }

  /**
   * Uses the layout of getTableModelMarketGain, with a Market column after the timestamp and two
   * cumulative columns, one per market and one overall: fifteen columns in all.
   */
  public static DefaultTableModel getTableModelGlobalMarketGain()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("TimeStamp");
    model.addColumn("Market");
    model.addColumn("Start Trade");
    model.addColumn("Start Price");
    model.addColumn("Start Qty");
    model.addColumn("Start Fee");
    model.addColumn("End Trade");
    model.addColumn("End Price");
    model.addColumn("End Qty");
    model.addColumn("End Fee");
    model.addColumn("Total Fee");
    model.addColumn("Total Gain");
    model.addColumn("% Gain");
    model.addColumn("Market Cumulative Gain");
    model.addColumn("Total Cumulative Gain");

    return model;
  }
  /**
   * Returns an empty nine-column model for ping orders. getTableModelPong has a different column
   * order, so the same row array cannot fill both models.
   */
  public static DefaultTableModel getTableModelPing()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Order Id");
    model.addColumn("Type");
    model.addColumn("Original Qty");
    model.addColumn("Current Qty");
    model.addColumn("Unit Price");
    model.addColumn("Status");
    model.addColumn("Mode");
    model.addColumn("Creation Life");
    model.addColumn("ReCreation Life");

    return model;
  }

  /**
   * Eleven columns: Reference Price sits after Unit Price, which moves Status and every later
   * column one place right compared with getTableModelPing, and the spread between reference and
   * current price comes last.
   */
  public static DefaultTableModel getTableModelPong ()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Order Id");
    model.addColumn("Type");
    model.addColumn("Original Qty");
    model.addColumn("Current Qty");
    model.addColumn("Unit Price");
    model.addColumn("Reference Price");
    model.addColumn("Status");
    model.addColumn("Mode");
    model.addColumn("Creation Life");
    model.addColumn("ReCreation Life");
    model.addColumn("% Spread Ref/Current");

    return model;
  }

  /**
   * Returns an empty eight-column model for trades, holding both the order id and the trade id of
   * each row.
   */
  public static DefaultTableModel getTableModelTrade()
  {
    DefaultTableModel model = new DefaultTableModel()
    {
      @Override
      public final boolean isCellEditable(int rowIndex, int colIndex)
      {
        return false;
      }
    };

    model.addColumn("Order Id");
    model.addColumn("Trade Id");
    model.addColumn("Type");
    model.addColumn("Qty");
    model.addColumn("Unit Price");
    model.addColumn("Fee");
    model.addColumn("Status");
    model.addColumn("Creation Life");

    return model;
  }
}
