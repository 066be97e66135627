package de.torbevio.dof.resource;

/**
 * Bean-Objekt, entspricht einer Zeile einer File-Collection
 */
public interface PersistentesPropertiesObjekt {

    /**
     * Gibt den Schlüssel des persistenten Property-Namens zurück
     * 
     * @return Name des Properties
     */
    public String getKey();

    /**
     * Setzt den Schlüssel des persistenten Property-Namens
     * 
     * @param key Name des Properties
     */
    public void setKey(String key);

}
