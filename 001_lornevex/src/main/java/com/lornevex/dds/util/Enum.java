package com.lornevex.dds.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the enumeration classes of the API. Each constant registers itself with its class, so
 * constants can be found by ordinal or name. Subclasses resolve deserialized copies to their
 * constants through readResolve.
 */
public abstract class Enum implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by runtime class and guarded by locking the map itself. Entries are never removed.
     */
    private static final Map<Class<?>, List<Enum>> _constants =
            new HashMap<Class<?>, List<Enum>>();

    private final String _name;

    protected final int _ordinal;

    protected Enum(String name, int ordinal) {
        _name = name;
        _ordinal = ordinal;
        synchronized (_constants) {
            // getClass() is the concrete subclass, so each enumeration class gets its own list.
            List<Enum> list = _constants.get(getClass());
            if (list == null) {
                list = new ArrayList<Enum>();
                _constants.put(getClass(), list);
            }
            list.add(this);
        }
    }

    public final String name() {
        return _name;
    }

    public final int ordinal() {
        return _ordinal;
    }

    public String toString() {
        return _name;
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < indent; ++i) {
            strBuffer.append("   ");
        }
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(_name).append("\n");
        return strBuffer.toString();
    }

    /** The constants of enumClass in registration order; the class is initialized first. */
    private static List<Enum> constantsOf(Class<?> enumClass) {
        try {
            // Forces the class to initialize, so its constants have registered before the lookup.
            // Failure becomes IllegalArgumentException.
            Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e.toString());
        }
        synchronized (_constants) {
            List<Enum> list = _constants.get(enumClass);
            // Returns a copy so callers can iterate without the lock. A class with no constants
            // gives an empty list.
            return (list == null) ? new ArrayList<Enum>() : new ArrayList<Enum>(list);
        }
    }

    /** The constant of enumClass with the given ordinal, or null. */
    protected static Enum findByOrdinal(Class<?> enumClass, int ordinal) {
        for (Enum e : constantsOf(enumClass)) {
            // If two constants share an ordinal, the first registered wins.
            if (e._ordinal == ordinal) {
                return e;
            }
        }
        return null;
    }

    /** The constant of enumClass with the given name, or null. */
    public static Enum valueOf(Class<?> enumClass, String name) {
        for (Enum e : constantsOf(enumClass)) {
            // Case-sensitive, and a null name matches nothing.
            if (e._name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Iterates over a snapshot, so the registry cannot change during iteration.
     */
    protected static Iterator values(Class<?> enumClass) {
        return constantsOf(enumClass).iterator();
    }
}
