package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.InputHandler;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.MapPairAnnotation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.logging.log4j.Logger;

public class IdlConstructTree extends IdlTree {
    private static final Logger logger =
            LoggerCreator.createLogger(IdlConstructTree.class.getName());
    // This indent is a constant in order to have an homogeneous indent between
    // all the generated schemas
    protected static int XSD_Indent = 2;

    /********************
     * Construct tree
     ***************/
    private static long AUTO_ID = 0;
    
    /**
     * Return a incremental ID. Use to get a name for non named construct.
     */
    public static synchronized long getAutoId() {
        return AUTO_ID++;
    }

    @Override
    public boolean isNil() {
        // Only a ROOT node can report nil. Every other construct counts as a real node even
        // without a token.
        if (!kind.equals(IdlConstructKind.ROOT)) {
            return false;
        }

        return super.isNil();
    }

    // Attributes
    /* the construct kind */
    public IdlConstructKind kind;

    /* the construct name */
    public String name;
    
    
    /**
     * The result is cached on first call. Renaming or re-parenting the node later does not change
     * it. Only ROOT may lack a parent; any other orphan throws.
     */
    public String getFullyQualifiedName() {
        if (fullyQualifiedName != null) {
            return fullyQualifiedName;
        }
        IdlConstructTree parent = (IdlConstructTree) getParent();
        if (parent != null) {
            // A child of the root gets its bare name, with no leading "::". A struct S in module M
            // gives "M::S".
            if (parent.getFullyQualifiedName().equals("")) {
                fullyQualifiedName = name;
            } else {
                fullyQualifiedName = 
                        parent.getFullyQualifiedName() + "::" + name;
            }
        } else {
            if (!kind.equals(IdlConstructKind.ROOT)) {
                throw new IllegalStateException();
            }
            fullyQualifiedName = "";
        }
        
        return fullyQualifiedName;
    }
    
    // Returns the fully qualified name of the parent
    public String getParentFullyQualifiedName(){
        IdlConstructTree parent = (IdlConstructTree) getParent();
        if (parent != null) {
            return parent.getFullyQualifiedName();
        } else {
            if (kind.equals(IdlConstructKind.ROOT)) {
                return "";
            }
            throw new IllegalStateException(); 
        }
    }

    //ast raw tree
    public IdlTree rawTree;
    public int optimizationLevel = -1;

    public IdlConstructTree(IdlTree rawTree, IdlConstructKind kind, String name) {
        super(rawTree.getToken());
        this.kind = kind;
        this.rawTree = rawTree;
        this.name = name;
        
        // A null name becomes kind name plus "_" plus a global counter value, so unnamed
        // constructs of the same kind never share a name. ROOT instead gets "", which makes its
        // children's qualified names start without a scope.
        if (name == null) {
            if (kind.equals(IdlConstructKind.ROOT)) {
                this.name = "";
            } else {
                this.name = kind.toString() + "_" + getAutoId();
            }
        }
        this.fullyQualifiedName = null;
    }

    public IdlConstructTree(IdlConstructKind kind) {
        this.kind = kind;
        this.rawTree = null;
        
        if (kind.equals(IdlConstructKind.ROOT)) {
            this.name = "";
        } else {
            this.name = kind.toString() + "_" + getAutoId();
        }
        this.fullyQualifiedName = null;
    }

    public IdlConstructTree(IdlConstructTree constructTree) {
        super(constructTree);
        kind = constructTree.kind;
        name = constructTree.name;
        rawTree = constructTree.rawTree;
        // The cached qualified name is copied too, so a copy placed under a different parent keeps
        // the original's name.
        fullyQualifiedName = constructTree.fullyQualifiedName;
    }

    protected Boolean _hasCycle = null;
    protected Boolean hasCycle(List<IdlConstructTree> visitedConstruct) {
        return false;
    }
    
    /**
     * The result is cached after the first call; later structural changes are not seen. The
     * list-taking overload returns false here and is what subclasses override.
     */
    public boolean hasCycle() {
        if (_hasCycle != null) {
            return _hasCycle;
        }
        Vector<IdlConstructTree> visitedConstruct = new Vector<IdlConstructTree>();
        _hasCycle = hasCycle(visitedConstruct);
        return _hasCycle;
    }

    public void printIndent(Writer writer, int indent) throws IOException {
        for (int i = 0; i < indent; i++) {
            writer.write(" ");
        }
    }

    @Override
    public String toString() {
        return "";
    }

    /********************
     * Tree construction
     ***************/

    void addMemberChild(IdlMemberTree memberTree) throws IdlSymbolNotFoundException {

    	addChild((IdlTree) memberTree);
    }

    /********************
     * Print functions
     ***************/

    /**
     * Print the tree in IDL format
     * @param writer  the writer used to print.
     * @param indent  x indent to print a ident.
     * @param obfuscate true to obfuscate the type names
     * @param inputFiles the files to get the include paths, if null the origin path of the includes is printed
     * @throws IOException
     * @throws MathParserException
     */
    public void printIDL(Writer writer, int indent, boolean obfuscate, InputHandler inputFiles) throws IOException, MathParserException {
        List<IdlConstructTree> children = getChildren();
        if (children != null) {
            // Only include children receive inputFiles. All others go through the three-argument
            // overload, which passes null.
            for (IdlConstructTree child : children) {
                if (child instanceof IdlIncludeTree) {
                    child.printIDL(writer, indent, obfuscate, inputFiles);                    
                }else{
                    child.printIDL(writer, indent, obfuscate);
                }
            }
        }
    }

    /**
     * Print the tree in IDL format
     * @param writer  the writer used to print.
     * @param indent  x indent to print a ident.
     * @param obfuscate true to obfuscate the type names
     * @throws IOException
     * @throws MathParserException
     */
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {              
        printIDL(writer, indent, obfuscate, null);
    }
    
    public boolean forwardDeclaration = false;
    public IdlConstructTree resolvedForwardDeclaration = null;
    public boolean implementFwdDeclaredType = false;
    
    public boolean wasEscapedChar = false;
    public boolean isDeprecated = false;

    protected void printDocIDL(Writer writer, int indent)
            throws IOException {

        String value = null;

        for (String[] s : doc) {

            // Escaped angle brackets in the stored doc text are turned back into raw characters
            // for IDL output.
            value = s[0].replace("&lt;", "<")
                    .replace("&gt;", ">");

            writer.write("@doc(value=\"" + value +
                    "\", format=\"" + s[1] + "\")\n");
            // The indent is written after each annotation, so the next annotation or the construct
            // itself starts aligned.
            printIndent(writer, indent);
        }
    }

    protected void printLicenseIDL(Writer writer, int indent)
            throws IOException {
        for (String s : license) {
            writer.write("@license(\"" + s + "\")\n");
        }

        // The indent is written once even when the license list is empty.
        printIndent(writer, indent);
    }
    
    protected void printTopicTypeNameIDL(Writer writer, int indent)
            throws IOException {
        writer.write("@type_name(\""
                + topicTypeName + "\")\n");
        printIndent(writer, indent);
    }

    protected void printContainingTypeIDL(Writer writer, int indent, boolean obfuscate)
            throws IOException {
        String containingTypeStr = obfuscate ? getObfuscateStr(containingType)
                : containingType;
        
        writer.write("@containing_type(\""
                + containingTypeStr + "\")\n");
        printIndent(writer, indent);    
    }
    
    // ((key="targetKeyType"， value="targetValueType" ) | @map_pair)
    protected void printMapPairIDL(Writer writer, int indent, boolean obfuscate)
            throws IOException {
        if(mapPairAnnotation.isDefault && !obfuscate) {
            writer.write("@map_pair\n");
        }else {
            String keyStr = obfuscate ? getObfuscateStr(mapPairAnnotation.key)
                    : mapPairAnnotation.key;
            
            String valueStr = obfuscate ? getObfuscateStr(mapPairAnnotation.value)
                    : mapPairAnnotation.value;
            
            writer.write("@map_pair(key=\""
                    + keyStr + "\", value=\""+ valueStr+"\")\n");      
        }

        printIndent(writer, indent);    
    }

    protected void printNoTypePluginCodeAnnotationIDL(Writer writer,
            int generateTypePluginCode,
            int indent)
            throws IOException {
        printIndent(writer, indent);
        if (generateTypePluginCode == 0) {
            writer.write("@no_typeplugin_code\n");
        } else {
            writer.write("@no_typeplugin_code(value=");
            // The annotation value is the bitwise complement of the stored field, so a stored -3
            // prints as value=2. Only a stored 0 prints the bare annotation.
            writer.write(String.valueOf(~generateTypePluginCode));
            writer.write(")\n");
        }
    }
    
    public void printXML(Writer writer, int indent, boolean obfuscate, InputHandler inputFiles)  throws IOException, MathParserException {
        List<IdlConstructTree> children = getChildren();
        if (children != null) {
            for (IdlConstructTree child : children) {
                if (child instanceof IdlIncludeTree) {
                    child.printXML(writer, indent, obfuscate, inputFiles);                    
                }else{
                    child.printXML(writer, indent, obfuscate);
                }
            }
        }
    }

    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
        printXML(writer, indent, obfuscate, null);
    }
    
    /**
     * Print doc to XML representation.
     * 
     * @param writer
     * @param indent
     * @throws IOException
     */
    protected void printDocXML(Writer writer,
            int indent)
            throws IOException {

        String value = null;

        printIndent(writer, indent);
        writer.write("<annotations>\n");
        for (String[] s : doc) {

            printIndent(writer, indent + 2);
            writer.write("<doc format=\"" + s[1] +
                    "\">\n");
            printIndent(writer, indent + 4);
            // Text that already holds a CDATA section is written as is, because CDATA sections
            // cannot nest. An empty doc list still writes an empty annotations element.
            if (s[0].contains("<![CDATA[")) {
                writer.write(s[0]);
            } else {
                writer.write("<![CDATA[\n");
                printIndent(writer, indent + 6);
                writer.write(s[0]);
                writer.write("\n");
                printIndent(writer, indent + 4);
                writer.write("]]>");
            }
            writer.write("\n");
            printIndent(writer, indent + 2);
            writer.write("</doc>\n");

        }
        printIndent(writer, indent);
        writer.write("</annotations>\n");
    }
    
    /**
     * Print license to XML representation.
     * 
     * @param writer
     * @throws IOException
     */
    protected void printLicenseXML(Writer writer)
            throws IOException {

        for (String s : license) {
            writer.write(" license=\"" + s +
                    "\"");
        }
    }

    /**
     * Print unit to XML representation.
     *
     * @param writer the writer to print the unit
     * @throws IOException
     */
    protected void printUnitXML(Writer writer) throws IOException {
        writer.write(" unit=\"" + unit + "\"");
    }

    public void printXSD(Writer writer, int indent, boolean obfuscate, InputHandler inputFiles)  throws IOException, MathParserException {
        List<IdlConstructTree> children = getChildren();
        if (children != null) {
            for (IdlConstructTree child : children) {
                if (child instanceof IdlIncludeTree) {
                    child.printXSD(writer, indent, obfuscate, inputFiles);                    
                }else{
                    child.printXSD(writer, indent, obfuscate);
                }
            }
        }
    }

    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
        printXSD(writer, indent, obfuscate, null);
    }

    /**
     * Prints the XSD typedefs needed by the member children.
     * 
     * @param writer the writer used to print
     * @param indent a indent level
     * @param obfuscate to make the name unrecognizable
     * @throws IOException, an I/O exception
     * @throws MathParserException 
     */
    protected void printChildrenXSDTypedef(Writer writer,
            int indent,
            boolean obfuscate) throws IOException, MathParserException {

        List<IdlConstructTree> children = getChildren();

        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                // Exact class equality is used, so subclasses of IdlMemberTree get no typedef
                // here.
                if (children.get(i).getClass().equals(IdlMemberTree.class)) {
                    IdlMemberTree member = (IdlMemberTree) children.get(i);
                    printXSDTypedef(writer, indent, obfuscate, member, false);
                }
            }
        }
    }

    /**
     * The typedef refers to a construct tree, so the declaration is a element.
     * 
     * @param writer the writer used to print
     * @param indent a indent level
     * @param obfuscate to make the name unrecognizable
     * @param member the member to print
     * @throws IOException, an I/O exception
     * @throws MathParserException 
     */
    protected void printXSDTypedef(Writer writer,
            int indent,
            boolean obfuscate,
            IdlMemberTree member,
            boolean isExplicitTypedef) throws IOException, MathParserException {

        // Arrays take precedence and print any sequence element type themselves. Sequences handle
        // bounded-string elements inline. A member that is none of the three prints nothing.
        if (member.arrayDimensions != null) {
            printXSDTypedefArray(member, writer, indent, obfuscate, isExplicitTypedef);
        } else if (member.isSequence) {
            printXSDTypedefSequence(member, writer, indent, obfuscate, isExplicitTypedef);
        } else if(member.stringMaxLength != null) {
            printXSDTypedefBoundedString(member, writer, indent, obfuscate, isExplicitTypedef);
        }
    }
    
    /**
     * The typedef refers to a construct tree, so the declaration is a element.
     * 
     * @param writer the writer used to print
     * @param indent a indent level
     * @param obfuscate to make the name unrecognizable
     * @param member the member to print
     * @throws IOException, an I/O exception
     * @throws MathParserException 
     */
    private void printXSDTypedefBoundedString(IdlMemberTree member,
            Writer writer,
            int indent,
            boolean obfuscate,
            boolean isExplicitTypedef) throws IOException, MathParserException {

        printIndent(writer, indent);
        writer.write("<xsd:complexType name=\"");
        String memberName = "";
        if (isExplicitTypedef) {
            memberName = member.getFullyQualifiedName().replace("::", ".");
        } else {
            memberName = member.getXSDBoundedStringName();
        }
        writer.write(obfuscate ? getObfuscateStr(memberName) : memberName);
        writer.write("\">\n");

        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:sequence>\n");

        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:element "
                + "name=\"item\" "
                + "minOccurs=\"1\" "
                + "maxOccurs=\"1\">\n");

        // The indent is raised and lowered symmetrically, so the closing tags line up with their
        // openers.
        indent += XSD_Indent;
        printStringSimpleType(member, writer, indent);
        
        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write(" </xsd:element>\n");

        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write(" </xsd:sequence>\n");

        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write(" </xsd:complexType>\n");

    }

    /**
     * Prints a simpleType restricting the string to its maximum length.
     */
    private int printStringSimpleType(IdlMemberTree member,
            Writer writer,
            int indent) throws IOException, MathParserException {
        printIndent(writer, indent);
        writer.write("<xsd:simpleType>\n");

        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:restriction base=\"" + member.typeKind.toXSD() + "\">\n");
        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:maxLength value=\""
                + member.stringMaxLength.evaluate((IdlTree) member.getRoot())
                + "\" fixed=\"true\"/>\n");
        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write("</xsd:restriction>\n");

        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write("</xsd:simpleType>\n");
        return indent;
    }

    /**
     * The typedef refers to a construct tree, so the declaration is a element.
     * 
     * @param writer the writer used to print
     * @param indent a indent level
     * @param obfuscate to make the name unrecognizable
     * @param member the member to print
     * @throws IOException, an I/O exception
     * @throws MathParserException 
     */
    private String printXSDTypedefSequence(IdlMemberTree member,
            Writer writer,
            int indent,
            boolean obfuscate,
            boolean isExplicitTypedef) throws IOException, MathParserException {

        printIndent(writer, indent);
        writer.write("<xsd:complexType name=\"");
        String typeName = member.getXSDBasicType();

        String complexTypeName;
        if (isExplicitTypedef) {
            complexTypeName = member.getFullyQualifiedName().replace("::", ".");
        } else {
            complexTypeName = member.getXSDSequenceName();
        }

        writer.write(obfuscate ? getObfuscateStr(complexTypeName)
                : complexTypeName);
        writer.write("\">\n");

        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:sequence>\n");

        indent += XSD_Indent;
        printIndent(writer, indent);
        String seqMaxLenght = "";
        // A sequence without a maximum length maps to maxOccurs="unbounded". minOccurs is 0
        // because a sequence may be empty.
        if (member.sequenceMaxLength == null) {
            seqMaxLenght = "unbounded";
        } else {
            seqMaxLenght = String.valueOf(member.sequenceMaxLength.evaluate((IdlTree) member.getRoot()));
        }

        indent += XSD_Indent;
        printIndent(writer, indent);
        writer.write("<xsd:element "
                + "name=\"item\" "
                + "minOccurs=\"0\" "
                + "maxOccurs=\"" + seqMaxLenght + "\"");

        // A bounded-string element gets an inline restricted type instead of a type reference.
        if (member.stringMaxLength != null) {
            writer.write(">\n");
            printStringSimpleType(member, writer, indent);
            printIndent(writer, indent);
            writer.write("</xsd:element>\n");
        } else {
            writer.write(" type=\"" + typeName + "\"/>\n");
        }

        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write(" </xsd:sequence>\n");

        indent -= XSD_Indent;
        printIndent(writer, indent);
        writer.write(" </xsd:complexType>\n");

        // The use_vector marker is emitted only for explicit typedefs; implicit member sequences
        // never carry it.
        if (member.useVector && isExplicitTypedef) {
            printIndent(writer, indent);
            writer.write("<!-- @use_vector true -->\n");
        }
        return complexTypeName;
    }

    /**
     * The typedef refers to a construct tree, so the declaration is a element.
     * 
     * @param writer the writer used to print
     * @param indent a indent level
     * @param obfuscate to make the name unrecognizable
     * @param member the member to print
     * @throws IOException, an I/O exception
     * @throws MathParserException 
     */
    private void printXSDTypedefArray(IdlMemberTree member,
            Writer writer,
            int indent,
            boolean obfuscate,
            boolean isExplicitTypedef) throws IOException, MathParserException {
        String typeName = "";
        String complexTypeName = "";

        if (member.arrayDimensions != null) {
            // One complexType is printed per dimension. Dimension i wraps the type printed for
            // dimension i-1, so the last one describes the whole array.
            for (int i = 0; i < member.arrayDimensions.length; i++) {
                // Only the outermost dimension of an explicit typedef takes the typedef's
                // qualified name; inner dimensions keep their generated names.
                if (isExplicitTypedef &&
                        i + 1 == member.arrayDimensions.length) {
                    complexTypeName = member.getFullyQualifiedName().replace("::", ".");
                } else {
                    complexTypeName = member.getXSDArrayName(i);
                }
                // The innermost dimension holds the element type itself: the sequence type if the
                // member is a sequence, otherwise the basic type.
                if (i >= 1) {
                    typeName = "tns:" + member.getXSDArrayName(i - 1);
                } else if (member.isSequence) {
                    typeName = "tns:" + member.getXSDSequenceName();
                } else {
                    typeName = member.getXSDBasicType();
                }

                if (member.isSequence && i == 0) {
                    printXSDTypedefSequence(member, writer, indent, obfuscate, false);
                }

                printIndent(writer, indent);
                writer.write("<xsd:complexType name=\"");
                writer.write(obfuscate ? getObfuscateStr(complexTypeName)
                        : complexTypeName);
                writer.write("\">\n");

                indent += XSD_Indent;
                printIndent(writer, indent);
                writer.write("<xsd:sequence>\n");

                indent += XSD_Indent;
                printIndent(writer, indent);
                // minOccurs equals maxOccurs, so every dimension has a fixed size. For dimension
                // sizes 2 and 3, index 0 gets an "item" of exactly 2 of the base type, and index 1
                // gets an "item1" of exactly 3 of the index-0 type.
                String arrayDim = String.valueOf(member.arrayDimensions[i].evaluate((IdlTree) member.getRoot()));
                String itemName = "item";
                if((i > 0) || member.isSequence){
                    itemName = "item1";
                }
                writer.write("<xsd:element name=\"" + itemName + "\" minOccurs=\""
                        + arrayDim + "\" "
                        + "maxOccurs=\"" + arrayDim + "\"");
                // A bounded string is inlined only at the innermost dimension of a non-sequence
                // member. Outer dimensions refer to the inner complexType instead.
                if (member.stringMaxLength != null && !member.isSequence && i == 0) {
                    writer.write(">\n");
                    printStringSimpleType(member, writer, indent);
                    writer.write("</xsd:element>\n");
                } else {
                    writer.write(" type=\"" + typeName + "\"/>\n");
                }

                indent -= XSD_Indent;
                printIndent(writer, indent);
                writer.write(" </xsd:sequence>\n");

                indent -= XSD_Indent;
                printIndent(writer, indent);
                writer.write(" </xsd:complexType>\n");
            }
        }
    }

    protected void printXSDDeprecated(Writer writer)
            throws IOException {
        if (this.isDeprecated) {
            writer.write("<!-- @deprecated -->\n");
        }
    }
    protected void printXMLDeprecated(Writer writer)
            throws IOException {
        if (this.isDeprecated) {
            writer.write(" deprecated=\"true\"");
        }
    }
    protected void printIDLDeprecated(Writer writer, int indent)
            throws IOException {
        if (this.isDeprecated) {
            printIndent(writer, indent);
            writer.write("@deprecated\n");
        }
    }

    /* The IDL fully qualified name */
    private String fullyQualifiedName;
    public List<String> license = new ArrayList<String>();
    public List<String[]> doc = new ArrayList<String[]>();

    // Topic type name support
    public String topicTypeName = null;
    
    // Containing type support
    public String containingType = null;

    // Map support
    public MapPairAnnotation mapPairAnnotation = null;

    // Unit
    public String unit = null;

    /**
     * Obfuscate XSD, digest name for every user-defined name. If the name is
     * scoped, the scope is kept.
     * 
     * @param identifier the string
     * @return MD5 of the string, or null if it cannot be computed.
     */
    public static String getObfuscateStr(String identifier) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            String output = "";

            // Splitting on ":" turns each "::" separator into a token boundary, so every scope
            // part is hashed separately and the scope structure survives: "A::B" becomes "o<md5 of
            // A>::o<md5 of B>".
            StringTokenizer st = new StringTokenizer(identifier, ":");

            // The tokenizer drops empty tokens, so a leading "::" has to be re-added by hand. A
            // trailing "::" is not kept.
            if (identifier.startsWith("::")) {
                output += "::";
            }

            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                m.update(token.getBytes(), 0, token.length());
                // The "o" prefix makes each part start with a letter, since the hex digest may
                // start with a digit. BigInteger drops leading zeros, so a part can be shorter
                // than 32 hex digits.
                output += "o" + new BigInteger(1, m.digest()).toString(16);
                if (st.hasMoreTokens()) {
                    output += "::";
                }
                m.reset();
            }

            // An empty identifier yields "". Any exception, including a null identifier, yields
            // null, so callers may write "null" into the output.
            return output;
        } catch (Exception e) {
            return null;
        }

    }

    public IdlTreeParserException pendingCheckOnResolvedName = null;

    /*****************
     * Comparison functions
     *******************/

    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions, List<IdlConstructTree> visitedConstruct) {
        // Safe cast
        if (!this.getClass().equals(t.getClass())) {
            logger.warn("The trees have different classes");
            return false;
        }

        // The names must be the same, but INCLUDE constructs are always
        // create with the same name, so its need to be compared
        if (!name.equals(t.name)
                && !kind.equals(IdlConstructKind.INCLUDE)
                && !kind.equals(IdlConstructKind.DIRECTIVE)) {
            logger.warn("The trees have different names");
            return false;
        }

        // compare their childs. The compare stop in the first different child.
        int numChild = getChildCount();
        int numChild2 = t.getChildCount();

        // With either ignore option, constants and interfaces are skipped on both sides: on this
        // side by the if, on the compared side by the while. The loop ends when either side runs
        // out, so leftover children on the longer side are not compared.
        if (cOptions.ignoreConstants() || cOptions.ignoreInterfaces()) {
            int indexB = 0;

            for (int indexA = 0; indexA < numChild && indexB < numChild2; indexA++) {
                if (!((IdlConstructTree) getChild(indexA)).kind.equals(IdlConstructKind.CONST)
                        && !(getChild(indexA) instanceof IdlInterfaceTree)) {
                    // Skip constants and interfaces in the compared tree
                    while (indexB < numChild2
                            && (((IdlConstructTree) t.getChild(indexB)).kind.equals(IdlConstructKind.CONST) || t.getChild(indexB) instanceof IdlInterfaceTree)) {
                        indexB++;
                    }

                    IdlConstructTree childA = (IdlConstructTree) getChild(indexA);
                    IdlConstructTree childB = (IdlConstructTree) t.getChild(indexB);

                    if (childA == null) {
                        logger.warn("Original child " + indexA + " is null");
                        if (childB != null) {
                            logger.warn("Compared child " + indexB + " is" + childB.name);
                        }
                        return false;
                    }

                    if (childB == null) {
                        logger.warn("Compared child" + indexB + " is null");
                        if (childA != null) {
                            logger.warn("Original child " + indexA + " is" + childA.name);
                        }
                        return false;
                    }

                    if (!childA.isEquivalent(childB, cOptions, visitedConstruct)) {
                        logger.warn("Child " + indexA + " " + childA.name
                                + " is different to child " + indexB + " " + childB.name);
                        return false;
                    }
                    indexB++;
                }
            }
        } else {
            // Only this tree's child count drives the loop, so children of t beyond that count are
            // never visited.
            for (int i = 0; i < numChild; i++) {
                IdlConstructTree childA = (IdlConstructTree) getChild(i);
                IdlConstructTree childB = (IdlConstructTree) t.getChild(i);

                if (childA == null) {
                    logger.warn("Original child " + i + " is null");
                    if (childB != null) {
                        logger.warn("Compared child " + i + " is" + childB.name);
                    }
                    return false;
                }

                if (childB == null) {
                    logger.warn("Compared child " + i + " is null");
                    if (childA != null) {
                        logger.warn("Original child " + i + " is" + childA.name);
                    }
                    return false;
                }

                if (!childA.isEquivalent(childB, cOptions, visitedConstruct)) {
                    logger.warn("Child " + i + " is different: " + childA.name + " vs " + childB.name);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Return true if the trees are equivalent, i.e. they have the same children
     * and construct, compared in declaration order.
     * 
     * @param t the tree to compare
     * @return return true if both trees are equivalents.
     */
    public boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions) {
        Vector<IdlConstructTree> visitedConstruct = new Vector<IdlConstructTree>();
        return isEquivalent(t, cOptions, visitedConstruct);
    }

    /************
     * Retrive module name
     **********/

    /*
     * Return an array list with all the module name.
     */
    public ArrayList<String> getModulesName() {
        ArrayList<String> modules = new ArrayList<String>();
        // Module names are returned in the order getAncestors gives them. Non-module ancestors are
        // skipped.
        List<IdlConstructTree> ancestors = getAncestors();
        if (ancestors !=null ) {
            for (IdlConstructTree t: ancestors) {
                if (t instanceof IdlModuleTree) {
                    modules.add(((IdlModuleTree) t).name);
                }
            }
        }
        return modules;
    }

    /************
     * Compute the cdr size
     **********/
    public long getCdrSize(long currentPosition) {
        throw new UnsupportedOperationException();
    }

    /**
     * Return true if the construct is a topLevel construct (e.g. struct, union,
     * enum). It does not take into account consts
     */
    public boolean isTopLevel() {
        return false;
    }
    
    /** 
     * Returns the @ref LanguageBindingKind of the construct
     */
    public LanguageBindingKind getLanguageBindingKind() {
        return LanguageBindingKind.PLAIN;
    }

    /**
     * Returns data representation qos mask of the construct 
     */
    public int getDataRepresentationMask() {
        return IdlDataRepresentationMask.DEFAULT;
    }
    
    /** 
     * Returns the @ref IdlExtensibilityKind name of the construct
     */
    public IdlExtensibilityKind getExtensibilityKind() {
        return IdlExtensibilityKind.FINAL;
    }
    
    public int getLC() {
        return 4;
    }

    public int getLCSeq() {
        return 4;
    }
    
    // Given an alias, it returns the base non-basic type that is not an alias.
    public IdlConstructTree getNonBasicWithoutAlias(
            IdlTypeKind typeKind, IdlConstructTree nonBasicType) {

        // Only NON_BASIC kinds resolve; any other kind returns null. A null type yields a new
        // empty struct rather than null.
        if (typeKind.equals(IdlTypeKind.NON_BASIC)) {
            if (nonBasicType == null) {
                return new IdlStructTree();
            }
            if (nonBasicType instanceof IdlAliasTree) {
                IdlAliasTree alias = (IdlAliasTree) nonBasicType;
                // Only one hop is taken: the alias's baseAlias if set, otherwise the alias itself.
                if (alias.baseAlias == null) {
                    return alias;
                } else {
                    return alias.baseAlias;
                }
            } else {
                return nonBasicType;
            }
        }
        return null;
    }

    public static long computeRpcHash(String hashString) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5"); 
        // The string is encoded as UTF-8 explicitly, so the hash does not depend on the platform
        // charset.
        byte[] md5_hash = md.digest(hashString.getBytes("UTF-8")); 
        byte[] name_hash = new byte[4]; 
        System.arraycopy(md5_hash, 0, name_hash, 0, 4);
        // The first four digest bytes are read little-endian, byte 0 lowest: bytes 0x01, 0x02,
        // 0x03, 0x04 give 0x04030201. Byte 3 is shifted without a mask, so its sign carries into
        // the upper 32 bits and the result always lies in the signed int range.
        return (((long)name_hash[3])<<24)
            | (((long)name_hash[2])<<16 & 0xff0000L)
            | (((long)name_hash[1])<<8 & 0xff00L)
            | (((long)name_hash[0]) & 0xffL);
    }
}
