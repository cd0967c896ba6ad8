package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/** The object model for the unit annotation */
public class UnitAnnotation extends IdlAnnotation {

   public final String unit;

   /**
    * @param parentIdlTree The parent tree for this <code>UnitAnnotation</code>.
    * @param rawTree The raw <code>Annotation</code> tree for which this object is to be
    *     constructed.
    * @param idlTreeParser The builder.
    */
   public UnitAnnotation(
           IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser)
           throws IdlTreeParserException {

      super(parentIdlTree, rawTree, IdlAnnotationKind.UNIT, idlTreeParser);
      // No null check is made here, so unit holds whatever getValueAsString returns.
      unit = getValueAsString();
   }

   /**
    * At least one attribute is required; no maximum is overridden here, so any upper limit comes
    * from the base class.
    */
   @Override
   public int getMinAttributeCount() {
      return 1;
   }
}
