package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;

/**
 * One attribute of an annotation: its name, the tree it was read from and its value.
 */
public class AnnotationAttribute {
    public final String name;
    public final IdlTree rawTree;
    public final IdlConstValue value;

    /**
     * All fields are final and set only here. A null value prints as "null" in toString, as string
     * concatenation does.
     */
    public AnnotationAttribute(String name, IdlTree rawTree, IdlConstValue value) {
        this.name = name;
        this.rawTree = rawTree;
        this.value = value;
    }

    /** Written as in IDL: name=value. */
    @Override
    public String toString() {
        return name + "=" + value;
    }
}
