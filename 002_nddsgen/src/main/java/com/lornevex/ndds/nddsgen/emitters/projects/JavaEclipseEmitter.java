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
 * Emits the Eclipse .project and .classpath files plus one .launch configuration per project name.
 */
public class JavaEclipseEmitter extends JavaCommonEmitter {

    /*
     * Logger
     */
    private static final Logger logger = LoggerCreator.createLogger(JavaEclipseEmitter.class.getName());

    /*
     * This variable contains a string which is the name of the directory for the project and for the templates used in this emitter.
     */
    private static final String projectFolder = "Java";

    /*
     * This variable contains the template for the general configuration to use a project with Eclipse IDE
     */
    private Template projectTemplate = getTemplate(getTemplateFile(projectFolder + "/" + "eclipseProjectJava.vm"));

    /*
     * This variable contains the template which points out which java libraries need to be included/linked to the current project.
     */
    private Template classpathTemplate = getTemplate(getTemplateFile(projectFolder + "/"
            + "eclipseClasspathJava.vm"));

    /*
     * This variable contains the template for the configuration Eclipse uses to launch a java application.
     */
    private Template launchTemplate = getTemplate(getTemplateFile(projectFolder + "/"
            + "eclipseLaunchJava.vm"));

    protected boolean emit(IdlConstructTree unused) {
        boolean success = true;
        boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
        Architecture arch = Architecture.get(architectureName);

        Architecture.OS os = (Architecture.OS) arch.getProperty(Architecture.OS.class);

        Map<String, Object> arguments = getArguments();
        String exampleTypeClassPackage = this.getExampleTypeClassPackage(arguments);

        String nddsHomeString = System.getProperty("NDDSHOME");
        if (nddsHomeString != null) {
            // The regex "\\\\" matches one backslash, so "C:\rti" becomes "C:/rti". The fallback
            // used when NDDSHOME is unset keeps its backslashes.
            nddsHomeString = nddsHomeString.replaceAll("\\\\", "/");
        } else {
            nddsHomeString = "\\RTI\\connextdds\\ndds.4.1";
        }

        String exampleType = getExampleType(arguments);

        {
            HashMap<String, Object> definitions = new HashMap<String, Object>();
            definitions.put("exampleTypeClassPackage", exampleTypeClassPackage);
            definitions.put("pathVariable", getPathVariable(os));
            definitions.put("exampleType", exampleType);
            definitions.put("nddsHome", nddsHomeString);

            try {
                emitProjectFile(projectTemplate, ".project",
                        overwriting, definitions);
                emitProjectFile(classpathTemplate, ".classpath",
                        overwriting, definitions);

                for (String projectName : ProjectfilesEmitter.getprojectNames()) {
                    // The first null ends the list of project names.
                    if (projectName == null) {
                        break;
                    }
                    // Capitalizes the first letter, so "publisher" becomes "Publisher". An empty
                    // name makes substring throw, and the catch turns that into a false result.
                    String projectNameCL = new String(projectName.substring(0, 1).toUpperCase() + projectName.substring(1));
                    HashMap<String, Object> appDefinitions = new HashMap<String, Object>(definitions);
                    // The package string is followed directly by the capitalized name with no
                    // separator, so "A.B" and "Publisher" give "A.BPublisher".
                    appDefinitions.put("mainType", exampleTypeClassPackage + projectNameCL);
                    // For example type "Foo" this writes "Run FooPublisher.launch".
                    emitProjectFile(launchTemplate, "Run " + exampleType + projectNameCL + ".launch",
                            overwriting, appDefinitions);
                }

            } catch (Exception e) {
                // A failure skips the remaining files, and only the message is logged.
                success = false;
                logger.error(e.getMessage());
            }
        }
        return success;
    }
}
