package CAT.E_MarketSupport.Market_Uti;

import java.util.LinkedList;

/**
 * USA UNO STACK PER GESTIRE LO STATUS ATTUALE DI UN ORDINE, RIPRISTINABILE DAL VALORE PRECEDENTE
 */
public class PingPongElement {
    private final LinkedList statuses;
    private long creationTime;
    protected long recreationTime;

    public PingPongElement() {
        statuses = new LinkedList();
        statuses.push("Active");//STATO INIZIALE
        creationTime = System.currentTimeMillis();
    }

    public void setCreationTime(long time){
        creationTime=time;
    }
    public long getCreationTime(){return creationTime;}

    //TORNA INDIETRO DI N STATI NON SOSPESI; SE LO STACK SI ESAURISCE RIPARTE DA ATTIVO
    public synchronized void restorePreviousStatus(int cycles) {
        int cyclesLeft = cycles;
        while (statuses.size() > 0 && cyclesLeft > 0) {
            if(!((String)statuses.getFirst()).equals("Suspended")){
                cyclesLeft--;
            }
            if (cyclesLeft > 0) {
                statuses.removeFirst();
            }
        }
        if (cyclesLeft > 0) {
            statuses.push("Active");
        }
    }

    public synchronized String getStatus() {
        return (String) statuses.getFirst();
    }

    public synchronized void setStatus(String status) {
        statuses.push(status);
    }

    public long getMillisFromCreationTime(){return System.currentTimeMillis()-creationTime;}
    public long getMillisFromReCreationTime(){return System.currentTimeMillis()-recreationTime;
    }
}
