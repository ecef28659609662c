package CAT.E_MarketSupport.Market_Uti;

import java.util.LinkedList;

/**
 * USA UNO STACK PER GESTIRE LO STATUS ATTUALE DI UN ORDINE, RIPRISTINABILE DAL VALORE PRECEDENTE
 */
public class PingPongElement {
    private final LinkedList statuses;
    private long creationTime;
    protected long recreation_time;

    public PingPongElement() {
        statuses = new LinkedList();
        statuses.push("Active");//STATO INIZIALE
        creationTime = System.currentTimeMillis();
    }

    public void setCreationTime(long b){
        creationTime=b;
    }
    public long getCreationTime(){return creationTime;}

    //TORNA INDIETRO DI N STATI NON SOSPESI; SE LO STACK SI ESAURISCE RIPARTE DA ATTIVO
    public synchronized void restorePreviousStatus(int cicoli) {
        int cicl = cicoli;
        while (statuses.size() > 0 && cicl > 0) {
            if(!((String)statuses.getFirst()).equals("Suspended")){
                cicl--;
            }
            if (cicl > 0) {
                statuses.removeFirst();
            }
        }
        if (cicl > 0) {
            statuses.push("Active");
        }
    }

    public synchronized String getStatus() {
        return (String) statuses.getFirst();
    }

    public synchronized void setStatus(String aa) {
        statuses.push(aa);
    }

    public long getMillisFromCreationTime(){return System.currentTimeMillis()-creationTime;}
    public long getMillisFromReCreationTime(){return System.currentTimeMillis()-recreation_time;
    }
}
