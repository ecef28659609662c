/*
 * Shows a read-only, line-by-line listing of the strings PPEnv.getParToString returns.
 * refreshInterface clears the text area, appends each string followed by LIT.NEW_LINE and moves
 * the caret back to the start, so every call rebuilds the whole listing.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels;

import CAT.A_Main.A_Support.LIT;
import CAT.C_Env_Market.PPEnv;

import java.util.ArrayList;

public class JPanelCurrentAlgoData extends javax.swing.JPanel {

    /**
     * Creates new form JPanelCurrentAlgoData
     */
    public JPanelCurrentAlgoData() {

        initComponents();
        // Users can scroll and select the text but not change it; the area only displays data.
        jTextAreaCurrentPar.setEditable(false);

    }

    public void refreshInterface(PPEnv ppEnv) {

        // Clearing first keeps repeated refreshes from stacking a new listing under the old one.
        jTextAreaCurrentPar.setText("");

        ArrayList<String> st = ppEnv.getParToString();

        for (String Data : st) {
            // An empty list leaves the area blank.
            jTextAreaCurrentPar.append(Data + LIT.NEW_LINE);
        }

        // Moves the caret to position 0 so the scroll pane shows the first line after the rebuild.
        jTextAreaCurrentPar.setCaretPosition(0);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jTextAreaCurrentPar = new javax.swing.JTextArea();

        setBackground(new java.awt.Color(255, 255, 255));

        jTextAreaCurrentPar.setColumns(20);
        jTextAreaCurrentPar.setFont(new java.awt.Font("Monospaced", 1, 14)); // NOI18N
        jTextAreaCurrentPar.setRows(5);
        jTextAreaCurrentPar.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        // The text area sits inside jScrollPane2, which supplies scrolling for long listings.
        jScrollPane2.setViewportView(jTextAreaCurrentPar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2)
                .addContainerGap())
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextAreaCurrentPar;
    // End of variables declaration                   
}
