/*
 * Writes Visual Studio C# project and solution files for one architecture from Velocity templates.
 * emit reads the platform and VS version from Architecture and loads the templates named by
 * architecture properties. It then builds a shared data map, from which each file's data is
 * copied. It writes a type project only when an input file name is set, then one project per entry
 * from getProjects. Last comes either the two express solutions or one full solution. The template
 * fields hold state shared between loadTemplates and emit, so templates must be loaded before any
 * file is written.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.makefile.Architecture.PLATFORM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Relies on inherited helpers such as getIsExpress, getModes, getHeaderDirectories, getLanguage
 * and emitProjectFile.
 */
public class CSharpVisualStudioEmitter extends CppCLIVisualStudioEmitter {
    
    private final static Logger logger 
        = Logger.getLogger(CSharpVisualStudioEmitter.class);
    
    /**
     * Prefix joined with each template name read from the architecture properties to locate the
     * template file.
     */
    private final static String projectFolder = "VisualStudio/csharp/";
    
    /**
     * Template names and loaded templates are set by loadTemplates. Express mode fills the example
     * and type solution fields, and non-express mode fills solutionTemplate.
     */
    private String solutionTemplateName;
    private Template solutionTemplate;

    private Template pubSubProjectTemplate;
    private String pubSubProjectTemplateName;

    private Template typeTemplate;
    private String typeTemplateName;
    
    private String solutionExampleTemplateName;
    private Template solutionExampleTemplate;
    
    private String solutionTypeTemplateName;
    private Template solutionTypeTemplate;

    /**
     * Returns false if loading templates fails or if any exception occurs while writing. Files
     * written before the failure are left in place.
     */
    protected boolean emit(IdlConstructTree tree) {
        Architecture architecture = Architecture.get(architectureName);
        PLATFORM platform = (PLATFORM) architecture.getProperty(PLATFORM.class);
        String vsVersion = (String) architecture.getProperty("VS_VERSION");
        boolean isExpress=getIsExpress();

        if(!loadTemplates(architecture, isExpress)) {
            logger.error("Error when trying to load VS Templates");
            return false;
        }

        boolean result = true;
        // update is true only for the UPDATE makefile option and is passed to every
        // emitProjectFile call.
        boolean update = this.fileCreation.getMakefileFile()
        .equals(FileCreation.fileOption.UPDATE);

        // Index 0 names the express solutions and index 1 names the full solution. For input
        // "Hello" they are "Hello_" and "Hello-", giving "Hello-<arch>.sln" for the full solution.
        String filesPrefix[]=new String[2];

        if(inputFileName!=null) { 
            filesPrefix[0]=inputFileName+"_";
            filesPrefix[1]=inputFileName+"-";
        } else {
            filesPrefix[0]="_";
            filesPrefix[1]=getExecNames()+"-";
        }

        Language lang = getLanguage();
        // The first source emitter registered for this language and architecture supplies header
        // directories, libraries and generated file lists.
        ASTEmitter sourceEmitter = (ASTEmitter) SourceEmitterManager
        .getInstance().getEmitters(lang, architecture, false).get(0);

        String platformDir = (platform == PLATFORM.x64) ? "\\x64" : "";

        HashMap<String, Object> commonData = new HashMap<String, Object>();
        commonData.put("archMap", architecture.getProperties());
        commonData.put("vsVersion", vsVersion);
        // Drops the first two characters; for example, "VS2019" would become "2019".
        commonData.put("vsNumber", vsVersion.substring(2, vsVersion.length()));
        commonData.put("platform", getPlatformConfiguration(platform));
        commonData.put("modes", getModes());
        commonData.put("headerDirectories", getHeaderDirectories(sourceEmitter));
        commonData.put("debugLibraries", sourceEmitter.getLibraries("d"));
        commonData.put("releaseLibraries", sourceEmitter.getLibraries(""));
        // Only i86 gives x86 here, while AMD64 is used only for x64, so other platforms get x64
        // and x86 respectively.
        commonData.put("processorArchitecture", ((platform == PLATFORM.i86) ? "x86" : "x64"));
        commonData.put("assemblyProcessorArchitecture", ((platform == PLATFORM.x64) ? "AMD64" : "x86"));
        commonData.put("debugOutputPath", getOutputPath(platform, vsVersion, "Debug"));
        commonData.put("releaseOutputPath", getOutputPath(platform, vsVersion, "Release"));

        commonData.put("isExpress", isExpress);
        commonData.put("platformDir",platformDir);
        
        // A non-empty sourceDir gets a trailing backslash. Because the field itself is changed,
        // each call to emit appends another one.
        if(sourceDir.length()>0) {
            sourceDir+="\\";
        }
        commonData.put("sourceDir", sourceDir);
        
        String fullProjectOutputDir = "";
        if(projectOutputDir!=null) {
            fullProjectOutputDir = projectOutputDir+"\\";
        }
        commonData.put("outputDir", fullProjectOutputDir);

        String arch = architectureName;

        try {
            //Generate project definition file
            HashMap<String, String>typeProject=getTypeProjectReferences(architecture,platform);
            // Each file gets its own copy of commonData, so per-project keys do not leak between
            // projects.
            HashMap<String, Object>typeData = new HashMap<String, Object>(commonData);
            
            if(inputFileName!=null) {
                typeData.put("projectName",typeProject.get("name"));
                typeData.put("projectGuid",typeProject.get("id2"));
                typeData.put("headerFiles",sourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE));
                typeData.put("sourceFiles",sourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE));
                typeData.put("outputDir",fullProjectOutputDir);
                
                // The type project exists only when an input file is set, which is also the only
                // case in which typeTemplate is loaded.
                emitProjectFile(typeTemplate, getTypeProjectFileName(architecture,platform), update, typeData);
            }

            ArrayList<HashMap<String, String>>projects=getProjects(platform);

            for(HashMap<String, String> sub : projects) {
                HashMap<String, Object> specificData = new HashMap<String, Object>(commonData);
                specificData.put("projectName",sub.get("projectName"));
                if(inputFileName!=null){
                    specificData.put("projectGuid",sub.get("id2"));
                }

                specificData.put("additionalDefines", additionalDefines);
                specificData.put("additionalHeaderFiles", additionalHeaderFiles);
                specificData.put("additionalSourceFiles", additionalSourceFiles);
                specificData.put("additionalLibraries", additionalLibraries);
                specificData.put("additionalRtiLibraries", additionalRtiLibraries);
                specificData.put("additionalLibraryPaths", additionalLibraryPaths);
                
                // Every project references the type project. Without an input file, typeProject is
                // empty, so these values are null.
                specificData.put("referencedProjectFile",typeProject.get("file"));
                specificData.put("referencedProjectId",typeProject.get("id2"));
                specificData.put("referencedProjectName",typeProject.get("name"));
                
                // The project file is named from the entry's "name", for example
                // "Hello_publisher-<arch>.csproj".
                emitProjectFile(pubSubProjectTemplate, sub.get("name")+".csproj", update, specificData);
            }

            //Generate solution definition file
            if(isExpress) {
                // Express mode writes two solutions: one lists the example projects and one lists
                // only the type project.
                HashMap<String, Object>solutionExampleData = new HashMap<String, Object>(commonData);
                solutionExampleData.put("projects",projects);
                
                // With input "Hello" this is "Hello_example-<arch>.sln".
                emitProjectFile(solutionExampleTemplate, filesPrefix[0]+"example-"+arch+".sln",update,solutionExampleData);
                
                HashMap<String, Object>solutionTypeData = new HashMap<String, Object>(commonData);
                solutionTypeData.put("projects",Arrays.asList(typeProject));
                
                emitProjectFile(solutionTypeTemplate, filesPrefix[0]+"type-"+getDotNetProjectExtension(architecture,platform)+".sln",update,solutionTypeData);
            } else {
                HashMap<String, Object>solutionData = new HashMap<String, Object>(commonData);
                ArrayList<HashMap<String, String>> totalProjects = new ArrayList<HashMap<String,String>>();
                if(inputFileName!=null) {
                    // This rebuilds the same type-project map, so the type project is listed
                    // first, ahead of the example projects.
                    totalProjects.add(getTypeProjectReferences(architecture,platform));
                }
                totalProjects.addAll(projects);
                solutionData.put("projects",totalProjects);
                emitProjectFile(solutionTemplate, filesPrefix[1]+arch+".sln",update,solutionData);
            }

        } catch (Exception e) {
            // Only the exception message is logged, and emit then returns false.
            result = false;
            logger.error(e.getMessage());
        }

        return result;
    }

    /**
     * CS_TYPE_PROJECT_TEMPLATE is required even when no input file is set, although it is loaded
     * only with one. The method stops at the first missing property and returns false, leaving the
     * later templates unset.
     */
    private boolean loadTemplates(Architecture architecture, boolean isExpress) {
        typeTemplateName=(String) architecture.getProperty("CS_TYPE_PROJECT_TEMPLATE");
        if(typeTemplateName==null) {
            logger.error("CS_TYPE_PROJECT_TEMPLATE variable not defined in the platform.vm");
            return false;
        }      
        if(inputFileName!=null) {
            typeTemplate=getTemplate(getTemplateFile(projectFolder+typeTemplateName));
        }

        if(isExpress) {
            pubSubProjectTemplateName=(String) architecture.getProperty("CS_PUBSUB_EXPRESS_PROJECT_TEMPLATE");
            if(pubSubProjectTemplateName==null) {
                logger.error("CS_PUBSUB_EXPRESS_PROJECT_TEMPLATE variable not defined in the platform.vm");
                logger.error("rtiddsgen can not generate build/project files for the architecture "+architectureName+" with the -express flag enabled");
                return false;
            }
            pubSubProjectTemplate=getTemplate(getTemplateFile(projectFolder+pubSubProjectTemplateName));

            solutionExampleTemplateName=(String) architecture.getProperty("CS_PUBSUB_EXPRESS_SOLUTION_TEMPLATE");
            if(solutionExampleTemplateName==null) {
                logger.error("CS_PUBSUB_EXPRESS_SOLUTION_TEMPLATE variable not defined in the platform.vm");
                return false;
            }
            solutionExampleTemplate=getTemplate(getTemplateFile(projectFolder+solutionExampleTemplateName));

            solutionTypeTemplateName=(String) architecture.getProperty("CS_TYPE_EXPRESS_SOLUTION_TEMPLATE");
            if(solutionTypeTemplateName==null) {
                logger.error("CS_TYPE_EXPRESS_SOLUTION_TEMPLATE variable not defined in the platform.vm");
                return false;
            }
            solutionTypeTemplate=getTemplate(getTemplateFile(projectFolder+solutionTypeTemplateName));
        } else {
            pubSubProjectTemplateName=(String) architecture.getProperty("CS_PUBSUB_PROJECT_TEMPLATE");
            if(pubSubProjectTemplateName==null) {
                logger.error("CS_PUBSUB_PROJECT_TEMPLATE variable not defined in the platform.vm");
                return false;
            }
            pubSubProjectTemplate=getTemplate(getTemplateFile(projectFolder+pubSubProjectTemplateName));

            solutionTemplateName=(String) architecture.getProperty("CS_PUBSUB_SOLUTION_TEMPLATE");
            if(solutionTemplateName==null) {
                logger.error("CS_PUBSUB_SOLUTION_TEMPLATE variable not defined in the platform.vm");
                return false;
            }                    
            solutionTemplate=getTemplate(getTemplateFile(projectFolder+solutionTemplateName));
        }   
        return true;
    }

    private String getTypeProjectFileName(Architecture architecture, PLATFORM platform) {
        // Example: "Hello" gives "Hello_type-", then the .NET project extension, then the
        // architecture's PROJECT_FILE_EXT.
        return (inputFileName!=null?inputFileName:getExecNames())+
        "_type-"+getDotNetProjectExtension(architecture,platform)+
        architecture.getProperty("PROJECT_FILE_EXT");
    }
    
    /**
     * Returns an empty map when there is no input file, so callers get null for every key. id1 and
     * id2 are fixed strings, identical on every run.
     */
    private HashMap<String, String> getTypeProjectReferences(Architecture architecture, PLATFORM platform) {
        HashMap<String, String> result = new HashMap<String, String>();
        
        if(inputFileName!=null) {
            result.put("name",(inputFileName!=null?inputFileName:getExecNames())+"_type");
            result.put("type","type");
            result.put("file",getTypeProjectFileName(architecture,platform));
            result.put("id1","8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
            result.put("id2","B9CAC73F-E966-4AC6-93C5-1259E8D1A9DC");
        }
        
        return result;
        
    }

    /**
     * With an input file, returns a publisher and a subscriber project in that order. Otherwise it
     * returns a single project named after the exec names, which reuses the subscriber's id2.
     */
    private ArrayList<HashMap<String, String>> getProjects(PLATFORM platform) {
        String arch=architectureName;
        ArrayList<HashMap<String, String>> projects = new ArrayList<HashMap<String,String>>();

        if(inputFileName!=null) {
            HashMap<String, String> pub = new HashMap<String, String>();
            projects.add(pub);
            pub.put("name", inputFileName+"_publisher-"+arch);
            pub.put("projectName", inputFileName+"_publisher");
            pub.put("type", "publisher");
            pub.put("file", inputFileName+"_publisher-"+arch+".csproj");
            pub.put("id1", "FAE04EC0-301F-11D3-BF4B-00C04F79EFBC");
            pub.put("id2", "6BFA16EA-BE9E-C6B3-A46A-D65AD0E01659");

            HashMap<String, String> sub = new HashMap<String, String>();
            projects.add(sub);
            sub.put("name", inputFileName+"_subscriber-"+arch);
            sub.put("projectName", inputFileName+"_subscriber");
            sub.put("type", "subscriber");
            sub.put("file", inputFileName+"_subscriber-"+arch+".csproj");
            sub.put("id1", "FAE04EC0-301F-11D3-BF4B-00C04F79EFBC");
            sub.put("id2", "A2F4E129-4ECD-A3CB-009D-AFD4B4366254");
        } else {
            HashMap<String, String> main = new HashMap<String, String>();
            main.put("name", getExecNames()+"-"+arch);
            main.put("projectName", getExecNames());
            main.put("file", getExecNames()+"-"+arch+".csproj");
            main.put("id1", "FAE04EC0-301F-11D3-BF4B-00C04F79EFBC");
            main.put("id2", "A2F4E129-4ECD-A3CB-009D-AFD4B4366254");
            projects.add(main);
        }
        return projects;
    }

    /**
     * Example: projectOutputDir "out", platform x64, vsVersion "VS2019" and type "Debug" give
     * "out\bin\x64\Debug-VS2019\".
     */
    private String getOutputPath(PLATFORM platform, String vsVersion, String type){
        String startPath = "";
        if(projectOutputDir != null){
            startPath = projectOutputDir+"\\";
        }
        
        String middlePath = "";
        if (platform == PLATFORM.x64) {
            middlePath = "x64\\";
        }
        return startPath + "bin\\" + middlePath + type + "-" + vsVersion + "\\";
    }

}
