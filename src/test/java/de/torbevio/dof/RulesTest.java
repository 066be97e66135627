/*
 * Checks without any window the rules the GUI tests build on: text lookup, reading stored cameras,
 * the numeric range check, lens order and the formatting of table cells. Each test makes its
 * object directly, and only the camera test writes a file, under Util.getHomeDirectory.
 */
package de.torbevio.dof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import de.torbevio.dof.controller.DoubleRangeController;
import de.torbevio.dof.exception.CollectionQueryException;
import de.torbevio.dof.model.DepthOfFieldCalculator;
import de.torbevio.dof.model.DepthOfFieldTable;
import de.torbevio.dof.model.Lens;
import de.torbevio.dof.model.LensSortComparator;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.resource.PersistentPropertiesCameraCollection;
import de.torbevio.dof.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules under the jobs: texts, stored entries, range check, lens order and the table's cells.
 */
public class RulesTest {

	@Test
	public void aMissingTextShowsItsKey() {
		// A key with no text comes back wrapped in exclamation marks instead of raising an error.
		assertEquals("!Fehlt.0!", Messages.getString("Fehlt.0"));
	}

	@Test
	public void anUnreadableCameraEntryFailsTheWholeRead() throws Exception {
		Util.ensureDirectoryExists(Util.getHomeDirectory());
		File file = new File(Util.getHomeDirectory(), "unreadable-camera.properties");
		FileWriter writer = new FileWriter(file);
		// Entries are name;circle, and the second one has no circle; that single line must make
		// the whole getAll call throw rather than be skipped.
		writer.write("1=Kleinbild;0,03\n2=Ohne Zerstreuungskreis\n");
		writer.close();
		try {
			new PersistentPropertiesCameraCollection(file.getPath()).getAll();
			fail("an entry without circle of confusion was read");
		} catch (CollectionQueryException e) {
			assertEquals(Messages.getString("PersistentPropertiesCameraCollection.0"), e.getMessage());
		}
	}

	@Test
	public void textThatIsNoNumberIsOutOfRange() {
		// A text with no number in it must count as out of range, not throw.
		assertFalse(new DoubleRangeController(1, 5000, "Brennweite", null).isInRange("mm", false));
	}

	@Test
	public void lensesOfOneFocalLengthAreOrderedByName() {
		Vector lenses = new Vector();
		lenses.add(lens("Zoom", 50));
		lenses.add(lens("Tele", 135));
		lenses.add(lens("Makro", 50));
		Collections.sort(lenses, new LensSortComparator());
		// Order is by focal length first, then by name: both 50 mm lenses precede the 135 mm one,
		// and Makro comes before Zoom.
		assertEquals("[Makro, Zoom, Tele]", lenses.toString());
	}

	@Test
	public void tableCellsInCentimetresBelowOneMetreAndInfiniteFromTheHyperfocalDistance() {
		DepthOfFieldCalculator calculator = new DepthOfFieldCalculator();
		calculator.setCircleOfConfusion(0.03);
		DepthOfFieldTable table = new DepthOfFieldTable(calculator, false,
				Util.toDoubleVector(new double[] {8}), Util.toDoubleVector(new double[] {0.5, 20}));
		// Row 0 is 0,5 m and column 1 is f/8; with 50 mm and 0,03 mm the near limit is
		// 500·2500/(2500+0,24·450) ≈ 479,3 mm, shown in cm because it is below one metre.
		assertEquals("47,93 cm - 52,26 cm", table.getValueAt(0, 1));
		// 20 m lies beyond the hyperfocal distance 2500/0,24 + 50 ≈ 10467 mm, so the far limit is
		// infinite.
		assertEquals("6,86 m - unendlich", table.getValueAt(1, 1));
	}

	@Test
	public void focusDistanceTableCountsFromTheFilmPlane() {
		DepthOfFieldCalculator calculator = new DepthOfFieldCalculator();
		calculator.setCircleOfConfusion(0.03);
		DepthOfFieldTable table = new DepthOfFieldTable(calculator, true,
				Util.toDoubleVector(new double[] {8}), Util.toDoubleVector(new double[] {5.0505}));
		// 5,0505 m is 5 m plus the image distance 50·5000/4950 ≈ 50,5 mm, so the limits equal
		// those for an object distance of 5 m.
		assertEquals("3,39 m - 9,53 m", table.getValueAt(0, 1));
	}

	private static Lens lens(String name, double focalLength) {
		return new Lens(name, new Double(focalLength), new Vector(), new Vector(), new Double(0),
				new Double(1), new Double(8), new Double(5));
	}
}
