/*
 * Extends Handler for XSD schema input and adds two things. It records every namespace prefix
 * mapping the SAX parser reports, and it resolves include elements through their schemaLocation
 * attribute. An included schema is parsed by a new XSDParser with the same include paths,
 * preprocessor flag and validation setting. Its DOM and symbol table are attached to the include
 * element as user data, and its prefix mappings are merged into this handler's map, which callers
 * read through getPrefixMap.
 */
package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Extended DefaultHandler to process a XSD schema and create a DOM tree.
 * 
 */
public class XSDHandler extends Handler{

    private static final Logger logger = LoggerCreator.createLogger(XSDHandler.class.getName());

    /**
     * This setting is passed on to parsers created for included schemas. It defaults to true,
     * which the four-argument constructor keeps.
     */
    public boolean validateXSD = true;

    /**
     * The map is keyed by prefix, so a later mapping for the same prefix replaces the earlier URI,
     * whether it comes from this file or an included one.
     */
    protected HashMap<String, String> prefixMap = new HashMap<String, String>(); 

    public HashMap<String, String> getPrefixMap(){
        return prefixMap;
    }

    /**
     * 
     * @param file The xml file for which the Document has to be created
     * @param documentBuilder The DocumentBuilder for the document
     * @param includePaths 
     * @param preprocessorEnabled
     * @param validation
     */
    public XSDHandler(File file, DocumentBuilder documentBuilder,
            String[] includePaths, boolean preprocessorEnabled, boolean validation) {
        super(file, documentBuilder, includePaths, preprocessorEnabled);
        this.validateXSD = validation;
    }

  /**
    * 
    * @param file The xml file for which the Document has to be created
    * @param documentBuilder The DocumentBuilder for the document
    * @param includePaths 
    * @param preprocessorEnabled
    */
   public XSDHandler(File file, DocumentBuilder documentBuilder,
           String[] includePaths, boolean preprocessorEnabled) {
       this(file, documentBuilder, includePaths, preprocessorEnabled, true);
   }

   /*
    * (non-Javadoc)
    * @see org.xml.sax.helpers.DefaultHandler#startPrefixMapping(java.lang.String, java.lang.String)
    */
    @Override
    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        // The superclass handles the event first, and then the mapping is recorded.
        super.startPrefixMapping(prefix, uri);
        prefixMap.put(prefix, uri);
    }


    /*
     * (non-Javadoc)
     * @see com.lornevex.ndds.nddsgen.xml.Handler#processInclude(org.w3c.dom.Element)
     */
    @Override
    protected void processInclude(Element el) {
        // Process the non-primitive "include" tag
        File includeFile = null;
        // The element must carry a schemaLocation attribute, because getValue is called on the
        // attribute node directly.
        String includeFileName = el.getAttributeNode("schemaLocation").getValue();
        boolean found = false;

        // Nothing is resolved unless preprocessing is enabled.
        if (preprocessorEnabled) {
            String parent = file.getAbsoluteFile().getParent();
            // Unlike XMLHandler, this handler does not treat a missing parent directory as an
            // error; the search just moves on to the include paths.
            if (parent != null) {
                String includedFilePath = parent
                        .concat(File.separator).concat(includeFileName);
                includeFile = new File(includedFilePath);
                if (includeFile.exists()) {
                    found = true;
                }
            }


            if (!found) {
                // The null check sits in the loop condition, so a null includePaths array goes
                // straight to the bare-name attempt.
                for (int i = 0; includePaths != null && i < includePaths.length && !found; i++) {
                    includeFile = new File(includePaths[i]
                            .concat(File.separator).concat(includeFileName));
                    if (includeFile.exists()) {
                        found = true;
                    }
                }

                if (!found) {
                    includeFile = new File(includeFileName);
                    if (includeFile.exists()) {
                        found = true;
                    }
                }
            }

            if (found) {
                // validateXSD is handed down, so nested includes follow the same validation
                // choice.
                XSDParser includedParser = new XSDParser(includeFile, includePaths, preprocessorEnabled, validateXSD);

                try {
                    includedParser.generateXMLDom();
                    el.setUserData(XMLUtils.INCLUDE_FILE_KEY_NAME, includedParser.getDoc(), null);

                    // The included parser's symbol table is stored next to its DOM under a
                    // separate key.
                    el.setUserData(XMLUtils.SYMBOL_TABLE_KEY_NAME, includedParser.getSymbolTable(), null);
                    // putAll overwrites entries for prefixes this handler already knew with the
                    // included schema's URIs.
                    prefixMap.putAll(((XSDHandler) includedParser.handler).getPrefixMap());
                } catch (Exception ex) {
                    // Any exception during parsing, including the cast above, is logged and
                    // dropped. User data set before the failure stays on the element.
                    logger.warn("Included file could't be parsed");
                }
            } else {
                logger.warn("Included file " + includeFile + "not found");
            }
        }

    }

}
