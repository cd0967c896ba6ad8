/*
 * Compiles a filter expression for a type class into a FilterManager, then tests samples against
 * it. compile stores the manager in the holder, and the runtime later passes that object back to
 * evaluate as the handle. evaluate checks its arguments and wraps a plain String sample. It
 * requires the sample's class to equal the manager's type class, then delegates the match to the
 * manager. Failures are reported through shared bad-parameter exceptions.
 */
package com.lornevex.dds.stringmatchfilter;

import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.sqlfilter.FilterManager;
import com.lornevex.dds.sqlfilter.ParseException;
import com.lornevex.dds.topic.ContentFilter;
import com.lornevex.dds.topic.FilterSampleInfo;
import com.lornevex.dds.type.builtin.StringWrapper;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

public final class StringMatchFilter implements ContentFilter {
	public final static String NAME = "DDSSTRINGMATCH";
	/**
	 * Each exception is built once and passed to Utilities.rethrow on every matching failure.
	 */
	private static final RuntimeException NULL_ARGUMENT = 
		new RETCODE_BAD_PARAMETER("null argument");
	private static final RuntimeException PARSE_ERROR = 
		new RETCODE_BAD_PARAMETER("Parse error: invalid SQL expression");
	private static final RuntimeException CLASS_NOT_FOUND = 
			new RETCODE_BAD_PARAMETER("Class not found");
	private static final RuntimeException WRONG_FILTER_TYPE = 
  		new RETCODE_BAD_PARAMETER("handle is not a filter instance");
	private static final RuntimeException WRONG_SAMPLE_TYPE = 
			new RETCODE_BAD_PARAMETER("Wrong sample type");
	
	@Override
	public void compile(
			ObjectHolder new_compile_data, String expression,
			StringSeq parameters, TypeCode type_code, String type_class_name,
			Object old_compile_data) {
		FilterManager fm = null;
		try {
			// A ClassNotFoundException or ParseException is mapped to the matching shared
			// exception.
			fm = new FilterManager(expression, type_class_name, parameters);
		} catch (ClassNotFoundException cnfe) {
			Utilities.rethrow(CLASS_NOT_FOUND);
		} catch (ParseException pe) {
			Utilities.rethrow(PARSE_ERROR);
		}
		// This value is what evaluate later receives as its handle.
		new_compile_data.value = fm;
	}

        @Override
        public boolean evaluate(Object handle, Object sample,
                        FilterSampleInfo meta_data) {
        	if (handle == null) {
        		Utilities.rethrow(NULL_ARGUMENT);
        	}
        	if (sample == null) {
        		Utilities.rethrow(NULL_ARGUMENT);
        	}
        	if (!(handle instanceof FilterManager)) {
        		Utilities.rethrow(WRONG_FILTER_TYPE);
        	}
        	FilterManager fm = (FilterManager) handle;
        	// A String sample is wrapped into a StringWrapper before the type check.
        	if (sample instanceof String) {
        		StringWrapper strWrapper = new StringWrapper();
        		strWrapper.value = (String) sample;
        		sample = strWrapper;
        	}
        	// The check needs exact class equality, so a subclass of the type class does not pass.
        	// A raw String passes only when the type class is StringWrapper.
        	if (!sample.getClass().equals(fm.getTypeClass())) {
        		Utilities.rethrow(WRONG_SAMPLE_TYPE);
        	}
        	return fm.evaluate(sample);
        }

	@Override
	public void finalize(Object handle) {
		// nothing to do here for java filters
	}
}
