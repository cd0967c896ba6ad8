package com.lornevex.ndds.nddsgen.transformation;

import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.XMLEntityResolver;
import com.lornevex.ndds.nddsgen.idlparser.IDLSAXParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Transforms IDL and XML type descriptions into XML trees, generated
 * source code, XSD/WSDL documents and IDL. Most of the work is delegated
 * to XSL stylesheets loaded from the resource directory.
 */
public class IDLTransformer {

    public static char escapeChar = '\0';
    public static int verbosity = 3;

    private Transformer _identityTransformer;
    private Transformer _prettyPrintTransformer;
    private Transformer _simplifierTransformer;
    private Transformer _rawTransformer;
    private Transformer _idlTransformer;
    private Transformer _outputTransformer;
    private Transformer _outputXSDTransformer;
    private Transformer _inputXSDTransformer;
    private IDLTransformerListener _simplifierTransformerListener;
    private IDLTransformerListener _idlTransformerListener;
    /**
     * Shared by all transforms; obtainSimplifiedIDLXML, obtainSimplifiedXML and
     * obtainSimplifiedXMLOfIncludedFiles dereference it without a null check, so those methods
     * require a non-null map.
     */
    private Map _stylesheetParams = null;
	
	/**
	 * Kept from the constructor's resourceDirectory argument; it is assigned once and not read
	 * again in this class.
	 */
	private File _cachedResourceDirectory = null;

    /**
     * Builds the delegate transformers from the stylesheets found in the
     * resource directory.
     *
     * @param   resourceDirectory The directory containing the stylesheets
     * @param   stylesheetParams The parameters passed to the stylesheets
     * @param   xsltc Whether the simplifier uses the XSLTC transformer factory
     */
    public IDLTransformer(File resourceDirectory,
        Map stylesheetParams, boolean xsltc) 
        throws IOException, TransformerConfigurationException 
    {

        TransformerFactory tf = null;
        Properties props = null;
        // XSLTC is selected by changing the JVM-wide system property, so it affects every
        // TransformerFactory.newInstance() call in the process until it is reset below.
        if (xsltc) {
            props = System.getProperties();

            props.put
                ("javax.xml.transform.TransformerFactory", 
                 "org.apache.xalan.xsltc.trax.TransformerFactoryImpl");

            System.setProperties(props);

            tf = TransformerFactory.newInstance();

            // These attributes are XSLTC-specific; the default Xalan processor factory would not
            // be asked for them, which is why they are set only in the xsltc branch.
            tf.setAttribute("generate-translet",Boolean.FALSE);
            tf.setAttribute("use-classpath",Boolean.TRUE);
            tf.setAttribute("package-name","com.lornevex.ndds.nddsgen.transformation.translet");
        } else {
            tf = TransformerFactory.newInstance();
        }
      	
		_cachedResourceDirectory = resourceDirectory;

        File simplifierStylesheet = 
            new File(resourceDirectory, "xml/simplifyIDLXML.xsl");

        _simplifierTransformer =
            tf.newTransformer(new StreamSource(simplifierStylesheet));

        _simplifierTransformerListener = new IDLTransformerListener();
        _simplifierTransformer.setErrorListener(
					_simplifierTransformerListener);
        
        // Only the simplifier uses XSLTC; the property is switched back to the interpretive Xalan
        // factory so every transformer built after this point comes from it.
        if (xsltc) {
            props.put
                ("javax.xml.transform.TransformerFactory", 
                 "org.apache.xalan.processor.TransformerFactoryImpl");
            System.setProperties(props);
            tf = TransformerFactory.newInstance();
        }

        // The identity transformer copies its input unchanged; it turns SAX events from the IDL
        // parser into a DOM tree.
        _identityTransformer = tf.newTransformer();

        File prettyPrintStylesheet = new File(resourceDirectory, "xml/identity.xsl");
        _prettyPrintTransformer = 
            tf.newTransformer(
					new StreamSource(prettyPrintStylesheet));

        _stylesheetParams = stylesheetParams;

        File rawStylesheet = new File(resourceDirectory, "xml/xmlRawTransform.xsl");
	_rawTransformer = 
            tf.newTransformer(
					new StreamSource(rawStylesheet));

        File idlStylesheet = new File(resourceDirectory, "xml/xmlIdlTransform.xsl");
	_idlTransformer = 
            tf.newTransformer(
					new StreamSource(idlStylesheet));
	
	_idlTransformerListener = new IDLTransformerListener();
        _idlTransformer.setErrorListener(
					_idlTransformerListener);

        File outputStylesheet = new File(resourceDirectory, "xml/simplifiedXmlTransform.xsl");
	_outputTransformer = 
            tf.newTransformer(
					new StreamSource(outputStylesheet));

        File outputXSDStylesheet = new File(resourceDirectory, "xml/inputXMLXSDtransform.xsl");
	_outputXSDTransformer = 
            tf.newTransformer(
					new StreamSource(outputXSDStylesheet));

        File inputXSDStylesheet = new File(resourceDirectory, "xml/XSDinputXMLtransform.xsl");
	_inputXSDTransformer = 
            tf.newTransformer(
					new StreamSource(inputXSDStylesheet));

    }

    /*
     * This method performs an xml transform to the output writer.
     * Unless running on Java 1.4, the output is written to a temporary
     * file first and then copied, inserting a line break after the XML
     * declaration.
     */
    public void xmlTransform(Transformer transformer, 
                             Source xmlSource,
                             Writer outputWriter
                             ) throws IOException, TransformerException {
        BufferedReader input       = null;
        File           tmpXmlOutput       = null;
        Writer         tmpXmlOutputWriter = null;
        String version = System.getProperty("java.version");
        // Runs the temp-file path unless the version string starts with "1.4"; for example "1.4.2"
        // takes the direct branch and "1.8.0" or "11" take the temp-file branch.
        if( version.indexOf("1.4") != 0 ) {
        tmpXmlOutput = File.createTempFile("rtinddsgen", ".xml");
        try {    
          tmpXmlOutputWriter = new FileWriter(tmpXmlOutput);
          transformer.transform(xmlSource, new StreamResult(tmpXmlOutputWriter));
          input = new BufferedReader(new InputStreamReader(new FileInputStream(
              tmpXmlOutput)));
          // Assumes the first line contains the XML declaration; if "?>" is missing, indexOf
          // returns -1 and substring throws, and an empty output makes line null.
          String line = input.readLine();
          // Splits the first line after the declaration, e.g. "<?xml version="1.0"?><a>" becomes
          // "<?xml version="1.0"?>" and "<a>" on separate lines.
          outputWriter.write(
              line.substring(0, line.indexOf("?>"))+"?>" + "\n");
          outputWriter.write( 
              line.substring(line.indexOf("?>")+2)+"\n");
          // Every line is rewritten with "\n", so the platform's own line separators from the temp
          // file are not preserved.
          while ((line = input.readLine()) != null) {
              outputWriter.write(line+"\n");
          }
        } finally {
          if (input != null) {
              input.close();
          }
          // The caller's writer is always closed here, even when the transform fails, so it cannot
          // be reused after this call.
          outputWriter.close();
          if (tmpXmlOutput != null) {
              // The temp writer is closed before deleting the file; an open handle can stop the
              // delete on some platforms.
              tmpXmlOutputWriter.close();
              tmpXmlOutput.delete();
          }
        }
      } else {
        // In this branch the output writer is left open, unlike the temp-file branch.
        transformer.transform(xmlSource, new StreamResult(outputWriter));
      }
    }

    /**
     * Transforms the idl into source code.
     *
     * @param   idlReader The reader for the idl code.
     * @param   sourceCodeWriter The writer for the generated source buffer
     * @param   generatorStylesheetSource The stylesheet to transform the XML
     *          IDL into source code.
     * @param   idlFileName The name of the idl file.
     * @param   rawXMLWriter The XML representation of the unaltered IDL buffer.
     * @param   simplifiedXMLWriter The XML representation of the simplified IDL.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
    public void generate(
                Reader idlReader,
		Writer sourceCodeWriter,
		Source generatorStylesheetSource,
                String idlFileName,
		Writer rawXMLWriter,
                Writer simplifiedXMLWriter)
	throws TransformerException
    {
	// No XML output writer is passed, so only the raw and simplified trees can be written here.
	Node simplifiedIDLXML = 
                obtainSimplifiedIDLXML(
                    idlReader, 
                    idlFileName,
                    rawXMLWriter, 
                    simplifiedXMLWriter, 
                    null);

	generate(
            simplifiedIDLXML,
            new StreamResult(sourceCodeWriter), 
            generatorStylesheetSource,
            false);
    }

    /**
     * Generates source code from a previously generated simplified idl xml document.
     *
     * @param simplifiedIDLXML The simplified xml tree to be transformed.
     * @param sourceCodeResult The result to hold the generated source code.
     * @param generatorStylesheetSource The stylesheet which converts the simplified xml tree
     *        into source code.
     * @param xsltc Whether the XSLTC transformer factory is used.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
    public void generate(
                Node simplifiedIDLXML, 
                Result sourceCodeResult, 
                Source generatorStylesheetSource,
                boolean xsltc) throws TransformerException 
    {
	// Same global property switching as the constructor: XSLTC is enabled only while the generator
	// transformer is created, then reset.
	Properties props = System.getProperties();
        if (xsltc) {
	    props.put
	        ("javax.xml.transform.TransformerFactory", 
	         "org.apache.xalan.xsltc.trax.TransformerFactoryImpl");	       
	    System.setProperties(props);
	}	       
	TransformerFactory tf = TransformerFactory.newInstance();
	       
        if (xsltc) {
	    // Set the transformer attributes 
	    tf.setAttribute("generate-translet",Boolean.FALSE);
	    tf.setAttribute("use-classpath",Boolean.TRUE);
	    tf.setAttribute("package-name",
                "com.lornevex.ndds.nddsgen.transformation.translet");
        }
	       
        // A new transformer is compiled from the stylesheet on every call; nothing is cached
        // between calls.
        Transformer _generatorTransformer =
	    tf.newTransformer(generatorStylesheetSource);
	    	       
	IDLTransformerListener _generatorTransformerListener = 
	    new IDLTransformerListener();

	_generatorTransformer.setErrorListener(
	    _generatorTransformerListener);

        if (xsltc) {
	    props.put
	        ("javax.xml.transform.TransformerFactory", 
	         "org.apache.xalan.processor.TransformerFactoryImpl");	       
	    System.setProperties(props);
        }			      
			      
	    // Every stylesheet parameter given to the constructor is passed to the generator, whatever
	    // the generator declares.
	    if (_stylesheetParams != null) {
                Iterator paramIter = _stylesheetParams.keySet().iterator();
	        while (paramIter.hasNext()) {
	            String key = (String) paramIter.next();
                    Object value = _stylesheetParams.get(key);
	            _generatorTransformer.setParameter(key, value);
	        }
            }
            try {
                // If NDDS_VERSION is unset, neither "ddsVersion" nor the schema path is set.
                String version = System.getProperty("NDDS_VERSION");
                if (version!=null) {
	            _generatorTransformer.setParameter("ddsVersion", version);
                // A missing schema file ends the whole JVM with exit code -1 instead of returning
                // an error to the caller.
                _generatorTransformer.setParameter(
		    "xsdValidationFile",
		    ResourceFileResolver.getAbsolutePath
                    ("/../qos_profiles_" + version+
                     "/schema/rti_dds_qos_profiles.xsd"));
                }
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
                System.exit(-1);
            }
            _generatorTransformer.transform(
                                        new DOMSource(simplifiedIDLXML),
                                        sourceCodeResult);
    }

    /**
     * Obtains the simplified IDL XML tree. This method reads the IDL and performs
     * two transformations, one to obtain a non-simplified XML IDL tree (in case someone
     * wants to work at that level), and one simplifying the tree.<P>
     *
     * The obtained simplified IDL tree is returned, and may be passed to the generate
     * method so as to transform it to source code.
     *
     * @param idlReader The reader for the idl code.
     * @param idlFileName The name of the idl file.
     * @param rawXMLWriter The stream that will consume the unsimplified tree.
     * @param simplifiedXMLWriter The stream that will consume the simplified tree.
     * @param xmlOutputXMLWriter The stream that will consume the XML output tree.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
    public Node obtainSimplifiedIDLXML(
            Reader idlReader,
            String idlFileName,
            Writer rawXMLWriter,
            Writer simplifiedXMLWriter, 
            Writer xmlOutputXMLWriter) 
	throws TransformerException 
    {
        // Two passes follow: IDL text to a raw XML tree, then the raw tree through the simplifier
        // stylesheet.
        DOMResult rawIDLXML =
	    new DOMResult();

        obtainRawIDLXML(
            new InputSource(idlReader), 
	    rawIDLXML);

        if (rawXMLWriter != null) {
            printNode(rawIDLXML.getNode(), rawXMLWriter);
        }

        DOMResult simplifiedIDLXML =
	    new DOMResult();

	// The simplifier transformer is shared across calls, so every parameter it needs is set again
	// each time to avoid values left over from a previous call.
	_simplifierTransformer.setParameter("idlFileName", idlFileName);
	_simplifierTransformer.setParameter("idlFilePath", (String)_stylesheetParams.get("idlFilePath"));
	_simplifierTransformer.setParameter("optLevel", (String)_stylesheetParams.get("optLevel"));
	_simplifierTransformer.setParameter("languageOption",
                                            (String)_stylesheetParams.get("languageOption"));
	_simplifierTransformer.setParameter("corbaHeader", (String)_stylesheetParams.get("corbaHeader"));
	_simplifierTransformer.setParameter(
            "stringSize", 
            ((String) _stylesheetParams.get("stringSize")));
	_simplifierTransformer.setParameter(
            "sequenceSize", 
            ((String) _stylesheetParams.get("sequenceSize")));
        
        _simplifierTransformer.setParameter(
            "namespace",
            ((String) _stylesheetParams.get("namespace")));

        _simplifierTransformer.setParameter(
            "preprocessor",
            ((String) _stylesheetParams.get("preprocessor")));

        _simplifierTransformer.setParameter(
            "verbosity",
            ((String) _stylesheetParams.get("verbosity")));

        _simplifierTransformer.setParameter(
            "validateMetp",
            ((String) _stylesheetParams.get("validateMetp")));

        // packagePrefix is set only when present; when absent, any value set by an earlier call on
        // this shared transformer stays in effect.
        if(((String)_stylesheetParams.get("packagePrefix"))!=null)
            _simplifierTransformer.setParameter(
                "packagePrefix",
                ((String) _stylesheetParams.get("packagePrefix")));

        _simplifierTransformer.transform(new DOMSource(rawIDLXML.getNode()),
                simplifiedIDLXML);

        if (simplifiedXMLWriter != null) {
            printNode(simplifiedIDLXML.getNode(), simplifiedXMLWriter);
        }

        // The XML-output pass reruns the simplifier on the raw tree with different parameters,
        // rather than reusing the simplified tree.
        if (xmlOutputXMLWriter != null) {
          DOMResult xmlIDLXML = new DOMResult();
          // These overrides are undone after the transform below, so later calls see the values
          // the shared transformer held before them.
          Object previousXml = _simplifierTransformer.getParameter("xml");
          Object previousPackagePrefix = _simplifierTransformer.getParameter("packagePrefix");
          Object previousLanguageOption = _simplifierTransformer.getParameter("languageOption");
          _simplifierTransformer.setParameter("xml", "yes");
          _simplifierTransformer.setParameter("packagePrefix", "");
          _simplifierTransformer.setParameter("languageOption", "C");

          try {
              _simplifierTransformer.transform(
                  new DOMSource(rawIDLXML.getNode()), xmlIDLXML);
          } finally {
              restoreSimplifierParameter("xml", previousXml);
              restoreSimplifierParameter("packagePrefix", previousPackagePrefix);
              restoreSimplifierParameter("languageOption", previousLanguageOption);
          }
          printNode(xmlIDLXML.getNode(), xmlOutputXMLWriter);
        }

        return simplifiedIDLXML.getNode();
    }

    private void obtainRawIDLXML(
	InputSource idlSource,
	DOMResult result
	)
	throws TransformerException 
    {	
        // A new parser per call, taking the current static verbosity and escapeChar, so changing
        // those statics affects only later parses.
        IDLSAXParser parser = new IDLSAXParser(verbosity, escapeChar);

	_identityTransformer.transform(
			    new SAXSource(parser, idlSource),
			    result);
    }

    /**
     * Obtains the raw XML tree based on the XML produced by the preprocessor.
     *
     * @param xmlFileTmp xmlFile after preprocessed
     * @param xmlFile xmlFile before preprocessed
     * @param inputFileName The XML name.
     * @param inputFilePath The path of the XML name.
     * @param searchPath The search path used for validation.
     * @param rawXMLWriter The stream that will consume the unsimplified tree.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     * @throws  FileNotFoundException Thrown by validateWithDTD
     */
    public Node obtainRawXMLFromXML(
	File xmlFileTmp,
        File xmlFile,
        String inputFileName,
        String inputFilePath,
        String searchPath,
        Writer rawXMLWriter)
	throws TransformerException, FileNotFoundException 
    {	
        // DTD validation
        try {
            // Validation runs on the file before preprocessing, while the transform below reads
            // the preprocessed file.
            XMLValidator.validateWithDTD(xmlFile, searchPath, true);
        } catch (Exception e) {
            // Only the message is kept; the cause and its stack trace are not attached to the
            // TransformerException.
            throw new TransformerException(e.getMessage());
        }

        SAXSource inputSource;
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // Entity references in the input are resolved through XMLEntityResolver instead of the
            // parser's default lookup.
            reader.setEntityResolver(
                new XMLEntityResolver(
                false, false));
            inputSource = new SAXSource(reader,
                new InputSource(xmlFileTmp.getAbsolutePath()));
        } catch (Exception e) {
            throw new TransformerException(e.getMessage());
        }
	
        DOMResult result = new DOMResult(); 
	_rawTransformer.setParameter("inputfile", inputFileName); 
	_rawTransformer.setParameter("inputfilePath", inputFilePath);
	// Only the file name of the preprocessed file is passed, without its directory.
	_rawTransformer.setParameter("ppfile",xmlFileTmp.getName());

	_rawTransformer.transform(
	    inputSource,
	    result);
        
            
        if (rawXMLWriter != null) {
            printNode(result.getNode(), rawXMLWriter);
        }
        return result.getNode();
    }
    
     /**
     * Obtains the raw XML tree based on the IDL read from the given reader.
     * The reader is closed afterwards.
     */
    public Node obtainRawXMLFromIDL(
	Reader idlSource,
        Writer rawXMLWriter)
    throws TransformerException 
    {	
    DOMResult result = new DOMResult();
    IDLSAXParser parser = new IDLSAXParser(verbosity, escapeChar);

    _identityTransformer.transform(new SAXSource(parser,
                                               new InputSource(idlSource)),
                                 result);

    // Errors while closing are ignored so that a close failure cannot hide a successful parse.
    try {idlSource.close();} catch (Exception ex) {}


    if (rawXMLWriter != null) {
        printNode(result.getNode(), rawXMLWriter);
    }
    return result.getNode();
    }
    
    /**
     * Obtains the simplified XML tree based on the input's raw XML tree. 
     * The XML output is also obtained if a writer for it is given.
     *
     * @param rawXML The XML tree to obtain the simplified XML tree and XML output from.
     * @param inputFileName The XML name.
     * @param simplifiedXMLWriter The stream that will consume the simplified tree.
     * @param xmlOutputXMLWriter The stream that will consume the XML output.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
  public Node obtainSimplifiedXML(
                   Node rawXML,
                   String inputFileName,
                   Writer simplifiedXMLWriter,
                   Writer xmlOutputXMLWriter) 
          throws TransformerException, IOException 
  {
      DOMResult simplifiedXML = new DOMResult();

      // Unlike the IDL path, this also sets doIncludes, outputType and xml from the parameter map.
      _simplifierTransformer.setParameter("idlFileName", inputFileName);
      _simplifierTransformer.setParameter("idlFilePath",
                                 (String)_stylesheetParams.get("idlFilePath"));
      _simplifierTransformer.setParameter("optLevel",
                                 (String)_stylesheetParams.get("optLevel"));
      _simplifierTransformer.setParameter("languageOption",
                                 (String)_stylesheetParams.get("languageOption"));
      _simplifierTransformer.setParameter("corbaHeader",
                                 (String)_stylesheetParams.get("corbaHeader"));
      _simplifierTransformer.setParameter(
          "stringSize", 
          ((String) _stylesheetParams.get("stringSize")));
      _simplifierTransformer.setParameter(
          "sequenceSize", 
          ((String) _stylesheetParams.get("sequenceSize")));

      _simplifierTransformer.setParameter(
          "namespace",
          ((String) _stylesheetParams.get("namespace")));

      _simplifierTransformer.setParameter(
          "preprocessor",
          ((String) _stylesheetParams.get("preprocessor")));

      _simplifierTransformer.setParameter(
              "verbosity",
              ((String) _stylesheetParams.get("verbosity")));

      _simplifierTransformer.setParameter(
              "validateMetp",
              ((String) _stylesheetParams.get("validateMetp")));

      _simplifierTransformer.setParameter(
              "doIncludes",
              ((String) _stylesheetParams.get("doIncludes")));

      _simplifierTransformer.setParameter(
              "outputType",
              ((String) _stylesheetParams.get("outputType")));
      
      _simplifierTransformer.setParameter(
              "xml",
              ((String) _stylesheetParams.get("xml")));
      
      if(((String)_stylesheetParams.get("packagePrefix"))!=null)
          _simplifierTransformer.setParameter(
                  "packagePrefix",
                  ((String) _stylesheetParams.get("packagePrefix")));

      _simplifierTransformer.transform(new DOMSource(rawXML),
                                       simplifiedXML);
    
      if (simplifiedXMLWriter != null) {
          printNode(simplifiedXML.getNode(), simplifiedXMLWriter);
      }
      if (xmlOutputXMLWriter != null) {
          DOMResult xmlIDLXML = new DOMResult();
          // This "yes" overrides the map's "xml" value set above for this transform only.
          Object previousXml = _simplifierTransformer.getParameter("xml");
          _simplifierTransformer.setParameter("xml", "yes");
          _simplifierTransformer.transform(new DOMSource(rawXML), xmlIDLXML);
          restoreSimplifierParameter("xml", previousXml);

          XMLEntityResolver entityResolver = new XMLEntityResolver(
                                                  false, false);
          // When no default XSD is found, a warning is printed and the output transformer keeps
          // any xsdValidationFile value it already had.
          if(entityResolver.getDefaultXsdFile()!=null)
              _outputTransformer.setParameter(
                "xsdValidationFile", entityResolver.getDefaultXsdFile());
          else
          System.out.println(
              "Warning: Default XSD template not found. " +
              "The XML document will not include external XSD file information.");

          // Goes through xmlTransform, so the writer is closed afterwards and the XML declaration
          // is placed on its own line.
          xmlTransform(_outputTransformer, new DOMSource(xmlIDLXML.getNode()), xmlOutputXMLWriter);
      }

      return simplifiedXML.getNode();
  }


    /**
     * Obtains the simplified XML tree of an included file based on its raw XML tree. 
     * The XML output is also obtained if a writer for it is given.
     *
     * @param rawXML The XML tree to obtain the simplified XML tree and XML output from.
     * @param includedFileName The name of the included file.
     * @param includedFilePath The path of the included file.
     * @param simplifiedXMLWriter The stream that will consume the simplified tree.
     * @param xmlOutputXMLWriter The stream that will consume the XML output.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
  public Node obtainSimplifiedXMLOfIncludedFiles(
                   Node rawXML,
                   String includedFileName,
                   String includedFilePath,
                   Writer simplifiedXMLWriter,
                   Writer xmlOutputXMLWriter) 
          throws TransformerException 
  {
      DOMResult simplifiedXML = new DOMResult();

      _simplifierTransformer.setParameter("idlFileName", includedFileName);
      // The included file's own path replaces the map's idlFilePath, so included files resolve
      // relative to where they are.
      _simplifierTransformer.setParameter("idlFilePath", includedFilePath);
      _simplifierTransformer.setParameter("optLevel",
                                 (String)_stylesheetParams.get("optLevel"));
      _simplifierTransformer.setParameter("languageOption",
                                 (String)_stylesheetParams.get("languageOption"));
      _simplifierTransformer.setParameter("corbaHeader",
                                 (String)_stylesheetParams.get("corbaHeader"));
      _simplifierTransformer.setParameter("stringSize", 
          ((String) _stylesheetParams.get("stringSize")));
      _simplifierTransformer.setParameter("sequenceSize", 
          ((String) _stylesheetParams.get("sequenceSize")));

      _simplifierTransformer.setParameter(
          "namespace",
          ((String) _stylesheetParams.get("namespace")));

      _simplifierTransformer.setParameter(
          "preprocessor",
          ((String) _stylesheetParams.get("preprocessor")));

      _simplifierTransformer.setParameter(
              "verbosity",
              ((String) _stylesheetParams.get("verbosity")));

      // doIncludes, outputType and validateMetp are not set here, so this pass uses whatever
      // values the shared transformer holds from earlier calls.
      if(((String)_stylesheetParams.get("packagePrefix"))!=null)
          _simplifierTransformer.setParameter(
                  "packagePrefix",
                  ((String) _stylesheetParams.get("packagePrefix")));

      _simplifierTransformer.transform(new DOMSource(rawXML),
                                       simplifiedXML);
    
      if (simplifiedXMLWriter != null) {
          printNode(simplifiedXML.getNode(), simplifiedXMLWriter);
      }
      if (xmlOutputXMLWriter != null) {
          DOMResult xmlIDLXML = new DOMResult();
          Object previousXml = _simplifierTransformer.getParameter("xml");
          _simplifierTransformer.setParameter("xml", "yes");
          _simplifierTransformer.transform(new DOMSource(rawXML), xmlIDLXML);
          restoreSimplifierParameter("xml", previousXml);
          DOMResult outputXML = new DOMResult();

          // Unlike obtainSimplifiedXML, the output goes through a DOM and printNode, so the writer
          // is not closed here and no xsdValidationFile is set.
          _outputTransformer.transform(new DOMSource(xmlIDLXML.getNode()), outputXML);
          printNode(outputXML.getNode(), xmlOutputXMLWriter);
      }

      return simplifiedXML.getNode();
  }


    /**
     * Generates the XML output from the simplified XML tree.
     *
     * @param simplifiedXML The simplified xml tree to be transformed.
     * @param xmlResult The result to hold the XML output.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
  public void generateXMLOutput(Node simplifiedXML, Result xmlResult) throws TransformerException 
  {
      _outputTransformer.transform(new DOMSource(simplifiedXML), xmlResult);
  }

    /**
     * Generates a WSDL document from the given XML input.
     *
     * @param inputXML The reader for the XML input.
     * @param outputWSDL The writer for the WSDL output.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
  public void generateWSDLOutput(Reader inputXML, Writer outputWSDL) 
                                throws TransformerException, IOException 
  {
     XMLReader reader = null;
     SAXSource inputSource = null;
     try {
         reader = XMLReaderFactory.createXMLReader();
         reader.setEntityResolver(
             new XMLEntityResolver(
             false, false));
         inputSource = new SAXSource(reader,
             new InputSource(inputXML));
     } catch (Exception e) {
         throw new TransformerException(e.getMessage());
     }
     // XSD and WSDL share one transformer; the generateWSDL flag is set on every call so the
     // previous call's value never carries over.
     _outputXSDTransformer.setParameter("generateWSDL", "true");
     xmlTransform(_outputXSDTransformer, inputSource, outputWSDL);
  }

    /**
     * Generates an XSD document from the given XML input.
     *
     * @param inputXML The reader for the XML input.
     * @param outputXSD The writer for the XSD output.
     * @throws  TransformerException Thrown for problems with the transformer
     *          which do not have any link to location info.
     */
  public void generateXSDOutput(Reader inputXML, Writer outputXSD) 
                                throws TransformerException, IOException 
  {
     XMLReader reader = null;
     SAXSource inputSource = null;
     try {
         reader = XMLReaderFactory.createXMLReader();
         reader.setEntityResolver(
             new XMLEntityResolver(
             false, false));
         inputSource = new SAXSource(reader,
             new InputSource(inputXML));
     } catch (Exception e) {
         throw new TransformerException(e.getMessage());
     }
     _outputXSDTransformer.setParameter("generateWSDL", "false");
     xmlTransform(_outputXSDTransformer, inputSource, outputXSD);
  }

  public void generateIDLOutput(File xmlInput, Writer idlOutput) 
                                 throws TransformerException 
  {
      XMLReader reader = null;
      SAXSource inputSource = null;
      StreamResult idlResult = null;
        try {
            idlResult = new StreamResult(idlOutput);
            reader = XMLReaderFactory.createXMLReader();
            reader.setEntityResolver(
                new XMLEntityResolver(false, false));
            inputSource = new SAXSource(reader,
               new InputSource(xmlInput.getAbsolutePath()));
        } catch (Exception e) {
            throw new TransformerException(e.getMessage());
        }
        // The IDL transformer's error listener rethrows errors, so stylesheet errors end this call
        // with a TransformerException.
        _idlTransformer.transform(
            inputSource, idlResult);
  
  }


    public static DocumentFragment parseConstExpression(String expr)
        throws Exception 
    {
        return parseIDL(expr, "const_exp");
    }

    public static DocumentFragment parseTypeSpec(String expr) 
        throws Exception 
    {
        return parseIDL(expr, "type_spec");
    }
    
    public static DocumentFragment parseConstType(String expr)
        throws Exception 
    {
        return parseIDL(expr, "const_type");
    }

    public static DocumentFragment parseSwitchType(String expr)
        throws Exception 
    {
        return parseIDL(expr, "switch_type_spec");
    }

    public static DocumentFragment parsePosInt(String expr)
        throws Exception 
    {
        return parseIDL(expr, "positive_int_const");
    }
    
    public static DocumentFragment parseScopedName(String expr)
        throws Exception 
    {
        return parseIDL(expr, "scoped_name");
    }

    /**
     * Parses an IDL fragment starting from the grammar rule named by initialSymbol, for example
     * "const_exp" for a constant expression.
     */
    public static DocumentFragment parseIDL(String sent, String initialSymbol)
        throws Exception 
    {
        // The parsed result is collected in a DOMResult so that a
        // DocumentFragment can be built from it.
	TransformerFactory tf = TransformerFactory.newInstance();
	Transformer SAX2DOMconversor = tf.newTransformer();
        DOMResult result = new DOMResult();
        
        // creates parser and sets initial symbol.
        IDLSAXParser parser = new IDLSAXParser(verbosity, escapeChar);
        parser.setInitialSymbol(initialSymbol);
        InputSource inputsrc = new InputSource(new StringReader(sent));
        SAX2DOMconversor.transform(new SAXSource(parser, inputsrc),
                                   result);
        
        
        // Serializes the first child of the result into a StringWriter.
        StringWriter sw = new StringWriter();
        // The serialized text is built but never used; the result comes only from the DOM below.
        StreamResult result2 = new StreamResult(sw);
        
        DOMSource source = new DOMSource(result.getNode().getFirstChild());
        SAX2DOMconversor.transform(source,result2);
        
        sw.toString();
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.newDocumentBuilder();
        // DOMResult without a node creates a new Document, so the cast holds for the node produced
        // above.
        Document doc = (Document) result.getNode();
        
        // creates the DocumentFragment and append the first child of doc.
        DocumentFragment docf = doc.createDocumentFragment();
        // Moving the document element into the fragment removes it from the document; an empty
        // parse makes getFirstChild null and the append throws.
        docf.appendChild(doc.getFirstChild());
        return docf;
    
    }

    /**
     * Gives a simplifier parameter back its earlier value; a null value means it was not set,
     * so it is removed while every other simplifier parameter keeps its current value.
     */
    private void restoreSimplifierParameter(String name, Object value) {
        if (value != null) {
            _simplifierTransformer.setParameter(name, value);
            return;
        }
        String[] names = {"idlFileName", "idlFilePath", "optLevel", "languageOption",
            "corbaHeader", "stringSize", "sequenceSize", "namespace", "preprocessor",
            "verbosity", "validateMetp", "doIncludes", "outputType", "xml", "packagePrefix"};
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = _simplifierTransformer.getParameter(names[i]);
        }
        _simplifierTransformer.clearParameters();
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null && !names[i].equals(name)) {
                _simplifierTransformer.setParameter(names[i], values[i]);
            }
        }
    }

    /**
     * All debug trees pass through the identity.xsl stylesheet, so their layout is controlled
     * there.
     */
    private void printNode(
	    Node node, 
	    Writer output)
        throws TransformerException
    {
        _prettyPrintTransformer.transform(
	    new DOMSource(node),
            new StreamResult(output));
    }


    /**
     * Handles and reports transformation errors.
     */ 
    private class IDLTransformerListener implements ErrorListener {
	IDLTransformerListener() {
	}

	public void warning(TransformerException exception) 
	    throws TransformerException 
	{
	    // substring(1) drops the first character of the message; an empty message throws here, and
	    // a null message throws a NullPointerException.
	    System.out.println(exception.getMessage().substring(1));
	}

	/**
	 * Errors are rethrown rather than recorded, so the first recoverable error stops the
	 * transform.
	 */
	public void error(TransformerException exception) 
	    throws TransformerException 
	{
	    throw exception;
	}

	public void fatalError(TransformerException exception) 
	    throws TransformerException 
	{	    
	    throw exception;
	}

    }

}
