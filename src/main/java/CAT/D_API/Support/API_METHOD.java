/*
 * Describes one exchange endpoint: its URL, a type string such as GET_PRIV or POST_PUB that
 * Http_Data maps to the real HTTP verb, and the request arguments.
 */
package CAT.D_API.Support;

import java.util.HashMap;
import java.util.Map;

public class API_METHOD {

    private final String      url;
    private final String      httpType;
    private       Map         arguments;

    public API_METHOD(String url, String method) {
        this.httpType = method;
        this.url = url;
    }

    /**
     * The copy takes the URL and type only; its arguments stay null until setArguments is called.
     */
    public API_METHOD(API_METHOD method){
        this.httpType = method.getHttpType();
        this.url      = method.getURL();
    }

    public void setArguments(Map arg){
        this.arguments = arg;
        if(this.arguments == null){
            this.arguments = new HashMap();
        }
    }

    public Map getArguments(){
    	return this.arguments;
    }

    public String getURL() {       return url;                 }

    public String getHttpType() {  return httpType;            }

    public boolean isPrivate() {
        // DELETE and PUT count as private alongside the two _PRIV types.
        if(this.httpType.equals("GET_PRIV")||this.httpType.equals("POST_PRIV")|| this.httpType.equals("DELETE")|| this.httpType.equals("PUT")){
            return true;
        }
        return false;
    }

}
