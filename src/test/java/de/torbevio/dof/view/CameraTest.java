/*
 * Drives the camera handling through the GUI: first the format list of the main window, then the
 * camera dialog, where cameras are added, changed and deleted. A MessageDialog confirms each step,
 * and the test reads and closes it. Afterwards it checks the stored camera file and that the main
 * window uses the stored camera.
 */
package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;

import java.awt.Window;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Circle of confusion: the built-in formats, and cameras added, changed and deleted in the camera
 * dialog.
 */
public class CameraTest extends GuiTest {

	@Test
	public void choosingAFormatFillsTheCircle() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		JComboBox cameras = field(panel, "comboBoxCamera");
		// With no user cameras, the list holds the six built-in formats, starting with 1 Zoll.
		assertEquals(6, cameras.getItemCount());
		assertEquals("1 Zoll", cameras.getItemAt(0));
		onEdt(() -> cameras.setSelectedItem("Kleinbild 24 x 36 mm"));
		assertEquals("0,03", text(panel, "textFieldCircleOfConfusion"));
	}

	@Test
	public void camerasAddedChangedAndDeletedInOneDialog() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		Window dialog = openCameraDialog(panel);
		EditCameraPanel cameraPanel = (EditCameraPanel) find(dialog, c -> c instanceof EditCameraPanel);
		addCamera(cameraPanel, "Alt", "0,025");
		addCamera(cameraPanel, "Neu", "0,02");

		// "Neu" is chosen after storing; change it, then delete the other
		click(button(cameraPanel, AppProperties.buttonTextEditCamera));
		setText(field(cameraPanel, "textFieldCircleOfConfusion"), "0,019");
		// Saving shows a modal message, so the click goes through clickLater and the test closes
		// the message itself.
		clickLater(button(cameraPanel, AppProperties.buttonTextSaveCamera));
		assertEquals(Messages.getString("EditCameraPanel.2"), closeMessage());
		JComboBox cameraBox = field(cameraPanel, "comboBoxCamera");
		onEdt(() -> cameraBox.setSelectedIndex(0));
		assertEquals("Alt", text(cameraPanel, "textFieldCameraName"));
		clickLater(button(cameraPanel, AppProperties.buttonTextDeleteCamera));
		// Deleting first asks a yes/no question and then confirms with a message.
		answerYes();
		assertEquals(Messages.getString("EditCameraPanel.4"), closeMessage());
		click(button(cameraPanel, AppProperties.buttonTextCloseCameraDialog));
		// Gives the closing of the dialog time to finish before the file and the main window are
		// read.
		Thread.sleep(300);

		Properties stored = new Properties();
		stored.load(new FileInputStream(AppProperties.getCameraPropertiesFilename()));
		// Only Neu remains, stored as name;circle with the comma as decimal sign and the changed
		// value 0,019.
		assertEquals(1, stored.size());
		assertEquals("Neu;0,019", stored.values().iterator().next());

		JComboBox cameras = field(panel, "comboBoxCamera");
		// Once a camera of the user exists, the built-in formats are no longer listed.
		assertEquals(1, cameras.getItemCount());
		assertEquals("Neu", cameras.getItemAt(0));
		assertEquals("0,019", text(panel, "textFieldCircleOfConfusion"));
		setText(field(panel, "textFieldFocalLength"), "50");
		setText(editor(field(panel, "comboBoxFNumber")), "8");
		setText(editor(field(panel, "comboBoxDistance")), "5");
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// The result agrees with 0,019 mm: hyperfocal 2500/(8·0,019)+50 ≈ 16497 mm, near
		// 12500000/(2500+0,152·4950) ≈ 3843 mm, far 12500000/(2500−752,4) ≈ 7153 mm.
		assertEquals("3,84 m - 7,15 m", text(panel, "textFieldNearFarLimit"));
	}

	@Test
	public void storingWithoutANameIsRefused() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		Window dialog = openCameraDialog(panel);
		click(button(dialog, AppProperties.buttonTextAddCamera));
		clickLater(button(dialog, AppProperties.buttonTextSaveCamera));
		// With name and circle left empty, saving is refused with its own message.
		assertEquals(Messages.getString("EditCameraPanel.12"), closeMessage());
	}

	private static Window openCameraDialog(DepthOfFieldCalculatorPanel panel) throws Exception {
		clickLater(menuItem(panel, AppProperties.menuItemEditCameras));
		return waitForWindow(EditCameraDialog.class);
	}

	private static void addCamera(EditCameraPanel cameraPanel, String name, String circle) throws Exception {
		click(button(cameraPanel, AppProperties.buttonTextAddCamera));
		setText((JTextField) field(cameraPanel, "textFieldCameraName"), name);
		setText((JTextField) field(cameraPanel, "textFieldCircleOfConfusion"), circle);
		clickLater(button(cameraPanel, AppProperties.buttonTextSaveCamera));
		assertEquals(Messages.getString("EditCameraPanel.2"), closeMessage());
	}
}
