/*
 * Constant operand wrapping a literal object. Its class is taken from the object itself, so a
 * boxed Integer reports Integer.class and counts as integral.
 */
package com.lornevex.dds.sqlfilter;

public class PrimitiveValue extends ObjectValue {

    private final Object _object;
    private final Class _class;

    public PrimitiveValue(Object o) {
        this._object = o;
        // o must be non-null, because getClass on null throws NullPointerException.
        this._class = o.getClass();
    }

    /**
     * @inheritDoc
     */
    public Object getValue() {
        return this._object;
    }

    /**
     * @inheritDoc
     */
    public Object getValue(Object typeInstance) {
        // Ignores the instance and returns the constant.
        return getValue();
    }

    /**
     * @inheritDoc
     */
    public Class getValueClass() {
        return this._class;
    }

    /**
     * @inheritDoc
     */
    public String toString() {
        return this._object.toString();
    }

    /**
     * @inheritDoc
     */
    public boolean isVariable() {
        return false;
    }
}
