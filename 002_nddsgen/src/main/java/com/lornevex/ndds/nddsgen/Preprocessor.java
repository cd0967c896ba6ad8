package com.lornevex.ndds.nddsgen;

import java.io.File;

/**
 * This interface is for a preprocessor that runs before parsing an applied
 * input file.
 */
interface Preprocessor {

    /**
     * Returns the file that should be parsed in place of the given input.
     */
    public File execute(File inputfile) throws Exception;

    public void addOption(String option);

    /**
     * Restores the preprocessor to its default state.
     */
    public void clean();
}
