/*
 * Draws a closable tab header for a JTabbedPane: a label that always shows the pane's current
 * title for this tab, plus a small cross button. When the tab is closed through checkForClose, the
 * panel that owns the tab (jpanelPar) decides what happens first. A market wizard panel can refuse
 * the close, or stop its running process once the user agrees, before its environment is removed
 * from the market manager. Editor panels are told the edit has ended. Every removal is then posted
 * to the Swing event thread rather than done on the spot.
 */
package CAT.F_Support.Misc;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.Z_Panel.JPanelMarketWizard;
import CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor.JPanelEditorDOW;
import CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor.JPanelEditorPPOrder;
import CAT.C_Env_Market.Z_Panel.Order_Trades_DOW_Editor.JPanelEditorPPTrade;
import CAT.F_Support.ImgSound.IconCAT;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicButtonUI;

public class ButtonTabComponent extends JPanel {

    
    /**
     * Tabbed pane that holds this header; the label and checkForClose both find this tab's current
     * index in it by identity, not by a stored index.
     */
    final JTabbedPane pane;
    private JLabel label;
    /**
     * Panel shown in this tab; may be null, in which case checkForClose closes the tab with no
     * extra steps.
     */
    private final JPanel jpanelPar;

    /**
     * Builds the header from left to right with no gaps, label first and cross button second; font
     * and colour are copied once from the pane, so later changes to the pane are not seen.
     */
    public ButtonTabComponent(final JTabbedPane pane,final JPanel jpanelPar,IconCAT icon) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
                    
        this.jpanelPar=jpanelPar;
        
        this.pane = pane;
        setOpaque(false);
        
        //make JLabel read titles from JTabbedPane
        // costruzione dell'etichetta
        label = new JLabel() {
            // Reads the title from the pane on every call, so renaming the tab updates the label
            // without touching it; before the header is installed in the pane the index is -1 and
            // null is returned.
            public String getText() {
                int i = pane.indexOfTabComponent(ButtonTabComponent.this);
                if (i != -1) {
                    return pane.getTitleAt(i);
                }
                return null;
            }
        };
        
        add(label);
        //add more space between the label and the button
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        
        label.setFont(pane.getFont());
        label.setForeground(pane.getForeground());
        label.setIcon(icon);
        label.setOpaque(false);
        
        //tab button
        // costruzione della X
        TabButton button = new TabButton();

        // The listener is given this header, not the button, so it has the whole component to act
        // on.
        button.addActionListener(new CloseTabListener(this));

        add(button);
        //add more space to the top of the component
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        
        
    }

    
    public JPanel getJPanelPar() {
        return this.jpanelPar;
    }
    
    /**
     * Replaces the label's border, so the empty 5-pixel gap set in the constructor is lost while
     * this rounded 1-pixel line border is in place.
     */
    public void settaAttributoSelezionato(Color color)
    {
        label.setBorder(new LineBorder(color, 1, true));
    
    }
    
   public void settaColor(Color color)
   {
       label.setForeground(color);
   
   }
    
    /**
     * Does nothing if this header is no longer in the pane. A market wizard panel either closes or
     * stays open and then returns early. Editor panels get editClosed and then close, as does a
     * panel of any other type.
     */
    public void checkForClose()
    {
     
            // se non ho null chiudo per forza questa scheda.
                int i = pane.indexOfTabComponent(ButtonTabComponent.this);
                if (i != -1) {
                    
                    // non è null
                    if (jpanelPar!=null)
                    { 
                       
                        
                        if (jpanelPar instanceof JPanelMarketWizard)
                        {
                            JPanelMarketWizard jpmw=(JPanelMarketWizard)jpanelPar;
                            // case : MarketManager
                            boolean closeOK=false;
                            // A closeable wizard closes with no prompt; otherwise the user is
                            // asked whether to force it.
                            if (jpmw.isCloseable())
                            {  
                              closeOK=true;
                            }
                            else
                            {
                                int option=UTI.MsgBoxYESNO("Thread Is Running, Would You Force Close?");
                                if (option==JOptionPane.YES_OPTION)
                                {   
                                    // The process is stopped before the environment is removed,
                                    // and only when the user answers YES; any other answer leaves
                                    // the tab open.
                                    jpmw.getPPEnv().getPingPongAlgoManager().stopProcess();
                                    closeOK=true;
                                }
                            }
                            
                            if (closeOK)
                            {    
                                // The environment is taken out of its market manager before the
                                // tab removal is queued.
                                jpmw.getPPEnv().getExchangeEnv().getMarketManager().removePPEnv(jpmw.getPPEnv());
                                closeTab(i);
                            }
                            return;
                            
                        }
                        else if (jpanelPar instanceof JPanelEditorPPOrder)
                        {
                            ((JPanelEditorPPOrder)jpanelPar).editClosed();
                        }
                        else if (jpanelPar instanceof JPanelEditorDOW)
                        {
                            ((JPanelEditorDOW)jpanelPar).editClosed();
                        }
                        else if (jpanelPar instanceof JPanelEditorPPTrade)
                        {
                            ((JPanelEditorPPTrade)jpanelPar).editClosed();
                        }
                    }
                    
                    // Reached for null, editor and unrecognised panels alike; the wizard case
                    // returned above.
                    closeTab(i);

                }
     
    
    }
    
    /**
     * Removal is posted to the event thread with the index found at call time, so the tab is still
     * on screen when this method returns.
     */
    private void closeTab(final int i)
    {
        // la chiusura della scheda viene eseguita sul thread della GUI
                                SwingUtilities.invokeLater(new RemoveTabRunnable(this,i));
                                
                            
        
    }


    /**
     * One static listener instance is shared by every close button of every tab.
     */
    final static MouseListener buttonMouseListener=new ButtonBorderAdapter();
    
    /**
     * Cross-shaped button drawn by hand; it keeps one fixed look whatever look-and-feel is active.
     */
    class TabButton extends JButton {

        public TabButton() {
            
            
            
            
            super();

            // 17x17 pixels; the cross inset in paintComponent is worked out from this size.
            setPreferredSize(new Dimension(17, 17));
            setToolTipText("Close Tab");
            //Make the button look the same for all Laf's
            setUI(new BasicButtonUI());
            //Make it transparent
            setContentAreaFilled(false);
            //No need to be focusable
            setFocusable(false);
            setBorder(BorderFactory.createEtchedBorder());
            setBorderPainted(false);
            //Making nice rollover effect
            //we use the same listener for all buttons
            addMouseListener(buttonMouseListener);
            setRolloverEnabled(true);

            
            
        }

        /**
         * Left empty so a look-and-feel change cannot replace the BasicButtonUI set in the
         * constructor.
         */
        public void updateUI() {
            //we don't want to update UI for this button
        }

        //paint the cross
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // A copy of the Graphics is used so the translate, stroke and colour changes do not
            // reach the caller's context; it is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            //shift the image for pressed buttons
            if (getModel().isPressed()) {
                g2.translate(1, 1);
            }
            g2.setStroke(new BasicStroke(2));
            g2.setColor(Color.BLACK);
            if (getModel().isRollover()) {
                g2.setColor(Color.MAGENTA);
            }
            // For the 17x17 size the two strokes run from (6,6) to (10,10) and from (10,6) to
            // (6,10), or one pixel lower and to the right while pressed.
            int delta = 6;
            g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
            g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
            g2.dispose();
        }
        
        
    }
  
}
