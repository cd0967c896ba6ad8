/*
 * Runs an external C preprocessor over an IDL file and returns its output as a temporary file. The
 * constructor picks the program and default flags from the host OS. setPath and addOption can
 * replace them, and the IDLPreprocessorCmdLine adds user arguments after them. execute first
 * passes the input through preprocessIncludes, which normalizes include lines and adds markers. It
 * then starts the program while two StreamPrinter threads drain its output. The returned file
 * lives until clean() deletes both temporary files, so callers must finish reading it first.
 */
package com.lornevex.ndds.nddsgen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.Logger;

public class IDLPreprocessor implements Preprocessor {
	protected String _path = "";
	IDLPreprocessorCmdLine cmdLine = null;
	/**
	 * Flags placed after the program name and before the user arguments; cleared by setPath.
	 */
	protected Vector<String> _options = new Vector<String>(128);
	/**
	 * tmpFile_1 holds the rewritten input given to the program, tmpFile_2 the returned result;
	 * execute sets both and clean removes them.
	 */
	private File tmpFile_1 = null;
	private File tmpFile_2 = null;
	protected static final Logger logger =   LoggerCreator.createLogger(IDLPreprocessor.class.getName());

	/**
	 * Assigns the same option vector and command line objects, so options added through either
	 * instance appear in both; temporary files start unset.
	 */
	public IDLPreprocessor(IDLPreprocessor idlPreprocessor) {
		_path = idlPreprocessor._path;
		cmdLine = idlPreprocessor.cmdLine;
		_options = idlPreprocessor._options;
	}

	public IDLPreprocessor(IDLPreprocessorCmdLine cmd) {
		cmdLine = cmd;

		String os = System.getProperty("os.name");

		 String osVersion = System.getProperty("os.version");
		 int osXMinor = 0;
		 int osXMajor = 0;
		 // On macOS the version splits into major and minor, e.g. "10.15" gives 10 and 15; a
		 // missing or non-numeric part sets minor to 8, which still selects clang below.
		 if (os.indexOf("Mac") != -1) {
		     try {
		         StringTokenizer st = new StringTokenizer(osVersion, ".");
		         osXMajor = Integer.valueOf(st.nextToken());
		         osXMinor = Integer.valueOf(st.nextToken());
		     } catch (Exception tex) {
		         osXMinor = 8;
		     }
		 }

		// Check if it runs under Windows
		if (os.toUpperCase().indexOf("WINDOWS") != -1) {
			_path = "CL.EXE";

			// /E writes preprocessed text to standard output, /C keeps comments, /X skips the
			// standard include directories and /I. searches the current directory.
			_options.add("/nologo");
			_options.add("/C");
			_options.add("/E");
			_options.add("/X");
			_options.add("/I.");
		} else {
		     // clang is used when the minor version is at least 7 or the major at least 11, so
		     // "10.6" falls back to cpp; -E stops clang after preprocessing.
		     if (os.indexOf("Mac") != -1 && (osXMinor >=7 || osXMajor >=11)) {
		         _path = "clang";
		         _options.add("-E");
		     } else {
		         _path = "cpp";
		     }

		     _options.add("-C");
		     _options.add("-I.");

		}
	}

	/**
	 * Also drops the default flags, so options for a custom program must be added after this call.
	 */
	public void setPath(String path) {
		_path = path;
		_options.clear();
	}

	public String getPath() {
		return _path;
	}

	/**
	 * Deletion failures are ignored; the references are reset so a second call does nothing.
	 */
	public void clean(){

		try{
			if (tmpFile_1!=null){
				tmpFile_1.delete();
			}
			if (tmpFile_2!=null){
				tmpFile_2.delete();
			}
			tmpFile_1 = null;
			tmpFile_2 = null;
		}catch(Exception e){ }
	}


	private class StreamPrinter extends Thread {
		BufferedReader input= null;
		BufferedWriter output= null;
		Pattern p=Pattern.compile("#line\\s+\\d+\\s*");
		Matcher m;

		StreamPrinter(InputStream is, OutputStream os) {
			input = new BufferedReader(new InputStreamReader(is));
			output = new BufferedWriter(new OutputStreamWriter(os));
		}

		public void run() {
			String line = null;

			try {
				while ((line = input.readLine()) != null) {
					// Remove all the input line directives from the preprocessor
					m = p.matcher(line);
					if (!m.matches()) {
						output.write(line, 0, line.length());
						output.newLine();
					}
				}
				output.flush();

			} catch (IOException ex) {
				//ignore
			}
		}
	}

	/**
	 * Process Ndds Include directives and add the corresponding
	 * #line directives to generate error messages from the original
	 * input file including the included file
	 *
	 * @param inputFile IDL file
	 * @param outputFile IDL preprocessed file
	 *
	 * @throws java.lang.Exception
	 */
	private void preprocessIncludes(File inputFile, File outputFile, boolean runExternalPP)
	throws Exception {
		BufferedReader input = null;
		BufferedWriter output = null;
		StringTokenizer st = null;
		String includeStr = null;
		int numberOfIncludes=0;
		int lineNumber=0;

		try{
			// Doubles each backslash so the path survives inside the quoted #line string, e.g.
			// C:\dir\a.idl becomes C:\\dir\\a.idl.
			String fileName = inputFile.toString().replaceAll("\\\\", "\\\\\\\\");   // first backslash is for regex the others for Java

			input = new BufferedReader(new InputStreamReader(
							new FileInputStream(inputFile)));
			output = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(outputFile,true)));
			output.write("#line 1 " + "\"" + fileName + "\"");
			output.newLine();

			String line;

			while ((line = input.readLine()) != null) {
				lineNumber++;
				boolean include = false;
				boolean control = false;

				// Quotes and angle brackets are delimiters, so "# include <a.idl>" and "#include
				// "a.idl"" both yield the bare file name as a token.
				st = new StringTokenizer(line, " \t\n\r\f\"<>");
				if (st.hasMoreTokens()) {
					String token = st.nextToken();
					if (token.equals("#")) {
						token = st.hasMoreTokens() ? st.nextToken() : "";
						if (token.equals("include")) {
							include = true;
						}
					} else if (token.equals("#include")) {
						include = true;
					} else if (token.equals("#endif")) {
						control = true;
					} else if (token.equals("#else")){
						control = true;
					}
				}
				if (include){
					//search for a quoted include first
					Matcher matcher = Pattern.compile("^\\s*#include\\s*(\"[^\"]+\")").matcher(line);
					output.write("#include ");
					if (matcher.find()) {
						includeStr = matcher.group(1);
					}
					else {
						// assume the next token is the file name. If not fix the regexp
						includeStr = "\"" + st.nextToken() + "\"";
					}
					output.write(includeStr);
				} else {
					output.write(line, 0, line.length());
				}
				output.newLine();

				// The ?include line is not a directive, so it stays in the preprocessed text right
				// after the included content.
				if (include && runExternalPP) {
					numberOfIncludes++;
					output.write("?include ");
					output.write(includeStr);
					output.newLine();
				}
				if (control && numberOfIncludes!=0 && runExternalPP) {
					// add line number
					output.write("#line " + (lineNumber+1) + " " + "\"" + fileName + "\"");
					output.newLine();
				}
			}

			input.close();
			output.close();
		}
		catch (Exception e){
			try{
				if (input!=null){
					input.close();
				}
				if (output!=null){
					output.close();
				}
			}catch(Exception e_all){ }
			throw e;
		}
	}

	public void addOption(String option) {
		_options.add(option);
	}

	public File execute(File inputFile) throws Exception {
		return execute(inputFile, true);
	}

	/**
	 * With runExternalPP false only the include rewrite runs and its result is returned; no
	 * program starts and no ?include or extra #line markers are written.
	 */
	public File execute(File inputFile, boolean runExternalPP) throws Exception {
		int i=0;
		int base=0;
		int ppResult=0;

		StreamPrinter inputPrinter = null;
		StreamPrinter outputPrinter = null;
		OutputStream os = null;
		OutputStream errorOS = null;
		Process p=null;

		String cmdArr[] = null;

		try{

			tmpFile_2 = File.createTempFile("rtiddsgen20_", ".idl");

			if (!runExternalPP){
				preprocessIncludes(inputFile, tmpFile_2, false);
				return tmpFile_2;
			}

			tmpFile_1 = File.createTempFile("rtiddsgen20_", ".cc");

			preprocessIncludes(inputFile, tmpFile_1, true);

			// Two extra slots hold the program name and the input file, e.g. cpp with [-C, -I.]
			// and user args [-DX] gives cpp -C -I. -DX followed by the .cc path.
			cmdArr = new String[cmdLine._args.size() + _options.size() + 2];

			cmdArr[0] = _path;
			base = 1;

			for (i=0; i<_options.size(); i++) {
				cmdArr[base+i] = _options.get(i);
			}
			base += _options.size();

			for (i=0; i<cmdLine._args.size(); i++) {
				cmdArr[base+i] = cmdLine._args.get(i);
			}
			base += cmdLine._args.size();

			os = new FileOutputStream(tmpFile_2, true);

			cmdArr[base] = tmpFile_1.toString();
			base++;

			p = Runtime.getRuntime().exec(cmdArr);

			// Both streams are drained concurrently and joined before waitFor, so a full output
			// pipe cannot stall the process.
			inputPrinter = new StreamPrinter(p.getInputStream(), os);

			errorOS = new ByteArrayOutputStream();
			outputPrinter = new StreamPrinter(p.getErrorStream(), errorOS);
			inputPrinter.start();
			outputPrinter.start();

			inputPrinter.join();
			outputPrinter.join();

			ppResult = p.waitFor();

			Scanner errorString = new Scanner(errorOS.toString());
			// The \A delimiter makes next() return the whole buffer as one token; empty error
			// output leaves the string empty.
			errorString.useDelimiter("\\A");
			String errorFormatted = "";
			if (errorString.hasNext()) {
				errorFormatted = errorString.next();
			}
			errorString.close();

			if (ppResult != 0) {
				logger.error(errorFormatted);
				throw new Exception("Error executing " + _path +
												" preprocessor. Finished with exit value: "+ ppResult);
			}

			// Only show the preprocessor errors if the preprocessor ended normal
			if (errorFormatted.chars().filter(ch -> ch == '\n').count() > 1) {
				logger.warn(errorFormatted);
			}

			os.close();
			errorOS.close();
			return tmpFile_2;
		}
		catch (Exception err){
			try{
				if (os!=null){
					os.close();
				}
			}catch(Exception e){ }

			// The exit-code exception above also lands here and is rethrown with the same message;
			// only process-start failures get the -ppPath and -ppDisable advice.
			String msg = err.getMessage();

			if (msg.startsWith("CreateProcess:") || msg.endsWith("not found") || msg.startsWith("Cannot run program")) {
				msg = "";
				msg += "The preprocessor '" + _path + "' cannot be found in your path.\n";
				msg += "If your IDL file contains preprocessor directives, be sure that '" + _path + "'\n";
				msg += "is in your path or specify an alternative preprocessor through the use of the\n";
				msg += "flag -ppPath.\n";
				msg += "If your IDL file doesn't contain preprocessor directives you can disable the\n";
				msg += "use of the preprocessor using the flag -ppDisable";
			}

			throw new Exception(msg);
		}
	}
}
