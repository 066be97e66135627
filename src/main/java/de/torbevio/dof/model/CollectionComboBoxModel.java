/*
 * Combo box model that loads every object of a Collection once, at construction. The objects are
 * kept unsorted, in natural order, or in comparator order. Insert, delete and update are then
 * forwarded to that collection. The model's list changes only after the collection accepts a
 * change, and each of these methods returns false when it does not.
 */
package de.torbevio.dof.model;

import de.torbevio.dof.exception.CollectionQueryException;
import de.torbevio.dof.exception.CollectionUpdateException;
import de.torbevio.dof.util.Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class CollectionComboBoxModel extends DefaultComboBoxModel {

	private static final long serialVersionUID = 5863944231305972481L;
	private Collection collection = null;

	public CollectionComboBoxModel(Collection collection) {
		this.collection = collection;
		add();
	}
	
	public CollectionComboBoxModel(Collection collection, boolean sortable) {
		this.collection = collection;
		add(sortable);
	}
	
	public CollectionComboBoxModel(Collection collection, Comparator comparator) {
		this.collection = collection;
		add(comparator);
	}


	/**
	 * A failing query is printed and leaves the model empty.
	 */
	private void add() {
		try {
			Vector objects = collection.getAll();
			addObjects(objects);
		} catch (CollectionQueryException e) { 
			Util.printExceptionInfo(e);
		}
	}

	private void add(Comparator comparator) {
		try {
			Vector objects = collection.getAll();
			// A null comparator keeps the collection's order, and fewer than two objects need no
			// sorting. The sort reorders the Vector returned by getAll in place.
			if (comparator != null &&	objects.size() >= 2) {
				Collections.sort(objects, comparator);
			}

			addObjects(objects);
		} catch (CollectionQueryException e) { 
			Util.printExceptionInfo(e);
		}
	}

	private void add(boolean sortable) {
		try {
			Vector objects = collection.getAll();
			// Natural ordering needs every object to implement Comparable; otherwise
			// Collections.sort throws ClassCastException.
			if (sortable && objects.size() >= 2) {
				Collections.sort(objects);
			}

			addObjects(objects);
		} catch (CollectionQueryException e) { 
			Util.printExceptionInfo(e);
		}
	}

	private void addObjects(Vector objects) {
		Enumeration el = objects.elements();
		while (el.hasMoreElements()) {
			addElement(el.nextElement());
		}
	}

	public boolean insert(Object object) {
		try {
			collection.insert(object);
			addElement(object);
			return true;
		} catch (CollectionUpdateException e) {
			Util.printExceptionInfo(e);
			return false;
		}
	}

	public boolean delete(Object object) {
		try {
			collection.delete(object);
			removeElement(object);
			return true;
		} catch (CollectionUpdateException e) {
			Util.printExceptionInfo(e);
			return false;
		}
	}

	/**
	 * Only the collection is told; the model's list is left as it is and still holds the same
	 * object reference.
	 */
	public boolean update(Object object) {
		try {
			collection.update(object);
			return true;
		} catch (CollectionUpdateException e) {
			Util.printExceptionInfo(e);
			return false;
		}
	}
}
