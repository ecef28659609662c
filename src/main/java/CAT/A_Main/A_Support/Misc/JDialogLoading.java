package CAT.A_Main.A_Support.Misc;

import CAT.F_Support.ImgSound.IconCAT;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class JDialogLoading extends JDialog {

    // ************************************************************
    // Modal window shown while the markets of an exchange load
    // ************************************************************

    public JDialogLoading(String exchangeName) {
        setModal(true);
        setTitle("C.A.T. Loading");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new QuitOnCloseListener(this));
        initComponents(exchangeName);
        pack();
        setLocationRelativeTo(null);
    }

    private void initComponents(String exchangeName) {
        jLabelLoading = new JLabel("Loading " + exchangeName + " Markets...", new IconCAT("catRound.png", 50, 50), JLabel.LEFT);
        jProgressBar = new JProgressBar();
        jProgressBar.setIndeterminate(true);
        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(jLabelLoading, BorderLayout.CENTER);
        getContentPane().add(jProgressBar, BorderLayout.SOUTH);
    }

    private JLabel jLabelLoading;
    private JProgressBar jProgressBar;
}
