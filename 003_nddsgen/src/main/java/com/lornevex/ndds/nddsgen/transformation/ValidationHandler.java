package com.lornevex.ndds.nddsgen.transformation;

import com.lornevex.ndds.nddsgen.XMLEntityResolver;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * A DefaultHandler used by SAXParser objects to report validation errors
 * against the original file name.
 */
class ValidationHandler extends DefaultHandler {

	private String originalFileName;

	/**
	 * True when the parsed file has one extra DOCTYPE line added before the first line not
	 * starting with "<?"; error line numbers are then moved back by one.
	 */
	private boolean tmpFile;

	/**
	 * All entity lookups during validation go through this resolver.
	 */
	private XMLEntityResolver entityResolver = new XMLEntityResolver(true, false);

	ValidationHandler(String originalFileName, boolean tmpFile) {
		this.originalFileName = originalFileName;
		this.tmpFile = tmpFile;
	}

	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		return entityResolver.resolveEntity(publicId, systemId);
	}

	/**
	 * Warnings are thrown like errors, so any warning makes validation fail.
	 */
	public void warning(SAXParseException e) throws SAXException {
		// Reports the user's file instead of the temp copy, so messages point at the file that was
		// given.
		throw new SAXParseException(e.getMessage(), e.getPublicId(), originalFileName,
				tmpFile ? e.getLineNumber() - 1 : e.getLineNumber(), e.getColumnNumber());
	}

	public void error(SAXParseException e) throws SAXException {
		throw new SAXParseException(e.getMessage(), e.getPublicId(), originalFileName,
				tmpFile ? e.getLineNumber() - 1 : e.getLineNumber(), e.getColumnNumber());
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw new SAXParseException(e.getMessage(), e.getPublicId(), originalFileName,
				tmpFile ? e.getLineNumber() - 1 : e.getLineNumber(), e.getColumnNumber());
	}
}
