/*
 * Reads the bit_bound annotation value into bitBound, using 32 when no attribute is given and
 * rejecting values above 64.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class BitBoundAnnotation extends IdlAnnotation {
    public static final int MAX_BIT_BOUND = 64;
    public static final int DEFAULT_BIT_BOUND = 32;
    public final int bitBound;

	public BitBoundAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.BIT_BOUND, idlTreeParser);        
        // A bare annotation gets DEFAULT_BIT_BOUND (32); otherwise the value is read as an int.
        this.bitBound = ((attributes.size() > 0) ? getValueAsInt() : BitBoundAnnotation.DEFAULT_BIT_BOUND);

        // The comparison is strict, so 64 passes and 65 throws an IdlTreeParserException on
        // rawTree.
        if(bitBound > MAX_BIT_BOUND) {
            throw new IdlTreeParserException(rawTree, "Bit bounds can only be up to 64 bits in size");
        }
	}
}
