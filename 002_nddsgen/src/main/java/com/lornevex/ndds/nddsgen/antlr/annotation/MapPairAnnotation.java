/*
 * Parses the map_pair annotation, which carries a key name and a value name. It takes either no
 * attributes, keeping the defaults 'key' and 'value', or exactly two, which are then read by name.
 * A single attribute is rejected even though the min/max overrides allow 0 to 2. Both names are
 * then checked against ATTRIBUTE_VALUE_RE, and isDefault is recomputed at the end.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class MapPairAnnotation extends IdlAnnotation {

  public static final String KEY_ATTRIBUTE_NAME = "key";
  public static final String VALUE_ATTRIBUTE_NAME = "value";
  /**
   * Identifier-like: a letter followed by letters, digits or underscores, so 'entryKey' passes
   * while 'entry-key' or 'entry.key' fail.
   */
  public static final String ATTRIBUTE_VALUE_RE = "[a-zA-Z][a-zA-Z0-9_]*";

  /**
   * These initial values stand when the annotation has no attributes; the constructor overwrites
   * isDefault afterwards.
   */
  public boolean isDefault = true;
  public String key = "key";
  public String value = "value";

  private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<>();

  static {
    ALLOWED_ATTRIBUTE_NAMES.add(KEY_ATTRIBUTE_NAME);
    ALLOWED_ATTRIBUTE_NAMES.add(VALUE_ATTRIBUTE_NAME);
  }

  public MapPairAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.MAP_PAIR, idlTreeParser);

    // The base class's min/max counts admit one attribute, so this check is what rules that case
    // out; a lone key attribute fails here.
    if (
      this.attributes != null &&
      this.attributes.size() != 0 &&
      this.attributes.size() != 2
    ) {
      throw new IdlTreeParserException(
        rawTree,
        "map_pair annotation must have either zero or two attributes"
      );
    }

    // With two attributes, a missing key or value name yields the empty fallback, which the checks
    // below report as missing.
    if (this.attributes != null && this.attributes.size() == 2) {
      this.key = this.getAttributeValueAsString(KEY_ATTRIBUTE_NAME, "");
      this.value = this.getAttributeValueAsString(VALUE_ATTRIBUTE_NAME, "");
    }

    if (this.key == null || this.key.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "map_pair annotation must have a key attribute"
      );
    } else if (
      !this.key.matches(ATTRIBUTE_VALUE_RE)
    ) {
      throw new IdlTreeParserException(
        rawTree,
        "map_pair annotation key must match the regular expression '" +
        ATTRIBUTE_VALUE_RE +
        "'. Found: '" +
        this.key +
        "'"
      );
    }

    if (this.value == null || this.value.isEmpty()) {
      throw new IdlTreeParserException(
        rawTree,
        "map_pair annotation must have a value attribute"
      );
    } else if (
      !this.value.matches(ATTRIBUTE_VALUE_RE)
    ) {
      throw new IdlTreeParserException(
        rawTree,
        "map_pair annotation value must match the regular expression '" +
        ATTRIBUTE_VALUE_RE +
        "'. Found: '" +
        this.value +
        "'"
      );
    }

    this.isDefault = this.key == "key" && this.value == "value";
  }

  /**
   * Returns the minimum number of attributes for this annotation.
   *
   * @return Minimum number of attributes for this annotation
   */
  @Override
  public int getMinAttributeCount() {
    return 0;
  }

  /**
   * Returns the maximum number of attributes for this annotation.
   *
   * @return Maximum number of attributes for this annotation
   */
  @Override
  public int getMaxAttributeCount() {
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
