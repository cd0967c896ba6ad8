package com.lornevex.ndds.nddsgen;

/**
 * This class is to add Python language
 */
public class PythonLanguage extends Language {
    /**
     * The Python language has no header extension, so null is passed.
     */
    public PythonLanguage() {
        super("python", "python", "py", null);
    }
}
