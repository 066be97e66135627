package de.torbevio.dof.model;

import de.torbevio.dof.resource.PersistentPropertiesObject;

/**
 * A camera or film format with its circle of confusion in mm.
 */
public class Camera implements PersistentPropertiesObject, Comparable {

	private String name = null;
	private Double circleOfConfusion = null;
	private String key = null;

	public Camera(String name, Double circleOfConfusion, String key) {
		this.name = name;
		this.circleOfConfusion = circleOfConfusion;
		this.key = key;
	}

	/**
	 * The key stays null until the camera is stored in a collection.
	 */
	public Camera(String name, Double circleOfConfusion) {
		this(name, circleOfConfusion, null);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getCircleOfConfusion() {
		return circleOfConfusion;
	}

	public void setCircleOfConfusion(Double circleOfConfusion) {
		this.circleOfConfusion = circleOfConfusion;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Cameras are ordered by name.
	 */
	public int compareTo(Object object) {
		return name.compareTo(((Camera) object).getName());
	}

	/**
	 * The combo boxes show the name.
	 */
	public String toString() {
		return name;
	}
}
