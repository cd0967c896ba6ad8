/*
 * Rewrites a parsed IDL tree for RPC code generation: each DDS service interface is expanded into
 * sibling types that carry its calls and replies, and each exception becomes a struct with a hash
 * constant. getTransformedTree simplifies the tree once and may merge in the rpc_types IDL. It
 * then walks modules recursively through transformTree, which hands interfaces to
 * transformInterface and exceptions to transformException. Generated nodes are inserted into the
 * parent in front of the interface or exception that produced them and registered in the shared
 * symbolTable, with an "FD:" key prefix for forward declarations. transformTree returns how many
 * siblings it inserted, so the caller's loop skips past them instead of visiting them again.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.TelemetryUtils;
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.auto.IdlParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.Logger;

/**
 * astTree, symbolTable and idlTreeParser come from IdlTreeTransformer; this subclass fills astTree
 * and symbolTable on first use and mutates both in place.
 */
public class IdlRPCTreeTransformer extends IdlTreeTransformer {
    private static final Logger logger = LoggerCreator.createLogger(
            IdlRPCTreeTransformer.class.getName());

    /**
     * Name pieces combined with interface, operation and exception names; for example, interface
     * Calc with operation add yields Calc_add_In, Calc_add_Out, Calc_add_Result and the constant
     * Calc_add_Hash.
     */
    private static String DUMMY = "dummy";
    private static String HEADER = "header";
    private static String REQUEST_HEADER = "dds::rpc::RequestHeader";
    private static String REPLY_HEADER = "dds::rpc::ReplyHeader";
    private static String RETCODE_OK = "dds::RETCODE_OK";
    private static String CALL = "_Call";
    private static String RETURN = "_Return";
    private static String RETURN_ = "return_";
    private static String RESULT = "_Result";
    private static String HASH = "_Hash";
    private static String EX = "_ex";
    /**
     * Evaluates to "_Ex_Hash": exception Foo gets the constant Foo_Ex_Hash, and result-union
     * members for Foo use that constant's qualified name as their label.
     */
    private static String EX_HASH = "_Ex" + HASH;
    private static String REPLY = "_Reply";
    private static String REQUEST = "_Request";
    private static String IN = "In";
    private static String OUT = "Out";
    private static String COMMON_TYPE = "rpc_types";
    private static String REMOTE_EX = "remoteEx";

    /**
     * Path of rpc_types.idl under the resource directory's rpc folder, read by
     * includeRpcCommonTypes.
     */
    private String rpcCommonTypes;
    /**
     * True only under the RPC basic mapping; then each interface also gets Request/Reply structs,
     * result cases are labelled RETCODE_OK, and the interface node is removed after expansion.
     */
    private boolean generateRequestReplyStructure = false;

    /**
     * The rpc_types path is fixed here, and the basic-mapping option is read once from the parser
     * options.
     */
    public IdlRPCTreeTransformer(IdlTreeParser idlTreeParser, String nddsResourceDir) {
        super(idlTreeParser);

        this.rpcCommonTypes = nddsResourceDir + File.separator + "rpc" + File.separator + COMMON_TYPE
                + ".idl";

        if (idlTreeParser.getTreeParserOptions().isRpcBasicMapping()) {
            this.generateRequestReplyStructure = true;
        }
    }

    /**
     * Returns the transformed tree, building it on the first call from the parser's simplified
     * tree and symbol table; later calls return the same cached tree.
     */
    @Override
    public IdlConstructTree getTransformedTree() throws Exception {
        if (astTree != null) {
            return astTree;
        }

        this.astTree = this.idlTreeParser.getSimplifiedTree();
        this.symbolTable = this.idlTreeParser.getSymbolTable();
        // Type telemetry is gathered from the simplified tree before any RPC types are added to
        // it.
        TelemetryUtils.getInstance().fillTypesObject(astTree,
                this.idlTreeParser.getNonDdsInterfaces());

        // Because && binds tighter than ||, the tree is transformed for C++11 output of a
        // non-converted input that has a DDS service or an exception, for any Python output, or
        // for C output under the basic mapping.
        if (!idlTreeParser.getTreeParserOptions().isConvertingInputFile()
                && (this.idlTreeParser.hasDdsService() || idlTreeParser.hasException())
                && idlTreeParser.getTreeParserOptions().getLanguage() == Language.CPP11
                || this.idlTreeParser.getTreeParserOptions().getLanguage() == Language.PYTHON
                || this.idlTreeParser.getTreeParserOptions().getLanguage() == Language.C
                        && idlTreeParser.getTreeParserOptions().isRpcBasicMapping()) {
            // The common rpc types are merged first so the header types looked up by
            // createHeaderMember are already in the symbol table when interfaces are expanded.
            if (idlTreeParser.getTreeParserOptions().isRpcBasicMapping() && this.idlTreeParser.hasDdsService()) {
                includeRpcCommonTypes();
            }
            // Passing null constants works here because the root branch allocates its own list
            // before descending into children.
            this.transformTree(astTree, null);
        }
        return astTree;
    }

    /**
     * Recursively transforms a subtree and returns the number of new siblings inserted in front of
     * it in its parent, which the parent's loop adds to its index. Subtrees flagged not to
     * generate code are left untouched and count as zero.
     */
    private int transformTree(IdlConstructTree tree, List<IdlConstTree> constants)
            throws IdlTreeParserException, NoSuchAlgorithmException, UnsupportedEncodingException {

        int newElements = 0;

        if (!tree.generateCode){
            return 0;
        }

        // Modules and the root return 0 because their insertions stay inside them; each gets a
        // fresh constants list shared by its direct children.
        if (tree.kind == IdlConstructKind.MODULE || tree.kind == IdlConstructKind.ROOT) {
            // We add the constant as parameter of the function in order
            // to add constants inside modules
            List<IdlConstTree> moduleConstants = new ArrayList<IdlConstTree>();
            List<?> children = tree.getChildren();
            if (children != null) {
                // Worked example: an interface at index 3 that gets 5 siblings inserted returns 5,
                // so i becomes 8, where the interface now sits, and the loop's increment moves on
                // to index 9.
                for (int i = 0; i < children.size(); i++) {
                    // Skip newly generated elements
                    // If a newly generated module contains a new element,
                    // then we have to add it to the element index to make sure we don't add it
                    // at the end of it
                    i += transformTree((IdlConstructTree) children.get(i), moduleConstants);
                }
            }
        }

        else if (tree.kind == IdlConstructKind.INTERFACE
                && ((IdlInterfaceTree) tree).isDDSService()) {
            // The interface's index before and after expansion differs by exactly the number of
            // siblings inserted in front of it.
            int childIndex = tree.getChildIndex();
            transformInterface((IdlInterfaceTree) tree, constants);
            newElements = tree.getChildIndex() - childIndex;
            // Deleting the interface lets the next sibling slide into its slot, so one less is
            // returned; in the example above i becomes 7 and the increment lands on that sibling
            // at 8.
            if (this.generateRequestReplyStructure) {
                newElements -= 1;
                tree.parent.deleteChild(tree.getChildIndex());
                // The symbol entry is removed together with the node, so lookups by the
                // interface's name no longer find it.
                symbolTable.remove(tree.getFullyQualifiedName());
            }
        } else if (tree.kind == IdlConstructKind.EXCEPTION) {
            // An exception gains one constant sibling in front of it while its own slot is
            // replaced in place, so exactly one element is counted.
            boolean transformed = this.transformException((IdlExceptionTree) tree);
            if (transformed) {
                newElements += 1;
            }
        }

        return newElements;
    }

    /**
     * Expands one interface into the _Call and _Return unions, whose long discriminator selects an
     * operation, plus per-operation In/Out structs, Result unions and hash constants built by
     * transformOperation. Operations are numbered in list order starting at 1, and those numbers
     * become member ids in both unions.
     */
    protected void transformInterface(IdlInterfaceTree intf, List<IdlConstTree> constants)
            throws IdlTreeParserException, NoSuchAlgorithmException, UnsupportedEncodingException {

        // int will limit member Ids to 2147483647 (outputting negative ids beyond this limit)
        // but since this unlikely to be exceeded, I will leave int instead of using long
        int id = 1;

        IdlUnionTree call = new IdlUnionTree(intf.rawTree);
        IdlUnionTree ret = new IdlUnionTree(intf.rawTree);
        // Interface Calc yields the unions Calc_Call and Calc_Return, both placed in the
        // interface's parent scope.
        call.name = intf.name + CALL;
        call.discTypeKind = IdlTypeKind.LONG;
        call.generateCode = true;
        call.topLevel = true;
        call.parent = intf.parent;
        ret.name = intf.name + RETURN;
        ret.discTypeKind = IdlTypeKind.LONG;
        ret.generateCode = true;
        ret.topLevel = true;
        ret.parent = intf.parent;

        // We first transform attributes into operations in order not to have
        // all the get and set attributes in the middle of the discriminated
        // union members
        if (intf.getAttributes() != null) {
            for (IdlAttributeTree child : intf.getAttributes()) {
                // Rejects an attribute whose generated accessor name would clash with a
                // user-defined operation already on the interface.
                if (intf.checkIfGetSetAttributeExists(child.name)) {
                    throw new IdlTreeParserException(child.rawTree,
                            "It is illegal to have an interface with an attribute named '"
                                    + child.name
                                    + "' and user-defined operations named 'get_attribute_"
                                    + child.name + "'" + " or 'set_attribute_"
                                    + child.name + "'");
                }

                // Both accessors go in at the attribute's index; the setter is inserted second, so
                // it ends up in front of the getter among the interface's children, while in the
                // operations list the getter is appended first.
                int operationIndex = child.getChildIndex();
                IdlOperationTree getAttribute = this.transformAttribute(child, false);
                intf.insertChild(operationIndex, getAttribute);
                symbolTable.put(getAttribute.getFullyQualifiedName(), getAttribute);
                intf.getOperations().add(getAttribute);

                // Read-only attributes get only the getter.
                if (!child.isReadOnly()) {
                    IdlOperationTree setAttribute = this.transformAttribute(child, true);
                    intf.insertChild(operationIndex, setAttribute);
                    intf.getOperations().add(setAttribute);
                    symbolTable.put(setAttribute.getFullyQualifiedName(), setAttribute);
                }
            }
        }

        // Names of every operation, including the accessors just added, so the remoteEx member
        // cannot take the name of an operation member in the _Return union.
        Set<String> operationNamesMap = new HashSet<String>();
        if (intf.getOperations() != null) {
            for (IdlOperationTree child : intf.getOperations()) {
                operationNamesMap.add(child.name);
            }

            // Create remoteException member
            IdlMemberTree remoteEx = new IdlMemberTree(ret.rawTree);
            remoteEx.isOptional = true;
            remoteEx.generateCode = true;
            // If an operation is already called remoteEx, getName yields remoteEx_1, then
            // remoteEx_2 and so on.
            remoteEx.name = getName(operationNamesMap, REMOTE_EX, true);
            remoteEx.typeKind = IdlTypeKind.LONG;
            remoteEx.labels = new IdlConstValue[1];
            // Label 0 and id 1 reserve the first _Return case for the remote exception code;
            // operation return cases start at id 2 because transformOperation uses id+1 for them.
            remoteEx.labels[0] = new IdlConstValue("0");
            remoteEx.id = 1;
            ret.addChild(remoteEx);
            symbolTable.put(remoteEx.getFullyQualifiedName(), remoteEx);

            // Worked example: with operations a and b, the _Call members get ids 1 and 2, and the
            // _Return members a and b get ids 2 and 3 after remoteEx at 1.
            for (IdlOperationTree child : intf.getOperations()) {
                transformOperation(child, intf, call, ret, constants, id);
                ++id;
            }
        }

        // Token type 27: forward-declared interface
        if (intf.getType() == 27) {
            call.forwardDeclaration = true;
            ret.forwardDeclaration = true;
        }

        // call is inserted in front of the interface, then ret in front of the interface's new
        // index, so the siblings read ..., Calc_Call, Calc_Return, Calc.
        intf.parent.insertChild(intf.getChildIndex(), call);
        intf.parent.insertChild(intf.getChildIndex(), ret);
        // Forward-declared unions go under an "FD:"-prefixed key, leaving the plain key for the
        // full definition.
        if (call.forwardDeclaration) {
            this.symbolTable.put("FD:" + call.getFullyQualifiedName(), call);
        } else {
            this.symbolTable.put(call.getFullyQualifiedName(), call);
        }

        if (ret.forwardDeclaration) {
            this.symbolTable.put("FD:" + ret.getFullyQualifiedName(), ret);
        } else {
            this.symbolTable.put(ret.getFullyQualifiedName(), ret);
        }

        if (generateRequestReplyStructure) {
            createRequestReplyStruct(intf, call, ret);
        }
    }

    /**
     * Returns baseName if it is not in namesSet, otherwise the first of baseName plus separator
     * plus 1, 2, ... that is free; the separator is "_" only when addUnderscore is set. Example:
     * base return_ without underscore and set {return_} gives return_1. Throws
     * IllegalStateException once the counter passes its limit.
     */
    private String getName(Set<String> namesSet, String baseName, boolean addUnderscore){
        String name = baseName;
        // A long counter lets the loop count past Integer.MAX_VALUE without overflowing.
        long counter = 1;
        String underscore = addUnderscore ? "_" : "";

        do {
            if (!namesSet.contains(name)) {
                return name;
            }
             name = baseName + underscore + counter;

             // If we reach 2^31 we stop.
             counter++;
        }
        while (counter <= 2147483648L);

        throw new IllegalStateException("Cannot find a proper name for the " + baseName + " structure/member. " +
                "The operation contains parameter whose name equals to " + baseName + "_N where N goes from 1 to 2^31");
    }

    /**
     * Builds a synthetic operation for an attribute: the setter takes the SET_ATTRIBUTE prefix,
     * returns void and takes one parameter named and typed like the attribute; the getter takes
     * the GET_ATTRIBUTE prefix and returns the attribute's type. Exception lists from the
     * attribute are attached when present, and the attribute name is stored on the operation.
     */
    protected IdlOperationTree transformAttribute(IdlAttributeTree attribute,
                                                  boolean setAttributeTransformation)
            throws IdlTreeParserException {
        IdlOperationTree transformedAttribute = new IdlOperationTree(attribute.rawTree);
        transformedAttribute.generateCode = true;
        transformedAttribute.setAttributeName(attribute.name);

        if (setAttributeTransformation) {
            transformedAttribute.name = IdlInterfaceTree.SET_ATTRIBUTE + attribute.name;
            transformedAttribute.typeKind = IdlTypeKind.VOID;

            if (attribute.getReadExceptions() != null) {
                transformedAttribute.addExceptions(attribute.getReadExceptions());
            }

            IdlOperationParameterTree transformedParameter =
                    new IdlOperationParameterTree(attribute.rawTree);
            transformedParameter.generateCode = true;
            // Type details (kind, referenced type, string and sequence bounds) are copied field by
            // field so the parameter carries the same type as the attribute.
            transformedParameter.name = attribute.name;
            transformedParameter.typeKind = attribute.typeKind;
            transformedParameter.nonBasicType = attribute.nonBasicType;
            transformedParameter.nonBasicTypeName = attribute.nonBasicTypeName;
            transformedParameter.stringMaxLength = attribute.stringMaxLength;
            transformedParameter.isSequence = attribute.isSequence;
            transformedParameter.sequenceMaxLength = attribute.sequenceMaxLength;
            transformedAttribute.addChild(transformedParameter);
        } else {
            transformedAttribute.name = IdlInterfaceTree.GET_ATTRIBUTE + attribute.name;
            transformedAttribute.typeKind = attribute.typeKind;
            transformedAttribute.nonBasicType = attribute.nonBasicType;
            transformedAttribute.nonBasicTypeName = attribute.nonBasicTypeName;
            transformedAttribute.stringMaxLength = attribute.stringMaxLength;
            transformedAttribute.isSequence = attribute.isSequence;
            transformedAttribute.sequenceMaxLength = attribute.sequenceMaxLength;

            if (attribute.getWrittenExceptions() != null) {
                transformedAttribute.addExceptions(attribute.getWrittenExceptions());
            }
        }

        return transformedAttribute;
    }

    /**
     * Produces what one operation needs: In and Out structs, a Result union wrapping the Out
     * struct, a long hash constant, and one member in each of call and ret. Both new members take
     * the operation's name and the hash constant as label, so the same discriminator value selects
     * the operation in requests and replies. constants must not be null; it receives the new
     * constant.
     */
    private void transformOperation(IdlOperationTree operation, IdlInterfaceTree intf,
                                    IdlUnionTree call, IdlUnionTree ret, List<IdlConstTree> constants, int id)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, IdlTreeParserException {

        if (constants == null) {
            throw new IllegalArgumentException("constants cannot be null");
        }

        IdlStructTree inStruct = getTransformedStructFromOperation(operation, intf,
                IdlParameterTypeKind.IN);
        IdlStructTree outStruct = getTransformedStructFromOperation(operation, intf,
                IdlParameterTypeKind.OUT);
        IdlUnionTree resultUnion = getTransformedUnionFromOperation(operation, outStruct, intf);

        // The generated types take the operation's extensibility; only the two structs are marked
        // as having it set explicitly.
        inStruct.extensibilityKind = operation.extensibilityKind;
        outStruct.extensibilityKind = operation.extensibilityKind;
        resultUnion.extensibilityKind = operation.extensibilityKind;

        inStruct.explicitExtensibility = true;
        outStruct.explicitExtensibility = true;

        IdlConstTree constTree = new IdlConstTree(inStruct.rawTree);
        constTree.generateCode = true;
        constTree.kind = IdlConstructKind.CONST;
        // Interface Calc with operation add gives Calc_add_Hash, whose value is
        // computeRpcHash("add") written as text.
        constTree.name = intf.name + "_" + operation.name + HASH;
        constTree.typeKind = IdlTypeKind.LONG;
        constTree.value = new IdlConstValue(
                String.valueOf(IdlConstructTree.computeRpcHash(operation.name)));
        constants.add(constTree);

        // Inserted after this operation's In, Out and Result types, so the constant sits between
        // them and the interface.
        intf.parent.insertChild(intf.getChildIndex(), constTree);
        this.symbolTable.put(constTree.getFullyQualifiedName(), constTree);

        IdlMemberTree inCase = new IdlMemberTree(inStruct.rawTree);
        inCase.isOptional = true;
        inCase.generateCode = true;
        inCase.nonBasicType = inStruct;
        inCase.nonBasicTypeName = inStruct.name;
        inCase.name = operation.name;
        inCase.typeKind = IdlTypeKind.NON_BASIC;
        inCase.labels = new IdlConstValue[1];
        // The label is the constant's qualified name, so the discriminator value for this case is
        // whatever computeRpcHash produced for the operation.
        inCase.labels[0] = new IdlConstValue(constTree.getFullyQualifiedName());
        inCase.id = id;
        call.addChild(inCase);
        this.symbolTable.put(inCase.getFullyQualifiedName(), inCase);

        IdlMemberTree returnCase = new IdlMemberTree(resultUnion.rawTree);
        returnCase.isOptional = true;
        returnCase.generateCode = true;
        returnCase.nonBasicType = resultUnion;
        returnCase.nonBasicTypeName = resultUnion.name;
        returnCase.name = operation.name;
        returnCase.typeKind = IdlTypeKind.NON_BASIC;
        returnCase.labels = new IdlConstValue[1];
        returnCase.labels[0] = new IdlConstValue(constTree.getFullyQualifiedName());
        // Offset by one because remoteEx already holds id 1 in the _Return union.
        returnCase.id = id+1;
        ret.addChild(returnCase);
        this.symbolTable.put(returnCase.getFullyQualifiedName(), returnCase);
    }

    /**
     * Builds the Calc_op_Result union: case "result" holds the Out struct, and each declared
     * exception gets a case holding that exception's type; the union is inserted in front of the
     * interface and registered.
     */
    private IdlUnionTree getTransformedUnionFromOperation(IdlOperationTree operation,
                                                                   IdlStructTree transformedOp,
                                                                   IdlInterfaceTree intf)
            throws IdlTreeParserException {

        int id = 1;

        IdlUnionTree resultUnion = new IdlUnionTree(operation.rawTree);
        resultUnion.name = intf.name + "_" + operation.name + RESULT;
        resultUnion.generateCode = true;
        resultUnion.discTypeKind = IdlTypeKind.LONG;
        resultUnion.topLevel = false;
        resultUnion.parent = intf.parent;

        // Result
        IdlMemberTree result = new IdlMemberTree(operation.rawTree);
        result.isOptional = true;
        result.generateCode = true;
        result.nonBasicType = transformedOp;
        result.name = "result";
        result.typeKind = IdlTypeKind.NON_BASIC;
        result.labels = new IdlConstValue[1];
        // Under the basic mapping the success case is labelled dds::RETCODE_OK, otherwise the
        // literal 0.
        if (generateRequestReplyStructure){
            result.labels[0] = new IdlConstValue(RETCODE_OK);
        }else{
            result.labels[0] = new IdlConstValue("0");
        }
        result.id = id++;
        resultUnion.addChild(result);
        this.symbolTable.put(result.getFullyQualifiedName(), result);

        // Exceptions
        if (operation.getExceptions() != null) {
            for (IdlExceptionTree exception : operation.getExceptions()) {
                IdlMemberTree excp = new IdlMemberTree(operation.rawTree);
                excp.isOptional = true;
                excp.generateCode = true;
                // The type is looked up by the exception's qualified name, which
                // transformException rebinds to the struct that replaces the exception.
                excp.nonBasicType = this.symbolTable.get(exception.getFullyQualifiedName());
                excp.nonBasicTypeName = exception.name;
                // Exception NotFound becomes member notfound_ex, labelled with its qualified name
                // plus _Ex_Hash, the constant transformException creates; ids continue from 2.
                excp.name = exception.name.toLowerCase() + EX;
                excp.typeKind = IdlTypeKind.NON_BASIC;
                excp.labels = new IdlConstValue[1];
                excp.labels[0] = new IdlConstValue(exception.getFullyQualifiedName() + EX_HASH);
                excp.id = id++;
                resultUnion.addChild(excp);
                this.symbolTable.put(excp.getFullyQualifiedName(), excp);
            }
        }

        intf.parent.insertChild(intf.getChildIndex(), resultUnion);
        this.symbolTable.put(resultUnion.getFullyQualifiedName(), resultUnion);
        return resultUnion;
    }

    /**
     * Builds Calc_op_In or Calc_op_Out from the parameters whose direction matches type, with
     * INOUT parameters going into both. Member ids start at 0 in parameter order, and the struct
     * uses hash-based automatic ids.
     */
    private IdlStructTree getTransformedStructFromOperation(IdlOperationTree operation,
            IdlInterfaceTree intf, IdlParameterTypeKind type) throws IdlTreeParserException {
        int id = 0;
        IdlStructTree idlStruct = new IdlStructTree(operation.rawTree);
        idlStruct.name =
                intf.name + "_" + operation.name + "_" + (type == IdlParameterTypeKind.IN ? IN : OUT);
        idlStruct.generateCode = true;
        idlStruct.topLevel = false;
        idlStruct.parent = intf.parent;
        idlStruct.autoIdKind = AutoIdKind.HASH;

        Set<String> returnArgs = null;
        
        // Only the Out struct of a non-void operation collects parameter names, so the return
        // member's name can avoid them.
        if (type == IdlParameterTypeKind.OUT && operation.typeKind != IdlTypeKind.VOID)
            returnArgs = new HashSet<>();

        if (operation.getArguments() != null) {
            for (IdlOperationParameterTree child : operation.getArguments()) {
                if (child.getParameterTypeKind() == type
                        || child.getParameterTypeKind() == IdlParameterTypeKind.INOUT) {
                    IdlMemberTree member = new IdlMemberTree(child.rawTree);

                    member.stringMaxLength = child.stringMaxLength;
                    member.isSequence = child.isSequence;
                    member.sequenceMaxLength = child.sequenceMaxLength;
                    member.typeKind = child.typeKind;
                    member.name = child.name;

                    member.defaultValue = child.defaultValue;
                    member.maxValue = child.maxValue;
                    member.minValue = child.minValue;
                    // The unit is the first non-empty unit value found on the parameter.
                    member.unitValue = child.getFirstNonEmptyUnitValue();
                    member.rangeAnnotationSet = child.rangeAnnotationSet;

                    if(type == IdlParameterTypeKind.OUT && operation.typeKind != IdlTypeKind.VOID)
                        returnArgs.add(member.name);

                    member.nonBasicType = child.nonBasicType;
                    member.nonBasicTypeName = child.nonBasicTypeName;
                    member.generateCode = true;
                    member.id = id++;
                    idlStruct.addChild(member);

                    this.symbolTable.put(member.getFullyQualifiedName(), member);
                }
            }
        }

        // The return value becomes the last member; for example, long f(out long return_) gives
        // members return_ (id 0) and return_1 (id 1).
        if (returnArgs != null) {
                IdlMemberTree member = new IdlMemberTree(operation.rawTree);
                member.generateCode = true;
                member = createReturn(operation, returnArgs);
                member.id = id++;
                idlStruct.addChild(member);
                this.symbolTable.put(member.getFullyQualifiedName(), member);
        }

        // Under the basic mapping, an empty struct gets a dummy member
        if(idlStruct.getChildCount() == 0 && idlTreeParser.getTreeParserOptions().isRpcBasicMapping()){
            IdlMemberTree member = new IdlMemberTree(operation.rawTree);
            member.generateCode = true;
            member.id = id;
            member = createDummy(operation);
            // For example, a void operation with no parameters gets a dummy octet in both its In
            // and its Out struct.
            idlStruct.addChild(member);

            this.symbolTable.put(member.getFullyQualifiedName(), member);
        }

        // Like the other generated types, the struct goes in front of the interface; the In struct
        // is built first, so it precedes the Out struct.
        intf.parent.insertChild(intf.getChildIndex(), idlStruct);
        this.symbolTable.put(idlStruct.getFullyQualifiedName(), idlStruct);

        return idlStruct;
    }

    /**
     * Turns an exception into a struct with the same name and members, and inserts in front of it
     * a long constant Name_Ex_Hash holding computeRpcHash of the name. The symbol-table entry and
     * the tree slot both switch to the struct, and the method always returns true.
     */
    protected boolean transformException(IdlExceptionTree excp)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, IdlTreeParserException {
        IdlStructTree idlStruct = new IdlStructTree(excp.rawTree);
        idlStruct.topLevel = false;
        idlStruct.name = excp.name;
        idlStruct.generateCode = true;
        idlStruct.parent = excp.parent;
        idlStruct.autoIdKind = AutoIdKind.HASH;

        if (excp.getChildCount() > 0) {
            idlStruct.addChildren(excp.getChildren());
        }

        IdlConstTree constTree = new IdlConstTree(excp.rawTree);
        constTree.generateCode = true;
        constTree.kind = IdlConstructKind.CONST;
        constTree.name = excp.name + EX_HASH;
        constTree.typeKind = IdlTypeKind.LONG;
        constTree.value = new IdlConstValue(
                String.valueOf(IdlConstructTree.computeRpcHash(excp.name)));

        // The constant goes in front of the exception, so it precedes the struct that takes the
        // exception's place.
        excp.parent.insertChild(excp.getChildIndex(), constTree);
        this.symbolTable.put(constTree.getFullyQualifiedName(), constTree);

        this.symbolTable.replace(excp.getFullyQualifiedName(), idlStruct);
        // Replacing the range from the exception's index to that same index swaps exactly that one
        // child for the struct.
        excp.parent.replaceChildren(excp.getChildIndex(), excp.getChildIndex(), idlStruct);

        return true;
    }

    /**
     * Creates the Request and Reply structs of the basic mapping.
     */
    private void createRequestReplyStruct(IdlInterfaceTree intf, IdlUnionTree call,
            IdlUnionTree ret) throws IdlTreeParserException {

        // Each struct gets a header member (id 0) and a data member (id 1); for example,
        // Calc_Request holds a dds::rpc::RequestHeader and Calc_Call, and Calc_Reply holds a
        // dds::rpc::ReplyHeader and Calc_Return.
        IdlStructTree request = new IdlStructTree(intf.rawTree);
        IdlStructTree reply = new IdlStructTree(intf.rawTree);
        request.name = intf.name + REQUEST;
        request.generateCode = true;
        request.topLevel = true;
        request.parent = intf.parent;
        request.autoIdKind = AutoIdKind.HASH;
        reply.name = intf.name + REPLY;
        reply.generateCode = true;
        reply.topLevel = true;
        reply.parent = intf.parent;
        reply.autoIdKind = AutoIdKind.HASH;


        // Token type 27: forward-declared interface
        if(intf.getType() != 27) {
            // Create Request Header
            IdlMemberTree requestHeader = createHeaderMember(intf, true);
            request.addChild(requestHeader);

            // Create Reply Header
            IdlMemberTree replyHeader = createHeaderMember(intf, false);
            reply.addChild(replyHeader);

            this.symbolTable.put(requestHeader.getFullyQualifiedName(), requestHeader);
            this.symbolTable.put(replyHeader.getFullyQualifiedName(), replyHeader);

            // Create Request Data
            IdlMemberTree requestData = createDataMember(intf, call);
            request.addChild(requestData);

            // Create Reply Data
            IdlMemberTree replyData = createDataMember(intf, ret);
            reply.addChild(replyData);

            this.symbolTable.put(requestData.getFullyQualifiedName(), requestData);
            this.symbolTable.put(replyData.getFullyQualifiedName(), replyData);
        }else{
            // Forward-declared interfaces get forward-declared structs with no members, registered
            // under "FD:" keys below.
            request.forwardDeclaration = true;
            reply.forwardDeclaration = true;
        }

        // Inserted after Call and Return, so the siblings end ..., Calc_Request, Calc_Reply, Calc
        // until transformTree deletes the interface.
        intf.parent.insertChild(intf.getChildIndex(), request);
        intf.parent.insertChild(intf.getChildIndex(), reply);
        if (request.forwardDeclaration) {
            this.symbolTable.put("FD:" + request.getFullyQualifiedName(), request);
        } else {
            this.symbolTable.put(request.getFullyQualifiedName(), request);
        }
        if (reply.forwardDeclaration) {
            this.symbolTable.put("FD:" + reply.getFullyQualifiedName(), reply);
        } else {
            this.symbolTable.put(reply.getFullyQualifiedName(), reply);
        }
    }

    /**
     * Header member with id 0; its type is resolved through the symbol table by the dds::rpc
     * header name, which includeRpcCommonTypes merges in beforehand.
     */
    private IdlMemberTree createHeaderMember(IdlInterfaceTree intf, boolean request){
        IdlMemberTree member = new IdlMemberTree(intf.rawTree);
        member.generateCode = true;
        member.name = HEADER;
        member.typeKind = IdlTypeKind.NON_BASIC;
        member.id = 0;

        if(request){
            member.nonBasicTypeName = REQUEST_HEADER;
        }else{
            member.nonBasicTypeName = REPLY_HEADER;
        }

        member.nonBasicType = this.symbolTable.get(member.nonBasicTypeName);

        return member;
    }

    /**
     * Data member named data that points at the given union and uses the union's qualified name as
     * its type name.
     */
    private IdlMemberTree createDataMember(IdlInterfaceTree intf, IdlUnionTree union){
        IdlMemberTree member = new IdlMemberTree(intf.rawTree);
        member.generateCode = true;
        member.name = "data";
        member.typeKind = IdlTypeKind.NON_BASIC;
        member.nonBasicTypeName = union.getFullyQualifiedName();
        member.nonBasicType = union;
        member.id = 1; //It is a union. It is only included in the serialized when its index is the one expected.

        return member;
    }

    /**
     * Placeholder octet member named dummy, built from the given node's raw tree so errors refer
     * to the operation's source.
     */
    private IdlMemberTree createDummy(IdlConstructTree member){
        IdlMemberTree unused = new IdlMemberTree(member.rawTree);
        unused.generateCode = true;
        unused.typeKind = IdlTypeKind.OCTET;
        unused.name = DUMMY;

        return unused;
    }

    /**
     * Return-value member copying the operation's return type and bounds; its name is return_
     * unless a parameter already uses it, then return_1, return_2 and so on without an extra
     * underscore.
     */
    private IdlMemberTree createReturn(IdlOperationTree operation, Set<String> returnArgs){
        IdlMemberTree ret = new IdlMemberTree(operation.rawTree);
        ret.generateCode = true;
        String returnName = getName(returnArgs, RETURN_, false);
        ret.stringMaxLength = operation.stringMaxLength;
        ret.isSequence = operation.isSequence;
        ret.sequenceMaxLength = operation.sequenceMaxLength;
        ret.name = returnName;
        ret.typeKind = operation.typeKind;
        ret.nonBasicType = operation.nonBasicType;
        ret.nonBasicTypeName = operation.nonBasicTypeName;
        ret.typeKind = operation.typeKind;

        return ret;
    }

    /**
     * Parses rpc_types.idl with default parser options, flags every node as not generating code,
     * merges its symbols into symbolTable, then inserts its first top-level child at position 0 of
     * the tree and an include of rpc_types.idl at position 1. A failure during simplification is
     * only logged; commonAstTree then stays null, which leads to the generic exception at the end.
     */
    private void includeRpcCommonTypes() throws Exception {
        logger.debug("Starting generation of rpc_types RawTree");
        IdlTree rawTree = IdlParser.getRawTree(new File(rpcCommonTypes),
                rpcCommonTypes);

        IdlTreeParser commonTreeParser =
                new IdlTreeParser(rawTree, new IdlTreeParserOptions());
        IdlConstructTree commonAstTree = null;
        try {
            commonAstTree = commonTreeParser.getSimplifiedTree();
            // Disabled before insertion so the shared types are available to generated code
            // without being emitted again; transformTree also skips them because generateCode is
            // false.
            this.disableGeneratedCode(commonAstTree);
        } catch (IdlTreeParserException treeParserEx) {
            // This shouldn't happen
            logger.error(treeParserEx.getMessage());
            // Dump the stack trace to find out exactly where things went wrong
            logger.debug(ErrorMessages.getStackTraceToString(treeParserEx));
        }
        if (commonAstTree != null && commonAstTree.getChildren() != null) {
            this.symbolTable.putAll(commonTreeParser.getSymbolTable());
            this.astTree.insertChild(0, commonAstTree.getChildren().get(0));
            IdlIncludeTree includeTree = new IdlIncludeTree(rawTree);
            includeTree.generateCode = true;
            includeTree.fileName = COMMON_TYPE;
            includeTree.path = "";
            includeTree.fileExt = "idl";
            // Both delimiters are a double quote, so the include uses the quoted form.
            includeTree.endDelimiter = "\"";
            includeTree.startDelimiter = "\"";
            this.astTree.insertChild(1, includeTree);

        } else {
            throw new Exception(
                    "There was an error parsing the rpc common idl"
                            + "file. Its content might have been modified, "
                            + "pleaserevert the changes or reinstall the product");
        }
    }

    /**
     * Clears generateCode on the node and recursively on every descendant; children are cast to
     * IdlConstructTree, so the subtree must consist of such nodes.
     */
    private void disableGeneratedCode(IdlConstructTree tree) {
        tree.generateCode = false;
        if (tree.getChildren() != null) {
            for (Object children : tree.getChildren()) {
                this.disableGeneratedCode((IdlConstructTree) children);
            }
        }
    }
}
