package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the example templates available per target language, either as an XML file or on the
 * console.
 */
public class ExampleTemplates {
    /*
     * XML file related constants
     */
    private static String xmlTitle="exampleTemplates";
    private static String languageTag="language";
    private static String templateElement="template";
    public static String exampleTemplatesFileName = "exampleTemplates.xml";

    /**
     * This folder is skipped when searching for templates.
     */
    private static String TEST_MACROS_FOLDER_NAME = "__RtiTestingMacros__";

    /**
     * Generate exampleTemplates.xml. Example structure:
     * <exampleTemplates>
     *      <language name="C">
     *          <template>template1</template>
     *      </language>
     *      ...
     * </exampleTemplates>
     *
     * @param outputDirectory
     *            not used; the file is written to xmlFile.
     * @param xmlFile
     *            the exampleTemplate.xml file object
     * @param isTargetMicro
     *            flag to indicate if the target specified is Micro target.
     *
     * @throws IOException
     */
    public static void generateXmlFile(File outputDirectory, File xmlFile, boolean isTargetMicro)
            throws IOException {

        LinkedHashMap<String, List<String>> exampleTemplates =
                getExampleTemplates(isTargetMicro);

        // Language names and template paths are written without XML escaping. A name such as "C#"
        // is fine, but a path with '<' or '&' would make the XML invalid.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(xmlFile))) {
            writer.write("<" + xmlTitle + ">\n");
            for (Map.Entry<String, List<String>> entries : exampleTemplates.entrySet()) {
                String language = entries.getKey();
                writer.write("<" + languageTag+ " name=\"" + language + "\">" + "\n");
                List<String> templates = entries.getValue();
                for (int i = 0; i < templates.size(); i++) {
                    writer.write("<" + templateElement + ">");
                    writer.write(templates.get(i));
                    writer.write("</" + templateElement + ">\n");
                }
                writer.write("</" + languageTag + ">\n");
            }
            writer.write("</" + xmlTitle + ">\n");
        }
    }

    /**
     * Print example templates to console. Example structure:
     * List of example templates per language:
     *  - C:
     *      - template1
     *  - C++98:
     *      - template1
     *      - template2
     * @param isTargetMicro
     *            flag to indicate if the target specified is Micro target.
     *
     */
    public static void printExampleTemplates(boolean isTargetMicro)  {

        LinkedHashMap<String, List<String>> exampleTemplates =
                getExampleTemplates(isTargetMicro);
        System.out.println("List of example templates per language:");
        for (Map.Entry<String, List<String>> entries : exampleTemplates.entrySet()) {
            String language = entries.getKey();
            System.out.println("\t- " + language + ":");
            List<String> templates = entries.getValue();
            for (int i = 0; i < templates.size(); i++) {
                System.out.println("\t    - " + templates.get(i));
            }
        }
    }

    /**
     * Get all the example templates for each supported language.
     *
     * @param isTargetMicro
     *            flag to indicate if the target specified is Micro target.
     * @return example templates for each supported language.
     */
    private static LinkedHashMap<String, List<String>> getExampleTemplates(boolean isTargetMicro) {
        // A LinkedHashMap keeps insertion order, so the XML and the console list show languages in
        // the order they are put here.
        LinkedHashMap<String, List<String>> exampleTemplates = new LinkedHashMap<String, List<String>>();

        // The map keys are display names. The values come from language folders whose names differ
        // from them, for example "C++98" comes from "cpp".
        if (isTargetMicro) {
            exampleTemplates.put("C", getExampleTemplatesByLanguage("microc"));
            exampleTemplates.put("C++", getExampleTemplatesByLanguage("microcpp"));
            exampleTemplates.put("C++ Namespace", getExampleTemplatesByLanguage("microcppNamespace"));
        } else {
            exampleTemplates.put("C", getExampleTemplatesByLanguage("c"));
            exampleTemplates.put("C++98", getExampleTemplatesByLanguage("cpp"));
            exampleTemplates.put("C++11", getExampleTemplatesByLanguage("cpp11"));
            exampleTemplates.put("C#", getExampleTemplatesByLanguage("csharp"));
            exampleTemplates.put("Java", getExampleTemplatesByLanguage("java"));
            exampleTemplates.put("Python", getExampleTemplatesByLanguage("py"));
        }
        return exampleTemplates;
    }

    /**
     * Recursively search in sub-folders for example templates and output
     * their path with the first topLevelPathLength characters removed.
     * A folder is an example template when it contains both "publisher.vm"
     * and "subscriber.vm". The "__RtiTestingMacros__" folder is excluded
     * from the search.
     *
     * @param exampleTemplateFolder
     *            folder containing all example folders (template) for the given
     *            language
     * @param outputList
     *            list where example templates paths are added.
     * @param topLevelPathLength
     *            Length used for top-level folder path with which only
     *            template is kept.
     */
    protected static void getExampleTemplatesBySubfolders(File exampleTemplateFolder,
            List<String> outputList, int topLevelPathLength) {

        File[] templates = exampleTemplateFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Only directories are kept, so files lying directly in the language folder are
                // never treated as templates.
                return file.isDirectory() && !file.getName().equals(TEST_MACROS_FOLDER_NAME);
            }
          });

        // listFiles returns null when the folder is missing or cannot be read. The error is
        // logged, and that language ends up with an empty list instead of failing.
        if (templates == null) {
            LoggerCreator.createLogger(ExampleTemplates.class.getName()).error(
                    "Error reading templates folder. Please make sure that the directory "
                    + exampleTemplateFolder.getAbsolutePath() + " exists");
            return;
        }

        for (File file : templates) {

            // A folder that qualifies as a template is still searched further, so nested templates
            // are listed too.
            if(checkExampleTemplatesExistance(file)) {
                // Cutting off the prefix gives a path relative to the language folder. For
                // example, with the language folder at "/t/example/c" the length is 12 + 1 = 13,
                // so "/t/example/c/advanced" becomes "advanced".
                outputList.add(file.getAbsolutePath().substring(topLevelPathLength));
            }

            // Every subdirectory is searched, not only those that hold templates.
            getExampleTemplatesBySubfolders(file, outputList, topLevelPathLength);
        }
    }

    /**
     * Gather all example templates (folder) for a given language
     *
     * @param language
     *            name of the language
     * @return a list of template names
     */
    protected static List<String> getExampleTemplatesByLanguage(String language) {
        List<String> outputList = new ArrayList<String>();

        // template folder
        File exampleTemplatesDir = new File(ResourceFileResolver.getTemplatesDir(),
                File.separator + "example" + File.separator + language);

        // search template for example to publish and example to subscribe

        getExampleTemplatesBySubfolders(exampleTemplatesDir,
                                        outputList,
                                        exampleTemplatesDir.getAbsolutePath().length() + 1);

        return outputList;
    }

    /**
     * Check if publisher.vm and subscriber.vm files exists in a folder.
     *
     * @param exampleDir
     *            folder to be checked.
     * @return true if the files publisher.vm and subscriber.vm exist in the
     *         folder.
     */
    private static boolean checkExampleTemplatesExistance(final File exampleDir) {
        
        return new File(exampleDir, "publisher.vm").exists()
                && new File(exampleDir, "subscriber.vm").exists();
    }

}
