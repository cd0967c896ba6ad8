/*
 * Compares numeric operands as doubles and is chosen when at least one side is floating point;
 * integral sides are widened through Number.doubleValue.
 */
package com.lornevex.dds.sqlfilter;

public class EvaluatorDouble extends BoolExpressionRELOP {
    private double _leftDouble;
    private double _rightDouble;

    /**
     * Creates a pre-validated relational expression. If an object is variable,
     * it's value is updated at <code>evaluate()</code> time.
     */
    public EvaluatorDouble(ObjectValue leftObjectValue, int relOp, ObjectValue rightObjectValue) throws ParseException {

        super(leftObjectValue, relOp, rightObjectValue);

        // Code 6 is the match operator, which only strings support; codes that evaluate's switch
        // does not handle reach its default there and throw RuntimeException.
        if (_relOp == 6)
            throw SpecialParseExceptions.MATCH_OPERATOR_ONLY_SUPPORTED_FOR_STRINGS;
        if (!_leftIsVariable) _leftDouble = ((Number)_leftObjectValue.getValue()).doubleValue();
        // Constants are converted once here, so evaluate re-reads only the sides marked variable.
        if (!_rightIsVariable) _rightDouble = ((Number)_rightObjectValue.getValue()).doubleValue();

    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {

        try {
            if (_leftIsVariable)
                _leftDouble = ((Number)_leftObjectValue.getValue(typeInstance)).doubleValue();
            if (_rightIsVariable)
                _rightDouble = ((Number)_rightObjectValue.getValue(typeInstance)).doubleValue();
        } catch (ObjectValueGetValueException e) {
            // A failed member read yields false.
            return false;
        }

        switch (_relOp) {
            case 0:
                // Primitive double comparison is used, so NaN on either side makes every case
                // except != false.
                return _leftDouble == _rightDouble;
            case 1:
                return _leftDouble > _rightDouble;
            case 2:
                return _leftDouble >= _rightDouble;
            case 3:
                return _leftDouble < _rightDouble;
            case 4:
                return _leftDouble <= _rightDouble;
            case 5:
                return _leftDouble != _rightDouble;
            default:
                throw new RuntimeException("INVALID OPERATOR");
        }
    }
}
