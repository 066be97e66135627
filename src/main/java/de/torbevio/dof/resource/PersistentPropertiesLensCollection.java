/*
 * Converts lens records to and from the single string that the base file collection stores under
 * each numeric key. The base class calls getObjektFromPropertyValue when it reads entries (getAll,
 * reorganizeKeys) and getPropertyValueFromObject when it writes them (insert, update,
 * reorganizeKeys). The value holds eight fields separated by ";", and both methods must keep the
 * same field order, or stored lenses can no longer be read back.
 */
package de.torbevio.dof.resource;

import de.torbevio.dof.exception.CollectionUpdateException;
import de.torbevio.dof.model.Lens;
import de.torbevio.dof.util.Util;

import java.util.StringTokenizer;

/**
 * Collection für das Speichern von Linsenobjekten in einer Datei
 */
public class PersistentPropertiesLensCollection 
extends PersistentPropertiesFileCollection {

    /**
     * Erzeugt eine Objektiv-Collection, die in der angegebenen Datei
     * gespeichert wird
     * 
     * @param filename Dateiname
     */
    public PersistentPropertiesLensCollection(String filename) {
        // The base constructor builds its error messages from this filename and creates the file
        // and its parent directory if they are missing; an IOException there is only printed, not
        // thrown.
        super(filename);
    }

    /**
     * Gibt ein Linsenobjekt zurück, deren Wert einer Property entstammt
     * 
     * @param key           Schlüssel
     * @param propertyValue Wert (persistenter Settings-Wert)
     * @exception CollectionUpdateException bei Fehlern
     * @return Linsenobjekt
     */
    @Override
    public PersistentPropertiesObject getObjektFromPropertyValue(
        String key, String propertyValue) throws CollectionUpdateException {

        // StringTokenizer skips empty tokens, so an empty field such as "a;;b" is lost and the
        // count drops below eight; a name that contains ";" adds tokens and pushes the count above
        // eight.
        StringTokenizer    tokenizer       = 
            new StringTokenizer(propertyValue,
                                AppProperties.propertyDelimiterLensValues);
        int                count           = tokenizer.countTokens();
        String             message         =
            Messages.getString("PersistentPropertiesLensCollection.0"); //$NON-NLS-1$
        Lens lens = null;

        // Only exactly eight tokens are accepted, for example "X;50.0;2 4;1 3;0.0;1.0;2.0;3.0";
        // any other count is rejected with the same message as a parse error.
        if (count == 8) {
            final String name             = tokenizer.nextToken();
            final String focalLength      = tokenizer.nextToken();
            final String fNumbers         = tokenizer.nextToken();
            final String distances        = tokenizer.nextToken();
            final String principalPlanesDistance = tokenizer.nextToken();
            final String pupilMagnification      = tokenizer.nextToken();
            final String currentFNumber          = tokenizer.nextToken();
            final String currentFocusDistance    = tokenizer.nextToken();

            // A non-numeric field makes the Double parse throw NumberFormatException, which is
            // turned into a CollectionUpdateException, so getAll stops at the first unreadable
            // entry.
            try {
                lens = new Lens(name,
                                 new Double(focalLength),
                                 Util.toDoubleVector(fNumbers,
                                         AppProperties.propertyDelimiterEnumerations),
                                 Util.toDoubleVector(distances,
                                         AppProperties.propertyDelimiterEnumerations),
                                 new Double(principalPlanesDistance),
                                 new Double(pupilMagnification),
                                 new Double(currentFNumber),
                                 new Double(currentFocusDistance),
                                 key);
            } catch (NumberFormatException ex) {
                Util.printExceptionInfo(ex);
                throw new CollectionUpdateException(message);
            }
        } else {
            throw new CollectionUpdateException(message);
        }

        return lens;
    }

    /**
     * Gibt einen Objektiv-Wert als persistenten Settings-Wert zurück
     * 
     * @param  object Objektiv
     * @return Persistenter Settings-Wert dessen Repräsentation
     */
    @Override
    public String getPropertyValueFromObject(PersistentPropertiesObject object) {
        Lens lens = (Lens) object;

        // Writes the fields in the same order that the parser reads them; the two lists are joined
        // with spaces, and their digit counts are limited by the pre- and post-comma bounds in
        // AppProperties.
        return lens.getName()                                     +
              AppProperties.propertyDelimiterLensValues           +
              lens.getFocalLength().toString()                     +
              AppProperties.propertyDelimiterLensValues           +
              Util.doubleVectorToString(lens.getFNumbers(),
                                                  AppProperties.propertyDelimiterEnumerations,
                                                  AppProperties.minDigitsPreCommaFNumbers,
                                                  AppProperties.maxDigitsPreCommaFNumbers,
                                                  AppProperties.minDigitsPostCommaFNumbers,
                                                  AppProperties.maxDigitsPostCommaFNumbers) +
              AppProperties.propertyDelimiterLensValues                      +
              Util.doubleVectorToString(lens.getFocusDistances(),
                                                 AppProperties.propertyDelimiterEnumerations,
                                                 AppProperties.minDigitsPreCommaDistances,
                                                 AppProperties.maxDigitsPreCommaDistances,
                                                 AppProperties.minDigitsPostCommaDistances,
                                                 AppProperties.maxDigitsPostCommaDistances) +
              AppProperties.propertyDelimiterLensValues      +
              lens.getPrincipalPlanesDistance()      +
              AppProperties.propertyDelimiterLensValues      +
              lens.getPupilMagnification()           +
              AppProperties.propertyDelimiterLensValues      +
              lens.getCurrentFNumber().toString()    +
              AppProperties.propertyDelimiterLensValues      +
              lens.getCurrentFocusDistance().toString();

    }

}
