package CAT.E_MarketSupport.MarketClass;

//CREIAMO UN OGGETTO DEL TIPO CHE VIENE RESTITUITO DA CERTE API DOPO AVER CREATO UN ORDINE
public class APIOrder {
    private String orderId="";
    private boolean isCreated=false;
    private String messageFromServer="";

    public void setOrderId(String orderId) {this.orderId = orderId;}
    public void setIsCreated(boolean isCreated) {this.isCreated = isCreated;}
    public void setError(String messageFromServer){this.messageFromServer=messageFromServer;}
    public String getError(){return messageFromServer;}
    public boolean isCreated(){return isCreated;}
    public String getOrderId(){return orderId;}
}
