package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Either constructor sets the flag from the boolean value, or to true when no value is given.
 */
public class NoSequenceAnnotation extends IdlAnnotation {

  /**
   * Determines whether a ndds_type should avoid generating sequences.
   *
   * <p>True when no value is given.
   */
  public boolean noSequence = true;

  /**
   * Construct a nosequence annotation based on the provided idlConstruct and
   * rawTree.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public NoSequenceAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.NO_SEQUENCE, idlTreeParser);
    // Set again after super() so that a parsed value replaces the field default.
    this.noSequence = attributes.size() > 0
      ? getValueAsBoolean()
      : true;
  }

  /**
   * Construct a nosequence annotation from the given directive text.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param directiveText - The directive text of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public NoSequenceAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    String directiveText,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(
      parentIdlTree,
      rawTree,
      IdlAnnotationKind.NO_SEQUENCE,
      directiveText,
      idlTreeParser
    );
    // Same rule as the other constructor, applied to the attributes parsed from the directive
    // text.
    this.noSequence = attributes.size() > 0
      ? getValueAsBoolean()
      : true;
  }
}
