/*
 * Reports one finished ping-pong to the URL set in the user options. sendPost turns a PPGain into
 * a JSON object nested under "PingPong", prefixes it with "data=" and hands it to sendData.
 * sendData opens the connection, writes the body and logs the response. Any exception from
 * building or sending is caught in sendPost and logged with the payload, so it does not reach the
 * caller.
 */
package CAT.C_Env_Market.Y_Support;

import CAT.A_Main.A_Support.MATH;
import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;

import com.eclipsesource.json.JsonObject;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class PPGainHTTP {

    public static void sendPost (PPEnv env, PPGain ppGain) {

        // Declared outside the try so the error log can show it; it is still null if building the
        // JSON fails.
        String dataSend = null;
        env.getLog().addGeneralLog("User Gain HTTP Post Call is Active. Try to send data to " + env.getExchangeEnv().getUserOption().getPostUrl(), Color.DARK_GRAY);
        try {
            JsonObject data = new JsonObject();
            data.add("Market", env.getSingleMarket().getLabel());
            data.add("TimeStamp", UTI.getTimeStampLocal());
            data.add("OriginalTradeType", ppGain.getOriginalTradeType());
            data.add("OriginalTradePrice", MATH.fBD(ppGain.getOriginalTradePrice(), "PRICE", env));
            data.add("OriginalTradeQuantity", MATH.fBD(ppGain.getOriginalTradeQuantity(), "QTA", env));
            data.add("OriginalTradeFee", MATH.fBD(ppGain.getOriginalFee(), "TOTAL", env));
            data.add("FinalTradeType", ppGain.getFinalTradeType());
            data.add("FinalTradePrice", MATH.fBD(ppGain.getFinalTradePrice(), "PRICE", env));
            data.add("FinalTradeQuantity", MATH.fBD(ppGain.getFinalTradeQuantity(), "QTA", env));
            data.add("FinalTradeFee", MATH.fBD(ppGain.getFinalFee(), "TOTAL", env));
            data.add("TotalFee", MATH.fBD(ppGain.getTotFee(), "TOTAL", env));
            data.add("Gain", MATH.fBD(ppGain.getGain(), "TOTAL", env));
            // Formatted with a null env, like the percentage in PPGain's summary.
            data.add("PercentageGain", MATH.fBD(ppGain.getRealPercGain(), "PERC", null));
            data.add("MarketComulativeGain", MATH.fBD(ppGain.getMarketComulativeGain(), "TOTAL", env));
            JsonObject content = new JsonObject();
            content.add("PingPong", data);
            dataSend = "data=" + content.toString();
            sendData(env, dataSend);

        } catch (Exception ex) {
            env.getLog().addErrorLogSingleLine("Error Sending HTTP POST Data to " + env.getExchangeEnv().getUserOption().getPostUrl() + " PostData : " + dataSend, Color.red);
        }

    }

    private static void sendData (PPEnv env, String dataSend)
            throws IOException {
        env.getLog().addGeneralLog("Data :  " + dataSend, Color.DARK_GRAY);
        URLConnection conn;
        conn = new URL(env.getExchangeEnv().getUserOption().getPostUrl()).openConnection();
        // Only HTTP and HTTPS connections get the POST method and redirect setting; any other URL
        // scheme is sent with the connection's defaults.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) conn;
            https.setRequestMethod("POST");
            https.setInstanceFollowRedirects(true);
        } else if (conn instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) conn;
            http.setRequestMethod("POST");
            http.setInstanceFollowRedirects(true);
        }
        conn.setRequestProperty("User-Agent", "C.A.T.");
        conn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        // Must be set before getOutputStream, which opens the request body.
        conn.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.writeBytes(dataSend);
        wr.flush();
        wr.close();
        // Reading the input stream completes the exchange; for an HTTP error status it throws
        // IOException, which sendPost logs. Response lines are joined without separators.
        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String input;
        StringBuilder response = new StringBuilder();
        while ((input = br.readLine()) != null) {
            response.append(input);
        }
        env.getLog().addGeneralLog("Response From HTTP Post Call is  :" + response.toString(), Color.DARK_GRAY);
        br.close();
    }

}
