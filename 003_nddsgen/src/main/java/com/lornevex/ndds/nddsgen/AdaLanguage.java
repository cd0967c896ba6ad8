/*
 * Builds the list of output pairs for Ada generation, one per XSLT stylesheet for specification
 * and body files. obtainResultStylesheetPairs reads flags and File values from the argument map.
 * It creates a single FileDemultiplexerContentHandler for the output directory and wraps it in one
 * SAXResult. Each selected stylesheet is then paired with that same result, so every transform
 * feeds one handler. The order of the list is the order of the add calls.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXResult;

import org.xml.sax.ContentHandler;

final class AdaLanguage extends Language {

    /**
     * Paths are built once, at class load, against ResourceFileResolver.getResourceDirectory();
     * creating a File does not check that the stylesheet exists.
     */
    protected final static File _typeSpecificationStylesheet =
        new File(ResourceFileResolver.getResourceDirectory(),
                 "xml/type.ads.xsl");
    
    protected final static File _typeBodyStylesheet =
        new File(ResourceFileResolver.getResourceDirectory(),
                 "xml/type.adb.xsl");
    
    protected final static File _typeSupportSpecificationStylesheet =
        new File(ResourceFileResolver.getResourceDirectory(),
                 "xml/typeSupport.ads.xsl");
    
    protected final static File _typeSupportBodyStylesheet =
                new File(ResourceFileResolver.getResourceDirectory(),
                         "xml/typeSupport.adb.xsl");
    
    private final static File _typeSubscriberSpecificationStylesheet =
                new File(ResourceFileResolver.getResourceDirectory(),
                         "xml/typeSubscriber.ads.xsl");

    private final static File _typeSubscriberBodyStylesheet =
                new File(ResourceFileResolver.getResourceDirectory(),
                         "xml/typeSubscriber.adb.xsl");

    private final static File _typePublisherSpecificationStylesheet =
                new File(ResourceFileResolver.getResourceDirectory(),
                         "xml/typePublisher.ads.xsl");

    private final static File _typePublisherBodyStylesheet =
                new File(ResourceFileResolver.getResourceDirectory(),
                         "xml/typePublisher.adb.xsl");


    /**
     * REPLACE, ARCH_SPECIFIC_ONLY and EXAMPLE_CODE are tested only for non-null, so any value,
     * even Boolean.FALSE, counts as set. Without ARCH_SPECIFIC_ONLY and with EXAMPLE_CODE the list
     * holds 8 pairs; with ARCH_SPECIFIC_ONLY and without EXAMPLE_CODE it is empty.
     */
    public List obtainResultStylesheetPairs(Map arguments, boolean generateParsedXML) {
        List generatedFileStylesheetPairs = new ArrayList();
        boolean replaceExisting = arguments.get(ArgumentKeys.REPLACE_KEY) != null;
        File baseDirPath = (File)arguments.get(ArgumentKeys.OUTDIR_KEY);
        
        // The parsed-XML target uses only the input file's name, placed under OutDir: dir/Foo.idl
        // gives OutDir/Foo.idl.parsedxml. When generateParsedXML is false, null is passed and
        // INPUT_FILE_KEY is not read.
        ContentHandler demux = new FileDemultiplexerContentHandler(baseDirPath,replaceExisting,
                generateParsedXML ? new File(baseDirPath,((File)arguments.get(ArgumentKeys.INPUT_FILE_KEY))
                        .getName() + ".parsedxml"): null);
        // Every pair below shares this single Result, so all stylesheets write into the same
        // content handler.
        Result generatedResult = new SAXResult(demux);
        
        
        //
        //--- file types
        //
        if (arguments.get(ArgumentKeys.ARCH_SPECIFIC_ONLY) == null) {
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeSpecificationStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeBodyStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeSupportSpecificationStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeSupportBodyStylesheet));
        }
        
        //
        // Example code
        //
        if (arguments.get(ArgumentKeys.EXAMPLE_CODE_KEY) != null) {
            // The publisher body is added before its specification, while the subscriber
            // specification comes before its body.
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typePublisherBodyStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typePublisherSpecificationStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeSubscriberSpecificationStylesheet));
            generatedFileStylesheetPairs.add(new ResultStylesheetPair(generatedResult, _typeSubscriberBodyStylesheet));
        }

        return generatedFileStylesheetPairs;
    }

    protected AdaLanguage() {
        // Unlike CLanguage's three-string call, this passes four strings; adb and ads match the
        // body and specification stylesheet suffixes above.
        super("Ada", "Ada", "adb", "ads");
    }

}
