package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * The object model for the type name annotation
 */
public class TypeNameAnnotation extends IdlAnnotation {

   public String name = null;

   /**
    *
    * @param parentIdlTree    The parent tree for this <code>TypeNameAnnotation</code>.
    * @param rawTree          The raw <code>Annotation</code> tree for which this object is to
    *                         be constructed.
    * @param idlTreeParser    The builder.
    */
   protected TypeNameAnnotation(
           IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser)
           throws IdlTreeParserException {

      super(parentIdlTree, rawTree, IdlAnnotationKind.TYPE_NAME, idlTreeParser);
      // Exactly one attribute is required; a null list is treated like an empty one.
      if ((attributes == null) || (attributes.size() != 1)) {
         throw new IdlTreeParserException(
            rawTree, "type_name annotation must have exactly one attribute");
      }

      // An empty string is rejected as well as null, so name is never blank once construction
      // succeeds.
      name = getValueAsString();
      if ((name == null) || (name.isEmpty())) {
         throw new IdlTreeParserException(rawTree, "type_name annotation must have a value");
      }
   }

   /**
    * Minimum and maximum are both 1, which matches the explicit check in the constructor.
    */
   @Override
   public int getMinAttributeCount() {
      return 1;
   }

   @Override
   public int getMaxAttributeCount() {
      return 1;
   }
}
