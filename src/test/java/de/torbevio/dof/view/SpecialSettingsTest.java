/*
 * Drives the special settings dialog and the toggle between object and focus distance.
 * specialSettings opens the dialog later on the event thread, fills both fields, confirms and
 * waits briefly. A refused value shows a MessageDialog that the caller must close.
 */
package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Pupil magnification and principal planes distance from the special settings, and the switch
 * between object and focus distance.
 */
public class SpecialSettingsTest extends GuiTest {

	@Test
	public void pupilMagnificationIsUsedAndAnInvalidOneRefused() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		enter(panel, "50", "8", "5", "0,03");
		specialSettings(panel, "0,5", "0");
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// A pupil magnification of 0,5 changes both limits from the 3,39 m - 9,53 m of the plain
		// example.
		assertEquals("2,56 m - 100,81 m", text(panel, "textFieldNearFarLimit"));

		specialSettings(panel, "20", "0");
		assertEquals(Messages.getString("DepthOfFieldCalculatorPanel.11"), closeMessage());
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// The refused 20 leaves the earlier 0,5 in force, so the result is unchanged.
		assertEquals("2,56 m - 100,81 m", text(panel, "textFieldNearFarLimit"));
	}

	@Test
	public void toggleConvertsTheDistanceToTheFocusDistance() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		enter(panel, "50", "8", "5", "0,03");
		click(menuItem(panel, AppProperties.menuItemToggle));
		// 5 m becomes the focus distance 5 m plus the image distance 50·5000/4950 ≈ 50,5 mm, shown
		// with two decimals.
		assertEquals("5,05", editor(field(panel, "comboBoxDistance")).getText());
		assertEquals("Fokusentfernung in m", ((JLabel) field(panel, "labelDistance")).getText());
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// The converted distance gives the same limits as before.
		assertEquals("3,39 m - 9,53 m", text(panel, "textFieldNearFarLimit"));
	}

	@Test
	public void focusDistanceTooShortForThePrincipalPlanesDistanceIsRefused() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		click(menuItem(panel, AppProperties.menuItemToggle));
		enter(panel, "50", "8", "0,205", "0,03");
		specialSettings(panel, "1", "10");
		clickLater(button(panel, AppProperties.buttonTextCalculateDOF));
		// 0,205 m exceeds 4·50 mm = 0,2 m, the shortest object-to-image span of a thin 50 mm lens,
		// so only the principal planes distance of 10 makes it too short.
		assertEquals(Messages.getString("InvalidObjectDistanceException.0"), closeMessage());
	}

	private static void specialSettings(DepthOfFieldCalculatorPanel panel, String pupilMagnification,
			String principalPlanesDistance) throws Exception {
		clickLater(button(panel, AppProperties.buttonTextSpecialSettings));
		Window dialog = waitForWindow(SpecialSettingsDialog.class);
		SpecialSettingsPanel settings = (SpecialSettingsPanel) find(dialog, c -> c instanceof SpecialSettingsPanel);
		setText((JTextField) field(settings, "textFieldPupilMagnification"), pupilMagnification);
		setText((JTextField) field(settings, "textFieldPrincipalPlanesDistance"), principalPlanesDistance);
		clickLater(button(settings, Messages.getString("SpecialSettingsPanel.9")));
		Thread.sleep(200);
	}
}
