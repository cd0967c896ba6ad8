/*
 * Java target: both names "Java", source extension java, null header extension.
 */
package com.lornevex.ndds.nddsgen;

final class JavaLanguage extends Language {
    public JavaLanguage() {
        super("Java", "Java", "java", null);
    }
}
