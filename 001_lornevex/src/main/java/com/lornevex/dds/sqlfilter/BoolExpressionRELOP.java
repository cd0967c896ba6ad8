/*
 * Base for a comparison between two ObjectValues under an integer operator code. create picks a
 * typed evaluator subclass from the operand classes. Each subclass converts constant operands once
 * in its constructor and reads variable operands from each instance in evaluate.
 */
package com.lornevex.dds.sqlfilter;

public abstract class BoolExpressionRELOP implements BoolExpression {

    protected final ObjectValue _leftObjectValue;
    protected final ObjectValue _rightObjectValue;
    protected final int _relOp;
    /**
     * Cached once here, so subclasses need not query the operands on every evaluate call.
     */
    protected final boolean _leftIsVariable;
    protected final boolean _rightIsVariable;

    protected BoolExpressionRELOP(ObjectValue left, int relOp, ObjectValue right) {
        _leftObjectValue = left;
        _relOp = relOp;
        _rightObjectValue = right;
        _leftIsVariable = _leftObjectValue.isVariable();
        _rightIsVariable = _rightObjectValue.isVariable();
    }

    /**
     * Branches are tested in order, so a long/long pair reaches EvaluatorLong before the mixed
     * numeric branch. For example, int against float matches the second branch and goes to
     * EvaluatorDouble.
     */
    public static BoolExpression create(ObjectValue left, int relOp, ObjectValue right) throws ParseException {

        if (left.isLong() && right.isLong()) {
            return new EvaluatorLong(left, relOp, right);
        }
        else if ((left.isDouble() && right.isDouble()) || (left.isDouble() && right.isLong()) || (left.isLong() && right.isDouble())) {
            return new EvaluatorDouble(left, relOp, right);
        }
        else if (left.isBoolean() && right.isBoolean()) {
            return new EvaluatorBoolean(left, relOp, right);
        }
        else if (left.isString() && right.isString()) {
            return new EvaluatorString(left, relOp, right);
        }
        else if (
          (left.isEnum() && (right.isString() || right.isLong() || right.isEnum()))
            || (right.isEnum() && (left.isString() || left.isLong() || left.isEnum()))) {
                return new EvaluatorEnum(left, relOp, right);
        }
        else {
            // Any other pairing, for example Boolean against String, is rejected while parsing.
            throw SpecialParseExceptions.TYPE_COMB_NOT_ALLOWED;
        }
    }

    /**
     * @inheritDoc
     */
    public abstract boolean evaluate(Object typeInstance);

	/**
     * @inheritDoc
     */
    public String toString() {
        // The operator symbol comes from RelationalOperator by its code and is placed between the
        // operands with no added spaces.
        return "(" + this._leftObjectValue.toString() + RelationalOperator.getRelationalOperatorSymbol(this._relOp) + this._rightObjectValue.toString() + ")";
    }
}
