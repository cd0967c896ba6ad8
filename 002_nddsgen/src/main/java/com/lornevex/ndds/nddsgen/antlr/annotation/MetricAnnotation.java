package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Metric flag. It is true when the annotation has no value.
 */
public class MetricAnnotation extends IdlAnnotation {

  /**
   * Determines whether a ndds_type or field should be metric.
   *
   * <p>True when no value is given.
   */
  public final boolean isMetric = attributes.size() > 0 ? getValueAsBoolean()
    : true;

  /**
   * Construct a metric annotation based on the provided idlConstruct and
   * rawTree.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public MetricAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.METRIC, idlTreeParser);
  }

  /**
   * Construct a metric annotation from the given directive text.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param directiveText - The directive text of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public MetricAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    String directiveText,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(
      parentIdlTree,
      rawTree,
      IdlAnnotationKind.METRIC,
      directiveText,
      idlTreeParser
    );
  }
}
