/*
 * Holds one lens's data for the main panel. lensToInput there puts the focal length, f-numbers and
 * focus distances into the inputs and gives the pupil magnification and principal planes distance
 * to the calculator. After each calculation the panel writes back the f-number and entered
 * distance as the current values and hands the lens to the combo box model's update. The key links
 * the lens to its stored entry and to the saved settings.
 */
package de.torbevio.dof.model;

import de.torbevio.dof.resource.PersistentPropertiesObject;

import java.util.Vector;

/**
 * A lens with its focal length in mm, its f-numbers and focus distances in m (Vectors of Double),
 * and the f-number and focus distance last used with it.
 */
public class Lens implements PersistentPropertiesObject {

	private String name = null;
	private Double focalLength = null;
	private Vector FNumbers = null;
	private Vector focusDistances = null;
	/**
	 * lensToInput unboxes this, the focal length, the pupil magnification and both current values
	 * with doubleValue(), so a lens shown there needs all of them non-null.
	 */
	private Double principalPlanesDistance = null;
	private Double pupilMagnification = null;
	/**
	 * The f-number and distance (in m, as typed in the active distance mode) of the last
	 * successful calculation; setItems selects their formatted text in the combo boxes.
	 */
	private Double currentFNumber = null;
	private Double currentFocusDistance = null;
	/**
	 * Stays null through the eight-argument constructor; the panel saves it under KEY_LENS and
	 * finds the lens again by it in selectLens.
	 */
	private String key = null;

	public Lens(String name, Double focalLength, Vector FNumbers, Vector focusDistances,
				Double principalPlanesDistance, Double pupilMagnification,
				Double currentFNumber, Double currentFocusDistance) {
		this(name, focalLength, FNumbers, focusDistances, principalPlanesDistance,
			 pupilMagnification, currentFNumber, currentFocusDistance, null);
	}

	public Lens(String name, Double focalLength, Vector FNumbers, Vector focusDistances,
				Double principalPlanesDistance, Double pupilMagnification,
				Double currentFNumber, Double currentFocusDistance, String key) {
		this.name = name;
		this.focalLength = focalLength;
		// The Vectors are kept by reference, not copied, so a change made through the caller's
		// Vector shows here too.
		this.FNumbers = FNumbers;
		this.focusDistances = focusDistances;
		this.principalPlanesDistance = principalPlanesDistance;
		this.pupilMagnification = pupilMagnification;
		this.currentFNumber = currentFNumber;
		this.currentFocusDistance = currentFocusDistance;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getFocalLength() {
		return focalLength;
	}

	public void setFocalLength(Double focalLength) {
		this.focalLength = focalLength;
	}

	public Vector getFNumbers() {
		return FNumbers;
	}

	public void setFNumbers(Vector FNumbers) {
		this.FNumbers = FNumbers;
	}

	public Vector getFocusDistances() {
		return focusDistances;
	}

	public void setFocusDistances(Vector focusDistances) {
		this.focusDistances = focusDistances;
	}

	public Double getPrincipalPlanesDistance() {
		return principalPlanesDistance;
	}

	public void setPrincipalPlanesDistance(Double principalPlanesDistance) {
		this.principalPlanesDistance = principalPlanesDistance;
	}

	public Double getPupilMagnification() {
		return pupilMagnification;
	}

	public void setPupilMagnification(Double pupilMagnification) {
		this.pupilMagnification = pupilMagnification;
	}

	public Double getCurrentFNumber() {
		return currentFNumber;
	}

	public void setCurrentFNumber(Double currentFNumber) {
		this.currentFNumber = currentFNumber;
	}

	public Double getCurrentFocusDistance() {
		return currentFocusDistance;
	}

	public void setCurrentFocusDistance(Double currentFocusDistance) {
		this.currentFocusDistance = currentFocusDistance;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The combo boxes show the name.
	 */
	public String toString() {
		return name;
	}
}
