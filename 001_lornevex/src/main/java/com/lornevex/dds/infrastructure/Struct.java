package com.lornevex.dds.infrastructure;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the value types that have a native counterpart. A subclass copies its fields to and
 * from the native struct at the given address.
 */
public abstract class Struct implements Serializable {

    private static final long serialVersionUID = 1L;

    protected abstract void pull_from_nativeI(long native_struct);

    protected abstract void push_to_nativeI(long native_struct);

    /**
     * Prints desc, then the public instance fields one per line, one level deeper. A null desc
     * drops the header line.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        // getFields returns the public fields, inherited ones too, in no set order, so the line
        // order may vary.
        for (Field field : getClass().getFields()) {
            // Static fields are left out; otherwise Time_t would print its public static
            // TIME_INVALID as a nested Time_t, which would print that constant again without end.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                // A field that cannot be read is left out of the output.
                continue;
            }
            if (value instanceof Struct) {
                // A nested Struct prints as its own block, headed by the field name one level
                // deeper.
                strBuffer.append(((Struct) value).toString(field.getName(), indent + 1));
            } else {
                CdrHelper.printIndent(strBuffer, indent + 1);
                strBuffer.append(field.getName()).append(": ");
                // Arrays print their elements on one line, split by spaces; a null value prints as
                // "null".
                if (value != null && value.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(value); ++i) {
                        strBuffer.append((i == 0) ? "" : " ").append(Array.get(value, i));
                    }
                } else {
                    strBuffer.append(value);
                }
                strBuffer.append("\n");
            }
        }
        return strBuffer.toString();
    }
}
