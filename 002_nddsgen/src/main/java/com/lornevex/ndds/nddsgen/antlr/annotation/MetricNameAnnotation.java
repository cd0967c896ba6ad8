package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

/**
 * Annotation whose "value" attribute gives the metric name.
 */
public class MetricNameAnnotation extends IdlAnnotation {

  public static final String ATTRIBUTE_NAME = "value";

  /**
   * Runs after super(). It stays "" only when the attribute is absent, and the minimum count of 1
   * is meant to rule that out.
   */
  public final String name = getAttributeValueAsString(ATTRIBUTE_NAME, "");

  private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<>();

  static {
    ALLOWED_ATTRIBUTE_NAMES.add(ATTRIBUTE_NAME);
  }

  public MetricNameAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.METRIC_NAME, idlTreeParser);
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

  /**
   * Gets the allowed attribute names.
   *
   * @return Allowed attributes names
   */
  @Override
  public Set<String> getAllowedAttributeNames() {
    return ALLOWED_ATTRIBUTE_NAMES;
  }
}
