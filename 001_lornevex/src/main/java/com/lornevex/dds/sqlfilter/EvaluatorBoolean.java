/*
 * Compares two boolean operands for equality or inequality only; constants are unboxed once in the
 * constructor, and variable members are re-read from each instance in evaluate.
 */
package com.lornevex.dds.sqlfilter;

public class EvaluatorBoolean extends BoolExpressionRELOP {
    private boolean _leftBool;
    private boolean _rightBool;

    /**
     * Creates a pre-validated relational expression. If an object is variable,
     * it's value is updated at <code>evaluate()</code> time.
     */
    public EvaluatorBoolean(ObjectValue leftObjectValue, int relOp, ObjectValue rightObjectValue) throws ParseException {
        super(leftObjectValue, relOp, rightObjectValue);
        // Only codes 0 and 5 are accepted, and evaluate maps them to == and !=; any other code
        // fails here at parse time rather than in evaluate.
        if (_relOp != 0 && _relOp != 5)
            throw SpecialParseExceptions.OPERATOR_NOT_SUPPORTED_FOR_BOOLEANS;
        if (!_leftIsVariable) _leftBool = (Boolean) _leftObjectValue.getValue();
        if (!_rightIsVariable) _rightBool = (Boolean) _rightObjectValue.getValue();
    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {

        try {
            if (_leftIsVariable)
                _leftBool = (Boolean) _leftObjectValue.getValue(typeInstance);
            if (_rightIsVariable)
                _rightBool = (Boolean) _rightObjectValue.getValue(typeInstance);
        } catch (ObjectValueGetValueException e) {
            // A member that cannot be read makes the comparison false instead of throwing.
            return false;
        }

        switch (_relOp) {
            case 0:
                return _leftBool == _rightBool;
            case 5:
                return _leftBool != _rightBool;
            default:
                throw new RuntimeException("INVALID OPERATOR");
        }
    }
}
