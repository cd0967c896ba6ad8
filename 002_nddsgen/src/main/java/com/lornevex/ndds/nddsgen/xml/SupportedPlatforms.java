/*
 * Builds a supportedPlatforms.xml that lists, for each target language, the architectures known to
 * Architecture that are not hidden. getSupportedPlatforms fills an insertion-ordered map from
 * language label to architecture list by calling getSupportedArchitecturesByLanguage for each
 * language. generateXmlFile then writes that map as nested language and platform elements inside
 * one root element. All members are static, so no instance is needed.
 */
package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtain the supported architectures and generate the xml file
 * listing them per language
 */
public class SupportedPlatforms {

	private static String xmlTitle = "supportedPlatforms";
	private static String languageTag = "language";
	private static String platformElement = "platform";
	
	public static String supportedPlatformsFileName  = "supportedPlatforms.xml";

	/**
	 * Generates the xml file for supportedPlatforms
	 * @param outputDirectory
	 * @param xmlFile
	 * @throws IOException 
	 */
	public static void generateXmlFile(File outputDirectory, File xmlFile) throws IOException {
	    LinkedHashMap<String,List<SupportedArchitecture>> supportedPlatforms = getSupportedPlatforms();
		// FileWriter truncates any existing file. Try-with-resources closes the writer even when a
		// write throws, and the IOException still reaches the caller.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(xmlFile))) {
			writer.write("<" + xmlTitle +">\n");
			
			for(Map.Entry<String,List<SupportedArchitecture>> entries : supportedPlatforms.entrySet()) {
			        String language = entries.getKey();
				writer.write("<" + languageTag + " name=\"" + language + "\">\n");
				
				List<SupportedArchitecture> supportedArch = entries.getValue();
				for(int i = 0; i < supportedArch.size(); i++){
					String arch = supportedArch.get(i).getArch();
					String baseArch  = supportedArch.get(i).getBaseArch();
					// The baseArchitecture attribute appears only when a base is set. For arch A
					// with base B this writes <platform baseArchitecture="B">A</platform>; with a
					// null base it writes just <platform>A</platform>.
					writer.write("<" + platformElement + (baseArch != null? " baseArchitecture=\"" + baseArch + "\"" : "") + ">");
					writer.write(arch);
					writer.write("</" + platformElement + ">\n");
				}
				writer.write("</" + languageTag + ">\n");
			}
			
			writer.write("</" + xmlTitle + ">\n");
	     }
		
	}

	/**
	 * Initializes the map with the native support for platforms names
	 */
	private static  LinkedHashMap<String,List<SupportedArchitecture>> getSupportedPlatforms() {
		// LinkedHashMap keeps insertion order, so the languages appear in the file as C, C++98,
		// C++11, C#, Java, Ada.
		LinkedHashMap<String,List<SupportedArchitecture>> supportedPlatforms = new LinkedHashMap<String,List<SupportedArchitecture>>();
		List<SupportedArchitecture> architecturesCAndCpp = getSupportedArchitecturesByLanguage(Language.C);
		List<SupportedArchitecture> architecturesCS = getSupportedArchitecturesByLanguage(Language.CSHARP);

		// C and C++98 share one list instance built from Language.C, so both language elements
		// list identical platforms.
		supportedPlatforms.put("C", architecturesCAndCpp);
		supportedPlatforms.put("C++98", architecturesCAndCpp);
		supportedPlatforms.put("C++11", getSupportedArchitecturesByLanguage(Language.CPP11));
		supportedPlatforms.put("C#", architecturesCS);
		supportedPlatforms.put("Java", getSupportedArchitecturesByLanguage(Language.JAVA));
		supportedPlatforms.put("Ada", getSupportedArchitecturesByLanguage(Language.ADA));
		
		return supportedPlatforms;
	}
	

    /**
     * Return the list of the supported architectures 
     * @param language the programming language 
     * @return The list of the supported architecture 
     */
    private static List<SupportedArchitecture> getSupportedArchitecturesByLanguage(Language language) {
        List<SupportedArchitecture> ouptutList = new ArrayList<SupportedArchitecture> ();
        ArrayList<Architecture> architectures = Architecture.getArchitecturesByLanguage(language);

        // A null list from Architecture gives an empty result, so the language element is still
        // written but holds no platforms.
        if(architectures != null) {
            Iterator<Architecture> iterator = architectures.iterator();

            while (iterator.hasNext()) {
                Architecture architecture = iterator.next();
                // Hidden architectures are left out, and the rest keep the order in which the
                // Architecture list returned them.
                if (!architecture.isHidden() ) {
                    ouptutList.add(new SupportedArchitecture(architecture.name,architecture.getBaseArch()));
                }  
            }

        }
        return ouptutList;
    }
}
