/*
 * Generates Android example projects under objs/<architecture>/<project>, one for each project
 * name. The constructor picks the manifest and Gradle templates from the architecture name and the
 * JNI template from the language. emit then builds a definitions map for each project and renders
 * the activity class, manifest, Gradle file, layout and strings resources, plus a JNI source file
 * for C and C++. Android9 architectures use a flat layout without Gradle; the others use the
 * src/main layout. The static helpers build the Java package names that both the activity path and
 * the JNI function name depend on.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class AndroidEmitter extends JavaCommonEmitter {

    /** Reference to the Logger. */
    private static final Logger logger = LoggerCreator.createLogger(AndroidEmitter.class.getName());

    public final static String ANDROID_TEMPLATES_FOLDER_NAME = "example/android";

    
    private static final String objsDir = "objs"; 

    private static final String mainDir = "main"; 
    private static final String resDir = "res"; 
    private static final String layoutDir = "layout"; 
    private static final String valuesDir = "values";
    private static final String srcDir = "src";
    private static final String javaDir = "java";
    
    public static final String comDir = "com";
    public static final String rtiDir = "rti";
    private static final String exampleDir = "example";
    private static final String gradleDir = "gradle";
    private static final String wrapperDir = "wrapper";
    private static final String libsDir = "jniLibs";
    
    private Language language;
    private Template activityCTemplate;
    private Template activityJavaTemplate;
    private Template layoutTemplate;
    private Template manifestTemplate;
    private Template buildGradleTemplate;
    private Template stringsTemplate;
    private Template jniTemplate;    
    private String arch_name;
    
    public AndroidEmitter(Architecture arch, Language language) {
 
    	this.language = language;
    	this.arch_name = arch.name;

    	this.activityCTemplate = getTemplate(getTemplateFile("activityC" + ".vm"));
    	this.activityJavaTemplate = getTemplate(getTemplateFile("activityJava" + ".vm"));
    	this.layoutTemplate = getTemplate(getTemplateFile("layout" + ".vm"));

        if (arch_name.contains("AOSP")) {

            int aospIndex = arch_name.indexOf("AOSP");
            int clangIndex = arch_name.indexOf("clang");
        
            if (aospIndex == -1 || clangIndex == -1 || aospIndex >= clangIndex) {
                throw new IllegalArgumentException("Invalid architecture name: " + arch_name);
            }

        	// The version is the text between "AOSP" and "clang", so a name such as
        	// "armv8AndroidAOSP14clang" selects manifest.AOSP14.vm and build.gradle.AOSP14.vm; the
        	// check above requires "clang" to come after "AOSP".
        	String aosp_version = arch_name.substring(aospIndex + "AOSP".length(), clangIndex);

	    	this.manifestTemplate = getTemplate(getTemplateFile("manifest.AOSP" + aosp_version + ".vm"));
	    	this.buildGradleTemplate = getTemplate(getTemplateFile("build.gradle.AOSP" + aosp_version + ".vm"));
            
        } else if (arch_name.contains("Android12")) {
        	this.manifestTemplate = getTemplate(getTemplateFile("manifest.Android12" + ".vm"));
	    	this.buildGradleTemplate = getTemplate(getTemplateFile("build.gradle.Android12" + ".vm"));
        } else if (arch_name.contains("Android9")) {
        	// Android9 gets no Gradle template, and emit skips build.gradle for it; an
        	// architecture that matches none of the three cases leaves both templates null.
        	this.manifestTemplate = getTemplate(getTemplateFile("manifest.Android9" + ".vm"));
        }

    	this.stringsTemplate = getTemplate(getTemplateFile("strings" + ".vm"));
    	
    	// Only C uses the .c JNI template; every other language, Java included, gets the .cpp one.
    	if (language.equals(Language.C)) {
        	this.jniTemplate = getTemplate(getTemplateFile("AndroidJNI.c" + ".vm"));
    	} else {
        	this.jniTemplate = getTemplate(getTemplateFile("AndroidJNI.cpp" + ".vm"));
    	}

    }
    

    
    @Override
    protected String getTemplatesSubfolderName() {
    	return (templatesDir + File.separator + ANDROID_TEMPLATES_FOLDER_NAME);
    }
    
    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
    	
        boolean success = true;
        
		boolean overwriting = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
	
		String full_path_to_activity = "";
        
		String arch_name = this.arch_name;
		
    	// Java examples are named after the example type from the arguments; the other languages
    	// use the input file name, or the executable names when there is no input file.
    	String exampleType = this.language.equals(Language.JAVA) ? getExampleType(this.getArguments()) : 
    		((this.inputFileName != null) ? (this.inputFileName) : (this.getExecNames()));
    	
    	String[] projectNames = ProjectfilesEmitter.getprojectNames();
        
        try {
        	for (String projectName : projectNames) {
        		// A null entry ends the whole emission with success still true, so names after it
        		// are never processed.
        		if (projectName == null) {
        			return success;
        		}
        		
        		// Only the first letter is capitalized, so "publisher" becomes "Publisher" and,
        		// for example type "Foo", the activity is "FooPublisherActivity"; an empty name
        		// throws here and is caught below, so emit returns false.
        		String projectNameCL = new String(projectName.substring(0, 1).toUpperCase() + projectName.substring(1));

                String activityName = exampleType + projectNameCL + "Activity";
                
		        HashMap<String, Object> definitions = new HashMap<String, Object>();
				definitions.put("projectName", projectName);
                definitions.put("activityName", activityName);
                definitions.put("exampleType", exampleType);	
                                
                definitions.put("mainType", getExampleTypeClassPackage(getArguments()) + projectNameCL);	
                definitions.put("activityPackage", getAndroidActivityPkgName(language, exampleType, projectName));
		        
		        // Builds the native method name JNI expects: the package's dots become
		        // underscores, and underscores inside the example type and the activity name are
		        // escaped as "_1". For example type "Foo", project "publisher" and activity
		        // "FooPublisherActivity", the result is "Java_", then the package with
		        // underscores, then "_foo_publisher_FooPublisherActivity".
		        definitions.put("androidJniCall", "Java_"
		        		+ getAndroidPackageName(language).replace(".", "_")
		        		+ "_" + exampleType.toLowerCase().replace("_", "_1")
				        + "_" + projectName
		        		+ "_" + activityName.replace("_", "_1"));
		        definitions.put("additionalDefines", additionalDefines);
		        definitions.put("additionalHeaderFiles", additionalHeaderFiles);
				definitions.put("additionalSourceFiles", additionalSourceFiles);
				definitions.put("sourceDir", sourceDir);
				definitions.put("additionalLibraries", additionalLibraries);
				definitions.put("additionalRtiLibraries", additionalRtiLibraries);
				definitions.put("additionalLibraryPaths", additionalLibraryPaths);
                
                Template activityTemplate = null;
                
                if (language.equals(Language.JAVA)) {
                	activityTemplate = this.activityJavaTemplate; 
                } else {
                	activityTemplate = this.activityCTemplate;
                	
                	// For C and C++ the JNI source is written before the activity. For example,
                	// sourceDir "src", example type "Foo", project "publisher" and C give
                	// "src/Foo_publisher_jni.c"; C++ uses ".cxx", and the project part is left out
                	// when there is no input file.
                	String jniFilename = "";
                	if (sourceDir.length() > 0) {
                		jniFilename += sourceDir + "/";
                	}
                	jniFilename += exampleType;
                	if (inputFileName != null) {
                		jniFilename += "_" + projectName;
                	}
                	jniFilename += "_jni";
                	if (language.equals(Language.C)) {
                		jniFilename += ".c";
                	} else {
                		jniFilename += ".cxx";
                	}
                	emitProjectFile(jniTemplate, jniFilename, overwriting, definitions);
                }
                
                // projectDir already ends with a separator, so the paths below append to it
                // directly.
                String projectDir = objsDir + File.separator + architectureName + File.separator + projectName + File.separator;
                
                String resourceDir = "";
                String fullJniLibsDir = "";
                // Android9 projects keep res and the activity package directly under the project
                // and its src folder; the others use src/main/res and src/main/java and also get a
                // jniLibs path.
                if (arch_name.contains("Android9")) {
                	resourceDir = projectDir + resDir + File.separator;
                	full_path_to_activity = projectDir + srcDir + File.separator + getAndroidActivityPkgName(language, exampleType, projectName).replace(".", File.separator) + File.separator;
                } else {
                	resourceDir = projectDir + srcDir + File.separator + mainDir + File.separator + resDir + File.separator;
                	fullJniLibsDir = projectDir + srcDir + File.separator + mainDir + File.separator + libsDir;
                	full_path_to_activity = projectDir + srcDir + File.separator + mainDir 
                			+ File.separator + javaDir + File.separator 
                			+ getAndroidActivityPkgName(language, exampleType, projectName).replace(".", File.separator) + File.separator;
                }
                
        		// If a directory cannot be created, emit returns false at once, without logging
        		// here and without processing the remaining projects.
        		if (!createDirectory(full_path_to_activity)) {
            		return false;
                }
        		emitProjectFile(activityTemplate, full_path_to_activity + activityName + ".java", overwriting, definitions);
                
        		// The manifest goes at the project root for Android9 and under src/main otherwise,
        		// matching the two layouts chosen above.
        		if (arch_name.contains("Android9")) {
                	emitProjectFile(this.manifestTemplate, projectDir + "AndroidManifest.xml", overwriting, definitions);
                } else {
                	emitProjectFile(this.manifestTemplate, projectDir + srcDir + File.separator + mainDir + File.separator + "AndroidManifest.xml", overwriting, definitions);
                }
                
        		if (!arch_name.contains("Android9")) {
                	emitProjectFile(this.buildGradleTemplate, projectDir + "build.gradle", overwriting, definitions);
        		}
        		
        		if (!createDirectory(resourceDir + layoutDir)) {
            		return false;
                }
        		emitProjectFile(this.layoutTemplate, resourceDir + layoutDir + File.separator + "main.xml", overwriting, definitions);
        		
        		if (!createDirectory(resourceDir + valuesDir)) {
            		return false;
                }
        		emitProjectFile(this.stringsTemplate, resourceDir + valuesDir + File.separator + "strings.xml", overwriting, definitions);
                
        		// Projects other than Android9 also get gradle/wrapper and src/main/jniLibs
        		// directories; no file is written into them here.
        		if (!arch_name.contains("Android9")) {
	        		if (!createDirectory(projectDir + File.separator + gradleDir + File.separator + wrapperDir)) {
	            		return false;
	                }
	        		
	        		if (!createDirectory(fullJniLibsDir)) {
	            		return false;
	                }
        		}
        	}      		
        		
        } catch (Exception e) {
        	// An exception from any rendering step stops the remaining projects, logs its message
        	// and makes emit return false.
        	success = false;
        	logger.error(e.getMessage());
        }    
		
		return success;
    	
    }

    /**
     * For C this gives "com.lornevex.examplec".
     */
    public static String getAndroidPackageName(Language language) {
    	// Joins comDir, rtiDir and getExampleDirWithLanguage with dots; the last segment is
    	// "examplec" for C, "examplecpp11" for C++11, and so on.
    	return (comDir + "." + rtiDir + "." + getExampleDirWithLanguage(language));
    }

    /**
     * The type name is lowercased, so "Foo" under C gives "com.lornevex.examplec.foo".
     */
    public static String getAndroidTypePackageName(Language language, String name) {
    	return (getAndroidPackageName(language) + "." + name.toLowerCase());
    }

    /**
     * Appends the project name unchanged, for example "com.lornevex.examplec.foo.publisher".
     */
    public static String getAndroidActivityPkgName(Language language, String name, String projectName) {
    	// This package is the activity's package and, with its dots turned into separators, also
    	// the activity's directory inside the project.
    	return (getAndroidTypePackageName(language, name) + "." + projectName);
    }
    
    public static String getExampleDirWithLanguage(Language language){
    
        // C, CPP98 and CPP11 get their own suffixes; every other language, plain CPP included,
        // gets "java".
        String exampleDirWithLanguage = exampleDir;        
        if(language.equals(Language.C)){
        	exampleDirWithLanguage += "c";
        }else if(language.equals(Language.CPP98)){
        	exampleDirWithLanguage += "cpp";
        }else if(language.equals(Language.CPP11)){
        	exampleDirWithLanguage += "cpp11";
        }else{
        	exampleDirWithLanguage += "java";
        }
        
        return exampleDirWithLanguage;
    } 
}
