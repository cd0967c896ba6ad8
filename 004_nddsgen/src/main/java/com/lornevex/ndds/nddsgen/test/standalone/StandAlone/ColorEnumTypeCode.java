/*
 * Builds, once during class initialization, the type code for StandAlone::ColorEnum. It makes one
 * enum member per ordinal that ColorEnum reports, names each member with that constant's toString,
 * and marks the type as extensible with the given annotations.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class ColorEnumTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        Annotations memberAnnotations = null;
        int i = 0;
        // The count 3 is fixed and must match the number of ordinals ColorEnum returns: if there
        // are more, the extra ones are ignored; if there are fewer, the loop throws
        // ArrayIndexOutOfBoundsException.
        EnumMember[] em = new EnumMember[3];
        int[] ordinals = ColorEnum.getOrdinals();
        for (i = 0; i < 3; i++) {
            ColorEnum ordinal = ColorEnum.valueOf(ordinals[i]);
            // An ordinal with no matching constant aborts the build, and because this runs in a
            // static initializer, the class fails to initialize.
            if (ordinal == null) {
                throw new IllegalStateException(
                        "Unexpected null ordinal creating the typecode");
            }
            em[i] = new EnumMember(ordinal.toString(), ordinals[i]);
        }
        Annotations enumAnnotations = new Annotations();
        enumAnnotations.allowed_data_representation_mask(5);
        enumAnnotations.default_annotation(AnnotationParameterValue.ZERO_ENUM);
        tc = TypeCodeFactory.TheTypeCodeFactory
          .create_enum_tc("StandAlone::ColorEnum",
          com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, em,
          enumAnnotations);
        return tc;
    }
}
