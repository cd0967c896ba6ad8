/*
 * Builds the license annotation on top of IdlAnnotation and, during construction, reads its
 * unnamed value into kind. The annotation is rejected with IdlTreeParserException when it has no
 * attributes, when the value is empty, or when the value fails the name pattern.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class LicenseAnnotation extends IdlAnnotation {

  public String kind = null;

  protected LicenseAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.LICENSE, idlTreeParser);

    if (this.attributes == null) {
      throw new IdlTreeParserException(
        rawTree,
        "license annotation must have at least one attribute"
      );
    }

    // fetches the unnamed value attribute
    this.kind = this.getValueAsString();

    // The pattern accepts letter-led segments joined by optional '::', so 'Apache-2.0' and
    // '::org::MIT' pass while '2BSD' fails; an empty string also matches it, which is why
    // emptiness is checked first.
    if (this.kind == null || this.kind.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license annotation must have a value"
      );
    } else if (!this.kind.matches("((::)?[a-zA-Z][a-zA-Z0-9._-]*)*")) {
      throw new IdlTreeParserException(
        rawTree,
        "license annotation value must match the regular expression '((::)?[a-zA-Z][a-zA-Z0-9._-]*)*'"
      );
    }
  }

  @Override
  public int getMinAttributeCount() {
    return 1;
  }
}
