/*
 * Shows a modal dialog whose content pane holds one EditCameraPanel, which gets this dialog as its
 * parent. showDialog creates the hidden owner frame once and reuses it, builds a new dialog on
 * every call and hands it to Util.showDialog with a localized title. Each call replaces the static
 * editCameraPanel with the panel of the new dialog.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Der Dialog, welcher die Kameraauswahl der Bearbeitung erlaubt.
 * 
 */
public class EditCameraDialog extends JDialog {

	private static final long serialVersionUID = -5739587175736285740L;
	private static JFrame frame = null;
	private static EditCameraPanel editCameraPanel = null;

	/**
	 * Konstruktor.
	 * 
	 * @param frame
	 *            der übergeordnete Rahmen
	 */
	private EditCameraDialog(JFrame frame) {
		super(frame, true);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		layout.setConstraints(this, constraints);
		getContentPane().setLayout(layout);

		editCameraPanel = new EditCameraPanel(this);
		// The insets are reset to zero before they are applied to the panel, so the panel fills
		// the content pane with no margin.
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(editCameraPanel, constraints);
		getContentPane().add(editCameraPanel);

		this.pack();
	}

	/**
	 * 
	 * Zeigt den Dialog an.
	 */
	public static void showDialog() {
		if (frame == null) {
			frame = new JFrame();
		}
		EditCameraDialog dialog = new EditCameraDialog(frame);
		Util.showDialog(dialog, Messages.getString("EditCameraDialog.0"), frame); //$NON-NLS-1$
	}
}
