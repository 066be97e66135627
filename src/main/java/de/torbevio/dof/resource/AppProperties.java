package de.torbevio.dof.resource;

import de.torbevio.dof.util.Util;

import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Anwendungsweite Konfigurationsvariablen
 */
public class AppProperties {

    // Mindest-/Maximzahl Nachkomma-/Vorkommastellen
    public static final int minDigitsPreCommaFNumbers        = 1   ;
    /**
     * These min/max pairs are passed to Util.doubleVectorToString when a lens is written or shown
     * for editing. The FNumbers pair formats the f-number list and the Distances pair formats the
     * focus distance list.
     */
    public static final int minDigitsPreCommaDistances       = 1   ;
    public static final int maxDigitsPreCommaFNumbers        = 50  ;
    public static final int maxDigitsPreCommaDistances       = 50  ;
    public static final int minDigitsPostCommaFNumbers       = 0   ;
    public static final int minDigitsPostCommaDistances      = 0   ;
    public static final int maxDigitsPostCommaFNumbers       = 5   ;
    public static final int maxDigitsPostCommaDistances      = 50  ;
    public static final int digitsPostCommaTableCentimeter   = 2   ;
    public static final int digitsPostCommaTableMeter        = 2   ;

    // Menue-Eintragstexte
    public static final String menuFile                    = Messages.getString("AppProperties.7"); //$NON-NLS-1$
    /**
     * Like every text here, this is resolved once when the class is initialized, so a later locale
     * change does not update it.
     */
    public static final String menuItemEditCameras         = Messages.getString("AppProperties.8"); //$NON-NLS-1$
    public static final String menuItemEditLenses          = Messages.getString("AppProperties.9"); //$NON-NLS-1$
    public static final String menuItemQuit                = Messages.getString("AppProperties.10"); //$NON-NLS-1$
    public static final String menuItemToggle              = Messages.getString("AppProperties.21"); //$NON-NLS-1$
    public static final String menuTableFile               = Messages.getString("AppProperties.0"); //$NON-NLS-1$
    public static final String menuItemClose               = Messages.getString("AppProperties.1"); //$NON-NLS-1$
    public static final String menuItemPrint               = Messages.getString("AppProperties.2"); //$NON-NLS-1$
    public static final String menuItemSave                = Messages.getString("AppProperties.3"); //$NON-NLS-1$
    public static final String menuItemNew                 = Messages.getString("AppProperties.4"); //$NON-NLS-1$
    public static final String buttonTextCalculateDOF      = Messages.getString("AppProperties.11"); //$NON-NLS-1$
    public static final String buttonTextShowTable         = Messages.getString("AppProperties.12"); //$NON-NLS-1$
    public static final String buttonTextSpecialSettings   = Messages.getString("AppProperties.13"); //$NON-NLS-1$
    public static final String buttonTextAbout             = Messages.getString("AppProperties.14"); //$NON-NLS-1$
    public static final String buttonTextSaveCamera        = Messages.getString("AppProperties.15"); //$NON-NLS-1$
    public static final String buttonTextAddCamera         = Messages.getString("AppProperties.20"); //$NON-NLS-1$
    public static final String buttonTextEditCamera        = Messages.getString("AppProperties.30"); //$NON-NLS-1$
    public static final String buttonTextDeleteCamera      = Messages.getString("AppProperties.16"); //$NON-NLS-1$
    public static final String buttonTextCloseCameraDialog = Messages.getString("AppProperties.17"); //$NON-NLS-1$
    public static final String buttonTextSaveLens          = Messages.getString("AppProperties.22"); //$NON-NLS-1$
    public static final String buttonTextAddLens           = Messages.getString("AppProperties.23"); //$NON-NLS-1$
    public static final String buttonTextDeleteLens        = Messages.getString("AppProperties.24"); //$NON-NLS-1$
    public static final String buttonTextEditLens          = Messages.getString("AppProperties.26"); //$NON-NLS-1$
    public static final String buttonTextCloseLensDialog   = Messages.getString("AppProperties.25"); //$NON-NLS-1$

    // allgemeine Titel
    public static final String dialogTitleError            = Messages.getString("AppProperties.18"); //$NON-NLS-1$
    public static final String dialogTitleInformation      = Messages.getString("AppProperties.19"); //$NON-NLS-1$
    public static final String dialogTitleQuestion         = Messages.getString("AppProperties.31"); //$NON-NLS-1$

    // Dateinamen
    public static final String  filenamePropertiesCircleOfConfusion
        = "/de/torbevio/dof/model/circleOfConfusion.properties";

    /** Dateiname Einstellungen  */
    public static final String  filenamePropertiesUser     = "dof.properties"; //$NON-NLS-1$

    /** Dateiname der Objektiv-Daten  */
    public static final String filenamePropertiesLenses = "lens.properties"; //$NON-NLS-1$

    /** Dateiname der Kamera-Daten  */
    public static final String filenamePropertiesCameras = "camera.properties"; //$NON-NLS-1$

    // Trennzeichen
    /** Trennzeichen innerhalb eines persistent gespeicherten Objekt-Wertes  */
    public static final String propertyDelimiterCameraValues     = ";"; //$NON-NLS-1$
    /**
     * Camera and lens fields are split with StringTokenizer, so a name containing ";" changes the
     * token count and the entry is rejected on reading. Adjacent delimiters count as one, so an
     * empty field is dropped rather than read as empty.
     */
    public static final String propertyDelimiterLensValues       = ";"; //$NON-NLS-1$
    /**
     * This separates list items inside a single lens field, so it must differ from the lens field
     * delimiter or the lists would be split into separate fields.
     */
    public static final String propertyDelimiterEnumerations     = " "; //$NON-NLS-1$

    /** Eingabe-Trennzeichen innerhalb eines Textfeldes  */
    public static final String delimiterInput              = " "; //$NON-NLS-1$

    /**
     * Gibt den Dateinamen der persistenten Einstellungen zurück
     * 
     * @return Dateiname der persistenten Einstellungen
     */
    public static String getUserPropertiesFilename() {

        // All three files sit in one directory below the user's home. For example, the home
        // /home/u gives /home/u/.de.example_vendor/dof/dof.properties. The collection constructor
        // creates a missing directory.
        return
            Util.getHomeDirectory() + File.separator
            + ".de.example_vendor" + File.separator
            + "dof" + File.separator
            + AppProperties.filenamePropertiesUser;

    }

    /**
     * Gibt den Dateinamen der persistenten Objektiv-Daten zurück
     * 
     * @return Dateiname der persistenten Linsendaten
     */
    public static String getLensPropertiesFilename() {

        // This uses the same directory as the user settings; only the file name differs.
        return
            Util.getHomeDirectory() + File.separator
            + ".de.example_vendor" + File.separator
            + "dof" + File.separator
            + AppProperties.filenamePropertiesLenses;

    }

    /**
     * Gibt den Dateinamen der persistenten Kamera-Daten zurück
     * 
     * @return Dateiname der persistenten Kameradaten
     */
    public static String getCameraPropertiesFilename() {

        // This uses the same directory as the user settings; only the file name differs.
        return
            Util.getHomeDirectory() + File.separator
            + ".de.example_vendor" + File.separator
            + "dof" + File.separator
            + AppProperties.filenamePropertiesCameras;

    }

    /**
     * Gibt das Hauptfenster-Symbol zurück.<br>
     * Falls dieses nicht existiert: Ausgabe einer Fehlermeldung
     * und Rückgabe von null
     * 
     * @return Hauptfenster-Symbol oder null bei Fehler
     */
    public static Image getFrameIcon(JFrame frame) {
        // The leading slash makes the path absolute on the classpath. The lookup goes through this
        // class, since a JFrame's own class finds only resources of the java.desktop module.
        String imageFile = "/de/torbevio/dof/resource/frameicon.png"; //$NON-NLS-1$
        URL imageURL = AppProperties.class.getResource(imageFile);
        // A missing resource gives a null URL rather than an exception, so callers must accept a
        // null image.
        if (imageURL != null) {
            return new ImageIcon(imageURL).getImage();
        } else {
            System.err.println("Main.getFrameIcon(): File not found: " //$NON-NLS-1$
                               + imageFile);
            return null;
        }
    }

}
