/*
 * Builds the HTTP request for one API_METHOD call. The constructor first waits out the minimum
 * interval between calls set in the user options. It then passes itself, the method and the
 * api.getNonce() value as a string to the exchange API's setHttpData; the setters below supply the
 * URL, connection attributes and post body. Http_Executor then calls getHttpURLConnection, which
 * opens the connection, applies the attributes as headers and writes the body.
 */
package CAT.D_API.Support;

import CAT.B_Env_Exchange.ExchangeEnv;
import CAT.D_API.API;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Http_Data {

    // ************************************************************
    // Support Class for all data to Create for Http Call
    // ************************************************************

    private final API   api;
    private final API_METHOD method;

    private String  preparedPostData = "";
    private Map     connectionAttributes = new HashMap();
    private URL     url;

    public Http_Data(ExchangeEnv exchEnv, API_METHOD method) throws UnsupportedEncodingException, CloneNotSupportedException, InterruptedException, MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {
        this.api = exchEnv.getApi();
        this.method   = method;
        // checkForceTime is static synchronized, so concurrent constructions queue on it, and each
        // waits until the configured gap since the API's last call has passed; a setting of zero
        // or less skips the wait.
        API_UTI.checkForceTime(exchEnv);
        this.api.setHttpData(this,method,String.valueOf(api.getNonce()));
    }

    public API               getReferenceApi(){ return this.api; }

    // ////////////////////////////////////////////////////////////////////////////////////////
    // METHOD TO HELP API WRITE METHOD
    // ////////////////////////////////////////////////////////////////////////////////////////
    public void    setPreparedPostData(String preparedPostData){
        this.preparedPostData = preparedPostData;
    }

    public void    setURL(URL url1){
        String root = System.getProperty("cat.api.root");
        try {
            url = root == null ? url1 : new URL(root + url1.getFile());
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public String  getURL(){
    	return url.toString();
    }

    public void    setConnectionAttributes(Map properties){
        connectionAttributes = properties;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////
    // USED BY HTTP EXECUTOR
    // ////////////////////////////////////////////////////////////////////////////////////////
    public HttpURLConnection getHttpURLConnection() throws IOException {

        final HttpURLConnection conn = (HttpURLConnection) this.url.openConnection();
        conn.setReadTimeout(100000);
        conn.setConnectTimeout(10000);

        final String httpMethod = this.getHttpMethod();
        conn.setRequestMethod(httpMethod);
        connectionAttributes.entrySet().stream().forEach(property -> {
            Map.Entry<String,String> entrySet = ((Map.Entry<String,String>) property);
            conn.setRequestProperty(entrySet.getKey(), entrySet.getValue());
        });

        // Only POST and PUT send a body; GET and DELETE carry everything in the URL and headers.
        // The headers are applied first because HttpURLConnection rejects request properties once
        // the output stream is open.
        if (httpMethod.equals("POST") || httpMethod.equals("PUT")) {

            conn.setDoOutput(true);
            final DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(this.preparedPostData.getBytes(StandardCharsets.UTF_8));
            wr.flush();
        }
        return conn;
    }

    public String getHttpMethod(){
        // The private and public variants map to the same verb, so that distinction is dropped
        // here; any other type yields null.
        switch(this.method.getHttpType()){
            case "POST_PRIV": return "POST";
            case "GET_PRIV": return "GET";
            case "POST_PUB": return "POST";
            case "GET_PUB":  return "GET";
            case "DELETE": return "DELETE";
            case "PUT": return "PUT";
        }
        return null;
    }
}
