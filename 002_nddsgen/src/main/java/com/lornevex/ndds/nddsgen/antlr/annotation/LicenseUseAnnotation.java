/*
 * Parses the license_use annotation: the constructor requires attributes, then validates name,
 * link and license_type in that order and stops with IdlTreeParserException at the first failure.
 * Unlike in license_type, name here is a single segment, while license_type is optional and has a
 * fallback. The three accepted attribute names live in one static set that is handed to the base
 * class.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class LicenseUseAnnotation extends IdlAnnotation {

  public static final String NAME_ATTRIBUTE_NAME = "name";
  public static final String LICENSE_TYPE_ATTRIBUTE_NAME = "license_type";
  public static final String LINK_ATTRIBUTE_NAME = "link";

  public String name = null;
  public String licenseType = null;
  public String link = null;

  private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<>();

  static {
    ALLOWED_ATTRIBUTE_NAMES.add(NAME_ATTRIBUTE_NAME);
    ALLOWED_ATTRIBUTE_NAMES.add(LICENSE_TYPE_ATTRIBUTE_NAME);
    ALLOWED_ATTRIBUTE_NAMES.add(LINK_ATTRIBUTE_NAME);
  }

  protected LicenseUseAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.LICENSE_USE, idlTreeParser);

    if (this.attributes == null) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation must have at least two attribute"
      );
    }

    // gets name
    this.name = this.getAttributeValueAsString(NAME_ATTRIBUTE_NAME, "");

    if (this.name.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation must have a name attribute"
      );
    } else if (!this.name.matches("[a-zA-Z][a-zA-Z0-9._-]*")) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation name attribute must match the regular expression '[a-zA-Z][a-zA-Z0-9._-]*'"
      );
    }

    // get link
    this.link = this.getAttributeValueAsString(LINK_ATTRIBUTE_NAME, "");

    if (this.link.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation must have a link attribute"
      );
    }

    // get license_type
    this.licenseType = this.getAttributeValueAsString(
        LICENSE_TYPE_ATTRIBUTE_NAME,
        "Unspecified"
      );

    if (this.licenseType.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation must have a license_type attribute"
      );
    } else if (!this.licenseType.matches("((::)?[a-zA-Z][a-zA-Z0-9._-]*)*")) {
      throw new IdlTreeParserException(
        rawTree,
        "license_use annotation license_type attribute must match the regular expression '((::)?[a-zA-Z][a-zA-Z0-9._-]*)*'"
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
    // The minimum is two because name and link are both required; license_type is the optional
    // third.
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
