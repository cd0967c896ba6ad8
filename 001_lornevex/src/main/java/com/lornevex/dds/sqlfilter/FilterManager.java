package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.util.Utilities;

import java.io.StringReader;

/**
 * Contains information about your filter expression, data type and query
 * parameters. This class does the validation and parsing work.
 */
public final class FilterManager {

    /**
     * A single shared instance is rethrown for every null expression.
     */
    private static final RuntimeException NULL_EXPRESSION = new RETCODE_BAD_PARAMETER("null SQL filter expression");
    private Class _typeClass = null;
    private BoolExpression _boolExpression = null;
    private ParameterList _parameterList = null;

    /**
     * Construct a FilterManager object given the filter expression, the fully
     * qualified type name which the FilterManager object will use during
     * validation, and the query parameters.
     *
     * @param filterExp
     *            the SQL filter expression.
     * @param typeClass
     *            the fully qualified name of the data type class
     * @param parameters
     *            a list of parameters which will be used to bind to the
     *            corresponding percent arguments in the SQL filter expression
     * @exception ClassNotFoundException
     *                Thrown if the type could not be found on the system.
     * @exception ParseException
     *                Thrown if there was an error parsing the SQL filter
     *                expression.
     */
    public FilterManager(String filterExp, String typeClass, StringSeq parameters) throws ClassNotFoundException, ParseException {

        // Checks run before anything is loaded or parsed, so a bad call fails with no partial
        // state.
        if (filterExp == null) Utilities.rethrow(NULL_EXPRESSION);
        if (typeClass == null) throw new ClassNotFoundException("null data type class name (could be missing type code)");

        // The type class must be loadable, and the parameters must be parsed first: the expression
        // parser receives this manager and can reach both through the getters.
        this._typeClass = Class.forName(typeClass);
        this._parameterList = new ParameterList(parameters);
        // The parsed tree is built once and reused by every evaluate() call.
        this._boolExpression = (new SqlWhereParser(this, new StringReader(filterExp))).ParseExpression();
    }

    /**
     * Given an expression and a data type instance, the following method will
     * determine whether the data type instance matches (satisfies) the
     * expression specifed by this FilterManager object.
     *
     * @param typeInstance
     *            instance to be evaluated.
     * @return Returns <code>true</code> if the data types instance matches
     *         (satisfies) the expression specified by this FilterManager
     *         object; <code>false</code> otherwise.
     */
    public boolean evaluate(Object typeInstance) {

        // NPE will occur if _boolExpression == null
        return _boolExpression.evaluate(typeInstance);
    }

    /**
     * Retrieves the Class of the data type for which evaluation will occur.
     *
     * @return the Class of the data type for which evauation will occur
     */
    public Class getTypeClass() {
        return this._typeClass;
    }

    /**
     * Retrieves the ParameterList list which is used when binding values to
     * percent arguments.
     *
     * @return The ParameterList object which is used when binding the
     *         corresponding percent arguments.
     */
    public ParameterList getParameterList() {
        return this._parameterList;
    }
}
