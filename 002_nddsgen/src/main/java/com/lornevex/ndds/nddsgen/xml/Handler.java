package com.lornevex.ndds.nddsgen.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * SAX handler that builds the DOM of the parsed file, comments included. Every element gets the
 * user data "lineNumber", "columnNumber" (as strings) and "fileName" of its start tag, and every
 * "include" element is handed to processInclude once it is complete. Validation errors are
 * thrown, so the parsers see them.
 */
public abstract class Handler extends DefaultHandler2 {

    protected File file;
    protected String[] includePaths;
    protected boolean preprocessorEnabled;

    private DocumentBuilder documentBuilder;
    private Document doc;
    private Node current;
    private Locator locator;
    private StringBuilder text = new StringBuilder();

    public Handler(File file, DocumentBuilder documentBuilder,
            String[] includePaths, boolean preprocessorEnabled) {
        this.file = file;
        this.documentBuilder = documentBuilder;
        this.includePaths = includePaths;
        this.preprocessorEnabled = preprocessorEnabled;
    }

    public Document getDoc() {
        return doc;
    }

    /**
     * Resolves an include element of the document.
     */
    protected abstract void processInclude(Element el);

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void startDocument() throws SAXException {
        // A new parse (the parsers retry with another schema) starts a new document.
        doc = documentBuilder.newDocument();
        // Resetting the insertion point and the pending text keeps leftovers of an earlier attempt
        // out of the new document.
        current = doc;
        text.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // Pending text is flushed before the element is created, so text that came before the
        // start tag lands in the parent in document order.
        appendText();
        // An empty URI means no namespace. Passing null gives the DOM element no namespace rather
        // than the empty one.
        Element el = doc.createElementNS(uri.isEmpty() ? null : uri, qName);
        for (int i = 0; i < attributes.getLength(); i++) {
            String attrUri = attributes.getURI(i);
            el.setAttributeNS(attrUri.isEmpty() ? null : attrUri,
                    attributes.getQName(i), attributes.getValue(i));
        }
        // Without a locator, only the file name is recorded.
        if (locator != null) {
            el.setUserData("lineNumber", String.valueOf(locator.getLineNumber()), null);
            el.setUserData("columnNumber", String.valueOf(locator.getColumnNumber()), null);
        }
        el.setUserData("fileName", file.getPath(), null);
        current.appendChild(el);
        current = el;
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        appendText();
        // The cast holds because current only becomes an Element in startElement, and each
        // endElement pairs with one.
        Element el = (Element) current;
        current = current.getParentNode();
        // localName is empty when the parser is not namespace-aware, so the qualified name is used
        // instead.
        String name = localName.isEmpty() ? qName : localName;
        if (name.equals("include")) {
            // Called after current has moved to the parent, so the subclass gets the complete
            // element with its children and may replace it there.
            processInclude(el);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text can arrive in several chunks. It is buffered until the next tag or comment, so each
        // run becomes one text node.
        text.append(ch, start, length);
    }

    @Override
    public void comment(char[] ch, int start, int length) throws SAXException {
        appendText();
        current.appendChild(doc.createComment(new String(ch, start, length)));
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        // Rethrowing makes recoverable parse errors, validation errors among them, stop the parse.
        // Warnings keep the default handling, which ignores them.
        throw e;
    }

    private void appendText() {
        // Text outside the root element is dropped, since a Document cannot hold text nodes. The
        // buffer is cleared either way.
        if (text.length() > 0 && current != doc) {
            current.appendChild(doc.createTextNode(text.toString()));
        }
        text.setLength(0);
    }
}
