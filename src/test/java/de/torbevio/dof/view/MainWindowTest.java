/*
 * Drives the main window as a user would. It calculates the example, refuses a distance out of
 * range, starts from a broken settings file and shows About. It also quits and starts again, and
 * the new start must bring back the entries and the distance mode.
 */
package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.util.Util;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window: calculation, range check, About, and Quit with the entries back at the next
 * start.
 */
public class MainWindowTest extends GuiTest {

	@Test
	public void calculatesTheExample() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel);
		assertEquals("Schärfentiefe-Rechner", frame.getTitle());
		assertNotNull(frame.getIconImage());

		enter(panel, "50", "8", "5", "0,03");
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// The values agree with the usual formulas: hyperfocal 2500/(8·0,03)+50 ≈ 10467 mm, near
		// 12500000/(2500+0,24·4950) ≈ 3389 mm, far 12500000/1312 ≈ 9527 mm, depth 6,14 m.
		assertEquals("3,39 m - 9,53 m", text(panel, "textFieldNearFarLimit"));
		assertEquals("6,14 m", text(panel, "textFieldDepthOfField"));
		assertEquals("10,47 m", text(panel, "textFieldHyperfocalDistance"));

		// from the hyperfocal distance on, the far limit and the depth of field are infinite
		enter(panel, "50", "8", "11", "0,03");
		click(button(panel, AppProperties.buttonTextCalculateDOF));
		// 11 m lies beyond 10,47 m, and the near limit is 27500000/(2500+0,24·10950) ≈ 5363 mm.
		assertEquals("5,36 m - unendlich", text(panel, "textFieldNearFarLimit"));
		assertEquals("unendlich", text(panel, "textFieldDepthOfField"));
	}

	@Test
	public void refusesADistanceBelowTheFocalLength() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		enter(panel, "50", "8", "0,01", "0,03");
		clickLater(button(panel, AppProperties.buttonTextCalculateDOF));
		// The lower bound 0,05 m equals the focal length of 50 mm; the result field stays empty,
		// and the tooltip names the range.
		assertEquals("Objektentfernung in m: Bitte einen Wert von 0,05 bis ∞ eingeben.", closeMessage());
		assertEquals("", text(panel, "textFieldNearFarLimit"));
		assertEquals("Wert von 0,05 bis ∞", editor(field(panel, "comboBoxDistance")).getToolTipText());
	}

	@Test
	public void startsWithDefaultsFromAMalformedSettingsFile() throws Exception {
		File settings = new File(AppProperties.getUserPropertiesFilename());
		Util.ensureDirectoryExists(settings.getParent());
		Files.write(settings.toPath(), "focalLength=\\u00\n".getBytes());
		DepthOfFieldCalculatorPanel panel = startProgram();
		assertEquals("50", text(panel, "textFieldFocalLength"));
	}

	@Test
	public void showsAbout() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		clickLater(button(panel, AppProperties.buttonTextAbout));
		assertTrue(closeMessage().startsWith("Schärfentiefe-Rechner\n\nBerechnet Nah- und Fernpunkt"));
	}

	@Test
	public void quitKeepsTheEntriesForTheNextStart() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		click(menuItem(panel, AppProperties.menuItemToggle));
		enter(panel, "35", "5,6", "3", "0,02");
		quit(panel);

		panel = startProgram();
		assertEquals("35", text(panel, "textFieldFocalLength"));
		assertEquals("5,6", editor(field(panel, "comboBoxFNumber")).getText());
		assertEquals("3", editor(field(panel, "comboBoxDistance")).getText());
		assertEquals("0,02", text(panel, "textFieldCircleOfConfusion"));
		// The distance mode switched by the toggle is kept too, and the 3 typed after the toggle
		// comes back as it was entered.
		assertEquals("Fokusentfernung in m", ((JLabel) field(panel, "labelDistance")).getText());
	}
}
