/*
 * Views, adds, edits and deletes lenses held in a sorted combo box model. A mode field (none,
 * view, edit, add-new) and the matching button enable sets decide which actions may run. Buttons
 * and the combo box are routed through actionPerformed and itemStateChanged. store() turns the
 * text fields into a Lens via inputToLens and passes it to the model's insert or update, and
 * delete() removes the selected lens after a yes/no question. Results are reported with
 * MessageDialog, and Escape in any listened component or the Close button goes through close(),
 * which asks before dropping an unfinished edit or addition.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.model.CollectionComboBoxModel;
import de.torbevio.dof.model.Lens;
import de.torbevio.dof.model.LensSortComparator;
import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.resource.PersistentPropertiesLensCollection;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Dialog zur Bearbeitung von Objektiv-Daten.
 * 
 */
public class EditLensPanel
		extends		JPanel
		implements	ActionListener,
					ItemListener,
					KeyListener
		{

	private static final long	serialVersionUID =  7037667007495318653L;
	/**
	 * Mode constants for the mode field. Only the view, edit and add-new values are ever tested;
	 * MODE_NONE is set by setInitStatus when no lens exists.
	 */
	final private static int	MODE_NONE        = 0;		// kein Modus gesetzt
	final private static int	MODE_VIEW        = 1;		// ein Objektiv wird angezeigt
	final private static int	MODE_EDIT        = 2;		// ein Objektiv wird bearbeitet
	final private static int	MODE_ADDNEW      = 3;		// ein neues Objektiv wird erzeugt
	private int mode                       = MODE_NONE; // Angezeigter Modus
	/**
	 * Shared model of the combo box and the target of insert, update and delete. It is built from
	 * a PersistentPropertiesLensCollection opened on AppProperties.getLensPropertiesFilename() and
	 * ordered by LensSortComparator.
	 */
	private CollectionComboBoxModel
						modelLensComboBox = new CollectionComboBoxModel(
			new PersistentPropertiesLensCollection(
				AppProperties.getLensPropertiesFilename())
		, new LensSortComparator());
	/**
	 * Enclosing dialog, hidden together with this panel by close(); when it is null only the panel
	 * is hidden.
	 */
	private JDialog		dialogParent      = null;
	// GUI-Fertigteile
	// Labels
	private JLabel              labelLensName                  = new JLabel(Messages.getString("EditLensPanel.13"));
	private JLabel              labelFocalLength               = new JLabel(Messages.getString("EditLensPanel.14"));
	private JLabel              labelPupilMagnification        = new JLabel(Messages.getString("EditLensPanel.15"));
	private JLabel              labelPrincipalPlanesDistance   = new JLabel(Messages.getString("EditLensPanel.16"));
	private JLabel              labelInfo                      = new JLabel(Messages.getString("EditLensPanel.17") + " "
															   + Messages.getString("EditLensPanel.18"));
	private JLabel              labelFNumbers                  = new JLabel(Messages.getString("EditLensPanel.19"));
	private JLabel              labelDistances                 = new JLabel(Messages.getString("EditLensPanel.20"));
	// Text-Eingabefelder
	private JTextField          textFieldLensName              = new JTextField(35);
	private JTextField          textFieldFocalLength           = new JTextField(5);
	private JTextField          textFieldPrincipalPlanesDistance = new JTextField(5);
	private JTextField          textFieldPupilMagnification    = new JTextField(5);
	private JTextArea           textAreaFNumbers               = new JTextArea(2, 50);
	private JTextArea           textAreaDistances              = new JTextArea(4, 50);
	// Objektivliste
	private SizableComboBox   	comboBoxLenses                 = new SizableComboBox(modelLensComboBox);
	// Buttons
	private JButton             buttonAdd                      = new JButton(AppProperties.buttonTextAddLens);
	private JButton             buttonStore                    = new JButton(AppProperties.buttonTextSaveLens);
	private JButton             buttonDelete                   = new JButton(AppProperties.buttonTextDeleteLens);
	private JButton             buttonClose                    = new JButton(AppProperties.buttonTextCloseLensDialog);
	private JButton             buttonEdit                     = new JButton(AppProperties.buttonTextEditLens);

    /**
     * Order matters: components are laid out first, then the initial mode and field contents are
     * set, and only then are the listeners attached, so no listener runs while the initial state
     * is set up.
     */
    public EditLensPanel(JDialog parent) {
		this.dialogParent = parent;
        initGUI();
        setInitStatus();
        addListener();
        addKeyListener();

    }

	/**
	 * With at least one stored lens, the combo box's current selection is shown read-only in view
	 * mode. With none, the panel is in no mode and only Add is enabled.
	 */
	private void setInitStatus() {
		setEditable(false);
		if (hasStoredLenses()) {
			lensToInput((Lens) comboBoxLenses.getSelectedItem());
			setViewMode();
			setButtonStatusIsInViewMode();
		} else {
			setNoMode();
			setButtonStatusNoLensExists();
		}
	}

	/**
	 * Each setButtonStatus method sets Add, Edit, Store and Delete together, and none of them
	 * touches Close, so it stays enabled. In add mode only Store is active, so a new entry must
	 * either be stored or left through Close or Escape.
	 */
	private void setButtonStatusIsInAddMode () {
		Util.setEnabled(buttonAdd     , false);
		Util.setEnabled(buttonEdit    , false);
		Util.setEnabled(buttonStore   , true );
		Util.setEnabled(buttonDelete  , false);
	}

	/**
	 * With no lens, only Add is enabled. This matches the guards in edit() and delete(), which
	 * also require stored lenses.
	 */
	private void setButtonStatusNoLensExists() {
		Util.setEnabled(buttonAdd     , true );
		Util.setEnabled(buttonEdit    , false);
		Util.setEnabled(buttonStore   , false);
		Util.setEnabled(buttonDelete  , false);
	}

	private void setButtonStatusIsInViewMode () {
		Util.setEnabled(buttonAdd     , true );
		Util.setEnabled(buttonStore   , false);
		Util.setEnabled(buttonEdit    , true );
		Util.setEnabled(buttonDelete  , true );
	}

	/**
	 * Edit mode keeps Add enabled; newLens() then asks before discarding the pending edit.
	 */
	private void setButtonStatusIsInEditMode () {
		Util.setEnabled(buttonAdd     , true );
		Util.setEnabled(buttonStore   , true );
		Util.setEnabled(buttonEdit    , false);
		Util.setEnabled(buttonDelete  , false);
	}
	
	/**
	* Verarbeitet Button-Aktionen.
	*/
	public void actionPerformed(ActionEvent e) {
		// A button's action command defaults to its text, so each branch matches the same
		// AppProperties string the button was labelled with. Relabelling a button without changing
		// the matching comparison here would leave the button without effect.
		String command = e.getActionCommand ();
		if (command.equals(AppProperties.buttonTextSaveLens)) {
			store();
		} else if (command.equals(AppProperties.buttonTextDeleteLens)) {
			delete();
		} else if (command.equals(AppProperties.buttonTextCloseLensDialog)) {
			close();
		} else if (command.equals(AppProperties.buttonTextAddLens)) {
			newLens();
		} else if (command.equals(AppProperties.buttonTextEditLens)) {
			edit();
		}
	}
	
	/**
	* Verarbeitet ComboBox-Aktionen.
	*/
	public void itemStateChanged(ItemEvent e) {
		// Any selection change returns to read-only view mode and shows the chosen lens, without
		// the discardChanges question that newLens and close ask. JComboBox fires DESELECTED for
		// the old item before SELECTED for the new one, so lensToInput runs twice and the fields
		// end up with the new lens.
		lensToInput((Lens) e.getItem());
		setViewMode();
		setButtonStatusIsInViewMode();
		setEditable(false);
	}

	private boolean isInEditMode () {
		return mode == MODE_EDIT;
	}

	private void setEditMode () {
		mode = MODE_EDIT;
	}
	
	private boolean isInViewMode () {
		return mode == MODE_VIEW;
	}
	
	private void setViewMode () {
		mode = MODE_VIEW;
	}
	
	private boolean isInAddNewMode () {
		return mode == MODE_ADDNEW;
	}
	
	private void setAddNewMode () {
		mode = MODE_ADDNEW;
	}
	
	private void setNoMode () {
		mode = MODE_NONE;
	}

	private void store() {
		// && binds tighter than ||, so storing goes ahead only in add-new mode, or in edit mode
		// while the combo box still has lenses. In view mode or no mode the Store action does
		// nothing.
		if (!isInAddNewMode() && !isInEditMode() || isInEditMode() && !hasStoredLenses()) {
			return;
		}
		Lens lens = null;
		if (isInAddNewMode()) {
			// The add-new path builds a fresh Lens. Null means a field was empty or a number
			// failed to parse, and the error dialog has already been shown.
			lens = inputToLens();
			if (lens == null) {
				return;
			}
		} else {
			// The edit path writes the input straight into the selected Lens object, which the
			// model then updates.
			lens = (Lens) comboBoxLenses.getSelectedItem();
			if (lens == null || !inputToLens(lens)) {
				return;
			}
		}
		storeLens(lens);
	}
	private void storeLens(Lens lens) {
		// Insert or update is chosen from the mode, so this must run before
		// setStatusLensHasBeenStored switches the mode to view.
		boolean stored = false;
		if (isInAddNewMode()) stored = modelLensComboBox.insert(lens);
		else stored = modelLensComboBox.update(lens);
		if (stored) {
			setStatusLensHasBeenStored(lens);
			MessageDialog.showDialog (
				Messages.getString("EditLensPanel.0"), AppProperties.dialogTitleInformation); //$NON-NLS-1$
		} else {
			MessageDialog.showDialog (
				Messages.getString("EditLensPanel.1"), AppProperties.dialogTitleError); //$NON-NLS-1$
		}
	}
	/**
	 * Selecting the stored lens can fire itemStateChanged; the explicit view-mode calls that
	 * follow leave the same state either way. fitWidth lets the box's preferred width follow a new
	 * or renamed entry.
	 */
	private void setStatusLensHasBeenStored(Lens lens) {
		comboBoxLenses.setSelectedItem(lens);
		comboBoxLenses.repaint();
		setEditable(false);
		setViewMode();
		setButtonStatusIsInViewMode();
		comboBoxLenses.fitWidth();
	}
	private boolean hasStoredLenses() {
		return comboBoxLenses.getItemCount() > 0;
	}
	private void delete () {
		// Deletion needs view mode, a stored lens and a yes answer. Because of short-circuiting,
		// the question is only shown when the first two conditions hold.
		if (isInViewMode() && hasStoredLenses() && 
			Util.showYesNoDialog(Messages.getString("EditLensPanel.22"), Messages.getString("EditLensPanel.23"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
			deleteLens();
		}
	}
	private void deleteLens() {
		// On success, whatever selection the model leaves after the removal is shown. The mode
		// stays view, and when the list is now empty only Add remains enabled.
		Lens lens = (Lens) comboBoxLenses.getSelectedItem();
		if (lens == null || !modelLensComboBox.delete(lens)) {
			MessageDialog.showDialog (
				Messages.getString("EditLensPanel.3"), AppProperties.dialogTitleError); //$NON-NLS-1$
		} else {
			if (hasStoredLenses()) {
        lensToInput((Lens) comboBoxLenses.getSelectedItem());
        setButtonStatusIsInViewMode();
        comboBoxLenses.fitWidth();
			} else {
				setButtonStatusNoLensExists();
			}
			MessageDialog.showDialog(
				Messages.getString("EditLensPanel.2"), AppProperties.dialogTitleInformation); //$NON-NLS-1$
		}
	}
	private void lensToInput(Lens lens) {
		// A null lens leaves the fields unchanged. Both lists are written with
		// AppProperties.delimiterInput, the same delimiter inputToLens uses when reading them
		// back.
		if (lens != null) {
			textFieldLensName.setText(lens.getName());
			textFieldFocalLength.setText(Util.toString(lens.getFocalLength().doubleValue()));
			textFieldPupilMagnification.setText(Util.toString(lens.getPupilMagnification().doubleValue()));
			textFieldPrincipalPlanesDistance.setText(Util.toString(lens.getPrincipalPlanesDistance().doubleValue()));
			textAreaFNumbers.setText(Util.doubleVectorToString(lens.getFNumbers(), AppProperties.delimiterInput,
				AppProperties.minDigitsPreCommaFNumbers, AppProperties.maxDigitsPreCommaFNumbers,
				AppProperties.minDigitsPostCommaFNumbers, AppProperties.maxDigitsPostCommaFNumbers));
			textAreaDistances.setText(Util.doubleVectorToString(lens.getFocusDistances(), AppProperties.delimiterInput,
				AppProperties.minDigitsPreCommaDistances, AppProperties.maxDigitsPreCommaDistances,
				AppProperties.minDigitsPostCommaDistances, AppProperties.maxDigitsPostCommaDistances));
		}
	}
	private void newLens () {
		// Leaving an unsaved edit needs confirmation. Starting over from add mode cannot happen,
		// because Add is disabled there.
		if (isInEditMode() && !discardChanges()) {
			return;
		}
		emptyFields();
		setEditable(true);
		setAddNewMode();
		setButtonStatusIsInAddMode();
		textFieldLensName.requestFocus();
	}
	private boolean discardChanges() {
		return Util.showYesNoDialog(Messages.getString("EditLensPanel.21"), AppProperties.dialogTitleQuestion);
	}
	private void emptyFields() {
		textFieldLensName.setText("");
		textFieldFocalLength.setText("");
		// Principal planes distance and pupil magnification get 0 and 1 as defaults, so only the
		// name, focal length and the two lists must be typed before checkInput accepts the form.
		textFieldPrincipalPlanesDistance.setText("0");
		textFieldPupilMagnification.setText("1");
		textAreaFNumbers.setText("");
		textAreaDistances.setText("");
	}
	private void edit () {
		// Edit mode is only entered from view mode with a lens present. The name text is selected
		// so that typing replaces it.
		if (!isInViewMode() || !hasStoredLenses()) {
			return;
		}
		setEditMode();
		setButtonStatusIsInEditMode();
		setEditable(true);		
		textFieldLensName.requestFocus();
		textFieldLensName.selectAll();
	}
	private void setEditable(boolean editable) {
		textFieldLensName.setEditable(editable);
		textFieldFocalLength.setEditable(editable);
		textFieldPrincipalPlanesDistance.setEditable(editable);
		textFieldPupilMagnification.setEditable(editable);
		textAreaFNumbers.setEditable(editable);
		textAreaDistances.setEditable(editable);
		// Each time the fields become editable, the TAB forward-traversal set is applied again to
		// both text areas.
		if (editable) {
			setTextAreasTabBehaviour();
		}
	}
	private boolean checkInput() {
		// Only non-empty text is checked: a field of blanks passes here and is left to the number
		// parsing in inputToLens. On failure the error dialog is shown before false is returned.
		boolean allHaveInput =
			textFieldLensName.getText().length() > 0
			&&
			textFieldFocalLength.getText().length() > 0
			&&
			textFieldPrincipalPlanesDistance.getText().length() > 0
			&&
			textFieldPupilMagnification.getText().length() > 0
			&&
			textAreaFNumbers.getText().length() > 0
			&&
			textAreaDistances.getText().length() > 0;
		if (!allHaveInput) {
			MessageDialog.showDialog (
				Messages.getString("EditLensPanel.10"), AppProperties.dialogTitleError); //$NON-NLS-1$
		}
		return allHaveInput;
	}
	private boolean inputToLens(Lens lens) {
		boolean wasSet = false;
		if (!checkInput()) {
			return false;
		}
		String lensName = textFieldLensName.getText();
		String focalLengthString = textFieldFocalLength.getText();
		String principalPlanesDistanceString = textFieldPrincipalPlanesDistance.getText();
		String pupilMagnificationString = textFieldPupilMagnification.getText();
		// Both lists are split on AppProperties.delimiterInput before the three single values are
		// parsed.
		Vector FNumbers          = Util.toDoubleVector(textAreaFNumbers.getText(), AppProperties.delimiterInput);
		Vector distances         = Util.toDoubleVector(textAreaDistances.getText(), AppProperties.delimiterInput);
		// NumberFormat.getInstance() follows the default locale, so the decimal separator is the
		// locale's, and parse reads only a leading number. With a German locale, "2,8" gives 2.8
		// and "50mm" gives 50, while text starting with letters throws ParseException.
		NumberFormat format      = NumberFormat.getInstance();
		Double focalLength;
		Double pupilMagnification;
		Double principalPlanesDistance;
		try {
			focalLength            = new Double(format.parse(focalLengthString).doubleValue());
			principalPlanesDistance= new Double(format.parse(principalPlanesDistanceString).doubleValue());
			pupilMagnification     = new Double(format.parse(pupilMagnificationString).doubleValue());
			// The setters run only after all three numbers have parsed, so a ParseException leaves
			// the given lens untouched.
			lens.setName(lensName);
			lens.setFocalLength(focalLength);
			lens.setFNumbers(FNumbers);
			lens.setFocusDistances(distances);
			lens.setPrincipalPlanesDistance(principalPlanesDistance);
			lens.setPupilMagnification(pupilMagnification);
			// The current focus distance is fixed at 8, and the current f-number is the focal
			// length divided by 50: a focal length of 100 gives 2.0, and 35 gives 0.7.
			lens.setCurrentFocusDistance(new Double(8.));
			lens.setCurrentFNumber(new Double(focalLength.doubleValue()/50.));
			wasSet = true;
		} catch (ParseException e) {
			Util.printExceptionInfo(e);
			MessageDialog.showDialog(Messages.getString("EditLensPanel.11"), AppProperties.dialogTitleError);
		}
		return wasSet;
	}
	private Lens inputToLens() {
		if (!checkInput()) {
			return null;
		}
		// Placeholder lens with an empty name, NaN numbers and null vectors. inputToLens(Lens)
		// fills it in, and it is returned only when that succeeds. checkInput thus runs twice on
		// this path, but on the same text the second call cannot fail once the first has passed.
		Double nan			   = new Double(Double.NaN);
		Lens lens              = new Lens("", nan, null, null, nan, nan, nan, nan);
		if (!inputToLens(lens)) {
			return null;
		}
		return lens;		
	}
	public void close() {
		// Only an unsaved edit or addition triggers the discard question; answering no keeps the
		// panel open in its current mode.
		if (isInEditMode() || isInAddNewMode()) {
			if (!discardChanges()) {
				return;
			}
		}
		// The panel is hidden, and so is the enclosing dialog when there is one. The mode and
		// field contents are left as they are.
		setVisible (false);
		if (dialogParent != null) {
			dialogParent.setVisible(false);
		}
	}
    private void addListener() {
        // Listeners are attached once, by the constructor; calling this again would register the
        // panel twice and run each action twice.
        comboBoxLenses.addItemListener  (this);
        buttonAdd.addActionListener     (this);
        buttonEdit.addActionListener    (this);
        buttonStore.addActionListener   (this);
        buttonClose.addActionListener   (this);
        buttonDelete.addActionListener  (this);
    }
	private void initGUI() {
		// Container Eingabefelder
		GridBagLayout thisLayout = new GridBagLayout();
		// Outer grid: row 0 holds the input panel and row 1 the button panel.
		thisLayout.rowWeights    = new double[] {0.0, 0.0, 0.0};
		thisLayout.rowHeights    = new int[] {1, 1, 1};
		thisLayout.columnWeights = new double[] {0.1};
		thisLayout.columnWidths  = new int[] {1};
		this.setLayout           (thisLayout);
		setTextAreas();
		JPanel inputPanel        = new JPanel();
		GridBagLayout inputPanelLayout = new GridBagLayout();
		inputPanelLayout.rowWeights    = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		inputPanelLayout.rowHeights    = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		inputPanelLayout.columnWeights = new double[] {0.0, 0.0};
		inputPanelLayout.columnWidths  = new int[] {1, 1};
		inputPanel.setLayout           (inputPanelLayout);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component given 0 ends its
		// row. The labels at column 0 with width 1 pair with the field in column 1.
		inputPanel.add(comboBoxLenses,        new GridBagConstraints(1, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelLensName,         new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(textFieldLensName,     new GridBagConstraints(1, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelFocalLength,      new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(textFieldFocalLength,  new GridBagConstraints(1, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelPupilMagnification,
		new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(textFieldPupilMagnification,
		new GridBagConstraints(1, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelPrincipalPlanesDistance,
				new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(textFieldPrincipalPlanesDistance,
		new GridBagConstraints(1, 4, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelInfo,           new GridBagConstraints(0, 5, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelFNumbers,       new GridBagConstraints(0, 6, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 1, 3), 0, 0));
		inputPanel.add(textAreaFNumbers,    new GridBagConstraints(0, 7, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		inputPanel.add(labelDistances,      new GridBagConstraints(0, 8, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 1, 3), 0, 0));
		inputPanel.add(textAreaDistances,   new GridBagConstraints(0, 9, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		add                (inputPanel, new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// Container Buttons
		JPanel buttonPanel       = new JPanel();
		GridBagLayout buttonPanelLayout = new GridBagLayout();
		buttonPanelLayout.rowWeights    = new double[] {0.0};
		buttonPanelLayout.rowHeights    = new int[] {1};
		buttonPanelLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};
		buttonPanelLayout.columnWidths  = new int[] {1, 1, 1, 1, 1};
		buttonPanel.setLayout           (buttonPanelLayout);
		buttonPanel.add(buttonAdd,    new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		buttonPanel.add(buttonEdit,   new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		buttonPanel.add(buttonStore,  new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		buttonPanel.add(buttonDelete,   new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		// Close uses 0 for both width and height, which is REMAINDER in both directions, making it
		// the last cell of the button row.
		buttonPanel.add(buttonClose,  new GridBagConstraints(4, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		add                 (buttonPanel, new GridBagConstraints(0, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
	}
	private void setTextAreas() {
		// Line wrapping keeps long lists of values inside the 50-column areas.
		textAreaFNumbers.setLineWrap(true);
		textAreaFNumbers.setAutoscrolls(true);
		textAreaDistances.setLineWrap(true);
		textAreaDistances.setAutoscrolls(true);
		setTextAreasTabBehaviour();
	}
	private void setTextAreasTabBehaviour() {
		// Tab-Behaviour: Tab führt zum folgenden Feld
		Set forward = new HashSet();
		// Replacing the forward traversal keys with TAB alone makes TAB move focus out of the text
		// areas instead of inserting a tab character. Ctrl+TAB is no longer a forward key, and the
		// backward keys are unchanged.
		forward.add(KeyStroke.getKeyStroke("TAB"));
		textAreaFNumbers.setFocusTraversalKeys(
			KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
		textAreaDistances.setFocusTraversalKeys(
			KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
	}
	
	private void addKeyListener () {
		// Every input field, the combo box and all five buttons get this panel as key listener, so
		// Escape closes the panel wherever the focus is.
		textAreaFNumbers.addKeyListener(this);
		textAreaDistances.addKeyListener(this);
		textFieldFocalLength.addKeyListener(this);
		textFieldPrincipalPlanesDistance.addKeyListener(this);
		textFieldLensName.addKeyListener(this);
		textFieldPupilMagnification.addKeyListener(this);
		comboBoxLenses.addKeyListener(this);
		buttonEdit.addKeyListener(this);
		buttonDelete.addKeyListener(this);
		buttonAdd.addKeyListener(this);
		buttonClose.addKeyListener(this);
		buttonStore.addKeyListener(this);
		setMnemonics();
	}
	
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) close();
	}
	
	public void keyReleased(KeyEvent e) {
	}
	
	public void keyTyped(KeyEvent e) {
	}
	private void setMnemonics() {
		// Mnemonics give Alt+letter shortcuts that click the buttons, so they send the same action
		// commands as a mouse click.
		buttonEdit         .setMnemonic(KeyEvent.VK_B);
		buttonDelete         .setMnemonic(KeyEvent.VK_L);
		buttonAdd          .setMnemonic(KeyEvent.VK_N);
		buttonClose        .setMnemonic(KeyEvent.VK_I);
		buttonStore        .setMnemonic(KeyEvent.VK_S);
	}	
}
