/*
 * Holds the program's shared fixed values as public static final fields on one class: version and
 * program name, labels for exchanges, orders, actions, panels and tabs, option and XML key names,
 * HTTP method tokens, status words, colors, a font and icons. Nothing here has methods or mutable
 * state. Each field is set once when the class is initialized, in textual order, and every other
 * class reads the values directly as LIT.NAME. String fields set from literals or concatenated
 * constants are compile-time constants, so they are copied into the classes that use them instead
 * of being read from LIT at run time.
 */
package CAT.A_Main.A_Support;

import CAT.F_Support.ImgSound.IconCAT;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * no state, since every field is static.
 */
public class LIT {
	
	/**
	 * As a compile-time constant this value is copied into each class that reads it, so changing
	 * it only takes effect in classes that are recompiled too.
	 */
	public static final String VERSION = "5.0";
	
	/**
	 * Concatenating constants is itself a constant expression, so this evaluates at compile time
	 * to "C.A.T. CryptoCurrency Automatic Trader 5.0"; the trailing empty literal adds nothing.
	 */
	public static final String PGM_NAME = "C.A.T. CryptoCurrency Automatic Trader "+VERSION+"";

	/**
	 * A fixed browser-style value for the HTTP User-Agent header, identical on every request that
	 * uses it.
	 */
	public static final String USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.3) Gecko/20100401";
	
	/**
	 * Exchange labels are compared as plain strings, and equals is case-sensitive, so callers must
	 * match the exact mixed case and punctuation, such as the hyphen, dot or underscore in some of
	 * them.
	 */
	public static final String EXC_HITBTC = "HitBtc";
	
	public static final String EXC_BTER = "Bter";

	public static final String EXC_VAULTORO = "Vaultoro";

	public static final String EXC_BITSTAMP = "BitStamp";

	public static final String EXC_YOBIT = "YoBit";

	public static final String EXC_BITFINEX = "BitFinex";

	public static final String EXC_POLONIEX = "Poloniex";

	public static final String EXC_CCEX = "C-CEX";

	public static final String EXC_THEROCKTRADING = "TheRockTrading";

	public static final String EXC_BITTREX = "Bittrex";

	public static final String EXC_BTCE = "Btc-e";

	public static final String EXC_CEXIO = "CEX.IO";
	
	public static final String EXC_CRYPTOPIA = "Cryptopia";
	
	public static final String EXC_OKCOIN_COM = "OKCoin_com";
	
	public static final String EXC_OKCOIN_CN = "OKCoin_cn";
	
	public static final String EXC_BITEX = "Bitex";
	
	public static final String EXC_LIVECOIN = "LiveCoin";

	public static final String EXC_KRAKEN = "Kraken";

	public static final String EXC_COINSECURE = "CoinSecure";

	public static final String EXC_TUX_EXCHANGE = "TuxExchange";

	public static final String EXC_LIQUI = "Liqui";



	/**
	 * Built from the string "100", so its scale is 0. Multiplying 0.025 by it gives 2.500, because
	 * scales add (3 + 0). BigDecimal.equals also checks scale, so new
	 * BigDecimal("100.00").equals(BD_HUNDRED) is false while compareTo returns 0. Dividing any
	 * BigDecimal by it always terminates, because 100 has only the prime factors 2 and 5, so the
	 * one-argument divide never throws for a non-terminating quotient.
	 */
	public static final BigDecimal BD_HUNDRED = new BigDecimal("100");
	
	/**
	 * Read from the system property once, when LIT is initialized: "\r\n" on Windows and "\n" on
	 * Unix-like systems. It is not a compile-time constant, so reading it triggers initialization
	 * of LIT.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	
	public static final int MAX_MIN_ALGO_FROZEN_ALLOWED = 15;

	public static final int SUPER_THREAD_LOOKUP_MINUTES = 5;



	public static final String BG_IMG = "CATBG.png";
	
	/**
	 * PAR_TOK, GET_PAR and MARKET_PAR are distinct angle-bracketed markers, and none contains
	 * another, so replacing one in a string leaves the other two untouched.
	 */
	public static final String PAR_TOK = "<PARAMETRO>";
	
	/**
	 * If the named family is not installed, AWT falls back to its default logical font, so text
	 * metrics can differ between machines while style BOLD and size 12 are kept.
	 */
	public static final Font ITEM_FONT = new Font("Segoe UI", Font.BOLD, 12);

	/**
	 * Holds the standard Java cryptography algorithm name "AES"; C2 below holds the standard
	 * digest name "MD5".
	 */
	public static final String C1 = "AES";
	
	public static final String C2 = "MD5";
	
	public static final String GET_PAR = "<GETP>";
	
	public static final String MARKET_PAR = "<MARKET_PAR>";		
	
	/**
	 * Uppercase word tokens. PRICE and PERC have the same values as XML_PRICE and XML_PERC, and
	 * equal string constants are interned to one object, so neither equals nor == can tell which
	 * constant produced a value.
	 */
	public static final String BUY = "BUY";
	
	public static final String SELL = "SELL";	
	
	public static final String UNDER = "UNDER";

	public static final String OVER = "OVER";

	public static final String PING = "PING";

	public static final String PONG = "PONG";
	
	public static final String PERC = "PERC";
	
	public static final String TOTAL = "TOTAL";
	
	public static final String PRICE = "PRICE";
	
	public static final String TRUE = "TRUE";
	
	public static final String ALL = "ALL";
	
	/**
	 * The value is "QTA", not "QTY", while XML_QUANTITY is "QTY", so callers must compare against
	 * this constant rather than a literal spelled like its name.
	 */
	public static final String QTY = "QTA";
	
	public static final String PLUS = "+";
	
	public static final String MINUS = "-";
	
	/**
	 * Equal to MINUS, that is "-". PINGPONGBOTH2 below concatenates the literal "PING", MINUS and
	 * "PONG" into the constant "PING-PONG", so changing MINUS changes both values.
	 */
	public static final String PINGPONGBOTH = MINUS;

	public static final String PINGPONGBOTH2 = "PING"+MINUS+"PONG";

			
	
	public static final String LOAD = "LOAD";

	public static final String SAVE = "SAVE";

	public static final String TEMPLATE_DEFAULT_STATIC = "Default Static";

	public static final String TEMPLATE_DEFAULT_DYNAMIC = "Default Dynamic";

	public static final String TEMPLATE_CURRENT = "Current Running";
	
	
	public static final String ALGO_STATUS_STOP = "Stop";

	public static final String ALGO_STATUS_ACTIVE_LOOKUP = "Lookup";

	public static final String ALGO_STATUS_ACTIVE_ZOMBIE = "Zombie";

	public static final String ALGO_STATUS_ACTIVE_WAIT = "Wait";


	/**
	 * Each context prefix is six characters long, and "TP  : " carries two spaces to reach that
	 * width, so log lines using these prefixes line up in a column; a new prefix should keep the
	 * same width.
	 */
	public static final String CONTEXT_USER_REQUEST = "REQ : ";
	
	public static final String CONTEXT_ALGO_MANAGER = "PPM : ";
	
	public static final String CONTEXT_PP_ALGO = "PPA : ";
	
	public static final String CONTEXT_PP_ENV = "PPE : ";
	
	public static final String CONTEXT_PP_TRADE_POOL = "TP  : ";

	public static final String CONTEXT_PP_STRUCT_MERGER = "MER : ";

	public static final String CONTEXT_BUY_SELL_POOL = "BSP : ";

	public static final String CONTEXT_API = "API : ";


	public static final String TAB_TIT_MY_BALANCES = "My Balances";
	
	public static final String TAB_TIT_LOAD_RESTORE_OR = "Save/Restore Orders";
	
	public static final String TAB_TIT_CONSOLE = "General Console";
	
	public static final String TAB_TIT_GLOBAL_GAIN = "Global Gain";
	
	public static final String TAB_TIT_MARKET_LIST = "Markets List";

	public static final String TAB_TIT_GENERAL_STATS = "General Statistics";
			
	public static final String MKT_PANEL_LOG = "Logs";
			
	public static final String MKT_PANEL_POOL_ORDERS_TRADES = "Orders & Trades";
			
	public static final String MKT_PANEL = "Market Panels";
	
	public static final String MKT_PANEL_COLLAPSE = "Collapse All Panels";	
	
	public static final String MKT_PANEL_GAINS = "Gains";
	
	public static final String MKT_PANEL_ORDER_CREATORS_AND_PARAMETERS = "Generator & Parameters";

	public static final String MKT_PANEL_EXPAND = "Expand All Panels";

	public static final String MKT_PANEL_MARKET_EXPLORER = "Market Explorer";

	public static final String MKT_PANEL_STATUS_STATISTICS = "Status & Statistics";



	/**
	 * Color.decode parses the hex string at class initialization: "#008000" becomes RGB (0, 128,
	 * 0). A malformed string would throw NumberFormatException there and make initialization of
	 * the whole class fail.
	 */
	public static final Color COLOR_WAIT = Color.decode("#008000");
	
	public static final Color COLOR_ZOMBIE = Color.RED;

	/**
	 * Decodes to RGB (169, 166, 33).
	 */
	public static final Color COLOR_LOOKUP = Color.decode("#A9A621");	
			
	public static final Color COLOR_STOP = Color.BLACK;
	
	/**
	 * Refers to the shared immutable Color.ORANGE instance rather than creating a new color.
	 */
	public static final Color BSP_COLOR = Color.ORANGE;
	

	public static final int HTTP_ERROR_RETRY = 10;
	
	/**
	 * These four tokens are not HTTP methods, so they cannot be passed directly as a request
	 * method; HttpURLConnection.setRequestMethod, for one, rejects unknown names with a
	 * ProtocolException.
	 */
	public static final String HTTP_POST_PUBLIC = "POST_PUB";

	public static final String HTTP_POST_PRIVATE = "POST_PRIV";

	public static final String HTTP_GET_PUBLIC = "GET_PUB";

	public static final String HTTP_GET_PRIVATE = "GET_PRIV";

	/**
	 * The standard HTTP method names in uppercase; method names are case-sensitive on the wire, so
	 * lowercase variants would not be equivalent.
	 */
	public static final String HTTP_DELETE = "DELETE";

	public static final String HTTP_POST = "POST";

	public static final String HTTP_GET= "GET";
	
	public static final String HTTP_PUT = "PUT";
	
	
	public static final String STATUS_TO_SYNCH = "ToSynch";
	
	public static final String STATUS_DELETE = "Delete Request";
	
	public static final String STATUS_ACTIVE = "Active";

	public static final String ORDER_TYPE_DYNAMIC = "Dynamic";

	public static final String ORDER_TYPE_STATIC = "Static";

	/**
	 * These marker values are uppercase with underscores and differ from some of their constant
	 * names, for example ORDER_ID_ALREADY_FILLED is "ALREADY_FILLED_ZERO", so a search for a
	 * stored value must use the value itself.
	 */
	public static final String ORDER_DELETE_AT_FIRST = "DELETE_AT_FIRST";

	public static final String ORDER_DELETE_NOT_FOUND = "DELETE_NOT_FOUND";

	public static final String ORDER_ID_ALREADY_FILLED = "ALREADY_FILLED_ZERO";

	public static final String ORDER_DELETE_ANOMALY = "DELETE_ANOMALY";

	/**
	 * "From Pool" is a prefix of ORDER_ORIGIN_POOL_GUI's "From Pool GUI", so a startsWith test for
	 * the first also matches the second; equals distinguishes them.
	 */
	public static final String ORDER_ORIGIN_POOL = "From Pool";

	public static final String ORDER_ORIGIN_POOL_GUI = "From Pool GUI";

	public static final String ORDER_ORIGIN_GUI = "From GUI";

	public static final String ORDER_ORIGIN_TRADE = "From Ping Trade";

	public static final String ORDER_ORIGIN_AUTO = "Auto";

	public static final String STATUS_SUSPENDED = "Suspended";

	public static final String STATUS_EMPTY = "Empty";

	/**
	 * The value is "Death", which is a prefix of STATUS_DEATH_TO_REMOVE's "DeathToRemove", so only
	 * an exact equals comparison separates the two statuses.
	 */
	public static final String STATUS_LOOK_FOR_LAST = "Death";

	public static final String STATUS_DUST = "Dust";

	public static final String STATUS_DEATH_TO_REMOVE = "DeathToRemove";

	/**
	 * Every ACTION_ value in this class is a distinct string, so an exact comparison identifies
	 * each action unambiguously.
	 */
	public static final String ACTION_STOP_PONG_SELL_CREATION = "Stop Pong Sell Creation";

	public static final String ACTION_RESTART_PING_BUY_CREATION = "Restart Ping Buy Creation";

	public static final String ACTION_SORT_TABLE = "Sort Open Panels";

	public static final String ACTION_CLOSE_ALL_TAB = "Close Open Panels";

	public static final String ACTION_STOP_PING_BUY_CREATION = "Stop Ping Buy Creation";

	public static final String ACTION_STOP_PING_SELL_CREATION = "Stop Ping Sell Creation";

	public static final String ACTION_STOP_PING_CREATION = "Stop Ping Creation";

	public static final String ACTION_RESTART_PONG_CREATION = "Restart Pong Creation";

	public static final String ACTION_RESTART_PONG_SELL_CREATION = "Restart Pong Sell Creation";

	public static final String ACTION_STOP_PONG_CREATION = "Stop Pong Creation";

	public static final String ACTION_UPDATE_PARAMETERS = "Update Parameters";

	public static final String ACTION_MARKET_OPERATION_LABEL = "Markets Actions";

	public static final String ACTION_REMOVE_ALL_TRADES = "Remove All Trades";

	public static final String ACTION_CHECK_PERC_SPREAD = "Check % Spread on Open Markets";

	public static final String ACTION_STOP_PONG_BUY_CREATION = "Stop Pong Buy Creation";
	
	public static final String ACTION_DELETE_ALL_MARKET_ORDERS = "Delete All Orders (Current Market+OnlySite)";
	
	/**
	 * "Delete All Orders" is a prefix of ACTION_DELETE_ALL_MARKET_ORDERS, so prefix matching would
	 * confuse the two; exact matching does not.
	 */
	public static final String ACTION_DELETE_ALL = "Delete All Orders";
	
	public static final String ACTION_DELETE_ALL_BUY = "Delete All Buy Orders";
	
	public static final String ACTION_DELETE_ALL_SELL = "Delete All Sell Orders";
	
	public static final String ACTION_DELETE_ALL_PONG = "Delete All Pong Orders";
	
	public static final String ACTION_DELETE_ALL_PING = "Delete All Ping Orders";
	
	public static final String ACTION_DELETE_ALL_PONG_SELL = "Delete All Pong Sell Orders";
	
	public static final String ACTION_DELETE_ALL_PONG_BUY = "Delete All Pong Buy Orders";
	
	public static final String ACTION_DELETE_ALL_PING_SELL = "Delete All Ping Sell Orders";
	
	public static final String ACTION_DELETE_ALL_PING_BUY = "Delete All Ping Buy Orders";

	public static final String ACTION_REMOVE_ALL = "Remove All Orders";
	
	public static final String ACTION_REMOVE_ALL_BUY = "Remove All Buy Orders";
	
	public static final String ACTION_REMOVE_ALL_SELL = "Remove All Sell Orders";
	
	public static final String ACTION_REMOVE_ALL_PONG = "Remove All Pong Orders";
	
	public static final String ACTION_REMOVE_ALL_PING = "Remove All Ping Orders";
	
	public static final String ACTION_REMOVE_ALL_PONG_SELL = "Remove All Pong Sell Orders";
	
	public static final String ACTION_REMOVE_ALL_PONG_BUY = "Remove All Pong Buy Orders";
	
	public static final String ACTION_REMOVE_ALL_PING_SELL = "Remove All Ping Sell Orders";

	public static final String ACTION_REMOVE_ALL_PING_BUY = "Remove All Ping Buy Orders";
	

	/**
	 * "Load" differs from LOAD ("LOAD") only in case, so equalsIgnoreCase would treat the two as
	 * the same value.
	 */
	public static final String ACTION_LOAD_ELEMENTS = "Load";


	public static final String ACTION_LOAD_MARKETS_PARAMETER = "Load Markets Parameters";

	public static final String ACTION_SAVE_MARKETS_PARAMETER = "Save Markets Parameters";


	public static final String ACTION_LOAD_MARKETS_ORDERS = "Load Markets Orders";

	public static final String ACTION_SAVE_MARKETS_ORDERS = "Save Markets Orders";


	public static final String ACTION_LOAD_MARKETS_ORDERS_PARAMETERS = "Load Markets Orders And Parameters";

	public static final String ACTION_SAVE_MARKETS_ORDERS_PARAMETERS = "Save Markets Orders And Parameters";


	public static final String ACTION_EXIT_EXCHANGE = "Exit Exchange";

	public static final String ACTION_EXIT_CAT = "Exit C.A.T.";

	public static final String ORDER_RESTORE_ALL = "Restore All Orders And Markets";

	public static final String ORDER_RESTORE_ASK_ME = "Ask me for Any Restore";




	public static final String ACTION_STOP_PROCESS = "Stop Process";
	
	public static final String ACTION_START_PROCESS = "Start Process";
	
	public static final String ACTION_RESTART_PONG_BUY_CREATION = "Restart Pong Buy Creation";
	
	public static final String ACTION_RESTART_PING_CREATION = "Restart Ping Creation";

	public static final String ACTION_RESTART_PING_SELL_CREATION = "Restart Ping Sell Creation";

	public static final String ACTION_RESET_ALGO_RUNNING_TIME = "Reset Ping-Pong Running Time";

	public static final String ACTION_RESET_PING_PONG_COMPLETED = "Reset Ping-Pong Completed Counter";

	
	/**
	 * ">" is a prefix of both ">=" and ">0<100", so code that tests these tokens with startsWith
	 * must check the longer ones first or ">" will capture them.
	 */
	public static final String COMPARISON_OPERATOR_MAJOR = ">";

	public static final String COMPARISON_OPERATOR_MAJOR_EQUAL = ">=";

	public static final String COMPARISON_PERC_BETWEEN = ">0<100";
	

	public static final String FROM_USER_EDITOR = "From User Request";

	public static final String FROM_USER_GUI = "From Ping Order Creator";
	
	public static final String PORTF_PREVIEW_FULL = "FULL"; 

	public static final String PORTF_PREVIEW_ALL_FILTER = "ALL_FILTER"; 

	public static final String PORTF_PREVIEW_ONLY_PERC = "ONLY_PERC"; 
	

	public static final String CONSOLE_MSG_INFO = "Info";

	public static final String CONSOLE_MSG_API_PRINT = "ApiPrint";

	public static final String CONSOLE_MSG_ERROR = "Error";
	
	


	
	/**
	 * The XML_ values used as tag or key names are single words without spaces, as XML names
	 * require; values containing spaces, such as "Put Into Buy/Sell Pool", can only appear as text
	 * or attribute values.
	 */
	public static final String XML_CAT_FILE = "XMLCAT";

	public static final String XML_CAT_VERSION = "VERSION";


	
	public static final String XML_MARKET = "MARKET";
	
	public static final String XML_MARKET_ID = "MarketID";

	/**
	 * "Active" is the same string as STATUS_ACTIVE, and XML_MODE_STATIC below equals
	 * ORDER_TYPE_STATIC ("Static"), so these pairs are interchangeable in any string comparison.
	 */
	public static final String XML_POST_ACTIVE = "Active";

	public static final String XML_STATIC_DYNAMIC = "STATICDYNAMIC";

	public static final String XML_EXCHANGE = "EXCHANGE";

	public static final String XML_PING_PONG_TYPE = "PINGPONGTYPE";

	public static final String XML_REFERENCE_PRICE = "REFERENCEPRICE";

	public static final String XML_QUANTITY = "QTY";

	public static final String XML_PRICE = "PRICE";

	public static final String XML_BUY_SELL_TYPE = "BUYSELLTYPE";

	public static final String XML_REDUCE_ORDER_TO_RESTORE_QTY = "REDUCEORDERSTOREQTY";

	public static final String XML_MODE_STATIC = "Static";

	public static final String XML_DUST_PING_TOTAL_DESTINATION = "DUSTDESTINATION";

	
	public static final String XML_OPTION_ROOT = "OPTIONS";
	
	public static final String XML_OPTION_REPRODUCE_SOUNDS = "REPRODUCESOUND";
	
	public static final String XML_OPTION_PRINT_API_CALL= "PRINTAPICALL";

	public static final String XML_OPTION_FORCE_MILLISECONDS = "FORCEAPIMILLISECONDS";

	public static final String XML_OPTION_MINUTES_AUTO_BACKUP = "MINUTESAUTOBACKUP";
	
	public static final String XML_OPTION_DAYS_DELETE_MARKET_LOG = "DAYDELMARKETLOG";
	
	public static final String XML_OPTION_DAYS_DELETE_EXCHANGE_LOG = "DAYDELEXCHLOG";
		

	public static final String XML_ATTRIBUTE_PPENV_ID = "ENVID";
	
	public static final String XML_RETURN_TO_PARTNER = "RETURNTOSECONDARY";

	public static final String XML_STATIC_SELL_PRICE = "STATICSELLPRICE";

	public static final String XML_DUST_PING_QTY_TRADE = "DUSTPINGTRADEQTY";
	
	public static final String XML_BUY_POOL_LIMIT = "BUYPOOLLIMIT";

	public static final String XML_STAY_ALWAYS_ALONE_ON_TOP = "STAYALONEONTOP";

	public static final String XML_STOP_PING_AFTER_X_COMPLETED_PING_PONG = "STOPPINGAFTERXCOMPLETEDPINGPONG";

	public static final String XML_MIN_SPREAD_PING_CREATION = "MINSPREADPINGCREATION";

	public static final String XML_ORDER = "ORDER";
	
	public static final String XML_BUY_POOL_REUSE_PERCENTAGE = "BUYPOOLREUSEPERCENTAGE";

	public static final String XML_DUST_PING_TOTAL = "DUSTPINGTOTAL";
	
	
	public static final String XML_IF_NEEDED_ADEQUATE_SELL_QTY_TO_MAX = "ADEQUATEQTYTOMAX";

	public static final String XML_ADEQUATE_POOL_TO_MAX_PORTFOLIO = "ADEQUATEPOOLTOMAXAVAILABLE";
	
	public static final String XML_MIN_TOTAL_ORDER_SELL_SKIP = "TOTALORDERSELLSKIP";

	public static final String XML_MIN_TOTAL_ORDER_BUY_SKIP = "TOTALORDERBUYSKIP";

	public static final String XML_MIN_QTY_ORDER_SELL_SKIP = "QTYORDERSELLSKIP";

	public static final String XML_MIN_QTY_ORDER_BUY_SKIP = "QTYORDERBUYSKIP";
	
	public static final String XML_PERC_ORDER_SELL_SKIP = "PERCORDERSELLSKIP";

	public static final String XML_PERC_ORDER_BUY_SKIP = "PERCORDERBUYSKIP";


	
	public static final String XML_USE_PERC_OF_BUY_POOL = "USEPERCBUYPOOL";
	
	public static final String XML_USE_PERC_OF_SELL_POOL = "USEPERCSELLPOOL";


	public static final String XML_USE_FIX_OF_BUY_POOL = "USEFIXBUYPOOL";
	
	public static final String XML_USE_FIX_OF_SELL_POOL = "USEFIXSELLPOOL";

	public static final String XML_ORDER_ID = "ORDERID";

	public static final String XML_SITE = "SITE";

	public static final String XML_MIN_TOTAL_ORDER_CREATE = "MINTOTALORDERCREATE";

	public static final String XML_OPTION_URL_GAIN = "URLGAIN";

	public static final String XML_ALWAYS_CREATE_PONG = "ALWAYSCREATEPONG";

	public static final String XML_BUY_SELL_POOL_LOOKUP = "BUYSELLPOOLLOOKUP";
	
	
	public static final String XML_MARKETS = "MARKETS";

	public static final String XML_SELL_POOL_LIMIT = "SELLPOOLLIMIT";
	
	public static final String XML_STATIC_BUY_PRICE = "STATICBUYPRICE";

	public static final String XML_LOOKUP_THREAD_PAUSE_DURATION = "LOOKUPDURATION";

	public static final String XML_STOP_PING_SELL = "STOPPINGSELL";

	public static final String XML_CHECK_NOT_BUY_SELL_YOURSELF = "CHECKNOTBUYSELLYOURSELF";
	
	public static final String XML_PRIV = "PRIVATE";

	public static final String XML_AVOID_DIRECT_PRICE_MATCH = "NEVERBUYSELLDIRECTLY";

	public static final String XML_MODE_NORMAL = "Normal";

	public static final String XML_KEY = "KEY";
	
	public static final String XML_RUN_FOR_MINUTES = "RUNFORMINUTES";

	public static final String XML_ATTRIBUTE_ALGO_TYPE = "ALGO";

	public static final String XML_STOP_PING_CREATION_TOTAL_ORDER = "STOPPINGCREATIONTOTALORDER";

	public static final String XML_STOP_PING_CREATION_TOTAL_QTY_ORDER = "STOPPINGCREATIONTOTALQTYORDER";

	public static final String XML_MIN_GAIN_PERC = "MINPERCDIFF";

	public static final String XML_RUN_FOR = "RUNFOR";

	public static final String XML_NEVER_RECALCULATE_QTY = "NEVERRECALCULATEQTY";

	public static final String XML_KEYS = "KEYS";
	
	public static final String XML_MAX_LOG_LINES = "OPTIONMAXLOGLINES";

	public static final String XML_ADEQUATE_TO_MIN_TOTAL = "ALWAYSADEQUATETOMINTOTAL";
	
	public static final String XML_ADEQUATE_POOL_TO_MIN_TOTAL = "POOLADEQUATETOMINTOTAL";
	
	/**
	 * Declared "final static" rather than "static final"; the modifier order has no effect. Its
	 * value and XML_DUST_DESTINATION_POOL's are the two dust-destination choices, and because the
	 * second contains spaces and a slash it is not a valid XML name.
	 */
	public final static String XML_DUST_DESTINATION_DISCARD = "Discarded";

	public static final String XML_PUB = "PUBLIC";
	
	public static final String XML_USER_ID = "UIDTOKEN";
	
	public static final String XML_TIMES_LOGGED = "TIMESLOGGED";

	public static final String XML_MERGE_TRADES = "MERGETRADES";

	public static final String XML_DUST_PING_QTY_ORDERS = "DUSTPINGORDERQTY";

	public static final String XML_ALGO_ATTRIBUTES = "ALGOATTRIBUTE";

	public static final String XML_MERGE_ORDERS = "MERGEORDERS";

	public static final String XML_DUST_DESTINATION_POOL = "Put Into Buy/Sell Pool";
	
	public static final String XML_MIN_PING_QTY = "MINPINGQUANTITY";

	public static final String XML_RETURN_TO_MARKET_CURR = "RETURNTOPRIMARY";

	public static final String XML_RETURN_ACTIVE_DEL_PING_BUY = "RETURNDELPINGBUY";
	
	public static final String XML_RETURN_ACTIVE_DEL_PING_SELL = "RETURNDELPINGSELL";

	public static final String XML_STOP_PING_CREATION_ACTIVE_ORDER = "STOPPINGCREATIONACTIVEORDERS";

	public static final String XML_MAX_PING_QTY = "MAXPINGQUANTITY";

	public static final String XML_STOP_PING_BUY = "STOPPINGBUY";

	public static final String XML_SELL_POOL_REUSE_PERCENTAGE = "SELLPOOLREUSEPERCENTAGE";

	public static final String XML_RECALCULATION_AFTER_LOOKUP = "RECALCULATELOOKUP";

	public static final String XML_PING_LIMIT_RULE = "LIMITRULE";
	
	public static final String XML_PING_LIMIT_RULE_MATCHING_PING_PONG_TYPE = "LIMITRULEMATCHINGPINGPONGTYPE";

	public static final String XML_MATCH_ADEQUATE = "LIMITRULEMATCHADEQUATE";

	public static final String XML_PONG_STOP_LOSS_RULE = "PONGSTOPLOSSRULE";

	public static final String XML_RULE_ORDER_TYPE = "LIMITORDERTYPE";

	public static final String XML_RULE_UNDER_OVER = "LIMITUNDEROVER";
	
	public static final String XML_RULE_STATIC_PRICE = "LIMITSTATICPRICE";
	
	public static final String XML_RULE_COMPARE_ORDER_TYPE = "LIMITCOMPAREORDERTYPE";
	
	public static final String XML_RULE_COMPARE_PING_PONG_ORDER_TYPE = "LIMITCOMPAREPINGPONGORDERTYPE";
	
	public static final String XML_RULE_GAP_TYPE = "LIMITGAPTYPE";

	public static final String XML_RULE_GAP_PERC = "LIMITGAPPERC";

	public static final String XML_RULE_TYPE = "RULETYPE";

	public static final String XML_RULE_TYPE_STATIC = "RULETYPEFIXED";
	
	public static final String XML_RULE_TYPE_DYNAMIC = "RULETYPEDYNAMIC";

	public static final String XML_SUB_FEES_FROM_BUY = "SUBFEESFROMBUY";

	public static final String XML_SUB_FEES_FROM_SELL = "SUBFEESFROMSELL";

	public static final String XML_CONSIDER_PORTFOLIO_PERC = "CONSIDERPORTFOLIOPERC";

	public static final String XML_SUBTRACT_POOL_VALUES = "SUBTRACTPOOLVALUES";

	public static final String XML_RESET_BUY_POOL_VALUE = "RESET_SELL_POOL_VALUE";

	public static final String XML_RESET_SELL_POOL_VALUE= "RESET_BUY_POOL_VALUE";

	public static final String XML_PERC = "PERC";

	public static final String XML_FIND_TRADES_METHOD = "FINDTRADESMETHOD";

	/**
	 * Both find-trades values contain spaces, so they fit only as text or attribute values and
	 * never as element or attribute names.
	 */
	public static final String XML_FIND_TRADES_MYTRADE= "My Trades Api Call";

	public static final String XML_FIND_TRADES_CURRENT_QTY = "Current Order Qty VS Previous";




	/**
	 * Icons are constructed during class initialization. An exception from any IconCAT constructor
	 * causes ExceptionInInitializerError, after which every later access that needs LIT
	 * initialized fails with NoClassDefFoundError. Inlined compile-time string constants do not
	 * trigger initialization and are unaffected.
	 */
	public static final IconCAT ICO_CONNECTION_OK = new IconCAT("connectionUp.png", 20, 20);

	public static final IconCAT ICO_CONNECTION_KO = new IconCAT("elementDelete.png", 20, 20);
	

	public static final IconCAT ICO_CAT_ITEM = new IconCAT("catPrint.png", 20, 20);
	
	public static final IconCAT ICO_PING_PONG_PARAM = new IconCAT("pingPongLogo.png", 20, 20);

	public static final IconCAT ICO_ORDERS_AND_TRADES = new IconCAT("orderAndTrades.png", 20, 20);

	public static final IconCAT ICO_LOGS = new IconCAT("logs.png", 20, 20);

	public static final IconCAT ICO_STATS = new IconCAT("stats.png", 20, 20);

	public static final IconCAT ICO_GAIN = new IconCAT("gain.png", 20, 20);

	public static final IconCAT ICO_EXPLORER = new IconCAT("explorer.png", 20, 20);

	public static final IconCAT ICO_EXPAND = new IconCAT("expand.png", 20, 20);

	public static final IconCAT ICO_COLLAPSE = new IconCAT("collapse.png", 20, 20);

	public static final IconCAT ICO_MARKET_PANELS = new IconCAT("marketpanels.png", 20, 20);

	public static final IconCAT ICO_PROCESS = new IconCAT("process.png", 20, 20);

	/**
	 * Built at 18 by 18, while every other icon here uses 20 by 20.
	 */
	public static final IconCAT ICO_SINGLE_MARKET = new IconCAT("singleMarket.png", 18, 18);
	
	public static final IconCAT ICO_SAVE = new IconCAT("save.png", 20, 20);

	public static final IconCAT ICO_LOAD = new IconCAT("load.png", 20, 20);

	public static final IconCAT ICO_EXIT_EXCH = new IconCAT("CATExit.png", 20, 20);
		
	
}
