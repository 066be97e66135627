/*
 * Fills a combo box with sorted names and, as a side effect, fills the caller's map from each name
 * to a formatted circle-of-confusion string. The names come either from a list of Camera objects
 * or from the keys of a properties resource whose values are parsed in German number format. The
 * no-argument constructor passes a throwaway map, so only the names reach the model.
 */
package de.torbevio.dof.model;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class CirleOfConfusionComboBoxModel extends DefaultComboBoxModel {

	private static final long serialVersionUID = -6815187188829373677L;

	public CirleOfConfusionComboBoxModel() {
		addCircles(new HashMap());
	}

	public CirleOfConfusionComboBoxModel(Vector cameras, HashMap circleOfCamera) {
		addCircles(cameras, circleOfCamera);
	}

	public CirleOfConfusionComboBoxModel(HashMap hashMap) {
		addCircles(hashMap);
	}

	/**
	 * Cameras that share a name appear twice in the list, while the map keeps the circle of the
	 * last one.
	 */
	private void addCircles(Vector cameras, HashMap circleOfCamera) {
		String circle      = null;
		String cameraName  = null;
		Camera camera      = null;
		Vector cameraNames = new Vector();
		
		Enumeration el = cameras.elements();
		while (el.hasMoreElements()) {
			camera     = (Camera) el.nextElement();
			cameraName = camera.getName();
			circle     = Util.toString(camera.getCircleOfConfusion().doubleValue());
			cameraNames.add(cameraName);
			circleOfCamera.put(cameraName, circle);
		}
		add(cameraNames);
	}

	private void addCircles(HashMap circleOfCamera) {
		Vector unsortedKeys = new Vector();
		String key     = null;
		String element = null;

		try {
			Properties properties = new Properties();
			// A missing resource is reported on standard error and leaves the model empty.
			InputStream is = getClass().getResourceAsStream(AppProperties.filenamePropertiesCircleOfConfusion);
			if (is == null) {
				System.err.println("CirleOfConfusionComboBoxModel: Error while loading resource " + AppProperties.filenamePropertiesCircleOfConfusion);
				return;
			}
			try {
				properties.load(is);
			} finally {
				is.close();
			}

			// Properties enumerates its keys in hash order, which is why the names are sorted
			// before they are added.
			Enumeration keys = properties.keys();
			while (keys.hasMoreElements()) {
				key     = (String) keys.nextElement();
				element = getLocalizedDoubleString(properties.getProperty(key));
				unsortedKeys.add(key);
				circleOfCamera.put(key, element);
			}
			add(unsortedKeys);

		} catch (IOException e) {
			Util.printExceptionInfo(e);
		}
	}

    private static String getLocalizedDoubleString(String doubleString) {
        double elementValue = Util.doubleValue(doubleString, Locale.GERMAN);
        return Util.toString(elementValue, 1, 10, 1, 100);
	}

	/**
	 * Arrays.sort uses the natural order of the elements, so all of them must be mutually
	 * comparable, as the String names here are.
	 */
	private void add(Vector circles) {
		Object[] sortedKeys = circles.toArray();
		Arrays.sort(sortedKeys);
		for (int i = 0; i < sortedKeys.length; i++) {
			addElement(sortedKeys[i]);
		}
	}
}
