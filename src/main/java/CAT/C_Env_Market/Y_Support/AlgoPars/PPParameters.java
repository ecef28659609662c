/*
 * Groups an algorithm's settings into three raw lists: PPPar parameters, PPParLimit limit rules
 * and stop-loss rules. loadData copies restored values onto parameters that already exist, matched
 * by name, then replaces the limit and stop-loss lists with the restored ones. Lookups go through
 * getPar, which searches the parameter list in order.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.F_Support.Xml.RestoreMarket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PPParameters implements Cloneable{
    
    /**
     * getPar casts every element to PPPar, so this list must hold only PPPar objects.
     */
    private ArrayList parameters;
    private ArrayList parameterLimits;
    private ArrayList stopLossRules;
    
    public PPParameters(){
        
        this.parameters = new ArrayList();
        this.parameterLimits = new ArrayList();
        this.stopLossRules = new ArrayList();
        
    }
    
    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setPPPars(ArrayList parameters){        
        this.parameters = parameters;        
    }
    
    public void setPPParLimits(ArrayList parameterLimits){        
        this.parameterLimits = parameterLimits;        
    }
    
    public void setPPParsStopLoss(ArrayList stopLossRules){        
        this.stopLossRules = stopLossRules;        
    }
    
    public final void setPar(final String parName, final Object value){
                  
        PPPar par = getPar(parName);
        
        // A name with no matching parameter is ignored without error.
        if(par != null){par.setValue(value);}
        
    }

    /**
     * Returns the same list object as getPars.
     */
    public ArrayList getParameter(){
        return(parameters);    
    }
        
    public ArrayList getParameterLimit(){
        return(parameterLimits);        
    }
        
    public ArrayList getParameterStopLossRules(){
        return(stopLossRules);        
    }
        
    public ArrayList getPars(){               
        return(parameters);        
    }
    
    public ArrayList getPPParLimits(){        
        return(parameterLimits);        
    }
    
    public ArrayList getPPParsStopLoss(){        
        return(stopLossRules);        
    }
    
    public void loadData(RestoreMarket restoreMarket){
               
        Map parameter = restoreMarket.getParameter();
        Map.Entry parEntry;
        
        for(Iterator it = parameter.entrySet().iterator(); it.hasNext();){ 
          
            parEntry = (Map.Entry) it.next();
            
            // Keys are cast to String. Only parameters already in the list get a value; restored
            // keys with no matching PPPar are dropped.
            this.setPar(((String) parEntry.getKey()), parEntry.getValue());
            
        }             
                
        // LOADING LIMIT AND STOPLOSS RULES
        
        this.setPPParLimits(restoreMarket.getParameterLimit());
        // Limit and stop-loss lists are replaced outright, not merged with the current ones.
        this.setPPParsStopLoss(restoreMarket.getStopLossRules());        
    
    }
    
    public PPPar getPar(final String parName){
        
        // Linear search in list order; if two parameters share a name, the first one wins.
        for(Iterator it = parameters.iterator(); it.hasNext();){
            
            PPPar currentPar = (PPPar) it.next();
            
            if(currentPar.getAttributeName().equals(parName)){
                return(currentPar);
            }
            
        }
        
        return(null);
        
    }
    
    @Override
    public PPParameters clone() throws CloneNotSupportedException{
        
        // Object.clone makes a shallow copy. The clone shares the same three lists and PPPar
        // objects, so setPar on the clone also changes the original.
        return((PPParameters) super.clone());
        
    }
        
}
