/*
 * JComboBox whose preferred size is cached in width and height instead of being recomputed on each
 * layout; the cache is filled lazily and refreshed only by setSize or fitWidth.
 */
package de.torbevio.dof.view;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/*
 * ein Swing ComboBox, dessen Größe verändert werden kann.
 */
public class SizableComboBox extends JComboBox {
	private static final long serialVersionUID = -2334632950472097873L;
	private int width = 0;
	private int height = 0;
	public SizableComboBox(ComboBoxModel model) {
		super(model);
	}
	public SizableComboBox() {
		// empty
	}
	/**
	 * Overrides Component.setSize(Dimension) to change only the cached preferred size, not the
	 * current bounds.
	 */
	public void setSize(Dimension dimension) {
		width = dimension.width;
		height = dimension.height;
	}
	public Dimension getPreferredSize() {
		if (width == 0 || height == 0) {
			Dimension dimension = super.getPreferredSize();
			width = dimension.width;
			height = dimension.height;
		}
		return new Dimension(width, height);
	}
	public void fitWidth() {
		Dimension preferredSize = super.getPreferredSize();
		if (preferredSize.width != width) {
			width = preferredSize.width;
		}
	}
}
