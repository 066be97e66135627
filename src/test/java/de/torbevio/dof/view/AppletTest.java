package de.torbevio.dof.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.torbevio.dof.main.Main;
import de.torbevio.dof.resource.AppProperties;

import java.io.FilePermission;
import java.security.Permission;
import java.util.PropertyPermission;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The applet start: the panel runs with no file and not even the property user.home, as in an
 * applet host's sandbox.
 */
public class AppletTest extends GuiTest {

	/** True when the program's code asks, and no privileged block of the JDK lies between. */
	private static boolean isAskedByTheProgram() {
		return StackWalker.getInstance().walk(frames -> frames.map(frame -> frame.getClassName())
				.filter(name -> name.startsWith("de.torbevio.dof.") && !name.contains("Test")
						|| name.equals("java.security.AccessController"))
				.findFirst().orElse("").startsWith("de.torbevio.dof."));
	}

	@Test
	public void appletCalculatesAndShowsTheTableWithoutFiles() throws Exception {
		String home = System.getProperty("user.home");
		Main applet = new Main();
		JFrame host = new JFrame();
		onEdt(() -> {
			host.getContentPane().add(applet);
			host.pack();
			host.setVisible(true);
		});
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
				if ((permission instanceof PropertyPermission && permission.getName().equals("user.home")
						|| permission instanceof FilePermission && permission.getName().startsWith(home))
						&& isAskedByTheProgram()) {
					throw new SecurityException(permission.toString());
				}
			}
		});
		DepthOfFieldCalculatorPanel panel;
		try {
			onEdt(() -> {
				applet.start();
				host.pack();
			});
			panel = (DepthOfFieldCalculatorPanel) find(applet, c -> c instanceof DepthOfFieldCalculatorPanel);
			enter(panel, "50", "8", "5", "0,03");
			click(button(panel, AppProperties.buttonTextCalculateDOF));
			click(button(panel, AppProperties.buttonTextShowTable));
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("3,39 m - 9,53 m", text(panel, "textFieldNearFarLimit"));
		JTable table = (JTable) find(waitForWindow(DepthOfFieldTableFrame.class), c -> c instanceof JTable);
		assertEquals("3,39 m - 9,53 m", table.getValueAt(0, 1));
		// the table window neither saves nor prints in the sandbox
		JMenu tableMenu = ((JFrame) SwingUtilities.getWindowAncestor(table)).getJMenuBar().getMenu(0);
		assertEquals(2, tableMenu.getItemCount());
		assertEquals(AppProperties.menuItemNew, tableMenu.getItem(0).getText());
		assertEquals(AppProperties.menuItemClose, tableMenu.getItem(1).getText());

		// the menu stands in the panel and holds no item that needs a file
		assertEquals(1, ((JMenuBar) find(panel, c -> c instanceof JMenuBar)).getMenu(0).getItemCount());
		Object lenses = field(panel, "comboBoxLens");
		assertNull(find(panel, c -> c == lenses));
	}
}
