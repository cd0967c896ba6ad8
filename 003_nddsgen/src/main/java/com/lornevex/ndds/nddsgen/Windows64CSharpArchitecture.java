package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/** This class contains the Windows C# architecture's specific tranformations.  It provides
* functionality for putting the build files into a hashmap and generating the build files.
*/
final class Windows64CSharpArchitecture extends WindowsArchitecture {

    // Visual Studio version for this architecure object
    public static final String VS2005 = "VS2005";
    /**
     * Any version other than the VS2005 constant is handled as the VS2010 target.
     */
    public static final String VS2010 = "VS2010";
    
    /**
     * Compared by reference with ==, so only the VS2005 constant object itself selects the 2005
     * branch; an equal string built elsewhere gets the VS2010 names.
     */
    private String _version = null;

    public Windows64CSharpArchitecture(String name, String version) {
        super(name);
        _version = version;
    }

    /* (non-Javadoc)
     * @see com.lornevex.ndds.nddsgen.WindowsArchitecture#putBuildFiles(java.util.Map, java.io.File, java.lang.String)
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) {
        // The superclass entries must be in the map first because the express branch below removes
        // some of them.
        super.putBuildFiles(map, dir, idlFileName);
        if(_version == VS2005) {
            map.put(
                    ArgumentKeys.TYPE_PROJECT_FILE_KEY,
                    new File(dir, idlFileName + "_type-64-dotnet2.0.vcproj"));
        }
        else
            {
            // Visual studio 2010 target
            map.put(
                    ArgumentKeys.TYPE_PROJECT_FILE_KEY,
                    new File(dir, idlFileName + "_type-64-dotnet4.0.vcxproj"));
        }

        // Replace standard workspace file with type workspace file
        if (map.get(ArgumentKeys.EXPRESS_KEY) != null) {
            // With the express key, the standard project and workspace entries are swapped for
            // express and type workspace entries.
            if(_version == VS2005) {
                map.put(
                        ArgumentKeys.TYPE_WORKSPACE_FILE_KEY,
                        new File(dir, idlFileName + "_type-64-dotnet2.0.sln"));
            } else {
                map.put(
                        ArgumentKeys.TYPE_WORKSPACE_FILE_KEY,
                        new File(dir, idlFileName + "_type-64-dotnet4.0.sln"));
            }
            
            // remove any standard project and workspace files from the list
            // (they should already have entries from the superclass's method)
            map.remove(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
            map.remove(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
            map.remove(ArgumentKeys.WORKSPACE_FILE_KEY);
            
            // Example project names come from the overridable name methods, while the workspace
            // name is built inline here and not through getExampleWorkspaceFileName.
            map.put(
                    ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY,
                    new File(dir, getExamplePublisherProjectFileName(idlFileName)));
            map.put(
                    ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY,
                    new File(dir, getExampleSubscriberProjectFileName(idlFileName)));
            map.put(
                    ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY,
                    new File(dir, idlFileName + "_example-64-csharp.sln"));
        }
        
    }
      
    /* (non-Javadoc)
     * @see com.lornevex.ndds.nddsgen.WindowsArchitecture#generateBuildFiles(java.util.Map, java.util.Map, com.lornevex.ndds.nddsgen.transformation.TemplateProcessor)
     */
    public void generateBuildFiles(Map arguments, Map archSpecificProps, TemplateProcessor makefileProcessor)
            throws IOException {
        // The superclass runs first on the same props map; the puts below then overwrite
        // ProjectName and add workspace keys that later steps see.
        super.generateBuildFiles(arguments, archSpecificProps, makefileProcessor);
        
        /* for each project file in the arguments map,
         * apply the type project template to it.  Similarly,
         * find the workspace file and put the type workspace template
         * on it */
       File project = null;
        File projectTemplateFile = null;
        File workspace = null;
        File workspaceTemplateFile = null;
        
        // First setup the templates for any type files
        
        // Naming the project based on type (replacement in template)
        project = (File)arguments.get(ArgumentKeys.TYPE_PROJECT_FILE_KEY);
        if (project != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !project.exists()) {
                // get template for project
                projectTemplateFile = getTypeTemplateProjectFile();
                // process template
                try {
                    makefileProcessor.process(
                            projectTemplateFile, project, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(project);
            }
        }
       workspace = (File) arguments.get(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY);
       // process template
        if (workspace != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !workspace.exists()) {
                workspaceTemplateFile = getTypeTemplateWorkspaceFile();
    
                // process template
                try {
                    makefileProcessor.process(
                            workspaceTemplateFile, workspace, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(workspace);
            }
        }
        
        // Setup examples

        projectTemplateFile = getExpressExampleTemplateProjectFile();
        // for each project file in the arguments map,
        // apply the example project template to it
        project = (File) arguments.get(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY);
        // process template
        if (project != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !project.exists()) {
                
                /* add publisher-specific property */
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(
                            projectTemplateFile, project, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(project);
            }
        }

        project = (File) arguments.get(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY);
        if (project != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !project.exists()) {
                
                /* add subscriber-specific property */
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(
                            projectTemplateFile, project, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(project);
            }
        }

        workspace = (File) arguments.get(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY);
        if (workspace != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !workspace.exists()) {
                workspaceTemplateFile = getExpressExampleTemplateWorkspaceFile();
                
                /* add workspace-specific properties */
                archSpecificProps.put("Project1Name", "publisher");
                archSpecificProps.put("Project2Name", "subscriber");
                
                /* finally, process the template */
                try {
                    makefileProcessor.process(
                            workspaceTemplateFile, workspace, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(workspace);
            }
        }

    }

    /**
     * Get the template windows .NET type project file.  This is the file that will be
     * the template for all Windows project files.
     * @return The template project file.
     */
    protected File getTypeTemplateProjectFile() {
        // Reference comparison as in putBuildFiles; every non-VS2005 version gets the vs2010
        // template.
        if(_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "type-project" + "-64-dotnet" + ".vcproj");
        }

        return new File(Architecture.getMakefileDirectory(), "type-project" + "-64-dotnet" + "-vs2010.vcxproj");
    }

    /**
     * Get the template Windows .NET type workspace (solution file).  This is the
     * file that will be the template for all Windows workspace files.
     * @return The template Windows .NET workspace file.
     */
    protected File getTypeTemplateWorkspaceFile() {
        if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "type-workspace" + "-64-dotnet" + ".sln");
        }

        return new File(Architecture.getMakefileDirectory(), "type-workspace" + "-64-dotnet" + "-vs2010.sln");

    }

    /**
     * Get the template Windows example project file.  This is the file that
     * will be the template for all Windows example project files.
     * @return The template Windows .NET example project file.
     */
    protected File getExpressExampleTemplateProjectFile() {
        if(_version == VS2005) {
        return new File(Architecture.getMakefileDirectory(), "example-project" + "-64-csharp" + ".csproj");
        }

        return new File(Architecture.getMakefileDirectory(), "example-project" + "-64-csharp" + "-vs2010.csproj");
    }
    
    /**
     * Get the template example Windows .NET workspace (solution file).  This is the
     * file that will be the template for all Windows example workspace files.
     * @return The template example Windows .NET workspace.
     */
    protected File getExpressExampleTemplateWorkspaceFile() {
        if (_version == VS2005) {
            return new File(Architecture.getMakefileDirectory(), "example-workspace" + "-64-csharp" + ".sln");
        }

        return new File(Architecture.getMakefileDirectory(), "example-workspace" + "-64-csharp" + "-vs2010.sln");

    }

    /**
    * Get the project file template for this architecture.
    * @return The project file used by this architecture.
    */
    protected String getProjectFileName() {
        if(_version == VS2005) {
            return "project-64-csharp.csproj";
        }
        return "project-64-csharp-vs2010.csproj";
    }

    /**
      * Get the workspace file template for this architecture.
      * @return The workspace file used by this architecture.
      */
    protected String getWorkspaceFileName() {
        if (_version == VS2005) {
            return "workspace-64-csharp.sln";
        }

        return "workspace-64-csharp-vs2010.sln";
    }
    
    /**
     * Get the C# example publisher project file name.
     * @param baseName The base file name.
     * @return The C# example project file name.
     */
    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-csharp.csproj";
    }
    
    /**
     * Get the C# example subscriber project file name.
     * @param baseName The base file name.
     * @return The C# example project file name.
     */
    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-csharp.csproj";
    }
    
    /**
     * Get the example workspace file name.
     * @param baseName The base file name.
     * @return The example workspace file name.
     */
    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-csharp.sln";
    }

}
