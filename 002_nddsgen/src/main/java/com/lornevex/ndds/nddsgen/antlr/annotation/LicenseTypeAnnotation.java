/*
 * Parses the license_type annotation: the constructor checks that attributes exist, then reads
 * name and link in that order and throws IdlTreeParserException at the first one that is empty or,
 * for name, off-pattern. getMinAttributeCount and getAllowedAttributeNames give the base class the
 * count and the name set to check the attributes against.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class LicenseTypeAnnotation extends IdlAnnotation {

  public static final String NAME_ATTRIBUTE_NAME = "name";
  public static final String LINK_ATTRIBUTE_NAME = "link";

  public String name = null;
  public String link = null;

  /**
   * Shared by every instance and returned as is by getAllowedAttributeNames; the static block
   * below fills it once.
   */
  private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<>();

  static {
    ALLOWED_ATTRIBUTE_NAMES.add(NAME_ATTRIBUTE_NAME);
    ALLOWED_ATTRIBUTE_NAMES.add(LINK_ATTRIBUTE_NAME);
  }

  protected LicenseTypeAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(
      parentIdlTree,
      rawTree,
      IdlAnnotationKind.LICENSE_TYPE,
      idlTreeParser
    );

    if (this.attributes == null) {
      throw new IdlTreeParserException(
        rawTree,
        "license_type annotation must have at least two attribute"
      );
    }

    // gets name
    this.name = this.getAttributeValueAsString(NAME_ATTRIBUTE_NAME, "");

    if (this.name.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license_type annotation must have a name attribute"
      );
    } else if (!this.name.matches("((::)?[a-zA-Z][a-zA-Z0-9._-]*)*")) {
      throw new IdlTreeParserException(
        rawTree,
        "license_type annotation name attribute must match the regular expression '((::)?[a-zA-Z][a-zA-Z0-9._-]*)*'"
      );
    }

    // get link
    this.link = this.getAttributeValueAsString(LINK_ATTRIBUTE_NAME, "");

    if (this.link.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license_type annotation must have a link attribute"
      );
    }
  }

  /**
   * Returns the minimum number of attributes for this annotation.
   *
   * @return Minimum number of attributes for this annotation
   */
  @Override
  public int getMinAttributeCount() {
    return 2;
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
