package com.lornevex.ndds.nddsgen.makefile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands "<marker>KEY<marker>" placeholders in a template line by line.
 */
public class TemplateProcessor {
    private String _markerString ;

    public TemplateProcessor(String markerString) {
	_markerString = markerString ;
    }

    /**
     * Overwrites the output file. If an exception occurs mid-way, the streams are not closed. An
     * output line always ends with the platform line separator.
     */
    public void process(File templateFileName, File outputFileName, Map replacements)
	throws IOException {

	BufferedReader templateReader = 
	    new BufferedReader(new FileReader(templateFileName)) ;
	PrintWriter outputWriter = 
	    new PrintWriter(new FileWriter(outputFileName)) ;

	String line = null ;
	
	while ((line = templateReader.readLine()) != null) {
	    String actualLine = getReplacementLine( line, replacements ) ;
	    outputWriter.println( actualLine ) ;
	}

	templateReader.close() ;
	outputWriter.close() ;
    }

    private String getReplacementLine( String line, Map replacements )
    {
	Iterator keyIterator = replacements.keySet().iterator() ;

	while (keyIterator.hasNext()) {
	    String key = 
		(String) keyIterator.next() ;
	    String replacement = 
		(String) replacements.get( key ) ;

	    // The marker and the key are compiled as a regex and the value is used as a replacement
	    // string. Regex metacharacters in the marker or key change the result; the value is used
	    // literally. A null value throws.
	    Pattern p = 
		Pattern.compile( _markerString + key + _markerString ) ;
	    Matcher m = p.matcher( line ) ;

	    line = m.replaceAll( Matcher.quoteReplacement( replacement ) ) ;
	}

	return line ;
    }
}
