/*
 * Lets the user browse, add, change and delete cameras held in a combo box whose model wraps a
 * camera collection built from the camera properties file. A private mode value (none, view, edit,
 * add-new) decides which button actions take effect. Each change of mode pairs a mode setter with
 * one of the button-status methods and a setEditable call, so that buttons, fields and mode stay
 * consistent. Button clicks reach actionPerformed, which dispatches on the button text; combo
 * selections copy the chosen camera into the fields. Escape on any registered component goes
 * through close, which asks before unsaved input is dropped.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.model.Camera;
import de.torbevio.dof.model.CollectionComboBoxModel;
import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.resource.PersistentPropertiesCameraCollection;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ein Panel, das dem Editieren von Kameras dient.
 */
public class EditCameraPanel extends JPanel implements ItemListener, ActionListener, KeyListener {
   
   private static final long      serialVersionUID        = 4775700634963752164L; // Eindeutige Objekt-ID-zur Serialisierungs-Identifizierung
   /**
    * The combo box below reads its items from this model, and insert, update and delete all go
    * through it, so the item count checked in hasStoredCameras follows every successful change.
    */
   private CollectionComboBoxModel model                  = new CollectionComboBoxModel(new PersistentPropertiesCameraCollection(AppProperties.getCameraPropertiesFilename()),true);
   
   // Anzeigemodus der Controls
   private final static int       MODE_NONE               = 0;            // Kein Modus
   private final static int       MODE_VIEW               = 1;            // Anzeigemodus
   private final static int       MODE_EDIT               = 2;            // Editiermodus
   private final static int       MODE_ADDNEW             = 3;            // Hinzufügmodus
   /**
    * Starts at MODE_NONE and stays there when no camera exists; in that mode edit, store and
    * delete do nothing, and only Add leads into another mode.
    */
   private int                    mode                    = MODE_NONE;    // Aktueller Modus
   
   /**
    * May be null; close checks for that before hiding it.
    */
   private EditCameraDialog dialogParent            = null;
   
   // Visuelle Komponenten
   private JLabel    labelCameraName          = new JLabel(Messages.getString("EditCameraPanel.8")); //$NON-NLS-1$
   private JLabel       labelCircleOfConfusion   = new JLabel(Messages.getString("EditCameraPanel.9")); //$NON-NLS-1$
   
   /**
    * Field initialisers run in declaration order, so model is already set here; moving this line
    * above the model field would pass null.
    */
   private SizableComboBox        comboBoxCamera          = new SizableComboBox(model);
   private JTextField             textFieldCameraName     = new JTextField(20);
   private JTextField             textFieldCircleOfConfusion        = new JTextField(20);
   
   /**
    * Each button's text also serves as its default action command, and actionPerformed compares
    * against these same AppProperties strings, so a button given a different text or command would
    * no longer be dispatched.
    */
   private JButton                buttonAdd               = new JButton(AppProperties.buttonTextAddCamera);
   private JButton                buttonEdit              = new JButton(AppProperties.buttonTextEditCamera);
   private JButton                buttonStore             = new JButton(AppProperties.buttonTextSaveCamera);
   private JButton                buttonDelete            = new JButton(AppProperties.buttonTextDeleteCamera);
   private JButton                buttonClose             = new JButton(AppProperties.buttonTextCloseCameraDialog);

   /**
    * Listeners are registered before setInitStatus, but that step only reads the current selection
    * and never changes it, so no itemStateChanged runs during construction.
    */
   public EditCameraPanel(EditCameraDialog dialogParent) {
      this.dialogParent     = dialogParent;
      initGUI();
      addListener();
      addKeyListener();
      setEditable();
      setInitStatus();
   }

   // Basis-Status herstellen
   private void setInitStatus() {
      setEditable(false);

      // With cameras present, the model's current selection is shown read-only; otherwise the
      // panel stays in MODE_NONE with only Add enabled.
      if (hasStoredCameras()) {
         cameraToInput((Camera) comboBoxCamera.getSelectedItem());
         setViewMode();
         setButtonStatusCameraIsInViewMode();
      } else {
         setButtonStatusNoCameraExists();
         setNoMode();
      }
   }

   // Listener für Buttons
   public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();

      // A command matching none of the five texts is ignored.
      if (command.equals(AppProperties.buttonTextSaveCamera))
         store();
      else if (command.equals(AppProperties.buttonTextDeleteCamera))
         delete();
      else if (command.equals(AppProperties.buttonTextCloseCameraDialog))
         close();
      else if (command.equals(AppProperties.buttonTextAddCamera))
         addCamera();
      else if (command.equals(AppProperties.buttonTextEditCamera))
         edit();
   }

   // Listener für ComboBox
   public void itemStateChanged(ItemEvent e) {
      // JComboBox reports a deselect of the old item and then a select of the new one, so this
      // runs twice and the fields end up showing the newly selected camera. Choosing a camera
      // while in edit or add mode switches to view mode with no prompt and overwrites the fields.
      cameraToInput((Camera) e.getItem());
      setButtonStatusCameraIsInViewMode();
      setViewMode();
      setEditable(false);
   }

   // Initialisiert die Buttons, so dass die Speichern-Schaltfläche aktiv ist
   private void setButtonStatusCameraIsInAddMode() {
      // Only store is enabled, and close is never disabled.
      Util.setEnabled(buttonAdd, false);
      Util.setEnabled(buttonEdit, false);
      Util.setEnabled(buttonStore, true);
      Util.setEnabled(buttonDelete, false);
   }

   // Initialisiert die Buttons, so dass nur das Hinzufügen möglich ist
   private void setButtonStatusNoCameraExists() {
      // Paired with MODE_NONE: only a new camera can be created.
      Util.setEnabled(buttonAdd, true);
      Util.setEnabled(buttonEdit, false);
      Util.setEnabled(buttonStore, false);
      Util.setEnabled(buttonDelete, false);
   }

   // Initialisiert die Buttons, wenn ein Datensatz ausgewählt wurde
   private void setButtonStatusCameraIsInViewMode() {
      // Everything but store is enabled.
      Util.setEnabled(buttonAdd, true);
      Util.setEnabled(buttonStore, false);
      Util.setEnabled(buttonEdit, true);
      Util.setEnabled(buttonDelete, true);
   }

   // Initialisiert die Buttons, wenn ein Datensatz editiert wird
   private void setButtonStatusCameraIsInEditMode() {
      // Add stays enabled while editing; addCamera asks whether to discard the edits before it
      // clears the fields.
      Util.setEnabled(buttonAdd, true);
      Util.setEnabled(buttonStore, true);
      Util.setEnabled(buttonEdit, false);
      Util.setEnabled(buttonDelete, false);
   }

   // Liefert true, wenn Kameras in der ComboBox stehen
   private boolean hasStoredCameras() {
      return comboBoxCamera.getItemCount() > 0;
   }

   // Überträgt die übergebene Camera auf die Eingabefelder
   private void cameraToInput(Camera camera) {
      // A null selection leaves the fields as they were.
      if (camera != null) {
         textFieldCameraName.setText(camera.getName());
         textFieldCircleOfConfusion.setText(Util.toString(camera.getCircleOfConfusion().doubleValue()));
      }
   }

   // Stellt sicher, dass alle Eingabefelder einen Inhalt aufweisen
   private boolean checkInputs() {
      // Only emptiness is tested, so text such as a single space passes here and is rejected later
      // by the number parser.
      boolean alleHabenInhalt = textFieldCameraName.getText().length() > 0 && textFieldCircleOfConfusion.getText().length() > 0;

      if (!alleHabenInhalt)
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.0"), AppProperties.dialogTitleError); //$NON-NLS-1$

      return alleHabenInhalt;
   }

   // Überträgt die Eingaben auf ein Camera-Objekt
   private boolean inputToCamera(Camera camera) {
      boolean wasSet = false;
      
      // checkInputs already shows its own error dialog, so no second message is needed here.
      if (!checkInputs()) 
         return false;
      
      String cameraName = textFieldCameraName.getText();
      String circleOfConfusionString = textFieldCircleOfConfusion.getText();
      // parse(String) stops at the first character it cannot use, so with a locale using '.' as
      // decimal sign "0.03mm" gives 0.03 without an error, while text starting with a non-digit
      // such as "mm" throws ParseException.
      NumberFormat format  = NumberFormat.getInstance();
      
      try {
         // Name and circle are set only after the parse succeeds, so a bad number leaves the
         // camera object unchanged.
         Double circleOfConfusion = new Double(format.parse(circleOfConfusionString).doubleValue()); 
         camera.setName(cameraName);
         camera.setCircleOfConfusion(circleOfConfusion);
         wasSet = true;
      } catch(ParseException e) {
         Util.printExceptionInfo(e);
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.1"), AppProperties.dialogTitleError); //$NON-NLS-1$
      }
      
      return wasSet;
   }

   // Liefert ein Camera-Objekt mit den Eingabedaten oder null
   Camera getCameraFromEditFields() {
      // Unlike inputToCamera, only the name is checked up front; an empty circle field reaches
      // parse, throws ParseException and ends with message 7 and a null result.
      Camera camera = null;
      String cameraName = textFieldCameraName.getText();
      String circleOfConfusionString = textFieldCircleOfConfusion.getText();
      NumberFormat format  = NumberFormat.getInstance();
      
      try {
         if (cameraName.length()<=0) {
            MessageDialog.showDialog(Messages.getString("EditCameraPanel.12"), AppProperties.dialogTitleError);
            textFieldCameraName.requestFocus();
            return null;
         }
         Double circleOfConfusion = new Double(format.parse(circleOfConfusionString).doubleValue()); 
         camera = new Camera(cameraName, circleOfConfusion);
      } catch(ParseException e) {
         Util.printExceptionInfo(e);
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.7"), AppProperties.dialogTitleError); //$NON-NLS-1$
      }
      
      return camera;
   }

   // Versetzt das Objekt in den Modus Editieren
   private void edit() {
      // Editing needs a selected camera shown in view mode; in any other mode the click has no
      // effect.
      if (isInViewMode() && hasStoredCameras()) {
         setEditMode();
         setButtonStatusCameraIsInEditMode();
         setEditable(true);
         textFieldCameraName.requestFocus();
         textFieldCameraName.selectAll();
      }
   }

   // Speichert ein Camera-Objekt in der Collection bzw. aktualisiert es
   private void store() {
      // Store acts only in add or edit mode, even though the button is disabled otherwise.
      if (!isInAddNewMode() && !isInEditMode())
         return;

      if (isInEditMode() && !hasStoredCameras())
         return;

      Camera camera = null;

      if (isInAddNewMode()) {
         camera = getCameraFromEditFields();
         if (camera==null)
            return;
      } else {
         // In edit mode the selected Camera object itself is changed by inputToCamera before
         // update runs, so a failed update still leaves the new values on that object.
         camera = (Camera) comboBoxCamera.getSelectedItem();
         
         if (camera==null)
            return;
         
         if (!inputToCamera(camera))
            return;
      }
      
      storeCamera(camera);
   }

   // Speichert ein Camera-Objekt in der Collection
   private void storeCamera(Camera camera) {
      boolean stored = false;

      // The mode must be read here, before setStatusCameraHasBeenStored switches to view mode,
      // since it decides between insert and update.
      if (isInAddNewMode())
         stored = model.insert(camera);
      else
         stored = model.update(camera);

      // On failure the mode and editable fields stay as they were, so the user can correct the
      // input and store again.
      if (stored) {
         setStatusCameraHasBeenStored(camera);
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.2"), AppProperties.dialogTitleInformation); //$NON-NLS-1$
      } else 
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.3"), AppProperties.dialogTitleError); //$NON-NLS-1$
   }

   // Setzt den Anzeigemodus als 'Kamera aktualisiert/neu angelegt'
   private void setStatusCameraHasBeenStored(Camera camera) {
      // Selecting a different item fires itemStateChanged, but after an update the item is usually
      // already selected and no event fires, so the view-mode steps below are repeated explicitly.
      // fitWidth runs after selection because a new or renamed camera may need a wider box.
      comboBoxCamera.setSelectedItem(camera);
      comboBoxCamera.repaint();
      setButtonStatusCameraIsInViewMode();
      setEditable(false);
      setViewMode();
      comboBoxCamera.fitWidth();
      comboBoxCamera.repaint();
   }

   // Löscht ein Objekt aus der Collection
   private void delete() {
      // Deleting works only in view mode with a selection and needs a yes answer to the
      // confirmation question.
      if (isInViewMode() && hasStoredCameras()) {
         if (!Util.showYesNoDialog(Messages.getString("EditCameraPanel.10"), Messages.getString("EditCameraPanel.11")))
            return;

         deleteCamera();
      }
   }

   // Löscht ein Objekt aus der Collection
   private void deleteCamera() {
      // After a successful delete, the fields show whatever item the model now has selected. If
      // none remain, the fields keep the deleted camera's values and the mode stays view, but only
      // Add is enabled.
      Camera camera = (Camera) comboBoxCamera.getSelectedItem();

      if (camera != null && model.delete(camera)) {
         if (hasStoredCameras()) {
            cameraToInput((Camera) comboBoxCamera.getSelectedItem());
            setButtonStatusCameraIsInViewMode();
            comboBoxCamera.fitWidth();
         } else
            setButtonStatusNoCameraExists();

         MessageDialog.showDialog(Messages.getString("EditCameraPanel.4"), AppProperties.dialogTitleInformation); //$NON-NLS-1$
      } else {
         MessageDialog.showDialog(Messages.getString("EditCameraPanel.5"), AppProperties.dialogTitleError); //$NON-NLS-1$
      }
   }

   // Leert die Eingabefelder
   private void emptyFields() {
      textFieldCameraName.setText(""); //$NON-NLS-1$
      textFieldCircleOfConfusion.setText(""); //$NON-NLS-1$
   }

   // Versetzt das Objekt in den Hinzufügmodus
   private void addCamera() {
      // Only edit mode asks for confirmation; in add mode the Add button is disabled, so this path
      // starts from view or no mode.
      if (isInEditMode() && !discardChanges())
         return;

      emptyFields();
      setEditable(true);
      setAddNewMode();
      setButtonStatusCameraIsInAddMode();
      textFieldCameraName.requestFocus();
   }

   // Liefert true, wenn die Änderungen verworfen werden sollen
   private boolean discardChanges() {
      return Util.showYesNoDialog(Messages.getString("EditCameraPanel.6"), AppProperties.dialogTitleQuestion); //$NON-NLS-1$
   }
   
   // Beendet dieses Panel, so dass es keinen sichtbaren Einfluss mehr hat
   public void close() {
      // Bei Abbruch: Nachfragen, ob nicht gespeicherte Änderungen verworfen werden sollen
      if ((isInEditMode() || isInAddNewMode()) && !discardChanges())
         return;
      
      // The panel is hidden first, then the owning dialog if there is one.
      setVisible(false);
      
      if (dialogParent!=null)
         dialogParent.setVisible(false);
   }

   // Aktiviert bzw. deaktiviert die Eingabefelder
   private void setEditable(boolean editable) {
      // The camera combo box is not affected and stays selectable while editing.
      textFieldCameraName.setEditable(editable);
      textFieldCircleOfConfusion.setEditable(editable);
   }

   // Liefert true, wenn sich das Panel im Editiermodus befindet
   private boolean isInEditMode() {
      return mode == MODE_EDIT;
   }

   // Setzt den Anzeigemodus als Editiermodus
   private void setEditMode() {
      mode = MODE_EDIT;
   }

   // Liefert true, wenn sich das Panel im Lesemodus befindet
   private boolean isInViewMode() {
      return mode == MODE_VIEW;
   }

   // Setzt den Anzeigemodus als die Ansicht des Lesemodus
   private void setViewMode() {
      mode = MODE_VIEW;
   }

   // Liefert true, wenn sich das Panel im Hinzufügmodus befindet
   private boolean isInAddNewMode() {
      return mode == MODE_ADDNEW;
   }

   // Setzt den Anzeigemodus als Hinzufügmodus
   private void setAddNewMode() {
      mode = MODE_ADDNEW;
   }

   // Setzt den Anzeigemodus auf 'kein Modus'
   private void setNoMode() {
      mode = MODE_NONE;
   }

   // Initialisiert die grafische Oberfläche
   private void initGUI() {
      // Two rows: the input panel and the button panel. A gridwidth or gridheight of 0 equals
      // GridBagConstraints.REMAINDER, making a component the last one in its row or column.
      GridBagLayout thisLayout = new GridBagLayout();
      thisLayout.rowWeights = new double[] { 0, 0, 0 };
      thisLayout.rowHeights = new int[] { 1, 1, 1 };
      thisLayout.columnWeights = new double[] { 0.1 };
      thisLayout.columnWidths = new int[] { 1 };
      setLayout(thisLayout);

      JPanel inputPanel = new JPanel();
      GridBagLayout inputPanelLayout = new GridBagLayout();
      inputPanelLayout.rowWeights = new double[] { 0, 0, 0 };
      inputPanelLayout.rowHeights = new int[] { 1, 1, 1 };
      inputPanelLayout.columnWeights = new double[] { 0, 0 };
      inputPanelLayout.columnWidths = new int[] { 1, 1 };
      inputPanel.setLayout(inputPanelLayout);
      // The combo box sits in column 1 with column 0 left empty, so it lines up with the text
      // fields below the labels.
      inputPanel.add(comboBoxCamera, new GridBagConstraints(1, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      inputPanel.add(labelCameraName, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      inputPanel.add(textFieldCameraName, new GridBagConstraints(1, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
      inputPanel.add(labelCircleOfConfusion, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      inputPanel.add(textFieldCircleOfConfusion, new GridBagConstraints(1, 2, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
      add(inputPanel, new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

      JPanel buttonPanel = new JPanel();
      GridBagLayout buttonPanelLayout = new GridBagLayout();
      buttonPanelLayout.rowWeights = new double[] { 0 };
      buttonPanelLayout.rowHeights = new int[] { 1 };
      buttonPanelLayout.columnWeights = new double[] { 0, 0, 0, 0, 0 };
      buttonPanelLayout.columnWidths = new int[] { 1, 1, 1, 1, 1 };
      buttonPanel.setLayout(buttonPanelLayout);
      buttonPanel.add(buttonAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      buttonPanel.add(buttonEdit, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      buttonPanel.add(buttonStore, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      buttonPanel.add(buttonDelete, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      buttonPanel.add(buttonClose, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      add(buttonPanel, new GridBagConstraints(0, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
   }

   // Fügt Listener hinzu
   private void addListener() {
      comboBoxCamera.addItemListener(this);
      buttonAdd.addActionListener(this);
      buttonEdit.addActionListener(this);
      buttonStore.addActionListener(this);
      buttonDelete.addActionListener(this);
      buttonClose.addActionListener(this);
   }

   // Setzt die ComboBoxen auf 'nicht editierbar'
   private void setEditable() {
      comboBoxCamera.setEditable(false);
   }

   // Fügt den Visuellen Komponenten KeyListener hinzu
   private void addKeyListener() {
      // The key listener is attached to every focusable control so that Escape closes the panel
      // wherever the focus is.
      buttonEdit.addKeyListener(this);
      buttonDelete.addKeyListener(this);
      buttonAdd.addKeyListener(this);
      buttonStore.addKeyListener(this);
      buttonClose.addKeyListener(this);
      comboBoxCamera.addKeyListener(this);
      textFieldCameraName.addKeyListener(this);
      textFieldCircleOfConfusion.addKeyListener(this);
      setMnemonics();
   }

   //~ Listener

   public void keyPressed(KeyEvent e) {
      // Escape goes through close, so unsaved edit or add input still triggers the discard
      // question.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
         close();
   }

   public void keyReleased(KeyEvent e) { }

   public void keyTyped(KeyEvent e) { }

   // Setzt Menumnemonics
   private void setMnemonics() {
      // Alt together with these letters triggers the matching button in most look and feels.
      buttonEdit.setMnemonic(KeyEvent.VK_B);
      buttonDelete.setMnemonic(KeyEvent.VK_L);
      buttonAdd.setMnemonic(KeyEvent.VK_N);
      buttonClose.setMnemonic(KeyEvent.VK_I);
      buttonStore.setMnemonic(KeyEvent.VK_S);
   }
}
