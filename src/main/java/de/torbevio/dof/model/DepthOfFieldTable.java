package de.torbevio.dof.model;

import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The depth of field for each distance (m) and f-number. The first column is the distance, then
 * comes a column per f-number.
 */
public class DepthOfFieldTable extends AbstractTableModel {

	private static final long serialVersionUID = 2481137256430377412L;

	/**
	 * Set up by the main window with focal length, circle of confusion, pupil magnification and
	 * principal planes distance; the table sets only f-number and distance.
	 */
	private DepthOfFieldCalculator calculator = null;
	private boolean isFocusDistance = false;
	private Vector FNumbers = new Vector();
	private Vector distances = new Vector();
	/**
	 * A Vector of DepthOfField per distance.
	 */
	private Vector rows = new Vector();

	public DepthOfFieldTable(DepthOfFieldCalculator calculator, boolean isFocusDistance,
							 Vector FNumbers, Vector distances) {
		this.calculator = calculator;
		this.isFocusDistance = isFocusDistance;
		setValues(FNumbers, distances);
	}

	/**
	 * Computes the table anew for the given f-numbers and distances.
	 */
	public void setValues(Vector FNumbers, Vector distances) {
		this.FNumbers = FNumbers;
		this.distances = distances;
		rows = new Vector();
		for (int i = 0; i < distances.size(); i++) {
			Vector row = new Vector();
			for (int j = 0; j < FNumbers.size(); j++) {
				row.add(getDepthOfField(((Double) distances.get(i)).doubleValue(),
										((Double) FNumbers.get(j)).doubleValue()));
			}
			rows.add(row);
		}
		fireTableStructureChanged();
	}

	/**
	 * A value that the calculator refuses leaves the entry at NaN.
	 */
	private DepthOfField getDepthOfField(double distance, double FNumber) {
		DepthOfField depthOfField = new DepthOfField();
		boolean isValid = calculator.setFNumber(FNumber) &&
						  (isFocusDistance ? calculator.setObjectDistanceFromFocusDistance(distance * 1000)
										   : calculator.setObjectDistance(distance * 1000));
		if (isValid) {
			depthOfField.setFocalLength(calculator.getFocalLength());
			depthOfField.setFNumber(FNumber);
			depthOfField.setDistance(distance);
			depthOfField.setNearLimit(calculator.getNearLimit());
			depthOfField.setFarLimit(calculator.getFarLimit());
			if (calculator.isInfinite()) {
				depthOfField.setIsInfinite();
			}
		}
		return depthOfField;
	}

	public Vector getFNumbers() {
		return FNumbers;
	}

	public Vector getDistances() {
		return distances;
	}

	public int getRowCount() {
		return distances.size();
	}

	public int getColumnCount() {
		return FNumbers.size() + 1;
	}

	public String getColumnName(int column) {
		if (column == 0) {
			return Messages.getString("DepthOfFieldTable.0"); //$NON-NLS-1$
		}
		return Messages.getString("DepthOfFieldTable.1") //$NON-NLS-1$
			   + Util.toString(((Double) FNumbers.get(column - 1)).doubleValue());
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return Util.toString(((Double) distances.get(row)).doubleValue());
		}
		return ((DepthOfField) ((Vector) rows.get(row)).get(column - 1)).getRangeString();
	}
}
