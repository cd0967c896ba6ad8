package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;

public class IdlConstTree extends IdlConstructTree {
    /**
     * NON_BASIC means the type is named by nonBasicType when it is set, and by nonBasicTypeName
     * otherwise; other kinds are written directly through toIdl or toXML.
     */
    public IdlTypeKind typeKind = null;
    public IdlConstructTree nonBasicType = null;
    public String nonBasicTypeName = null;
    /**
     * Printed only when typeKind is STRING or WSTRING.
     */
    public IdlConstValue stringMaxLength = null;
    public boolean resolveName = true;
    public boolean setResolveName = false;
    public IdlConstValue value = null;

    public String getValueAsString() {
        return (value != null) ? value.toString() : null;
    }

    /**
     * Creates an IdlConstTree directly.
     */
    public IdlConstTree(IdlTypeKind type, String name, String value) {
        super(IdlConstructKind.CONST);
        this.typeKind = type;
        this.name = name;
        this.value = new IdlConstValue(value);
        // The print methods return at once while generateCode is false, so setting it here makes a
        // directly built const get emitted.
        this.generateCode = true;
    }

    public IdlConstTree(IdlTree rawTree){
        super(rawTree, IdlConstructKind.CONST, null);
    }

    /**
     * Copy constructor: the string bound and the value get new IdlConstValue objects, while
     * nonBasicType stays shared with the source.
     */
    public IdlConstTree(IdlConstTree constTree) {
        super(constTree);

        this.typeKind = constTree.typeKind;
        this.nonBasicType = constTree.nonBasicType;
        if (constTree.stringMaxLength != null) {
            this.stringMaxLength = new IdlConstValue(constTree.stringMaxLength);
        }
        this.resolveName = constTree.resolveName;
        this.setResolveName = constTree.setResolveName;
        if (constTree.value != null) {
            this.value = new IdlConstValue(constTree.value);
        }
    }

    /**
     * Returns the IdlTypeKind of the constant. If the type is an alias, the
     * type kind of the alias (or of its base alias, if it has one) is
     * returned instead.
     */
    public IdlTypeKind getNonAliasTypeKind() {
        IdlTypeKind resolvedTypeKind = this.typeKind;
        if (this.typeKind == IdlTypeKind.NON_BASIC) {
            if (this.nonBasicType instanceof IdlAliasTree) {
                IdlAliasTree alias = (IdlAliasTree) this.nonBasicType;
                // Only one step is followed: when a base alias exists, its typeKind is returned as
                // it is, even if that is NON_BASIC itself.
                if (alias.baseAlias == null) {
                    resolvedTypeKind = alias.typeKind;
                } else {
                    resolvedTypeKind = alias.baseAlias.typeKind;
                }
            }
        }
        return resolvedTypeKind;
    }

    public void printIDL(Writer  writer, int indent, boolean obfuscate) throws IOException{
        if(!generateCode) return;

        printIDLDeprecated(writer, indent);

        // Exactly one indent is written before the first item on the line: before the doc when
        // there is one, else before the license, else before the const keyword.
        if (doc.size() > 0) {
            printIndent(writer, indent);
            printDocIDL(writer, indent);
        }
        if (license.size() > 0) {
            if (doc.size() == 0) {
                printIndent(writer, indent);
            }
            printLicenseIDL(writer, indent);
        }
        if (doc.size() == 0 && license.size() == 0) {
            printIndent(writer, indent);
        }

        writer.write("const ");
        if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {
            writer.write(typeKind.toIdl());
            if (typeKind.equals(IdlTypeKind.STRING) || 
                    typeKind.equals(IdlTypeKind.WSTRING)) {
                if (stringMaxLength != null) {
                    // With a bound of 10 this yields, for example, "const string<10>".
                    writer.write("<" + (obfuscate ? stringMaxLength.toobfuscateString() : stringMaxLength) + ">");
                }
            }
        } else {
            if (!obfuscate) {
                if (nonBasicType != null) {
                    writer.write(nonBasicType.getFullyQualifiedName());
                } else {
                    writer.write(nonBasicTypeName);
                }
            } else {
                writer.write(getObfuscateStr(nonBasicTypeName));
            }
        }

        writer.write(" " + (obfuscate ? getObfuscateStr(name) : name) + " = " + 
                // quotes escaped as &quot; are written back as plain quotes
                (obfuscate ? value.toobfuscateString() : value.toIDL((IdlTree)getRoot()).replace("&quot;", "\"")) + ";");
        if (!resolveName) {
            writer.write(" //@resolve-name false\n");
        }
        writer.write("\n");
    }

    public void printXML(Writer  writer, int indent, boolean obfuscate) throws IOException{
        if(!generateCode) return;

        printIndent(writer, indent);
        // Output has the form <const name="N" type="T" value="V"/>. stringMaxLength,
        // nonBasicTypeName, license, resolveName and deprecation attributes are inserted in their
        // places as they apply.
        writer.write("<const name=\"");
        if (!obfuscate) {
            writer.write(name);
        } else {
            writer.write(getObfuscateStr(name));
        }
        writer.write("\"");
        if (typeKind.equals(IdlTypeKind.STRING) || 
                typeKind.equals(IdlTypeKind.WSTRING)) {
            if (stringMaxLength != null) {
                writer.write(" stringMaxLength=\"" + (obfuscate ? stringMaxLength.toobfuscateString() : stringMaxLength) + "\"");
            }
        }
        writer.write(" type=\"");
        if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {
            writer.write(typeKind.toXML());
        } else {
            writer.write(typeKind.toXML());
            // For NON_BASIC the type attribute is closed here and a nonBasicTypeName attribute is
            // opened; the quote written after the branch closes whichever attribute is open.
            writer.write("\"  ");
            writer.write("nonBasicTypeName= \"");
            if (!obfuscate) {
                if (nonBasicType != null) {
                    writer.write(nonBasicType.getFullyQualifiedName());
                } else {
                    writer.write(nonBasicTypeName);
                }
            } else {
                writer.write(getObfuscateStr(nonBasicTypeName));
            }
        }
        writer.write("\"");
        // Quotes in the value are escaped to &quot; for XML; printIDL turns them back into plain
        // quotes.
        writer.write(" value=\"" + (obfuscate ? value.toobfuscateString() : value.toXML((IdlTree)getRoot()).replace("\"", "&quot;")) + "\"");
        if (license.size() > 0) {
            printLicenseXML(writer);
        }
        if(!resolveName){
            writer.write(" resolveName=\"false\"");
        }
        printXMLDeprecated(writer);
        // Without doc the element is self-closing; otherwise the doc goes inside at two more
        // spaces of indent and a closing tag follows.
        if (doc.size() == 0) {
            writer.write("/>\n");
        } else {
            writer.write(">\n");
            printDocXML(writer, indent + 2);
            printIndent(writer, indent);
            writer.write("</const>\n");
        }
    }


    /**
     * Returns this unless the type is a resolved alias. In that case it returns a copy whose type
     * fields come from the alias, or from its base alias when one exists, so callers see the
     * underlying type and this tree is left unchanged.
     */
    public IdlConstTree getConstTreeWithAliasResolution() {
        if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {
            return this;
        }

        if (nonBasicType == null) {
            return this;
        }

        if (!(nonBasicType instanceof IdlAliasTree)) {
            return this;
        }

        IdlAliasTree aliasTree = (IdlAliasTree) nonBasicType;
        IdlConstTree constTree = new IdlConstTree(this);
        if (aliasTree.baseAlias != null) {
            aliasTree = aliasTree.baseAlias;
        }

        constTree.typeKind = aliasTree.typeKind;
        constTree.nonBasicType = aliasTree.nonBasicType;
        constTree.nonBasicTypeName = aliasTree.nonBasicTypeName;

        // The copy gets this tree's parent so that getRoot on it reaches the same root, which
        // printIDL and printXML use to render the value.
        constTree.setParent(this.getParent());

        return constTree;
    }
}
