package de.torbevio.dof.resource;

import de.torbevio.dof.exception.CollectionUpdateException;
import de.torbevio.dof.model.Camera;
import de.torbevio.dof.util.Util;

import java.util.StringTokenizer;

/**
 * Collection für das Speichern von Kamera-Objekten in einer Datei
 */
public class PersistentPropertiesCameraCollection
    extends PersistentPropertiesFileCollection {

    /**
     * Erzeugt eine Kamera-Collection, die in der angegebenen Datei
     * gespeichert wird
     * 
     * @param filename Dateiname
     */
    public PersistentPropertiesCameraCollection(String filename) {
        super(filename);
    }

    /**
     * Gibt ein Kamera-Objekt zurück, deren Wert einer Property entstammt
     * 
     * @param key           Schlüssel
     * @param propertyValue Wert (persistenter Settings-Wert)
     * @exception CollectionUpdateException bei Fehler
     * @return Ein Kamera-Objekt
     */
    @Override
    public PersistentPropertiesObject getObjektFromPropertyValue(String key,
                                                     String propertyValue)
        throws CollectionUpdateException {

        // The stored form is name;circleOfConfusion. For example, "A;0.03" yields the name "A" and
        // the value 0.03.
        StringTokenizer    tokenizer       = 
            new StringTokenizer(propertyValue,
                                AppProperties.propertyDelimiterCameraValues);
        int                count           = tokenizer.countTokens();
        String             message         =
            Messages.getString("PersistentPropertiesCameraCollection.0"); //$NON-NLS-1$
        Camera camera                      = null;

        // Exactly two tokens are accepted. A missing value, an extra field or a ";" inside the
        // name makes the entry unreadable.
        if (count == 2) {
            final String name             = tokenizer.nextToken();
            final String circleOfConfusion           = tokenizer.nextToken();

            try {
                // The property key is handed to the camera so that later update and delete calls
                // address the same entry.
                camera =
                    new Camera(name,
                                 new Double(Util.doubleValue(
                                             circleOfConfusion)),
                                 key);
            } catch (NumberFormatException ex) {
                // Only NumberFormatException is translated here; any other exception from the
                // conversion passes through unchanged.
                Util.printExceptionInfo(ex);
                throw new CollectionUpdateException(message);
            }
        } else {
            throw new CollectionUpdateException(message);
        }
        return camera;
    }

    /**
     * Gibt einen Kamera-Wert als persistenten Settings-Wert zurück
     * 
     * @param  object Kamera
     * @return Persistenter Settings-Wert dessen Repräsentation
     */
    @Override
    public String getPropertyValueFromObject(
        PersistentPropertiesObject object) {

        // This throws ClassCastException for anything other than a Camera.
        Camera camera = (Camera) object;

        // The fields must come in the order the parser reads them. The key is not part of the
        // value.
        return camera.getName() +
            AppProperties.propertyDelimiterCameraValues +
            Util.toString(camera.getCircleOfConfusion().doubleValue());
    }

}
