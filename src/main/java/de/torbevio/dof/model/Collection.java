package de.torbevio.dof.model;

import de.torbevio.dof.exception.CollectionQueryException;
import de.torbevio.dof.exception.CollectionUpdateException;

import java.util.Vector;

/**
 * Storage abstraction that returns all stored objects as a Vector and inserts, updates or deletes
 * single objects, reporting failures through checked exceptions.
 */
public interface Collection {

	public Vector getAll() throws CollectionQueryException;

	public void update(Object object) throws CollectionUpdateException;

	public void insert(Object object) throws CollectionUpdateException;

	public void delete(Object object) throws CollectionUpdateException;
}
