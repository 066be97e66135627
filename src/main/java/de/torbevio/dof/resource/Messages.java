package de.torbevio.dof.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Zugriff auf die externalisierten Texte in messages.properties
 */
public class Messages {

	private static final String BUNDLE_NAME = "de.torbevio.dof.resource.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key gives the key between exclamation marks, such as "!Main.0!".
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
