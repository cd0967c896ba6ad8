/*
 * Parses an allowed-data-representation annotation into a bit mask and rejects any mask that
 * includes the XML bit. Both constructors follow the same steps after the base constructor. They
 * read the value as a string, reject null, convert it with IdlDataRepresentationMask.fromString
 * and test the XML bit. Any IllegalArgumentException from these steps is rethrown as an
 * IdlTreeParserException tied to rawTree.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDataRepresentationMask;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class AllowedDataRepresentationAnnotation extends IdlAnnotation {
	/**
	 * Set once in either constructor; if the constructor returns normally, the XML bit is clear in
	 * this mask.
	 */
	public final int dataRepresentationMask;

	public AllowedDataRepresentationAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.ALLOWED_DATA_REPRESENTATION, idlTreeParser);

        try {
            String value = getValueAsString();
            if(value == null) {
                throw new IllegalArgumentException("getValueAsString() is null");
            }

            dataRepresentationMask = IdlDataRepresentationMask.fromString(value);

            // A nonzero AND means the XML bit is set whatever other bits are present, so a mask
            // that mixes XML with another representation is rejected as a whole.
            if((dataRepresentationMask & IdlDataRepresentationMask.XML) != 0) {
                throw new IllegalArgumentException("XML data representation not supported");
            }
        } catch(IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree, iae.getMessage());
        }
	}

    /**
     * Runs the same checks as the first constructor, for the variant that also passes
     * directiveText to the base class.
     */
    public AllowedDataRepresentationAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, String directiveText, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.ALLOWED_DATA_REPRESENTATION, directiveText, idlTreeParser);

        try {
            String value = getValueAsString();
            if(value == null) {
                throw new IllegalArgumentException("getValueAsString() is null");
            }

            dataRepresentationMask = IdlDataRepresentationMask.fromString(value);

            if((dataRepresentationMask & IdlDataRepresentationMask.XML) != 0) {
                throw new IllegalArgumentException("XML data representation not supported");
            }
        } catch(IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree, iae.getMessage());
        }
    }

    /**
     * Declares a minimum of one attribute, because both constructors read the mask from that
     * value.
     */
    @Override
    public int getMinAttributeCount() {
        return 1;
    }
}
