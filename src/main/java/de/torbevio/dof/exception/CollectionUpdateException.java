/*
 * Checked exception for a failed Collection insert, update or delete, with a caller-supplied
 * message.
 */
package de.torbevio.dof.exception;

public class CollectionUpdateException extends Exception {

	private static final long serialVersionUID = 4566855857118807225L;

	public CollectionUpdateException(String s) {
		super(s);
	}
}
