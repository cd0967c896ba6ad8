package com.lornevex.dds.util;

import java.util.List;

/**
 * A list with a maximum (its allocated capacity) and a known element type.
 */
public interface Sequence extends List {

    /**
     * The capacity. Every implementation here refuses a setMaximum below size().
     */
    int getMaximum();

    void setMaximum(int new_maximum);

    Class getElementType();
}
