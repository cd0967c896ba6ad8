package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringBufferInputStream;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * SAX entity resolver that maps DTD references to a local file, falling back to the bundled
 * default DTD.
 */
public class XMLEntityResolver implements EntityResolver  {

	/**
	 * if true fail if the entity resolver cannot find the DTD file
	 */	
	public static boolean FAIL_IF_DTD_NOT_FOUND = false;
	
	/**
	 * The default DTD file used for validate the xml files
	 */	
	private String _defaultDtdFile = null;
	
	/**
	 * The default XSD file used for validate the xml files
	 */	
	private String _defaultXsdFile = null;
		
	/**
	 * if true validate against the DTD file
	 */	
	private boolean _checkDtd = false;
	
	/**
	 * if true validate against the XSD file
	 */	
	private boolean _checkXsd = false;
	
	/**
	 * If either bundled schema cannot be located, the whole process exits with status -1.
	 */
	public XMLEntityResolver(boolean checkDTD, boolean checkXSD) {
		super();
		_checkDtd = checkDTD;
		_checkXsd = checkXSD;
		try {
			_defaultDtdFile = ResourceFileResolver.getAbsolutePath("/schema/rti_dds_topic_types.dtd");
			_defaultXsdFile = ResourceFileResolver.getAbsolutePath("/schema/rti_dds_topic_types.xsd");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
	}

	/**
	  * Allow the application to resolve external entities. 
	  * The parser will call this method before opening any external entity, except the top-level document entity.
	  */
	public InputSource resolveEntity(java.lang.String publicId,
									 java.lang.String systemId)
							  throws SAXException {
		
		// With DTD checking off every entity resolves to empty input, so the parser never opens an
		// external DTD.
		if(!_checkDtd){
			// do not resolve the DTD
			return new InputSource(new StringBufferInputStream(""));
		}
			
		// A public identifier takes precedence and is used as the system id as given; the file
		// checks below apply only to system ids.
		if(publicId == null && systemId == null) {
			if(_defaultDtdFile == null){
				return null;
			}
			return new InputSource(_defaultDtdFile);
		} else if(publicId != null) {
			return new InputSource(publicId);
		}

		String actualDTDFileName = systemId; 
		// For a "file:" URL only the path part is kept; a malformed URL maps to a name treated as
		// a missing file.
		if(systemId.indexOf("file:") == 0){
			// this is a file protocol -> extract the filename from the URL
			try {
				URL url = new URL(actualDTDFileName);
				actualDTDFileName = url.getFile();
			} catch (Exception e) {
				// the malformed URL
				// assume that the file does not exist
				actualDTDFileName = "does_not_exist.rti";
			}
		}
			
		// In lenient mode a missing DTD is replaced by the default with a warning; in strict mode
		// the name is passed on unchanged, so the parser fails on it.
		if (!FAIL_IF_DTD_NOT_FOUND){
				File dtdFile = new File(actualDTDFileName);
				
				if(dtdFile.exists()){
					return new InputSource(actualDTDFileName);
				}
			
				if(_defaultDtdFile == null){
					return null;
				}
				
				System.out.println("Warning: The DTD file '" + actualDTDFileName + "' does not exist. rtiddsgen will use the default DTD located under '" +  _defaultDtdFile + "'");
				return new InputSource(_defaultDtdFile);
		} else {
			return new InputSource(actualDTDFileName);
		}
	}
	
	public String getDefaultDtdFile() {
		return _defaultDtdFile;
	}

	public String getDefaultXsdFile() {
		return _defaultXsdFile;
	}
	
	/**
	 * Replaces every occurrence of strFind, scanning left to right without overlap, e.g. "a.b.c"
	 * with "." to "/" gives "a/b/c".
	 */
	private String replaceSubstring(String strOriginal, String strFind, String strReplace) {		
		int iPos = 0;
		int iLastPos = 0;
		String newString = new String();
		
		while ( (iPos = strOriginal.indexOf(strFind,iLastPos))>= 0 ){			
			newString += strOriginal.substring(iLastPos,iPos);
			newString += strReplace;
			iLastPos = iPos + strFind.length();
		}
		
		newString += strOriginal.substring(iLastPos);		
		return newString;
	}

}
