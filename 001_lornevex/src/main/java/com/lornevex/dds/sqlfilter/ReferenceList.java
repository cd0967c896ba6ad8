package com.lornevex.dds.sqlfilter;

/**
 * This object stores references to the actual value of a member object to be
 * used in the filtering "where" condition.
 * The values are references, and therefore the member values are not in
 * this object at all.
 */
public class ReferenceList extends ObjectValue
{
    private Reference[] _refs;
    private final FilterManager _filterManager;
    private Class _valueClass = null;

    private static final int INITIAL_REFS_SIZE = 1;
    private int _size = 0;

    /**
     * Constructor
     */
    public ReferenceList(FilterManager filterManager)
    {
        // initialize the refs array with the initial size
        _refs = new Reference[INITIAL_REFS_SIZE];
        _filterManager = filterManager;
    }
    
    public boolean add(Reference ref) 
    {
        // Growth is by exactly one slot, so adding n references copies the array n times.
        ensureCapacity(_size + 1); 
        _refs[_size++] = ref;
        return true;
    }
    
    public void ensureCapacity(int minCapacity) 
    {
        int oldCapacity = _refs.length;
        if (minCapacity > oldCapacity) {
            Reference[] oldData = _refs;	 // keep a ref around
            _refs = new Reference[minCapacity];
            // Only the first _size entries are copied; the slots beyond them stay null.
            System.arraycopy(oldData, 0, _refs, 0, _size);
        }
    }
    	
    public void trimToSize() 
    {
        int oldCapacity = _refs.length;
    	if (_size < oldCapacity) 
    	{
            Object[] oldData = _refs;
            _refs = new Reference[_size];
            System.arraycopy(oldData, 0, _refs, 0, _size);
    	}
    }

    public String toString()
    {
        String temp = "";
        for (int i = 0; i < this._size; i++)
        {
            if (i > 0)
            {
                temp += ".";
            }
            temp += _refs[i].toString();
        }
        
        return temp;
    }

    /**
     * parse
     * the parse method shall extract the types given for the
     * member fields of the object.. It has to "walk thru" the references, and 
     * determine the types of the entered objects - a bit like in a compiler..
     */
    public void parse() throws ParseException
    {
        // After trimming, the array length equals _size, so the next add reallocates.
        this.trimToSize(); //to reduce memory use
        Class c = _filterManager.getTypeClass();
        parse(c);
    }
    /**
     * parses all references, starting from the given class.
     */
    private void parse(Class c) throws ParseException
    {
        //walk thru the references to get the class of the last object
        _valueClass = c;
        for (int i = 0; i < this._size; i++)
        {
            // Each reference is resolved against the type returned by the previous one, so order
            // matters: "a.b" parses b inside a's type.
            _valueClass = _refs[i].parse(_valueClass);
        }
    }    
    /**
     * The function that is used for the reference style, of course cannot
     * give a reference to its values back - therfore here is a "null"
     * returned.
     */
    public Object getValue() {
        // A reference has no value without a sample; use getValue(Object).
        return null;
    }
    
    /**
     * This function helps by walking down all members to find the actual
     * value.
     * 
     * @param typeInstance is the base object.
     * @return the actual value of the member
     */
    public Object getValue(Object typeInstance) throws ReferenceException 
    {        
        for (int i = 0; i < this._size; i++)
        {
            // A null intermediate member makes the next Reference throw FIELD_GET_EXCEPTION,
            // because Field.get needs a non-null instance.
            typeInstance = _refs[i].getValue(typeInstance);
        }
        return typeInstance;
    }

    public Class getValueClass()
    {
        return _valueClass;
    }
    /**
     * a reference value is always variable
     */
    public boolean isVariable()
    {
        return true;
    }
}
