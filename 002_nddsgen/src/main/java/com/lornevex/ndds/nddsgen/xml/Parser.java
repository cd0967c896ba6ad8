package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base class of the XML and XSD parsers, which build an Idl tree
 * from the input document.
 */
public abstract class Parser {

	protected File file;

	protected Document doc;

	protected boolean preprocessorEnabled;

	protected IdlTree rootTree = null;

	protected static DocumentBuilder documentBuilder;

	protected Handler handler;

	protected String[] includeDirectories;

	static final String XSD_FILE = "rti_dds_topic_types.xsd";

	protected static final Logger logger = LoggerCreator.createLogger(Parser.class.getName());

	/**
	 * Each construction replaces the shared static documentBuilder, so every parser instance,
	 * including ones created for includes, uses the most recently built builder. If creation
	 * fails, only a warning is logged and the previous builder, possibly null, stays in place.
	 */
	public Parser(File f, String[] includePath, boolean preprocessorEnabled) {
		this.preprocessorEnabled = preprocessorEnabled;
		this.file = f;
		this.includeDirectories = includePath;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			documentBuilder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.warn("Error when creating a new document builder" + e.getMessage());
		}
	}

	public Document getDoc() {
		return doc;
	}

	/**
	 * Creates the Document and assigns it to the class variable
	 * @throws SAXParseException
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	protected void generateXMLDom() throws SAXParseException, IOException, SAXException, ParserConfigurationException {
		// Namespace awareness is switched on before the subclass builds its parser, so prefixed
		// element names arrive with their namespace URIs.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		/*
		 * Create the document. Each subclass implements parseAndValidateDoc
		 * to parse the file in its own way.
		 */
		parseAndValidateDoc(handler, factory);
		// The handler must be assigned by the subclass before this runs. The document is read from
		// the handler only after parsing has finished.
		this.doc = handler.getDoc();
	}

	/**
	 *  This is the main method to create the tree of the input XML
	 * @return The tree from the input XML
	 * @throws SAXParseException
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public IdlTree getRawTree() throws SAXParseException, IOException, SAXException, ParserConfigurationException {
		generateXMLDom();

		// The walker shows only elements and comments, so text and attribute nodes never reach
		// traverseDocument. Entity references are expanded because the last argument is true.
		DocumentTraversal document = (DocumentTraversal) doc;
		TreeWalker walker = document.createTreeWalker(doc.getDocumentElement(), NodeFilter.SHOW_ELEMENT | NodeFilter.SHOW_COMMENT, null, true);

		// rootTree is expected to be set during the traversal. The return value of
		// traverseDocument is ignored here, so if the traversal never sets rootTree, null is
		// returned.
		traverseDocument(walker, "", true);

		return rootTree;
	}

	/**
	 * Parses the document and validates it
	 * @param handler
	 * @param factory
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 */
	protected abstract void parseAndValidateDoc(Handler handler, SAXParserFactory factory) throws SAXException, IOException, ParserConfigurationException;

	/**
	 * Walks the document and builds the Idl tree from its nodes
	 * @param walker
	 * @param tab
	 * @param isRoot if it is the root tree
	 * @throws ParserConfigurationException
	 */
	protected abstract IdlTree traverseDocument(TreeWalker walker, String tab, boolean isRoot) throws ParserConfigurationException;

	/**
	 * Adds a tree child to a parent associated
	 * @param parent the parent Idl tree
	 * @param child the child to be assigned
	 */
	protected void assignParentChild(IdlTree parent, IdlTree child) {
		// A null parent or child is skipped without any error, so callers can pass the result of
		// an optional lookup directly.
		if ((parent == null) || (child == null)) {
			return;
		}

		// The child is linked in both directions, and children keep the order in which they were
		// added.
		parent.addChild(child);
		child.setParent(parent);
	}

	/**
	 * Associates a list of children to a parent
	 * @param parent the parent Idl tree
	 * @param children the list of children to be assigned
	 */
	protected void assignParentChildren(IdlTree parent, ArrayList<IdlTree> children) {
		if ((parent == null) || (children == null)) {
			return;
		}

		for (int i = 0; i < children.size(); i++) {
			assignParentChild(parent, children.get(i));
		}
	}

	/**
	 * Creates an Idl tree for an Element that is named
	 * @param node Element that has a Name
	 * @param token token that represents the name
	 * @return the Idl tree
	 */
	protected IdlTree getTreeIdlWithName(Element node, IdlToken token) {

		IdlTree typeTree = getIdlTree(token, node);

		// Without a name attribute, the type tree is returned with no identifier child.
		if (node.hasAttribute("name")) {
			IdlTree nameTree = getIdentIdlTree(node);
			assignParentChild(typeTree, nameTree);
		}

		return typeTree;
	}

	/**
	 * Generates an Idl tree for a node Name to a corresponding token IDENT
	 * @param node the node
	 * @return the Idl tree
	 */
	protected IdlTree getIdentIdlTree(Element node) {

		// Token id 20 is the id used throughout this class for identifier tokens, both names and
		// scoped-name parts.
		IdlToken nameToken = getIdlToken(20, node.getAttribute("name"), node);
		IdlTree nameTree = getIdlTree(nameToken, node);

		return nameTree;
	}

	/**
	 * Generates a token for the given node with the given token ID and value
	 * @param id
	 * @param value
	 * @param node
	 * @return the token
	 */
	protected IdlToken getIdlToken(int id, String value, Node node) {

		IdlToken token = new IdlToken(id, value);

		// Position data is copied from user data that the handler attaches during parsing. If it
		// is missing, the token keeps its default line and column. The values are stored as
		// strings, so a non-numeric value would throw NumberFormatException.
		String lineNumber = (String) node.getUserData("lineNumber");
		String columnNumber = (String) node.getUserData("columnNumber");
		if (lineNumber != null) {
			token.setLine(Integer.parseInt(lineNumber));
		}
		if (columnNumber != null) {
			token.setCharPositionInLine(Integer.parseInt(columnNumber));
		}
		token.setFileName((String) node.getUserData("fileName"));

		return token;
	}

	/**
	 * Generates a Idl tree node for the given token and the node with it
	 * @param token
	 * @param node
	 * @return the Idl tree
	 */
	protected IdlTree getIdlTree(IdlToken token, Node node) {
		IdlTree tree = new IdlTree(token);

		// A node without the generateCode flag is treated as false.
		Boolean userData = (Boolean) node.getUserData("generateCode");
		tree.generateCode = (userData == null) ? false : userData.booleanValue();

		return tree;
	}

	/**
	 * Gets the idl tree for a scoped name
	 * @param node
	 * @param location
	 * @return the scoped name's Idl tree
	 */
	protected abstract IdlTree getScopedNameIdlTree(Element node, String location);

	/**
	 * Creates the idl tree from the parts of a scoped name
	 * @param node
	 * @param loc the parts of the scoped name
	 * @return the Idl tree
	 */
	protected IdlTree getScopedNameIdlTree(Element node, String[] loc) {
		IdlToken token = getIdlToken(32, "IDL_SCOPED_NAME", node);
		IdlTree tree = getIdlTree(token, node);

		// Each part of the scoped name becomes one identifier child, in order. For example,
		// {"A","B"} produces IDL_SCOPED_NAME with the children A and B.
		for (int i = 0; i < loc.length; i++) {
			IdlToken token2 = getIdlToken(20, loc[i], node);
			IdlTree tree2 = getIdlTree(token2, node);
			assignParentChild(tree, tree2);
		}

		return tree;
	}

	/**
	 * Returns the Idl tree for the  "type" attribute of the current Element
	 * @param node current Element
	 * @return the type's Idl tree
	 * @throws ParserConfigurationException 
	 */
	protected ArrayList<IdlTree> getTypeIdlTree(Element node) throws ParserConfigurationException {
		return getTypeIdlTree(node, "type");
	}

	/**
	 * Returns the Idl tree for the given type of the current Element
	 * If the given type is not a basic type it retrieves the Idl trees
	 * of the non basic type
	 * @param node current Element
	 * @param attribute the attribute that represents that type
	 * @return ArrayList the list of the Type Idl trees
	 * @throws ParserConfigurationException 
	 */
	protected ArrayList<IdlTree> getTypeIdlTree(Element node, String attribute) throws ParserConfigurationException {

		ArrayList<IdlTree> typeTrees = new ArrayList<IdlTree>();

		// A missing attribute gives an empty string, which is passed to fromXml like any other
		// value.
		String type = node.getAttribute(attribute);

		IdlTypeKind xmlTypeKind = this.getTypeKind(type);

		if (xmlTypeKind != IdlTypeKind.NON_BASIC) {
			String[] tokenIds = xmlTypeKind.getTokenIds();
			// A basic kind with no token ids produces an empty list rather than null.
			if (tokenIds == null) {
				return typeTrees;
			}
			for (int i = 0; i < tokenIds.length; i++) {
				// Token id 200 is the generic id, XMLUtils.DEFAULT_TOKEN_ID, and each token id of
				// the basic kind becomes one sibling tree.
				IdlToken token = getIdlToken(200, tokenIds[i], node);
				IdlTree tree = getIdlTree(token, node);
				typeTrees.add(tree);
			}
		} else {
			typeTrees.addAll(getNonBasicTypesTrees(node, attribute));
		}

		return typeTrees;
	}

	/**
	 * Return the type of the element in XML as specified in IdlTypeKind enum 
	 * @param type the type other attribute of the element
	 * @return the type of the element in enum format
	 */
	protected IdlTypeKind getTypeKind(String type) {

		return IdlTypeKind.fromXml(type);

	}

	/**
	 * Return the Idl tree for a non basic type extracted from the given type of the current element
	 * @param node the current node
	 * @param attribute the name of the type attribute
	 * @return the list of the non basic Idl tree
	 * @throws ParserConfigurationException 
	 */
	protected abstract ArrayList<IdlTree> getNonBasicTypesTrees(Element node, String attribute) throws ParserConfigurationException;

	/**
	 * Creates the Idl tree for a constant value
	 * @param node the node which has the constant value
	 * @param tokenValue the value of the constant
	 * @return a IDL_CONST_EXP IdlTree
	 */
	protected IdlTree getConstantValueIdlTree(Element node, String tokenValue) {

		IdlToken token = getIdlToken(25, "IDL_CONST_EXP", node);
		IdlTree tree = getIdlTree(token, node);

		// The split result is a flat sequence of operands and operators attached as siblings under
		// IDL_CONST_EXP, with no nesting by precedence.
		ArrayList<String> values = splitConstant(tokenValue);

		for (int i = 0; i < values.size(); i++) {
			IdlTree child = getElementConstantIdlTree(node, values.get(i));
			assignParentChild(tree, child);
		}

		return tree;
	}

	/**
	 * Creates the Idl tree for a constant annotation value
	 * @param node the node which has the constant value
	 * @param text the value of the constant
	 * @return a IDL_CONST_EXP IdlTree
	 */
	protected IdlTree getConstantIdlTreeForAnnotation(Element node, String text) {
		IdlToken token = getIdlToken(25, "IDL_CONST_EXP", node);
		IdlTree tree = getIdlTree(token, node);

		// Only leading and trailing whitespace is removed. Annotation values are not split on
		// operators, unlike getConstantValueIdlTree.
		text = text.replaceAll("^\\s+", "");
		text = text.replaceAll("\\s+$", "");

		IdlTree child = getElementConstantIdlTree(node, text);
		assignParentChild(tree, child);

		return tree;
	}

	/**
	 * Gets the IdlTree for a constant value
	 * @param node the node which will have the constant
	 * @param text the constant value
	 * @return the IdlTree of the constant
	 */
	protected IdlTree getElementConstantIdlTree(Element node, String text) {
		IdlToken token;
		// A value starting with a double quote is kept whole as a string literal, even if it
		// contains operator characters.
		if (text.startsWith("\"")) {
			token = getIdlToken(200, text, node);
			return getIdlTree(token, node);
		}
		// The identifier pattern also allows '.' and ':' after the first character, so qualified
		// names like A::B go to the scoped-name overload of the subclass. A leading digit fails
		// the pattern and falls through to the literal branch.
		if (text.matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
			/* Identifier: either a boolean literal or a scoped name */
			if (text.equals("true") || text.equals("false")) {
				/* Boolean literals are emitted in uppercase */
				token = getIdlToken(20, text.toUpperCase(), node);
				return getIdlTree(token, node);
			} else {
				return getScopedNameIdlTree(node, text);
			}
		} 

		if (text.equals("+")) {				
			token = getIdlToken(51, "+", node);
		} else if (text.equals("-")) {
			token = getIdlToken(42, "-", node);
		} else if (text.equals("*")) {
			token = getIdlToken(60, "*", node);
		} else if (text.equals("/")) {
			token = getIdlToken(12, "/", node);
		} else if (text.equals("%")) {
			token = getIdlToken(44, "%", node);
		} else if (text.equals("&")) {
			token = getIdlToken(4, "&", node);
		} else if (text.equals("|")) {
			token = getIdlToken(50, "|", node);
		} else if (text.equals("^")) {				
			// '^' uses the same token id, 44, as '%'.
			token = getIdlToken(44, "^", node);
		} else if (text.equals("(")) {
			token = getIdlToken(37, "(", node);
		} else if (text.equals(")")) { 
			token = getIdlToken(54, ")", node);
		} else { 
			// Anything that is not an identifier, a string or a single operator, such as a number
			// like 3.5, is emitted with token id 35.
			token = getIdlToken(35, text, node);
		}

		IdlTree tree = getIdlTree(token, node);

		return tree;
	}	

	/**
	 * The text is split recursively on the first occurrence of the highest-priority operator in
	 * the order + - * % & | ^ ) (, then each side is split again. For example, "N+2*M" gives [N,
	 * +, 2, *, M]. '/' is not in this list, so "A/B" stays a single piece. A leading '-' leaves an
	 * empty left side, so "-1" gives [-, 1]. Whitespace is kept inside the pieces.
	 */
	protected ArrayList<String> splitConstant(String text) {

		ArrayList<String> sol = new ArrayList<String>();

		String splitChar = "";
		String first = "";
		String second = "";

		if (text.contains("+")) {
			int pos = text.indexOf('+');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "+";
		} else if (text.contains("-")) {
			int pos = text.indexOf('-');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "-";
		} else if (text.contains("*")) {
			int pos = text.indexOf('*');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "*";
		} else if (text.contains("%")) {
			int pos = text.indexOf('%');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "%";
		} else if (text.contains("&")) {
			int pos = text.indexOf('&');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "&";
		} else if (text.contains("|")) {
			int pos = text.indexOf('|');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "|";
		} else if (text.contains("^")) {
			int pos = text.indexOf('^');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "^";
		} else if (text.contains(")")) {
			int pos = text.indexOf(')');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = ")";
		} else if (text.contains("(")) {
			int pos = text.indexOf('(');
			first = text.substring(0, pos);
			second = text.substring(pos+1, text.length());
			splitChar = "(";
		} else {
			// With no operator, the whole text is one piece. An empty text gives a list holding
			// one empty string.
			splitChar = text;
		}

		if (!first.equals("")) {
			sol.addAll(splitConstant(first));
		}

		sol.add(splitChar);

		if (!second.equals("")) {
			sol.addAll(splitConstant(second));
		}

		return sol;
	}

	/**
	 * Generates an Idl tree for a directive
	 * @param node current Element
	 * @param directiveType the type of directive
	 * @param directiveMsg the directive message
	 * @return the directive Idl tree
	 */
	protected IdlTree getDirectiveIdlTree(Node node, String directiveType, String directiveMsg) {

		// The directive is encoded as comment-style text "//@type message" with token id 11.
		IdlToken token = getIdlToken(11, "//@" + directiveType + " " + directiveMsg, node);
		IdlTree directiveTree = getIdlTree(token,  node);

		return directiveTree;
	}

	/**
	 * Generates an Idl tree for a pointer
	 * @param currentNode the current node
	 * @return an Idl tree for a pointer
	 */
	protected IdlTree getPointerIdlTree(Node currentNode) {
		IdlToken token = getIdlToken(60, "*", currentNode);
		IdlTree pointerTree = getIdlTree(token, currentNode);

		return pointerTree;
	}

	/**
	 * Generates an Idl tree for an annotation with constant value
	 * @param id the type of annotation
	 * @param text the value of the parameter of the annotation 
	 * @param currentNode the current node
	 * @return return an annotation Idl tree
	 */
	protected IdlTree getAnnotationTree(String id, String text, Node currentNode) {
		IdlToken token = getIdlToken(22, "IDL_ANNOTATION", currentNode);
		IdlTree annotationTree = getIdlTree(token, currentNode);

		IdlToken tokenChild = getIdlToken(200, id, currentNode);
		IdlTree name = getIdlTree(tokenChild, currentNode);
		assignParentChild(annotationTree, name);

		// An empty value produces an annotation with only its name child.
		if (!text.equals("")) {
			// currentNode must be an Element here; otherwise the cast throws ClassCastException.
			assignParentChild(annotationTree, getConstantValueIdlTree((Element) currentNode, text));
		}

		return annotationTree;
	}

	/**
	 * Generates an Idl tree for an annotation with parameter name and value
	 * @param id the type of annotation
	 * @param parameters the annotation parameters
	 * @param currentNode the current node
	 * @return return an annotation Idl tree
	 */
	protected IdlTree getAnnotationTree(String id, Map<String, String> parameters, Node currentNode) {
		IdlToken token = getIdlToken(22, "IDL_ANNOTATION", currentNode);
		IdlTree annotationTree = getIdlTree(token, currentNode);

		IdlToken tokenChild = getIdlToken(200, id, currentNode);
		IdlTree name = getIdlTree(tokenChild, currentNode);
		assignParentChild(annotationTree, name);

		String key;
		// Parameters are emitted in the map's iteration order, with a comma tree between
		// consecutive entries but not after the last one. For example, {a=1,b=2} gives the
		// children name, a, ',', b.
		Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
		while(it.hasNext()) {
			key = it.next().getKey();
			IdlToken paramToken = getIdlToken(20, key, currentNode);
			IdlTree paramTree = getIdlTree(paramToken, currentNode);
			// A parameter whose value is null would throw when it is trimmed inside
			// getConstantIdlTreeForAnnotation.
			assignParentChild(paramTree, getConstantIdlTreeForAnnotation((Element) currentNode, parameters.get(key)));
			assignParentChild(annotationTree, paramTree);

			if (it.hasNext()) {
				IdlToken commaToken = getIdlToken(9, ",", currentNode);
				IdlTree commaTree = getIdlTree(commaToken, currentNode);
				assignParentChild(annotationTree, commaTree);
			}
		}

		return annotationTree;
	}

	/**
	 * Generates an Idl tree for a text value
	 * @param text the text
	 * @param currentNode the current node
	 * @return the Idl tree for the text
	 */
	protected IdlTree getValueTree(String text, Node currentNode) {
		IdlToken constToken = getIdlToken(25, "IDL_CONST_EXP", currentNode);
		IdlTree constTree = getIdlTree(constToken, currentNode);

		IdlToken textToken = getIdlToken(200, text, currentNode);
		IdlTree textTree = getIdlTree(textToken, currentNode);

		assignParentChild(constTree, textTree);

		return constTree;
	}
}
