/*
 * Models an IDL enum declaration as a construct tree node whose enumerator children are added
 * through addChild, which keeps a count of them. The three printers walk the children in order:
 * printIDL adds a comma after each enumerator but the last using that count, printXML nests each
 * child inside an enum element, and printXSD wraps them in a string-restricted simple type.
 * Extensibility and the data representation mask are public fields the printers read. Lookups find
 * an enumerator by ordinal, pick the default enumerator, and search for an int no enumerator uses.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;

/**
 * The class for representing an enum declaration
 * 
 */

public class IdlEnumTree extends IdlConstructTree {

    private static final Logger logger = LoggerCreator
            .createLogger(IdlEnumTree.class.getName());
  

    /**
     * When false, the mask is left out of all three outputs even if dataRepresentationMask differs
     * from the default; getDataRepresentationMask returns the field either way.
     */
    public boolean explicitDataRepresentationMask = false;
    public boolean inheritedDataRepresentationMask = false;
    public int dataRepresentationMask = IdlDataRepresentationMask.DEFAULT;  

    public boolean generateSequenceCode = true;
    public int generateTypePluginCode = -1;
    public boolean explicitGenerateTypePluginCode = false;
  
    /**
     * Counts the number of enumerators. This is needed to avoid
     * printing a comma for the last enumerator.
     */
    public int enumeratorTreeElements = 0;
  
    public int isInterpreted = -1;

    /**
     * Pointer to the default-literal Enumerator tree
     */
    public IdlEnumeratorTree defaultLiteralEnumerator = null;

    public IdlExtensibilityKind extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;

    /**
     * Takes the enum name from the token of the raw tree's first child, so the raw tree must have
     * at least one child carrying the identifier.
     */
    public IdlEnumTree(IdlTree rawTree) {
        super(rawTree, IdlConstructKind.ENUM, null);
     // first child is the enum name
        List<IdlTree> rawChildren = rawTree.getChildren();
        IdlTree rawChild = rawChildren.get(0);
        name = rawChild.getToken().getText();
    }
    
    
    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
        if (!generateCode) {
            return;
        }
        printIndent(writer, indent);
        if (extensibilityKind == IdlExtensibilityKind.EXTENSIBLE) {
            writer.write("@appendable\n");
        } else if (extensibilityKind == IdlExtensibilityKind.MUTABLE) {
            writer.write("@mutable\n");
        } else if (extensibilityKind == IdlExtensibilityKind.FINAL) {
            writer.write("@final\n");
        }
        printIDLDeprecated(writer, indent);
        printIndent(writer, indent);
        if (explicitDataRepresentationMask) {
            IdlDataRepresentationMask.printIDL(writer, this.dataRepresentationMask);
            printIndent(writer, indent);
        }

        writer.write("enum " +
                (obfuscate? getObfuscateStr(name) : name ) + " {\n");


        List<IdlConstructTree> children = getChildren();
        
        // counter counts enumerators seen so far; with three enumerators a comma follows the first
        // and second (1 and 2 are below 3) but not the third. Children of other kinds get no comma
        // or newline from this loop, and IdlEnumeratorTree.printIDL ends without a newline, so
        // this loop supplies it.
        int counter = 0;
        for (int i = 0; i < children.size(); i++) {
            children.get(i).printIDL(writer, indent + 2, obfuscate);
            if(children.get(i) instanceof IdlEnumeratorTree) {
                counter++;
                if(counter<this.enumeratorTreeElements) {
                    writer.write(",");
                }
                writer.write("\n");
            }
        }

        printIndent(writer, indent);
        writer.write("};\n");
    }

    @Override
    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException , MathParserException{
        if (!generateCode) { return; }

        printIndent(writer, indent);
        writer.write("<enum name=\"" + ( obfuscate? getObfuscateStr(name) : name ) + "\"");
        if(extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
                extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            writer.write(" extensibility= \""+ extensibilityKind.toXML() +"\"");
        }
        if (explicitDataRepresentationMask){
            IdlDataRepresentationMask.printXML(writer, this.dataRepresentationMask);
        }
        printXMLDeprecated(writer);
        writer.write(">\n");

        List<IdlConstructTree> children = getChildren();

        for (int i = 0; i < children.size(); i++) {
            children.get(i).printXML(writer, indent + 2, obfuscate);
        }

        printIndent(writer, indent);
        writer.write("</enum> \n");
    }

    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException , MathParserException{
        if (!generateCode) { return; }
        //first print all the typedefs
        printChildrenXSDTypedef(writer, indent, obfuscate);
        
        String FQName = getFullyQualifiedName().replace("::", ".");

        printIndent(writer, indent);
        writer.write("<xsd:simpleType name=\"" + (obfuscate? getObfuscateStr(FQName) : FQName) + "\">\n");
        indent = indent + 2;
        printIndent(writer, indent);
        writer.write("<xsd:restriction base=\"xsd:string\">\n");

        List<IdlConstructTree> children = getChildren();

        for (int i = 0; i < children.size(); i++) {
            children.get(i).printXSD(writer, indent + 2, obfuscate);
        }

        printIndent(writer, indent);
        writer.write("</xsd:restriction>\n");
        indent = indent - 2;
        printIndent(writer, indent);
        writer.write("</xsd:simpleType> \n");

        // The mask and extensibility comments follow the closed simpleType, at the indent of its
        // opening tag.
        if (explicitDataRepresentationMask) {
            printIndent(writer, indent);
            IdlDataRepresentationMask.printXSD(writer, dataRepresentationMask);
        }

        printIndent(writer, indent);
        if (extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
                extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            printIndent(writer, indent);
            writer.write(" <!-- @extensibility " + extensibilityKind.toXSD() + "-->\n");
        }
        printXSDDeprecated(writer);
    }

    @Override
    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions, List<IdlConstructTree> visitedConstruct){
        // Beyond the base comparison only the extensibility kind is checked; a FINAL enum and an
        // otherwise equal EXTENSIBLE one are reported as different with a warning.
        if (!super.isEquivalent(t, cOptions, visitedConstruct)){
            return false;
        }

        IdlEnumTree en = (IdlEnumTree)t;
        if(!extensibilityKind.equals(en.extensibilityKind)){
            logger.warn("Different extensibilities");
            return false;
        }
        return true;
    }

    /**
     * Evaluates the constant against the tree root, then returns the first enumerator child whose
     * int ordinal equals the result compared as a long; a value of 2 finds the enumerator with
     * ordinal 2. It returns null when none matches or when evaluation throws MathParserException,
     * which is only logged.
     */
    public IdlEnumeratorTree findChild(IdlConstValue ordinal) {
        try {
            long inputOrdinalAsLong = ordinal.evaluate((IdlTree)this.getRoot());
            for (int i=0; i < this.getChildCount(); i++) {
                Tree childTree = this.getChild(i);
                if (childTree instanceof IdlEnumeratorTree) {
                    int childTreeOrdinalAsInt = ((IdlEnumeratorTree)childTree).ordinal;
                    if (childTreeOrdinalAsInt == inputOrdinalAsLong) {
                        return (IdlEnumeratorTree) childTree;
                    }
                }
            } 
            return null;
        } catch (MathParserException e) {
            logger.warn(e.getLocalizedMessage());
            return null;
        }
    }
    
    @Override
    public IdlExtensibilityKind getExtensibilityKind(){ return this.extensibilityKind;}
    
    @Override
    public int getDataRepresentationMask(){
        return this.dataRepresentationMask;
    }

    /**
     * An explicit default literal wins; otherwise the first enumerator child in declaration order
     * is the default, and an enum with no enumerator children gives null.
     */
    public IdlEnumeratorTree getDefaultEnumerator() {
        if(defaultLiteralEnumerator != null) {
            return defaultLiteralEnumerator;
        }
        for(Object child : getChildren()) {            
            if(child instanceof IdlEnumeratorTree) {
                return (IdlEnumeratorTree)child;
            }
        }
        return null;
    }



    @Override
    public int getLC() {
        return 2;
    }

    @Override
    public int getLCSeq() {
        return 6;
    }

    /**
     * Only enumerator children raise the count that printIDL uses to place the last comma and that
     * getUnusedOrdinal checks for emptiness.
     */
    @Override
    public void addChild(Tree t) {
        super.addChild(t);
        if(t instanceof IdlEnumeratorTree) {
            enumeratorTreeElements++;
        }
    }

    /**
     * Returns the largest int that no enumerator uses as its ordinal, after throwing if the enum
     * has no enumerators. With ordinals {0, 1, 2} it returns 2147483647 at once; if that value
     * were taken it would try 2147483646 next.
     */
    public  long getUnusedOrdinal() throws Exception {
        int unusedValue = 0;
        IdlEnumTree enumTree = null;
        if(enumeratorTreeElements==0) {
            throw new Exception("The enumerator defines all the possibles values. In this case default is not allowed");
        }
        // Only IdlEnumeratorTree children contribute ordinals; other child types are skipped.
        List<?> enumChildren = getChildren();
        Set<Integer> usedordinals = new HashSet<>(enumChildren.size());
        for(Object enumChild:enumChildren) {
            if(enumChild instanceof IdlEnumeratorTree) {
                usedordinals.add(((IdlEnumeratorTree) enumChild).ordinal);
            }
        }
        // search downwards from the largest int, wrapping around once
        int i = Integer.MAX_VALUE;
        // Decrementing past Integer.MIN_VALUE wraps to Integer.MAX_VALUE, which ends the loop
        // after each int has been tested once.
        do {
            if(!usedordinals.contains(i)) {
                unusedValue = i;
                break;
            }
            --i;
        } while (i != Integer.MAX_VALUE);
        return unusedValue;
    }
    
}
