package de.torbevio.dof.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import de.torbevio.dof.main.Main;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as Main does and works its windows as a user would: modal dialogs are opened
 * from the event thread, then read and closed by the test.
 */
public abstract class GuiTest {

	@Before
	public void cleanUserFiles() {
		delete(new File(Util.getHomeDirectory(), ".de.example_vendor"));
	}

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Starts the program through Main.main and returns its main window's panel. */
	protected static DepthOfFieldCalculatorPanel startProgram() throws Exception {
		onEdt(() -> Main.main(new String[0]));
		JFrame frame = (JFrame) waitForWindow(w -> w instanceof JFrame
				&& Messages.getString("Main.0").equals(((JFrame) w).getTitle()));
		return (DepthOfFieldCalculatorPanel) find(frame, c -> c instanceof DepthOfFieldCalculatorPanel);
	}

	/** Calls quit() with System.exit refused, as if the program had ended. */
	protected static void quit(DepthOfFieldCalculatorPanel panel) throws Exception {
		SecurityManager refuseExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(refuseExit);
		try {
			onEdt(panel::quit);
			fail("quit() did not end the program");
		} catch (SecurityException e) {
			// System.exit was reached
		} finally {
			System.setSecurityManager(null);
		}
		onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
	}

	protected static void onEdt(Runnable runnable) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw e;
		}
	}

	/** Clicks later on the event thread, for a click that opens a modal dialog. */
	protected static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	protected static void click(AbstractButton button) throws Exception {
		onEdt(button::doClick);
	}

	protected static Window waitForWindow(Predicate<Window> predicate) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && predicate.test(window)) {
					Thread.sleep(100);
					return window;
				}
			}
			Thread.sleep(50);
		}
		fail("no such window");
		return null;
	}

	protected static Window waitForWindow(Class<?> type) throws Exception {
		return waitForWindow(w -> type.isInstance(w));
	}

	/** Reads the shown MessageDialog's text and closes it with its button. */
	protected static String closeMessage() throws Exception {
		Window dialog = waitForWindow(MessageDialog.class);
		String text = ((JTextArea) find(dialog, c -> c instanceof JTextArea)).getText();
		click(button(dialog, Messages.getString("MessageDialog.0")));
		return text;
	}

	/** Answers a question of Util.showYesNoDialog with yes. */
	protected static void answerYes() throws Exception {
		Window dialog = waitForWindow(w -> find(w, c -> c instanceof JOptionPane) != null);
		click(button(dialog, UIManager.getString("OptionPane.yesButtonText", Locale.getDefault())));
	}

	protected static Component find(Container container, Predicate<Component> predicate) {
		List<Component> all = new ArrayList<Component>();
		collect(container, all);
		for (Component component : all) {
			if (predicate.test(component)) {
				return component;
			}
		}
		return null;
	}

	private static void collect(Component component, List<Component> all) {
		all.add(component);
		Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
				: component instanceof Container ? ((Container) component).getComponents() : new Component[0];
		for (Component child : children) {
			collect(child, all);
		}
	}

	protected static AbstractButton button(Container container, String text) {
		AbstractButton button = (AbstractButton) find(container,
				c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
		assertNotNull("no button " + text, button);
		return button;
	}

	/** A menu item of the window that holds the component. */
	protected static AbstractButton menuItem(Component component, String text) {
		Window window = SwingUtilities.getWindowAncestor(component);
		return button(window == null ? (Container) component : window, text);
	}

	/** A private field of the program's own classes. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	protected static void setText(JTextField textField, String text) throws Exception {
		onEdt(() -> textField.setText(text));
	}

	/** The typed text of an editable combo box. */
	protected static JTextField editor(JComboBox comboBox) {
		return (JTextField) comboBox.getEditor().getEditorComponent();
	}

	protected static String text(Object object, String name) throws Exception {
		return ((JTextField) field(object, name)).getText();
	}

	/** Enters focal length, f-number, distance and circle of confusion into the main window. */
	protected static void enter(DepthOfFieldCalculatorPanel panel, String focalLength, String FNumber,
			String distance, String circle) throws Exception {
		setText(field(panel, "textFieldFocalLength"), focalLength);
		setText(editor(field(panel, "comboBoxFNumber")), FNumber);
		setText(editor(field(panel, "comboBoxDistance")), distance);
		setText(field(panel, "textFieldCircleOfConfusion"), circle);
	}
}
