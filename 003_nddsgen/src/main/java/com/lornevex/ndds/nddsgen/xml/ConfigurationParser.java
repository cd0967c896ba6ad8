/*
 * Reads an XML configuration file, validating it against an XSD schema, and fills three lookup
 * maps: command-line options, annotations and languages. The constructor stores the two files,
 * builds a DOM document builder and hands it to a ConfigurationHandler. parseConfiguration() then
 * runs a schema-validating SAX parse through that handler to obtain a DOM, and walks its element
 * tree recursively to fill the maps. The getters return the maps, which stay empty until
 * parseConfiguration() has completed.
 */
package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.Configuration.AnnotationInfo;
import com.lornevex.ndds.nddsgen.Configuration.ArgumentInfo;
import com.lornevex.ndds.nddsgen.Configuration.LanguageInfo;
import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ConfigurationParser{
    
    /*
     * Logger initialization
     */
    protected static final Logger logger =
            LoggerCreator.createLogger(KeyWordParser.class.getName());
    
    /**
     * Static, so every new instance replaces the builder held here for all instances.
     */
    private static DocumentBuilder documentBuilder;
    
    /**
     * Receives the SAX events during parsing and builds the DOM that generateXMLDom() reads back
     * with getDoc().
     */
    private Handler handler;
    
    private Document doc;
    
    private File xmlFile;
    private File xsdFile;
    
    /**
     * Keyed by option name: single-character names keep their case, longer ones are lower-cased.
     */
    private HashMap<String, ArgumentInfo> arguments = null;
    private HashMap<String, AnnotationInfo> annotations = null;
    private HashMap<String, LanguageInfo> languages = null;

    /*
     * CONSTRUCTORS
     */
    public ConfigurationParser(File xmlFile, File xsdFile) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        this.xmlFile = xmlFile;
        this.xsdFile = xsdFile;
        
        try {
            
            documentBuilder = dbf.newDocumentBuilder();
            
        } catch (ParserConfigurationException e) {
            
            logger.error("Error when creating a new document builder"
                    + e.getMessage());
            
            // A builder that cannot be created ends the whole process instead of throwing to the
            // caller.
            System.exit(-1);
            
        }
        
        // The handler needs the builder that was just created, so this must come after the try
        // block.
        handler = new ConfigurationHandler(xmlFile, documentBuilder);
        
        arguments = new HashMap<String, ArgumentInfo>();
        annotations = new HashMap<String, AnnotationInfo>();
        languages = new HashMap<String, LanguageInfo>();
        
    }
    
    /*
     * METHODS
     */
    public void parseConfiguration() throws SAXParseException,
            IOException, SAXException, ParserConfigurationException {
        
        generateXMLDom();
        
        // The cast requires a DOM implementation that supports traversal; otherwise a
        // ClassCastException is thrown here.
        DocumentTraversal document = (DocumentTraversal) doc;
        
        // Only elements are visited. Passing true expands entity references in the
        // tree.
        TreeWalker walker = document.createTreeWalker(doc.getDocumentElement(),
                NodeFilter.SHOW_ELEMENT, null, true);
        
        // Starts at the root element, so the root itself is also checked against the three
        // recognised tags.
        traverseDocument(walker);
        
    }

    /**
     * Generate the XML-based DOM model from the SAX parser, validating the
     * XML file against the XSD file.
     *
     * @throws SAXParseException
     *             if the XML document cannot be parsed
     * @throws IOException
     *             if the file cant be open or doesn't exists
     * @throws SAXException
     *             if the schema or the document cannot be processed
     * @throws ParserConfigurationException
     *             if it cannot create a new SAX parser instance
     */
    private void generateXMLDom() throws SAXParseException, IOException,
            SAXException, ParserConfigurationException {

        SchemaFactory sf;
        Schema s;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        // Namespace awareness is set before the schema so the parser can match elements to the
        // namespaced XSD; a document that breaks the schema surfaces as a SAXException from
        // parse().
        factory.setNamespaceAware(true);
        s = sf.newSchema(xsdFile);
        factory.setSchema(s);

        InputStream is = new FileInputStream(xmlFile);
        try {
            SAXParser parser = factory.newSAXParser();
            // Registering the handler as declaration handler as well passes DTD declaration events
            // to it, not only content events.
            parser.setProperty(
                    "http://xml.org/sax/properties/declaration-handler",
                    handler);
            parser.parse(is, handler);
            doc = handler.getDoc();
        } finally {
            // Runs even when parsing fails, so the input stream is never left open.
            is.close();
        }
    }
    
    /**
     * Traverse through the document with its current node and collect the
     * data based on the element tag category
     *
     * @param walker NodeLists traverser to get the data of the nodes
     */
    private final void traverseDocument( TreeWalker walker )
            throws ParserConfigurationException {
        
        ArgumentInfo newArg;
        AnnotationInfo newAnnotation;
        
        String nodeName;
        // Reset on each call, so an element without a name child is stored under the empty-string
        // key.
        String name = "";
        Element node = (Element)walker.getCurrentNode();

        if(node.getTagName().equals("command_line_option")) {
            
            newArg = new ArgumentInfo();
            
            // Only direct children are visited, and only known tag names are read; other children
            // are ignored.
            for ( Node n = walker.firstChild(); n != null; n = walker.nextSibling() ) {
                
                nodeName = n.getNodeName();

                if (nodeName.equals("name")) {
                    name = n.getTextContent().trim();
                    newArg.setName(name);
                } else if (nodeName.equals("help_msg")) {
                    newArg.setHelpMsg(n.getTextContent().trim());
                } else if (nodeName.equals("param")) {
                    newArg.setParam(n.getTextContent().trim());
                } else if (nodeName.equals("supported")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so "yes"
                    // or "1" yields false.
                    newArg.setSupported(Boolean.parseBoolean(n
                            .getTextContent().trim()));
                } else if (nodeName.equals("hidden")) {
                    newArg.setHidden(Boolean.parseBoolean(n.getTextContent()
                            .trim()));
                } else if (nodeName.equals("deprecated")) {
                    newArg.setDeprecated(Boolean.parseBoolean(n
                            .getTextContent().trim()));
                } else if (nodeName.equals("telemetry")) {
                    newArg.setTelemetry(Boolean.parseBoolean(n
                            .getTextContent().trim()));
                } else if (nodeName.equals("short_name")) {
                    newArg.setShortName(n.getTextContent().trim());
                }
            }
            
            /*
             * Some arguments have shortnames like -g or -I so we only lowercase
             * names with more than a character.
             */
            if(name.length()==1) {
                // Example: "I" stays "I", so it is a different key from "i", while "Output" below
                // becomes "output"; a repeated name replaces the earlier entry.
                arguments.put(name, newArg);
            } else {
                arguments.put(name.toLowerCase(), newArg);
            }
            
        }
        
        else if(node.getTagName().equals("annotation")) {
            
            newAnnotation = new AnnotationInfo();
            
            for ( Node n = walker.firstChild(); n != null; n = walker.nextSibling() ) {
                
                nodeName = n.getNodeName();

                if (nodeName.equals("name")) {
                    // The name is only used as the map key; it is not stored in the
                    // AnnotationInfo.
                    name = n.getTextContent().trim();
                } else if (nodeName.equals("status")) {
                    newAnnotation.setStatus(n.getTextContent().trim());
                } else if (nodeName.equals("custom_warning_msg")) {
                    newAnnotation.setCustomWarning(n.getTextContent().trim());
                }
            }
            
            // Uses the default locale for lower-casing, like the other two maps.
            annotations.put(name.toLowerCase(), newAnnotation);
            
        }

        else if(node.getTagName().equals("language")) {

            LanguageInfo newLanguage = new LanguageInfo();

            for ( Node n = walker.firstChild(); n != null; n = walker.nextSibling() ) {
                if (n.getNodeName().equals("name")) {
                    name = n.getTextContent().trim();
                    newLanguage.setName(name);
                }
            }

            // Languages are keyed by their lower-case external name, as Arguments looks them up.
            languages.put(name.toLowerCase(), newLanguage);

        }

        /*
         * Traversal from the first child of the node / sibling of the 
         * node.
         */
        for ( Node n = walker.firstChild(); n != null; n = walker.nextSibling() ) {
            traverseDocument(walker);
        }
        // Returns the walker to this element so the caller's sibling loop resumes from the right
        // place.
        walker.setCurrentNode(node);
    }
    
    /*
     * GETTERS
     */
    public HashMap<String, ArgumentInfo> getArguments() {
        // Returns the live map, so changes made by callers are seen by every other holder of the
        // map.
        return arguments;
    }

    public HashMap<String, AnnotationInfo> getAnnotations() {
        return annotations;
    }

    public HashMap<String, LanguageInfo> getLanguages() {
        return languages;
    }

}
