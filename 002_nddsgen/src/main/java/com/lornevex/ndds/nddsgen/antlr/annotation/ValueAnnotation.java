/*
 * Models the value annotation; it stores no field of its own and leaves all attribute parsing to
 * the superclass.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * The object model for the value annotation
 *
 */
public class ValueAnnotation extends IdlAnnotation {

   public ValueAnnotation(
           IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser)
           throws IdlTreeParserException {

      super(parentIdlTree, rawTree, IdlAnnotationKind.VALUE, idlTreeParser);
   }

   /**
    * Reports one as the fewest attributes allowed, so a value annotation is expected to carry a
    * value.
    */
   @Override
   public int getMinAttributeCount() {
      return 1;
   }
}
