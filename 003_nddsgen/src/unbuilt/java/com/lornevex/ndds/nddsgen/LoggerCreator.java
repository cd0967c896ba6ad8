/*
 * Sets up Log4j console logging for the generator by adding one logger configuration, named after
 * the Main class, to the current context the first time a logger is requested. Every logger handed
 * out afterwards is registered against that same configuration object, so setLevel on it reaches
 * all of them. Its console appender prints level, logger name and message, and it follows
 * System.out, so redirectSystemOutput also moves log output until restoreSystemOutput puts the old
 * streams back.
 */
package com.lornevex.ndds.nddsgen;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class LoggerCreator {

    private static final String ROOT_LOGGER_NAME = Main.class.getName();

    private static final String CONSOLE_APPENDER_NAME = "ConsoleAppender";

    private static final String PATTERN = "%p %c %m%n";

    /**
     * Guards against adding the appender and configuration twice; it is read and set inside the
     * synchronized methods.
     */
    private static boolean isCreated = false;

    /**
     * Captured when the class loads, so restoreSystemOutput before any redirect puts back the
     * streams in place at that time.
     */
    private static PrintStream originalOut = System.out;
    private static PrintStream originalErr = System.err;

    public static synchronized void createRootLogger() {
        if (isCreated)
            return;
        LoggerContext context = (LoggerContext) LogManager.getContext(true);
        org.apache.logging.log4j.core.config.Configuration config = context.getConfiguration();

        // setFollow(true) makes the appender write to whatever System.out is when it logs,
        // including a stream installed later by redirectSystemOutput.
        final ConsoleAppender consoleAppender = ConsoleAppender
                .newBuilder()
                .setLayout(
                        PatternLayout.newBuilder()
                                .withPattern(PATTERN)
                                .build())
                .setName(CONSOLE_APPENDER_NAME)
                .setFollow(true)
                .build();
        consoleAppender.start();

        final AppenderRef ref = AppenderRef.createAppenderRef(CONSOLE_APPENDER_NAME, null, null);
        final AppenderRef[] refs = new AppenderRef[] { ref };

        // Additivity is false, so events handled here are not passed on to parent loggers'
        // appenders; INFO is the starting level.
        final LoggerConfig loggerConfig = LoggerConfig.createLogger(false, Level.INFO, CONSOLE_APPENDER_NAME,
                ROOT_LOGGER_NAME, refs,
                null, config, null);
        loggerConfig.addAppender(consoleAppender, null, null);

        // The appender is both attached to the logger configuration and registered in the
        // configuration, and updateLoggers then applies the changed configuration to existing
        // loggers.
        config.addAppender(consoleAppender);
        config.addLogger(ROOT_LOGGER_NAME, loggerConfig);
        context.updateLoggers(config);

        isCreated = true;
    }

    /**
     * Changes the level on the configuration registered under the Main class name; since
     * createLogger registers that same object under each new name, those loggers change level too.
     */
    public static void setLevel(Level level) {
        LoggerContext context = (LoggerContext) LogManager.getContext(true);
        final LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig(ROOT_LOGGER_NAME);
        loggerConfig.setLevel(level);
        context.updateLoggers();
    }

    public static synchronized Logger createLogger(String name) {
        if (!isCreated)
            createRootLogger();
        LoggerContext context = (LoggerContext) LogManager.getContext(true);
        org.apache.logging.log4j.core.config.Configuration config = context.getConfiguration();
        final LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig(ROOT_LOGGER_NAME);
        // The shared configuration instance, not a copy, is registered under the new name.
        config.addLogger(name, loggerConfig);
        context.updateLoggers(config);
        return context.getLogger(name);
    }

    public static synchronized Logger getLooger() {
        if (!isCreated)
            createRootLogger();
        return LogManager.getContext(true).getLogger(ROOT_LOGGER_NAME);
    }

    /**
     * The current streams are saved before being replaced, so after two redirects
     * restoreSystemOutput returns to the first redirect's streams rather than the console.
     */
    public static void redirectSystemOutput(OutputStream out, OutputStream err) {
        originalOut = System.out;
        originalErr = System.err;
        System.setOut(new PrintStream(out));
        System.setErr(new PrintStream(err));
    }

    public static void restoreSystemOutput() {
        System.setOut(originalOut);
        System.setErr(originalErr);
    }
}
