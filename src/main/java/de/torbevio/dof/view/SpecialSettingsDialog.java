/*
 * Opens a modal dialog for two depth-of-field settings, pupil magnification and principal planes
 * distance, and lets other code read the entered values afterwards through static getters.
 * showDialog lazily creates one hidden owner frame shared by every call, builds a fresh dialog
 * with its SpecialSettingsPanel, and hands it to Util.showDialog. The latest dialog's panel is
 * kept in a static field, so the getters read whatever text that panel holds and need showDialog
 * to have run at least once.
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
 * Zeigt die speziellen Einstellungen zum Berechnen der Schärfentiefe an.
 */
public class SpecialSettingsDialog
        extends
            JDialog {
    private static final long           serialVersionUID = -8366326942295258226L;
    /**
     * Created on the first showDialog call and reused afterwards as the parent of every dialog.
     */
    private static JFrame               frame            = null;
    /**
     * Replaced by each new dialog, so the getters read the most recently opened panel.
     */
    private static SpecialSettingsPanel panel            = null;

    private SpecialSettingsDialog(
            double pupilMagnification,
            double principalPlanesDistance,
            JFrame parent) {
        // Passing true makes the dialog modal relative to the shared frame.
        super(parent, true);
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        panel = new SpecialSettingsPanel(pupilMagnification,
                principalPlanesDistance, this);
        getContentPane().setLayout(gridBagLayout);
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagLayout.setConstraints(panel, gridBagConstraints);
        getContentPane().add(panel);
        // Sizes the dialog to the panel's preferred size plus the 10-pixel insets on each side.
        pack();
    }

    /**
     * Öffnet den Dialog.
     * 
     * @param pupilMagnification Initialwert für Pupillenvergrößerung
     * @param principalPlanesDistance Initialwert für Hauptebenenverschiebung
     */
    public static void showDialog(
            double pupilMagnification,
            double principalPlanesDistance) {
        if (frame == null) {
            frame = new JFrame(Messages
                    .getString("SpecialSettingsDialog.0"));
        }
        SpecialSettingsDialog dialog = new SpecialSettingsDialog(
                pupilMagnification, principalPlanesDistance, frame);
        Util.showDialog(dialog, Messages
                .getString("SpecialSettingsDialog.1"), frame);
    }

    /**
     * Liefert den aktuellen Wert für den Hauptebenenabstand.
     * 
     * @return Wert für den Hauptebenenabstand
     */
    public static double getPrincipalPlanesDistance() {
        // Falls back to 0.0 when the field text cannot be parsed; the error is only printed.
        double distance = 0.0;
        try {
            distance = Util.doubleValue(panel.getPrincipalPlanesDistance());
        } catch (NumberFormatException e) {
            Util.printExceptionInfo(e);
        }
        return distance;
    }

    /**
     * Liefert den aktuellen Wert für die Pupillenvergrößerung.
     * 
     * @return Pupillenvergrößerung
     */
    public static double getPupilMagnification() {
        // Falls back to 1.0 when the text cannot be parsed, and the error is only printed.
        double magnification = 1.0;
        try {
            magnification = Util.doubleValue(panel.getPupilMagnification());
        } catch (NumberFormatException e) {
            Util.printExceptionInfo(e);
        }
        return magnification;
    }
}
