/*
 * Holds one named algorithm parameter and turns incoming values into the type given by classType.
 * setValue converts the input through its string form, and the typed getters parse the stored
 * value's string form again on each call. getLogString puts the value into logFormat, first
 * formatting BigDecimal values with MATH.fBD using formatType and env. getParAppString wraps that
 * log text in pipes.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;
import CAT.C_Env_Market.PPEnv;

import java.math.BigDecimal;

public class PPPar{
    
    private final String attributeName;
    private Object value;
    private final Class classType;
    private final String logFormat;
    
    private final PPEnv env;
    
    private final String formatType;
    private final String printType;

    public PPPar(final String printType, final Class classType, final String attributeName, final Object value, String logFormat, final PPEnv env, final String formatType){
        
        this.attributeName = attributeName;
        this.value = value;
        this.classType = classType;
        this.env = env;
        this.logFormat = logFormat;
        this.formatType = formatType;
        this.printType = printType;
        
    }
    
    public String getPrintType(){
        
        return(printType);
        
    }
    
    public Class getClassType(){
        
        return(classType);
        
    }
    
    public void setValue(final Object value){
                
        // The value is cleared first, so a classType other than boolean, BigDecimal, String or
        // Integer leaves the value null.
        this.value = null;        
        
        // Compared against the primitive boolean.class. Only the text "true", in any letter case,
        // gives true, so "yes" or "1" both store false.
        if(classType.equals(boolean.class)){                        
            this.value = value.toString().equalsIgnoreCase("TRUE");
        }
        else if(classType.equals(BigDecimal.class)){
            // Parses the argument's string form, so non-numeric text throws NumberFormatException
            // and the value stays null.
            this.value = new BigDecimal(value.toString());
        }
        else if(classType.equals(String.class)){
            this.value = value.toString();
        }
        else if(classType.equals(Integer.class)){
            // Integer.valueOf accepts only whole numbers, so "3.5" throws NumberFormatException.
            this.value = Integer.valueOf(value.toString());
        }
        
    }
    
    @Override
    public String toString(){        
        return(value.toString());        
    }
    
    public String getLogString(){
                
        // This local shadows the field and holds the value's string form.
        String value = this.toString();
        
        if(classType.equals(BigDecimal.class)){
            // The string is parsed back into a BigDecimal so that MATH.fBD can format it by
            // formatType.
            value = MATH.fBD(new BigDecimal(value), formatType, env);
        }
        
        // String.replace substitutes every occurrence of LIT.PAR_TOK, not only the first one.
        return(logFormat.replace(LIT.PAR_TOK, value));
        
    }
    
    public String getParAppString(){
        
        // Example: a log string "x" becomes "|x|".
        return(new StringBuilder("|").append(getLogString()).append("|").toString());
        
    }
    
    public Object getValue(){
        return(value);
    }
    
    public boolean getBoolV(){
        return(value.toString().equalsIgnoreCase("TRUE"));
    }
    
    /**
     * A new BigDecimal is built from the string form on each call; non-numeric text throws
     * NumberFormatException.
     */
    public BigDecimal getBDV(){
        return(new BigDecimal(value.toString()));
    }

    public int getIntV(){
        return(Integer.valueOf(value.toString()).intValue());
    }

    public String getStringV(){
        return(value.toString());
    }
    
    public String getAttributeName(){
        return(attributeName);
    }
    
}
