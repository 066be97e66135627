/*
 * Builds the settings form that DepthOfFieldTableSettingsDialog puts in its content pane: two
 * wrapped text areas prefilled from a DepthOfFieldTable's f-numbers and distances, plus Cancel and
 * OK buttons. The constructor fills the texts, configures the areas, lays out the components and
 * then wires the listeners. Pressing OK parses both texts into the two vectors and sets wasOk,
 * Cancel sets wasAborted, and Escape only hides. All three paths end in close(), which hides this
 * panel and the parent dialog, after which callers read the result through the getters.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.model.DepthOfFieldTable;
import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * 
 * Panel, welches ein {@link DepthOfFieldTableSettingsDialog} aufbaut.
 * 
 */
public class DepthOfFieldTableSettingsPanel extends JPanel implements
		ActionListener, KeyListener {

	private static final long serialVersionUID = -7783776885459314147L;

	// Felder
	private Vector FNumbers = new Vector();
	/**
	 * Both vectors start empty and are replaced only when OK is pressed, so after Cancel or Escape
	 * the getters return empty vectors rather than the prefilled table values.
	 */
	private Vector distances = new Vector();
	/**
	 * OK and Cancel always set wasAborted and wasOk as an opposite pair, but Escape touches
	 * neither, so after Escape on a fresh panel both stay false.
	 */
	private boolean wasAborted = false;
	private boolean wasOk = false;
	/**
	 * Hidden by close() together with this panel; if it is null, only the panel is hidden.
	 */
	private JDialog dialogParent = null;

	// GUI
	private JLabel labelInfo = new JLabel(Messages
			.getString("DepthOfFieldTableSettingsPanel.2")
			+ " "
			+ Messages.getString("DepthOfFieldTableSettingsPanel.3")); //$NON-NLS-1$
	private JLabel labelFNumbers = new JLabel(Messages
			.getString("DepthOfFieldTableSettingsPanel.4")); //$NON-NLS-1$
	private JLabel labelDistances = new JLabel(Messages
			.getString("DepthOfFieldTableSettingsPanel.5")); //$NON-NLS-1$
	private JButton buttonOk = new JButton(Messages
			.getString("DepthOfFieldTableSettingsPanel.0")); //$NON-NLS-1$
	private JButton buttonCancel = new JButton(Messages
			.getString("DepthOfFieldTableSettingsPanel.1")); //$NON-NLS-1$
	private JTextArea textAreaFNumbers = new JTextArea(2, 50);
	private JTextArea textAreaDistances = new JTextArea(4, 50);

	/**
	 * Konstruktor
	 * 
	 * @param tabelle
	 *            Vorgabewerte
	 * @param parentDialog
	 *            der übergeordnete Dialog
	 */
	DepthOfFieldTableSettingsPanel(DepthOfFieldTable tabelle,
			JDialog parentDialog) {
		this.dialogParent = parentDialog;
		// Text is filled before initGUI lays out the areas, so the prefilled values are already
		// present when the parent dialog calls pack().
		setVorgabeWerte(tabelle);
		setTextAreas();
		initGUI();
		addListener();
		listenToKeys();
	}

	/**
	 * Setzt die Vorgabewerte der Tabelle in die Textfelder.
	 * 
	 * @param tabelle
	 *            Vorgabewerte
	 */
	private void setVorgabeWerte(DepthOfFieldTable tabelle) {
		textAreaFNumbers.setText(Util.doubleVectorToString(tabelle.getFNumbers(),
				AppProperties.delimiterInput,
				AppProperties.minDigitsPreCommaFNumbers, AppProperties.maxDigitsPreCommaFNumbers,
				AppProperties.minDigitsPostCommaFNumbers, AppProperties.maxDigitsPostCommaFNumbers));
		textAreaDistances.setText(Util.doubleVectorToString(tabelle.getDistances(),
				AppProperties.delimiterInput,
				AppProperties.minDigitsPreCommaDistances, AppProperties.maxDigitsPreCommaDistances,
				AppProperties.minDigitsPostCommaDistances, AppProperties.maxDigitsPostCommaDistances));
	}

	/**
	 * @return Distances
	 */
	public Vector getDistances() {
		// Returns the field itself, which is empty until OK has been pressed.
		return distances;
	}

	/**
	 * @return F-Nummers
	 */
	public Vector getFNumbers() {
		return FNumbers;
	}

	/**
	 * @return wurde der Dialog über den Button 'Abbrechen' geschlossen ?
	 */
	public boolean getAborted() {
		return wasAborted;
	}

	/**
	 * @return wurde der Dialog über den Button 'Ok' geschlossen ?
	 */
	public boolean getOk() {
		return wasOk;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonOk) {
			// Parsing happens only here, so typed text is never read on Cancel or Escape.
			FNumbers = Util.toDoubleVector(textAreaFNumbers.getText(), AppProperties.delimiterInput);
			distances = Util.toDoubleVector(textAreaDistances.getText(), AppProperties.delimiterInput);
			wasOk = true;
			wasAborted = false;
			// The flags and vectors are set before close() hides the dialog, so they already hold
			// the result when the dialog disappears.
			close();
		} else if (e.getSource() == buttonCancel) {
			wasAborted = true;
			wasOk = false;
			close();
		}
	}

	/**
	 * Diesen Dialog sowie den Dialogparent schließen.
	 */
	private void close() {
		setVisible(false);
		if (dialogParent != null) {
			dialogParent.setVisible(false);
		}
	}

	/**
	 * Listener hinzufügen.
	 */
	private void addListener() {
		buttonCancel.addActionListener(this);
		buttonOk.addActionListener(this);
	}

	private void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		// Outer grid with one column and two rows: row 0 takes the input panel, row 1 the button
		// panel.
		thisLayout.rowWeights = new double[] { 0.0, 0.0 };
		thisLayout.rowHeights = new int[] { 1, 1 };
		thisLayout.columnWeights = new double[] { 0.1 };
		thisLayout.columnWidths = new int[] { 1 };
		setLayout(thisLayout);
		{
			JPanel inputPanel = new JPanel();
			GridBagLayout inputPanelLayout = new GridBagLayout();
			inputPanelLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
					0.0 };
			inputPanelLayout.rowHeights = new int[] { 1, 1, 1, 1, 1 };
			inputPanelLayout.columnWeights = new double[] { 0.0 };
			inputPanelLayout.columnWidths = new int[] { 1 };
			inputPanel.setLayout(inputPanelLayout);
			{
				// The input panel stacks five rows in one column: info label, f-number label,
				// f-number area, distance label, distance area. Every cell anchors WEST with fill
				// NONE, so each text area keeps its preferred size from its rows and columns (2 by
				// 50 and 4 by 50).
				GridBagConstraints labelInfoConstraints = new GridBagConstraints(0, 0,
						1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0);
				inputPanel.add(labelInfo, labelInfoConstraints);
			}
			{
				// The bottom inset of 1 instead of 3 keeps each caption label close to the text
				// area below it.
				GridBagConstraints labelFNumbersConstraints = new GridBagConstraints(
						0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 1, 3), 0,
						0);
				inputPanel.add(labelFNumbers, labelFNumbersConstraints);
			}
			{
				GridBagConstraints textAreaFNumbersConstraints = new GridBagConstraints(
						0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
						0);
				inputPanel.add(textAreaFNumbers, textAreaFNumbersConstraints);
			}
			{
				GridBagConstraints labelDistancesConstraints = new GridBagConstraints(
						0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 1, 3), 0,
						0);
				inputPanel.add(labelDistances, labelDistancesConstraints);
			}
			{
				GridBagConstraints textAreaDistancesConstraints = new GridBagConstraints(
						0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
						0);
				inputPanel.add(textAreaDistances, textAreaDistancesConstraints);
			}
			GridBagConstraints inputPanelConstraints = new GridBagConstraints(0, 0,
					1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0);
			add(inputPanel, inputPanelConstraints);
		}
		{
			JPanel buttonPanel = new JPanel();
			GridBagLayout buttonPanelLayout = new GridBagLayout();
			buttonPanelLayout.rowWeights = new double[] { 0.0 };
			buttonPanelLayout.rowHeights = new int[] { 1 };
			buttonPanelLayout.columnWeights = new double[] { 0.0, 0.0 };
			buttonPanelLayout.columnWidths = new int[] { 1, 1 };
			buttonPanel.setLayout(buttonPanelLayout);
			{
				// Cancel sits in column 0 and OK in column 1, so OK appears on the right.
				GridBagConstraints buttonCancelConstraints = new GridBagConstraints(
						0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
						0);
				buttonPanel.add(buttonCancel, buttonCancelConstraints);
			}
			{
				GridBagConstraints buttonOkConstraints = new GridBagConstraints(1, 0,
						1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0);
				buttonPanel.add(buttonOk, buttonOkConstraints);
			}
			GridBagConstraints buttonPanelConstraints = new GridBagConstraints(0, 1,
					1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0);
			add(buttonPanel, buttonPanelConstraints);
		}
	}

	/**
	 * Setzt die Eigenschaften der TextAreas.
	 */
	private void setTextAreas() {
		textAreaFNumbers.setLineWrap(true);
		textAreaFNumbers.setAutoscrolls(true);

		textAreaDistances.setLineWrap(true);
		textAreaDistances.setAutoscrolls(true);

		// Tab soll eine andere Funktion bekommen: Focus auf geeignetere
		// Komponenten
		Set forward = new HashSet();
		forward.add(KeyStroke.getKeyStroke("TAB")); //$NON-NLS-1$
		textAreaFNumbers.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				forward);
		textAreaDistances.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				forward);
	}

	/**
	 * Setzt die KeyListener und Mnemonics
	 */
	private void listenToKeys() {

		// The listener is added to both buttons and both text areas so that Escape works whichever
		// of them has focus; the labels and inner panels get no key listener.
		buttonCancel.addKeyListener(this);
		buttonOk.addKeyListener(this);
		textAreaFNumbers.addKeyListener(this);
		textAreaDistances.addKeyListener(this);
		setMnemonics();
	}

	public void keyPressed(KeyEvent e) {
		// Escape closes through the same close() path but sets neither flag and parses no text.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			close();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Setzt die Mnemonic der Buttons.
	 */
	private void setMnemonics() {
		// Mnemonic A is used for Cancel ('Abbrechen') and O for OK.
		buttonCancel.setMnemonic(KeyEvent.VK_A);
		buttonOk.setMnemonic(KeyEvent.VK_O);
	}
}
