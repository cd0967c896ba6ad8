package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.logging.log4j.Logger;

/**
 * Class to analyze the input, expand and process them.
 * The information is stored in 2 different objects:
 * 1 - inputDirectories: Directories that we need to analyze to obtain a list of input files.
 * 2 - inputFiles: List of files that we need to process
 */
public class InputHandler implements Iterable<File> {
    private Set<File> inputDirectories = new HashSet<>();
    /**
     * Holds canonical paths and is used to skip an include that is already queued. add() appends
     * to inputFiles without checking this set.
     */
    private Set<String> inputFilesName = new HashSet<>();
    private List<File> inputFiles = new ArrayList<>();
    private ListIterator<File> lastIterator;
    private Set<String> includePaths = new HashSet<>();
    private boolean generateIncludes;
    private boolean containsInputDirectories;
    private boolean areDirectoriesExpanded;

    private static Logger logger = LoggerCreator.createLogger(InputHandler.class.getName());
    /**
     * Created on first use. Every caller shares this one instance, so clear() resets the state for
     * all of them.
     */
    private static InputHandler instance = null;

    private InputHandler() {
        this.clear();
    }

    public static InputHandler getInstance(){
        if(instance == null) {
            instance = new InputHandler();
        }
        return instance;
    }

    /**
     * Set the mode that indicate if the include files will be generated or not
     * @param generateIncludes Boolean value that indicate if we need to add or not the incloude file
     */
    public void setGenerateIncludes(boolean generateIncludes) {
        this.generateIncludes = generateIncludes;
    }

    /**
     * Get all the original input files an directories in only one Set
     * @return Set of all input files and directories
     */
    public Set<File> getOriginalinputs(){
        Set<File> originalInputs = new HashSet<>();
        originalInputs.addAll(inputDirectories);
        originalInputs.addAll(inputFiles);
        return originalInputs;
    }

    /**
     * Method to test if the user has asked to generate code for one of subdirectories
     * @return Boolean indicating if the user has specified some directories as input.
     */
    public boolean containsInputDirectories() {

        return containsInputDirectories;
    }

    /**
     * @param input directory or idl file to add to the analyzed input
     */
    public void add(File input) throws Main.ArgumentException {
        if(input.isDirectory()) {
            inputDirectories.add(input);
            containsInputDirectories = true;
        } else {
            try {
                // The canonical path is taken first, so an IOException leaves both collections
                // unchanged.
                inputFilesName.add(input.getCanonicalPath());
                inputFiles.add(input);
            } catch(IOException e) {
                throw new Main.ArgumentException("Invalid input file " + input.getName());
            }
        }
    }

    /**
     * addIncludeFile inserts through the iterator returned here. Includes can be added only after
     * this call, and only into the most recent iterator.
     */
    public ListIterator<File> listIterator(){
        lastIterator = inputFiles.listIterator();
        return lastIterator;
    }

    public boolean isEmpty() {
        return inputFiles.isEmpty() && inputDirectories.isEmpty();
    }

    /**
     * Method that check if the list of directories expanded and transformed to IDL files is empty
     * @return Boolean indicatingif the expanded list of idl file is empty
     */
    public boolean isExpandedInputEmpty() {
        // Expansion can only add files, so asking before it would give an answer that may still
        // change.
        if(!areDirectoriesExpanded){
            throw new RuntimeException("expandDirectories must be called before check " +
                    "isExpandedInputEmpty");
        }
        return inputFiles.isEmpty();
    }

    /**
     * Method to remove all information from the Input handler
     */
    public void clear() {
        inputDirectories.clear();
        inputFiles.clear();
        inputFilesName.clear();
        generateIncludes = false;
        containsInputDirectories = false;
        this.lastIterator = null;
        this.areDirectoriesExpanded = false;
        includePaths.clear();
    }

    /**
     * Method to analyze the directories and get the list of IDLs to create
     * @param extension the extension to specify in order to only add the files matching an specific extension (IDL in our case)
     * @param recursive indicates whether the search for the files should be recursive or not
     * @throws Main.ArgumentException
     */
    public void expandDirectories(String extension, boolean recursive) throws Main.ArgumentException {
        // A second call does nothing, so directories added after the first expansion are never
        // walked.
        if(areDirectoriesExpanded) {
            return;
        }

        for(File f : inputDirectories){
            if(!proccessDirectory(f.toPath(), extension, recursive)){
                throw new Main.ArgumentException("Error searching for input in: " + f.getName());
            }
        }

        areDirectoriesExpanded= true;
    }

    private Boolean proccessDirectory(Path directory, String extension, Boolean recursive){
        Boolean result = true;
        Stream<Path> walkStream = null;
        // A depth of 1 means the directory itself plus its direct entries.
        int maxDepth = recursive.booleanValue() ? Integer.MAX_VALUE : 1;

        try {
            walkStream = Files.walk(directory,maxDepth, FileVisitOption.FOLLOW_LINKS);
            //Add to the list of input all the files in the directory that matches the extension. If recursive is true visit
            //all subdirectories as well

            walkStream.filter(path -> path.toFile().isFile() && path.toFile().getName().endsWith(extension)).forEach(f ->
            {
                inputFiles.add(f.toFile());
                try {
                    inputFilesName.add(f.toFile().getCanonicalPath());
                } catch (IOException e1) {
                    // The lambda cannot throw a checked exception. It is rethrown unchecked and
                    // caught below, which marks the directory as failed.
                    throw new IllegalStateException(e1.getMessage(),e1.getCause());
                }
            });
        }
        catch (Exception e) {
            logger.error("Error " + e.getMessage() + " processing the input directory " + directory.toFile().getName() + "\n");
            logger.debug(ErrorMessages.getStackTraceToString(e));
            // Files added before the failure stay in inputFiles.
            result = false;
        } finally{
            // Closing the stream releases the directory handles that Files.walk opened.
            if (walkStream != null){
                walkStream.close();
            }
        }

        return result;
    }

    /**
     * Add an new include file to the input of the analyzer
     * @param include Include file to add to the input
     * @param parent Parent input file of the include
     */
    public void addInclude(File include, File parent) {
        try {
            // When generateIncludes is false, includes are ignored.
            if(generateIncludes) {
                if(!include.isAbsolute()) {
                    boolean found = false;
                    for(String path : includePaths) {
                        // Only the base name is looked up, so any directory part of the include is
                        // dropped. Every include path that holds the file adds it, not just the
                        // first.
                        File tmp = new File(path + File.separator + include.getName());
                        if(tmp.exists()) {
                            addIncludeFile(tmp);
                            found = true;
                        }
                    }

                    // The parent directory is used only when no include path holds the file.
                    if(!found) {
                        if(parent == null) {
                            throw new IllegalArgumentException("Invalid parent path in the include file: " +
                                    include.getName());
                        }
                        addIncludeFile(new File(parent.getCanonicalPath() + File.separator + include.getName()));
                    }
                } else {
                    // Absolute includes are queued as given.
                    addIncludeFile(include);
                }
            }
        } catch (IOException e) {
            logger.error(e.getMessage());
            throw new IllegalArgumentException("Invalid input file " + include.getName());
        }
    }

    private void addIncludeFile(File file) throws IOException {
        // Set.add returns false for a known path, so each canonical path is queued at most once.
        if(inputFilesName.add(file.getCanonicalPath())) {
            lastIterator.add(file);
            // ListIterator.add inserts before the cursor. previous() steps back so that the next
            // call to next() returns the include, which is then handled before the remaining
            // inputs.
            lastIterator.previous();
        }
    }

    @Override
    public Iterator<File> iterator() {
        return inputFiles.iterator();
    }

    public void addToIncludePaths(String path){
        includePaths.add(path);
    }
}
