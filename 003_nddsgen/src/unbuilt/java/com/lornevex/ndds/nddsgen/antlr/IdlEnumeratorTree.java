/*
 * Models one enumerator of an IDL enum: its name, an int ordinal, an optional explicit value
 * expression and a default-literal flag. Each printer writes only the enumerator itself, leaving
 * separators and the enclosing element to IdlEnumTree. getFullyQualifiedNameWithoutEnum drops one
 * scope segment from the qualified name and caches the first result, and isEquivalent compares
 * ordinals and flags after the base comparison.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.logging.log4j.Logger;

/**
 * The class for representing an enumeration member.
 * 
 */
public class IdlEnumeratorTree extends IdlConstructTree {
    
    private static final Logger logger = LoggerCreator
            .createLogger(IdlEnumeratorTree.class.getName());
    
    /**
     * The evaluated ordinal that IdlEnumTree.findChild and getUnusedOrdinal compare against and
     * printXSD writes.
     */
    public int ordinal = 0;
    /**
     * Read only when autoOrdinal is false, where printIDL and printXML write its expression form,
     * so it must be set whenever autoOrdinal is cleared.
     */
    public IdlConstValue ordinalTree=null;

    public boolean autoOrdinal = true;
    public boolean duplicated = false;
    public boolean default_literal = false;

    public boolean isCommonEnumeratorForMultipleEnums = false;
    
    private String enumeratorFQName = null;
    /**
     * Removes the second-to-last scope segment from the qualified name: "A::Color::RED" becomes
     * "A" + "::RED" = "A::RED", and "Color::RED" becomes "RED". A name with no "::" or a null name
     * throws IllegalStateException. Once computed, the cached value is returned without
     * recomputing.
     */
    public String getFullyQualifiedNameWithoutEnum() {
        if(this.enumeratorFQName != null) {
            return this.enumeratorFQName;
        }
        String FQName = getFullyQualifiedName();
        if(this.getFullyQualifiedName()!= null) {
            int last = FQName.lastIndexOf("::");
            if(last!=-1) {
                int previous = FQName.substring(0,last).lastIndexOf("::");
                if(previous!=-1) {
                    this.enumeratorFQName =  FQName.substring(0, previous) + FQName.substring(last,FQName.length());
                } else {
                    this.enumeratorFQName =  FQName.substring(last+2, FQName.length()); 
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            throw new IllegalStateException();
        }
        return this.enumeratorFQName;
    }

    public IdlEnumeratorTree(IdlTree rawTree) {
        super(rawTree, IdlConstructKind.ENUMERATOR, null);
    }

    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException {
        if (!generateCode)  {
            return;
        }
        printIndent(writer, indent);
        if(default_literal){
            writer.write("@default_literal\n");
        }

        if (autoOrdinal){
            writer.write( (obfuscate ? getObfuscateStr(name) : name));
        } else {
            writer.write("@value(" + ordinalTree.toXML((IdlTree)getRoot()) + ")\n");
            printIndent(writer,indent);
            writer.write( (obfuscate ? getObfuscateStr(name) : name) );
        }
    }

    @Override
    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException{
        if (!generateCode) { return; }

        printIndent(writer, indent);
        writer.write("<enumerator name=\"" + (obfuscate ? getObfuscateStr(name) : name) + "\"");
        // The attribute carries the value expression's XML form rather than the evaluated ordinal,
        // which printXSD uses instead.
        if (!autoOrdinal){
            writer.write(" value=\"" + ordinalTree.toXML((IdlTree)getRoot()).toString() + "\"");
        }
        if (default_literal){
            writer.write(" defaultLiteral=\"true\"");
        }
        writer.write("/>\n");
    }

    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException {
        if (!generateCode) {
            return;
        }
        printIndent(writer, indent);
        writer.write("<xsd:enumeration value=\"" + (obfuscate ? getObfuscateStr(name) : name) + "\">\n");
        // The annotation block appears only for an explicit ordinal or a default literal; an
        // auto-numbered, non-default enumerator gets an empty enumeration element.
        if (!autoOrdinal || default_literal) {
            indent = indent + 2;
            printIndent(writer, indent);
            writer.write("<xsd:annotation>\n");
            indent = indent + 2;
            printIndent(writer, indent);
            writer.write("<xsd:appinfo>\n");
            indent = indent + 2;
            printIndent(writer, indent);
            if (!autoOrdinal) {
                writer.write("<ordinal>" + (Integer.valueOf(ordinal)).toString() + "</ordinal>\n");
            }
            if (default_literal) {
                writer.write("<default_literal>true</default_literal>\n");
            }
            indent = indent - 2;
            printIndent(writer, indent);
            writer.write("</xsd:appinfo>\n");
            indent = indent - 2;
            printIndent(writer, indent);
            writer.write("</xsd:annotation>\n");
            indent = indent - 2;
        }
        printIndent(writer, indent);
        writer.write("</xsd:enumeration>\n");

        // An explicit ordinal is also repeated as an XML comment after the closing tag.
        if(!autoOrdinal) {
            printIndent(writer, indent);
            writer.write("<!-- @ordinal "+ (Long.valueOf(ordinal)).toString() +"-->\n");
        }
    }

    @Override
    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions, List<IdlConstructTree> visitedConstruct){
        if (!super.isEquivalent(t, cOptions, visitedConstruct)){
            return false;
        }
        IdlEnumeratorTree en = (IdlEnumeratorTree)t;
        if(ordinal != en.ordinal){
            logger.warn("Different ordinals " + ordinal + " vs " + en.ordinal);
            return false;
        }
        if(!cOptions.ignoreAnnotations() && default_literal != en.default_literal){
            logger.warn("@default_literal is not the same :" + default_literal + " vs " + en.default_literal);
            return false;
        }
        if(autoOrdinal != en.autoOrdinal){
            logger.warn("Different autoOrdinal");
            return false;
        }
        return true;
    }
}
