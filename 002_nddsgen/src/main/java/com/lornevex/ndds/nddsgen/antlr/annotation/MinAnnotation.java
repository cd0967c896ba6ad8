package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Requires at least one attribute. The bound value is read elsewhere.
 */
public class MinAnnotation extends IdlAnnotation {

  public MinAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.MIN, idlTreeParser);
  }

  /**
   * Returns the minimum number of attributes for this annotation.
   *
   * @return Minimum number of attributes for this annotation
   */
  @Override
  public int getMinAttributeCount() {
    return 1;
  }
}
