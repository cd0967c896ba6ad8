package com.lornevex.dds.subscription;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.util.Utilities;

/**
 * Defines instance selection and data delivery criteria.
 * 
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public class TopicQuerySelection extends Struct implements Copyable 
{

    /**
     * The name of the filter class. Please, note this string must 
     * correspond to a valid java class name within the classpath. 
     * When this field is not empty, the name of this class will be used by 
     * the service to create an ExpressionFilter or ContentFilter to select 
     * data instances to write.
     */
    public String filter_class_name;
    /**
     * This string contains an expression used to select data instances to write. 
     * The contents of this string must be consistent with the class of the 
     * object.
     */
    public String filter_expression;    
    /**
     * This sequence of strings contains parameters representing the expression 
     * used to select data instances to write.
     */
    public StringSeq filter_parameters;
    /**
     * This selection kind defines the delivery criteria. This field can be 
     * either:
     * <pre>
     * HISTORY_SNAPSHOT
     * CONTINUOUS 
     * </pre>
     */    
    public TopicQuerySelectionKind kind;


    public TopicQuerySelection()
    {
        initializeFields();
    }

    public TopicQuerySelection(TopicQuerySelection other)
    {
        this();
        copy_from(other);
    }

    /**
     * The two TopicQuerySelection instances are equal if all of their
     * corresponding fields are equal.
     *
     * @param o the instance to be compared
     * @return <code>true</code>  if all the fields of the TopicQuerySelection 
     *          instances are equal; <code>false</code> otherwise
     */
    public boolean equals(Object o) {
        if(o == null) { return false;}
        if (getClass() != o.getClass()) { return false; }

        TopicQuerySelection otherData = (TopicQuerySelection)o;

        // A null-aware comparison: two nulls are equal, and null against non-null is unequal. The
        // same pattern repeats for each field below.
        if((filter_class_name == null && otherData.filter_class_name != null) || (filter_class_name != null && otherData.filter_class_name == null)) { return false; }
        if(filter_class_name != null && !filter_class_name.equals(otherData.filter_class_name)) { return false; }
        if((filter_expression == null && otherData.filter_expression != null) || (filter_expression != null && otherData.filter_expression == null)) { return false; }
        if(filter_expression != null && !filter_expression.equals(otherData.filter_expression)) { return false; }
        if((filter_parameters == null && otherData.filter_parameters != null) || (filter_parameters != null && otherData.filter_parameters == null)) { return false; }
        if(filter_parameters != null && !filter_parameters.equals(otherData.filter_parameters)) { return false; }
        // Identity comparison works because each kind is a single constant instance, and
        // readResolve keeps that true after deserialization.
        if(kind != otherData.kind) { return false; }

        return true;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return A hash code value for the object.
     */
    public int hashCode() {
        int __result = 0;
        // Every field may be null, so each is hashed null-safely and the results are summed.
        __result += Utilities.hashCodeNullSafe(filter_class_name);
        __result += Utilities.hashCodeNullSafe(filter_expression);
        __result += Utilities.hashCodeNullSafe(filter_parameters);
        __result += Utilities.hashCodeNullSafe(kind);
        return __result;
    }
    
    /**
     * @see com.lornevex.dds.infrastructure.Copyable
     */
    public Object copy_from(Object src) {

        TopicQuerySelection typedSrc = (TopicQuerySelection) src;
        TopicQuerySelection typedDst = this;

        typedDst.filter_class_name = typedSrc.filter_class_name;
        typedDst.filter_expression = typedSrc.filter_expression;
        // The target sequence is allocated only when it is missing and the source has one. It is
        // sized to the source's length.
        if (typedDst.filter_parameters==null && typedSrc.filter_parameters!=null) {
            typedDst.filter_parameters = new StringSeq(typedSrc.filter_parameters.size());
        }
        if (typedSrc.filter_parameters!=null) { 
            // Copies into the target's own sequence, so the source sequence is never shared. A
            // null source makes the target null as well.
            typedDst.filter_parameters.copy_from(typedSrc.filter_parameters);
        } else {
            typedDst.filter_parameters = null;
        }
        typedDst.kind = typedSrc.kind;

        return this;
    }

    public String toString() {
        return toString("",0);
    }

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // A null string is printed as the word null.
        if(filter_class_name != null) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_class_name: ").append(filter_class_name).append("\n");
        } else {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_class_name: null\n");
        }
        if(filter_expression != null) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_expression: ").append(filter_expression).append("\n");
        } else {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_expression: null\n");
        }
        if (filter_parameters != null) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_parameters: ");
            for (int i__=0; i__<filter_parameters.size(); ++i__) {
                if (i__!=0) strBuffer.append(", ");
                strBuffer.append(filter_parameters.get(i__));
            }
            strBuffer.append("\n");
        } else {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filter_parameters: null\n");
        }
        CdrHelper.printIndent(strBuffer, indent+1); 
        // String concatenation prints "kind: null" when kind is null.
        strBuffer.append("kind: " + kind);
        strBuffer.append("\n");

        return strBuffer.toString();
    }

    private void initializeFields() {

        // Defaults: both filter strings null, an empty parameter sequence, and the
        // HISTORY_SNAPSHOT kind.
        filter_class_name = null;
        filter_expression = null; 
        filter_parameters = new StringSeq();
        kind = TopicQuerySelectionKind.HISTORY_SNAPSHOT;        
    }

    protected void pull_from_nativeI(long native_selection) {

        filter_class_name = StringHelper.dup_native_stringI(get_native_filter_class_nameI(native_selection));
        filter_expression = StringHelper.dup_native_stringI(get_native_filter_expressionI(native_selection));
        // Filled in place, so filter_parameters must be non-null here.
        filter_parameters.pull_from_nativeI(get_native_filter_parametersI(native_selection));
        int nativeKind = get_native_kindI(native_selection);
        // The native integer is mapped back through the ordinals: 0 is HISTORY_SNAPSHOT and 1 is
        // CONTINUOUS.
        TopicQuerySelectionKind javaKind = TopicQuerySelectionKind.valueOf(nativeKind);
        this.kind = javaKind;
    }

    protected void push_to_nativeI(long native_selection) {

        int retCode;

        // A null string frees the native string instead of writing an empty one. The same applies
        // to filter_expression.
        if(filter_class_name != null) {
            retCode = StringHelper.replace_native_stringI(get_native_filter_class_nameI(native_selection), filter_class_name);
            RETCODE_ERROR.check_return_codeI(retCode);
        } else {
            StringHelper.free_native_stringI(get_native_filter_class_nameI(native_selection));
        }
        if(filter_expression != null) {
            retCode = StringHelper.replace_native_stringI(get_native_filter_expressionI(native_selection), filter_expression);
            RETCODE_ERROR.check_return_codeI(retCode);
        } else {
            StringHelper.free_native_stringI(get_native_filter_expressionI(native_selection));
        }

        // Runs before the kind check. A null kind throws only after the strings and parameters
        // were already written to native.
        filter_parameters.push_to_nativeI(get_native_filter_parametersI(native_selection));

        if(kind == null) {
            throw new RETCODE_PRECONDITION_NOT_MET("null TopicQuerySelection.kind");
        }

        // Only the ordinal crosses to native, so ordinals must stay in step with the native enum
        // values.
        set_native_kindI(native_selection, kind.ordinal());
    }
    
    // --- Native methods:

    private static native long get_native_filter_class_nameI(long native_selection);
    private static native long get_native_filter_expressionI(long native_selection);    
    private static native long get_native_filter_parametersI(long native_selection);    
    private static native int get_native_kindI(long native_selection);
    private static native void set_native_kindI(long native_selection, int kind_ordinal);
}
