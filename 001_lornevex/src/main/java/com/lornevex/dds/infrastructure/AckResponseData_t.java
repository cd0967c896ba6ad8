package com.lornevex.dds.infrastructure;

// -----------------------------------------------------------------------
// AckResponseData_t
// -----------------------------------------------------------------------

public final class AckResponseData_t extends Struct {
    
    /**
     * The field is final, so the sequence object is never replaced; pulling from native fills this
     * same instance.
     */
    public final ByteSeq value = new ByteSeq();
    
    // Struct interface
    // ---------------------------------------------------------------------
    /**
     * <p> Initialize members to the default values.
     * </p>
     */   
    public AckResponseData_t(){
        
    }

    /**
     * <p> Pull the bytes of this value out of the given native structure.
     * </p>
     *
     * <p>
     * For internal use only.  Can be ignored by application code.
     * </p>
     *
     * @exclude
     * @hidden
     * @param native_policy
     *        native structure to pull from
     */
    @Override
    public void pull_from_nativeI(long native_policy){
        // A nonzero native return code is turned into a Java exception; the bytes may be partly
        // updated when that happens.
        int retCode = pull_bytes_from_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    
    /**
     * <p> Push the bytes of this value to the given native structure.
     * </p>
     * 
     * @param native_policy
     *        native structure to push to
     */
    @Override
    public void push_to_nativeI(long native_policy){
        // This call stops with an exception on a native failure instead of failing silently.
        int retCode = push_bytes_to_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    /**
     * <p> Compares this object with the specified object for equality.
     * </p> This method returns true if and only if the specified object is not
     * null and it is another instance of this class, and both objects have 
     * all of their member data fields or properties equal to each other.
     * 
     * @return <code>true</code>, <code>false</code>
     */
    @Override
    public boolean equals(Object obj){
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof AckResponseData_t) {
            equals = value.equals(((AckResponseData_t)obj).value);
        }
        return equals;
    }

    /**
     * <p> Returns a hash code value for the object. </p>
     *
     * <p> The general contract of hashCode() states that a hash code value
     * must have two properties:
     * <ul>
     * <li>Firstly, hashCode() must consistently return the same hash value
     *  for an object, unless an object member is added, modified or removed
     *  that is used in the equals() method.
     * <li>Secondly, hashCode() must return the same value for two objects 
     * that are equal in accordance with equals().
     * </ul>
     * </p>
     * 
     * @return hash code value of the object.
     */
    @Override
    public int hashCode(){
        // This is consistent with equals, since both depend only on value.
        return value.hashCode();
    }

    private native int pull_bytes_from_nativeI(long native_pointer);
    private native int push_bytes_to_nativeI(long native_pointer);
}
