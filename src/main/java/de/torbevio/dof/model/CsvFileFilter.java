package de.torbevio.dof.model;

import de.torbevio.dof.resource.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CsvFileFilter extends FileFilter {

	@Override
	public boolean accept(File file) {
		// Folders are shown so that the chooser can open them. matches() must match the whole
		// path, so a file's path has to end in the letters csv in any case. No dot is required.
		return file.isDirectory() || file.getPath().matches(".*[Cc][Ss][Vv]");
	}
	
	@Override
	public String getDescription() {
		return Messages.getString("CsvFileFilter.1");
	}

}
