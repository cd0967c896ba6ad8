/*
 * Negates one sub-expression: evaluation inverts its result and toString wraps it as (NOT ...).
 */
package com.lornevex.dds.sqlfilter;

public class BoolExpressionNOT implements BoolExpression {

    private BoolExpression _right = null;

    BoolExpressionNOT(BoolExpression right) {
        this._right = right;
    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {
        // An evaluator that returns false because a member could not be read makes this return
        // true.
        return !_right.evaluate(typeInstance);
    }

	/**
     * @inheritDoc
     */
    public String toString() {
        return "(NOT " + this._right.toString() + ")";
    }
}
