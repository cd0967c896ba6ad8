package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.Logger;

/**
 * This class represents an IdlDirectiveTree
 * 
 */
public class IdlDirectiveTree extends IdlConstructTree {

    private static final Logger logger = LoggerCreator
            .createLogger(IdlDirectiveTree.class.getName());

    /**
     * Fixed in the constructor from the directive text; an unknown name makes the constructor
     * throw instead of building a tree.
     */
    public IdlDirectiveKind kind;
    public String value;
    
    public String getValue() {
        return value;
    }

    public IdlDirectiveKind getDirectiveKind() {
        return kind;
    }

    public IdlDirectiveTree(IdlTree rawTree, String text)
    throws IllegalArgumentException {
        super(rawTree, IdlConstructKind.DIRECTIVE, null);

        kind = parseDirectiveKind(text);

        // Copy directives keep their text verbatim, including "//" and an empty value; other kinds
        // lose trailing comments and become null when empty.
        value = parseDirectiveAttributeValue(text, IdlDirectiveKind.isCopyDirective(kind));
    }

    /**
     * Gets the local name of the directive from the text input, without '//@ '.
     * 
     * @param directiveText the directive text from the IDL
     * 
     * @return the local name of the directive
     */
    public static String parseDirectiveName(String directiveText) {
        // Tokenize by spaces, newlines and control characters. The first token
        // is the directive kind (make sure to also trim the input).
        // Warning: It is possible that a directive is specified as /@foo / or
        // .@foo ( or similar, but it is not deemed worth supporting this use
        // case.
        StringTokenizer tokenizer = new StringTokenizer(directiveText.trim(),
                "/@() \t\n\r\f");

        // Throws NoSuchElementException when the text holds only delimiters, for example "//@".
        String directiveName = tokenizer.nextToken();
        return directiveName;

    }

    /**
     * Gets the value of the directive from the text input, without '//@ '.
     * 
     * @return the directive value
     */
    public static String parseDirectiveAttributeValue(String directiveText, boolean isCopyDirective) {

        String directiveName = parseDirectiveName(directiveText);

        // Trim the leading and trailing // and @ characters and whitespace.
        String value = directiveText.substring(directiveName.length() + 3).trim();

        if (!isCopyDirective) {

            // Ignore any directives that are in comments already.
            if (value.startsWith("//") || value.startsWith("/*")) {
                return null;
            }

            // kill any comments to the right if we have space 
            if (value.contains("//")) {
                // split keeps the text before the first "//"; when the value is just "//..." the
                // array holds one empty string, so index 0 exists.
                String[] valueArray = value.split("//");
                value = valueArray[0]; 
            }
            if (value.contains("/*")) {
                String[] valueArray = value.split("/\\*");
                value = valueArray[0]; 
            }        
            value = value.trim();
        }

        // if the value contains parenthesis now trim them
        if (value.startsWith("(") && value.endsWith(")")) {
            value = value.substring(1, value.length() - 1);
        }

        if (isCopyDirective) return value;

        // Callers test for null, not empty, to mean the directive carries no value.
        return value.length() > 0 ? value : null;
    }

    /**
     * Gets the type name of a DirectiveTree from its text, without '//@ '
     * 
     * @param directiveText the directive text from the IDL
     * 
     * @return the type name of the directive
     * @throws IllegalArgumentException 
     */
    public static IdlDirectiveKind parseDirectiveKind(String directiveText) throws IllegalArgumentException {

        return IdlDirectiveKind.fromString(parseDirectiveName(directiveText));
    }

    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException{
        if (!generateCode) {
            return;
        }
        printIndent(writer, indent);
        writer.write("//@" + kind.toString());
        // A directive with no value writes only its kind, then the newline.
        if (value != null && !value.equals("")){
            writer.write(" (" + value + ")");
        }
        writer.write("\n");
    }

    @Override
    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException{
        if (!generateCode) { return; }

        printIndent(writer, indent);
        writer.write("<directive kind=\"" + kind.toXML() + "\">");
        if (value != null && !value.equals("")) {
            // XML keywords need to be escaped
            writer.write(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")); 
        }
        writer.write("</directive>\n");
    }

    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException{
        if (!generateCode) {
            return;
        }

        printIndent(writer, indent);
        writer.write("<!-- " + kind.toXSD() + " ");
        if (value != null && !value.equals("")){
            writer.write(value);
        }
        writer.write("-->\n");
    }

    @Override
    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions, List<IdlConstructTree> visitedConstruct) {
        if (!super.isEquivalent(t, cOptions, visitedConstruct)){
            return false;
        }
        IdlDirectiveTree dir = (IdlDirectiveTree)t;
        
        if (!kind.equals(dir.kind)){
            logger.warn("Different directive kinds");
            return false;
        }

        // If either value is null the values are not compared, so a null value matches any value.
        // Surrounding whitespace is ignored.
        if(value != null && dir.value != null ) { 
        if (!value.trim().equals(dir.value.trim())){
            logger.warn("Different values'" + value.trim() + "' vs '" + dir.value.trim() + "'");
            return false;
        }
        }

        return true;
    }
}
