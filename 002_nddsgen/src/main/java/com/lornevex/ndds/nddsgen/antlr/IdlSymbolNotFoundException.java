/*
 * Builds a parse error for a reference that could not be resolved. It chooses the raw tree node to
 * point at and composes a "not found" message naming the missing symbol. For members, the
 * tree-based constructor checks label values first, then array dimensions, then the type, string
 * bound and sequence bound, and stops at the first unresolved one. scopedNameRawTreeToString
 * rebuilds a scoped name from the children of a raw name node.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.util.List;

public class IdlSymbolNotFoundException extends IdlTreeParserException {

    private static final long serialVersionUID = -2121219606167401200L;

    // When the declaration of an entity refers to a symbol that is undefined,
    // construct a more intuitive error message. Use the symbol name as part of
    // the error message.
    public IdlSymbolNotFoundException(IdlConstructTree tree) {
        // Kinds not handled below keep rawTree and message as the superclass constructor set them
        // from these arguments.
        super(null, "", true);
        // Union errors point at raw child 1; struct, valuetype and interface errors point at raw
        // child 2.
        if (tree.kind == IdlConstructKind.UNION) {
            IdlUnionTree unionTree = (IdlUnionTree) tree;
            // Discriminant base type.
            rawTree = (IdlTree) tree.rawTree.getChild(1);
            message = "discriminator type '" + unionTree.discNonBasicTypeName
                    + "' not found";
        } else if (tree.kind == IdlConstructKind.STRUCT) {
            IdlStructTree structTree = (IdlStructTree) tree;
            // Derived struct.
            rawTree = (IdlTree) tree.rawTree.getChild(2);
            message = "base type '" + structTree.baseTypeName + "' not found";
        } else if (tree.kind == IdlConstructKind.VALUE) {
            IdlValueTree valueTree = (IdlValueTree) tree;
            // Derived valuetype.
            rawTree = (IdlTree) tree.rawTree.getChild(2);
            message = "base type '" + valueTree.baseTypeName + "' not found";
        } else if (tree.kind == IdlConstructKind.INTERFACE) {
            IdlInterfaceTree interfaceTree = (IdlInterfaceTree) tree;
            // Derived interface.
            rawTree = (IdlTree) tree.rawTree.getChild(2);
            message = "base type '" + interfaceTree.baseTypeName + "' not found";
        } else if ((tree.kind == IdlConstructKind.MEMBER)
                || (tree.kind == IdlConstructKind.ALIAS)
                || (tree.kind == IdlConstructKind.PARAMETER)
                || (tree.kind == IdlConstructKind.OPERATION)
                || (tree.kind == IdlConstructKind.ATTRIBUTE)) {
            // Typedefs, parameters, operations and attributes are all cast to IdlMemberTree, so
            // their trees must be member trees.
            IdlMemberTree memberTree = (IdlMemberTree) tree;
            // Constants set using discriminator type.
            boolean labelError = false;
            // Constants specifying array dimensions or vector sizes.
            boolean dimError = false;
            // Iterate through label values.
            if (memberTree.labels != null) {
                // The first label with an unresolved symbol decides the message, and dimension
                // checks are then skipped.
                for (int j = 0; j < memberTree.labels.length; j++) {
                    if (memberTree.labels[j].unresolvedSymbolRawTree != null) {
                        rawTree = memberTree.labels[j].unresolvedSymbolRawTree;
                        message = "label value '"
                                + scopedNameRawTreeToString(rawTree)
                                + "' not found";
                        labelError = true;
                        break;
                    }
                }
            }
            if (!labelError) {
                // Iterate through valid array dimension expressions.
                if (memberTree.arrayDimensions != null) {
                    for (int j = 0; j < memberTree.arrayDimensions.length; j++) {
                        // Null dimension entries are skipped.
                        if (memberTree.arrayDimensions[j] != null
                                && memberTree.arrayDimensions[j].unresolvedSymbolRawTree != null) {
                            rawTree = memberTree.arrayDimensions[j].unresolvedSymbolRawTree;
                            message = "symbol '"
                                    + scopedNameRawTreeToString(rawTree)
                                    + "' not found";
                            dimError = true;
                            break;
                        }
                    }
                }
                if (!dimError) {
                    // An unresolved non-basic type is reported before string or sequence bounds. A
                    // typedef points at raw child 0, and any other member points at its whole
                    // node.
                    if (memberTree.typeKind.equals(IdlTypeKind.NON_BASIC)
                            && (memberTree.nonBasicType == null)) {
                        if (tree.kind == IdlConstructKind.ALIAS) {
                            // Type for typedef.
                            rawTree = (IdlTree) tree.rawTree.getChild(0);
                            message = "typedef type '"
                                    + memberTree.nonBasicTypeName + "' not found";
                        } else {
                            // Type for member.
                            rawTree = tree.rawTree;
                            message = "member type '"
                                    + memberTree.nonBasicTypeName + "' not found";
                        }
                    } else if (memberTree.stringMaxLength != null
                            && memberTree.stringMaxLength.unresolvedSymbolRawTree != null) {
                        rawTree = memberTree.stringMaxLength.unresolvedSymbolRawTree;
                        message = "symbol '" + scopedNameRawTreeToString(rawTree)
                                + "' not found";
                    } else if (memberTree.sequenceMaxLength != null
                            && memberTree.sequenceMaxLength.unresolvedSymbolRawTree != null) {
                        rawTree = memberTree.sequenceMaxLength.unresolvedSymbolRawTree;
                        message = "symbol '" + scopedNameRawTreeToString(rawTree)
                                + "' not found";
                    } else {
                        // When no specific part is unresolved, the member's own raw tree is
                        // rendered as the scoped name.
                        rawTree = tree.rawTree;
                        // Check non-direct label/dimension expressions.
                        message = "symbol '" + scopedNameRawTreeToString(rawTree)
                                + "' not found";
                    }
                }
            }
        } else if (tree.kind == IdlConstructKind.CONST) {
            IdlConstTree constTree = (IdlConstTree) tree;
            // A const checks its type, then its string bound, and otherwise blames the unresolved
            // symbol inside its value expression.
            if (constTree.typeKind.equals(IdlTypeKind.NON_BASIC)
                    && (constTree.nonBasicType == null)) {
                rawTree = (IdlTree) tree.rawTree.getChild(0);
                message = "const type '" + constTree.nonBasicTypeName
                        + "' not found";
            } else if (constTree.stringMaxLength != null
                    && constTree.stringMaxLength.unresolvedSymbolRawTree != null) {
                rawTree = constTree.stringMaxLength.unresolvedSymbolRawTree;
                message = "symbol '" + scopedNameRawTreeToString(rawTree)
                        + "' not found";
            } else {
                rawTree = constTree.value.unresolvedSymbolRawTree;
                message = "symbol '" + scopedNameRawTreeToString(rawTree)
                        + "' not found";
            }
        } 
    }

    /**
     * Used when only the raw name node is at hand; the message is built directly from that node.
     */
    public IdlSymbolNotFoundException(IdlTree tree) {
        super(null, "", true);
        rawTree = tree;
        message = "symbol '" + scopedNameRawTreeToString(rawTree)
                + "' not found";
    }

    /**
     * Joins the text of each child with '::'. A first child whose text is '::' marks a root-scoped
     * name, and the separator before the second child is then skipped. For example, children '::',
     * 'A', 'B' give '::A::B' rather than '::::A::B'. An empty child list gives an empty string.
     */
    private String scopedNameRawTreeToString(IdlTree rawTree) {
        String scopedName = "";
        boolean rootScope = false;
        List<IdlTree> rawChildren = rawTree.getChildren();
        for (int i = 0; i < rawChildren.size(); i++) {
            if (i != 0 && !(i == 1 && rootScope)) {
                scopedName += "::";
            }
            IdlTree rawChild = rawChildren.get(i);
            scopedName += rawChild.getText();
            if (i == 0 && scopedName.equals("::")) {
                rootScope = true;
            }
        }
        return scopedName;
    }
}
