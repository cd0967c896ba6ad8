/*
 * Writes README.txt for Python projects by loading the readmePy.vm template from the py/ project
 * folder and rendering it, through emitProjectFile, with the source extension ".py" and the
 * example type taken from the arguments.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
* Generates the README file for Python projects.
*/
public class PythonProjectEmitter extends ProjectfilesEmitter {

    // Initialize the logger
    private static final Logger logger = LoggerCreator.createLogger(
            PythonProjectEmitter.class.getName());

    private static final String projectFolder = "py/";
    
    private Template readmeTemplate;

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        // Templates are loaded again on every emit call.
        loadTemplates();
          // Assuming success (will only report first failure)
        boolean success = true;
        // The existing README is overwritten only when the file-creation option is UPDATE.
        boolean overwriting =
                fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
        
        HashMap<String, Object> definitions =
            new HashMap<String, Object>();
        
        definitions.put("sourceFileExtension", ".py");
        definitions.put("exampleType", getExampleType(getArguments()));  
        
        try {
            // emit README.txt
            emitProjectFile(readmeTemplate, "README.txt",overwriting, definitions);
        } catch (Exception e) {
            // Any exception while writing the README is logged, and emit returns false instead of
            // propagating it.
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }
    
    private void loadTemplates() {
        // Resolves "py/readmePy.vm" to a template path before loading it.
        String template = getTemplateFile(projectFolder+"readmePy.vm");
        readmeTemplate = getTemplate(template);
   }
}
