package com.lornevex.ndds.nddsgen.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Element;

/**
 * Builds the DOM of the generator's configuration file. The configuration has no includes.
 */
public class ConfigurationHandler extends Handler {

    public ConfigurationHandler(File file, DocumentBuilder documentBuilder) {
        // No include paths and no preprocessor. processInclude does nothing, so include elements
        // stay in the DOM as written.
        super(file, documentBuilder, null, false);
    }

    @Override
    protected void processInclude(Element el) {
    }
}
