/*
 * Checks whether text parses to a double inside an inclusive range. On failure it can focus and
 * select a Swing text field and show a formatted error message. The bounds can be replaced at any
 * time through the setters, and the message names the field by the reference string given to the
 * constructor.
 */
package de.torbevio.dof.controller;

import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;
import de.torbevio.dof.view.MessageDialog;

import java.text.MessageFormat;

import javax.swing.JTextField;

public class DoubleRangeController {

	private double min = Double.MIN_VALUE;
	private double max = Double.MAX_VALUE;
	private JTextField textfield = null;
	private String reference = null;

	public DoubleRangeController(double min, double max, String reference, JTextField textfield) {
		this.min       = min;
		this.max       = max;
		this.textfield = textfield;
		this.reference = reference;
	}

	public void setMin(double min) {
		this.min = min;
	}

	/**
	 * Returns false and keeps the old minimum when Util.doubleValue throws NumberFormatException;
	 * setMax(String) below does the same but prints nothing.
	 */
	public boolean setMin(String min) {
		try {
			this.min = Util.doubleValue(min);
			return true;
		} catch (NumberFormatException e) {
			Util.printExceptionInfo(e);
			return false;
		}
	}

	public void setMax(double max) {
		this.max = max;
	}

	public boolean setMax(String max) {
		try {
			this.max = Util.doubleValue(max);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public double getMin() {
		return this.min;
	}
	
	public double getMax() {
		return this.max;
	}

	/**
	 * Both bounds count as inside, so with min 1 and max 10 the text "10" passes. Unparseable text
	 * leaves ok false and is reported the same way as an out-of-range value.
	 */
	public boolean isInRange(String value, boolean showDialog) {
		boolean ok = false;
		try {
			double d = Util.doubleValue(value);
			ok = d >= min && d <= max;
		} catch (NumberFormatException e) {
		}
		if (!ok && showDialog) {
			selectTextField();
			showErrorMessageDialog();
		}
		return ok;
	}

	private void selectTextField() {
		if (textfield != null) {
			textfield.requestFocus();
			textfield.selectAll();
		}
	}

	private void showErrorMessageDialog() {
		// The pattern arguments {0}, {1} and {2} receive the reference, the minimum and the
		// maximum.
		Object[] args = {reference, new Double(min), new Double(max)};
		MessageDialog.showDialog(MessageFormat.format(Messages.getString("NumberControllerDouble.0"), args),
								 Messages.getString("NumberControllerDouble.2"));
	}

    public String getRangeString() {
        Object [] args = {new Double(min), new Double(max)};
        return MessageFormat.format(Messages.getString("NumberControllerDouble.3"), args);
    }

}
