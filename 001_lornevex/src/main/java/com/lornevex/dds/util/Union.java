package com.lornevex.dds.util;

import java.io.Serializable;

/**
 * Base of the generated union types. Members are read through accessor methods, the
 * discriminator through discriminator().
 */
public abstract class Union implements Serializable {

    /**
     * Fixed so that every generated union inherits a stable serial form from this class.
     */
    private static final long serialVersionUID = 1L;
}
