/*
 * Shows a modal message with read-only text and one button, and showDialog blocks until the dialog
 * is closed by the button, Enter or Escape. All dialogs share one static JFrame as owner, created
 * on first use with that call's title, resized to each dialog's preferred size and used to centre
 * it.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.resource.AppProperties;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/*
 * Meldungsfenster.
 */
public class MessageDialog 	extends 	JDialog
							implements	ActionListener,
										KeyListener {

	private static final long serialVersionUID = -5364154069865680668L;
	private static JFrame frame = null;
	private MessageDialog (JFrame parent, String message) {
		super (parent, true);
		JButton button = addTextAndButtons (message);
		pack ();
		// Focus goes to the button after packing, so Enter and Escape reach its key listener.
		button.requestFocus();
	}
	private JButton addTextAndButtons (String message) {
		JPanel panel = new JPanel ();
		GridBagLayout panelLayout = new GridBagLayout ();
		panel.setLayout (panelLayout);
		JTextArea messageArea = new JTextArea (message);
		messageArea.setEditable (false);
		// Giving the text area the dialog's background makes the message look like a label rather
		// than an input field.
		messageArea.setBackground (getBackground ());
		panel.add (messageArea, new GridBagConstraints (0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (10, 10, 3, 10), 0, 0));
		JButton button = new JButton (Messages.getString("MessageDialog.0")); //$NON-NLS-1$
		panel.add (button, new GridBagConstraints (0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (10, 3, 10, 3), 0, 0));
		getContentPane ().add (panel);
		button.addActionListener (this);
		button.addKeyListener(this);
		return button;
	}
	public void actionPerformed (ActionEvent e) {
		close();
	}
	private void close() {
		// Hides the shared frame as well; it is never disposed and is reused by the next
		// showDialog. The dialog itself is built anew by each showDialog, so it is disposed.
		dispose ();
		if (frame != null) {
			frame.setVisible(false);
		}
	}
	public static void showDialog (String meldung, String titel) {
		if (frame == null) {
			frame = new JFrame(titel);
		}
		// setVisible(true) on a modal dialog returns only after close(), so callers continue once
		// the message is dismissed. The frame keeps its first title; later titles reach only the
		// dialog.
		MessageDialog dialog = new MessageDialog (frame, meldung);
		dialog.setTitle(titel);
		frame.setSize(dialog.getPreferredSize());
		frame.setIconImage(AppProperties.getFrameIcon(frame));
		dialog.setLocation(Util.getCenterLocation(frame));
		dialog.setVisible (true);
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) close();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
