package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.Map;

/**
 * C++ generator that picks CORBA-specific stylesheets when Language._CORBA is set and otherwise
 * reuses the stylesheets inherited from CLanguage.
 */
class CppLanguage extends CLanguage {

    private static final File _typeHeaderStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/type.h.corba.xsl");
    private static final File _pluginSourceStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typePlugin.cxx.corba.xsl");
    /**
     * The CORBA example stylesheets point to the same files as the non-CORBA ones below, so both
     * branches of the example mapping currently give the same output.
     */
    private static final File _typeSubscriberSourceCxxStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typeSubscriber.cxx.xsl");
    private static final File _typePublisherSourceCxxStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typePublisher.cxx.xsl");
    private static final File _typeSourceStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/type.cxx.corba.xsl");

    private static final File _pluginHeaderStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typePlugin.h.corba.xsl");
    private static final File _typeSupportHeaderStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typeSupport.h.corba.xsl");
    private static final File _typeSupportSourceStylesheetCORBA =
        new File(Main.getResourceDirectory(), "xml/typeSupport.cxx.corba.xsl");

    private static final File _typeSubscriberSourceCxxStylesheet =
        new File(Main.getResourceDirectory(), "xml/typeSubscriber.cxx.xsl");
    private static final File _typePublisherSourceCxxStylesheet =
        new File(Main.getResourceDirectory(), "xml/typePublisher.cxx.xsl");

    protected CppLanguage() {
        // Plain C++ uses the "cxx" extension; the two-argument constructor lets subclasses supply
        // their own language name and extension.
        this("C++", "cxx");
    }

    protected CppLanguage(String language, String sourceExt) {
        super(language, sourceExt);
    }

    /**
     * Reads all six output files first, then maps each to either the CORBA or the CLanguage
     * stylesheet. The flag is read on every call, so it must be set before generation starts.
     */
    protected void obtainSourceFileResultStyleSheetPairs(Map arguments,
                                                         Map generatedFileStylesheetMap) {

        File typeHFile =
            (File) arguments.get(ArgumentKeys.TYPE_H_FILE_KEY);
        File typeCFile =
            (File) arguments.get(ArgumentKeys.TYPE_CXX_FILE_KEY);
        File typePluginHFile =
            (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_H_FILE_KEY);
        File typePluginCFile =
            (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_CXX_FILE_KEY);
        File typeSupportHFile =
            (File) arguments.get(ArgumentKeys.TYPE_SUPPORT_H_FILE_KEY);
        File typeSupportCFile =
            (File) arguments.get(ArgumentKeys.TYPE_SUPPORT_CXX_FILE_KEY);

        // Every file gets exactly one stylesheet in either branch; adding a file means adding it
        // to both branches, or it is generated in only one mode.
        if (Language._CORBA) {
            generatedFileStylesheetMap.put(typeHFile, _typeHeaderStylesheetCORBA);
            generatedFileStylesheetMap.put(typePluginCFile, _pluginSourceStylesheetCORBA);
            generatedFileStylesheetMap.put(typeCFile, _typeSourceStylesheetCORBA);
            generatedFileStylesheetMap.put(typePluginHFile, _pluginHeaderStylesheetCORBA);
            generatedFileStylesheetMap.put(typeSupportHFile, _typeSupportHeaderStylesheetCORBA);
            generatedFileStylesheetMap.put(typeSupportCFile, _typeSupportSourceStylesheetCORBA);
        } else {
            generatedFileStylesheetMap.put(typeHFile, CLanguage._typeHeaderStylesheet);
            generatedFileStylesheetMap.put(typePluginCFile, CLanguage._pluginSourceStylesheet);
            generatedFileStylesheetMap.put(typeCFile, CLanguage._typeSourceStylesheet);
            generatedFileStylesheetMap.put(typePluginHFile, CLanguage._pluginHeaderStylesheet);
            generatedFileStylesheetMap.put(typeSupportHFile, CLanguage._typeSupportHeaderStylesheet);
            generatedFileStylesheetMap.put(typeSupportCFile, CLanguage._typeSupportSourceStylesheet);
        }
    }

    protected void obtainExampleCodeResultStyleSheetPairs(Map arguments,
                                                          Map generatedFileStylesheetMap) {

        File subscriberFile =
            (File) arguments.get(ArgumentKeys.SUBSCRIBER_CXX_FILE_KEY);
        File publisherFile =
            (File) arguments.get(ArgumentKeys.PUBLISHER_CXX_FILE_KEY);

        if (Language._CORBA) {
            generatedFileStylesheetMap.put(subscriberFile, _typeSubscriberSourceCxxStylesheetCORBA);
            generatedFileStylesheetMap.put(publisherFile, _typePublisherSourceCxxStylesheetCORBA);
        } else {
            generatedFileStylesheetMap.put(subscriberFile, _typeSubscriberSourceCxxStylesheet);
            generatedFileStylesheetMap.put(publisherFile, _typePublisherSourceCxxStylesheet);
        }

    }

}
