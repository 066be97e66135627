/*
 * Checked exception whose message is looked up from the Messages key
 * InvalidCircleOfConfusionException.0 when it is created.
 */
package de.torbevio.dof.exception;

import de.torbevio.dof.resource.Messages;

public class InvalidCircleOfConfusionException extends Exception {

	private static final long serialVersionUID = 1064765950509773042L;

	public InvalidCircleOfConfusionException() {
		super(Messages.getString("InvalidCircleOfConfusionException.0"));
	}
}
