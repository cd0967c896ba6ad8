/*
 * Models an IDL interface as a struct-like construct whose children include operations and
 * attributes. Both lists are gathered lazily from the child list on first request. Service
 * annotations are held as a flag plus optional request and reply topic names, which printService
 * emits. The IDL, XML and XSD printers here write nothing. Attribute accessor operations are
 * recognised by the get_attribute_ and set_attribute_ name prefixes.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class IdlInterfaceTree extends IdlStructTree
{
    public static String GET_ATTRIBUTE = "get_attribute_";
    public static String SET_ATTRIBUTE = "set_attribute_";

    private boolean isDDSService;

    private String requestTopicName = null;
    private String replyTopicName = null;
    
    private List<IdlOperationTree> operations;
    private List<IdlAttributeTree> attributes;

    public IdlInterfaceTree(IdlTree rawTree)
    {
        super(rawTree);
        // Replaces the kind set by the struct constructor so the tree reports itself as an
        // interface.
        this.kind = IdlConstructKind.INTERFACE;
    }

    public boolean isDDSService()
    {
        return isDDSService;
    }
    
    public void setDDSService(boolean isService)
    {
        isDDSService = isService;
    }

    public String getRequestTopicName()
    {
        return this.requestTopicName;
    }
    
    public void setRequestTopicName(String requestTopicName)
    {
        this.requestTopicName = requestTopicName;
    }
    
    public String getReplyTopicName()
    {
        return this.replyTopicName;
    }
    
    public void setReplyTopicName(String replyTopicName)
    {
        this.replyTopicName = replyTopicName;
    }
    
    /**
     * Builds the list once and caches it. While children is null it returns null, and a later call
     * tries again. Once built, the cache is not refreshed if children change afterwards.
     */
    public synchronized List<IdlOperationTree> getOperations()
    {
        if (operations == null)
        {
            if (children != null)
            {
                operations = new ArrayList<IdlOperationTree>();
                for (Object child : children)
                {
                    if (child instanceof IdlOperationTree) {
                        operations.add((IdlOperationTree)child);
                    }
                }
            }
        }
        return operations;
    }

    public synchronized List<IdlAttributeTree> getAttributes()
    {
        if (attributes == null)
        {
            if (children != null)
            {
                attributes = new ArrayList<IdlAttributeTree>();
                for (Object child : children)
                {
                    if (child instanceof IdlAttributeTree) {
                        attributes.add((IdlAttributeTree)child);
                    }
                }
            }
        }
        return attributes;
    }
    
    @Override
    protected void printService(Writer writer, int indent) throws IOException
    {
        if (isDDSService) {
            printIndent(writer, indent);
            writer.write("@DDSService\n");
            
            // Each topic annotation is written only for a non-null, non-empty name, and only when
            // the service flag is set.
            if ((requestTopicName != null) && !requestTopicName.isEmpty()) {
                printIndent(writer, indent);
                writer.write("@DDSRequestTopic (name=" + requestTopicName + ")\n");
            }
            
            if ((replyTopicName != null) && !replyTopicName.isEmpty()) {
                printIndent(writer, indent);
                writer.write("@DDSReplyTopic (name=" + replyTopicName + ")\n");
            }
        }
    }

    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
    {

    }

    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
    {

    }

    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
    {

    }

    /**
     * Reads the operations field directly after getOperations has filled it. For attribute x, it
     * looks for an operation named get_attribute_x or set_attribute_x.
     */
    public synchronized boolean checkIfGetSetAttributeExists(String attributeName)
    {
        if (getOperations() != null)
        {
            for (IdlOperationTree operation : operations)
            {
                if (operation.name.equals(GET_ATTRIBUTE + attributeName)
                        || operation.name.equals(SET_ATTRIBUTE + attributeName))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
