/*
 * An ANTLR CommonTree node for IDL syntax trees, with extra fields for a node index, a
 * code-generation flag and serialized-size data. It can find its root, print itself indented,
 * build a "file line:col" prefix for messages and resolve a "a::b::c" path through the children.
 * Two reshaping passes rewrite the tree in place. removeCopyDirectives drops "@copy" children.
 * joinModules merges adjacent sibling modules that share a name. Both passes walk children from
 * last to first, so deletions don't shift the indices still to be visited.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;

public class IdlTree extends CommonTree {

    // This is used as a reference to the root
    // of the tree. See comments in the getRoot
    // method
    private Tree root = null;

    public int index = -1;

    public boolean generateCode = false;

    public long[] cdrSerializedSize = new long[4];
    public int cdrAlignment;

    public IdlTree() {
	super();
    }

    public IdlTree(Token token) {
	super(token);
    }

    public IdlTree(IdlTree tree) {
	super(tree);
	generateCode = tree.generateCode;
	index = tree.index;
	this.root = tree.root;
    }

    public IdlTree(int index, boolean generateCode, Token token) {
	super(token);
	this.index = index;
	this.generateCode = generateCode;
    }

    /**
     * ANTLR calls dupNode when copying trees; returning an IdlTree keeps index, generateCode and
     * the cached root on the copy.
     */
    public Tree dupNode() {
	return new IdlTree(this);
    }

    /**
     * The walk up casts each parent to IdlTree, so every ancestor must be an IdlTree.
     */
    public Tree getRoot() {

	// if this reference has been computed, use it and
	// don't traverse the tree hierarchy again

	if (root != null) {
	    return root;
	}

	Tree parent = getParent();
	if (parent != null) {
	    root = ((IdlTree) parent).getRoot();
	} else {
	    root = this;
	}
	return root;
    }

    @Override
    public String toString() {
	if (getToken() == null) {
	    return "<root>";
	}

	return super.toString();
    }

    /**
     * Indents by two spaces per level, so a grandchild of the start node is printed indent+4
     * spaces in.
     */
    public void print(int indent) {
	if (getToken() != null) {
	    // nodes of token type 38 are not printed
	    if (getToken().getType() != 38) {
		for (int i = 0; i < indent; i++) {
		    System.out.print(" ");
		}
		System.out.println(this.toString());
	    }
	} else {
	    for (int i = 0; i < indent; i++) {
		System.out.print(" ");
	    }
	    System.out.println(this.toString());
	}

	List<IdlTree> children = this.getChildren();
	if (children == null) {
	    return;
	}

	for (int i = 0; i < children.size(); i++) {
	    IdlTree child = children.get(i);
	    if (child != null) {
		child.print(indent + 2);
	    }
	}
    }

    public void print(int indent, StringBuffer sbuffer) {
	if (getToken() != null) {
	    // nodes of token type 38 are not printed
	    if (getToken().getType() != 38) {
		for (int i = 0; i < indent; i++) {
		    sbuffer.append(" ");
		}
		sbuffer.append(this.toString() + "\n");
	    }
	} else {
	    for (int i = 0; i < indent; i++) {
		sbuffer.append(" ");
	    }
	    sbuffer.append(this.toString());
	}

	List<IdlTree> children = this.getChildren();
	if (children == null) {
	    return;
	}

	for (int i = 0; i < children.size(); i++) {
	    IdlTree child = children.get(i);
	    if (child != null) {
		child.print(indent + 2, sbuffer);
	    }
	}
    }

    /**
     * Returns null whenever the token is missing or isn't an IdlToken.
     */
    public String getFileName(boolean includePath) {
	if (token != null && token instanceof IdlToken) {
	    return ((IdlToken) token).getFileName(includePath);
	} else {
	    return null;
	}
    }

    // fullyQualifiedName is like struct1::struct2::struct3
    public IdlConstructTree findTree(String fullyQualifiedName) {

	// Example: "a::b::c" gives the first token "a". A child named "a" is found, and indexOf("::")
	// is 1, so the search goes on in that child with "b::c".
	StringTokenizer st = new StringTokenizer(fullyQualifiedName, ":");

	String token = st.nextToken();
	if (token != null) {

	    List<IdlConstructTree> children = this.getChildren();
	    if (children == null) {
		return null;
	    }

	    // Each child is cast to IdlConstructTree, so every child here must be one.
	    for (int i = 0; i < children.size(); i++) {
		IdlConstructTree childTree = children.get(i);
		if (childTree.name.equals(token)) {
		    int index = fullyQualifiedName.indexOf("::");
		    if (index < 0) {
			return childTree;
		    }
		    IdlConstructTree resultTree = childTree.findTree(fullyQualifiedName.substring(index + 2));
		    // If the path fails under one child named like the token, the loop tries any later
		    // sibling with that same name.
		    if (resultTree != null) {
			return resultTree;
		    }
		}
	    }

	}
	return null;

    }

    public String getMsgHeaderString(boolean includeColumn) {

	String result = "";

	if (!this.isNil()) {

	    String fileName = getFileName(false);

	    if (fileName != null) {
		// if the fileName is something meaningful append it
		result = getFileName(false) + " line " + this.getLine();
	    } else {
		// no file name is known, only the line is reported
		result = "line " + this.getLine();
	    }

	    if (includeColumn) {
		result += ":" + getCharPositionInLine() + " ";
	    } else {
		result += " ";
	    }
	}

	return result;

    }

    public IdlTree removeCopyDirectives() {
	
	// Children whose text contains "@copy" are deleted and not descended into; all other children
	// are cleaned recursively.
	for(int i = getChildCount() - 1; i >= 0; --i) {
	    boolean deleted = false;
	    if(getChild(i).getText().contains("@copy")) {
		deleteChild(i);
		deleted = true;
	    }

	    if(!deleted) {
		((IdlTree)getChild(i)).removeCopyDirectives();
	    }
	}

	return this;
    }

    public IdlTree joinModules() {
	boolean deleted = false;

	// Example: three sibling "module M" nodes at 0, 1 and 2. When i is 2, node 2 is merged into 1
	// and deleted. When i is 1, node 1 is merged into 0. When i is 0, the single merged module is
	// descended into, so nested modules are joined as well.
	for(int i = getChildCount() - 1; i >= 0; --i) {
	    deleted = false;

	    // Child 0 of a module node is compared as its name; both modules need at least one child.
	    if(i>0 && getChild(i).getText().equals("module") && getChild(i-1).getText().equals("module") && 
		getChild(i).getChild(0).getText().equals(getChild(i-1).getChild(0).getText())){
		joinTrees((IdlTree)getChild(i - 1), (IdlTree)getChild(i));
		deleteChild(i);
		deleted = true;
	    }
	    if(!deleted) {
		((IdlTree)getChild(i)).joinModules();
	    }
	}
	return this;
    }

    /**
     * Moves the second tree's children, minus child 0 (the module name), onto the end of the
     * first. This changes the second tree's own child list, which is then discarded by the caller.
     */
    public void joinTrees(IdlTree firstTree, IdlTree secondTree) {
	ArrayList<IdlTree> childrens = (ArrayList)secondTree.getChildren();
	childrens.remove(0);	
	firstTree.addChildren(childrens);
    }
}
