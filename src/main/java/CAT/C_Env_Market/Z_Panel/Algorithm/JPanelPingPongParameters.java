/*
 * Swing panel for editing the ping-pong algorithm's parameters and for managing named presets of
 * them. A JPanelMarketAlgo inside a bordered container shows and validates the values, and a
 * toolbar row above it holds the apply button, the preset combo and the add, update and delete
 * icon buttons. Choosing a combo entry reloads the editor from one of three sources: a built-in
 * parameter set, the running parameters, or a preset stored by the template manager of ppEnv's
 * exchange environment. Every path that saves or applies values first needs
 * validateCurrentAlgoParameter to return non-null. The constructor must set ppEnv and
 * jPanelMarketAlgo before it fills the combo and loads the running parameters.
 */
package CAT.C_Env_Market.Z_Panel.Algorithm;

import CAT.A_Main.A_Support.UTI;
import CAT.C_Env_Market.PPEnv;
import CAT.C_Env_Market.Y_Support.AlgoPars.PPParameters;
import CAT.C_Env_Market.Y_Support.AlgoPars.ParFactory;
import CAT.C_Env_Market.Z_Panel.Algorithm.Algorithm_Panels.JPanelMarketAlgo;
import CAT.F_Support.ImgSound.IconCAT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class JPanelPingPongParameters extends JPanel {

    /**
     * Assigned only after the layout is built; populateTemplateList reads it through this field,
     * so the assignment must come before that call.
     */
    final PPEnv ppEnv;
    /**
     * Editor for the parameter values. Each save, update and apply path reads from it through
     * validateCurrentAlgoParameter, which returns null when the values do not validate.
     */
    final JPanelMarketAlgo jPanelMarketAlgo;
    private JButton jButtonAdd;
    private JButton jButtonDelete;
    private JButton jButtonUpdate;
    private JButton jButtonUpdateParameters;
    /**
     * After each rebuild, the first three entries are the fixed names Default Dynamic, Default
     * Static and Current Running, followed by the stored presets.
     */
    JComboBox jComboTemplate;
    /**
     * The single listener attached to the combo. It is kept so that populateTemplateList can
     * detach it before a rebuild and attach a fresh one afterwards, and it is null until the first
     * rebuild.
     */
    private ItemListener templateListener;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel3;

    /**
     * Bordered BorderLayout host for the parameter editor that the constructor adds at its end.
     */
    private JPanel jPanelAlgoContainer;

    /**
     * Builds every component and the three nested GroupLayouts first, then wires in the
     * environment. The field assignments must come before populateTemplateList and
     * refreshAlgoPanel, because both calls use those fields.
     */
    public JPanelPingPongParameters(final PPEnv ppEnv) {

        jPanel3 = new JPanel();
        jPanelAlgoContainer = new JPanel();
        jPanel1 = new JPanel();
        jButtonUpdateParameters = new JButton();
        jLabel1 = new JLabel();
        jComboTemplate = new JComboBox<>();
        jButtonUpdate = new JButton();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();

        setBackground(new Color(255, 255, 255));

        jPanel3.setBackground(new Color(255, 255, 255));

        jPanelAlgoContainer.setBackground(new Color(255, 255, 255));
        jPanelAlgoContainer.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanelAlgoContainer.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        jButtonUpdateParameters.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jButtonUpdateParameters.setForeground(new Color(255, 0, 0));
        jButtonUpdateParameters.setText("Update Ping-Pong Parameters");
        jButtonUpdateParameters.setBorder(new LineBorder(new Color(255, 0, 0), 1, true));
        jButtonUpdateParameters.setPreferredSize(new Dimension(239, 19));
        // Fires on press, not on click, and applies the edited values to the running algo manager.
        jButtonUpdateParameters.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent evt) {
                validateParameters();
            }
        });

        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("Presets");

        jComboTemplate.setFont(new Font("Tahoma", 1, 12)); // NOI18N

        jButtonUpdate.setFont(new Font("Tahoma", 1, 12)); // NOI18N

        jButtonUpdate.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent evt) {
                // Read before validation. The update button is hidden for the three fixed entries,
                // so this is normally the name of a stored preset.
                final String templateName = jComboTemplate.getSelectedItem().toString();
                final PPParameters algoParameters;
                // A null result means the edited values failed validation, and then nothing is
                // asked or written.
                if ((algoParameters = jPanelMarketAlgo.validateCurrentAlgoParameter()) != null) {
                    if (UTI.MsgBoxYESNO("Do You Wish To Overwrite " + templateName + " Template With Current Algo Template?") == JOptionPane.YES_OPTION) {
                        ppEnv.getExchangeEnv().getTemplateManager().updateAlgoPreset(templateName, ppEnv, algoParameters);
                    }
                }
            }
        });

        jButtonAdd.setFont(new Font("Tahoma", 1, 12)); // NOI18N

        jButtonAdd.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent evt) {
                final PPParameters algoParameters;
                if ((algoParameters = jPanelMarketAlgo.validateCurrentAlgoParameter()) != null) {//if validated of course

                    //we have to ask for a new template name
                    boolean finished = false;
                    // Prompt loop. Cancel returns null and ends the loop without saving. A blank
                    // name, such as "   " whose trimmed length is 0, or a name the template
                    // manager reports as taken, shows a message and prompts again. A free name is
                    // saved and ends the loop. The label only serves the continue statements,
                    // which act like a plain continue here.
                    w:
                    while (!finished) {
                        String name;
                        if ((name = UTI.MsgBoxInputBox("Enter New Tamplate Name")) != null) {
                            // Only the emptiness check uses the trimmed text; the name is checked
                            // and saved exactly as typed, so " A" and "A" are different inputs.
                            if (name.trim().length() > 0) {//something's  been typed
                                //check if no two names are equal
                                if (ppEnv.getExchangeEnv().getTemplateManager().isPresetNameFree(name)) {
                                    finished = true;
                                    ppEnv.getExchangeEnv().getTemplateManager().saveAlgoPreset(name, ppEnv, algoParameters);
                                } else {
                                    UTI.MsgBoxInformation("Template Name Not Available. Choose Another One");
                                    continue w;
                                }
                            } else {//enter a valid name
                                UTI.MsgBoxInformation("Insert a Valid Template Name.");
                                continue w;
                            }
                        } else {
                            finished = true;
                        }
                    }
                }
            }
        });

        jButtonDelete.setFont(new Font("Tahoma", 1, 12)); // NOI18N

        jButtonDelete.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent evt) {
                // The delete button is visible only for stored presets, so the fixed names
                // normally never reach this handler.
                final String templateName = jComboTemplate.getSelectedItem().toString();
                if (UTI.MsgBoxYESNO("Do You Wish To Delete " + templateName + " Template?") == JOptionPane.YES_OPTION) {
                    ppEnv.getExchangeEnv().getTemplateManager().deleteAlgoPreset(templateName);
                }
            }
        });

        // Toolbar row, left to right: apply button, Presets label, a 177-pixel combo, then the
        // add, update and delete icon buttons.
        final GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonUpdateParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboTemplate, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUpdate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Gives the three icon buttons one common width.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonAdd, jButtonDelete, jButtonUpdate});

        // All six controls are 24 pixels high, with an 11-pixel gap above the row. The icon
        // buttons are centred among themselves, while the label, apply button and combo align on
        // their baseline.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonUpdate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                                        .addComponent(jButtonUpdateParameters, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboTemplate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))

                        ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Forces equal heights across the row so that the centred group and the baseline group
        // line up.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonAdd, jButtonDelete, jButtonUpdate, jButtonUpdateParameters, jComboTemplate, jLabel1});

        final GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Stacks the toolbar above the algo container, both stretched to full width; the container
        // takes the spare height and prefers 229 pixels.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelAlgoContainer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelAlgoContainer, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
        );

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The 0-to-840 gap makes the preferred width at least 840 while still letting the panel
        // shrink, and jPanel3 fills whatever width is available; the 283 gap below does the same
        // for height.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 840, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(0, 0, 0)))
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 283, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Set only here, after the layout; the three calls below depend on both fields.
        this.ppEnv = ppEnv;
        this.jPanelMarketAlgo = new JPanelMarketAlgo(ppEnv);
        // Added without a constraint, so BorderLayout places it in the centre and it fills the
        // bordered container.
        this.jPanelAlgoContainer.add(jPanelMarketAlgo);

        //set icons for buttons
        this.jButtonAdd.setIcon(new IconCAT("expand.png", 18, 18));
        this.jButtonUpdate.setIcon(new IconCAT("connectionUp.png", 18, 18));
        this.jButtonDelete.setIcon(new IconCAT("elementDelete.png", 18, 18));

        //populate Template list
        populateTemplateList();

        //load current running algo
        refreshAlgoPanel(ppEnv.getPars());
    }

    /**
     * Single entry point for showing a parameter set in the editor; the constructor and the combo
     * listener both go through it.
     */
    final void refreshAlgoPanel(final PPParameters parameters) {
        jPanelMarketAlgo.refreshInterface(parameters);
    }

    /**
     * Rebuilds the combo from scratch and then tries to restore the previous selection. The
     * listener is detached during the rebuild, so clearing and refilling the items does not reload
     * the editor for each intermediate selection, and the first entry added becomes the selection
     * silently.
     */
    public final void populateTemplateList() {

        // Remembered before the clear; it is null on the first call from the constructor, when the
        // combo is still empty.
        final Object selectedItem = this.jComboTemplate.getSelectedItem();

        //disable listener
        jComboTemplate.removeItemListener(templateListener);

        //clean and rebuild
        jComboTemplate.removeAllItems();
        // The listener and updateButtonVisibility compare these three names as literal strings, so
        // renaming one here needs the same change in both places.
        this.jComboTemplate.addItem("Default Dynamic");
        this.jComboTemplate.addItem("Default Static");
        this.jComboTemplate.addItem("Current Running");

        //add items
        final ArrayList<String> list = this.ppEnv.getExchangeEnv().getTemplateManager().getAlgoPresets();
        // Stored presets are appended after the fixed entries, in the order the template manager
        // returns them.
        for (final String string : list) {
            jComboTemplate.addItem(string);
        }

        //enable listener
        this.jComboTemplate.addItemListener(templateListener = new ItemListener() {
            // Acts only on SELECTED, because a selection change also delivers a DESELECTED event
            // for the old item. Each selection reloads the editor and then adjusts button
            // visibility.
            public final void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    final String templateName = e.getItem().toString();
                    //is Default Dynamic?
                    if (templateName.equals("Default Dynamic")) {
                        refreshAlgoPanel(ParFactory.getAlgorithm(ppEnv, "Default Dynamic"));
                    } else if (templateName.equals("Default Static")) {
                        refreshAlgoPanel(ParFactory.getAlgorithm(ppEnv, "Default Static"));
                    } else if (templateName.equals("Current Running")) {
                        refreshAlgoPanel(ppEnv.getPars());
                    } else {//load it
                        // Any other name is loaded from the template manager as a stored preset.
                        refreshAlgoPanel(ppEnv.getExchangeEnv().getTemplateManager().loadAlgoPreset(ppEnv, templateName));
                    }
                    updateButtonVisibility();
                }
            }
        });
        // Runs while the first fixed entry is selected, so update and delete start out hidden.
        this.updateButtonVisibility();

        // The old choice is restored with the listener already attached, so if it differs from the
        // current selection the editor reloads for it. The combo is not editable, so a name no
        // longer in the list leaves the selection unchanged.
        if (selectedItem != null) {
            this.jComboTemplate.setSelectedItem(selectedItem);
        }
    }

    /**
     * Update and delete apply only to stored presets, so both are hidden for the three fixed
     * entries and shown otherwise. A selected item is required, which holds after any rebuild
     * because the three fixed entries are always added.
     */
    final void updateButtonVisibility() {
        final String templateName = this.jComboTemplate.getSelectedItem().toString();
        if (templateName.equals("Default Dynamic") || templateName.equals("Default Static") || templateName.equals("Current Running")) {
            this.jButtonUpdate.setVisible(false);
            this.jButtonDelete.setVisible(false);
        } else {
            this.jButtonUpdate.setVisible(true);
            this.jButtonDelete.setVisible(true);
        }
    }

    /**
     * Validates the edited values, hands them to the ping-pong algo manager, tells the user
     * whether they apply now or before the next lookup, and refreshes the current-data view. When
     * validation returns null, nothing changes.
     */
    public void validateParameters() {
        //validate parameters
        PPParameters p;
        if ((p = jPanelMarketAlgo.validateCurrentAlgoParameter()) != null) {
            //all ok
            ppEnv.getPingPongAlgoManager().updateAlgoParameter(p);

            if (ppEnv.getPingPongAlgoManager().isRunning()) {
                UTI.MsgBoxInformation("Parameters Will Be Updated Before Next Lookup");
            } else {
                UTI.MsgBoxInformation("Parameters Updated");
            }
            //update current data by refreshing interface
            jPanelMarketAlgo.getJPanelCurrentAlgoData().refreshInterface(ppEnv);
        }
    }
}
