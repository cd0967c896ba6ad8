package com.lornevex.dds.cdr;

import java.io.ObjectInput;

/**
 * A stream that reads CDR-encoded data through the ObjectInput interface, so that externalizable
 * sequences can read themselves from it.
 */
public interface CdrObjectInput extends ObjectInput {
}
