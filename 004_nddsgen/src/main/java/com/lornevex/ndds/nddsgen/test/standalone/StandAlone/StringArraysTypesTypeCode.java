/*
 * Builds the type descriptions for the StandAlone::StringArraysTypes struct with the library's
 * type code factory. Two static constants are filled when the class loads. VALUE_WO_MEMBERS
 * carries the struct's name, extensibility kind and annotations but has an empty member list.
 * VALUE has the same header plus two members: a fixed array of strings and a fixed array of wide
 * strings.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class StringArraysTypesTypeCode {
	/**
	 * Static fields are set in textual order, so this constant is built before VALUE, and each is
	 * computed only once.
	 */
	public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

	// --- getTypeCodeWOMembers -------------------------------------------

	/**
	 * Returns an incomplete TypeCode for StringArraysTypes.
	 * 
	 * @return TypeCode for StringArraysTypes, except without members
	 */
	public static TypeCode getTypeCodeWOMembers() {
		TypeCode tc = null;
		// A zero-length member array gives the memberless shape. The name, extensibility kind and
		// annotations match getTypeCode exactly, so the two descriptions differ only in their
		// members.
		StructMember[] sm = new StructMember[0];

		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringArraysTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
		return tc;
	}// getTypeCodeWOMembers

	// --- getTypeCode ----------------------------------------------------

	/**
	 * Returns the TypeCode for StringArraysTypes
	 * 
	 * @return TypeCode for StringArraysTypes
	 */
	public static final TypeCode VALUE = getTypeCode();

	private static TypeCode getTypeCode() {
		TypeCode tc = null;
		int __i = 0;
		// There is one slot per member. __i advances after each member, so members land in
		// declaration order and their member ids 0 and 1 equal their slot indexes.
		StructMember sm[] = new StructMember[2];

		Annotations memberAnnotations = null;

		memberAnnotations = new Annotations();
		// The element is a TK_STRING type code with 100 as its second argument. Inside the
		// StructMember call it is wrapped by the constructor that takes the int array {2}.
		TypeCode myStringArrINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_STRING, 100);

		sm[__i] = new StructMember("myStringArr", /* member name */
		false,
		(short) -1,
		false,
		new TypeCode(new int[] {2} , myStringArrINTERNAL_TYPE_TC), /* type code */
		0, /* member id */
		false,
		memberAnnotations, /* member Annotations */
		false);

		__i++;

		memberAnnotations = new Annotations();
		// This member is built the same way as the first, with TK_WSTRING elements, so the two
		// members differ only in name, element kind and member id.
		TypeCode myWstringArrINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_WSTRING, 100);

		sm[__i] = new StructMember("myWstringArr", /* member name */
		false,
		(short) -1,
		false,
		new TypeCode(new int[] {2} , myWstringArrINTERNAL_TYPE_TC), /* type code */
		1, /* member id */
		false,
		memberAnnotations, /* member Annotations */
		false);

		__i++;

		// These struct annotations repeat those of getTypeCodeWOMembers. If one set changes, the
		// other must follow so both constants describe the same struct.
		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringArraysTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

		return tc;
	}// getTypeCode

}// StringArraysTypesTypeCode
