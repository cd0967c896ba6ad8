/*
 * Models the verbatim annotation by reading three named attributes into final fields, with a
 * default for any that is absent. ALLOWED_ATTRIBUTE_NAMES is filled once in the static block and
 * is what getAllowedAttributeNames hands back. printAttributeIDL decides how each attribute is
 * written back as IDL.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

/**
 * The object model for the verbatim annotation
 */
public class VerbatimAnnotation extends IdlAnnotation {

   public static final String LANGUAGE_ATTRIBUTE_NAME = "language";
   public static final String PLACEMENT_ATTRIBUTE_NAME = "placement";
   public static final String TEXT_ATTRIBUTE_NAME = "text";
   private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();
   static {
      ALLOWED_ATTRIBUTE_NAMES.add(LANGUAGE_ATTRIBUTE_NAME);
      ALLOWED_ATTRIBUTE_NAMES.add(PLACEMENT_ATTRIBUTE_NAME);
      ALLOWED_ATTRIBUTE_NAMES.add(TEXT_ATTRIBUTE_NAME);
   }

   public final String language;
   public final PlacementKind placement;
   public final String text;
   
   public VerbatimAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser)
      throws IdlTreeParserException {

      super(parentIdlTree, rawTree, IdlAnnotationKind.VERBATIM, idlTreeParser);

      // Absent attributes fall back as follows: language to "*", placement to the string form of
      // BEFORE_DECLARATION, and text to the empty string.
      language = getAttributeValueAsString(LANGUAGE_ATTRIBUTE_NAME, "*");
      // An unknown placement name makes PlacementKind.fromString throw IllegalArgumentException,
      // which is rethrown as an IdlTreeParserException on rawTree.
      try {
         placement = PlacementKind.fromString(getAttributeValueAsString(
            PLACEMENT_ATTRIBUTE_NAME, PlacementKind.BEFORE_DECLARATION.toString()));
      }
      catch (IllegalArgumentException iae) {
         throw new IdlTreeParserException(rawTree, iae.getMessage());
      }
      text = getAttributeValueAsString(TEXT_ATTRIBUTE_NAME, "");
   }

   @Override
   public Set<String> getAllowedAttributeNames() {
      return ALLOWED_ATTRIBUTE_NAMES;
   }

   /**
    * @deprecated
    */
   @Override
   @Deprecated
   protected String printAttributeIDL(String name, String value) {

      // Placement is printed through its attribute's own toString and is not quoted; every other
      // attribute prints as name="value", for example text="abc".
      if (name.equals(PLACEMENT_ATTRIBUTE_NAME)) {
         return this.getAttribute(name).toString();
      }
      else {
         return (name + "=\"" + value + "\"");
      }
   }
}
