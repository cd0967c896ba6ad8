/*
 * Turns XML, XSD/WSDL and IDL type inputs into XML documents through XSLT stylesheets loaded from
 * a resource directory. execute() runs the preprocessing stylesheet over an XML file into a temp
 * file. executeXSD() chains two stylesheets to turn an XSD into a modules XML file. The static
 * document() finds an included file on a colon-separated search path, converts it to XML according
 * to its input type and returns its root element as a DOM fragment. The transformers, the IDL
 * helpers and the set of already-included IDL names are static, so every instance and document()
 * share what the most recently constructed instance loaded, and output temp files stay in instance
 * fields until clean() deletes them.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.IDLTransformer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLPreprocessor implements Preprocessor {
  /**
   * document() matches sourceFilesType against these constants with ==, so a value selects a
   * branch only when it is the same String instance; string literals with equal text are interned
   * and qualify.
   */
  private static final String INPUT_WSDL_FLAG = "-inputWsdl";
  private static final String INPUT_XSD_FLAG = "-inputXsd";
  private static final String INPUT_XML_FLAG = "-inputXml";
  private static final String INPUT_IDL_FLAG = "-inputIdl";

  /**
   * Static, so each constructor call reassigns them and document() reads them; they reflect the
   * last instance built.
   */
  private static Transformer _preprocessor;
  private static Transformer _inputXSDTransformer;
  private static Transformer _outputXML2XMLTransformer;
  private static IDLTransformer _idlTransformer;
  /**
   * _tmpFile holds execute()'s output and _tmpFile2 holds executeXSD()'s modules file until
   * clean() deletes them.
   */
  private File _tmpFile = null;
  private File _tmpFile2 = null;
  /**
   * Include arguments in command-line order, either "-Idir" or "-I" followed by "dir".
   */
  private Vector _args = new Vector(128);
  private String _sourceFilesType;
  private static IDLPreprocessor _idlPreprocessor = null;
  /**
   * Names of IDL documents already expanded by document() during the current execute() run.
   */
  private static HashSet includedFiles = new HashSet();

  /**
   * Compiles three stylesheets from fixed relative paths under resourceDirectory; any failure is
   * printed and reported as PreprocessorConfigurationException.
   */
  XMLPreprocessor(File resourceDirectory, String sourceFilesType, IDLPreprocessor idlPreprocessor) throws PreprocessorConfigurationException {
    TransformerFactory tf = TransformerFactory.newInstance();
    File preprocessStylesheet = new File(resourceDirectory, "xml/preprocessXml.xsl");
    File inputXSDStylesheet = new File(resourceDirectory, "xml/XSDinputXMLtransform.xsl");
    File outputXML2XMLStylesheet = new File(resourceDirectory, "xml/XML2XMLModules.xsl");

    _sourceFilesType = sourceFilesType;
    // Seeds the current directory as the first search entry, so getSearchPath() always starts with
    // "./:".
    _args.add("-I");
    _args.add ("./");
    _idlPreprocessor = idlPreprocessor;
    
    try {
      _preprocessor = tf.newTransformer(new StreamSource(preprocessStylesheet));
      _inputXSDTransformer = tf.newTransformer(new StreamSource(inputXSDStylesheet));
      _outputXML2XMLTransformer = tf.newTransformer(new StreamSource(outputXML2XMLStylesheet));
    } catch (Exception e) {
      System.out.println("Error creating Preprocessor");
      System.out.println(e.getMessage());
      throw new PreprocessorConfigurationException(this);
    }
  }
  /**
   * Runs the preprocessing stylesheet over xmlFile into a fresh temp file and returns it, taking
   * the search path from the collected -I arguments.
   */
  public File execute(File xmlFile) throws Exception {
    // Overwrites the reference to any earlier output without deleting that file, so clean() only
    // removes the newest one.
    _tmpFile = File.createTempFile("rtidds" + xmlFile.getName(), ".xml");
    XMLReader reader = XMLReaderFactory.createXMLReader();
    reader.setEntityResolver(new XMLEntityResolver(false,false));
    SAXSource source = new SAXSource(reader, new InputSource(xmlFile.getAbsolutePath()));
    StreamResult result = new StreamResult(_tmpFile);
    _preprocessor.setParameter("inputfile", xmlFile.getName());
    _preprocessor.setParameter("fileurl", xmlFile.toURL());
    _preprocessor.setParameter("searchPath", getSearchPath());
    _preprocessor.setParameter("sourceFilesType", _sourceFilesType);

    try {
      // Resets the include bookkeeping used by document(), so a file included in an earlier run is
      // expanded again.
      includedFiles.clear();
      _preprocessor.transform(source, result);
    } catch (TransformerException te) {
      SourceLocator locator = te.getLocator();
      if (locator == null) {
    	  throw new Exception(te.getMessage());
      }
      if (locator.getPublicId() != null) {
    	  throw new Exception(locator.getPublicId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
      } else if (locator.getSystemId() != null) {
    	  throw new Exception(locator.getSystemId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
      } else {
    	  throw new Exception(te.getMessage());
      }
    } catch (Exception e) {
      // Other failures keep only their message.
      throw new Exception(e.getMessage());
    }

    return _tmpFile;
  }

  /**
   * Same as execute(File) but uses the given search path with the current directory appended, e.g.
   * "inc:" becomes "inc:.:", and prefixes other errors with the file name.
   */
  public File execute(File xmlFile, String searchPath) throws Exception {
    _tmpFile = File.createTempFile("rtidds" + xmlFile.getName(), ".xml");
    XMLReader reader = XMLReaderFactory.createXMLReader();
    reader.setEntityResolver(new XMLEntityResolver(false,false));
    SAXSource source = new SAXSource(reader, new InputSource(xmlFile.getAbsolutePath()));
    StreamResult result = new StreamResult(_tmpFile);
    _preprocessor.setParameter("inputfile", xmlFile.getName());
    _preprocessor.setParameter("fileurl", xmlFile.toURL());
    _preprocessor.setParameter("searchPath", searchPath + ".:");
    _preprocessor.setParameter("sourceFilesType", _sourceFilesType);

    try {
      includedFiles.clear();
      _preprocessor.transform(source, result);
    } catch (TransformerException te) {
      SourceLocator locator = te.getLocator();
      if (locator == null) {
    	  throw new Exception(te.getMessage());
      }
      if (locator.getPublicId() != null) {
    	  throw new Exception(locator.getPublicId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
      } else if (locator.getSystemId() != null) {
    	  throw new Exception(locator.getSystemId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
      } else {
    	  throw new Exception(te.getMessage());
      }
    } catch (Exception e) {
      throw new Exception("Error preprocessing " + xmlFile.getName() + ": " + e.getMessage());
    }

    return _tmpFile;
  }
  
  /**
   * Transforms in into out; on Java versions whose string doesn't start with "1.4" the result is
   * buffered in a temp file and then copied line by line.
   */
  public void xmlTransform(Transformer transformer, Source in, Writer out) 
  	throws IOException, TransformerException
  {
      BufferedReader bufReader = null;
      File tmpOutput0 = null;
      Writer tmpOutput0Writer = null;
      
      String javaVersion = System.getProperty("java.version");
      // Except on Java 1.4, the output goes through a temporary file so that
      // the XML declaration can be written on a line of its own.
      if (javaVersion.indexOf("1.4") != 0) {
    	tmpOutput0 = File.createTempFile("rtinddsgen", ".xml");
    	try {
    		tmpOutput0Writer = new FileWriter(tmpOutput0);
    		transformer.transform(in, new StreamResult(tmpOutput0Writer)); 
    		bufReader = new BufferedReader(new InputStreamReader(
            new FileInputStream(tmpOutput0)));
    		String strLine = bufReader.readLine();
    		// The first line is split just after "?>", e.g. "<?xml version=\"1.0\"?><types>" is
    		// written as "<?xml version=\"1.0\"?>" and "<types>" on separate lines.
    		out.write(strLine.substring(0,strLine.indexOf("?>"))+"?>\n");
    		out.write(strLine.substring(strLine.indexOf("?>")+2)+"\n");
    		while ((strLine = bufReader.readLine()) != null)   {
    			out.write(strLine + "\n");
    		} 
    	} finally {
    		if (bufReader != null) {
    			bufReader.close();
    		}
    		// out is closed on this path even when the transform fails; on the 1.4 path it is left
    		// open.
    		out.close();
    		if (tmpOutput0 != null) {
    			tmpOutput0Writer.close();
    			tmpOutput0.delete();
    		}
    	}
      } else { 
      	transformer.transform(in, new StreamResult(out)); 
      }

  }
  
  /**
   * Converts xsdFile in two stages: the XSD input stylesheet writes an intermediate XML file, then
   * the XML2XML stylesheet writes the modules file, which is returned and kept in _tmpFile2 for
   * clean().
   */
  public File executeXSD(File xsdFile) throws Exception {
	  File xmlFile = File.createTempFile("rtidds" + xsdFile.getName(), "xsd.xml");
	  File xmlFileModules = File.createTempFile("rtidds" +  xsdFile.getName(), "modulesxsd.xml");
	  
	  // Closed by xmlTransform() when that call finishes.
	  Writer xmlFileModulesWriter = new FileWriter (xmlFileModules);
      XMLEntityResolver resolver = new XMLEntityResolver(false,false);
      
	  _tmpFile2 = xmlFileModules;
	  
      try {
     	  InputSource inModules = new InputSource(new FileInputStream(xsdFile));
    	  StreamResult out = new StreamResult(xmlFile);
    	  
    	  // The validation-file parameter is set only when the resolver finds a default XSD;
    	  // otherwise the transform still runs without it.
    	  if (resolver.getDefaultXsdFile() != null)
    		  _inputXSDTransformer.setParameter("xsdValidationFile", resolver.getDefaultXsdFile());
    	  else
    		  System.out.println("Warning: Default XSD template not found. The XML document will not include external XSD file information.");

    	  _inputXSDTransformer.transform(new SAXSource(inModules), out); 


    	  InputSource in = new InputSource(new FileInputStream(xmlFile));
    	  xmlTransform (_outputXML2XMLTransformer, new SAXSource(in), xmlFileModulesWriter);
  	  } catch (TransformerException te) {
  		  // On failure the modules file is deleted and _tmpFile2 cleared, so clean() has nothing
  		  // stale to remove.
  		  if (xmlFileModules != null) {
  			  _tmpFile2 = null;
  			  xmlFileModules.delete();
  		  }

  		  SourceLocator locator = te.getLocator();
  		  if (locator == null) {
  			  throw new Exception(te.getMessage());
  		  }
  		  if (locator.getPublicId() != null) {
  			  throw new Exception(locator.getPublicId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
  		  } else if (locator.getSystemId() != null) {
  			  throw new Exception(locator.getSystemId() + ":" +  locator.getLineNumber() + " " + te.getMessage());
  		  } else {
  			  throw new Exception(te.getMessage());
  		  }
	  } catch (Exception e) {
		  if (xmlFileModules != null) {
			  _tmpFile2 = null;
			  xmlFileModules.delete();
		  }
		  throw new Exception("Error transforming from XSD to XML " + xmlFile.getName() + ": " + e.getMessage());
	  } finally {
		  // The intermediate file is removed whether or not conversion succeeded.
		  if (xmlFile != null)
			  xmlFile.delete();
		  /*
		   * clean() will delete the modules file.
		   */
	  }
	  
	  return xmlFileModules;
  }

  
  /**
   * Options are only warned about; nothing is stored.
   */
  public void addOption(String opt) {
    System.out.println("Warning: The option '" + opt + "' is not implemented for XML preprocessor. It will be ignored");
  }

  /**
   * Keeps "-Idir" as given, and keeps a bare value only when the previous stored argument is
   * exactly "-I"; e.g. "-I" then "inc" stores both, while "inc" after "-Ilib" is rejected with a
   * warning.
   */
  public void addArgument(String arg) {
    if (arg.startsWith("-I")) {
      _args.add(arg);
    } else {
      if (!arg.startsWith("-") && ((String)_args.lastElement()).equals("-I")) {
        _args.add(arg);
      } else {
        System.out.println("Warning: The argument '" + arg + "' is not implemented for XML preprocessor. It will be ignored");
      }
    }
  }

  /**
   * Joins every include directory with a trailing ':'; e.g. arguments "-I" "./" "-Iinc" "-I" "lib"
   * give "./:inc:lib:", and a final "-I" with no value adds nothing.
   */
  public String getSearchPath() {
    String searchPath = "";

    for (int i = 0; i < _args.size(); i++) {
      String s = (String)_args.elementAt(i);
      if (s.equals("-I")) {
        i++;
        if (i < _args.size()) {
          searchPath = searchPath.concat(((String)_args.elementAt(i)) + ":");
        }
      } else if (s.startsWith("-I")) {
        searchPath = searchPath.concat(s.substring(2) + ":");
      }
    }
    return searchPath;
  }
 
  /**
   * Must be set before document() handles an IDL include, because that branch uses it directly.
   */
  public static void setIDLTransformer(IDLTransformer idlTransformer) {
  	_idlTransformer = idlTransformer;
  }   

  /**
   * Looks up docname in each searchPath entry in order and returns a fragment holding the root
   * element of the first match's XML form; when no entry contains the file, the process exits with
   * status -1.
   */
  public static DocumentFragment document(String docname, String searchPath, String sourceFilesType) throws TransformerException, ParserConfigurationException, SAXException, IOException, FileNotFoundException {
    boolean fileFound = false;
    DocumentFragment df = null;
    File sourceFile = null, origSourceFile = null;
    String[] paths = searchPath.split(":");
    File xmldoc = null;
    boolean deleteXmlDoc = false;
    Writer outputXMLWriter = null;
  
    // Replaces the last four characters of docname with the input type's extension, e.g.
    // "types.xml" becomes "types.idl" for -inputIdl; other types leave docname unchanged.
    if (sourceFilesType == INPUT_IDL_FLAG) {
      docname = docname.substring(0,docname.length()-4)+".idl";
    } else if (sourceFilesType == INPUT_XML_FLAG) {
      docname = docname.substring(0,docname.length()-4)+".xml";
    } else if (sourceFilesType == INPUT_XSD_FLAG) {
      docname = docname.substring(0,docname.length()-4)+".xsd";
    } else if (sourceFilesType == INPUT_WSDL_FLAG) {
      docname = docname.substring(0,docname.length()-4)+".wsdl";
    }	
  	  
    // Stops at the first directory that contains the file, so earlier entries win.
    for (int i = 0; i < paths.length && !fileFound; i++) {
      File tmp = new File(paths[i],docname);
  	 
      if (tmp.exists()) {
  	 
        sourceFile = tmp;
        origSourceFile = tmp;
        fileFound = true;
      }
    }
 
       
	if (fileFound) {
	  	try {
	  	      
	  	  if (sourceFilesType == INPUT_IDL_FLAG) {
	  		xmldoc = File.createTempFile("rtidds" + sourceFile.getName(), "idl.xml");
	  		deleteXmlDoc = true;
	  		outputXMLWriter= new FileWriter(xmldoc);
	  		
	  		// Each IDL name is expanded once per execute() run; repeats get an empty <types/>
	  		// document so their definitions are not emitted twice.
	  		if (!includedFiles.contains(docname)) {	
	  			//run the IDL preprocessor if one was given
	  			if (_idlPreprocessor != null) {
	  				try {
	  					// If preprocessing throws, sourceFile keeps the original file and that
	  					// file is read instead.
	  					sourceFile = _idlPreprocessor.execute(sourceFile);
	  				}
	  				catch (Exception e) {  				
	  				}
	  			}
	  			Node rawXML =_idlTransformer.obtainRawXMLFromIDL(new BufferedReader(new FileReader(sourceFile)),null);   
	  			// Each backslash in the path is doubled, e.g. C:\a becomes C:\\a, before the path
	  			// is passed along.
	  			_idlTransformer.obtainSimplifiedXMLOfIncludedFiles(rawXML, origSourceFile.getName(),
	             	origSourceFile.toString().replaceAll("\\\\","\\\\\\\\"), null, outputXMLWriter);
				if (_idlPreprocessor != null) {
					try {
						_idlPreprocessor.clean();
					}
					catch (Exception e) {  				
					}
				}
			  includedFiles.add(docname);
	  		} else {
	  			outputXMLWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	  			outputXMLWriter.write("<types/>\n");
	  			outputXMLWriter.close();	  			
	  		}
	  	  } else if (sourceFilesType == INPUT_XML_FLAG) { 	  		  
	  	  	// XML includes are parsed in place and, because deleteXmlDoc stays false, are never
	  	  	// deleted.
	  	  	xmldoc = sourceFile;	  	  		
		  } else if (sourceFilesType == INPUT_XSD_FLAG || sourceFilesType == INPUT_WSDL_FLAG) {
		  	// XSD and WSDL inputs both go through the XSD input stylesheet.
		  	xmldoc = File.createTempFile("rtidds" +  sourceFile.getName(), "xsd.xml");
		  	deleteXmlDoc = true;
		  	
	        InputSource in = new InputSource(new FileInputStream(sourceFile));
	  		StreamResult out = new StreamResult(xmldoc);
	  		_inputXSDTransformer.transform(new SAXSource(in), out);
		  }
	  	  
	  	  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          DocumentBuilder db = dbf.newDocumentBuilder();
          db.setEntityResolver(new XMLEntityResolver(false,false));
          Document doc = db.parse(xmldoc);
          df = doc.createDocumentFragment();
          // Skips leading non-element children such as comments or processing instructions to
          // reach the root element; appendChild then moves that element out of doc into the
          // fragment.
          Node node = doc.getFirstChild();
          
          while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
          	node = node.getNextSibling();
          }
          
          if (node != null) {
          	df.appendChild(node);
          }
            
	  	} finally {
	  	  // The temp XML is removed after parsing; the writer is closed first because the IDL path
	  	  // may leave it open.
	  	  if (deleteXmlDoc) {
	  		if (outputXMLWriter != null)
	  	      outputXMLWriter.close();
		    xmldoc.delete();
		  }
	  	} 	  		  	
	   
	} else {
	  System.err.println("Included file '" + docname + "' not found");
	  System.exit(-1);
	}		
  
	return df;
  }

  /**
   * Deletes both temp files and nulls the fields, so a second call does nothing; errors are
   * ignored.
   */
  public void clean () {
    try {
      if (_tmpFile != null) {
        _tmpFile.delete();
      }
      _tmpFile = null;

      if (_tmpFile2 != null) {
    	  _tmpFile2.delete();
      }
      _tmpFile2 = null;
          
    } catch (Exception e) {}
  }

  /**
   * Carries the instance whose stylesheets failed to load.
   */
  static class PreprocessorConfigurationException extends Exception {
    final XMLPreprocessor preprocessor;

    PreprocessorConfigurationException(XMLPreprocessor p) {
      preprocessor = p;
    }
  }
}
