package com.lornevex.dds.typecode;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.infrastructure.BAD_PARAM;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BadMemberId;
import com.lornevex.dds.infrastructure.BadMemberName;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.infrastructure.SystemException;
import com.lornevex.dds.infrastructure.UserException;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.dds.util.NativeInterface;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Self-describing type.
 * 
 * The TypeCode class supports constructing and representing type information
 * for primitive and user-defined types.
 * 
 * <p>
 * You can call {@link com.lornevex.dds.typecode.TypeCode#toString() TypeCode.toString()}
 * to get the type that a TypeCode represents as a string.
 *
 * @nd
 */
public class TypeCode implements Serializable
{
  /** @hidden */
  static { 
        // load any necessary libraries
	NativeInterface.getInstance().loadNativeLibraries();
  }
        
    /**
     * @hidden
     * Maximum serialized size of a type code.
     */
  public static int RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE = 65535;
  
  /**
   * @hidden
   * 
   * Predefined constants for scalar kinds.  
   */
  public static final TypeCode TC_NULL = new TypeCode(TCKind.TK_NULL);
  public static final TypeCode TC_SHORT = new TypeCode(TCKind.TK_SHORT);
  public static final TypeCode TC_LONG = new TypeCode(TCKind.TK_LONG);
  public static final TypeCode TC_USHORT = new TypeCode(TCKind.TK_USHORT);
  public static final TypeCode TC_ULONG = new TypeCode(TCKind.TK_ULONG);
  public static final TypeCode TC_FLOAT = new TypeCode(TCKind.TK_FLOAT);
  public static final TypeCode TC_DOUBLE = new TypeCode(TCKind.TK_DOUBLE);
  public static final TypeCode TC_BOOLEAN = new TypeCode(TCKind.TK_BOOLEAN);
  public static final TypeCode TC_CHAR = new TypeCode(TCKind.TK_CHAR);
  public static final TypeCode TC_OCTET = new TypeCode(TCKind.TK_OCTET);
  public static final TypeCode TC_INT8 = new TypeCode(TCKind.TK_INT8);
  public static final TypeCode TC_UINT8 = new TypeCode(TCKind.TK_UINT8);
  public static final TypeCode TC_LONGLONG = new TypeCode(TCKind.TK_LONGLONG);
  public static final TypeCode TC_ULONGLONG = new TypeCode(TCKind.TK_ULONGLONG);
  public static final TypeCode TC_LONGDOUBLE = new TypeCode(TCKind.TK_LONGDOUBLE);
  public static final TypeCode TC_WCHAR = new TypeCode(TCKind.TK_WCHAR);

  public static final int MEMBER_ID_INVALID   = 0x7FFFFFFF;
  
  public static final int MAX_MEMBER_ID       = 0x0FFFBFFF;
  
    /**
     * Member identifier constant appropriate for non-sparse members.
     */
  public static final int MEMBER_ID_SPARSE_UNSPECIFIED = 0;
  
  /**
   * @hidden
   */
  public static final int INDEX_INVALID = -1;
  
  
  /**
   * Member without any modifiers.
   */
  public static final byte NONKEY_MEMBER             = 0;

    /**
     * Member that is part of a type's key.
     */
  public static final byte KEY_MEMBER                 = 1;

    /**
     * Member that must be present
     */
  public static final byte NONKEY_REQUIRED_MEMBER    = 2;

    /**
     * Member and member type is not a bitfield.
     */
  public static final short NOT_BITFIELD = -1;
  
  /**
   * -1 marks "no default member" for every non-union kind.
   */
  private static int UNSPECIFIED_DEFAULT_INDEX = INDEX_INVALID;

  private final TCKind _kind;

  private final String _name;

  private final boolean _isPointer;
  
  private final short _typeModifier;

  private final TypeCode _typeCode;

  private final int _maximumLength;

  private final int _default_index;

  private final int[] _dimensions;

  /**
   * EXTENSIBLE applies only where a constructor does not set it; most constructors overwrite it.
   */
  private ExtensibilityKind _extensibilityKind =
    ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY;

  private final Annotations _annotations;

  private StructMember[] _structMembers = null;

  private UnionMember[] _unionMembers = null;
  
  private EnumMember[] _enumMembers = null;
  
  private ValueMember[] _valueMembers = null;
  
  private SparseMember[] _sparseMembers = null;
  
  /**
   * Native handles are transient, so a deserialized TypeCode starts with none and rebuilds them on
   * demand.
   */
  private transient long _nativeTypeCode = 0;

  private transient long _nativeTypeObject = 0;

  /**
   * Transient, so a deserialized copy is unlocked again.
   */
  private transient boolean lockType = false;
  
  /**
   * The size methods use this table for sizes and alignment padding, and must agree with how
   * CdrOutputStream lays out data.
   */
  private CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.get_cdr1PrimitiveType();

  /**
   * Copies the given TypeCode object.
   * 
   * @param other The TypeCode to copy.
   * 
   * @nd
   */
  public TypeCode(TypeCode other) {

      // Only the member type codes are copied recursively. Annotations, the name and union label
      // arrays are taken from other as given.
      _annotations = other.annotations();

    _kind = other.kind();
    
    _extensibilityKind = other.extensibility_kind();
    
    // Primitive kinds and TK_NULL carry no further data
    if (_kind.equals(TCKind.TK_NULL) ||
    _kind.equals(TCKind.TK_SHORT) ||
    _kind.equals(TCKind.TK_LONG) ||
    _kind.equals(TCKind.TK_USHORT) ||
    _kind.equals(TCKind.TK_ULONG) ||
    _kind.equals(TCKind.TK_FLOAT) ||
    _kind.equals(TCKind.TK_DOUBLE) ||
    _kind.equals(TCKind.TK_BOOLEAN) ||
    _kind.equals(TCKind.TK_CHAR) ||
    _kind.equals(TCKind.TK_OCTET) ||
    _kind.equals(TCKind.TK_INT8) ||
    _kind.equals(TCKind.TK_UINT8) ||
    _kind.equals(TCKind.TK_LONGLONG) ||
    _kind.equals(TCKind.TK_ULONGLONG) ||
    _kind.equals(TCKind.TK_LONGDOUBLE) ||
    _kind.equals(TCKind.TK_WCHAR) ) {

      _name = null;
      _maximumLength = 0;
      _typeCode = null;
      _typeModifier = 0;
      _isPointer = false;
      _default_index = UNSPECIFIED_DEFAULT_INDEX;
      _dimensions = null;
      return;

    }

    try {
      if (_kind.equals(TCKind.TK_ALIAS)) {
        _isPointer = other.is_alias_pointer();
      } else {
        _isPointer = false;
      }

      if (_kind.equals(TCKind.TK_UNION)) {
        _default_index = other.default_index();
      } else {
        _default_index = UNSPECIFIED_DEFAULT_INDEX;
      }

      if (_kind.equals(TCKind.TK_STRUCT) ||
          _kind.equals(TCKind.TK_UNION) ||
          _kind.equals(TCKind.TK_ENUM) ||
          _kind.equals(TCKind.TK_ALIAS) ||
          _kind.equals(TCKind.TK_VALUE) ||
          _kind.equals(TCKind.TK_SPARSE )) {

        _name = other.name();
      } else {
        _name = null;
      }

      if (_kind.equals(TCKind.TK_SEQUENCE) ||
          _kind.equals(TCKind.TK_ARRAY) ||
          _kind.equals(TCKind.TK_ALIAS)) {
        _typeCode = new TypeCode(other.content_type());
      } else if (_kind.equals(TCKind.TK_UNION)) {
        _typeCode = new TypeCode(other.discriminator_type());
      } else if (_kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_SPARSE)) {
        // For values and sparse types, a missing base reported as null becomes TC_NULL again,
        // keeping the stored form that concrete_base_type expects.
        TypeCode concrete = other.concrete_base_type();
        // A type without a base reports null; keep TC_NULL for it
        _typeCode = concrete == null ? TC_NULL : new TypeCode(concrete);
      } else if (_kind.equals(TCKind.TK_STRUCT)) {
        // A struct always stores TC_NULL as its base, matching the struct constructor.
        _typeCode = TC_NULL;
      } else {
        _typeCode = null;
      }

      if (_kind.equals(TCKind.TK_STRING) ||
          _kind.equals(TCKind.TK_WSTRING) ||
          _kind.equals(TCKind.TK_SEQUENCE) ||
          _kind.equals(TCKind.TK_ARRAY)) {
        _maximumLength = other.length();
      } else {
        _maximumLength = 0;
      }

      if (_kind.equals(TCKind.TK_ARRAY)) {
        int dimensionCount = other.array_dimension_count();
        _dimensions = new int[dimensionCount];
        for (int i = 0; i < dimensionCount; ++i) {
          _dimensions[i] = other.array_dimension(i);
        }
      } else {
        _dimensions = null;
      }

      if (_kind.equals(TCKind.TK_STRUCT) ||
          _kind.equals(TCKind.TK_UNION) ||
          _kind.equals(TCKind.TK_ENUM) ||
          _kind.equals(TCKind.TK_VALUE) ||
          _kind.equals(TCKind.TK_SPARSE)) {
        int memberCount = other.member_count();
        if (_kind.equals(TCKind.TK_STRUCT)) {
          _structMembers = new StructMember[memberCount];
        }
        if (_kind.equals(TCKind.TK_UNION)) {
          _unionMembers = new UnionMember[memberCount];
        }
        if (_kind.equals(TCKind.TK_ENUM)) {
          _enumMembers = new EnumMember[memberCount];
        }
        if (_kind.equals(TCKind.TK_VALUE)) {
          _valueMembers = new ValueMember[memberCount];
        }
        if (_kind.equals(TCKind.TK_SPARSE)) {
          _sparseMembers = new SparseMember[memberCount];
        }
        for (int i = 0; i < memberCount; ++i) {

          if (_kind.equals(TCKind.TK_STRUCT)) {
            _structMembers[i] = new StructMember(other.member_name(i),
            other.is_member_pointer(i),
            other.member_bitfield_bits(i),
            other.is_member_key(i),
            new TypeCode(other.member_type(i)),
            other.member_id(i),
            !other.is_member_required(i),
            other.member_annotations(i));
          }

          if (_kind.equals(TCKind.TK_UNION)) {
            _unionMembers[i] = new UnionMember(other.member_name(i),
            other.is_member_pointer(i),
            other._unionMembers[i].labels,
            new TypeCode(other.member_type(i)),
            other.member_id(i),
            other.member_annotations(i));
          }

          if (_kind.equals(TCKind.TK_ENUM)) {
            _enumMembers[i] = new EnumMember(other.member_name(i),
            other.member_ordinal(i));
          }

          if (_kind.equals(TCKind.TK_VALUE)) {
            _valueMembers[i] = new ValueMember(other.member_name(i),
            other.is_member_pointer(i),
            other.member_bitfield_bits(i),
            other.is_member_key(i),
            other.member_visibility(i),
            new TypeCode(other.member_type(i)),
            other.member_id(i),
            !other.is_member_required(i),
            other.member_annotations(i));
            }

          if (_kind.equals(TCKind.TK_SPARSE)) {
            _sparseMembers[i] = new SparseMember(other.member_name(i),
            other._sparseMembers[i].representations,
            other.get_member_flags(i),
            other.member_visibility(i));

          }
        }
      }

      if (_kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_SPARSE)) {
        _typeModifier= other.type_modifier();
      } else {
        _typeModifier = 0;
      }
    }

    catch (UserException bk) {
      // A query rejecting its kind here would mean other is inconsistent, so it is rethrown
      // unchecked.
      RuntimeException rex = new IllegalStateException(
        bk.getMessage());
      throw rex;
    }
  }  

  /**
   * This constructor accepts only kinds that carry no further data, plus TK_VALUE. The result is
   * FINAL, and a TK_VALUE built this way has no member array.
   */
  public TypeCode(TCKind tcKind) throws BAD_PARAM {

    if (tcKind == null) {
      throw new BAD_PARAM("tcKind is null");
    }

    if (tcKind.equals(TCKind.TK_SHORT) ||
        tcKind.equals(TCKind.TK_LONG) ||
        tcKind.equals(TCKind.TK_USHORT) ||
        tcKind.equals(TCKind.TK_ULONG) ||
        tcKind.equals(TCKind.TK_FLOAT) ||
        tcKind.equals(TCKind.TK_DOUBLE) ||
        tcKind.equals(TCKind.TK_BOOLEAN) ||
        tcKind.equals(TCKind.TK_CHAR) ||
        tcKind.equals(TCKind.TK_OCTET) ||
        tcKind.equals(TCKind.TK_INT8) ||
        tcKind.equals(TCKind.TK_UINT8) ||
        tcKind.equals(TCKind.TK_LONGLONG) ||
        tcKind.equals(TCKind.TK_ULONGLONG) ||
        tcKind.equals(TCKind.TK_LONGDOUBLE) ||
        tcKind.equals(TCKind.TK_WCHAR) ||
        tcKind.equals(TCKind.TK_VALUE) ||
        tcKind.equals(TCKind.TK_NULL)) {

      _kind= tcKind;
      _extensibilityKind = ExtensibilityKind.FINAL_EXTENSIBILITY;
      _name = null;
      _maximumLength = 0;
      _typeCode = null;
      _typeModifier = 0;
      _isPointer = false;
      _default_index = UNSPECIFIED_DEFAULT_INDEX;
      _dimensions = null;
      _annotations = null;

    } else {
      throw new BAD_PARAM("TCKind is not a basic kind (primitive type or TK_NULL)");
    }
  }

    /**
     * Creates a TK_STRUCT TypeCode object.
     * 
     * <p>
     * The following table lists the exceptions that may be thrown by this method.
     * <table border="1">
     * <tr>
     * <th>Exception</th>
     * <th>Meaning/Cause</th>
     * </tr>
     * <tr>
     * <td>{@link com.lornevex.dds.infrastructure.BAD_PARAM BAD_PARAM}</td>
     * <td>The <i>name</i> or its elements are null.</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @param name        The name of the type.
     * @param members     The member definitions of the type.
     * @param annotations (Optional) The annotations.
     *                    
     * @throws BAD_PARAM Bad parameter.
     * 
     * @nd
     */
  public TypeCode(String name, ExtensibilityKind extensibilityKind, StructMember[] members, Annotations annotations) throws BAD_PARAM {

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    _kind = TCKind.TK_STRUCT;
    
    _extensibilityKind = extensibilityKind;

    _name = name;

    if (members != null ) {
      _structMembers = new StructMember[members.length];
      for (int i = 0; i < members.length; ++i) {

        // A member may not be both key and optional; this is checked before anything else about
        // the member.
        if (members[i].is_key && members[i].is_optional ) {
          throw new BAD_PARAM("members[" + i + "] is a key member and optional");
        }

        if (members[i].name == null) {
          throw new BAD_PARAM("members[" + i + "].name is null");
        }

        if (members[i].type == null) {
          throw new BAD_PARAM("members[" + i + "].type is null");
        }

        if (members[i].type.kind().equals(TCKind.TK_NULL)) {
          throw new BAD_PARAM("members[" + i + "].type is a TK_NULL type code");
        }

        int id;

        /* Figure out member ID for member */
        if (members[i].id == MEMBER_ID_INVALID) {
          if (i > 0) {
            id = _structMembers[i - 1].id+1;
          }  
          else {
            id = 0;
          }
        }
        else {
          id = members[i].id;
        }

        /* Check if member ID exist in the structure. If not ok */
        if (exist_member_id(id, i)) {
          throw new BAD_PARAM("members[" + i + "]. Member ID " +
            id + " already exists");
        }

        // The ID upper bound is checked only after the duplicate test. Negative IDs are not
        // rejected here.
        if (id > MAX_MEMBER_ID) {
          throw new BAD_PARAM("members[" + i + "]. Invalid member ID " +
            id);
        }

        _structMembers[i] = new StructMember(members[i].name,
        members[i].is_pointer,
        members[i].bits,
        members[i].is_key,
        members[i].type,
        id, members[i].is_optional,
        members[i].annotations == null
        ? members[i].type.annotations()
          : members[i].annotations);
      }
    } else {
      // A null member array gives an empty struct, so member_count returns 0.
      _structMembers = new StructMember[0];
    }

    _maximumLength = 0;
    _typeCode = TC_NULL;
    _typeModifier = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;
    _annotations = annotations;
  }

  public TypeCode(String name, ExtensibilityKind extensibilityKind, short type_modifier, 
    TypeCode concrete_base, ValueMember[] members, Annotations annotations) throws BAD_PARAM {

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    // The modifier must be 0 to 3. print_IDL writes 1 as custom, 2 as abstract and 3 as
    // truncatable.
    if (type_modifier != 3 &&
      type_modifier != 0 &&
      type_modifier != 2 &&
      type_modifier != 1 ) {
      throw new BAD_PARAM("type_modifier is not valid");
    }

    if (concrete_base == null) {
      _typeCode = TC_NULL;
    } else {
      // The base may be a value, struct or TK_NULL, or an alias that resolves to a value or
      // struct.
      if (!concrete_base.is_base_kind(TCKind.TK_VALUE) &&
        !concrete_base.is_base_kind(TCKind.TK_STRUCT) &&
        !concrete_base.is_base_kind(TCKind.TK_ALIAS) &&
        !concrete_base.kind().equals(TCKind.TK_NULL)) {

        throw new BAD_PARAM("concrete_base kind is not valid");        
      }

      // A real base must have the same extensibility as the new type.
      if (!concrete_base.kind().equals(TCKind.TK_NULL) && 
          extensibilityKind != concrete_base.extensibility_kind() ) {

        String baseName = "";

        try {
          baseName = concrete_base.name();
        } catch (BadKind kind) { 
          // the base has no name; keep it empty in the message
        }

        throw new BAD_PARAM("Mismatch in the Extensibility kind in '" +
          name +
          "' when inheriting from '" +
          baseName +
          "'");
      }

      _typeCode = concrete_base;
    }

    _kind = TCKind.TK_VALUE;
    _name = name;
    _typeModifier = type_modifier;
    _extensibilityKind = extensibilityKind;

    if (members != null ) {
      _valueMembers = new ValueMember[members.length];
      for (int i = 0; i < members.length; ++i) {

        if (members[i].is_key && members[i].is_optional ) {
          throw new BAD_PARAM("members[" + i + "] is a key member and optional");
        }

        if (members[i].name == null) {
          throw new BAD_PARAM("members[" + i + "].name is null");
        }

        // Access must be 0 or 1; print_IDL writes 0 as private and anything else as public.
        if (members[i].access != 1 &&
          members[i].access != 0) {
          throw new BAD_PARAM("members[" + i + "].access is not valid");
        }

        if (members[i].type == null) {
          throw new BAD_PARAM("members[" + i + "].type is null");
        }

        if (members[i].type.kind().equals(TCKind.TK_NULL)) {
          throw new BAD_PARAM("members[" + i + "].type is a TK_NULL type code");
        }

        int id;

        /* Figure out member ID for member */
        if (members[i].id == MEMBER_ID_INVALID) {

          if (i > 0 ) {
            id = _valueMembers[i - 1].id + 1;
          } else {
            // The first member without an ID continues after the base's last member ID, once
            // aliases are stripped. For example, if the base's last ID is 4, the first new member
            // gets 5.
            try {
              if(concrete_base == null ||
                concrete_base.kind().equals(TCKind.TK_NULL)) {

                id = 0;
              } else {
                while (concrete_base.kind().equals(TCKind.TK_ALIAS)) {
                  concrete_base = concrete_base.content_type();
                }

                // A base with no members makes member_id(-1) throw Bounds. That error, like any
                // other here, becomes IllegalStateException("Unexpected error").
                id = concrete_base.member_id(concrete_base.member_count()-1);
                id++;
              }
            } catch (Exception e) {
              throw new IllegalStateException("Unexpected error");
            }
          }
        }
        else {
          id = members[i].id;
        }

        /* Check if member ID exist in the structure. If not ok */
        if (exist_member_id(id, i)) {
          throw new BAD_PARAM("members[" + i + "]. Member ID " + id + " already exists");
        }
        if (id > MAX_MEMBER_ID) {
          throw new BAD_PARAM("members[" + i + "]. Invalid member ID " +
            id);

        }

        _valueMembers[i] = new ValueMember(members[i].name,
        members[i].is_pointer,
        members[i].bits,
        members[i].is_key,
        members[i].access,
        members[i].type,
        id, members[i].is_optional, 
        members[i].annotations == null
        ? members[i].type.annotations()
          : members[i].annotations);

      }
    } else {
      _valueMembers = new ValueMember[0];
    }

    _maximumLength = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;

    _annotations = annotations;
  }

  public TypeCode(String name, short type_modifier, TypeCode concrete_base) throws BAD_PARAM {

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    if (type_modifier != 3 &&
      type_modifier != 0 &&
      type_modifier != 2 &&
      type_modifier != 1 ) {
      throw new BAD_PARAM("type_modifier is not valid");
    }

    if (concrete_base == null) {
      _typeCode = TC_NULL;
    } else {
      // The base of a sparse type must be sparse, possibly through aliases, or TK_NULL.
      if (!concrete_base.is_base_kind(TCKind.TK_SPARSE) &&
        !concrete_base.kind().equals(TCKind.TK_NULL)) {

        throw new BAD_PARAM("concrete_base kind is not valid");        
      }

      _typeCode = concrete_base;
    }

    _typeModifier = type_modifier;
    _kind = TCKind.TK_SPARSE;
    _name = name;
    // Sparse types are always MUTABLE, whatever the caller wants.
    _extensibilityKind = ExtensibilityKind.MUTABLE_EXTENSIBILITY;
    _maximumLength = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;

    _annotations = null;
  }

  public TypeCode(TCKind tcKind, int bound) throws BAD_PARAM {
    if (tcKind == null) {
      throw new BAD_PARAM("tcKind is null");
    }

    if (!tcKind.equals(TCKind.TK_STRING) &&
      !tcKind.equals(TCKind.TK_WSTRING)) {

      throw new BAD_PARAM("tcKind is not TK_STRING or TK_WSTRING");
    }

    // A bound of 0 is accepted. get_type_as_string treats Integer.MAX_VALUE as unbounded.
    if (bound < 0) {
      throw new BAD_PARAM("bound must be equal or greater than 0");
    }

    _kind = tcKind;
    _maximumLength = bound;
    _extensibilityKind = ExtensibilityKind.MUTABLE_EXTENSIBILITY;
    _name = null;
    _typeCode = null;
    _typeModifier = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;

    _annotations = null;
  }

  public TypeCode(int bound, TypeCode element_type) throws BAD_PARAM {


    if (element_type == null) {
      throw new BAD_PARAM("element_type is null");
    }

    if (element_type.kind().equals(TCKind.TK_NULL)) {
      throw new BAD_PARAM("element_type is a TK_NULL type code");
    }

    // As with strings, 0 is a legal bound and Integer.MAX_VALUE prints as unbounded.
    if (bound < 0) {
      throw new BAD_PARAM("bound is negative");

    }
    _kind = TCKind.TK_SEQUENCE;
    _maximumLength = bound;
    _typeCode = element_type;
    _extensibilityKind = ExtensibilityKind.MUTABLE_EXTENSIBILITY;
    _name = null;
    _typeModifier = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;

    _annotations = null;
  }

  public TypeCode(int[] dimensions, TypeCode element_type) throws BAD_PARAM {

    if (element_type == null) {
      throw new BAD_PARAM("element_type is null");
    }

    if (element_type.kind().equals(TCKind.TK_NULL)) {
      throw new BAD_PARAM("element_type is a TK_NULL type code");
    }

    if (dimensions == null) {
      throw new BAD_PARAM("dimensions is null");
    }

    // At least one dimension is required, and every dimension must be at least 1.
    if (dimensions.length == 0) {
      throw new BAD_PARAM("dimnesions length is 0");
    }

    _extensibilityKind = ExtensibilityKind.FINAL_EXTENSIBILITY;
    // The dimensions are copied, so the caller may reuse its array.
    _dimensions = new int[dimensions.length];
    for (int i = 0; i < dimensions.length; ++i) {
      if (dimensions[i] <= 0) {
        throw new BAD_PARAM("dimensions[" + i + "] is <= 0");
      }
      _dimensions[i] = dimensions[i] ;
    }
    _kind = TCKind.TK_ARRAY;
    // length() for an array returns only the first dimension; for example, [3][5] gives 3.
    // element_count gives the product.
    _maximumLength = dimensions[0] ;
    _typeCode = element_type;
    _name = null;
    _typeModifier = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;

    _annotations = null;
  }

  public TypeCode(String name, TypeCode original_type, boolean is_pointer, Annotations annotations) throws BAD_PARAM {

    if (original_type == null) {
      throw new BAD_PARAM("original_type is null");
    }

    if (original_type.kind().equals(TCKind.TK_NULL)) {
      throw new BAD_PARAM("original_type is a TK_NULL type code");
    }

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    _kind = TCKind.TK_ALIAS;
    _name = name;
    _typeCode = original_type;
    _isPointer = is_pointer;
    // An alias takes the extensibility of the type it names, and its annotations when none are
    // given.
    _extensibilityKind = original_type.extensibility_kind();
    _annotations = annotations == null
      ? original_type.annotations()
        : annotations;
    _maximumLength = 0;
    _typeModifier = 0;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;
  }

  public TypeCode(String name, ExtensibilityKind extensibilityKind, EnumMember[] members, Annotations annotations) throws BAD_PARAM {

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    _kind = TCKind.TK_ENUM;
    _name = name;
    _extensibilityKind = extensibilityKind;

    if (members != null ) {
      _enumMembers = new EnumMember[members.length];
      for (int i = 0; i < members.length; ++i) {
        if (members[i].name == null) {
          throw new BAD_PARAM("members[" + i + "].name is null");
        }
        _enumMembers[i] = new EnumMember(members[i].name, members[i].ordinal);
      }
    } else {
      _enumMembers = new EnumMember[0];
    }

    _maximumLength = 0;
    _typeCode = null;
    _typeModifier = 0;
    _isPointer = false;
    _default_index = UNSPECIFIED_DEFAULT_INDEX;
    _dimensions = null;

    _annotations = annotations;
  }

  public TypeCode(String name, ExtensibilityKind extensibilityKind, TypeCode discriminator_type,
    int default_index, UnionMember[] members, Annotations annotations) throws BAD_PARAM {

    if (name == null) {
      throw new BAD_PARAM("name is null");
    }

    // The discriminator must be an integer, char, boolean or enum kind, possibly behind aliases.
    if (discriminator_type == null || !discriminator_type.is_discriminator()) {
      throw new BAD_PARAM("Illegal union discriminator type");
    }

    _kind = TCKind.TK_UNION;
    _name = name;
    _typeCode = discriminator_type;
    // default_index is stored as given. print_IDL prints "default:" for the member at this index.
    _default_index = default_index;
    _extensibilityKind = extensibilityKind;

    if (members != null ) {
      _unionMembers = new UnionMember[members.length];
      for (int i = 0; i < members.length; ++i) {
        if (members[i].name == null) {
          throw new BAD_PARAM("members[" + i + "].name is null");
        }
        if (members[i].labels == null) {
          throw new BAD_PARAM("members[" + i + "].labels is null");
        }
        // Every union member needs at least one label; the labels are copied.
        if (members[i].labels.length == 0) {
          throw new BAD_PARAM("members[" + i + "].labels.length is 0");
        }
        int[] labels = new int[members[i].labels.length];
        System.arraycopy(members[i].labels, 0, labels, 0, members[i].labels.length);
        if (members[i].type == null) {
          throw new BAD_PARAM("members[" + i + "].type is null");
        }
        if (members[i].type.kind().equals(TCKind.TK_NULL)) {
          throw new BAD_PARAM("members[" + i + "] is a TK_NULL type code");
        }

        int id;

        /* Figure out member ID for member */
        if (members[i].id == MEMBER_ID_INVALID) {
          if (i > 0) {
            id =_unionMembers[i-1].id+1;
          }
          else {
        	  // the default member id in union is 1 not 0
            id = 1;
          }
        }
        else {
          id = members[i].id;
        }

        /* Check if member ID exist in the structure. If not ok */
        if (exist_member_id(id, i)) {
          throw new BAD_PARAM("members[" + i + "]. Member ID " +
            id + " already exists");
        }

        if (id > MAX_MEMBER_ID) {
          throw new BAD_PARAM("members[" + i + "]. Invalid member ID " + id);
        }

        _unionMembers[i] = new UnionMember(members[i].name, members[i].is_pointer, labels, members[i].type,
        id, members[i].annotations == null
        ? members[i].type.annotations()
          : members[i].annotations);

      }
    }

    _maximumLength = 0;
    _typeModifier = 0;
    _isPointer = false;
    _dimensions = null;

    _annotations = annotations;
  }

  public TCKind kind() {
    return _kind;
  }

  public ExtensibilityKind extensibility_kind() {
    return _extensibilityKind;
  }

  public Annotations annotations() {
    return _annotations;
  }

  /**
   * Indicates whether the given TypeCode has the same kind 
   * and content as this TypeCode.
   *
   * <p>
   * The comparison checks TypeCodes with the following extensions to
   * support DDS XTypes:
   * <ul>
   * <li> Checks struct type names.
   * <li> Treats structs and valuetypes as the same type code if the kind is 
   * TK_STRUCT or TK_VALUE.
   * <li> For structs and unions, checks that the MemberId is the same
   * <li> For valuetypes checks that the MemberVisibility, Type Modifier
   * and Concrete Base Class are the same
   * <li> For enum, checks Member Ordinal is same
   * <li> For union, all the labels corresponding to the Union Member
   * are also checked.
   * <li> Default Index, boolean equality
   * <li> Is Key and Optional, boolean equality
   * <li> Bitfield bits, a 16-bit number
   * <li> Sequence length
   * <li> Extensibility, type name
   * <li> Sparse representations
   * </ul>
   *
   * @param tc TypeCode to compare.
   *
   * @return true if the given TypeCode has the same kind and content.
   */
  public boolean equal(TypeCode tc) {
    try {

      if (tc == null) {
        throw new BAD_PARAM("tc is null");
      }

      // A struct and a valuetype may compare equal if everything else matches. Any other kind must
      // match exactly.
      if (!((_kind.equals(TCKind.TK_STRUCT) &&
        tc.kind().equals(TCKind.TK_VALUE)) ||
        (_kind.equals(TCKind.TK_VALUE) &&
          tc.kind().equals(TCKind.TK_STRUCT)) ||
        _kind.equals(tc.kind()))) {
        return false;
      }

      /* Compare Extensibility */
      if (!_extensibilityKind.equals(tc.extensibility_kind())) {
        return false;
      }

      /* If kinds require names, compare names */
      if ((_kind.equals(TCKind.TK_STRUCT) ||
        _kind.equals(TCKind.TK_UNION) ||
        _kind.equals(TCKind.TK_ENUM) ||
        _kind.equals(TCKind.TK_ALIAS) ||
        _kind.equals(TCKind.TK_VALUE) ||
        _kind.equals(TCKind.TK_SPARSE )) &&
        !Utilities.equalsNullSafe(_name, tc.name())) {
        return false;
      }

      /* Compare is pointer */
      if (_kind.equals(TCKind.TK_ALIAS) &&
        _isPointer != tc.is_alias_pointer()) {
        return false;
      }

      /* Compare type modifier */
      if (_kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_STRUCT) ||  _kind.equals(TCKind.TK_SPARSE)) {
        // type_modifier is read for structs too. A struct's modifier is always 0 here, so it
        // equals a value only when that value's modifier is also 0.
        if (_typeModifier != tc.type_modifier()) {
          return false;
        }

        /* A missing base class is stored as TC_NULL here,
         * while concrete_base_type() reports it as null.
         */

        if (_typeCode.equals(TC_NULL)) {
          if (tc.concrete_base_type() != null) {
            return false;
          }
        } else {
          if (tc.concrete_base_type() == null) {
            return false;
          }

          /* Compare concrete base */
          if (!_typeCode.equals(tc.concrete_base_type())) {
            return false;
          }
        }
      }

      /* If kinds are aliases or collections, compare content */
      if ((_kind.equals(TCKind.TK_SEQUENCE) ||
        _kind.equals(TCKind.TK_ARRAY) ||
        _kind.equals(TCKind.TK_ALIAS))
        && 
        !(_typeCode.equal(tc.content_type()))) {
        return false;
      }

      /* If kind is union, compare discriminator */
      if (_kind.equals(TCKind.TK_UNION) &&
        !_typeCode.equal(tc.discriminator_type())) {
        return false;
      }

      /* If kinds are string or collections, compare length */
      if ((_kind.equals(TCKind.TK_STRING) ||
        _kind.equals(TCKind.TK_WSTRING) ||
        _kind.equals(TCKind.TK_SEQUENCE)||
        _kind.equals(TCKind.TK_ARRAY)) && 
        (_maximumLength != tc.length())) {
        return false;
      }

      if (_kind.equals(TCKind.TK_STRUCT) ||
        _kind.equals(TCKind.TK_UNION) ||
        _kind.equals(TCKind.TK_ENUM) ||
        _kind.equals(TCKind.TK_VALUE) ||
        _kind.equals(TCKind.TK_SPARSE)) {

        int memberCount = member_count();
        // Member counts must match before members are compared by index, so tc's member queries
        // stay in range.
        if (memberCount != tc.member_count()) {
          return false;
        }

        for (int i = 0; i < memberCount; ++i) {
          if (!Utilities.equalsNullSafe(member_name(i), tc.member_name(i))) {
            return false;
          }

          if (_kind.equals(TCKind.TK_STRUCT) ||
            _kind.equals(TCKind.TK_UNION) ||
            _kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_SPARSE)) {

            // Member types are compared with equals. Nested types are compared deeply through
            // equal, not by reference.
            if (!Utilities.equalsNullSafe(member_type(i), tc.member_type(i))) {
              return false;
            }

            if (is_member_pointer(i) != tc.is_member_pointer(i)) {
              return false;
            }

            if (is_member_required(i) != tc.is_member_required(i)) {
              return false;
            }

          }

          if (_kind.equals(TCKind.TK_STRUCT) ||
            _kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_SPARSE)) {

            if (is_member_bitfield(i) != tc.is_member_bitfield(i)) {
              return false;
            }

            if (member_bitfield_bits(i) != tc.member_bitfield_bits(i)) {
              return false;
            }

            if (is_member_key(i) != tc.is_member_key(i)) {
              return false;
            }

            // member_visibility reports 1 for every struct member, so a struct only matches values
            // whose members are all public.
            if ((_kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_STRUCT) || 
               _kind.equals(TCKind.TK_SPARSE)) &&
              (member_visibility(i) != tc.member_visibility(i))) {
              return false;
            }

            if (_kind.equals(TCKind.TK_SPARSE)) {
              // The loop length comes from this type. tc.member_representation throws Bounds when
              // tc has fewer representations, which ends in the catch below and returns false.
              for (int j=0; j<_sparseMembers[i].representations.length; j++) {
                if (!(member_representation(i,j).equal(tc.member_representation(i,j)))) {
                  return false;
                }
              }
            }

          }

          if (_kind.equals(TCKind.TK_ENUM)) {
            if (member_ordinal(i) != tc.member_ordinal(i)) {
              return false;
            }
          }

          if (_kind.equals(TCKind.TK_UNION)) {

            int memberLabelCount = member_label_count(i);
            if (memberLabelCount != tc.member_label_count(i)) {
              return false;
            }
            for (int j = 0; j < memberLabelCount; ++j) {
              if (member_label(i, j) != tc.member_label(i, j)) {
                return false;
              }
            }
          }

          // Sparse member IDs are not compared here. Their IDs live in the representations
          // compared above.
          if ((_kind.equals(TCKind.TK_UNION) || 
            _kind.equals(TCKind.TK_VALUE) || 
            _kind.equals(TCKind.TK_STRUCT)) &&
            member_id(i) != tc.member_id(i)) {
            return false;
          }
        }
      }

      if (_kind.equals(TCKind.TK_UNION)) {
        if (_default_index != tc.default_index()) {
          return false;
        }
      }

      /* Compare array dimensions */
      if (_kind.equals(TCKind.TK_ARRAY)) {
        if (_dimensions.length != tc.array_dimension_count()) {
          return false;
        }
        for (int i = 0; i < _dimensions.length; i++) {
          if (_dimensions[i] != tc.array_dimension(i)) {
            return false;
          }
        }
      }

      return true;
    } catch(UserException e) {
      // Any BadKind or Bounds raised while reading tc means the two types differ. A null tc is
      // turned into BAD_PARAM, which also lands here and returns false.
      return false;
    }

  }

  /**
   * Besides identity and null, equality is delegated to the deep comparison in equal.
   */
  public boolean equals(Object tc) {
    if (tc == null) {
      return false;
    }

    if (this == tc) {
      return true;
    }

    if (tc instanceof TypeCode) {
      return equal((TypeCode) tc);
    }

    return false;
  }

    /**
     * Indicates whether this TypeCode is assignable from the input TypeCode.
     * The check is done on the native type objects of both TypeCodes.
     *
     * @param from - TypeCode to verify
     * @param ignoreSequenceBounds - If true, sequence bounds are ignored (optional)
     * @param ignoreStringBounds - If true, string lengths are ignored (optional)
     * @param ignoreMemberNames - If true, member names are ignored (optional)
     * @param preventTypeWidening - If true, widening of integer is prevented (optional - the default is false)
     * @param ignoreEnumLiteralNames - If true, enumerator literal names are ignored (optional - the default is false)
     * @return true if this TypeCode is assignable from the input TypeCode
     */
  public boolean assignable(TypeCode from, boolean ignoreSequenceBounds, 
      boolean ignoreStringBounds, boolean ignoreMemberNames, boolean preventTypeWidening, boolean ignoreEnumLiteralNames) {
      // Assignability is decided natively on type objects. Both this type and from become locked,
      // and a null from throws before the native call.
      return is_native_assignable(this.get_native_typeobject(), from.get_native_typeobject(), ignoreSequenceBounds, ignoreStringBounds, ignoreMemberNames, preventTypeWidening, ignoreEnumLiteralNames, false);
  }
   
  /** @hidden
   * @param useXcdr2 - If true, check the listed rules under useXcdr2Rules mode.
   */

  public boolean assignable(TypeCode from, boolean ignoreSequenceBounds, 
        boolean ignoreStringBounds, boolean ignoreMemberNames, boolean preventTypeWidening, boolean ignoreEnumLiteralNames, boolean useXcdr2) {
          return is_native_assignable(this.get_native_typeobject(), from.get_native_typeobject(), ignoreSequenceBounds, ignoreStringBounds, ignoreMemberNames, preventTypeWidening, ignoreEnumLiteralNames, useXcdr2);
    }

  /**
   * Checks if this TypeCode is assignable from the input TypeCode.
   * 
   * <p>
   * The rules for assignability are described in the documentation for
   * {@link #assignable(TypeCode, boolean, boolean, boolean, boolean, boolean)}.
   * 
   * <p>
   * This method does not ignore sequence bounds, string bounds, member
   * names or enumerator names, and allows type widening.
   *
   * @param from TypeCode to verify.
   * 
   * @return true if this TypeCode is assignable from the input TypeCode.
   * 
   * @nd
   */
  public boolean assignable(TypeCode from) {
    return assignable(from, false, false, false, false, false);
  }
  
  /**
   * @hidden
   */
  public boolean equivalent(TypeCode from) {
      // Equivalence is also decided on native type objects, so both types become locked.
      return is_native_equivalent(this.get_native_typeobject(), from.get_native_typeobject());
  }
    /**
     *Returns a hash code value for this TypeCode object.
     */

  public int hashCode() {
      // The hash comes from the native type object. Calling hashCode, for example by putting the
      // type in a HashMap, creates the native objects and locks the type against further
      // add_member calls.
      long nativeTO=this.get_native_typeobject();
      TypeObject tObject = new TypeObject(nativeTO);
      return tObject.the_type.hashCode();
  }

  /*
   ***************************************************************
   * Queries
   ***************************************************************
   */
  public int length() throws BadKind {

    if (!_kind.equals(TCKind.TK_STRING) &&
    !_kind.equals(TCKind.TK_WSTRING) &&
    !_kind.equals(TCKind.TK_SEQUENCE) &&
    !_kind.equals(TCKind.TK_ARRAY)) {

      // Arrays are accepted here, and length() returns their first dimension.
      throw new BadKind();
    }

    return _maximumLength;
  }

  public String name() throws BadKind {
    if (!has_name()) {
      throw new BadKind();
    }

    return _name;
  }
  /** @hidden
   * checks the kinds that have a type name.
   */
  private boolean has_name() {
    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_UNION) &&
    !_kind.equals(TCKind.TK_ENUM) &&
    !_kind.equals(TCKind.TK_ALIAS) &&
    !_kind.equals(TCKind.TK_VALUE) &&
    !_kind.equals(TCKind.TK_SPARSE))
    {
      return false;
    }

    return true;
  }

  public boolean is_alias_pointer() throws BadKind {
    if (!_kind.equals(TCKind.TK_ALIAS)) {
      throw new BadKind();
    }

    return _isPointer;
  }

  /**
   * Returns the type modifier of a valuetype, struct or sparse type.
   */
  public short type_modifier() throws BadKind {
    if (!_kind.equals(TCKind.TK_VALUE) && !_kind.equals(TCKind.TK_STRUCT) && !_kind.equals(TCKind.TK_SPARSE))  {
      throw new BadKind();
    }

    return _typeModifier;
  }

  public TypeCode concrete_base_type() throws BadKind {

    if (!_kind.equals(TCKind.TK_VALUE) &&
        !_kind.equals(TCKind.TK_STRUCT) &&
        !_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    /* this should be treated as a shallow copy
     * so setting a reference is ok
     */
    if (_typeCode == null) {
      // A null field gives back TC_NULL, while a stored TC_NULL gives back null. Callers of
      // concrete_base_type test for null to mean "no base type".
      return TC_NULL;
    } else if (_typeCode.kind().equals(TCKind.TK_NULL)) {
      return null;
    } else {
      return _typeCode;
    }
  }

  public TypeCode content_type() throws BadKind {

    if (!_kind.equals(TCKind.TK_SEQUENCE) &&
    !_kind.equals(TCKind.TK_ARRAY) &&
    !_kind.equals(TCKind.TK_ALIAS)) {

      throw new BadKind();
    }

    return _typeCode;
  }

  public int array_dimension_count() throws BadKind {
    if (!_kind.equals(TCKind.TK_ARRAY)) {
      throw new BadKind();
    }

    return _dimensions.length;
  }

  public int array_dimension(int index) throws BadKind, Bounds {
    if (!_kind.equals(TCKind.TK_ARRAY)) {
      throw new BadKind();
    }
    if (index < 0 || index >= _dimensions.length) {
      throw new Bounds();
    }
    return _dimensions[index];
  }

    /**
     * Calcualtes the total number of elements in a TK_ARRAY. This method 
     * calculates the total number of elements in a multi-dimensional array.
     *
     * For example, for "long my_array[3][5][10]", this function will 
     * return 150.
     * <p>
     * 
     * @return Number of elements in TK_ARRAY
     * @throws BadKind This object is not a TK_ARRAY.
     */
  public int element_count() throws BadKind {
    if (!_kind.equals(TCKind.TK_ARRAY)) {
      throw new BadKind();
    }

    // The dimensions are multiplied as ints, so very large arrays wrap around instead of failing.
    int elementCount = 1;

    try {
      for (int i = 0; i < _dimensions.length; ++i) {
        elementCount = elementCount * array_dimension(i);
      }
    } catch (Bounds e) {
      RuntimeException rex = new IllegalStateException(
        e.getMessage());
      throw rex;
    }

    return elementCount;
  }


  public int member_count() throws BadKind {
    if (_kind.equals(TCKind.TK_STRUCT)) {
      return _structMembers.length;
    } else if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers.length;
    } else if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers.length;
    } else if (_kind.equals(TCKind.TK_ENUM)) {
      return _enumMembers.length;
    } else if (_kind.equals(TCKind.TK_SPARSE)) {
      return _sparseMembers.length;
    } else {
      throw new BadKind();
    }
  }

    /**
     * Indicates whether the type described by a TypeCode has any keys.
     * 
     * @return true if this TypeCode has any keys.
     * @throws BadKind This object is not a structure, union, valuetype or
     * aliased type. 
     * 
     * @nd
     */
  public boolean is_keyed() throws BadKind {
    TypeCode tc = this;
    TCKind kind = _kind;
    int memberIndex, memberCount;
    if (!(kind.equals(TCKind.TK_STRUCT)
            || kind.equals(TCKind.TK_VALUE)
            || kind.equals(TCKind.TK_ALIAS)
            || kind.equals(TCKind.TK_UNION) )) {
      throw new BadKind();
    }
    // Aliases are unwrapped first, so an alias is keyed exactly when its target is.
    while (kind.equals(TCKind.TK_ALIAS)) {
      tc = tc.content_type();
      kind = tc.kind();
    }

    // Unions are never keyed.
    if (kind.equals(TCKind.TK_UNION)) {
      return false;
    }
    
    // A value is keyed if any type in its base chain has a key member, even when it has none of
    // its own.
    if (kind.equals(TCKind.TK_VALUE)) {
    	TypeCode baseTc = tc.concrete_base_type();
    	if(baseTc != null && !baseTc.kind().equals(TCKind.TK_NULL)) {
    		if(baseTc.is_keyed()) {
    			return true;
    		}
    	}
    }   

    memberCount = tc.member_count();
    try {
        for (memberIndex = 0; memberIndex < memberCount; memberIndex++) {
            if (tc.is_member_key(memberIndex)) {
                return true;
            }
    }
    } catch (Bounds e) {
    	// not possible
    	// should be able to guarantee that member index is always valid
    }


    return false;
  }

  public String member_name(int index) throws BadKind, Bounds {
    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_STRUCT)) {
      return _structMembers[index].name;
    }
    else if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers[index].name;
    }        
    else if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers[index].name;
    }
    else if (_kind.equals(TCKind.TK_ENUM)) {
      return _enumMembers[index].name;
    }
    else if (_kind.equals(TCKind.TK_SPARSE)) {
        return _sparseMembers[index].name;
      }
    else {
      throw new BadKind();
    }
  }

    /**
     * @hidden
     * 
     * Return the Annotation Collection corresponding to a member of 
     * this TypeCode.
     */
  public Annotations member_annotations(int index) 
    throws BadKind, Bounds {

    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_STRUCT)) {
      return _structMembers[index].annotations;
    }
    else if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers[index].annotations;
    }        
    else if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers[index].annotations;
    }
    else {
      throw new BadKind();
    }
  }

  public TypeCode member_type(int index) throws BadKind, Bounds {

    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_STRUCT)) {
      return _structMembers[index].type;
    } else if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers[index].type;
    } else if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers[index].type;
    } else if (_kind.equals(TCKind.TK_SPARSE)) {
        return _sparseMembers[index].get_type();
    } else {
      throw new BadKind();
    }
  }

  /**
   * @hidden
   */
  private int member_representation_count(int index) throws BadKind, Bounds {

    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_SPARSE)) {
        return (_sparseMembers[index].member_representation_count());
    } else {
      throw new BadKind();
    }
  }

  public int member_id(int index) throws BadKind, Bounds {

    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_SPARSE)) {
        // For sparse types, the member ID is the ID of its first representation.
        return (_sparseMembers[index].member_representation_id(0));
    } else if (_kind.equals(TCKind.TK_STRUCT)) {
      return _structMembers[index].id;
    } else if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers[index].id;
    } else if (_kind.equals(TCKind.TK_UNION)) {
        return _unionMembers[index].id;
    } else {
      throw new BadKind();
    }
  }

  /**
   * @hidden
   */
  private int member_representation_id(int mIndex, int rIndex) throws BadKind, Bounds {  
    if((mIndex < 0) || (mIndex >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_SPARSE)) {
        return (_sparseMembers[mIndex].member_representation_id(rIndex));
    } else if (rIndex == 0) {
        if (_kind.equals(TCKind.TK_STRUCT)) {
            return _structMembers[mIndex].id;
          } else if (_kind.equals(TCKind.TK_VALUE)) {
            return _valueMembers[mIndex].id;
          } else if (_kind.equals(TCKind.TK_UNION)) {
              return _unionMembers[mIndex].id;
          } else {
            throw new Bounds();
          }
    } else {
        throw new BadKind();
    } 
  }
  public int member_label_count(int index) throws BadKind, Bounds {

    if((index < 0) || (index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers[index].labels.length;
    } else {
      throw new BadKind();
    }
  }

  public int member_label(int member_index, int label_index) throws BadKind, Bounds {
    if((member_index < 0) || (member_index >= this.member_count())) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_UNION)) {
      int[] labels = _unionMembers[member_index].labels;
      if (label_index < 0 || label_index >= labels.length) {
        throw new Bounds();
      }
      return labels[label_index];
    } else {
      throw new BadKind();
    }
  }

  public int member_ordinal(int index) throws BadKind, Bounds {

    if (!_kind.equals(TCKind.TK_ENUM)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }
    return _enumMembers[index].ordinal;
  }

    /**
     * Indicates whether a member of a TypeCode is marked as a key member.
     * 
     * @param index The index of the member.
     * @return      true if the member is a key member.
     * @throws BadKind This object is not a structure, valuetype, or sparse type. 
     * @throws Bounds  Index is out of bounds.
     * 
     * @nd
     */
  public boolean is_member_key(int index) throws BadKind, Bounds {

    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_VALUE) &&
    !_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_VALUE)) {
      return _valueMembers[index].is_key;
    } else if (_kind.equals(TCKind.TK_SPARSE)) {
        if (_sparseMembers[index].member_flags == KEY_MEMBER) {
            return true;
        } else {
            return false;
        }
    } else {
      return _structMembers[index].is_key;
    }
  }

  /**
   * @hidden
   */
  private boolean is_member_key(String fully_qualified_name, boolean topLevelType)
    throws BadKind, Bounds, BadMemberName {

    /*
     * If the user sees one or more keys in a top-level type, that
     * parent type will be considered keyed.
     * If the top-level type has keys but nested members of a member type
     * are queried, then the nested members will be checked for keys.
     * If the top-level type has no keys, then the member type will be
     * queried (all its members will be checked for keys) and that member
     * type will then become the top-level type.
     */
    boolean isTypeKeyed = is_keyed();
    /* result of search */
    int memberIndex = -1;

    TypeCode tc = this;

    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_VALUE) &&
    !_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    /* Strip off this first part of the name */
    /* When there are no more member names left to match, name will have only 1 entry */
    String[] splitName = fully_qualified_name.split("[.]",2); 

    /*
     * Check for array indices on the name
     * e.g. symbol_list[0]
     *      line
     * The typecode does not store the dimension sizes of arrays directly,
     * so any array indices are ignored.
     */
    String name = splitName[0];
    // An index such as "symbol_list[0]" is cut back to "symbol_list" before lookup.
    int index = name.indexOf("[");
    if (index != -1) {
    	name = name.substring(0, index);
    }

    // For values the name is searched in the immediate base first. If found there, key status is
    // read from the base.
    if (_kind.equals(TCKind.TK_VALUE)) {
    	// The member could be in a base type.
    	TypeCode baseTc = concrete_base_type();
    	if(baseTc != null && !baseTc.kind().equals(TCKind.TK_NULL)) {
    		// A concrete base type exists, check for member.
    		memberIndex = baseTc.find_member_by_name(name);
    		if(memberIndex != -1) {    		
    			// If found, switch to base type.
    			tc = baseTc;
    		}    		
    	}
    }
    
    if(memberIndex == -1) {
	    /* Find index of member with given name */
	    /* If member with given name does not exist, bail out */
	    memberIndex = tc.find_member_by_name(name);
    }
    if (memberIndex == -1) {
      throw new BadMemberName();
    }

    /* Union members are never keys */
    boolean isMemberKeyed;
    if (tc.kind().equals(TCKind.TK_UNION)) {
      isMemberKeyed = false;
    } else {
      isMemberKeyed = tc.is_member_key(memberIndex);
    }

    TypeCode memberType = tc.member_type(memberIndex);
    TCKind memberKind = memberType.kind();

    /* Unwrap any collections */
    /* When this loop completes, memberKind is TK_* for a non-collection */
    while (memberKind.equals(TCKind.TK_ALIAS) ||
      memberKind.equals(TCKind.TK_ARRAY) ||
      memberKind.equals(TCKind.TK_SEQUENCE)) {
      memberType = memberType.content_type();
      memberKind = memberType.kind();
    }

    /*
     * If member is keyed, then base_name is a member name.
     * If we're not at the name of the final member (suffix).
     * then we'll look for keys deeper in the member type.
     */
    if (isMemberKeyed) {
      if (splitName.length == 2) {
        return memberType.is_member_key(splitName[1], false);
      } else {
        /* we have an exact member name, e.g. symbol, and it's keyed */
        return true;
      }
    }

    // At the top level, only members explicitly marked key count as keys.
    if (topLevelType) {
      /* Member of the top-level type is not a key */
      return false;
    }

    /* In a nested type without keys, every member counts as a key */
    if (!isTypeKeyed) {
      if (splitName.length == 2) {
        return memberType.is_member_key(splitName[1], false);
      } else {
        /* we have an exact member name, e.g. symbol, and it's keyed */
        return true;
      }
    }
    
    return false;
  }

  /**
   * Indicates whether a member of a TypeCode is marked as a key member.
   *
   * @param fully_qualified_name Name of the member, which may reference a deeper level.
   * @return     true if the named member is a key member.
   * @throws BadKind This object is not a structure, union, or valuetype. 
   * @throws BadMemberName No member with the given name exists.
   * <P>
   *
   * @nd
   */
  public boolean is_member_key(String fully_qualified_name)
    throws BadKind, Bounds, BadMemberName {

    /*
     * is_member_key(String) is not the same as is_keyed().
     * is_member_key(String) will check if a given member is a key.
     * The member name can also include deeper levels, e.g. symbol.line.x
     *
     * The method is_keyed() will return true if there is at least
     * 1 key specified in the type.
     */

    return is_member_key(fully_qualified_name, true);
  }

  /**
   * @hidden
   */
  private String print_default_literal_annotations(int index,  int indent, Writer out)
    throws BadKind, Bounds, IOException {

    String output = "";

    if (!_kind.equals(TCKind.TK_ENUM)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (annotations()                        != null &&
       annotations().default_annotation()    != null &&
       annotations().default_annotation().discriminator() != TCKind.TK_NULL &&
       annotations().default_annotation().enum_value() == _enumMembers[index].ordinal) {
        // The indent is written straight to out, while the annotation text is returned, so the
        // caller must write the returned string right away.
        print_indent(indent, out);
        output = "@default_literal\n";
    }

    return output;

  }

  /**
   * @hidden
   */
  private String print_default_min_max_annotations(int index,  int indent)
    throws BadKind, Bounds {

    String output = "";

    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_VALUE) && !_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_VALUE)) {

      if (_valueMembers[index].annotations    != null ) {
        output = _valueMembers[index].annotations.toString(indent);
        
      }
    } else if(_kind.equals(TCKind.TK_STRUCT)) {

      if(_structMembers[index].annotations    != null ) {
        output = _structMembers[index].annotations.toString(indent);
      }
    } else if(_kind.equals(TCKind.TK_UNION)) {
        if (_unionMembers[index].annotations    != null ) {
            output = _unionMembers[index].annotations.toString(indent);
          }
    }

    return output;
  }

    /**
     * Indicates whether a member of a TypeCode must be received in order for
     * the member's parent object to be valid.
     * 
     * @param index The index of the member.
     * @return true if the member must be valid for the parent object to
     *         be valid; always false if the member kind is union
     * @throws BadKind This object is not a structure, union, valuetype, or sparse type. 
     * 
     * @nd
     */
  public boolean is_member_required(int index) throws BadKind, Bounds {

    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_VALUE) &&
    !_kind.equals(TCKind.TK_SPARSE) &&
    !_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_UNION)) {
      return false;
    }

    if (_kind.equals(TCKind.TK_STRUCT)) {
      return !_structMembers[index].is_optional;
    }

    if (_kind.equals(TCKind.TK_VALUE)) {
      return !_valueMembers[index].is_optional;
    }
    // A sparse member is required if its flags are exactly KEY_MEMBER or NONKEY_REQUIRED_MEMBER;
    // any other flag value is optional.
    if (_sparseMembers[index].member_flags == KEY_MEMBER ||
        _sparseMembers[index].member_flags == NONKEY_REQUIRED_MEMBER ) {
        return true;
        } else {
        return false;
        }
  }

    /**
     * Returns a byte that contains the member flags.
     * 
     * @param index The index of the member.
     * @return The member flags.
     * @throws BadKind This object is not a structure, union, valuetype, or sparse type. 
     * @throws Bounds  Index is out of bounds.
     * 
     * @nd
     */
    public byte get_member_flags(int index) throws BadKind, Bounds {

        if (!_kind.equals(TCKind.TK_STRUCT) &&
        !_kind.equals(TCKind.TK_VALUE) && 
        !_kind.equals(TCKind.TK_SPARSE) &&
        !_kind.equals(TCKind.TK_UNION)) {
          throw new BadKind();
        }

        if (index < 0 || index >= member_count()) {
          throw new Bounds();
        }

        // Flags are derived with key taking precedence over optional. A non-key, non-optional
        // member reports NONKEY_REQUIRED_MEMBER.
        if (_kind.equals(TCKind.TK_VALUE)) {
          if (_valueMembers[index].is_key) {
            return KEY_MEMBER;
          }
          else if (_valueMembers[index].is_optional) {
            return NONKEY_MEMBER;
          } else {
            return NONKEY_REQUIRED_MEMBER;
          }
        }

        // Union members always report NONKEY_MEMBER.
        if (_kind.equals(TCKind.TK_UNION)) {
          return NONKEY_MEMBER;
        }
        
        if (_kind.equals(TCKind.TK_SPARSE)) {
            return (_sparseMembers[index].member_flags);
          }
        
        if (_structMembers[index].is_key) {
              return KEY_MEMBER;
            }
            else if (_structMembers[index].is_optional) {
              return NONKEY_MEMBER;
            } else {
              return NONKEY_REQUIRED_MEMBER;
            }
      }

  
    /**
     * Indicates whether a member of a TypeCode is marked as a pointer member.
     * 
     * @param index The index of the member.
     * @return true if a union, structure, valuetype or sparse member is
     *         a pointer.
     * @throws BadKind This object is not a structure, union, valuetype or sparse type. 
     * 
     * @nd
     */
  public boolean is_member_pointer(int index) throws BadKind, Bounds {


    if (!_kind.equals(TCKind.TK_UNION) && !_kind.equals(TCKind.TK_STRUCT) && 
        !_kind.equals(TCKind.TK_VALUE) && !_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_UNION)) {
      return _unionMembers[index].is_pointer;
    }

    if (_kind.equals(TCKind.TK_VALUE)) {
        return _valueMembers[index].is_pointer;
        }
    
    if (_kind.equals(TCKind.TK_SPARSE)) {
        return (_sparseMembers[index].is_pointer());
    }
    
    return _structMembers[index].is_pointer;
  }

  /**
   * @hidden
   */
  private boolean is_member_representation_pointer(int mIndex, int rIndex)
    throws BadKind, Bounds {


    if (!_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (mIndex < 0 || mIndex >= member_count()) {
      throw new Bounds();
    }

    return (_sparseMembers[mIndex].is_member_representation_pointer(rIndex));

}

  public boolean is_member_bitfield(int index) throws BadKind, Bounds {

    if (!_kind.equals(TCKind.TK_STRUCT) && 
        !_kind.equals(TCKind.TK_VALUE)  &&
        !_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (index < 0 || index >= member_count()) {
      throw new Bounds();
    }

    if (_kind.equals(TCKind.TK_STRUCT))  {
      if (_structMembers[index].bits == NOT_BITFIELD) {
        return false;
      }
       else
         return true;
      }
    
    if (_kind.equals(TCKind.TK_SPARSE))  {
        return (_sparseMembers[index].is_member_bitfield());
      }
    
    return _valueMembers[index].bits != NOT_BITFIELD;
  }

  /**
   * @hidden
   */
  private boolean is_member_representation_bitfield(int mIndex, int rIndex)
    throws BadKind, Bounds {

    if (!_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (mIndex < 0 || mIndex >= member_count()) {
      throw new Bounds();
    }

    return (_sparseMembers[mIndex].is_member_representation_bitfield(rIndex));
}
  
  public short member_bitfield_bits(int index) throws BadKind, Bounds {

      if (!_kind.equals(TCKind.TK_STRUCT) && 
          !_kind.equals(TCKind.TK_VALUE)  &&
          !_kind.equals(TCKind.TK_SPARSE)) {
        throw new BadKind();
      }

      if (index < 0 || index >= member_count()) {
        throw new Bounds();
      }


      if (_kind.equals(TCKind.TK_STRUCT))  {
        return _structMembers[index].bits;
      }

      if (_kind.equals(TCKind.TK_SPARSE))  {
          return (_sparseMembers[index].bits());
        }
      
      return _valueMembers[index].bits;
    }

  /**
   * @hidden
   */
  private short member_representation_bitfield_bits(int mIndex, int rIndex) throws BadKind, Bounds {
      if (!_kind.equals(TCKind.TK_SPARSE)) {
        throw new BadKind();
      }

      if (mIndex < 0 || mIndex >= member_count()) {
        throw new Bounds();
      }

      return (_sparseMembers[mIndex].member_representation_bitfield_bits(rIndex));

    }

    /**
     * Returns the visibility of a member; struct members are always public.
     * @param index The index of the member.
     */
public short member_visibility(int index) throws BadKind, Bounds {

  if (!_kind.equals(TCKind.TK_VALUE) && !_kind.equals(TCKind.TK_STRUCT) && !_kind.equals(TCKind.TK_SPARSE))  {
    throw new BadKind();
  }    

  if (index < 0 || index >= member_count()) {
    throw new Bounds();
  }

  // Struct members always report visibility 1.
  if (_kind.equals(TCKind.TK_STRUCT))  {
    return 1;
  }
  
  if (_kind.equals(TCKind.TK_SPARSE))  {
      return (_sparseMembers[index].access);
  }

  return _valueMembers[index].access;
}

  private TypeCodeRepresentation member_representation(int mIndex, int rIndex) throws BadKind, Bounds {
    
    if (!_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

    if (mIndex < 0 || mIndex >= member_count()) {
      throw new Bounds();
    }

    if (rIndex < 0 || rIndex >= _sparseMembers[mIndex].representations.length) {
        throw new Bounds();
      }
    
    return _sparseMembers[mIndex].representations[rIndex];
      
  }
  public TypeCode discriminator_type() throws BadKind {

    if (!_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    return _typeCode;
  }

    /**
     * @hidden
     * Returns the index of the default member of a union.
     */
  public int default_index() throws BadKind {
    if (!_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    return _default_index;
  }

    /**
     * @hidden
     * 
     * Searches for the member with the given identifier. 

     * @param id Member ID to search for
     * @return Index of matching member found, -1 otherwise.
     * @throws BadKind This object is not a sparse type.
     **/

  public int find_member_by_id(int id) throws BadKind {
    if (!_kind.equals(TCKind.TK_SPARSE)) {
          throw new BadKind();
        }  
    
    int memberCount = member_count();
    for (int index = 0; index < memberCount; index++) {
        try {
            int memberRepresentationCount = (member_representation_count(index));
            for (int rIndex = 0; rIndex < memberRepresentationCount; rIndex++) {
                // A sparse member matches if any of its representations has the ID.
                if( (member_representation_id(index,rIndex)) == id) {
                    return index;
                }
            }   
        }

        catch (Bounds e) {
            RuntimeException rex = new IllegalStateException(
                e.getMessage());
                throw rex;
        }
    }

    return -1;
  }
  /**
   * Searches for a member with the given name.
   * 
   * @param name The name of the member to search for.
   * @return The index of the member once found, -1 otherwise.
   * @throws BadKind This object is not a structure, union, enum, valuetype,
   *                 or sparse type. 
   * 
   * @nd
   */
  public int find_member_by_name(String name) throws BadKind {
    if (!_kind.equals(TCKind.TK_STRUCT) &&
    !_kind.equals(TCKind.TK_VALUE) &&
    !_kind.equals(TCKind.TK_UNION) &&
    !_kind.equals(TCKind.TK_ENUM) &&
    !_kind.equals(TCKind.TK_SPARSE)) {

      throw new BadKind();
    }

    int memberCount = member_count();
    for (int index = 0; index < memberCount; index++) {
      try {
        // Names are compared with a null-safe equality, so a null name finds a member whose name
        // is null.
        if (!Utilities.equalsNullSafe(member_name(index),name)) {
          continue;
        }

        return index;

      } catch (Bounds e) {
        RuntimeException rex = new IllegalStateException(
          e.getMessage());
        throw rex;
      }
    }

    return -1;
  }

  public int find_member_by_label(int label) throws BadKind {
    if (!_kind.equals(TCKind.TK_UNION) &&
    !_kind.equals(TCKind.TK_ENUM)) {

      throw new BadKind();
    }

    int memberCount = member_count();
    for (int index = 0; index < memberCount; index++) {
      // Enums match on ordinal and unions on any of their labels. The first matching member wins,
      // and -1 means no match.
      if (!_kind.equals(TCKind.TK_UNION)) {
        try {
          if (member_ordinal(index) != label) { 
            continue;
          }
          return index;
        } catch (Bounds e) {
          RuntimeException rex = new IllegalStateException(
            e.getMessage());
          throw rex;
        }
      } else { 
        try {
          int memberLabelCount = member_label_count(index);

          for (int lIndex =0; lIndex < memberLabelCount; ++lIndex) {
            if (member_label(index, lIndex) ==  label) { 
              return index;
            }
          }
        } catch (Bounds e) {
          RuntimeException rex = new IllegalStateException(
            e.getMessage());
          throw rex;
        }
      }
    }

    return -1;
  }

    /**
     * Indicates whether the type code represents a primitive type.
     * 
     * @return true if the TypeCode represents a primitive type.
     * 
     * @nd
     */
  public boolean is_primitive() {
      
    if (!kind().equals(TCKind.TK_SHORT) &&
        !kind().equals(TCKind.TK_LONG) &&
        !kind().equals(TCKind.TK_USHORT) &&
        !kind().equals(TCKind.TK_ULONG) &&
        !kind().equals(TCKind.TK_FLOAT) &&
        !kind().equals(TCKind.TK_DOUBLE) &&
        !kind().equals(TCKind.TK_BOOLEAN) &&
        !kind().equals(TCKind.TK_CHAR) &&
        !kind().equals(TCKind.TK_OCTET) &&
        !kind().equals(TCKind.TK_INT8) &&
        !kind().equals(TCKind.TK_UINT8) &&
        !kind().equals(TCKind.TK_LONGLONG) &&
        !kind().equals(TCKind.TK_ULONGLONG) &&
        !kind().equals(TCKind.TK_LONGDOUBLE) &&
        !kind().equals(TCKind.TK_WCHAR) &&
        !kind().equals(TCKind.TK_NULL)) {

      return false;
    }

    return true;
  }

  /**
   * A name-lookup library exists only for one conversion and is freed before returning. Named
   * types are shared only within this call.
   */
  public long push_to_nativeI() {
      long library = create_native_tc_list();
      long typeCode = create_native_deserialized_typecode(library,this);
      delete_native_tc_list(library);
    
      return typeCode;

  }
  
  private long create_native_deserialized_typecode(long library, TypeCode jtc) {
    try {
      if (jtc.is_primitive()) {
        // Primitive kinds map to shared native codes chosen by the kind ordinal, so they are never
        // registered or deleted here.
        return get_native_primitive_tc(jtc.kind().ordinal());
      }

      long tc = 0;
      if(jtc.has_name()) {
        // A named type already converted in this call is reused from the library. This keeps a
        // type referenced many times, or recursively through members, from being built again.
        tc = lookup_native_tc(library, jtc.name());
        if(tc != 0) {
          return tc;
        }
      }
      
      if (jtc.kind().equals(TCKind.TK_ENUM)) {

        tc = create_native_enum_tc(jtc.name(),jtc.extensibility_kind().ordinal());
        for(int i=0; i< jtc.member_count(); ++i) {
          long tmpIndex = add_native_member_to_enum(tc,jtc.member_name(i),jtc.member_ordinal(i));

          // A native add reports failure as -1, which is turned into an IllegalStateException.
          if (tmpIndex == -1) {
            throw new IllegalStateException("Failed to add member to enum");
         }

        }
        
        long native_annotations = get_native_tc_annotations(tc);
        Annotations annotations = jtc.annotations();
        if (annotations != null) {
            annotations.push_to_nativeI(native_annotations);
        }
                

      } else if (jtc.kind().equals(TCKind.TK_UNION)) {

        tc = create_native_union_tc(jtc.name(), jtc.extensibility_kind().ordinal(), 
            create_native_deserialized_typecode(library, jtc.discriminator_type()),
              jtc.default_index() ); 

        long native_annotations = get_native_tc_annotations(tc);
        Annotations annotations = jtc.annotations();
        if (annotations != null) {
            annotations.push_to_nativeI(native_annotations);
        }
                      
        for(int i=0; i< jtc.member_count(); ++i) {
            TypeCode member_tc = jtc.member_type(i); 
          long native_member_tc = create_native_deserialized_typecode(library, member_tc);
          long index = add_native_member_to_union(tc, jtc.member_name(i), jtc.member_id(i), 
              jtc._unionMembers[i].labels, jtc.member_label_count(i), native_member_tc,
                  jtc.is_member_pointer(i));
          // Unnamed member codes are deleted right after the member is added. Named ones are left
          // alone because the library may hand the same handle to a later member.
          if (!member_tc.has_name()) {
            delete_native_typecode(native_member_tc);
          }
          if (index == -1) {
            throw new IllegalStateException("Failed to add member to union");
          }
          
            native_annotations = get_native_tc_member_annotations(tc, index);
            // The returned native index is also used to read this member's Java annotations, so
            // the native and Java member orders must match.
            annotations = jtc.member_annotations((int)index);
            
            if (annotations != null) {
                annotations.push_to_nativeI(native_annotations);
            }
        }
        
      } else if (jtc.kind().equals(TCKind.TK_STRUCT)) {
          
        tc = create_native_struct_tc(jtc.name(), jtc.extensibility_kind().ordinal());  
        long native_annotations = get_native_tc_annotations(tc);
        Annotations annotations = jtc.annotations();
        if (annotations != null) {
            annotations.push_to_nativeI(native_annotations);
        }
        
        for(int i=0; i< jtc.member_count(); ++i) { 
          TypeCode member_tc = jtc.member_type(i);
          long native_member_tc = create_native_deserialized_typecode(library, member_tc);
          long index = add_native_member_ex(tc, jtc.member_name(i), jtc.member_id(i), 
              native_member_tc,jtc.get_member_flags(i), (short)1, jtc.is_member_pointer(i),
                  jtc.member_bitfield_bits(i));
          if (!member_tc.has_name()) {
            delete_native_typecode(native_member_tc);
          }
          if (index == -1) {
            throw new IllegalStateException("Failed to add member to struct");
          }
          
            native_annotations = get_native_tc_member_annotations(tc, index);
            annotations = jtc.member_annotations((int) index);
            
            if (annotations != null) {
                annotations.push_to_nativeI(native_annotations);
            }
        }
      } else if (jtc.kind().equals(TCKind.TK_VALUE)) {
          
        long concrete_tc = 0;
        // A missing base is reported as null, so the native base handle stays 0.
        if(jtc.concrete_base_type() != null) {
          concrete_tc = create_native_deserialized_typecode(library, jtc.concrete_base_type());
        }
        tc = create_native_value_tc(jtc.name(), jtc.extensibility_kind().ordinal(), 
            jtc.type_modifier(), concrete_tc);
        
        long native_annotations = get_native_tc_annotations(tc);
        Annotations annotations = jtc.annotations();
        if (annotations != null) {
            annotations.push_to_nativeI(native_annotations);
        }
        
        for(int i=0; i< jtc.member_count(); ++i) { 
            TypeCode member_tc = jtc.member_type(i);
            long native_member_tc = create_native_deserialized_typecode(library, member_tc);
            long index = add_native_member_ex(tc, jtc.member_name(i), jtc.member_id(i), 
                native_member_tc,jtc.get_member_flags(i),jtc.member_visibility(i), 
                    jtc.is_member_pointer(i),jtc.member_bitfield_bits(i));
            if (!member_tc.has_name()) {
              delete_native_typecode(native_member_tc);
            }
            if (index == -1) {
              throw new IllegalStateException("Failed to add member to struct");
            }
            
            native_annotations = get_native_tc_member_annotations(tc, index);
            annotations = jtc.member_annotations((int) index);
            
            if (annotations != null) {
                annotations.push_to_nativeI(native_annotations);
            }
          }
      } else if (jtc.kind().equals(TCKind.TK_SPARSE)) {

          long concrete_tc = 0;
          if(jtc.concrete_base_type() != null) {
            concrete_tc = create_native_deserialized_typecode(library, jtc.concrete_base_type());
          }
          tc = create_native_sparse_tc(jtc.name(),jtc.type_modifier(), concrete_tc);
          
          for(int i=0; i< jtc.member_count(); ++i) { 
              // Sparse member codes are not deleted after adding, unlike struct, value and union
              // members.
              long tmpIndex = add_native_member_ex(tc, jtc.member_name(i), jtc.member_id(i), 
                      create_native_deserialized_typecode(library, jtc.member_type(i)), 
                      jtc.get_member_flags(i),jtc.member_visibility(i), 
                      jtc.is_member_pointer(i), jtc.member_bitfield_bits(i));
              if (tmpIndex == -1) {
                throw new IllegalStateException("Failed to add member to struct");
              }
            }
        } else if (jtc.kind().equals(TCKind.TK_SEQUENCE)) {
          
        long content_tc = create_native_deserialized_typecode(library, jtc.content_type());
        tc = create_native_sequence_tc(jtc.length(), content_tc);
        
        if(!jtc.content_type().has_name()) {
          delete_native_typecode(content_tc);
        }
        
        if(tc == 0) {
          throw new IllegalStateException("Failed to create sequence TypeCode");
        }
        
      } else if (jtc.kind().equals(TCKind.TK_ARRAY)) {
        long content_tc = create_native_deserialized_typecode(library, jtc.content_type());
        tc = create_native_array_tc(jtc.array_dimension_count(), jtc._dimensions, content_tc);
        
        if(!jtc.content_type().has_name()) {
          delete_native_typecode(content_tc);
        }
        
        if(tc == 0) {
          throw new IllegalStateException("Failed to create array TypeCode");
        }
          
      } else if (jtc.kind().equals(TCKind.TK_ALIAS)) {
        
        long content_tc = create_native_deserialized_typecode(library, jtc.content_type());
        tc = create_native_alias_tc(jtc.name(), content_tc, jtc.is_alias_pointer());
        
        if(!jtc.content_type().has_name()) {
          delete_native_typecode(content_tc);
        }
        
        if(tc == 0) {
          throw new IllegalStateException("Failed to create alias TypeCode");
        }
        
        long native_annotations = get_native_tc_annotations(tc);
        Annotations annotations = jtc.annotations();
        
        if (annotations != null) {
            annotations.push_to_nativeI(native_annotations);
        }
        
      } else if (jtc.kind().equals(TCKind.TK_WSTRING)) {
        tc = create_native_wstring_tc(jtc.length());
        
      } else if (jtc.kind().equals(TCKind.TK_STRING)) {
        tc = create_native_string_tc(jtc.length());
        
      }
      
      // Named nested types are registered so later references find them with lookup_native_tc. The
      // top-level type is never registered; its handle is returned to the caller, which owns it.
      if (jtc != this && jtc.has_name() ) {
        add_tc_native_library(library, tc, jtc.name());
      }

      return tc;
    }

    catch (UserException ux) {
      RuntimeException rex = new IllegalStateException(
        ux.getMessage());
      throw rex;
    }

  }
  /** @hidden
   * Prints the type as IDL.
   * @param indent
   */
  public void print_IDL(int indent) {
      try {

        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(System.out));      
        print_IDL(indent, out);
        out.flush();      

      } catch (IOException e) {
        System.out.println("Error printing TypeCode as IDL");
      }
  }

    /** @hidden
     * Prints the type as IDL
     * @param indent
     * @param out
     * @throws IOException
     */
  public void print_IDL(int indent, Writer out) throws IOException {
    print_IDL(indent, out, Modules.EMPTY);
  }

    /** @hidden
     * Prints in IDL this type and all the dependent types,
     * grouping the types according to their modules
     * @param writer
     * @throws IOException
     */
  public void print_complete_IDL(Writer writer
          ) throws IOException {

      // If no name exist, then there is no module, so just print the
      // regular printIDL()
      if (!has_name()) {
          print_IDL(0, writer, Modules.EMPTY);
          return;
      }
      
      // get a list of all dependents types there is for this type, including
      // this type (it's included in the list).
      List<TypeCode> dependentTypeCodes = new ArrayList<TypeCode>();
      // The list puts each type after the types it depends on, and this type last, so the printed
      // IDL declares types before they are used.
      TypeCode.list_dependent_types(this, dependentTypeCodes);

      Modules previous = Modules.EMPTY;
      Modules current = Modules.EMPTY;
      for (TypeCode typeCode : dependentTypeCodes) {
          try {
              String typeName = typeCode.name();
              current = Modules.create(typeName);
              // Module scopes are closed and opened as the current type's modules differ from the
              // previous type's. The last call closes whatever is still open.
              Modules.print(previous, current, writer);
              typeCode.print_IDL(current.size(), writer, current);

              writer.write("\n");

              previous = current;

          } catch (BadKind bk) {
              RuntimeException rex = new IllegalStateException(
                      bk.getMessage());
                throw rex;
          }
      }

      Modules.print(previous, Modules.EMPTY, writer);
  }

  /** @hidden
   */
  private String name_without_modules() throws BadKind {
      String typeName = Modules.removeModules(name());
      return typeName;
  }

  /** @hidden
   */
  private void print_IDL(int indent, Writer out, Modules currentModules) throws IOException {

    int memberCount, memberLabelCount, memberIndex;
    int i,j; 
    TypeCode tcSaved;

    try {

      if (kind().equals(TCKind.TK_SPARSE)) {
          print_indent(indent, out);
          out.write("// sparse types are not supported");
      }else if (kind().equals(TCKind.TK_STRUCT) || kind().equals(TCKind.TK_VALUE)) {
        print_indent(indent, out);
        TCKind kind = kind();

        // The printed keyword depends on visibility, not on kind. Any private member prints a
        // valuetype, otherwise a struct is printed, even for a TK_VALUE.
        if (contains_private_members()) {
          kind = TCKind.TK_VALUE;
        } else {
          kind = TCKind.TK_STRUCT;
        }

        if (kind.equals(TCKind.TK_STRUCT)) {
            out.write("struct " + name_without_modules());
        }
        else {
          if (type_modifier() == 1) {
            out.write("custom ");
          } else if (type_modifier() == 2) {
            out.write("abstract ");
          }

          out.write("valuetype " + name_without_modules());
        }

        // A null base means none. A truncatable modifier (3) prints the inheritance with
        // "truncatable".
        if (concrete_base_type() != null) {
          if (type_modifier() == 3) {
                out.write(" : truncatable " +
                currentModules.createRelativeName(
                concrete_base_type().name()));
          }  else {
             out.write(" : " +
              currentModules.createRelativeName(concrete_base_type().name()));
          }
        }
        out.write(" {\n");

        memberCount = member_count();
          for (i = 0; i < memberCount; i++) {

          // Member annotations are written on their own lines before the indented member line.
          out.write(print_default_min_max_annotations(i, indent + 1));
          
          print_indent(indent + 1, out);
          
          if (kind.equals(TCKind.TK_VALUE)) {
                if(member_visibility(i) == 0) {
                    out.write("private ");
                } else {
                    out.write("public ");
                }

          }

          out.write(
            currentModules.createRelativeName(
                member_type(i).get_type_as_relative_string(currentModules)));

          if (is_member_pointer(i)) {
              out.write(" * " +
                    currentModules.createRelativeName(member_name(i)));
          } else if (!is_member_bitfield(i)) {
              out.write(" " +
                      currentModules.createRelativeName(member_name(i)));
          } else {
              out.write(" " + currentModules.createRelativeName(member_name(i))
                          + " : " + member_bitfield_bits(i));
          }

          TypeCode memberType = member_type(i);
          if (memberType.kind().equals(TCKind.TK_ARRAY)) {
            int arrayDimensionCount = memberType.array_dimension_count();
              for (j = 0; j < arrayDimensionCount; j++) {
                out.write("[" + memberType.array_dimension(j) +
                  "]");
              }
            }         
            out.write(";");

          if (this.is_member_key(i)) {
                out.write(" //@key\n");
            }
          if (!this.is_member_required(i)) {
              out.write(" //@Optional\n");
          }
          
          print_indent(1, out);
          out.write("//@ID " + member_id(i) + "\n");
          }

        print_indent(indent, out);
        out.write("};\n");
        print_indent(indent, out);

        out.write("//@Extensibility "
            + _extensibilityKind.toString() + "\n");
      } else if (kind().equals(TCKind.TK_ALIAS)) {
        if(annotations() != null) {
           out.write(annotations().toString(indent));
        }
        
        print_indent(indent, out);

        out.write("typedef ");

        out.write(
          currentModules.createRelativeName(
                    content_type().get_type_as_relative_string(currentModules)));
        if (is_alias_pointer()) {
          out.write(" * " + currentModules.createRelativeName(name()));
        } else {
          out.write(" " + currentModules.createRelativeName(name()));
        }

        tcSaved = content_type();
        if (tcSaved.kind().equals(TCKind.TK_ARRAY)) {
          int arrayDimensionCount = tcSaved.array_dimension_count();
          for (j = 0; j < arrayDimensionCount; j++) {
            out.write(
              "[" + tcSaved.array_dimension(j) + "]");
          }
        }
        out.write(";\n");
      } else if (kind().equals(TCKind.TK_ENUM)) {

          print_indent(indent, out);
          out.write("enum "
              + currentModules.createRelativeName(name()) + " {\n");

          memberCount = member_count();
          for (i = 0; i < memberCount; i++) {
            out.write(print_default_literal_annotations(i, indent + 1, out));
            print_indent(indent + 1, out);
            // Only the last enumerator is printed without a trailing comma.
            if (i < member_count() - 1) {
              out.write(
                currentModules.createRelativeName(
                  member_name(i)) + " = " + member_ordinal(i) + ",\n");
            } else {
              out.write(
                currentModules.createRelativeName(
                  member_name(i)) + " = " + member_ordinal(i) + "\n");
            }
          }

          print_indent(indent, out);
          out.write("};\n");
          print_indent(indent, out);
          out.write("//@Extensibility " + _extensibilityKind.toString() + "\n");

      } else if (kind().equals(TCKind.TK_UNION)) {
          print_indent(indent, out);
          out.write("union "
              + name_without_modules() + " switch(");
          TypeCode discriminatorType = discriminator_type();

          out.write(
            currentModules.createRelativeName(
                    discriminatorType.get_type_as_relative_string(currentModules)));

          out.write(") {\n");

          // Aliases are unwrapped so labels can be printed according to the real discriminator
          // kind.
          while (discriminatorType.kind() ==
            TCKind.TK_ALIAS) {

            discriminatorType = discriminatorType.content_type();
          }

          memberCount = member_count();
          for (i = 0; i < memberCount; i++) {
            memberLabelCount = member_label_count(i);
          for (j = 0; j < memberLabelCount; j++) {
            print_indent(indent + 1, out);
            // Every label of the default member prints as "default:", so a member with two labels
            // prints it twice.
            if (default_index() == i) {
              out.write("default:\n");
            } else {
              int memberLabel = member_label(i, j);
              String memberLabelString = String.valueOf(memberLabel);

              // Boolean labels 0 and 1 print as FALSE and TRUE; any other value prints "error".
              if (discriminatorType.kind() == TCKind.TK_BOOLEAN) {
                switch (memberLabel) {
                  case 0:
                  memberLabelString = "FALSE";
                  break;
                  case 1:
                  memberLabelString = "TRUE";
                  break;
                  default:
                  memberLabelString = "error";
                  break;
                }
              } else if (discriminatorType.kind() == TCKind.TK_ENUM) {
                // Enum labels print as the enumerator name whose ordinal equals the label.
                memberIndex = discriminatorType.find_member_by_label(memberLabel);
                memberLabelString = discriminatorType.member_name(memberIndex);
              }
              out.write("case " + memberLabelString
                + ":\n");
            }
          }
          out.write(print_default_min_max_annotations(i, indent + 2));
          print_indent(indent + 2, out);

          out.write(
            currentModules.createRelativeName(
                    member_type(i).get_type_as_relative_string(currentModules)));

          if (is_member_pointer(i)) {
            out.write(" * ");
            out.write(currentModules.createRelativeName(member_name(i)));
          } else {
            out.write(" ");
            out.write(currentModules.createRelativeName(member_name(i)));
          }

          TypeCode memberType = member_type(i);

          if (memberType.kind().equals(TCKind.TK_ARRAY)) {
            int arrayDimensionCount = memberType.array_dimension_count();
            for (j = 0; j < arrayDimensionCount; j++) {
              out.write(
                "[" + memberType.array_dimension(j) + "]");
            }
          }
          out.write(";");

          print_indent(1, out);          
          out.write("//@ID " + member_id(i) + "\n");
        }

          print_indent(indent, out);
          out.write("};\n");

          print_indent(indent, out);
          out.write("//@Extensibility " + _extensibilityKind.toString()
                    + "\n");
        } else { 
          out.write(get_type_as_string() + "\n");
        }
    }

    catch (UserException ux) {
      RuntimeException rex = new IllegalStateException(
        ux.getMessage());
      throw rex;
    }
  }

  /** @hidden
   * returns true if the type contains private members, e.g. valuetype and has
   * private types
   */
  private boolean contains_private_members() {
    int memberCount, memberIndex;
    boolean containsPrivateMembers = false;

    if(!_kind.equals(TCKind.TK_VALUE) && 
            !_kind.equals(TCKind.TK_STRUCT) &&
            !_kind.equals(TCKind.TK_SPARSE)) {
      return false;
    }

    try {
      memberCount = member_count();
      for (memberIndex = 0; memberIndex < memberCount; memberIndex++) {
        if (member_visibility(memberIndex) == 0) {

          containsPrivateMembers = true;
          break;

        }
      }
    } catch (UserException ux) {
      RuntimeException rex = new IllegalStateException(
        ux.getMessage());
      throw rex;
    }

    return containsPrivateMembers;
  }  

  /** @hidden
   * Returns all the dependent type codes, not including primitive and
   * string types. Each type is listed after the types it depends on.
   */
  private static void list_dependent_types(TypeCode tc, List<TypeCode> dependentTypeCodes) {

    if (tc==null)
        return;
    
    TCKind kind = tc.kind();

    // Primitive, string and TK_NULL kinds are never listed.
    if (TypeCode.is_primitive(kind)) {
      return;
    }

    try {

      if (kind.equals(TCKind.TK_ENUM)) {

        // contains uses equals, which compares deeply, so two distinct but equal type codes are
        // listed only once.
        if(!dependentTypeCodes.contains(tc)) {
            dependentTypeCodes.add(tc);
        }

        return;

      } else if (kind.equals(TCKind.TK_UNION)) {
          int i, memberCount;
          TypeCode memberType;

        TypeCode discType =tc.discriminator_type();

        list_dependent_types(discType, dependentTypeCodes);

        memberCount = tc.member_count();
      for (i = 0; i < memberCount; i++) {

            memberType = tc.member_type(i);

          list_dependent_types(memberType, dependentTypeCodes);
          
      }   

      if(!dependentTypeCodes.contains(tc)) {
          // just in case it got added
    	  dependentTypeCodes.add(tc);
      }
      } else if (kind.equals(TCKind.TK_STRUCT) || kind.equals(TCKind.TK_VALUE)) {
          int i, memberCount;
          TypeCode memberType;

        TypeCode baseType = tc.concrete_base_type();
        // The whole base chain is listed before the members, each base after its own dependencies.
        // The walk stops at a base that is not a struct or value.
        while (baseType != null) {
          if (!dependentTypeCodes.contains(baseType)) {
            list_dependent_types(baseType, dependentTypeCodes);
            if(!dependentTypeCodes.contains(baseType)) {
                dependentTypeCodes.add(baseType);
            }
          }
          
            kind = baseType.kind();
            if(kind.equals(TCKind.TK_STRUCT) || kind.equals(TCKind.TK_VALUE)) {
              baseType = baseType.concrete_base_type();
            } else {
              baseType = null;
            }
          }

          memberCount = tc.member_count();
          for (i = 0; i < memberCount; i++) {
          memberType = tc.member_type(i);

          list_dependent_types(memberType, dependentTypeCodes);
          
        }
      
        if(!dependentTypeCodes.contains(tc)) {
            // just in case it got added
      	    dependentTypeCodes.add(tc);
    	}
    } else if (kind.equals(TCKind.TK_ALIAS)) {
        TypeCode contentType = tc.content_type();

        list_dependent_types(contentType, dependentTypeCodes);
        // check again in case it was found while traversing the type
        if (!dependentTypeCodes.contains(tc)) {
          dependentTypeCodes.add(tc);
        }
      } else if (kind.equals(TCKind.TK_ARRAY)
        || kind.equals(TCKind.TK_SEQUENCE)) {
        TypeCode contentType = tc.content_type();

        list_dependent_types(contentType, dependentTypeCodes);
      }
    } catch (BadKind bk) { 
      RuntimeException rex = new IllegalStateException(
        bk.getMessage());
      throw rex;
    } catch (Bounds b) {
        RuntimeException rex = new IllegalStateException(
        b.getMessage());
      throw rex;
    }
  }

  /** @hidden
   * @param kind
   * @return true if the kind is a primitive, string or TK_NULL kind
   */
  private static boolean is_primitive(TCKind kind) {
    return kind.equals(TCKind.TK_BOOLEAN) || kind.equals(TCKind.TK_CHAR) || kind.equals(TCKind.TK_DOUBLE)
    || kind.equals(TCKind.TK_FLOAT) || kind.equals(TCKind.TK_LONG) || kind.equals(TCKind.TK_LONGDOUBLE)
    || kind.equals(TCKind.TK_LONGLONG) || kind.equals(TCKind.TK_NULL) || kind.equals(TCKind.TK_OCTET)
    || kind.equals(TCKind.TK_INT8) || kind.equals(TCKind.TK_UINT8)
    || kind.equals(TCKind.TK_SHORT) || kind.equals(TCKind.TK_STRING) || kind.equals(TCKind.TK_ULONG)
    || kind.equals(TCKind.TK_ULONGLONG) || kind.equals(TCKind.TK_USHORT) || kind.equals(TCKind.TK_WCHAR)
    || kind.equals(TCKind.TK_WSTRING);
  }

    /**
     * Appends a new member definition to the end of this TypeCode.
     * 
     * @param name The name of the new member.
     * @param id The member ID. The ID must be unique.
     * @param tc The TypeCode for the new member.
     * @param member_flags Should be {@link #NONKEY_MEMBER}.
     * 
     * @return The index of the newly added member.
     * 
     * @throws BadKind The kind of this object is not struct, union, valuetype, or sparse.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws BadMemberId The Id is already used in the sparse type, or
     *                     is 0 on a sparse type.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */
  public int add_member(String name, int id, TypeCode tc, byte member_flags)
    throws BadKind, BadMemberName, BadMemberId {
    return add_member(name, id, tc, member_flags, (short) 1,false,NOT_BITFIELD);
  }


    /**
     * Add a new member definition to the end of this TypeCode.
     * 
     * @param name Name of the new member.
     * @param id The member ID. The ID must be unique.
     * @param tc TypeCode for the new member.
     * @param member_flags Should be {@link #NONKEY_MEMBER}.
     * @param visibility The member visibility (1 for public).
     * @param is_pointer Is the member a pointer?
     * @param bits       The number of bits for a bit field, or {@link #NOT_BITFIELD}.
     * 
     * @param annotations The annotations.
     *
     * @return The index of the newly added member.
     * 
     * @throws BadKind The kind of this object is not struct, union,
     *                 valuetype, or sparse.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws BadMemberId Bad member Id.
     * @throws BAD_PARAM Bad parameter.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */
  public synchronized int add_member(String name, int id, TypeCode tc,
          byte member_flags, short visibility, boolean is_pointer, short bits, Annotations annotations)
    throws BadKind, BadMemberName, BadMemberId, BAD_PARAM, IllegalStateException {
    int memberIndex = -1;

    // Members can only be added before get_native_typecode has been called on this instance.
    if(lockType) {
       throw new RETCODE_ILLEGAL_OPERATION("add_member cannot be called after the native typecode is created");
    }
    if (!_kind.equals(TCKind.TK_STRUCT) &&
            !_kind.equals(TCKind.TK_VALUE) &&
            !_kind.equals(TCKind.TK_SPARSE) &&
            !_kind.equals(TCKind.TK_UNION)) {

        throw new BadKind();
    }
    
    if (_kind.equals(TCKind.TK_SPARSE)) {

        // Sparse IDs may not be MEMBER_ID_SPARSE_UNSPECIFIED or MEMBER_ID_INVALID; no auto-ID is
        // assigned.
        if (id == MEMBER_ID_SPARSE_UNSPECIFIED) {
          throw new BadMemberId();
        }
        
        if (bits != NOT_BITFIELD) {
            ModuleLogger.DDS.log(
                    2,
                    getClass(), "add_member", "bitfields not allowed");


                  throw new BAD_PARAM("bitfields not allowed");
          } 
        
        if (id ==  MEMBER_ID_INVALID) {
            throw new BadMemberId();
        }
        if ((_sparseMembers == null) || _sparseMembers.length == 0) {
          _sparseMembers = new SparseMember[1];

          memberIndex = 0;
        } else {    	
                  // A sparse member name must be new, and its ID must differ from every
                  // representation ID of every existing member.
                  for(memberIndex = 0; memberIndex < _sparseMembers.length; memberIndex++) {
                    if (_sparseMembers[memberIndex].name.equals(name)) {
                      throw new BadMemberName();
                    }  
                    for (int repIndex = 0; repIndex < _sparseMembers[memberIndex].representations.length; repIndex++) {
                        try {
                            if ((_sparseMembers[memberIndex].member_representation_id(repIndex)) == id) {
                                throw new BadMemberId();
                            }
                        }
                        catch (Bounds ex) {
                            RuntimeException rex = new IllegalStateException(
                                ex.getMessage());
                            throw rex;
                        }                  
                    }
                  }
                  // Arrays grow by exactly one slot per call, so adding n members copies on the
                  // order of n² entries.
                  memberIndex = _sparseMembers.length; 
                  SparseMember[] tempSparseMembers =
                    new SparseMember[_sparseMembers.length+1];

                    System.arraycopy(_sparseMembers, 0, tempSparseMembers, 0, _sparseMembers.length);
                    _sparseMembers = tempSparseMembers;          
    
           }

    TypeCodeRepresentation[] representation = new TypeCodeRepresentation[1];
    representation[0] = new TypeCodeRepresentation(id, is_pointer, bits, tc);
    
    _sparseMembers[memberIndex] =  new SparseMember(name, representation, 
                        member_flags, visibility);  
           
    } else if (_kind.equals(TCKind.TK_STRUCT)) {

        // A non-public visibility on a struct member is only logged; the member is still added.
        if (visibility != 1) {
            ModuleLogger.DDS.log(
            4,
            getClass(), "add_member", "Warning: ignoring non-public visibility");
        }
        
      boolean isOptional;
        // Members flagged KEY_MEMBER or NONKEY_REQUIRED_MEMBER are required; every other flag
        // value makes the member optional.
        if (member_flags == KEY_MEMBER ||
          member_flags == NONKEY_REQUIRED_MEMBER) {

          isOptional = false;
        } else {
          isOptional = true;
      }
      
      if ((_structMembers == null) || _structMembers.length == 0) {
        _structMembers = new StructMember[1];

        memberIndex = 0;
      } else {
            for(memberIndex = 0; memberIndex < _structMembers.length; memberIndex++) {
          if (_structMembers[memberIndex].name.equals(name)) {
            throw new BadMemberName();
          }
        }
            memberIndex = _structMembers.length;
            StructMember[] tempStructMembers =
                new StructMember[_structMembers.length+1];

                System.arraycopy(_structMembers, 0, tempStructMembers, 0, _structMembers.length);
                _structMembers = tempStructMembers;

      }

      /* Figure out member ID for member */
      if (id == MEMBER_ID_INVALID) {
          if (memberIndex > 0) {
          id = _structMembers[memberIndex - 1].id+1;
        }  
        else {
          id = 0;
        }
      }

      /* Check if member ID exist in the structure. If not ok */
      if (exist_member_id(id, memberIndex)) {
        throw new BadMemberId("Member ID "+id+
          " already exists");
        }

        if (id > MAX_MEMBER_ID) {
          throw new BadMemberId(
            "Invalid member ID " + id);

          }

        _structMembers[memberIndex] = new StructMember(name, is_pointer, bits,
                  member_flags == KEY_MEMBER, tc, id, isOptional,
                  annotations);
        
    } else if (_kind.equals(TCKind.TK_VALUE)) {

        boolean isOptional;

        if (member_flags == KEY_MEMBER ||
          member_flags == NONKEY_REQUIRED_MEMBER) {

          isOptional = false;
        } else {
          isOptional = true;
      }
      
      if ((_valueMembers == null) || _valueMembers.length == 0) {
        _valueMembers = new ValueMember[1];

        memberIndex = 0;
      } else {
            for (memberIndex = 0; memberIndex < _valueMembers.length; memberIndex++) {
          if (_valueMembers[memberIndex].name.equals(name)) {
            throw new BadMemberName();
          }
        }
            memberIndex = _valueMembers.length; 
            ValueMember[] tempValueMembers =
          new ValueMember[_valueMembers.length+1];

        System.arraycopy(_valueMembers, 0, tempValueMembers, 0, _valueMembers.length);
        _valueMembers = tempValueMembers;
      }

      /* Figure out member ID for member */
      if (id == MEMBER_ID_INVALID) {
            TypeCode concreteBase = null;
          if (memberIndex > 0) {
          id = _valueMembers[memberIndex - 1].id+1;
        }  
        else {
              try {
                  concreteBase = concrete_base_type();
                  if(concreteBase == null ||
                      concreteBase.kind().equals(TCKind.TK_NULL)) {
                      
                      id = 0;
                  } else {
                      while (concreteBase.kind().equals(TCKind.TK_ALIAS)) {
                          concreteBase = concreteBase.content_type();
                      }

                      // As in the value constructor, the first auto-ID continues after the base's
                      // last member ID. Any failure, including a base with no members, becomes
                      // IllegalStateException.
                      id = concreteBase.member_id(concreteBase.member_count()-1) + 1;
                  }
              } catch (Exception e) {
                throw new IllegalStateException("Unexpected error");
              }
        }
      }

      /* Check if member ID exist in the structure. If not ok */
      if (exist_member_id(id, memberIndex)) {
        throw new BadMemberId("Member ID "+id+
          " already exists");
        }

        if (id > MAX_MEMBER_ID) {
          throw new BadMemberId(
            "Invalid member ID " + id);

          }

        _valueMembers[memberIndex] = new ValueMember(name, is_pointer, bits,
                  member_flags == KEY_MEMBER, visibility, tc, id, isOptional, annotations);
    } 

    else if (_kind.equals(TCKind.TK_UNION)) {  // TK_UNION

    	if (visibility != 1) {
    		ModuleLogger.DDS.log(
                4,
                getClass(), "add_member", "Warning: ignoring non-public visibility");
    	}
  	
      /* the IDL->TypeCode compiler can produce sets of labels, but
       * for simplicity, this method only sets one label
       */

    	if (member_flags != NONKEY_MEMBER) {

          ModuleLogger.DDS.log(
          2,
          getClass(), "add_member", "required members and keys not allowed");


          throw new BAD_PARAM("required members and keys not allowed");
       }     

    	if (bits != NOT_BITFIELD) {
    		ModuleLogger.DDS.log(
                    2,
                    getClass(), "add_member", "bitfields not allowed");


                  throw new BAD_PARAM("bitfields not allowed");
    	}      

    	// The id argument is passed on as the member's single label, and the union member ID is
    	// then assigned automatically.
    	memberIndex = add_member_to_union(name, id, tc, is_pointer);
    	
    }
            
    return memberIndex;
  }

    /**
     * Appends a new member definition to the end of this TypeCode.
     * @param name Name of the new member.
     * @param id The member ID. The ID must be unique.
     * @param tc TypeCode for the new member.
     * @param member_flags Should be {@link #NONKEY_MEMBER}.
     * @param visibility The member visibility (1 for public).
     * @param is_pointer Is the member a pointer?
     * @param bits The number of bits for a bit field, or
     *             {@link #NOT_BITFIELD}.
     * @return The index of the newly added member.
     * @throws BadKind The kind of this object is not struct, union,
     *                 valuetype, or sparse.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws BadMemberId Bad member Id.
     * @throws BAD_PARAM Bad parameter.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */
  public synchronized int add_member(String name, int id, TypeCode tc,
          byte member_flags, short visibility, boolean is_pointer, short bits)
    throws BadKind, BadMemberName, BadMemberId, BAD_PARAM, IllegalStateException {
      return add_member(name, id, tc, member_flags, visibility, is_pointer, bits, null);
  }
  
    /**
     * Appends a new enumerator definition to the end of this TypeCode.
     * 
     * @param name    The name of the new enumerator member.
     * @param ordinal The absolute ordinal of the enumerator member.
     * 
     * @return The index of the newly added member.
     * 
     * @throws BadKind       The kind of this object is not TK_ENUM.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */

  public synchronized int add_member_to_enum(String name, int ordinal)
    throws BadKind, BadMemberName {

    int memberIndex = -1;

    if(lockType) {
       throw new RETCODE_ILLEGAL_OPERATION("add_member cannot be called after the native typecode is created");
    }
    if (!_kind.equals(TCKind.TK_ENUM)) {
      throw new BadKind();
    }

    if ((_enumMembers == null) || _enumMembers.length == 0) {
      _enumMembers = new EnumMember[1];

      memberIndex = 0;
    } else {
      // Enumerator names must be unique. Ordinals are not checked for duplicates.
      for (memberIndex = 0; memberIndex < _enumMembers.length; memberIndex++) {
        if (_enumMembers[memberIndex].name.equals(name)) {
          throw new BadMemberName();
        }
      }

      memberIndex = _enumMembers.length; 
      EnumMember[] tempEnumMembers =
        new EnumMember[_enumMembers.length+1];

      System.arraycopy(_enumMembers, 0, tempEnumMembers, 0, _enumMembers.length);
      _enumMembers = tempEnumMembers;
    }

    
    _enumMembers[memberIndex] = new EnumMember(name, ordinal);

    return memberIndex;
  } 

/**
   * Appends a new member definition to the end of this TypeCode.
   * 
 * @param name      The name of the new member.
 * @param label     The label for this member in this union.
 * @param tc        The TypeCode for the new member.
 * @param is_pointer Is the member a pointer?
 * @return The index of the newly added member.
 * @throws BadKind The kind of this object is not union.
 * @throws BadMemberName The given name is not a legal member name.
 * @throws BadMemberId The given label is already used in this union.
 * 
 * @nd
 */
  public synchronized int add_member_to_union(String name, int label, TypeCode tc, boolean is_pointer) 
    throws BadKind, BadMemberName, BadMemberId {

    return add_member_to_union(name, MEMBER_ID_INVALID,
        new int[] { label }, tc, is_pointer);
  }

    /**
     * Appends a new member definition to the end of this TypeCode.
     * 
     * @param name      The name of the new member.
     * @param id The member ID. The ID must be unique.
     * @param labels_in The labels for this member in this union.
     * @param tc        The TypeCode for the new member.
     * @param is_pointer Is the member a pointer?
     * @param annotations The annotations
     * 
     * @return The index of the newly added member.
     * 
     * @throws BadKind The kind of this object is not union.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws BadMemberId A label or the id is already used in this union,
     *                     or the id is invalid.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */
  public synchronized int add_member_to_union(String name, int id, int[] labels_in,
    TypeCode tc, boolean is_pointer, Annotations annotations) 
    throws BadKind, BadMemberName, BadMemberId {

    int memberIndex = -1;
    if(lockType) {
       throw new RETCODE_ILLEGAL_OPERATION("add_member cannot be called after the native typecode is created");
    }
    if (!_kind.equals(TCKind.TK_UNION)) {
      throw new BadKind();
    }

    if ((_unionMembers == null) || _unionMembers.length == 0) {
      _unionMembers = new UnionMember[1];

      memberIndex = 0;
    } else {
      for (memberIndex = 0; memberIndex < _unionMembers.length; memberIndex++) {
        if (_unionMembers[memberIndex].name.equals(name)) {
          throw new BadMemberName();
        }

        // Every new label must differ from every label already used by another member.
        for (int labelIndex=0; labelIndex < _unionMembers[memberIndex].labels.length; ++labelIndex) {
          for(int i=0; i < labels_in.length; ++i) {
            if(_unionMembers[memberIndex].labels[labelIndex] == labels_in[i]) {
              throw new BadMemberId();
            }
          }
        }
      }

      memberIndex = _unionMembers.length; 
      UnionMember[] tempUnionMembers =
        new UnionMember[_unionMembers.length+1];

      System.arraycopy(_unionMembers, 0, tempUnionMembers, 0, _unionMembers.length);
      _unionMembers = tempUnionMembers;
    }

    // The labels are copied, so the caller's array can change afterwards.
    int[] labels = new int[labels_in.length];
    for(int i=0; i < labels.length; ++i) {
      labels[i] = labels_in[i];
    }

    /* Figure out member ID for member */
    if (id == MEMBER_ID_INVALID) {
    	if (memberIndex > 0) {
         id = _unionMembers[memberIndex - 1].id + 1;
       } else {
        	// the default member id in union is 1 not 0
        	id = 1;
    	}
    }

    /* Check if member ID exist in the union. If not ok */
    if (exist_member_id(id, memberIndex)) {
      throw new BadMemberId("Member ID "+id+
        " already exists");
    }

    if (id > MAX_MEMBER_ID) {
      throw new BadMemberId("Invalid member ID " + id);
    }

    _unionMembers[memberIndex] = new UnionMember(name, is_pointer, labels, tc,
        id, annotations);
    return memberIndex;
  } 

    /**
     * Adds a new member definition to the end of this TypeCode.
     * 
     * @param name      The name of the new member.
     * @param id The member ID. The ID must be unique.
     * @param labels_in The labels for this member in this union.
     * @param tc The TypeCode for the new member.
     * @param is_pointer Is the member a pointer?
     * @return The index of the newly added member.
     * @throws BadKind The kind of this object is not union.
     * @throws BadMemberName The given name is not a legal member name.
     * @throws BadMemberId A label or the id is already used in this union,
     *                     or the id is invalid.
     * @throws IllegalStateException Can not add members after
     *                               a native TypeCode has been created
     *                               with get_native_typecode().
     * 
     * @nd
     */
  public synchronized int add_member_to_union(String name, int id, int[] labels_in,
    TypeCode tc, boolean is_pointer) 
    throws BadKind, BadMemberName, BadMemberId {

    return add_member_to_union(name, id, labels_in, tc, is_pointer, (Annotations) null);
  }
    
    /** @hidden
     * Adds a representation of sparse member
     */
    
    int add_representation(String name, int new_id, 
    TypeCode tc, boolean is_pointer, short bits) throws BadKind, BadMemberId {

    int memberIndex = -1;
    if(lockType) {
       throw new RETCODE_ILLEGAL_OPERATION("add_member cannot be called after the native typecode is created");
    }
    if (!_kind.equals(TCKind.TK_SPARSE)) {
      throw new BadKind();
    }

   
      // The new representation ID must differ from every representation ID of every member.
      for(memberIndex = 0; memberIndex < _sparseMembers.length; memberIndex++) {

        for (int repIndex = 0; repIndex < _sparseMembers[memberIndex].representations.length; repIndex++) {
            try {
                if ((_sparseMembers[memberIndex].member_representation_id(repIndex)) == new_id) {
                    throw new BadMemberId();
                }
            }
            catch (Bounds ex) {
                RuntimeException rex = new IllegalStateException(
                    ex.getMessage());
                throw rex;
            } 
        }
    }

      for(memberIndex = 0; memberIndex < _sparseMembers.length; memberIndex++) {
        if (_sparseMembers[memberIndex].name.equals(name)) {
          break;
        }
        
      }
      
      TypeCodeRepresentation[] tempRepresentations =
        new TypeCodeRepresentation[_sparseMembers[memberIndex].representations.length+1];

        System.arraycopy(_sparseMembers[memberIndex].representations, 0, tempRepresentations, 
                0, _sparseMembers[memberIndex].representations.length);
     
        _sparseMembers[memberIndex].representations = tempRepresentations;
        
        // Representations added this way are never pointers or bitfields.
        _sparseMembers[memberIndex].representations[_sparseMembers[memberIndex].representations.length - 1]  = 
                new TypeCodeRepresentation(new_id, false, NOT_BITFIELD, tc);
      

    return _sparseMembers[memberIndex].representations.length -1;
  }


    /**
     * Computes a signature of the type definition.
     * 
     * <p>
     * The signature is the MD5 digest of this TypeCode serialized with
     * structures replaced by valuetypes, returned as a hexadecimal string.
     * 
     * @return Non-null <code>String</code> with the hexadecimal representation
     *         of the signature for the type code.
     * 
     * @throws RETCODE_ERROR If the signature cannot be generated.
     * 
     * @nd
     */

    public String signature() throws RETCODE_ERROR {
    try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The size is computed with replaceStructWithValue set to true, the same flag passed to
        // serialize, so the buffer fits the bytes that are hashed.
        int size = get_serialized_size(0,true);
      CdrOutputStream stream = new CdrOutputStream(size);
      serialize(stream, true);
      CdrBuffer buffer = stream.getBuffer();
              // Only the bytes written so far are hashed, not the whole allocated buffer.
              md.update(buffer.getBuffer(), 0, buffer.currentPosition());           
            byte[] signature =  md.digest();
          StringBuffer sb = new StringBuffer();
          for (int i=0; i<signature.length; i++) {
                  // The OR with 0x100 forces three hex digits and substring(1,3) drops the leading
                  // 1, giving two lowercase digits per byte. For example, byte 0x0A becomes 0x10A,
                  // then "10a", then "0a".
                  sb.append(Integer.toHexString((signature[i] & 0x000000FF) | 0x100).substring(1,3));
            }
            return (sb.toString());
    } catch (Exception e) {
        // Any failure, including a missing MD5 provider, is reported as the same RETCODE_ERROR.
        throw new RETCODE_ERROR("error generating type code signature");
    }
    }
   
  /**
   * Indicates the type that the TypeCode represents as a string.
   * 
   * @nd
   */
  public String toString() {
    return get_type_as_string();
  }

  protected void finalize() throws java.lang.Throwable {
      // Finalization frees any native objects and clears the member arrays.
      this.delete();
    super.finalize();
  }

  /**
   * Each handle is reset to 0 after being freed, so a second call, such as from finalize after an
   * explicit delete, does nothing.
   */
  private synchronized void invalidate_native_objects() {
    if (_nativeTypeCode != 0) {
      delete_native_typecode(_nativeTypeCode);
      _nativeTypeCode = 0;
    }
    if (_nativeTypeObject != 0) {
         delete_native_typeobject(_nativeTypeObject);
         _nativeTypeObject = 0;
     }
  }

  /*
   ***************************************************************
   * MISC
   ***************************************************************
   */
  public String get_type_as_string() {
    try {
        TCKind kind;
        kind = kind();
      if (kind.equals(TCKind.TK_SHORT)) {
        return "short";
      } else if (kind.equals(TCKind.TK_LONG)) {
        return "long";
      } else if (kind.equals(TCKind.TK_USHORT)) {
        return "unsigned short";
      } else if (kind.equals(TCKind.TK_ULONG)) {
        return "unsigned long";
      } else if (kind.equals(TCKind.TK_FLOAT)) {
        return "float";
      } else if (kind.equals(TCKind.TK_DOUBLE)) {
        return "double";
      } else if (kind.equals(TCKind.TK_BOOLEAN)) {
        return "boolean";
      } else if (kind.equals(TCKind.TK_CHAR)) {
        return "char";
      } else if (kind.equals(TCKind.TK_OCTET)) {
        return "octet";
      } else if (kind.equals(TCKind.TK_INT8)) {
        return "int8";
      } else if (kind.equals(TCKind.TK_UINT8)) {
        return "uint8";
      } else if (kind.equals(TCKind.TK_LONGLONG)) {
        return "long long";
      } else if (kind.equals(TCKind.TK_ULONGLONG)) {
        return "unsigned long long";
      } else if (kind.equals(TCKind.TK_LONGDOUBLE)) {
        return "long double";
      } else if (kind.equals(TCKind.TK_WCHAR)) {
        return "wchar";
      } else if (kind.equals(TCKind.TK_STRUCT) ||
        kind.equals(TCKind.TK_UNION) ||
        kind.equals(TCKind.TK_ENUM) ||
        kind.equals(TCKind.TK_ALIAS) ||
        kind.equals(TCKind.TK_VALUE) ||   
        _kind.equals(TCKind.TK_SPARSE)) {

        return name();
      } else if (kind.equals(TCKind.TK_STRING) ||
        kind.equals(TCKind.TK_WSTRING) ||
        kind.equals(TCKind.TK_SEQUENCE)) {
        if (kind.equals(TCKind.TK_STRING)) {
          int length = length();
          // Integer.MAX_VALUE is the unbounded length, so "string" carries no bound. Any other
          // length prints, for example, "string<10>".
          if( length != Integer.MAX_VALUE) {
                return "string<" + length() + ">";
            } else {
            return "string";              
            }
        } else if (kind.equals(TCKind.TK_WSTRING)) {
          int length = length();
          if(length != Integer.MAX_VALUE) {
                return "wstring<" + length() + ">";
            } else {
            return "wstring";
            }  
        } else {
          String result;
          TypeCode contentType = content_type();
          result = "sequence<" + contentType.get_type_as_string() ;
          // A bounded sequence prints as, for example, "sequence<long,10>"; an unbounded one omits
          // the bound.
          int length = length();
          if( length != Integer.MAX_VALUE) {
            result += "," + length;
          }
          result += ">";
          return result;
        }
      } else if (kind.equals(TCKind.TK_ARRAY)) {
        String result;
        TypeCode contentType = content_type();
        result = contentType.get_type_as_string();
        int arrayDimensionCount = array_dimension_count();
        // Each dimension is appended after the element type; for example, long with [3][5] prints
        // "long[3][5]".
        for (int i=0; i < arrayDimensionCount; i++) {
          result += "[" + array_dimension(i) + "]";
        }
        return result;
      } else {
        return "";
      }

    } catch (Exception e) {
      return "";
    }
  }

    /** @hidden 
     * modules adjusted to module name
     */
  private String get_type_as_relative_string(Modules currentModules) {

    TCKind kind = kind();
    try {

      if (kind.equals(TCKind.TK_SHORT)) {
        return "short";
      } else if (kind.equals(TCKind.TK_LONG)) {
        return "long";
      } else if (kind.equals(TCKind.TK_USHORT)) {
        return "unsigned short";
      } else if (kind.equals(TCKind.TK_ULONG)) {
        return "unsigned long";
      } else if (kind.equals(TCKind.TK_FLOAT)) {
        return "float";
      } else if (kind.equals(TCKind.TK_DOUBLE)) {
        return "double";
      } else if (kind.equals(TCKind.TK_BOOLEAN)) {
        return "boolean";
      } else if (kind.equals(TCKind.TK_CHAR)) {
        return "char";
      } else if (kind.equals(TCKind.TK_OCTET)) {
        return "octet";
      } else if (kind.equals(TCKind.TK_INT8)) {
        return "int8";
      } else if (kind.equals(TCKind.TK_UINT8)) {
        return "uint8";
      } else if (kind.equals(TCKind.TK_LONGLONG)) {
        return "long long";
      } else if (kind.equals(TCKind.TK_ULONGLONG)) {
        return "unsigned long long";
      } else if (kind.equals(TCKind.TK_LONGDOUBLE)) {
        return "long double";
      } else if (kind.equals(TCKind.TK_WCHAR)) {
        return "wchar";
      } else if (kind.equals(TCKind.TK_STRUCT) ||
        kind.equals(TCKind.TK_UNION) ||
        kind.equals(TCKind.TK_ENUM) ||
        kind.equals(TCKind.TK_ALIAS) ||
        kind.equals(TCKind.TK_VALUE) ||  
        _kind.equals(TCKind.TK_SPARSE)) {

        return currentModules.createRelativeName(name());
        
      } else if (kind.equals(TCKind.TK_STRING) ||
        kind.equals(TCKind.TK_WSTRING) ||
        kind.equals(TCKind.TK_SEQUENCE)) {
        if (kind.equals(TCKind.TK_STRING)) {
          int length = length();
          if( length != Integer.MAX_VALUE) {
                return "string<" + length() + ">";
            } else {
            return "string";              
            }
        } else if (kind.equals(TCKind.TK_WSTRING)) {
          int length = length();
          if(length != Integer.MAX_VALUE) {
                return "wstring<" + length() + ">";
            } else {
            return "wstring";
            }  
        } else {
          TypeCode contentType = content_type();
          return "sequence<" + 
            contentType.get_type_as_string() + 
            ((length() != Integer.MAX_VALUE) ? "," + length() : "") +
            ">";
        }
      } else if (kind.equals(TCKind.TK_ARRAY)) {
        // For arrays only the element type is returned. print_IDL appends the dimensions after the
        // member or alias name.
        return content_type().get_type_as_relative_string(currentModules);
      } else {
        return "";
      }

    } catch (BadKind bk) {
      return "";
    }

  }

  /** @hidden 
   * Compares the member id of all the members of this type
   * with the new id.
   */
  private boolean exist_member_id(int member_id, int next_index) {
    int i;
    boolean result = false;
    TypeCode baseTc = null;

    try {
      // Only struct, value and union kinds have IDs to check. Other kinds throw, which the catch
      // turns into false.
      if(_kind.equals(TCKind.TK_STRUCT) ||
        _kind.equals(TCKind.TK_VALUE) ||
        _kind.equals(TCKind.TK_UNION)) {

    // nothing
          } else {
            // not a structure
            throw new BadKind();
          }

    if(_kind.equals(TCKind.TK_VALUE) ||
      _kind.equals(TCKind.TK_STRUCT)) {

        // A base type's IDs are checked first, through aliases and recursively up its own base
        // chain. Passing -1 checks all of the base's members.
        baseTc = concrete_base_type();

        if(baseTc != null) {
          TCKind kind = baseTc.kind();
      
            if (!kind.equals(TCKind.TK_NULL)) {
              while(kind.equals(TCKind.TK_ALIAS)) {
                baseTc = baseTc.content_type();
                kind = baseTc.kind();;
              }

            result = baseTc.exist_member_id(member_id, -1);
            if(result) {
              return result;
            }
          }     
        }
        
      } else if(member_id == MEMBER_ID_SPARSE_UNSPECIFIED) {
            return result;
          }

      // -1 means check every current member; otherwise only indices below next_index are checked.
      if (next_index == -1) {
        next_index = member_count();
      }
      
      for (i = 0; i < next_index; ++i) {
        int id;
      id = member_id(i);

      if (id == member_id) {
        return true;
      }
    }
    } catch (Exception e) {
        // Any failure while reading members is treated as "not found".
        return result;   
    }

    return result;
  }

  /** @hidden
   * returns true if "this" is of kind "kind" or if this type is an alias
   * that evaluates recursively to "kind."
   */
  private boolean is_base_kind(TCKind kind) {
    if (_kind.equals(kind)) {
      return true;
    }

    if (_kind.equals(TCKind.TK_ALIAS)) {
      // An alias is checked through its target, so alias chains of any depth resolve.
      return _typeCode.is_base_kind(kind);
    }

    return false;
  }

  /** @hidden
   * returns true if this type is a valid discriminator type
   */
  private boolean is_discriminator() {
    if (_kind.equals(TCKind.TK_SHORT) || 
      _kind.equals(TCKind.TK_LONG) ||
      _kind.equals(TCKind.TK_LONGLONG) || 
      _kind.equals(TCKind.TK_USHORT) || 
      _kind.equals(TCKind.TK_ULONG) || 
      _kind.equals(TCKind.TK_ULONGLONG) || 
      _kind.equals(TCKind.TK_CHAR) || 
      _kind.equals(TCKind.TK_BOOLEAN) || 
      _kind.equals(TCKind.TK_ENUM)) {

      return true;

    } else if (_kind.equals(TCKind.TK_ALIAS)) {
      return _typeCode.is_discriminator();
    } else {
      return false;
    }
  }

  /** @hidden
   *
   * @param indent
   * @param out
   * @throws IOException
   */
  private void print_indent(int indent, Writer out) throws IOException {
    for (int i = 0; i < indent; ++i) {
      out.write("    ");
    }
  }

  /** @hidden
   * Converts a negative native size result into an exception code;
   * non-negative results give 0.
   *
   * @param rv
   */
  private short size_to_ex_code(long rv) {
    short exCode = 0;

    if (rv < 0) {
      // A negative native result carries an error code as its magnitude; for example, -3 gives
      // code 3. Zero or more means the size is valid.
      exCode = (short)(rv*-1);
    }

    return exCode;
  }

    /**
     * Calculates the maximum possible serialized size of a sample of this
     * TypeCode taking alignment into account.
     * @param include_encapsulation
     * @param encapsulation_id
     * @param current_alignment
     * @return
     */        
  public final long get_serialized_sample_max_size(boolean include_encapsulation, short encapsulation_id, int current_alignment) {
      return DDS_TypeCodeSupport_get_serialized_sample_max_sizeI(get_native_typecode(), include_encapsulation, encapsulation_id, current_alignment);
  }

    /**
     * Calculates the minimum possible serialized size of a sample of this 
     * TypeCode taking into account alignment. 
     * @param include_encapsulation
     * @param encapsulation_id
     * @param current_alignment
     * @return
     */        
  public final long get_serialized_sample_min_size(boolean include_encapsulation, short encapsulation_id, int current_alignment) {
      return DDS_TypeCodeSupport_get_serialized_sample_min_sizeI(get_native_typecode(), include_encapsulation, encapsulation_id, current_alignment);
  }
  
  /**
   * Calculates the minimum possible CDR serialized size of a sample 
   * of this TypeCode taking into account alignment. 
   * @param representation_id
   * @return
   * @throws UserException 
   * @throws SystemException 
   */        
  public final long cdr_serialized_sample_min_size(short representation_id) throws UserException, SystemException {
    long size = DDS_TypeCodeSupport_cdr_serialized_sample_min_size(get_native_typecode(), representation_id);
    short exCode = size_to_ex_code(size);
    Utilities.checkTypeCodeException(exCode);
    return size;
  }
        
    /**
     * Calculates the minimum possible CDR serialized size of a sample 
     * of this TypeCode taking into account alignment. 
     * @return
     * @throws UserException 
      * @throws SystemException 
     */      
  public final long cdr_serialized_sample_min_size() throws UserException, SystemException {
      return this.cdr_serialized_sample_min_size((short) 0xFFFF);
  }

    /**
     * Calculates the maximum possible CDR serialized size of a sample 
     * of this TypeCode taking into account alignment. 
     * @param representation_id
     * @return
     * @throws UserException 
      * @throws SystemException 
     */
  public final long cdr_serialized_sample_max_size(short representation_id) throws UserException, SystemException {
    long size = DDS_TypeCodeSupport_cdr_serialized_sample_max_size(get_native_typecode(), representation_id);
    short exCode = size_to_ex_code(size);
    Utilities.checkTypeCodeException(exCode);
    return size;
  }
            
    /**
     * Calculates the maximum possible CDR serialized size of a sample
     * of this TypeCode taking into account alignment. 
     * @return
     * @throws UserException 
     */          
  public final long cdr_serialized_sample_max_size() throws UserException, SystemException {
      return this.cdr_serialized_sample_max_size((short) 0xFFFF);
  }
        
    /**
     * Return the maximum possible serialized size of a sample of this TypeCode 
     * taking into account alignment. 

     * @param representation_id
     * @return
     * @throws UserException
     */
  public final long cdr_serialized_sample_key_max_size(short representation_id) throws UserException, SystemException {        
    long size = DDS_TypeCodeSupport_cdr_serialized_sample_key_max_size(get_native_typecode(), representation_id);
    short exCode = size_to_ex_code(size);
    Utilities.checkTypeCodeException(exCode);
    return size;
  }
      
  public final long cdr_serialized_sample_key_max_size() throws UserException, SystemException {
      return this.cdr_serialized_sample_key_max_size((short) 0xFFFF);
  }
        
  private native static long DDS_TypeCodeSupport_get_serialized_sample_max_sizeI(long typeCode,
          boolean include_encapsulation, short encapsulation_id, int current_alignment);
  private native static long DDS_TypeCodeSupport_get_serialized_sample_min_sizeI(long typeCode,
          boolean include_encapsulation, short encapsulation_id, int current_alignment);
  private native static long DDS_TypeCodeSupport_cdr_serialized_sample_min_size(long typeCode,
          short representation_id);
  private native static long DDS_TypeCodeSupport_cdr_serialized_sample_max_size(long typeCode,
          short representation_id);
  private native static long DDS_TypeCodeSupport_cdr_serialized_sample_key_max_size(long typeCode,
          short representation_id);

  /**
   * After delete, the native handles are freed and the member arrays are null, so member queries
   * on this instance no longer work.
   */
  public void delete() {
      this.invalidate_native_objects();
      _structMembers = null;
      _unionMembers = null;
      _enumMembers = null;
      _valueMembers = null;
      _sparseMembers = null;

  }

  /**
   * The native type code is built once and cached. Calling this locks the type against adding
   * members.
   */
  public synchronized long get_native_typecode() {
    if (_nativeTypeCode == 0) {
      _nativeTypeCode = push_to_nativeI();
      if (_nativeTypeCode == 0) {
            throw new RETCODE_ERROR("failed to allocate native TypeCode");
      }
      // Once the native copy exists, the type is locked. add_member, add_member_to_enum,
      // add_member_to_union and add_representation all throw afterwards, because later changes
      // would not reach the native copy.
      lockType = true;
    }
    return _nativeTypeCode;
  }

  /**
   * The native type object is built from the native type code, so it also locks the type. Both are
   * cached until invalidate_native_objects.
   */
  private synchronized long get_native_typeobject() {
     if (_nativeTypeObject == 0) {
         long nativeTypeCode = this.get_native_typecode();
         _nativeTypeObject = create_native_typeobject(nativeTypeCode);
         if (_nativeTypeObject == 0) {
             throw new RETCODE_ERROR("failed to allocate native TypeObject");
         }
     }
     return _nativeTypeObject;
 }


  private static native long create_native_tc_list();

  private static native void delete_native_tc_list(long library);

  private static native boolean add_tc_native_library(long library, 
    long typeCode, String name);

  private static native long get_native_primitive_tc(int kindOrdinal);

  private static native long create_native_enum_tc(String name, long extensibilityKind);
  
  public static native long get_native_tc_annotations(long typeCode);

  private static native long create_native_union_tc(String name, long extensibilityKind, 
                long discriminatorTc, 
            int defaultIndex);

  private static native long lookup_native_tc(long library, String name);

  private static native long create_native_struct_tc(String name, long extensibilityKind);

  private static native long create_native_value_tc(String name, long extensibilityKind, 
    short typeModifier, long concreteBaseTc);
  
  private static native long create_native_sparse_tc(String name, 
          short typeModifier, long concreteBaseTc);
  private static native long create_native_string_tc(int length);
  
  private static native long create_native_wstring_tc(int length);

  private static native long create_native_sequence_tc(int bound, long contentTc);
  
  private static native long create_native_array_tc(long dimensionCount, int[] dimensions, long contentTc);

  private static native long create_native_alias_tc(String name, long contentTc, boolean isPointer);

  private static native long add_native_member_ex(long typeCode, String name, int id, 
        long memberTc,byte flags, short visibility, 
        boolean isPointer, short bits);

  private static native long add_native_member_to_enum(long typeCode, String name, int ordinal);

  private static native long add_native_member_to_union(long typeCode, String name, int id, int[] labels, long labelCount,
      long memberTc,boolean isPointer);
  
  public static native long get_native_tc_member_annotations(long typeCode, long memberIndex);

  private static native long create_native_typecode(byte[] buffer, int length);
  public static native void delete_native_typecode(long typeCode);


  private static native long create_native_typeobject(long typeCode);

  private static native void delete_native_typeobject(long typeObject);
   
  private static native boolean is_native_assignable(long toTypeObject, long fromTypeObject, 
        boolean ignoreSequenceBounds, boolean ignoreStringBounds,
      boolean ignoreMemberNames, boolean preventTypeWidening, boolean ignoreEnumLiteralNames, boolean useXcdr2);

  private static native boolean is_native_equivalent(long typeObject1, long typeObject2);

  private static native long get_native_typeobject_serialized_size(long typeObject);


  /**
   * Returns only the bytes added from currentPos, padding included. The result depends on the
   * start position because of alignment.
   */
  private int get_element_serialized_size_field_valueI(
      int currentPos, int memberIndex, boolean replaceStructWithValue) {

    int initialPos;
    initialPos = currentPos;

    try {
        // The name is counted with one extra byte for its terminator; for example, "x" counts as 2
        // characters.
        currentPos += _cdrPrimitiveType.getStringMaxSizeSerialized(currentPos, member_name(memberIndex).length() + 1);
    } catch (UserException e) { 
        // Not supposed to throw
    }

        if (_kind.equals(TCKind.TK_STRUCT) ||
                _kind.equals(TCKind.TK_VALUE)) {
            // The fields are counted in the order serialize_member writes them: name, pointer
            // flag, bits, key flag, then the optional visibility short and the member type. Keep
            // both methods in step.
            currentPos += _cdrPrimitiveType.getBooleanMaxSizeSerialized(currentPos);
            currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
            currentPos += _cdrPrimitiveType.getBooleanMaxSizeSerialized(currentPos);
            // The visibility short is counted for real values, and for structs only when they are
            // written as values. This mirrors serialize_member.
            if (_kind.equals(TCKind.TK_VALUE) || replaceStructWithValue) {
                currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);               
                if(_kind.equals(TCKind.TK_VALUE)) {
                    currentPos += _valueMembers[memberIndex].type.get_serialized_size(currentPos, replaceStructWithValue);
    } else  {
                    currentPos += _structMembers[memberIndex].type.get_serialized_size(currentPos, replaceStructWithValue);
            }
          } else { 
                currentPos += _structMembers[memberIndex].type.get_serialized_size(currentPos, replaceStructWithValue);
        }
      } else if (_kind.equals(TCKind.TK_SPARSE)) {
          // Sparse members are counted as flags byte, access short, representation count short,
          // then each representation.
          currentPos += _cdrPrimitiveType.getByteMaxSizeSerialized(currentPos);
          currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
          currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
          for (int repIndex = 0; repIndex < _sparseMembers[memberIndex].representations.length; repIndex++) {
                currentPos += 
                  _sparseMembers[memberIndex].representations[repIndex].get_serialized_size(currentPos, replaceStructWithValue);
        }
      } else if (_kind.equals(TCKind.TK_UNION)) {
          currentPos += _cdrPrimitiveType.getBooleanMaxSizeSerialized(currentPos);
          currentPos += 
                _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(currentPos, _unionMembers[memberIndex].labels.length);
          currentPos += _unionMembers[memberIndex].type.get_serialized_size(currentPos, replaceStructWithValue);
      } else {
          // Only enum members reach this branch: name plus an int ordinal.
          currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);   
      }

    return (currentPos - initialPos);
  }

  private int get_serialized_size_field_valueI(int currentPos, boolean replaceStructWithValue) {

    int initialPos;
    initialPos = currentPos;

    try {
        if (_kind.equals(TCKind.TK_STRING) ||
                _kind.equals(TCKind.TK_WSTRING)) {
            currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);
        } else if (_kind.equals(TCKind.TK_ARRAY)) {
            // Arrays write their dimensions as an int sequence followed by the element type code.
            currentPos += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(currentPos, _dimensions.length);          
            currentPos += _typeCode.get_serialized_size(currentPos, replaceStructWithValue);
        } else if (_kind.equals(TCKind.TK_SEQUENCE)) {
            currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);
            currentPos += _typeCode.get_serialized_size(currentPos, replaceStructWithValue);
        } else if (_kind.equals(TCKind.TK_ALIAS)) {
            currentPos += _cdrPrimitiveType.getStringMaxSizeSerialized(currentPos, _name.length() + 1);
            currentPos += _cdrPrimitiveType.getBooleanMaxSizeSerialized(currentPos);
            currentPos += _typeCode.get_serialized_size(currentPos, replaceStructWithValue);
      } else if (_kind.equals(TCKind.TK_STRUCT) ||
              _kind.equals(TCKind.TK_UNION) ||
              _kind.equals(TCKind.TK_ENUM) ||
              _kind.equals(TCKind.TK_VALUE) ||
              _kind.equals(TCKind.TK_SPARSE)) {

        currentPos += _cdrPrimitiveType.getStringMaxSizeSerialized(currentPos, _name.length() + 1);

        if (_kind.equals(TCKind.TK_UNION)) {
              currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);
              currentPos += _typeCode.get_serialized_size(currentPos, replaceStructWithValue);
        }

        // The modifier short and base type code are counted for value and sparse kinds, and for
        // structs when they are written as values. A struct's base is TC_NULL, so a nested TK_NULL
        // code is counted.
        if (_kind.equals(TCKind.TK_VALUE) || _kind.equals(TCKind.TK_SPARSE)
                || (_kind.equals(TCKind.TK_STRUCT) && replaceStructWithValue)) {
              currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
              currentPos += _typeCode.get_serialized_size(currentPos, replaceStructWithValue);
        }

          // The member count int comes before the members. Each member adds its own length short
          // plus its record.
          currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);
          
            int memberCount;
        
            memberCount = member_count();
            for (int i = 0; i < memberCount; i++) {
                currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
                currentPos += get_element_serialized_size_field_valueI(currentPos, i, replaceStructWithValue);
        }
      }
    } catch (Exception e) { 
        // Not supposed to throw
    }
    
    return (currentPos - initialPos);
  }

    /**
     * Determines the max serialized size of this TypeCode.   
     * 
     * @param currentPos Current position in the stream.
     * @param replaceStructWithValue Whether to replace structures by 
     *        valuetypes during serialization.
     * 
     * @nd
     */
  public int get_serialized_size(int currentPos, boolean replaceStructWithValue) {

    int initialPos;
    initialPos = currentPos;
    // Every type code starts with an int kind and a short body length; the body follows.
    currentPos += _cdrPrimitiveType.getIntMaxSizeSerialized(currentPos);
    currentPos += _cdrPrimitiveType.getShortMaxSizeSerialized(currentPos);
    currentPos += get_serialized_size_field_valueI(currentPos, replaceStructWithValue);

    return (currentPos - initialPos);
  }
    
    /**
     * @hidden
     * 
     * Determines the max serialized size of this TypeCode. 
     * @param currentPos
     * @return
     */
  public int get_serialized_size(int currentPos) {    
      // Sizes here assume structs are written as structs, matching serialize(dst).
      return this.get_serialized_size(currentPos, false);     
  }    

  private void serialize_member(int memberIndex, CdrOutputStream dst, boolean replaceStructWithValue) { 
        
    IntSeq labels = null;
    if (_kind.equals(TCKind.TK_STRUCT)) {
        dst.writeString(_structMembers[memberIndex].name);
        dst.writeBoolean(_structMembers[memberIndex].is_pointer);
          dst.writeShort(_structMembers[memberIndex].bits);
          dst.writeBoolean(_structMembers[memberIndex].is_key);
          // The struct record gets the public-visibility short that value members carry, so a
          // struct written as a valuetype has the same member layout as a real one.
          if(replaceStructWithValue){
              // public visibility
              dst.writeShort(1);
          }

          _structMembers[memberIndex].type.serialize(dst, replaceStructWithValue);


      } else if (_kind.equals(TCKind.TK_VALUE)) {
          dst.writeString(_valueMembers[memberIndex].name);
          dst.writeBoolean(_valueMembers[memberIndex].is_pointer);
          dst.writeShort(_valueMembers[memberIndex].bits);
          dst.writeBoolean(_valueMembers[memberIndex].is_key);
          dst.writeShort(_valueMembers[memberIndex].access);
          _valueMembers[memberIndex].type.serialize(dst, replaceStructWithValue);
      } else if (_kind.equals(TCKind.TK_SPARSE)) {
          dst.writeString(_sparseMembers[memberIndex].name);
          dst.writeByte(_sparseMembers[memberIndex].member_flags);
          dst.writeShort(_sparseMembers[memberIndex].access);
          dst.writeShort(_sparseMembers[memberIndex].representations.length);
          for (int repIndex = 0; repIndex < _sparseMembers[memberIndex].representations.length; repIndex++) {
           _sparseMembers[memberIndex].representations[repIndex].serialize(dst, replaceStructWithValue);
          }
      } else if (_kind.equals(TCKind.TK_UNION)) {
          dst.writeString(_unionMembers[memberIndex].name);
          dst.writeBoolean(_unionMembers[memberIndex].is_pointer);
          labels = new IntSeq(_unionMembers[memberIndex].labels.length);
          labels.addAllInt(_unionMembers[memberIndex].labels);
          dst.writeIntSeq(labels);
          _unionMembers[memberIndex].type.serialize(dst, replaceStructWithValue);
      } else {
          dst.writeString(_enumMembers[memberIndex].name);
          dst.writeInt(_enumMembers[memberIndex].ordinal);
      }

  }
  
  /*
   ***************************************************************
   * Serialization
   ***************************************************************
   */
public void serialize(CdrOutputStream dst, boolean replaceStructWithValue) { 

    TCKind tcKind;
    CdrBuffer buffer = null;
    int kind; 
    int size;
    int position;
    IntSeq dimensions = null;
    
    kind = _kind.ordinal();
    // With replaceStructWithValue a struct is written as a TK_VALUE, and its members get an extra
    // visibility short. get_serialized_size(…, true) and serialize_member must follow the same
    // rule, or the length fields will not match the bytes.
    if (replaceStructWithValue && _kind.equals(TCKind.TK_STRUCT)) {
        kind = TCKind.TK_VALUE.ordinal();
        tcKind = TCKind.TK_VALUE;
    } else {
        tcKind = _kind;    
    }

    // plain type code flag
    kind |= 0x80000000;

    // Extensibility bits are written only for struct, value and enum. Final and mutable each OR in
    // their own bit; extensible adds none, so it is the default a reader sees.
    if (tcKind.equals(TCKind.TK_STRUCT) || tcKind.equals(TCKind.TK_VALUE) || tcKind.equals(TCKind.TK_ENUM)) {
      if (_extensibilityKind.equals(ExtensibilityKind.FINAL_EXTENSIBILITY)) {
        kind |= 0x4000;
      } else if (_extensibilityKind.equals(ExtensibilityKind.MUTABLE_EXTENSIBILITY)) {
        kind |= 0x2000;
      } 
    }
   
    buffer = dst.getBuffer();
    position = buffer.currentPosition();
    // This is a trial size, measured at the position the body would start after the int kind and
    // the short length. Alignment padding depends on the absolute position, so measuring from the
    // current position would give a different total.
    size = get_serialized_size_field_valueI(
            buffer.currentPosition() + _cdrPrimitiveType.getIntMaxSizeSerialized(buffer.currentPosition()) + _cdrPrimitiveType.sizes[4],
            replaceStructWithValue);
    
    // If the whole type code would exceed RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE, only a marker is
    // written: the int -1 and a zero short, with no body. Readers must handle this marker instead
    // of a real kind.
    if (size + _cdrPrimitiveType.getIntMaxSizeSerialized(buffer.currentPosition()) + _cdrPrimitiveType.sizes[4] >
    RTI_CDR_TYPE_CODE_MAX_SERIALIZED_SIZE) {
    dst.writeInt(-1);
    dst.writeShort(0);
      return;
    }
      
    dst.writeInt(kind);
    // The size is measured again after the kind has been written, so the padding matches the real
    // stream position. The short written next must equal the bytes the body actually uses.
    size = get_serialized_size_field_valueI(buffer.currentPosition() + _cdrPrimitiveType.sizes[4],
                                             replaceStructWithValue);
    dst.writeShort(size);
    
    
    if (tcKind.equals(TCKind.TK_STRING) ||
        tcKind.equals(TCKind.TK_WSTRING)) {
        dst.writeInt(_maximumLength);
    } else if (tcKind.equals(TCKind.TK_ARRAY)) {
        dimensions = new IntSeq(_dimensions.length);
      dimensions.addAllInt(_dimensions);
            dst.writeIntSeq(dimensions);
        _typeCode.serialize(dst, replaceStructWithValue);
    } else if (tcKind.equals(TCKind.TK_SEQUENCE)) {
        dst.writeInt(_maximumLength);
        _typeCode.serialize(dst, replaceStructWithValue);
    } else if (tcKind.equals(TCKind.TK_ALIAS)) {
        dst.writeString(_name);
        dst.writeBoolean(_isPointer);
        _typeCode.serialize(dst, replaceStructWithValue);
    } else if (tcKind.equals(TCKind.TK_STRUCT) ||
            tcKind.equals(TCKind.TK_UNION) ||
            tcKind.equals(TCKind.TK_ENUM) ||
            tcKind.equals(TCKind.TK_VALUE) ||
            tcKind.equals(TCKind.TK_SPARSE)) {

      dst.writeString(_name);
      if (tcKind.equals(TCKind.TK_UNION)) {
          dst.writeInt(_default_index);
          _typeCode.serialize(dst, replaceStructWithValue);
      }
            if (tcKind.equals(TCKind.TK_VALUE) || tcKind.equals(TCKind.TK_SPARSE)) {
          dst.writeShort(_typeModifier);
          _typeCode.serialize(dst, replaceStructWithValue);
      }
        
        try {      
              dst.writeInt(member_count());
        
              int i;
              int memberCount;
              memberCount = member_count();
              for (i = 0; i < memberCount; i++) {
                  // Each member record starts aligned to the same table entry used for the short
                  // length. Its size is then measured from the aligned position plus that short.
                  dst.getBuffer().align(_cdrPrimitiveType.alignments[4]);
            position = dst.getBuffer().currentPosition();
                // The per-member size must be computed with the same replaceStructWithValue flag
                // as serialize_member, or the short will not match the bytes that follow.
                size = get_element_serialized_size_field_valueI(position +
                    _cdrPrimitiveType.sizes[4], i, replaceStructWithValue);
                dst.writeShort(size);
                serialize_member(i, dst, replaceStructWithValue);
          }
        }
        catch (Exception e) { 
            // Exception not thrown really
        }
      }

    }

  public long get_type_object_serialized_size() {
      return get_native_typeobject_serialized_size(this.get_native_typeobject());
  }
  
/**
 * Structs are written with their own kind here, not as valuetypes.
 */
public void serialize(CdrOutputStream dst) {
  this.serialize(dst, false);  
}

}
