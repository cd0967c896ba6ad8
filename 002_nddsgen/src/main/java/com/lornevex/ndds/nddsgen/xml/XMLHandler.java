/*
 * Resolves include elements found while parsing an XML type file. When preprocessing is enabled,
 * it finds the referenced file and parses it with a new XMLParser that gets the same include paths
 * and flag. The resulting DOM is attached to the include element as user data under
 * XMLUtils.INCLUDE_FILE_KEY_NAME.
 */
package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

public class XMLHandler extends Handler {

    private static final Logger logger = LoggerCreator.createLogger(XMLHandler.class.getName());

    public XMLHandler(File file, DocumentBuilder documentBuilder,
            String[] includePaths, boolean preprocessorEnabled) {
        super(file, documentBuilder, includePaths, preprocessorEnabled);
    }

    
    /**
     * Resolves an include element and parses the included XML file
     */
    @Override
    protected void processInclude(Element el) {
        // Process the non-primitive "include" tag
        File includeFile = null;
        // The element must carry a file attribute, because getValue is called on the attribute
        // node without a null check.
        String includeFileName = el.getAttributeNode("file").getValue();
        boolean found = false;

        // With preprocessing disabled, the include stays unresolved and no user data is set.
        if (preprocessorEnabled) {
            // A file with no parent directory stops parsing with a RuntimeException instead of
            // falling through to the include paths.
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent == null) {
                throw new RuntimeException(
                        "Unexpected null parent processing the include: "
                                + includeFileName);
            }
            // The search takes the first match: the including file's directory, then each include
            // path in turn, then the name as given. For /a/x.xml including t.xml with paths p1 and
            // p2, it tries /a/t.xml, p1/t.xml, p2/t.xml, then t.xml.
            String includedFilePath = parent.toString().concat(
                    File.separator).concat(includeFileName);
            includeFile = new File(includedFilePath);
            if (includeFile.exists()) {
                found = true;
            }

            if (!found) {
                if (includePaths != null) {
                    for (int i = 0; i < includePaths.length && !found; i++) {
                        includeFile = new File(includePaths[i]
                                .concat(File.separator).concat(includeFileName));

                        if (includeFile.exists()) {
                            found = true;
                        }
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
                XMLParser includedParser = new XMLParser(includeFile,
                        includePaths, preprocessorEnabled);

                try {
                    // Any failure while parsing the included file is logged and swallowed, which
                    // leaves the element without an included document.
                    includedParser.generateXMLDom();
                    el.setUserData(XMLUtils.INCLUDE_FILE_KEY_NAME,
                            includedParser.getDoc(), null);

                } catch (Exception ex) {
                    logger.warn("Included file could't be parsed");
                }
            } else {
                // Here includeFile is the last candidate tried, the bare name.
                logger.warn("Included file " + includeFile + " not found");
            }
        }

    } 
}
