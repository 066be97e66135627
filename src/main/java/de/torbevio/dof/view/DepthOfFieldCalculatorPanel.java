/*
 * Builds the main calculator window and routes every input through one shared
 * DepthOfFieldCalculator, which works in mm while the fields show metres. The constructor runs in
 * a fixed order: models, menu, layout, defaults, stored settings, distance label, tool tips, and
 * listeners last. Calculate and Show table both pass through readInput, which first range-checks
 * the fields and then hands them to the calculator's setters. Choosing a lens fills the inputs and
 * sets pupil magnification and principal planes distance in the calculator. The special settings
 * dialog and the stored settings also set those two values. isFocusDistanceMode decides which
 * distance setter is used and how the distance is labelled. quit saves the fields and exits.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.controller.DoubleRangeController;
import de.torbevio.dof.exception.CollectionQueryException;
import de.torbevio.dof.exception.InvalidCircleOfConfusionException;
import de.torbevio.dof.exception.InvalidFNumberException;
import de.torbevio.dof.exception.InvalidFocalLengthException;
import de.torbevio.dof.exception.InvalidObjectDistanceException;
import de.torbevio.dof.model.CirleOfConfusionComboBoxModel;
import de.torbevio.dof.model.CollectionComboBoxModel;
import de.torbevio.dof.model.DepthOfField;
import de.torbevio.dof.model.DepthOfFieldCalculator;
import de.torbevio.dof.model.DepthOfFieldTable;
import de.torbevio.dof.model.Lens;
import de.torbevio.dof.model.LensSortComparator;
import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.resource.PersistentPropertiesCameraCollection;
import de.torbevio.dof.resource.PersistentPropertiesLensCollection;
import de.torbevio.dof.util.PersistentSettings;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Das Hauptfenster: Eingaben, Berechnung und Ergebnisse der Schärfentiefe.
 */
public class DepthOfFieldCalculatorPanel
		extends		JPanel
		implements	ActionListener,
					ItemListener {

	private static final long	serialVersionUID = -4127730871553496121L;

	// Schlüssel der persistenten Einstellungen
	private static final String	KEY_FOCAL_LENGTH              = "focalLength"; //$NON-NLS-1$
	private static final String	KEY_F_NUMBER                  = "FNumber"; //$NON-NLS-1$
	private static final String	KEY_DISTANCE                  = "distance"; //$NON-NLS-1$
	private static final String	KEY_CIRCLE_OF_CONFUSION       = "circleOfConfusion"; //$NON-NLS-1$
	/**
	 * Holds the lens's key rather than its name, so a renamed lens is still found by selectLens.
	 */
	private static final String	KEY_LENS                      = "lens"; //$NON-NLS-1$
	/**
	 * Saved from the camera combo box's selected item cast to String, which is also the key into
	 * circleOfCamera.
	 */
	private static final String	KEY_CAMERA                    = "camera"; //$NON-NLS-1$
	private static final String	KEY_PUPIL_MAGNIFICATION       = "pupilMagnification"; //$NON-NLS-1$
	private static final String	KEY_PRINCIPAL_PLANES_DISTANCE = "principalPlanesDistance"; //$NON-NLS-1$
	private static final String	KEY_FOCUS_DISTANCE_MODE       = "focusDistanceMode"; //$NON-NLS-1$

	/**
	 * In an applet the sandbox allows no file, so no settings, lenses or cameras are read or
	 * written.
	 */
	private boolean					isApplet            = false;
	/**
	 * When null, initGUI places the menu bar in row 0 of the panel itself.
	 */
	private JFrame					frame               = null;
	/**
	 * Also handed to each DepthOfFieldTable, which sets its f-number and object distance once per
	 * cell. After a table is built these hold the last cell's values, which is why calculate
	 * always refills them through readInput first.
	 */
	private DepthOfFieldCalculator	calculator          = new DepthOfFieldCalculator();
	/**
	 * false: the distance is the object distance from the lens; true: the focus distance from the
	 * film plane, as a lens's distance scale reads.
	 */
	private boolean					isFocusDistanceMode = false;
	/**
	 * Camera or format name to its formatted circle of confusion, filled by the camera model.
	 */
	private HashMap					circleOfCamera      = new HashMap();

	// Labels
	private JLabel		labelLens                   = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.0")); //$NON-NLS-1$
	private JLabel		labelFocalLength            = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.1")); //$NON-NLS-1$
	private JLabel		labelFNumber                = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.2")); //$NON-NLS-1$
	/**
	 * Its text depends on the distance mode (setDistanceLabel), and isInRange uses it as the field
	 * name in range messages.
	 */
	private JLabel		labelDistance               = new JLabel();
	private JLabel		labelCamera                 = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.5")); //$NON-NLS-1$
	private JLabel		labelCircleOfConfusion      = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.6")); //$NON-NLS-1$
	private JLabel		labelNearFarLimit           = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.7")); //$NON-NLS-1$
	private JLabel		labelDepthOfField           = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.8")); //$NON-NLS-1$
	private JLabel		labelHyperfocalDistance     = new JLabel(Messages.getString("DepthOfFieldCalculatorPanel.9")); //$NON-NLS-1$
	// Eingaben
	private SizableComboBox	comboBoxLens                = null;
	private JTextField		textFieldFocalLength        = new JTextField(5);
	private SizableComboBox	comboBoxFNumber             = new SizableComboBox();
	private SizableComboBox	comboBoxDistance            = new SizableComboBox();
	private SizableComboBox	comboBoxCamera              = null;
	private JTextField		textFieldCircleOfConfusion  = new JTextField(5);
	// Ergebnisse
	private JTextField		textFieldNearFarLimit       = new JTextField(15);
	private JTextField		textFieldDepthOfField       = new JTextField(15);
	private JTextField		textFieldHyperfocalDistance = new JTextField(15);
	// Buttons
	private JButton			buttonCalculate             = new JButton(AppProperties.buttonTextCalculateDOF);
	private JButton			buttonShowTable             = new JButton(AppProperties.buttonTextShowTable);
	private JButton			buttonSpecialSettings       = new JButton(AppProperties.buttonTextSpecialSettings);
	private JButton			buttonAbout                 = new JButton(AppProperties.buttonTextAbout);
	private JMenuBar		menuBar                     = new JMenuBar();

	/**
	 * @param isApplet true, wenn das Panel in einem Applet läuft
	 * @param frame    das Fenster, das das Menü erhält, oder null: dann steht es oben im Panel
	 */
	public DepthOfFieldCalculatorPanel(boolean isApplet, JFrame frame) {
		this.isApplet  = isApplet;
		this.frame     = frame;
		// In an applet the lens model is empty and the lens row is not laid out, so
		// getSelectedItem gives null and the lens-related code skips its work.
		comboBoxLens   = new SizableComboBox(isApplet ? new DefaultComboBoxModel() : createLensModel());
		// Built in the applet too; there it falls back to the built-in formats.
		comboBoxCamera = new SizableComboBox(createCameraModel());
		initMenu();
		initGUI();
		// Defaults come first so that loadSettings can overwrite them where a stored file exists.
		setInitValues();
		if (!isApplet) {
			loadSettings();
		}
		setDistanceLabel();
		// Setzt die Tooltips mit den zulässigen Bereichen
		checkInput(false);
		// Listeners come last, so the selections made while loading fire no item handlers; that is
		// why loadSettings calls lensToInput itself.
		addListener();
	}

	private CollectionComboBoxModel createLensModel() {
		return new CollectionComboBoxModel(
			new PersistentPropertiesLensCollection(AppProperties.getLensPropertiesFilename()),
			new LensSortComparator());
	}

	/**
	 * The stored cameras when there are any, else the built-in formats.
	 */
	private ComboBoxModel createCameraModel() {
		// A fresh map on every call, because editCameras builds the model again and the model
		// fills this map with name to circle pairs.
		circleOfCamera = new HashMap();
		if (!isApplet) {
			try {
				Vector cameras = new PersistentPropertiesCameraCollection(
					AppProperties.getCameraPropertiesFilename()).getAll();
				// An empty stored collection counts like a missing one and gives the built-in
				// formats.
				if (cameras.size() > 0) {
					return new CirleOfConfusionComboBoxModel(cameras, circleOfCamera);
				}
			} catch (CollectionQueryException e) {
				Util.printExceptionInfo(e);
			}
		}
		return new CirleOfConfusionComboBoxModel(circleOfCamera);
	}

	private void initMenu() {
		JMenu menu = new JMenu(AppProperties.menuFile);
		menu.setMnemonic(KeyEvent.VK_D);
		if (!isApplet) {
			Util.addMenuItem(menu, AppProperties.menuItemEditCameras, KeyEvent.VK_K, this);
			Util.addMenuItem(menu, AppProperties.menuItemEditLenses, KeyEvent.VK_O, this);
		}
		Util.addMenuItem(menu, AppProperties.menuItemToggle, KeyEvent.VK_E, this);
		if (!isApplet) {
			Util.addMenuItem(menu, AppProperties.menuItemQuit, KeyEvent.VK_B, this);
		}
		menuBar.add(menu);
		// With a frame the menu goes into the window's menu bar; otherwise initGUI adds it to the
		// panel.
		if (frame != null) {
			frame.setJMenuBar(menuBar);
		}
	}

	private void initGUI() {
		setLayout(new GridBagLayout());
		comboBoxFNumber.setEditable(true);
		comboBoxDistance.setEditable(true);
		textFieldNearFarLimit.setEditable(false);
		textFieldDepthOfField.setEditable(false);
		textFieldHyperfocalDistance.setEditable(false);
		// Ohne Fenster steht das Menü oben im Panel
		if (frame == null) {
			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the menu bar spans the
			// whole row.
			add(menuBar, new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 0, 0));
		}
		if (!isApplet) {
			// Rows are fixed numbers 1 to 10; without the lens row, row 1 stays empty and the
			// layout just closes it up.
			addRow(labelLens, comboBoxLens, 1);
		}
		addRow(labelFocalLength, textFieldFocalLength, 2);
		addRow(labelFNumber, comboBoxFNumber, 3);
		addRow(labelDistance, comboBoxDistance, 4);
		addRow(labelCamera, comboBoxCamera, 5);
		addRow(labelCircleOfConfusion, textFieldCircleOfConfusion, 6);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(buttonCalculate);
		buttonPanel.add(buttonShowTable);
		buttonPanel.add(buttonSpecialSettings);
		buttonPanel.add(buttonAbout);
		// The button panel takes row 7 across all columns, between the inputs and the results.
		add(buttonPanel, new GridBagConstraints(0, 7, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		addRow(labelNearFarLimit, textFieldNearFarLimit, 8);
		addRow(labelDepthOfField, textFieldDepthOfField, 9);
		addRow(labelHyperfocalDistance, textFieldHyperfocalDistance, 10);
		buttonCalculate.setMnemonic(KeyEvent.VK_B);
		buttonShowTable.setMnemonic(KeyEvent.VK_T);
		buttonSpecialSettings.setMnemonic(KeyEvent.VK_S);
		buttonAbout.setMnemonic(KeyEvent.VK_I);
	}

	private void addRow(JComponent label, JComponent component, int row) {
		add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add(component, new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
	}

	/**
	 * Die Vorgabewerte des Rechners, der Zerstreuungskreis des gewählten Formats.
	 */
	private void setInitValues() {
		textFieldFocalLength.setText(Util.toString(calculator.getFocalLength()));
		comboBoxFNumber.setSelectedItem(Util.toString(calculator.getFNumber()));
		// The calculator's distance is in mm; the combo box shows metres, e.g. 5000 mm gives "5".
		comboBoxDistance.setSelectedItem(Util.toString(calculator.getObjectDistance() / 1000));
		// Sets the circle of confusion from whichever camera the model selected at first.
		cameraToInput();
	}

	/**
	 * The chosen lens is applied first, so that the stored entries then overwrite its values.
	 */
	private void loadSettings() {
		PersistentSettings settings = new PersistentSettings();
		// isOpen is false when the settings file could not be opened; the lens is then kept as the
		// model selected it.
		boolean isOpen = settings.open(AppProperties.getUserPropertiesFilename(), null);
		if (isOpen) {
			selectLens(settings.getString(KEY_LENS));
		}
		// Runs even without stored settings, so the inputs show the selected lens rather than the
		// calculator defaults.
		lensToInput((Lens) comboBoxLens.getSelectedItem());
		if (!isOpen) {
			return;
		}
		// No listener is registered yet, so this does not call cameraToInput; the stored circle
		// text set below stands instead.
		comboBoxCamera.setSelectedItem(settings.getString(KEY_CAMERA));
		textFieldFocalLength.setText(settings.getString(KEY_FOCAL_LENGTH));
		comboBoxFNumber.setSelectedItem(settings.getString(KEY_F_NUMBER));
		comboBoxDistance.setSelectedItem(settings.getString(KEY_DISTANCE));
		textFieldCircleOfConfusion.setText(settings.getString(KEY_CIRCLE_OF_CONFUSION));
		// These two come after lensToInput, so the stored values win over the lens's own.
		calculator.setPupilMagnification(settings.getDouble(KEY_PUPIL_MAGNIFICATION));
		calculator.setPrincipalPlanesDistance(settings.getDouble(KEY_PRINCIPAL_PLANES_DISTANCE));
		// Read here; the constructor calls setDistanceLabel afterwards so the label matches.
		isFocusDistanceMode = settings.getBoolean(KEY_FOCUS_DISTANCE_MODE);
	}

	/**
	 * Speichert die Eingaben und beendet das Programm.
	 */
	public void quit() {
		PersistentSettings settings = new PersistentSettings();
		// A missing file is no error: open keeps the file name for store.
		settings.open(AppProperties.getUserPropertiesFilename(), null);
		Lens lens = (Lens) comboBoxLens.getSelectedItem();
		settings.setValue(KEY_LENS, lens == null ? null : lens.getKey());
		settings.setValue(KEY_CAMERA, (String) comboBoxCamera.getSelectedItem());
		settings.setValue(KEY_FOCAL_LENGTH, textFieldFocalLength.getText());
		// The editor text is saved rather than the selected item, so a value typed but not yet
		// calculated is kept too.
		settings.setValue(KEY_F_NUMBER, getEditor(comboBoxFNumber).getText());
		settings.setValue(KEY_DISTANCE, getEditor(comboBoxDistance).getText());
		settings.setValue(KEY_CIRCLE_OF_CONFUSION, textFieldCircleOfConfusion.getText());
		settings.setValue(KEY_PUPIL_MAGNIFICATION, calculator.getPupilMagnification());
		settings.setValue(KEY_PRINCIPAL_PLANES_DISTANCE, calculator.getPrincipalPlanesDistance());
		settings.setValue(KEY_FOCUS_DISTANCE_MODE, isFocusDistanceMode);
		settings.store();
		// Exits only after store, so the settings are written first.
		System.exit(0);
	}

	private void addListener() {
		buttonCalculate.addActionListener(this);
		buttonShowTable.addActionListener(this);
		buttonSpecialSettings.addActionListener(this);
		buttonAbout.addActionListener(this);
		comboBoxLens.addItemListener(this);
		comboBoxCamera.addItemListener(this);
	}

	/**
	 * Verarbeitet Button- und Menü-Aktionen, erkannt an ihren Texten.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Commands are told apart by their texts, so all button and menu texts in AppProperties
		// must differ; with two equal texts the first branch always wins.
		if (command.equals(AppProperties.buttonTextCalculateDOF)) {
			calculate();
		} else if (command.equals(AppProperties.buttonTextShowTable)) {
			showTable();
		} else if (command.equals(AppProperties.buttonTextSpecialSettings)) {
			showSpecialSettings();
		} else if (command.equals(AppProperties.buttonTextAbout)) {
			MessageDialog.showDialog(Messages.getString("Main.0") + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$
									 + Messages.getString("DepthOfFieldCalculatorPanel.10"), //$NON-NLS-1$
									 AppProperties.dialogTitleInformation);
		} else if (command.equals(AppProperties.menuItemEditCameras)) {
			editCameras();
		} else if (command.equals(AppProperties.menuItemEditLenses)) {
			editLenses();
		} else if (command.equals(AppProperties.menuItemToggle)) {
			toggleDistanceMode();
		} else if (command.equals(AppProperties.menuItemQuit)) {
			quit();
		}
	}

	/**
	 * Verarbeitet die Auswahl eines Objektivs oder einer Kamera.
	 */
	public void itemStateChanged(ItemEvent e) {
		// A combo box fires DESELECTED for the old item and SELECTED for the new one; only the new
		// choice matters.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		// Only the lens and camera boxes have this listener, so every other source is the camera
		// box.
		if (e.getSource() == comboBoxLens) {
			lensToInput((Lens) e.getItem());
		} else {
			cameraToInput();
		}
	}

	private void cameraToInput() {
		// A name with no map entry leaves the field as it was.
		String circle = (String) circleOfCamera.get(comboBoxCamera.getSelectedItem());
		if (circle != null) {
			textFieldCircleOfConfusion.setText(circle);
		}
	}

	/**
	 * Brennweite, Blendenzahlen und Entfernungen des Objektivs in die Eingaben, Pupillenvergrößerung
	 * und Hauptebenenabstand in den Rechner. A null lens changes nothing.
	 */
	private void lensToInput(Lens lens) {
		if (lens == null) {
			return;
		}
		textFieldFocalLength.setText(Util.toString(lens.getFocalLength().doubleValue()));
		setItems(comboBoxFNumber, lens.getFNumbers(), lens.getCurrentFNumber());
		setItems(comboBoxDistance, lens.getFocusDistances(), lens.getCurrentFocusDistance());
		// The maximum principal planes distance depends on the focal length, so it comes first.
		calculator.setFocalLength(lens.getFocalLength().doubleValue());
		// The focal length is set above because the maximum principal planes distance depends on
		// it.
		calculator.setPupilMagnification(lens.getPupilMagnification().doubleValue());
		calculator.setPrincipalPlanesDistance(lens.getPrincipalPlanesDistance().doubleValue());
	}

	/**
	 * The f-number and distance boxes have no listeners, so the item events from clearing and
	 * refilling trigger nothing.
	 */
	private void setItems(JComboBox comboBox, Vector values, Double selected) {
		comboBox.removeAllItems();
		for (int i = 0; i < values.size(); i++) {
			comboBox.addItem(Util.toString(((Double) values.get(i)).doubleValue()));
		}
		// The boxes are editable, so a current value missing from the list still shows in the
		// editor.
		comboBox.setSelectedItem(Util.toString(selected.doubleValue()));
	}

	private void selectLens(String key) {
		for (int i = 0; i < comboBoxLens.getItemCount(); i++) {
			// The loop does not stop at a match, so with equal keys the last one stays selected;
			// with no match the selection is unchanged.
			if (((Lens) comboBoxLens.getItemAt(i)).getKey().equals(key)) {
				comboBoxLens.setSelectedIndex(i);
			}
		}
	}

	private static JTextField getEditor(JComboBox comboBox) {
		// The editor's text holds what the user typed even before it is committed as the selected
		// item.
		return (JTextField) comboBox.getEditor().getEditorComponent();
	}

	private void setDistanceLabel() {
		// Key .4 names the focus distance, .3 the object distance.
		labelDistance.setText(Messages.getString(isFocusDistanceMode
			? "DepthOfFieldCalculatorPanel.4" : "DepthOfFieldCalculatorPanel.3")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Checks each entry against its range and sets the range as its tool tip. The distance's
	 * minimum follows the focal length, so the focal length is checked first.
	 */
	private boolean checkInput(boolean showDialog) {
		// With || the checks stop at the first failing field, so only one dialog appears and later
		// fields keep their previous tool tip.
		if (!isInRange(DepthOfFieldCalculator.RECOMMENDED_MIN_FOCAL_LENGTH, DepthOfFieldCalculator.RECOMMENDED_MAX_FOCAL_LENGTH,
					   labelFocalLength, textFieldFocalLength, showDialog)
			|| !isInRange(DepthOfFieldCalculator.RECOMMENDED_MIN_FNumber, DepthOfFieldCalculator.RECOMMENDED_MAX_FNumber,
						  labelFNumber, getEditor(comboBoxFNumber), showDialog)
			|| !isInRange(DepthOfFieldCalculator.RECOMMENDED_MIN_CIRCLE_OF_CONFUSION, DepthOfFieldCalculator.RECOMMENDED_MAX_CIRCLE_OF_CONFUSION,
						  labelCircleOfConfusion, textFieldCircleOfConfusion, showDialog)) {
			return false;
		}
		double focalLength = Util.doubleValue(textFieldFocalLength.getText());
		// The minimum comes in mm and the field is in m; the distance has no upper bound.
		double minimum = isFocusDistanceMode ? DepthOfFieldCalculator.getMinimumFocusDistance(focalLength)
											 : DepthOfFieldCalculator.getMinimumValidObjectDistance(focalLength);
		return isInRange(minimum / 1000, Double.POSITIVE_INFINITY, labelDistance, getEditor(comboBoxDistance), showDialog);
	}

	private boolean isInRange(double min, double max, JLabel label, JTextField textField, boolean showDialog) {
		// A new controller per check, named after the label's current text.
		DoubleRangeController controller = new DoubleRangeController(min, max, label.getText(), textField);
		textField.setToolTipText(controller.getRangeString());
		return controller.isInRange(textField.getText(), showDialog);
	}

	/**
	 * Checks the entries and hands them to the calculator, which works in mm. A refused value
	 * shows its message.
	 */
	private boolean readInput() {
		if (!checkInput(true)) {
			return false;
		}
		try {
			// Setters that refuse return false. They are turned into exceptions so that the one
			// catch below shows the message, and that catch also takes any parse exception.
			if (!calculator.setFocalLength(Util.doubleValue(textFieldFocalLength.getText()))) {
				throw new InvalidFocalLengthException();
			}
			if (!calculator.setFNumber(Util.doubleValue(getEditor(comboBoxFNumber).getText()))) {
				throw new InvalidFNumberException();
			}
			if (!calculator.setCircleOfConfusion(Util.doubleValue(textFieldCircleOfConfusion.getText()))) {
				throw new InvalidCircleOfConfusionException();
			}
			// Metres in the field, mm in the calculator, e.g. 2.5 m gives 2500.
			double distance = Util.doubleValue(getEditor(comboBoxDistance).getText()) * 1000;
			// The distance comes last because its valid minimum depends on the focal length set
			// above.
			if (isFocusDistanceMode ? !calculator.setObjectDistanceFromFocusDistance(distance)
									: !calculator.setObjectDistance(distance)) {
				throw new InvalidObjectDistanceException();
			}
			return true;
		} catch (Exception e) {
			MessageDialog.showDialog(e.getMessage(), AppProperties.dialogTitleError);
			return false;
		}
	}

	private void calculate() {
		if (!readInput()) {
			return;
		}
		DepthOfField depthOfField = new DepthOfField(calculator.getFocalLength(), calculator.getFNumber(),
													 calculator.getObjectDistance(),
													 calculator.getNearLimit(), calculator.getFarLimit());
		// Kept when the far limit is infinite; otherwise replaced by the depth in metres.
		String depthOfFieldString = Messages.getString("DepthOfField.4"); //$NON-NLS-1$
		if (calculator.isInfinite()) {
			depthOfField.setIsInfinite();
		} else {
			depthOfFieldString = toMeterString(calculator.getDepthOfField());
		}
		textFieldNearFarLimit.setText(depthOfField.getRangeString());
		textFieldDepthOfField.setText(depthOfFieldString);
		// The hyperfocal distance is shown whether or not the far limit is infinite.
		textFieldHyperfocalDistance.setText(toMeterString(calculator.getHyperfocalDistance()));
		// Die verwendeten Werte werden die aktuellen des Objektivs
		Lens lens = (Lens) comboBoxLens.getSelectedItem();
		if (lens != null) {
			lens.setCurrentFNumber(new Double(calculator.getFNumber()));
			// Stores the distance as typed, in metres and in the active mode, not the calculator's
			// object distance.
			lens.setCurrentFocusDistance(new Double(Util.doubleValue(getEditor(comboBoxDistance).getText())));
			((CollectionComboBoxModel) comboBoxLens.getModel()).update(lens);
		}
	}

	private static String toMeterString(double millimeters) {
		// The calculator gives mm; dividing by 1000 gives metres, and the unit text is appended.
		return Util.toString(millimeters / 1000, 1, 10, 2, 2) + Messages.getString("DepthOfField.1"); //$NON-NLS-1$
	}

	/**
	 * Opens the table with the f-numbers and distances of the lists, or the entered value where a
	 * list is empty.
	 */
	private void showTable() {
		if (!readInput()) {
			return;
		}
		// The table gets the calculator set up by readInput and changes only its f-number and
		// distance.
		DepthOfFieldTable table = new DepthOfFieldTable(calculator, isFocusDistanceMode,
														getValues(comboBoxFNumber), getValues(comboBoxDistance));
		new DepthOfFieldTableFrame(table, isApplet).setVisible(true);
	}

	private static Vector getValues(JComboBox comboBox) {
		Vector values = new Vector();
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			// Items are formatted strings such as "2.8", parsed back into Doubles.
			values.add(new Double(Util.doubleValue((String) comboBox.getItemAt(i))));
		}
		// A list with no items, e.g. when no lens has filled it, gives one value from the editor,
		// so the table still gets one row or column.
		if (values.isEmpty()) {
			values.add(new Double(Util.doubleValue(getEditor(comboBox).getText())));
		}
		return values;
	}

	/**
	 * A value that the calculator refuses shows a message, and the old value stays.
	 */
	private void showSpecialSettings() {
		SpecialSettingsDialog.showDialog(calculator.getPupilMagnification(),
										 calculator.getPrincipalPlanesDistance());
		// The dialog's values are read after showDialog returns; each setter keeps its old value
		// when it refuses.
		if (!calculator.setPupilMagnification(SpecialSettingsDialog.getPupilMagnification())) {
			MessageDialog.showDialog(Messages.getString("DepthOfFieldCalculatorPanel.11"), //$NON-NLS-1$
									 AppProperties.dialogTitleError);
		}
		if (!calculator.setPrincipalPlanesDistance(SpecialSettingsDialog.getPrincipalPlanesDistance())) {
			// The allowed maximum depends on the calculator's current focal length and is put into
			// the message.
			Object[] args = {new Double(calculator.getMaximumPrincipalPlanesDistance())};
			MessageDialog.showDialog(MessageFormat.format(Messages.getString("DepthOfFieldCalculatorPanel.12"), args), //$NON-NLS-1$
									 AppProperties.dialogTitleError);
		}
	}

	/**
	 * Converts the entered distance so that it names the same setting in the other mode.
	 */
	private void toggleDistanceMode() {
		try {
			// A text that does not parse ends in the catch below; the mode still toggles and the
			// text stays as it was.
			double focalLength = Util.doubleValue(textFieldFocalLength.getText());
			double distance = Util.doubleValue(getEditor(comboBoxDistance).getText()) * 1000;
			if (!isFocusDistanceMode) {
				// Object to focus distance needs no calculator state beyond the principal planes
				// distance.
				distance = DepthOfFieldCalculator.objectDistanceToFocusDistance(
					distance, focalLength, calculator.getPrincipalPlanesDistance());
			} else if (calculator.setFocalLength(focalLength)
					   && calculator.setObjectDistanceFromFocusDistance(distance)) {
				distance = calculator.getObjectDistance();
			}
			comboBoxDistance.setSelectedItem(Util.toString(distance / 1000, 1, 10, 0, 2));
		} catch (NumberFormatException e) {
			Util.printExceptionInfo(e);
		}
		// Toggles even when conversion failed, so the label always follows the mode.
		isFocusDistanceMode = !isFocusDistanceMode;
		setDistanceLabel();
	}

	/**
	 * The list is built anew after the dialog, so that added, changed and deleted cameras show.
	 */
	private void editCameras() {
		EditCameraDialog.showDialog();
		// A new model replaces the old one, which also builds a new circleOfCamera map.
		comboBoxCamera.setModel(createCameraModel());
		comboBoxCamera.fitWidth();
		// Sets the circle field from the camera the new model has selected.
		cameraToInput();
		revalidate();
	}

	/**
	 * The list is built anew after the dialog; the chosen lens stays chosen if it still exists.
	 */
	private void editLenses() {
		EditLensDialog.showDialog();
		// Remembered before the model is replaced, because the new model holds new Lens objects
		// that are found again only by key.
		Lens lens = (Lens) comboBoxLens.getSelectedItem();
		comboBoxLens.setModel(createLensModel());
		if (lens != null) {
			selectLens(lens.getKey());
		}
		// Fills the inputs from the lens now selected, which may differ if the old one was
		// deleted.
		lensToInput((Lens) comboBoxLens.getSelectedItem());
		comboBoxLens.fitWidth();
		revalidate();
	}
}
