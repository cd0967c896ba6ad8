/*
 * Builds the try_construct annotation model. The superclass parses the raw tree first; the
 * constructor then turns the single value, if there is one, into a TryConstructFailAction and
 * stores it in action.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * The object model for the try_construct annotation
 */
public class TryConstructAnnotation extends IdlAnnotation {

   final public TryConstructFailAction action;

   public TryConstructAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree,
           IdlTreeParser idlTreeParser) throws IdlTreeParserException {

	   super(parentIdlTree, rawTree, IdlAnnotationKind.TRY_CONSTRUCT, idlTreeParser);
	   
	   // A missing value and a name that fromString rejects both raise IllegalArgumentException,
	   // and the catch rewraps either one as an IdlTreeParserException tied to rawTree.
	   try {
		   if (attributes.size() > 0) {
			   String value = getValueAsString();
			   if (value == null) {
				   throw new IllegalArgumentException("getValueAsString() is null");
			   }
			   action = TryConstructFailAction.fromString(value);
		   }
		   else {
			   action = TryConstructFailAction.USE_DEFAULT;
		   }
	   }
	   catch (IllegalArgumentException iae) {
		   throw new IdlTreeParserException(rawTree, iae.getMessage());
	   }
   }
}
