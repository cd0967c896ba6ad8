/*
 * Builds the type descriptions for the StandAlone::StringSequenceTypes struct with the library's
 * type code factory. VALUE_WO_MEMBERS has the struct's name, extensibility kind and annotations
 * without members. VALUE adds a string sequence member and a wide string sequence member. Each is
 * built by wrapping a string or wide string element with the constructor that takes an int. Both
 * constants are computed once, when the class loads.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class StringSequenceTypesTypeCode {
	/**
	 * Static fields are set in textual order, so this constant is built before VALUE.
	 */
	public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

	// --- getTypeCodeWOMembers -------------------------------------------

	/**
	 * Returns an incomplete TypeCode for StringSequenceTypes.
	 * 
	 * @return TypeCode for StringSequenceTypes, except without members
	 */
	public static TypeCode getTypeCodeWOMembers() {
		TypeCode tc = null;
		// An empty member list gives the memberless shape. All other arguments match getTypeCode.
		StructMember[] sm = new StructMember[0];

		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringSequenceTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
		return tc;
	}// getTypeCodeWOMembers

	// --- getTypeCode ----------------------------------------------------

	/**
	 * Returns the TypeCode for StringSequenceTypes
	 * 
	 * @return TypeCode for StringSequenceTypes
	 */
	public static final TypeCode VALUE = getTypeCode();

	private static TypeCode getTypeCode() {
		TypeCode tc = null;
		int __i = 0;
		// One slot per member. __i fills them in order, so member ids 0 and 1 equal the slot
		// indexes.
		StructMember sm[] = new StructMember[2];

		Annotations memberAnnotations = null;
		// myStringSeq
		memberAnnotations = new Annotations();
		TypeCode myStringSeqModuleINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_STRING, 100);
		// The int constructor wraps the element with 2, the same number StringSequenceTypes passes
		// to each StringSeq. Unlike the array struct, this layer is the member's type itself, with
		// no outer array wrapper.
		TypeCode myStringSeqINTERNAL_TYPE_TC = new TypeCode(2, myStringSeqModuleINTERNAL_TYPE_TC);

		sm[__i] = new StructMember("myStringSeq", /* member name */
		false,
		(short) -1,
		false, myStringSeqINTERNAL_TYPE_TC, 0, false, memberAnnotations, false);
		__i++;
		// myWstringSeq
		memberAnnotations = new Annotations();
		TypeCode myWstringSeqModuleINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_WSTRING, 100);
		// The second member mirrors the first with TK_WSTRING elements.
		TypeCode myWstringSeqINTERNAL_TYPE_TC = new TypeCode(2, myWstringSeqModuleINTERNAL_TYPE_TC);

		sm[__i] = new StructMember("myWstringSeq", /* member name */
		false,
		(short) -1,
		false, myWstringSeqINTERNAL_TYPE_TC, 1, false, memberAnnotations, false);
		__i++;

		// These struct annotations repeat those of getTypeCodeWOMembers and must be changed
		// together with them.
		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		
		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringSequenceTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

		return tc;
	}// getTypeCode

}// StringSequenceTypesTypeCode
