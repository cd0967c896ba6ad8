/*
 * Generates the build files for a 64-bit Windows C# target, for one of three Visual Studio
 * versions chosen at construction. putBuildFiles first lets WindowsArchitecture fill the shared
 * files map. It then adds a type project path and, when the map holds an "express" entry, replaces
 * the standard publisher, subscriber and workspace entries with express ones and a type solution.
 * generateBuildFiles writes only the files whose keys it finds in that map, rendering each from a
 * version-specific template through the TemplateProcessor. The version string also picks the names
 * the protected getters return.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ArgumentKeys;
import com.lornevex.ndds.nddsgen.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

final class Windows64CSharpArchitecture extends WindowsArchitecture {

    private static final Logger logger = Logger.getLogger(Windows64CSharpArchitecture.class);

    /**
     * These tags are matched by reference against the version field. putBuildFiles tells only
     * VS2005 apart, while the template getters tell all three apart.
     */
    public static final String VS2005 = "VS2005";
    public static final String VS2010 = "VS2010";
    public static final String VS2012 = "VS2012";

    /**
     * Read by every version-dependent branch. Because the branches use ==, a string that is equal
     * to a constant but is a different object takes the last, VS2012-style branch.
     */
    private String version = null;

    public Windows64CSharpArchitecture(
            String name,
            String version) {
        super(name);
        this.version = version;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void putBuildFiles(
            Map files,
            File outputDirectory,
            String baseName) {
        // Base entries go in first, so the removals in the express branch act on whatever the base
        // stored under those keys.
        super.putBuildFiles(files, outputDirectory, baseName);
        // With baseName Hello, VS2005 gives Hello_type-64-dotnet2.0.vcproj, and VS2010, VS2012 or
        // any other value gives Hello_type-64-dotnet4.0.vcxproj.
        if (this.version == VS2005) {
            files.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY,
                      new File(outputDirectory,
                                baseName + "_type-64-dotnet2.0.vcproj"));
        } else {
            files.put(ArgumentKeys.TYPE_PROJECT_FILE_KEY,
                      new File(outputDirectory,
                                baseName + "_type-64-dotnet4.0.vcxproj"));
        }
        // Only the presence of the "express" key counts, not its value. Without it no type
        // workspace key is added here, so generateBuildFiles produces no type solution.
        if (files.get("express") != null) {
            if (this.version == VS2005) {
                files.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY,
                        new File(outputDirectory, baseName + "_type-64-dotnet2.0.sln"));
            } else {
                files.put(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY,
                        new File(outputDirectory, baseName + "_type-64-dotnet4.0.sln"));
            }
            // Keeps the standard entries out of the map, so the express keys are the only
            // publisher, subscriber and workspace paths left.
            files.remove(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
            files.remove(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
            files.remove(ArgumentKeys.WORKSPACE_FILE_KEY);
            files.put(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY,
                       new File(outputDirectory,
                                getExamplePublisherProjectFileName(baseName)));
            files.put(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY,
                       new File(outputDirectory,
                                getExampleSubscriberProjectFileName(baseName)));
            // This name is built here directly, e.g. Hello_example-64-csharp.sln, and not through
            // getExampleWorkspaceFileName.
            files.put(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY,
                   new File(outputDirectory,
                            baseName + "_example-64-csharp.sln"));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void generateBuildFiles(
            Map files,
            Map parameters,
            TemplateProcessor processor)
    throws IOException {
        // Base generation runs first, and the steps below handle only the type and express keys.
        // Each step skips a null entry. It warns and skips an existing file unless the inherited
        // overwriting flag is set, and otherwise renders the template. A FileNotFoundException is
        // logged rather than thrown, while other IOExceptions reach the caller.
        super.generateBuildFiles(files, parameters, processor);

        File typeTemplateProjectFile = null;
        File typeProjectFile = null;
        File typeTemplateWorkspaceFile = null;
        File typeWorkspaceFile = null;

        typeProjectFile = (File) files.get(ArgumentKeys.TYPE_PROJECT_FILE_KEY);
        if (typeProjectFile != null) {
            if (!this.overwriting && typeProjectFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(typeProjectFile));
            } else {
                typeTemplateProjectFile = this.getTypeTemplateProjectFile();
                try {
                    processor.process(
                            typeTemplateProjectFile,
                            typeProjectFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        typeWorkspaceFile = (File) files.get(ArgumentKeys.TYPE_WORKSPACE_FILE_KEY);
        if (typeWorkspaceFile != null) {
            if (!this.overwriting && typeWorkspaceFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(typeWorkspaceFile));
            } else {
                typeTemplateWorkspaceFile = this.getTypeTemplateWorkspaceFile();
                try {
                    processor.process(
                            typeTemplateWorkspaceFile,
                            typeWorkspaceFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }
        // Resolved once and shared by the publisher and subscriber projects, which differ only in
        // the ProjectName value set just before each render.
        File expressExampleTemplateProjectFile =
            this.getExpressExampleTemplateProjectFile();

        File expressPublisherProjectFile =
            (File) files.get(ArgumentKeys.EXPRESS_PUBLISHER_PROJECT_FILE_KEY);
        if (expressPublisherProjectFile != null) {
            if (!this.overwriting && expressPublisherProjectFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(
                                    expressPublisherProjectFile));
            } else {
                // Writes into the caller's parameters map, where the value stays after this call.
                // The subscriber step overwrites it, so the order of the steps decides what each
                // render sees.
                parameters.put("ProjectName", "publisher");
                try {
                    processor.process(
                            expressExampleTemplateProjectFile,
                            expressPublisherProjectFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        File expressSubscriberProjectFile =
            (File) files.get(ArgumentKeys.EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY);
        if (expressSubscriberProjectFile != null) {
            if (!this.overwriting && expressSubscriberProjectFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(
                                    expressSubscriberProjectFile));
            } else {
                // When this step runs, the map still holds ProjectName set to subscriber after the
                // method returns.
                parameters.put("ProjectName", "subscriber");
                try {
                    processor.process(
                            expressExampleTemplateProjectFile,
                            expressSubscriberProjectFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        File expressWorkspaceFile =
            (File) files.get(ArgumentKeys.EXPRESS_WORKSPACE_FILE_KEY);
        if (expressWorkspaceFile != null) {
            if (!this.overwriting && expressWorkspaceFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(expressWorkspaceFile));
            } else {
                File expressExampleTemplateWorkspaceFile =
                    this.getExpressExampleTemplateWorkspaceFile();

                // The solution template gets both project names at once, and both keys stay in the
                // caller's map.
                parameters.put("Project1Name", "publisher");
                parameters.put("Project2Name", "subscriber");
                try {
                    processor.process(
                            expressExampleTemplateWorkspaceFile,
                            expressWorkspaceFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }
    }

    /**
     * Each of the four template getters makes the same three-way choice: VS2005, VS2010, and every
     * other value, which takes the VS2012 template from the makefile directory.
     */
    protected File getTypeTemplateProjectFile() {
        if (this.version == VS2005) {
            return new File(this.getMakefileDirectory(), "type-project-64-dotnet.vcproj");
        } else if (this.version == VS2010) {
            return new File(this.getMakefileDirectory(), "type-project-dotnet-vs2010.vcxproj");
        } else {
            return new File(this.getMakefileDirectory(), "type-project-dotnet-vs2012.vcxproj");
        }
    }

    protected File getTypeTemplateWorkspaceFile() {
        if (this.version == VS2005) {
            return new File(this.getMakefileDirectory(),
                    "type-workspace-64-dotnet.sln");
        } else if (this.version == VS2010) {
            return new File(this.getMakefileDirectory(),
                    "type-workspace-dotnet-vs2010.sln");
        } else {
            return new File(this.getMakefileDirectory(),
                    "type-workspace-dotnet-vs2012.sln");
        }
    }

    protected File getExpressExampleTemplateProjectFile() {
        if (this.version == VS2005) {
            return new File(this.getMakefileDirectory(),
                    "example-project-64-csharp.csproj");
        } else if (this.version == VS2010) {
            return new File(this.getMakefileDirectory(),
                    "example-project-csharp-vs2010.csproj");
        } else {
            return new File (this.getMakefileDirectory(),
                    "example-project-csharp-vs2012.csproj");
        }
    }

    protected File getExpressExampleTemplateWorkspaceFile() {
        if (this.version == VS2005) {
            return new File(this.getMakefileDirectory(),
                    "example-workspace-csharp.sln");
        } else if (this.version == VS2010) {
            return new File (this.getMakefileDirectory(),
                    "example-workspace-csharp-vs2010.sln");
        } else {
            return new File (this.getMakefileDirectory(),
                    "example-workspace-csharp-vs2012.sln");
        }
    }

    /**
     * These names vary by version and carry no 64 marker, e.g. VS2010 returns
     * project-csharp-vs2010.csproj.
     */
    @Override
    protected String getProjectFileName(){
        if (this.version == VS2005) {
            return "project-csharp.csproj";
        } else if (this.version == VS2010) {
            return "project-csharp-vs2010.csproj";
        } else {
            return "project-csharp-vs2012.csproj";
        }
    }

    @Override
    protected String getWorkspaceFileName() {
        if (this.version == VS2005) {
            return "workspace-csharp.sln";
        } else if (this.version == VS2010) {
            return "workspace-csharp-vs2010.sln";
        } else {
            return "workspace-csharp-vs2012.sln";
        }
    }

    /**
     * The three example names depend only on baseName, not on version: Hello gives
     * Hello_publisher-64-csharp.csproj.
     */
    @Override
    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-csharp.csproj";
    }

    @Override
    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-csharp.csproj";
    }

    @Override
    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-csharp.sln";
    }

}
