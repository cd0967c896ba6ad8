/*
 * Reads an XML type-definition file, validates it against an XSD schema, and turns its DOM into an
 * IdlTree whose tokens and nesting follow IDL declarations. Validation first uses the schema the
 * document names itself and falls back to the bundled profiles schema, then to the older
 * topic-types schema when the root tag is 'types'. traverseDocument then walks the DOM with a
 * TreeWalker, recursing once per element and attaching each element's tree to its parent's tree. A
 * child's annotations become trees attached to the parent before the child's own tree. Traversal
 * state is shared through the walker's current node, the rootTree field and DOM user data
 * ("generateCode", "includeFile", "unionMemberTreeList").
 */
package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.SchemaFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParser extends Parser {

    /**
     * One logger for the class, used for validation fallbacks and traversal warnings.
     */
    private static final Logger logger = LoggerCreator.createLogger(XMLParser.class.getName());
    /**
     * Static, so a factory created by any instance is shared by all of them; setSchema creates it
     * only once a schema file has been found on disk.
     */
    private static SchemaFactory schemaFactory;
    /**
     * Schema used when the parser does not validate against the document's own schema; setSchema
     * replaces it, so after a fallback to the topic-types schema later validations use that schema
     * too.
     */
    private File fileSchema;
    /**
     * Default schema file name, resolved through ResourceFileResolver in the constructor.
     */
    static final String PROFILES_XSD_FILE = "rti_dds_profiles.xsd";
    // older XSD schema, used as a fallback when the root tag is 'types'
    static final String TYPES_XSD_FILE = "rti_dds_topic_types.xsd";
    /**
     * Fragments of parser error messages; parseAndValidate matches them with contains() to choose
     * between retrying with another schema and rethrowing.
     */
    private static final String xsdAttrNotFound = "Cannot find the declaration of element";
    private static final String xsdAttrEmpty = "Content is not allowed in prolog";
    private static final String xsdNotFound = "Failed to read schema document";
    /**
     * Error text produced when the chosen schema has no declaration for a 'types' root element,
     * which triggers the switch to TYPES_XSD_FILE.
     */
    public static final String TYPES_NOT_FOUND_MESSAGE = xsdAttrNotFound + " 'types'";
    public static final String VALIDATE_WITH_OLD_XSD_MESSAGE = "The default XSD schema expects 'dds' as the root tag. "
            + "The 'types' element should no longer be used as the root tag. Attempting to validate with an older version of the XSD schema.";
    // error handling messages
    public static final String XSD_NOT_DEFINED_MESSAGE = "XSD schema has not been defined. Trying to validate with default XSD";
    public static final String PROVIDED_XSD_NOT_FOUND_MESSAGE = "The provided XSD schema couldn't be found. Trying to validate with default XSD";
    public static final String FAILED_VALIDATION_DEFAULT_XSD_MESSAGE = "File couldn't be validated with the default XSD schema";
    public static final String FAILED_VALIDATION_PROVIDED_XSD_MESSAGE = "File couldn't be validated with the XSD schema provided";
    
    /**
     * Separator for fully qualified type names such as "A::B".
     */
    private static final String FQNameSeparator = "::";
    
    /**
     * The handler is built from fields the superclass constructor has just set, so it must be
     * created after super(...); the default profiles schema is then chosen.
     */
    public XMLParser(
            File file, 
            String[] includeDirectories, 
            boolean preprocessorEnabled) {
        super(file, includeDirectories, preprocessorEnabled);
        this.handler = new XMLHandler(
                this.file, 
                this.documentBuilder, 
                this.includeDirectories, 
                this.preprocessorEnabled);

        setSchema(PROFILES_XSD_FILE);
    }

    /**
     * Resolves the schema name to a file; if resolution throws FileNotFoundException only a
     * warning is logged and fileSchema keeps its previous value.
     */
    private void setSchema(String schemaFile) {
        try {
            this.fileSchema = new File(ResourceFileResolver.findSchemaResource(schemaFile));
            // The factory is created only when the resolved file exists, so a missing file leaves
            // schemaFactory as it was.
            if (this.fileSchema.exists()) {
                schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            }
        } catch (FileNotFoundException e) {
            logger.warn("Internal schema file not found. " + e.getMessage());
        }
    }

    /**
     * Starts with validation against the schema the document declares; parseAndValidate falls back
     * to the bundled schemas from there.
     */
    @Override
    protected void parseAndValidateDoc(Handler handler, SAXParserFactory factory) throws SAXException, IOException,
            ParserConfigurationException {
         parseAndValidate(handler,factory, true);
    }

    /*
     * Validates the XML file and parses/traverses it to a new DOM Document. It
     * first tries to validate the file with the schema the file itself
     * specifies; if none is defined or it can't be read, it validates with the
     * rti_dds_profiles schema. If that fails because the root tag is 'types',
     * it warns the user and validates with the older one (rti_dds_topic_types).
     */
    private void parseAndValidate(Handler handler, 
            SAXParserFactory factory,
            boolean tryInternalValidation) throws SAXParseException,
            IOException, SAXException, ParserConfigurationException {
        // The stream is closed before the catch block runs, so every retry from the catch opens
        // the file again from the start.
        try (FileInputStream is = new FileInputStream(file)) {
            factory.setNamespaceAware(true);
            if (tryInternalValidation) {
                // parse and validate the file using the XSD specified on
                // file's "schemaLocation" attribute
                factory.setValidating(true);
            } else {
                // we validate the file using the object's set xsd schema, so we
                // set the parser to not validate and return error handling
                // functions take care of rolling back when needed
                factory.setValidating(false);
                // The schema is compiled from fileSchema on each attempt, so a setSchema call just
                // before a retry takes effect.
                factory.setSchema(schemaFactory.newSchema(fileSchema));
            }

            SAXParser parser = factory.newSAXParser();
            // Registers the same handler for DTD declaration events, besides the content events it
            // gets from parse().
            parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
            if (tryInternalValidation) { // specify schema file to validate only
                                         // if provided
                parser.setProperty(
                    "http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                    XMLConstants.W3C_XML_SCHEMA_NS_URI);
            }
            // Parsing fills the handler; traversal of the resulting DOM happens later through
            // traverseDocument.
            parser.parse(is, handler);
        } catch (SAXParseException ex) {
            // if is failing while trying with the dds_profiles schema, try with
            // the topic_types
            if (!tryInternalValidation && (ex!=null) && (ex.getMessage()!=null) 
                    && (ex.getMessage().contains(TYPES_NOT_FOUND_MESSAGE))) { 
                logger.warn(VALIDATE_WITH_OLD_XSD_MESSAGE);
                setSchema(TYPES_XSD_FILE);
                parseAndValidate(handler, factory, false);
            } else if ((tryInternalValidation) && (ex!=null) && 
                   (ex.getMessage()!=null) && (ex.getMessage().contains(xsdAttrNotFound)
                    || ex.getMessage().contains(xsdAttrEmpty))) {
                logger.warn(XSD_NOT_DEFINED_MESSAGE);
                // try to validate with one of the XSD internal files
                parseAndValidate(handler, factory, false);  
            } else {
                // if provided XSD file couldn't be found trying to use default
                // XSD, otherwise throw error
                if ((tryInternalValidation) && (ex!=null) && (ex.getMessage()!=null) && 
                    (ex.getMessage().contains(xsdNotFound))) {
                    logger.warn(PROVIDED_XSD_NOT_FOUND_MESSAGE);
                    // try to validate with one of the XSD internal files
                    parseAndValidate(handler, factory, false);      
                } else {
                    // Any other error ends validation: a warning says which schema failed, the
                    // position is logged and the exception goes to the caller.
                    if (!tryInternalValidation) {
                        logger.warn(FAILED_VALIDATION_DEFAULT_XSD_MESSAGE);
                    } else {
                        logger.warn(FAILED_VALIDATION_PROVIDED_XSD_MESSAGE);
                    }  
                    logger.error(file + " line " + ex.getLineNumber() + ":" + ex.getColumnNumber()
                            + " " + ex.getMessage());
                    throw ex;
                }
            } 
        }
    }

    /**
     * Top-level entry: no parent tree, so the first container element met becomes rootTree.
     */
    @Override
    protected final IdlTree traverseDocument(TreeWalker walker, 
            String indent,
            boolean generateCode) throws ParserConfigurationException {
        return traverseDocument(walker, indent, generateCode, null); 
    }

    /**
     * traverseDocument --> method to traverse an XML document
     * 
     * @param walker
     *            - org.w3c.dom.traversal.TreeWalker object used to traverse the
     *            document
     * @param indent
     *            - indentation string, extended by one tab for each nested
     *            level
     * @return IdlTree with the information parsed from the XML document
     */
    protected final IdlTree traverseDocument(TreeWalker walker, 
                String indent, 
                boolean generateCode, 
                IdlTree parent) throws ParserConfigurationException {
        IdlTree tree = null;
        Element node = (Element) walker.getCurrentNode();
        // Records on the DOM node whether code should be generated for it; included documents are
        // walked with false.
        node.setUserData("generateCode", generateCode, null);

        // The "dds", "types" and "type_library" containers only produce an empty container tree.
        // All real content comes from their children.
        if (!(node.getTagName().equals("dds")||node.getTagName().equals("types")
                ||node.getTagName().equals("type_library"))) {
            
            // The parent reassignment only changes this local variable, and only this branch reads
            // it before the child loop.
            if (node.getTagName().equals("include")) {
                if (parent == null) {
                    parent = this.rootTree;
                }
                // With the preprocessor enabled the handler is expected to have stored the
                // included file's Document under "includeFile"; its root is walked with a fresh
                // walker, no parent and generateCode false.
                if(this.preprocessorEnabled){
                    Document include = (Document) node.getUserData("includeFile");
                    if (include != null) {
                        DocumentTraversal documentTraversal = (DocumentTraversal) include;
                        TreeWalker includeWalker = documentTraversal.createTreeWalker(
                                include.getDocumentElement(), 
                                NodeFilter.SHOW_ELEMENT, 
                                null,
                                true);
                        // rootTree is already set by this point, so the included document's
                        // container tree does not replace it.
                        tree = traverseDocument(includeWalker, "", false, null);
                    } else {
                        logger.warn("The included file wasn't parsed");
                    }
                } else {
                    // Without the preprocessor the include is kept as a "#include" tree whose
                    // single child holds the file attribute text.
                    IdlToken token = getIdlToken(200, "#include", node);
                    tree = getIdlTree(token, node);
                    IdlToken includedFile = getIdlToken(
                            200, 
                            node.getAttribute("file"), 
                            node);
                    IdlTree includedTreeFile = getIdlTree(includedFile, node);
                    assignParentChild(tree, includedTreeFile);
                }
            } else if (node.getTagName().equals("module") || 
                       node.getTagName().equals("struct") || 
                       node.getTagName().equals("union") ||
                       node.getTagName().equals("enum")) {
                // The tag name itself becomes the token text, so a <struct> yields a "struct"
                // tree.
                String tokeName = node.getTagName();
                IdlToken token = getIdlToken(200, tokeName, node);
                tree = getTreeIdlWithName(node, token);
                // An inheritance is written as a ":" tree followed by the scoped base name; for
                // baseType="A::B" the tree gains ":" and a scoped name built from A and B.
                if (node.hasAttribute("baseType")) {
                    token = getIdlToken(200, ":", node);
                    IdlTree colonTree = getIdlTree(token, node);
                    assignParentChild(tree, colonTree);
                    
                    IdlTree baseTree = getScopedNameIdlTree(node, node.getAttribute("baseType"));
                    assignParentChild(tree, baseTree);
                }
            } else if (node.getTagName().equals("valuetype")) {
                // Valuetypes use the same layout as structs but take their base from the baseClass
                // attribute.
                IdlToken token = getIdlToken(33, "IDL_VALUE_TYPE", node);
                tree = getTreeIdlWithName(node, token);
                
                if (node.hasAttribute("baseClass")) {
                    token = getIdlToken(200, ":", node);
                    IdlTree colonTree = getIdlTree(token, node);
                    assignParentChild(tree, colonTree);
                    
                    IdlTree baseTree = getScopedNameIdlTree(node, node.getAttribute("baseClass"));
                    assignParentChild(tree, baseTree);
                }
            } else if (node.getTagName().equals("typedef")) {
                IdlToken token = getIdlToken(200, "typedef", node);
                tree = getIdlTree(token, node);
                // annotations
                if (node.hasAttribute("default")) {
                    IdlTree annotation = getAnnotationTree("@default",
                            node.getAttribute("default"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("min")) {
                    IdlTree annotation = getAnnotationTree("@min",
                            node.getAttribute("min"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("max")) {
                    IdlTree annotation = getAnnotationTree("@max",
                            node.getAttribute("max"), node);
                    assignParentChild(tree, annotation);
                }

                // deprecated adds an annotation only when its value is exactly "true".
                if (node.hasAttribute("deprecated")
                        && node.getAttribute("deprecated").equals("true")) {
                    IdlTree annotation = getAnnotationTree("@deprecated",
                            node.getAttribute("deprecated"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("license")) {
                    IdlTree annotation = getAnnotationTree("@license",
                            node.getAttribute("license"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("unit")) {
                    String unit = node.getAttribute("unit");
                    // An empty unit or one holding only two quote characters is dropped silently
                    // here, whereas the member branch below logs a warning.
                    if ((unit != null) && !unit.isEmpty() && !unit.equals("\"\"")) {
                        IdlTree annotation = getAnnotationTree("@unit",
                                node.getAttribute("unit"), node);
                        assignParentChild(tree, annotation);
                    }
                }
                // Appends visibility, type, pointer, name and array dimensions after the
                // annotations, in that order.
                createMemberAttributesIdlTree(node, tree);
            } else if (node.getTagName().equals("member")) {   
                // Member-level annotations are nested inside the member tree, ahead of its type
                // and name trees.
                IdlToken token = getIdlToken(29, "IDL_MEMBER", node);
                tree = getIdlTree(token, node);
                // annotations
                if (node.hasAttribute("hashid")) {
                    IdlTree annotation = getAnnotationTree("@hashid",
                            node.getAttribute("hashid"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("default")) {
                    IdlTree annotation = getAnnotationTree("@default",
                            node.getAttribute("default"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("max")) {
                    IdlTree annotation = getAnnotationTree("@max",
                            node.getAttribute("max"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("min")) {
                    IdlTree annotation = getAnnotationTree("@min",
                            node.getAttribute("min"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("deprecated")
                        && node.getAttribute("deprecated").equals("true")) {
                    IdlTree annotation = getAnnotationTree("@deprecated",
                            node.getAttribute("deprecated"), node);
                    assignParentChild(tree, annotation);
                }
                if (node.hasAttribute("unit")) {
                    String unit = node.getAttribute("unit");
                    if ((unit != null) && !unit.isEmpty() && !unit.equals("\"\"")) {
                        IdlTree annotation = getAnnotationTree("@unit",
                                node.getAttribute("unit"), node);
                        assignParentChild(tree, annotation);
                    }
                    else {
                        logger.warn("Empty @unit value will be ignored (XML)");
                    }
                }
                // The XML attribute is camel case while the annotation name uses an underscore.
                if (node.hasAttribute("mustUnderstand")) {
                    IdlTree annotation = getAnnotationTree("@must_understand",
                            node.getAttribute("mustUnderstand"), node);
                    assignParentChild(tree, annotation);
                }
                createMemberAttributesIdlTree(node, tree);
            } else if (node.getTagName().equals("const")) {
                // A license annotation is attached to the enclosing tree, or to rootTree when
                // there is none, during this call and so ahead of the const tree that the caller
                // attaches afterwards.
                tree = getConstantIdlTree(node, true);
                if (node.hasAttribute("license")) {
                    IdlTree annotation = getAnnotationTree("@license",
                            node.getAttribute("license"), node);
                    if(parent == null) {
                        assignParentChild(this.rootTree, annotation);
                    }
                    else {
                        assignParentChild(parent, annotation);
                    }
                }
            } else if (node.getTagName().equals("case")) {   
                // The case element only opens a label list; its caseDiscriminator children add the
                // case or default labels and its member children are collected separately for the
                // union.
                IdlToken token = getIdlToken(24, "IDL_CASE_LABEL_LIST", node);
                tree = getIdlTree(token, node);
            } else if (node.getTagName().equals("enumerator")) {   
                tree = getEnumeratorIdlTree(node);
            } else if (node.getTagName().equals("caseDiscriminator")) {   
                tree = getCaseIdlTree(node,true);
            } else if (node.getTagName().equals("directive")) {
                // kind is mapped through IdlDirectiveKind and its toString() becomes the directive
                // name.
                IdlDirectiveKind dir = IdlDirectiveKind.fromString(
                        node.getAttribute("kind"));
                // The text content has already had its entities decoded by the parser. This
                // replacement decodes a second level, such as an escaped "&amp;lt;", into "<".
                String value = node.getTextContent().
                    replace("&lt;", "<").
                    replace("&amp;", "&").
                    replace("&gt;", ">");
                tree = getDirectiveIdlTree(node, dir.toString(), value);
            } else if (node.getTagName().equals("forward_dcl")) {
                // A forward declaration holds a named tree whose token text is the kind attribute.
                IdlToken token = getIdlToken(27, "IDL_FORWARD_DECL", node);
                tree = getIdlTree(token, node);
                IdlToken tokenKind = getIdlToken(200, node.getAttribute("kind"), node);
                IdlTree treeKind = getTreeIdlWithName(node, tokenKind);
                assignParentChild(tree, treeKind);
            }
            
            
            
            else if (node.getTagName().equals("license_type") || node.getTagName().equals("license_use")) {
                // Outside a module, the license annotations are added to the parent,
                // followed by a dummy module named __AnnotationGlobalScope__
                if(parent == null || parent.getToken() == null || !parent.getToken().getText().equals("module")) {
                    
                    // Create dummy module name __AnnotationGlobalScope__
                    IdlToken dummyToken = getIdlToken(32, "module", node);
                    IdlTree dummyModuleTree = getIdlTree(dummyToken, node);
                    IdlToken tokenChild = getIdlToken(200, "__AnnotationGlobalScope__", node);
                    IdlTree name = getIdlTree(tokenChild, node);
                    assignParentChild(dummyModuleTree, name);
                    
                    // Look for next license annotations
                    Element currentNode = node;
                    IdlTree annotation = null;
                    LinkedHashMap<String, String> parameters = null;
                    String annotationName = "@license_type";
                    // This loop adds each consecutive license annotation to the parent
                    do {
                        parameters = new LinkedHashMap<String, String>();
                        parameters.put("name", currentNode.getAttribute("name"));
                        parameters.put("link", currentNode.getAttribute("link"));
                        if(currentNode.getTagName().equals("license_use")) {
                            parameters.put("license_type", currentNode.getAttribute("license_type"));
                            annotationName = "@license_use";
                        }
                        annotation = getAnnotationTree(annotationName, parameters, currentNode);
                        assignParentChild(parent, annotation);
                        
                        // Remembers the last license element consumed, since nextNode has already
                        // moved the walker past it.
                        node = currentNode;
                        currentNode = (Element) walker.nextNode();
                    } while(currentNode != null && (currentNode.getTagName().equals("license_type") || currentNode.getTagName().equals("license_use") ));
                    
                    // The dummy __AnnotationGlobalScope__ module is attached after all the license
                    // annotations of the run.
                    assignParentChild(parent, dummyModuleTree);
                    // Set node (last node of list) to the current node of the walker
                    walker.setCurrentNode(node);
                    
                    return tree;
                }
            }
        } else {
            // Container elements give a tree with no token; only the first one met becomes
            // rootTree, so containers of included files are not stored there.
            tree = new IdlTree();
            if (this.rootTree == null) {
                this.rootTree = tree;
            }
        }

        // Relies on the recursive call leaving the walker on childNode, so nextSibling moves to
        // the next sibling of childNode and not into its subtree.
        for (Node childNode = walker.firstChild(); childNode != null; childNode = walker
                .nextSibling()) {

            childNode.setUserData("generateCode", generateCode, null);
            Element childElement = (Element) childNode;
            // Children of a case get no value annotations here; their member trees are gathered
            // into the case's list below.
            if (!node.getTagName().equals("case")) {
                if (childElement.hasAttribute("hashid")) {
                    IdlTree annotation = getAnnotationTree("@hashid",
                            childElement.getAttribute("hashid"), childNode);
                    assignParentChild(tree, annotation);
                }
                if (childElement.hasAttribute("default")) {
                    IdlTree annotation = getAnnotationTree("@default",
                            childElement.getAttribute("default"), childNode);
                    // A typedef child's default, max and min annotation trees are built but not
                    // attached, because the typedef branch has already nested them inside its own
                    // tree.
                    if (!childElement.getTagName().equals("typedef")) {
                        assignParentChild(tree, annotation);
                    }
                }
                if (childElement.hasAttribute("max")) {
                    IdlTree annotation = getAnnotationTree("@max",
                            childElement.getAttribute("max"), childNode);
                    if (!childElement.getTagName().equals("typedef")) {
                        assignParentChild(tree, annotation);
                    }
                }
                if (childElement.hasAttribute("min")) {
                    IdlTree annotation = getAnnotationTree("@min",
                            childElement.getAttribute("min"), childNode);
                    if (!childElement.getTagName().equals("typedef")) {
                        assignParentChild(tree, annotation);
                    }
                }
                if (childElement.hasAttribute("deprecated")
                        && childElement.getAttribute("deprecated").equals("true")) {
                    IdlTree annotation = getAnnotationTree("@deprecated",
                            childElement.getAttribute("deprecated"), childNode);
                    assignParentChild(tree, annotation);
                }
            }

            if (childElement.getTagName().equals("module")
                    || childElement.getTagName().equals("struct")
                    || childElement.getTagName().equals("union")
                    || childElement.getTagName().equals("valuetype")
                    || childElement.getTagName().equals("enum")) {

                // This data representation block applies to enums. For non-enum types the
                // annotation is added by the block below.
                if (childElement.getTagName().equals("enum")
                        && childElement.hasAttribute("allowed_data_representation")) {
                    IdlTree annotation = getAnnotationTree(
                            "@allowed_data_representation",
                            childElement.getAttribute("allowed_data_representation"), 
                            childNode);
                    assignParentChild(tree, annotation);
                } else if (childElement.getTagName().equals("enum")
                        && childElement.hasAttribute("data_representation")) {
                    IdlTree annotation = getAnnotationTree(
                            "@data_representation",
                            childElement.getAttribute("data_representation"), 
                            childNode);
                    assignParentChild(tree, annotation);
                }
                
                // Other aggregates also get autoid, representation, language binding and transfer
                // mode annotations, again preferring allowed_data_representation.
                if (!childElement.getTagName().equals("enum")) {                         
                    if (childElement.hasAttribute("autoid")) {
                        IdlTree annotation = getAnnotationTree("@autoid",
                                childElement.getAttribute("autoid"), childNode);
                        assignParentChild(tree, annotation);
                    }

                    if (childElement.hasAttribute("allowed_data_representation")) {
                        IdlTree annotation = getAnnotationTree(
                                "@allowed_data_representation",
                                childElement.getAttribute("allowed_data_representation"), childNode);
                        assignParentChild(tree, annotation);
                    } else if (childElement.hasAttribute("data_representation")) {
                        IdlTree annotation = getAnnotationTree("@data_representation",
                                childElement.getAttribute("data_representation"), childNode);
                        assignParentChild(tree, annotation);
                    }
                    if (childElement.hasAttribute("languageBinding")) {
                        IdlTree annotation = getAnnotationTree("@language_binding",
                                childElement.getAttribute("languageBinding"), childNode);
                        assignParentChild(tree, annotation);
                    }
                    if (childElement.hasAttribute("transferMode")) {
                        IdlTree annotation = getAnnotationTree("@transfer_mode",
                                childElement.getAttribute("transferMode"), childNode);
                        assignParentChild(tree, annotation);
                    }
                }
                
                if (childElement.hasAttribute("license")) {
                    IdlTree annotation = getAnnotationTree("@license",
                            childElement.getAttribute("license"), childNode);
                    assignParentChild(tree, annotation);
                }
            }
            // getAttribute returns an empty string when the attribute is absent, so only
            // defaultLiteral="true" adds the annotation.
            if (childElement.getTagName().equals("enumerator")
                    && childElement.getAttribute("defaultLiteral").equals("true")) {
                logger.debug("@defaultLiteral");
                IdlTree annotation = getAnnotationTree("@default_literal", "", childElement);
                assignParentChild(tree, annotation);
            }
            // A member inside a case is skipped here because its @id goes into the case's member
            // list, next to its tree, further down.
            if (childElement.hasAttribute("id") &&
                    !(node.getTagName().equals("case") && childElement.getTagName().equals("member"))) {
                IdlTree annotation = getAnnotationTree("@id", childElement.getAttribute("id"),
                        childNode);
                assignParentChild(tree, annotation);
            }
            if (childElement.hasAttribute("optional")
                    && childElement.getAttribute("optional").equals("true")) {
                IdlTree annotation = getAnnotationTree("@optional",
                        childElement.getAttribute("optional"), childNode);
                assignParentChild(tree, annotation);
            }
            if (childElement.hasAttribute("key")
                    && childElement.getAttribute("key").equals("true")) {
                IdlTree annotation = getAnnotationTree("@key", childElement.getAttribute("key"),
                        childNode);
                assignParentChild(tree, annotation);
            }
            if (childElement.hasAttribute("useVector")
                    && childElement.getAttribute("useVector").equals("true")) {
                IdlTree annotation = getAnnotationTree("@use_vector",
                        childElement.getAttribute("useVector"), childNode);
                assignParentChild(tree, annotation);
            }
            
            // nested annotations
            if ((childElement.hasAttribute("topLevel") || childElement.hasAttribute("nested")) 
                    && (childElement.getAttribute("topLevel").equals("false") 
                        || childElement.getAttribute("nested").equals("true"))) {
                IdlTree annotation = getAnnotationTree("@nested", "true", childNode);
                assignParentChild(tree, annotation);
            }
            
            // extensibility annotations
            if (childElement.hasAttribute("extensibility")) {
                // The extensibility text is normalised through IdlExtensibilityKind before
                // becoming the annotation value.
                IdlExtensibilityKind extKind = IdlExtensibilityKind.fromString(
                        childElement.getAttribute("extensibility"));
                IdlTree annotation = getAnnotationTree("@extensibility", 
                        extKind.toString(), childNode);
                assignParentChild(tree, annotation);
            }
             
           
            
            // Recursion with tree as the parent; the extra tab in indent marks the nesting depth.
            IdlTree childTree = traverseDocument(walker, indent + '\t', generateCode, tree);

            // Members of a case are not attached to the case tree; a fresh list holding the
            // optional @id annotation and the member tree is stored on the case element for the
            // union level to pick up.
            if (node.getTagName().equals("case") && childElement.getTagName().equals("member") ) {
                ArrayList<IdlTree> idlTreeList = new ArrayList<IdlTree>();
                if(childElement.hasAttribute("id")){
                    IdlTree annotation = getAnnotationTree("@id", childElement.getAttribute("id"),
                        childNode);
                    idlTreeList.add(annotation);
                    node.setUserData("unionMemberTreeList",idlTreeList,null);
                    idlTreeList = (ArrayList<IdlTree>)node.getUserData("unionMemberTreeList");
                }
                idlTreeList.add(childTree);
                node.setUserData("unionMemberTreeList",idlTreeList,null);
            } else if (childElement.getTagName().equals("include") && this.preprocessorEnabled) {
                IdlToken token = getIdlToken(200, "?include", node);
                IdlTree includedTree = getIdlTree(token, node);
                IdlToken includedFile = getIdlToken(200, 
                        childElement.getAttribute("file"), 
                        node);
                IdlTree includedTreeFile = getIdlTree(includedFile, node);
                assignParentChild(includedTree, includedTreeFile);

                //We must assign both trees: child class (this class, not a child nor included class) and the included class
                assignParentChild(tree,childTree);
                assignParentChild(tree,includedTree);
            } else {
                assignParentChild(tree,childTree);
            }

            // After a case child returns, the union tree receives that case's stored member list,
            // so each case label tree is followed by its member trees.
            if(node.getTagName().equals("union")) {
                if (childElement.getTagName().equals("case")) {
                    ArrayList<IdlTree> idlTreeList = (ArrayList<IdlTree>)childElement.getUserData("unionMemberTreeList");
                    if(idlTreeList == null) {
                        // Reached when a case child stored no member list, for example a case with
                        // no member element.
                        throw new RuntimeException("Found an execpeted null list while getting: unionMemberTreeList");
                    }
                    for(int i = 0; i < idlTreeList.size(); i++) {
                        assignParentChild(tree,idlTreeList.get(i));
                    }
                } else if(childElement.getTagName().equals("discriminator")) {
                    // Add discriminator type tree
                    logger.debug("Getting disc type");
                    // The discriminator contributes only its type trees to the union tree.
                    ArrayList<IdlTree> typeTrees = getTypeIdlTree(childElement);  
                    for (int i = 0; i < typeTrees.size(); i++) {
                        assignParentChild(tree,typeTrees.get(i));
                    }
                }
            }
            
            // ..........
            //  ANNOTATIONS
            // ..........
            if(childElement.getTagName().equals("license_type") && parent != this.rootTree) {
                LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
                parameters.put("name", childElement.getAttribute("name"));
                parameters.put("link", childElement.getAttribute("link"));
                IdlTree annotation = getAnnotationTree("@license_type", parameters, childNode);
                assignParentChild(parent, annotation);
            }
            if(childElement.getTagName().equals("license_use") && parent != this.rootTree) {
                LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
                parameters.put("name", childElement.getAttribute("name"));
                parameters.put("license_type", childElement.getAttribute("license_type"));
                parameters.put("link", childElement.getAttribute("link"));
                IdlTree annotation = getAnnotationTree("@license_use", parameters, childNode);
                assignParentChild(parent, annotation);
            }
            // The recursion has already visited the annotations element and left the walker on it,
            // so firstChild here steps into its doc children.
            if(childElement.getTagName().equals("annotations")) {
                for (Node annotationNode = walker.firstChild(); annotationNode != null; annotationNode = walker.nextSibling()) {
                    Element annotationElement = (Element) annotationNode;
                    if(annotationElement.getTagName().equals("doc")) {
                        LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
                        // The value is the first child's node value. A doc element with no text
                        // content gives an empty value.
                        parameters.put("value", annotationElement.getFirstChild() == null
                                ? "" : annotationElement.getFirstChild().getNodeValue());
                        if(annotationElement.hasAttribute("format")) {
                            parameters.put("format", annotationElement.getAttribute("format"));
                        }
                        IdlTree annotation = getAnnotationTree("@doc", parameters, annotationNode);
                        // Without an enclosing tree the doc annotation goes to rootTree; inside a
                        // case label list it is inserted at index 0 of the current tree.
                        if(parent == null) {
                            assignParentChild(this.rootTree, annotation);
                        } else if(tree != null && parent.token != null && parent.token.getText() != null && parent.token.getText().equals("IDL_CASE_LABEL_LIST")){
                            // case annotations must be inserted in first position
                            tree.insertChild(0, annotation);
                        } else {
                            assignParentChild(parent, annotation);
                        }
                    }
                }
                // Puts the walker back on the annotations element after its children were
                // iterated, so the outer nextSibling continues correctly.
                walker.setCurrentNode(childNode); // annotation list must be visited as a single child
            } 
            // A resolveName attribute becomes a "resolve-name" directive; for a case member it
            // joins the member list stored on the case element, so it lands in the union tree
            // after the member.
            if(childElement.hasAttribute("resolveName")) {
                IdlTree directiveTree = getDirectiveIdlTree(childElement, "resolve-name", childElement.getAttribute("resolveName"));
                if(node.getTagName().equals("case") && childElement.getTagName().equals("member")) {
                    ArrayList<IdlTree> idlTreeList = (ArrayList<IdlTree>)node.getUserData("unionMemberTreeList");
                    idlTreeList.add(directiveTree);
                    node.setUserData("unionMemberTreeList",idlTreeList,null);
                } else {
                    assignParentChild(tree,directiveTree);
                }
            }
        }
        // Restores the walker to this call's element before returning to the caller's sibling
        // loop.
        walker.setCurrentNode(node);
        return tree;
    }
    
    @Override 
    protected IdlTree getScopedNameIdlTree(Element node, String value) {
        String[] valuesList = value.split(FQNameSeparator);
        return getScopedNameIdlTree(node, valuesList);
    }
    
    /**
     * The enumerator's name tree becomes its root, with an optional value child, for example an
     * explicit value="3".
     */
    private IdlTree getEnumeratorIdlTree(Element node) {
        IdlTree nameTree = getIdentIdlTree(node);
        
        if (node.hasAttribute("value")) {
            String value = node.getAttribute("value");
            IdlTree valueTree = getConstantValueIdlTree(node, value);
            assignParentChild(nameTree, valueTree);
        }
        return nameTree;
    }
    
    /**
     * Children are added in declaration order: type trees, then name, then the optional value.
     */
    private IdlTree getConstantIdlTree(
            Element node,
            boolean valueType) throws ParserConfigurationException {
        
        // type tree
        IdlToken token = getIdlToken(200, "const", node);
        IdlTree constTree = getIdlTree(token, node);
        ArrayList<IdlTree> typeTrees = getTypeIdlTree(node);  
        for (int i = 0; i < typeTrees.size(); i++) {
            assignParentChild(constTree, typeTrees.get(i));
        }
        
        // name tree
        IdlTree nameTree = getIdentIdlTree(node);
        assignParentChild(constTree, nameTree);
        // value tree
        if (node.hasAttribute("value")) {
            IdlTree caseValueTree = getConstantValueIdlTree(node, node.getAttribute("value"));
            assignParentChild(constTree, caseValueTree);
        }
        // The annotations are added from traverseDocument method
        return constTree;
    }
    
    /**
     * value="default" gives a "default" label with no value child; any other value gives a "case"
     * label whose child holds that value, and a missing value attribute gives a "case" label with
     * no child.
     */
    private IdlTree getCaseIdlTree(Element node, boolean valueType) {
        // type tree
        IdlTree caseTree;
        String value = node.getAttribute("value");
        if(value.equals("default")) {
            IdlToken token = getIdlToken(
                    200, 
                    "default", 
                    node);
            caseTree = getIdlTree(token, node);
        } else {
            IdlToken token = getIdlToken(200, "case", node);
            caseTree = getIdlTree(token, node);
            // value tree
            if (node.hasAttribute("value")) {
                IdlTree caseValueTree = getConstantValueIdlTree(node, node.getAttribute("value"));
                assignParentChild(caseTree, caseValueTree);
            }
        }
        
        return caseTree;
    }

    private void createMemberAttributesIdlTree(
            Element node, 
            IdlTree memberTree) throws ParserConfigurationException {
        // visibility tree
        if (node.hasAttribute("visibility")) {
            IdlTree visibility = getVisibilityIdlTree(node);
            assignParentChild(memberTree, visibility);
        }
        
        // type tree
        ArrayList<IdlTree> typeTrees = getTypeIdlTree(node);

        // With sequenceMaxLength the type trees are wrapped in a sequence tree instead of being
        // attached directly.
        if (node.hasAttribute("sequenceMaxLength")) {
            IdlTree sequence = getSequenceIdlTree(node, typeTrees);
            assignParentChild(memberTree, sequence);
        } else {
            for (int i = 0; i < typeTrees.size(); i++) {
                assignParentChild(memberTree, typeTrees.get(i));
            }
            // stringMaxLength tree
            if (node.hasAttribute("stringMaxLength")
                    && !node.getAttribute("stringMaxLength").equals("-1")) {
                IdlTree strignMaxLengthTree = getConstantValueIdlTree(
                        node, 
                        node.getAttribute("stringMaxLength"));
                assignParentChild(typeTrees.get(0), strignMaxLengthTree);
            }
        }
        // pointer tree
        if (node.hasAttribute("pointer") || node.hasAttribute("external")) {
            if (node.getAttribute("pointer").equals("true")
                    ||
                    node.getAttribute("external").equals("true")) {
                IdlTree pointerTree = getPointerIdlTree(node);
                assignParentChild(memberTree, pointerTree);
            }
        }
        // name tree
        IdlTree nameTree = getIdentIdlTree(node);
        assignParentChild(memberTree, nameTree);
        // arrayDimensions tree
        if (node.hasAttribute("arrayDimensions")) {
            IdlTree arrayTree = getArrayDimensionsIdlTree(node);
            assignParentChild(memberTree, arrayTree);
        }
            
    }
    
    @Override 
    protected ArrayList<IdlTree> getNonBasicTypesTrees(Element node, String attribute) {
        String nonBasicType = node.getAttribute("nonBasicTypeName"); 
        ArrayList<IdlTree> trees = new ArrayList<IdlTree>();
        trees.add(getScopedNameIdlTree(node, nonBasicType));
        return trees;
    }     
    
    /**
     * The visibility text itself becomes the token text.
     */
    private IdlTree getVisibilityIdlTree(Element node) {
        String visibility = node.getAttribute("visibility");
        IdlToken token = getIdlToken(200, visibility, node);
        IdlTree visibilityTree = getIdlTree(token, node);
        return visibilityTree;
    }
    
    /**
     * Layout is sequence(type trees..., bound); for sequenceMaxLength="10" on a string with
     * stringMaxLength="5" the result is sequence(string(5), 10).
     */
    private IdlTree getSequenceIdlTree(
            Element node,
            ArrayList<IdlTree> typeTrees) {
        IdlToken token = getIdlToken(200, "sequence", node);
        IdlTree sequenceTree = getIdlTree(token, node);
        for (int i = 0; i < typeTrees.size(); i++) {
            assignParentChild(sequenceTree, typeTrees.get(i));
        }
        if (node.hasAttribute("stringMaxLength")
                && !node.getAttribute("stringMaxLength").equals("-1")) {
            IdlTree strignMaxLengthTree = getConstantValueIdlTree(
                    node, 
                    node.getAttribute("stringMaxLength"));
            assignParentChild(typeTrees.get(0), strignMaxLengthTree);
        }
        // size tree
        String size = node.getAttribute("sequenceMaxLength");
        // "-1" leaves the sequence without a bound child.
        if ((size != null) && !size.equals("-1")) {
            IdlTree sizeTree = getConstantValueIdlTree(node, size);
            assignParentChild(sequenceTree, sizeTree);
        }
        return sequenceTree;
    }
    
    /**
     * Dimensions are split on commas without trimming, so "3,4" gives two constant children 3 and
     * 4, while "3, 4" passes " 4" as the second value.
     */
    private IdlTree getArrayDimensionsIdlTree(Element node) {
        IdlToken token = getIdlToken(
                26, 
                "IDL_DIMENSIONS", 
                node);
        IdlTree arrayDimensionsTree = getIdlTree(token, node);
        String dim = node.getAttribute("arrayDimensions");
        String[] dimensions = dim.split(",");
        for (int i = 0; i < dimensions.length; i++) {
            IdlTree dimTree = getConstantValueIdlTree(node, dimensions[i]);
            assignParentChild(arrayDimensionsTree, dimTree);
        }
        
        
        return arrayDimensionsTree;
    }
    
}
