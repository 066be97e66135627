/*
 * Checked exception whose message is looked up from the Messages key InvalidFNumberException.0
 * when it is created.
 */
package de.torbevio.dof.exception;

import de.torbevio.dof.resource.Messages;

public class InvalidFNumberException extends Exception {
	
	private static final long serialVersionUID = 3857393379594857589L;

	public InvalidFNumberException() {
		super(Messages.getString("InvalidFNumberException.0"));
	}
}
