/*
 * Specializes the RPC tree transformation for Python output. Each interface operation gets its
 * argument list built. Each attribute is turned into a get operation and, unless it is read-only,
 * a set operation, and both are added to the interface's children, its operation list and the
 * symbol table. Exception trees are not transformed here, since transformException returns false.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class IdlRPCPythonTreeTransformer extends IdlRPCTreeTransformer
{
    public IdlRPCPythonTreeTransformer(IdlTreeParser idlTreeParser, String nddsResourceDir)
    {
        super(idlTreeParser, nddsResourceDir);
    }
    
    @Override
    protected void transformInterface(IdlInterfaceTree intf, List<IdlConstTree> constants) throws IdlTreeParserException, NoSuchAlgorithmException, UnsupportedEncodingException
    {
        if (intf.getOperations() != null){
            for(IdlOperationTree op : intf.getOperations())
            {
                // Builds the argument list and its in/out flags
                op.getArguments();
            }
        }
        
        if (intf.getAttributes() != null) {
            for (IdlAttributeTree child : intf.getAttributes()) {
                // An attribute that clashes with user-written get_attribute_ or set_attribute_
                // operations is rejected before any operation is generated for it.
                if (intf.checkIfGetSetAttributeExists(child.name)) {
                    throw new IdlTreeParserException(
                            child.rawTree,
                            "It is illegal to have an interface with an attribute named '"
                                    + child.name
                                    + "' and user-defined operations named '"
                                    + "get_attribute_" + child.name + "' or '"
                                    + "set_attribute_" + child.name + "'");
                }

                child.getChildIndex();
                
                {
                    // The get operation is generated for every attribute. Appending to
                    // getOperations() requires that list to exist whenever the interface has
                    // attributes.
                    IdlOperationTree getAttribute = this.transformAttribute(
                            child, false);
                    intf.addChild(getAttribute);
                    this.symbolTable.put(
                            getAttribute.getFullyQualifiedName(), getAttribute);
                    intf.getOperations().add(getAttribute);
                }
                // Read-only attributes get only the get operation; the true flag passed to
                // transformAttribute produces the set operation.
                if (!child.isReadOnly()) {
                    IdlOperationTree setAttribute = this.transformAttribute(
                            child, true);
                    intf.addChild(setAttribute);
                    intf.getOperations().add(setAttribute);
                    this.symbolTable.put(
                            setAttribute.getFullyQualifiedName(), setAttribute);
                }

            }
        }
    }

    @Override
    protected boolean transformException(IdlExceptionTree excp) 
            throws NoSuchAlgorithmException, UnsupportedEncodingException,
            IdlTreeParserException
    {
        return false;
    }
    
}
