/*
 * Starts the depth-of-field calculator either as a desktop window through main or as an applet
 * through start, and places a DepthOfFieldCalculatorPanel in each. The desktop path builds a frame
 * and forwards window closing to the panel's quit. It then sizes, centers and shows the frame.
 */
package de.torbevio.dof.main;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;
import de.torbevio.dof.view.DepthOfFieldCalculatorPanel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Main extends JApplet {

	private static final long serialVersionUID = 6920098834750391611L;

	public static void main(String[] args) {
		// The look and feel is set before any component is built, so the new components take the
		// system look without a component tree update.
		setLookAndFeel();
		JFrame frame = new JFrame(Messages.getString("Main.0"));
		DepthOfFieldCalculatorPanel depthOfFieldCalculatorPanel = new DepthOfFieldCalculatorPanel(false, frame);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				depthOfFieldCalculatorPanel.quit();
			}
		});
		frame.getContentPane().add(depthOfFieldCalculatorPanel);
		setFrameSizeAndLocation(frame);
		frame.setIconImage(AppProperties.getFrameIcon(frame));
		frame.setVisible(true);
	}

	private static void setFrameSizeAndLocation(JFrame frame) {
		// pack lays out the components first, so their preferred size is known before it is
		// applied and before the frame is centered.
		frame.pack();
		frame.setSize(frame.getPreferredSize());
		Util.centerFrame(frame);
	}

	@Override
	public void start() {
		setLookAndFeel();
		setLayout(new BorderLayout());
		add(new DepthOfFieldCalculatorPanel(true, null));
	}

	/**
	 * Any failure is only printed, and the current look and feel stays in place.
	 */
	private static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
