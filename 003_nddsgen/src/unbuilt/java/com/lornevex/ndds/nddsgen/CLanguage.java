/*
 * Builds an insertion-ordered map from each generated C file to the XSLT stylesheet that produces
 * it. It then hands that map to an inherited obtainResultStylesheetPairs overload. Target Files
 * come from the argument map, and presence flags decide which groups are added. The constructor
 * chain lets subclasses supply their own name and extensions.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CLanguage extends Language {


	/**
	 * Paths are built once, at class load, against Main.getResourceDirectory().
	 */
	protected final static File _typeHeaderStylesheet = 
		new File (Main.getResourceDirectory(),
				"xml/type.h.xsl");
	
	protected final static File _typeSourceStylesheet = 
		new File(Main.getResourceDirectory(),
				"xml/type.c.xsl");

    protected final static File _pluginHeaderStylesheet = 
        new File (Main.getResourceDirectory(),
                "xml/typePlugin.h.xsl");
    
    protected final static File _pluginSourceStylesheet = 
        new File(Main.getResourceDirectory(),
                "xml/typePlugin.c.xsl");

	protected final static File _typeSupportHeaderStylesheet = 
		new File(Main.getResourceDirectory(),
				"xml/typeSupport.h.xsl");

	protected final static File _typeSupportSourceStylesheet = 
		new File(Main.getResourceDirectory(),
				"xml/typeSupport.c.xsl");
	private final static File _typeSubscriberSourceCStylesheet = 
		new File(Main.getResourceDirectory(),
				"xml/typeSubscriber.c.xsl");
	private final static File _typePublisherSourceCStylesheet = 
		new File(Main.getResourceDirectory(),
				"xml/typePublisher.c.xsl");

    public List obtainResultStylesheetPairs(Map arguments, boolean generateParsedXML) {

    	// Re-putting an existing key replaces its stylesheet but keeps its first position. If two
    	// outputs are missing from the arguments, both keys are null, so the later stylesheet
    	// overwrites the earlier one in the first null slot.
    	Map generatedFileToStylesheetMap = new LinkedHashMap(); //keep insertion order
    	
		//
		//--- file types
		//
    	
    	if (arguments.get(ArgumentKeys.ARCH_SPECIFIC_ONLY) == null) {
        	obtainSourceFileResultStyleSheetPairs(arguments, generatedFileToStylesheetMap);
    	}
		
		//
		// Example code
		//

		if (arguments.get(ArgumentKeys.EXAMPLE_CODE_KEY) != null) {
			obtainExampleCodeResultStyleSheetPairs(arguments, generatedFileToStylesheetMap);			
		}
				
		// This resolves to the inherited (Map, Map) overload, not a recursive call, because the
		// second argument is a Map rather than a boolean. With ARCH_SPECIFIC_ONLY set and
		// EXAMPLE_CODE absent, the map passed is empty.
		return obtainResultStylesheetPairs(arguments, generatedFileToStylesheetMap);
		
	}


	
	protected CLanguage() {
		// The chain runs CLanguage() to ("C","c") to ("C","c","h"), giving c sources and h
		// headers.
		this("C", "c");
	}



	protected CLanguage(String name, String sourceExt) {
		this(name, sourceExt, "h");
	}


	protected CLanguage(String name, String sourceExt, String headerExt) {
		super(name, sourceExt, headerExt);
	}

	
	/**
	 * Entries are put in type, plugin, support order, header before source in each pair. A value
	 * that is not a File fails the cast with ClassCastException.
	 */
	protected void obtainSourceFileResultStyleSheetPairs(
			Map arguments, Map generatedFileStylesheetMap) {
        
        File typeHFile = (File)arguments.get(ArgumentKeys.TYPE_H_FILE_KEY);
        File typeCFile = (File) arguments.get(ArgumentKeys.TYPE_C_FILE_KEY);

        File typePluginHFile = (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_H_FILE_KEY);
        File typePluginCFile = (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_C_FILE_KEY);

        File typeSupportHFile = (File)arguments.get(ArgumentKeys.TYPE_SUPPORT_H_FILE_KEY);
        File typeSupportCFile = (File)arguments.get(ArgumentKeys.TYPE_SUPPORT_C_FILE_KEY);

		generatedFileStylesheetMap.put(
				typeHFile, _typeHeaderStylesheet);
		generatedFileStylesheetMap.put(
				typeCFile, _typeSourceStylesheet);
        generatedFileStylesheetMap.put(
            typePluginHFile, _pluginHeaderStylesheet);
        generatedFileStylesheetMap.put(
            typePluginCFile, _pluginSourceStylesheet);
		generatedFileStylesheetMap.put(
				typeSupportHFile, _typeSupportHeaderStylesheet);
		generatedFileStylesheetMap.put(
				typeSupportCFile, _typeSupportSourceStylesheet);
	}

	/**
	 * The subscriber entry is put before the publisher one, so it comes first unless its File key
	 * was already placed by the source-file step.
	 */
	protected void obtainExampleCodeResultStyleSheetPairs(
			Map arguments, Map generatedFileStylesheetMap) {
		File subscriberFile = (File)arguments.get(ArgumentKeys.SUBSCRIBER_C_FILE_KEY);
		File publisherFile = (File)arguments.get(ArgumentKeys.PUBLISHER_C_FILE_KEY);
		generatedFileStylesheetMap.put(subscriberFile, _typeSubscriberSourceCStylesheet);
		generatedFileStylesheetMap.put(publisherFile, _typePublisherSourceCStylesheet);
	}

}
