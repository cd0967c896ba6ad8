package com.lornevex.dds.cdr;

import java.io.ObjectOutput;

/**
 * A stream that writes CDR-encoded data through the ObjectOutput interface, so that
 * externalizable sequences can write themselves to it.
 */
public interface CdrObjectOutput extends ObjectOutput {
}
