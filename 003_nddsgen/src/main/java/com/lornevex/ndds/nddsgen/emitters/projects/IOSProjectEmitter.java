package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.CSourceEmitter;
import com.lornevex.ndds.nddsgen.emitters.Emitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Emitter Class to generate IOS project files.  
 * This emitter create a ndds workspace (i.e. a *.xcworkspace file ) with
 * one *.xcodeproj per project (publisher/subscriber)
 */
public class IOSProjectEmitter extends CMakefileEmitter {

	private final static Logger logger = LoggerCreator
			.createLogger(IOSProjectEmitter.class.getName());

	// templates subfolder containing the IOS project templates
	final public static String projectFolder = "IOS/";

	// xcworkspace template
	private Template ws_contents_xcworkspacedata;

	//Storyboard template
	private Template launchScreen;
	
	private Template main_storyboard;
	
	private Template contents_json;

	// AppDelegate.[h,m]
	private Template appDelegateHeader; // .h
	
	private Template appDelegateBody; // .m

	// pubSub_Info.plist
	private Template pubSub_info_plist;

	// main.m
	private Template main;

	// ViewController.[h,m] for the publisher and subscriber
	private Template PubViewControllerHeader; // .h

	private Template PubViewControllerBody;// .m

	private Template SubViewControllerHeader;// .h

	private Template SubViewControllerBody; // m

	// ViewControllerMacros.h
	private Template ControllerMacros;

	// pubSubTests.[m/mm]
	private Template pubSubTests;

	// pubSubTest_Info.plist
	private Template pubSubTest_info_plist;

	// project.pbxproj
	private Template pubSub_project_pbxpoj;

	// (contents.xcworkspace file)
	private Template pubSub_xcodeproj_contents;

	private Template readmeTemplate;

	// .m or .mm for objective C/C++
	private String objectiveCExtension;

	private String sourceType;

	/**
	 * Creates a new IOSProjectEmitter object
	 */
	public IOSProjectEmitter(Architecture architecture, Language language) {
		super(architecture, language);
		// Any language other than C, including every C++ flavour, gets Objective-C++ (.mm) sources
		// and the "cpp" source type.
		if (language.equals(Language.C)) {
			objectiveCExtension = ".m";
			sourceType = "c";
		} else {
			objectiveCExtension = ".mm";
			sourceType = "cpp";
		}
	}

	/**
	 * Loads velocity templates to generate XCode project files
	 */
	protected void loadTemplates() {

		// workspace contents.xcworkspacedata
		ws_contents_xcworkspacedata = getTemplate(getTemplateFile("ws_contents.vm"));

		// LaunchScreen.xib
		launchScreen = getTemplate(getTemplateFile("LaunchScreen.xib.vm"));

		// Main.storyboard
		main_storyboard = getTemplate(getTemplateFile("Main.storyboard.vm"));

		// Contents.json
		contents_json = getTemplate(getTemplateFile("Contents.json.vm"));

		// AppDelegate.h
		appDelegateHeader = getTemplate(getTemplateFile("AppDelegateHeader.vm"));

		// AppDelegate.[m/mm]
		appDelegateBody = getTemplate(getTemplateFile("AppDelegateBody.vm"));

		// main.m
		main = getTemplate(getTemplateFile("main.vm"));

		// view controller macros
		ControllerMacros = getTemplate(getTemplateFile("ViewControllerMacro.vm"));

		// publisher ViewController.h
		PubViewControllerHeader = getTemplate(getTemplateFile("PubViewControllerHeader.vm"));

		// publisher ViewController.[m/mm]
		PubViewControllerBody = getTemplate(getTemplateFile("PubViewControllerBody.vm"));

		// subscriber ViewController.h
		SubViewControllerHeader = getTemplate(getTemplateFile("SubViewControllerHeader.vm"));

		// subscriber ViewController.[m/mm]
		SubViewControllerBody = getTemplate(getTemplateFile("SubViewControllerBody.vm"));

		// Info.plist
		pubSub_info_plist = getTemplate(getTemplateFile("pubsub_Info.plist.vm"));

		// <outputProjectName>Tests.[m/mm]
		pubSubTests = getTemplate(getTemplateFile("pubsub_Tests.vm"));

		// Tests Info.plist
		pubSubTest_info_plist = getTemplate(getTemplateFile("pubsubTest_Info.plist.vm"));

		// project.xcodeproj/project.pbxproj
		pubSub_project_pbxpoj = getTemplate(getTemplateFile("pubsub_project.pbxproj.vm"));

		// project.xcworkspace/contents.xcworkspacedata
		pubSub_xcodeproj_contents = getTemplate(getTemplateFile("pubsub_contents.vm"));

		readmeTemplate = getTemplate(getTemplateFile("readmeIOS.vm"));

	}

	@Override
	protected String getTemplatesSubfolderName() {
		// Templates are looked up under the parent's subfolder plus "IOS/", so every name passed
		// to getTemplateFile is relative to that folder.
		return super.getTemplatesSubfolderName() + projectFolder;
	}

	/**
	 * Generate the workspace and all the requiered projects
	 * 
	 */
	@Override
	protected boolean emit(IdlConstructTree idlTreeNode) {

		// Templates are reloaded on every emit call, so edits to the template files take effect
		// without building a new emitter.
		this.loadTemplates(); 
		boolean success = true;

		// overwrite existing files only when example files are set to "update"
		boolean overwriting = (fileCreation.getExampleFiles()
				.equals(FileCreation.fileOption.UPDATE));

		// Identification of the workspace (i.e. folder) where to place all the
		// project essential files.
		// Project files are created per each projectName (i.e. publisher/subscriber)
		String workspaceDir = (inputFileName != null ? inputFileName : this
				.getExecNames())
				+ "_" + architecture.name + ".xcworkspace/";
		
		String SettingsBundle = "Settings.bundle/";

		// Create the hash having all the generic definitions
		HashMap<String, Object> definitions = this.getCommonDefinitions();

		definitions.put("envMap", getEnvMap());
		definitions.put("constructMap", getLastTopLevelMap());
		definitions.put("objectiveCExtension", objectiveCExtension);
		definitions.put("sourceType", sourceType);

		// copy of the USER_QOS_PROFILES.xml file
		this.createDirectory(workspaceDir + SettingsBundle);

		File source = new File(outputDirectory + File.separator
				+ "USER_QOS_PROFILES.xml");
		File dest = new File(outputDirectory + File.separator + workspaceDir + SettingsBundle
				+ "USER_QOS_PROFILES.xml");

		try {
			// copy when overwriting and the source exists, or when the
			// destination does not exist yet
			if ((source.exists() && overwriting) || !dest.exists()) {
				Files.copy(source.toPath(), dest.toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e1) {
			// if the copy fails we just continue but let the user know
			logger.warn("A problem occurred attempting to move USER_QOS_PROFILES.xml from "
					+ source.toString()
					+ " to "
					+ dest.toString()
					+ ".  To use QoS profiles on the target, the file"
					+ " must be in "
					+ dest.toString());
		}

		try {

			// A failure writing the workspace file is printed and ignored, so the per-project
			// files are still generated and success stays true.
			this.emitProjectFile(// workspace
					this.ws_contents_xcworkspacedata,
					workspaceDir + "contents.xcworkspacedata", overwriting,
					definitions);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each project gets its own copy of the definitions, so per-project keys such as
		// projectName never leak into the next iteration.
		String projectNames[] = ProjectfilesEmitter.getprojectNames();

		for (String projectName : projectNames) {

			try {
				// Create the hash having all the generic definitions
				HashMap<String, Object> projectDefinitions = new HashMap<String, Object>(
						definitions);

				// A null entry ends the loop, so names after the first null are never generated.
				if (projectName == null) {
					break;
				}
				
				// With an input file, the project folder is e.g. "Hello_publisher"; without one,
				// the executable name is combined with the project name.
				String outputProjectName = (inputFileName != null ? inputFileName+"_"+projectName
						: this.getExecNames()+"_"+projectName);
				projectDefinitions.put("projectName", projectName);

				// add files to changeable argument map
				projectDefinitions.put("headerFiles", getGeneratedFiles(projectName,
						this.language, this.architecture,
						ASTEmitter.fileType.HEADER_FILE));

				projectDefinitions.put("sourceFiles", getGeneratedFiles(projectName,
						this.language, this.architecture,
						ASTEmitter.fileType.SOURCE_FILE));

				// [LaunchScreen.xib]
				String pubSubDir = outputProjectName + File.separator;
				
				String Base_lprojDir = "Base.lproj/";
				this.createDirectory(workspaceDir+pubSubDir+pubSubDir+Base_lprojDir);
				
				emitProjectFile(this.launchScreen, workspaceDir+pubSubDir+pubSubDir + Base_lprojDir+"LaunchScreen.xib", overwriting, projectDefinitions);
				
				// [Main.storyboard]
				emitProjectFile(this.main_storyboard, workspaceDir+pubSubDir+pubSubDir + Base_lprojDir+"Main.storyboard", overwriting, projectDefinitions);
				
				// [Contents.json]
				String AppIconDir = "Images.xcassets/AppIcon.appiconset/";
				this.createDirectory(workspaceDir+pubSubDir+pubSubDir+AppIconDir);
				
				emitProjectFile(this.contents_json, workspaceDir+pubSubDir+pubSubDir + AppIconDir + "Contents.json", overwriting, projectDefinitions);

				// [AppDelegate.h]
				emitProjectFile(this.appDelegateHeader, workspaceDir+pubSubDir+pubSubDir
						+  "AppDelegate.h",
						overwriting, projectDefinitions);

				// [AppDelegate.m]
				emitProjectFile(this.appDelegateBody, workspaceDir+pubSubDir+pubSubDir
						+  "AppDelegate"
						+ objectiveCExtension,
						overwriting, projectDefinitions);

				// [Info.plist]
				emitProjectFile(this.pubSub_info_plist, workspaceDir+pubSubDir+pubSubDir
						+ "Info.plist", overwriting, projectDefinitions);

				// [main.m]
				emitProjectFile(this.main, workspaceDir+pubSubDir+pubSubDir + "main.m",
						overwriting, projectDefinitions);// main.m

				// [ViewController.h]
				if (projectName.equals("publisher")) {
					// Publisher projects

					// [PubViewController.h]
					emitProjectFile(this.PubViewControllerHeader, workspaceDir+pubSubDir+
							pubSubDir + "ViewController.h",
							overwriting, projectDefinitions);

					// [PubViewController[mm / m ]]
					emitProjectFile(this.PubViewControllerBody, workspaceDir+pubSubDir
							+ pubSubDir + "ViewController"
							+ objectiveCExtension,
							overwriting, projectDefinitions);

				} else {

					// Subscriber project
					// [SubViewController.h]
					emitProjectFile(this.SubViewControllerHeader, workspaceDir+pubSubDir
							+ pubSubDir + "ViewController.h",
							overwriting, projectDefinitions);

					// [SubViewController[mm / m ]]
					emitProjectFile(this.SubViewControllerBody,workspaceDir+pubSubDir
							+ pubSubDir + "ViewController"
							+ objectiveCExtension,
							overwriting, projectDefinitions);

				}

				// [pubSub Test files]
				String pubSubTestDir = outputProjectName + "Tests" + "/";
				 this.createDirectory(workspaceDir+pubSubDir+pubSubTestDir);

				// [PubSubTest[mm / m ]]
				emitProjectFile(this.pubSubTests, workspaceDir+pubSubDir
						+ pubSubTestDir + outputProjectName + "Tests"
						+ objectiveCExtension, overwriting, projectDefinitions);

				// [pubSubTests_Info.plist]
				emitProjectFile(this.pubSubTest_info_plist,workspaceDir+pubSubDir
						+ pubSubTestDir + "Info.plist", overwriting,
						projectDefinitions);

				String pubSubxcodeprojDir = outputProjectName + ".xcodeproj/";
				String xcworkspaceDir = "project.xcworkspace/";
				 this.createDirectory(workspaceDir+pubSubDir + pubSubxcodeprojDir
						+ xcworkspaceDir);

				// [pubSub project.pbxproj]
				emitProjectFile(this.pubSub_project_pbxpoj,
						workspaceDir+pubSubDir + pubSubxcodeprojDir + "project.pbxproj",
						overwriting, projectDefinitions);

				// [pubSub contents.xcworkspace]
				emitProjectFile(this.pubSub_xcodeproj_contents,
						workspaceDir+pubSubDir + pubSubxcodeprojDir + xcworkspaceDir
								+ "contents.xcworkspacedata", overwriting,
						projectDefinitions);

				// The README goes to the output root with the shared definitions, so it is
				// rewritten once per project with the same content.
				emitProjectFile(this.readmeTemplate, "README_" + architectureName
						+ ".txt", overwriting, definitions);

			} catch (Exception e) {
				success = false;
				logger.error(e.getMessage());
			}

		}

		return success;
	}

	/**
	 * Assumes the first registered source emitter for this language and architecture is a
	 * CSourceEmitter; a different type fails the cast.
	 */
	private Map<String, Object> getLastTopLevelMap() {

		CSourceEmitter cEmitter = (CSourceEmitter) getArguments().getAssociatedSourceEmitterManager()
				.getEmitters(language, architecture, false).get(0);
		return cEmitter.getLastTopLevelMap();
	}

	private Map<String, Object> getEnvMap() {

		CSourceEmitter cEmitter = (CSourceEmitter) getArguments().getAssociatedSourceEmitterManager()
				.getEmitters(language, architecture, false).get(0);
		return cEmitter.getEnvMap();
	}

	// This method is used to retrieve the generated files
	private ArrayList<String> getGeneratedFiles(String projectName,
			Language language, Architecture architecture,
			ASTEmitter.fileType type) {

		// the first emitter contributes its publisher or subscriber files;
		// every emitter contributes its common files
		List<Emitter> emitters = getArguments().getAssociatedSourceEmitterManager().getEmitters(
				language, architecture, false);
		String projectNames[] = ProjectfilesEmitter.getprojectNames();
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < emitters.size(); i++) {
			ASTEmitter emitter = (ASTEmitter) emitters.get(i);

			if (i == 0) { // c emitter
				// The first project name is treated as the publisher; any other name gets the
				// subscriber files.
				if (projectName.equals(projectNames[0])) {
					files.addAll(emitter.getGeneratedFiles(
							ASTEmitter.fileScope.PUBLISHER, type));
				} else {
					files.addAll(emitter.getGeneratedFiles(
							ASTEmitter.fileScope.SUBSCRIBER, type));
				}
			} 
			files.addAll(emitter.getGeneratedFiles(
					ASTEmitter.fileScope.COMMON, type));
		}
		return files;
	}

}
