/*
 * Generates Visual Studio C++/CLI project files and a solution file for a publisher/subscriber
 * build. emit loads both templates from names stored as architecture properties. It then fills a
 * root map with VS version, platform, library, header, define and extra-file data taken from the
 * architecture, the first source emitter and inherited settings. One project file is rendered per
 * project name, with its own header and source lists. A single solution file is rendered last from
 * the root map alone. File names and the solution's project entries depend on whether
 * inputFileName is set.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.CppCLISourceEmitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;

public class CppCLIVisualStudioEmitter extends CVisualStudioEmitter {
  private static final Logger logger = Logger.getLogger(CppCLIVisualStudioEmitter.class);
  private static final String projectFolder = "VisualStudio/cppcli/";

  private Template pubSubProjectTemplate;
  private String pubSubProjectTemplateName;
  private String solutionTemplateName = null;
  protected Template solutionTemplate = null;

  @Override
  protected boolean emit(IdlConstructTree tree) {
    boolean success = true;
    boolean update = fileCreation.getMakefileFile().equals(FileCreation.fileOption.UPDATE);
    Language language = getLanguage();
    Architecture archMap = Architecture.get(architectureName);
    // Templates are reloaded on every emit call, and a missing template property ends emit before
    // any file is written.
    if (!this.loadTemplates(archMap)) {
      logger.error("Error when trying to load VS Templates");
      return false;
    }
    Architecture.PLATFORM platform = (Architecture.PLATFORM)
      archMap.getProperty(Architecture.PLATFORM.class);
    String vsVersion =
      (String) archMap.getProperty("VS_VERSION");
    // The first emitter returned for this language and architecture must be a CppCLISourceEmitter.
    // This cast sits outside the try block, so a wrong type is not turned into a false result.
    CppCLISourceEmitter sourceEmitter =
      (CppCLISourceEmitter)
      SourceEmitterManager.getInstance().getEmitters(
        language, archMap, false).get(0);
    // Index 0 prefixes project files and index 1 prefixes the solution. With inputFileName
    // "Hello", a project is "Hello_" + name + "-" + architecture name + PROJECT_FILE_EXT, and the
    // solution is "Hello-" + architecture name + ".sln". Without it, projects have no prefix and
    // the solution starts with the exec name and a dash.
    String[] projectFileNames = new String[2];
    if (inputFileName != null) {
      projectFileNames[0] = inputFileName + "_";
      projectFileNames[1] = inputFileName + "-";
    } else {
      projectFileNames[0] = "";
      projectFileNames[1] = getExecNames() + "-";
    }
    HashMap<String, Object> rootMap = new HashMap<String, Object>();
    rootMap.put("archMap", archMap.getProperties());
    rootMap.put("vsVersion", vsVersion);
    // Remove initial VS     example: VS2008 => 2008
    rootMap.put("vsNumber", vsVersion.substring(2,vsVersion.length()));
    rootMap.put("projects",getProjects(archMap, platform));
    rootMap.put("modes", getModes());
    rootMap.put("platform", getPlatformConfiguration(platform));
    // Only the x64 platform adds a "\x64" directory part and AMD64 as the assembly architecture.
    // Every other platform gets an empty part and x86.
    rootMap.put("platformDir", (platform == Architecture.PLATFORM.x64)? "\\x64": "");
    rootMap.put("assemblyProcessorArchitecture",
      (platform == Architecture.PLATFORM.x64)? "AMD64": "x86");
    // Debug and release library lists come from the same emitter and differ only by the suffix
    // argument, "d" or empty.
    rootMap.put("debugLibraries", sourceEmitter.getLibraries("d"));
    rootMap.put("releaseLibraries", sourceEmitter.getLibraries(""));
    /* Begin generate a property list for the headerDirectories property in the template */
    rootMap.put("headerDirectories", getHeaderDirectories(sourceEmitter));
    /* Same for additionalDefines */
    rootMap.put("additionalDefines", additionalDefines);
    rootMap.put("additionalHeaderFiles", additionalHeaderFiles);
    rootMap.put("additionalSourceFiles", additionalSourceFiles);
    // The inherited sourceDir field itself is rewritten with a trailing backslash, for example
    // "src" becomes "src\\". An empty value stays empty.
    if (sourceDir.length() > 0)
      sourceDir = sourceDir+"\\";
    rootMap.put("sourceDir",sourceDir);
    rootMap.put("additionalLibraries", additionalLibraries);
    rootMap.put("additionalRtiLibraries",additionalRtiLibraries);
    rootMap.put("additionalLibraryPaths",additionalLibraryPaths);
	
	String outputDir = "";
    // A null projectOutputDir gives an empty outputDir. Otherwise a trailing backslash is added.
    if (projectOutputDir != null)
         outputDir = projectOutputDir+"\\";
         
    rootMap.put("outputDir",outputDir);
    rootMap.put("libDir", "\\lib\\"+ architectureName);
    try {
      for (String name : getprojectNames()) {
        // Each project gets its own copy so that projectName and its file lists never leak into
        // the solution's rootMap.
        HashMap<String, Object> memberMap = new HashMap<String, Object>(rootMap);
        if (name == null) {
          break;
        }
        memberMap.put("projectName", name);
        memberMap.put("headerFiles",
          getGeneratedFiles(name, sourceEmitter, ASTEmitter.fileType.HEADER_FILE));
        memberMap.put("sourceFiles",
          getGeneratedFiles(name, sourceEmitter, ASTEmitter.fileType.SOURCE_FILE));
        this.emitProjectFile(this.pubSubProjectTemplate,
          projectFileNames[0] + name + "-"
          + this.getDotNetProjectExtension(archMap, platform)
          + archMap.getProperty("PROJECT_FILE_EXT"),
          update, memberMap);
      }
      // In the solution file project names always ends with a dash.
      this.emitProjectFile(this.solutionTemplate,
        projectFileNames[1]
        + this.getDotNetProjectExtension(archMap, platform)
        + ".sln", update, rootMap);
    } catch(Exception ex) {
      success = false;
      logger.error(ex.getMessage());
    }
    return success;
  }

  /**
   * Both properties must be set. The project template is loaded from the cppcli folder before the
   * solution name is checked, and the solution template comes from the shared common folder.
   */
  private boolean loadTemplates(Architecture archMap) {
    pubSubProjectTemplateName =
      (String) archMap.getProperty("Cppcli_PUBSUB_PROJECT_TEMPLATE");
    solutionTemplateName = (String) archMap.getProperty("PUBSUB_SOLUTION_TEMPLATE");
    if (pubSubProjectTemplateName == null) {
      logger.error(
        "C_PUBSUB_PROJECT_TEMPLATE variable not defined in the platform.vm");
      return false;
    }
    pubSubProjectTemplate =
      getTemplate(getTemplateFile(projectFolder + pubSubProjectTemplateName));

    if (solutionTemplateName == null) {
      logger.error(
        "PUBSUB_SOLUTION_TEMPLATE variable not defined in the platform.vm");
      return false;
    }
    solutionTemplate =
      getTemplate(getTemplateFile("VisualStudio/common/" + solutionTemplateName));

    return true;
  }

  /** Returns the architecture name, used as suffix of the project file names. */
  public String getDotNetProjectExtension(Architecture archMap, Architecture.PLATFORM platform) {
    return archMap.name;
  }

  /**
   * Returns the COMMON-scope files of the given type plus the PUBLISHER-scope files when
   * projectName equals the first entry of getprojectNames, or the SUBSCRIBER-scope files for any
   * other name.
   */
  private ArrayList<String> getGeneratedFiles(
    String projectName, CppCLISourceEmitter emitter, ASTEmitter.fileType type) {
    String[] names = ProjectfilesEmitter.getprojectNames();
    ArrayList<String> fileNames =
      new ArrayList<String>(emitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, type));
    if (projectName.equals(names[0])) {
      fileNames.addAll(emitter.getGeneratedFiles(ASTEmitter.fileScope.PUBLISHER, type));
    } else {
      fileNames.addAll(emitter.getGeneratedFiles(ASTEmitter.fileScope.SUBSCRIBER, type));
    }
    return fileNames;
  }

  /**
   * Builds the solution's project entries, each with name, file, id1 and id2. With inputFileName
   * there are two entries, publisher then subscriber. Otherwise there is one entry named after
   * getExecNames. All entries share the same id1, and the single exec entry reuses the publisher's
   * id2.
   */
  public ArrayList<HashMap<String, String>> getProjects(Architecture archMap, Architecture.PLATFORM platform) {
    ArrayList<HashMap<String, String>> projects = new ArrayList<HashMap<String, String>>();
    if (inputFileName != null) {
      HashMap<String, String> projectMap1 = new HashMap<String, String>();
      projectMap1.put("name", inputFileName + "_publisher");
      projectMap1.put("file",
        inputFileName + "_publisher-"
        + this.getDotNetProjectExtension(archMap, platform)
        + archMap.getProperty("PROJECT_FILE_EXT"));
	  projectMap1.put("id1","8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
	  projectMap1.put("id2","8A8A1EB9-A98E-B824-6F20-1A3623C7B457");
      projects.add(projectMap1);
      HashMap<String, String> projectMap2 = new HashMap<String, String>();
      projectMap2.put("name", inputFileName + "_subscriber");
      projectMap2.put(
        "file", inputFileName + "_subscriber-"
        + this.getDotNetProjectExtension(archMap, platform)
        + archMap.getProperty("PROJECT_FILE_EXT"));
      projectMap2.put("id1", "8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
	  projectMap2.put("id2", "F36F2FE3-85CA-FAD0-F783-2A16127F309B"); 
      projects.add(projectMap2);
    } else {
      HashMap<String, String> projectMap = new HashMap<String, String>();
      projectMap.put("name", getExecNames());
      projectMap.put("file",
        getExecNames()  + "-"
        + this.getDotNetProjectExtension(archMap, platform)
        + archMap.getProperty("PROJECT_FILE_EXT"));
      projectMap.put("id1", "8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
	  projectMap.put("id2", "8A8A1EB9-A98E-B824-6F20-1A3623C7B457"); 
      projects.add(projectMap);
    }
    return projects;
  }

  @Override
  public ArrayList<String> getModes() {
    ArrayList<String> modes = new ArrayList<String>();
    modes.add("Debug");
    modes.add("Release");
    return modes;
  }  
}
