package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Marks a type as a map. This annotation accepts no attributes.
 */
public class MapAnnotation extends IdlAnnotation {

  /**
   * Always true. The value comes from the presence of the annotation, not from any attribute.
   */
  public final boolean isMap = true;

  /**
   * Construct a new MapAnnotation based on the provided idlConstruct and
   * rawTree.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if any attribute is given
   */
  public MapAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.MAP, idlTreeParser);

    // Checked in the constructor as well as through getMaxAttributeCount, so a map annotation with
    // attributes fails here too.
    if (this.attributes != null && this.attributes.size() > 0) {
      throw new IdlTreeParserException(
        rawTree,
        "map annotation does not accept any attributes"
      );
    }
  }

  /**
   * Returns the maximum number of attributes for this annotation.
   *
   * @return Maximum number of attributes for this annotation
   */
  @Override
  public int getMaxAttributeCount() {
    return 0;
  }
}
