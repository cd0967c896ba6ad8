package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.TelemetryUtils;
import com.lornevex.ndds.nddsgen.antlr.auto.IdlParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.Logger;

public class IdlRPCTreeTransformer extends IdlTreeTransformer
{
    /*
     * Definition of constant values
     */
    private final static Logger logger = LoggerCreator
            .createLogger(IdlRPCTreeTransformer.class.getName());

    private static String DUMMY = "dummy";
    private static String HEADER = "header";
    private static String UNKNOWN_OP = "unknownOp";
    
    private static String DEFAULT = "default";
    private static String REQUEST_HEADER = "dds::rpc::RequestHeader";
    private static String REPLY_HEADER = "dds::rpc::ReplyHeader";
    private static String RETCODE_OK = "dds::RETCODE_OK";
    
    private static String CALL = "_Call";
    private static String RETURN = "_Return";
    private static String RETURN_ = "return_";
    private static String RESULT = "_Result";
    private static String HASH = "_Hash";
    private static String EX = "_ex";
    private static String EX_HASH = "_Ex" + HASH;
    
    private static String REPLY = "_Reply";
    private static String REQUEST = "_Request";
    
    private static String IN = "In";
    private static String OUT = "Out";
    private static String COMMON_TYPE = "rpc_types";

    private String rpcCommonTypes;

    private boolean generateRequestReplyStructure = false;

    /* =================================================================== */
    /**
     * Public Methods
     */
    /* =================================================================== */
    public IdlRPCTreeTransformer(IdlTreeParser idlTreeParser,
            String nddsResourceDir)
    {
        super(idlTreeParser);
        this.rpcCommonTypes = nddsResourceDir + File.separator + "rpc"
                + File.separator + COMMON_TYPE + ".idl";
        if (idlTreeParser.getTreeParserOptions().isRpcBasicMapping()) {
            generateRequestReplyStructure = true;
        }
    }

    /**
     * Returns the astTree after applying all the necessary transformations of
     * DDS RPC grammar
     */
    @Override
    public IdlConstructTree getTransformedTree() throws Exception
    {
        // The tree is built once; later calls return the same transformed tree.
        if (astTree != null) {
            // nothing to do here, the astTree is already transformed
            return astTree;
        }
        this.astTree = idlTreeParser.getSimplifiedTree();
        this.symbolTable = idlTreeParser.getSymbolTable();

        TelemetryUtils.getInstance().fillTypesObject(
                this.astTree,
                idlTreeParser.getNonDdsInterfaces());

        /*
         * Is it ok to transform here? Are we conditioned by other code
         * generation flags such as "-ndds4x" or "-default"?
         */
        if (!idlTreeParser.getTreeParserOptions().isConvertingInputFile()
                && (idlTreeParser.hasDdsService() || idlTreeParser
                        .hasException())) {

            if (idlTreeParser.getTreeParserOptions().isRpcBasicMapping()) {
                // The common types go in at the front of the root before the transformation, so
                // later lookups of the header types by name can find them.
                includeRpcCommonTypes();
            }

            transformTree(astTree, null);
        }
        return astTree;
    }

    /* =================================================================== */
    /**
     * Private Methods
     */
    /* =================================================================== */
    /**
     * This is the first method to enter in when applying DDS RPC transformation
     * and contains the initial fail check for modules and root values
     */
    private int transformTree(IdlConstructTree tree, List<IdlConstTree> constants)
            throws IdlTreeParserException, NoSuchAlgorithmException,
            UnsupportedEncodingException
    {
        int newElements = 0;
        // Subtrees that generate no code are left as they are and add no siblings.
        if (!tree.generateCode) {
            return 0;
        }
    
        /*
         * Look for the service declaration to split the tree into the _Call and
         * _Return unions
         */
        if (tree.kind == IdlConstructKind.MODULE
                || tree.kind == IdlConstructKind.ROOT) {
            List<IdlConstTree> moduleConstants = new ArrayList<IdlConstTree>();                      
            List<?> children = tree.getChildren();
            if (children != null) {
                // Each call returns how many siblings it inserted before the child, so the index
                // skips them, plus one for the child itself; e.g. two inserted siblings move i
                // from 3 to 6.
                for (int i = 0; i < children.size(); i += transformTree(
                        (IdlConstructTree) children.get(i), moduleConstants), i++) {
                }
            }
        } else if (tree.kind == IdlConstructKind.INTERFACE
                && ((IdlInterfaceTree) tree).isDDSService()) {
            int childIndex = tree.getChildIndex();
            transformInterface((IdlInterfaceTree) tree, constants);
            // New types are inserted in front of the interface, so the growth of its own child
            // index is the number of siblings added before it.
            newElements = tree.getChildIndex() - childIndex;

            if (generateRequestReplyStructure) {
                // Under the basic mapping the interface node itself is deleted, so it no longer
                // counts toward the siblings to skip.
                newElements--;
                // Deleting after the count keeps the caller's index arithmetic consistent with the
                // list that remains.
                tree.parent.deleteChild(tree.getChildIndex());

                /*
                 * TODO The astTree may be larger than needed because of
                 * transformations that are required to allow the program build,
                 * but that shouldn't be there. It might be a better idea to
                 * keep track of the unused elements of the astTree and just
                 * delete them.
                 */
                symbolTable.remove(tree.getFullyQualifiedName());
            }
        }
        else if (tree.kind == IdlConstructKind.EXCEPTION) {
            transformException((IdlExceptionTree) tree);
            // The exception is replaced in place by a struct, and its hash constant is inserted
            // before it, which adds one sibling.
            newElements++;
        }
        return newElements;
    }

    /**
     * This method adds new capabilities to the syntax three representation such
     * as if the operation has arguments, creates corresponding In or not
     * structures.
     * 
     */
    private void transformInterface(IdlInterfaceTree intf,
            List<IdlConstTree> constants) throws IdlTreeParserException,
            NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // Union member ids start at 1 and follow the order of operations, attributes first.
        int id = 1;
        // Both unions take the interface's position in the source so any error points at the
        // interface.
        IdlUnionTree call = new IdlUnionTree(intf.rawTree);
        IdlUnionTree ret = new IdlUnionTree(intf.rawTree);
    
        /* Begining of the _Call union definition */
        call.name = intf.name + CALL;
        call.discTypeKind = IdlTypeKind.LONG;
        call.generateCode = true;
        call.topLevel = true;
        call.parent = intf.parent;
        /* End of generation of the _Call union definition */
    
        /* Begining of the _Return union definition */
        ret.name = intf.name + RETURN;
        ret.discTypeKind = IdlTypeKind.LONG;
        ret.generateCode = true;
        ret.topLevel = true;
        ret.parent = intf.parent;
        /* End of the _Return union definition */
    
        /* Convert all the attributes into operations */
        if (intf.getAttributes() != null) {
            // Each attribute becomes a get operation and, unless it is read-only, a set operation
            // as well; both are added to the operation list so the loop below also builds their
            // In, Out and Result types.
            for (IdlAttributeTree child : intf.getAttributes()) {
                // Lets error out if the Interface has an attribute and an
                // operation
                // with similar names like "get_attribute_x"
                if (intf.checkIfGetSetAttributeExists(child.name)) {
                    throw new IdlTreeParserException(
                            child.rawTree,
                            "It is illegal to have an interface with an attribute "
                                    + "named '"
                                    + child.name
                                    + "' and user-defined operations named 'get_attribute_"
                                    + child.name + "' or 'set_attribute_"
                                    + child.name + "'");
                }
                int operationIndex = child.getChildIndex();
                // transform the get_attribute operations for each attribute
                IdlOperationTree getAttribute = transformAttribute(child, false);
                // Inserting both operations at the attribute's own index puts the set operation
                // ahead of the get one.
                intf.insertChild(operationIndex, getAttribute);
                symbolTable.put(getAttribute.getFullyQualifiedName(),
                        getAttribute);
                intf.getOperations().add(getAttribute);
                if (!child.isReadOnly()) {
                    IdlOperationTree setAttribute = transformAttribute(child,
                            true);
                    intf.insertChild(operationIndex, setAttribute);
                    intf.getOperations().add(setAttribute);
                    symbolTable.put(setAttribute.getFullyQualifiedName(),
                            setAttribute);
                }
            }           
        }
    
        /*
         * For each operation in the interface, we will generate the
         * corresponding _In and _Out structure, the corresponding Union that
         * aggregates the Out structure as a _Result member and the exceptions
         * of the operation. Also, a hash constant will be generated for each
         * operation.
         */
        if (intf.getOperations() != null) {
            for (IdlOperationTree child : intf.getOperations()) {
                transformOperation(child, intf, call, ret, constants, id);
                id++;
            }
        }

        // For this interface type the unions are emitted only as forward declarations.
        if ((intf.getType() == 27)) {
            // Promote interface to FD
            call.forwardDeclaration = true;
            ret.forwardDeclaration = true;
        }
        // Each insert at the interface's current index puts the new node right before it, so the
        // final order is Call, then Return, then the interface.
        intf.parent.insertChild(intf.getChildIndex(), call);
        intf.parent.insertChild(intf.getChildIndex(), ret);
        
        if (call.forwardDeclaration) {
            // Forward declarations are registered under an "FD:" prefix so they do not take the
            // key of the full definition.
            symbolTable.put(
                    "FD:" + call.getFullyQualifiedName(),
                    call);
        } else {
            symbolTable.put(call.getFullyQualifiedName(), call);
        }

        if (ret.forwardDeclaration) {
            symbolTable.put(
                    "FD:" + ret.getFullyQualifiedName(),
                    ret);
        } else {
            symbolTable.put(ret.getFullyQualifiedName(), ret);
        }
        
        if (generateRequestReplyStructure) {
            createRequestReplyStruct(intf, call, ret);
        }
    }

    /**
     * This method creates a transformed IdlOperationTree from an IdlAttributeTree
     */
    private IdlOperationTree transformAttribute(IdlAttributeTree attribute,
            boolean setAttributeTransformation) throws IdlTreeParserException
    {
        IdlOperationTree transformedAttribute = new IdlOperationTree(
                attribute.rawTree);
        transformedAttribute.generateCode = true;
        transformedAttribute.setAttributeName(attribute.name);
    
        if (setAttributeTransformation) {
            // since we are transforming attributes, set_attribute_ should be
            // applied
            transformedAttribute.name = IdlInterfaceTree.SET_ATTRIBUTE
                    + attribute.name;
            transformedAttribute.typeKind = IdlTypeKind.VOID;
            if (attribute.getReadExceptions() != null) {
                // The set operation copies the attribute's read exceptions, and the get operation
                // below copies the written exceptions.
                transformedAttribute.addExceptions(attribute
                        .getReadExceptions());
            }
            IdlOperationParameterTree transformedParameter = new IdlOperationParameterTree(
                    attribute.rawTree);
            transformedParameter.generateCode = true;
            transformedParameter.name = attribute.name;
            transformedParameter.typeKind = attribute.typeKind;
            transformedParameter.nonBasicType = attribute.nonBasicType;
            transformedParameter.nonBasicTypeName = attribute
                    .nonBasicTypeName;
            transformedParameter.stringMaxLength = attribute
                    .stringMaxLength;
            transformedAttribute.addChild(transformedParameter);
        } else {
            transformedAttribute.name = IdlInterfaceTree.GET_ATTRIBUTE
                    + attribute.name;
            // the return value will be the type of the attribute since we are
            // transforming attributes, get_attribute_ should be applied
            transformedAttribute.typeKind = attribute.typeKind;
            transformedAttribute.nonBasicType = attribute.nonBasicType;
            transformedAttribute.nonBasicTypeName = attribute
                    .nonBasicTypeName;
            transformedAttribute.stringMaxLength = attribute
                    .stringMaxLength;
            if (attribute.getWrittenExceptions() != null) {
                transformedAttribute.addExceptions(attribute
                        .getWrittenExceptions());
            }
        }
        return transformedAttribute;
    }

    /**
     * Transforms the operation creating _In, _Out and _Result structures
     */
    private void transformOperation(IdlOperationTree operation,
            IdlInterfaceTree intf, IdlUnionTree call, IdlUnionTree ret,
            List<IdlConstTree> constants, int id)
            throws NoSuchAlgorithmException, UnsupportedEncodingException,
            IdlTreeParserException
    {
        // Every hash constant must be recorded in the module list, so a null list is an error
        // rather than a skip.
        if (constants == null) {
            throw new IllegalArgumentException("constants cannot be null");
        }

        IdlStructTree inStruct = getTransformedStructFromOperation(operation,
                intf, IdlParameterTypeKind.IN);

        IdlStructTree outStruct = getTransformedStructFromOperation(operation,
                intf, IdlParameterTypeKind.OUT);

        IdlUnionTree resultUnion = getTransformedUnionFromOperation(operation,
                outStruct, intf);

        // -- Insert constant for the In structure in the Call Union
    
        IdlConstTree constTree = new IdlConstTree(inStruct.rawTree);
        constTree.generateCode = true;
        constTree.kind = IdlConstructKind.CONST;
        // The constant is named Interface_operation_Hash; its value comes from the operation name
        // alone, so two interfaces with the same operation name get equal values.
        constTree.name = intf.name + "_" + operation.name + HASH;
        constTree.typeKind = IdlTypeKind.LONG;
        constTree.value = new IdlConstValue(String.valueOf(IdlConstructTree.computeRpcHash(operation.name)));
        constants.add(constTree);
        intf.parent.insertChild(intf.getChildIndex(), constTree);
        symbolTable.put(constTree.getFullyQualifiedName(), constTree);
    
        IdlMemberTree inCase = new IdlMemberTree(inStruct.rawTree);
        // The In case and the Return case share the same label and id, so a request and its reply
        // are matched by operation.
        inCase.isOptional = true;
        inCase.generateCode = true;
        inCase.nonBasicType = inStruct;
        inCase.nonBasicTypeName = inStruct.name;
        inCase.name = operation.name;
        inCase.typeKind = IdlTypeKind.NON_BASIC;
        inCase.labels = new IdlConstValue[1];
        inCase.labels[0] = new IdlConstValue(constTree.getFullyQualifiedName());
        inCase.id = id;
        call.addChild(inCase);
    
        symbolTable.put(inCase.getFullyQualifiedName(), inCase);
    
        // -- End of the _In case of the _Call union
    
        // -- Add the operation to Return Union for the _Return union
        IdlMemberTree returnCase = new IdlMemberTree(resultUnion.rawTree);
    
        returnCase.isOptional = true;
        returnCase.generateCode = true;
        returnCase.nonBasicType = resultUnion;
        returnCase.nonBasicTypeName = resultUnion.name;
        returnCase.name = operation.name;
        returnCase.typeKind = IdlTypeKind.NON_BASIC;
        returnCase.labels = new IdlConstValue[1];
        returnCase.labels[0] = new IdlConstValue(
                constTree.getFullyQualifiedName());
        returnCase.id = id;
        ret.addChild(returnCase);
    
        symbolTable.put(returnCase.getFullyQualifiedName(), returnCase);
    }

    /**
     * Returns the Union resulting from the create an operation's _Result
     * structure that aggregates the return of the operation - represented by
     * the _Out structure- and the list of exceptions.
     */
    private IdlUnionTree getTransformedUnionFromOperation(
            IdlOperationTree operation, IdlStructTree transformedOp,
            IdlInterfaceTree intf) throws IdlTreeParserException
    {
    
        int id = 1;

        IdlUnionTree resultUnion = new IdlUnionTree(operation.rawTree);
        resultUnion.name = intf.name + "_" + operation.name
                + RESULT;
        resultUnion.generateCode = true;
        resultUnion.discTypeKind = IdlTypeKind.LONG;
        resultUnion.topLevel = false;
        resultUnion.parent = intf.parent;
    
        IdlMemberTree result = new IdlMemberTree(operation.rawTree);
        result.isOptional = true;
        result.generateCode = true;
        result.nonBasicType = transformedOp;
        result.name = "result";
        result.typeKind = IdlTypeKind.NON_BASIC;
        result.labels = new IdlConstValue[1];
        // The success case is labelled RETCODE_OK under the basic mapping and the literal 0
        // otherwise.
        result.labels[0] = new IdlConstValue(
                generateRequestReplyStructure ? RETCODE_OK : "0");
        result.id = id++;
        resultUnion.addChild(result);
        symbolTable.put(result.getFullyQualifiedName(), result);

        if (operation.getExceptions() != null) {
            for (IdlExceptionTree exception : operation.getExceptions()) {
                IdlMemberTree excp = new IdlMemberTree(operation.rawTree);
                excp.isOptional = true;
                excp.generateCode = true;
                // The exception's type is looked up by name, so it picks up the struct that
                // replaced the exception when that exception has already been transformed.
                excp.nonBasicType = symbolTable.get(exception.getFullyQualifiedName());
                excp.nonBasicTypeName = exception.name;
                // For example, exception FooError gives the member fooerror_ex with the label
                // qualified name plus _Ex_Hash.
                excp.name = exception.name.toLowerCase() + EX;
                excp.typeKind = IdlTypeKind.NON_BASIC;
                excp.labels = new IdlConstValue[1];
                excp.labels[0] = new IdlConstValue(
                        exception.getFullyQualifiedName() + EX_HASH);
                excp.id = id++;
                resultUnion.addChild(excp);
                symbolTable.put(excp.getFullyQualifiedName(), excp);
            }
        }
        // The union goes in after the In and Out structs so they come earlier in the output.
        intf.parent.insertChild(intf.getChildIndex(), resultUnion);
        symbolTable.put(resultUnion.getFullyQualifiedName(), resultUnion);
        return resultUnion;
    }

    /**
     * Returns a struct from an operation with its members handled appropriately
     * depending if it is an IN or OUT structure.
     */
    private IdlStructTree getTransformedStructFromOperation(
            IdlOperationTree operation, IdlInterfaceTree intf,
            IdlParameterTypeKind type) throws IdlTreeParserException
    {
        /*
         * This variable is used to control whether there is a param with the
         * return_ name.
         */
        boolean returnParameterCollision = false;
        // Members are numbered from 0 in parameter order, and the return member comes after them.
        int id = 0;
    
        IdlStructTree idlStruct = new IdlStructTree(operation.rawTree);
        idlStruct.name = intf.name + "_" + operation.name + "_" + (type == IdlParameterTypeKind.IN ? IN : OUT);
        idlStruct.generateCode = true;
        idlStruct.topLevel = false;
        idlStruct.parent = intf.parent;
    
        /*
         * We have to keep track what return_ names have been used, so we don't
         * steal another operation parameters name
         */    
        Set<String> returnArgs = null;
        // we need to keep track of whether there is a return_ param and a
        // non-void return type
        if (type == IdlParameterTypeKind.OUT && operation.typeKind != IdlTypeKind.VOID) {
            returnArgs = new HashSet<String>();
        }
    
        if (operation.getArguments() != null) {
            for (IdlOperationParameterTree child : operation.getArguments()) {
                // INOUT parameters appear in both the In and the Out struct.
                if (child.getParameterTypeKind() != type
                        && child.getParameterTypeKind() != IdlParameterTypeKind.INOUT) {
                    continue;
                }

                IdlMemberTree member = new IdlMemberTree(child.rawTree);
                member.stringMaxLength = child.stringMaxLength;
                member.typeKind = child.typeKind;
                member.name = child.name;

                if (type == IdlParameterTypeKind.OUT) {
                    // Only Out structs of operations with a non-void return carry a return member,
                    // so only their names are tracked; other names that contain return_ are noted
                    // so the chosen name avoids them.
                    if (member.name.equals(RETURN_)) {
                        returnParameterCollision = true;
                    } else if (returnArgs != null && member.name.contains(RETURN_)) {
                        returnArgs.add(member.name);
                    }
                }
                member.nonBasicType = child.nonBasicType;
                member.nonBasicTypeName = child.nonBasicTypeName;

                member.generateCode = true;
                member.id = id++;
                idlStruct.addChild(member);
                symbolTable.put(member.getFullyQualifiedName(), member);
            }
        }            
        if (returnArgs != null) {
            IdlMemberTree member = new IdlMemberTree(operation.rawTree);
            member.generateCode = true;
            // The member made just above is replaced, so only createReturn's node and the id set
            // after it are kept.
            member = createReturn(operation, returnParameterCollision, returnArgs);
            member.id = id++;
            idlStruct.addChild(member);
            symbolTable.put(member.getFullyQualifiedName(), member);
        }
    
        /*
         * If the struct does not have any children at this point, create a
         * dummy so that the IdlStructTree is not empty
         */
        if (idlStruct.getChildCount() == 0) {
            IdlMemberTree member = new IdlMemberTree(operation.rawTree);
            member.generateCode = true;
            member.id = id;
            // As above, the new member replaces the prepared one, so the id set just before it is
            // lost.
            member = createDummy(operation);
            idlStruct.addChild(member);
            symbolTable.put(member.getFullyQualifiedName(), member);
        }
        intf.parent.insertChild(intf.getChildIndex(), idlStruct);
        symbolTable.put(idlStruct.getFullyQualifiedName(), idlStruct);
        return idlStruct;
    }

    /**
     * Transforms the exception to show it as a regular structure Adds the Hash
     * constant based on the name of the exception
     */
    private void transformException(IdlExceptionTree excp)
            throws NoSuchAlgorithmException, UnsupportedEncodingException,
            IdlTreeParserException
    {
        // -- Replace exception for structure keeping the children
        IdlStructTree idlStruct = new IdlStructTree(excp.rawTree);
        idlStruct.topLevel = false;
        idlStruct.name = excp.name;
        idlStruct.generateCode = true;
        idlStruct.parent = excp.parent;
        if (excp.getChildCount() > 0) {
            idlStruct.addChildren(excp.getChildren());
        }

        IdlConstTree constTree = new IdlConstTree(excp.rawTree);
        constTree.generateCode = true;
        constTree.kind = IdlConstructKind.CONST;
        constTree.name = excp.name + EX_HASH;
        constTree.typeKind = IdlTypeKind.LONG;
        constTree.value = new IdlConstValue(String.valueOf(IdlConstructTree.computeRpcHash(excp.name)));
        // The hash constant is inserted before the exception, so it is declared ahead of the
        // struct that replaces it.
        excp.parent.insertChild(excp.getChildIndex(), constTree);
        symbolTable.put(constTree.getFullyQualifiedName(), constTree);

        // The symbol keeps its name but now points at the struct, so later lookups get the struct
        // in place of the exception.
        symbolTable.replace(excp.getFullyQualifiedName(), idlStruct);
    
        // Replacing the range from the index to the same index swaps in the struct for the
        // exception node while its children are kept.
        excp.parent.replaceChildren(excp.getChildIndex(),
                excp.getChildIndex(), idlStruct);
    }

    /**
     * Creates two structures which are representing the Request and Reply header
     * and data based on DDS RPC definition.
     */
    private void createRequestReplyStruct(IdlInterfaceTree intf,
            IdlUnionTree call, IdlUnionTree ret) throws IdlTreeParserException
    {
        IdlStructTree request = new IdlStructTree(intf.rawTree);
        IdlStructTree reply = new IdlStructTree(intf.rawTree);
    
        request.name = intf.name + REQUEST;
        request.generateCode = true;
        request.topLevel = true;
        request.parent = intf.parent;
    
        reply.name = intf.name + REPLY;
        reply.generateCode = true;
        reply.topLevel = true;
        reply.parent = intf.parent;
    
        // For this interface type the Request and Reply structs are only forward declarations with
        // no members.
        if ((intf.getType() != 27)) {
            /*
             * We create the header member which is a non basic typed member that
             * is defined at rpc_types.idl. The Request and Reply struct both
             * have a member called header and of different type.
             */
            IdlMemberTree requestHeader = createHeaderMember(intf, true);
            request.addChild(requestHeader);
        
            IdlMemberTree replyHeader = createHeaderMember(intf, false);
            reply.addChild(replyHeader);
        
            symbolTable.put(requestHeader.getFullyQualifiedName(),
                    requestHeader);
            symbolTable.put(replyHeader.getFullyQualifiedName(), replyHeader);
        
            /*
             * We create the data member for each struct, each of them is type of
             * the union created at the transformInterface() method.
             */
            IdlMemberTree requestData = createDataMember(intf, call);
            request.addChild(requestData);
        
            IdlMemberTree replyData = createDataMember(intf, ret);
            reply.addChild(replyData);
    
            symbolTable
                    .put(requestData.getFullyQualifiedName(), requestData);
            symbolTable.put(replyData.getFullyQualifiedName(), replyData);
        } else {
            //Promote Interface to FD
            request.forwardDeclaration = true;
            reply.forwardDeclaration = true;
        }
    
        intf.parent.insertChild(intf.getChildIndex(), request);
        intf.parent.insertChild(intf.getChildIndex(), reply);
        
        if (request.forwardDeclaration) {
            symbolTable.put(
                    "FD:" + request.getFullyQualifiedName(),
                    request);
        } else {
            symbolTable.put(request.getFullyQualifiedName(), request);
        }

        if (reply.forwardDeclaration) {
            symbolTable.put(
                    "FD:" + reply.getFullyQualifiedName(),
                    reply);
        } else {
            symbolTable.put(reply.getFullyQualifiedName(), reply);
        }
    }

    /**
     * Returns a newly created IdlMemberTree from the need of the mapping
     * transformation following DDS RPC syntax.
     */
    private IdlMemberTree createHeaderMember(IdlInterfaceTree intf,
            boolean request)
    {
        IdlMemberTree member = new IdlMemberTree(intf.rawTree);
        member.generateCode = true;
        member.name = HEADER;
        member.typeKind = IdlTypeKind.NON_BASIC;
        // The header comes first at id 0 and data follows at id 1.
        member.id = 0;
    
        if (request) {
            member.nonBasicTypeName = REQUEST_HEADER;
        } else {
            member.nonBasicTypeName = REPLY_HEADER;
        }
        // This lookup needs the common types to be in the symbol table already, which happens only
        // under the basic mapping.
        member.nonBasicType = symbolTable.get(member
                .nonBasicTypeName);
        return member;
    }

    /**
     * Returns a newly created IdlMemberTree from the need of the mapping
     * transformation following DDS RPC syntax.
     */
    private IdlMemberTree createDataMember(IdlInterfaceTree intf,
            IdlUnionTree union)
    {
        IdlMemberTree member = new IdlMemberTree(intf.rawTree);
        member.generateCode = true;
        member.name = "data";
        member.typeKind = IdlTypeKind.NON_BASIC;
        member.nonBasicTypeName = union.getFullyQualifiedName();
        member.nonBasicType = union;
        member.id = 1;
        return member;
    }

    /**
     * Returns a dummy member to control empty structures which at IDL level are
     * not allowed.
     */
    private IdlMemberTree createDummy(IdlConstructTree member)
    {
        IdlMemberTree unused = new IdlMemberTree(member.rawTree);
        unused.generateCode = true;
        unused.typeKind = IdlTypeKind.OCTET;
        unused.name = DUMMY;
        return unused;
    }

    /**
     * Returns a new member named return_ which takes into account previous user
     * declarations named return_ or return_N to avoid collisions.
     */
    private IdlMemberTree createReturn(IdlOperationTree operation,
            boolean collision, Set<String> returnArgs)
    {
        IdlMemberTree ret = new IdlMemberTree(operation.rawTree);
        ret.generateCode = true;
        String returnName = null;

        if (collision) {
            // Takes the first return_N, with N from 1, that no parameter uses; e.g. with return_
            // and return_1 taken the result is return_2.
            int returnCollisionCounter = 1;
            while (true) {
                // This stops the search before the counter can overflow.
                if (returnCollisionCounter == Integer.MAX_VALUE) {
                    throw new NumberFormatException(
                            "Cannot find a proper name for the return value of the Out structure. The operation contains parameter whose name equals to return_N "
                                    + "where N goes from 1 to 2^31");
                }
                if (!returnArgs.contains(RETURN_
                        + returnCollisionCounter)) {
                    returnName = RETURN_
                            + returnCollisionCounter;
                }
                returnCollisionCounter++;
                if (returnName != null)
                    break;
            }
        } else {
            returnName = RETURN_;
        }
        ret.stringMaxLength = operation.stringMaxLength;
        ret.sequenceMaxLength = operation.sequenceMaxLength;
        ret.name = returnName;
        ret.typeKind = operation.typeKind;
        ret.nonBasicType = operation.nonBasicType;
        ret.nonBasicTypeName = operation.nonBasicTypeName;
        ret.typeKind = operation.typeKind;
        return ret;
    }
    
    private void includeRpcCommonTypes() throws Exception
    {
        logger.debug("Starting generation of "+COMMON_TYPE+" RawTree");
        IdlTree rawTree = IdlParser.getRawTree(new File(rpcCommonTypes),
                rpcCommonTypes);
        // The common file is parsed with default options, apart from the user's settings.
        IdlTreeParser commonTreeParser = new IdlTreeParser(rawTree,
                new IdlTreeParserOptions());
        IdlConstructTree commonAstTree = null;
        
        try {
            commonAstTree = commonTreeParser.getSimplifiedTree();
            // Common types are registered and placed in the tree, but no code is generated for
            // them.
            disableGeneratedCode(commonAstTree);
        } catch (IdlTreeParserException treeParserEx) {
            logger.error(treeParserEx.getMessage());
            logger.debug(ErrorMessages.getStackTraceToString(treeParserEx));
        }
        
        // A failed parse is logged above and then reported here as one general error.
        if (commonAstTree == null || commonAstTree.getChildren() == null){
            throw new Exception("There was an error parsing the rpc common idl"
                    + "file. Its content might have been modified, please"
                    + "revert the changes or reinstall the product");
        }
        
        symbolTable.putAll(commonTreeParser.getSymbolTable());
        
        // Only the first top-level child of the common file is inserted, at the front of the root.
        astTree.insertChild(0, commonAstTree.getChildren().get(0)); 
                
        IdlIncludeTree includeTree = new IdlIncludeTree(rawTree);
        includeTree.generateCode = true;
        includeTree.fileName = COMMON_TYPE;
        includeTree.path = "";
        includeTree.fileExt = "idl";
        includeTree.endDelimiter = "\"";
        includeTree.startDelimiter = "\"";
        
        // The include is placed right after the common types so the generated files refer to
        // rpc_types.idl and do not redefine it.
        astTree.insertChild(1, includeTree);        
    }

    /**
     * Disables the generateCode for the input tree and all its children. This is
     * used to avoid generating code for the common types.
     * @param tree
     */
    private void disableGeneratedCode(IdlConstructTree tree)
    {
        // The whole subtree is cleared recursively so no nested declaration generates code.
        tree.generateCode = false;
        if (tree.getChildren() != null) {
            for (Object children : tree.getChildren()) {
                disableGeneratedCode((IdlConstructTree) children);
            }
        }                
    }
}
