/*
 * Represents an IDL module node in the construct tree. It holds module-level annotation settings
 * (autoid kind, data representation mask, language binding, transfer mode, nesting default) and
 * license declarations. applyInheritedAnnotations pushes these settings down to a struct, union,
 * enum or nested module child, and marks the child's mask as inherited whenever this module's mask
 * was explicit or itself inherited. printIDL and printXML write the module back out, emitting each
 * annotation only when its explicit flag is set, then print every child two spaces deeper.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class IdlModuleTree extends IdlConstructTree {
    public Vector<IdlModuleTree> siblings = null;
    /**
     * True when the mask was set on this module itself. Only then do the print methods write the
     * mask, and it also makes applyInheritedAnnotations flag children as inheriting.
     */
    public boolean explicitDataRepresentationMask = false;

    /**
     * Set by an enclosing module's applyInheritedAnnotations when that module's mask was explicit
     * or inherited, so the flag carries down through any depth of nested modules.
     */
    public boolean inheritedDataRepresentationMask = false;
    public int dataRepresentationMask = IdlDataRepresentationMask.DEFAULT;
    public AutoIdKind autoIdKind = AutoIdKind.SEQUENTIAL;
    public boolean explicitAutoId = false;
    public LanguageBindingKind languageBindingKind = LanguageBindingKind.PLAIN;
    public boolean explicitLanguageBinding = false;
    /**
     * Printed only when explicitMetpType is set: true writes transfer mode SHMEM_REF and false
     * writes INBAND.
     */
    public boolean metpType = false;
    public boolean explicitMetpType = false;
    /**
     * Copied to nested modules; struct and union children get topLevel set to its negation.
     */
    public boolean defaultNested = false;
    /**
     * Kept free of duplicates by addFile, in order of first addition.
     */
    private List<String> files = new ArrayList<String>();
    /**
     * Each entry is read as a name at index 0 and a link at index 1, so an entry shorter than two
     * elements throws ArrayIndexOutOfBoundsException when printed.
     */
    public List<String[]> licenseType = new ArrayList<String[]>();
    /**
     * Each entry is read as name, license type and link at indices 0 to 2.
     */
    public List<String[]> licenseUse = new ArrayList<String[]>();

    /**
     * The module name is the token text of the first raw child, so the raw tree must have at least
     * one child or get(0) throws.
     */
    public IdlModuleTree(IdlTree rawTree) {
        super(rawTree, IdlConstructKind.MODULE, null);
        List<IdlTree> rawChildren = rawTree.getChildren();
        IdlTree rawChild = rawChildren.get(0);
        name = rawChild.getToken().getText();
    }

    /**
     * Builds a module with no parse tree behind it and turns on generateCode, so the print methods
     * emit it.
     */
    public IdlModuleTree(String name) {
        super(IdlConstructKind.MODULE);
        this.name = name;
        generateCode = true;
    }

    /**
     * Structs and unions receive the autoid kind, language binding, transfer mode and mask, and
     * have explicitLanguageBinding cleared so they print no binding of their own. Enums receive
     * only the mask, and any other kind is left untouched. For example, a module with
     * defaultNested true makes a child struct's topLevel false.
     */
    public void applyInheritedAnnotations(IdlConstructTree idlTree) {
        if (idlTree instanceof IdlStructTree) {
            IdlStructTree structTree = (IdlStructTree) idlTree;
            structTree.autoIdKind = this.autoIdKind;
            structTree.languageBindingKind = this.languageBindingKind;
            structTree.explicitLanguageBinding = false;
            structTree.metpType = this.metpType;
            structTree.dataRepresentationMask = this.dataRepresentationMask;
            structTree.topLevel = !this.defaultNested;

            if (this.explicitDataRepresentationMask
                    || this.inheritedDataRepresentationMask) {
                structTree.inheritedDataRepresentationMask = true;
            }
        } else if (idlTree.kind.equals(IdlConstructKind.UNION)) {
            IdlUnionTree unionTree = (IdlUnionTree) idlTree;
            unionTree.autoIdKind = this.autoIdKind;
            unionTree.languageBindingKind = this.languageBindingKind;
            unionTree.explicitLanguageBinding = false;
            unionTree.metpType = this.metpType;
            unionTree.dataRepresentationMask = this.dataRepresentationMask;
            unionTree.topLevel = !this.defaultNested;
            if (this.explicitDataRepresentationMask
                    || this.inheritedDataRepresentationMask) {
                unionTree.inheritedDataRepresentationMask = true;
            }
        } else if (idlTree instanceof IdlEnumTree) {
            IdlEnumTree enumTree = (IdlEnumTree) idlTree;
            enumTree.dataRepresentationMask = this.dataRepresentationMask;
            if (this.explicitDataRepresentationMask
                    || this.inheritedDataRepresentationMask) {
                enumTree.inheritedDataRepresentationMask = true;
            }
        } else if (idlTree.kind.equals(IdlConstructKind.MODULE)) {
            // Nested modules also take defaultNested, so the nesting default carries through every
            // module level, while their explicit flags are left as they were.
            IdlModuleTree moduleTree = (IdlModuleTree) idlTree;
            moduleTree.autoIdKind = this.autoIdKind;
            moduleTree.languageBindingKind = this.languageBindingKind;
            moduleTree.metpType = this.metpType;
            moduleTree.dataRepresentationMask = this.dataRepresentationMask;
            moduleTree.defaultNested = this.defaultNested;
            if (this.explicitDataRepresentationMask
                    || this.inheritedDataRepresentationMask) {
                moduleTree.inheritedDataRepresentationMask = true;
            }
        }
    }

    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate)
            throws IOException, MathParserException {
        // Nothing is written, not even the children, when generateCode is false.
        if (!generateCode)
            return;
        printIndent(writer, indent);
        // License type lines come first, before doc comments and the other annotations.
        if (licenseType.size() > 0) {
            for (String[] l : licenseType) {
                writer.write("@license_type(" + "name=\"" + l[0] + "\", "
                        + "link=\"" + l[1] + "\")\n");
            }
            printIndent(writer, indent);
        }
        if (licenseUse.size() > 0) {
            for (String[] l : licenseUse) {
                writer.write("@license_use(" + "name=\"" + l[0] + "\", "
                        + "license_type=\"" + l[1] + "\", " + "link=\"" + l[2]
                        + "\")\n");
                printIndent(writer, indent);
            }
            printIndent(writer, indent);
        }

        if (doc.size() > 0) {
            printDocIDL(writer, indent);
        }
        if (license.size() > 0) {
            printLicenseIDL(writer, indent);
        }

        // An explicit HASH kind prints as a bare @autoid; any other kind prints its toString value
        // in parentheses.
        if (explicitAutoId) {
            if (autoIdKind == AutoIdKind.HASH) {
                writer.write("@autoid\n");
            } else {
                writer.write("@autoid(" + autoIdKind.toString() + ")\n");
            }
            printIndent(writer, indent);
        }
        if (explicitDataRepresentationMask) {
            IdlDataRepresentationMask.printIDL(writer,
                    dataRepresentationMask);
            printIndent(writer, indent);
        }

        if (explicitLanguageBinding) {
            writer.write("@language_binding("
                    + languageBindingKind.toString() + ")\n");
            printIndent(writer, indent);
        }
        if (explicitMetpType) {
            if (metpType)
                writer.write("@transfer_mode(SHMEM_REF)\n");
            else
                writer.write("@transfer_mode(INBAND)\n");
            printIndent(writer, indent);
        }

        // Each annotation line ends by re-indenting, so the module header lands on a correctly
        // indented line.
        writer.write("module " + (obfuscate ? getObfuscateStr(name) : name)
                + " {\n");

        // A null child list gives an empty module body.
        List<IdlConstructTree> children = this.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).printIDL(writer, indent + 2, obfuscate);
            }
        }
        printIndent(writer, indent);
        writer.write("};\n");
    }

    @Override
    public void printXML(Writer writer, int indent, boolean obfuscate)
            throws IOException, MathParserException {
        if (!generateCode) {
            return;
        }
        // A module named __AnnotationGlobalScope__ that carries license declarations is not
        // written as a module at all. Only its license_type and license_use elements are written,
        // unindented, and its children are skipped.
        if (licenseType.size() > 0 || licenseUse.size() > 0) {
            if (name.equals("__AnnotationGlobalScope__")) {
                if (licenseType.size() > 0) {
                    for (String[] l : licenseType) {
                        writer.write("<license_type " + "name=\"" + l[0]
                                + "\" " + "link=\"" + l[1] + "\"/>\n");
                    }
                }
                if (licenseUse.size() > 0) {
                    for (String[] l : licenseUse) {
                        writer.write("<license_use " + "name=\"" + l[0] + "\" "
                                + "license_type=\"" + l[1] + "\" " + "link=\""
                                + l[2] + "\"/>\n");
                    }
                }
                return;
            }
        }
        printIndent(writer, indent);
        writer.write("<module name=\""
                + (obfuscate ? getObfuscateStr(name) : name) + "\""); 
        // Attributes appear only for explicit settings, and the autoid and language binding values
        // are lowercased.
        if (explicitAutoId) {
            writer.write(" autoid=\"" + autoIdKind.toString().toLowerCase()
                    + "\"");
        }
        if (explicitDataRepresentationMask) {
            IdlDataRepresentationMask.printXML(writer,
                    dataRepresentationMask);
        }

        if (explicitLanguageBinding) {
            writer.write(" languageBinding=\""
                    + languageBindingKind.toString().toLowerCase() + "\"");
        }
        if (explicitMetpType) {
            if (metpType)
                writer.write(" transferMode=\"shmem_ref\"");
            else
                writer.write(" transferMode=\"inband\"");
        }
        // License attributes must be written before the opening tag is closed with '>'.
        if (license.size() > 0) {
            printLicenseXML(writer);
        }
        writer.write(">\n");

        // License entries become child elements at indent plus two, placed before the doc and the
        // child constructs.
        if (licenseType.size() > 0) {
            for (String[] l : licenseType) {
                printIndent(writer, indent + 2);
                writer.write("<license_type " + "name=\"" + l[0] + "\" "
                        + "link=\"" + l[1] + "\"/>\n");
            }
        }
        if (licenseUse.size() > 0) {
            for (String[] l : licenseUse) {
                printIndent(writer, indent + 2);
                writer.write("<license_use " + "name=\"" + l[0] + "\" "
                        + "license_type=\"" + l[1] + "\" " + "link=\"" + l[2]
                        + "\"/>\n");
            }
        }

        if (doc.size() > 0) {
            printDocXML(writer, indent + 2);
        }

        List<IdlConstructTree> children = this.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).printXML(writer, indent + 2, obfuscate);
            }
        }
        printIndent(writer, indent);
        writer.write("</module>\n");
    }

    /**
     * Adds no module-specific checks, so the result is exactly the superclass comparison.
     */
    protected boolean isEquivalent(IdlModuleTree t, CompareOptions cOptions,
            List<IdlConstructTree> visitedConstruct) {

        if (!super.isEquivalent(t, cOptions, visitedConstruct)) {
            return false;
        }

        return true;
    }

    @Override
    public LanguageBindingKind getLanguageBindingKind() {
        return this.languageBindingKind;
    }

    @Override
    public int getDataRepresentationMask() {
        return this.dataRepresentationMask;
    }

    /**
     * List.contains uses equals, so a repeated file name is ignored and each file appears once.
     */
    public void addFile(String file) {
        if (!files.contains(file)) {
            files.add(file);
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes alter this module's file set.
     */
    public List<String> getFiles() {
        return files;
    }

}
