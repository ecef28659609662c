/*
 * Describes a stop-loss rule in one of two forms. The fixed form triggers when the market price
 * passes a set price in the underOver direction. The dynamic form is tied to a percentage against
 * a reference price. ruleType records which constructor was used, and toString renders a readable
 * sentence.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.A_Main.A_Support.MATH;

import java.math.BigDecimal;

public class PPParStopLoss{
    
    private String ruleType;
    private String stopLossType;
    private BigDecimal fixedPrice;
    private BigDecimal perc;
    private String underOver;
    

    public PPParStopLoss(final String stopLossType, final String underOver, final BigDecimal fixedPrice){
        
        // All fields get defaults first. In this fixed form perc stays zero.
        this.ruleType = "";
        this.stopLossType = "";
        this.fixedPrice = new BigDecimal("0");
        this.perc = new BigDecimal("0");
        this.underOver = "";
        
        this.ruleType = "RULETYPEFIXED";
        this.stopLossType = stopLossType;
        this.underOver = underOver;
        this.fixedPrice = fixedPrice;
        
    }
    
    public PPParStopLoss(final String stopLossType, final BigDecimal perc){
        
        // In this dynamic form fixedPrice stays zero and underOver stays "", so getUnderOver
        // returns "" for a percentage rule.
        this.ruleType = "";
        this.stopLossType = "";
        this.fixedPrice = new BigDecimal("0");
        this.perc = new BigDecimal("0");
        this.underOver = "";
        
        this.ruleType = "RULETYPEDYNAMIC";
        this.stopLossType = stopLossType;
        this.perc = perc;
        
    }
    
    @Override
    public String toString(){
        
        // Example: stopLossType "SELL" with the fixed rule "UNDER" at price 10 gives "SELL All If
        // Market Price Goes UNDER " followed by the formatted 10.
        String result = this.stopLossType  + " All If "; 
        
        if(this.ruleType.equals("RULETYPEFIXED")){            
            result += ("Market Price Goes " + this.underOver + " " + MATH.fBD(this.fixedPrice, "PRICE", null));            
        }
        else{            
            // perc is formatted with the "PERC" format and a null env.
            result += ("% With Reference Price is < " + MATH.fBD(this.perc, "PERC", null));                            
        }
        
        return(result);
        
    }
    
    public String getRuleType(){
        return(this.ruleType);
    }
    
    public BigDecimal getPerc(){
        return(this.perc);
    }
    
    public BigDecimal getFixedPrice(){
        return(this.fixedPrice);
    }
    
    public String getStopLossType(){
        return(this.stopLossType);
    }
    
    public String getUnderOver(){
        return(this.underOver);        
    }
    
}
