package de.torbevio.dof.model;

import java.util.Comparator;

/**
 * Orders lenses by focal length, and lenses of the same focal length by name.
 */
public class LensSortComparator implements Comparator {

	public int compare(Object object1, Object object2) {
		Lens lens1 = (Lens) object1;
		Lens lens2 = (Lens) object2;
		int result = lens1.getFocalLength().compareTo(lens2.getFocalLength());
		if (result == 0) {
			result = lens1.getName().compareTo(lens2.getName());
		}
		return result;
	}
}
