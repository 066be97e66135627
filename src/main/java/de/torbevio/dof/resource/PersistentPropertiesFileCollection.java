package de.torbevio.dof.resource;

import de.torbevio.dof.exception.CollectionQueryException;
import de.torbevio.dof.exception.CollectionUpdateException;
import de.torbevio.dof.model.Collection;
import de.torbevio.dof.util.PersistentSettings;
import de.torbevio.dof.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Collection, die auf einer Datei arbeitet.<br>
 * 
 * Es wird zum Persistieren von Daten gedacht, die als Properties
 * in der Datei gespeichert werden.
 * Ein Property besteht dabei aus einem Namen (Key) und dem Wert (Value).
 * Der Wert besteht nochmals aus einzelnen Betandteilen, die durch Trennzeichen
 * in einem einzelnen String gekennzeichnet sind.
 * Die Schlüssel sind ganze Zahlen bis einschliesslich 2147483647
 * (Integer-Maximalwert).<br>
 */
public abstract class PersistentPropertiesFileCollection implements Collection {

    /** Dateiname der zu speichernden Properties */
    private String filename;

    /** Exceptiontexte */
    private String exceptionMessageOpenFile;
    private String exceptionMessageStoreFile;
    private String exceptionMessageObjectDoesNotExist;
    private String exceptionMessageNoMoreKeys;

    /**
     * Liefert eine persistente Bean Collection zurück, die alle Werte in einer
     * Datei speichert.
     * Existiert die Datei nicht, wird sie angelegt.<br>
     * 
     * @param filename Dateiname der zu speichernden Properties
     */
    protected PersistentPropertiesFileCollection(String filename) {
        this.filename = filename;

        // Meldungen erst nach dem Setzen des Dateinamens bilden
        this.exceptionMessageOpenFile             = 
            Messages.getString("PersistentPropertiesFileCollection.0") + //$NON-NLS-1$
            this.filename + 
            Messages.getString("PersistentPropertiesFileCollection.1"); //$NON-NLS-1$
        this.exceptionMessageStoreFile            =
            Messages.getString("PersistentPropertiesFileCollection.2") +  //$NON-NLS-1$
            this.filename + "\"!"; //$NON-NLS-1$
        this.exceptionMessageObjectDoesNotExist   = 
            Messages.getString("PersistentPropertiesFileCollection.4") +  //$NON-NLS-1$
            this.filename + "\"!"; //$NON-NLS-1$
        this.exceptionMessageNoMoreKeys           =
            Messages.getString("PersistentPropertiesFileCollection.6") + //$NON-NLS-1$
            this.filename +
            Messages.getString("PersistentPropertiesFileCollection.7") + //$NON-NLS-1$
            Integer.MAX_VALUE +
            Messages.getString("PersistentPropertiesFileCollection.8"); //$NON-NLS-1$

        // This runs last so that the file exists before any operation opens it. Creation errors
        // are only printed, so the constructor always completes.
        this.ensureFileExists();
    }

    /**
     * Gibt ein PersistentPropertiesObject-Objekt zurück, deren Wert sämtliche
     * Property-Inhalte enthält.
     * 
     * @param  key           Schlüssel
     * @param  propertyValue Inhalt des Wertes (zu speichernder Einstellungswert)
     * @return Das persistente Bean Objekt
     * @exception CollectionUpdateException bei Fehlern
     */
    abstract public PersistentPropertiesObject getObjektFromPropertyValue(String key,
        String propertyValue) throws CollectionUpdateException;

    /**
     * Liefert den Store-String für ein PersistentPropertiesObject-Objekt
     * @param object Objekt
     * @return String zum Speichern in einer Datei
     */
    abstract public String getPropertyValueFromObject(
        PersistentPropertiesObject object);

    /**
     * Sorgt dafür, dass die Schlüssel lückenlos sind
     * @exception CollectionUpdateException bei Fehlern
     */
    public void reorganizeKeys() throws CollectionUpdateException {
        // Every operation opens its own PersistentSettings on the file. No state is held between
        // calls, and each call sees the file as last stored.
        PersistentSettings     settings            = new PersistentSettings();
        String                 key                 = null;
        String                 newKey              = null;
        String                 propertyValue       = null;
        int                    count               = 0;
        PersistentPropertiesObject object              = null;
        Vector                 objects             = new Vector();
        Vector                 oldKeys             = new Vector();
        Enumeration            el                  = null;
        Enumeration            vEl                 = null;

        if (!settings.open(filename, null)) {
            throw new CollectionUpdateException(this.exceptionMessageOpenFile);
        }

        el = settings.keys();

        // All entries are parsed before anything is changed, so one unreadable entry aborts with
        // the file untouched. New keys run 0, 1, 2 in enumeration order; for example, three
        // entries get keys 0, 1 and 2.
        while (el.hasMoreElements()) {
            newKey         = Integer.toString(count);
            key            = (String) el.nextElement();
            propertyValue  = settings.getString(key);
            oldKeys.add(key);

            try {
                // Parsing with newKey gives each object its new key, and that key is what gets
                // written below.
                object = this.getObjektFromPropertyValue(newKey, propertyValue);

                objects.add(object);
                count++;
            } catch (CollectionUpdateException ex) {
                throw ex;
            }
        }

        // Alte Schlüssel entfernen, damit keine Einträge doppelt bleiben
        vEl = oldKeys.elements();

        // Deleting must come before writing. The new keys reuse old key values, so deleting
        // afterwards could remove freshly written entries.
        while (vEl.hasMoreElements()) {
            settings.deleteKey((String) vEl.nextElement());
        }

        vEl = objects.elements();

        while (vEl.hasMoreElements()) {
            object = (PersistentPropertiesObject) vEl.nextElement();

            settings.setValue(object.getKey(),
                              this.getPropertyValueFromObject(object));
        }

        // All deletes and new entries are stored together in this one call.
        if (!settings.store()) {
            throw new CollectionUpdateException(
                this.exceptionMessageStoreFile);
        }
    }

    /**
     * Liefert den Dateinamen dieser Collection
     * 
     * @return Dateiname
     */
    public String getFilename() {
        return this.filename;
    }

    /**
     * Fügt ein PersistentPropertiesObject-Objekt unter einem neuen
     * Schlüssel ein.
     * 
     * @param beanObject Zu speicherndes Objekt
     * @exception CollectionUpdateException bei Fehlern
     */
    @Override
    public void insert(Object beanObject)
        throws CollectionUpdateException {

        PersistentSettings     settings  = new PersistentSettings();
        PersistentPropertiesObject object    = (PersistentPropertiesObject) beanObject;
        String                 propertyValue =
            this.getPropertyValueFromObject(object);

        if (!settings.open(filename, null)) {
            throw new CollectionUpdateException(this.exceptionMessageOpenFile);
        }

        // The key comes from a separate read of the stored file and is handed to the object, so
        // that a later update or delete finds the new entry.
        object.setKey(this.getNextUnusedKey());
        settings.setValue(object.getKey(), propertyValue);

        if (!settings.store()) {
            throw new CollectionUpdateException(
                this.exceptionMessageStoreFile);
        }
    }

    /**
     * Aktualisiert einen Datensatz, d.h. trägt den Dateikorrespondierenden
     * Wert aus dem im Objekt gespeicherten String ein.<br>
     * 
     * @param object Objekt, dessen Daten in der Collection aktualisiert werden
     *               sollen
     * @exception CollectionUpdateException bei Fehlern
     */
    @Override
    public void update(Object object) throws CollectionUpdateException {
        PersistentSettings settings = new PersistentSettings();

        try {
            // Only the key is checked, so update never creates a new entry.
            if (!this.exists(object)) {
                throw new CollectionUpdateException(
                    this.exceptionMessageObjectDoesNotExist);
            }
        } catch (CollectionQueryException ex) {
            // The query error is rethrown as an update error, keeping its message.
            throw new CollectionUpdateException(ex.getMessage());
        }

        if (!settings.open(filename, null)) {
            throw new CollectionUpdateException(this.exceptionMessageOpenFile);
        }

        // This overwrites the whole value under the object's key.
        settings.setValue(((PersistentPropertiesObject) object)
            .getKey(),
            this.getPropertyValueFromObject((PersistentPropertiesObject) object));

        if (!settings.store()) {
            throw new CollectionUpdateException(
                this.exceptionMessageStoreFile);
        }
    }

    /**
     * Löscht einen Datensatz, d.h. den Property mit dem Schlüssel des Objekts
     * 
     * @param  object Zu löschendes Objekt
     * @exception CollectionUpdateException bei Fehlern
     */
    @Override
    public void delete(Object object) throws CollectionUpdateException {
        PersistentSettings settings = new PersistentSettings();

        if (!settings.open(filename, null)) {
            throw new CollectionUpdateException(this.exceptionMessageOpenFile);
        }

        // This removes the entry by key only; the value stored there is not compared.
        settings.deleteKey(((PersistentPropertiesObject) object)
            .getKey());

        if (!settings.store()) {
            throw new CollectionUpdateException(
                this.exceptionMessageStoreFile);
        }
    }

    /**
     * Existiert ein Property?
     * 
     * @param  beanObject Bean-Objekt
     * @return true existiert bereits
     * @exception CollectionQueryException bei Fehlern
     */
    public boolean exists(Object beanObject)
        throws CollectionQueryException {

        PersistentSettings settings = new PersistentSettings();
        boolean exists = false;

        if (settings.open(filename, null)) {
            // Only the presence of the key decides; the stored value is not compared.
            exists = settings.hasKey(((PersistentPropertiesObject) beanObject).getKey());
        } else {
            throw new CollectionQueryException(this.exceptionMessageOpenFile);
        }

        return exists;
    }

    /**
     * Gibt eine Vector mit allen PersistentPropertiesObject-Objekten der Collection zurück
     * 
     * @return Vektor der PersistentPropertiesObject-Objekte
     * @exception CollectionQueryException bei Fehlern
     */
    @Override
    public Vector getAll() throws CollectionQueryException {
        Vector             all       = new Vector();
        PersistentSettings settings  = new PersistentSettings();
        Enumeration        keys      = null;
        String             key       = null;
        String             value     = null;

        // One unreadable entry aborts the whole read, so no partial list is returned. Each object
        // receives the key it is stored under, which update and delete rely on.
        if (settings.open(filename, null)) {
            try {
                keys = settings.keys();

                while (keys.hasMoreElements()) {
                    key       = (String) keys.nextElement();
                    value     = settings.getString(key);

                    all.add(this.getObjektFromPropertyValue(key, value));
                }
            } catch (CollectionUpdateException ex) {
                Util.printExceptionInfo(ex);
                throw new CollectionQueryException(ex.getMessage());
            }
        } else {
            throw new CollectionQueryException(this.exceptionMessageOpenFile);
        }

        return all;
    }

    /**
     * Gibt den nächsten ungebrauchten Schlüssel zurück
     * 
     * @return ungebrauchter Schlüssel
     * @exception CollectionUpdateException bei Fehlern
     */
    private String getNextUnusedKey() throws CollectionUpdateException {
        PersistentSettings   settings  = new PersistentSettings();
        Enumeration          keys      = null;
        String               key       = null;
        // Starting at 0 makes an empty file yield "1". Gaps are not reused: keys 0, 3 and 7 give
        // "8".
        int                  maxKey    = 0;
        int                  iKey      = 0;

        if (settings.open(filename, null)) {
            keys = settings.keys();

            while (keys.hasMoreElements()) {
                key = (String) keys.nextElement();

                try {
                    // Any non-numeric key aborts, since no next key can then be determined.
                    // Negative keys never raise the maximum.
                    iKey = new Integer(key).intValue();

                    if (iKey > maxKey) {
                        maxKey = iKey;
                    }
                } catch (NumberFormatException ex) {
                    Util.printExceptionInfo(ex);
                    throw new CollectionUpdateException(
                        Messages.getString("PersistentPropertiesFileCollection.9")) //$NON-NLS-1$
                    ;
                }
            }

            // Gibt es überhaupt noch einen Freien?
            if (maxKey == Integer.MAX_VALUE) {
                throw new CollectionUpdateException(
                    this.exceptionMessageNoMoreKeys);
            }

            // The check above keeps maxKey + 1 from overflowing to Integer.MIN_VALUE.
            return (new Integer(maxKey + 1)).toString();
        } else {
            throw new CollectionUpdateException(this.exceptionMessageOpenFile);
        }
    }

    /**
     * Stellt sicher, dass die Datei existiert
     */
    private void ensureFileExists() {
        File f = new File(this.filename);

        if (!f.exists()) {
            try {
                // The parent directory is created first, because createNewFile fails with an
                // IOException when it is missing.
                Util.ensureDirectoryExists(f.getParent());

                f.createNewFile();
                System.out.println(Messages.getString("PersistentPropertiesFileCollection.10") + //$NON-NLS-1$
                                   this.filename + "\"");
            } catch (IOException ex) {
                // The exception is not rethrown, so construction still succeeds.
                Util.printExceptionInfo(ex);
            }
        }
    }

}
