package com.lornevex.dds.typecode;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * @hidetype
 * @ingroup TypeCodeModule
 */
class Modules
{

    public static final String MODULE_SEPARATOR = "::";

    public static final String INDENT_STRING = "    ";

    /**
     * Shared instance for the global scope, which create returns whenever the list is empty.
     * Equality is by list content, so any empty Modules equals it.
     */
    public static final Modules EMPTY = new Modules(Arrays.asList());

    private final List<String> modules;

    /**
     * Prints text in IDL format to transition from one set of modules to another.
     * 
     * @param previous The current context
     * @param current The new context desired
     * @param writer The instance of the Writer object to use for writing.
     * @exception IOException If an I/O error occurs
     */
    public static void print(Modules previous,
            Modules current,
            Writer writer)
            throws IOException
    {
        // These assertions run only when assertions are enabled; otherwise a null argument ends in
        // a NullPointerException.
        assert previous != null : "Previous module cannot be null, use EMPTY instead.";
        assert current != null : "Current module cannot be null, use EMPTY instead.";

        if (previous.equals(current)) {
            return;
        }

        // Example: previous A::B::C, current A::D. The common root is A, so the loop closes C with
        // two indents and B with one, then D opens with one indent.
        final Modules commonRoot = current.getCommonRoot(previous);
        Modules working = previous;

        // Walk the root to the common module starting from the end
        while (!working.equals(commonRoot)) {
            final int indent = working.size();
            printIndent(indent, writer);
            printClosing(working.getLast(), writer);
            working = working.removeLast();
        }

        final Modules diffToCurrent = Objects.requireNonNull(current.relativeTo(commonRoot));
        // Depth of the first module to open, counting the global scope as 1, which equals
        // commonRoot.size() + 1. For A::D under root A that is 2.
        int indent = current.size() - diffToCurrent.size() + 1;

        // Walk from the common module down to the current module
        for (final String module : diffToCurrent.modules) {
            printIndent(indent++, writer);
            printOpening(module, writer);
        }
    }

    private static void printOpening(String module,
            Writer writer)
            throws IOException
    {
        writer.write("module ");
        writer.write(module);
        writer.write(" {\n");
    }

    private static void printClosing(String module,
            Writer writer)
            throws IOException
    {
        writer.write("}; // end of '");
        writer.write(module);
        writer.write("' module\n\n");
    }

    /**
     * Writes moduleCount - 1 indents, so a top-level module at depth 1 gets none, and 0 or less
     * writes nothing.
     */
    private static void printIndent(int moduleCount,
            Writer writer)
            throws IOException
    {
        // Ignores global module
        moduleCount -= 1;

        if (moduleCount > 0) {
            for (int i = 0; i < moduleCount; ++i) {
                writer.write(INDENT_STRING);
            }
        }
    }

    public static Modules create(String typeNameWithModules)
    {
        final Modules modules = new Modules(typeNameWithModules);
        if (modules.modules.size() == 0) {
            return EMPTY;
        } else {
            return modules;
        }
    }

    public static Modules create(Modules modules)
    {
        return create(modules.modules);
    }

    public static boolean containsModules(String typeName)
    {
        return typeName.contains(MODULE_SEPARATOR);
    }

    private static Modules create(List<String> rawModules)
    {
        final Modules modules = new Modules(rawModules);
        if (modules.modules.size() == 0) {
            return EMPTY;
        } else {
            return modules;
        }
    }

    public static String removeModules(String typeNameWithModules)
    {
        // split takes a regular expression, but '::' has no metacharacters and splits literally. A
        // name without '::' comes back whole.
        final String[] result = typeNameWithModules.split(MODULE_SEPARATOR);

        return result[result.length - 1];
    }

    private Modules(String typeNameWithModules)
    {

        // Example: "A::B::T" gives [A, B]. A name without '::' leaves an empty list, which create
        // maps to EMPTY. A leading '::' yields an empty first module name.
        modules = new ArrayList<>(Arrays.asList(typeNameWithModules.split(MODULE_SEPARATOR)));
        // Removes the type name (the last element)
        modules.remove(modules.size() - 1);
    }

    private Modules(List<String> rawModules)
    {
        modules = new ArrayList<>(rawModules);
    }

    public int size()
    {

        return modules.size();
    }

    public String getLast()
    {

        return size() > 0 ? modules.get(modules.size() - 1) : "";
    }

    /**
     * @return True if other is a descendant module of this module
     */
    public boolean isAncestor(Modules other)
    {
        if (other == null) {
            return false;
        }

        // The path must be strictly longer, so equal module paths are not ancestors of each other.
        if (other.size() > size() && other.getCommonRoot(this).equals(this)) {
            return true;
        }

        return false;
    }

    /**
     * @return True if this module is a descendant module of other
     */
    public boolean isDescendant(Modules other)
    {
        if (other == null) {
            return false;
        }

        if (size() > other.size() && getCommonRoot(other).equals(other)) {
            return true;
        }

        return false;
    }

    /**
     * Removes the leading modules shared with other.
     * 
     * @return The trailing modules, or null if 'this' is not a descendant of other
     */
    private Modules removeCommonModules(Modules other)
    {

        if (!isDescendant(other)) {
            return null;
        }

        final List<String> trailingModules = new ArrayList<>(modules);

        // Drops other.size() leading entries, which isDescendant has already shown match other.
        for (int i = 0; i < other.size(); ++i) {
            trailingModules.remove(0);
        }

        return create(trailingModules);
    }

    /**
     * Relative names are composed of a sequence of simple names separated by "::"
     * @param other The current context to base the relative name on
     * @return The portion of modules that contains non-common scopes
     */
    public Modules relativeTo(Modules other)
    {
        if (other == null) {
            return null;
        } else if (this.equals(other)) {
            return EMPTY;
        } else if (this.isDescendant(other)) {
            return this.removeCommonModules(other);
        } else {
            return this;
        }
    }

    public String createRelativeName(String nameWithModules)
    {
        if (!containsModules(nameWithModules)) {
            return nameWithModules;
        }

        // A non-empty Modules prints with a trailing '::'. Within A, the name A::B::T becomes
        // "B::T", A::T becomes "T", and X::T stays "X::T".
        return create(nameWithModules).relativeTo(this) + removeModules(nameWithModules);
    }

    /**
     * The leading modules shared by 'this' and 'other'
     * 
     * @param other the module to compare 'this' to
     * @return Modules instance containing the common root modules between 'this' and 'other'.
     */
    private Modules getCommonRoot(Modules other)
    {

        final List<String> common = new ArrayList<>();

        final int mySize = modules.size();
        final int otherSize = other.modules.size();

        for (int i = 0; i < mySize && i < otherSize; ++i) {
            final String myModule = modules.get(i);
            final String otherModule = other.modules.get(i);
            if (!myModule.equals(otherModule)) {
                break;
            }
            common.add(myModule);
        }

        // Prefix up to the first mismatch: [A, B, C] against [A, D] gives [A], and no match at all
        // gives EMPTY.
        return create(common);
    }

    /**
     * Creates a new Modules instance by removing the last item in modules.
     * 
     * @return A new Modules instance
     */
    private Modules removeLast()
    {
        if (modules.size() <= 1) {
            return EMPTY;
        }
        List<String> copy = new ArrayList<>(modules);
        copy.remove(copy.size() - 1);
        return create(copy);
    }

    /**
     * Prints out a fully modulated typename for 'this' (ie. A::B::C::)
     */
    public String toString()
    {
        final StringBuilder buffer = new StringBuilder();

        // Output ends with a separator when non-empty: [A, B] prints "A::B::", while EMPTY prints
        // nothing.
        for (int i = 0; i < size(); ++i) {
            final String module = modules.get(i);
            if (i > 0) {
                buffer.append(MODULE_SEPARATOR);
            }
            buffer.append(module);

        }
        if (size() > 0) {
            buffer.append(MODULE_SEPARATOR);
        }
        return buffer.toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((modules == null)
                        ? 0
                        : modules.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Modules)) {
            return false;
        }
        Modules other = (Modules) obj;
        if (modules == null) {
            if (other.modules != null) {
                return false;
            }
        } else if (!modules.equals(other.modules)) {
            return false;
        }
        return true;
    }
}
