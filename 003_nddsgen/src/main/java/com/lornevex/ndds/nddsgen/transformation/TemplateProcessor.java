package com.lornevex.ndds.nddsgen.transformation;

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

/*
 * Class that takes template file and processes it by replacing
 * marker strings with real values described in some HashMap. 
 *
 */

public class TemplateProcessor {
	
	/**
	 * Used inside a regular expression, so any regex metacharacters in it are read as regex
	 * syntax.
	 */
	private String _markerString; //marker string that surrounds some string 
	//in template file that must be replaced with some real value
	
	public TemplateProcessor(String markerString) {
		_markerString =  markerString;
	}
	
	/*
	 * 
	 * @param templateFile - file with marked strings for resolvin
	 * @param outputFile - ouput file that should be created
	 * @param replacementMap - map from string patterns to corresponding real values
	 */
	public void process(File templateFile, File outputFile,
			Map replacementMap) throws IOException {
		BufferedReader templateReader = new BufferedReader(
				new FileReader(templateFile));
		
		PrintWriter outputWriter = new PrintWriter(new FileWriter(outputFile));
				
		String templateLine;
		// Each line is rewritten on its own, so a marker that spans a line break is not replaced.
		// Line endings are replaced by the platform's separator.
		for (; (templateLine = templateReader.readLine()) != null;) {
			String replacementLine = getReplacementLine(templateLine,
					replacementMap);
			outputWriter.println(replacementLine);
		}
		
		// Not in a finally block: an exception while copying leaves both files open.
		templateReader.close();
		outputWriter.close();
	}

	private String getReplacementLine(String templateString, Map replacementMap) {
		for (Iterator replacementKeysIteraror = replacementMap.keySet()
				.iterator(); replacementKeysIteraror.hasNext();) {
			String replacementKey = (String) replacementKeysIteraror.next();
			String replacementValue = (String) replacementMap
					.get(replacementKey);

			// The key is also taken as a regex; the value is inserted literally, so '$'
			// and '\\' in values are kept as they are.
			Pattern pattern = Pattern.compile(_markerString + replacementKey
					+ _markerString);

			Matcher matcher = pattern.matcher(templateString);
			templateString = matcher.replaceAll(Matcher.quoteReplacement(replacementValue));
		}

		return templateString;
	}
}
