package com.lornevex.ndds.nddsgen;

import java.io.Serializable;

import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * Console appender that writes each event through LoggerCreator.log, so that the output of a
 * thread goes to the output buffer registered for it (or to the current System.out).
 */
public class CustomAppender extends AbstractAppender {

	protected CustomAppender(String name, Layout<? extends Serializable> layout) {
		// No filter, exceptions ignored, no properties.
		super(name, null, layout, true, Property.EMPTY_ARRAY);
	}

	public static CustomAppender createAppender(String name, Layout<? extends Serializable> layout) {
		return new CustomAppender(name, layout);
	}

	@Override
	public void append(LogEvent event) {
		// The event's own thread id picks the output buffer, not the thread running append.
		LoggerCreator.log(event.getThreadId(), getLayout().toByteArray(event));
	}
}
