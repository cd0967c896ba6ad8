/*
 * Holds a sample of two strings. It supports value equality, copying from another sample and
 * indented text output through CdrHelper. Both fields start as non-null strings, but callers can
 * assign null, and equals and hashCode allow for that.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * The built-in keyed string type: a string key and a string value.
 */
public class KeyedString implements Copyable, Serializable {

    private static final long serialVersionUID = 1L;

    public String key = "";

    public String value = "";

    public KeyedString() {
    }

    public KeyedString(KeyedString src) {
        this.copy_from(src);
    }

    public static Object create() {
        return new KeyedString();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        KeyedString otherObj = (KeyedString) o;
        // A null field matches only a null field, so two samples with both fields null are equal.
        return ((key == null) ? otherObj.key == null : key.equals(otherObj.key))
            && ((value == null) ? otherObj.value == null : value.equals(otherObj.value));
    }

    public int hashCode() {
        // Adds the two field hashes, so equal samples hash alike; a sample with key and value
        // swapped gets the same hash.
        return ((key == null) ? 0 : key.hashCode()) + ((value == null) ? 0 : value.hashCode());
    }

    public Object copy_from(Object src) {
        if (src == null) {
            // A null source is rejected before the cast; any other class fails the cast with
            // ClassCastException.
            throw (new NullPointerException("src"));
        }
        KeyedString typedSrc = (KeyedString) src;
        // The String references are shared, not duplicated; because String is immutable, later
        // changes to either sample's fields cannot affect the other.
        this.key = typedSrc.key;
        this.value = typedSrc.value;
        return this;
    }

    public String toString() {
        return this.toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();
        // A null desc skips the header line, and the fields are still printed one level deeper
        // than indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("key: ").append(this.key).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("value: ").append(this.value).append("\n");
        return strBuffer.toString();
    }
}
