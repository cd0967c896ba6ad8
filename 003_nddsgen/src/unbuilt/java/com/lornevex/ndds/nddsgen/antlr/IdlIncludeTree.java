/*
 * Represents an IDL include directive as a parsed construct. The path, base file name and
 * extension are either split out of the directive's text or given directly. The included file is
 * then registered with the shared InputHandler, together with the directory of the file that holds
 * the directive. The printers write the include back as an IDL #include, an XML include element or
 * an XSD include. Each printer writes nothing when generateCode is false and uses its own fixed
 * extension (.idl, .xml, .xsd) in place of the stored one.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.InputHandler;
import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class IdlIncludeTree extends IdlConstructTree
{
    private static final Logger logger = LoggerCreator.createLogger(IdlIncludeTree.class.getName());

    public String startDelimiter = "\"";
    public String endDelimiter = "\"";
    public String path = "";
    public String fileName;
    public String fileExt;

    public IdlIncludeTree(String fileName, String fileExt) throws IllegalArgumentException
    {
        super(IdlConstructKind.INCLUDE);
        this.fileName = fileName;
        this.fileExt = fileExt;
        generateCode = true; 
        
        addIncludeFileAsinput();
    }

    public IdlIncludeTree(IdlTree rawTree) throws IllegalArgumentException
    {
        super(rawTree, IdlConstructKind.INCLUDE, null);
        String value = rawTree.getChild(0).getText();
        // The first character decides the delimiters: '<' pairs with '>', '"' pairs with itself,
        // and any other character means there are no delimiters and the text is kept whole.
        startDelimiter = value.substring(0, 1);
        if (startDelimiter.equals("<"))
        {
            endDelimiter = ">";
        }
        else if (startDelimiter.equals("\""))
        {
            endDelimiter = startDelimiter;
        }
        else
        {
            startDelimiter = "";
            endDelimiter = "";
        }
        if (!startDelimiter.equals(""))
        {
            // Drops one character from each end, so for <dir/a.idl> the value becomes dir/a.idl.
            value = value.substring(1, value.length() - 1);
        }

        int index1;
        int index = 0;

        index1 = value.lastIndexOf("/");
        int index2 = value.lastIndexOf("\\");
        // Splits at whichever separator occurs last. A separator at index 0 is not counted, so
        // "/a.idl" leaves path empty and fileName "/a.idl", while "x/y\a.idl" gives path "x/y\"
        // and fileName "a.idl".
        if (index1 > 0 || index2 > 0)
        {
            if (index1 > index2)
            {
                index = index1;
            }
            else
            {
                index = index2;
            }
            path = value.substring(0, index + 1);
            fileName = value.substring(index + 1);
        }
        else
        {
            path = "";
            fileName = value;
        }
        // The extension keeps its dot: for a.b.idl, fileExt is ".idl" and fileName is "a.b". A
        // name without a dot gets an empty fileExt.
        index = fileName.lastIndexOf(".");
        if (index < 0)
        {
            fileExt = "";
        }
        else
        {
            fileExt = fileName.substring(index);
            fileName = fileName.substring(0, index);
        }
        
        addIncludeFileAsinput();
    }

    /**
     * Does nothing unless the construct has a token whose file name is known. The include's path
     * plus name plus extension is handed to InputHandler, along with the absolute parent directory
     * of the file the token came from.
     */
    public void addIncludeFileAsinput() {
    	if (getToken() != null) {
    	    String tokenFileName = ((IdlToken) getToken()).getFileName(true);
    	    if (tokenFileName != null) {
        	    File proccessedFile = new File(tokenFileName);
    
        	    if (proccessedFile != null) {
        	        InputHandler.getInstance().addInclude(new File(path + this.fileName + this.fileExt), proccessedFile.getAbsoluteFile().getParentFile());
    		    }
    	    }
        }
    }
    
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException
    {
        if (!generateCode)
        {
            return;
        }

        printIndent(writer, indent);
        writer.write("#include " + startDelimiter + path
                + (obfuscate ? getObfuscateStr(fileName) : fileName) + ".idl"
                + endDelimiter + "\n");
    }

    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException
    {
        if (!generateCode)
        {
            return;
        }

        printIndent(writer, indent);
        writer.write("<include file=\"" + path
                + (obfuscate ? getObfuscateStr(fileName) : fileName) + ".xml"
                + "\"/>\n");
    }

    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException
    {
        if (!generateCode)
        {
            return;
        }

        printIndent(writer, indent);
        writer.write("<xsd:include schemaLocation=\"" + path
                + (obfuscate ? getObfuscateStr(fileName) : fileName) + ".xsd"
                + "\"/>\n");
    }

    /**
     * Beyond the base comparison, two includes match only when their path and base file name are
     * equal; extension and delimiters are not compared.
     */
    protected boolean isEquivalent(
            IdlConstructTree t, CompareOptions cOptions,
            List<IdlConstructTree> visitedConstruct)
    {
        if (!super.isEquivalent(t, cOptions, visitedConstruct))
        {
            return false;
        }
        IdlIncludeTree in = (IdlIncludeTree) t;
        if (!this.path.equals(in.path))
        {
            logger.warn("Different path");
            return false;
        }
        if (!this.fileName.equals(in.fileName))
        {
            logger.warn("Different fileName" + this.fileName + " vs "
                    + in.fileName);
            return false;
        }
        return true;
    }
}
