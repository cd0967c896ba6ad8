/*
 * Adds no behavior to Cpp03SourceEmitter; its constructor only forwards the language string.
 */
package com.lornevex.ndds.nddsgen.emitters;

import org.apache.log4j.Logger;

public class Cpp11SourceEmitter extends Cpp03SourceEmitter {

    private final static org.apache.log4j.Logger logger = Logger
    .getLogger(Cpp11SourceEmitter.class);
    public Cpp11SourceEmitter(String language) {
        super(language);
    }
}
