/*
 * Shows a modal dialog holding one EditLensPanel, created afresh on each showDialog call over a
 * single frame that is created lazily on first use and then reused. Each new dialog overwrites the
 * shared static panel field.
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
 * Ein Objektiv-Editier-Dialog.
 */
public class EditLensDialog extends JDialog {
   
   private static final long       serialVersionUID        = 5798119320610421535L; // Eindeutige Objekt-ID-zur Serialisierungs-Identifizierung
   private static JFrame           frame                   = null;
   private static EditLensPanel    lensPanel               = null;
   
   // Privater Konstruktor
   private EditLensDialog(JFrame frame) {
      // The true argument makes the dialog modal over the shared frame.
      super(frame, true);
      
      GridBagLayout layout      = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      // Dialog-Layout
      constraints.insets        = new Insets(5, 5, 5, 5);
      layout.setConstraints(this, constraints);
      getContentPane().setLayout(layout);
      lensPanel                 = new EditLensPanel(this);
      constraints.insets        = new Insets(0, 0, 0, 0);
      layout.setConstraints(lensPanel, constraints);
      getContentPane().add(lensPanel);
      pack();
   }

   // Erzeugt einen neuen Dialog und zeigt ihn an
   public static void showDialog() {
      // The frame is created once and reused as owner of every later dialog.
      if (frame == null)
         frame = new JFrame();
      
      EditLensDialog dialog = new EditLensDialog(frame);
      Util.showDialog(dialog, Messages.getString("EditLensDialog.0"), frame); //$NON-NLS-1$
   }
   
}
