/*
 * Builds the form of the settings dialog, two labelled text fields with Cancel and Apply buttons,
 * and closes the owning dialog on Apply, Cancel or Escape. The constructor fills the fields with
 * formatted initial values and remembers those strings. Apply leaves the edited text in place,
 * Cancel writes the remembered strings back before closing, and Escape closes without restoring.
 * The panel is its own action and key listener, and the dialog reads the results as raw text
 * through the two getters.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Zeigt die speziellen Einstellungen zum Berechnen der Schärfentiefe an.
 */
public class SpecialSettingsPanel extends JPanel
        implements
            ActionListener,
            KeyListener {
    private static final long        serialVersionUID               = -6556679275184210927L;
    /**
     * Button texts are kept in fields because actionPerformed identifies the pressed button by
     * comparing the action command, which for a JButton defaults to its text, with these strings.
     */
    private static final String      buttonTextApply                = Messages
                                                                            .getString("SpecialSettingsPanel.9");
    private static final String      buttonTextCancel               = Messages
                                                                            .getString("SpecialSettingsPanel.11");
    /**
     * Formatted initial values, written back into the fields when Cancel is pressed.
     */
    private String                   initPupilMagnificationString          = null;
    private String                   initPrincipalPlanesDistanceString = null;
    private JLabel                   labelPupilMagnification           = new JLabel();
    private JLabel                   labelPrincipalPlanesDistance      = new JLabel();
    private JTextField               textFieldPupilMagnification            = new JTextField();
    private JTextField               textFieldPrincipalPlanesDistance       = new JTextField();
    private JButton                  buttonApply                    = new JButton();
    private JButton                  buttonCancel                   = new JButton();
    private SpecialSettingsDialog    dialogParent                   = null;

    public SpecialSettingsPanel(double pupilMagnification,
            double principalPlanesDistance,
            SpecialSettingsDialog parentDialog) {
        try {
            dialogParent = parentDialog;
            setTexts();
            initGUI();
            initKeyListener();
            initButtonListener();
            // The defaults written by setTexts are overwritten here with the caller's values, and
            // the same formatted strings are stored so Cancel restores exactly what was first
            // shown.
            initPupilMagnificationString = Util.toString(pupilMagnification, 1, 2, 1, 4);
            initPrincipalPlanesDistanceString =  Util.toString(principalPlanesDistance, 1, 2, 1, 4);
            textFieldPupilMagnification.setText(initPupilMagnificationString);
            textFieldPrincipalPlanesDistance.setText(initPrincipalPlanesDistanceString);
        } catch (Exception e) {
            Util.printExceptionInfo(e);
        }
    }

    private void setTexts() {
        labelPupilMagnification
                .setText(Messages.getString("SpecialSettingsPanel.1")); //$NON-NLS-1$
        // Five columns fixes the field's preferred width, which the dialog's pack uses for its
        // size.
        textFieldPupilMagnification.setColumns(5);
        textFieldPupilMagnification.setText("1");
        labelPrincipalPlanesDistance.setText(Messages
                .getString("SpecialSettingsPanel.5")); //$NON-NLS-1$
        textFieldPrincipalPlanesDistance.setColumns(5);
        textFieldPrincipalPlanesDistance.setText("0");
        buttonApply.setText(buttonTextApply);
        buttonCancel.setText(buttonTextCancel);
    }

    private void initGUI() throws Exception {
        GridBagLayout thisLayout = new GridBagLayout();
        thisLayout.rowWeights = new double[]{0.0, 0.0};
        thisLayout.rowHeights = new int[]{1, 1};
        thisLayout.columnWeights = new double[]{0.1};
        thisLayout.columnWidths = new int[]{1};
        setLayout(thisLayout);
        JPanel inputPanel = new JPanel();
        GridBagLayout inputPanelLayout = new GridBagLayout();
        inputPanelLayout.rowWeights = new double[]{0.0, 0.0};
        inputPanelLayout.rowHeights = new int[]{1, 1};
        inputPanelLayout.columnWeights = new double[]{0.0, 0.0};
        inputPanelLayout.columnWidths = new int[]{1, 1};
        inputPanel.setLayout(inputPanelLayout);
        // Labels sit in column 0 anchored east and fields in column 1 anchored west, so each label
        // lines up against its field.
        inputPanel.add(labelPupilMagnification, new GridBagConstraints(0, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        inputPanel.add(textFieldPupilMagnification, new GridBagConstraints(1, 0,
                1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        inputPanel
                .add(labelPrincipalPlanesDistance, new GridBagConstraints(0, 1,
                        1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        inputPanel.add(textFieldPrincipalPlanesDistance,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the input panel spans the whole
        // first row; the button panel below likewise uses 0 for its width and height.
        add(inputPanel, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonPanelLayout = new GridBagLayout();
        buttonPanelLayout.rowWeights = new double[]{0.0};
        buttonPanelLayout.rowHeights = new int[]{1};
        buttonPanelLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
        buttonPanelLayout.columnWidths = new int[]{1, 1, 1, 1, 1};
        buttonPanel.setLayout(buttonPanelLayout);
        // Cancel is placed left of Apply in the button row.
        buttonPanel.add(buttonCancel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        buttonPanel.add(buttonApply, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        add(buttonPanel, new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
    }

    /**
     * Liefert die <em>Pupillenvergrößerung</em>.
     * 
     * @return Pupillenvergrößerung
     */
    public String getPupilMagnification() {
        return textFieldPupilMagnification.getText();
    }

    /**
     * Liefert den <em>Hauptebenenabstand</em>.
     * 
     * @return Hauptebenenabstand
     */
    public String getPrincipalPlanesDistance() {
        return textFieldPrincipalPlanesDistance.getText();
    }

    public void actionPerformed(ActionEvent e) {
        // Apply only closes, leaving the edited text for the dialog's getters to parse.
        if (e.getActionCommand().equals(buttonTextApply)) {
            close();
        } else if (e.getActionCommand().equals(buttonTextCancel)) {
            textFieldPupilMagnification.setText(initPupilMagnificationString);
            textFieldPrincipalPlanesDistance
                    .setText(initPrincipalPlanesDistanceString);
            close();
        }
    }

    /**
     * Escape is caught on both buttons and both fields, so it works from whichever of them has
     * keyboard focus.
     */
    private void initKeyListener() {
        buttonCancel.addKeyListener(this);
        buttonApply.addKeyListener(this);
        textFieldPrincipalPlanesDistance.addKeyListener(this);
        textFieldPupilMagnification.addKeyListener(this);
        setMnemonics();
    }

    private void initButtonListener() {
        buttonCancel.addActionListener(this);
        buttonApply.addActionListener(this);
    }

    /**
     * Hides the panel and then the owning dialog; the null check covers a panel built without a
     * dialog.
     */
    private void close() {
        setVisible(false);
        if (dialogParent != null) {
            dialogParent.setVisible(false);
        }
    }

    public void keyPressed(KeyEvent e) {
        // Escape closes without restoring the initial strings, so unlike Cancel any edits stay
        // readable by the getters.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            close();
        }
    }

    /**
     * Only key presses matter; releases and typed characters are ignored.
     */
    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * The mnemonic keys are A for Cancel and B for Apply.
     */
    private void setMnemonics() {
        buttonCancel.setMnemonic(KeyEvent.VK_A);
        buttonApply.setMnemonic(KeyEvent.VK_B);
    }
}
