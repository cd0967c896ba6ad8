/*
 * Holds the must_understand annotation's flag, read from its unnamed boolean value and true when
 * written without one.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class MustUnderstandAnnotation extends IdlAnnotation {

  /**
   * Field initializers run after super has set attributes, so the size test sees the parsed list.
   */
  public final boolean isMustUnderstand = attributes.size() > 0
    ? getValueAsBoolean()
    : true;

  public MustUnderstandAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.MUST_UNDERSTAND, idlTreeParser);
  }
}
