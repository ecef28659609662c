package CAT.D_API.Support;

import CAT.B_Env_Exchange.ExchangeEnv;

import com.eclipsesource.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;

public class API_UTI {

    /**
     * Digest the Mac of String data
     * @param mac the Mac connection
     * @param data the string to digest
     * @return hex string of digest data
     * @throws UnsupportedEncodingException
     */
    public static String getHmacDigest(Mac mac, String data) throws UnsupportedEncodingException {
        // Characters outside ASCII are replaced during encoding, so the signed bytes differ from
        // the text for them; signed data should be ASCII.
        byte [] dataBytes = data.getBytes("ASCII");
        byte [] digest = mac.doFinal(dataBytes);
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String tempStr = Integer.toHexString(0xFF & digest[i]);
            // Pads each byte to two hex digits: 0x0A gives "0a", so a 32-byte digest always yields
            // 64 characters.
            if (tempStr.length() == 1) {
                hexString.append('0');
            }
            hexString.append(tempStr);
        }
        return  hexString.toString();
    }

    /**
     *
     * Concatenates a given Map into a URL compliant string
     * @param map map containing the key value pairs to be concatenated.
     */
    public static String getMapConcatenation(final Map map) {

        final StringBuilder builder = new StringBuilder();

        // Keys and values must be Strings. Pairs follow the map's iteration order, so a caller
        // that signs this string must sign this exact output. URLEncoder turns a space into '+',
        // e.g. a=1&b=x+y.
        map.keySet().stream().forEach(key -> {

            if (builder.length() > 0) builder.append('&');

            try {
                builder.append(URLEncoder.encode((String) key, "UTF-8")).append("=")
                        .append(URLEncoder.encode((String) map.get(key), "UTF-8"));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        });
        return builder.toString();
    }

    /**
     *
     * Transform a map in a JSON
     * @param map map to transform into JSON
     * @return json representation of the passed map
     */
    public static String mapToJson(final Map map) {
        final JsonObject json = new JsonObject();
        // Every value is written as a JSON string, e.g. {"amount":"1.5"}, and a non-String value
        // throws ClassCastException.
        map.entrySet().stream().forEach(obj -> {
            Map.Entry<String,String> entrySet = (Map.Entry<String,String>)obj;
            json.add(entrySet.getKey(), entrySet.getValue());
        });
        return json.toString();
    }

    /**
     * ENSURE A Min Time Interval Call Between Two Call
     * @throws InterruptedException
     */
    public static synchronized void checkForceTime(ExchangeEnv exchEnv) throws InterruptedException {
        // A zero or negative setting disables the wait and leaves the last-call time untouched.
        // Example: with 1000 ms forced and 300 ms since the last call, it sleeps 700 ms. The
        // method is static synchronized, so concurrent callers wait one after another across all
        // exchanges.
        if(exchEnv.getUserOption().getForceMillisApiCall()> 0){
            long time = System.currentTimeMillis();long elapsed = time - exchEnv.getApi().getLastApiCallMillis();
            if(elapsed < exchEnv.getUserOption().getForceMillisApiCall()){
                TimeUnit.MILLISECONDS.sleep(exchEnv.getUserOption().getForceMillisApiCall() - elapsed);
            }
            exchEnv.getApi().setLastApiCallMillis( System.currentTimeMillis() );
        }
    }


}
