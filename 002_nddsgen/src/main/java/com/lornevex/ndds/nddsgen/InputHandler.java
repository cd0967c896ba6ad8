/*
 * Collects the files to process. Files and directories are registered with add, expandDirectories
 * appends the matching files found in each directory, and listIterator starts a walk over the
 * resulting list. During that walk addInclude resolves include references and inserts each file
 * not listed before right after the current position, so the same walk visits it next. A set of
 * canonical paths, updated on every insertion, decides which includes are new. Order of use: add,
 * expandDirectories, listIterator, then addInclude.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.logging.log4j.Logger;

public class InputHandler implements Iterable<File> {

	private Set<File> inputDirectories = new HashSet<File>();
	/**
	 * Canonical paths of listed files; addIncludeFile consults it to skip includes already
	 * present.
	 */
	private Set<String> inputFilesName = new HashSet<String>();
	private List<File> inputFiles = new ArrayList<File>();
	/**
	 * Iterator from the latest listIterator call; addIncludeFile inserts through it.
	 */
	private ListIterator<File> lastIterator;

	private Set<String> includePaths = new HashSet<String>();

	private boolean generateIncludes;
	private boolean containsInputDirectories;
	private boolean areDirectoriesExpanded;
	private static Logger logger =  LoggerCreator.createLogger(InputHandler.class.getName());

	public InputHandler() {
		clear();
	}

	public void setGenerateIncludes(boolean generateIncludes) {
		this.generateIncludes = generateIncludes;
	}

	public int size() {
		return inputFiles.size();
	}

	/**
	 * After expansion and includes, the file list also holds the expanded and included files.
	 */
	public Set<File> getOriginalinputs() {
		Set<File> originalInputs = new HashSet<File>();
		originalInputs.addAll(inputDirectories);
		originalInputs.addAll(inputFiles);
		return originalInputs;
	}

	public boolean containsInputDirectories() {
		return containsInputDirectories;
	}

	public void add(File input) throws Arguments.ArgumentException {
		if (input.isDirectory()) {
			inputDirectories.add(input);
			containsInputDirectories = true;
		} else {
			try {
				// A canonical path failure is reported as an argument error, and the file is not
				// listed.
				inputFilesName.add(input.getCanonicalPath());
				inputFiles.add(input);
			} catch (IOException e) {
				throw new Arguments.ArgumentException("Invalid input file " + input.getName());
			}
		}
	}

	public ListIterator<File> listIterator() {
		lastIterator = inputFiles.listIterator();
		return lastIterator;
	}

	public boolean isEmpty() {
		return inputFiles.isEmpty() && inputDirectories.isEmpty();
	}

	public boolean isExpandedInputEmpty() {
		if (!areDirectoriesExpanded) {
			throw new RuntimeException("expandDirectories must be called before check isExpandedInputEmpty");
		}
		return inputFiles.isEmpty();
	}

	public void clear() {
		inputDirectories.clear();
		inputFiles.clear();
		inputFilesName.clear();
		generateIncludes = false;
		containsInputDirectories = false;
		lastIterator = null;
		areDirectoriesExpanded = false;
		includePaths.clear();
	}

	public void expandDirectories(String ext, boolean recursive) throws Arguments.ArgumentException {
		// Runs once; later calls return at once, even after clearInputFiles.
		if (areDirectoriesExpanded) {
			return;
		}
		for (File f : inputDirectories) {
			if (!proccessDirectory(f.toPath(), ext, recursive)) {
				throw new Arguments.ArgumentException("Error searching for input in: " + f.getName());
			}
		}
		areDirectoriesExpanded = true;
	}

	private Boolean proccessDirectory(Path directory, String extension, Boolean recursive) {
		Boolean result = true;
		Stream<Path> walkStream = null;
		// Depth 1 visits only the directory's direct entries.
		int maxDepth = recursive ? Integer.MAX_VALUE : 1;

		try {
			walkStream = Files.walk(directory, maxDepth, FileVisitOption.FOLLOW_LINKS);
			// The lowercased name is compared, so ext must be lowercase; ".idl" matches A.IDL. A
			// canonical path failure inside the lambda escapes as IllegalStateException and
			// becomes a false result below.
			walkStream.filter(path -> path.toFile().isFile() && path.toFile().getName().toLowerCase().endsWith(extension)).forEach(f -> {
				inputFiles.add(f.toFile());
				try {
					inputFilesName.add(f.toFile().getCanonicalPath());
				} catch (IOException e1) {
					throw new IllegalStateException(e1.getMessage(), e1.getCause());
				}
			});
		} catch (Exception e) {
			logger.error("Error " + e.getMessage() + " processing the input directory " + directory.toFile().getName() + "\n");
			logger.debug(ErrorMessages.getStackTraceToString(e));
			result = false;
		} finally {
			if (walkStream != null) {
				walkStream.close();
			}
		}
		return result;
	}

	/**
	 * Acts only when generateIncludes is set. A relative include is added once for every include
	 * path where it exists, or else resolved against parent.
	 */
	public void addInclude(File include, File parent) {
		try {
			if (generateIncludes) {
				// Requires a prior listIterator call, since new files are inserted through that
				// iterator.
				if (!include.isAbsolute()) {
					boolean found = false;
					// A name found under several include paths adds each distinct file.
					for (String path : includePaths) {
						File tmp = new File(path, include.getPath()).getCanonicalFile();
						if (tmp.exists()) {
							addIncludeFile(tmp);
							found = true;
						}
					}
					if (!found) {
						if (parent == null) {
							throw new IllegalArgumentException("Invalid parent path in the include file: " + include.getPath());
						}
						addIncludeFile(new File(parent.getCanonicalPath(), include.getPath()).getCanonicalFile());
					}
				} else {
					addIncludeFile(include);
				}
			}
		} catch (IOException e) {
			logger.error(e.getMessage());
			throw new IllegalArgumentException("Invalid input file " + include.getName());
		}
	}

	/**
	 * Inserts a file whose canonical path is new; previous() steps back over it so next()
	 * returns it.
	 */
	private void addIncludeFile(File file) throws IOException {
		// E.g. while at a in [a, b], adding c gives [a, c, b], and next() then returns c, then b.
		if (inputFilesName.add(file.getCanonicalPath())) {
			lastIterator.add(file);
			lastIterator.previous();
		}
	}

	@Override
	public Iterator<File> iterator() {
		// Inserting through addInclude while this plain iterator is in use makes it throw
		// ConcurrentModificationException.
		return inputFiles.iterator();
	}

	public void addToIncludePaths(String path) {
		includePaths.add(path);
	}

	/**
	 * Keeps directories and the expanded flag, so expandDirectories will not refill the list.
	 */
	public void clearInputFiles() {
		inputFiles.clear();
		inputFilesName.clear();
	}

}
