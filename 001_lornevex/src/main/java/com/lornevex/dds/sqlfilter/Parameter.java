/*
 * Constant operand bound to a percent argument. It keeps the value and class of a parsed
 * ObjectValue together with its index, and it never reads from the instance.
 */
package com.lornevex.dds.sqlfilter;

public class Parameter extends ObjectValue {

    private final Object _object;
    private final Class _class;
    private final int _index;

    public Parameter(ObjectValue ov, int index) {

        this._object = ov.getValue();
        this._class = ov.getValueClass();
        this._index = index;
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
        // The instance is ignored, and the constant is returned.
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
        // Rendered with its index; for example, index 2 holding 5 prints [%2=5].
        return "[%" + this._index + "=" + this._object.toString() + "]";
    }

    /**
     * @inheritDoc
     */
    public boolean isVariable() {
        return false;
    }
}
