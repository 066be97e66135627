/*
 * Drives the table window opened from the main window: its first table, a new table from the
 * settings dialog, saving as CSV through the file chooser, and closing. It also prints to the
 * printer queue dof, whose jobs are counted with lpstat before and after.
 */
package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The depth-of-field table: shown from the main window, built anew, saved, printed and closed.
 */
public class TableTest extends GuiTest {

	@Test
	public void tableNewSaveAndClose() throws Exception {
		DepthOfFieldTableFrame tableFrame = showTable();
		JTable table = (JTable) find(tableFrame, c -> c instanceof JTable);
		// The entries of the main window give one row, 5 m, and one column, f/8, after the
		// distance column.
		assertEquals(1, table.getRowCount());
		assertEquals("Entfernung in m", table.getColumnName(0));
		assertEquals("f/8", table.getColumnName(1));
		assertEquals("3,39 m - 9,53 m", table.getValueAt(0, 1));

		clickLater(menuItem(tableFrame, AppProperties.menuItemNew));
		Window settings = waitForWindow(DepthOfFieldTableSettingsDialog.class);
		DepthOfFieldTableSettingsPanel settingsPanel = (DepthOfFieldTableSettingsPanel) find(settings,
				c -> c instanceof DepthOfFieldTableSettingsPanel);
		JTextArea FNumbers = field(settingsPanel, "textAreaFNumbers");
		JTextArea distances = field(settingsPanel, "textAreaDistances");
		onEdt(() -> FNumbers.setText("4 8 16"));
		onEdt(() -> distances.setText("2 5"));
		click(button(settings, Messages.getString("DepthOfFieldTableSettingsPanel.0")));
		Thread.sleep(200);
		// Distances 2 and 5 give two rows, and three f-numbers plus the distance column give four
		// columns.
		assertEquals(2, table.getRowCount());
		assertEquals(4, table.getColumnCount());
		// The table's preferred height fits its rows exactly.
		assertEquals(2 * table.getRowHeight(), table.getPreferredSize().height);
		// Row 1 is 5 m and column 2 is f/8, which is the example again.
		assertEquals("3,39 m - 9,53 m", table.getValueAt(1, 2));

		File csv = new File(System.getProperty("user.home"), "tabelle.csv");
		// Removed first, so the lines read afterwards come from this save.
		csv.delete();
		clickLater(menuItem(tableFrame, AppProperties.menuItemSave));
		Window chooserDialog = waitForWindow(w -> find(w, c -> c instanceof JFileChooser) != null);
		JFileChooser chooser = (JFileChooser) find(chooserDialog, c -> c instanceof JFileChooser);
		// folders stay in the list, so that the user can open them
		assertTrue(chooser.accept(csv.getParentFile()));
		onEdt(() -> {
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		// Lets the save finish before the file is read.
		Thread.sleep(300);
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(3, lines.size());
		assertEquals("Entfernung in m;f/4;f/8;f/16", lines.get(0));
		// Header plus two rows; cells are separated by ;, and the f/8 cell of the 5 m row is
		// followed by the f/16 cell.
		assertTrue(lines.get(2).startsWith("5;") && lines.get(2).contains(";3,39 m - 9,53 m;"));

		click(menuItem(tableFrame, AppProperties.menuItemClose));
		assertFalse(tableFrame.isDisplayable());
	}

	/** Needs the queue of stubs/printer.sh. */
	@Test
	public void printHandsTheTableToTheQueue() throws Exception {
		int jobs = countJobs();
		DepthOfFieldTableFrame tableFrame = showTable();
		clickLater(menuItem(tableFrame, AppProperties.menuItemPrint));
		Window printDialog = waitForWindow(w -> w.getClass().getName().equals("sun.print.ServiceDialog"));
		click(button(printDialog, "Drucken"));
		// Polls up to 100 times, 100 ms apart, until the job count changes.
		for (int i = 0; i < 100 && countJobs() == jobs; i++) {
			Thread.sleep(100);
		}
		assertEquals(jobs + 1, countJobs());
	}

	private static int countJobs() throws Exception {
		Process lpstat = new ProcessBuilder("lpstat", "-W", "all", "-o", "dof").start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(lpstat.getInputStream()));
		int count = 0;
		// lpstat -o prints one line per job, so the lines count the jobs.
		while (reader.readLine() != null) {
			count++;
		}
		// The output is read to its end before waitFor, so a full pipe cannot block lpstat.
		lpstat.waitFor();
		return count;
	}

	private static DepthOfFieldTableFrame showTable() throws Exception {
		DepthOfFieldCalculatorPanel panel = startProgram();
		enter(panel, "50", "8", "5", "0,03");
		click(button(panel, AppProperties.buttonTextShowTable));
		return (DepthOfFieldTableFrame) waitForWindow(DepthOfFieldTableFrame.class);
	}
}
