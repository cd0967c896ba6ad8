package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.infrastructure.StringSeq;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * This object is your list of Parameter filler objects. Parameters contain the
 * values and types that will be bound to percent arguments (<code>%0</code>,
 * <code>%1</code>, <code>%2</code>, etc.).
 */
public class ParameterList {

    /**
     * Stays null when no parameters were given; getParameter() then reports that no such parameter
     * exists.
     */
    private ArrayList<Parameter> _parameterArrayList = null;
    private final int MAX_PARAM_COUNT = 100;

    public ParameterList(StringSeq params) throws ParseException {

        SqlWhereParser parser = null;
        ObjectValue ov = null;
        Token token = null;
        Parameter parameter = null;

        // Null and empty sequences are equivalent: the list stays empty, and any %n in the filter
        // fails in getParameter().
        if (params == null) return;
        if (params.size() == 0) return;

        // the max number of values that can be in the ParameterList is 100
        // (since percent arguments can only have 0-99 as their value)
        if (params.size() > MAX_PARAM_COUNT) throw SpecialParseExceptions.PARAMETER_COUNT_OUT_OF_BOUNDS;

        _parameterArrayList = new ArrayList<Parameter>(params.size());

        for (int t = 0; t < params.size(); ++t) {

            ov = null;
            token = null;
            parameter = null;

            // One parser is created and then reinitialised for each string. When t is 0, the first
            // branch reads element 0, so both branches read element t.
            if (parser == null) parser = new SqlWhereParser(new StringReader((String)params.get(0)));
            else parser.ReInit(new StringReader((String) params.get(t)));
            try {
                // Each string must parse as exactly one literal; "5 6" fails because the next
                // token is not EOF.
                ov = parser.VALUE();
                token = null;
                token = parser.getNextToken();

                // the parameter must consist of exactly one value
                if (token == null) throw SpecialParseExceptions.MULTIPLE_TOKENS_IN_PARAMETER;
                if (token.kind != SqlWhereParserConstants.EOF) throw SpecialParseExceptions.MULTIPLE_TOKENS_IN_PARAMETER;

                // The list index equals t, so %t resolves to the t-th string.
                parameter = new Parameter(ov, t);
                _parameterArrayList.add(parameter);

            } catch (ParseException e) {
                throw SpecialParseExceptions.PARAMETER_PARSE_ERROR;
            }
        }
    }

    /**
     * Returns the Parameter object at <code>index</code>.
     *
     * @param index
     *            index of the Parameter to retrieve
     * @return the Parameter object at <code>index</code>
     * @exception ParseException
     *                Thrown if the corresponding percent argument does not
     *                exist.
     */
    public Parameter getParameter(int index) throws ParseException {

        if (_parameterArrayList == null) throw SpecialParseExceptions.NO_SUCH_PARAMETER;
        if (_parameterArrayList.size() == 0) throw SpecialParseExceptions.NO_SUCH_PARAMETER;

        Parameter p = null;

        // An index out of range, negative included, is reported as a parse error rather than an
        // index exception.
        try {
            p = _parameterArrayList.get(index);
        } catch (IndexOutOfBoundsException e) {
            throw SpecialParseExceptions.NO_SUCH_PARAMETER;
        }

        if (p == null) throw SpecialParseExceptions.NO_SUCH_PARAMETER;

        return p;
    }
}
