package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class NonSerializedAnnotation extends IdlAnnotation {

  /**
   * Determines whether a ndds_type or field is non-serialized.
   *
   * <p>True when no value is given.
   */
  public final boolean isNonSerialized = attributes.size() > 0
    ? getValueAsBoolean()
    : true;

  /**
   * Construct a nonSerialized annotation based on the provided idlConstruct
   * and rawTree.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public NonSerializedAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.NON_SERIALIZED, idlTreeParser);
  }
}
