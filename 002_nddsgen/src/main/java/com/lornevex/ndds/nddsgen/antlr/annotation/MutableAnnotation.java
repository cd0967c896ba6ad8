package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Takes no attributes. The annotation's presence alone marks the type mutable.
 */
public class MutableAnnotation extends IdlAnnotation {

  public MutableAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.MUTABLE, idlTreeParser);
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
