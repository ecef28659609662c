/*
 * Offers to relaunch the program with a larger maximum heap, and the constructor does all the
 * work. It lists the sizes from 512 to 4096 MB that exceed the current limit and asks the user to
 * pick one. It then shows the full command line for confirmation, starts a new JVM on the same jar
 * and exits this one. Any failure is printed and reported in an error dialog.
 */
package CAT.A_Main.A_Support;

import CAT.A_Main.CATMain;

import java.io.File;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Restarter {
    private ArrayList memoryOptions;
    
    public Restarter(){
        memoryOptions = new ArrayList();
        try {
            CodeSource codeSource = CATMain.class.getProtectionDomain().getCodeSource();
            File jarFile = new File(codeSource.getLocation().toURI().getPath());
            
            // This is the current heap limit in MB. With 1820 MB only 2048 and 4096 are offered,
            // and at 4096 or more the list is empty.
            int MAXMEMORY = (int) (Runtime.getRuntime().maxMemory()/1024/1024);
            
            addMemoryOption(512,MAXMEMORY);
            addMemoryOption(1024,MAXMEMORY);
            addMemoryOption(2048,MAXMEMORY);
            addMemoryOption(4096,MAXMEMORY);
            
            if(memoryOptions.size()>0){
                
                 Object[] OPT = new Object[memoryOptions.size()];//non può essere primitivo (es int[])
                 for(int idx=0;idx<OPT.length;idx++){
                    OPT[idx] = memoryOptions.get(idx);
                 }
                 
                 
                 // Returns null when the dialog is closed or cancelled, in which case nothing
                 // happens.
                 Object selectedValue = JOptionPane.showInputDialog(new JFrame(LIT.PGM_NAME),
                        "Choose New Max RAM Size For Java Virtual Machine (JVM)."+LIT.NEW_LINE+
                        "Your Max RAM is "+MAXMEMORY ,
                        LIT.PGM_NAME,
                        JOptionPane.QUESTION_MESSAGE, null,
                        OPT, OPT[0]); 
                 if (selectedValue != null) {
                    // The new JVM gets the current default time zone and, if set, the cat.api.root
                    // property, so it runs with the same settings.
                    ArrayList command = new ArrayList(Arrays.asList("java", "-jar", "-Xmx"+selectedValue+"m", "-Duser.timezone="+TimeZone.getDefault().getID()));
                    if(System.getProperty("cat.api.root")!=null){
                        command.add("-Dcat.api.root="+System.getProperty("cat.api.root"));
                    }
                    command.add(jarFile.getPath());
                    int choice = UTI.MsgBoxYESNO("New Max RAM Will Be "+selectedValue+" Command Line is : "+String.join(" ", command) +LIT.NEW_LINE+
                                     "Are You Sure You Want Restart This C.A.T. instance?");
                    if(JOptionPane.YES_OPTION==choice){
                        // The child process is not waited on; this instance exits right after
                        // starting it.
                        Runtime.getRuntime().exec((String[]) command.toArray(new String[0]));
                        System.exit(0);
                    }
                }
               
            }else{
                UTI.MsgBoxInformation("C.A.T. is already running with max RAM Available");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            UTI.MsgBoxError("Couldn't Restart C.A.T. Error : "+ ex.getMessage());
        }
    }

    /**
     * Adds MEM only when it is strictly greater than MAX.
     */
    private void addMemoryOption(int MEM,int MAX) {
        if(MAX<MEM){
            this.memoryOptions.add(MEM);
        }
    }
    
}
