/*
 * Shows a DepthOfFieldTable in a JTable inside a window with a menu. New opens the settings dialog
 * and, on OK, recomputes the same table model in place and resizes the window. Save writes the
 * table as semicolon-separated text, Print prints the JTable, and Close disposes only this window.
 * In an applet Save and Print are left out.
 */
package de.torbevio.dof.view;

import de.torbevio.dof.model.CsvFileFilter;
import de.torbevio.dof.model.DepthOfFieldTable;
import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.TableUtils;
import de.torbevio.dof.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Das Fenster mit der Schärfentiefe-Tabelle.
 */
public class DepthOfFieldTableFrame extends JFrame implements ActionListener {

	private static final long	serialVersionUID = 3349512667025541893L;
	/**
	 * Kept so that New can call setValues on it and Save can read its cells.
	 */
	private DepthOfFieldTable	table            = null;
	private JTable				jTable           = null;

	/**
	 * @param table    die Tabelle
	 * @param isApplet true im Applet: dort gibt es kein Speichern und kein Drucken
	 */
	public DepthOfFieldTableFrame(DepthOfFieldTable table, boolean isApplet) {
		super(Messages.getString("DepthOfFieldTableFrame.0")); //$NON-NLS-1$
		this.table = table;
		// The JTable listens to the model, so fireTableStructureChanged in setValues rebuilds its
		// columns after New.
		jTable = new JTable(table);
		JMenu menu = new JMenu(AppProperties.menuTableFile);
		menu.setMnemonic(KeyEvent.VK_D);
		Util.addMenuItem(menu, AppProperties.menuItemNew, KeyEvent.VK_N, this);
		if (!isApplet) {
			Util.addMenuItem(menu, AppProperties.menuItemSave, KeyEvent.VK_S, this);
			Util.addMenuItem(menu, AppProperties.menuItemPrint, KeyEvent.VK_D, this);
		}
		Util.addMenuItem(menu, AppProperties.menuItemClose, KeyEvent.VK_I, this);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		setJMenuBar(menuBar);
		getContentPane().add(new JScrollPane(jTable));
		setIconImage(AppProperties.getFrameIcon(this));
		// Closing frees only this window; the main window keeps running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Sizes the window to the table before it is first shown.
		fitSize();
	}

	/**
	 * The old size is dropped first, since fitColumnWidths keeps the table's preferred height.
	 */
	private void fitSize() {
		// The old size is dropped first, since fitColumnWidths keeps the table's preferred height.
		jTable.setPreferredSize(null);
		TableUtils.fitColumnWidths(jTable);
		// The viewport takes the table's full size, so pack makes the window large enough to show
		// the whole table.
		jTable.setPreferredScrollableViewportSize(jTable.getPreferredSize());
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(AppProperties.menuItemNew)) {
			newTable();
		} else if (command.equals(AppProperties.menuItemSave)) {
			save();
		} else if (command.equals(AppProperties.menuItemPrint)) {
			print();
		} else if (command.equals(AppProperties.menuItemClose)) {
			dispose();
		}
	}

	private void newTable() {
		DepthOfFieldTableSettingsDialog.showDialog(table);
		// Cancelling leaves the table and the window size unchanged.
		if (DepthOfFieldTableSettingsDialog.getOk()) {
			table.setValues(DepthOfFieldTableSettingsDialog.getFNumbers(),
							DepthOfFieldTableSettingsDialog.getFocusDistances());
			fitSize();
		}
	}

	/**
	 * Writes a header row and then a row per distance, the cells separated by ";".
	 */
	private void save() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new CsvFileFilter());
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		StringBuffer csv = new StringBuffer();
		// Row -1 writes the column names as a header. For example, 2 distances and 3 f-numbers
		// give 3 lines of 4 cells each.
		for (int row = -1; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				// The separator goes before every cell except the first, so no line ends with ";".
				csv.append(column == 0 ? "" : ";"); //$NON-NLS-1$ //$NON-NLS-2$
				// Data cells are the same range strings the JTable shows.
				csv.append(row < 0 ? table.getColumnName(column) : table.getValueAt(row, column));
			}
			csv.append(System.getProperty("line.separator")); //$NON-NLS-1$
		}
		try {
			// The file is written under the exact name chosen, and an existing file is
			// overwritten.
			FileWriter writer = new FileWriter(chooser.getSelectedFile());
			writer.write(csv.toString());
			writer.close();
		} catch (IOException e) {
			Util.printExceptionInfo(e);
			MessageDialog.showDialog(Messages.getString("DepthOfFieldTableFrame.1") + e.getLocalizedMessage(), //$NON-NLS-1$
									 AppProperties.dialogTitleError);
		}
	}

	private void print() {
		try {
			// JTable.print() opens the print dialog and scales the table to the page width.
			jTable.print();
		} catch (PrinterException e) {
			Util.printExceptionInfo(e);
			MessageDialog.showDialog(Messages.getString("DepthOfFieldTableFrame.2") + e.getLocalizedMessage(), //$NON-NLS-1$
									 AppProperties.dialogTitleError);
		}
	}
}
