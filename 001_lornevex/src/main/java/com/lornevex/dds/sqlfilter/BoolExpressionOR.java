/*
 * Combines two sub-expressions with logical OR; both are evaluated against the same instance and
 * rendered as a parenthesized infix string.
 */
package com.lornevex.dds.sqlfilter;

public class BoolExpressionOR implements BoolExpression {

    private BoolExpression _left = null;
    private BoolExpression _right = null;

    BoolExpressionOR(BoolExpression left, BoolExpression right) {

        this._left = left;
        this._right = right;
    }

    /**
     * @inheritDoc
     */
    public boolean evaluate(Object typeInstance) {
        // Short-circuits, so the right side is never evaluated when the left side is true.
        return _left.evaluate(typeInstance) || _right.evaluate(typeInstance);
    }

	/**
     * @inheritDoc
     */
    public String toString() {
        return "(" + this._left.toString() + " OR " + this._right.toString() + ")";
    }
}
