/*
 * Adds C# outputs on top of the Windows base: a type project always, and in the "express" case a
 * type workspace plus a separate publisher, subscriber and workspace set, with the base's three
 * example keys removed. putBuildFiles must fill the arguments map before generateBuildFiles runs.
 * generateBuildFiles first runs the base generation, then renders each extra output that is
 * present under the same keep-existing and log-on-FileNotFoundException rules. Templates are
 * chosen by _version as VS2005, VS2010, or anything else for the VS2012 files, while output names
 * only tell VS2005 apart from the rest.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ArgumentKeys;
import com.lornevex.ndds.nddsgen.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

final class WindowsCSharpArchitecture extends WindowsArchitecture {
    /**
     * The logger is named after WindowsArchitecture, so this class logs under the same category as
     * its base.
     */
    private static final Logger logger = Logger.getLogger(WindowsArchitecture.class);
    
    /**
     * Branches test _version against these constants with ==. Only these instances, or equal
     * compile-time literals, reach the VS2005 and VS2010 branches; an equal string built at run
     * time goes to the last branch.
     */
    public static final String VS2005 = "VS2005";
    public static final String VS2010 = "VS2010"; 
    public static final String VS2012 = "VS2012";
    
    public WindowsCSharpArchitecture(String name, String version) {
		super(name);
		_version = version;
	}

    private String _version = null;
	
    /**
     * Runs the base first, then adds the type project. For "Hello" this is
     * Hello_type-dotnet2.0.vcproj under VS2005 and Hello_type-dotnet4.0.vcxproj for any other
     * version, VS2012 included.
     */
    public void putBuildFiles(Map/*<String, Object>*/ arguments, File directory, String projectName){
    	super.putBuildFiles(arguments, directory, projectName);
        if(_version == VS2005)
        {
    		arguments.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY,
    				new File(directory, projectName + "_type-dotnet2.0.vcproj"));
        }
        else
        {
    		arguments.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY,
    				new File(directory, projectName + "_type-dotnet4.0.vcxproj"));        	
        }

    	// In the express case, also generate a type workspace file that can be
    	// used to build the type project, and workspace/project files that
    	// can build the example projects.
    	if (arguments.get("express") != null) {
            // The express check above tests only that the key is present, never its value. The
            // type workspace name follows the same split between VS2005 and every other version as
            // the type project.
            if(_version == VS2005)
            {
        		arguments.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY, new File(directory,
        				projectName + "_type-dotnet2.0.sln"));
            }
            else
            {
        		arguments.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY, new File(directory,
        				projectName + "_type-dotnet4.0.sln"));
            }

    		// system example projects are not generated in the express case
    		arguments.remove(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
    		arguments.remove(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY); 		
            arguments.remove(ArgumentKeys.WORKSPACE_FILE_KEY);
    		
            // The express example projects reuse the subclass example names, for example
            // Hello_publisher-csharp.csproj, which match the paths just removed from the base
            // keys. Only the express workspace gets its own name, Hello_example-csharp.sln.
            arguments.put(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY, new File(directory, 
                    getExamplePublisherProjectFileName(projectName))); 

            arguments.put(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY, new File(directory, 
                    getExampleSubscriberProjectFileName(projectName))); 
            
            arguments
                    .put(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY, new File(directory, projectName + "_example-csharp.sln"));
    	}
    };

    public void generateBuildFiles(Map/*<String, Object>*/ arguments,
            Map/*<String, String>*/ table, TemplateProcessor processor)
            throws IOException {
    	
    	// The base call still fills the library and database entries that the templates below
    	// reuse. In the express case it finds its three keys removed and writes no files.
    	super.generateBuildFiles(arguments, table, processor);
    	
    	File templateTypeProjectFile = null;
    	File templateTypeWorkspaceFile = null;
    	File templateExpressExampleProjectFile = null;
    	File templateExpressExampleWorkspaceFile = null;
    	
    	// Each of these is null when putBuildFiles did not set it, and a null output is skipped
    	// below.
    	File typeProjectFile = (File) arguments.get(ArgumentKeys.TYPE_PROJECT_FILE_KEY);
    	File typeWorkspaceFile = (File) arguments.get(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY); 	
    	File expressPublisherProjectFile = (File) arguments.get(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY);
    	File expressSubscriberProjectFile = (File) arguments.get(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY);
    	File expressWorkspaceFile = (File)arguments.get(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY);
    	
    	if (typeProjectFile != null){
        	 if ((overwriting == false) && (typeProjectFile.exists())) {
                 logger.warn(ErrorMessages.getFileExistenceMessage(typeProjectFile));
             }
             else
             {
                 templateTypeProjectFile = getTypeTemplateProjectFile();
        		 try {
                     processor.process(templateTypeProjectFile, typeProjectFile, table);
                 } catch (FileNotFoundException ex) {
                     logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                 }
             }    		
    	}
    	
        if (typeWorkspaceFile != null){
       	 if ((overwriting == false) && (typeWorkspaceFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(typeWorkspaceFile));

            }
            else
            {
                templateTypeWorkspaceFile = getTypeTemplateWorkspaceFile();
               try {
                    processor.process(templateTypeWorkspaceFile, typeWorkspaceFile, table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }    	   
        }
        
        // Resolved whether or not an express output exists; building a File does not touch the
        // disk.
        templateExpressExampleProjectFile = getExpressExampleTemplateProjectFile();
        
    	if (expressPublisherProjectFile != null){
       	 	if ((overwriting == false) && (expressPublisherProjectFile.exists())) {
               logger.warn(ErrorMessages.getFileExistenceMessage(expressPublisherProjectFile));
            }
            else
            {
               // Both express projects share one template and differ only by ProjectName, which
               // stays in the caller's table afterwards.
               table.put("ProjectName", "publisher");
               try {
                   processor.process(templateExpressExampleProjectFile, expressPublisherProjectFile,
                           table);
               } catch (FileNotFoundException ex) {
                   logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
               }
           }
    	}
    	
    	  if (expressSubscriberProjectFile != null){
         	 if ((overwriting == false) && (expressSubscriberProjectFile.exists())) {
                   logger.warn(ErrorMessages.getFileExistenceMessage(expressSubscriberProjectFile));
             }
                
             else
             {
                 table.put("ProjectName", "subscriber");
                 try {
                     processor.process(templateExpressExampleProjectFile, expressSubscriberProjectFile,
                             table);
                 } catch (FileNotFoundException ex) {
                     logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                 }
             }
      	}
    	  
       
          templateExpressExampleWorkspaceFile = getExpressExampleTemplateWorkspaceFile();
            
      
    		  if(expressWorkspaceFile != null){
    	         	 if ((overwriting == false) && (expressWorkspaceFile.exists())) {
    	                   logger.warn(ErrorMessages.getFileExistenceMessage(expressWorkspaceFile));
    	             }
                    else
                    { 
	                    // The workspace names are fixed literals and are put even if a project
	                    // above was skipped.
	                    table.put("Project1Name", "publisher");
	                    table.put("Project2Name", "subscriber");
	                    try {
	                        processor.process(templateExpressExampleWorkspaceFile, expressWorkspaceFile, table);
	                    } catch (FileNotFoundException ex) {
	                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
	                    }
    		       }
    		 }    	  
    }
    
    // These types of build files are specific to C#/express support.
    protected File getTypeTemplateProjectFile(){
    	// Any _version other than VS2005 or VS2010, null included, selects the vs2012 template.
    	// The same three-way split is used by the other template getters and by getProjectFileName
    	// and getWorkspaceFileName.
    	if(_version == VS2005)
    	{
    		return new File(getMakefileDirectory(), "type-project-dotnet.vcproj");
    	}
    	else if(_version == VS2010)
    	{
    		return new File(getMakefileDirectory(), "type-project-dotnet-vs2010.vcxproj");   		
    	}
    	else
    	{
    		return new File(getMakefileDirectory(), "type-project-dotnet-vs2012.vcxproj");    		
    	}
    }
    
    protected File getTypeTemplateWorkspaceFile(){
    	if(_version == VS2005)
    	{
    		return new File(getMakefileDirectory(), "type-workspace-dotnet.sln");
    	}
    	else if(_version == VS2010)
    	{
    		return new File(getMakefileDirectory(), "type-workspace-dotnet-vs2010.sln");   		
    	}	
    	else
    	{
    		return new File(getMakefileDirectory(), "type-workspace-dotnet-vs2012.sln");   		
    	}

    }

    protected File getExpressExampleTemplateProjectFile() {    	
    	if(_version == VS2005)
    	{
    		return new File(getMakefileDirectory(), "example-project-csharp.csproj");
    	}
    	else if(_version == VS2010)
    	{
    		return new File(getMakefileDirectory(), "example-project-csharp-vs2010.csproj");    		
    	}
    	else
    	{
    		return new File(getMakefileDirectory(), "example-project-csharp-vs2012.csproj");    		
    	}
    }

    protected File getExpressExampleTemplateWorkspaceFile() {
    	if(_version == VS2005)
    	{
    		return new File(getMakefileDirectory(), "example-workspace-csharp.sln");
    	}
    	else if(_version == VS2010)
    	{
    		return new File(getMakefileDirectory(), "example-workspace-csharp-vs2010.sln"); 		
    	}
    	else
    	{
    		return new File(getMakefileDirectory(), "example-workspace-csharp-vs2012.sln"); 		
    	}
    	
    }
    
	/**
	 * The base class resolves this name against getMakefileDirectory() and uses it as the shared
	 * publisher and subscriber template.
	 */
	protected String getProjectFileName() {
    	if(_version == VS2005)
    	{
    		return "project-csharp.csproj";
    	}
    	else if(_version == VS2010)
    	{    		
    		return "project-csharp-vs2010.csproj";
    	}
    	else
    	{
    		return "project-csharp-vs2012.csproj";    		
    	}
	}

	protected String getWorkspaceFileName() {
    	if(_version == VS2005)
    	{
    		return "workspace-csharp.sln";
    	}
    	else if(_version == VS2010)
    	{    		
    		return "workspace-csharp-vs2010.sln";
    	}
    	else
    	{
    		return "workspace-csharp-vs2012.sln";    		
    	}
	}

    /**
     * Example output names do not depend on _version: "Hello" gives Hello_publisher-csharp.csproj
     * for every version.
     */
    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-csharp.csproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-csharp.csproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-csharp.sln";
    }
	


}
