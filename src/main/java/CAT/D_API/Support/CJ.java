/*
 * Wraps JSON values from the com.eclipsesource.json library so exchange implementations can walk a
 * response through one type. setFirstValues parses a raw response and keeps it as a generic value
 * plus an object or array view. The navigation methods wrap the chosen child in a new CJ, which
 * holds only the field that matches the constructor used. Iteration over an object's members goes
 * through a CJ holding an Iterator, whose next returns CJs that each hold a single member.
 */
package CAT.D_API.Support;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Iterator;

public class CJ {

    private JsonObject            object;
    private JsonArray             array;
    private JsonValue             value;
    private Iterator              iterator ;
    private JsonObject.Member     member;

    public CJ(){}

    public final void setFirstValues(String string){
        // The text is parsed again as an object or array so that both the generic value and the
        // typed view are set. A parse error is thrown to the caller, and views left from an
        // earlier parse are cleared first.
        this.value = JsonValue.readFrom(string);
        this.object = null;
        this.array = null;
        if(this.value.isObject()){
            this.object = JsonObject.readFrom(string);
        }else if(this.value.isArray()){
            this.array = JsonArray.readFrom(string);
        }
    }

    public String getFullString(){
        // The generic value comes first because setFirstValues sets it. A CJ built from a
        // JsonObject falls back to the object, while array, iterator and member CJs return null.
        if(this.value != null){
            return this.value.toString();
        }else if(this.object != null){
            return this.object.toString();
        }
        return null;
    }

    public CJ(JsonObject jsonObject){
        object = jsonObject;
    }

    public CJ(JsonArray jsonArray){ this.array = jsonArray;}

    public CJ(JsonValue jsonValue){
        this.value = jsonValue;
    }

    public CJ(Iterator iterator2){
        iterator = iterator2;
    }

    public CJ(JsonObject.Member member2){
        member = member2;
    }

    // ////////////////////////////////////////////////////////////////
    //  JSON ARRAY & JSON OBJECT ONLY
    // ///////////////////////////////////////////////////////////////
    public CJ getArrayJsonValue(int i){
        return new CJ(array.get(i));
    }
    public CJ getTransformJsonObjToJsonArray(){
        return new CJ(object.asArray());
    }
    public String getJsonValueIndexAsString(int i){ return this.value.asArray().get(i).asString();}
    public String getJsonValueIndexToString(int i){
        return this.value.asArray().get(i).toString();
    }

    // ////////////////////////////////////////////////////////////////
    //  JSON OBJECT ONLY
    // ///////////////////////////////////////////////////////////////
    public CJ getSubOBJ(String path){
        return new CJ(object.get(path).asObject());
    }
    public boolean isElementInside(String path){
        try {
            // JsonObject.get returns null for a missing key, so the isNull call throws and the
            // catch turns that into false; a key holding JSON null also gives false.
            if (object.get(path).isNull()) {
                return false;
            } else {
                return true;
            }
        }catch (Exception e ){
            return false; // in case of node doesn't exist
        }
    }
    public String asString(String path){ return object.get(path).asString(); }
    public String toString(String path){
        return object.get(path).toString();
    }
    public double asDouble(String path){
        return object.get(path).asDouble();
    }
    public int asInt(String path){
        return object.get(path).asInt();
    }
    public boolean asBoolean(String path){ return object.get(path).asBoolean();}
    public CJ getSubArray(String path){
        return new CJ(object.get(path).asArray());
    }

    // ////////////////////////////////////////////////////////////////
    //  JSON ARRAY ONLY
    // ///////////////////////////////////////////////////////////////
    public int size(){return array.size();}
    public CJ get(int i){
        // get requires each array entry to be an object, while getValue and getArrayJsonValue
        // accept any entry type.
        return new CJ(array.get(i).asObject());
    }

    public CJ getValue(int index){ return new CJ(this.array.get(index));}

    // ////////////////////////////////////////////////////////////////
    //  MIXED JSONOBJ & JSONARRAY
    // ///////////////////////////////////////////////////////////////
    public CJ iterator(){
        // A CJ parsed by setFirstValues from an object has object set; a CJ wrapping a JsonValue
        // uses that value instead, which must then be an object.
        if(object != null){
            return new CJ(object.iterator());
        }else{
            return new CJ(value.asObject().iterator());
        }
    }

    public boolean hasNext(){
        return iterator.hasNext();
    }
    
    public CJ next(){
        return new CJ((JsonObject.Member) iterator.next());
    }

    public String getMemberName(){
        return member.getName();
    }

    public CJ getMemberValueAsObject(){
        return new CJ(member.getValue().asObject());
    }

    public CJ getMemberValueAsArray(){
        return new CJ(member.getValue().asArray());
    }

    public String getMemberValueAsString(){
        return member.getValue().asString();
    }

    public String getMemberValueToString(){
        return member.getValue().toString();
    }

    public boolean isArray(){
        // A parsed response answers from its value; a CJ built from a JsonArray has no value and
        // answers true from the array field.
        if(this.value != null){
            return this.value.isArray();
        }else if (this.array != null){
            return true;
        }else{
            return false;
        }
    }
}
