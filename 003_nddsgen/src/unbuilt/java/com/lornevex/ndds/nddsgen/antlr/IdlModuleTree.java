/*
 * Represents an IDL module. It holds module-level settings for auto id, data representation mask,
 * language binding, transfer mode and the nested default. applyInheritedAnnotations pushes these
 * onto child structs, unions, enums and nested modules. The explicit flags record settings written
 * on this module itself, and only those settings are printed. Values copied down by inheritance
 * never set a child module's explicit flags. printIDL and printXML write the module and then its
 * children, indented two more spaces.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

public class IdlModuleTree extends IdlConstructTree
{
	public Vector<IdlModuleTree> siblings = null;
	
    /**
     * The explicit mask flag marks a mask written on this module, and the inherited flag marks one
     * received from an enclosing module. Either flag makes each child it is passed to mark its
     * mask as inherited.
     */
    public boolean explicitDataRepresentationMask = false;
    public boolean inheritedDataRepresentationMask = false;
    public int dataRepresentationMask = IdlDataRepresentationMask.DEFAULT;
    public AutoIdKind autoIdKind = AutoIdKind.SEQUENTIAL;
    public boolean explicitAutoId = false;
    public LanguageBindingKind languageBindingKind = LanguageBindingKind.PLAIN;
    public boolean explicitLanguageBinding = false;
    public boolean metpType = false;
    public boolean explicitMetpType = false;
    public boolean defaultNested = false;
	
	public IdlModuleTree(String name)
	{
		super(IdlConstructKind.MODULE);
		this.name = name;
		this.generateCode = true;
	}

	public IdlModuleTree(IdlTree rawTree)
	{
	    super(rawTree, IdlConstructKind.MODULE, null);

	    List<IdlTree> rawChildren = rawTree.getChildren();

	    // Takes the name from the first raw child's token, so the raw tree must have at least one
	    // child.
	    IdlTree rawChild = rawChildren.get(0);
	    this.name = rawChild.getToken().getText();
	}

	public void applyInheritedAnnotations(IdlConstructTree idlTree)
	{
		// The struct branch uses instanceof, so interface trees, which extend the struct tree,
		// take it too. Union and module are chosen by kind and then cast. topLevel is the negation
		// of defaultNested: a module with defaultNested true makes its structs and unions
		// non-top-level.
		if(idlTree instanceof IdlStructTree)
		{
            IdlStructTree structTree = (IdlStructTree)idlTree;
    		structTree.autoIdKind = this.autoIdKind;
    		structTree.languageBindingKind = this.languageBindingKind;
    		// The child's explicit language binding flag is cleared, so the copied value is not
    		// marked as written on the child.
    		structTree.explicitLanguageBinding = false;
    		structTree.metpType = this.metpType;
            structTree.dataRepresentationMask = this.dataRepresentationMask;
    		structTree.topLevel = !this.defaultNested;
    		if (this.explicitDataRepresentationMask || this.inheritedDataRepresentationMask) {
    		    structTree.inheritedDataRepresentationMask = true;
    		}
		}
		else if(idlTree.kind.equals(IdlConstructKind.UNION))
        {
            IdlUnionTree unionTree = (IdlUnionTree)idlTree;
            unionTree.autoIdKind = this.autoIdKind;
            unionTree.languageBindingKind = this.languageBindingKind;
            unionTree.explicitLanguageBinding = false;
            unionTree.metpType = this.metpType;
            unionTree.dataRepresentationMask = this.dataRepresentationMask;
            unionTree.topLevel = !this.defaultNested;
            if (this.explicitDataRepresentationMask || this.inheritedDataRepresentationMask) {
                unionTree.inheritedDataRepresentationMask = true;
            }
        }
        else if(idlTree instanceof IdlEnumTree)
        {
            // Enums receive only the data representation mask and its inherited flag.
            IdlEnumTree enumTree = (IdlEnumTree)idlTree;
            enumTree.dataRepresentationMask = this.dataRepresentationMask;
            if (this.explicitDataRepresentationMask || this.inheritedDataRepresentationMask) {
                enumTree.inheritedDataRepresentationMask = true;
            }
        } else if(idlTree.kind.equals(IdlConstructKind.MODULE))
        {
            // Nested modules inherit defaultNested too, so the nesting default carries down
            // through any depth of modules. Their explicit flags stay unchanged.
            IdlModuleTree moduleTree = (IdlModuleTree)idlTree;
            moduleTree.autoIdKind = this.autoIdKind;
            moduleTree.languageBindingKind = this.languageBindingKind;
            moduleTree.metpType = this.metpType;
            moduleTree.dataRepresentationMask = this.dataRepresentationMask;
            moduleTree.defaultNested = this.defaultNested;
            if (this.explicitDataRepresentationMask || this.inheritedDataRepresentationMask) {
                moduleTree.inheritedDataRepresentationMask = true;
            }
        }
	}

	public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
	{
	    if (!this.generateCode)
	    {
            return;
        }

	    printIndent(writer, indent);

        // Each annotation ends with a newline and is followed by a fresh indent, so the module
        // keyword still starts at the original indentation. HASH is written as a bare @autoid, and
        // any other kind carries its name in parentheses.
        if (this.explicitAutoId)
        {
            if (autoIdKind == AutoIdKind.HASH) {
                writer.write("@autoid\n");
            }
            else {
                writer.write("@autoid(" + this.autoIdKind.toString() + ")\n");
            }
            printIndent(writer, indent);
        }

        if (this.explicitDataRepresentationMask)
        {
        	IdlDataRepresentationMask.printIDL(writer, this.dataRepresentationMask);
            printIndent(writer, indent);
        }

        if (this.explicitLanguageBinding)
        {
            writer.write("@language_binding("
                    + this.languageBindingKind.toString() + ")\n");
            printIndent(writer, indent);
        }

        // A true metpType is written as SHMEM_REF and false as INBAND, but only when the transfer
        // mode was set explicitly.
        if (this.explicitMetpType) {
            if (this.metpType ) {
                writer.write("@transfer_mode(SHMEM_REF)\n");
            } else {
                writer.write("@transfer_mode(INBAND)\n");
            }
            printIndent(writer, indent);
        }

		writer.write("module " + (obfuscate ? getObfuscateStr(this.name) : this.name) + " {\n");

        List<IdlConstructTree> children = getChildren();
        
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                ((IdlConstructTree) children.get(i)).printIDL(writer,
                        indent + 2, obfuscate);
            }
        }

        printIndent(writer, indent);
		writer.write("};\n");
	}

	public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
	{
        if (!this.generateCode)
        {
            return;
        }

		printIndent(writer, indent);
		writer.write("<module name=\"" + (obfuscate ? getObfuscateStr(this.name) : this.name) + "\"");

		// Annotations become attributes inside the still-open module tag, with values lowercased,
		// before the tag is closed with '>'.
		if (this.explicitAutoId)
		{
			writer.write(" autoid=\"" + this.autoIdKind.toString().toLowerCase() + "\"");
		}

		if (this.explicitDataRepresentationMask)
		{
			IdlDataRepresentationMask.printXML(writer, dataRepresentationMask);
		}
		
		if (this.explicitLanguageBinding)
		{
			writer.write(" languageBinding=\"" + this.languageBindingKind.toString().toLowerCase() + "\"");
		}
			
		if (this.explicitMetpType) {			
			if (this.metpType) {
				writer.write(" transferMode=\"shmem_ref\"");
			} else {
				writer.write(" transferMode=\"inband\"");
			}
		}
		
		writer.write(">\n");

		List<IdlConstructTree> children = getChildren();
		if (children != null)
		{
			for(int i=0; i<children.size(); i++)
			{
				children.get(i).printXML(writer, indent+2, obfuscate);
			}
		}

		printIndent(writer, indent);
		writer.write("</module>\n");
	}
	
	/**
	 * Adds no module-specific checks to the base comparison.
	 */
	protected boolean isEquivalent(IdlModuleTree t, CompareOptions cOptions, List<IdlConstructTree> visitedConstruct)
	{
	    if (!super.isEquivalent(t, cOptions, visitedConstruct))
        {
            return false;
        }
	    
	    return true;
	}

	public LanguageBindingKind getLanguageBindingKind() {
		return languageBindingKind;
	}
	
	public int getDataRepresentationMask() {
		return dataRepresentationMask;
	}
}
