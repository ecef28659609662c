/*
 * Writes one or more JTables to a CSV file chosen by the user, all in the constructor. Each table
 * becomes a block of its name, a header row, a blank line, its rows and two blank lines. Fields
 * are joined by separator, and dots inside values are replaced by commas.
 */
package CAT.F_Support.Misc;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;
import CAT.B_Env_Exchange.ExchangeEnv;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JTable;

public class JTableToCSV {
    
    /**
     * Public and non-final, but the constructor writes everything at once, so changing it
     * afterwards has no effect on that file.
     */
    public String separator=";";
    private final String fileName;
    private FileWriter writer;
    public JTableToCSV(ArrayList<JTable> tableList,ExchangeEnv exchangeEnv,final String defFileName)
    {
       
        this.fileName=UTI.selectFileSuggName(exchangeEnv, defFileName, ".csv");
        
         // A name that is empty or only spaces means nothing is written and no message is shown.
         if (this.fileName.trim().length()>0)
        {
        
            try {

                 // Opened in append mode, so choosing an existing file adds these tables after its
                 // current content.
                 writer = new FileWriter(this.fileName, true);

                 for (JTable table:tableList)
                 {
                    writeTable(table);
                 }
                    
                 writer.close();
                 UTI.MsgBoxInformation("File Saved to "+this.fileName);
                 
            } catch (Exception e) {
                
                try {
                    if (writer != null) writer.close();
                } catch (IOException ex) {
                }
                UTI.MsgBoxError("Error Saving CSV File "+e.getMessage());
                
            }
        
        }
      
    }
     
    private void writeTable(JTable table) throws IOException {
          
        int numCols = table.getColumnCount();
        String tableName;
        
       
        tableName=table.getName();
            
        writeLine(tableName);

       String columns ="";
       for(int col=0;col<numCols;col++){
           
           // Each name is followed by the separator, so columns A and B give "A;B;" with a
           // trailing separator.
           columns+= table.getColumnName(col)+separator;
       }
       writeLine(columns);    
       writeLine("");
       
       int numRows = table.getRowCount();
       for(int row=0;row<numRows;row++){
           String record = "";
           for(int col=0;col<numCols;col++){
               Object obj= table.getValueAt(row, col);
               
               
                // A null cell becomes an empty field; text is changed with a plain replace, e.g.
                // 1234.5 becomes "1234,5" and "a.b" becomes "a,b".
                record+=(obj == null ? "" : obj.toString().replace(".", ","))+ separator;
               
               
               
           
           }
           writeLine(record);
       }
              
       writeLine("");
       writeLine("");
         
    }
    
    
    private void writeLine(final String record) throws IOException 
    {
        writer.write(record+LIT.NEW_LINE);
    }

}
