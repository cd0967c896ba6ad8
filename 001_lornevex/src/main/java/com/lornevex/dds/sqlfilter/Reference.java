package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.AbstractSequence;
import com.lornevex.dds.util.ArraySequence;
import com.lornevex.dds.util.Union;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 
 * This class is used to store a member of an object.
 * The storage consist of two parts:
 * <ul>
 * <li>First of all the member name itself. This is mandatory, in order to be
 * able to retrieve the correct value of the object.</li>
 * <li>As optional the object itself can be an array or sequence, and
 * therefore also index values are stored that give the index position of
 * the reference</li>
 * </ul>
 */
public class Reference {

    //the name of the member, like "long_value"
    private String _fieldName = ""; //$NON-NLS-1$

    // Keep a reference to a "java.lang.reflect.Field" for the field in order to
    // be able to retrieve its value.
    // If it is a union member, this object is not set; the union member is
    // retrieved via _unionFieldMethod instead.
    private Field field = null;

    // a list of Integer objects which gives the indices of this object
    // if it is an array. If not it is null
    private ArrayList _indexes = null;

    // information if this is an array or not
    // if any index is already stored, it has been an array, of course
    private boolean _isIndexed = false;

    // if this is a member of a union
    private boolean _isUnionMember = false;

    // if this is a member of a union, this Method object is used to retrieve
    // the union member from the union.
    private Method _unionFieldMethod = null;

    // true if this is a plain, non-indexed member which is not a union member;
    // its value can then be read directly from the field.
    private boolean _isRegularCase = true;

    /**
     * Constructs a reference object with the given field name and the given
     * index array .
     * 
     * @param fieldName
     *            the name of the field, like "long_value"
     * @param indexes
     *            the zero-based index arrays to access a possibly multi-
     *            dimensional array.
     */
    public Reference(String fieldName, ArrayList indexes) {

        // A null index list marks a plain member; a non-null list, even an empty one, marks the
        // reference as indexed.
        _fieldName = fieldName;
        _indexes = indexes;

        // if at least one index is entered, it is an array
        if (_indexes != null) {
            _isIndexed = true;

            // The list is kept, not copied, so the caller must not change it after construction.
            _indexes.trimToSize();
        }
    }
    /**
     * Constructs a reference object with the given field name.
     * 
     * @param fieldName
     *            the name of the field, like "long_value"
     */
    public Reference(String fieldName) {
        this(fieldName, null);
    }

    /**
     * parsing the reference item means getting the items required to find the
     * member entered with its field name later from a given object.
     * In general, there are the following cases:
     * <ul>
     * <li>A simple member of the object</li>
     * <ul>
     * <li>fieldname is important</li>
     * <li>field returned by the method "getField" of the Class-object</li>
     * </ul>
     * <li>A union member of the object</li>
     * <ul>
     * <li>The method-name</li>
     * <li>the Method-Object which gets the UnionMember object</li>
     * </ul>
     * <li>And array/sequence member of the object</li>
     * <ul>
     * <li>All attributes of a simple member</li>
     * <li>The element type reached by applying all indices</li>
     * </ul>
     * </ul>
     * @param parentClass: the Class-Object of the class, from which this 
     *        should be a member.
     * @return the Class-Object of the return type of this field.
     * @throws ParseException thrown in the case, this could not be parsed like
     *         entered. 
     */
    public Class<?> parse(Class<?> parentClass) throws ParseException {
        Class<?> resultClass = null;

        // Union is checked before field lookup because union members are read through accessor
        // methods, not public fields.
        if (Union.class.isAssignableFrom(parentClass) == true) {
            // union handling is done first, since in that case the member is
            // accessed through a method rather than a field.
            _isUnionMember = true;
            try {
                // the discriminator is accessed as "_d"
                if (get_fieldName().equals("_d")) {
                    // The name "_d" refers to the discriminator, read through the
                    // "discriminator()" method rather than a method named "_d".
                    _unionFieldMethod = parentClass.getMethod("discriminator");
                } else {
                    _unionFieldMethod = parentClass.getMethod(get_fieldName());
                }
            } catch (Exception ex) {
                // Reflection failures here are rethrown unchecked, so they escape as
                // RuntimeException instead of ParseException.
                throw new RuntimeException(ex.toString());
            }
            resultClass = _unionFieldMethod.getReturnType();
        } else {
            try {
                field = parentClass.getField(get_fieldName());
            } catch (NoSuchFieldException ex) {
                // in case the field could not be retrieved via "getField",
                // approach further has to be aborted
                throw SpecialParseExceptions.NO_SUCH_FIELD_EXCEPTION;
            }
            resultClass = field.getType();            
        }

        // Must be set after the union flag is known; getValue relies on it to take the single
        // field read path, which needs field to be set.
        _isRegularCase = !(_isUnionMember || _isIndexed);

        // Without indexes the member's declared type is returned as is, even if it is an array or
        // sequence.
        if (!_isIndexed) {
            // lists/arrays can be compared as single items, without
            // iterating all over them.
            return resultClass;
        }

        // For that attribute we always try extracting the indexed value. In
        // a later step, it is checked if the result now is a simple type or
        // still an array/sequence.

        // for checking whether fewer items are entered, than required, the
        // manual iterator is used
        for (int t = 0; t < _indexes.size(); t++) {
            // in the case of an array type, the component type is right here
            // now.
            // For the case of an sequence type, check if it is an ArraySequence
            // or an DDS sequence, and then extract the element type via the
            // "correct" method.
            // in all other cases, we first assume this is a TypeDef, and then
            // check if some element types could be retrieved.
            if (resultClass.isArray()) {
                // Each index peels one dimension; for example int[][] with two indexes yields int.
                resultClass = resultClass.getComponentType();
            } else if (AbstractSequence.class.isAssignableFrom(resultClass)) {
                try {
                    // The element type is only known from an instance, so the sequence class needs
                    // a public no-argument constructor.
                    resultClass = ((AbstractSequence) resultClass
                            .getDeclaredConstructor().newInstance())
                            .getElementType();
                } catch (Exception ex) {
                    throw new RuntimeException(ex.toString());
                }
            } else if (ArraySequence.class.isAssignableFrom(resultClass)) {
                try {
                    resultClass = ((ArraySequence) resultClass
                            .getDeclaredConstructor().newInstance())
                            .getElementType();
                } catch (Exception ex) {
                    throw new RuntimeException(ex.toString());
                }
            } else {
                // check if using this as TypeDef works
                resultClass = extractTypeDefType(resultClass);
                // A non-array, non-sequence type without a "userData" field means more indexes
                // were given than there are dimensions.
                if (resultClass == null) {
                    throw SpecialParseExceptions.WRONG_DIMENSION_COUNT_ON_ARRAY;
                }
                // the TypeDef is not an indexed item, and therefore the current
                // index has to be retried.
                --t;
            }
        }

        // if resultClass is an array or a sequence now
        // , an "last index is missing" error has to be thrown.
        if (isArrayOrSequence(resultClass)) {
            // Fewer indexes than dimensions leave an array or sequence type, which cannot be
            // compared.
            throw SpecialParseExceptions.WRONG_DIMENSION_COUNT_ON_ARRAY;
        }

        return resultClass;
    }

    /**
     * private utility method to check if an object class is an array or seq.
     * @param c object class
     * @return <code>true</code> if it is an array / sequence
     */
    private final boolean isArrayOrSequence(Class c) {
        if (c.isArray()) return true;
        if (AbstractSequence.class.isAssignableFrom(c)) return true;
        if (ArraySequence.class.isAssignableFrom(c)) return true;
        
        return false;
    }

    /**
     * A method which gets an java.lang.Class object, which itself represents
     * a java class for a TypeDef, and returns the type of its "userData" field.
     * 
     * The only use of this method is to symbolically extract the type inside
     * of a TypeDef
     */
    private final Class extractTypeDefType(Class c) {
        Field userDataField = null;
        try {
            // Only a public field named "userData" marks a class as a TypeDef wrapper.
            userDataField = c.getField("userData"); //$NON-NLS-1$
        } catch (NoSuchFieldException e) {
            return null;
        }
        // otherwise return the type of the field
        return userDataField.getType();
    }
    /**
     * This is the central method to get the requested value. This requires that
     * the reference has been parsed before.
     * 
     * @param value
     *            the object, from which the value shall be retrieved.
     * @return the value of the referenced member.
     * @throws ReferenceException thrown in the case of a problem 
     */
    public Object getValue(Object value) throws ReferenceException {        

        // This flag is only valid after parse(); before that it is true and field is null, so the
        // read fails with FIELD_GET_EXCEPTION.
        if (_isRegularCase) {
            // a very simple case first
            try {
                return field.get(value);
            } catch (Exception ex) {
                throw ReferenceException.FIELD_GET_EXCEPTION;
            }
        }

        // more difficult in the union/array/sequence case
        if (_isUnionMember) {
            try {
                value = _unionFieldMethod.invoke(value);
            } catch (InvocationTargetException ex) {
                // The union accessor reports a member that is not selected by the current
                // discriminator as RETCODE_ILLEGAL_OPERATION.
                if (ex.getTargetException() instanceof RETCODE_ILLEGAL_OPERATION) {
                    throw ReferenceException.WRONG_DISCRIMINATOR;
                }
                throw ReferenceException.FIELD_GET_EXCEPTION;
            } catch (Exception ex) {
                throw ReferenceException.FIELD_GET_EXCEPTION;

            }
        } else {
            try {
                value = field.get(value);
            } catch (Exception ex) {
                throw ReferenceException.FIELD_GET_EXCEPTION;
            }
        }

        if (!_isIndexed) {
            return value;
        }

        // array or sequence: has to get the indices correctly
        int indexValue = -1;

        int indexPos = 0;
        for (indexPos = 0; indexPos < _indexes.size(); indexPos++) {
            indexValue = ((Integer) _indexes.get(indexPos)).intValue();
            
            // The runtime class is tested rather than the parsed type, so the same index walk as
            // in parse is repeated on actual objects.
            if (value.getClass().isArray())
            {
                try {
                    value = Array.get(value, indexValue);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    throwIndexOutOfBoundsException(ex, indexPos, indexValue);
                }
            }
            else if (AbstractSequence.class.isAssignableFrom(value.getClass()))
            {
                try {
                    value = ((AbstractSequence) value).get(indexValue);
                } catch (IndexOutOfBoundsException ex) {
                    throwIndexOutOfBoundsException(ex, indexPos, indexValue);
                }
            }
            else if (ArraySequence.class.isAssignableFrom(value.getClass()))
            {
                try {
                    value = ((ArraySequence) value).get(indexValue);
                } catch (IndexOutOfBoundsException ex) {
                    throwIndexOutOfBoundsException(ex, indexPos, indexValue);
                }
            }
            else 
            {
                // test for TypeDef
                value = extractTypeDefValue(value);
                // This also triggers when "userData" exists but holds null, not only when the
                // field is missing.
                if (value == null) throw new RuntimeException("Expecting array or sequence, but none found");
                
                // the retry on the current index item is needed
                --indexPos;
            }
        }
        return value;
    }
    
    /**
     * This method extracts the value from a TypeDef object, read from its
     * "userData" field.
     * @param o the object which shall be a TypeDef.
     * @return null, if not o is not a TypeDef, else the value.
     */
    private Object extractTypeDefValue(Object o) throws ReferenceException
    {
        Field userDataField = null;
        Object value = null;
        
        try
        {
            // A missing "userData" field returns null, which the caller treats as "not a TypeDef".
            userDataField = o.getClass().getField("userData"); //$NON-NLS-1$
        }
        catch(NoSuchFieldException e)
        {
            return null;
        }
        
        try
        {
            value = userDataField.get(o);
        }
        catch (Exception e)
        {
            throw ReferenceException.FIELD_GET_EXCEPTION;
        }
        
        return value;
    }
    
    private void throwIndexOutOfBoundsException(IndexOutOfBoundsException ex,
            int indexPos, int indexValue)
            throws ReferenceException {
        // The cause, position and index value are dropped; one shared exception instance is always
        // thrown.
        throw ReferenceException.INDEX_OUT_OF_BOUNDS_EXCEPTION;
    }

    /**
     * @return Returns the field name.
     */
    public String get_fieldName() {
        return _fieldName;
    }

    /**
     * @return the information, if this is used as array or not.
     */
    public boolean isIndexed() {
        return _isIndexed;
    }

    public String toString() {
        String temp = _fieldName;
        if (isIndexed()) {
            for (int t = 0; t < _indexes.size(); t++) {
                // For example "arr" with indexes 1 and 2 gives "arr[1][2]".
                temp = temp + "[" + _indexes.get(t) + "]";
            }
        }
        return temp;        
    }
}
