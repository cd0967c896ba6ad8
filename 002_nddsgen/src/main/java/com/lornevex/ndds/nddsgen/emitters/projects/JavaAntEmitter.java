package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Emits a single build.xml from antJava.vm for the generated Java example.
 */
public class JavaAntEmitter extends JavaCommonEmitter {

    /*
     * Logger
     */
    private static final Logger logger = LoggerCreator.createLogger(JavaAntEmitter.class.getName());

    /*
     * This variable contains a string which is the name of the directory for the project and for the templates used in this emitter.
     */
    private static final String projectFolder = "Java";

    /*
     * This variable corresponds to antJava.vm template.
     * build.xml is the appropriate name for generating the project automatically using ANT tools. (similar to a Makefile).
     */
    private Template antTemplate;

    public JavaAntEmitter() {
        super();
        // projectFolder has no trailing slash, so the separator is added here. The template is
        // loaded once per instance.
        antTemplate = getTemplate(getTemplateFile(projectFolder + "/" + "antJava.vm"));
    }

    protected boolean emit(IdlConstructTree unused) {
        boolean success = true;
        // An existing build.xml is replaced only when the build-file option is UPDATE.
        boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
        Architecture arch = Architecture.get(architectureName);
        Architecture.OS os = (Architecture.OS) arch.getProperty(Architecture.OS.class);
        Map<String, Object> arguments = getArguments();
        String exampleTypeClassPackage = this.getExampleTypeClassPackage(arguments);

        HashMap<String, Object> definitions;
        definitions = new HashMap<String, Object>();
        definitions.put("exampleTypeClassPackage", exampleTypeClassPackage);
        definitions.put("pathVariable", getPathVariable(os));
        definitions.put("exampleType", getExampleType(arguments));

        try {
            emitProjectFile(antTemplate, "build.xml", overwriting, definitions);

        } catch (Exception e) {
            // Only the message is logged, and emit then returns false.
            success = false;
            logger.error(e.getMessage());
        }
        return success;
    }
}
