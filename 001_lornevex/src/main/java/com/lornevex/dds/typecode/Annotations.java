package com.lornevex.dds.typecode;

import java.io.Serializable;

/**
 * 
 * This class contains annotations that are meaningful to a TypeCode, e.g. @value, @min, and @max annotations.
 *
 */
public class Annotations implements Serializable
{
    private static final long serialVersionUID = 7135122193240332161L;

    private AnnotationParameterValue _default;
    private AnnotationParameterValue _min;
    private AnnotationParameterValue _max;

    /**
     * Plain bit mask built from DataRepresentationMaskBits values; 0 means no mask was set. It is
     * public, so it can change without going through the setter.
     */
    public int _allowedDataRepresentationMask;

    private boolean _isNested;
    
    
    /**
     * Construct an empty annotations object.
     */
    public Annotations()
    {
        _default = null;
        _min = null;
        _max = null;
        _allowedDataRepresentationMask = 0;
    }

    /**
     * Construct an Annotations object from another Annotations object (copy constructor).
     */
    public Annotations(Annotations other)
    {
        // This copies references, not values: both objects share the same AnnotationParameterValue
        // instances, so mutating a shared value shows through both.
        _default = other.default_annotation();
        _min = other.min_annotation();
        _max = other.max_annotation();
        _allowedDataRepresentationMask = other._allowedDataRepresentationMask;
        _isNested = other._isNested;
    }
    
    /**
     * Sets AnnotationParameterValue of annotation '@value'
     * @param _default AnnotationParameterValue of the annotation value
     */
    public void default_annotation(AnnotationParameterValue _default)
    {
        this._default = _default;
    }
    
    /**
     * Gets AnnotationParameterValue of annotation '@value'.
     * @return an AnnotationParameterValue of @value. 
     * 		   If @value was not set, return null.
     */
    public AnnotationParameterValue default_annotation()
    {
        return _default;
    }
    
    /**
     * Sets AnnotationParameterValue of annotation '@min'
     * @param _min AnnotationParameterValue of the annotation value
     */    
    public void min_annotation(AnnotationParameterValue _min)
    {
        this._min = _min;
    }
    
    /**
     * Gets AnnotationParameterValue of annotation '@min'.
     * @return an AnnotationParameterValue of @min
     * 		   If @min was not set, return null.
     */    
    public AnnotationParameterValue min_annotation()
    {
        return _min;
    }   
    
    /**
     * Sets AnnotationParameterValue of annotation '@max'
     * @param _max AnnotationParameterValue of the annotation value
     */    
    public void max_annotation(AnnotationParameterValue _max)
    {
        this._max = _max;
    }

    /**
     * Get AnnotationParameterValue of annotation '@max'
     * @return an AnnotationParameterValue of @max
     * 		   If @max was not set, return null.
     */  
    public AnnotationParameterValue max_annotation()
    {
        return _max;
    }
    
    public void allowed_data_representation_mask(int allowedDataRepresentationMask)
    {
        _allowedDataRepresentationMask = allowedDataRepresentationMask;
    }
    
    public int allowed_data_representation_mask()
    {
        return _allowedDataRepresentationMask;
    }

    /**
     * Sets annotation '@nested': the type is only used inside other types, never as a topic type.
     */
    public void is_nested(boolean isNested)
    {
        _isNested = isNested;
    }

    public boolean is_nested()
    {
        return _isNested;
    }

    /**
     * Compares this annotations object with the specified object for equality.
     * 
     * @param o Object to be compared for equality with this object.
     * @return true if the specified object is equal to this java object, false otherwise.
     */    
    public boolean equals(Object o)    {

    	if (o == null) {
            return false;
        }
    
        // The class must match exactly, so a subclass instance never equals a plain Annotations
        // and equals stays symmetric.
        if (getClass() != o.getClass()) {
            return false;
        }
        
        Annotations otherObj = (Annotations) o;  
        
        // Each annotation compares equal when both sides are null, or both are non-null and equal;
        // null against non-null is unequal.
        if(_default != null && otherObj.default_annotation() != null)
        {
        	if(!_default.equals(otherObj.default_annotation()))
        	    return false;
        }
        else if ( (_default != null && otherObj.default_annotation() == null) || 
        		  (_default == null && otherObj.default_annotation() != null) )
        	return false;
        
        if(_min != null && otherObj.min_annotation() != null)
        {
        	if(!_min.equals(otherObj.min_annotation()))
        	    return false;
        }
        else if ( (_min != null && otherObj.min_annotation() == null) || 
      		  (_min == null && otherObj.min_annotation() != null) )
	      return false;

        if(_max != null && otherObj.max_annotation() != null)
        {
        	if(!_max.equals(otherObj.max_annotation()))
        	    return false;
        }
        else if ( (_max != null && otherObj.max_annotation() == null) || 
      		  (_max == null && otherObj.max_annotation() != null) )
	      return false;

        if (_allowedDataRepresentationMask != otherObj._allowedDataRepresentationMask) {
            return false;
        }
        if (_isNested != otherObj._isNested) {
            return false;
        }
        
        return true;
    }

    
    /**
     * Sum of the field hashes, with a null annotation adding nothing, so equal objects hash alike.
     * Swapping min and max gives the same hash.
     */
    public int hashCode() {
    	
        int hash = 0;
        if (_default != null) {
            hash += _default.hashCode();
        }
        
        if (_min != null) {
            hash += _min.hashCode();
        }
        
        if (_max != null) {
            hash += _max.hashCode();
        }
        hash += _allowedDataRepresentationMask;

        return hash;
    }    
    
    /* Converts Annotations object to a string representation.
     *
     * @param  tab_count  Controls the number of blanks prefixed to the generated string.
     * @return string     Converted string representation of the Annotations object.
     */    
    public String toString(int tab_count)
    {
        StringBuffer strBuffer = new StringBuffer();
        
        if(_default != null)
            strBuffer.append(_default.toString("default", tab_count));
        if(_min != null)
            strBuffer.append(_min.toString("min", tab_count));
        if(_max != null)
            strBuffer.append(_max.toString("max", tab_count));

        // Unset and default masks are not printed
        if ((_allowedDataRepresentationMask != 0) &&
            (_allowedDataRepresentationMask != DataRepresentationMaskBits.MASK_DEFAULT)) {
            // Only a mask other than 0 and MASK_DEFAULT (5) reaches here; for example, 1 prints as
            // @allowed_data_representation_mask(1).
            strBuffer.append("@allowed_data_representation_mask(" + _allowedDataRepresentationMask + ")");
        }

        return strBuffer.toString();
    }
    
    /*
     * calls toString(0)
     * (see toString(int tab_count) for details)
     */
    public String toString()   
    {
       return toString(0);
    }      

    /**
     * Writes each annotation into the native object, and a zero handle does nothing. A null
     * annotation leaves its native slot untouched rather than clearing it, while the mask is
     * always written.
     */
    public void push_to_nativeI(long native_annotations) {
        long nativeAnnotationParamValue;
        
        if (native_annotations == 0) {
            return;
        }
        
        nativeAnnotationParamValue = get_native_default_annotationI(native_annotations);
        if (_default != null) {
            _default.push_to_nativeI(nativeAnnotationParamValue);
        }
        
        nativeAnnotationParamValue = get_native_min_annotationI(native_annotations);
        if (_min != null) {
            _min.push_to_nativeI(nativeAnnotationParamValue);
        }
        
        nativeAnnotationParamValue = get_native_max_annotationI(native_annotations);
        if (_max != null) {
            _max.push_to_nativeI(nativeAnnotationParamValue);
        }
        
        push_allowed_data_representation_mask_to_nativeI(
            native_annotations, _allowedDataRepresentationMask);
    }
    
    /**
     * Replaces all Java state from the native object. A zero slot handle means the annotation is
     * absent and the field becomes null. Otherwise a fresh AnnotationParameterValue is filled, so
     * objects handed out earlier are not modified.
     */
    public void pull_from_nativeI(long native_annotations) {
        long nativeValue;
        
        nativeValue = get_native_default_annotationI(native_annotations);
        if (nativeValue == 0) {
            _default = null;
        } else {
            _default = new AnnotationParameterValue();
            _default.pull_from_nativeI(nativeValue);
        }
        
        nativeValue = get_native_min_annotationI(native_annotations);
        if (nativeValue == 0) {
            _min = null;
        } else {
            _min = new AnnotationParameterValue();
            _min.pull_from_nativeI(nativeValue);
        }
        
        nativeValue = get_native_max_annotationI(native_annotations);
        if (nativeValue == 0) {
            _max = null;
        } else {
            _max = new AnnotationParameterValue();
            _max.pull_from_nativeI(nativeValue);
        }
        _allowedDataRepresentationMask =
            get_native_allowed_data_representation_maskI(native_annotations);
    }

    /**
     * pull_from_nativeI treats a returned 0 from these lookups as an absent annotation.
     */
    private static native long get_native_default_annotationI(long native_annotations);
    private static native long get_native_min_annotationI(long native_annotations);
    private static native long get_native_max_annotationI(long native_annotations);
    private static native void push_allowed_data_representation_mask_to_nativeI(
        long native_annotations, int allowed_data_representation_mask);
    private static native int get_native_allowed_data_representation_maskI(
        long native_annotations);
        
}
