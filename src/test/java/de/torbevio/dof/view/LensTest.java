/*
 * Drives the lens dialog: it adds two lenses, checks the dialog's buttons, and after closing it
 * checks the stored lens file and the lens list of the main window. Choosing a lens there loads
 * its focal length, f-numbers and distances. A calculation and Quit follow, and a second start
 * must restore the f-number and distance last used with that lens.
 */
package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;

import java.awt.Window;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Lenses entered in the lens dialog, chosen in the main window, and their last f-number and
 * distance kept across a new start.
 */
public class LensTest extends GuiTest {

	@Test
	public void lensesFromTheDialogAreChosenInTheMainWindow() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		Window dialog = openLensDialog(panel);
		// F-numbers and distances are typed separated by spaces, with the comma as decimal sign,
		// in the same form the main window later lists them.
		addLens(dialog, "Tele", "135", "2,8 4 5,6", "1,5 3 10");
		addLens(dialog, "Normal", "50", "1,8 2,8 4 5,6 8", "0,45 1 2 5 10");
		// choosing a lens while adding returns to view mode with its buttons
		click(button(dialog, AppProperties.buttonTextAddLens));
		choose(field(find(dialog, c -> c instanceof EditLensPanel), "comboBoxLenses"), 0);
		assertTrue(button(dialog, AppProperties.buttonTextAddLens).isEnabled());
		assertTrue(button(dialog, AppProperties.buttonTextEditLens).isEnabled());
		assertTrue(button(dialog, AppProperties.buttonTextDeleteLens).isEnabled());
		assertFalse(button(dialog, AppProperties.buttonTextSaveLens).isEnabled());
		click(button(dialog, AppProperties.buttonTextCloseLensDialog));
		// Gives the closing dialog time to finish before the file and the main window are read.
		Thread.sleep(300);

		Properties stored = new Properties();
		stored.load(new FileInputStream(AppProperties.getLensPropertiesFilename()));
		// One stored entry per lens.
		assertEquals(2, stored.size());

		JComboBox lenses = field(panel, "comboBoxLens");
		assertEquals(2, lenses.getItemCount());
		// The list is sorted by focal length, so Normal at 50 mm comes before Tele at 135 mm
		// although it was entered second.
		assertEquals("Normal", lenses.getItemAt(0).toString());
		assertEquals("Tele", lenses.getItemAt(1).toString());
		// Choosing the other lens first makes index 0 a real change of selection, so the panel
		// loads the lens's values even if Normal was already selected.
		choose(lenses, 1);
		choose(lenses, 0);
		assertEquals("50", text(panel, "textFieldFocalLength"));
		JComboBox FNumbers = field(panel, "comboBoxFNumber");
		JComboBox distances = field(panel, "comboBoxDistance");
		// The five f-numbers and five distances entered for Normal fill the two combo boxes.
		assertEquals(5, FNumbers.getItemCount());
		assertEquals("1,8", FNumbers.getItemAt(0));
		assertEquals(5, distances.getItemCount());
		assertEquals("0,45", distances.getItemAt(0));

		onEdt(() -> FNumbers.setSelectedItem("8"));
		onEdt(() -> distances.setSelectedItem("5"));
		setText(field(panel, "textFieldCircleOfConfusion"), "0,03");
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// These are the same inputs as the main window example, so the limits are the same.
		assertEquals("3,39 m - 9,53 m", text(panel, "textFieldNearFarLimit"));
		quit(panel);

		panel = startProgram();
		JComboBox lensesAgain = field(panel, "comboBoxLens");
		choose(lensesAgain, 1);
		choose(lensesAgain, 0);
		// After the restart, choosing the lens again brings back f/8 and 5 m rather than the
		// lens's first entries 1,8 and 0,45.
		assertEquals("8", editor(field(panel, "comboBoxFNumber")).getText());
		assertEquals("5", editor(field(panel, "comboBoxDistance")).getText());
	}

	@Test
	public void storingWithAnEmptyFieldIsRefused() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		Window dialog = openLensDialog(panel);
		click(button(dialog, AppProperties.buttonTextAddLens));
		clickLater(button(dialog, AppProperties.buttonTextSaveLens));
		// Saving a new lens with its fields left empty is refused with a message.
		assertEquals(Messages.getString("EditLensPanel.10"), closeMessage());
	}

	private static Window openLensDialog(DepthOfFieldCalculatorPanel panel) throws Exception {
		clickLater(menuItem(panel, AppProperties.menuItemEditLenses));
		return waitForWindow(EditLensDialog.class);
	}

	private static void choose(JComboBox comboBox, int index) throws Exception {
		onEdt(() -> comboBox.setSelectedIndex(index));
	}

	private static void addLens(Window dialog, String name, String focalLength, String FNumbers,
			String distances) throws Exception {
		EditLensPanel lensPanel = (EditLensPanel) find(dialog, c -> c instanceof EditLensPanel);
		click(button(dialog, AppProperties.buttonTextAddLens));
		setText(field(lensPanel, "textFieldLensName"), name);
		setText(field(lensPanel, "textFieldFocalLength"), focalLength);
		JTextArea FNumberArea = field(lensPanel, "textAreaFNumbers");
		JTextArea distanceArea = field(lensPanel, "textAreaDistances");
		onEdt(() -> FNumberArea.setText(FNumbers));
		onEdt(() -> distanceArea.setText(distances));
		clickLater(button(dialog, AppProperties.buttonTextSaveLens));
		assertEquals(Messages.getString("EditLensPanel.0"), closeMessage());
	}
}
