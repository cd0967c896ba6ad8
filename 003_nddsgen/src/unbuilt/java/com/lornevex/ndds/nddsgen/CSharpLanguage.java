/*
 * This class sets up the C# target. Its constructor names the language C# with source extension
 * cpp. Its two methods fill a caller-supplied map that links each output File, read from the
 * argument map, to the XSLT stylesheet that produces it. The type, type-plugin and type-support
 * outputs use the managed C++/CLI header and source stylesheets. Only the example publisher and
 * subscriber use C# stylesheets. All stylesheet paths are built once, at class initialisation,
 * under Main.getResourceDirectory().
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.Map;

class CSharpLanguage extends CLanguage {

    /**
     * The paths are static, so Main.getResourceDirectory() is read when the class is first
     * initialised rather than on each call.
     */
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
     * These two .cs.xsl stylesheets are the only ones that differ from CppCliLanguage; the other
     * six paths are the same.
     */
    private static final File _typeSubscriberManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typeSubscriber.cs.xsl");
    private static final File _typePublisherManagedSourceStylesheet =
        new File(Main.getResourceDirectory(), "xml/typePublisher.cs.xsl");

    /**
     * The source extension is cpp because the type sources produced below are C++/CLI; only the
     * two example files are C#.
     */
    protected CSharpLanguage() {
        super("C#", "cpp");
    }

    /**
     * This method adds six entries, a header and a source each for type, type plugin and type
     * support. Headers use the plain H-file keys and sources use the C++/CLI-specific keys. Two
     * arguments that resolve to equal Files would share one entry, which keeps the later
     * stylesheet.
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

        // The type-support source reads TYPE_SUPPORT_MANAGED_CPP_FILE_KEY, whereas the other two
        // sources read CPPCLI keys.
        File typeSupportCppFile =
            (File) arguments.get(ArgumentKeys.TYPE_SUPPORT_MANAGED_CPP_FILE_KEY);
        generatedFileStylesheetMap.put(typeSupportCppFile, _typeSupportManagedSourceStylesheet);

    }

    /**
     * The example subscriber and publisher are read from the MANAGED_CS keys and paired with the
     * C# stylesheets, subscriber first.
     */
    protected void obtainExampleCodeResultStyleSheetPairs(Map arguments,
                                                          Map generatedFileStylesheetMap) {

        File subscriberFile =
            (File) arguments.get(ArgumentKeys.SUBSCRIBER_MANAGED_CS_FILE_KEY);
        generatedFileStylesheetMap.put(subscriberFile, _typeSubscriberManagedSourceStylesheet);

        File publisherFile =
            (File) arguments.get(ArgumentKeys.PUBLISHER_MANAGED_CS_FILE_KEY);
        generatedFileStylesheetMap.put(publisherFile, _typePublisherManagedSourceStylesheet);

    }

}
