/*
 * Builds the C# variant of the Windows build files on top of the base class. It adds a type
 * project and, when the express key is present, a separate set of example project and workspace
 * files. _version chooses between the VS2005 names (dotnet2.0 outputs and templates) and the newer
 * vs2010 and dotnet4.0 names. putBuildFiles first lets the base class fill arguments, then adds or
 * replaces keys. generateBuildFiles first runs the base generation, then renders the type and
 * express files from whatever keys remain. Every file follows the base rule: it is written only if
 * replace is requested or it does not yet exist.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * This class represents the Microsoft&reg; Windows&reg; on i86
 */
final class WindowsCSharpArchitecture extends WindowsArchitecture {

    /**
     * The constant that represents the Visual Studio 2005 version
     */
    public static final String VS2005 = "VS2005";
    /**
     * The constant that represents the Visual Studio 2010 version
     */
    public static final String VS2010 = "VS2010";

    /**
     * Each branch compares this by identity with the VS2005 constant; any other value, including
     * null, selects the newer names and templates.
     */
    private String _version = null;

    /**
     * Creates the architecture instance.
     */
    public WindowsCSharpArchitecture(String name, String version) {
        super(name);
        _version = version;
    }

	public void putBuildFiles(
		Map arguments, File outputDirectory, String idlFileBaseName) {

        // The base mapping must run first so the express branch below can remove its three
        // entries.
        super.putBuildFiles(arguments, outputDirectory, idlFileBaseName);
        
        // For base name Foo, VS2005 gives Foo_type-dotnet2.0.vcproj, and any other version gives
        // Foo_type-dotnet4.0.vcxproj.
        if (_version == VS2005) {
            arguments.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY, new File(
                    outputDirectory, idlFileBaseName + "_type-dotnet2.0" + ".vcproj") );
        } else {
            arguments.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY, new File(
                    outputDirectory, idlFileBaseName + "_type-dotnet4.0" + ".vcxproj") );
        }
        

        // Without the express key no type workspace is recorded, so generateBuildFiles skips that
        // file and keeps the base example files.
        if (arguments.get(ArgumentKeys.EXPRESS_KEY) != null) {

            if (_version == VS2005) {
                arguments.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY,new File(
                        outputDirectory, idlFileBaseName
                            + "_type-"
                            + "dotnet2.0.sln") );
            } else {
                arguments.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY, new File(
                        outputDirectory, idlFileBaseName
                            + "_type-"
                            + "dotnet4.0.sln") );
            }
            

            // With these keys gone, the base generateBuildFiles skips its publisher, subscriber
            // and workspace files, so only the express files below are written.
            arguments.remove(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
            arguments.remove(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
            arguments.remove(ArgumentKeys.WORKSPACE_FILE_KEY);

            arguments.put(
                ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    getExamplePublisherProjectFileName(idlFileBaseName) ) );

            arguments.put(
                ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    getExampleSubscriberProjectFileName(idlFileBaseName) ) );

            // This name does not come from getExampleWorkspaceFileName: Foo gives
            // Foo_example-csharp.sln, not Foo-csharp.sln.
            arguments.put(
                ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY,
                new File(
                    outputDirectory,
                     idlFileBaseName + "_example"
                                     + "-"
                                     + "csharp.sln" ) );
        }
	}

    /**
     * Runs the base generation first, which also fills the shared archSpecificProps that the type
     * and express templates then reuse. Any IOException other than FileNotFoundException
     * propagates from either stage.
     */
    public void generateBuildFiles(
        Map arguments,
        Map archSpecificProps,
        TemplateProcessor makefileProcessor) throws IOException {
            
        super.generateBuildFiles(arguments, archSpecificProps, makefileProcessor);
        
        // Generate Type Project file
        File projectFile = null;
        File projectTemplateFile = null;
        File workspaceFile = null;
        File workspaceTemplateFile = null;        
        
        projectFile = (File) arguments.get(ArgumentKeys.TYPE_PROJECT_FILE_KEY);
        if (projectFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(projectFile.exists())) {
                // The template follows the version: type-project-dotnet.vcproj for VS2005,
                // type-project-dotnet-vs2010.vcxproj otherwise.
                projectTemplateFile = getTypeTemplateProjectFile();

                try {
                    makefileProcessor.process(projectTemplateFile, projectFile, archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(projectFile);
            }
        }
    
        // Generate Workspace file
        workspaceFile = (File) arguments.get(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY);
        if (workspaceFile != null) {
        
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(workspaceFile.exists())) {
                // The workspace template follows the version the same way:
                // type-workspace-dotnet.sln or type-workspace-dotnet-vs2010.sln.
                workspaceTemplateFile = getTypeTemplateWorkspaceFile();
                try{
                    makefileProcessor.process(workspaceTemplateFile, workspaceFile, archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(workspaceFile);
            }
        }
  
        // Resolved once and shared by the publisher and subscriber steps; only ProjectName changes
        // between them.
        projectTemplateFile = getExpressExampleTemplateProjectFile();
        
        /* Generate Publisher Project file */
        projectFile = (File)arguments.get(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY);
                
        if (projectFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(projectFile.exists())) {
                // Overwrites the ProjectName left in archSpecificProps by the base generation.
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(projectTemplateFile, projectFile, archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(projectFile);
            }
        }
        
        /* Generate Subscriber Project file */
        projectFile = (File)arguments.get(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY);
                
        if (projectFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(projectFile.exists())) {
                
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process( projectTemplateFile, projectFile,archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(projectFile);
            }
        }
    
        /* Generate Workspace file */
        workspaceFile = (File)arguments.get(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY);
        if (workspaceFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(workspaceFile.exists())) {
               
                workspaceTemplateFile = getExpressExampleTemplateWorkspaceFile();
                
                // Uses the same two project names as the base workspace step, so both workspace
                // templates read the same properties.
                archSpecificProps.put("Project1Name", "publisher");
                archSpecificProps.put("Project2Name", "subscriber");
                
                try{
                    makefileProcessor.process( workspaceTemplateFile, workspaceFile, archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(workspaceFile);
            }
        }  
    }
    
    /**
     * Gets the template project file.
     */
    protected File getTypeTemplateProjectFile() {

    	// VS2005 selects the .vcproj template; every other version selects the vs2010 .vcxproj
    	// one.
    	if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "type-project-dotnet.vcproj");
        }
        return new File(Architecture.getMakefileDirectory(), "type-project-dotnet-vs2010.vcxproj");
        
    }
    
    /**
     * Gets the template workspace file.
     */
    protected File getTypeTemplateWorkspaceFile() {

    	if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "type-workspace-dotnet.sln");
        }
        return new File(Architecture.getMakefileDirectory(), "type-workspace-dotnet-vs2010.sln");
        
    }

    /**
     * Gets the template Example project file.
     */
    protected File getExpressExampleTemplateProjectFile() {

    	// VS2005 gives example-project-csharp.csproj; other versions give
    	// example-project-csharp-vs2010.csproj.
    	if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "example-project-"
                + "csharp.csproj");
        }
        return new File(Architecture.getMakefileDirectory(), "example-project-"
            + "csharp-vs2010.csproj");
        
    }
    
    /**
     * Gets the template Example workspace file.
     */
    protected File getExpressExampleTemplateWorkspaceFile() {

        if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "example-workspace-"
                + "csharp.sln");
        }
        return new File(Architecture.getMakefileDirectory(), "example-workspace-"
            + "csharp-vs2010.sln");
        
    }
    
    /**
     * The base getTemplateProjectFile reads this, so the base publisher and subscriber template
     * also follows the version.
     */
    protected String getProjectFileName() {
    	
    	if (_version == VS2005) {
            return "project-"
                   + "csharp.csproj";
        }
        return "project-"
               + "csharp-vs2010.csproj";
        
    }
    
    protected String getWorkspaceFileName() {
        
    	// Read by the base getTemplateWorkspaceFile: workspace-csharp.sln for VS2005,
    	// workspace-csharp-vs2010.sln otherwise.
    	if (_version == VS2005) {
            return "workspace-"
                   + "csharp.sln";
        }
        return "workspace-"
               + "csharp-vs2010.sln";
        
    }   
    
    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {
        
        // These output names do not depend on the version: Foo gives Foo_publisher-csharp.csproj
        // for both versions.
        return idlFileBaseName + "_publisher-" + "csharp.csproj";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {
        
        return idlFileBaseName + "_subscriber-" + "csharp.csproj";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        return idlFileBaseName + "-" + "csharp.sln";
    }
}
