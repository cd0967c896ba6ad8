/*
 * Sets up one log4j configuration under the Main class name, with an appender at INFO level, and
 * hands out named loggers that share it. createRootLogger builds it once; createLogger and
 * getLooger build it on first use, so callers need no setup order. Raw messages go to an output
 * stream registered for the calling thread, or to standard output when none is. System.out and
 * System.err can be swapped out and restored.
 */
package com.lornevex.ndds.nddsgen;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class LoggerCreator {

	private static final String ROOT_LOGGER_NAME = Main.class.getName();
	private static final String CONSOLE_APPENDER_NAME = "ConsoleAppender";
	private static final String PATTERN = "%p %c %m%n";
	private static boolean isCreated = false;
	/**
	 * Captured at class load and again by each redirectSystemOutput call.
	 */
	private static PrintStream originalOut = System.out;
	private static PrintStream originalErr = System.err;
	/**
	 * Per-thread target streams keyed by thread id; every access locks the map, since HashMap is
	 * not thread-safe.
	 */
	private static HashMap<Long, OutputStream> outputBuffers = new HashMap<Long, OutputStream>();

	public static void addOutputBuffer(long threadId, OutputStream outputStream) {
		synchronized (outputBuffers) {
			outputBuffers.put(threadId, outputStream);
		}
	}

	public static OutputStream getOutputBuffer(long threadId) {
		synchronized (outputBuffers) {
			OutputStream outputStream = outputBuffers.get(threadId);
			return outputStream;
		}
	}

	public static OutputStream removeOutputBuffer(long threadId) {
		synchronized (outputBuffers) {
			OutputStream outputStream = outputBuffers.remove(threadId);
			return outputStream;
		}
	}

	public static synchronized void createRootLogger() {
		if (isCreated) {
			return;
		}

		LoggerContext context;
		LoggerConfig loggerConfig;

		context = (LoggerContext) LogManager.getContext(true);
		Configuration config = context.getConfiguration();
		// Formats each event as level, logger name and message, e.g. "INFO a.b.Foo text", then a
		// line break.
		CustomAppender customAppender =  CustomAppender.createAppender(CONSOLE_APPENDER_NAME, (Layout) PatternLayout.newBuilder().withPattern(PATTERN).build());
		customAppender.start();
		
		AppenderRef ref =  AppenderRef.createAppenderRef(CONSOLE_APPENDER_NAME, null, null);
		AppenderRef[] refs = new AppenderRef[] { ref };
		
		// Additivity off keeps events from also reaching parent loggers' appenders.
		loggerConfig = LoggerConfig.newBuilder()
				.withAdditivity(false)
				.withLevel(Level.INFO)
				.withLoggerName(CONSOLE_APPENDER_NAME)
				.withIncludeLocation(CONSOLE_APPENDER_NAME)
				.withRefs(refs)
				.withConfig(config)
				.build();
		loggerConfig.addAppender(customAppender, null, null);		
		
		config.addAppender(customAppender);
		config.addLogger(ROOT_LOGGER_NAME, loggerConfig);
		context.updateLoggers(config);
		isCreated = true;
	}

	public static void setLevel(Level level) {
		LoggerContext context = (LoggerContext) LogManager.getContext(true);
		LoggerConfig config = context.getConfiguration().getLoggerConfig(ROOT_LOGGER_NAME);
		// Each logger made by createLogger is mapped to this same config object, so the change
		// reaches all of them.
		config.setLevel(level);
		context.updateLoggers();
	}

	public static synchronized Logger createLogger(String name) {
		if (!isCreated) {
			createRootLogger();
		}

		LoggerContext context;
		context = (LoggerContext) LogManager.getContext(true);
		Configuration config = context.getConfiguration();
		LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig(ROOT_LOGGER_NAME);
		// Maps the name to the shared config object, so its level and appender follow the root
		// setup.
		config.addLogger(name, loggerConfig);
		context.updateLoggers(config);
		return context.getLogger(name);
	}

	public static synchronized Logger getLooger() {
		if (!isCreated) {
			createRootLogger();
		}
		return (Logger) LogManager.getContext(true).getLogger(ROOT_LOGGER_NAME);
	}

	public static void redirectSystemOutput(OutputStream out, OutputStream err) {
		// Pair each call with restoreSystemOutput before redirecting again; a second call saves
		// the redirected streams as the originals.
		originalOut = System.out;
		originalErr = System.err;
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(err));
	}

	public static void restoreSystemOutput() {
		System.setOut(originalOut);
		System.setErr(originalErr);
	}

	public static void rawLog(String message) {
		long threadId = Thread.currentThread().getId();
		// Converts with the platform default charset.
		log(threadId, message.getBytes());
	}

	public static void log(long threadId, byte[] message) {
		OutputStream out = getOutputBuffer(threadId);
		if (out == null) {
			// System.out is read at each call, so a redirect applies; the message is flushed at
			// once.
			out = new BufferedOutputStream(System.out);
		}
		try {
			out.write(message);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
