/*
 * Compares two integral operands as longs; byte, short, int and long values are widened through
 * Number.longValue. Constant sides are converted once in the constructor, and variable sides are
 * re-read for each instance.
 */
package com.lornevex.dds.sqlfilter;

public class EvaluatorLong extends BoolExpressionRELOP {
    private long _leftLong;
    private long _rightLong;

    /**
     * Creates a pre-validated relational expression. If an object is variable,
     * it's value is updated at <code>evaluate()</code> time.
     */
    public EvaluatorLong(ObjectValue leftObjectValue, int relOp, ObjectValue rightObjectValue) throws ParseException {
        super(leftObjectValue, relOp, rightObjectValue);
        // Code 6, string match, is refused at parse time.
        if (_relOp == 6) throw SpecialParseExceptions.MATCH_OPERATOR_ONLY_SUPPORTED_FOR_STRINGS;
        if (!_leftIsVariable) _leftLong = ((Number)leftObjectValue.getValue()).longValue();
        if (!_rightIsVariable) _rightLong = ((Number)rightObjectValue.getValue()).longValue();
    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {

        try {
            // Only sides marked variable are re-read; constants keep the value set in the
            // constructor.
            if (_leftIsVariable)
                _leftLong = ((Number) _leftObjectValue.getValue(typeInstance)).longValue();
            if (_rightIsVariable)
                _rightLong = ((Number) _rightObjectValue.getValue(typeInstance)).longValue();
        } catch (ObjectValueGetValueException e) {
            // A failed member read makes the comparison false.
            return false;
        }

        // Integer comparison is exact; for example, 3 against 3 is true under code 2 and false
        // under code 1.
        switch (_relOp) {
            case 0:
                return _leftLong == _rightLong;
            case 5:
                return _leftLong != _rightLong;
            case 1:
                return _leftLong > _rightLong;
            case 2:
                return _leftLong >= _rightLong;
            case 3:
                return _leftLong < _rightLong;
            case 4:
                return _leftLong <= _rightLong;
            default:
                throw new RuntimeException("INVALID OPERATOR");
        }
    }
}
