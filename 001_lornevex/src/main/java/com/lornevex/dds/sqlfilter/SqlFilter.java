/*
 * Compiles SQL-like filter expressions into a FilterManager and later tests samples against it.
 * compile builds the manager from the expression, the type class name and the parameters, then
 * stores it in the holder's value. evaluate must receive that manager as its handle. Before
 * passing the sample to the manager, evaluate checks for null arguments, wraps a plain String
 * sample in a StringWrapper, and requires the sample's class to equal the manager's type class.
 */
package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.topic.ContentFilter;
import com.lornevex.dds.topic.FilterSampleInfo;
import com.lornevex.dds.type.builtin.StringWrapper;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

/*
 * Content filter plugin for SQL filter expressions.
 * 
 * Compiling an expression creates a FilterManager, which is used as the
 * handle when evaluating samples against the expression.
 */
public final class SqlFilter implements ContentFilter {

    /**
     * Gives each thread its own StringWrapper, which is created on that thread's first get.
     */
    private static ThreadLocal StringWrapperInstance = new ThreadLocal() {
        protected synchronized Object initialValue() {
            return new StringWrapper();
        }
    };

    public static final String NAME = "DDSSQL";
    
    // static exceptions related to this class
    private static final RuntimeException NULL_ARGUMENT =
        new RETCODE_BAD_PARAMETER("null argument");
    /**
     * These shared instances are created once when the class loads, so their stack traces show
     * class initialization rather than the failing call.
     */
    private static final RuntimeException PARSE_ERROR =
        new RETCODE_BAD_PARAMETER("Parse error: invalid SQL expression");
    private static final RuntimeException CLASS_NOT_FOUND =
        new RETCODE_PRECONDITION_NOT_MET("Class not found");
    private static final RuntimeException WRONG_FILTER_TYPE =
        new RETCODE_BAD_PARAMETER("handle is not a filter instance");
    private static final RuntimeException WRONG_SAMPLE_TYPE =
        new RETCODE_BAD_PARAMETER("Wrong sample type");
     
    // Methods    
    public void compile(
        ObjectHolder new_compile_data,
        java.lang.String expression,
        StringSeq parameters,
        TypeCode type_code,
        java.lang.String type_class_name,
        java.lang.Object old_compile_data)
    {
        
        final String METHOD_NAME = "compile"; 
        FilterManager fm = null;
        try {
            // A ClassNotFoundException from the type class name and a ParseException from the
            // expression are mapped to different return-code exceptions, and only the parse
            // failure is logged with its detail message.
            fm = new FilterManager(expression, type_class_name, parameters);
        } catch (ClassNotFoundException cnfe) {
            Utilities.rethrow(CLASS_NOT_FOUND);
        } catch (ParseException pe) {
            ModuleLogger.DDS.log(2,
                getClass(), METHOD_NAME, pe.getMessage());
            Utilities.rethrow(PARSE_ERROR);
        }

        new_compile_data.value = fm;        
    }

    public boolean evaluate(
        Object _handle, 
        Object sample, 
        FilterSampleInfo meta_data)
    {
        StringWrapper strWrapper = (StringWrapper)StringWrapperInstance.get();
        FilterManager fm = null;
        
        //check for null pointer argument
        if (_handle == null)
        {
            Utilities.rethrow(NULL_ARGUMENT);
        }
        if (sample == null)
        {
            Utilities.rethrow(NULL_ARGUMENT);
        }
        
        //check that the handle is an instance of a FilterManager
        if (_handle instanceof FilterManager)
        {
            fm = (FilterManager) _handle;
        }
        else 
        {
            Utilities.rethrow(WRONG_FILTER_TYPE);
        }
        
        // a String sample is wrapped into a StringWrapper before it is
        // checked against the type class of the FilterManager
        if (sample instanceof String)
        {
            // A new wrapper is built here for each String sample, so the sample "abc" becomes a
            // StringWrapper whose value is "abc", and the class check below then compares
            // StringWrapper with the type class.
            strWrapper = new StringWrapper();
            strWrapper.value = (String) sample;
            sample = strWrapper;
        }

        // equals is used rather than isAssignableFrom, so a sample whose class is a subclass of
        // the type class is also rejected.
        if (!sample.getClass().equals(fm.getTypeClass())) 
        {
            Utilities.rethrow(WRONG_SAMPLE_TYPE);
        }

        return fm.evaluate(sample);
    }

    public void finalize(Object handle)
    {
        return;
    }
}
