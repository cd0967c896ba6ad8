/*
 * Lists the stylesheets that generate Java code from a parsed IDL file, each paired with where its
 * output goes. Most stylesheets share one SAXResult around a FileDemultiplexerContentHandler,
 * which writes the generated files under the output directory. The types list and the QoS profile
 * each get their own StreamResult instead. Which stylesheets are used depends on the argument keys
 * present and on Language._CORBA. The list is returned in the order entries are added.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;

/**
 * Java language: selects the stylesheets used to generate Java code.
 **/
final class JavaLanguage extends Language {

    /**
     * Each stylesheet path is resolved once, when the class loads, against Main's resource
     * directory.
     */
    private static final File _typeJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/type.java.xsl");
    private static final File _typeCodeJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeCode.java.xsl");
    private static final File _typeCodeJavaStylesheetCORBA =
        new File(Main.getResourceDirectory(),"xml/typeCode.java.xsl");
    private static final File _typeSeqJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeSeq.java.xsl");
    private static final File _typeDataTypeJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeDataType.java.xsl");
    private static final File _typeDataTypeJavaStylesheetCORBA =
        new File(Main.getResourceDirectory(),"xml/typeDataType.java.corba.xsl");
    private static final File _typeDataReaderJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeDataReader.java.xsl");
    private static final File _typeDataWriterJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeDataWriter.java.xsl");
    private static final File _typePublisherJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typePublisher.java.xsl");
    private static final File _typeSubscriberJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typeSubscriber.java.xsl");
    private static final File _typesListJavaStylesheet =
        new File(Main.getResourceDirectory(),"xml/typesList.java.xsl");

    /**
     * @see Language#Language
     */
    public JavaLanguage() {
        super("Java","java",null);
    }

    /**
     * @see Language#obtainResultStylesheetPairs
     */
    public List obtainResultStylesheetPairs(Map arguments, boolean debug) {
        // Only the key's presence counts; its value is ignored. The same flag also decides whether
        // an existing QoS profile is overwritten.
        boolean replaceExisting = (arguments.get(ArgumentKeys.REPLACE_KEY) != null);
        File baseDirPath = (File)arguments.get(ArgumentKeys.OUTDIR_KEY);
        // The runtime version decides how the types list and profile StreamResults are built
        // further down.
        String version = System.getProperty("java.version");

        /* Create a FileDemultiplexerContentHandler */
        ContentHandler demux =
        new FileDemultiplexerContentHandler(
            baseDirPath,
            replaceExisting,
            (debug) ? new File(baseDirPath,
            ((File)arguments.get(ArgumentKeys.INPUT_FILE_KEY)).getName()+
            ".parsedxml") : null);

        /* Make a result out of the demultiplexer */
        Result generatedResult = new SAXResult(demux);

        // Entries are appended in order; with ARCH_SPECIFIC_ONLY set and neither the example key
        // nor the types list key present, the list comes back empty.
        List generatedFileStylesheetPairs = new ArrayList();

        /*
         * If we are not generating files used by an architecture-specific
         * Makefile...
         */
        if (arguments.get(ArgumentKeys.ARCH_SPECIFIC_ONLY) == null) {
            // The plain type class is generated only without CORBA, since the CORBA data type
            // stylesheet takes its place.
            if (!Language._CORBA) {
                generatedFileStylesheetPairs.add(
                    new ResultStylesheetPair(generatedResult,
                    _typeJavaStylesheet));
            }

            /* Generate TypeCode class */
            if (arguments.get(ArgumentKeys.TYPECODE_KEY) != null) {
                // The TypeCode class is produced only when TYPECODE_KEY is present, with the
                // stylesheet chosen by the CORBA flag.
                if (Language._CORBA) {
                    generatedFileStylesheetPairs.add(
                        new ResultStylesheetPair(generatedResult,
                        _typeCodeJavaStylesheetCORBA));
                } else {
                    generatedFileStylesheetPairs.add(
                        new ResultStylesheetPair(generatedResult,
                        _typeCodeJavaStylesheet));
                }
            }

            /* Generate the sequence class */
            generatedFileStylesheetPairs.add(
                new ResultStylesheetPair(generatedResult,
                _typeSeqJavaStylesheet));

            /*
             * Only one data type stylesheet is added: the CORBA one if
             * CORBA is enabled, otherwise the regular one.
             */
            if (Language._CORBA) {
                generatedFileStylesheetPairs.add(
                    new ResultStylesheetPair(generatedResult,
                    _typeDataTypeJavaStylesheetCORBA));
            } else {
                generatedFileStylesheetPairs.add(
                    new ResultStylesheetPair(generatedResult,
                    _typeDataTypeJavaStylesheet));
            }

            // The reader and writer stylesheets are added whenever the arch-specific-only key is
            // absent, with or without CORBA.
            generatedFileStylesheetPairs.add(
                new ResultStylesheetPair(generatedResult,
                _typeDataReaderJavaStylesheet));
            generatedFileStylesheetPairs.add(
                new ResultStylesheetPair(generatedResult,
                _typeDataWriterJavaStylesheet));

        }

        /*
         * Add the stylesheets for the example publisher/subscriber.
         */
        if (arguments.get(ArgumentKeys.EXAMPLE_CODE_KEY) != null) {
            // The publisher and subscriber examples are added even in arch-specific-only mode. The
            // publisher's output name is what JavaArchitecture looks for in the types list.
            generatedFileStylesheetPairs.add(
                new ResultStylesheetPair(generatedResult,
                _typePublisherJavaStylesheet));
            generatedFileStylesheetPairs.add(
                new ResultStylesheetPair(generatedResult,
                _typeSubscriberJavaStylesheet));
        }

        /*
         * A types list file is used to generate the Java makefile.
         */
        if (arguments.get(ArgumentKeys.TYPES_LIST_FILE_KEY) != null) {
            // The types list goes to its own file rather than the demultiplexer. JavaArchitecture
            // reads this file to build the makefile and then deletes it.
            File typesListFile =
            (File)arguments.get(ArgumentKeys.TYPES_LIST_FILE_KEY);
            // A version such as "1.4.2" starts with "1.4", so the File is passed directly. A
            // version such as "1.8.0" gives the URI path string instead.
            if ( version.indexOf("1.4") == 0 ) {
                generatedFileStylesheetPairs.add(
                    new ResultStylesheetPair(
                        new StreamResult(typesListFile),
                            _typesListJavaStylesheet));
            } else {
                generatedFileStylesheetPairs.add(
                    new ResultStylesheetPair(
                        new StreamResult(
                            typesListFile.toURI().getPath()),
                            _typesListJavaStylesheet));
            }

            // The QoS profile is looked at only when a types list is also requested.
            File profileFile = (File)arguments.get(ArgumentKeys.QOS_PROFILE_FILE_KEY);

            if (profileFile != null) {
                // An existing profile is regenerated only when replacement is allowed. The same
                // version test as for the types list picks the StreamResult form.
                if (replaceExisting || !profileFile.exists()) {
                    if ( version.indexOf("1.4") == 0 ) {
                        generatedFileStylesheetPairs.add(
                            new ResultStylesheetPair(
                                new StreamResult(profileFile),
                                    Language._qosProfileStylesheet));
                    } else {
                        generatedFileStylesheetPairs.add(
                            new ResultStylesheetPair(
                                new StreamResult(profileFile.toURI().getPath()),
                                    Language._qosProfileStylesheet));
                    }
                }
                /*
                 * If the profile file exists and may not be replaced, it is
                 * not added to the stylesheet list; the user is alerted that
                 * the file has not been regenerated.
                 */
                else {
                    // The existing profile is left unchanged and is not added to the list.
                    ErrorMessages.printFileExistenceMessage(profileFile);
                }
            }
        }
        return generatedFileStylesheetPairs;
    }
}
