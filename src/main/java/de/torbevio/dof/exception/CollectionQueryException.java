/*
 * Checked exception for a failed Collection query, carrying a caller-supplied message.
 */
package de.torbevio.dof.exception;

public class CollectionQueryException extends Exception {

	private static final long serialVersionUID = -6194518354522230795L;

	public CollectionQueryException(String s) {
		super(s);
	}
}
