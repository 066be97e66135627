package de.torbevio.dof.util;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Utility class for global helper methods.
 *
 */
public class Util {

  /**
   * Creates a double value from a string.
   * @param string   String to parse
   * @return         Double value from the string
   * @exception NumberFormatException If the string cannot be parsed to a double value
   */
  public static double doubleValue(String string) throws NumberFormatException {
    NumberFormat format = NumberFormat.getInstance ();
    // NaN is never returned: parsing either sets the result or throws.
    double       result = Double.NaN;
    // NumberFormat.parse reads only a leading number, so "12abc" gives 12 without an exception.
    // Separators follow the default locale.
    try                   { result = format.parse (string).doubleValue (); }
    catch (ParseException ex) {
      throw new NumberFormatException (Messages.getString("Util.0"));
    }
    return result;
  }

  /**
   * Creates a double value from a string.
   *
   * A passed locale is using.
   * @param string    String to parse
   * @param locale    Locale to use
   * @return          Double value from the string
   * @exception NumberFormatException If the string cannot be parsed to a double value
   */
  public static double doubleValue(String string, Locale locale) throws NumberFormatException {
    NumberFormat format = NumberFormat.getInstance (locale);
    double       result = Double.NaN;

    try                   { result = format.parse (string).doubleValue (); }
    catch (ParseException ex) {
      throw new NumberFormatException (Messages.getString("Util.0"));
    }
    return result;
  }

  /**
   * Creats a string from a double value.
   * @param  value               The double value
   * @param minDigitsPreComma    Minimum number of pre decimal point digits
   * @param maxDigitsPreComma    Maximum number of pre decimal point digits
   * @param minDigitsPostComma   Minimum number of post decimal point digits
   * @param maxDigitsPostComma   Maximum number of post decimal point digits
   * @return a string represantation of a double value.
   */
  public static String toString (double value, int minDigitsPreComma, int maxDigitsPreComma,
                                 int minDigitsPostComma, int maxDigitsPostComma)
    throws NumberFormatException {
    NumberFormat format = NumberFormat.getInstance ();

    // If the value has more integer digits than allowed, the leading ones are dropped: 1234.5 with
    // at most 2 digits gives "34.5". Grouping separators are included, e.g. "1,234" in an English
    // locale.
    format.setMinimumIntegerDigits   (minDigitsPreComma);
    format.setMaximumIntegerDigits   (maxDigitsPreComma);
    format.setMinimumFractionDigits  (minDigitsPostComma);
    format.setMaximumFractionDigits  (maxDigitsPostComma);

    return format.format (value);
  }

  /**
   * Creats a string from a double value.
   * @param value The double value
   * @return String represantation of a double value.
   */
  public static String toString (double value) {
    NumberFormat format = NumberFormat.getInstance ();
    // At most 15 fraction digits are kept; the default locale's separators and grouping apply.
    format.setMaximumFractionDigits (15);
    return format.format (value);
  }

  /**
   * Centers a JFrame.
   *
   * Should be set before setVisible(true).
   * @param frame
   */
  public static void centerFrame (JFrame frame) {
    int width   = (int) frame.getSize().getWidth();
    int height  = (int) frame.getSize().getHeight();
    Dimension screendim = frame.getToolkit().getScreenSize ();
    // The int cast applies before dividing by 2, so 1024 - 401 = 623 gives 311. A frame larger
    // than the screen gets a negative location.
    frame.setLocation ( (int) (screendim.getWidth() - width) /2,
                       (int) (screendim.getHeight() - height) /2);
  }

  /** Returns the location that centers a component on the screen.
   *
   * Should be set before setVisible(true)
   * @param component the component to center
   * @return center location
   */
  public static Point getCenterLocation(Component component) {
    Dimension screenDimension = component.getToolkit().getScreenSize();
    int screenCenterX = (int) (screenDimension.getWidth() / 2.0);
    int screenCenterY = (int) (screenDimension.getHeight() / 2.0);
    int frameWidth = component.getWidth();
    int frameHeight = component.getHeight();
    // Example: on a 1280 x 1024 screen, a 400 x 300 component gets (440, 362).
    return new Point(screenCenterX - frameWidth / 2, screenCenterY - frameHeight / 2);
  }

  /** Returns the location that centers a frame on the screen.
   *
   * Should be set before setVisible(true)
   * @param frame the frame to center
   * @return center location
   */
  public static Point getCenterLocation(Frame frame) {
    Dimension screenDimension = frame.getToolkit().getScreenSize();
    int screenCenterX = (int) (screenDimension.getWidth() / 2.0);
    int screenCenterY = (int) (screenDimension.getHeight() / 2.0);
    int frameWidth = frame.getWidth();
    int frameHeight = frame.getHeight();
    return new Point(screenCenterX - frameWidth / 2, screenCenterY - frameHeight / 2);
  }

  /**
   * Returns the location of a component to center it to a parent component.
   * @param parent parent component
   * @param child component to center to the parent
   * @return  child location to center it to the parent location
   */
  public static Point getCenterLocation(Component parent, Component child) {
    // The result is relative to the parent, not to the screen.
    Dimension parentSize = parent.getSize();
    Dimension childSize  = child.getSize();
    double childWidth    = childSize.getWidth();
    double childHeight   = childSize.getHeight();
    double parentWidth   = parentSize.getWidth();
    double parentHeight  = parentSize.getHeight();
    
    Point topLeft = new Point(0, 0);

    // A child wider or taller than the parent gets 0 on that axis instead of a negative offset.
    if (parentWidth > childWidth)
      topLeft.x = (int) (parentWidth - childWidth) / 2;

    if (parentHeight > childHeight)
      topLeft.y = (int) (parentHeight - childHeight) / 2;

    return topLeft;
  }

  /**
   * Scales a Component.
   * @param component Component to scale.
   * @param multiplierHoricontal  Multiplier for width
   * @param multiplierVertical    Multiplier for height
   */
  public static void scaleComponent(Component component, double multiplierHoricontal, double multiplierVertical) {
    component.setSize(new Dimension(
                      (int) (component.getPreferredSize().width * multiplierHoricontal),
                      (int) (component.getPreferredSize().height * multiplierVertical)));
  }

  /**
   * Fits a components height to another component height.
   * @param componentToFit  Component to scale
   * @param componentFitFrom Component from what the height is scaled to
   */
  public static void fitComponentsHeights(Component componentToFit, Component componentFitFrom) {
    double hightFitFrom = componentFitFrom.getPreferredSize().height;
    double hightToFit = componentToFit.getPreferredSize().height;
    // A zero preferred height makes the scale infinite (or NaN if both heights are zero). The int
    // cast then gives Integer.MAX_VALUE or 0.
    double scale = hightFitFrom / hightToFit;
    scaleComponent(componentToFit, 1, scale);
  }

  /**
   * Fits a components width to another component width.
   * @param componentToFit Component to scale
   * @param componentFitFrom Component from what the width is scaled to
   */
  public static void fitComponentsWidths(Component componentToFit, Component componentFitFrom) {
    double widthFitFrom = componentFitFrom.getPreferredSize().width;
    double widthToFit = componentToFit.getPreferredSize().width;
    // Same as for heights: a zero preferred width of componentToFit gives an infinite or NaN
    // scale.
    double scale = widthFitFrom / widthToFit;
    scaleComponent(componentToFit, scale, 1);
  }

  /**
   * Tokenizes a string to a double vector.
   * Unparseable doubles will not transferred to the resultsVector.
   * @param string String from what the doubles will found
   * @param delimiter delimiter
   * @return Vector with the doubles
   * @see java.lang.Double
   * @see Util#doubleValue(String)
   */
  public static Vector toDoubleVector(String string, String delimiter) {
    Vector         vector    = new Vector();
    // StringTokenizer skips empty tokens, so "1;;2" gives two elements, not three.
    StringTokenizer tokenizer = new StringTokenizer(string, delimiter);
    String          str       = null;
    Double          number    = null;

    while (tokenizer.hasMoreTokens()) {
      str    = tokenizer.nextToken();
      str    = str.trim();

      try {
        number = new Double(Util.doubleValue(str));
        vector.add(number);
      }
      catch (NumberFormatException ex) {
        // Unparseable tokens are skipped, so vector positions do not match token positions in the
        // string.
        Util.printExceptionInfo(ex);
      }
    }
    return vector;
  }

  /**
   * Returns a double vector from a double array.
   * @param array the array
   * @return double vector
   */
  public static Vector toDoubleVector(double[] array) {
    Vector vector    = new Vector();
    for (int i = 0; i < array.length; i++) {
      vector.add(new Double(array[i]));
    }
    return vector;
  }

  /**
   * Returns from a double vector a delimiter separated value list.
   * @param vector the vector containing Doubles
   * @param delimiter   delimiter
   * @param minDigitsPreComma    minimum number of pre comma digits
   * @param maxDigitsPreComma    maximum number of pre comma digits
   * @param minDigitsPostComma   minimum number of after comma digits
   * @param maxDigitsPostComma   maximum number of after comma digits
   * @return list
   * @see java.lang.Double
   * @see Util#toString(double, int, int, int, int)
   */
  public static String doubleVectorToString(Vector vector, String delimiter,
                                              int minDigitsPreComma, int maxDigitsPreComma,
                                              int minDigitsPostComma, int maxDigitsPostComma) {
    StringBuffer buffer   = new StringBuffer();
    String       value    = null;
    int          index    = 0;
    Enumeration  el       = vector.elements();

    while (el.hasMoreElements()) {
      // Every element must be a Double, otherwise a ClassCastException is thrown.
      value  = toString(((Double) el.nextElement()).doubleValue(),
                        minDigitsPreComma, maxDigitsPreComma, minDigitsPostComma, maxDigitsPostComma);

      // A delimiter follows every value except the last; an empty vector gives an empty string.
      buffer.append(value + (index >= (vector.size() - 1) ? "" : delimiter));

      index++;
    }
    return buffer.toString();
  }

  /**
   * Determines the home directory filename from user.home.
   * @return home directory filename
   */
  public static String getHomeDirectory() {
    return System.getProperty("user.home");
  }

  /**
   * Enables or disables an button.
   * @param button javax.swing.JButton to enable/disable.
   * @param enabled Mode (enable = true, disable = false).
   */
  public static void setEnabled(JButton button, boolean enabled) {
    button.setEnabled(enabled);
  }

  /**
   * Adds a menu item to a menu.
   * @param menu      the menu
   * @param text      text of the item, also its action command
   * @param mnemonic  mnemonic key of the item
   * @param listener  listener for the item's action
   */
  public static void addMenuItem(JMenu menu, String text, int mnemonic, ActionListener listener) {
    JMenuItem item = new JMenuItem(text);
    item.setMnemonic(mnemonic);
    item.addActionListener(listener);
    menu.add(item);
  }

  /**
   * Shows up a Yes/No dialog.
   * @param question  Question text.
   * @param title     Title of the dialog.
   * @return true     if Yes, false if No was selected.
   */
  public static boolean showYesNoDialog(String question, String title) {
    return JOptionPane.showConfirmDialog(null, question, title,
        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }

  /**
   * Shows a dialog centered on the screen; the owner gets the dialog's
   * preferred size and the frame icon.
   * @param dialog  dialog to show
   * @param title   title
   * @param owner   parent frame
   */
  public static void showDialog(JDialog dialog, String title, JFrame owner) {
      dialog.setTitle(title);
      // The owner, not the dialog, is resized to the dialog's preferred size, so centering on the
      // owner's size centers the dialog on the screen.
      owner.setSize(dialog.getPreferredSize());
      dialog.setLocation(Util.getCenterLocation(owner));
      owner.setIconImage(AppProperties.getFrameIcon(owner));
      // For a modal dialog this call returns only after the dialog is closed.
      dialog.setVisible(true);
  }
  
  /**
   * Prints out java.lang.Exception informations.
   * @param   e An java.lang.Exception
   */
  public static void printExceptionInfo(Exception e) {
    e.printStackTrace();

    System.err.println(e.getLocalizedMessage());
    // Prints "null" when the exception has no cause.
    System.err.println(e.getCause());
  }

  /**
   * Ensures, that the directory exists.
   * If the directory does not exist, it will be created including
   * missing parent directories.
   * @param dirname name of the directory
   * @return exists
   */
  public static boolean ensureDirectoryExists(String dirname) {
    File directory = new File(dirname);

    // An existing path counts as success without checking that it is a directory.
    if (directory.exists())
      return true;

    // mkdirs also creates missing parents and returns false if any of them cannot be created.
    return directory.mkdirs();
  }
}
