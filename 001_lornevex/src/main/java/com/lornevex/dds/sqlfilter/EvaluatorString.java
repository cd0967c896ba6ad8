/*
 * Compares two string or character operands through their toString text, so a char becomes a
 * one-character string. Supports equality, lexicographic ordering and the match operator through
 * StringHelper.matches.
 */
package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.infrastructure.StringHelper;

public class EvaluatorString extends BoolExpressionRELOP {
    private String _leftString;
    private String _rightString;

    /**
     * Creates a pre-validated relational expression. If an object is variable,
     * it's value is updated at <code>evaluate()</code> time.
     */
    public EvaluatorString(ObjectValue leftObjectValue, int relOp, ObjectValue rightObjectValue) {
        // This constructor checks no operator code, so every code is accepted at parse time.
        super(leftObjectValue, relOp, rightObjectValue);
        if (!_leftIsVariable) _leftString = _leftObjectValue.getValue().toString();
        if (!_rightIsVariable) _rightString = _rightObjectValue.getValue().toString();
    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {

        try {
            if (_leftIsVariable)
                _leftString = _leftObjectValue.getValue(typeInstance).toString();
            if (_rightIsVariable)
                _rightString = _rightObjectValue.getValue(typeInstance).toString();
        } catch (ObjectValueGetValueException e) {
            // A failed member read yields false.
            return false;
        }


        switch (_relOp) {
            case 0:
                return _leftString.equals(_rightString);
            case 5:
                return !_leftString.equals(_rightString);
            case 1:
                // compareTo orders by UTF-16 code units, so "B" > "A" holds, and so does "a" >
                // "Z".
                return _leftString.compareTo(_rightString) > 0;
            case 2:
                return _leftString.compareTo(_rightString) >= 0;
            case 3:
                return _leftString.compareTo(_rightString) < 0;
            case 4:
                return _leftString.compareTo(_rightString) <= 0;
            case 6:
                // Code 6 passes the left text as the first argument and the right text as the
                // second argument to StringHelper.matches.
                return StringHelper.matches(_leftString, _rightString);
            default:
                throw new RuntimeException("INVALID OPERATOR");
        }
    }
}
