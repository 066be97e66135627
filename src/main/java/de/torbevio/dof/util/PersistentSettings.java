package de.torbevio.dof.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Speichert/liest Parameter ihn einer Datei.
 *
 */
public class PersistentSettings {

  /**
   * Name der Datei aus der gelesen bzw. in die geschrieben wird.
   */
  private String filename = null;
  
  /**
   * Eigenschaften alls Key/Value-Paare.
   */
  private Properties properties = new Properties();

  /**
   * Liest eine Konfigurationsdatei mittels einer Filestream.
   * Setzt den Dateinamen auf filename.
   *
   * @param filename Name der Konfigurationsdatei.
   * @return true - Wenn die Konfigurationsdatei gelesen werden konnte.
   */
  public boolean open(String filename, Properties defaultProperties) {
    // The file name is stored before the existence check, so a later store() writes to this path
    // even when the file did not exist yet.
    FileInputStream is = null;
    boolean ok = false;

    this.filename = filename;

    // A missing file is not an error: false is returned without printing anything, and the current
    // properties stay as they are.
    if (!new File(filename).exists()) return false;

    try {
      is = new FileInputStream(filename);
      ok = open(is, defaultProperties);
      is.close();
    } catch (FileNotFoundException e) {
      Util.printExceptionInfo(e);
    } catch (SecurityException e) {
      Util.printExceptionInfo(e);
    } catch (IOException e) {
      Util.printExceptionInfo(e);
    }
    return ok;
  }

  /**
   * Lädt Eigenschaften von einer URL und speichert sie.
   * Setzt den Dateinamen auf null.
   * @param url URL des Ressourcenanteils.
   * @return true - Wenn die Konfiguration gelsen werden konnte.
   */
  public boolean open(URL url, Properties defaultProperties) {
    InputStream is = null;
    boolean ok = false;

    filename = null;

    try {
      is = url.openStream();
      ok = open(is, defaultProperties);
      is.close();
    } catch (IOException e) {
      Util.printExceptionInfo(e);
    }
    return ok;
  }

  /**
   * Lädt Eigenschaften von einem InputStream und speichert sie.
   * Vor dem Laden wird eine neue Eigenschaftsliste angelegt.
   * @param is InputStream der Eigenschaftsliste.
   * @return true - Wenn die Eigenschaftsliste verwendet werden kann.
   */
  private synchronized boolean open(InputStream is, Properties defaultProperties) {

    boolean opened = false;

    // The old property list is replaced before loading, so a failed load discards the previous
    // entries instead of keeping them.
    if (defaultProperties == null) {
      properties = new Properties();
    }
    else {
      // Defaults are only consulted by getProperty; containsKey, contains, keys, size, remove and
      // store see only the entries loaded here.
      properties = new Properties(defaultProperties);
    }

    try {
      properties.load(is);
      opened = true;
    } catch (IOException e) {
      Util.printExceptionInfo(e);
    } catch (IllegalArgumentException e) {
      // A malformed unicode escape in the file; the caller still closes the stream.
      Util.printExceptionInfo(e);
    }

    return opened;
  }

  /**
   * Trägt einen Eintrag ein.
   * @param key Schlüssel
   * @param value Wert
   */
  public synchronized void setValue(String key, String value) {
    // Properties cannot hold a null value, so null is stored as an empty string.
    if (value == null) value = "";
    properties.setProperty(key, value);
  }

  /**
   *  Trägt einen Eintrag ein.
   *  @param key Schlüssel
   *  @param value Wert
   */
  public synchronized void setValue(String key, long value) {
    properties.setProperty(key, Long.toString(value));
  }

  /**
   * Trägt einen Eintrag ein.
   * @param key Schlüssel
   * @param value Wert
   */
  public synchronized void setValue(String key, double value) {
    properties.setProperty(key, Double.toString(value));
  }

  /**
   * Trägt einen Eintrag ein.
   * @param key Schlüssel
   * @param value Wert
   */
  public synchronized void setValue(String key, boolean value) {
    Boolean booleanValue = new Boolean(value);
    properties.setProperty(key, booleanValue.toString());
  }

  /**
   * Liest einen Wert.
   * @param key Schlüssel
   * @return Wert als String oder <b>!{Schlüssel}!</b>, wenn der Schlüssel nicht vorhanden ist
   */
  public synchronized String getString(String key) {
    String value = properties.getProperty(key);
    // A missing key yields a marker such as "!width!" for key "width", never null.
    if (value == null) value = "!" + key + "!";
    return value;
  }

  /**
   * Liest einen Wert.
   * @param key Schlüssel
   * @return Wert oder Integer.MIN_VALUE, wenn der Schlüssel nicht gefunden wurde
   */
  public synchronized long getLong(String key) {
    // A missing or unparseable value returns Integer.MIN_VALUE (-2147483648); a stored -2147483648
    // cannot be told apart from that.
    long value = Integer.MIN_VALUE;
    String stringValue = properties.getProperty(key);
    if (stringValue != null) {
      try {
        value = Long.parseLong(stringValue, 10);
      } catch (NumberFormatException e) {
        Util.printExceptionInfo(e);
      }
    }
    return value;
  }

  /**
   * Liest einen Wert.
   * @param key Schlüssel
   * @return Wert oder Double.NaN, wenn der Schlüssel nicht gefunden wurde
   */
  public synchronized double getDouble(String key) {
    double value = Double.NaN;
    String stringValue = properties.getProperty(key);
    if (stringValue != null) {
      try {
        // An unparseable value is ignored silently and the result stays NaN.
        value = Double.parseDouble(stringValue);
      } catch (NumberFormatException e) {
      }
    }
    return value;
  }

  /**
   * Liest einen Wert.
   * @param key Schlüssel
   * @return Wert oder false, wenn der Schlüssel nicht gefunden wurde
   */
  public synchronized boolean getBoolean(String key) {
    Boolean value = new Boolean(false);
    String stringValue = properties.getProperty(key);
    if (stringValue != null) {
      // Only "true", in any case, gives true; every other text gives false.
      value = new Boolean(stringValue);
    }
    return value;
  }

  /**
   * Speichert alle Eigenschaften in filename.
   * @return true - Wenn erfolgreich gespeichert wurde.
   *         false - Wenn noch kein Dateiname gesetzt wurde.
   */
  public synchronized boolean store() {
    boolean stored = false;
    // Without a file name from open(String, ...), nothing is written and false is returned.
    if (filename != null) stored = storeFile(filename);
    return stored;
  }

  /**
   * Speichert alle Eigenschaften in eine Datei.
   * @param filename Name der Datei.
   * @return true - Wenn die Datei gespeichert werden konnte.
   */
  public synchronized boolean store(String filename) {
    return storeFile(filename);
  }

  /**
   * Speichert alle Eigeschaften.
   * Falls das Verzeichnis der Datei nicht existiert, wird versucht,
   * es zu erzeugen.
   * @param filename Name der Datei.
   * @return true - Wenn die Datei gespeichert werden konnte.
   */
  private synchronized boolean storeFile(String filename) {

    FileOutputStream os = null;
    boolean stored = false;

    String parent = new File(filename).getParent();
    // A bare file name has no parent, so no directory is created and the current directory is
    // used.
    if (parent != null && !Util.ensureDirectoryExists(parent)) return false;

    try {
      // false means the file is truncated and fully rewritten.
      os = new FileOutputStream(filename, false);
      stored = store(os);
      os.close();
    } catch (FileNotFoundException e) {
      Util.printExceptionInfo(e);
    } catch (SecurityException e) {
      Util.printExceptionInfo(e);
    } catch (IOException e) {
      Util.printExceptionInfo(e);
    }
    return stored;
  }

  /**
   * Speichert Eigenschaften in einen Outputstream.
   * @param os
   * @return true - Ausgabe erfolgreich.
   */
  private synchronized boolean store(OutputStream os) {
    boolean stored = false;
    try {
      // Properties.store throws ClassCastException if a key or value is not a String. A null
      // comment writes only the date line as header.
      properties.store(os, null);
      stored = true;
    } catch (IOException e) {
      Util.printExceptionInfo(e);
    } catch (ClassCastException e) {
      Util.printExceptionInfo(e);
    }
    return stored;
  }

  /**
   * Determines if there is an entry with the key to look up.
   * @param key the key to look up
   * @return true if there is such an entry, false otherwise
   */
  public boolean hasKey(String key) {
    // Keys that exist only in the defaults are not found here.
    return properties.containsKey(key);
  }

  /**
   * Determines if there is an entry with the value to look up.
   * @param value the value to lookup
   * @return true if there is such an entry, false otherwise
   */
  public boolean hasValue(String value) {
    return properties.contains(value);
  }

  /**
   * Löscht einen Eintrag.
   * @param key Schlüssel
   * @return Wert des gelöschten Eintrages oder null, wenn kein Eintrag gelöscht wurde
   */
  public String deleteKey(String key) {
    return (String) properties.remove(key);
  }

  /**
   * Returns the corresponding key of a passed value.
   * @param value the value
   * @return key oder empty string if there is no key to the value
   */
  public String getKey(String value) {
    String key = "";  
    // contains checks only the loaded entries, not the defaults, so a value found only in the
    // defaults gives an empty string.
    if (properties.contains(value)) {
      Enumeration el = properties.keys();
      String property = null;
      boolean keyExists = false;
      // The loop stops at the first key whose value matches, so with duplicate values the key
      // returned depends on hash order.
      while (!keyExists && el.hasMoreElements()) {
        key = (String) el.nextElement();
        property = properties.getProperty(key);
        keyExists = property.compareTo(value) == 0;
      }
    }  
    return key;
  }

  /**
   * Returns an Enumeration of the keys.
   * @return Enumeration of all keys
   */
  public Enumeration keys() {
    return properties.keys();
  }

  /**
   * Returns the properties size.
   * @return properties size
   */
  public int size() {
    return properties.size();
  }
}
