/*
 * Builds the type descriptions for the StandAlone::StringSeqArraysTypes struct with the library's
 * type code factory. VALUE_WO_MEMBERS carries the struct's name, extensibility kind and
 * annotations with no members. VALUE adds two members whose types are built in three layers. A
 * string or wide string element is wrapped by the constructor that takes an int, and that result
 * is wrapped again by the constructor that takes the int array {2}. Both constants are computed
 * once, when the class loads.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class StringSeqArraysTypesTypeCode {
	/**
	 * Static fields are set in textual order, so this constant is built before VALUE.
	 */
	public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

	// --- getTypeCodeWOMembers -------------------------------------------

	/**
	 * Returns an incomplete TypeCode for StringSeqArraysTypes.
	 * 
	 * @return TypeCode for StringSeqArraysTypes, except without members
	 */
	public static TypeCode getTypeCodeWOMembers() {
		TypeCode tc = null;
		// The member list is empty. Every other argument matches getTypeCode, so only the members
		// differ.
		StructMember[] sm = new StructMember[0];

		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringSeqArraysTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
		return tc;
	}// getTypeCodeWOMembers

	// --- getTypeCode ----------------------------------------------------

	/**
	 * Returns the TypeCode for StringSeqArraysTypes
	 * 
	 * @return TypeCode for StringSeqArraysTypes
	 */
	public static final TypeCode VALUE = getTypeCode();

	private static TypeCode getTypeCode() {
		TypeCode tc = null;
		int __i = 0;
		// One slot per member, filled in order, with member ids 0 and 1 equal to the slot indexes.
		StructMember sm[] = new StructMember[2];

		Annotations memberAnnotations = null;
		// myStringArr
		memberAnnotations = new Annotations();
		TypeCode myStringArrModuleINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_STRING, 100);
		// In the middle layer, the int constructor wraps the element with 2, the same number
		// StringSeqArraysTypes passes to each StringSeq it creates. The outer array layer is added
		// inside the StructMember call.
		TypeCode myStringArrINTERNAL_TYPE_TC = new TypeCode(2, myStringArrModuleINTERNAL_TYPE_TC);

		sm[__i] = new StructMember("myStringArr", /* member name */
		false,
		(short) -1,
		false, new TypeCode(new int[] {2} , myStringArrINTERNAL_TYPE_TC),
		0, false, memberAnnotations, false);
		__i++;
		// myWstringArr
		memberAnnotations = new Annotations();
		TypeCode myWstringArrModuleINTERNAL_TYPE_TC = new TypeCode(TCKind.TK_WSTRING, 100);
		// The second member mirrors the first with TK_WSTRING elements, so the two differ only in
		// name, element kind and member id.
		TypeCode myWstringArrINTERNAL_TYPE_TC = new TypeCode(2, myWstringArrModuleINTERNAL_TYPE_TC);

		sm[__i] = new StructMember("myWstringArr", /* member name */
		false,
		(short) -1,
		false, new TypeCode(new int[] {2} , myWstringArrINTERNAL_TYPE_TC),
		1, false, memberAnnotations, false);
		__i++;

		// These struct annotations repeat those of getTypeCodeWOMembers, so the two must change
		// together.
		Annotations annotation = new Annotations();
		annotation.allowed_data_representation_mask(5);

		annotation.is_nested(true);

		
		tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::StringSeqArraysTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

		return tc;
	}// getTypeCode

}// StringSeqArraysTypesTypeCode
