/*
 * Checked exception whose message is looked up from the Messages key
 * InvalidObjectDistanceException.0 when it is created.
 */
package de.torbevio.dof.exception;

import de.torbevio.dof.resource.Messages;

public class InvalidObjectDistanceException extends Exception {

	private static final long serialVersionUID = 1513343118997432686L;

	public InvalidObjectDistanceException() {
		super(Messages.getString("InvalidObjectDistanceException.0"));
	}
}
