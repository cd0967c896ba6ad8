/*
 * This class sets up the C++/CLI target, named C++/CLI with source extension cpp. Its two methods
 * map output Files, taken from the argument map, to the XSLT stylesheets that generate them. Type,
 * type-plugin and type-support code each get a managed header and a managed source stylesheet. The
 * example publisher and subscriber get their own C++/CLI stylesheets. All paths are static Files
 * built once from Main.getResourceDirectory() when the class is initialised, so each call only
 * pairs them with the current arguments.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.Map;

class CppCliLanguage extends CLanguage{

    private static final File _typeManagedHeaderStylesheet =
        new File(Main.getResourceDirectory(), "xml/type.h.cli.xsl");
    private static final File _typeManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/type.cpp.cli.xsl");

    private static final File _typePluginManagedHeaderStylesheet =
        new File(Main.getResourceDirectory(), "xml/typePlugin.h.cli.xsl");
    private static final File _typePluginManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typePlugin.cpp.cli.xsl");

    private static final File _typeSupportManagedHeaderStylesheet =
        new File(Main.getResourceDirectory(), "xml/typeSupport.h.cli.xsl");
    private static final File _typeSupportManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typeSupport.cpp.cli.xsl");

    /**
     * Unlike the C# target, the example stylesheets here emit C++/CLI, and their outputs are read
     * from the MANAGED_CPP keys below.
     */
    private static final File _typeSubscriberManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typeSubscriber.cpp.cli.xsl");
    private static final File _typePublisherManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typePublisher.cpp.cli.xsl");

    /**
     * The C++/CLI headers and sources share the extension cpp, as in the C# target.
     */
    protected CppCliLanguage() {
        super("C++/CLI", "cpp");
    }

    /**
     * Six pairs are added: type, plugin and support, each with a header from an H-file key and a
     * source from a C++/CLI-specific key. Equal Files from two arguments would leave only the
     * later stylesheet in the map.
     */
    protected void obtainSourceFileResultStyleSheetPairs(Map arguments,
                                                         Map generatedFileStylesheetMap) {

        File typeHFile =
            (File) arguments.get(ArgumentKeys.TYPE_H_FILE_KEY);
        generatedFileStylesheetMap.put(typeHFile, _typeManagedHeaderStylesheet);

        File typeCppFile =
            (File) arguments.get(ArgumentKeys.TYPE_CPPCLI_FILE_KEY);
        generatedFileStylesheetMap.put(typeCppFile, _typeManagedSourceStylesheet);

        File typePluginHFile =
            (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_H_FILE_KEY);
        generatedFileStylesheetMap.put(typePluginHFile, _typePluginManagedHeaderStylesheet);

        File typePluginCppFile =
            (File) arguments.get(ArgumentKeys.TYPE_PLUGIN_CPPCLI_FILE_KEY);
        generatedFileStylesheetMap.put(typePluginCppFile, _typePluginManagedSourceStylesheet);

        File typeSupportHFile =
            (File) arguments.get(ArgumentKeys.TYPE_SUPPORT_H_FILE_KEY);
        generatedFileStylesheetMap.put(typeSupportHFile, _typeSupportManagedHeaderStylesheet);

        // The type-support source reads TYPE_SUPPORT_MANAGED_CPP_FILE_KEY, not a CPPCLI key like
        // the type and plugin sources.
        File typeSupportCppFile =
            (File) arguments.get(ArgumentKeys.TYPE_SUPPORT_MANAGED_CPP_FILE_KEY);
        generatedFileStylesheetMap.put(typeSupportCppFile, _typeSupportManagedSourceStylesheet);

    }

    /**
     * The example subscriber and publisher are read from SUBSCRIBER_MANAGED_CPP_FILE_KEY and
     * PUBLISHER_MANAGED_CPP_FILE_KEY and paired with the .cpp.cli.xsl stylesheets.
     */
    protected void obtainExampleCodeResultStyleSheetPairs(Map arguments,
                                                          Map generatedFileStylesheetMap) {

        File subscriberFile =
            (File) arguments.get(ArgumentKeys.SUBSCRIBER_MANAGED_CPP_FILE_KEY);
        generatedFileStylesheetMap.put(subscriberFile, _typeSubscriberManagedSourceStylesheet);

        File publisherFile =
            (File) arguments.get(ArgumentKeys.PUBLISHER_MANAGED_CPP_FILE_KEY);
        generatedFileStylesheetMap.put(publisherFile, _typePublisherManagedSourceStylesheet);

    }

}
