/*
 * Lists the observable distribution kinds and maps annotation text onto them, by exact
 * case-insensitive name through fromString or by containment through fromSubstring. Both throw
 * IllegalArgumentException when nothing matches.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

/**
 * Distribution kinds of the observable annotation.
 */
public enum ObservableDistributionKind {
  /**
   * The distribution is unspecified.
   */
  UNSPECIFIED("UNSPECIFIED"),

  /**
   * The collection is distributed periodically.
   */
  PERIODIC("PERIODIC"),

  /**
   * The collection is distributed on change.
   */
  ON_CHANGE("ON_CHANGE");

  private final String name;

  private ObservableDistributionKind(String name) {
    this.name = name;
  }

  public static ObservableDistributionKind fromString(
    String name
  ) {
    if (name.toUpperCase().equals(UNSPECIFIED.toString())) {
      return ObservableDistributionKind.UNSPECIFIED;
    } else if (name.toUpperCase().equals(PERIODIC.toString())) {
      return ObservableDistributionKind.PERIODIC;
    } else if (name.toUpperCase().equals(ON_CHANGE.toString())) {
      return ObservableDistributionKind.ON_CHANGE;
    } else {
      throw new IllegalArgumentException(
        "Invalid 'ObservableDistributionKind' name : " + name
      );
    }
  }

  /**
   * Tests containment in the order UNSPECIFIED, PERIODIC, ON_CHANGE, and the first hit wins:
   * 'kind::periodic' becomes 'KIND::PERIODIC' and yields PERIODIC.
   */
  public static ObservableDistributionKind fromSubstring(
    String name
  ) {
    if (name.toUpperCase().contains(UNSPECIFIED.toString())) {
      return ObservableDistributionKind.UNSPECIFIED;
    } else if (name.toUpperCase().contains(PERIODIC.toString())) {
      return ObservableDistributionKind.PERIODIC;
    } else if (name.toUpperCase().contains(ON_CHANGE.toString())) {
      return ObservableDistributionKind.ON_CHANGE;
    } else {
      throw new IllegalArgumentException(
        "Invalid 'ObservableDistributionKind' name : " + name
      );
    }
  }

  /**
   * Returns the stored name, which equals the constant's name and is the text both lookup methods
   * compare against.
   */
  @Override
  public String toString() {
    return name;
  }
}
