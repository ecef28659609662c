/*
 * Runs exchange HTTP calls with retries: toHTTPCall repeats executeCall up to ten times until the
 * API implementation accepts the response, leaving the parsed body in the caller's CJ. executeCall
 * is synchronized, so only one call at a time goes through it. Each call builds the request
 * through Http_Data, reads the body from the normal or the error stream, and hands the result to
 * understandResultCJ.
 */
package CAT.D_API.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.stream.Collectors;

public class Http_Executor {

    ///////////////////////////////////////////////////////////
    ///            HTTPS CALL EXECUTED                 ///
    //////////////////////////////////////////////////////////

    public static void toHTTPCall(CJ cj, ExchangeEnv exchEnv, API_METHOD method) {
        /* 
        *      Standard HTTP method for Exchange
        */
        boolean callDone;
        int retryAttempt = 0;
        do {
            try {
                // A call that completes but is not understood returns false and uses up one of the
                // ten attempts after a one-second pause inside executeCall; a thrown exception
                // uses one attempt after a ten-second pause.
                callDone = executeCall(cj, exchEnv, method);
                if(callDone) {
                    return;
                }
            }catch (Exception e){
                String text = "HTTP Api Call Error : " + e.getMessage();
                if(cj.getFullString() != null) {
                    text = text + " Response Content Is " + LIT.NEW_LINE + cj.getFullString() +LIT.NEW_LINE;
                }else{
                    text = text + " No Response Data From Server ";
                }
                text = text + "(Attempt "+(retryAttempt+1)+") API Call Retry in 10 Seconds..." + LIT.NEW_LINE + "-----";
                exchEnv.getLogger().addConsoleMessage("Error", text);
                // The connection flag is cleared on each exception and set again at the start of
                // the next executeCall.
                exchEnv.setApiConnectionActive(false);
                UTI.ThreadSleepInSeconds(exchEnv, 10);
            }
            retryAttempt += 1;
        }while(retryAttempt < 10);
        exchEnv.getLogger().addConsoleMessage("ApiPrint","Call Aborted : 10" +
                "Consecutive Error On Call "+method.getURL());
        // Callers see this as an exception; the API_MANAGER wrappers catch any exception and
        // return their fallback value.
        throw new IllegalStateException("Call Aborted : 10 Consecutive Error On Call " + method.getURL());
    }

    /**
     * Execute HTTP Call
     * @param cj
     * @param exchEnv
     * @param method
     * @return true when the exchange response is understood
     * @throws IOException
     * @throws CloneNotSupportedException
     * @throws InterruptedException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    private static synchronized boolean executeCall(CJ cj, ExchangeEnv exchEnv, API_METHOD method)
            throws IOException,
            CloneNotSupportedException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException{
        Http_Data httpData = new Http_Data(exchEnv, method);
        exchEnv.addCall();
        exchEnv.setApiConnectionActive(true);
        final HttpURLConnection conn = httpData.getHttpURLConnection();
        String returnString;
        // Status codes of 400 and above are read from the error stream, logged and still parsed,
        // so the API implementation decides whether the error body counts as a good call.
        if(conn.getResponseCode() < 400){
            returnString = readStream(conn.getInputStream());
        }else{
            returnString = readStream(conn.getErrorStream());
            httpData.getReferenceApi().getExchEnv().getLogger().addConsoleMessage("ApiPrint",returnString);
        }
        // A body that is not valid JSON throws here and becomes a retry in toHTTPCall.
        cj.setFirstValues(returnString);
        if (exchEnv.getUserOption().getPrintApiCall()){
            exchEnv.getLogger().addConsoleMessage("ApiPrint", httpData.getURL()+LIT.NEW_LINE+cj.getFullString()+LIT.NEW_LINE);
        }
        boolean goodCall = exchEnv.getApi().understandResultCJ(cj, httpData);
        if(goodCall){
            return true;
        }
        UTI.ThreadSleepInSeconds(exchEnv, 1);
        return false;
    }

    private static String readStream(InputStream in) throws IOException {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            // Lines are joined again with LIT.NEW_LINE, so the response's own line endings are
            // replaced.
            return br.lines().collect(Collectors.joining(LIT.NEW_LINE));
        }
    }


}
