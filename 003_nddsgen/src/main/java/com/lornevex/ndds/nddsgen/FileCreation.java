/*
 * Records, for each of three output categories (type files, example files and build files),
 * whether generation should create them, update them or do nothing. The build-file accessors are
 * aliases for the makefile field.
 */
package com.lornevex.ndds.nddsgen;

public class FileCreation {
	public enum fileOption {CREATE, UPDATE, NOOP};
	public fileOption getTypeFiles()
	{
		return typeFiles;
	}
	public void setTypeFiles(fileOption typeFiles)
	{
		this.typeFiles = typeFiles;
	}
	public fileOption getExampleFiles()
	{
		return exampleFiles;
	}
	public void setExampleFiles(fileOption exampleFiles)
	{
		this.exampleFiles = exampleFiles;
	}
	
	public fileOption getMakefileFile()
	{
		return makefileFile;
	}
	public void setMakefileFile(fileOption make)
	{
		this.makefileFile = make;
	}
	// The build files (makefiles, projects, CMake lists) are kept in makefileFile.
	public fileOption getbuildFile()
	{
		return getMakefileFile();
	}
	public void setbuildFile(fileOption build)
	{
		setMakefileFile(build);
	}
       /**
        * Each category starts as NOOP until a setter chooses CREATE or UPDATE.
        */
       private fileOption typeFiles = fileOption.NOOP;
       private fileOption exampleFiles = fileOption.NOOP ;
       private fileOption makefileFile = fileOption.NOOP;
};
