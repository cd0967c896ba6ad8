/*
 * A SAX handler splits one XML stream into several output files. Each element named file opens the
 * file given by its name attribute under the base directory, the character data that follows is
 * written to it, and the matching end tag closes it. _currentWriter is the state shared by the
 * three callbacks. Text that arrives while it is null is discarded, such as text outside any file
 * element or inside a skipped one. When a debug file is given, every start and end tag is echoed
 * there with its attributes, but the character data is not.
 */
package com.lornevex.ndds.nddsgen;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class FileDemultiplexerContentHandler extends DefaultHandler {
    private File _baseDirPath;
    private boolean _replaceExisting;
    private Writer _currentWriter;
    private static final String FILE_ELEMENT_NAME = "file";
    /**
     * The debug writer is opened with autoflush, so each println is written through to the file at
     * once. It stays null when no debug file was given or the file could not be opened.
     */
    private PrintWriter _debugWriter;

    public FileDemultiplexerContentHandler(File baseDirPath,
                                           boolean replaceExisting,
                                           File debugFile){
        _baseDirPath = baseDirPath;
        _replaceExisting = replaceExisting;

        if (debugFile != null) {
            try {
                _debugWriter = new PrintWriter(
                        new BufferedOutputStream(new FileOutputStream(debugFile)), true);
            } catch (FileNotFoundException e) {
                // Failing to open the debug file only prints a warning; parsing goes on without
                // debug output.
                _debugWriter = null;
                System.err.println("Warning: can't open " + debugFile + " for writing.");
            }
        } else {
            _debugWriter = null;
        }
    }

    /**
    * @see org.xml.sax.ContentHandler#characters
    */
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (_currentWriter == null) {
            return;
        }
        try {
            _currentWriter.write(ch, start, length);
        } catch (IOException ex) {
            // IOExceptions are wrapped in SAXException so they end the parse through the SAX error
            // path.
            throw new SAXException(ex);
        }
    }

    /**
    * @see org.xml.sax.ContentHandler#startElement
    */
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts) throws SAXException {
        if (_debugWriter != null) {
            _debugWriter.print("<" + qName);
            for (int i = 0; i < atts.getLength(); ++i) {
                _debugWriter.print(" " + atts.getQName(i) + "=\"" + atts.getValue(i) + "\"");
            }

            _debugWriter.println(">");
        }

        // Only an element whose qualified name is exactly file opens an output. Other elements,
        // even those nested inside a file element, leave the writer alone, so their text goes into
        // the enclosing file.
        if (!FILE_ELEMENT_NAME.equals(qName)) {
            return;
        }
        String fileName = atts.getValue("name");
        // The name attribute is resolved against _baseDirPath, so gen/Foo.h becomes
        // baseDir/gen/Foo.h.
        File outputFile = new File(_baseDirPath, fileName);
        // When replacing is off, an existing file is reported and no writer is opened for this
        // element, so its text is not written to that file.
        if (!_replaceExisting && outputFile.exists()) {
            ErrorMessages.printFileExistenceMessage(outputFile);
            return;
        }

        try {
            // Missing parent directories are created first. The result of mkdirs is not checked,
            // so a failure shows up as an IOException from the FileWriter.
            if (outputFile.getParentFile() != null)
                outputFile.getParentFile().mkdirs();
            _currentWriter = new FileWriter(outputFile);
        } catch (IOException ex) {
            throw new SAXException(ex);
        }
    }

    /**
    * @see org.xml.sax.ContentHandler#endElement
    */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (_debugWriter != null) {
            _debugWriter.println("</" + qName + ">");
        }

        // The null check covers file elements that were skipped because their file already
        // existed.
        if (_currentWriter !=null && FILE_ELEMENT_NAME.equals(qName)) {
            try {
                _currentWriter.close();
            } catch (IOException ex) {
                throw new SAXException(ex);
            }
            // After the reset, characters() drops text until the next file element opens a writer.
            _currentWriter = null;
        }
    }
}
