/*
 * Checked exception whose message is looked up from the Messages key InvalidFocalLengthException.0
 * when it is created.
 */
package de.torbevio.dof.exception;

import de.torbevio.dof.resource.Messages;

public class InvalidFocalLengthException extends Exception {

	private static final long serialVersionUID = -2496909481312718595L;

	public InvalidFocalLengthException() {
		super(Messages.getString("InvalidFocalLengthException.0"));
	}
}
