package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Emitter class for generating Python project files
 *
 */
public class PythonProjectEmitter extends ProjectfilesEmitter {
	
	/**
	 * Logger for Python Emitter
	 */
	private static final Logger logger = LoggerCreator.createLogger(PythonProjectEmitter.class.getName());
	
	/**
	 * Relative to templates directory, files to search for templates for this emitter
	 */
	private static final String projectFolder = "py/";
	
	/**
	 * Python README file template
	 */
	private Template readmeTemplate;
	
	/**
	 * Emits the README file for the Python example.
	 */
	@Override
	protected boolean emit(IdlConstructTree idl) {
		loadTemplates();
		boolean success = true;
		// Existing files are overwritten only when the makefile option is UPDATE.
		boolean overwriting = this.fileCreation.getMakefileFile().equals(FileCreation.fileOption.UPDATE);
		
		HashMap<String, Object> definitions = new HashMap<String, Object>();
		definitions.put("sourceFileExtension", ".py");
		// The type name is the part after the last "::" of lastToplevel, or empty when that
		// argument is missing.
		definitions.put("exampleType", getExampleType(this.getArguments()));
		
		try {
			emitProjectFile(readmeTemplate, 
					"README.txt", 
					overwriting,
					definitions);
		} catch (Exception e) {
			// Errors are logged and reported through the return value instead of being thrown.
			success = false;
			logger.error(e.getMessage());
		}

		return success;
	}
	
	/**
	 * Loads appropriate templates based on arguments
	 */
	private void loadTemplates() {
		this.readmeTemplate = this.getTemplate(getTemplateFile(projectFolder + "readmePy.vm"));
	}
}
