package com.lornevex.dds.typecode;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.infrastructure.BAD_PARAM;
import com.lornevex.dds.infrastructure.BAD_TYPECODE;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.util.NativeInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables you to create instances of TypeCode.
 * 
 * You do not need to use a TypeCodeFactory to create simple TypeCodes (for
 * primitive types). The TypeCode class provides simple members for obtaining
 * primitive TypeCodes (e.g. <code>TypeCode.TC_LONG</code>).
 * 
 * There is a single instance of this class. It can be accessed with
 * {@link #get_instance()} or {@link #TheTypeCodeFactory}.
 */
public final class TypeCodeFactory {
    
    /**
     * Static initializer which loads the native library.
     */
    static {
        // The native library must be loaded before any native method of this class is called,
        // including from the singleton constructed just below.
        NativeInterface.getInstance().loadNativeLibraries();
    }
    
    /**
     * Singleton type code factory.
     */
    public static final TypeCodeFactory TheTypeCodeFactory = new TypeCodeFactory();

    /**
     * Get the single instance of the type code factory.
     * 
     * @return single instance of the type code factory
     */
    public final static TypeCodeFactory get_instance()
    {
        return TheTypeCodeFactory;
    }
    
    /**
     * Creates a TypeCode of kind {@link TCKind#TK_STRUCT}.
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Type of extensibility.
     * @param members Array containing sequence of members (may not contain
     *         null members). If mutable members contain null elements then
     *         mutable members must be added using
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if name is null or it is not a valid identifier, or if
     *         the same name is specified for more than one member, or if a
     *         member type code is equivalent to that of the enclosing
     *         structure, or if members elements are null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for those elements, or if
     *         members contains a non-null array element and
     *         extensibility_kind is MUTABLE or if members is null and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_struct_tc(String name,
            ExtensibilityKind extensibility_kind,
            StructMember[] members)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, members, null);
    }

    /**
     * Creates a TypeCode of kind {@link TCKind#TK_STRUCT}.
     * 
     * <p>The extensibility kind will default to 
     * ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY. In order to create a 
     * struct with MUTABLE or FINAL extensibility, you must use 
     * {@link #create_struct_tc(String, ExtensibilityKind, StructMember[])}.</p>
     * 
     * @param name The name of the type. Must be a valid identifier.
     * 
     * @param members Sequence containing the members of the struct. Can be
     *        null.
     * 
     * @return A TypeCode
     * 
     * @throws BAD_PARAM if name is null or it is not a valid identifier, or if
     *         the same name is specified for more than one member, or if a
     *         member type code is equivalent to that of the enclosing
     *         structure, or if a member element is null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for that element.
     */
    public TypeCode create_struct_tc(String name, StructMember[] members)
        throws BAD_PARAM {
        return new TypeCode(name, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
                                                                  members, null);       
    }
    
    /**
     * Creates a TypeCode of kind {@link TCKind#TK_STRUCT}.
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Type of extensibility.
     * @param members Array containing sequence of members (may not contain
     *         null members). If mutable members contain null elements then
     *         mutable members must be added using
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)}.
     * @param annotations Used to set the annotations on the new
     *         DDS type code. This value can be null in which case the
     *         behavior is exactly as calling
     *         {@link #create_struct_tc(String, ExtensibilityKind, StructMember[])}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if name is null or it is not a valid identifier, or if
     *         the same name is specified for more than one member, or if a
     *         member type code is equivalent to that of the enclosing
     *         structure, or if members elements are null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for those elements, or if
     *         members contains a non-null array element and
     *         extensibility_kind is MUTABLE or if members is null and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_struct_tc(String name,
            ExtensibilityKind extensibility_kind,
            StructMember[] members,
            Annotations annotations)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, members, annotations);
    }
    
    /**
     * Creates a new value type code (TK_VALUE).
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Type of extensibility.
     * @param type_modifier One of VM_NONE, VM_CUSTOM, VM_ABSTRACT or
     *         VM_TRUNCATABLE.
     * @param concrete_base TypeCode of the direct concrete (non-abstract)
     *         base of this type. Can be the type's own type code for
     *         recursive types.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name is
     *         specified for more than one member, or if a member type code is
     *         equivalent to that of the value type, or if members elements are
     *         null and {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)} has not been called for those
     *         elements, or if concrete_base is null but is a recursive type,
     *         or if members contains a non-null array element and
     *         extensibility_kind is MUTABLE or if members is null and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_value_tc(String name,
            ExtensibilityKind extensibility_kind,
            short type_modifier,
            TypeCode concrete_base,
            ValueMember[] members)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, type_modifier, 
                                          concrete_base, members, null);        
    }

    /**
     * Creates a new value type code (TK_VALUE).
     * 
     * The extensibility kind is taken from concrete_base when it is a
     * non-null type code; otherwise it defaults to
     * ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY.
     * 
     * @param name Name of the type (required).
     * @param type_modifier One of VM_NONE, VM_CUSTOM, VM_ABSTRACT or
     *         VM_TRUNCATABLE.
     * @param concrete_base TypeCode of the direct concrete (non-abstract)
     *         base of this type. Can be the type's own type code for
     *         recursive types.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name is
     *         specified for more than one member, or if a member type code is
     *         equivalent to that of the value type, or if members elements are
     *         null and {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)} has not been called for those
     *         elements, or if concrete_base is null but is a recursive type,
     *         or if members contains a non-null array element and
     *         extensibility_kind is MUTABLE or if members is null and
     *         extensibility_kind is MUTABLE.
     * 
     */
    public TypeCode create_value_tc(String name,
                                    short type_modifier,
                                    TypeCode concrete_base,
                                    ValueMember[] members)
             throws BAD_PARAM {
        // Inherit the extensibility of a real base type; otherwise use
        // EXTENSIBLE.
        ExtensibilityKind extensibility
            = (concrete_base != null) && !concrete_base.kind().equals(TCKind.TK_NULL)
                    ? concrete_base.extensibility_kind()
                    : ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY;
        return new TypeCode(name, extensibility, type_modifier, concrete_base, members, null);        
    }
    
    /**
     * Creates a new value type code (TK_VALUE).
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Type of extensibility.
     * @param type_modifier One of VM_NONE, VM_CUSTOM, VM_ABSTRACT or
     *         VM_TRUNCATABLE.
     * @param concrete_base TypeCode of the direct concrete (non-abstract)
     *         base of this type. Can be the type's own type code for
     *         recursive types.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * @param annotations Used to set the annotations on the new
     *         DDS type code. This value can be null in which case the
     *         behavior is exactly as calling
     *         {@link #create_value_tc(String, ExtensibilityKind, short,
     *         TypeCode, ValueMember[])}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name is
     *         specified for more than one member, or if a member type code is
     *         equivalent to that of the value type, or if members elements are
     *         null and {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)} has not been called for those
     *         elements, or if concrete_base is null but is a recursive type,
     *         or if members contains a non-null array element and
     *         extensibility_kind is MUTABLE or if members is null and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_value_tc(String name,
            ExtensibilityKind extensibility_kind,
            short type_modifier,
            TypeCode concrete_base,
            ValueMember[] members,
            Annotations annotations)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, type_modifier,
                                          concrete_base, members, annotations);
    }

    /**
     * Creates a sparse type code (TK_SPARSE).
     * 
     * @param name Name of the type (required).
     * @param type_modifier One of VM_NONE, VM_CUSTOM, VM_ABSTRACT or
     *         VM_TRUNCATABLE.
     * @param concrete_base TypeCode of the direct concrete (non-abstract)
     *         base of this type. Can be the type's own type code for
     *         recursive types.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name is
     *         specified for more than one member, or if a member type code is
     *         equivalent to that of the value type, or if concrete_base is
     *         null but is a recursive type.
     */
    public TypeCode create_sparse_tc(
            String name,
            short type_modifier,
            TypeCode concrete_base)
            throws BAD_PARAM {
        return new TypeCode(name, type_modifier, concrete_base);
    }
    
    /**
     * Creates a new union type code (TK_UNION).
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Extensibility for union type.
     * @param discriminator_type TypeCode of the discriminator (required).
     *        Must be one of the valid long-labeled discriminator types: char,
     *         boolean, enum, short or long; otherwise, BAD_PARAM is thrown.
     * @param default_index Index of the default union member (required).
     *        DDSTypeCode.NO_INDEX if no default member.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if there is more than one
     *         label with the same value, or if an invalid default label index
     *         is given, or if the same name is specified for more than one
     *         member, or if a member type code is equivalent to that of the
     *         enclosing union, or if members elements are null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for those elements, or if
     *         members contains a non-null array element and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_union_tc(String name,
            ExtensibilityKind extensibility_kind,
            TypeCode discriminator_type,
            int default_index,
            UnionMember[] members)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, discriminator_type,
                                          default_index, members, null);       
    }

    /**
     * Creates a new union type code (TK_UNION).
     * 
     * The extensibility kind will default to 
     * EXTENSIBLE_EXTENSIBILITY. To create a union with MUTABLE or FINAL
     * extensibility, you must use 
     * {@link #create_union_tc(String, ExtensibilityKind, TypeCode, int, UnionMember[])}.
     * 
     * @param name Name of the type (required).
     * @param discriminator_type TypeCode of the discriminator (required).
     *        Must be one of the valid long-labeled discriminator types: char,
     *         boolean, enum, short or long; otherwise, BAD_PARAM is thrown.
     * @param default_index Index of the default union member (required).
     *        DDSTypeCode.NO_INDEX if no default member.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if there is more than one
     *         label with the same value, or if an invalid default label index
     *         is given, or if the same name is specified for more than one
     *         member, or if a member type code is equivalent to that of the
     *         enclosing union, or if members elements are null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for those elements, or if
     *         members contains a non-null array element and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_union_tc(String name,
                                    TypeCode discriminator_type,
                                    int default_index,
                                    UnionMember[] members)
             throws BAD_PARAM {
        return new TypeCode(name, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
                            discriminator_type,
                            default_index, members, null);       
    }
    
    /**
     * Creates a new union type code (TK_UNION).
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Extensibility for union type.
     * @param discriminator_type TypeCode of the discriminator (required).
     *        Must be one of the valid long-labeled discriminator types: char,
     *         boolean, enum, short or long; otherwise, BAD_PARAM is thrown.
     * @param default_index Index of the default union member (required).
     *        DDSTypeCode.NO_INDEX if no default member.
     * @param members Array of members (may not contain null members). If
     *         mutable members contain null elements then mutable members must
     *         be added using {@link TypeCode#add_member(String, int, TypeCode,
     *         byte, short, boolean, short)}.
     * @param annotations Used to set the annotations on the new
     *         DDS type code. This value can be null in which case the
     *         behavior is exactly as calling
     *         {@link #create_union_tc(String, ExtensibilityKind, TypeCode, int, 
     *         UnionMember[])}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if there is more than one
     *         label with the same value, or if an invalid default label index
     *         is given, or if the same name is specified for more than one
     *         member, or if a member type code is equivalent to that of the
     *         enclosing union, or if members elements are null and
     *         {@link TypeCode#add_member(String, int, TypeCode, byte, short,
     *         boolean, short)} has not been called for those elements, or if
     *         members contains a non-null array element and
     *         extensibility_kind is MUTABLE.
     */
    public TypeCode create_union_tc(String name,
            ExtensibilityKind extensibility_kind,
            TypeCode discriminator_type,
            int default_index,
            UnionMember[] members,
            Annotations annotations)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, discriminator_type,
                                          default_index, members, annotations);
    }

    /**
     * Creates a TypeCode of kind {@link TCKind#TK_ENUM}.
     * 
     * If members is not null, the first member's value is set as the
     * default.
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Extensibility kind of the enum type.
     * @param members Sequence of TypeCode.EnumMember's.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name or ordinal
     *         is assigned to more than one member.
     */
    public TypeCode create_enum_tc(String name,
            ExtensibilityKind extensibility_kind,
            EnumMember[] members)
            throws BAD_PARAM {
        
        // Annotations stay null when members is null, so the type is then built without a default
        // annotation.
        Annotations annotations = null;

        if (members != null) {
            // The default is the ordinal of the first member, not necessarily 0 and not
            // necessarily the smallest ordinal. For example, members with ordinals 5 and 2 give a
            // default of 5.
            AnnotationParameterValue defaultAnnotation = 
                    new AnnotationParameterValue(
                            com.lornevex.dds.typecode.TCKind.TK_ENUM, 
                            members[0].ordinal);

            // The default is set on the type, not on member[0] itself.
            annotations = new Annotations();
            annotations.default_annotation(defaultAnnotation);
        } 
        
        return new TypeCode(name, extensibility_kind, members, annotations);
    }
    
    /**
     * Creates a TypeCode of kind {@link TCKind#TK_ENUM}.
     * 
     * @param name Name of the type (required).
     * @param extensibility_kind Extensibility kind of the enum type.
     * @param members Sequence of TypeCode.EnumMember's.
     * @param annotations Used to set the annotations on the new
     *         DDS type code. This value can be null.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name or ordinal
     *         is assigned to more than one member.
     */
    public TypeCode create_enum_tc(String name,
            ExtensibilityKind extensibility_kind,
            EnumMember[] members,
            Annotations annotations)
            throws BAD_PARAM {
        return new TypeCode(name, extensibility_kind, members, annotations);
    }
    
    /**
     * Creates a TypeCode of kind {@link TCKind#TK_ENUM}.
     * 
     * If members is not null, the first member's value is set as the
     * default.
     * 
     * This operation uses
     * {@link ExtensibilityKind#EXTENSIBLE_EXTENSIBILITY}
     * as the extensibility kind.
     * 
     * @param name Name of the type (required).
     * @param members Sequence of TypeCode.EnumMember's.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field, or if the same name or ordinal
     *         is assigned to more than one member.
     */
    public TypeCode create_enum_tc(String name, EnumMember[] members)
            throws BAD_PARAM {        
        // This is the same default-annotation logic as the three-argument overload, with
        // EXTENSIBLE as the extensibility.
        Annotations annotations = null;

        if (members != null) {
            AnnotationParameterValue defaultAnnotation = 
                    new AnnotationParameterValue(
                            com.lornevex.dds.typecode.TCKind.TK_ENUM, 
                            members[0].ordinal);

            // The default is set on the type, not on member[0] itself.
            annotations = new Annotations();
            annotations.default_annotation(defaultAnnotation);
        } 
        
        return new TypeCode(name, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
                                                                  members, annotations);       
    }

    /**
     * Creates a TypeCode of kind {@link TCKind#TK_ALIAS}.
     * 
     * @param name Name of the alias (required).
     * @param original_type Typecode of the original type (required).
     * @param is_pointer Defines a pointer type.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field
     */
    public TypeCode create_alias_tc(
        String name, 
        TypeCode original_type, 
        boolean is_pointer) 
            throws BAD_PARAM
    {
        return new TypeCode(name, original_type, is_pointer, null);        
    }
           
    /**
     * Creates a TypeCode of kind {@link TCKind#TK_ALIAS}.
     * 
     * @param name Name of the alias (required).
     * @param original_type Typecode of the original type (required).
     * @param is_pointer Defines a pointer type.
     * @param annotations Used to set the annotations on the new
     *         DDS type code. This value can be null in which case the
     *         behavior is exactly as calling
     *         {@link #create_alias_tc(String, TypeCode, boolean)}.
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field
     */
    public TypeCode create_alias_tc(
            String name, 
            TypeCode original_type, 
            boolean is_pointer,
            Annotations annotations) 
                throws BAD_PARAM {
            return new TypeCode(name, original_type, is_pointer, annotations);        
        }
               
    /**
     * Creates a new TypeCode of kind {@link TCKind#TK_STRING}.
     * 
     * @param charBound	Max string length (maxsize or 0 for unbounded)
     * 
     * @return A new TypeCode of kind TCKind.TK_STRING
     * 
     * @throws BAD_PARAM if charBound is < 0 .
     */
    public TypeCode create_string_tc(int charBound)
        throws BAD_PARAM
    {
        return new TypeCode(TCKind.TK_STRING, charBound);
    }

    
    /**
     * Creates a new TypeCode of kind {@link TCKind#TK_WSTRING}.
     * 
     * @param charBound	Max string length (maxsize or 0 for unbounded)
     * 
     * @return A new TypeCode of kind TCKind.TK_WSTRING
     * 
     * @throws BAD_PARAM if charBound is < 0 .
     */
    public TypeCode create_wstring_tc(int charBound)
        throws BAD_PARAM
    {
        return new TypeCode(TCKind.TK_WSTRING, charBound);
    }

    /**
     * Creates a new TypeCode of kind {@link TCKind#TK_SEQUENCE}.
     * 
     * @param bound Bounds (maxsize, or 0 for unbounded)
     * @param element_type element type (required)
     * 
     * @return TypeCode newly sequence type code
     * 
     * @throws BAD_PARAM If element type is null, or if kind is
     *         TCKind.TK_ARRAY, TCKind.TK_ALIAS, TCKind.TK_STRING,
     *         TCKind.TK_WSTRING, TCKind.TK_SPARSE, or TCKind.TK_NULL.
     */
    public TypeCode create_sequence_tc(int bound,
                                       TypeCode element_type)
            throws BAD_PARAM {
        return new TypeCode(bound, element_type);
    }


    /**
     * Creates a new TypeCode of kind {@link TCKind#TK_ARRAY}.
     * 
     * @param dimensions Array bounds (required).
     * @param element_type Typecode of the base type (required).
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field
     */
    public TypeCode create_array_tc(int[] dimensions, TypeCode element_type)
            throws BAD_PARAM {
        return new TypeCode(dimensions, element_type);
    }


    /**
     * Creates a new one-dimensional TypeCode of kind {@link TCKind#TK_ARRAY}.
     * 
     * @param length Length of the array bound.
     * @param element_type Base type typecode (required).
     * 
     * @return The newly created TypeCode.
     * 
     * @throws BAD_PARAM if invalid name or member name or type code or null
     *         value for a non-nullable field
     */
    public TypeCode create_array_tc(int length, TypeCode element_type)
            throws BAD_PARAM {
        // A single length becomes a one-dimensional bounds array, so create_array_tc(7, t) is
        // equivalent to create_array_tc(new int[]{7}, t).
        int[] dimensions = new int[1];
        dimensions[0] = length;

        return create_array_tc(dimensions, element_type);
    }


    /**
     * Creates a clone of a TypeCode.
     * 
     * @param arg TypeCode to clone (required).
     * 
     * @return New object that is a clone of <code>arg</code> .
     */
    public TypeCode clone_tc(TypeCode arg) {
        return new TypeCode(arg);
    }


    /**
     * Deletes a TypeCode.
     * 
     * @param arg TypeCode to delete (can be <code>null</code> ).
     */
    public void delete_tc(TypeCode arg) {
        // A null argument is ignored, which is why callers may pass null.
        if (arg != null) {
            arg.delete();
        }        
    }
    
    /**
     * Get a built-in primitive type code.
     * 
     * This operation simply calls the appropriate member field of the
     * TypeCode class based on the TCKind passed in (for example, if you
     * pass in TK_LONG, then this operation will return a reference to
     * TypeCode#TC_LONG).
     * 
     * @param tcKind	An enumeration value of
     *			the desired basic/predefined type.
     * 
     * @return The specified (and immutable) predefined typecode.
     */
    public TypeCode get_primitive_tc(TCKind tcKind) throws BAD_PARAM
    {
        // A null kind is rejected before the comparisons, which would otherwise fail on the call
        // to equals.
        if (tcKind == null) {
            throw new BAD_PARAM("tcKind is null");
        }
        
        if (tcKind.equals(TCKind.TK_NULL))  {
            return TypeCode.TC_NULL;
        } else if (tcKind.equals(TCKind.TK_SHORT)) {
            return TypeCode.TC_SHORT;
        } else if (tcKind.equals(TCKind.TK_LONG)) {
            return TypeCode.TC_LONG;
        } else if (tcKind.equals(TCKind.TK_USHORT)) {
            return TypeCode.TC_USHORT;
        } else if (tcKind.equals(TCKind.TK_ULONG)) {
            return TypeCode.TC_ULONG;
        } else if (tcKind.equals(TCKind.TK_FLOAT)) {
            return TypeCode.TC_FLOAT;
        } else if (tcKind.equals(TCKind.TK_DOUBLE))  {
            return TypeCode.TC_DOUBLE;
        } else if (tcKind.equals(TCKind.TK_BOOLEAN)) {
            return TypeCode.TC_BOOLEAN;
        } else if (tcKind.equals(TCKind.TK_CHAR)) {
            return TypeCode.TC_CHAR;
        } else if (tcKind.equals(TCKind.TK_OCTET)) {
            return TypeCode.TC_OCTET;
        } else if (tcKind.equals(TCKind.TK_INT8)) {
            return TypeCode.TC_INT8;
        } else if (tcKind.equals(TCKind.TK_UINT8)) {
            return TypeCode.TC_UINT8;
        } else if (tcKind.equals(TCKind.TK_LONGLONG)) {
            return TypeCode.TC_LONGLONG;
        } else if (tcKind.equals(TCKind.TK_ULONGLONG)) {
            return TypeCode.TC_ULONGLONG;
        } else if (tcKind.equals(TCKind.TK_LONGDOUBLE)) {
            return TypeCode.TC_LONGDOUBLE;
        } else if (tcKind.equals(TCKind.TK_WCHAR)) {
            return TypeCode.TC_WCHAR;
        }

        // Any kind that is not primitive and not TK_NULL, such as TK_STRUCT, ends up here.
        throw new BAD_PARAM("TCKind is not a basic kind (primitive type or "
                                 + "TK_NULL)");
    }    
    
    /**
     * Creates a struct member from an input stream.
     *
     * @param input the input stream.
     *
     * @return the struct member.
     */
    private StructMember create_struct_member(CdrInputStream input)
            throws BAD_TYPECODE, BAD_PARAM {
        String name = input.readString();
        boolean isPointer = input.readBoolean();
        short bits = input.readShort();
        boolean isKey = input.readBoolean();
        // The member's type code is read last, after the fixed fields. The recursion means the
        // stream order must be name, pointer flag, bit count, key flag, then type.
        TypeCode tc = create_tc_from_stream(input);
        return new StructMember(name, isPointer, bits, isKey, tc);
    }    
    
    /**
     * Creates a value member from an input stream.
     *
     * @param input the input stream.
     *
     * @return the value member.
     */
    private ValueMember create_value_member(CdrInputStream input)
            throws BAD_TYPECODE, BAD_PARAM {
        String name = input.readString();
        boolean isPointer = input.readBoolean();
        short bits = input.readShort();
        boolean isKey = input.readBoolean();
        // A value member has one more short, the access value, between the key flag and the type.
        // This is the only layout difference from a struct member.
        short access = input.readShort();
        TypeCode tc = create_tc_from_stream(input);
        return new ValueMember(name, isPointer, bits, isKey, access, tc);
    }
    
    /**
     * Creates a union member from an input stream.
     *
     * @param input the input stream.
     *
     * @return the union member.
     */
    private UnionMember create_union_member(CdrInputStream input)
            throws BAD_TYPECODE, BAD_PARAM {
        String name = input.readString();
        boolean isPointer = input.readBoolean();
        IntSeq labelsSeq = 
            new IntSeq();
        // The -1 passed as the maximum is handed on unchanged to readIntSequence, together with
        // the target sequence.
        input.readIntSequence(labelsSeq, -1);
        TypeCode tc = create_tc_from_stream(input);
        // The labels are taken out of the sequence as a primitive int array.
        return new UnionMember(name, isPointer, (int[]) labelsSeq.getPrimitiveArray(), tc);
    }    
 
    /**
     * Creates a sparse member from an input stream.
     *
     * @param input the input stream.
     *
     * @return the sparse member.
     */
    private SparseMember create_sparse_member(CdrInputStream input)
            throws BAD_TYPECODE, BAD_PARAM {
        TypeCodeRepresentation representations[] = null;
        String name;
        byte memberFlags;
        int repCount;
        short access;

        name = input.readString();
        memberFlags = input.readByte();
        access = input.readShort();
        // The representation count is read as a short and widened to int. Each representation
        // below is read fully, including its nested type code, before the next one starts.
        repCount = (int) input.readShort();

        representations = new TypeCodeRepresentation[repCount];

        for(int repIdx = 0; repIdx < repCount; repIdx++) {
            // A two-byte field at the start of each representation is read and discarded.
            input.readShort();
            short representationId = input.readShort();
            boolean isPointer = input.readBoolean();
            short bits = input.readShort();
            TypeCode tc = create_tc_from_stream(input);
            representations[repIdx] = 
                new TypeCodeRepresentation(representationId, isPointer, bits, tc);
        }

        return new SparseMember(name, representations, memberFlags, access);
    }      
    
    /**
     * Creates a type code from the given XML file.
     * 
     * Calls DDS_TypeCodeFactory_create_tc_from_xml_file()
     * @see #create_tc_from_native
     */
    public TypeCode create_tc_from_xml_file(String file_name,
                                            String type_name,
                                            StringSeq include_paths,
                                            int unbounded_string_max_length,
                                            int unbounded_sequence_max_length)
        throws BAD_PARAM
    {
        long nativeIncludePaths = 0;
        long nativeTypeCode = 0;
        TypeCode tc = null;

        // Both names are checked here, before any native memory is allocated.
        if (file_name == null) {
            throw new BAD_PARAM("file_name is null");
        }
        if (type_name == null) {
            throw new BAD_PARAM("type_name is null");
        }

        
        // The native string sequence is created only when include paths are given. Otherwise, 0 is
        // passed to the native call.
        if (include_paths != null) {
            nativeIncludePaths =
                DDS_TypeCodeFactory_create_native_stringseqI(
                    include_paths.getMaximum()
                );
            include_paths.push_to_nativeI(nativeIncludePaths);
        }

        // Both unbounded maximum lengths are forwarded unchanged to the native parser.
        nativeTypeCode = DDS_TypeCodeFactory_create_tc_from_xml_file(
            file_name, type_name, nativeIncludePaths,
            unbounded_string_max_length, unbounded_sequence_max_length
        );

        // The native include-path sequence is released straight after the parse, whatever the
        // parse returned.
        if (include_paths != null) {
            DDS_TypeCodeFactory_delete_native_stringseqI(nativeIncludePaths);
        }

        // A native result of 0 makes this method return null without throwing. Otherwise, the
        // native type code is deleted once it has been copied into a Java TypeCode.
        if (nativeTypeCode != 0) {
            tc = create_tc_from_native(nativeTypeCode);            
            DDS_TypeCodeFactory_delete_native_tc(nativeTypeCode);
        }

        return tc;
    }

    /**
     * This function should not be called by the user.
     *
     * @param input the input stream.
     *
     * @return the type code.
     */
    public TypeCode create_tc_from_stream(CdrInputStream input) throws BAD_TYPECODE, BAD_PARAM {

        ExtensibilityKind extKind = ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY;

        if (input == null) {
            throw new BAD_PARAM("input is null");
        }

        try {
            int kind = input.readInt();

            // Check whether we're using the new XTypes representation where 
            // extensibility info is encoded into the kind field.
            if ((kind & 0x4000) != 0) {
                extKind = ExtensibilityKind.FINAL_EXTENSIBILITY;
            } else if ((kind & 0x2000) != 0) {
                extKind = ExtensibilityKind.MUTABLE_EXTENSIBILITY;
            } 

            // Clearing bits 8 to 15 and the sign bit leaves the plain kind for the ordinal
            // comparisons below. For example, 0x4000 combined with kind 10 gives 0x400A, and the
            // mask turns that back into 10. Without this step, a flagged kind would match no
            // branch and would fall through to BAD_TYPECODE.
            kind = kind & 0x7fff00ff;

            // The two bytes after the kind are skipped so that the next read starts at the
            // kind-specific fields. They must be consumed even though they are never used.
            input.readShort(); // Throw away two-byte padding.
            
            // The string and wstring bounds are passed unchanged; the factory methods reject a
            // negative bound with BAD_PARAM.
            if (kind ==  com.lornevex.dds.typecode.TCKind.TK_STRING.ordinal()) {
                int lengthInt = input.readInt();
                return create_string_tc(lengthInt);
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_WSTRING.ordinal()) {
                int lengthInt = input.readInt();        
                return create_wstring_tc(lengthInt);
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ARRAY.ordinal()) {
                IntSeq dimensionsSeq = 
                        new IntSeq();
                // The dimensions are read before the element type, matching the order in which
                // they appear in the stream.
                input.readIntSequence(dimensionsSeq, -1);
                TypeCode content = create_tc_from_stream(input);
                return create_array_tc((int[]) dimensionsSeq.getPrimitiveArray(), 
                                                                        content);                
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_SEQUENCE.ordinal()) {
                int lengthInt = input.readInt();
                TypeCode content = create_tc_from_stream(input);
                return create_sequence_tc(lengthInt, content);                
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ALIAS.ordinal()) {
                String name = input.readString();
                boolean isPointer = input.readBoolean();                
                TypeCode content = create_tc_from_stream(input);
                return create_alias_tc(name, content, isPointer);
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_STRUCT.ordinal()) {
                String name = input.readString();
                int lengthInt = input.readInt();
                // A negative count is rejected before the loop. A loop with a negative bound would
                // run zero times, and the type would be built silently with no members.
                checkMemberCount(lengthInt);
                List<StructMember> members = new ArrayList<StructMember>();
                for (int i = 0; i < lengthInt; i++) {
                    // Each member entry starts with two bytes that are read and discarded before
                    // the member fields.
                    input.readShort();
                    members.add(create_struct_member(input));
                }
                return create_struct_tc(name, extKind,
                        members.toArray(new StructMember[members.size()]));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_VALUE.ordinal()) {
                String name = input.readString();
                short typeModifier = input.readShort();
                // The base type is always read as a full nested type code, even when there is no
                // base; in that case it arrives as the null type code.
                TypeCode baseType = create_tc_from_stream(input); // null TC if none
                int lengthInt = input.readInt();
                checkMemberCount(lengthInt);
                List<ValueMember> members = new ArrayList<ValueMember>();
                for (int i = 0; i < lengthInt; i++) {
                    input.readShort();
                    members.add(create_value_member(input));
                }
                return create_value_tc(name, extKind, typeModifier, baseType,
                        members.toArray(new ValueMember[members.size()]));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_UNION.ordinal()) {
                String name = input.readString();
                int defaultIndex = input.readInt();
                TypeCode discriminator = create_tc_from_stream(input);
                int lengthInt = input.readInt();
                checkMemberCount(lengthInt);
                List<UnionMember> members = new ArrayList<UnionMember>();
                for (int i = 0; i < lengthInt; i++) {
                    input.readShort();
                    members.add(create_union_member(input));
                }
                return create_union_tc(name, extKind, discriminator, defaultIndex,
                        members.toArray(new UnionMember[members.size()]));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ENUM.ordinal()) {
                String name = input.readString();
                int lengthInt = input.readInt();
                checkMemberCount(lengthInt);
                List<EnumMember> members = new ArrayList<EnumMember>();
                for (int i = 0; i < lengthInt; i++) {
                    input.readShort();
                    // Enum members carry no nested type code: each entry is just a name followed
                    // by an ordinal.
                    String memberName = input.readString();
                    int ordinal = input.readInt();
                    
                    members.add(new EnumMember(memberName, ordinal));                
                }
                return create_enum_tc(name, extKind,
                        members.toArray(new EnumMember[members.size()]));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_SPARSE.ordinal()) {
                String name = input.readString();
                short typeModifier = input.readShort();
                TypeCode baseType = create_tc_from_stream(input); // null TC if none
                // A sparse type is created before its member count is read, and its members are
                // then added one at a time. No members array is passed to the constructor.
                TypeCode tc = create_sparse_tc(
                        name, 
                        typeModifier, 
                        baseType);

                int lengthInt = input.readInt();
                checkMemberCount(lengthInt);
                for (int i = 0; i < lengthInt; i++) {
                    input.readShort();
                    SparseMember member = create_sparse_member(input);
                    // The first representation of each member goes through add_member. Any further
                    // representations are attached below with add_representation, under the same
                    // member name.
                    tc.add_member(
                            member.name,
                            member.member_representation_id(0),
                            member.get_type(),
                            member.member_flags,
                            member.access,
                            member.is_pointer(),
                            member.bits());
                    if(member.member_representation_count() > 1) {
                        // Index 0 was consumed by add_member above, so this loop starts at 1.
                        for(int j = 1; j < member.member_representation_count(); j++) {
                            tc.add_representation(
                                    member.name,
                                    member.member_representation_id(j),
                                    member.member_representation_type(j),
                                    member.is_member_representation_pointer(j),
                                    member.member_representation_bitfield_bits(j));
                        }
                    }
                }
                return tc;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_SHORT.ordinal()) {
                return TypeCode.TC_SHORT;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_LONG.ordinal()) {
                return TypeCode.TC_LONG;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_USHORT.ordinal()) {
                return TypeCode.TC_USHORT;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ULONG.ordinal()) {
                return TypeCode.TC_ULONG;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_FLOAT.ordinal()) {
                return TypeCode.TC_FLOAT;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_DOUBLE.ordinal()) {
                return TypeCode.TC_DOUBLE;    
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_BOOLEAN.ordinal()) {
                return TypeCode.TC_BOOLEAN;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_CHAR.ordinal()) {
                return TypeCode.TC_CHAR;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_OCTET.ordinal()) {
                return TypeCode.TC_OCTET;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_INT8.ordinal()) {
                return TypeCode.TC_INT8;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_UINT8.ordinal()) {
                return TypeCode.TC_UINT8;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_LONGLONG.ordinal()) {
                return TypeCode.TC_LONGLONG;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ULONGLONG.ordinal()) {
                return TypeCode.TC_ULONGLONG;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_LONGDOUBLE.ordinal()) {
                return TypeCode.TC_LONGDOUBLE;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_WCHAR.ordinal()) {
                return TypeCode.TC_WCHAR;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_NULL.ordinal()) {
                return TypeCode.TC_NULL;
            } else { 
                // An unrecognized kind value after masking is rejected as BAD_TYPECODE.
                throw new BAD_TYPECODE();
            }
        } catch(BAD_PARAM e) {
            throw e;
        } catch (Exception e) {
            throw new BAD_TYPECODE("Error deserializing type code");
        }
    }

    /**
     * Rejects a negative member count read from a stream.
     */
    private static void checkMemberCount(int count) throws BAD_TYPECODE {
        // Zero is allowed and produces a type with no members.
        if (count < 0) {
            throw new BAD_TYPECODE();
        }
    }

    /**
     * Builds a TypeCode from a native type code by reading its kind,
     * members and annotations through the native accessors.
     */
    public TypeCode create_tc_from_native(long nativeTypeCode)
        throws BAD_TYPECODE, BAD_PARAM {
        TypeCode content = null;
        
        if (nativeTypeCode == 0) {
            throw new BAD_PARAM("input is null");
        }
        
        try {
      
            int kind = native_kind(nativeTypeCode);
          
            // Primitive kinds are handed to the built-in shared instances, so no new TypeCode is
            // created for them.
            if (TCKind.isPrimitive(kind)) {
                return get_primitive_tc(TCKind.valueOf(kind));
            }

            if (kind == com.lornevex.dds.typecode.TCKind.TK_STRUCT.ordinal()) {
                // The struct is created with no members and with an empty Annotations object. This
                // lets annotations() below return an object to fill, and lets each member be added
                // with its own id and flags.
                TypeCode typecode = create_struct_tc(native_name(nativeTypeCode), 
                        ExtensibilityKind.valueOf(native_extensibility_kind(
                                nativeTypeCode)), 
                        null,
                        new Annotations());

                // A result of 0 means the native type has no annotations, and the empty
                // Annotations object is kept.
                long native_annotations = 
                TypeCode.get_native_tc_annotations(nativeTypeCode);
                if (native_annotations != 0) {
                    typecode.annotations().pull_from_nativeI(native_annotations);
                }

                for (int i = 0, nb = native_member_count(nativeTypeCode); 
                        i < nb; ++i) {
                    // The member's type is rebuilt recursively before it is added. The returned
                    // index, rather than i, is used to look up that member's annotations.
                    long index = typecode.add_member(
                            native_member_name(nativeTypeCode, i), 
                            native_member_id(nativeTypeCode, i),
                            create_tc_from_native(native_member_type(
                                    nativeTypeCode, i)),
                            native_member_flags(nativeTypeCode, i), 
                            native_member_visibility(nativeTypeCode, i), 
                            native_is_member_pointer(nativeTypeCode, i), 
                            native_member_bitfield_bits(nativeTypeCode, i),
                            new com.lornevex.dds.typecode.Annotations());

                    native_annotations = 
                    TypeCode.get_native_tc_member_annotations(nativeTypeCode, index);

                    if (native_annotations != 0) {
                        // The long index is narrowed to int for member_annotations.
                        typecode.member_annotations((int)index)
                        .pull_from_nativeI(native_annotations);
                    }
                }
                return typecode;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ENUM.ordinal()) {
                // The enum is created with no members and with empty annotations, so the
                // default-from-first-member logic of the two-argument overload is not applied.
                // Members are appended afterwards with their native ordinals.
                TypeCode typecode = create_enum_tc(native_name(nativeTypeCode),
                        ExtensibilityKind.valueOf(native_extensibility_kind(
                                nativeTypeCode)), 
                        null,
                        new Annotations());

                long native_annotations = 
                TypeCode.get_native_tc_annotations(nativeTypeCode);
                if (native_annotations != 0) {
                    typecode.annotations().pull_from_nativeI(native_annotations);
                }

                for (int i = 0, nb = native_member_count(nativeTypeCode); 
                        i < nb; ++i) {                    
                    typecode.add_member_to_enum(
                            native_member_name(nativeTypeCode, i), 
                            native_member_ordinal(nativeTypeCode, i));
                }

                return typecode;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_UNION.ordinal()){
                // The discriminator is rebuilt recursively before the union exists. Members are
                // added later, with labels copied one by one from native.
                TypeCode typecode = create_union_tc(native_name(nativeTypeCode),
                        ExtensibilityKind.valueOf(native_extensibility_kind(
                                nativeTypeCode)), 
                        create_tc_from_native(native_discriminator_type(
                                nativeTypeCode)), 
                        native_default_index(nativeTypeCode), 
                        null, // UnionMemberSeq
                        new Annotations());

                long native_annotations = 
                TypeCode.get_native_tc_annotations(nativeTypeCode);
                if (native_annotations != 0) {
                    typecode.annotations().pull_from_nativeI(native_annotations);
                }

                for (int i = 0, nb = native_member_count(nativeTypeCode); 
                        i < nb; ++i) {                  
                    int member_label_count = 
                        native_member_label_count(nativeTypeCode, i);
                    // A member with a label count of 0 gets an empty label array.
                    int [] labels_from_native = new int [member_label_count];
                    for (int j = 0; j < member_label_count; j++) {                        
                        labels_from_native[j] = 
                            native_member_label(nativeTypeCode, i, j);
                    }
                    long index = typecode.add_member_to_union(
                            native_member_name(nativeTypeCode, i), 
                            native_member_id(nativeTypeCode, i), 
                            labels_from_native,
                            create_tc_from_native(native_member_type(
                                    nativeTypeCode, i)),
                            native_is_member_pointer(nativeTypeCode, i), 
                            new com.lornevex.dds.typecode.Annotations());

                    native_annotations = 
                    TypeCode.get_native_tc_member_annotations(nativeTypeCode, index);

                    if (native_annotations != 0) {
                        typecode.member_annotations((int)index)
                        .pull_from_nativeI(native_annotations);
                    }
                }

                return typecode;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_VALUE.ordinal()) {
                long native_concrete_base = 
                    native_concrete_base_type(nativeTypeCode);
                // The concrete base stays null when the native side reports no base (0).
                TypeCode concrete_base = null;
                if (native_concrete_base != 0) {
                    concrete_base = 
                    create_tc_from_native(native_concrete_base);
                }
                TypeCode typecode = create_value_tc(
                        native_name(nativeTypeCode), 
                        ExtensibilityKind.valueOf(native_extensibility_kind(
                                nativeTypeCode)), 
                        native_type_modifier(nativeTypeCode), 
                        concrete_base, 
                        null,
                        new Annotations());

                long native_annotations = 
                TypeCode.get_native_tc_annotations(nativeTypeCode);
                if (native_annotations != 0) {
                    typecode.annotations().pull_from_nativeI(native_annotations);
                }

                for (int i = 0, nb = native_member_count(nativeTypeCode); 
                        i < nb; ++i) {                    

                    long index = typecode.add_member(
                            native_member_name(nativeTypeCode, i), 
                            native_member_id(nativeTypeCode, i),
                            create_tc_from_native(native_member_type(
                                    nativeTypeCode, i)),
                            native_member_flags(nativeTypeCode, i), 
                            native_member_visibility(nativeTypeCode, i), 
                            native_is_member_pointer(nativeTypeCode, i), 
                            native_member_bitfield_bits(nativeTypeCode, i),
                            new com.lornevex.dds.typecode.Annotations());

                    native_annotations = 
                    TypeCode.get_native_tc_member_annotations(nativeTypeCode, index);

                    if (native_annotations != 0) {                            
                        typecode.member_annotations((int)index).
                        pull_from_nativeI(native_annotations);
                    }
                }

                return typecode;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_SPARSE.ordinal()) {
                long native_concrete_base = 
                    native_concrete_base_type(nativeTypeCode);
                TypeCode concrete_base = null;
                if (native_concrete_base != 0) {
                    concrete_base = 
                    create_tc_from_native(native_concrete_base);
                }
                // Unlike the other aggregate kinds, sparse types carry no annotations when they
                // are rebuilt from native.
                TypeCode typecode = create_sparse_tc(
                        native_name(nativeTypeCode), 
                        native_type_modifier(nativeTypeCode), 
                        concrete_base);

                for (int i = 0, nb = native_member_count(nativeTypeCode); 
                        i < nb; ++i) {                
                    typecode.add_member(
                            native_member_name(nativeTypeCode, i), 
                            native_member_id(nativeTypeCode, i),
                            create_tc_from_native(native_member_type(
                                    nativeTypeCode, i)),
                            native_member_flags(nativeTypeCode, i), 
                            native_member_visibility(nativeTypeCode, i), 
                            native_is_member_pointer(nativeTypeCode, i), 
                            native_member_bitfield_bits(nativeTypeCode, i));
                }

                return typecode;
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_SEQUENCE.ordinal()) {
                // Sequence, array, alias, string and wstring results are stored in content and
                // returned below. Any other non-primitive kind leaves content null, so null is
                // returned instead of an exception.
                content = 
                    create_sequence_tc(native_length(nativeTypeCode),
                        create_tc_from_native(native_content_type(nativeTypeCode)));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ARRAY.ordinal()) {
                int dimension_count = native_array_dimension_count(nativeTypeCode);
                int[] dimensions = new int[dimension_count];
                for (int i = 0; i < dimension_count; ++i) {
                    dimensions[i] = native_array_dimension(nativeTypeCode, i);
                }
                content = 
                    create_array_tc(dimensions, 
                        create_tc_from_native(native_content_type(nativeTypeCode)));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_ALIAS.ordinal()) {
                content = 
                    create_alias_tc(
                        native_name(nativeTypeCode),
                        create_tc_from_native(native_content_type(nativeTypeCode)),
                        native_is_alias_pointer(nativeTypeCode),
                        new Annotations());

                // Annotations are pulled only for the alias itself; its content type brings its
                // own annotations through the recursive call.
                long native_annotations = 
                TypeCode.get_native_tc_annotations(nativeTypeCode);

                if (native_annotations != 0) {
                    content.annotations().pull_from_nativeI(native_annotations);
                }

            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_WSTRING.ordinal()) {
                content = create_wstring_tc(native_length(nativeTypeCode));
            } else if (kind == com.lornevex.dds.typecode.TCKind.TK_STRING.ordinal()) {
                content = create_string_tc(native_length(nativeTypeCode));
            }
      
            return content;
        } catch(BAD_PARAM e) {
            throw e;
        } catch (Exception e) {
            throw new BAD_TYPECODE("Error creating type code");
        }
    }

    /**
     * Calls DDS_TypeCodeFactory_finalize_instance()
     */
    public static void finalize_instance()
    {
        int retcode;

        retcode = DDS_TypeCodeFactory_finalize_instance();
        // A failing native return code is turned into an exception by check_return_codeI.
        RETCODE_ERROR.check_return_codeI(retcode);
    }

    /**
     * Private constructor for the singleton.
     */
    private TypeCodeFactory() {
    }
    
    /*
     * Native methods.
     */

    private static native  long DDS_TypeCodeFactory_create_native_stringseqI(
        int maximum);

    private static native  void DDS_TypeCodeFactory_delete_native_stringseqI(
        long nativeStringSeq);

    private static native  long DDS_TypeCodeFactory_create_tc_from_xml_file(
        String fileName, String typeName, long nativeIncludePaths,
        int unboundedStringMaxLength, int unboundedSequenceMaxLength);

    private static native  void DDS_TypeCodeFactory_delete_native_tc(long nativeTypeCode);


    private static native  int DDS_TypeCodeFactory_finalize_instance();
    
    private static native int native_kind(long nativeTypeCode);
    private static native String native_name(long nativeTypeCode);
    private static native int native_extensibility_kind(long nativeTypeCode);
    private static native int native_member_count(long nativeTypeCode);
    private static native String native_member_name(long nativeTypeCode, long memberIndex);
    private static native byte native_member_flags(long nativeTypeCode, long memberIndex);
    private static native short native_member_visibility(long nativeTypeCode, long memberIndex);  
    private static native boolean native_is_member_pointer(long nativeTypeCode, long memberIndex);    
    private static native short native_member_bitfield_bits(long nativeTypeCode, long memberIndex);
    private static native long native_member_type(long nativeTypeCode, long memberIndex);  
    private static native int native_member_ordinal(long nativeTypeCode, long memberIndex);     
    private static native long native_discriminator_type(long nativeTypeCode); 
    private static native int native_default_index(long nativeTypeCode);     
    private static native short native_type_modifier(long nativeTypeCode);    
    private static native long native_concrete_base_type(long nativeTypeCode);    
    private static native long native_content_type(long nativeTypeCode);    
    private static native int native_length(long nativeTypeCode);  
    private static native boolean native_is_alias_pointer(long nativeTypeCode);    
    private static native int native_member_label_count(long nativeTypeCode, int memberIndex);    
    private static native int native_member_label(long nativeTypeCode, int memberIndex, int labelIndex);    
    private static native int native_array_dimension_count(long nativeTypeCode);
    private static native int native_array_dimension(long nativeTypeCode, int dimensionIndex);
    private static native int native_member_id(long nativeTypeCode, long memberIndex);
}
