/*
 * Loads the generator's tables of supported command-line arguments, IDL annotations and target
 * languages. It reads them once, on first access, from an XML file checked against an XSD schema,
 * both found under the directory in the NDDS_RESOURCE_DIR system property. If parsing fails, the
 * process exits with -1. Callers look entries up by name, and most names are lower-cased first.
 * The three nested classes are plain holders that ConfigurationParser fills in for each table
 * entry.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.xml.ConfigurationParser;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

public class Configuration {

    /**
     * Created on the first getInstance call and reused afterwards. The null check is not
     * synchronized.
     */
    private static Configuration singleInstance = null;

    protected static final Logger logger = LoggerCreator.createLogger(Configuration.class.getName());

    //Information on all the arguments supported by rtiddsgen
    private HashMap<String, ArgumentInfo> arguments = null;
	
    //Information on all the annotations supported by rtiddsgen
    private HashMap<String, AnnotationInfo> annotations = null;

    //The languages this version generates code for, by lower-case external name
    private HashMap<String, LanguageInfo> languages = null;
    
    /**
     * Together with the two folder names below, this builds
     * "<NDDS_RESOURCE_DIR>/configuration/rtiddsgen_configuration.xml" and
     * "<NDDS_RESOURCE_DIR>/schema/rtiddsgen_configuration.xsd".
     */
    private static String CONFIGURATION_NAME = "rtiddsgen_configuration";
	
    private static String XML_CONFIGURATION_FOLDER = "configuration";
    private static String XSD_SCHEMA_FOLDER = "schema";

    public static Configuration getInstance(){
        if(singleInstance == null) {
            singleInstance = new Configuration();
        }

        return singleInstance;
    }
    
    private Configuration() {
        String xmlConfiguration = System.getProperty("NDDS_RESOURCE_DIR") + File.separator
                + XML_CONFIGURATION_FOLDER + File.separator + CONFIGURATION_NAME
                + ".xml";
        String xsdConfiguration = System.getProperty("NDDS_RESOURCE_DIR") + File.separator
                + XSD_SCHEMA_FOLDER + File.separator + CONFIGURATION_NAME
                + ".xsd";
        File xmlFile = new File(xmlConfiguration);
        File xsdFile = new File(xsdConfiguration);

        // Starts as an empty map, so the field is never null before parsing. On success it is
        // replaced by the parser's map.
        arguments = new HashMap<String, ArgumentInfo>();

        try {
            ConfigurationParser parser = new ConfigurationParser(xmlFile, xsdFile);
            parser.parseConfiguration();
            arguments = parser.getArguments();
            annotations = parser.getAnnotations();
            languages = parser.getLanguages();

        } catch (IOException | SAXException | ParserConfigurationException e) {
            logger.error("Error parsing configuration file");
            logger.debug(ErrorMessages.getStackTraceToString(e));
            System.exit(-1);
        }
    }

    /**
    * Get a sorted set of all argument of rtiddsgen
    * @return A set with all the arguments ordered in alphabetical order.
    */
    public SortedSet<String> getAllArgumentsSorted(){
        //The following comparator is added for solve 
        //the problem of comparing two arguments 
        // (E.g. -example and -e)
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(final String o1, final String o2) {
                // Sorts case-insensitively first, then breaks ties with a case-sensitive
                // comparison. This matters because the TreeSet drops any name that compares as 0.
                // For example, "D" and "d" tie ignoring case, and compareTo gives 'D'-'d' = -32,
                // so both are kept with "D" first.
                int diff = o1.compareToIgnoreCase(o2);
                if (diff == 0) {
                    diff = o1.compareTo(o2);
                }
                return diff;
            }
        };
        
        SortedSet<String> setOfArguments = new TreeSet<String>(comparator);

        setOfArguments.addAll(arguments.keySet());
        return setOfArguments;
    }

    public ArgumentInfo getArgumentInfo(String arg) {
        // A one-character argument is looked up exactly as given, so its case matters. A longer
        // name is lower-cased before the lookup, so it only matches a key stored in lower case.
        if (arg.length() == 1) {
            return arguments.get(arg);
        }

        return arguments.get(arg.toLowerCase());
    }

    public AnnotationInfo getAnnotationInfo(String annotation) {
        // Annotation names are always lower-cased before the lookup, so "@Key" and "@key" find the
        // same entry.
        return annotations.get(annotation.toLowerCase());
    }

    public HashMap<String, LanguageInfo> getAllSupportedLanguages() {
        // Returns the singleton's own map, not a copy, so changes made by a caller are seen by
        // every later user.
        return languages;
    }


    /**
     * Class that contains all the information related to an rtiddsgen argument
     */
    public static class ArgumentInfo {
        private String name = "";
        private String shortName = "";
        private String helpMsg = "";
        private String param = "";
        /**
         * Unlike deprecated and telemetry, these two have no default and stay null until the
         * parser calls their setters.
         */
        private Boolean supported;
        private Boolean hidden;
        private Boolean deprecated = false;
        private Boolean telemetry = false;

        public ArgumentInfo() {}

        public String getArgumentTittle() {
            // Builds the help heading from the name and optional parameter, e.g. name "x" with
            // param "<p>" gives "-x <p>", and with an empty param just "-x".
            return "-" + name + (param.equals("")?"":" " + param);
        }

        public String getHelpMsg() {
            return helpMsg;
        }

        public String getName() {
            return name;
        }

        /**
         * Get the short name of he argument. The short name can be the same as the argument (name)
         * @return The short name of the argument
         */
        public String getShortName() {
            // An empty short name means the argument has no separate short form, so the full name
            // is returned instead.
            if (!shortName.isEmpty()) {
                return shortName;
            } else {
                return name;
            }
        }

        public Boolean isSupported() {
            return supported;
        }

        public Boolean isHidden() {
            return hidden;
        }

        public Boolean isDeprecated() {
            return deprecated;
        }

        public Boolean isTelemetry() {
            return telemetry;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
        
        public void setHelpMsg(String helpMsg) {
            this.helpMsg = helpMsg;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getParam(){
            return param;
        }

        public void setSupported(Boolean supported) {
            this.supported = supported;
        }

        public void setHidden(Boolean hidden) {
            this.hidden = hidden;
        }

        public void setDeprecated(Boolean deprecated) {
            this.deprecated = deprecated;
        }

        public void setTelemetry(Boolean telemetry) {
            this.telemetry = telemetry;
        }
    }


    /*
    * Class that contains all the information related to an IDL annotation
    */
    public static class AnnotationInfo {
        enum AnnotationStatus {Supported, Warning, Error}

        private AnnotationStatus status;
        private String customWarningMsg = "";

        public AnnotationInfo() {
        }

        public Boolean isSupported() {
            // Warning counts as supported too: the annotation is accepted but flagged. setStatus
            // must have been called first, since status starts out null.
            return status.equals(AnnotationStatus.Supported) || status.equals(AnnotationStatus.Warning);
        }

        public Boolean hasWarning() {
            return status.equals(AnnotationStatus.Warning);
        }

        public Boolean isError() {
            return status.equals(AnnotationStatus.Error);
        }

        public void setCustomWarning(String customWarningMsg) {
            this.customWarningMsg = customWarningMsg;
        }

        public void setStatus(String status) {
            // valueOf needs the exact, case-sensitive constant name (Supported, Warning or Error).
            // Any other string throws IllegalArgumentException.
            this.status = AnnotationStatus.valueOf(status);
        }

        public String getCustomWarning() {
            return customWarningMsg;
        }
    }

    /*
    * Class that contains the information related to a supported language
    */
    public static class LanguageInfo {
        private String name = "";

        public LanguageInfo() {
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
