/*
 * Writes C# project files, an optional NuGet.Config and a README for one architecture by rendering
 * Velocity templates. emit first loads the templates and fails at once if the architecture defines
 * no type-project template. It then stores the main version in the architecture's property map
 * under two keys and builds the definitions map from that map. The type project is written only
 * when an input file name or executable names exist, and NuGet.Config only when its template is
 * configured. Any exception during rendering is logged and makes emit return false.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.Versions;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class CSharpProjectEmitter extends ProjectfilesEmitter {

    private static final Logger logger = LoggerCreator
            .createLogger(CSharpProjectEmitter.class.getName());

    private static final String projectFolder = "dotnet/csharp/";

    private Template pubSubProjectTemplate;
    private Template typeTemplate;
    private Template readmeTemplate;
    private Template nugetConfTemplate;

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        Architecture arch = Architecture.get(architectureName);
        Architecture.PLATFORM platform = (Architecture.PLATFORM) arch.getProperty(Architecture.PLATFORM.class);

        if (!loadTemplates(arch)) {
            logger.error("Error when trying to load C# project templates");
            return false;
        }

        boolean success = true;
        boolean overwriting = fileCreation.getMakefileFile().equals(
                FileCreation.fileOption.UPDATE);

        Language language = getLanguage();
        ASTEmitter emitter = (ASTEmitter) SourceEmitterManager.getInstance()
                .getEmitters(language, arch, false).get(0);

        // These keys go into the architecture's own property map, so they stay set on that
        // Architecture object and reach templates through archMap.
        arch.getProperties().put("CsDdsExtraVersion", Versions.getNddsMainVersion());
        arch.getProperties().put("CsDdsVersion", Versions.getNddsMainVersion());
        HashMap<String, Object> definitions = new HashMap<String, Object>();

        definitions.put("archMap", arch.getProperties());
        definitions.put("sourceFileExtension", ".cs");
        definitions.put("exampleType", this.getExampleType(this.getArguments()));

        // Unlike the other keys, sourceDir is added only when non-empty, and the field itself
        // gains the trailing slash.
        if (sourceDir.length() > 0) {
            sourceDir = sourceDir + "/";
            definitions.put("sourceDir", sourceDir);
        }

        String platformTag = architectureName;
        try {
            // The returned reference map is added to the type project's definitions below.
            HashMap<String, String> typeReferences = getTypeProjectReferences(arch, platform);

            // A copy, so the type references reach only the type project and not NuGet.Config or
            // the README.
            HashMap<String, Object> typeDefinitions = new HashMap<String, Object>(
                    definitions);
            typeDefinitions.putAll(typeReferences);

            // Must match the condition in loadTemplates, since typeTemplate is loaded only under
            // it.
            if (inputFileName != null || getExecNames() != null) {
                emitProjectFile(typeTemplate,
                        getTypeProjectFileName(arch, platform),
                        overwriting, typeDefinitions);
            }

            if (nugetConfTemplate != null) {
                emitProjectFile(nugetConfTemplate,
                        "NuGet.Config",
                        overwriting, definitions);
            }
            // The README is written whenever no earlier call threw.
            emitProjectFile(readmeTemplate, "README_"
                    + architectureName + ".txt", overwriting, definitions);

        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }
        return success;
    }

    private boolean loadTemplates(Architecture arch) {

        String typeTemplateName = (String) arch.getProperty("CS_TYPE_PROJECT_TEMPLATE");

        // Without this property nothing is loaded and emit returns false.
        if (typeTemplateName == null) {
            logger.error("CS_TYPE_PROJECT_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        if (inputFileName != null || getExecNames() != null) {
            typeTemplate = getTemplate(getTemplateFile(projectFolder
                    + typeTemplateName));
        }

        String nugetConfTemplateName = (String) arch.getProperty("CS_NUGET_CONF_TEMPLATE");
        // NuGet.Config is optional; leaving the template null makes emit skip that file.
        if (nugetConfTemplateName != null) {
            nugetConfTemplate = getTemplate(getTemplateFile(projectFolder + nugetConfTemplateName));
        }

        readmeTemplate = getTemplate(getTemplateFile(projectFolder + "readmeCS.vm"));

        return true;
    }

    private String getTypeProjectFileName(Architecture arch, Architecture.PLATFORM platform) {
        // Input name "Foo" with PROJECT_FILE_EXT ".csproj" gives "Foo.csproj"; getExecNames is
        // used when inputFileName is null.
        return ((inputFileName != null) ? inputFileName : getExecNames()) +
                arch.getProperty("PROJECT_FILE_EXT");
    }

    private HashMap<String, String> getTypeProjectReferences(Architecture arch,
            Architecture.PLATFORM platform) {
        HashMap<String, String> typeProject = new HashMap<String, String>();

        // Filled only when an input file name exists, e.g. "Foo" gives name "Foo_type", type
        // "type" and file "Foo" plus the extension; otherwise the map stays empty.
        if (inputFileName != null) {
            typeProject.put("name", ((inputFileName != null) ? inputFileName : getExecNames()) +
                    "_type");
            typeProject.put("type", "type");
            typeProject.put("file",
                    getTypeProjectFileName(
                            arch,
                            platform));
        }
        return typeProject;
    }
}
