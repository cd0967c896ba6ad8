/*
 * Turns the raw IDL parse tree into a simplified construct tree and into the node lists that code
 * generation consumes. getSimplifiedTree resets the shared symbol table, module table and lists,
 * then starts getModuleSimplifiedTree at the root. That method sends each raw child to the
 * complex-type, enum, constant or member builder; these register fully qualified names, resolve
 * scoped names against the names registered so far, apply annotations and append nodes to the
 * lists. Once each element is finished, checkIdlTreeTypeReference confirms its references
 * resolved, and the validators enforce language-binding, extensibility, data-representation and
 * SHMEM_REF (metp) rules. A final pass links forward declarations to their definitions, removes
 * ignored types and, when hasResource is set, builds the monitoring distribution tree; the list
 * getters run this pass lazily and return cached results afterwards.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.AnnotationApplier;
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.IdlAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.IdlAnnotationFactory;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableLevelAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.logging.log4j.Logger;

/**
 * An instance parses its raw tree at most once: the first getSimplifiedTree call fills the symbol
 * table and lists, which stay null until then, and later calls return the cached tree.
 */
public class IdlTreeParser {

    private static Logger logger = LoggerCreator.createLogger(IdlTreeParser.class.getName());
    private final IdlTreeParserOptions idlTreeParserOptions;
    /**
     * Set when a complex type marked for metp is built, so callers can ask through parsedMetpType
     * whether any such type was seen.
     */
    private boolean parsedMetpType = false;
    private IdlTree rawTree = null;
    private IdlConstructTree simplifiedTree = null;
    /**
     * Every construct whose raw node has generateCode set, in the order it was built: the root,
     * modules, includes, constants, typedefs and complex types; ignored types are taken out again
     * at the end of getSimplifiedTree.
     */
    private Vector<IdlConstructTree> simplifiedTreeList = null;
    /**
     * The subset needed for type support: structs, unions, valuetypes, enums, typedefs and
     * constants, in build order.
     */
    private Vector<IdlConstructTree> simplifiedTypeTreeList = null;
    /**
     * Types that get a warning and are dropped: abstract or box valuetypes, valuetypes with
     * interface or multiple inheritance, non-DDS interfaces and typedefs of ignored types;
     * getSimplifiedTree detaches them from their parents after the whole tree is built.
     */
    private Vector<IdlConstructTree> ignoreTypeTreeList = null;
    /**
     * Forward declarations waiting to be linked to their full definitions once the whole file has
     * been parsed.
     */
    private Vector<IdlConstructTree> fwdDeclTypeTreeList = null;
    /**
     * Maps fully qualified names such as "M::S::x" to constructs; forward declarations go under
     * the same name with an "FD:" prefix so that a later definition does not collide with them.
     */
    private IdlSymbolTable symbolTable = null;
    /**
     * Groups every opening of a module under its qualified name; each IdlModuleTree keeps a
     * reference to its group's vector as siblings, so reopened modules can find one another.
     */
    private HashMap<String, Vector<IdlModuleTree>> moduleTable = null;
    private boolean hasDdsService = false;
    /**
     * Counts interfaces that were fully declared without being a DDS service; forward declarations
     * of such interfaces are not counted.
     */
    private int nonDdsInterfaces = 0;
    private boolean hasException = false;
    /**
     * Read at the end of getSimplifiedTree: when true, the monitoring transformer runs over this
     * parser and its result is kept in monitoringDistributionTree.
     */
    public boolean hasResource = false;
    public IdlMonitoringTreeTransformer monitoringTreeTransformer = null;
    IdlConstructTree monitoringDistributionTree = null;

    /**
     * Only stores the inputs; no parsing happens until getSimplifiedTree or one of the list
     * getters is called.
     */
    public IdlTreeParser(IdlTree rawTree, IdlTreeParserOptions idlTreeParserOptions) {
        this.rawTree = rawTree;
        this.idlTreeParserOptions = idlTreeParserOptions;
        parsedMetpType = false;
    }

    /**
     * Called only when the discriminator resolved to a named (non-basic) type. It checks construct
     * kinds alone: a non-alias type must be an ENUM, and aliases are unwrapped until they reach
     * either a non-alias construct or a basic type.
     */
    private void checkUnionDiscriminatorType(IdlTree discRawTree, IdlConstructTree discType) throws IdlTreeParserException {
        // the discriminator type must be an integer, char, boolean or enum (this excludes floating point)
        if (discType.kind.equals(IdlConstructKind.ALIAS)) {
            IdlAliasTree aliasTree = (IdlAliasTree) discType;

            // A typedef that adds a sequence, pointer or array dimensions is rejected even if its
            // element type is an enum, because the result is no longer a scalar value.
            if ((aliasTree.isSequence) || (aliasTree.isPointer) || (aliasTree.arrayDimensions != null)) {
                throw new IdlTreeParserException(discRawTree, "the union discriminator type has to be: integer, char, boolean or enum");
            } else if ((aliasTree.typeKind.equals(IdlTypeKind.NON_BASIC)) && (aliasTree.nonBasicType != null)) {
                // Recursion follows alias chains, e.g. typedef Color Shade; typedef Shade Tone; a
                // Tone discriminator is checked as Shade and then as the enum Color, which passes.
                checkUnionDiscriminatorType(discRawTree, aliasTree.nonBasicType);
            }
        } else if (!discType.kind.equals(IdlConstructKind.ENUM)) {
            throw new IdlTreeParserException(discRawTree, "the union discriminator type has to be: integer, char, boolean or enum");
        }
    }

    /**
     * Runs after an element of a module or complex type is finished, so annotations written after
     * it are already applied. Unresolved names throw IdlSymbolNotFoundException, self-containing
     * or forward-declared members that are not indirect throw IdlTreeParserException, and for
     * trees whose resolveName is off the dangling type links are cleared instead of checked.
     */
    private void checkIdlTreeTypeReference(IdlConstructTree idlTree) throws IdlSymbolNotFoundException, IdlTreeParserException {
        if ((idlTree.kind == IdlConstructKind.UNION) ||
                (idlTree.kind == IdlConstructKind.VALUE) ||
                (idlTree.kind == IdlConstructKind.STRUCT) ||
                (idlTree.kind == IdlConstructKind.INTERFACE) ||
                (idlTree.kind == IdlConstructKind.OPERATION) ||
                (idlTree.kind == IdlConstructKind.ATTRIBUTE) ||
                (idlTree.kind == IdlConstructKind.EXCEPTION)) {

            // Members, parameters and constants nested directly in the aggregate are checked here;
            // the aggregate's own base type, discriminator or return type is checked further
            // below.
            for (int index = 0; index < idlTree.getChildCount(); index++) {
                IdlConstructTree childIdlTree = (IdlConstructTree) idlTree.getChild(index);

                if ((childIdlTree.kind.equals(IdlConstructKind.MEMBER)) || (childIdlTree.kind.equals(IdlConstructKind.PARAMETER))) {
                    IdlMemberTree memberTree = (IdlMemberTree) childIdlTree;

                    // Resolution is only demanded of trees with resolveName set; the else branch
                    // drops the type link so that later stages do not follow an unresolved or
                    // partial reference.
                    if (memberTree.resolveName) {
                        // A bound or array dimension that could not be evaluated while the member
                        // was built had its exception parked on the member; it is rethrown now
                        // that the whole element is known.
                        if (memberTree.pendingCheckOnResolvedName != null) {
                            throw memberTree.pendingCheckOnResolvedName;
                        }
                        // Any of three lookups may have failed while the member was built: the
                        // named type itself, a constant used as the string bound, or a constant
                        // used as the sequence bound.
                        if ((memberTree.typeKind.equals(IdlTypeKind.NON_BASIC) && (memberTree.nonBasicType == null)) ||
                                (memberTree.stringMaxLength != null &&
                                        memberTree.stringMaxLength.unresolvedSymbolRawTree != null) ||
                                (memberTree.isSequence && memberTree.sequenceMaxLength != null &&
                                        memberTree.sequenceMaxLength.unresolvedSymbolRawTree != null)
                        ) {
                            throw new IdlSymbolNotFoundException(memberTree);
                        }

                        // Each array dimension is a constant expression; one that still names an
                        // unknown symbol makes the member unresolved.
                        if (memberTree.arrayDimensions != null) {
                            for (int dimIndex = 0; dimIndex < memberTree.arrayDimensions.length; dimIndex++) {
                                if (memberTree.arrayDimensions[dimIndex] != null &&
                                        memberTree.arrayDimensions[dimIndex].unresolvedSymbolRawTree != null) {
                                    throw new IdlSymbolNotFoundException(memberTree);
                                }
                            }
                        }

                        // Detects members whose type is not yet complete, either because only a
                        // forward declaration exists or because the member's type encloses the
                        // member.
                        if (memberTree.nonBasicType != null) {
                            boolean fwdDecl = false;

                            IdlConstructTree nonBasicType = memberTree.nonBasicType;
                            // A typedef is unwrapped to the first alias of a rename chain; if that
                            // alias is a pointer or a sequence the member holds its element
                            // indirectly, so the member counts as complete and the check is
                            // skipped.
                            if (nonBasicType.kind == IdlConstructKind.ALIAS) {
                                IdlAliasTree aliasType = (IdlAliasTree) nonBasicType;

                                if (aliasType.baseAlias != null) {
                                    aliasType = aliasType.baseAlias;
                                }

                                if ((aliasType.isPointer) || (aliasType.isSequence)) {
                                    nonBasicType = null;
                                } else {
                                    nonBasicType = aliasType.nonBasicType;
                                }
                            }

                            // Besides a real forward declaration, a type that is the current
                            // aggregate or one of its ancestors is also incomplete: in struct Node
                            // { Node next; } the walk up from Node finds Node itself.
                            if (nonBasicType != null) {
                                fwdDecl = nonBasicType.forwardDeclaration;

                                if (!fwdDecl) {
                                    IdlConstructTree parentIdlTree = idlTree;

                                    while (parentIdlTree != null) {
                                        if (parentIdlTree == nonBasicType) {
                                            fwdDecl = true;
                                            break;
                                        }

                                        parentIdlTree = (IdlConstructTree) parentIdlTree.getParent();
                                    }
                                }
                            }

                            // Such a member is accepted only through a pointer, a sequence or,
                            // outside unions, @optional. Union members are all marked optional
                            // when built, which is why a union is tested separately: being
                            // optional does not make its members indirect.
                            if (fwdDecl) {
                                if (((idlTree.kind == IdlConstructKind.UNION) || (!memberTree.isOptional)) &&
                                        (!memberTree.isPointer) &&
                                        (!memberTree.isSequence)) {
                                    throw new IdlTreeParserException(memberTree.rawTree, "member has incomplete type");
                                } else {
                                    // Marks the member so generators treat it as holding a
                                    // forward-declared type.
                                    memberTree.isFwdDeclared = true;
                                }
                            }
                        }
                    } else {
                        memberTree.nonBasicType = null;
                    }
                }

                // Constants inside an aggregate need their type, value and string bound resolved,
                // like members.
                if (childIdlTree.kind.equals(IdlConstructKind.CONST)) {
                    IdlConstTree constTree = (IdlConstTree) childIdlTree;

                    if (constTree.resolveName) {
                        if ((constTree.typeKind.equals(IdlTypeKind.NON_BASIC) && (constTree.nonBasicType == null)) ||
                                (constTree.value.unresolvedSymbolRawTree != null) ||
                                (constTree.stringMaxLength != null
                                        && constTree.stringMaxLength.unresolvedSymbolRawTree != null)
                        ) {
                            throw new IdlSymbolNotFoundException(constTree);
                        }
                    } else {
                        constTree.nonBasicType = null;
                    }
                }
            }

            // An operation or attribute also carries its own return or value type, checked with
            // the same three failure cases as a member.
            if ((idlTree.kind == IdlConstructKind.OPERATION) || (idlTree.kind == IdlConstructKind.ATTRIBUTE)) {
                IdlMemberTree memberTree = (IdlMemberTree) idlTree;

                if (memberTree.resolveName) {
                    if ((memberTree.typeKind.equals(IdlTypeKind.NON_BASIC) && (memberTree.nonBasicType == null)) ||
                            (memberTree.stringMaxLength != null
                                    && memberTree.stringMaxLength.unresolvedSymbolRawTree != null) ||
                            (memberTree.isSequence && memberTree.sequenceMaxLength != null &&
                                    memberTree.sequenceMaxLength.unresolvedSymbolRawTree != null)
                    ) {
                        throw new IdlSymbolNotFoundException(idlTree);
                    }
                } else {
                    memberTree.nonBasicType = null;
                }
            }
        }

        // A named discriminator that was not found throws; a found one is passed on for the kind
        // check.
        if (idlTree.kind == IdlConstructKind.UNION) {
            IdlUnionTree unionTree = (IdlUnionTree) idlTree;

            if ((unionTree.discNonBasicType == null) &&
                    (unionTree.discTypeKind == IdlTypeKind.NON_BASIC)) {
                throw new IdlSymbolNotFoundException(idlTree);
            }
            if (unionTree.discNonBasicType != null) {
                // Child 1 of the raw union is the discriminator node, used only as the position in
                // the error message.
                checkUnionDiscriminatorType((IdlTree) unionTree.rawTree.getChild(1), unionTree.discNonBasicType);
            }
        } else if ((idlTree.kind == IdlConstructKind.VALUE) ||
                (idlTree.kind == IdlConstructKind.STRUCT) ||
                (idlTree.kind == IdlConstructKind.INTERFACE)) {
            // Structs, valuetypes and interfaces share IdlStructTree, so base-type rules are
            // checked for all three.
            IdlStructTree stTree = (IdlStructTree) idlTree;

            // A base type name was written but resolveScopedName found nothing for it.
            if ((stTree.baseType == null) && (stTree.baseTypeName != null) && (stTree.isResolveName())) {
                throw new IdlSymbolNotFoundException(idlTree);
            }

            // getNonAliasBaseType looks through typedefs of the base; if what it reaches is still
            // a forward declaration, inheritance is illegal because the base's members are
            // unknown.
            if (stTree.isResolveName() && stTree.baseType != null) {
                IdlStructTree resolveAliasBaseType = stTree.getNonAliasBaseType();
                if (resolveAliasBaseType != null) {
                    if (resolveAliasBaseType.forwardDeclaration) {
                        throw new IdlTreeParserException(stTree.rawTree,
                                "It is illegal to inherit from a forward-declared structure whose definition has not yet been seen");
                    }
                }
            }
        } else if (idlTree.kind == IdlConstructKind.ALIAS) {
            IdlMemberTree memberTree = (IdlMemberTree) idlTree;
            if (memberTree.resolveName) {
                if ((memberTree.typeKind.equals(IdlTypeKind.NON_BASIC) && (memberTree.nonBasicType == null)) ||
                        (memberTree.stringMaxLength != null
                                && memberTree.stringMaxLength.unresolvedSymbolRawTree != null) ||
                        (memberTree.isSequence && memberTree.sequenceMaxLength != null &&
                                memberTree.sequenceMaxLength.unresolvedSymbolRawTree != null)
                ) {
                    throw new IdlSymbolNotFoundException(idlTree);
                }
            } else {
                memberTree.nonBasicType = null;
            }
        } else if (idlTree.kind == IdlConstructKind.CONST) {
            // Constants directly in a struct or valuetype are skipped here, since the child loop
            // above checks them when that struct or valuetype is itself checked.
            IdlConstTree constTree = (IdlConstTree) idlTree;
            IdlConstructTree parentTree = (IdlConstructTree) idlTree.getParent();
            if ((parentTree.kind != IdlConstructKind.VALUE) && (parentTree.kind != IdlConstructKind.STRUCT)) {
                if (constTree.resolveName) {
                    if ((constTree.typeKind.equals(IdlTypeKind.NON_BASIC) && (constTree.nonBasicType == null)) ||
                            (constTree.value.unresolvedSymbolRawTree != null) ||
                            (constTree.stringMaxLength != null
                                    && constTree.stringMaxLength.unresolvedSymbolRawTree != null)
                    ) {
                        throw new IdlSymbolNotFoundException(idlTree);
                    }
                } else {
                    constTree.nonBasicType = null;
                }
            }
        }
    }

    /**
     * Joins the name parts of a scoped-name node with "::". For parts ["M","S"] it yields "M::S";
     * for ["::","M","S"] the first part is "::" itself, so rootScope suppresses the separator
     * before "M" and the result is "::M::S". With escape support, a leading underscore is removed
     * from each part, e.g. "_long" becomes "long".
     */
    private String scopedNameRawTreeToString(IdlTree rawTree) {
        String scopedName = "";
        boolean rootScope = false;

        List<IdlTree> rawChildren = rawTree.getChildren();
        for (int i = 0; i < rawChildren.size(); i++) {
            // A separator goes before every part except the first, and also not before the second
            // when the first was the root "::".
            if (i != 0 && (i != 1 || rootScope == false)) {
                scopedName = scopedName + "::";
            }
            IdlTree rawChild = rawChildren.get(i);
            if (idlTreeParserOptions.isEnableEscapeChar() && rawChild.getText().indexOf("_") == 0) {
                scopedName = scopedName + rawChild.getText().substring(1);
            } else {
                scopedName = scopedName + rawChild.getText();
            }

            // Only the very first part can mark the name as rooted.
            if (i == 0 && scopedName.equals("::")) {
                rootScope = true;
            }
        }
        return scopedName;
    }

    /*
     * Consult symbol table for name allowing for forward declarations.
     *
     * We attempt to find the value without forward declarations first.
     * If that fails then we try again with the forward declaration prefix.
     * A null return means we failed to find it with or without the prefix.
     */
    public IdlConstructTree symbolTableLookupWFDSupport(String name) {
        // The plain name is tried first, so once a definition has been registered it is returned
        // instead of its forward declaration.
        IdlConstructTree result = symbolTable.get(name);
        if (result == null) {
            result = symbolTable.get("FD:" + name);
        }
        return result;
    }

    /**
     * The root's qualified name is "", so top-level names stay unqualified: ("", "Foo") gives
     * "Foo" and ("M", "Foo") gives "M::Foo".
     */
    private String appendStringWScope(String parentString, String childString) {
        if (parentString.equals("")) {
            return childString;
        }

        return parentString + "::" + childString;
    }

    /**
     * Converts the raw scoped-name node with scopedNameRawTreeToString and resolves the resulting
     * string.
     */
    IdlConstructTree resolveScopedName(IdlConstructTree startIdlTree, IdlTree scopedNameRawTree, IdlConstructTree discTree) {
        return resolveScopedName(startIdlTree, scopedNameRawTreeToString(scopedNameRawTree), discTree);
    }

    /**
     * Search symbol table for a name.
     *
     * <p>
     * This function first searches for a fully qualified name and then
     * uses the set of enclosing scopes
     *
     * @param startIdlTree   scope where the search starts; enclosing scopes are searched
     *                       from there outwards.
     * @param scopedTreeName name to search for
     * @param discTree       union discriminator type whose name is inserted in the scoped name
     * @return found symbol, or null.
     */
    IdlConstructTree resolveScopedName(IdlConstructTree startIdlTree, String scopedTreeName, IdlConstructTree discTree) {
        // Worked case: from a tree whose qualified name is "M::S", the name "T" is tried as
        // "M::S::T", then "M::T", then "T" as the walk reaches the root. For a union label "RED"
        // with an enum discriminator Color, the first attempts use "Color::RED"; "M::RED" becomes
        // "M::Color::RED".
        IdlConstructTree parentIdlTree = null;
        IdlConstructTree result = null;

        String name = scopedTreeName;

        // If we are searching for a discriminant, the search starts differently.
        int scopeIndex = -1;
        if (discTree != null) {
            // lastIndexOf returns the location of the last match of "::" in the name.
            scopeIndex = name.lastIndexOf("::");
            // Only if we have a scope to work with
            if (scopeIndex != -1) {
                // we insert the discriminator type name before the last component of the scoped name.
                name = name.substring(0, scopeIndex + 2) + discTree.name + "::" + name.substring(scopeIndex + 2, name.length());
            } else {
                // If no scope then prepend the discriminator type name to the name.
                name = discTree.name + "::" + name;
            }
        }

        // Search is either for a fully scoped name or the local scope.
        scopeIndex = name.indexOf("::");
        // A leading "::" asks for an absolute name, which is looked up directly once the prefix is
        // removed; if that fails the stripped name still goes through the scope walk below.
        if (scopeIndex == 0) {
            name = name.substring(2, name.length());
            result = symbolTableLookupWFDSupport(name);
        }

        if (result == null) {
            parentIdlTree = startIdlTree;
            while (parentIdlTree != null) {
                String parentQualifiedName = parentIdlTree.getFullyQualifiedName();
                String scopedName = appendStringWScope(parentQualifiedName, name);
                result = symbolTableLookupWFDSupport(scopedName);
                if (result != null) {
                    return result;
                }
                parentIdlTree = (IdlConstructTree) parentIdlTree.getParent();
            }
        }
        // If the search fails and it was a discriminator then search the full name.
        if (result == null && discTree != null) {
            result = resolveScopedName(startIdlTree, scopedTreeName, null);
        }
        return result;
    }

    /**
     * Concatenates the text of the node's children with no separators and hands the string to
     * MathParser; a parser failure is rethrown as an IdlTreeParserException positioned on the
     * node.
     */
    long evaluateConstExpr(IdlTree rawTree) throws IdlTreeParserException {
        String expr = "";
        List<IdlTree> rawChildren = null;

        rawChildren = rawTree.getChildren();
        if (rawChildren != null) {
            for (int i = 0; i < rawChildren.size(); i++) {
                IdlTree rawChild = rawChildren.get(i);
                expr = expr + rawChild.getText();
            }
        }

        try {
            return MathParser.resolveMathExpression(expr);
        } catch (MathParserException e) {
            throw new IdlTreeParserException(rawTree, e.getMessage());
        }
    }

    /*
     * Here we build up the tokens of a constant expression.
     * If we find any scoped names we resolve the scope and substitute the resulting
     * full name in that position of the expression.
     */
    public IdlConstValue getConstValue(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlConstructTree discTree) throws IdlTreeParserException {
        Vector<String> value = new Vector<>();
        boolean unresolvedSymbols = false;
        IdlTree unresolvedSymbolRawTree = null;
        List<IdlTree> rawChildren = null;

        rawChildren = rawTree.getChildren();
        if (rawChildren != null) {
            for (int i = 0; i < rawChildren.size(); i++) {
                IdlTree rawChild = rawChildren.get(i);
                // 32: scoped name
                if (rawChild.getType() == 32) {
                    IdlConstructTree idlTree = resolveScopedName(parentIdlTree, rawChild, discTree);
                    if (idlTree == null) {
                        if (!unresolvedSymbols) {
                            unresolvedSymbolRawTree = rawChild;
                        }
                        unresolvedSymbols = true;
                        // if the scoped name cannot be resolved, keep it as written;
                        // the first unresolved symbol is recorded in the result
                        value.add(scopedNameRawTreeToString(rawChild));
                    } else {
                        value.add(idlTree.getFullyQualifiedName());
                    }
                } else {
                    value.add(rawChild.getText());
                }
            }
        }

        // Only the first unresolved name is recorded, which is enough for the caller to report a
        // position.
        return new IdlConstValue(value, unresolvedSymbolRawTree);
    }

    /**
     * Same token list as getConstValue but without any symbol lookup: scoped names keep their
     * written form, and the result never reports an unresolved symbol.
     */
    public IdlConstValue getUnresolvedConstValue(IdlConstructTree parentIdlTree, IdlTree rawTree) throws IdlTreeParserException {
        Vector<String> value = new Vector<>();
        List<IdlTree> rawChildren = null;

        rawChildren = rawTree.getChildren();
        if (rawChildren != null) {
            for (int i = 0; i < rawChildren.size(); i++) {
                IdlTree rawChild = rawChildren.get(i);
                if (rawChild.getType() == 32) {
                    value.add(scopedNameRawTreeToString(rawChild));
                } else {
                    value.add(rawChild.getText());
                }
            }
        }
        return new IdlConstValue(value, null);
    }

    /**
     * The raw constant is laid out as an optional "unsigned", one or two type tokens, the name and
     * then the value expression; index advances through these positions in that order.
     */
    private IdlConstructTree getConstantSimplifiedTree(IdlConstructTree parentIdlTree, IdlTree rawTree,
                                                       List<IdlAnnotation> incomingAnnotations) throws IdlTreeParserException {
        List<IdlTree> rawChildren = null;
        boolean found = false;
        boolean unsigned = false;
        IdlConstTree constTree = null;

        constTree = new IdlConstTree(rawTree);
        // Constants with generateCode go to both the code-generation list and the type list.
        if (rawTree.generateCode) {
            simplifiedTreeList.add(constTree);
            simplifiedTypeTreeList.add(constTree);
            constTree.generateCode = true;
        }
        rawChildren = rawTree.getChildren();
        int index = 0;
        IdlTree rawChild = rawChildren.get(index++);

        // "unsigned" is folded into the type text, e.g. "unsigned" + "short" gives "unsigned
        // short".
        if (rawChild.getText().equals("unsigned")) {
            unsigned = true;
            rawChild = rawChildren.get(index++);
        }
        String primitiveType = rawChild.getText();
        if (unsigned) {
            primitiveType = "unsigned " + primitiveType;
        }
        // "long" may be followed by a second "long" or by "double". For "unsigned long long X = 5"
        // the type becomes "unsigned long long" and the name is read next; if the token after
        // "long" is the name, index and rawChild are stepped back so the name is not consumed as
        // part of the type.
        if (rawChild.getText().equals("long")) {
            if (rawChildren.size() > index) {
                IdlTree oldRawChild = rawChild;
                rawChild = rawChildren.get(index++); // extra long or double ??
                if (rawChild.getText().equals("long")) {
                    primitiveType = primitiveType + " long";
                } else if (rawChild.getText().equals("double")) {
                    primitiveType = primitiveType + " double";
                } else {   // no extra type ??
                    index--;
                    rawChild = oldRawChild;
                }
            }
        }
        // non-base type symbols are resolved positionally.
        constTree.typeKind = IdlTypeKind.fromIdl(primitiveType);
        if (constTree.typeKind != IdlTypeKind.NON_BASIC) {
            // resolve the max len of bounded strings
            if (constTree.typeKind.equals(IdlTypeKind.STRING) ||
                    constTree.typeKind.equals(IdlTypeKind.WSTRING)) {
                // A bounded string type carries its bound expression as its first child. If
                // evaluation gives a truncated value, the integer is stored in place of the
                // expression; if evaluation fails, the expression is kept and the exception is
                // parked on the constant.
                if (rawChild.getChild(0) != null) {
                    IdlConstValue constValue = getConstValue(parentIdlTree, (IdlTree) rawChild.getChild(0), null);
                    try {
                        long resolvedValue = resolveInteger(constValue, true, constTree.name, (IdlTree) parentIdlTree.getRoot());
                        if (constValue.truncated) {
                            constTree.stringMaxLength = new IdlConstValue(String.valueOf(resolvedValue));
                        } else {
                            constTree.stringMaxLength = constValue;
                        }
                    } catch (IdlTreeParserException e) {
                        constTree.stringMaxLength = constValue;
                        constTree.pendingCheckOnResolvedName = e;
                    }
                }
            }
        } else {   // NON-BASIC
            // Lookup symbol, note it already in lexically perfect normalized form...
            if (rawChild.getType() == 32) {
                // A named type is resolved from the constant's enclosing scope; a null result is
                // left for checkIdlTreeTypeReference to report.
                constTree.nonBasicType = resolveScopedName(parentIdlTree, rawChild, null);
                constTree.nonBasicTypeName = scopedNameRawTreeToString(rawChild);
            }
        }

        // next tree is name of the constant
        rawChild = rawChildren.get(index++);
        constTree.name = rawChild.getText();

        // With escape support, a leading underscore marks an escaped identifier: it is removed
        // from the name and the escape is remembered.
        if (idlTreeParserOptions.isEnableEscapeChar() && constTree.name.indexOf("_") == 0) {
            constTree.name = constTree.name.substring(1);
            constTree.wasEscapedChar = true;
        }
        // If the same source token was already registered under this name, as happens when a file
        // is included twice, the first tree is returned and the pending annotations are discarded.
        IdlConstructTree seen = symbolTable.get(appendStringWScope(parentIdlTree.getFullyQualifiedName(), constTree.name));
        if (isSameDeclaration(seen, constTree)) {
            incomingAnnotations.clear();
            return seen;
        }
        // The constant is attached to its parent and registered before its value is read.
        parentIdlTree.addChild(constTree);

        rawChild = rawChildren.get(index++);  // right hand side
        String FQName = constTree.getFullyQualifiedName();
        symbolTable.put(FQName, constTree);

        // The right-hand side is resolved in the parent's scope; names that are not found stay in
        // written form and are reported later.
        constTree.value = getConstValue(parentIdlTree, rawChild, null);

        // Annotations collected before the constant are applied, and the caller's list is cleared
        // because the caller reuses it for the next element.
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, constTree, incomingAnnotations);
        incomingAnnotations.clear();
        return constTree;
    }

    /*
     * Some of the IDL types that we encounter are not supported.  Thus, we issue a warning and skip them.
     * This routine decides whether a member (or typedef) with such a type is skipped.
     * The caller checks that the member has a non-basic type.
     */
    private boolean ignoreMember(IdlTree rawMemberTree, IdlMemberTree memberTree) {
        if (memberTree.nonBasicType != null) {
            if (memberTree.nonBasicType.kind.equals(IdlConstructKind.VALUE)) {
                IdlValueTree value = (IdlValueTree) memberTree.nonBasicType;
                // Valuetypes with interface or multiple inheritance, abstract valuetypes
                // and box valuetypes are not supported
                if (value.interfaceInheritance) {
                    logger.warn(rawMemberTree.getMsgHeaderString(true) +
                            (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                            " " + memberTree.name + " ignored because its type is a value type with interface inheritance");
                    return true;
                } else if (value.multipleInheritance) {
                    logger.warn(rawMemberTree.getMsgHeaderString(true) +
                            (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                            " " + memberTree.name + " ignored because its type is a value type with multiple inheritance");
                    return true;
                } else if (value.isAbstract) {
                    logger.warn(rawMemberTree.getMsgHeaderString(true) +
                            (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                            " " + memberTree.name + " ignored because its type is an abstract valuetype");
                    return true;
                } else if (value.isBox) {
                    logger.warn(rawMemberTree.getMsgHeaderString(true) +
                            (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                            " " + memberTree.name + " ignored because its type is a box valuetype");
                    return true;
                }
            } else if (memberTree.nonBasicType.kind.equals(IdlConstructKind.INTERFACE)) {
                logger.warn(rawMemberTree.getMsgHeaderString(true) +
                        (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                        " " + memberTree.name + " ignored because its type is an interface");
                return true;
            } else if (memberTree.nonBasicType.kind.equals(IdlConstructKind.ALIAS)) {
                IdlAliasTree alias = (IdlAliasTree) memberTree.nonBasicType;
                // The ignore flag is set on a typedef when its own type was ignored, so ignoring
                // carries through typedef chains: typedef AbstractVal A; typedef A B; both end up
                // ignored.
                if (alias.ignore) {
                    logger.warn(rawMemberTree.getMsgHeaderString(true) +
                            (rawMemberTree.getText().equals("typedef") ? "typedef" : "member") +
                            " " + memberTree.name + " ignored because its type is a typedef that has been ignored");
                    return true;
                }
            }
        }

        // not ignoring it
        return false;
    }

    /*
     * compute the resolved integer value of a constant expression
     */
    long resolveInteger(IdlConstValue constValue,
                        boolean hasToBePositive,
                        String memberName,
                        IdlTree root) throws IdlTreeParserException {
        long value = 0;
        try {
            value = constValue.evaluate(root);
        } catch (MathParserException ex) {
            throw new IdlTreeParserException(rawTree, "In " +
                    memberName + ", " +
                    constValue.toString() +
                    " could not be resolved to an integer");
        }
        if ((value < 0) && (hasToBePositive)) {
            throw new IdlTreeParserException(rawTree, "In " +
                    memberName + ", " +
                    constValue.toString() +
                    " could not be resolved to a positive integer");
        }
        if (constValue.truncated) {
            logger.warn("The resolved value of " + constValue.toString()
                    + " is a possible floating point number. It will be truncated to "
                    + value);
        }
        return value;
    }

    /**
     * Builds typedefs, operations, operation parameters, attributes and plain members. One raw
     * declaration may name several declarators, as in "long a, b[3], *c;", and each becomes its
     * own tree. Returns the last tree built, an existing alias if the typedef is a repeated
     * declaration, or null if the member was dropped because its type is ignored.
     */
    private IdlConstructTree getMemberSimplifiedTree(IdlConstructTree parentIdlTree, IdlTree rawTree, List<IdlAnnotation> incomingAnnotations) throws IdlTreeParserException {
        List<IdlTree> rawChildren = null;
        boolean found = false;
        boolean unsigned = false;
        IdlMemberTree memberTree = null;
        int indexSequence = 0;
        boolean operationAdded = false;
        List<IdlAnnotation> annotations = new ArrayList<>();

        // The subclass depends on the raw node: typedef gives an alias that is listed for code
        // generation at once, code 30 is an operation, a parent with code 30 means this is one of
        // that operation's parameters, "attribute" gives an attribute, and anything else is a
        // plain member.
        if (rawTree.getText().equals("typedef")) {
            memberTree = new IdlAliasTree(rawTree);
            if (rawTree.generateCode) {
                simplifiedTreeList.add(memberTree);
                simplifiedTypeTreeList.add(memberTree);
            }
        } else if (rawTree.getType() == 30) { // operation
            memberTree = new IdlOperationTree(rawTree);
        } else if (parentIdlTree.getType() == 30) {
            memberTree = new IdlOperationParameterTree(rawTree);
        } else if (rawTree.getText().equals("attribute")) {
            memberTree = new IdlAttributeTree(rawTree);
        } else {
            memberTree = new IdlMemberTree(rawTree);
        }

        if (rawTree.generateCode) {
            memberTree.generateCode = true;
        }

        rawChildren = rawTree.getChildren();
        int index = 0;
        IdlTree rawChild = rawChildren.get(index++);
        // 22: leading annotations
        if (rawChild.getType() == 22) {
            while (true) {
                if (rawChild.getType() == 22) {
                    annotations.addAll(IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this));
                    rawChild = rawChildren.get(index++);
                } else {
                    break;
                }
            }
        }
        // A type defined inline, as in "typedef struct S {...} T;", has already been built by the
        // caller as the parent's last child, so the member refers to that child instead of
        // resolving a name.
        if ((rawChild.getText().equals("struct")) ||
                (rawChild.getType() == 21) ||
                (rawChild.getType() == 33) ||
                (rawChild.getType() == 23) ||
                (rawChild.getType() == 28) ||
                (rawChild.getText().equals("union")) ||
                (rawChild.getText().equals("enum"))) {
            memberTree.typeKind = IdlTypeKind.NON_BASIC;
            memberTree.nonBasicType = (IdlConstructTree) parentIdlTree.getChild(parentIdlTree.getChildCount() - 1);
            memberTree.nonBasicTypeName = memberTree.nonBasicType.name;
        } else {
            // Valuetype members may be marked public or private; members without either keyword
            // are public.
            if (rawChild.getText().equals("public")) {
                memberTree.isPublic = true;
                rawChild = rawChildren.get(index++);
            } else if (rawChild.getText().equals("private")) {
                memberTree.isPublic = false;
                rawChild = rawChildren.get(index++);
            } else {
                memberTree.isPublic = true;
            }
            // "readonly" appears only on attributes, so the tree is treated as an attribute here.
            if (rawChild.getText().equals("readonly")) {
                ((IdlAttributeTree) memberTree).setReadOnly(true);
                rawChild = rawChildren.get(index++);
            }

            // For a sequence the raw child list switches to the sequence node's children (element
            // type, then optional bound); indexSequence remembers where the declarators resume in
            // the declaration.
            if (rawChild.getText().equals("sequence")) {
                memberTree.isSequence = true;

                indexSequence = index;
                index = 0;
                rawChildren = rawChild.getChildren(); // lop in sequence
                rawChild = rawChildren.get(index++);
                // Inside a sequence, @try_construct is parsed only for its side effects, @external
                // is skipped with a warning, and any other annotation throws.
                if (rawChild.getType() == 22) {
                    // If the next child is @try_construct simply call the annotation for own purposes,
                    // otherwise we raise an exception.
                    // @external gets ignored and a warning is issued.
                    if (rawChild.getChild(0).getText().equals("@try_construct")) {
                        IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this);
                        rawChild = rawChildren.get(index++);
                    } else if (rawChild.getChild(0).getText().equals("@external")) {
                        logger.warn("line " + rawChild.getChild(0).getLine() + ":"
                                + rawChild.getChild(0).getCharPositionInLine()
                                + " The annotation " + rawChild.getChild(0).getText()
                                + " is not handled inside of a sequence definition for this release, it will be ignored."
                        );
                        rawChild = rawChildren.get(index++);
                    } else {
                        throw new IdlTreeParserException(rawChild, " Invalid annotation: "
                                + rawChild.getChild(0).getText() + " is not supported inside a sequence.");
                    }
                }

            }
            // The same "unsigned" and "long long" / "long double" combining as for constants,
            // applied to the member type or, inside a sequence, to the element type.
            if (rawChild.getText().equals("unsigned")) {
                unsigned = true;
                rawChild = rawChildren.get(index++);
            }
            String primitiveType = rawChild.getText();
            if (unsigned) {
                primitiveType = "unsigned " + primitiveType;
            }
            if (rawChild.getText().equals("long")) {
                if (rawChildren.size() > index) {
                    IdlTree oldRawChild = rawChild;
                    rawChild = rawChildren.get(index++); // extra long or double ??
                    if (rawChild.getText().equals("long")) {
                        primitiveType = primitiveType + " long";
                    } else if (rawChild.getText().equals("double")) {
                        primitiveType = primitiveType + " double";
                    } else {   // no extra type ??
                        index--;
                        rawChild = oldRawChild;
                    }
                }
            }

            memberTree.typeKind = IdlTypeKind.fromIdl(primitiveType);
            // A string without a written bound gets the configured default maximum length unless
            // unbounded types are enabled, e.g. "string name;" gets getStringMaxLength() as its
            // bound when they are not.
            if (memberTree.typeKind != IdlTypeKind.NON_BASIC) {
                // Need to ensure presence of max len
                if (memberTree.typeKind.equals(IdlTypeKind.STRING) ||
                        memberTree.typeKind.equals(IdlTypeKind.WSTRING)) {
                    if (rawChild.getChild(0) != null) {
                        IdlConstValue constValue =
                                getConstValue(parentIdlTree, (IdlTree) rawChild.getChild(0), null);
                        try {
                            long resolvedValue =
                                    resolveInteger(constValue, true, memberTree.name, (IdlTree) parentIdlTree.getRoot());
                            // Now that we have evaluated it just preserve constant.
                            if (constValue.truncated) {
                                memberTree.stringMaxLength = new IdlConstValue(String.valueOf(resolvedValue));
                            } else {
                                memberTree.stringMaxLength = constValue;
                            }
                        } catch (IdlTreeParserException e) {
                            memberTree.stringMaxLength = constValue;
                            memberTree.pendingCheckOnResolvedName = e;
                        }
                    } else if (!idlTreeParserOptions.isUnboundedSupport()) {
                        memberTree.stringMaxLength = new IdlConstValue(String.valueOf(idlTreeParserOptions.getStringMaxLength()));
                    }
                }
            } else {
                if (rawChild.getType() == 32) {
                    // For members of a struct, valuetype or union, lookup starts at the scope that
                    // encloses the aggregate instead of the aggregate itself.
                    if (parentIdlTree.kind.equals(IdlConstructKind.STRUCT) ||
                            parentIdlTree.kind.equals(IdlConstructKind.VALUE) ||
                            parentIdlTree.kind.equals(IdlConstructKind.UNION)) {
                        memberTree.nonBasicType = resolveScopedName((IdlConstructTree) parentIdlTree.getParent(), rawChild, null);
                    } else {
                        memberTree.nonBasicType = resolveScopedName(parentIdlTree, rawChild, null);
                    }
                    memberTree.nonBasicTypeName = scopedNameRawTreeToString(rawChild);
                } else if (rawChild.getText().equals("sequence")) {
                    throw new IdlTreeParserException(rawChild,
                            "Sequence of sequences are not supported. Please use an alias/typedef instead");
                } else {
                    throw new IdlTreeParserException(rawChild, "Invalid member type");
                }
            }

            // For "sequence<long, 10> s;" the bound "10" is read after the element type, evaluated
            // like a string bound, and then the declaration's own children and index are restored
            // so that "s" is read next.
            if (memberTree.isSequence) {
                if (index < rawChildren.size()) {
                    rawChild = rawChildren.get(index++);
                    IdlConstValue constValue = getConstValue(parentIdlTree, rawChild, null);
                    memberTree.sequenceMaxLength = constValue;
                    try {
                        long resolvedValue =
                                resolveInteger(constValue, true, memberTree.name, (IdlTree) parentIdlTree.getRoot());
                        // Now that we have evaluated it just preserve constant.
                        if (constValue.truncated) {
                            memberTree.sequenceMaxLength = new IdlConstValue(String.valueOf(resolvedValue));
                        } else {
                            memberTree.sequenceMaxLength = constValue;
                        }
                    } catch (IdlTreeParserException e) {
                        memberTree.sequenceMaxLength = constValue;
                        memberTree.pendingCheckOnResolvedName = e;
                    }
                } else if (!idlTreeParserOptions.isUnboundedSupport()) {
                    memberTree.sequenceMaxLength = new IdlConstValue(String.valueOf(idlTreeParserOptions.getSequenceMaxLength()));
                }
                rawChildren = rawTree.getChildren();
                index = indexSequence;
            }
        }

        // Each pass over this loop handles one declarator: optional "*", the name, optional array
        // dimensions, then either finishes the declaration or clones the tree for the next
        // declarator.
        rawChild = rawChildren.get(index++);
        while (true) {
            if (rawChild.getText().equals("*")) {
                memberTree.isPointer = true;
                rawChild = rawChildren.get(index++);
            }

            if (rawChild.getText().equals(":")) {
                throw new IdlTreeParserException(rawChild, "Bitfields are not supported");
            }
            // Every member of a union is optional.
            if (parentIdlTree.kind.equals(IdlConstructKind.UNION)) {
                memberTree.isOptional = true;
            }

            memberTree.name = rawChild.getText();

            // A typedef of an ignored type is still built but is flagged and queued for removal. A
            // member or attribute of such a type is dropped by returning null before it is
            // registered or attached, while an operation parameter cannot be dropped and throws.
            if ((memberTree.nonBasicType != null) && ignoreMember(rawTree, memberTree)) {
                if (rawTree.getText().equals("typedef")) {
                    ((IdlAliasTree) memberTree).ignore = true;
                    ignoreTypeTreeList.add(memberTree);
                } else {
                    // opt out of this routine.
                    if (parentIdlTree.kind == IdlConstructKind.OPERATION) {
                        throw new IdlTreeParserException(rawTree,
                                "The parameter " + memberTree.name + " type cannot be an ignored " +
                                        memberTree.nonBasicType.kind);
                    } else {
                        return null;
                    }
                }
            }

            // Code for escaped character support
            if (idlTreeParserOptions.isEnableEscapeChar() && memberTree.name.indexOf("_") == 0) {
                memberTree.name = memberTree.name.substring(1);
                memberTree.wasEscapedChar = true;
            }

            // Only typedefs are checked for a repeated declaration of the same source token; other
            // members are registered as they are.
            String FQName = appendStringWScope(parentIdlTree.getFullyQualifiedName(), memberTree.name);
            if (memberTree instanceof IdlAliasTree && isSameDeclaration(symbolTable.get(FQName), memberTree)) {
                incomingAnnotations.clear();
                return symbolTable.get(FQName);
            }
            symbolTable.put(FQName, memberTree);

            // An optimization level set on the enclosing struct or union, that is not -1, is given
            // to the member.
            if (((parentIdlTree instanceof IdlStructTree) || (parentIdlTree instanceof IdlUnionTree)) && (parentIdlTree.optimizationLevel != -1)) { //if optimization wasn't explicitly set for the member use data_type optimization
                memberTree.optimizationLevel = parentIdlTree.optimizationLevel;
            }

            // use id explicit, or auto sequence, or hashid
            int childCount = parentIdlTree.getChildCount();
            int index2;
            for (index2 = childCount - 1; index2 >= 0; index2--) {
                IdlConstructTree child = (IdlConstructTree) parentIdlTree.getChild(index2);
                if ((child.kind.equals(IdlConstructKind.MEMBER)) &&
                        (((IdlMemberTree) child).hashString == null)) {
                    memberTree.id = ((IdlMemberTree) child).id + 1;
                    break;
                }
            }

            // With no earlier member, a union starts at 1, and a struct or valuetype continues
            // after its base type's last id (base last id 3 gives 4) or starts at 0 when
            // getBaseTypeLastMemberId returns -1.
            if (index2 < 0) {
                if (parentIdlTree.kind.equals(IdlConstructKind.UNION)) {
                    memberTree.id = 1;
                } else if (parentIdlTree.kind.equals(IdlConstructKind.STRUCT) ||
                        parentIdlTree.kind.equals(IdlConstructKind.VALUE)) {
                    memberTree.id = ((IdlStructTree) parentIdlTree).getBaseTypeLastMemberId();
                    if (memberTree.id == -1) {
                        memberTree.id = 0;
                    } else {
                        memberTree.id++;
                    }
                }
            }

            boolean IsParentUsingHash = false;

            // Use hashed ids when the parent's auto id kind is HASH
            if (parentIdlTree.kind.equals(IdlConstructKind.UNION)) {
                if (((IdlUnionTree) parentIdlTree).autoIdKind == AutoIdKind.HASH) {
                    IsParentUsingHash = true;
                }
            } else if (parentIdlTree.kind.equals(IdlConstructKind.STRUCT)) {
                if (((IdlStructTree) parentIdlTree).autoIdKind == AutoIdKind.HASH) {
                    IsParentUsingHash = true;
                }
            }
            if (IsParentUsingHash) {
                int hashId;
                try {
                    hashId = IdlMemberTree.computeHashValue(memberTree.name);
                } catch (Exception e) {
                    throw new IdlTreeParserException(memberTree.rawTree, e.getMessage());
                }
                memberTree.id = hashId;
                // Setting hashString makes the id scan above skip this member when later ids are
                // assigned.
                memberTree.hashString = memberTree.name;
            }

            // set cdr alignment of a FLAT_DATA struct from its first member
            if (parentIdlTree instanceof IdlStructTree) {
                if ((parentIdlTree.cdrSerializedSize[0] == 0) && (parentIdlTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA)) {
                    parentIdlTree.cdrAlignment = memberTree.getCdrAlignment();
                }
            }

            // The declaration has no more children, so this member is attached and the loop ends;
            // operationAdded records that nothing is left for the operation branch below.
            if (index >= rawChildren.size()) {
                parentIdlTree.addMemberChild(memberTree);
                operationAdded = true;
                break; // no more children, we are done
            } else {
                operationAdded = false;
                rawChild = rawChildren.get(index++);
                // Process any optional array bounds (26: array dimensions)
                if (rawChild.getType() == 26) {
                    int oldIndex = index;
                    rawChildren = rawChild.getChildren(); // lop in array
                    memberTree.arrayDimensions = new IdlConstValue[rawChildren.size()];
                    for (index = 0; index < rawChildren.size(); index++) {
                        rawChild = rawChildren.get(index);
                        IdlConstValue constValue =
                                getConstValue(parentIdlTree, rawChild, null);
                        try {
                            if (memberTree.resolveName) {
                                long resolvedValue =
                                        resolveInteger(constValue, true, memberTree.name, (IdlTree) parentIdlTree.getRoot());
                                if (constValue.truncated) {
                                    memberTree.arrayDimensions[index] = new IdlConstValue(String.valueOf(resolvedValue));
                                } else {
                                    memberTree.arrayDimensions[index] = constValue;
                                }
                            }
                        } catch (IdlTreeParserException e) {
                            memberTree.arrayDimensions[index] = constValue;
                            memberTree.pendingCheckOnResolvedName = e;
                        }
                    }
                    // Returns to the declaration's children just after the array node; if nothing
                    // follows, the member is complete.
                    rawChildren = rawTree.getChildren();
                    index = oldIndex;
                    if (index >= rawChildren.size()) {
                        parentIdlTree.addMemberChild(memberTree);
                        break; // no more children, we are done
                    }
                    rawChild = rawChildren.get(index++);
                }
                // For an operation the node after the name begins the parameter list, which is
                // handled after this loop, so the operation is not attached yet.
                if (rawTree.getType() == 30) {
                    break; // the operation parameters are processed below
                }
                parentIdlTree.addMemberChild(memberTree);
                // Exceptions after "getraises" or "raises" are resolved from the scope enclosing
                // the interface and recorded with addWrittenException; a name that cannot be found
                // throws.
                if (rawChild.getText().equals("getraises") || rawChild.getText().equals("raises")) {
                    List<IdlTree> exceptions = rawChild.getChildren();
                    for (IdlTree item : exceptions) {
                        IdlExceptionTree exceptionTree = (IdlExceptionTree) resolveScopedName((IdlConstructTree) parentIdlTree.getParent(), item, null);
                        if (exceptionTree == null) {
                            throw new IdlSymbolNotFoundException(item);
                        }
                        ((IdlAttributeTree) memberTree).addWrittenException(exceptionTree);
                    }
                    if (index >= rawChildren.size()) {
                        break; // no more children, we are done
                    }
                    rawChild = rawChildren.get(index++);
                }
                // Exceptions after "setraises" are recorded with addReadException in the same way.
                if (rawChild.getText().equals("setraises")) {
                    List<IdlTree> exceptions = rawChild.getChildren();
                    for (IdlTree item : exceptions) {
                        IdlExceptionTree exceptionTree = (IdlExceptionTree) resolveScopedName((IdlConstructTree) parentIdlTree.getParent(), item, null);
                        if (exceptionTree == null) {
                            throw new IdlSymbolNotFoundException(item);
                        }
                        ((IdlAttributeTree) memberTree).addReadException(exceptionTree);
                    }
                    if (index >= rawChildren.size()) {
                        break; // no more children, we are done
                    }
                    rawChild = rawChildren.get(index++);
                }
                // Before the next declarator the tree is copied and its pointer flag and
                // dimensions reset, so in "long a[3], b;" only a is an array, while b keeps the
                // type and bounds read once.
                if (memberTree instanceof IdlAttributeTree) {
                    memberTree = new IdlAttributeTree((IdlAttributeTree) memberTree);
                } else {
                    memberTree = new IdlMemberTree(memberTree);
                }
                memberTree.isPointer = false;
                memberTree.arrayDimensions = null;
                if (parentIdlTree.generateCode) {
                    memberTree.generateCode = true;
                }
            }
        }

        // Parameters follow the operation name, each optionally preceded by annotations and by in,
        // out or inout. A parameter without a direction is IN with explicit false. The loop stops
        // at "raises" or at the end of the children.
        if (rawTree.getType() == 30 &&
                (!operationAdded) && (parentIdlTree instanceof IdlInterfaceTree)) {
            // The operation gets its parent before its parameters are built under it, although it
            // is attached to the interface only after the parameters.
            memberTree.setParent(parentIdlTree);
            while (true) {
                if (index > rawChildren.size()) {
                    break; // no more children, we are done
                }
                if (rawChild.getText().equals("raises")) {
                    break; // no more children, we are done
                }
                List<IdlAnnotation> annotationsArg = new ArrayList<>();
                while (true) {
                    if (rawChild.getType() == 22) {
                        annotationsArg.addAll(IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this));
                        rawChild = rawChildren.get(index++);
                    } else {
                        break;
                    }
                }
                IdlParameterTypeKind typeKind = IdlParameterTypeKind.IN;
                boolean explicit = false;
                if (rawChild.getText().equals(IdlParameterTypeKind.IN.toString())
                        || rawChild.getText().equals(IdlParameterTypeKind.OUT.toString())
                        || rawChild.getText().equals(IdlParameterTypeKind.INOUT.toString())) {
                    explicit = true;
                    typeKind = IdlParameterTypeKind.fromString(rawChild.getText());
                    rawChild = rawChildren.get(index++);

                }
                // The recursive call uses the operation as parent, which is what makes the new
                // tree an IdlOperationParameterTree.
                IdlOperationParameterTree parameter = (IdlOperationParameterTree) getMemberSimplifiedTree(memberTree, rawChild, annotationsArg);
                parameter.setExplicitParameterTypeKind(explicit);
                parameter.setParameterTypeKind(typeKind);
                if (index >= rawChildren.size()) {
                    break; // no more children, we are done
                }

                rawChild = rawChildren.get(index++);
            }

            // An operation's "raises" list is resolved from the scope enclosing the interface; a
            // name that cannot be found throws.
            if (rawChild.getText().equals("raises")) {
                List<IdlTree> exceptions = rawChild.getChildren();
                for (IdlTree item : exceptions) {
                    IdlExceptionTree exceptionTree = (IdlExceptionTree) resolveScopedName((IdlConstructTree) parentIdlTree.getParent(), item, null);
                    if (exceptionTree == null) {
                        throw new IdlSymbolNotFoundException(item);
                    }
                    ((IdlOperationTree) memberTree).addException(exceptionTree);
                }
            }
            parentIdlTree.addMemberChild(memberTree);
        }
        // An alias records what its chain contains: its own sequence, array, pointer and string
        // flags, then those of a base alias it refers to.
        if (memberTree.kind.equals(IdlConstructKind.ALIAS)) {
            IdlAliasTree idlAlias = (IdlAliasTree) memberTree;
            if (idlAlias.isSequence) {
                idlAlias.hasSequence = true;
            }
            if (idlAlias.arrayDimensions != null) {
                idlAlias.hasArray = true;
                idlAlias.isAliasOfArray = true;
            }
            if (idlAlias.isPointer) {
                idlAlias.hasPointerMember = true;
            }
            if (idlAlias.typeKind.equals(IdlTypeKind.STRING) ||
                    (idlAlias.typeKind.equals(IdlTypeKind.WSTRING))) {
                idlAlias.hasString = true;
            }
            if ((idlAlias.nonBasicType != null) &&
                    (idlAlias.nonBasicType.kind.equals(IdlConstructKind.ALIAS))) {
                IdlAliasTree baseAlias = (IdlAliasTree) idlAlias.nonBasicType;
                // Merge the flags of the base alias into this alias.
                idlAlias.hasSequence = idlAlias.hasSequence || baseAlias.hasSequence;
                idlAlias.hasArray = idlAlias.hasArray || baseAlias.hasArray;
                // Array-ness passes on only if this alias adds no sequence: with typedef long
                // A[3]; typedef sequence<A> S; S has an array but is not an alias of an array.
                idlAlias.isAliasOfArray = idlAlias.isAliasOfArray || (baseAlias.isAliasOfArray && (!idlAlias.hasSequence));
                idlAlias.hasString = idlAlias.hasString || baseAlias.hasString;
                idlAlias.hasAggregation = idlAlias.hasAggregation || baseAlias.hasAggregation;
                idlAlias.hasPointerMember = idlAlias.hasPointerMember || baseAlias.hasPointerMember;

                // A plain rename keeps a link to the first alias of the chain.
                if (idlAlias.isNameChangeAlias(false, true, false)) {
                    if (baseAlias.baseAlias == null) {
                        idlAlias.baseAlias = baseAlias;
                    } else {
                        idlAlias.baseAlias = baseAlias.baseAlias;
                    }
                }
            } else if ((idlAlias.nonBasicType != null) && (((idlAlias.nonBasicType.kind.equals(IdlConstructKind.STRUCT)) ||
                    idlAlias.nonBasicType.kind.equals(IdlConstructKind.VALUE) ||
                    idlAlias.nonBasicType.kind.equals(IdlConstructKind.UNION)))) {
                idlAlias.hasAggregation = true;
                validateAndSetMetpTypeCompatiblity(idlAlias.nonBasicType);
            }
        }

        // A member whose type is a typedef takes the typedef's max, min, default and unit values
        // before the member's own annotations are applied below.
        if ((memberTree.nonBasicType != null) && (memberTree.nonBasicType.kind.equals(IdlConstructKind.ALIAS))) {
            memberTree.maxValue = ((IdlAliasTree) memberTree.nonBasicType).maxValue;
            memberTree.minValue = ((IdlAliasTree) memberTree.nonBasicType).minValue;
            memberTree.defaultValue = ((IdlAliasTree) memberTree.nonBasicType).defaultValue;
            memberTree.unit = ((IdlAliasTree) memberTree.nonBasicType).unit;
        }

        // Annotations passed in by the caller are applied before the ones written inside this
        // declaration, and the caller's list is cleared for its next element.
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, memberTree, incomingAnnotations);
        incomingAnnotations.clear();
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, memberTree, annotations);
        validateAnnotationsForMemberInType(parentIdlTree, memberTree, rawTree);

        // Members of a type marked for metp must satisfy the metp rules as soon as they are added.
        if (isMarkedforMetp(parentIdlTree)) {
            validateMemberForMetp(parentIdlTree, memberTree, rawChild);
        }

        // For non-mutable structs the CDR offsets are recalculated after each member is added.
        if ((parentIdlTree.getExtensibilityKind() != IdlExtensibilityKind.MUTABLE) &&
                (parentIdlTree instanceof IdlStructTree)) {
            ((IdlStructTree) parentIdlTree).calculateCdrOffsets();
        }

        return memberTree;
    }

    /**
     * Called without an enclosing type for top-level types, and with the enclosing aggregate when
     * a member refers to a struct or union. Checks that language bindings match the enclosing type
     * and the base type, that extensibility and data representation agree with the base type, and
     * the FLAT_DATA limits.
     */
    private void validateTypeAnnotations(IdlConstructTree parentTree, IdlConstructTree typeTree, IdlTree rawTree) throws IdlTreeParserException {
        //Check enclosed type
        if (parentTree != null) {
            if ((typeTree instanceof IdlStructTree || typeTree instanceof IdlUnionTree) &&
                    typeTree.getLanguageBindingKind() != parentTree.getLanguageBindingKind()) {
                throw new IdlTreeParserException(rawTree, "Mismatching @language_binding annotation between '" +
                        typeTree.name + "' and '" + parentTree.name +
                        "'");
            }
        }

        //Check base type
        if (typeTree instanceof IdlStructTree) {
            IdlConstructTree baseType = ((IdlStructTree) typeTree).getNonAliasBaseType();

            //Check base type
            if (baseType != null) {
                if (baseType.getLanguageBindingKind() != typeTree.getLanguageBindingKind()) {
                    throw new IdlTreeParserException(rawTree, "Mismatching @language_binding annotation between '" +
                            typeTree.name + "' and base type '" + baseType.name +
                            "'");
                }

                // Without an explicit extensibility annotation, a derived struct takes its base's
                // kind, so a base marked @mutable makes the derived type mutable and the equality
                // check below passes; an explicit @final on the derived type still throws.
                if (!((IdlStructTree) typeTree).explicitExtensibility) {
                    ((IdlStructTree) typeTree).setExtensibilityKind(baseType.getExtensibilityKind());
                }

                if (typeTree.getExtensibilityKind() != baseType.getExtensibilityKind()) {
                    throw new IdlTreeParserException(rawTree, "Mismatch in the Extensibility kind in '" +
                            typeTree.name + "' when inheriting from '" + baseType.name + "' : " +
                            typeTree.getExtensibilityKind() + " != " + baseType.getExtensibilityKind() + ".");
                }

                if (!IdlDataRepresentationMask.isCompatible(
                        typeTree.getDataRepresentationMask(),
                        baseType.getDataRepresentationMask())) {
                    throw new IdlTreeParserException(typeTree.rawTree, "type data representation " +
                            IdlDataRepresentationMask.toString(typeTree.getDataRepresentationMask()) +
                            " inconsistent with base type data representation " +
                            IdlDataRepresentationMask.toString(baseType.getDataRepresentationMask()));
                }
            }
        }

        //Check FLAT_DATA constraints
        if (typeTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
            if (typeTree.getExtensibilityKind() == IdlExtensibilityKind.EXTENSIBLE) {
                throw new IdlTreeParserException(rawTree, "@language_binding(FLAT_DATA) requires @mutable or @final extensibility; extensibility of '" +
                        typeTree.name + "' is " + typeTree.getExtensibilityKind());
            } else if (typeTree.getExtensibilityKind() == IdlExtensibilityKind.FINAL && typeTree instanceof IdlUnionTree) {
                throw new IdlTreeParserException(rawTree, "@language_binding(FLAT_DATA) in a final type requires fixed-size types; '" +
                        typeTree.name + "' cannot be a union");
            } else if (typeTree.getChildCount() == 0 && ((typeTree instanceof IdlStructTree))) {
                throw new IdlTreeParserException(rawTree, "The struct '" + typeTree.name +
                        "' is empty. Empty structs are not supported for @language_binding(FLAT_DATA)");
            }
        }
    }

    /**
     * Runs before the members of a type are built. For FLAT_DATA structs and unions it sets
     * isInterpreted and forces the XCDR2 representation; an explicit or inherited mask other than
     * XCDR2 throws.
     */
    private void updateAutomaticTypeAnnotations(IdlConstructTree typeTree) throws IdlTreeParserException {
        boolean explicitDataRep;

        //Update FLAT_DATA constraints
        if (typeTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {

            if (typeTree instanceof IdlStructTree) {
                IdlStructTree structTree = (IdlStructTree) typeTree;
                structTree.isInterpreted = 1;
            } else if (typeTree instanceof IdlUnionTree) {
                IdlUnionTree unionTree = (IdlUnionTree) typeTree;
                unionTree.isInterpreted = 1;
            }

            if (typeTree instanceof IdlStructTree) {
                explicitDataRep = ((IdlStructTree) typeTree).explicitDataRepresentationMask || ((IdlStructTree) typeTree).inheritedDataRepresentationMask;
            } else if (typeTree instanceof IdlUnionTree) {
                explicitDataRep = ((IdlUnionTree) typeTree).explicitDataRepresentationMask || ((IdlUnionTree) typeTree).inheritedDataRepresentationMask;
            } else {
                explicitDataRep = false;
            }

            if (explicitDataRep &&
                    typeTree.getDataRepresentationMask() != IdlDataRepresentationMask.XCDR2) {
                throw new IdlTreeParserException(rawTree, "FLAT_DATA language binding requires XCDR2 data representation");
            } else {
                if (typeTree instanceof IdlStructTree) {
                    ((IdlStructTree) typeTree).dataRepresentationMask = IdlDataRepresentationMask.XCDR2;
                } else if (typeTree instanceof IdlUnionTree) {
                    ((IdlUnionTree) typeTree).dataRepresentationMask = IdlDataRepresentationMask.XCDR2;
                }
            }
        }
    }

    /**
     * Called once a member's trailing annotations have been applied; checks that min, max and
     * default can apply to the member's type and that a default lies in the min to max range.
     */
    private void validateAnnotationsForMember(IdlMemberTree memberTree) throws IdlTreeParserException {

        if (memberTree.defaultValue != null || memberTree.minValue != null || memberTree.maxValue != null) {
            if (!memberTree.canApplyMinMaxDefaultAnnotations(memberTree.defaultValue != null)) {
                throw new IdlTreeParserException(memberTree.rawTree, "Annotation cannot be applied to \"" + memberTree.name + "\".");
            }
            if ((memberTree.minValue != null || memberTree.maxValue != null) && !memberTree.isDefaultValueWithinMinMaxRange()) {
                throw new IdlTreeParserException(memberTree.rawTree, "Inconsistency between @min, @max, @range and @default annotations for \"" + memberTree.name + "\".");
            }
        }
    }

    /**
     * Checks a member against the aggregate it is in: the FLAT_DATA size and bound rules, the type
     * the member refers to (recursing through typedefs), and data-representation compatibility for
     * members that are not typedefs.
     */
    private void validateAnnotationsForMemberInType(IdlConstructTree parentTree, IdlMemberTree memberTree, IdlTree rawTree) throws IdlTreeParserException {
        //Check enclosed type
        if (parentTree instanceof IdlStructTree || parentTree instanceof IdlUnionTree) {

            //Check FLAT_DATA bounds
            if (parentTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
                // Final or appendable FLAT_DATA types need fixed-size members; mutable ones accept
                // strings and sequences only if they are bounded.
                if (parentTree.getExtensibilityKind() != IdlExtensibilityKind.MUTABLE) {
                    validateFixedSizeMember(memberTree, rawTree,
                            "@language_binding(FLAT_DATA) in a " +
                                    (parentTree.getExtensibilityKind() == IdlExtensibilityKind.FINAL ? "final" : "appendable") +
                                    " type");
                } else if (parentTree.getExtensibilityKind() == IdlExtensibilityKind.MUTABLE &&
                        ((memberTree.stringMaxLength == null &&
                                (memberTree.typeKind.equals(IdlTypeKind.STRING) || memberTree.typeKind.equals(IdlTypeKind.WSTRING))) ||
                                (memberTree.sequenceMaxLength == null && memberTree.isSequence)
                        )) {
                    throw new IdlTreeParserException(rawTree, "@language_binding(FLAT_DATA) in a mutable type requires bounded types. '" +
                            memberTree.name + "' cannot be unbounded.");
                }

                // Aliases are resolved; if the resolved member still refers to a typedef,
                // FLAT_DATA cannot handle it and the error suggests a single-member struct.
                IdlMemberTree resolvedMemberTree = memberTree.getMemberTreeWithAliasResolution(false, true, false);

                if (resolvedMemberTree.typeKind.equals(IdlTypeKind.NON_BASIC) &&
                        resolvedMemberTree.nonBasicType != null &&
                        resolvedMemberTree.nonBasicType instanceof IdlAliasTree) {

                    throw new IdlTreeParserException(resolvedMemberTree.rawTree, "Cannot resolve alias " +
                            resolvedMemberTree.nonBasicType.name + " for member " +
                            resolvedMemberTree.name + " inside a FLAT_DATA type. " +
                            "Consider defining " + resolvedMemberTree.nonBasicType.name + " as a single-member struct instead.");
                }
            }

            if (memberTree.nonBasicType != null) {
                IdlConstructTree complexType = memberTree.nonBasicType;

                //If it's another Alias, keep validating recursively
                if (complexType instanceof IdlAliasTree) {
                    validateAnnotationsForMemberInType(parentTree, (IdlMemberTree) complexType, rawTree);
                } else {
                    validateTypeAnnotations(parentTree, complexType, rawTree);
                }
            }
        }

        if (!(memberTree instanceof IdlAliasTree) && !IdlDataRepresentationMask.isCompatible(parentTree.getDataRepresentationMask(), memberTree.getDataRepresentationMask())) {
            throw new IdlTreeParserException(memberTree.rawTree, "member data representation " +
                    IdlDataRepresentationMask.toString(memberTree.getDataRepresentationMask()) +
                    " inconsistent with parent type data representation " +
                    IdlDataRepresentationMask.toString(parentTree.getDataRepresentationMask()));
        }
    }

    /**
     * The first matching condition is reported, tested in the order string, sequence, optional
     * (union members excepted) and pointer, which is described as "external"; e.g. "... requires
     * fixed-size types; 'name' cannot be a string".
     */
    private void validateFixedSizeMember(IdlMemberTree memberTree, IdlTree rawTree, String featureName) throws IdlTreeParserException {
        String conflictingMemberDescription = null;
        if (memberTree.typeKind.equals(IdlTypeKind.STRING) || memberTree.typeKind.equals(IdlTypeKind.WSTRING)) {
            conflictingMemberDescription = "a string";
        } else if (memberTree.isSequence) {
            conflictingMemberDescription = "a sequence";
        } else if (memberTree.isOptional && !(memberTree.parent instanceof IdlUnionTree)) {
            //optional data members are allowed in unions
            conflictingMemberDescription = "optional";
        } else if (memberTree.isPointer) {
            conflictingMemberDescription = "external";
        }

        if (conflictingMemberDescription != null) {
            throw new IdlTreeParserException(rawTree, featureName + " requires fixed-size types; '" +
                    memberTree.name + "' cannot be " + conflictingMemberDescription);
        }
    }

    /**
     * Tries the metp member rules on each member child without failing the parse: the first
     * rejected member marks the type as not capable and returns; otherwise the type is marked
     * capable. The exceptions, positioned on the parser's root tree, are discarded.
     */
    private void validateAndSetMetpTypeCompatiblity(IdlConstructTree idlTree) {
        List<IdlConstructTree> children = idlTree.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                IdlConstructTree child = children.get(i);
                if (child instanceof IdlMemberTree) {
                    try {
                        validateMemberForMetp(idlTree, (IdlMemberTree) child, rawTree);
                    } catch (IdlTreeParserException ex) {
                        setMetpCapableType(idlTree, false);
                        return;
                    }
                }
            }
        }
        setMetpCapableType(idlTree, true);
    }

    /**
     * Non-mutable types need fixed-size members, mutable ones too unless they use FLAT_DATA. The
     * member's referenced type must be metp capable, and typedefs are followed recursively until a
     * non-alias type is reached.
     */
    private void validateMemberForMetp(IdlConstructTree parentIdlTree, IdlMemberTree memberTree, IdlTree rawTree) throws IdlTreeParserException {
        if (parentIdlTree.getExtensibilityKind() != IdlExtensibilityKind.MUTABLE) {
            validateFixedSizeMember(memberTree, rawTree, "@transfer_mode(SHMEM_REF) in a final or extensible type");
        } else if (parentIdlTree.getLanguageBindingKind() != LanguageBindingKind.FLAT_DATA) {
            validateFixedSizeMember(memberTree, rawTree, "@transfer_mode(SHMEM_REF) in a mutable type while not using @language_binding(FLAT_DATA)");
        }


        if (memberTree.nonBasicType != null) {
            IdlConstructTree idlTree = memberTree.nonBasicType;

            if (idlTree instanceof IdlAliasTree) {
                validateMemberForMetp(parentIdlTree, (IdlMemberTree) idlTree, rawTree);
            } else if (!isMetpCapableType(idlTree)) {
                throw new IdlTreeParserException(rawTree, "@transfer_mode(SHMEM_REF) cannot be supported with '" + idlTree.getFullyQualifiedName() + "'");
            }
        }
    }

    /**
     * For a struct with an observable group and at least one level, every member whose name
     * matches no level's select pattern is marked nonSerialized.
     */
    private void setNonSerializedFromObservability(IdlStructTree structTree) {

        ArrayList<String> selectExpressions = new ArrayList<String>();

        if (structTree.observableGroup != null && structTree.observableLevels != null) {
            if (structTree.observableLevels.size() == 0) {
                return;
            }
        } else {
            return;
        }

        int i;
        for (i = 0; i < structTree.observableLevels.size(); i++) {
            ObservableLevelAnnotation levelAnnotation = structTree.observableLevels.get(i);
            // Each select string holds ";"-separated patterns where "%" is a wildcard; "pos%;id"
            // gives the regexes "pos.*" and "id". Pattern.matches requires a full match, so with
            // members position, id and speed only speed is marked; other regex characters in the
            // select are taken as regex syntax.
            String[] tokenizedSelect = levelAnnotation.select.split(";");
            for (String s : tokenizedSelect) {
                selectExpressions.add(s.replace("%", ".*"));
            }
        }

        for (i = 0; i < structTree.getChildCount(); i++) {
            if (((IdlConstructTree) structTree.getChild(i)).kind == IdlConstructKind.MEMBER) {
                boolean foundMatch = false;
                IdlMemberTree member = (IdlMemberTree) structTree.getChild(i);
                for (String s : selectExpressions) {
                    if (Pattern.matches(s, member.name)) {
                        foundMatch = true;
                        break;
                    }
                }

                if (!foundMatch) {
                    member.nonSerialized = true;
                }
            }
        }
    }

    /**
     * Builds structs, unions, valuetypes, interfaces and exceptions, including forward
     * declarations, then walks the body, building each member, constant, typedef and annotation,
     * and returns the new tree or the first tree when the same declaration is seen again.
     */
    private IdlConstructTree getComplexTypeSimplifiedTree
            (IdlConstructTree parentIdlTree, IdlTree rawTree, List<IdlAnnotation> incomingAnnotations) throws IdlTreeParserException {

        List<IdlTree> rawChildren = null;
        IdlConstructTree idlTree;
        IdlConstructTree lastNonDirectiveChild = null;
        IdlConstructTree childToValidateAnnotations = null;
        IdlConstValue[] labels = null;
        boolean forwardDeclaration = false;
        List<IdlAnnotation> annotations = new ArrayList<>();

        // Code 27 wraps the real declaration: the kind is taken from the wrapped node's text and
        // processing continues on that node, so its first child is the name as for a full
        // definition.
        if (rawTree.getType() == 27) { // forward declaration
            if (rawTree.getChild(0).getText().equals("union")) {
                idlTree = new IdlUnionTree(rawTree);
            } else if (rawTree.getChild(0).getText().equals("struct")) {
                idlTree = new IdlStructTree(rawTree);
            } else if (rawTree.getChild(0).getText().equals("interface")) {
                idlTree = new IdlInterfaceTree(rawTree);
            } else {
                idlTree = new IdlValueTree(rawTree, false, false);
            }

            idlTree.forwardDeclaration = true;
            forwardDeclaration = true;
            rawTree = (IdlTree) rawTree.getChild(0);
        } else if (rawTree.getType() == 33) {
            idlTree = new IdlValueTree(rawTree, false, false);
        } else if (rawTree.getType() == 21) {
            idlTree = new IdlValueTree(rawTree, true, false);
            ignoreTypeTreeList.add(idlTree);
            rawTree.generateCode = false;
        } else if (rawTree.getType() == 23) {
            idlTree = new IdlValueTree(rawTree, false, true);
            ignoreTypeTreeList.add(idlTree);
            rawTree.generateCode = false;
        } else if (rawTree.getType() == 28) {
            idlTree = new IdlInterfaceTree(rawTree);
        } else if (rawTree.getText().equals("union")) {
            idlTree = new IdlUnionTree(rawTree);
        } else if (rawTree.getText().equals("exception")) {
            idlTree = new IdlExceptionTree(rawTree);
            hasException = true;
        } else {
            idlTree = new IdlStructTree(rawTree);
        }

        // Only struct, union and valuetype definitions are added to the type list; interfaces and
        // exceptions go only to the code-generation list.
        if (rawTree.generateCode) {
            simplifiedTreeList.add(idlTree);
            if (idlTree.kind.equals(IdlConstructKind.STRUCT) || idlTree.kind.equals(IdlConstructKind.UNION)
                    || idlTree.kind.equals(IdlConstructKind.VALUE)) {
                simplifiedTypeTreeList.add(idlTree);
            }
            idlTree.generateCode = true;
        }

        rawChildren = rawTree.getChildren();
        IdlTree rawChild = rawChildren.get(0);
        idlTree.name = rawChild.getText();

        // Code for escaped character support
        if (idlTreeParserOptions.isEnableEscapeChar() && idlTree.name.indexOf("_") == 0) {
            idlTree.name = idlTree.name.substring(1);
            idlTree.wasEscapedChar = true;
        }
        String fullyQualifiedName = appendStringWScope(parentIdlTree.getFullyQualifiedName(), idlTree.name);
        IdlConstructTree treeFromSimbolTable = symbolTable.get(fullyQualifiedName);

        // A full definition whose name is taken is accepted only if it is the very same source
        // token, as in a repeated include; any other clash throws IdlDuplicateSymbolException.
        // Forward declarations skip this check.
        if (!forwardDeclaration && (treeFromSimbolTable != null)) {
            if (treeFromSimbolTable.token.equals(idlTree.token)) {
                incomingAnnotations.clear();
                return treeFromSimbolTable;
            } else {
                throw new IdlDuplicateSymbolException(rawTree, fullyQualifiedName,
                        symbolTable.getConstructTreeForException(fullyQualifiedName));
            }
        }
        // The tree is attached before annotations are applied so module-inherited annotations come
        // first and the type's own annotations after them.
        parentIdlTree.addChild(idlTree);
        if (parentIdlTree.kind.equals(IdlConstructKind.MODULE)) {
            ((IdlModuleTree) parentIdlTree).applyInheritedAnnotations(idlTree);
        }
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, idlTree, incomingAnnotations);
        incomingAnnotations.clear();
        // A forward declaration has no body: it is registered under the "FD:" key and queued to be
        // linked at the end of getSimplifiedTree.
        if (forwardDeclaration) {
            symbolTable.put("FD:" + fullyQualifiedName, idlTree);  // forward declarations are stored under an "FD:" prefix
            fwdDeclTypeTreeList.add(idlTree);
            return idlTree;
        }
        symbolTable.put(fullyQualifiedName, idlTree);
        // Interfaces that are not a service("DDS") are added to the ignore list.
        if (idlTree.kind.equals(IdlConstructKind.INTERFACE)) {

            if (((IdlInterfaceTree) idlTree).isDDSService()) {
                hasDdsService = true;
            } else {
                nonDdsInterfaces++;
                // Discard non-DCPS interface
                ignoreTypeTreeList.add(idlTree);
                logger.warn(rawTree.getMsgHeaderString(true) + "Interface " + ((IdlInterfaceTree) idlTree).name + " ignored because it is not a service(\"DDS\")");
                return idlTree;
            }
        }
        if (isMarkedforMetp(idlTree)) {
            parsedMetpType = true;
        }

        // Must run before the members are built, because member validation compares each member's
        // data representation with the type's mask that FLAT_DATA sets here.
        updateAutomaticTypeAnnotations(idlTree);

        rawChildren = rawTree.getChildren();
        if (rawChildren != null) {
            for (int i = 0; i < rawChildren.size(); i++) {
                rawChild = rawChildren.get(i);

                // Child 1 of a union is its discriminator, optionally preceded by annotations and
                // "unsigned". For "switch(unsigned long long)" the text becomes "unsigned long
                // long", which maps to UNSIGNED_LONG_LONG and is rejected; if no second "long"
                // follows, i steps back.
                if ((idlTree.kind.equals(IdlConstructKind.UNION)) && (i == 1)) {
                    boolean unsigned = false;
                    IdlUnionTree unionTree = (IdlUnionTree) idlTree;
                    List<IdlAnnotation> discriminatorAnnotations = new ArrayList<>();
                    boolean found = false;

                    if (rawChild.getType() == 22) {
                        discriminatorAnnotations = IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this);
                        i++;
                        rawChild = rawChildren.get(i);
                    }
                    if (rawChild.getText().equals("unsigned")) {
                        unsigned = true;
                        i++;
                        rawChild = rawChildren.get(i);
                    }
                    String primitiveType = rawChild.getText();
                    if (unsigned) {
                        primitiveType = "unsigned " + primitiveType;
                    }
                    if (rawChild.getText().equals("long")) {
                        IdlTree oldRawChild = rawChild;
                        i++;
                        rawChild = rawChildren.get(i); // another long
                        if (rawChild.getText().equals("long")) {
                            primitiveType = primitiveType + " long";
                        } else {   // no extra long ??
                            i--;
                            rawChild = oldRawChild;
                        }
                    }
                    unionTree.discTypeKind = IdlTypeKind.fromIdl(primitiveType);
                    if (unionTree.discTypeKind == IdlTypeKind.NON_BASIC) {
                        unionTree.discNonBasicType = resolveScopedName(parentIdlTree, rawChild, null);
                        unionTree.discNonBasicTypeName = scopedNameRawTreeToString(rawChild);
                    } else if ((unionTree.discTypeKind == IdlTypeKind.LONG_LONG) || (unionTree.discTypeKind == IdlTypeKind.UNSIGNED_LONG_LONG)) {
                        throw new IdlTreeParserException(unionTree, "int64 and uint64 are not valid types for a discriminator");
                    }
                    // Discriminator annotations are applied once the discriminator type is known.
                    if (discriminatorAnnotations.size() > 0) {
                        for (IdlAnnotation annotation : discriminatorAnnotations) {
                            AnnotationApplier.applyUnionDiscriminatorAnnotation((IdlUnionTree) idlTree, annotation);
                        }
                    }
                } else if (rawChild.getText().equals(":")) {
                    if (idlTree instanceof IdlStructTree) {
                        IdlStructTree value = (IdlStructTree) idlTree;

                        i++;
                        rawChild = rawChildren.get(i);  // extract base type
                        try {
                            value.setBaseType(resolveScopedName(parentIdlTree, rawChild, null));
                        } catch (IllegalArgumentException e) {
                            throw new IdlTreeParserException(rawChild, e.getMessage());
                        }
                        value.baseTypeName = scopedNameRawTreeToString(rawChild);
                        // we only ignore valuetypes/boxes when the one having the inheritance is a value and not a struct
                        if (idlTree.kind.equals(IdlConstructKind.VALUE) && (i + 1) < rawChildren.size()) {
                            rawChild = rawChildren.get(i + 1);
                            if (rawChild.getText().equals(",")) {
                                // we ignore multiple inheritance for valuetypes/boxes
                                ((IdlValueTree) value).multipleInheritance = true;
                                ignoreTypeTreeList.add(idlTree);
                                rawTree.generateCode = false;
                                logger.warn(rawChild.getMsgHeaderString(true) +
                                        "multiple inheritance is not allowed in valuetypes. The valuetype " +
                                        value.name + " will be ignored");
                            }
                        }
                        // A type marked for metp cannot inherit from a base that was found not to
                        // be metp capable.
                        if (isMarkedforMetp(idlTree)) {
                            IdlStructTree nonAliasBaseType = ((IdlStructTree) idlTree).getNonAliasBaseType();
                            if ((nonAliasBaseType != null)
                                    && (nonAliasBaseType.metpCapableType == false)) {
                                throw new IdlTreeParserException(rawTree, nonAliasBaseType.getFullyQualifiedName() + "  is not a suported zero_copy_shmem type");
                            }
                        }
                    } else {
                        logger.debug("Conversion Raw tree to ASTtree doesn't support interfaces");
                    }
                } else if (rawChild.getType() == 24) {
                    // case labels of the next union member
                    if ((labels == null) || (rawChild.getChildCount() != labels.length)) {
                        labels = new IdlConstValue[rawChild.getChildCount()];
                    }

                    for (int j = 0; j < rawChild.getChildCount(); j++) {
                        if (rawChild.getChild(j).getText().equals("default")) {
                            labels[j] = new IdlConstValue("default");
                        } else {
                            IdlConstructTree discNonBasicType = ((IdlUnionTree) idlTree).discNonBasicType;
                            if ((discNonBasicType != null) && (discNonBasicType.kind.equals(IdlConstructKind.ALIAS))) {
                                discNonBasicType = ((IdlAliasTree) discNonBasicType).nonBasicType;
                            }
                            labels[j] =
                                    getConstValue(parentIdlTree, (IdlTree) rawChild.getChild(j).getChild(0), discNonBasicType);
                        }
                    }
                } else if (rawChild.getText().equals("const")) {
                    if (lastNonDirectiveChild != null) {
                        checkIdlTreeTypeReference(lastNonDirectiveChild);
                    }

                    lastNonDirectiveChild =
                            getConstantSimplifiedTree(idlTree, rawChild, annotations);
                } else if ((rawChild.getType() == 29) ||
                        (rawChild.getText().equals("attribute")) ||
                        (rawChild.getType() == 30)) {
                    if (lastNonDirectiveChild != null) {
                        checkIdlTreeTypeReference(lastNonDirectiveChild);
                    }

                    lastNonDirectiveChild =
                            getMemberSimplifiedTree(idlTree, rawChild, annotations);

                    // If labels array was computed previously, now seat it into the member.
                    if ((labels != null) && (lastNonDirectiveChild != null)) {
                        IdlMemberTree memberTree = (IdlMemberTree) lastNonDirectiveChild;

                        memberTree.labels = new IdlConstValue[labels.length];
                        for (int j = 0; j < labels.length; j++) {
                            memberTree.labels[j] = labels[j];
                            if (labels[j].unresolvedSymbolRawTree != null) {
                                throw new IdlSymbolNotFoundException(memberTree);
                            }
                        }
                    }
                } else if (rawChild.getText().equals("const")) {
                    lastNonDirectiveChild =
                            getConstantSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getText().equals("typedef")) {
                    IdlTree rawChild2 = (IdlTree) rawChild.getChild(0);
                    if ((rawChild2.getText().equals("struct")) ||
                            (rawChild2.getType() == 21) ||
                            (rawChild2.getType() == 33) ||
                            (rawChild.getType() == 23) ||
                            (rawChild2.getType() == 28) ||
                            (rawChild2.getText().equals("union"))) {
                        lastNonDirectiveChild =
                                getComplexTypeSimplifiedTree(idlTree, rawChild2, annotations);
                    } else if (rawChild2.getText().equals("enum")) {
                        lastNonDirectiveChild =
                                getEnumSimplifiedTree(idlTree, rawChild2, annotations);
                    }

                    lastNonDirectiveChild =
                            getMemberSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getType() == 22) {
                    // If the child node is a struct annotation then we add
                    // it to the list of incoming annotations in order to apply them
                    // later on.
                    annotations.addAll(IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this));
                } else if ((rawChild.getType() == 11)) {
                    // annotation applied to the preceding element
                    AnnotationApplier.applyAnnotations(simplifiedTreeList, idlTree, lastNonDirectiveChild, IdlAnnotationFactory.parseAnnotations(idlTree, rawChild, this));
                    if (lastNonDirectiveChild instanceof IdlMemberTree) {
                        IdlMemberTree currentMemberTree = (IdlMemberTree) lastNonDirectiveChild;
                        if (currentMemberTree.defaultValue != null || currentMemberTree.minValue != null || currentMemberTree.maxValue != null) {
                            if (!currentMemberTree.canApplyMinMaxDefaultAnnotations(currentMemberTree.defaultValue != null)) {
                                throw new IdlTreeParserException(currentMemberTree.rawTree, "Annotation not supported for \"" + currentMemberTree.name + "\".");
                            }
                        }
                    }
                } else if (rawChild.getText().equals("supports")) {
                    IdlStructTree value = (IdlStructTree) idlTree;
                    ((IdlValueTree) value).interfaceInheritance = true;
                    // we ignore valuetypes/boxes that inherit from interfaces since we do not support inheritance
                    // from interfaces or abstract interfaces
                    ignoreTypeTreeList.add(idlTree);
                    rawTree.generateCode = false;
                    logger.warn(rawChild.getMsgHeaderString(true) +
                            "inheritance from interfaces is not allowed in valuetypes. The valuetype " +
                            value.name + " will be ignored");
                }
                // childToValidateAnnotations trails lastNonDirectiveChild, so a member's min, max
                // and default are validated only once a different element has been produced, after
                // its trailing annotations have been applied.
                if (childToValidateAnnotations == null) {
                    childToValidateAnnotations = lastNonDirectiveChild;
                }
                if (childToValidateAnnotations != lastNonDirectiveChild) {
                    if (childToValidateAnnotations instanceof IdlMemberTree) {
                        validateAnnotationsForMember((IdlMemberTree) childToValidateAnnotations);
                    }
                    childToValidateAnnotations = lastNonDirectiveChild;
                }
            }
        }

        // The last element has no successor to trigger its checks, so they run here.
        if (lastNonDirectiveChild != null) {
            checkIdlTreeTypeReference(lastNonDirectiveChild);
            if (lastNonDirectiveChild instanceof IdlMemberTree) {
                validateAnnotationsForMember((IdlMemberTree) lastNonDirectiveChild);
            }
        }

        // Types marked for metp had each member checked as it was added and are taken as capable;
        // other types are probed without failing the parse.
        if (isMarkedforMetp(idlTree)) {
            setMetpCapableType(idlTree, true);
        } else {
            validateAndSetMetpTypeCompatiblity(idlTree);
        }

        if (idlTree instanceof IdlStructTree) {
            setNonSerializedFromObservability((IdlStructTree) idlTree);
        }

        return idlTree;
    }

    /**
     * True when tree declares again what seen declared (same file, line and column), as a file
     * included twice does; the first declaration stands.
     */
    private static boolean isSameDeclaration(IdlConstructTree seen, IdlConstructTree tree) {
        // A null seen means the name is new, so the declaration is processed normally.
        return seen != null && seen.token.equals(tree.token);
    }

    /**
     * Builds an enum and its enumerators, assigning ordinals and registering each enumerator both
     * inside the enum and in the enclosing scope, as IDL places enumerators there.
     */
    private IdlConstructTree getEnumSimplifiedTree
            (IdlConstructTree parentIdlTree, IdlTree rawTree, List<IdlAnnotation> incomingAnnotations) throws IdlTreeParserException {
        List<IdlTree> rawChildren = null;
        IdlConstructTree lastNonDirectiveChild = null;
        IdlEnumeratorTree enumerator = null;
        int lastOrdinal = -1;

        IdlConstructTree idlTree = new IdlEnumTree(rawTree);

        // Code for Java style Escaped character support
        if (idlTreeParserOptions.isEnableEscapeChar() && idlTree.name.indexOf("_") == 0) {
            idlTree.name = idlTree.name.substring(1);
            idlTree.wasEscapedChar = true;
        }

        if (rawTree.generateCode) {
            simplifiedTreeList.add(idlTree);
            simplifiedTypeTreeList.add(idlTree);
            idlTree.generateCode = true;
        }

        String fullyQualifiedName =
                appendStringWScope(parentIdlTree.getFullyQualifiedName(), idlTree.name);
        // A repeated declaration of the same enum token returns the first tree without adding
        // enumerators again.
        if (isSameDeclaration(symbolTable.get(fullyQualifiedName), idlTree)) {
            incomingAnnotations.clear();
            return symbolTable.get(fullyQualifiedName);
        }

        parentIdlTree.addChild(idlTree);
        symbolTable.put(fullyQualifiedName, idlTree);
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, idlTree, incomingAnnotations);
        incomingAnnotations.clear();
        rawChildren = rawTree.getChildren();
        List<IdlAnnotation> annotations = new ArrayList<>();

        // Child 0 holds the name and is skipped; trailing annotations (code 11) apply to the
        // previous enumerator, and leading ones (code 22) wait for the next.
        for (int i = 1; i < rawChildren.size(); i++) {
            IdlTree rawChild = rawChildren.get(i);
            if (rawChild.getType() == 11) {
                AnnotationApplier.applyAnnotations(simplifiedTreeList, idlTree, lastNonDirectiveChild, IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this));
            } else if (rawChild.getType() == 22) {
                // annotation involving enumerators can be declared before
                // the enumerator is defined
                annotations.addAll(IdlAnnotationFactory.parseAnnotations(parentIdlTree, rawChild, this));
            } else {
                enumerator = new IdlEnumeratorTree(rawChild);
                if (idlTree.generateCode) {
                    enumerator.generateCode = true;
                }

                enumerator.name = rawChild.getText();
                AnnotationApplier.applyAnnotations(simplifiedTreeList, idlTree, enumerator, annotations);
                annotations.clear();

                if (idlTreeParserOptions.isEnableEscapeChar() && enumerator.name.indexOf("_") == 0) {
                    enumerator.name = enumerator.name.substring(1);
                    enumerator.wasEscapedChar = true;
                }

                // An explicit value is evaluated; otherwise an auto enumerator takes the last
                // ordinal plus one. For enum E { A, B = 5, C } the ordinals are 0, 5 and 6, since
                // lastOrdinal follows whatever value the enumerator ended with.
                if (rawChild.getChildCount() > 0) {
                    try {
                        enumerator.ordinalTree = getConstValue(parentIdlTree, (IdlTree) rawChild.getChild(0), null);
                        enumerator.ordinal = (int) enumerator.ordinalTree.evaluate((IdlTree) parentIdlTree.getRoot());
                    } catch (MathParserException e) {
                        throw new IdlTreeParserException(rawTree, e.getMessage());
                    }
                    enumerator.autoOrdinal = false;
                } else if (enumerator.autoOrdinal) {
                    lastOrdinal++;
                    enumerator.ordinal = lastOrdinal;
                }
                lastOrdinal = enumerator.ordinal;

                lastNonDirectiveChild = enumerator;
                // Runs before the new enumerator is added, so it compares only with earlier ones:
                // A = 1, B = 1 marks B as duplicated.
                for (int j = 0; j < idlTree.getChildCount(); j++) {
                    IdlConstructTree childIdlTree = (IdlConstructTree) idlTree.getChild(j);
                    if (childIdlTree.kind.equals(IdlConstructKind.ENUMERATOR)) {
                        if (((IdlEnumeratorTree) childIdlTree).ordinal == enumerator.ordinal) {
                            enumerator.duplicated = true;
                        }
                    }
                }

                idlTree.addChild(enumerator);
                // Code for supporting duplicate enumerator names at different levels
                IdlEnumeratorTree enumeratorOnlyWithName = symbolTable.getEnumeratorOnlyName(enumerator.name);
                if (enumeratorOnlyWithName != null) {
                    // There is another enumerator with the same name
                    enumerator.isCommonEnumeratorForMultipleEnums = true;
                    if (enumeratorOnlyWithName.getFullyQualifiedNameWithoutEnum()
                            .equals(enumerator.getFullyQualifiedNameWithoutEnum())) {
                        enumerator.enumsWithCommonEnumeratorAtTheSamelevel = true;
                    }
                }

                fullyQualifiedName = enumerator.getFullyQualifiedName();
                symbolTable.put(fullyQualifiedName, enumerator);

                // The enumerator is also registered under its name without the enum, e.g. "M::A"
                // besides "M::E::A". If that name is taken by a different construct, the
                // non-strict mode flags the enumerator, warns unless spec warnings are ignored,
                // and leaves the entry as it is, while strict mode stores the new enumerator under
                // that name.
                String fullyQualifiedNameWithoutEnum = enumerator.getFullyQualifiedNameWithoutEnum();
                if (symbolTable.isDefined(fullyQualifiedNameWithoutEnum)) {
                    IdlConstructTree[] enums = new IdlConstructTree[2];
                    // Name without Enum could really have two entries in the symbol table one is for the enum itself
                    enums[0] = symbolTable.get(fullyQualifiedNameWithoutEnum);
                    // and the second is for the enumerator itself
                    enums[1] = symbolTable.getEnumeratorWithoutEnum(fullyQualifiedNameWithoutEnum);

                    for (IdlConstructTree otherEnumerator : enums) {
                        if (otherEnumerator == null || otherEnumerator.token.equals(enumerator.token)) {
                            continue;
                        }
                        // Code for supporting duplicate enumerator names at different levels
                        if (!idlTreeParserOptions.isStrictXtype()) {
                            enumerator.isCommonEnumeratorForMultipleEnums = true;
                            enumerator.enumsWithCommonEnumeratorAtTheSamelevel = true;
                            if (!idlTreeParserOptions.isIgnoreSpecWarnings()) {
                                logger.warn("Enumerator " + fullyQualifiedNameWithoutEnum + " is already defined in enum " + ((IdlConstructTree) otherEnumerator.getParent()).getFullyQualifiedName() + ". " + ErrorMessages.getWarningXtypeMsg());
                            }
                            break;
                        }
                        symbolTable.put(fullyQualifiedNameWithoutEnum, enumerator);
                    }
                } else {
                    symbolTable.put(fullyQualifiedNameWithoutEnum, enumerator);
                }
            }
        }

        return idlTree;
    }

    /**
     * With a null parent this builds the root with qualified name "", which goes first in the
     * code-generation list; otherwise it builds a module. It then walks the children, sending each
     * to the right builder and finishing each element before the next starts.
     */
    private IdlConstructTree getModuleSimplifiedTree
            (IdlConstructTree parentIdlTree, IdlTree rawTree, List<IdlAnnotation> incomingAnnotations) throws IdlTreeParserException {
        IdlConstructTree idlTree;
        IdlConstructTree lastNonDirectiveChild = null;
        List<IdlTree> rawChildren = null;
        List<IdlAnnotation> annotations = new ArrayList<>();
        String fullyQualifiedName;

        // if we don't have a parent treeTop, we are at the beginning
        if (parentIdlTree == null) {
            idlTree = new IdlConstructTree(IdlConstructKind.ROOT);
            fullyQualifiedName = "";

            simplifiedTreeList.add(idlTree);
            idlTree.generateCode = true;
            parentIdlTree = idlTree;
        } else {
            IdlConstructTree moduleTree = new IdlModuleTree(rawTree);
            if (rawTree.generateCode) {
                simplifiedTreeList.add(moduleTree);
                moduleTree.generateCode = true;
            }
            idlTree = moduleTree;
            fullyQualifiedName =
                    appendStringWScope(parentIdlTree.getFullyQualifiedName(), moduleTree.name);
        }
        IdlConstructTree findIdlTree = symbolTable.get(fullyQualifiedName);
        // A module may reuse the name of an earlier module, since reopening merges, but not the
        // name of any other construct.
        if ((findIdlTree != null) && (!findIdlTree.kind.equals(IdlConstructKind.MODULE))) {
            throw new IdlDuplicateSymbolException(rawTree, fullyQualifiedName, findIdlTree);
        }

        // Code for escaped character support
        if (idlTreeParserOptions.isEnableEscapeChar() && idlTree.name.indexOf("_") == 0) {
            idlTree.name = idlTree.name.substring(1);
            idlTree.wasEscapedChar = true;
        }

        // Reopened modules share one vector: module M {...}; module M {...}; leaves both trees in
        // moduleTable["M"], each with the same two-element siblings list.
        if (idlTree.kind.equals(IdlConstructKind.MODULE)) {
            Vector<IdlModuleTree> moduleTableEntry = moduleTable.get(fullyQualifiedName);

            if (moduleTableEntry == null) {
                moduleTableEntry = new Vector<IdlModuleTree>();
                moduleTable.put(fullyQualifiedName, moduleTableEntry);
            }
            moduleTableEntry.add((IdlModuleTree) idlTree);
            ((IdlModuleTree) idlTree).siblings = moduleTableEntry;
            // With metp enabled every module starts out marked for metp.
            if (idlTreeParserOptions.isEnableMetp()) {
                // all modules are Metp Type for now.. and then filter
                ((IdlModuleTree) idlTree).metpType = true;
            }
        }

        if (parentIdlTree != null) {
            parentIdlTree.addChild(idlTree);
            // Enables merging of reopened modules
            if (symbolTable.isDefined(fullyQualifiedName) == false) {
                symbolTable.put(fullyQualifiedName, idlTree);
            }
            // Nested modules inherit the annotations of the enclosing module
            if (parentIdlTree.kind.equals(IdlConstructKind.MODULE)) {
                ((IdlModuleTree) parentIdlTree).applyInheritedAnnotations(idlTree);
            }
        }
        AnnotationApplier.applyAnnotations(simplifiedTreeList, parentIdlTree, idlTree, incomingAnnotations);
        incomingAnnotations.clear();
        rawChildren = rawTree.getChildren();
        if (rawChildren != null) {
            for (int i = 0; i < rawChildren.size(); i++) {
                IdlTree rawChild = rawChildren.get(i);

                // Any child except a trailing annotation means the previous element is finished,
                // so its references are checked and its type annotations validated, with no
                // enclosing type.
                if ((rawChild.getType() != 11)) { // not an annotation applied to the previous element
                    if (lastNonDirectiveChild != null) {
                        checkIdlTreeTypeReference(lastNonDirectiveChild);
                        validateTypeAnnotations(null, lastNonDirectiveChild, lastNonDirectiveChild.rawTree);
                    }
                }

                // Include directives are kept as nodes so generators can emit matching includes.
                if ((rawChild.getText().equals("?include")) || (rawChild.getText().equals("#include"))) {
                    lastNonDirectiveChild = new IdlIncludeTree(rawChild);
                    if (rawChild.generateCode) {
                        simplifiedTreeList.add(lastNonDirectiveChild);
                        lastNonDirectiveChild.generateCode = true;
                    }
                    idlTree.addChild(lastNonDirectiveChild);
                } else if (rawChild.getText().equals("module")) {
                    lastNonDirectiveChild =
                            getModuleSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getText().equals("struct") ||
                        (rawChild.getType() == 21) ||
                        (rawChild.getType() == 33) ||
                        (rawChild.getType() == 23) ||
                        (rawChild.getType() == 28) ||
                        (rawChild.getText().equals("union")) || (rawChild.getText().equals("exception")) || (rawChild.getType() == 27)) {
                    lastNonDirectiveChild =
                            getComplexTypeSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getText().equals("enum")) {
                    lastNonDirectiveChild =
                            getEnumSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getText().equals("const")) {
                    lastNonDirectiveChild =
                            getConstantSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getText().equals("typedef")) {
                    IdlTree rawChild2 = (IdlTree) rawChild.getChild(0);
                    if ((rawChild2.getText().equals("struct")) ||
                            (rawChild2.getType() == 21) ||
                            (rawChild2.getType() == 33) ||
                            (rawChild.getType() == 23) ||
                            (rawChild2.getType() == 28) ||
                            (rawChild2.getText().equals("union"))) {
                        lastNonDirectiveChild =
                                getComplexTypeSimplifiedTree(idlTree, rawChild2, annotations);
                    } else if (rawChild2.getText().equals("enum")) {
                        lastNonDirectiveChild =
                                getEnumSimplifiedTree(idlTree, rawChild2, annotations);
                    }

                    lastNonDirectiveChild =
                            getMemberSimplifiedTree(idlTree, rawChild, annotations);
                } else if (rawChild.getType() == 22) {
                    // Leading annotations are gathered for the next element, which clears the list
                    // after applying them.
                    annotations.addAll(IdlAnnotationFactory.parseAnnotations(idlTree, rawChild, this));
                } else if ((rawChild.getType() == 11)) {
                    AnnotationApplier.applyAnnotations(simplifiedTreeList, idlTree, lastNonDirectiveChild, IdlAnnotationFactory.parseAnnotations(idlTree, rawChild, this));
                }
            }
            // The module's last element is finished here, having no successor to trigger it.
            if (lastNonDirectiveChild != null) {
                checkIdlTreeTypeReference(lastNonDirectiveChild);
                validateTypeAnnotations(null, lastNonDirectiveChild, lastNonDirectiveChild.rawTree);
            }
        }

        return idlTree;
    }

    /**
     * Retrieves and parses an IDL parse tree and generates two vector
     * collections that hold the simplified tree. The first vector, accessed
     * through getCodeGenerationList() includes all those nodes needed to be
     * processed by the idl template processors. The second vector, accessed
     * through getTypeCodeGenerationList(), includes all data types needed
     * to generate type support code.
     *
     * @return simplified tree of the parsed Idl file.
     * @throws IdlTreeParserException
     */
    public IdlConstructTree getSimplifiedTree() throws IdlTreeParserException {
        if (simplifiedTree != null) {
            return simplifiedTree;
        }
        symbolTable = new IdlSymbolTable(idlTreeParserOptions);
        moduleTable = new HashMap<String, Vector<IdlModuleTree>>();
        simplifiedTreeList = new Vector<IdlConstructTree>();
        simplifiedTypeTreeList = new Vector<IdlConstructTree>();
        ignoreTypeTreeList = new Vector<IdlConstructTree>();
        fwdDeclTypeTreeList = new Vector<IdlConstructTree>();

        simplifiedTree = getModuleSimplifiedTree(null, rawTree, Collections.emptyList());

        // Establish link between forward declaration
        // and actual element in the symbol table.
        for (int i = 0; i < fwdDeclTypeTreeList.size(); i++) {
            IdlConstructTree fwdTree = fwdDeclTypeTreeList.get(i);

            if ((fwdTree instanceof IdlInterfaceTree) && (!((IdlInterfaceTree) fwdTree).isDDSService())) {
                logger.warn(fwdTree.getMsgHeaderString(true) + "Interface " + fwdTree.name + " forward declared ignored because it is not a service(\"DDS\")");
                ignoreTypeTreeList.add(fwdTree);
                continue;
            } else {
                // Lookup for previously non-forward-declared type
                IdlConstructTree tree = symbolTable.get(fwdTree.getFullyQualifiedName());

                if (tree == null) {
                    throw new IdlTreeParserException(fwdTree.rawTree, "forward declaration "
                            + fwdTree.name + " is not defined");
                } else {
                    fwdTree.resolvedForwardDeclaration = tree;
                    tree.implementFwdDeclaredType = true;
                }
            }
        }

        // Remove those types which have been identified to be ignored.
        for (int i = 0; i < ignoreTypeTreeList.size(); i++) {
            IdlConstructTree ignoreTree = ignoreTypeTreeList.get(i);

            ignoreTree.parent.deleteChild(ignoreTree.childIndex);
            if (simplifiedTreeList.contains(ignoreTree)) {
                simplifiedTreeList.remove(ignoreTree);
            }
        }

        // We build a secondary tree (distribution) for the monitoring library
        if (hasResource) {
            monitoringTreeTransformer = new IdlMonitoringTreeTransformer(null, this);
            monitoringDistributionTree = monitoringTreeTransformer.getTransformedTree();
        }

        return simplifiedTree;
    }

    /**
     * Triggers the full parse on first use; afterwards it returns the same list.
     */
    public Vector<IdlConstructTree> getCodeGenerationList() throws IdlTreeParserException {
        if (simplifiedTreeList != null) {
            return simplifiedTreeList;
        }

        getSimplifiedTree();

        return simplifiedTreeList;
    }

    /*
     * Provide the last top-level struct/union/valuetype/interface to be used by the
     * type support to generate the example files
     */
    public IdlConstructTree getLastTopLevelType() throws IdlTreeParserException {
        Vector<IdlConstructTree> generationList = null;
        IdlConstructTree tree = null;
        generationList = getCodeGenerationList();

        if (generationList == null) {
            return null;
        }
        for (int i = generationList.size() - 1; i > 0; i--) {
            tree = generationList.elementAt(i);
            if (tree.kind.equals(IdlConstructKind.STRUCT) || tree.kind.equals(IdlConstructKind.VALUE)) {
                if (((IdlStructTree) tree).topLevel && !tree.forwardDeclaration) {
                    return tree;
                }
            } else if (tree.kind.equals(IdlConstructKind.UNION)) {
                if (((IdlUnionTree) tree).topLevel && !tree.forwardDeclaration) {
                    return tree;
                }
            } else if (tree.kind.equals(IdlConstructKind.INTERFACE)) {
                if (((IdlInterfaceTree) tree).topLevel && !tree.forwardDeclaration) {
                    return tree;
                }
            }
        }

        return null;
    }

    /**
     * Triggers the full parse on first use, like getCodeGenerationList, and returns the type list.
     */
    public Vector<IdlConstructTree> getTypeCodeGenerationList() throws IdlTreeParserException {
        if (simplifiedTypeTreeList != null) {
            return simplifiedTypeTreeList;
        }

        getSimplifiedTree();

        return simplifiedTypeTreeList;
    }

    public boolean parsedMetpType() {
        return parsedMetpType;
    }

    public boolean hasDdsService() {
        return hasDdsService;
    }

    public boolean hasException() {
        return hasException;
    }

    public IdlTreeParserOptions getTreeParserOptions() {
        return idlTreeParserOptions;
    }

    /**
     * Enums count as metp capable; structs, unions and valuetypes report their flag, and other
     * kinds, including typedefs, return false, so callers unwrap typedefs first.
     */
    private boolean isMetpCapableType(IdlConstructTree idlTree) {
        if (idlTree.kind.equals(IdlConstructKind.STRUCT)) {
            return ((IdlStructTree) idlTree).metpCapableType;
        } else if (idlTree.kind.equals(IdlConstructKind.UNION)) {
            return ((IdlUnionTree) idlTree).metpCapableType;
        } else if (idlTree.kind.equals(IdlConstructKind.VALUE)) {
            return ((IdlValueTree) idlTree).metpCapableType;
        } else if (idlTree.kind.equals(IdlConstructKind.ENUM)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only structs, unions and valuetypes store the flag; other kinds are left unchanged.
     */
    private void setMetpCapableType(IdlConstructTree idlTree, boolean isMetpType) {
        if (idlTree.kind.equals(IdlConstructKind.STRUCT)) {
            ((IdlStructTree) idlTree).metpCapableType = isMetpType;
        } else if (idlTree.kind.equals(IdlConstructKind.UNION)) {
            ((IdlUnionTree) idlTree).metpCapableType = isMetpType;
        } else if (idlTree.kind.equals(IdlConstructKind.VALUE)) {
            ((IdlValueTree) idlTree).metpCapableType = isMetpType;
        }
    }

    /**
     * Sets metpType on structs, unions and valuetypes; other kinds are not changed.
     */
    private void markForMetp(IdlConstructTree idlTree) {
        if (idlTree.kind.equals(IdlConstructKind.STRUCT)) {
            ((IdlStructTree) idlTree).metpType = true;
        } else if (idlTree.kind.equals(IdlConstructKind.UNION)) {
            ((IdlUnionTree) idlTree).metpType = true;
        } else if (idlTree.kind.equals(IdlConstructKind.VALUE)) {
            ((IdlValueTree) idlTree).metpType = true;
        }
    }

    /**
     * False for every kind other than struct, union or valuetype.
     */
    public static boolean isMarkedforMetp(IdlConstructTree idlTree) {
        if (idlTree.kind.equals(IdlConstructKind.STRUCT)) {
            return ((IdlStructTree) idlTree).metpType;
        } else if (idlTree.kind.equals(IdlConstructKind.UNION)) {
            return ((IdlUnionTree) idlTree).metpType;
        } else if (idlTree.kind.equals(IdlConstructKind.VALUE)) {
            return ((IdlValueTree) idlTree).metpType;
        } else {
            return false;
        }
    }

    /**
     * Null until getSimplifiedTree has run.
     */
    public IdlSymbolTable getSymbolTable() {
        return symbolTable;
    }

    public int getNonDdsInterfaces() {
        return nonDdsInterfaces;
    }

}
