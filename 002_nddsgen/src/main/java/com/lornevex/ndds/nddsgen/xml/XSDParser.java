package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.IdlAnnotationKind;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.SchemaFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XSDParser extends Parser {

    private HashMap<String,Element> symbolTable = null;      
    
    private static final Logger logger = LoggerCreator.createLogger(XSDParser.class
            .getName());

    private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

    private static final String DDS_NAMESPACE = "http://www.omg.org/dds";

    private static final String USER_NAMESPACE = "http://www.omg.org/IDL-Mapped/";

    public static final String DEFAULT_XSD_USER_PREFIX = "tns:";
    public static final String DEFAULT_XSD_DDS_PREFIX = "dds:";
    public static final String DEFAULT_XSD_PREFIX = "xsd:";
    public static final String SCHEMA_TAG = "schema";
    public static final String INCLUDE_TAG = "include";
    public static final String COMPLEX_TYPE_TAG = "complexType";
    public static final String SIMPLE_TYPE_TAG = "simpleType";
    public static final String ELEMENT_TAG = "element";
    public static final String ENUMERATION_TAG = "enumeration";
    public static final String RESTRICTION_TAG = "restriction";
    public static final String CHOICE_TAG = "choice";
    public static final String EXTENSION_TAG = "extension";
    public static final String SEQUENCE_TAG = "sequence";
    public static final String APPINFO_TAG = "appinfo";

    protected HashMap<String, String> prefixNamespaces = null;
    
    boolean validateXSD = true;
    
    public XSDParser(File f, String[] includePath,
            boolean preprocessorEnabled, boolean validate) {
        super(f, includePath, preprocessorEnabled);
        this.symbolTable = new HashMap<String,Element>();        
        validateXSD = validate;
        handler = new XSDHandler(file, documentBuilder,
                includeDirectories, preprocessorEnabled, validateXSD);
        prefixNamespaces = new HashMap<String, String>();
    }
    
    public XSDParser(File f, String[] includePath,
            boolean preprocessorEnabled) {
        this(f, includePath, preprocessorEnabled,true); 
    }

    
    public void disableXSDValidation(){
        this.validateXSD = false;
        handler = new XSDHandler(file, documentBuilder,
                includeDirectories, preprocessorEnabled,validateXSD);
        prefixNamespaces = new HashMap<String, String>();
    }
    

    /**
     * @see Parser#getTypeKind(String)
     */
    @Override
    protected IdlTypeKind getTypeKind(String name) {
        if (compareWithinXSDNamespace("unsignedByte", name)) {
            return IdlTypeKind.OCTET;
        } else if (compareWithinXSDNamespace("unsignedShort", name)) {
            return IdlTypeKind.UNSIGNED_SHORT;
        } else if (compareWithinXSDNamespace("int", name)) {
            return IdlTypeKind.LONG;
        } else if (compareWithinXSDNamespace("unsignedInt", name)) {
            return IdlTypeKind.UNSIGNED_LONG;
        } else if (compareWithinXSDNamespace("long", name)) {
            return IdlTypeKind.LONG_LONG;
        } else if (compareWithinXSDNamespace("unsignedLong", name)) {
            return IdlTypeKind.UNSIGNED_LONG_LONG;
        } else if (compareWithinDDSNamespace("longDouble", name)) {
            return IdlTypeKind.LONG_DOUBLE;
        } else if (isXSDNamespace(name) || isDDSNamespace(name)) {
            name = removePrefix(name);
            return IdlTypeKind.fromXml(name);
        }
        return IdlTypeKind.NON_BASIC;

    }

    /**
     * Checks if the received string contains the xsd namespace, therefore it
     * is among the xsd builtin types
     * 
     * @param input string to check if it's a xsd builtin type
     * @return true when the string contains an xsd builtin type
     */
    private boolean isXSDNamespace(String input) {
        return isInNamespace(input, XSD_NAMESPACE);
    }

    /**
     * Checks if the input string contains the user namespace
     * 
     * @param input string to check
     * @return true when the string has the user namespace
     */
    private boolean isUserNamespace(String input) {
        return isInNamespace(input, USER_NAMESPACE);
    }

    /**
     * Checks if the input string contains DDS namespace and therefore it is
     * a builtin type
     * 
     * @param input check if it's a dds builtin type
     * @return true when the string has a dds namespace
     */
    private boolean isDDSNamespace(String input) {
        return isInNamespace(input, DDS_NAMESPACE);
    }

    /**
     * Compares the string that should be a primitive type with prefix xsd
     * and returns true when it's a builtin type 
     * @param element name of the builtin type without prefix
     * @param input  string containing the prefix and the name of the type
     * @return true when the prefix of the input string is xsd and the name
     *         after the prefix is equal to the element string
     */
    private boolean compareWithinXSDNamespace(String element, String input) {
        if (isXSDNamespace(input)) {
            return compareSuffix(element, input);
        }
        return false;
    }

    /**
     * Compares the string that should be a builtin type with prefix dds and 
     * returns true when it's a builtin type 
     * @param element name of the builtin type without prefix
     * @param input  string containing the prefix and the name of the type
     * @return true when the prefix of the input string is dds and the name
     *         after the prefix is equal to the element string
     */
    private boolean compareWithinDDSNamespace(String element, String input) {
        if (isDDSNamespace(input)) {
            return compareSuffix(element, input);
        }
        return false;
    }

    /**
     * compares the input string after the removal of the prefix with a
     *  string which shouldn't contain any prefix
     * @param suffix string that should be in the input after the removal of the prefix
     * @param input  string which contains a suffix and a prefix
     * @return  true when the input with no prefix is equal to the suffix
     */
    private boolean compareSuffix(String suffix, String input) {
        StringTokenizer tokens = new StringTokenizer(input, ":");
        if (tokens.countTokens() > 1) {
            /* Prefix */
            tokens.nextToken();
            String tokenSuffix = tokens.nextToken();
            if (tokenSuffix.equals(suffix)) {               
                return true;
            }
        }
        return false;
    }
    
    /**
     * Check in the list of namespaces if the received string contains a prefix
     * that matches the namespace
     * @param input string to contains a prefix
     * @param namespace string that will be compared with the namespace corresponding
     *        to the prefix in the input string
     * @return return true when the input string has a prefix which corresponds to 
     *         the namespace received
     */
    private boolean isInNamespace(String input, String namespace) {
        StringTokenizer tokens = new StringTokenizer(input, ":");
        if (tokens.countTokens() > 1) {
            /* Prefix */
            String prefix = tokens.nextToken();
            String namespaceFoundFromInput = prefixNamespaces.get(prefix);
            if (namespaceFoundFromInput != null
                    && namespaceFoundFromInput.equals(namespace)) {               
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the prefix of the string input is contained in the list received  
     * @param prefixList list of prefixes 
     * @param input string with a prefix
     * @return return true when the prefix of the input string is contained
     * in the list received
     */
    public static boolean startWithPrefixList(Set<String> prefixList,
            String input) {
        StringTokenizer tokens = new StringTokenizer(input, ":");
        if (tokens.countTokens() > 1) {
            /* Prefix */
            String tokenPrefix = tokens.nextToken();
            if (prefixList.contains(tokenPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove the prefix from the string and returns only the name of the type or
     * the element
     * @param input string with the prefix
     * @return name of the underlying type or element
     */
    private String removePrefix(String input) {
        StringTokenizer tokens = new StringTokenizer(input, ":");
        if (tokens.countTokens() > 1) {
            /* Prefix */
            tokens.nextToken();
            String tokenSuffix = tokens.nextToken();
            return tokenSuffix;
        }
        return input;
    }    

    @Override
    protected void generateXMLDom() throws SAXParseException, IOException, SAXException,
            ParserConfigurationException {
        super.generateXMLDom();
        this.prefixNamespaces = ((XSDHandler) handler).getPrefixMap();
        // check common prefixes
        Collection<String> values = prefixNamespaces.values();
        // Default prefixes xsd, dds and tns are added only when the document declares no prefix
        // for those namespaces, so later prefix lookups still work.
        if (!values.contains(XSD_NAMESPACE)) {
            prefixNamespaces.put(DEFAULT_XSD_PREFIX.substring(0,
                    DEFAULT_XSD_PREFIX.length() - 1), XSD_NAMESPACE);
        }
        if (!prefixNamespaces.values().contains(DDS_NAMESPACE)) {
            prefixNamespaces.put(DEFAULT_XSD_DDS_PREFIX.substring(0,
                    DEFAULT_XSD_DDS_PREFIX.length() - 1), DDS_NAMESPACE);
        }
        if (!prefixNamespaces.values().contains(USER_NAMESPACE)) {
            prefixNamespaces.put(DEFAULT_XSD_USER_PREFIX.substring(0,
                    DEFAULT_XSD_USER_PREFIX.length() - 1), USER_NAMESPACE);
        }
        DocumentTraversal document = (DocumentTraversal) doc;
        TreeWalker treeWalker = document.createTreeWalker(doc
                .getDocumentElement(), NodeFilter.SHOW_ELEMENT
                | NodeFilter.SHOW_COMMENT, null, true);
        // The symbol table must be filled before the traversal that resolves references against
        // it.
        updateSymbolTable(treeWalker, true);
        
    }
    
    @Override
    protected void parseAndValidateDoc(Handler handler,
            SAXParserFactory factory) throws SAXException, IOException,
            ParserConfigurationException {

        try (FileInputStream is = new FileInputStream(file)) {            
            // Building a schema from the file makes the schema factory check it as an XSD; the
            // schema itself is not kept.
            if (this.validateXSD) {                
                SchemaFactory sfactory = SchemaFactory
                        .newInstance(XSD_NAMESPACE);
                sfactory.newSchema(file);
            }

            SAXParser parser = factory.newSAXParser();
            // The handler is registered as lexical and declaration handler too, so comments reach
            // it; the parser relies on comments for directives and annotations.
            parser
                    .setProperty("http://xml.org/sax/properties/lexical-handler",
                            handler);
            parser
                    .setProperty(
                            "http://xml.org/sax/properties/declaration-handler",
                            handler);
            parser.parse(is, handler);

        } catch (SAXParseException spe) {
            logger.error("File couldn't be validated");
            logger.error(spe.getSystemId() + " Line: " + spe.getLineNumber()
                    + " Column: " + spe.getColumnNumber() + ";"
                    + spe.getMessage());
            logger.debug(ErrorMessages.getStackTraceToString(spe));
            throw spe;

        } catch (ParserConfigurationException pce) {
            logger.warn("File couldn't be parsed");
            throw pce;
        }        
    }


    @Override
    public IdlTree getRawTree() throws SAXParseException, IOException,
            SAXException, ParserConfigurationException {
        IdlTree originalTree = super.getRawTree();
        if (originalTree == null) {
            throw new SAXException("Raw tree is null");
        }
        // Modules split across type names are joined so the result has one module per name.
        return originalTree.joinModules();
    }

    /**
     * Xsd is not consistent with the starting tag, so the root node is traversed
     * differently than in the xml
     * 
     * @see traverseXSDDocument 
     */
    @Override
    protected final IdlTree traverseDocument(TreeWalker walker, String indent,
            boolean generateCode) throws ParserConfigurationException {
        ArrayList<IdlTree> trees = traverseXSDDocument(walker, indent, generateCode);
        // The schema node produces a single root tree; anything else means the document has no
        // usable root.
        if(trees==null || trees.size()!=1){
            throw new ParserConfigurationException("Error parsing the document, no root found");
        }        
        return trees.get(0);
    }

    /**
     * Traverses the XSD dom tree from the walker's current node and builds the
     * corresponding IDL trees, marking each visited node with generateCode.
     * 
     * @param walker traverse the root of the dom tree
     * @param indent level in the tree
     * @param generateCode true to indicate that the module should generate code
     * @return the IDL trees generated for the current node
     * @throws ParserConfigurationException when the XSD can't be parsed
     */
    protected ArrayList<IdlTree> traverseXSDDocument(TreeWalker walker, String indent,
            boolean generateCode) throws ParserConfigurationException {
        ArrayList<IdlTree> treeArray = new ArrayList<IdlTree>();
        IdlTree tree = null;
        // The walker is shared across the whole recursion, so every branch that moves it must
        // leave it on a node whose next sibling is the next one to process; the caller advances
        // with nextSibling after this returns.
        Node currentNode = walker.getCurrentNode();            
        // Stored on the DOM node so later lookups of the same node know whether it came from the
        // main file or from an include traversed with generateCode false.
        currentNode.setUserData("generateCode", generateCode, null);   
        boolean traverseChildren = false;
        boolean isStructOrValueType = false;
        boolean isUnion = false;
        boolean isOptional = false; 
        boolean isPublic = false;
        boolean isPrivate = false;
        boolean isElement = false;
        ArrayList<String> modules = new ArrayList<String>();
        ArrayList<IdlTree> prefixAnnotationArray = new ArrayList<IdlTree>();
       
        // **********************************Main parser                       
        if (currentNode.getNodeType() == Node.ELEMENT_NODE){
            Element node = (Element) currentNode;
            /* xsd:schema is not consistent with the initial tag, it is treated differently*/ 
            if (compareWithinXSDNamespace(SCHEMA_TAG, node.getTagName())) {
                tree = new IdlTree();
                if (this.rootTree == null){
                    this.rootTree = tree;
                }                 
                traverseChildren = true;
            /* xsd:include*/
            }else if (compareWithinXSDNamespace(INCLUDE_TAG, node.getTagName())) {
                    treeArray.addAll(processIncludeNode(node));
            /* xsd:complexType*/
            } else if (compareWithinXSDNamespace(COMPLEX_TYPE_TAG, node
                    .getTagName())) {
                if(this.isArrayOrSequence(node)){
                   // Names marked ArrayOf, SequenceOf or BoundedString are expanded where used
                   // through the symbol table, so no typedef is emitted for them here.
                   if(!((node.getAttribute("name") != null && (node.getAttribute("name").contains("ArrayOf") || node
                            .getAttribute("name").contains("SequenceOf")))|| node.getAttribute("name")
                            .contains("BoundedString"))){
                        Element arrayOrSeqNode = getFirstElement(
                                node, ELEMENT_TAG); 
                        if (arrayOrSeqNode == null) {
                            throw new RuntimeException(
                                "Unexpected null element"
                                        + "traversing the XSD");
                        }
                        arrayOrSeqNode.setUserData("generateCode", generateCode, null);
                        IdlToken token = getIdlToken(200, "typedef",node);
                        tree = getIdlTree(token, node);                                                
                        boolean isPointer = checkIfHasDirective(walker, node, "@pointer", "true") || checkIfHasDirective(walker, node, "@external", "true");
                        ArrayList<IdlTree> typeTrees = resolveArrayOrSeq(arrayOrSeqNode, isPointer);                        
                        createMemberFromType(node, tree, isPointer, typeTrees, modules);
                    }else{
                        // For array or sequence complex types that are only used through the
                        // symbol table, a following resolveName comment is skipped by leaving the
                        // walker on it; otherwise the walker returns to this node.
                        Node currentNextNode = walker.nextSibling();                        
                            if (currentNextNode != null
                                    && currentNextNode.getNodeType() == Node.COMMENT_NODE) {
                                String comment = ((Comment) currentNextNode)
                                        .getTextContent();
                                if (comment.contains("resolveName")) {
                                    walker.setCurrentNode(currentNextNode);                       
                                }else{
                                    walker.setCurrentNode(currentNode);
                                }
                        }else{
                            walker.setCurrentNode(currentNode);
                        }
                   }
                }else {
                    Element restrictionNode = getFirstElement(node,
                            RESTRICTION_TAG, 2);
                    if (restrictionNode != null) {
                        tree = getTypedef(node, modules,false);
                        // Looks ahead for a deprecated comment; if the next sibling is something
                        // else the walker steps back so that sibling is still processed by the
                        // caller.
                        Node currentNextNode = walker.nextSibling();                        
                        if (currentNextNode != null
                                && currentNextNode.getNodeType() == Node.COMMENT_NODE) {
                            String comment = ((Comment) currentNextNode)
                                    .getTextContent();
                            if (comment.contains("deprecated")) {
                                IdlTree commentTree = getAnnotationTree(
                                        "deprecated", "", node);
                                prefixAnnotationArray.add(commentTree);
                            } else {
                                walker.previousSibling();
                            }
                        }else if (currentNextNode != null){
                            // previousSibling returns the walker to this node after the
                            // look-ahead.
                            walker.previousSibling();
                        }
                    } else {
                        Element choiceNode = getFirstElement(node, CHOICE_TAG);
                        if (choiceNode != null) {
                            tree = processUnion(node, modules);
                            choiceNode.setUserData("generateCode", node.getUserData("generateCode"), null);
                            // Only the choice children are traversed for a union, so the walker
                            // starts from the choice node rather than from the complex type.
                            walker.setCurrentNode(choiceNode);
                            traverseChildren = true;
                            isUnion = true;
                        } else {
                            traverseChildren = true;
                            isStructOrValueType = true;                            
                            IdlToken token = getIdlToken(200, "struct",node);
                            tree = getTreeIdlWithoutModulesName(node, token, modules);
                            Element baseType = getFirstElement(node,EXTENSION_TAG);
                            if (baseType != null) {    
                                baseType.setUserData("generateCode", node.getUserData("generateCode"), null);
                                token = getIdlToken(200, ":",baseType);
                                IdlTree colonTree = getIdlTree(token, baseType);
                                assignParentChild(tree, colonTree);
                                IdlTree baseTree = getScopedNameIdlTree(baseType, baseType.getAttribute("base"));
                                assignParentChild(tree, baseTree);
                            }
                            Node sequence = getFirstElement(node,SEQUENCE_TAG);
                            if( sequence != null){
                                // Struct members live inside the sequence, so traversal of
                                // children starts there; without a sequence the complex type's own
                                // children are traversed.
                                walker.setCurrentNode(sequence);
                            }
                        }
                    }
                }
                /* xsd:simpleType*/
            } else if (compareWithinXSDNamespace(SIMPLE_TYPE_TAG, node.getTagName())) {                 
                boolean isPointer = checkIfHasDirective(walker, currentNode, "@pointer", "true") || checkIfHasDirective(walker, currentNode, "@external", "true");
                tree = processSimpleTypeNode(walker, node, modules, isPointer);                
                traverseChildren = true;
            /* xsd:enumeration*/
            } else if (compareWithinXSDNamespace(ENUMERATION_TAG, node
                    .getTagName())) {
                tree = processEnumerationNode(node, treeArray);
             /* xsd:element*/
            } else if (compareWithinXSDNamespace(ELEMENT_TAG, node.getTagName())) {                
                boolean isPointer = checkIfHasDirective(walker, currentNode, "@pointer", "true") || checkIfHasDirective(walker, currentNode, "@external", "true");
                isPublic = checkIfHasDirective(walker, currentNode, "@visibility", "public");
                isPrivate = checkIfHasDirective(walker, currentNode, "@visibility", "private");
                tree = processElementNode(node, modules, isPointer);
                isOptional = checkIfOptional((Element) currentNode);
                isElement = true;
            }
        /* xsd:Comment*/
        } else if (currentNode.getNodeType() == Node.COMMENT_NODE) {
            String comment = ((Comment) currentNode).getTextContent();           
            // These annotation comments are picked up by the struct, union or member they follow,
            // so they are skipped when met on their own to avoid emitting them twice.
            if (comment.contains("@" + IdlAnnotationKind.AUTOID.toString())
                    || comment.contains("@" + IdlAnnotationKind.ALLOWED_DATA_REPRESENTATION.toString())
                    || comment.contains("@" + IdlAnnotationKind.DATA_REPRESENTATION.toString())
                    || comment.contains("@" + IdlAnnotationKind.HASHID.toString())
                    || comment.contains("@" + IdlAnnotationKind.NESTED.toString())
                    || comment.contains("@" + IdlAnnotationKind.LANGUAGE_BINDING.toString())
                    || comment.contains("@" + IdlAnnotationKind.DEPRECATED.toString())
                    || comment.contains("@" + IdlAnnotationKind.MUST_UNDERSTAND.toString())
                    || comment.contains("@" + IdlAnnotationKind.TRANSFER_MODE.toString())
                    || comment.contains("@transferMode")
                    || comment.contains("@languageBinding")) {
                // annotation comments are not processed as standalone nodes
                
            } else {
                /* xsd:Directive*/
                tree = processCommentNode(currentNode, comment, true);
            }
        }
        
        // Traverse children
        if (traverseChildren) {
            for (Node childrenNode = walker.firstChild(); childrenNode != null; childrenNode = walker
                    .nextSibling()) {                
                // Each union member needs a case label list; it comes from the appinfo case
                // entries, or failing that from a comment just before the member.
                if (isUnion && childrenNode.getNodeType() == Node.ELEMENT_NODE) {                    
                    childrenNode.setUserData("generateCode", currentNode.getUserData("generateCode"),null);
                    IdlTree caseTree = processCasefromAppInfo((Element) childrenNode);
                    // processCasefromAppInfo never returns null, so the comment branch below is
                    // only reached if that changes.
                    if (caseTree != null) {
                        assignParentChild(tree, caseTree);
                    } else {
                        Node previousSibling = walker.previousSibling();
                        // A union member without a preceding case comment cannot be labelled, so
                        // parsing stops.
                        if (previousSibling.getNodeType() != Node.COMMENT_NODE) {
                            throw new ParserConfigurationException(
                                    "Error parsing the case label of"
                                            + childrenNode.getNodeName());
                        }                        
                        String comment = ((Comment) previousSibling)
                                .getTextContent();    
                        caseTree = processCommentNode(childrenNode, comment, false);
                        assignParentChild(tree, caseTree);
                        // Puts the walker back on the member after reading the preceding comment
                        // so the recursive traversal starts from it.
                        walker.setCurrentNode(childrenNode);
                    }
                }
                ArrayList<IdlTree> childrenTrees = traverseXSDDocument(walker, indent + '\t',generateCode);    
                if( childrenTrees != null){
                    assignParentChildren(tree, childrenTrees);
                }
            }                        
            // Restores the walker to this node after the children so the caller's sibling
            // iteration continues from here.
            walker.setCurrentNode(currentNode);
        }
        
        
        // annotation comments following a struct, union or member are collected for it
        if (isStructOrValueType || isElement || isUnion) {              
            // Only consecutive comments directly after the node are read; the first non-comment
            // sibling ends the scan.
            for (Node currentNextNode = walker.nextSibling(); currentNextNode != null
                    && currentNextNode.getNodeType() == Node.COMMENT_NODE; currentNextNode = walker
                    .nextSibling()) {
                String comment = ((Comment) currentNextNode).getTextContent();
                // A valuetype comment replaces the struct tree with a value type tree that takes
                // over the struct's children.
                if (comment.contains("@valuetype")
                        && comment.toLowerCase().contains("true")) {
                    IdlToken token = getIdlToken(
                            33, "IDL_VALUE_TYPE",currentNode);
                    IdlTree valueTree = getIdlTree(token, (Element) currentNode);
                    valueTree.addChildren(tree.getChildren());
                    tree = valueTree;
                }else if ( comment.contains("@" + IdlAnnotationKind.AUTOID.toString())
                    || comment.contains("@" + IdlAnnotationKind.HASHID.toString())
                    || comment.contains("@" + IdlAnnotationKind.NESTED.toString())
                    || comment.contains("@" + IdlAnnotationKind.LANGUAGE_BINDING.toString())
                    || comment.contains("@" + IdlAnnotationKind.ALLOWED_DATA_REPRESENTATION.toString())
                    || comment.contains("@" + IdlAnnotationKind.DATA_REPRESENTATION.toString())
                    || comment.contains("@" + IdlAnnotationKind.DEPRECATED.toString())
                    || comment.contains("@" + IdlAnnotationKind.MUST_UNDERSTAND.toString())
                    || comment.contains("@" + IdlAnnotationKind.TRANSFER_MODE.toString())
                    || comment.contains("@transferMode")) { 
                    IdlTree prefixAnnotation = processCommentNode(currentNode, comment, true);
                    prefixAnnotationArray.add(prefixAnnotation);
                }                
            }  
            // The loop above moved the walker past the comments, so it is reset to this node
            // before returning.
            walker.setCurrentNode(currentNode);
        }
        
        //default value
        if (isElement) {
            IdlTree defaultAnnotationTree = null;
            // A default attribute takes precedence over a default entry inside appinfo.
            if (((Element) currentNode).hasAttribute("default")) {
                defaultAnnotationTree = getAnnotationTree("@default",
                        ((Element) currentNode).getAttribute("default"),
                        (Element) currentNode);
            } else {
                Element defaultContent = getAppInfoContent(
                        (Element) currentNode, "default");
                if (defaultContent != null) {
                    defaultAnnotationTree = getAnnotationTree("@default",
                            defaultContent.getTextContent(),
                            (Element) currentNode);
                }
            }
            if (defaultAnnotationTree != null) {
                prefixAnnotationArray.add(defaultAnnotationTree);
            }
        }
        
        // When the type name was qualified, the tree is wrapped in one nested module per name part
        // and the annotations and the tree go inside the innermost one.
        if (modules.size() != 0) {
            IdlTree rootModuleTree = null;
            IdlTree lastModuleTree = null;
            for (String moduleName : modules) {
                IdlTree newModule = generateModuleTree(currentNode, moduleName);
                if (rootModuleTree == null) {
                    rootModuleTree = newModule;
                    lastModuleTree = newModule;
                } else {
                    assignParentChild(lastModuleTree, newModule);
                    lastModuleTree = newModule;
                }
            }
            // in the end because the annotation has to be in the leaf
            for (IdlTree t : prefixAnnotationArray) {
                assignParentChild(lastModuleTree, t);
            }
            assignParentChild(lastModuleTree, tree);
            ArrayList<IdlTree> newTrees = new ArrayList<IdlTree>();
            newTrees.add(rootModuleTree);
            // Directive comments after a module-wrapped type are consumed here; extensibility,
            // topLevel and resolveName go inside the module, copy directives become separate
            // top-level trees.
            Node currentNextNode = walker.nextSibling();            
            Node lastProcessed = currentNode;       
            for (; currentNextNode != null
                    && currentNextNode.getNodeType() == Node.COMMENT_NODE; currentNextNode = walker
                    .nextSibling()) {
                String comment = ((Comment) currentNextNode).getTextContent();
                IdlTree directive = processCommentNode(currentNode, comment,
                        true);
                if (directive != null) {
                    if (comment.contains("extensibility")
                            || comment.contains("topLevel")
                            || comment.contains("resolveName")) {                        
                        assignParentChild(lastModuleTree, directive);
                    } else if (comment.contains("copy")) {
                        newTrees.add(directive);
                    }  
                }                
                lastProcessed = currentNextNode;
            }            
            // Leaves the walker on the last consumed comment so the caller's nextSibling skips the
            // comments already handled.
            walker.setCurrentNode(lastProcessed);
            return newTrees;
        }
        
        if (isPublic || isPrivate) {          
            String tokenName = isPublic ? "public" : "private";
            IdlToken token = getIdlToken(200,tokenName,currentNode);
            IdlTree publicOrPrivateTree = getIdlTree(token, currentNode);
            // Visibility goes first among the children of the member tree.
            tree.insertChild(0, publicOrPrivateTree);
        }
        
        treeArray.addAll(prefixAnnotationArray);  
        if (tree != null) {
            treeArray.add(tree);
        }
 
        // member optional based in the minOccurs(@optional T)
        if (isOptional) {
            IdlTree optionalDirective = getDirectiveIdlTree(currentNode,
                    "Optional", "");
            treeArray.add(optionalDirective);
        }                           
        return treeArray;
    }
    
    /**
     * Returns an unionIdlTree for informations contained in the xsd:choice tag
     * @param node of the xsd file
     * @param modules contains the fully qualified name of a type       
     * @return unionIdlTree with his children and attributes 
     */
    private IdlTree processUnion(Element node, ArrayList<String> modules)
            throws ParserConfigurationException {
        IdlToken token = getIdlToken(200, "union",node);
        IdlTree unionTree = getTreeIdlWithoutModulesName(
                node, token, modules);
        Element discriminator = getFirstElement(node,
                ELEMENT_TAG);
        if ( discriminator != null) {
            discriminator.setUserData("generateCode", node.getUserData("generateCode"), null);
            ArrayList<IdlTree> typeDiscriminator = getXSDType(discriminator);                   
            assignParentChildren(unionTree, typeDiscriminator);
        }else{
            throw new RuntimeException("Error getting the discriminator for the union");
        }
        return unionTree;

    }

    /**
     * Returns the case label list of a union member, based in the case entries of its appinfo
     * @param node which is an element with the cases
     * @return a case idlTree with their children
     */
    private IdlTree processCasefromAppInfo(Element node) {
        IdlToken token = getIdlToken(24,
                "IDL_CASE_LABEL_LIST",node);
        IdlTree caseTree = getIdlTree(token, node);
        Element appInfo = getFirstElement(node, APPINFO_TAG);
        if (appInfo != null) {
            for (int i = 0; i < appInfo.getChildNodes().getLength(); i++) {
                Node el = appInfo.getChildNodes().item(i);
                if (appInfo.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE
                        && ((Element) el).getTagName().equals("case")) {      
                    ((Element) el).setUserData("generateCode", node.getUserData("generateCode"), null);
                    IdlTree tree = getCaseIdlTree((Element) el, ((Element) el)
                            .getTextContent());
                    assignParentChild(caseTree, tree);
                }
            }
        }
        return caseTree;

    }

    /**
     * Returns a caseTree based in the case labels obtained from a comment of the xsd
     * @param node element which contains the info to be added
     * @param casesLabel contains the cases of the child of the union type
     * @return the tree with the node and the children contained in the casesLabel
     */
    private IdlTree processCasefromComment(Element node, String[] casesLabel) {
        IdlToken token = getIdlToken(24,
                "IDL_CASE_LABEL_LIST",node);
        IdlTree caseTree = getIdlTree(token, node);
        for (int i = 0; i < casesLabel.length; i++) {
            IdlTree tree = getCaseIdlTree(node, casesLabel[i]);
            assignParentChild(caseTree, tree);
        }
        return caseTree;
    }

    /**
     * Return a caseIdlTree and his value from the annotation  
     * @param node contains the child<![CDATA[<xsd:element>]]>
     * @param value contain the label
     * @return return a caseIdlTree based in the info stored in value
     */
    private IdlTree getCaseIdlTree(Element node, String value) {
        IdlTree caseTree;
        if (value.equals("default")) {
            IdlToken token = getIdlToken(200, "default",node);
            caseTree = getIdlTree(token, node);
        } else {
            IdlToken token = getIdlToken(200, "case",node);
            caseTree = getIdlTree(token, node);
            IdlTree caseValueTree = getConstantValueIdlTree(node,
                    value);
            assignParentChild(caseTree, caseValueTree);
        }
        return caseTree;
    }
    
    
    @Override
    protected IdlTree getConstantValueIdlTree(Element node, String value) {
        IdlToken token = getIdlToken(
                25, "IDL_CONST_EXP",node);
        IdlTree tree = getIdlTree(token, node);
        ArrayList<String> values = splitConstant(value);
        for (int i = 0; i < values.size(); i++) {
            IdlTree child = getElementConstantIdlTree(node,
                    values.get(i));
            assignParentChild(tree, child);
        }
        return tree;
    }

    /**
     * Returns if a node is followed by a directive comment with the name and value received
     * @param walker TreeWalker from where the iteration inside the node starts
     * @param currentNode  Node that the cursor is placed(walker)     
     * @param directiveName  name of the annotation 
     * @param directiveValue  expected value 
     * @return true when the Node has an annation with the name and value specified
     */
    private boolean checkIfHasDirective(TreeWalker walker, Node currentNode, String directiveName, String directiveValue) {
        boolean hasDirective = false;
        // Scans every consecutive comment after the node; the walker is reset afterwards so the
        // caller's position is unchanged.
        for (Node currentNextNode = walker.nextSibling(); currentNextNode != null
                    && currentNextNode.getNodeType() == Node.COMMENT_NODE; currentNextNode = walker
                    .nextSibling()) {
                String comment = ((Comment) currentNextNode).getTextContent();                
                if ( comment.contains(directiveName)
                        && comment.toLowerCase().contains(directiveValue)){
                    hasDirective = true;
                } else if (directiveValue.equals("true") && comment.contains(directiveName)
                        && comment.toLowerCase().contains("1")) {                     
                    hasDirective = true;
                }
            }
        walker.setCurrentNode(currentNode);
        return hasDirective;
    }

    /**
     * Check if the attribute minOccurs is zero to set the node as optional
     * @param node xsd:element with the info
     * @return true when the minOccurs is equal to zero
     */
    private boolean checkIfOptional(Element node) {
        if (node.getAttribute("minOccurs").equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * Generate a IdlTree which contains a module with his name 
     * @param currentNode  that contains the info of the module's name 
     * @param module name of the module
     * @return a IdlTree which contains a module with his name with the node received
     */
    private IdlTree generateModuleTree(Node currentNode, String module) {
        IdlToken token = getIdlToken(200, "module",currentNode);
        IdlTree newModule = getIdlTree(token, (Element) currentNode);
        IdlToken nameToken = getIdlToken(20, module,(Element) currentNode);
        IdlTree nameTree = getIdlTree(nameToken, (Element) currentNode);
        assignParentChild(newModule, nameTree);
        return newModule;
    }

    /**
     * Returns a idlTree without the modulesName 
     * @param node which contains the name of the type
     * @param token idlToken which contains the info about the idlTree which will be created
     * @param modules list that receives the module names of the fully qualified type name
     * @return a IdlTree without the modulesNames of the nameTree of the IdlTree, and the arrayList
     * with the moduleName
     */
    protected IdlTree getTreeIdlWithoutModulesName(Element node, IdlToken token, ArrayList<String> modules) {
        IdlTree tree = getIdlTree(token, node);
        IdlTree nameTree = getNameTreeWithoutModules(node,modules);
        assignParentChild(tree, nameTree);
        return tree;
    }

    /**
     * Returns the name tree of the node without its modules, adding the module
     * names of the fully qualified name to modules
     * @param node which contains the name attribute
     * @param modules list that receives the module names
     * @return the idlTree with the unqualified name
     */
    private IdlTree getNameTreeWithoutModules(Element node, ArrayList<String> modules) {
        String fullyQuallyfiedName = node.getAttribute("name");        
        // A name with no dots yields one part, so modules gains nothing and the whole name is
        // used.
        String[] splitedName = fullyQuallyfiedName.split("\\.");
        Collections.addAll(modules,splitedName);
        // The last dot-separated part is the type name and the earlier parts are modules, for
        // example "a.b.Foo" adds "a" and "b" to modules and names the tree "Foo". The forward
        // declaration suffix is stripped from the name.
        String name = modules.remove(modules.size()-1).replace("_forwardDcl","");
        IdlToken nameToken = getIdlToken(20,name,node);
        IdlTree nameTree = getIdlTree(nameToken, node);
        return nameTree;
    }
    
    private IdlTree processElementNode(Element node, ArrayList<String> modules, boolean isPointer) throws ParserConfigurationException {
        IdlTree tree;
        if ( node.hasAttribute("type") && node.getAttribute("type").contains("forwardDcl") && isDDSNamespace(node.getAttribute("type"))){
            IdlToken token = getIdlToken(27, "IDL_FORWARD_DECL",node);
            tree = getIdlTree(token, node);
            String kind = "";
            IdlToken tokenKind  = null;
            if (compareWithinDDSNamespace("forwardDclStruct", node.getAttribute("type"))) {
                kind = "struct";
                tokenKind = getIdlToken(200,kind, node);
            } else if (compareWithinDDSNamespace("forwardDclUnion", node.getAttribute("type"))) {
                kind = "union";
                tokenKind = getIdlToken(200, kind, node);
            } else if (compareWithinDDSNamespace("forwardDclValueType",
                        node.getAttribute("type"))) {
                kind = "valuetype";
                tokenKind = getIdlToken(
                        33,"IDL_VALUE_TYPE", node);
            }         
            IdlTree typeTree = getTreeIdlWithoutModulesName(node, tokenKind, modules);        
            assignParentChild(tree, typeTree);
        } else {
            IdlToken token = getIdlToken(29,"IDL_MEMBER",node);
            tree = getIdlTree(token, node);            
            createMember(node, tree, isPointer,modules);
        }
    return tree;      
    }
    
    private IdlTree processSimpleTypeNode(TreeWalker walker, Element node, ArrayList<String> modules, boolean isPointer)
            throws ParserConfigurationException {
        IdlTree tree;
        if (getFirstElement(node, ENUMERATION_TAG) != null) {
            IdlToken token = getIdlToken(200,"enum", node);            
            tree = getTreeIdlWithoutModulesName(node, token, modules);
            Node restriction = getFirstElement(node, RESTRICTION_TAG);            
            if (restriction == null) {
                throw new ParserConfigurationException(
                        "enumeration node must contain a restriction node");
            }
            walker.setCurrentNode(restriction);
        } else {
            tree = getTypedef(node, modules, isPointer);
        }
        return tree;
    }
    
    /**
     * Returns a idlTree which representa a typedef tree with his children , the node info needed is the info contained in xsd:simpletype
     * @param node contains the info needed to generate the typedfe
     * @return a idlTree which representa a typedef tree, with his children and attributes
     */
    private IdlTree getTypedef(Element node, ArrayList<String> modules, boolean isPointer)  throws ParserConfigurationException{
        IdlToken token = getIdlToken(200,"typedef", node);
        IdlTree tree = getIdlTree(token, node);
        getDefaultValueFromAnnotation(node, tree);
        getRangeValueFromAnnotation(node, tree);
        ArrayList<IdlTree> typeTrees = getTypeFromRestriction(node);     
        assignParentChildren(tree, typeTrees);        
        if ( isPointer) {
            IdlTree pointerTree = getPointerIdlTree(node);
            assignParentChild(tree, pointerTree);
        }
        if (node.hasAttribute("name")) {
            IdlTree nameTree = getNameTreeWithoutModules(node, modules);          
            assignParentChild(tree, nameTree);
        }        
        return tree;
    }
    

    
    /**
     * Returns a idlTreeArray with the includeIdlTree which contains his childs and attributes
     * @param node which contains the info
     * @return an idlTreeArray with the idltree which contains the idlToken of type include
     *  or no_copy_include, also if it contains no_copy_include an idlTree which contains the node includeFile    
     */
    private ArrayList<IdlTree> processIncludeNode(Element node) throws ParserConfigurationException {

        ArrayList<IdlTree> trees = new ArrayList<IdlTree>();
        IdlTree tree = null;
        IdlToken includeToken = null;
        // With the preprocessor on, the included document is traversed now with generateCode false
        // and its symbols merged; otherwise only an #include line naming the file is produced.
        if( this.preprocessorEnabled){
            Document include =  (Document) node.getUserData("includeFile");
            @SuppressWarnings("unchecked")
            HashMap<String,Element> includedSymbolTable = (HashMap<String,Element> ) node.getUserData("symbolTable");
            // The include node must carry the symbol table of the included file, set earlier
            // during handling.
            if(includedSymbolTable==null){
                throw new ParserConfigurationException("Error getting the symbol table symbolTable");
            }
            this.symbolTable.putAll(includedSymbolTable);
            // no copy_include
            if(include!=null){         
                DocumentTraversal documentTraversal = (DocumentTraversal) include;
                TreeWalker includeWalker = documentTraversal.createTreeWalker(include
                    .getDocumentElement(), NodeFilter.SHOW_ELEMENT
                    | NodeFilter.SHOW_COMMENT, null, true);            
                tree = traverseDocument(includeWalker, "", false);
                trees.add(tree);
            }else{
                logger.warn("The included file wasn't parsed");
            }
            includeToken = getIdlToken(200,"?include",node);
        }else{
            includeToken = getIdlToken(200,"#include",node);
        }   
        IdlTree includedTree = getIdlTree(includeToken, node);
        IdlToken includedFile = getIdlToken(
                200, node.getAttribute("schemaLocation"),node);
        IdlTree includedTreeFile = getIdlTree(includedFile, node);
        assignParentChild(includedTree,includedTreeFile);
        trees.add(includedTree);
        return trees;
    }
    
    
    /**
     * Returns the annotation, directive or case label tree described by a comment
     * in a node of the xsd
     * @param node which contains the comment
     * @param comment text of the comment
     * @param ignoreCase true to not process case labels
     * @return the tree generated from the comment, or null
     */
    private IdlTree processCommentNode(Node node, String comment, boolean ignoreCase) {
        IdlTree tree = null;        
        boolean ignoreDirective = false;
        int atSymbol = comment.indexOf("@");
        if( atSymbol != -1 ){
            // Splits once at the first space after the first @, so "@key true" gives kind "@key"
            // and value "true"; a value with spaces stays whole.
            String[] commentSplit = comment.substring(atSymbol,comment.length()).split(" ", 2);
            String directiveKind = "";
            String directiveValue = "";
            if (commentSplit[0].equals("@extensibility")){
                // An extensibility comment must have a value after the name, otherwise
                // commentSplit[1] does not exist.
                IdlExtensibilityKind extKind = IdlExtensibilityKind.fromString(commentSplit[1].trim());
                directiveKind = "Extensibility";
                directiveValue = extKind.toString();
            }else{
                directiveKind = commentSplit[0].replaceFirst("@", "").toString();
                if( commentSplit.length > 1){
                    directiveValue = commentSplit[1];
                }
                if ( directiveKind.equals(IdlAnnotationKind.HASHID.toString()) 
                        || directiveKind.equals(IdlAnnotationKind.AUTOID.toString()) 
                        || directiveKind.equals(IdlAnnotationKind.ALLOWED_DATA_REPRESENTATION.toString())
                        || directiveKind.equals(IdlAnnotationKind.DATA_REPRESENTATION.toString())
                        || directiveKind.equals(IdlAnnotationKind.NESTED.toString())
                        ||directiveKind.equals(IdlAnnotationKind.LANGUAGE_BINDING.toString())
                        ||directiveKind.equals(IdlAnnotationKind.DEPRECATED.toString())
                        ||directiveKind.equals(IdlAnnotationKind.MUST_UNDERSTAND.toString())
                        ||directiveKind.equals(IdlAnnotationKind.TRANSFER_MODE.toString())) {
                    tree = getAnnotationTree(commentSplit[0], directiveValue.trim(),node);
                    ignoreDirective = true;
                } else if (directiveKind.equals("transferMode")){
                    tree = getAnnotationTree(IdlAnnotationKind.TRANSFER_MODE.toString(), directiveValue.trim(),node);
                    ignoreDirective = true;
                } else if (directiveKind.equals("languageBinding")) {
                    tree = getAnnotationTree(IdlAnnotationKind.LANGUAGE_BINDING.toString(), directiveValue.trim(),node);
                    ignoreDirective = true;
                } 
                // A name that is not a known directive throws here and is not emitted as a
                // directive; annotations handled above are also kept from becoming directives.
                try{                    
                    directiveKind = IdlDirectiveKind.fromString(commentSplit[0].replaceFirst("@", "")).toString();
                    directiveValue = commentSplit[1];
                }catch(IllegalArgumentException ex){
                    ignoreDirective = true;
                }
            }            
            if (!ignoreDirective) {
                if (directiveKind.equals(IdlDirectiveKind.RESOLVE_NAME.toString())
                        || directiveKind.equals(IdlDirectiveKind.TOP_LEVEL.toString())
                        || directiveKind.equals(IdlDirectiveKind.KEY.toString())
                        || directiveKind.equals(IdlDirectiveKind.USE_VECTOR.toString())) {
                    // These boolean directives accept 1 and 0 and normalize them to true and
                    // false.
                    if( directiveValue.trim().equals("1")){
                        directiveValue ="true";
                    }else if ( directiveValue.trim().equals("0")){
                        directiveValue = "false";
                    }
                }
                tree = getDirectiveIdlTree(node, directiveKind, directiveValue);
            }
        } else if ( !ignoreCase && comment.contains("case")){
                int caseSymbol = comment.indexOf("case");
                String values = comment.substring(caseSymbol+4, comment.length()).trim();
                String[] caseValues = values.split(",");
                tree = processCasefromComment((Element) node, caseValues);
        }  
        return tree;  
    }
    
    private IdlTree processEnumerationNode(Element node, ArrayList<IdlTree> idlTreeArray){
        IdlToken nameToken = getIdlToken(20,node.getAttribute("value"),node);
        IdlTree tree = getIdlTree(nameToken, node);
        Element ordinal = getAppInfoContent(node,"ordinal");
        if(ordinal != null){
            String ordinalValue = ordinal.getTextContent();
            IdlTree ordinalTree = getConstantValueIdlTree(node, ordinalValue);
            assignParentChild(tree, ordinalTree);   
        }
        Element defaultLiteral = getAppInfoContent(node,"default_literal");
        if(defaultLiteral != null){
            // Both "true" and "1" mark the default literal; its annotation is added to the sibling
            // trees before the enumerator.
            if((defaultLiteral.getTextContent().equals("true"))|| (defaultLiteral.getTextContent().equals("1"))){                                                                                
                IdlTree defaultLiteralAnnotationTree = getAnnotationTree("@default_literal", "",node);
                idlTreeArray.add(defaultLiteralAnnotationTree);    
            }
        }
        return tree;
    }
    /**
     * Returns the Node located inside appinfo with tagname
     * @param node xsd:element with the info 
     * @param tagName name of the xsd:Element searched
     * @return Element with the tagName on it
     */
    private Element getAppInfoContent(Element node, String tagName) {
        Element appInfo = getFirstElement(node, APPINFO_TAG);
        
        if (appInfo != null) {
            for (int i = 0; i < appInfo.getChildNodes().getLength(); i++) {
                Node element = appInfo.getChildNodes().item(i);
                if (appInfo.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE
                        && ((Element) element).getTagName().equals(tagName)) {
                    return (Element) element;
                }
            }
        }
        return null;
    }

    /**
     * Verify if a complexType contains or not an array or sequence
     * @param node which contains the complexType
     * @return true when its first xsd:element is named item or item1 and there is no
     *         restriction within two levels
     */
    boolean isArrayOrSequence(Element node){
        Element firstElement = getFirstElement(node, ELEMENT_TAG);
        Element restriction =  getFirstElement(node, RESTRICTION_TAG,2);
        // An array or sequence is a complex type whose first element is named item or item1
        // and with no restriction within two levels.
        if(firstElement!=null && restriction ==null  && firstElement.getAttribute("name") != null && firstElement.getAttribute("name").matches("item1?")){
            return true;
        }else{
            return false;
        }        
    }
 
    /**
     * Returns the first Element named TagName found using dfs starting from node, and searching max in maxDepth
     * @param node the start of the search
     * @param typeNode name of the node searched
     * @param maxDepth maximun number of steps towards down from node
     * @return first Element named TagName found using dfs starting from node, and searching max in maxDepth
     */
    private Element getFirstElement(Element node, String typeNode, 
            int maxDepth) {
        NodeList childNodes = node.getChildNodes();
        Element found = null;
        // A maxDepth of -1 never reaches 0 by decrementing, so it searches the whole subtree; 2
        // searches children and grandchildren only. The search stops at the first match in
        // document order.
        for (int i = 0; i < childNodes.getLength() && found == null && maxDepth != 0; i++) {
            if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) childNodes.item(i);
                if (compareWithinXSDNamespace(typeNode, child.getTagName())) {
                    found = child;
                } else {
                    found = getFirstElement(child, typeNode, maxDepth - 1);
                }
            }
        }
        return found;
    }
    
    /**
     * Returns the first Element named typeNode found using dfs starting from node and without restrictions in depth
     * @param node the start of the search
     * @param typeNode name of the node searched
     * @return first Element named TagName found using dfs starting from node
     */
    private Element getFirstElement(Element node, String typeNode) {
        return getFirstElement(node, typeNode, -1);
    }
    
    /**
     * Returns the idlTrees of the non basic type referenced by the attribute of the node.
     * Array, sequence and bounded string types are resolved through the symbol table
     * @param node which has the info with the tags
     * @param attribute name of the attribute with the type
     * @return a arrayList with the idlTrees of the type
     */
    @Override
    protected ArrayList<IdlTree> getNonBasicTypesTrees(Element node, String attribute)
            throws ParserConfigurationException {
        ArrayList<IdlTree> trees = new ArrayList<IdlTree>();
        String nonBasicType = node.getAttribute(attribute);
        nonBasicType = removePrefix(nonBasicType);    
        // Array, sequence and bounded string complex types were collected by name into the symbol
        // table before traversal, so a reference to one is expanded inline instead of naming a
        // type.
        if (this.symbolTable.containsKey(nonBasicType)) {            
            Element symbolTableNode = this.symbolTable.get(nonBasicType);
            // A plain bounded string resolves to its restriction, the base string type with its
            // maximum length; sequences or arrays of bounded strings are resolved as collections.
            if (nonBasicType.contains("BoundedString") && !nonBasicType.contains("SequenceOfBoundedString") && !nonBasicType.contains("ArrayOfBoundedString")) {
                return getTypeFromRestriction(symbolTableNode);
            }
            ArrayList<IdlTree> listOfTrees = resolveArrayOrSeq(symbolTableNode, false);
            return listOfTrees;
        }
        IdlTree treeName = getScopedNameIdlTree(node, nonBasicType);
        trees.add(treeName);
        return trees;
    }
    
    /**
     * Update the symbol table with the complextType nodes which has arrays and sequences
     * @param walker positioned at the node to process
     * @param generateCode value stored in the array or sequence element nodes
     */
    private void updateSymbolTable(TreeWalker walker, boolean generateCode) throws ParserConfigurationException {
        Node currentNode = walker.getCurrentNode();
        boolean traverseChildren = false;
        if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
            Element node = (Element) currentNode;
            /* xsd:schema is not consistent with the initial tag, it is treated differently*/ 
            if (compareWithinXSDNamespace(SCHEMA_TAG, node.getTagName())) {                
                traverseChildren = true;
            } else if (compareWithinXSDNamespace(COMPLEX_TYPE_TAG, node
                    .getTagName())) {
                if(this.isArrayOrSequence(node)){                                       
                    Element arrayOrSeqNode = getFirstElement(
                            node, ELEMENT_TAG); 
                    if (arrayOrSeqNode == null) {
                        throw new RuntimeException(
                            "Error getting the file name while"
                                    + "obtaining the native FQ name");
                    }
                    arrayOrSeqNode.setUserData("generateCode", generateCode, null);
                    // Only complex types whose names mark them as ArrayOf, SequenceOf or
                    // BoundedString are recorded; traverseXSDDocument emits a typedef for other
                    // array-like types.
                    if ((node.getAttribute("name") != null && (node.getAttribute("name").contains("ArrayOf") || node
                    .getAttribute("name").contains("SequenceOf")))|| node.getAttribute("name")
                    .contains("BoundedString")) {
                        this.symbolTable.put(node.getAttribute("name"), arrayOrSeqNode);
                    }      
                }
            }  
            if (traverseChildren) {
                for (Node childrenNode = walker.firstChild(); childrenNode != null; childrenNode = walker
                        .nextSibling()) {     
                   updateSymbolTable(walker, generateCode);
                }                        
            }
        }
    
    }
    
    
    /**
     * Return a array of idlTrees which has his childTrees assigned, for xsd it is a array or sequence
     * @param symbolTableNode xsd:element with the info of the array or sequence
     * @param isPointer true when the elements are pointers
     * @return  a array of idlTrees which has his childTrees assigned, for xsd it is a array or sequence
     */
    private ArrayList<IdlTree> resolveArrayOrSeq(Element symbolTableNode, boolean isPointer)
            throws ParserConfigurationException {
        ArrayList<IdlTree> listOfTrees = new ArrayList<IdlTree>();
        // Equal minOccurs and maxOccurs mean a fixed count, so the element is an array; any other
        // pair, including one with maxOccurs "unbounded", becomes a sequence.
        if(symbolTableNode.getAttribute("minOccurs").equals(symbolTableNode.getAttribute("maxOccurs"))){
            listOfTrees.addAll(resolveArray(symbolTableNode));
        }else{
            listOfTrees.add(resolveSeq(symbolTableNode,isPointer));
        }   
        return listOfTrees;
    }

   /**
    * 
    * Return a idltree which is a sequence with his childTrees assigned
    * @param node with the info of the sequence
    * @param isPointer true when the elements are pointers
    * @return a idltree which is a sequence with his childTrees assigned
    */
    private IdlTree resolveSeq(Element node, boolean isPointer) throws ParserConfigurationException {   
        IdlToken token = getIdlToken(200, "sequence",node);
        IdlTree sequenceTree = getIdlTree( token, node);
        createMember(node, sequenceTree, isPointer,new ArrayList<String>(0));
        String size = node.getAttribute("maxOccurs");
        // An "unbounded" maxOccurs gives a sequence without a size child; any other value becomes
        // the bound, for example maxOccurs="10" gives a sequence of at most 10.
        if( size!= null && !size.equals("unbounded")){          
            IdlTree sizeTree = getConstantValueIdlTree(node, size);
            assignParentChild(sequenceTree, sizeTree);
        }
        return sequenceTree;
    }
    

    /**
     * Return the idltrees of an array with its dimensions
     * @param node with the info of the array
     * @return the type idltrees followed by the array dimensions
     */
    private ArrayList<IdlTree> resolveArray(Element node) throws ParserConfigurationException {     
        ArrayList<IdlTree> trees = new ArrayList<IdlTree>();  
        ArrayList<IdlTree> treeTypes = getXSDType(node);       
        trees.addAll(treeTypes);  
        return resolveArrayDimensions(node, trees);        
    }
    
    /**
     * Return a idltree with the dimension of the nested array
     * @param node with the containing the type of the grandchild
     * @param trees arrayList with the type of the grandchild    
     * @return a idltree with the dimension of the array
     */
    private ArrayList<IdlTree> resolveArrayDimensions(Element node, ArrayList<IdlTree> trees) {
        trees.add(getArrayDimensionsIdlTree(node));                
        IdlTree lastDimensionTree = null;               
        // Walks from the end and stops before index 0, so the first tree, the element type, is
        // never merged; each earlier dimension tree takes the children of the one after it and the
        // later tree is removed, folding nested array levels into one dimension list.
        for(int i = trees.size()-1 ; i > 0  ;i-- ){
            IdlTree current = trees.get(i);
            // Token type 26 is the one getArrayDimensionsIdlTree creates, so only dimension trees
            // are merged here.
            if ( current.token.getType() == 26) {
                if(lastDimensionTree == null){
                    lastDimensionTree = current;
                }else{
                    current.addChildren(lastDimensionTree.getChildren());
                    trees.remove(lastDimensionTree);
                    lastDimensionTree = current;
                }
            }
        } 
        return trees;
    }

    /**
     * Returns the idlTree of type array dimension
     * @param node element with the info
     * @return the idlTree of type array dimension
     */
    private IdlTree getArrayDimensionsIdlTree(Element node) {
        IdlToken token = getIdlToken(26, "IDL_DIMENSIONS",node);        
        IdlTree arrayDimensionsTree = getIdlTree(token, node);
        String dim = node.getAttribute("maxOccurs");
        IdlTree dimTree = getConstantValueIdlTree(node, dim);
        assignParentChild(arrayDimensionsTree, dimTree);         
        return arrayDimensionsTree;
    }

    /**
     * Adds the type and name children of a member to memberTree
     * @param node which has the info of the children
     * @param memberTree memberTree
     * @param isPointer true when the member is a pointer
     * @param modules list that receives the module names
     */
    private void createMember(Element node, IdlTree memberTree,
            boolean isPointer, ArrayList<String> modules) throws ParserConfigurationException {
        ArrayList<IdlTree> typeTrees = null;
        typeTrees = getXSDType(node);
        getRangeValueFromRestriction(node, memberTree);
        createMemberFromType(node, memberTree, isPointer, typeTrees, modules);        
    }

    private void createMemberFromType(Element node, IdlTree memberTree,
            boolean isPointer, ArrayList<IdlTree> typeTrees, ArrayList<String> modules) throws ParserConfigurationException{
        IdlTree nameTree = null;
        IdlTree dimensionTree = null;        
        // Elements named item or item1 are the inner elements of arrays and sequences and have no
        // member name of their own.
        if (!node.getAttribute("name").matches("item1?")){
            nameTree = getNameTreeWithoutModules(node, modules);
        }  
        if(typeTrees != null){            
            // A trailing dimension tree from an array type goes after the name, so it is removed
            // now and attached last.
            if(typeTrees.get(typeTrees.size()-1).getType() == 26){
                dimensionTree = typeTrees.remove(typeTrees.size()-1);
            }
            assignParentChildren(memberTree,typeTrees);  
            if ( isPointer) {
                IdlTree pointerTree = getPointerIdlTree(node);
                assignParentChild(memberTree, pointerTree); 
            }
            if(nameTree != null)
                assignParentChild(memberTree,nameTree);
            if( dimensionTree!=null)
                assignParentChild(memberTree,dimensionTree);    
        }else{
            throw new ParserConfigurationException("Error extracting the type of the member");
        }
    }

    /**
     * Returns the idlTree of type XSD
     * @param node which contains the info to extract the type
     * @return the idlTree of type XSD
     */
   private ArrayList<IdlTree> getXSDType(Element node) throws ParserConfigurationException {        
        ArrayList<IdlTree> typeTrees = null;
        if (node.hasAttribute("type")) {
            typeTrees = getTypeIdlTree(node);
        } else {
            Element simpleType = getFirstElement(node, SIMPLE_TYPE_TAG);
            if (simpleType != null) {
                simpleType.setUserData("generateCode", node.getUserData("generateCode"), null);
                typeTrees = getTypeFromRestriction(simpleType);
            }else{
                throw new ParserConfigurationException("Error when extracting thetype of the member" + node.getAttribute("name"));
            }
        }
    return typeTrees;        
   }
    
    private void getDefaultValueFromAnnotation(Element simpleType, IdlTree tree){
        Element defaultContent = getAppInfoContent(simpleType, "default");
        if (defaultContent != null) {
            IdlTree defaultAnnotationTree = getAnnotationTree("@default",
                            defaultContent.getTextContent(),
                            simpleType);
            assignParentChild(tree, defaultAnnotationTree);
        }
    }
    
    private void getRangeValueFromAnnotation(Element simpleType, IdlTree tree){
        Element minValue =  getAppInfoContent(simpleType, "minInclusive");        
        if ( minValue != null && minValue.getAttribute("value") != null ) {    
            IdlTree minValueTree = getAnnotationTree("@min",
                    minValue.getTextContent(), simpleType);
            assignParentChild(tree, minValueTree);
        }
        Element maxValue =  getAppInfoContent(simpleType, "maxInclusive");        
        if ( maxValue != null && maxValue.getAttribute("value") != null ) {    
            IdlTree maxValueTree = getAnnotationTree("@max",
                    maxValue.getTextContent(), simpleType);
            assignParentChild(tree, maxValueTree);
        }
    }
    
    private void getRangeValueFromRestriction(Element simpleType, IdlTree tree){
        Element restriction = getFirstElement(simpleType, RESTRICTION_TAG);
        if (restriction != null && restriction.getAttribute("base") != null) {
            restriction.setUserData("generateCode", simpleType.getUserData("generateCode"), null);  
            Element minValue = getFirstElement(restriction, "minInclusive");            
            if ( minValue != null && minValue.getAttribute("value") != null ) {    
                IdlTree minValueTree = getAnnotationTree("@min",
                        minValue.getAttribute("value"), restriction);
                assignParentChild(tree, minValueTree);
            }
            Element maxValue = getFirstElement(restriction, "maxInclusive");
            if ( maxValue != null && maxValue.getAttribute("value") != null ) {    
                IdlTree maxValueTree = getAnnotationTree("@max",
                        maxValue.getAttribute("value"), restriction);
                assignParentChild(tree, maxValueTree);
            }
        }      
    }

    /**
     * Returns an arraylist with the idlTree of type restriction
     * @param simpleType node which contains the restriction
     * @return the idlTree of type restriction
     */
    private ArrayList<IdlTree> getTypeFromRestriction(Element simpleType) throws ParserConfigurationException{
        ArrayList<IdlTree> typeTrees = null;
        Element restriction = getFirstElement(simpleType, RESTRICTION_TAG);
        // The base check does not reject a missing attribute, since getAttribute returns an empty
        // string rather than null.
        if (restriction != null && restriction.getAttribute("base") != null) {
            restriction.setUserData("generateCode", simpleType.getUserData("generateCode"), null);
            typeTrees = getTypeIdlTree(restriction,"base");                      
            Element maxLength = getFirstElement(restriction, "maxLength");
            if ( maxLength != null && maxLength.getAttribute("value") != null ) {
                IdlTree stringMaxLengthTree = getConstantValueIdlTree(
                        restriction, maxLength.getAttribute("value"));            
                // A maxLength bound is attached to the first type tree, so a bounded string keeps
                // its size limit.
                assignParentChild(typeTrees.get(0), stringMaxLengthTree);                
            }
            
        } else {
            throw new ParserConfigurationException(
                    "restriction node with base attribute not found");        
        }
        return typeTrees;
    }
    
    @Override
    protected IdlTree getScopedNameIdlTree(Element node, String value) {
        // Qualified names may use dots or "::"; "::" is tried only when there are no dots.
        value = removePrefix(value);
        String[] valuesList = value.split("\\.");
        if (valuesList.length == 1) {
            valuesList = value.split("::");
        }
        return getScopedNameIdlTree(node, valuesList);        
    }
    

    public HashMap<String, Element> getSymbolTable() {
        return symbolTable;
    }

}
