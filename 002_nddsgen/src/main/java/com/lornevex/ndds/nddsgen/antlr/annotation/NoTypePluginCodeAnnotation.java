package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Bit mask of the type-plugin operations for which code is not generated.
 */
public class NoTypePluginCodeAnnotation extends IdlAnnotation {

  public static final int NONE_OPERATIONS_MASK = /*    00000000 00000000 00000000 00000000 */ 0x00000000;
  public static final int ALL_OPERATIONS_MASK  = /*    11111111 11111111 11111111 11111111 */ 0xFFFFFFFF;
  public static final int PRINT_DATA_OPERATION_BIT  = /* 00000000 00000000 00000000 00000001 */ 0x00000001;

  /**
   * Bit mask of the operations this annotation applies to.
   * All operations when no value is given.
   */
  public int noTypePluginCode = ALL_OPERATIONS_MASK;

  /**
   * Construct a NoTypePluginCode annotation based on the provided
   * idlConstruct and rawTree.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public NoTypePluginCodeAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(parentIdlTree, rawTree, IdlAnnotationKind.NO_TYPEPLUGIN_CODE, idlTreeParser);
    // A bare annotation gives all bits set. An integer value selects bits, for example 1 selects
    // only PRINT_DATA_OPERATION_BIT.
    this.noTypePluginCode = attributes.size() > 0
      ? getValueAsInt()
      : ALL_OPERATIONS_MASK;
  }

  /**
   * Construct a NoTypePluginCode annotation from the given directive text.
   *
   * @param parentIdlTree - The parent construct of this annotation
   * @param rawTree - The rawTree representation of this annotation
   * @param directiveText - The directive text of this annotation
   * @param idlTreeParser - The parser in use
   * @throws IdlTreeParserException if the annotation cannot be parsed
   */
  public NoTypePluginCodeAnnotation(
    IdlConstructTree parentIdlTree,
    IdlTree rawTree,
    String directiveText,
    IdlTreeParser idlTreeParser
  ) throws IdlTreeParserException {
    super(
      parentIdlTree,
      rawTree,
      IdlAnnotationKind.NO_TYPEPLUGIN_CODE,
      directiveText,
      idlTreeParser
    );
    this.noTypePluginCode = attributes.size() > 0
      ? getValueAsInt()
      : ALL_OPERATIONS_MASK;
  }
}
