/*
 * Models the use_vector annotation as one boolean flag. The two constructors differ only in
 * whether directive text is handed to the superclass, and both set the flag the same way.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * The object model for the use_vector annotation
 */
public class UseVectorAnnotation extends IdlAnnotation {
   
   final public boolean isUseVector;
   
   public UseVectorAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree,
           IdlTreeParser idlTreeParser) throws IdlTreeParserException {
      
      super(parentIdlTree, rawTree, IdlAnnotationKind.USE_VECTOR, idlTreeParser);
      
      // With no attribute the flag defaults to true, so a bare use_vector annotation turns the
      // option on; an explicit value such as false is read through getValueAsBoolean.
      boolean value = true;
      if (attributes.size() > 0) {
         value = getValueAsBoolean();
      }
      isUseVector = value;
   }
   
   public UseVectorAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree,
           String directiveText, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
      
      super(parentIdlTree, rawTree, IdlAnnotationKind.USE_VECTOR, directiveText,
            idlTreeParser);
      
      boolean value = true;
      if (attributes.size() > 0) {
         value = getValueAsBoolean();
      }
      isUseVector = value;
   }
}
