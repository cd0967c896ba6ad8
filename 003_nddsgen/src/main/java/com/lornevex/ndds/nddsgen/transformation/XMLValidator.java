package com.lornevex.ndds.nddsgen.transformation;

import com.lornevex.ndds.nddsgen.XMLEntityResolver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLValidator {

    /*
     * Creates a list of all of the include files of an XML document.
     *
     * @param mainfile the XML file to load and parse
     * @param searchPath path to search for included files
     * @return a list containing the filenames of all included files found
     * 			in the main file and all of its includes (recursively)
     * @throws IOException unable to access included files
     * @throws SAXException unable to parse xml document to find includes
     * @throws ParserConfigurationException
     * 			unable to create document builder to parse xml document
     */
    private static List getIncludeList(File mainfile, String searchPath)
            throws Exception,
            IOException,
            SAXException,
            ParserConfigurationException,
            InfiniteRecursionException {
        List files = new ArrayList();
        getIncludeList(mainfile, searchPath, files);
        return files;
    }

    /**
     * The visited list also stops include cycles: a file name already in the list is not parsed
     * again. Names are compared as written, so one file reached under two spellings is parsed
     * twice.
     */
    private static void getIncludeList(File xmlfile, String searchPath,
                                       List files)
            throws Exception,
            IOException,
            SAXException,
            ParserConfigurationException,
            InfiniteRecursionException {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        db.setEntityResolver(new XMLEntityResolver(false, false));

        Document doc = db.parse(xmlfile);
        NodeList includenodes = doc.getElementsByTagName("include");
        for (int i = 0; i < includenodes.getLength(); i++) {
            Element elm = (Element) includenodes.item(i);
            String included = elm.getAttribute("file");
            if (!files.contains(included)) {
                files.add(included);
                // Included names are looked up on the search path, not next to the including file.
                getIncludeList(included, searchPath, files);
            }
        }
    }

    private static void getIncludeList(String file, String searchPath,
                                       List files)
            throws Exception,
            IOException,
            SAXException,
            ParserConfigurationException,
            InfiniteRecursionException {
        File xmlfile = getIncludeFile(file, searchPath);
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        db.setEntityResolver(new XMLEntityResolver(false, false));

        Document doc = db.parse(xmlfile);
        NodeList includenodes = doc.getElementsByTagName("include");
        for (int i = 0; i < includenodes.getLength(); i++) {
            Element elm = (Element) includenodes.item(i);
            String included = elm.getAttribute("file");
            if (!files.contains(included)) {
                files.add(included);
                getIncludeList(included, searchPath, files);
            }
        }
    }

    private static String getLine(FileInputStream fs) throws IOException {
        String line = "";

        char c = (char) fs.read();
        while (c != -1 && c != '\n') {
            line = line.concat((new Character(c)).toString());
            c = (char) fs.read();
        }

        return line;
    }

    private static File concatDoctype(File xmlFile)
            throws FileNotFoundException,
            IOException {
        File outputFile = null;
        BufferedReader in = null;
        BufferedWriter out = null;
        boolean foundDocType = false;

        // open existing file for input and new temp file for output, and
        // copy data to output file adding the DOCTYPE declaration
        // If the doctype is already there, it does not need to be added.
        try {
            XMLEntityResolver entityResolver = new XMLEntityResolver(false, false);

            in = new BufferedReader(new FileReader(xmlFile));
            String line;

            // Check if the DOCTYPE is specified
            while ((line = in.readLine()) != null) {
                // Scans the whole file; a DOCTYPE anywhere, even in a comment, counts as present.
                if (line.trim().startsWith("<!DOCTYPE")) {
                    foundDocType = true;
                    break;
                }
            }

            if (foundDocType) {
                // The DOCTYPE is specified, return the file as is.
                return xmlFile;
            }

            in.close();
            in = new BufferedReader(new FileReader(xmlFile));

            outputFile = File.createTempFile(xmlFile.getName(), ".xml");

            out = new BufferedWriter(new FileWriter(outputFile));

            while ((line = in.readLine()) != null) {
                // The DOCTYPE is written once, before the first line not starting with "<?".
                if ((foundDocType == false) && !line.trim().startsWith("<?")) {
                    String docType = "<!DOCTYPE types SYSTEM \"" +
                            entityResolver.getDefaultDtdFile() + "\">\n";
                    out.write(docType, 0, docType.length());
                    foundDocType = true;
                }

                out.write(line, 0, line.length());
                out.newLine();

            }
            // The caller owns the temp file and must delete it; validateWithDTD does so.
            return outputFile;

        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }

        }
    }

    private static File getIncludeFile(String fileName, String searchPath)
            throws FileNotFoundException {
        boolean fileFound = false;
        File xmlFile = null;

        // Prepare search path
        String[] paths = searchPath.split(":");

        for (int i = 0; (i < paths.length) && (fileFound == false); i++) {
            File tmp = new File(paths[i], fileName);

            if (tmp.exists()) {
                xmlFile = tmp;
                fileFound = true;
            }
        }

        if (fileFound == false) {
            throw new FileNotFoundException("Included file '" + fileName +
                    "' not found");
        }

        return xmlFile;
    }

    /*
     * Validates the specified XML file against its DTD.
     *
     * @throws ValidationException the validation of the xml failed
     */
    public static boolean validateWithDTD(File xmlfile)
            throws ValidationException {
        File tmpFile = null;
        SAXParserFactory spf = null;
        SAXParser sparser = null;

        try {
            tmpFile = concatDoctype(xmlfile);

            // Create a validating parser so that the validation
            // occurs while parsing
            spf = SAXParserFactory.newInstance();
            spf.setValidating(true);
            sparser = spf.newSAXParser();

            // Passing true only when a copy was made keeps line numbers right for files that
            // already had a DOCTYPE.
            sparser.parse(tmpFile, new ValidationHandler(xmlfile.getAbsolutePath(),
                    tmpFile != xmlfile));
        } catch (SAXParseException te) {
            // If a specific name or entity was the source of the exception,
            // determine the line o error and the filename (publicId), if
            // specified.
            if (te.getPublicId() != null) {
                // The handler puts the original path in the system id, so without a public id the
                // message reads "path:line message".
                throw new ValidationException(te.getPublicId() + ":" +
                        te.getLineNumber() + " " +
                        te.getMessage());
            } else if (te.getSystemId() != null) {
                throw new ValidationException(te.getSystemId() + ":" +
                        te.getLineNumber() + " " +
                        te.getMessage());
            } else {
                throw new ValidationException(te.getMessage());
            }
        } catch (Exception e) {
            throw new ValidationException(e.getMessage());
        } finally {
            // The returned File is compared by identity to tell a temp copy from the input itself.
            if (tmpFile != null && tmpFile != xmlfile) {
                try {
                    tmpFile.delete();
                } catch (Exception e1) {
                }
            }
        }
        return true;
    }

    /*
     * Validates the specified XML file against its DTD and, if deep is set,
     * all of its included files as well.
     *
     * @throws ValidationException the validation of the xml failed
     */
    public static boolean validateWithDTD(File xmlfile, String searchPath,
                                          boolean deep) throws Exception {
        // Builds the include list even when deep is false, so missing or unreadable includes fail
        // both modes.
        List includedFiles = getIncludeList(xmlfile, searchPath);

        if (deep) {
            validateWithDTD(xmlfile);
            for (int i = 0; i < includedFiles.size(); i++) {
                String docname = (String) includedFiles.get(i);
                File xmldoc = getIncludeFile(docname, searchPath);
                validateWithDTD(xmldoc);
            }
            return true;
        } else {
            validateWithDTD(xmlfile);
            return true;
        }
    }
}
