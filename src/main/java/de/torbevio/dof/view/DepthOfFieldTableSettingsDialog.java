package de.torbevio.dof.view;

import de.torbevio.dof.model.DepthOfFieldTable;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * 
 * Ein Dialog um die Vorgabe-Blendenzahlen und Naheinstellgrenzen zu ändern.
 * 
 */
public class DepthOfFieldTableSettingsDialog extends JDialog {

	private static final long serialVersionUID = -2372011861079784925L;
	/**
	 * Created once when the class loads and used as the owner of every dialog this class shows.
	 */
	private static JFrame frame = new JFrame();
	/**
	 * Static, so the getters report on the most recently built dialog. It stays null until the
	 * first showDialog call.
	 */
	private static DepthOfFieldTableSettingsPanel panel = null;

	/**
	 * Konstruktor.
	 * 
	 * @param tabelle
	 *            Vorgabewerte
	 * @param parent
	 *            der Parent
	 */
	private DepthOfFieldTableSettingsDialog(DepthOfFieldTable tabelle,
			JFrame parent) {

		super(parent, true);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;

		getContentPane().setLayout(layout);
		// Overwrites the static panel, so values from an earlier dialog can no longer be reached.
		panel = new DepthOfFieldTableSettingsPanel(tabelle, this);
		constraints.insets = new Insets(5, 5, 5, 5);
		layout.setConstraints(panel, constraints);
		getContentPane().add(panel);

		this.pack();
	}

	/**
	 * Anzeigen des Dialogs
	 */
	public static void showDialog(DepthOfFieldTable table) {
		DepthOfFieldTableSettingsDialog dialog = new DepthOfFieldTableSettingsDialog(
				table, frame);
		Util.showDialog(dialog, Messages
				.getString("DepthOfFieldTableSettingsDialog.0"), frame); //$NON-NLS-1$
	}

	/**
	 * Liefert einen {@link Vector} mit den eingegebenen Distanzen. Liefert
	 * einen leeren Vektor, wenn der Dialog nie angezeigt wurde.
	 * 
	 * @return Vector eingegebene Distanzen
	 */
	public static Vector getFocusDistances() {
		// Dann wurde der Dialog nie angezeigt, daher hat der Anwender keine
		// Daten geändert.
		if (panel == null) {
			return new Vector();
		}
		// This is the panel's own Vector, not a copy.
		return panel.getDistances();
	}

	/**
	 * @return Vector
	 */
	public static Vector getFNumbers() {
		if (panel == null) {
			return new Vector();
		}
		return panel.getFNumbers();
	}

	/**
	 * @return wurde der Dialog über den Button 'Abbrechen' geschlossen ?
	 */
	public static boolean getAborted() {
		if (panel == null) {
			// A dialog that was never shown counts as aborted, and getOk reports false.
			return true;
		}
		return panel.getAborted();
	}

	/**
	 * @return wurde der Dialog über den Button 'Ok' geschlossen ?
	 */
	public static boolean getOk() {
		if (panel == null) {
			return false;
		}
		return panel.getOk();
	}
}
