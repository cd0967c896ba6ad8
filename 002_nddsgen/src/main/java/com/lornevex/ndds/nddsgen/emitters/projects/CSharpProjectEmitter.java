/*
 * Writes a C# type project file, an optional NuGet.Config and a README for one architecture, using
 * Velocity templates under dotnet/csharp/. emit looks up the architecture by name and loads the
 * templates. It then records the main version in the architecture's property map and renders each
 * file from a shared definitions map; the type project gets a copy of that map extended with its
 * own references. A missing CS_TYPE_PROJECT_TEMPLATE stops emit before any file is written.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.Versions;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Emitter for the C# type project file, the NuGet configuration and the README.
 */
public class CSharpProjectEmitter extends ProjectfilesEmitter {

	private final static Logger logger = LoggerCreator.createLogger(CSharpProjectEmitter.class.getName());

	/**
	 * Prefix joined to every template name passed to getTemplateFile.
	 */
	private final static String projectFolder = "dotnet/csharp/";
	private Template pubSubProjectTemplate;
	private Template typeTemplate;
	private Template readmeTemplate;
	private Template nugetConfTemplate;


	@Override
	protected boolean emit(IdlConstructTree idlTreeNode) {
		Architecture arch = Architecture.get(architectureName);
		Architecture.PLATFORM platform = (Architecture.PLATFORM) arch.getProperty(Architecture.PLATFORM.class);
		// loadTemplates returns false only when CS_TYPE_PROJECT_TEMPLATE is missing.
		if (!loadTemplates(arch)) {
			logger.error("Error when trying to load C# project templates");
			return false;
		}

		boolean success = true;
		boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);

		// Both keys are set to the same main version in the map returned by getProperties, which
		// is the map also passed to the templates as archMap.
		arch.getProperties().put("CsDdsExtraVersion", Versions.getNddsMainVersion());
		arch.getProperties().put("CsDdsVersion", Versions.getNddsMainVersion());

		HashMap<String, Object> definitions = new HashMap<String, Object>();
		definitions.put("archMap", arch.getProperties());
		definitions.put("sourceFileExtension", ".cs");
		definitions.put("exampleType", getExampleType(getArguments()));

		// sourceDir gets a trailing slash and is added only when non-empty, so templates see no
		// sourceDir key for an empty value.
		if (sourceDir.length() > 0) {
			sourceDir = sourceDir + "/";
			definitions.put("sourceDir", sourceDir);
		}

		String platformTag = architectureName;
		try {
			HashMap<String, String> typeProject = getTypeProjectReferences(arch, platform);

			// A copy keeps the name, type and file keys limited to the type project, away from
			// NuGet.Config and the README.
			HashMap<String, Object> typeDefinitions = new HashMap<String, Object>(definitions);
			typeDefinitions.putAll(typeProject);
			// Same condition loadTemplates uses to load typeTemplate, so the template is loaded
			// whenever this branch runs.
			if (inputFileName != null || getExecNames() != null) {
				emitProjectFile(typeTemplate, getTypeProjectFileName(arch, platform), overwriting, typeDefinitions);
			}

			// NuGet.Config is written only when the architecture names a CS_NUGET_CONF_TEMPLATE.
			if(nugetConfTemplate != null) {
				emitProjectFile(nugetConfTemplate, "NuGet.Config", overwriting, definitions);
			}

			emitProjectFile(readmeTemplate, "README_" + architectureName + ".txt", overwriting, definitions);
		} catch (Exception e) {
			success = false;
			logger.error(e.getMessage());
		}

		return success;
	}

	/**
	 * Loads the templates for Velocity methods.
	 * 
	 */
	private boolean loadTemplates(Architecture arch) {
		// The type project template is required; the NuGet template is optional and the README
		// template is always loaded.
		String typeTemplateName = (String) arch.getProperty("CS_TYPE_PROJECT_TEMPLATE");
		if (typeTemplateName == null) {
			logger.error("CS_TYPE_PROJECT_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		if (inputFileName != null || getExecNames() != null) {
			typeTemplate = getTemplate(getTemplateFile(projectFolder + typeTemplateName));
		}

		String nugetConfTemplateName = (String) arch.getProperty("CS_NUGET_CONF_TEMPLATE");
		if (nugetConfTemplateName != null) {
			nugetConfTemplate = getTemplate(getTemplateFile(projectFolder + nugetConfTemplateName));
		}

		readmeTemplate = getTemplate(getTemplateFile(projectFolder + "readmeCS.vm"));
		return true;
	}

	/**
	 * Joins the input file name, or getExecNames() if there is none, with PROJECT_FILE_EXT; with
	 * "Shapes" and ".csproj" this gives Shapes.csproj.
	 */
	private String getTypeProjectFileName(Architecture arch, Architecture.PLATFORM platform) {
		return (inputFileName != null ? inputFileName : getExecNames()) + arch.getProperty("PROJECT_FILE_EXT");
	}

	/**
	 * Filled only when inputFileName is set: for "Shapes" the map holds name Shapes_type, type
	 * "type" and the project file name. With only exec names the map stays empty.
	 */
	private HashMap<String, String> getTypeProjectReferences(Architecture arch, Architecture.PLATFORM platform) {
		HashMap<String, String> typeProject = new HashMap<String, String>();
		if (inputFileName != null) {
			typeProject.put("name", (inputFileName != null ? inputFileName : getExecNames()) + "_type");
			typeProject.put("type", "type");
			typeProject.put("file", getTypeProjectFileName(arch, platform));
		}

		return typeProject;
	}

}
