/*
 * Describes a limit rule in one of two forms, chosen by which constructor is used. The dynamic
 * form checks against the last price of a given order type, with a gap percentage. The fixed form
 * checks against a set price. ruleType records the form as "RULETYPEDYNAMIC" or "RULETYPEFIXED",
 * and toString builds a readable sentence from the fields that form uses.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.A_Main.A_Support.MATH;

import java.math.BigDecimal;

public class PPParLimit{
    
    /**
     * Set only by the constructors and used by toString to choose which fields to print.
     */
    private final String ruleType;
    private final String matchPingPongType;
    private final boolean whenMatchAdequate;
    private final String orderType;
    private final String underOver;
    private BigDecimal fixedPrice;
    private String checkPingPongOrderType;
    private String checkOrderType;
    private String gapType; 
    private BigDecimal gap; 
    

    public PPParLimit(final String matchPingPongType, final String orderType, final String underOver, final String checkPingPongOrderType, final String checkOrderType, final String gapType, final BigDecimal gap, final boolean whenMatchAdequate){
        
        // Defaults are set first. In this dynamic form only fixedPrice keeps its default of zero,
        // because the other fields are overwritten below.
        this.fixedPrice = new BigDecimal("0");
        this.checkPingPongOrderType = "";
        this.checkOrderType = "";
        this.gapType = "";
        this.gap = new BigDecimal("0");

        this.ruleType = "RULETYPEDYNAMIC";
        this.matchPingPongType = matchPingPongType;
        this.orderType = orderType;
        this.underOver = underOver;
        this.checkPingPongOrderType = checkPingPongOrderType;
        this.checkOrderType = checkOrderType;
        this.gapType = gapType;
        this.gap = gap;
        this.whenMatchAdequate = whenMatchAdequate;  
        
    }
    
    /**
     * The fixed form: checkPingPongOrderType, checkOrderType and gapType stay "" and gap stays
     * zero, so their getters return these defaults.
     */
    public PPParLimit(final String matchPingPongType, final String orderType, final String underOver, final BigDecimal fixedPrice, final boolean whenMatchAdequate){
        
        this.fixedPrice = new BigDecimal("0");
        this.checkPingPongOrderType = "";
        this.checkOrderType = "";
        this.gapType = "";
        this.gap = new BigDecimal("0");

        this.ruleType = "RULETYPEFIXED";
        this.matchPingPongType = matchPingPongType;
        this.orderType = orderType;
        this.underOver = underOver;
        this.fixedPrice = fixedPrice;
        this.whenMatchAdequate = whenMatchAdequate;
        
    }
    
    @Override
    public String toString(){
        
        // Example: "PING", true, "BUY" and "OVER" give "PING LIMIT (Adequate:true) - Never BUY
        // OVER".
        String result = this.matchPingPongType + " LIMIT (Adequate:" + this.whenMatchAdequate + ") - Never " + this.orderType + " " + this.underOver;
        
        if(this.ruleType.equals("RULETYPEFIXED")){            
            // Formatted with the "PRICE" format and a null env.
            result += (" " + MATH.fBD(this.fixedPrice, "PRICE", null));            
        }
        else{
            // A "-" here leaves out the ping-pong word. For example, checkOrderType "SELL",
            // gapType "UNDER" and gap 2 append " Your Last SELL Price UNDER 2%". The gap is
            // printed with BigDecimal.toString, not through MATH.fBD.
            if(this.checkPingPongOrderType.equals("-")){
                result += (" Your Last " + this.checkOrderType + " Price " + this.gapType + " " + this.gap + "%");                
            }
            else{
                result += (" Your Last " + this.checkPingPongOrderType + " " + this.checkOrderType + " Price " + this.gapType + " " + this.gap + "%");                
            }            
        }
        
        return(result);
        
    }    
    
    public boolean getWhenMatchAdequate(){
        return(whenMatchAdequate);        
    }
    
    public String getMatchPingPongType(){
        return(this.matchPingPongType);        
    }
    
    public String getRuleType(){
        return(this.ruleType);        
    }
    
    public String getGapType(){
        return(this.gapType);        
    }
 
    public BigDecimal getFixedPrice(){
        return(this.fixedPrice);        
    }
    
    public String getOrderType(){
        return(this.orderType);        
    }
    
    public String getUnderOver(){
        return(this.underOver);        
    }
    
   public String getCheckPingPongOrderType(){
        return(this.checkPingPongOrderType);        
    }
   
   public String getCheckOrderType(){
        return(this.checkOrderType);        
    }
   
   public BigDecimal getGap(){
        return(this.gap);        
    }
    
}
