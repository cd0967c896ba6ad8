/*
 * Represents an IDL typedef as a member-like tree whose inherited fields (typeKind, nonBasicType,
 * sequence, array and string bounds) describe the aliased type. hasNestedOptionalMember,
 * hasUnboundedMember and hasCycle follow nonBasicType through chains of aliases, structs and
 * unions, and cache each answer in a field so later calls skip the walk. printIDL writes the
 * annotations, then "typedef", then the inherited member text. printXSD chooses among an enum
 * restriction, a complexType restricting the aliased struct or union, an array or sequence
 * typedef, and a simple type restriction.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

import org.apache.logging.log4j.Logger;

/** Class for information about an Alias. */
public class IdlAliasTree extends IdlMemberTree {
    private static final Logger logger = LoggerCreator.createLogger(IdlAliasTree.class.getName());

    public IdlAliasTree(IdlTree rawTree) {
        super(rawTree);

        // Trees built from parsed input are marked as the ALIAS kind. The name-only constructor
        // below instead turns code generation on and keeps whatever kind the superclass sets.
        kind = IdlConstructKind.ALIAS;
    } // Alias::Alias

    public IdlAliasTree(String name) {
        super(name);

        generateCode = true;
    } // Alias::Alias

    public boolean generateSequenceCode = true;
    public int generateTypePluginCode = -1;
    /**
     * Only when this flag is set does printIDL emit the type-plugin annotation built from
     * generateTypePluginCode.
     */
    public boolean explicitGenerateTypePluginCode = false;

    public int isInterpreted = -1;

    /** Whether the alias will be ignored */
    public boolean ignore = false;

    /** Whether the alias has a member which is unbounded */
    private boolean hasUnboundedMember = false;
    /** Bool On to say when hasUnbounded member has been setted */
    private boolean hasUnboundedMemberSetted = false;
    /** Bool On to say if we hasNestedOptional */
    private boolean hasNestedOptionalMember = false;
    /** Bool On to say when hasNestedOptional member has been setted */
    private boolean hasNestedOptionalMemberSet = false;

    /**
     * printXSD reads its array dimensions, sequence bound and aliased type. isEquivalent compares
     * it. getResolvedNonBasicType returns its nonBasicType directly instead of walking the alias
     * chain.
     */
    public IdlAliasTree baseAlias = null;

    public boolean isAliasOfArray = false;

    public boolean hasAggregation = false;
    /**
     * hasSequence and hasArray make printXSD take the complex-type or typedef path even when the
     * aliased type is basic.
     */
    public boolean hasSequence = false;
    public boolean hasArray = false;
    public boolean hasString = false;
    public boolean hasPointerMember = false;

    /**
     * Returns the cached answer if there is one. Otherwise it starts a fresh walk with an empty
     * path list.
     */
    public boolean hasNestedOptionalMember() {
        if (this.hasNestedOptionalMemberSet) {
            return hasNestedOptionalMember;
        }

        List<IdlConstructTree> visitedTypes = new Vector<IdlConstructTree>();
        return hasNestedOptionalMember(visitedTypes);
    }

    public boolean hasNestedOptionalMember(List<IdlConstructTree> visitedTypes) {
        if (this.hasNestedOptionalMemberSet) {
            return hasNestedOptionalMember;
        }

        // An alias already on the current path counts as having no nested optional member, which
        // stops endless recursion through cyclic aliases. This early return does not set the
        // cache.
        if (visitedTypes.contains(this)) {
            return false;
        }

        visitedTypes.add(this);
        // Basic aliased types are never inspected and keep the field's initial false.
        if (typeKind == IdlTypeKind.NON_BASIC) {

            // An unresolved non-basic type is counted as having a nested optional member.
            if (nonBasicType == null) {
                hasNestedOptionalMember = true;
            } else if (nonBasicType instanceof IdlStructTree) {
                // The struct check receives the shared path list, so aliases met inside the struct
                // are seen as already visited.
                hasNestedOptionalMember = ((IdlStructTree) nonBasicType).hasOptionalMember(true, visitedTypes);
            } else if (nonBasicType instanceof IdlUnionTree) {
                // The union check starts its own walk and does not share the current path list.
                hasNestedOptionalMember = ((IdlUnionTree) nonBasicType).hasNestedOptionalMember();
            } else if (nonBasicType instanceof IdlAliasTree) { /* Base alias */
                hasNestedOptionalMember = ((IdlAliasTree) nonBasicType).hasNestedOptionalMember(visitedTypes);
            }
        }
        // The alias is removed before caching so that the list again matches the caller's path.
        visitedTypes.remove(this);

        // From here on, both overloads return the stored value without walking again.
        this.hasNestedOptionalMemberSet = true;
        return hasNestedOptionalMember;
    }

    @Override
    protected Boolean hasCycle(List<IdlConstructTree> visitedTypes) {
        if (_hasCycle != null) {
            return _hasCycle;
        }

        // Reaching an alias already on the path means the typedef chain refers back to itself.
        if (visitedTypes.contains(this)) {
            _hasCycle = true;
            return _hasCycle;
        }

        // Only non-basic aliases are followed. Any other typeKind falls through and is reported as
        // acyclic.
        if (typeKind == IdlTypeKind.NON_BASIC) {

            // An unresolved aliased type cannot be followed, so no cycle is reported and that
            // answer is cached.
            if (nonBasicType == null) {
                _hasCycle = false;
                return _hasCycle;
            }

            // The alias stays on the path only while its aliased type is examined, and it is
            // removed on both outcomes.
            visitedTypes.add(this);
            Boolean response = nonBasicType.hasCycle(visitedTypes);
            if (response) {
                visitedTypes.remove(this);
                _hasCycle = true;
                return _hasCycle;
            }
            visitedTypes.remove(this);
        }
        _hasCycle = false;
        return _hasCycle;
    }

    public boolean hasUnboundedMember() {
        // The cached answer ignores any later change to the bounds of this alias.
        if (this.hasUnboundedMemberSetted) {
            return hasUnboundedMember;
        }

        hasUnboundedMember = false;

        // A sequence with no maximum-length expression is unbounded. For example, sequence<long>
        // is unbounded and sequence<long, 10> is not.
        boolean unboundedSeq = isSequence && sequenceMaxLength == null;
        boolean isString = typeKind.equals(IdlTypeKind.STRING) || typeKind.equals(IdlTypeKind.WSTRING);
        // Only the string and wstring kinds count, and only without a maximum length. For example,
        // string is unbounded but string<20> is not.
        boolean unboundedStr = isString && stringMaxLength == null;
        boolean hasUnobundedMemberAlias = false;

        /* Now the aliased type */
        if (nonBasicType != null && nonBasicType instanceof IdlAliasTree) {
            IdlAliasTree alias = (IdlAliasTree) nonBasicType;
            if (alias.hasUnboundedMember()) {
                hasUnobundedMemberAlias = true;
            }
        }

        if (unboundedSeq || unboundedStr || hasUnobundedMemberAlias) {
            hasUnboundedMember = true;
        }

        this.hasUnboundedMemberSetted = true;
        return hasUnboundedMember;
    } // IdlAlias::hasUnboundedMember

    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
        // Typedefs marked not to be generated print nothing, not even their documentation.
        if (!generateCode) {
            return;
        }

        printIDLDeprecated(writer, indent);
        // The indent is written once, before whichever of documentation or license comes first.
        if (doc.size() > 0) {
            printIndent(writer, indent);
            printDocIDL(writer, indent);
        }
        if (license.size() > 0) {
            if (doc.size() == 0) {
                printIndent(writer, indent);
            }
            printLicenseIDL(writer, indent);
        }

        if (!generateSequenceCode) {
            printIndent(writer, indent);
            writer.write("@no_sequence\n");
        }

        if (explicitGenerateTypePluginCode) {
            printNoTypePluginCodeAnnotationIDL(writer, generateTypePluginCode, indent);
        }

        if (defaultValue != null) {
            printIndent(writer, indent);
            writer.write("@default(");
            writeIdlConstValueAnnotation(writer, defaultValue, false, obfuscate, false, false);
            writer.write(")\n");
        }
        // A range annotation replaces the separate @min and @max lines. For example, min 0 and max
        // 10 print as @range(min=0, max=10).
        if (rangeAnnotationSet) {
            printIndent(writer, indent);
            writer.write("@range(min=");
            writeIdlConstValueAnnotation(writer, minValue, false, obfuscate, false, false);
            writer.write(", max=");
            writeIdlConstValueAnnotation(writer, maxValue, false, obfuscate, false, false);
            writer.write(")\n");
        } else {
            if (minValue != null) {
                printIndent(writer, indent);
                writer.write("@min(");
                writeIdlConstValueAnnotation(writer, minValue, false, obfuscate, false, false);
                writer.write(")\n");
            }
            if (maxValue != null) {
                printIndent(writer, indent);
                writer.write("@max(");
                writeIdlConstValueAnnotation(writer, maxValue, false, obfuscate, false, false);
                writer.write(")\n");
            }
        }

        printUnitAnnotation(writer, indent, false, obfuscate, false, false);

        // If neither documentation nor license was printed, the typedef line still needs its
        // indent.
        if (doc.size() == 0 && license.size() == 0) {
            printIndent(writer, indent);
        }

        // The inherited member printer then writes the aliased type on this same, already indented
        // line, which is why it is given an indent of zero.
        writer.write("typedef ");

        /* We print as a member with no name */
        super.printIDL(writer, 0, obfuscate);
    } // IdlAlias::printIDL

    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {

        if (!this.generateCode) {
            return;
        }

        String type = "";

        // XSD type names use dots instead of IDL scope separators. For example, A::B becomes A.B.
        String FQName = getFullyQualifiedName().replace("::", ".");
        // The complex branch runs when the aliased type is non-basic and the base alias is absent
        // or also non-basic, or when the alias involves a sequence or an array. Every other case
        // becomes a simple type restriction.
        if ((typeKind.equals(IdlTypeKind.NON_BASIC)
                && (this.baseAlias == null || this.baseAlias.typeKind.equals(IdlTypeKind.NON_BASIC)))
                || this.hasSequence || this.hasArray) {

            // Plain aliases of a named type are handled below. Aliases that add a sequence, array
            // or string bound are delegated to printXSDTypedef.
            if (!isSequence && arrayDimensions == null && stringMaxLength == null) {

                // An alias of an enum becomes a simpleType that restricts the enum's XSD type,
                // with an optional default inside it.
                if (typeKind.equals(IdlTypeKind.NON_BASIC) && nonBasicType != null
                        && nonBasicType instanceof IdlEnumTree) {
                    // Create Simple type restricting the enum
                    printIndent(writer, indent);
                    writer.write("<xsd:simpleType name=\"" + (obfuscate ? getObfuscateStr(FQName) : FQName) + "\">\n");
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write("<xsd:restriction base=\"tns:");
                    String baseFQName = nonBasicType.getFullyQualifiedName().replace("::", ".");
                    writer.write((obfuscate ? getObfuscateStr(baseFQName) : baseFQName) + "\">\n");
                    if (defaultValue != null) {
                        printXSDDefaultValue(writer, indent, obfuscate, true);
                    }
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write(" </xsd:restriction>\n");
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write(" </xsd:simpleType>\n");
                    if (isPointer) {
                        printIndent(writer, indent);
                        writer.write("<!-- @pointer true -->\n");
                    }
                } else {
                    // Create Complex type
                    printIndent(writer, indent);
                    writer.write("<xsd:complexType name=\"" + (obfuscate ? getObfuscateStr(FQName) : FQName) + "\">\n");
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    // Create Complex Contend
                    writer.write("<xsd:complexContent>\n");
                    // When no tree was resolved, the restriction base falls back to the written
                    // type name.
                    if (nonBasicType != null) {
                        type = nonBasicType.getFullyQualifiedName().replace("::", ".");
                    } else {
                        type = nonBasicTypeName.replace("::", ".");
                    }
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    // Create Restriction
                    writer.write("<xsd:restriction base=\"tns:" + type + "\">\n");
                    indent += this.XSD_Indent;
                    printIndent(writer, indent);
                    // Create Sequence
                    writer.write("<xsd:sequence>\n");

                    // With no resolved aliased type, the xsd:sequence is left empty.
                    if (nonBasicType != null) {

                        if (nonBasicType instanceof IdlStructTree) {
                            // Create Derived Members for a Struct Type
                            printDerivedStruct((IdlStructTree) nonBasicType, writer, indent, obfuscate);
                        } else if (nonBasicType instanceof IdlUnionTree) {
                            // Create Derived Members for a Union Type
                            printDerivedUnion((IdlUnionTree) nonBasicType, writer, indent, obfuscate);
                        } else if (nonBasicType instanceof IdlAliasTree) {
                            // The base alias has an array dimension
                            if (this.baseAlias != null && this.baseAlias.arrayDimensions != null) {

                                // The last dimension is evaluated against the root tree and used
                                // as both minOccurs and maxOccurs, so the item count is fixed. For
                                // example, dimensions 3 and 4 give dim 2, an item count of 4 and a
                                // type named by getXSDArrayName(1).
                                int dim = this.baseAlias.arrayDimensions.length;
                                String arrayDim = String
                                        .valueOf(this.baseAlias.arrayDimensions[dim - 1].evaluate((IdlTree) this.getRoot()));
                                String typeName;
                                String itemName;
                                if (dim > 1) {
                                    typeName = "tns:" + this.baseAlias.getXSDArrayName(dim - 1);
                                } else {
                                    /* The base alias is a typedef of a sequence --> an array of sequences */
                                    if (this.baseAlias.arrayDimensions != null && this.baseAlias.isSequence == true) {
                                        typeName = "tns:" + this.baseAlias.getXSDSequenceName();
                                    } else {
                                        /* The base alias is a typedef of a basic type */
                                        typeName = this.baseAlias.getXSDBasicType();
                                    }
                                }

                                // Items of nested arrays, or arrays of sequences, are named item1.
                                // A single-dimension array of a basic type uses item.
                                itemName = "item";
                                if (dim > 1 || this.baseAlias.isSequence == true) {
                                    itemName = "item1";
                                }

                                indent += this.XSD_Indent;
                                printIndent(writer, indent);
                                writer.write("<xsd:element name=\"" + itemName + "\" minOccurs=\"" + arrayDim + "\" maxOccurs=\""
                                        + arrayDim + "\" type=\"" + typeName + "\"/>\n");

                            } else if (this.baseAlias != null && this.baseAlias.isSequence) {
                                // A missing maximum length gives maxOccurs="unbounded". Otherwise
                                // the evaluated bound is used, for example 5 for a bound of 5.
                                String seqMaxLenght = "";
                                if (this.baseAlias.sequenceMaxLength == null) {
                                    seqMaxLenght = "unbounded";
                                } else {
                                    seqMaxLenght = String
                                            .valueOf(this.baseAlias.sequenceMaxLength.evaluate((IdlTree) this.getRoot()));
                                }

                                // Sequence items use the base alias's basic XSD type with
                                // minOccurs 0, so an empty sequence is valid.
                                String typeName = this.baseAlias.getXSDBasicType();

                                indent += this.XSD_Indent;
                                printIndent(writer, indent);
                                writer.write("<xsd:element name=\"item\" minOccurs=\"0\" maxOccurs=\"" + seqMaxLenght
                                        + "\" type=\"" + typeName + "\"/>\n");

                                /* Derived members of a struct */
                            } else if (this.baseAlias != null && this.baseAlias.nonBasicType != null
                                    && this.baseAlias.nonBasicType instanceof IdlStructTree) {
                                // When the base alias names a struct, that struct's members,
                                // including inherited ones, are copied into the restriction.
                                printDerivedStruct((IdlStructTree) this.baseAlias.nonBasicType, writer, indent, obfuscate);

                                /* Derived members of the base alias if it's a union */
                            } else if (this.baseAlias != null && this.baseAlias.nonBasicType != null
                                    && this.baseAlias.nonBasicType instanceof IdlUnionTree) {
                                printDerivedUnion((IdlUnionTree) this.baseAlias.nonBasicType, writer, indent, obfuscate);
                            }

                        }
                    }

                    // CLOSE TAGS
                    indent -= this.XSD_Indent;
                    // The closing tags are written in the reverse order of the opening ones.
                    printIndent(writer, indent);
                    writer.write("</xsd:sequence>\n");
                    indent -= this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write("</xsd:restriction>\n");
                    indent -= this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write("</xsd:complexContent>\n");
                    indent -= this.XSD_Indent;
                    printIndent(writer, indent);
                    writer.write("</xsd:complexType>\n");

                    // Deprecation information is written only after a complexType, not after the
                    // enum restriction.
                    this.printXSDDeprecated(writer);
                }
            } else {
                // Print as Array or Sequence type
                printXSDTypedef(writer, indent, obfuscate, this, true);
            }

        } else
        // Create Simple Type
        {
            printIndent(writer, indent);
            writer.write("<xsd:simpleType name=\"" + (obfuscate ? getObfuscateStr(FQName) : FQName) + "\">\n");
            indent += this.XSD_Indent;
            printIndent(writer, indent);

            String base = "";
            if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {
                base = typeKind.toXSD();
            } else {
                if (nonBasicType != null) {
                    base = nonBasicType.getFullyQualifiedName().replace("::", ".");
                } else {
                    base = nonBasicTypeName.replace("::", ".");
                }
                if (obfuscate) {
                    base = getObfuscateStr(base);
                }
                base = "tns:" + base;
            }
            writer.write("<xsd:restriction base=\"" + base + "\">\n");

            /* Min and max values */
            boolean minOrMaxAnnotation = (minValue != null) || (maxValue != null);
            if (minOrMaxAnnotation) {
                indent += this.XSD_Indent;
                printIndent(writer, indent);
                writer.write("<xsd:annotation>\n");
                indent += this.XSD_Indent;
                printIndent(writer, indent);
                writer.write("<xsd:appinfo>\n");
            }
            if (minValue != null) {
                printIndent(writer, indent + this.XSD_Indent);
                writer.write("<minInclusive>");
                writeIdlConstValueAnnotation(writer, minValue, true, obfuscate, false, false);
                writer.write("</minInclusive>\n");
            }
            if (maxValue != null) {
                printIndent(writer, indent + this.XSD_Indent);
                writer.write("<maxInclusive>");
                writeIdlConstValueAnnotation(writer, maxValue, true, obfuscate, false, false);
                writer.write("</maxInclusive>\n");
            }
            /* Default */
            if (defaultValue != null) {
                printXSDDefaultValue(writer, indent, obfuscate, !minOrMaxAnnotation);

            }

            if (minOrMaxAnnotation) {
                printIndent(writer, indent);
                writer.write("</xsd:appinfo>\n");
                indent -= this.XSD_Indent;
                printIndent(writer, indent);
                writer.write("</xsd:annotation>\n");
                indent -= this.XSD_Indent;
            }

            // A bounded string adds a fixed maxLength facet evaluated against the root. For
            // example, string<20> gives value="20".
            if (stringMaxLength != null) {
                printIndent(writer, indent + this.XSD_Indent);
                writer.write("<xsd:maxLength value=\"" + stringMaxLength.evaluate((IdlTree) this.getRoot())
                        + "\" fixed=\"true\"/>\n");
            }

            printIndent(writer, indent);
            writer.write(" </xsd:restriction>\n");
            indent -= this.XSD_Indent;
            printIndent(writer, indent);
            writer.write(" </xsd:simpleType>\n");

            if (isPointer) {
                printIndent(writer, indent);
                writer.write("<!-- @pointer true -->\n");
            }
        }

        /* No resolveName */
        if (!this.resolveName) {
            writer.write("  <!-- @resolveName false -->\n");
        }
    }

    /**
     * When annotation is true, the default element is wrapped in its own annotation/appinfo block.
     * Otherwise only the default element is written, inside the block the caller already opened.
     */
    private void printXSDDefaultValue(Writer writer, int indent, boolean obfuscate, boolean annotation)
            throws IOException, MathParserException {
        if (annotation) {
            indent += this.XSD_Indent;
            printIndent(writer, indent);
            writer.write("<xsd:annotation>\n");
            indent += this.XSD_Indent;
            printIndent(writer, indent);
            writer.write("<xsd:appinfo>\n");
        }
        printIndent(writer, indent + this.XSD_Indent);
        writer.write("<default>");
        writeIdlConstValueAnnotation(writer, defaultValue, true, obfuscate, false, false);
        writer.write("</default>\n");
        if (annotation) {
            printIndent(writer, indent);
            writer.write("</xsd:appinfo>\n");
            indent -= this.XSD_Indent;
            printIndent(writer, indent);
            writer.write("</xsd:annotation>\n");
            indent -= this.XSD_Indent;
        }
    }

    /**
     * Forces generateCode on every union member so that printChildrenXSD writes them, then assigns
     * each member the union's own generateCode value. As a side effect, this alias's children
     * field is left pointing at the union's member list.
     */
    private void printDerivedUnion(IdlUnionTree union, Writer writer, int indent, boolean obfuscate)
            throws IOException, MathParserException {
        // Set generateCode for Children
        boolean oldGenerateCode = union.generateCode;
        this.children = union.getChildren();

        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                ((IdlConstructTree) this.children.get(i)).generateCode = true;
            }
        }

        // Write XSD code for children
        union.printChildrenXSD(writer, indent, obfuscate);

        // Restore generateCode value for children
        this.children = union.getChildren();
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                ((IdlConstructTree) this.children.get(i)).generateCode = oldGenerateCode;
            }
        }
    }

    /**
     * Base structs are printed first, recursively, so inherited members come before the struct's
     * own. For C : B : A, the order is A's members, then B's, then C's. generateCode is handled
     * the same way as for unions.
     */
    private void printDerivedStruct(IdlStructTree struct, Writer writer, int indent, boolean obfuscate)
            throws IOException, MathParserException {

        // Only a struct base is followed. Any other kind of base type adds no members.
        if (struct.baseType != null && (struct.baseType instanceof IdlStructTree)) {
            printDerivedStruct((IdlStructTree) struct.baseType, writer, indent, obfuscate);
        }
        // Set generateCode for Children
        boolean oldGenerateCode = struct.generateCode;
        this.children = struct.getChildren();

        if (this.children != null) {

            for (int i = 0; i < this.children.size(); i++) {
                ((IdlConstructTree) this.children.get(i)).generateCode = true;
            }
        }

        // Write XSD code for children
        struct.printChildrenXSD(writer, indent, obfuscate);
        // Restore generateCode value for children
        this.children = struct.getChildren();
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                ((IdlConstructTree) this.children.get(i)).generateCode = oldGenerateCode;
            }
        }
    }

    @Override
    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions,
            List<IdlConstructTree> visitedConstruct) {
        // After the inherited comparison succeeds, the base aliases must be both null or both
        // equivalent. Each mismatch logs a warning and returns false.
        if (!super.isEquivalent(t, cOptions, visitedConstruct)) {
            return false;
        }
        IdlAliasTree aliasTree = (IdlAliasTree) t;
        if (this.baseAlias != null) {
            if (aliasTree.baseAlias == null) {
                logger.warn("The second baseAlias is null while the original is " + this.baseAlias);
                return false;
            }
            if (!this.baseAlias.isEquivalent(aliasTree.baseAlias, cOptions, visitedConstruct)) {
                logger.warn("Different baseAlias");
                return false;
            }
        } else {
            if (aliasTree.baseAlias != null) {
                logger.warn("The original baseAlias is null while the second is " + aliasTree.baseAlias);
                return false;
            }
        }
        return true;
    }

    @Override
    public IdlExtensibilityKind getExtensibilityKind() {
        // A resolved aliased tree supplies its own extensibility. Otherwise an unresolved
        // non-basic alias gives EXTENSIBLE, string and wstring give MUTABLE, and every other
        // primitive gives FINAL.
        if (nonBasicType != null) {
            return nonBasicType.getExtensibilityKind();
        }
        // It is legal to declare primitive type aliases
        if (typeKind == IdlTypeKind.NON_BASIC) {

            // TODO: Ideally shouldn't be asked from here but the full Tree?
            return IdlExtensibilityKind.EXTENSIBLE;

        } else if (typeKind == IdlTypeKind.WSTRING || typeKind == IdlTypeKind.STRING) {
            return IdlExtensibilityKind.MUTABLE;
        } else {
            return IdlExtensibilityKind.FINAL;
        }
    }

    @Override
    public LanguageBindingKind getLanguageBindingKind() {
        if (nonBasicType != null) {
            return nonBasicType.getLanguageBindingKind();
        }
        // Unresolved and basic aliased types use the PLAIN binding.
        return LanguageBindingKind.PLAIN;
    }

    /* Get the resolved tree of the type of the alias checking each baseAlias */
    public IdlConstructTree getResolvedNonBasicType() {
        // With a base alias, its nonBasicType is returned directly, even if that is another alias
        // or null. Otherwise nonBasicType is followed through nested aliases until it reaches a
        // non-alias tree or null. For example, with typedef S A and typedef A B, where neither has
        // a base alias, B resolves to S.
        IdlConstructTree basicTree = null;
        if (this.baseAlias != null) {
            basicTree = baseAlias.nonBasicType;
        } else {
            basicTree = nonBasicType;
            while (basicTree != null && basicTree instanceof IdlAliasTree) {
                basicTree = ((IdlAliasTree) basicTree).getResolvedNonBasicType();
            }
        }
        return basicTree;
    }

}// Alias
