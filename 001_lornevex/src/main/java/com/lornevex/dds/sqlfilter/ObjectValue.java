package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.util.Enum;

/**
 * Operand of a comparison: either a constant or a data member read from each sample. The isX
 * helpers classify it through getValueClass().
 */
public abstract class ObjectValue {

    /**
     * Returns the object's value. If this object <code>isVariable()
     * </code> returns false, this method returns the constant.
     */
    public abstract Object getValue();

    /**
     * Returns the value of the data member specified by this object.
     * @param typeInstance the object which has the data member
     */
    public abstract Object getValue(Object typeInstance) throws ObjectValueGetValueException;

    /**
     * Returns the object's class.
     */
    public abstract Class getValueClass();

    /**
     * True if this object refers to a data member
     */
    public abstract boolean isVariable();

    /**
     * The following method is provided so that if you need to, you can quickly
     * detect the type of this ObjectValue before running <code>getValue()</code>
     * without having to do a lot of introspection on the ObjectValue object.
     *
     * @return <code>true</code> if the value class for this object is an
     *         integral type; <code>false</code> otherwise.
     */
    public boolean isLong() {
        // Boxed and primitive classes are both accepted. char is absent here and is treated as a
        // string by isString().
        Class c = getValueClass();
        return c.equals(Long.class) || c.equals(long.class) ||
          c.equals(Integer.class) || c.equals(int.class) ||
          c.equals(Short.class) || c.equals(short.class) ||
          c.equals(Byte.class) || c.equals(byte.class);
    }

    /**
     * The following method is provided so that if you need to, you can quickly
     * detect the type of this ObjectValue before running <code>getValue()
     * </code> without having to do a lot of introspection on the ObjectValue
     * object.
     *
     * @return <code>true</code> if the value class for this object is a
     *         floating-point type; <code>false</code> otherwise.
     */
    public boolean isDouble() {
        Class c = getValueClass();
        // Float widens to double in EvaluatorDouble.
        return c.equals(Double.class) || c.equals(double.class) ||
          c.equals(Float.class) || c.equals(float.class);
    }

    /**
     * The following method is provided so that if you need to, you can quickly
     * detect the type of this ObjectValue before running <code>getValue()
     * </code> without having to do a lot of introspection on the ObjectValue
     * object.
     *
     * @return <code>true</code> if the value class for this object is a
     *         Boolean; <code>false</code> otherwise.
     */
    public boolean isBoolean() {
        Class c = getValueClass();
        return c.equals(Boolean.class) || c.equals(boolean.class);
    }

    /**
     * The following method is provided so that if you need to, you can quickly
     * detect the type of this ObjectValue before running <code>getValue()
     * </code> without having to do a lot of introspection on the ObjectValue
     * object.
     *
     * @return <code>true</code> if the value class for this object is a String
     *         or a character; <code>false</code> otherwise.
     */
    public boolean isString() {
        Class c = getValueClass();
        // A char is classed as a string, so it compares through toString() as a one-character
        // string.
        return c.equals(String.class) || c.equals(Character.class) || c.equals(char.class);
    }

    /**
     * The following method is provided so that if you need to, you can quickly
     * detect the type of this ObjectValue before running <code>getValue()
     * </code> without having to do a lot of introspection on the ObjectValue
     * object.
     *
     * @return <code>true</code> if the value class for this object is a
     *         com.lornevex.dds.util.Enum; <code>false</code> otherwise.
     */
    public boolean isEnum() {
        Class c = getValueClass();
        // Subclasses of com.lornevex.dds.util.Enum count as enums, so the generated enum types match.
        return Enum.class.isAssignableFrom(c);
    }
}
