package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

/**
 * Observable annotation with an optional distribution attribute.
 */
public class ObservableAnnotation extends IdlAnnotation {

  public static final String DISTRIBUTION_ATTRIBUTE_NAME = "distribution";

  /**
   * An absent attribute defaults to UNSPECIFIED. An unknown text makes fromSubstring throw
   * IllegalArgumentException during construction.
   */
  public final ObservableDistributionKind distributionKind =
    ObservableDistributionKind.fromSubstring(getAttributeValueAsString(
      DISTRIBUTION_ATTRIBUTE_NAME,
      ObservableDistributionKind.UNSPECIFIED.toString()
    ));

  private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<>();

  static {
    ALLOWED_ATTRIBUTE_NAMES.add(DISTRIBUTION_ATTRIBUTE_NAME);
  }

  public ObservableAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.OBSERVABLE, idlTreeParser);
  }

  /**
   * Returns the minimum number of attributes for this annotation.
   *
   * @return Minimum number of attributes for this annotation
   */
  @Override
  public int getMinAttributeCount() {
    // Zero means the distribution attribute is optional.
    return 0;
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
