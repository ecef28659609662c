package CAT.E_MarketSupport.MarketClass;

/**
 * RISULTATI DI UN TEST DI CONFIGURAZIONE PER LE API PRIVATE
 */
public class ServerCheck {
    private boolean isServerOk = true;
    private String messageFromServer = "";

    public void setMessageFromServer(String messageFromServer){this.messageFromServer=messageFromServer;}
    public String getMessageFromServer(){return messageFromServer;}
    public void setIsServerOk(boolean isServerOk) {this.isServerOk=isServerOk;}
    public boolean getIsServerOk(){return isServerOk;}
}
