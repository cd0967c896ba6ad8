/*
 * Generates a makefile and a README for a Java example project on one target architecture by
 * filling Velocity templates. emit collects into one definitions map the architecture's OS and
 * platform values, the Java source emitter's generated file names, and the tool paths and library
 * directories chosen by the helpers below. Both outputs are rendered from that map through
 * emitProjectFile, which lays it over the shared template context and puts the earlier values back
 * afterwards. Android targets use a separate makefile template and also receive a typePackage
 * value.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter.fileScope;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter.fileType;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.makefile.Architecture.OS;
import com.lornevex.ndds.nddsgen.makefile.Architecture.PLATFORM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class JavaMakefileEmitter extends JavaCommonEmitter {
    private static final Logger logger = LoggerCreator.createLogger(JavaMakefileEmitter.class.getName());
    /**
     * Folder prefix for the three Java templates loaded in the constructor; they are loaded once
     * and reused by every emit call.
     */
    private final static String projectFolder = "Java";

    private Template makefileTemplate, makefileAndroidTemplate, readmeTemplate;

    public JavaMakefileEmitter() {
        super();

        makefileTemplate = getTemplate(getTemplateFile(projectFolder + "/makefileJava.vm"));
        makefileAndroidTemplate = getTemplate(getTemplateFile(projectFolder + "/makefileAndroidJava.vm"));
        readmeTemplate = getTemplate(getTemplateFile(projectFolder + "/readmeJava.vm"));
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        boolean success = true;
        // Existing project files are overwritten only when the build-file option is UPDATE; every
        // other option passes false to emitProjectFile.
        boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);

        Architecture arch = Architecture.get(architectureName);

        OS os = OS.class.cast(arch.getProperty(OS.class));
        PLATFORM platform = PLATFORM.class.cast(arch.getProperty(PLATFORM.class));
        Map<String, Object> arguments = this.getArguments();
        String exampleTypeClassPackage = this.getExampleTypeClassPackage(arguments);
        // The first Java emitter returned for this architecture supplies the file names behind
        // sourceFileList; get(0) throws if the manager returns no emitter.
        ASTEmitter javaSourceEmitter = (ASTEmitter) this.getArguments().getAssociatedSourceEmitterManager()
                                                .getEmitters(Language.JAVA, arch, false).get(0);

        // Each key becomes a template variable for both the makefile and the README;
        // emitProjectFile restores the context's previous values under these keys after rendering.
        HashMap<String, Object> definitions = new HashMap<String, Object>();

        definitions.put("archMap", arch.getProperties());
        definitions.put("os", getOSName(os));
        definitions.put("separator", getSeparator(os));
        definitions.put("exampleType", this.getExampleType(arguments));
        definitions.put("exampleTypeClassPackage", exampleTypeClassPackage);
        definitions.put("exampleTypeClassPath", this.getExampleTypeClassPath(arguments, exampleTypeClassPackage));
        definitions.put("exampleClassPath", this.getExampleClassPath(arguments, exampleTypeClassPackage));
        definitions.put("javaPath", getJavaPath(os, platform));
        definitions.put("javacPath", getJavacPath(os));
        definitions.put("pathVariable", getPathVariable(os));
        definitions.put("libsDirs", getLibsDirs(os));
        definitions.put("additionalArgs", getAdditionalArguments(os, platform, arch));
        definitions.put("sourceFileList", this.getGeneratedSourceFiles(javaSourceEmitter, this.getOutputDir()));
        definitions.put("javaClasspath", getJavaClassPath());
        definitions.put("archMap", arch.getProperties());

        // OS specific
        if (os == OS.ANDROID) {
            // For Java the Android package name is derived from the example type name, for other
            // languages from the input IDL file name.
            if (language.equals(Language.JAVA)) {
                definitions.put("typePackage", AndroidEmitter.getAndroidTypePackageName(this.getLanguage(),
                                                                                        this.getExampleType(arguments)));
            } else {
                definitions.put("typePackage", AndroidEmitter.getAndroidTypePackageName(this.getLanguage(), inputFileName));
            }
        }

        definitions.put("additionalDefines", this.additionalDefines);
        definitions.put("additionalSourceFiles", this.additionalSourceFiles);
        definitions.put("additionalLibraries", this.additionalLibraries);
        definitions.put("additionalRtiLibraries", this.additionalRtiLibraries);
        definitions.put("additionalLibraryPaths", this.additionalLibraryPaths);
        definitions.put("sourceDir", this.sourceDir);

        try {
            Template template = null;
            // Android targets get their own makefile template, while the README template is the
            // same for every OS.
            if (os == OS.ANDROID) {
                template = makefileAndroidTemplate;
            } else {
                template = makefileTemplate;
            }
            // The makefile is named after the IDL file, or after the exec names when there is no
            // IDL input, plus the architecture: input Hello on x64Linux gives
            // makefile_Hello_x64Linux.
            this.emitProjectFile(
                    template,
                    "makefile_" + (inputFileName != null ? inputFileName : this.getExecNames()) + "_" + architectureName, 
                    overwriting,
                    definitions);
            this.emitProjectFile(readmeTemplate, "README_" + architectureName + ".txt", overwriting, definitions);
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }

    /**
     * Path-list separator handed to the templates: semicolon on Windows, colon on every other OS.
     */
    private String getSeparator(OS os) {
        if (os == OS.WIN) {
            return ";";
        } else {
            return ":";
        }
    }

    /**
     * Collects the Java sources the makefile must compile: common files always, then publisher and
     * subscriber sources when an IDL file is the input, or only the single execNames .java file
     * when it is not.
     */
    private List<String> getGeneratedSourceFiles(ASTEmitter javaSourceEmitter, String outputDir) {
        List<String> javaSourceFiles = new ArrayList<String>();
        List<String> allSourceFiles = new ArrayList<String>();

        allSourceFiles.addAll(javaSourceEmitter.getGeneratedFiles(fileScope.COMMON, fileType.SOURCE_FILE));

        if (inputFileName != null) { 
            allSourceFiles.addAll(javaSourceEmitter.getGeneratedFiles(fileScope.SUBSCRIBER, fileType.SOURCE_FILE));
            allSourceFiles.addAll(javaSourceEmitter.getGeneratedFiles(fileScope.PUBLISHER, fileType.SOURCE_FILE));
        } else {
            allSourceFiles.add(this.getExecNames() + ".java");
        }
        
        for (String file : allSourceFiles) {
            String fileString = "./" + file;
            fileString = fileString.replace('\\', '/');
            javaSourceFiles.add(fileString);
        }

        return javaSourceFiles;
    }

    /**
     * Returns a one-entry classpath naming the Java jar under $(NDDSHOME) with the library suffix
     * appended; suffix d yields nddsjavad.jar.
     */
    public ArrayList<String> getJavaClassPath() {
        ArrayList<String> javaClasspath = new ArrayList<String>();

        javaClasspath.add("$(NDDSHOME)/lib/java/nddsjava" + getLibSuffix() + ".jar");

        return javaClasspath;
    }

    /**
     * Returns plain java on Windows, UNIX, Darwin and AIX, a platform-specific j9 path on Lynx,
     * and an empty string for any other OS or unlisted Lynx platform.
     */
    public String getJavaPath(final OS os, final PLATFORM platform) {
        if ((os == OS.WIN) || (os == OS.UNIX) || (os == OS.DARWIN) || (os == OS.AIX)) {
            return "java";
        } else if (os == OS.DARWIN) {
            return "/usr/bin/java";
        } else if (os == OS.LYNX) {
            if (platform == PLATFORM.i86) {
                return "$(APOGEE_HOME)/lynx/x86/foundation10/bin/j9";
            } else if (platform == PLATFORM.ppc) {
                return "$(APOGEE_HOME)/lynx/ppc/ive/bin/j9";
            } else if (platform == PLATFORM.ppc5) {
                return "$(APOGEE_HOME)/bin/j9rt";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns javac for Windows, UNIX, Lynx, Darwin and AIX, and an empty string for every other
     * OS.
     */
    public String getJavacPath(final OS os) {
        if ((os == OS.WIN) || (os == OS.UNIX) || (os == OS.LYNX) || (os == OS.DARWIN) || (os == OS.AIX)) {
            return "javac";
        } else if (os == OS.DARWIN) {
            return "/usr/bin/javac";
        } else {
            return "";
        }
    }

    public ArrayList<String> getLibsDirs(final OS os) {
        ArrayList<String> libsDirs = new ArrayList<String>();

        // arm64Win64 architecture names are used unchanged as the library directory.
        if (architectureName.startsWith("arm64Win64")) {
            libsDirs.add("$(NDDSHOME)/lib/" + architectureName);
        } else {
            // Newer Visual Studio versions use the VS2017 library directory
            libsDirs.add("$(NDDSHOME)/lib/" +
                    architectureName.replaceAll("VS2019|VS20[2-9][0-9]", "VS2017"));
        }
        
        // UNIX-like targets also get /usr/lib/lwp as a second library directory.
        if ((os == OS.UNIX) || (os == OS.DARWIN) || (os == OS.LYNX) || (os == OS.AIX)) {
            libsDirs.add("/usr/lib/lwp");
        }

        return libsDirs;
    }

    public String getAdditionalArguments(final OS os,
                                         final PLATFORM platform,
                                         final Architecture arch) {
        String additionalArgs = "";

        if (os == OS.DARWIN) {
            // Only Darwin adds a -Djava.library.path option naming the architecture's library
            // directory; every other OS gets an empty string.
            additionalArgs += " -Djava.library.path=$(NDDSHOME)/lib/" + arch.name;
        }

        return additionalArgs;
    }

}
