/*
 * Node of the ANTLR parse tree for IDL input, carrying a creation index, a flag for whether its
 * token belongs to the file being generated, and its source file through its IdlToken. Besides
 * navigation, with a cached root and path lookup through findTree, it offers debug printing and
 * two in-place rewrites. removeCopyDirectives drops nodes whose text contains "@copy", and
 * joinModules merges adjacent modules of the same name. Both rewrites walk the children from last
 * to first, recurse into each child they keep, and return the node itself so calls can be chained.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;

public class IdlTree extends CommonTree
{
    private static Logger logger = LoggerCreator.createLogger(IdlTree.class
            .getName());
    private Tree root = null;
    public int index = -1;

    // Indica si el token que represente se ubica en el mismo archivo
    // que el treeParser esta analizando.
    public boolean generateCode = false;

    public long[] cdrSerializedSize = new long[4];
    public int cdrAlignment;

    public IdlTree()
    {
        super();
    }

    public IdlTree(Token token)
    {
        super(token);
    }

    public IdlTree(IdlTree tree)
    {
        super(tree);
        this.generateCode = tree.generateCode;
        this.index = tree.index;
        // dupNode relies on this copy so that duplicates keep their index, their generateCode flag
        // and the cached root.
        this.root = tree.root;
    }

    public IdlTree(int index, boolean generateCode, Token token)
    {
        super(token);
        this.index = index;
        this.generateCode = generateCode;
    }

    public Tree dupNode()
    {
        return new IdlTree(this);
    }

    /**
     * Walks up the parents once and caches the answer; after that the cached node is returned even
     * if this node is later attached elsewhere, and every ancestor must be an IdlTree for the cast
     * below.
     */
    public Tree getRoot()
    {
        if (this.root != null)
        {
            return this.root;
        }

        Tree parent = this.getParent();
        if (parent != null)
        {
            this.root = ((IdlTree) parent).getRoot();
        }
        else
        {
            this.root = this;
        }
        return this.root;
    }

    @Override
    public String toString()
    {
        if (this.getToken() == null)
            return "<root>";
        return super.toString();
    }

    public void print(int indent)
    {
        int i;
        List<IdlTree> children;
        StringBuilder stringBuilder = new StringBuilder();
        if (this.getToken() != null)
        {
            // Nodes whose token has type 38 print nothing themselves, but their children are still
            // printed at the deeper indent.
            if (this.getToken().getType() != 38)
            {
                // This condition is needed to filter the filename token
                for (i = 0; i < indent; i++)
                {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(this.toString() + "\n");
            }
        }
        else
        {
            for (i = 0; i < indent; i++)
            {
                stringBuilder.append(" ");
            }
            stringBuilder.append(this.toString() + "\n");
        }
        // Each node is logged on its own, so a tree of n nodes gives n log entries, and a skipped
        // node logs an empty one.
        logger.info(stringBuilder.toString());
        children = this.getChildren();
        if (children != null)
        {
            for (i = 0; i < children.size(); i++) {
                final IdlTree child = children.get(i);
                if (child != null)
                {
                    child.print(indent + 2);
                }
            }
        }
    }

    /**
     * Walks the tree like print(int), but appends to the caller's buffer instead of logging.
     */
    public void print(int indent, StringBuffer sbuffer)
    {
        int i;
        List<IdlTree> children;
        if (this.getToken() != null)
        {
            if (this.getToken().getType() != 38)
            {
                for (i = 0; i < indent; i++)
                {
                    sbuffer.append(" ");

                }
                sbuffer.append(this.toString() + "\n");
            }

        }
        else
        {
            for (i = 0; i < indent; i++)
            {
                sbuffer.append(" ");
            }
            sbuffer.append(this.toString());
        }
        children = this.getChildren();
        if (children != null)
        {
            for (i = 0; i < children.size(); i++) {
                final IdlTree child = children.get(i);
                if (child != null)
                {
                    child.print(indent + 2, sbuffer);
                }
            }
        }
    }

    public String getFileName(boolean includePath)
    {
        if (token != null && token instanceof IdlToken)
        {
            return ((IdlToken) token).getFileName(includePath);
        }
        else
        {
            return null;
        }
    }

    /**
     * Resolves a path like "A::B::C" one segment at a time: "A" is matched against the names of
     * the direct children, and on a match the rest after the first "::", "B::C", is searched
     * inside that child. If that search fails, later children with the same name are tried too.
     * Children are read as IdlConstructTree, and null means no match.
     */
    public IdlConstructTree findTree(String fullyQualifiedName)
    {

        int i;
        StringTokenizer st = new StringTokenizer(fullyQualifiedName, ":");
        String token = st.nextToken();
        IdlConstructTree childTree;
        List<IdlConstructTree> children;
        int index;
        IdlConstructTree resultTree;

        if (token != null)
        {
            children = this.getChildren();
            if (children != null)
            {
                for (i = 0; i < children.size(); i++)
                {
                    childTree = children.get(i);
                    if (childTree.name.equals(token))
                    {
                        index = fullyQualifiedName.indexOf("::");
                        if (index < 0)
                        {
                            return childTree;
                        }
                        else
                        {
                            resultTree = childTree
                                    .findTree(fullyQualifiedName
                                            .substring(index + 2));
                            if (resultTree != null)
                            {
                                return resultTree;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getMsgHeaderString(boolean includeColumn) {
        String result = "";
        if (!this.isNil()) {
            String fileName = this.getFileName(false);
            if (fileName != null) {
                result = this.getFileName(false) + " line " + this.getLine();
            } else {
                result = "line " + this.getLine();
            }
            
            if (includeColumn)
                result += ":" + this.getCharPositionInLine() + " ";
            else
                result += " ";
        }
        
        return result;
    }

    public IdlTree removeCopyDirectives()
    {
        boolean deleted;
        // Because the walk runs from the last child down, deleteChild(i) only shifts children that
        // were already visited.
        for (int i = this.getChildCount() - 1; i >= 0; i--)
        {
            deleted = false;
            // A child whose text contains "@copy" is removed with its whole subtree; other
            // children are searched recursively.
            if (this.getChild(i).getText().contains("@copy"))
            {
                this.deleteChild(i);
                deleted = true;
            }

            if (!deleted)
            {
                ((IdlTree) this.getChild(i)).removeCopyDirectives();
            }
        }
        return this;
    }

    public IdlTree joinModules()
    {
        boolean deleted = false;
        for (int i = this.getChildCount() - 1; i >= 0; i--)
        {
            deleted = false;
            // Compares each child with its left neighbour; child 0 of a module node is its name,
            // so two adjacent "module" nodes whose first children have equal text are merged.
            if (i > 0)
            {
                if (this.getChild(i).getText().equals("module")
                        && this.getChild(i - 1).getText().equals("module"))
                {
                    if (this.getChild(i).getChild(0).getText().equals(
                            this.getChild(i - 1).getChild(0).getText()))    // same
                                                                            // module
                                                                            // name
                    {
                        // The later module's contents move into the earlier one and the later node
                        // is dropped. With three same-named modules in a row, the backward walk
                        // folds all of them into the first, which is recursed into when its own
                        // turn comes.
                        this.joinTrees((IdlTree) this.getChild(i - 1),
                                (IdlTree) this.getChild(i));
                        this.deleteChild(i);
                        deleted = true;
                    }
                }
            }

            if (!deleted)
            {
                ((IdlTree) this.getChild(i)).joinModules();
            }
        }
        return this;
    }

    /**
     * Removes the name node from secondTree's own child list and appends the remaining children to
     * firstTree; the cast requires getChildren to return an ArrayList.
     */
    public void joinTrees(IdlTree firstTree, IdlTree secondTree)
    {
        ArrayList<IdlTree> childrens;

        childrens = (ArrayList<IdlTree>) secondTree.getChildren();
        childrens.remove(0);
        firstTree.addChildren(childrens);
    }
}
