package de.torbevio.dof.resource;

/**
 * Bean-Verhalten eines persistenten Property-Objekts
 */
public interface PersistentPropertiesObject {

    /**
     * Liefert den Schlüssel des persistenten Property-Namens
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
