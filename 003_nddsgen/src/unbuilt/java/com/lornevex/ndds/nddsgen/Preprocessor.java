/*
 * Contract for a preprocessor that is given options and arguments, then run on one input file.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;

interface Preprocessor {
    
    File execute(File idlFile) throws Exception;
    
    void addOption(String option);
    
    void addArgument(String argument);

    String getSearchPath();

    void clean();
}
