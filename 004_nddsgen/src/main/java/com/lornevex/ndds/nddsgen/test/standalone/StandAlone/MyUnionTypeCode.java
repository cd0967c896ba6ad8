/*
 * Builds two type-code descriptions of the union StandAlone::MyUnion and holds them in static
 * constants, each computed once when the class initializes. VALUE_WO_MEMBERS carries the name, a
 * TC_LONG discriminator, extensible extensibility and the type annotations, but its member array
 * is empty. VALUE passes the same settings and adds twelve members, built one after another into a
 * fixed-size array. Building VALUE reads PrimitiveTypesTypeCode.VALUE, so that class is
 * initialized during this one's static setup.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class MyUnionTypeCode {
    /**
     * Static fields initialize in textual order, so this is built before VALUE; it depends on no
     * other type code.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    public static com.lornevex.dds.typecode.TypeCode getTypeCodeWOMembers() {

        com.lornevex.dds.typecode.TypeCode tc = null;
        // A zero-length array, so the factory receives a union with no members at all.
        com.lornevex.dds.typecode.UnionMember[] um = 
            new com.lornevex.dds.typecode.UnionMember[0];

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        // The mask and nesting flag match the ones getTypeCode sets, so both codes describe the
        // type with the same annotations.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // Same name, discriminator type, extensibility and default index as the call in
        // getTypeCode, so the two results differ only in their members.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
            "StandAlone::MyUnion", com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            com.lornevex.dds.typecode.TypeCode.TC_LONG,
            /* default index */ 11, um, annotation);

        return tc;
    }

    /**
     * Computing this reads PrimitiveTypesTypeCode.VALUE for three members, so that class must be
     * initializable when this one is.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {

        com.lornevex.dds.typecode.TypeCode tc = null;
        // Next free slot in um. Each member block stores at um[memberIndex] and then increments
        // it, so the twelve blocks fill slots 0 to 11 in order. The block count must match the
        // array length 12.
        int memberIndex = 0;
        com.lornevex.dds.typecode.UnionMember[] um = 
            new com.lornevex.dds.typecode.UnionMember[12];
        // Reassigned per annotated member, so each member gets its own Annotations object.
        com.lornevex.dds.typecode.Annotations memberAnnotations = null;
        
                memberAnnotations = new com.lornevex.dds.typecode.Annotations();
                // myChar and myString are the only members given a default-value annotation; the
                // other ten use the UnionMember constructor without annotations.
                memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.EMPTY_CHAR);
                // Each UnionMember takes a name, a pointer flag, the discriminator labels that
                // select it, its member type and a trailing number that runs 1 to 12 in member
                // order. myChar is chosen by discriminator value 1.
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myChar",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 1 },
                    com.lornevex.dds.typecode.TypeCode.TC_CHAR,
                    1,
                    memberAnnotations);
                // memberIndex is now 1, the slot for myString.
                ++memberIndex;
            
                memberAnnotations = new com.lornevex.dds.typecode.Annotations();
                // A fresh Annotations object is used, so the EMPTY_STRING default does not
                // overwrite the EMPTY_CHAR default already attached to myChar.
                memberAnnotations.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.EMPTY_STRING);
                // The member type is built from TK_STRING with 100, and the same form is repeated
                // for every string element below.
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myString",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 2 },
                    new com.lornevex.dds.typecode.TypeCode(
                        com.lornevex.dds.typecode.TCKind.TK_STRING,
                        100),
                    2,
                    memberAnnotations);
                // memberIndex is now 2, the slot for myPt.
                ++memberIndex;
            
                
                {
                    // Uses the shared PrimitiveTypesTypeCode.VALUE instance directly as the member
                    // type for label 3.
                    um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                        "myPt",
                        /* is_pointer */ false,
                        /* labels */ new int[]{ 3 },
                        PrimitiveTypesTypeCode.VALUE,
                        3);
                    // memberIndex is now 3, the slot for myCharSeq.
                    ++memberIndex;
                }
                
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myCharSeq",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 4 },
                    new com.lornevex.dds.typecode.TypeCode(
                        /* bound */ 2,
                        com.lornevex.dds.typecode.TypeCode.TC_CHAR),
                    4);
                // The block above uses the bound-and-element constructor with bound 2 over
                // TC_CHAR; memberIndex is now 4.
                ++memberIndex;
            
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myStringSeq",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 5 },
                    new com.lornevex.dds.typecode.TypeCode(
                        /* bound */ 2,
                        new com.lornevex.dds.typecode.TypeCode(
                            com.lornevex.dds.typecode.TCKind.TK_STRING,
                            100)),
                    5);
                // memberIndex is now 5; myStringSeq nested a bound-100 string type inside the
                // bound-2 form.
                ++memberIndex;
            
                
                {
                    // Bound-2 form over the shared PrimitiveTypes code, selected by label 6.
                    um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                        "myPrimitiveTypesSeq",
                        /* is_pointer */ false,
                        /* labels */ new int[]{ 6 },
                        new com.lornevex.dds.typecode.TypeCode(
                            /* bound */ 2,
                            PrimitiveTypesTypeCode.VALUE),
                        6);
                    // memberIndex is now 6; from here on the members use the int[]-dimensions
                    // constructor, with dimensions { 2 }.
                    ++memberIndex;
                }
                
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myCharArr",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 7 },
                    new com.lornevex.dds.typecode.TypeCode(
                        new int[]{ 2 },
                        com.lornevex.dds.typecode.TypeCode.TC_CHAR),
                    7);
                // memberIndex is now 7, the slot for myStringArr.
                ++memberIndex;
            
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myStringArr",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 8 },
                    new com.lornevex.dds.typecode.TypeCode(
                        new int[]{ 2 },
                        new com.lornevex.dds.typecode.TypeCode(
                            com.lornevex.dds.typecode.TCKind.TK_STRING,
                            100)),
                    8);
                // memberIndex is now 8, the slot for myPrimitiveTypesArr.
                ++memberIndex;
            
                
                {
                    // Dimensions { 2 } over the shared PrimitiveTypes code, selected by label 9.
                    um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                        "myPrimitiveTypesArr",
                        /* is_pointer */ false,
                        /* labels */ new int[]{ 9 },
                        new com.lornevex.dds.typecode.TypeCode(
                            new int[]{ 2 },
                            PrimitiveTypesTypeCode.VALUE),
                        9);
                    // memberIndex is now 9; the next three members nest a bound-2 type inside the
                    // { 2 } dimensions form.
                    ++memberIndex;
                }
                
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myCharSeqArr",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 10 },
                    new com.lornevex.dds.typecode.TypeCode(
                        new int[]{ 2 },
                        new com.lornevex.dds.typecode.TypeCode(
                            /* bound */ 2,
                            com.lornevex.dds.typecode.TypeCode.TC_CHAR)),
                    10);
                // memberIndex is now 10; myStringSeqArr nests three levels: dimensions { 2 } over
                // bound 2 over a bound-100 string.
                ++memberIndex;
            
                // no default annotation
                um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                    "myStringSeqArr",
                    /* is_pointer */ false,
                    /* labels */ new int[]{ 11 },
                    new com.lornevex.dds.typecode.TypeCode(
                        new int[]{ 2 },
                        new com.lornevex.dds.typecode.TypeCode(
                            /* bound */ 2,
                            new com.lornevex.dds.typecode.TypeCode(
                                com.lornevex.dds.typecode.TCKind.TK_STRING,
                                100))),
                    11);
                // memberIndex is now 11, the last slot in um.
                ++memberIndex;
            
                
                {
                    um[memberIndex] = new com.lornevex.dds.typecode.UnionMember(
                        "myPrimitiveTypesSeqArr",
                        /* is_pointer */ false,
                        /* labels */ new int[]{ 1073741825 },
                        new com.lornevex.dds.typecode.TypeCode(
                            new int[]{ 2 },
                            new com.lornevex.dds.typecode.TypeCode(
                                /* bound */ 2,
                                PrimitiveTypesTypeCode.VALUE)),
                        12);
                    // memberIndex now equals 12, the array length, so every slot in um is filled.
                    ++memberIndex;
                }
                
        // These are the union's own annotations and are separate from the per-member objects; the
        // mask and nesting flag match getTypeCodeWOMembers.
        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The default index 11 is the last valid slot of the twelve-entry um array, which holds
        // myPrimitiveTypesSeqArr.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
            "StandAlone::MyUnion", com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            com.lornevex.dds.typecode.TypeCode.TC_LONG,
            /* default index */ 11, um, annotation);

        return tc;
    }
}
