/*
 * Represents an include directive, built either from a parsed raw tree or directly from a file
 * name and extension, and splits the included name into delimiters, directory path, base name and
 * extension. When the source file's folder is known, each print method first registers the
 * included file with the InputHandler. It then writes an include line for IDL, XML or XSD that
 * swaps the original extension for the target format's. isEquivalent compares only path and base
 * name on top of the base checks.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.InputHandler;
import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class IdlIncludeTree extends IdlConstructTree {

	final private static Logger logger = LoggerCreator
			.createLogger(IdlIncludeTree.class.getName());

	public String startDelimiter;
	public String endDelimiter;
	public String path;
	public String fileName;
	public File parentFolder = null;
	public String fileExt;

	/**
	 * Used when no raw tree exists: the name is treated as quoted, the path is empty and code
	 * generation is switched on.
	 */
	@SuppressWarnings("deprecation")
	public IdlIncludeTree(String fileName, String fileExt)
			throws IllegalArgumentException {
		super(IdlConstructKind.INCLUDE);
		startDelimiter = "\"";
		endDelimiter = "\"";
		path = "";
		this.fileName = fileName;
		this.fileExt = fileExt;
		this.generateCode = true;
		getParentFolder();
	}

	/**
	 * Constructor of <code>include</code>.
	 * 
	 * @param rawTree
	 * @throws IllegalArgumentException
	 */
	public IdlIncludeTree(IdlTree rawTree) throws IllegalArgumentException {
		super(rawTree, IdlConstructKind.INCLUDE, null);
		int index1;
		int index2;
		int index;
		// The first child's text holds the include target as written, e.g. <dir/sub/file.idl>; the
		// delimiters "<" and ">" are detected and stripped, leaving dir/sub/file.idl. Any other
		// first character means no delimiters, and the text is kept whole.
		String value = rawTree.getChild(0).getText();
		startDelimiter = value.substring(0, 1);
		if (startDelimiter.equals("<")) {
			endDelimiter = ">";
		} else if (startDelimiter.equals("\"")) {
			endDelimiter = startDelimiter;
		} else {
			startDelimiter = "";
			endDelimiter = "";
		}
		if (!startDelimiter.equals("")) {
			value = value.substring(1, value.length() - 1);
		}
		index1 = value.lastIndexOf("/");
		index2 = value.lastIndexOf("\\");
		// The later of the last "/" or "\" splits path from name. For dir/sub/file.idl the index
		// is 7, giving path "dir/sub/" and name "file.idl". A separator found only at position 0
		// is not split, so the name keeps it.
		if ((index1 > 0) || (index2 > 0)) {
			if (index1 > index2) {
				index = index1;
			} else {
				index = index2;
			}
			path = value.substring(0, index + 1);
			fileName = value.substring(index + 1);
		} else {
			path = "";
			fileName = value;
		}
		// The extension keeps its dot and is taken at the last dot, so file.idl gives "file" and
		// ".idl". With no dot the extension is empty.
		index = fileName.lastIndexOf(".");
		if (index < 0) {
			fileExt = "";
		} else {
			fileExt = fileName.substring(index);
			fileName = fileName.substring(0, index);
		}
		/* Get parent folder */
		getParentFolder();
	}

	/**
	 * Despite its name it returns nothing. It sets parentFolder to the absolute parent directory
	 * of the file the construct's token came from, leaving it unchanged when there is no token or
	 * no file name.
	 */
	public void getParentFolder() {
		
		   if ((this.getToken() != null)) {			
			   String tokenFileName = ((IdlToken) this.getToken()).getFileName(true);
			   if (tokenFileName != null) {
				   File proccessedFile = new File(tokenFileName);
				
				    if (proccessedFile != null) {
				    		this.parentFolder = proccessedFile.getAbsoluteFile().getParentFile();
				    }
			   }
		   }	
	}

	@Override
	public void printIDL(Writer writer, int indent, boolean obfuscate,
			InputHandler inputFiles) throws IOException {
		if (!generateCode) {
			return;
		}

		// Registration uses the original extension and the relative path resolved against
		// parentFolder. A null handler while parentFolder is set throws, and each print call
		// registers the file again.
		if (parentFolder != null) {
			if (inputFiles == null) {
				throw new RuntimeException("Couln't add the file "+fileName+" to the list of files");
			}
			else
				inputFiles.addInclude(new File(path + this.fileName + this.fileExt), parentFolder);

		}

		printIndent(writer, indent);
		// The extension is always replaced by ".idl". An include read without delimiters (XML
		// input) is written inside quotes.
		writer.write("#include " + (startDelimiter.isEmpty() ? "\"" : startDelimiter) + path
				+ (obfuscate ? getObfuscateStr(fileName) : fileName) + ".idl"
				+ (endDelimiter.isEmpty() ? "\"" : endDelimiter) + "\n");

	}

	@Override
	public void printXML(Writer writer, int indent, boolean obfuscate, InputHandler inputFiles)
			throws IOException {

		if (!generateCode) {
			return;
		}

		if (parentFolder != null) {
			if (inputFiles == null) {
				throw new RuntimeException("Couln't add the file "+fileName+" to the list of files");
			}
			else
				inputFiles.addInclude(new File(path + this.fileName + this.fileExt), parentFolder);
		}

		printIndent(writer, indent);
		// The original extension is replaced by ".xml". The attribute value is always written
		// inside double quotes, whatever the original delimiters.
		writer.write("<include file=\"" + path
				+ (obfuscate ? getObfuscateStr(fileName) : fileName) + ".xml"
				+ "\"/>\n");

	}

	@Override
	public void printXSD(Writer writer, int indent, boolean obfuscate, InputHandler inputFiles)
			throws IOException {

		if (!generateCode) {
			return;
		}

		if (parentFolder != null) {
			if (inputFiles == null) {
				throw new RuntimeException("Couln't add the file "+fileName+" to the list of files");
			}
			else
				inputFiles.addInclude(new File(path + this.fileName + this.fileExt), parentFolder);
		}

		printIndent(writer, indent);
		writer.write("<xsd:include schemaLocation=\"" + path
				+ (obfuscate ? getObfuscateStr(fileName) : fileName) + ".xsd"
				+ "\"/>\n");
	}

	@Override
	protected boolean isEquivalent(IdlConstructTree t,
			CompareOptions cOptions, List<IdlConstructTree> visitedConstruct) {

		if (super.isEquivalent(t, cOptions, visitedConstruct) == false) {
			return false;
		}

		IdlIncludeTree in = (IdlIncludeTree) t;

		if (!path.equals(in.path)) {
			logger.warn("Different path");
			return false;
		}
		if (!fileName.equals(in.fileName)) {
			logger.warn("Different fileName" + fileName + " vs " + in.fileName);
			return false;
		}

		return true;
	}

}
