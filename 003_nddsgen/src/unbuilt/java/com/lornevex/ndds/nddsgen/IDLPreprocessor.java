package com.lornevex.ndds.nddsgen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class used to preprocess idl files before to be parsed.
 */
class IDLPreprocessor implements Preprocessor {

    private String _path = "";
    /**
     * Arguments come after the input file on the command line, and _options come before it.
     * getSearchPath reads only _args.
     */
    private Vector _args = new Vector(128);
    private Vector _options = new Vector(128);
    // preprocessor input file
    private File tmpFile_1 = null;
    // preprocessor output file
    private File tmpFile_2 = null;

    /**
     * Picks the default preprocessor from the OS name. Both defaults keep comments and add the
     * current directory to the include path.
     */
    public IDLPreprocessor() {
        String os = System.getProperty("os.name");
        if ( os.toUpperCase().indexOf("WINDOWS") != -1 ) {
            _path = "CL.EXE";
            _options.add("/nologo");
            _options.add("/C");
            _options.add("/E");
            _options.add("/X");
            _options.add("/I.");
        } else {
            _path = "cpp";
            _options.add("-C");
            _options.add("-I.");
        }
    }
    /**
     * The option and argument vectors are shared with the source instance, so later addOption or
     * addArgument calls on either one affect both. Temporary files are not copied and start as
     * null.
     */
    public IDLPreprocessor (IDLPreprocessor preprocessor) {
        _options = preprocessor._options;
        _args = preprocessor._args;
        _path = preprocessor._path;
    }
    /**
     * Clean auxiliary temporal files.
     */
    public void clean() {
        // Both fields are reset to null, so a second call deletes nothing.
        try {
            if ( tmpFile_1 != null ) {
                tmpFile_1.delete();
            }
            if ( tmpFile_2 != null ) {
                tmpFile_2.delete();
            }
            tmpFile_1 = null;
            tmpFile_2 = null;
        } catch (Exception e) {
            // do nothing
        }
    }
    /**
     * Add an argument value to the command line.
     *
     * @param argument command line argument
     */
    public void addArgument(String argument) {
        _args.add(argument);
    }
    /**
     * Set the external preprocessor.
     *
     * @param path Path of the external preprocessor
     */
    public void setPath(String path) {
        // Clears the options because the defaults belong to the built-in preprocessor. Options
        // added before this call are lost, so set the path first.
        _path = path;
        _options.clear();
    }
    /**
     * Get the current external preprocessor path.
     *
     * @return Path of the external preprocessor
     */
    public String getPath() {
        return _path;
    }
    /**
     * Obtain the search path defined in the -I.
     *
     * @return search path
     */
    public String getSearchPath() {
        // Accepts both "-I dir" and "-Idir" and ends every entry with ':'. Example: arguments
        // "-I", "inc", "-Isrc" give "inc:src:". A trailing lone "-I" is ignored, and with no -I
        // the result is empty.
        String searchPath = "";
        for (int i = 0; i < _args.size(); i++) {
            String arg = (String)_args.elementAt(i);
            if ( arg.equals("-I") ) {
                i++;
                if ( i < _args.size() ) {
                    searchPath += ( (String)_args.elementAt(i) ) + ":";
                }
            } else if ( arg.startsWith("-I") ) {
                searchPath += arg.substring(2) + ":";
            }
        }
        return searchPath;
    }
    /**
     * Add a option to the command line.
     *
     * @param option command line option
     */
    public void addOption(String option) {
        _options.add(option);
    }
    /**
     * Execute the preformated command line and preprocess the idl file.
     * @param inputFile input file to be preprocessed
     * @return preprocessor output file
     */
    public File execute(File inputFile) throws Exception {
        return execute(inputFile,true);
    }
    /**
     * Execute the preformated command line and preprocess the idl file.
     * @param inputFile input file to be preprocessed
     * @param runExternalPP true if the external preprocessor has to be run
     * @return preprocessor output file
     */
    public File execute(File inputFile, boolean runExternalPP)
    throws Exception {
        int i           = 0;
        int base        = 0;
        StreamPrinter inputPrinter = null;
        StreamPrinter errorPrinter = null;
        OutputStream os            = null;
        Process p = null;
        String[] cmdArr = (String[])null;

        try {
            // Create a temporal output file.
            tmpFile_2 = File.createTempFile(
                "rtinddsgen"+inputFile.getName(),
                ".idl");

            // we must run the external preprocessor?
            if ( runExternalPP ) {

                // Create the temporal input file for the external preprocessor
		tmpFile_1 = File.createTempFile(
		    "rtinddsgen"+inputFile.getName(),
		    ".cc");
		// The include-marked copy goes to tmpFile_1, which is the file the external preprocessor
		// reads.
		preprocessIncludes(inputFile, tmpFile_1, true);

		// Edit the preprocessor command line
                cmdArr = new String[_args.size() + _options.size() + 1 + 1];
                // Layout is path, options, input file, arguments, and the two extra slots hold the
                // path and the input file. Example: 2 options and 1 argument give 5 entries: path,
                // opt1, opt2, tmpFile_1, arg1.
                cmdArr[0] = _path;
                base = 1;
                for (i = 0; i < _options.size(); i++) {
                    cmdArr[base+i] = (String)_options.get(i);
                }
                base+= _options.size();
                cmdArr[base] = tmpFile_1.toString();
                base++;
                for (i = 0; i < _args.size(); i++) {
                    cmdArr[base+i] = (String)_args.get(i);
                }

                // Create a stream o receive the preprocessor output.
                os = (OutputStream) new FileOutputStream(tmpFile_2,true);

                // Execute the preprocessor.
                p = Runtime.getRuntime().exec(cmdArr);
                // Standard output and standard error are drained on separate threads so the child
                // cannot stall on a full pipe. Only standard output goes into tmpFile_2, and
                // errors are echoed to System.out.
                inputPrinter
                    = new StreamPrinter(this, p.getInputStream(),os);
                errorPrinter
                    = new StreamPrinter(this, p.getErrorStream(),System.out);
                inputPrinter.start();
                errorPrinter.start();
                if (p.waitFor() != 0) {
                    throw new Exception("Error executing " + _path +
                        " preprocessor");
                }
                // Joining before os.close ensures every line the printer writes and flushes
                // reaches the file before it is closed.
                inputPrinter.join();
                errorPrinter.join();

                // Close the output file.
                os.close();

                return tmpFile_2;
            } else {
                // Without the external preprocessor only the #include lines are normalized, and no
                // ?include markers or extra #line directives are written.
                preprocessIncludes(inputFile, tmpFile_2 , false);
                return tmpFile_2;
            }

        } catch (Exception err) {
            try {
		if ( os != null ) os.close();
	    } catch ( Exception e ) { }

	    // Process launch failures are recognized only by message text and replaced by a hint about
	    // -ppPath and -ppDisable. Any other error is rethrown as a plain Exception carrying just
	    // its message.
	    String msg = err.getMessage();
            if( (msg.startsWith("CreateProcess:")) ||
                (msg.endsWith("not found")) ||
                (msg.startsWith("Cannot run program")) ) {
                msg = "";
                msg +=
                    "The preprocessor '" + _path +
                    "' cannot be found in your path.\n";
                msg +=
                    "If your IDL file contains preprocessor directives, be sure that '" + _path + "'\n";
                msg +=
                    "is in your path or specify an alternative preprocessor through the use of the\n";
                msg += "flag -ppPath.\n";
                msg +=
                    "If your IDL file doesn't contain preprocessor directives you can disable the\n";
                msg +=
                    "use of the preprocessor using the flag -ppDisable.\n";
	    }
            throw new Exception(msg);
        }
    }

    /**
     * Normalize the #include directives and, when the external preprocessor
     * is run, add ?include markers and #line directives.
     *
     * @param inputFile input file to be preprocessed
     * @param outputFile preprocessor output file
     * @param runExternalPP true running cpp preprocessor
     */
    private void preprocessIncludes (File inputFile,
                                     File outputFile,
                                     boolean runExternalPP) throws Exception {

	BufferedReader input             = null;
	BufferedWriter output            = null;
	StringTokenizer st               = null;
        boolean include                  = false;
        boolean control                  = false;
        String includeStr                = null;
        int numberOfIncludes             = 0;
        int lineNumber                   = 0;
        String line                      = null;
        String token                     = null;

        try {
            // Doubles every backslash so a Windows path stays valid inside the quoted #line
            // string, e.g. C:\idl\a.idl becomes C:\\idl\\a.idl.
            String fileName = (
                inputFile.toString()).replaceAll("\\\\", "\\\\\\\\");

            // Open idl file
            input =
                new BufferedReader(
                    new InputStreamReader(
                        new FileInputStream(inputFile)));

            // Open file where output is generated.
            output =
                new BufferedWriter(
                    new OutputStreamWriter(
                        new FileOutputStream(outputFile,true)));

            // point to the original file
            output.write("#line 1 \""+fileName+"\"");
            output.newLine();
            while ( ( line = input.readLine() ) != null ) {
                lineNumber++;
                include = false;
                control = false;

                // Get first token.
                st = new StringTokenizer(line," \t\n\r\f\"<>");
                // Quote and angle brackets are delimiters, so '#include "a.idl"', '#include
                // <a.idl>' and '# include a.idl' all leave the file name as the next token.
                if (st.hasMoreTokens()) {
                    token = st.nextToken();
                    if( token.equals("#") ) {
                        if (st.hasMoreTokens()) {
                            token = st.nextToken();
                            if( token.equals("include") ) {
                                include = true;
                            }
                        }
                    } else if( token.equals("#include") ) {
                        include = true;
                    } else if( token.equals("#endif") ) {
                        control = true;
                    } else if( token.equals("#else") ) {
                        control = true;
                    }
                }
                if( include ) {
                    // Every include is rewritten in quoted form, whatever delimiters it had. A
                    // directive with no file name makes nextToken throw and aborts the run.
                    output.write("#include \"");
                    includeStr = st.nextToken();
                    output.write(includeStr);
                    output.write("\"");
                } else {
                    output.write(line,0,line.length());
                }
                output.newLine();

                // We have found a #include directive.
                if ( include && runExternalPP) {
                    // The marker line follows the #include, so after external preprocessing it
                    // sits right after the included file's contents.
                    numberOfIncludes++;
                    // Mark the include for the external preprocessor
                    output.write("?include ");
                    output.write("\"");
                    output.write(includeStr);
                    output.write("\"");
                    output.newLine();
                }

                // We have found a #endif or #else directive.
                if ( control && numberOfIncludes != 0 && runExternalPP) {
                    // Marker lines shift the line count, so once any include was seen a #endif or
                    // #else resets numbering to the next source line. Example: a #endif on line 12
                    // writes "#line 13".
                    output.write("#line "+(lineNumber+1)+" \""+fileName+"\"");
                    output.newLine();
                }
            }
            input.close();
            output.close();
        } catch (Exception e) {
            try {
                if ( input != null ) {
                    input.close();
                }
                if ( output != null ) {
                    output.close();
                }
            } catch ( Exception e1 ) {
                // do nothing
            }
            // Both streams are closed before the original exception is rethrown.
            throw e;
        }
    }
    /**
     * Auxiliary class used to redirect the output of the executed process
     * to the file used to preprocess the file.
     */
    private static class StreamPrinter extends Thread {
	BufferedReader input     = null;
        BufferedWriter output    = null;
	final IDLPreprocessor owner;
        Pattern p;
        Matcher m;

    	StreamPrinter(IDLPreprocessor preprocessor, InputStream is, OutputStream os) {
            owner = preprocessor;
            input = null;
            output = null;
	    // Only lines that are exactly "#line N" with no file name are dropped. A line like #line 5
	    // "a.idl" passes through because matches() needs the whole line to fit.
	    p = Pattern.compile("#line\\s+\\d+\\s*");	
	    input =
	        new BufferedReader(
		    new InputStreamReader(is));
	    output =
	        new BufferedWriter(
		    new OutputStreamWriter(os));
    	}

    	public void run() {
            String line = null;
            try {
		while ( ( line=input.readLine() ) !=null ) {
		    m = p.matcher(line);
		    if ( ! m.matches() ) {
			output.write(line,0,line.length());
			output.newLine();
		    }
		}
            // The writer is flushed but not closed, and the caller closes the underlying stream
            // after join.
            output.flush();
            } catch ( IOException e ) {
		// No-op
            }
        }
    }
}
