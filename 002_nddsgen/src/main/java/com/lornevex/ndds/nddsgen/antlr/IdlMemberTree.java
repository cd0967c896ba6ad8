/*
 * Represents one member declaration in an IDL construct tree and holds its type, bounds, array
 * shape, annotations and serialization hints. The same object does four jobs. It computes CDR
 * alignment, size and per-alignment offsets through calculateAndSetCdrOffset, which chains
 * cdrAlignUp, calculateCdrSize and calculateArrayCdrSize. It prints itself as IDL, XSD or XML,
 * passing annotation values through evalIdlConstValueAnnotation. It compares itself with another
 * member in isEquivalent, and it resolves typedef chains through getMemberTreeWithAliasResolution
 * and the getFirstNon helpers. getAnnotationTypeKind caches its answer on the first call, so
 * typeKind and nonBasicType should be settled before any printing or range check.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.FieldPresenceAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.MapAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.MetricAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.MetricNameAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.OneOfAnnotation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Logger;

/**
 * Typedefs run through this same code as IdlAliasTree instances. Several methods therefore branch
 * on this instanceof IdlAliasTree to suppress numeric ids or default/range/unit output, or to
 * rename the XML element.
 */
public class IdlMemberTree extends IdlConstructTree {
    private static final Logger logger = LoggerCreator.createLogger(IdlMemberTree.class
            .getName());

    /**
     * Wraps a parsed raw tree as a MEMBER construct. Every member-specific field starts at its
     * declared default and has to be assigned afterwards.
     */
    public IdlMemberTree(IdlTree rawTree) {
        super(rawTree, IdlConstructKind.MEMBER, null);
    }

    /**
     * Creates a member that has only a name and is marked for code generation. typeKind stays null
     * until it is assigned, and the methods that switch on it throw until then.
     */
    public IdlMemberTree(String name) {
        super(IdlConstructKind.MEMBER);
        this.name = name;
        this.generateCode = true;
    }
    
    /**
     * Prefers the name carried by an attached metric-name annotation and falls back to the
     * member's own name.
     */
    public String getOtelMetricName() {
        if (this.metricName != null) {
            return metricName.name;        
        }

        return name;
    }
    
    /**
     * Derives a 28-bit member id from a string. It takes the MD5 digest of the UTF-8 bytes, keeps
     * the first four digest bytes, reads them little-endian into an int, then clears the top four
     * bits. Both checked exceptions come from the standard JDK calls and are passed on to the
     * caller.
     */
    public static int computeHashValue(String hashString) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        int hash = 0;
        
        MessageDigest md = null;
        byte[] md5 = null;
        md = MessageDigest.getInstance("MD5");
        md5 = md.digest(hashString.getBytes("UTF-8"));    
        
        // The digest is 16 bytes long. Only its first four bytes feed the id.
        byte [] name_hash = new byte[4];
        System.arraycopy(md5,0,name_hash,0,4);
        
        // Byte 0 is the least significant. Bytes 0 to 2 are masked after shifting because Java
        // bytes are signed and would otherwise sign-extend over the higher bits. Byte 3 needs no
        // mask because its shift leaves only its own eight bits at the top. Example: the bytes
        // 0x78, 0x56, 0x34, 0xF2 assemble to 0xF2345678, and the mask below turns that into
        // 0x02345678.
        hash = ((name_hash[3] << 24)
                | ((name_hash[2]<<16) & 0xFF0000)
                | ((name_hash[1]<<8) & 0xFF00)
                | (name_hash[0] & 0xFF));
        
        // Member header also needs a 4 bit flag in front of the memeber id
        hash = hash & 0xFFFFFFF;
        
        return hash;
    }

    /**
     * Copy constructor used by copy(). The superclass copies the shared construct state first,
     * then each member field is carried over.
     */
    public IdlMemberTree(IdlMemberTree memberTree) {
        super(memberTree);
        
        // Type links and annotation objects are shared by reference with the source rather than
        // duplicated. Mutating such an object therefore affects both trees.
        this.typeKind = memberTree.typeKind;
        this.nonBasicType = memberTree.nonBasicType;
        this.nonBasicTypeName = memberTree.nonBasicTypeName;
        this.isKeyed = memberTree.isKeyed;
        this.isPointer = memberTree.isPointer;
        this.isSequence = memberTree.isSequence;
        this.useVector = memberTree.useVector;
        this.observable = memberTree.observable;
        this.metricName = memberTree.metricName;
        this.metric = memberTree.metric;
        this.map = memberTree.map;
        this.oneOf = memberTree.oneOf;
        this.fieldPresence = memberTree.fieldPresence;
        this.mustUnderstand = memberTree.mustUnderstand;
        
        // Constant values are rebuilt through the IdlConstValue copy constructor. This lets the
        // copy have its bounds, defaults and ranges reassigned without touching the source.
        if (memberTree.stringMaxLength != null) {
            stringMaxLength = new IdlConstValue(memberTree.stringMaxLength);
        }
        if (memberTree.sequenceMaxLength != null) {
            sequenceMaxLength = new IdlConstValue(memberTree.sequenceMaxLength);
        }
        // The dimension array itself is new, but System.arraycopy copies references. The
        // individual IdlConstValue dimensions are therefore shared with the source, and the same
        // holds for the labels below.
        if (memberTree.arrayDimensions != null) {
            this.arrayDimensions = new IdlConstValue[memberTree.arrayDimensions.length];         
            System.arraycopy(memberTree.arrayDimensions, 0, this.arrayDimensions, 0, memberTree.arrayDimensions.length);
        }

        
        this.resolveName = memberTree.resolveName;
        this.setResolveName = memberTree.setResolveName;
        
        if (memberTree.labels != null) {
            this.labels = new IdlConstValue[memberTree.labels.length];         
            System.arraycopy(memberTree.labels, 0, this.labels, 0, memberTree.labels.length);
        }    
        
        this.isPublic = memberTree.isPublic;
        this.isOptional = memberTree.isOptional;
        
        this.id = memberTree.id;
        this.annotationTypeKind = memberTree.annotationTypeKind;
        
        if (memberTree.defaultValue != null) {        
            this.defaultValue = new IdlConstValue(memberTree.defaultValue);
        }
        if (memberTree.minValue != null) {      
            this.minValue = new IdlConstValue(memberTree.minValue);
        }
        if (memberTree.maxValue != null) {    
            this.maxValue = new IdlConstValue(memberTree.maxValue);
        }
        
        // The copy receives the first unit found along the typedef chain. A unit inherited from a
        // typedef thus becomes the copy's own unitValue, which printUnitAnnotation reads directly.
        if (memberTree.getFirstNonEmptyUnitValue() != null) {    
            this.unitValue = new IdlConstValue(memberTree.getFirstNonEmptyUnitValue());
        }
        
        this.rangeAnnotationSet = memberTree.rangeAnnotationSet;
        this.explicitId = memberTree.explicitId;
        this.explicitResolveName = memberTree.explicitResolveName;
        this.hashString = memberTree.hashString;
        this.isFwdDeclared = memberTree.isFwdDeclared;
        
        // This works because the field initializers have already allocated this object's four-slot
        // arrays before this body runs. The source's per-alignment CDR results are copied into
        // those arrays.
        System.arraycopy(memberTree.cdrOffset, 0, this.cdrOffset, 0, memberTree.cdrOffset.length);
        this.cdrArrayElementSize = memberTree.cdrArrayElementSize;
        System.arraycopy(memberTree.cdrArrayFirstElementSize, 0, this.cdrArrayFirstElementSize, 0, memberTree.cdrArrayFirstElementSize.length);
    }

    /**
     * Primitive kind of the member, or NON_BASIC when the type is a named construct referenced
     * through nonBasicType or nonBasicTypeName.
     */
    public IdlTypeKind typeKind = null;

    /**
     * Resolved construct for a NON_BASIC type. It may be null when the name was not resolved.
     * Printers then fall back to nonBasicTypeName, and CDR alignment throws
     * IdlSymbolNotFoundException.
     */
    public IdlConstructTree nonBasicType = null;

    public String nonBasicTypeName = null;

    public boolean isKeyed = false;

    public boolean isPointer = false;

    /**
     * Bound of a string or wstring member. Null means unbounded, which XML output writes as -1.
     */
    public IdlConstValue stringMaxLength = null;

    public boolean isSequence = false;

    /**
     * Bound of the sequence when isSequence is set. Null means unbounded, also written as -1 in
     * XML.
     */
    public IdlConstValue sequenceMaxLength = null;

    /**
     * One constant per array dimension, in declaration order, or null for a non-array member. The
     * constants may name other constants, so sizes are evaluated against the root tree.
     */
    public IdlConstValue[] arrayDimensions = null;

    /**
     * Value written by the resolve_name annotation. explicitResolveName decides whether the
     * annotation is printed at all. When this is false, canApplyMinMaxDefaultAnnotations rejects
     * default/min/max annotations.
     */
    public boolean resolveName = true;

    public boolean setResolveName = false;

    /**
     * Union case labels. Every printer treats a label whose text is exactly default as the default
     * case.
     */
    public IdlConstValue[] labels = null;

    public boolean isPublic = true;
    
    public boolean isOptional = false;

    /**
     * Numeric member id. It is printed only when explicitId is set and hashString is null;
     * otherwise the hash form is written.
     */
    public int id = 0;
    
    /**
     * Cache filled lazily by getAnnotationTypeKind. Null means the value has not been computed
     * yet.
     */
    private IdlTypeKind annotationTypeKind = null;

    public IdlConstValue defaultValue = null;

    public IdlConstValue minValue = null;

    public IdlConstValue maxValue = null;

    public IdlConstValue unitValue = null;
    
    public boolean rangeAnnotationSet = false;

    public boolean explicitId = false;
    
    public boolean explicitResolveName;

    /**
     * Text the member id was hashed from. When it equals the member name, IDL and XSD output write
     * the bare hashid form without an argument.
     */
    public String hashString = null;

    public boolean isFwdDeclared = false;

    public boolean useVector = false;
    
    /**
     * Offset of this member in the CDR stream, with one slot per initial alignment index.
     * calculateAndSetCdrOffset writes the slot chosen by initialAlignment, which must be between 0
     * and 3.
     */
    public long[] cdrOffset = new long[4];
    
    /**
     * Padded stride of the middle elements of an array of non-basic types, written by
     * calculateArrayCdrSize. There is only one slot for all initial alignments, so the last
     * computation wins.
     */
    public long cdrArrayElementSize;
    
    /**
     * Size of the first array element including its trailing padding, indexed by initial alignment
     * like cdrOffset.
     */
    public long[] cdrArrayFirstElementSize = new long[4];

    public ObservableAnnotation observable = null;
    public MetricNameAnnotation metricName = null;
    public MetricAnnotation metric = null;
    public MapAnnotation map = null;
    public OneOfAnnotation oneOf = null;
    public FieldPresenceAnnotation fieldPresence = null;
    
    public String observableTopLevelTypeFQName = null;
    public IdlConstTree observableIdConst = null;
        
    public boolean nonSerialized = false;
    
    public boolean isRecursiveMember = false;

    public boolean mustUnderstand = false;
        
    /**
     * Returns the byte boundary where this member's CDR data starts. Basic kinds map to fixed
     * values. For NON_BASIC, typedefs delegate to the alias, enums use 4, and other constructs
     * report their precomputed cdrAlignment.
     */
    int getCdrAlignment() throws IdlSymbolNotFoundException {
        switch (typeKind) {
        case OCTET:
        case CHAR:
        case BOOLEAN:
        case INT8:
        case UINT8:
            return 1;

        case WCHAR:
        case SHORT:
        case UNSIGNED_SHORT:
            return 2;

        case FLOAT:
        case UNSIGNED_LONG:
        case LONG:
            return 4;

        case DOUBLE:
        case LONG_DOUBLE:
        case LONG_LONG:
        case UNSIGNED_LONG_LONG:
            return 4;        

        case NON_BASIC: {
            if (nonBasicType != null) {
                if (nonBasicType instanceof IdlAliasTree) {
                    return ((IdlAliasTree)nonBasicType).getCdrAlignment();
                } else if (nonBasicType instanceof IdlEnumTree) {
                    return 4;
                } 
                else {
                    return nonBasicType.cdrAlignment;
                }
            } else {
                // An unresolved type name has no alignment, so the member itself is reported as
                // the missing symbol.
                throw new IdlSymbolNotFoundException(this);
            }
        }

        case WSTRING:
        case STRING:
            return 4; // Strings and wstrings align to their 4-byte length
        // Kinds not listed above stop the calculation with an IllegalStateException. A null
        // typeKind fails earlier, with a NullPointerException from the switch.
        default: {
            throw new IllegalStateException("Unexpected type kind ("
                    + typeKind + ") during calculation of FLAT_DATA offsets");
        }
        }
    }

    /**
     * Multiplies all evaluated dimensions into a flat element count, so [3][4] gives 12. A
     * non-array member counts as 1. A dimension that fails to evaluate becomes an
     * IllegalStateException.
     */
    private long calculateTotalArrayLength() {
        long arrayElementCount = 1;
        
        if (arrayDimensions == null) {
            return arrayElementCount;
        }

        for (int i = 0; i < arrayDimensions.length; ++i) {
            try {
                // Dimensions may be named constants, so each one is evaluated against the root of
                // the tree instead of being parsed as a literal.
                long dim = arrayDimensions[i].evaluate((IdlTree)getRoot());
                arrayElementCount *= dim;
            } catch (MathParserException e) {
                throw new IllegalStateException("Unexpected array dimension",e);
            }
        }
        return arrayElementCount;
    }
    
    /*
     * Size of an array of non-basic elements: the first element including the
     * padding up to the second, the padded size of every middle element, and
     * the unpadded size of the last element.
     */
    private long calculateArrayCdrSize(long currentAlignment, long length, int initialAlignment) throws IdlSymbolNotFoundException {
        // A single element needs no stride bookkeeping. Its size is taken directly, and
        // cdrArrayElementSize and cdrArrayFirstElementSize keep their previous values.
        if (length == 1) {
            return nonBasicType.getCdrSize(currentAlignment);
        }
        // firstElementSize
        long secondElementPos
                = cdrAlignUp(currentAlignment + nonBasicType.getCdrSize(currentAlignment));
        // the first elem size includes padding
        long firstElementSize = secondElementPos - currentAlignment;
        
        // Only the first element's size depends on where the array starts, so it is stored per
        // initial alignment.
        cdrArrayFirstElementSize[initialAlignment] = firstElementSize;

        // elementSize
        long elementSize = nonBasicType.getCdrSize(secondElementPos);
        // The elementPadding includes the padding up to the next element
        long elementPadding = cdrAlignUp(secondElementPos + elementSize) - secondElementPos - elementSize;
        // Every element after the first starts on an aligned boundary. One padded stride is
        // therefore computed from the second element's position and reused for all remaining
        // elements.
        cdrArrayElementSize = elementSize + elementPadding;
        
        // Example with alignment 4, an element size of 5 and 3 elements starting at 8: the second
        // element is at 16, so the first size is 8. The stride is 5 + 3 = 8, and the total is 8 +
        // 8*1 + 5 = 21, ending at 29 without trailing padding.
        return firstElementSize + (elementSize + elementPadding) * (length -2)
                + elementSize;
    }

    /**
     * Calculates the CDR size of this member, not including the leading
     * padding, which is handled by {@link #calculateAndSetCdrOffset}.
     */
    long calculateCdrSize(long currentPosition, int initialAlignment) throws IdlSymbolNotFoundException {

        // Basic kinds multiply their fixed width by the flat element count, so long[2][3] is 6*4 =
        // 24 bytes. The position only matters for non-basic types, whose size can vary with
        // alignment.
        long arrayElementCount = calculateTotalArrayLength();

        switch (typeKind) {
        case OCTET:
        case CHAR:
        case BOOLEAN:
        case INT8:
        case UINT8:
            return arrayElementCount * 1;

        case WCHAR:
        case SHORT:
        case UNSIGNED_SHORT:
            return arrayElementCount * 2;

        case FLOAT:
        case UNSIGNED_LONG:
        case LONG:
            return arrayElementCount * 4;

        case DOUBLE:
        case LONG_LONG:
        case UNSIGNED_LONG_LONG:
            return arrayElementCount * 8;

        case LONG_DOUBLE:
            return arrayElementCount * 16;

        case NON_BASIC:
            // Typedef'd members are expected to be resolved before sizing, so an alias here stops
            // the calculation.
            if (nonBasicType instanceof IdlAliasTree) {
                throw new IllegalStateException("Unable to process typedef'd member " + name);
            } 
            
            if (nonBasicType instanceof IdlEnumTree) {
                /*
                 * In General Data Representation, enum (even arrays of enums)
                 * are just encoded as IdlCdr32
                 */
                return arrayElementCount * 4;
            } else {
                // Multi-element arrays of structured types need the per-element padding logic. A
                // single element is sized at its own position.
                if (arrayElementCount > 1) {
                    return calculateArrayCdrSize(
                            currentPosition,
                            arrayElementCount,
                            initialAlignment);
                } else {
                    return nonBasicType.getCdrSize(currentPosition);
                }
            }
        default:
            throw new IllegalStateException("Unknown type kind: " + typeKind);
        }
    }

    /**
     * Rounds a position up to this member's alignment. For example, 13 with alignment 4 has
     * remainder 1 and becomes 16, while an already aligned position is returned unchanged.
     */
    private long cdrAlignUp(long currentPosition) throws IdlSymbolNotFoundException {
        long requiredAlignment = getCdrAlignment();
        // Guards the modulo below, which would throw an ArithmeticException for a zero alignment.
        if (requiredAlignment == 0) {
            throw new IllegalStateException("Incorrect alignment found for member " + name);
        }
        long remainder = currentPosition % requiredAlignment;

        if (remainder == 0) {
            return currentPosition;
        } else {
            return currentPosition + (requiredAlignment - remainder);
        }
    }
    
    /**
     * Calculates and returns the end of this member in the cdr buffer and sets its offset
     * 
     * @param currentPosition
     * @return the position right at the end of CDR (not incl padding to next Dword)
     */
    public long calculateAndSetCdrOffset(long currentPosition, int initialAlignment) throws IdlSymbolNotFoundException {
        // The leading padding goes into the stored offset: position 5 for a long becomes offset 8.
        // The size is then measured from that aligned offset, so the returned end is 12 for a
        // single long. Callers pass the result in as the next member's currentPosition.
        cdrOffset[initialAlignment] = cdrAlignUp(currentPosition);
        return cdrOffset[initialAlignment] + calculateCdrSize(cdrOffset[initialAlignment], initialAlignment);
    }

    /**
     * Writes the member as one IDL declaration. Leading annotations come first, each followed by a
     * newline and re-indent, then visibility, type, name, array dimensions, the subclass hooks and
     * a terminating semicolon. Nothing is written when generateCode is off. The parent must be an
     * IdlConstructTree, because its kind decides which annotations apply.
     */
    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate) throws MathParserException, IOException {
    	boolean addEndLine = true;
    	
        if (!generateCode) {
            return;
        }

        printIndent(writer, indent);
        // Aliases don't print deprecation information
        if (this.kind != IdlConstructKind.ALIAS) {
        	printIDLDeprecated(writer, indent);	
        }
        if (this.doc.size() > 0 && this.kind != IdlConstructKind.ALIAS) {
            // Don't print information for aliased types.
            printDocIDL(writer, indent);
        }
        // Structural annotations come first, in a fixed order: map, oneof, field presence,
        // must_understand. Then comes whatever attribute info a subclass adds.
        if (map != null) {
            printMapIDL(writer, indent);
        }
        if (oneOf != null) {
            printOneOfIDL(writer, indent);
        }
        if (fieldPresence != null) {
            printFieldPresenceIDL(writer, indent);
        }

        if (mustUnderstand) {
            printMustUnderstandIDL(writer, indent);
        }

        printAttributeInfo(writer);

        // Each label goes on its own line, and the lines between labels are re-indented. After the
        // last label the declaration moves one XSD_Indent deeper so it sits under the case list.
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                // Compares the raw label text, so only a label spelled exactly default becomes the
                // default case.
                if (labels[i].toString().equals("default")) {
                    writer.write("default:\n");
                } else {
                    writer.write("case " + (obfuscate ? labels[i].toobfuscateString() : labels[i].toIDL((IdlTree)getRoot())) + ":\n");
                }
                if (i < labels.length - 1) {
                    printIndent(writer, indent);
                }
            }
            indent += XSD_Indent;
            printIndent(writer, indent);
        }
        // Ids and hash ids are written only inside value types, structs and unions. Other parents
        // skip them.
        if (((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.VALUE)
                || ((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.STRUCT)
                || ((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.UNION)) {
            
            if (explicitId) {
            	
                // A numeric id is suppressed for typedefs, while a hash id is written for any
                // member that has one.
                if (hashString == null) {
                	if(!(this instanceof IdlAliasTree)) {
                		writer.write("@id(" + Integer.valueOf(id).toString()
                             + ")\n");
                	}
                } else {
                	if(hashString.equals(name)) {
                		writer.write("@hashid\n");
                	} else {    
                		writer.write("@hashid(\"" + hashString + "\")\n");
                	}
                }
                // For union members the indent grows once more here, on top of the step already
                // taken after the labels.
                if (labels != null) {
                    indent += XSD_Indent;
                }
                printIndent(writer, indent);
            }
        }        
        // @optional is written only for value types and structs, so union members never get it.
        if (((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.VALUE)
                || ((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.STRUCT)) { 
            
            if (isOptional) {
                writer.write("@optional\n");
                printIndent(writer, indent);
            }
        }        

        if (isKeyed) {
            writer.write("@key\n");
            printIndent(writer, indent);
        }

        // Default, range and unit annotations are written only for non-typedef members, in that
        // order.
        if (!(this instanceof IdlAliasTree)) { 
	        if (defaultValue != null) {
	        	writer.write("@default(");
	        	writeIdlConstValueAnnotation(writer, defaultValue, false, obfuscate, false, false);
	            writer.write(")\n");
	            printIndent(writer, indent);
	        }
	
	        // When set, minValue and maxValue are both read and written inside one @range
	        // annotation, and the separate @min/@max form is skipped.
	        if (rangeAnnotationSet) {
	            writer.write("@range(min=");
	        	writeIdlConstValueAnnotation(writer, minValue, false, obfuscate, false, false);
	            writer.write(", max=");
	        	writeIdlConstValueAnnotation(writer, maxValue, false, obfuscate, false, false);
	            writer.write(")\n");
	            printIndent(writer, indent);
	        } else {
	            if (minValue != null) {
	                writer.write("@min(");
	            	writeIdlConstValueAnnotation(writer, minValue, false, obfuscate, false, false);
	                writer.write(")\n");
	                printIndent(writer, indent);
	            }
	            if (maxValue != null) {
	                writer.write("@max(");
	            	writeIdlConstValueAnnotation(writer, maxValue, false, obfuscate, false, false);
	                writer.write(")\n");
	                printIndent(writer, indent);
	            }
	        }
	
	        printUnitAnnotation(writer, indent, false, obfuscate, false, false);
        }
        
        if (isPointer) {
            writer.write("@external\n");
            printIndent(writer, indent);
        }

        // The annotation is written only when resolve_name was given explicitly, so the default
        // true value produces no output.
        if (explicitResolveName) {
            if (!resolveName) {
                writer.write("@resolve_name (false)\n");
            } else {
                writer.write("@resolve_name (true)\n");
            }
            printIndent(writer, indent);
        }

        if (useVector) {
            writer.write("@use_vector \n");
            printIndent(writer, indent);
        }
        
        // Visibility keywords are written only for members of value types.
        if (((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.VALUE) ) {            
            if (isPublic) {
                writer.write("public ");
            } else {
                writer.write("private ");
            }
        }

        // The sequence wrapper opens before the element type and closes after it, giving for
        // example sequence<long,5>.
        if (isSequence) {
            writer.write("sequence<");
        }
        
        
        // Subclass hook called just before the type name. The base class writes nothing.
        printParameterTypeKind(writer);
        
        
        // Basic kinds print their IDL keyword plus an optional string bound. Named types print the
        // resolved fully qualified name, or the raw type name when no construct was resolved.
        if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {

            writer.write(typeKind.toIdl());
            if ((typeKind.equals(IdlTypeKind.STRING) || typeKind
                    .equals(IdlTypeKind.WSTRING))
                    && (stringMaxLength != null)) {
                writer.write("<" + (obfuscate ? stringMaxLength.toobfuscateString() : stringMaxLength) + ">");
            }
            
        } else {
            if (!obfuscate) {
                // If there is a nonBasicType to print
                if (nonBasicType != null) {
                    // Print the full type name ...
                    writer.write(this.nonBasicType.getFullyQualifiedName());
                } else {
                    // If we don't have a nonBasicType, just print out the
                    // string version
                    writer.write(nonBasicTypeName);
                }
            } else {
                writer.write(getObfuscateStr(nonBasicTypeName));
            }
        }

        if (isSequence) {
            if (sequenceMaxLength != null) {
                writer.write("," + (obfuscate ? sequenceMaxLength.toobfuscateString() : sequenceMaxLength));
            }
            // A bounded string inside a sequence already ends with >. A space keeps the two
            // closing brackets apart, giving sequence<string<10> > rather than two adjacent >
            // characters.
            if (stringMaxLength != null) {
                writer.write(" >");
            } else {
                writer.write(">");
            }
        }

        writer.write(" ");

        if (!obfuscate) {
            writer.write(this.name);
        } else {
            writer.write(getObfuscateStr(name));
        }
        
        // Each dimension gets its own bracket pair, in declaration order. The constant's text is
        // written, not its evaluated value.
        if (arrayDimensions != null) { 
            for(int i=0;	i<arrayDimensions.length;i++){
                writer.write("[" + (obfuscate ? arrayDimensions[i].toobfuscateString() : arrayDimensions[i]) + "]");
            }	
        }
        
        // Subclasses append parameters and exceptions here, after the name and dimensions and
        // before the semicolon.
        printParameters(writer,indent,obfuscate);
        printExceptions(writer,indent,obfuscate);
        
        // Parameters are not terminated with ;
        if(this.kind ==  IdlConstructKind.PARAMETER)
        	addEndLine = false;
        if(addEndLine) {
        	writer.write(";");
        	writer.write("\n");
        }
    }

    
    /**
     * Each annotation printer writes its own line and re-indents, so the next annotation or the
     * declaration starts at the same column.
     */
    protected void printMapIDL(Writer writer, int indent) throws IOException {
        writer.write("@map\n");
        printIndent(writer, indent);
    }
    
    protected void printOneOfIDL(Writer writer, int indent) throws IOException {
        writer.write("@oneof(\"" + oneOf.name + "\")\n");
        printIndent(writer, indent);
    }
    
    protected void printFieldPresenceIDL(Writer writer, int indent) throws IOException {
        // The presence-kind enum constant is lowercased to form the annotation argument.
        writer.write("@field_presence(" + fieldPresence.fieldPresenceKind.toString().toLowerCase() + ")\n");
        printIndent(writer, indent);
    }

    protected void printMustUnderstandIDL(Writer writer, int indent) throws IOException {
        writer.write("@must_understand\n");
        printIndent(writer, indent);
    }

    protected void printUnitAnnotation(Writer writer, int indent, boolean evaluate, boolean obfuscate, boolean toXMLFormat, boolean xmlOutputFile)
    		throws MathParserException, IOException {
        if (this.unitValue == null) {
            return;
        }

        // Units are always evaluated as string types
    	String unit = evalIdlConstValueAnnotation(unitValue, evaluate, obfuscate, toXMLFormat, xmlOutputFile, IdlTypeKind.STRING);

        // A null result, an empty result and a bare pair of quotes all write nothing, so an empty
        // unit literal produces no annotation.
        if (unit == null || unit.isEmpty() || unit.equals("\"\"")) {
            return;
        }

        if (toXMLFormat) {
            writer.write( " unit=\"");
            writer.write(unit);
            writer.write( "\"");
        } else {
	        writer.write("@unit(");
	        writer.write(unit);
	        writer.write(")\n");
	        printIndent(writer, indent);
        }
    }

    protected void printParameterTypeKind(Writer writer) throws IOException {
    	// Do nothing - this is a template method for derived classes
    }

    protected void printAttributeInfo(Writer writer) throws IOException {
    	// Do nothing - this is a template method for derived classes
    }

	protected void printParameters(Writer writer, int indent, boolean obfuscate) throws IOException,MathParserException  {
    	// Do nothing - this is a template method for derived classes
	}

	protected void printExceptions(Writer writer, int indent, boolean obfuscate) throws IOException  {
    	// Do nothing - this is a template method for derived classes
	}    
    
    //XSD
    protected String getXSDBoundedStringName() {
    	// Turns the member's fully qualified name into a dotted XSD type name, joining the member
    	// with an underscore. For example, M::S::m becomes M.S_m_BoundedString.
    	return getFullyQualifiedName().replace("::"  + name, "_"  + name).replace("::", ".") +  "_BoundedString";
    }
    
    /**
     * Names the XSD sequence type for this member. Bounded strings reuse the bounded-string name
     * with SequenceOf inserted. Other basic kinds append SequenceOf plus the kind's XML name.
     * Named types append the element type's qualified name: member M::S::x of type M::T gives
     * M.S_x_SequenceOfM.T.
     */
    protected String getXSDSequenceName() {
    	String sequenceName	= "";
        String typeName	= "";

	    if (this.typeKind !=  IdlTypeKind.NON_BASIC) {
            if(stringMaxLength != null) {
                sequenceName = getXSDBoundedStringName().replace("BoundedString", "SequenceOfBoundedString");
            }
	    	else {
	    		String memberTypeXML = typeKind.toXML();
	    		sequenceName = getFullyQualifiedName().replace("::"  + name, "_"  + name).replace("::", ".") +  "_SequenceOf"  + memberTypeXML;
	    	}
	    }
	    else {
	    	if(nonBasicType != null) {
	    		typeName = this.nonBasicType.getFullyQualifiedName();
	    	}
	    	else {
	    		typeName = this.nonBasicTypeName;
	    	}
	    	sequenceName = (getFullyQualifiedName().replace("::"  + name, "_"  + name) +  "_SequenceOf"  + typeName).replace("::", ".");
	    	typeName = "tns:"  + typeName;
	    }
	    return sequenceName;    	
    }
    
    /**
     * Names the XSD array type. It picks the base the same way as getXSDComplexType (sequence,
     * then bounded string, then basic kind, then named type) and inserts ArrayOf. With one extra
     * dimension, ArrayOf becomes ArrayOfArrayOf. Each pass of the loop replaces every occurrence
     * in the name.
     */
    protected String getXSDArrayName(int numExtraDim) {
    	String arrayName = null;;
    	String typeName = null;

    	if (this.isSequence) {
    		arrayName = getXSDSequenceName().replace("SequenceOf",  "ArrayOfSequenceOf");
    	}
    	else if(this.stringMaxLength != null) {
    		arrayName = getXSDBoundedStringName().replace("BoundedString",  "ArrayOfBoundedString");
    	}
    	else if (this.typeKind !=  IdlTypeKind.NON_BASIC) {    		
    		String memberTypeXML = typeKind.toXML();
    		arrayName = getFullyQualifiedName().replace("::"  + name, "_"  + name).replace("::", ".") +  "_ArrayOf"  + memberTypeXML;
    	}
    	else {
	    	typeName= "";
	    	if(nonBasicType != null) {
	    		typeName = this.nonBasicType.getFullyQualifiedName();
	    	}
	    	else {
	    		typeName = this.nonBasicTypeName;
	    	}
	    	arrayName = (getFullyQualifiedName().replace("::"  + name, "_"  + name) +  "_ArrayOf"  + typeName).replace("::", ".");
    	}
    	
    	for(int i=0;	i<numExtraDim;i++){
    		arrayName = arrayName.replace("ArrayOf", "ArrayOfArrayOf");
    	}
    	
    	return arrayName;
    }
    
    /**
     * Selects the XSD type reference for the element, with precedence array, sequence, bounded
     * string, named type, then plain basic kind. Array names pass the dimension count minus one,
     * so a two-dimensional array nests one extra ArrayOf level. Generated names get the tns:
     * prefix, while basic kinds use their own XSD name.
     */
    protected String getXSDComplexType () {
    	String complexTypeName = "";
	    if (this.arrayDimensions != null) {
	    	// Arrays use the named array type
    		complexTypeName = "tns:"  + getXSDArrayName(this.arrayDimensions.length - 1);
    	}
    	else if (this.isSequence) {
           	complexTypeName = "tns:"  + getXSDSequenceName();
    	}
    	else if(this.stringMaxLength != null) {
           	complexTypeName = "tns:"  + getXSDBoundedStringName();
    	}
    	else if (typeKind.equals(IdlTypeKind.NON_BASIC)){
    		if(nonBasicType != null){
    			complexTypeName = "tns:"  + this.nonBasicType.getFullyQualifiedName().replace("::", ".");
    		}
    		else{
    			complexTypeName = "tns:"  + this.nonBasicTypeName.replace("::", ".");
    		}
    	}
        else {
        	complexTypeName = typeKind.toXSD();
        }
      	return complexTypeName;
    }
    
    /**
     * Like getXSDComplexType, but it ignores sequence and array wrapping and gives the member's
     * element type. In the unresolved-name branch the raw type name keeps its :: separators.
     */
    protected String getXSDBasicType () {
    	String typeName = "";
        if(this.stringMaxLength != null) {
           	typeName = "tns:"  + getXSDBoundedStringName();
    	}
    	else if (this.typeKind != IdlTypeKind.NON_BASIC){
    		typeName = this.typeKind.toXSD();
    	}
    	else {
    		if(this.nonBasicType != null) {
    			typeName = "tns:"  + this.nonBasicType.getFullyQualifiedName().replace("::", ".");
    		}
    		else {
    			typeName = "tns:"  + this.nonBasicTypeName;
    		}
    	}
    	return typeName;
    }
    
    /*
     * If there is minValue or maxValue existing, have to incorporate it within an xsd:simpleType with
     * xsd:restriction as detailed below, which uses min and max values as xsd:minInclusive and xsd:maxInclusive
     * resp.
     *  <xsd:simpleType>
     *    <xsd:restriction base="tns:INT_MemberQ2">
     *      <xsd:minInclusive value="5"/>
     *      <xsd:maxInclusive value="8"/>
     *    </xsd:restriction>
     *    </xsd:simpleType>
     */
    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException  {
        // Writes an xsd:element for the member. Case labels and annotations that XSD cannot
        // express are emitted as XML comments. String defaults and case labels go into
        // xsd:appinfo. Min/max bounds replace the type attribute with a nested simpleType
        // restriction. The element self-closes only when there are no labels, no bounds and no
        // string default.
        if (!generateCode) {
            logger.debug("Generate code is false for this node " + name);
            return;
        }
        
        // This flag decides both whether a type attribute is written and whether the element needs
        // a body.
        boolean maxOrMinAnnotation = minValue != null || maxValue != null;

        // Labels are announced as comments before the element. TRUE and FALSE are lowercased,
        // character literals are copied as written, and any other label is evaluated to its
        // numeric value.
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                printIndent(writer, indent);
                if (labels[i].toString().equals("default")) {
                    writer.write("<!-- case default -->\n");
                } else if (labels[i].toString().equals("TRUE")) {
                    writer.write("<!-- case true -->\n");
                } else if (labels[i].toString().equals("FALSE")) {
                    writer.write("<!-- case false -->\n");
                } else if (labels[i].toString().startsWith("'")) {
                    writer.write("<!-- case " + labels[i].toString() + "-->\n");
                } else {
                    writer.write("<!-- case " + labels[i].evaluate((IdlTree)getRoot())
                            + " -->\n");
                }
            }

        }
        printIndent(writer, indent);

        printIndent(writer, indent);
        writer.write("<xsd:element name=\"");
        if(!obfuscate) {
        	writer.write(name);
        }
        else { 
        	writer.write(getObfuscateStr(name));
        }
        writer.write("\"");
        String minOccurs;
    	// Optional members may be absent, so minOccurs drops to 0. maxOccurs stays 1, because
    	// arrays and sequences are expressed through named types rather than repeated elements.
    	if(this.isOptional) {
    		minOccurs = "\"0\"";
    	}
    	else {
    		minOccurs = "\"1\"";
    	}
    	String maxOccurs = "\"1\"";
        
        writer.write(" minOccurs=" + minOccurs + " maxOccurs=" + maxOccurs); 
        
        // If there are any min/max annotations, we're going to print it
        // using an embedded type (simpleType) instead.
        if (!maxOrMinAnnotation) {
            writer.write(" type=\"");
            String complexTypeName = getXSDComplexType();
            writer.write(obfuscate ? getObfuscateStr(complexTypeName) : complexTypeName);
            writer.write("\"");
        }
        
        // Default value is not to be printed with @case values, but mandated for @string types
        boolean isDefaultString = defaultValue != null && (this.typeKind == IdlTypeKind.STRING || this.typeKind == IdlTypeKind.WSTRING) && typeKind != IdlTypeKind.NON_BASIC;
        
        // Non-string defaults are evaluated and written as an XSD default attribute. String
        // defaults are written inside appinfo instead.
        if (defaultValue != null && this.typeKind != IdlTypeKind.STRING && this.typeKind != IdlTypeKind.WSTRING) {
	        writer.write(" default=\"");
            writeIdlConstValueAnnotation(writer, defaultValue, true, obfuscate, true, false);
	        writer.write("\"");
        }

        String elementsClosure = "/>\n";
        // Any body content keeps the start tag open, and a separate closing tag is written at the
        // end.
        if (labels != null || maxOrMinAnnotation || isDefaultString) {
            writer.write(">\n");
        }   
      	
        if (labels != null || isDefaultString) {
            indent += XSD_Indent;
            printIndent(writer, indent);
            writer.write("<xsd:annotation>\n");
            indent += XSD_Indent;
            printIndent(writer, indent);
            writer.write("<xsd:appinfo>\n");
            indent += XSD_Indent;
            
            if (isDefaultString) {
                printIndent(writer, indent);
                writer.write("<default>");
                writeIdlConstValueAnnotation(writer, defaultValue, true, obfuscate, false, false);
                writer.write("</default>\n");
            }
            
            if (labels != null) {
            	for (int i = 0; i < labels.length; i++) {
            		
                    printIndent(writer, indent);
                    if (labels[i].toString().equals("default")) {
                        writer.write("<case>default</case>\n");
                    } else if (labels[i].toString().equals("TRUE")) {
                        writer.write("<case>true</case>\n");
                    } else if (labels[i].toString().equals("FALSE")) {
                        writer.write("<case>false</case>\n");
                    } else if (labels[i].toString().startsWith("'")) {
                        writer.write("<case>" + labels[i].toString() + "</case>\n");
                    } else if (((IdlTree) getRoot()).findTree(labels[i].toString()) instanceof IdlEnumeratorTree) {
                        // Labels that name an enumerator in the tree are written by name through
                        // toIDL. Other constant expressions fall through to numeric evaluation.
                        writer.write("<case>" + labels[i].toIDL((IdlTree) getRoot()) + "</case>\n");
                    } else {
                        writer.write("<case>" + labels[i].evaluate((IdlTree)getRoot())
                                + "</case>\n");
                    }
                }
            }
            // Indentation is unwound in the reverse order it was increased, so the closing tags
            // line up with their openers.
            indent -= XSD_Indent;
            printIndent(writer, indent);
            writer.write("</xsd:appinfo>\n");
            indent -= XSD_Indent;
            printIndent(writer, indent);
            writer.write("</xsd:annotation>\n");
            indent -= XSD_Indent;
        }
        
        if (maxOrMinAnnotation) {
	        indent += XSD_Indent;
	        printIndent(writer, indent);
	        writer.write("<xsd:simpleType>\n");
	        indent += XSD_Indent;
	        printIndent(writer, indent);
	        writer.write("<xsd:restriction base=\"");
	        // The restriction base is the same type that the type attribute would otherwise have
	        // named.
	        String complexTypeName = getXSDComplexType();
	        writer.write(obfuscate ? getObfuscateStr(complexTypeName) : complexTypeName);
	        writer.write("\">\n");
	        
	        if (minValue != null) {
	            printIndent(writer, indent + XSD_Indent);
	            writer.write("<xsd:minInclusive value=\"");
                writeIdlConstValueAnnotation(writer, minValue, true, false, true, false);
	            writer.write("\"/>\n");
	        }
	        
	        if (maxValue != null) {
	            printIndent(writer, indent + XSD_Indent);
	            writer.write("<xsd:maxInclusive value=\"");
                writeIdlConstValueAnnotation(writer, maxValue, true, false, true, false);
	            writer.write("\"/>\n");
	        }
	        
	        indent -= XSD_Indent;
	        printIndent(writer, indent);
	        writer.write("</xsd:restriction>\n");
	        indent -= XSD_Indent;
	        printIndent(writer, indent);
	        writer.write("</xsd:simpleType>\n");
        }
        
        if (labels != null || maxOrMinAnnotation || isDefaultString) {
            printIndent(writer, indent);
            writer.write("</xsd:element>\n");
        } else {
            writer.write(elementsClosure);
        }
        
        // After the element closes, metadata with no XSD equivalent is recorded as comments, each
        // on its own indented line.
        if(!(this instanceof IdlAliasTree)) {
	        if (explicitId && hashString == null) { 
	            printIndent(writer, indent);
	            writer.write("<!-- @id " + id + " -->\n");
	        }
        }

	    if (isKeyed) {
	        printIndent(writer, indent);
	        writer.write("<!-- @key true -->\n");
	    }
	
	    if (useVector) {
	    	printIndent(writer, indent);
	    	writer.write("<!-- @use_vector true -->\n");
	    }
	
	    if (isPointer) {
	        printIndent(writer, indent);
	        writer.write("<!-- @external true -->\n");
	    }
	
	    // must_understand is noted only for members that are not keys.
	    if (mustUnderstand && !isKeyed)  {
	        printIndent(writer, indent);
	        writer.write("<!-- @must_understand true -->\n");
	    }

        if (explicitResolveName) {
            if (!resolveName) {
                printIndent(writer, indent);
                writer.write("<!-- @resolveName false -->\n");
            } else {
    	        printIndent(writer, indent);
                writer.write("<!-- @resolveName true -->\n");
            }
        }

	    
        if (!isPublic) {
            if (this.getParent() instanceof IdlValueTree) {
                printIndent(writer, indent);
                writer.write("<!-- @visibility private -->\n");
            }
        }

        if(hashString != null){
        	printIndent(writer, indent);
        	if(hashString.equals(name)) {
        		writer.write(" <!-- @hashid -->\n");
        	}
        	else {
        		writer.write(" <!-- @hashid "+ hashString + "-->\n");
        	}
        }

        printXSDDeprecated(writer);
    }

	/**
	 * Formats with the member's resolved annotation kind, so a typedef of a basic type formats its
	 * values as that basic type.
	 */
	protected void writeIdlConstValueAnnotation(Writer writer, IdlConstValue value, boolean evaluate, boolean obfuscate, boolean toXMLFormat,
			boolean xmlOutputFile) throws MathParserException, IOException {
		writeIdlConstValueAnnotation(writer, value, evaluate, obfuscate, toXMLFormat, xmlOutputFile, getAnnotationTypeKind());
	}
	
	protected void writeIdlConstValueAnnotation(Writer writer, IdlConstValue value, boolean evaluate, boolean obfuscate, boolean toXMLFormat,
			boolean xmlOutputFile, IdlTypeKind annotationTypeKind) throws MathParserException, IOException {
		String valueString = evalIdlConstValueAnnotation(value, evaluate, obfuscate, toXMLFormat, xmlOutputFile, annotationTypeKind);
        writer.write(valueString);
	}
	
	protected String evalIdlConstValueAnnotation(IdlConstValue value, boolean evaluate, boolean obfuscate, boolean toXMLFormat,
			boolean xmlOutputFile, IdlTypeKind annotationTypeKind) throws MathParserException, IOException {
		String valueString = "";

		if(!evaluate){
			// Syntactic settings are not evaluated
			valueString = obfuscate ? value.toobfuscateString() : value.toString();
            switch(annotationTypeKind) {
            case WSTRING:
            case STRING:
                // Strings within annotations are handled differently than strings in the IDL grammar or export to XML
                // Any double-quote characters inside the string are interpreted as the termination of the string and need to be escaped
                if (xmlOutputFile) {
                    // XML files store the string without its surrounding quotes, and IDL escape
                    // sequences become XML entities. The ampersand is replaced first, so entities
                    // added later are not escaped again. Example: the literal "a<b\"c" becomes
                    // a&lt;b&quot;c.
                    valueString = valueString.substring(1, valueString.length()-1);
                    valueString = valueString.replace("&", "&amp;")
                            .replace("<", "&lt;")
                            .replace(">", "&gt;")
                            .replace("\\\"", "&quot;")
                            .replace("\\n", "&#10;")
                            .replace("\\r", "&#13;")
                            .replace("\\t", "&#9;")
                            .replace("\\\\", "\\");
                }
                break;
            default:                    
            }
			// For attribute values, any remaining double and single quotes become entities so they
			// cannot end the attribute.
			if(toXMLFormat) {
        		valueString = valueString.replace("\"", "&quot;").replace("'", "&apos;");
        	}
		}
		else {
			// Evaluation required. A basic type value/literal is expected
            switch(annotationTypeKind) {
            case OCTET:
            case INT8:
            case UINT8:
            case SHORT:
            case UNSIGNED_SHORT:
            case UNSIGNED_LONG:
            case LONG:
                // Integer kinds are evaluated against the root, so named constants and expressions
                // print as their numeric value.
                valueString = Long.valueOf(value.evaluate((IdlTree)getRoot())).toString();
                break;
            case CHAR:
            case WCHAR:
                if(toXMLFormat){
                    valueString = value.toString();
                    valueString = valueString.replace("\"", "&quot;").replace("'", "&apos;");
                } else {
                    valueString = value.toString();
                }
                break;
            case BOOLEAN:
                long valLong = value.evaluate((IdlTree)getRoot());
                // Any nonzero result counts as true, so 2 prints true and only 0 prints false.
                valueString = (valLong == 0) ? "false" : "true";
                break;
            case FLOAT:
            case DOUBLE:
            case LONG_DOUBLE:
            case LONG_LONG:
            case UNSIGNED_LONG_LONG:
                // Remove double quotes
                valueString = value.toString().replace("\"", "");
                break;
            case NON_BASIC:
                // This is an enum type
                valueString = value.evaluateEnum((IdlConstructTree) getRoot());
                break;
            case WSTRING:
            case STRING:
                // Strings within annotations are handled differently than strings in the IDL grammar or export to XML
                // Any double-quote characters inside the string are interpreted as the termination of the string and need to be escaped
                valueString = value.toString();
                if (xmlOutputFile) {
                    valueString = valueString.substring(1, valueString.length()-1);
                    valueString = valueString.replace("&", "&amp;")
                            .replace("<", "&lt;")
                            .replace(">", "&gt;")
                            .replace("\\\"", "&quot;")
                            .replace("\\n", "&#10;")
                            .replace("\\r", "&#13;")
                            .replace("\\t", "&#9;")
                            .replace("\\\\", "\\");
                }
                if(toXMLFormat){
                    valueString = valueString.replace("\"", "&quot;").replace("'", "&apos;");
                }
                break;
            default:            
            }

		}
		return valueString;
	}
    

    /**
     * Writes the member as one XML element, either member or typedef, with type, bounds, ids,
     * annotations and flags as attributes. Union case labels come first, as caseDiscriminator
     * elements. With documentation the element gets a body holding the doc text and an explicit
     * closing tag; otherwise it self-closes.
     */
    @Override
    public void printXML(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
        if (!generateCode) {
            logger.debug("Generate code is false for this node " + name);
            return;
        }
        printIndent(writer, indent);

        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                writer.write("<caseDiscriminator value=\""
		                + (obfuscate ? labels[i].toobfuscateString() : labels[i].toXML((IdlTree)getRoot()))
                        + "\"/>\n");
            }
            printIndent(writer, indent + 2);
        }
                
        if(this instanceof IdlAliasTree) {
        	writer.write("<typedef name=\"");        	
        }
        else {
        	writer.write("<member name=\"");
        }
        if(!obfuscate) {
        	writer.write(name);
        }
        else { 
        	writer.write(getObfuscateStr(name));
        }
        writer.write("\"");
       
        // Unbounded sequences and strings are written as -1. useVector is written only alongside a
        // sequence bound.
        if (isSequence) {
            if (sequenceMaxLength != null) {
                writer.write(" sequenceMaxLength=\"" + (obfuscate ? sequenceMaxLength.toobfuscateString() : sequenceMaxLength.toString()) 
                        + "\"");
                if (useVector == true) {
                    writer.write(" useVector=\"true\"");
                }
            } else {
                writer.write(" sequenceMaxLength=\"-1\"");
            }
        }

        if (typeKind.equals(IdlTypeKind.STRING) || typeKind.equals(IdlTypeKind.WSTRING)) {
            if (stringMaxLength != null) {
				writer.write(" stringMaxLength=\"" + (obfuscate ? stringMaxLength.toobfuscateString() : stringMaxLength) + "\"");
            }
            else {
                writer.write(" stringMaxLength=\"-1\"");
            }
        }
        
        if (isPointer) {
            writer.write("  external=\"true\"");
        }

        // A hash id takes precedence over a numeric id, and typedefs never write a numeric id.
        if (explicitId == true) {
        	if (hashString != null) {
        		writer.write(" hashid=\"" + hashString + "\"");
        	}
        	else if(!(this instanceof IdlAliasTree)) {
        		 writer.write(" id=\"" + id + "\"");
        	}
        }
        writer.write(" type=\"");
        // Named types write the kind plus a separate nonBasicTypeName attribute. The type
        // attribute is closed early in that branch, so the shared closing quote below ends the new
        // attribute instead.
        if (!typeKind.equals(IdlTypeKind.NON_BASIC)) {
            writer.write(typeKind.toXML());
        } else {
            writer.write(typeKind.toXML());
            writer.write("\"  "); // Complete "type" attribute
            writer.write("nonBasicTypeName= \"");
            if (!obfuscate) {
                if (nonBasicType != null) {
                    writer.write(nonBasicType.getFullyQualifiedName());
                } else {
                    writer.write(nonBasicTypeName);
                }
            } else {
                if (nonBasicType != null) {
                    writer.write(getObfuscateStr((nonBasicType.getFullyQualifiedName())));
                } else {
                	writer.write(getObfuscateStr(nonBasicTypeName));
                }
            }
        }
        writer.write("\"");
        
        // Default, min and max keep their source text here without evaluation, using XML-file
        // escaping for strings.
        if(defaultValue != null) {
        	writer.write(" default=\"");
                writeIdlConstValueAnnotation(writer, defaultValue, false, obfuscate, true, true);
        	writer.write("\"");
        }

        if(minValue != null) {
        	writer.write(" min=\"");
                writeIdlConstValueAnnotation(writer, minValue, false, obfuscate, true, true);
        	writer.write("\"");
        }
        if(maxValue != null) {
        	writer.write(" max=\"");
                writeIdlConstValueAnnotation(writer, maxValue, false, obfuscate, true, true);
        	writer.write("\"");
        }

        printUnitAnnotation(writer, indent, false, obfuscate, true, true);

        if (arrayDimensions != null) {
            writer.write(" arrayDimensions=\"");
	        for(int i = 0; i < arrayDimensions.length; i++){
                // Dimensions that look like identifiers or scoped names are wrapped in
                // parentheses; numeric literals are written as they are. For example, [MAX][3] is
                // written as (MAX),3.
                if(arrayDimensions[i].toString().matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")){
                    writer.write("(");
                }
                writer.write(obfuscate ? arrayDimensions[i].toobfuscateString() : arrayDimensions[i].toString());
                if(arrayDimensions[i].toString().matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")){
                    writer.write(")");
                }
                if (i < arrayDimensions.length - 1) {
	                writer.write(",");
	            }
	        }
            writer.write("\"");
        }
        if (explicitResolveName) {
            if (!resolveName) {
                writer.write(" resolveName=\"false\"");
            } else {
                writer.write(" resolveName=\"true\"");
            }
        }

        if (!isPublic) {
            if (this.getParent() instanceof IdlValueTree) {
                writer.write(" visibility=\"private\"");
            }
        }

	    if (isKeyed == true) {
	        writer.write(" key=\"true\"");
	    }

        // The optional and mustUnderstand attributes apply only to members of value types and
        // structs.
        if (((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.VALUE)
                || ((IdlConstructTree)this.getParent()).kind.equals(IdlConstructKind.STRUCT)) {
            if (isOptional == true) {
                writer.write(" optional=\"true\"");
            }

            if (mustUnderstand == true) {
                writer.write(" mustUnderstand=\"true\"");
            }
        }

        // Only the first license line is written.
        if (license.size() > 0) {
            writer.write(" license=\"");
            writer.write(license.get(0));
            writer.write("\"");
        }
        printXMLDeprecated(writer);
        if(doc.size() > 0 ){
        	// Doc lines are indented by indent + 2, or indent + 4 when case labels shifted the
        	// member line.
        	int extraIndent = (labels != null) ? 4 : 2;
            writer.write(">\n");
            printDocXML(writer,indent+extraIndent);
            if(this instanceof IdlAliasTree) {
            	printIndent(writer, indent);
            	writer.write("</typedef>\n");
            }
            else {
            	printIndent(writer, indent);
            	writer.write("</member>\n");
            }
        }else{
        	writer.write("/>\n");
        }
    }
    

    
    /**
     * Compares this member with another one field by field after the superclass check, logging and
     * returning false at the first difference. Linked types are compared recursively, tracking
     * visited constructs in visitedConstruct. Constant values are compared with isEquivalent
     * against the root tree. Default, min, max and unit are compared only when cOptions does not
     * ignore annotations.
     */
    @Override
    protected boolean isEquivalent(IdlConstructTree t,
            CompareOptions cOptions, List<IdlConstructTree> visitedConstruct) {

        // Compare the info that got populated by superclass such as name,
        // parent,etc
        if (!super.isEquivalent(t, cOptions, visitedConstruct)) {
            return false;
        }

        IdlMemberTree member = (IdlMemberTree) t;
        if (this.typeKind != member.typeKind) {
            logger.warn("Different typeKind" + this.typeKind + " vs " + member.typeKind);
            return false;
        }

        // For each optional part, null on both sides counts as equal, while null on exactly one
        // side is a difference.
        if (nonBasicType != null) {
            if (member.nonBasicType == null) {
                logger.warn("second nonBasicType is null while original is" + nonBasicType.name);
                return false;
            }
            if (!nonBasicType.isEquivalent(member.nonBasicType, cOptions, visitedConstruct)) {
                logger.warn("Different nonBasicType");
                return false;
            }
        } else if (member.nonBasicType != null) {
            logger.warn("first nonBasicType is null while second is " + member.nonBasicType);
            return false;
        }

        if (this.isKeyed != member.isKeyed) {
            logger.warn("Different isKeyed ");
            return false;
        }
        if (this.isPointer != member.isPointer) {
            logger.warn("Different isPointer ");
            return false;
        }
        if (this.mustUnderstand != member.mustUnderstand) {
            logger.warn("Different mustUnderstand ");
            return false;
        }

        if (sequenceMaxLength != null) {
            if (member.sequenceMaxLength == null) {
                logger.warn("second sequenceMaxLength is null while original is " + sequenceMaxLength);
                return false;
            }
            if (!sequenceMaxLength.isEquivalent(member.sequenceMaxLength, cOptions,(IdlTree)getRoot())) {
                logger.warn("Different sequenceMaxLength ");
                return false;
            }
        } else if (member.sequenceMaxLength != null){
            logger.warn("first sequenceMaxLength is null while the other is "  +member.sequenceMaxLength);
            return false;
        }

        if (stringMaxLength != null) {
            if (member.stringMaxLength == null) {
                logger.warn("second stringMaxLength is null while original is " + stringMaxLength);
                return false;
            }
            if (!stringMaxLength.isEquivalent(member.stringMaxLength, cOptions,(IdlTree)getRoot())) {
                logger.warn("Different stringMaxLength ");
                return false;
            }
        } else if (member.stringMaxLength != null) {
            logger.warn("first stringMaxLength is null while the other is " + member.stringMaxLength);
            return false;
        }

        if (arrayDimensions != null) {
            if (member.arrayDimensions == null) {
                logger.warn("second arrayDimensions is null while the first has size of " + arrayDimensions.length);
                return false;
            }
            if (arrayDimensions.length != member.arrayDimensions.length) {
                return false;
            }
            for (int i = 0; i < arrayDimensions.length; i++) {
                if (!arrayDimensions[i].isEquivalent(
                        member.arrayDimensions[i], cOptions,(IdlTree)getRoot())) {
                    logger.warn("Different stringMaxLength ");
                    logger.warn("Different arrayDimensions ");
                    return false;
                }
            }
        } else if (member.arrayDimensions != null) {
            logger.warn("first arrayDimensions  is null while the second is " + member.arrayDimensions.length);
            return false;
        }

        if (this.resolveName != member.resolveName) {
            logger.warn("Different resolveName ");
            return false;
        }

        // With ignoreAnnotations set, differences in default, min, max and unit are tolerated,
        // while all structural properties are still compared.
        if (!cOptions.ignoreAnnotations()) {
        	if (defaultValue != null) {
	            if (member.defaultValue == null) {
	                logger.warn("IdlMemberTree: isEquivalent, second defaultValue is null while original is " + defaultValue);
	                return false;
	            }
	            if (!defaultValue.isEquivalent(member.defaultValue,cOptions,(IdlTree)getRoot())) {
	                logger.warn("IdlMemberTree: isEquivalent, Different defaultValues: '" + defaultValue + "' and '" + member.defaultValue + "'");
	                return false;
	            }
	        } else if (member.defaultValue != null) {
	            logger.warn("IdlMemberTree: isEquivalent, first defaultValue is null while the other is "+member.defaultValue);
	            return false;
	        }
	        
	        if (minValue != null) {
	            if (member.minValue == null) {
	                logger.warn("IdlMemberTree: isEquivalent, second defaultValue is null while original is " + minValue);
	                return false;
	            }
	            if (!minValue.isEquivalent(member.minValue,cOptions,(IdlTree)getRoot())) {
	                logger.warn("IdlMemberTree: isEquivalent, Different defaultValues: '" + minValue + "' and '" + member.minValue + "'");
	                return false;
	            }
	        } else if (member.minValue != null) {
	            logger.warn("IdlMemberTree: isEquivalent, first defaultValue is null while the other is "+member.minValue);
	            return false;
	        }
	        
	        if (maxValue != null) {
	            if (member.maxValue == null) {
	                logger.warn("IdlMemberTree: isEquivalent, second defaultValue is null while original is " + maxValue);
	                return false;
	            }
	            if (!maxValue.isEquivalent(member.maxValue,cOptions,(IdlTree)getRoot())) {
	                logger.warn("IdlMemberTree: isEquivalent, Different defaultValues: '" + maxValue + "' and '" + member.maxValue + "'");
	                return false;
	            }
	        } else if (member.maxValue != null) {
	            logger.warn("IdlMemberTree: isEquivalent, first defaultValue is null while the other is "+member.maxValue);
	            return false;
	        }
	
	        // Unit value on alias can be checked zero, one or two levels resolving
	        IdlConstValue thisUnitValue = getFirstNonEmptyUnitValue();
	        IdlConstValue memberUnitValue = member.getFirstNonEmptyUnitValue();

	        // Units are compared after typedef resolution, so a unit inherited from a typedef
	        // matches the same unit written directly on the member.
	        if (thisUnitValue != null) {
	            if (memberUnitValue == null) {
	                logger.warn("IdlMemberTree: isEquivalent, second unit is null while original is " + thisUnitValue);
	                return false;
	            }
	            if (!thisUnitValue.isEquivalent(memberUnitValue, cOptions, (IdlTree)getRoot())) {
	                logger.warn("IdlMemberTree: isEquivalent, Different unit: '" + thisUnitValue + "' and '" + memberUnitValue + "'");
	                return false;
	            }
	        } else if (memberUnitValue != null) {
	            logger.warn("IdlMemberTree: isEquivalent, first unit is null while the other is " + memberUnitValue);
	            return false;
	        }
        }
        
        // Labels must match in count and in order, so the same values in another order are
        // reported as different.
        if (labels != null) {
            if (member.labels == null) {
                logger.warn("second labels is null while the other is" + Arrays.toString(labels));
                return false;
            }
            if (labels.length != member.labels.length) {
                logger.warn("Different labels length " + labels.length + " " + member.labels.length);
                return false;
            }
            for (int i = 0; i < labels.length; i++) {
                if (!labels[i].isEquivalent(member.labels[i], cOptions, (IdlTree)getRoot())) {
                    logger.warn("Different labels ");
                    return false;
                }
            }
        } else if (member.labels != null) {
            logger.warn("first labels is null while the other is " + Arrays.toString(member.labels));
            return false;
        }
        if (this.isPublic != member.isPublic) {
            logger.warn("Different isPublic");
            return false;
        }
        // Hash strings must match exactly, as a case-sensitive string comparison.
        if(this.hashString != null) {
            if(member.hashString == null) {
                logger.warn("Sencond hash string is null while the other is " + hashString);
            	return false;
            }    	
        	if(!this.hashString.equals(member.hashString)){
        		logger.warn("Different hashString" + hashString + " vs " + member.hashString);
        		return false;
        	}
        } else if(member.hashString != null) {
        	logger.warn("First hash string is null while the other is " + member.hashString);
           	return false;
        }

        if (this.id != member.id) {
            logger.warn("Different id " + this.id + " vs " + member.id);
            return false;
        }

        if (this.isOptional != member.isOptional) {
            logger.warn("Different isOptional");
            return false;
        }

        if (this.useVector != member.useVector) {
            logger.warn("Different useVector");
            return false;
        }
        return true;
    }

    /**
     * Decides whether the member id needs the extended form. Ids above 16128 always do. Otherwise
     * the resolved type decides: strings, wstrings, sequences, arrays and any named type other
     * than an enum need it, while basic scalars and enums do not.
     */
    public boolean needsExtendedId() { 
    	if(this.id > 16128) {
    		return true;
    	}
    	
    	IdlMemberTree resolvedMember = null;
    	// Typedefs are resolved first, so a typedef of an enum is judged as an enum.
    	if(this.typeKind.equals(IdlTypeKind.NON_BASIC) && (nonBasicType != null) && nonBasicType instanceof IdlAliasTree) {
    		// In case of a scoped enum we have to reference the next enum (after stripping the typedef if any)
    		resolvedMember = this.getMemberTreeWithAliasResolution(true, true, true);
    	}
    	if(resolvedMember == null) {
    		resolvedMember = this;
    	}

		if((resolvedMember.typeKind.equals(IdlTypeKind.NON_BASIC) && (resolvedMember.nonBasicType == null || !(resolvedMember.nonBasicType instanceof IdlEnumTree))) 
				|| resolvedMember.typeKind.equals(IdlTypeKind.STRING) || resolvedMember.typeKind.equals(IdlTypeKind.WSTRING) 
				|| resolvedMember.isSequence || resolvedMember.arrayDimensions != null){
			return true;
		}
    	return false;
    }

    /**
     * Returns 4 for arrays and otherwise delegates to the type's LC for a sequence or a single
     * value. A one-dimensional array whose size is 1 is not treated as an array. A dimension that
     * fails to evaluate also yields 4.
     */
    @Override
    public int getLC() {
        try {
            // Short-circuiting keeps arrayDimensions[0] from being evaluated unless there is
            // exactly one dimension.
            boolean isArray = arrayDimensions != null && (arrayDimensions.length > 1 || arrayDimensions[0].evaluate((IdlTree)getRoot()) != 1);
            // Typedef chains are stripped so that the LC comes from the underlying construct.
            IdlConstructTree nonBasic = getNonBasicWithoutAlias(typeKind, nonBasicType);
            if (isArray) {
                return 4;
            } else if (isSequence) {
                if (typeKind.equals(IdlTypeKind.NON_BASIC)) {
                    return nonBasic.getLCSeq();
                }
                return typeKind.getLCSeq();
            } else {
                if (typeKind.equals(IdlTypeKind.NON_BASIC)) {
                    return nonBasic.getLC();
                }
                return typeKind.getLC();
            }
        } catch (MathParserException e) {
            return 4;
        }
    }

    /**
     * Works like getLC for the value used as a sequence element, except that a member that is
     * itself a sequence also yields 4.
     */
    @Override
    public int getLCSeq() {
        try {
            boolean isArray = arrayDimensions != null && (arrayDimensions.length > 1 || arrayDimensions[0].evaluate((IdlTree)getRoot()) != 1);
            IdlConstructTree nonBasic = getNonBasicWithoutAlias(typeKind, nonBasicType);
            if (isArray) {
                return 4;
            } else if (isSequence) {
                return 4;
            } else {
                if (typeKind.equals(IdlTypeKind.NON_BASIC)) {
                    return nonBasic.getLCSeq();
                }
                return typeKind.getLCSeq();
            }
        } catch (MathParserException e) {
            return 4;
        }
    }
    
    /**
     * Walks nonBasicType while it is a member tree (a typedef) and returns the first default
     * found, so a member's own default overrides its typedef's. Returns null when no default is
     * set anywhere along the chain.
     */
    public IdlConstValue getFirstNonNullDefaultValue() {
        if (defaultValue != null) {
            return defaultValue;
        }

        if (nonBasicType instanceof IdlMemberTree) {
            return ((IdlMemberTree)nonBasicType).getFirstNonNullDefaultValue();
        }

        return null;
    }

    /**
     * Same typedef walk as getFirstNonNullDefaultValue, applied to the min bound.
     */
    public IdlConstValue getFirstNonNullMinValue() {
        if (minValue != null) {
            return minValue;
        }

        if (nonBasicType instanceof IdlMemberTree) {
            return ((IdlMemberTree)nonBasicType).getFirstNonNullMinValue();
        }

        return null;
    }

    /**
     * Same typedef walk as getFirstNonNullDefaultValue, applied to the max bound.
     */
    public IdlConstValue getFirstNonNullMaxValue() {
        if (maxValue != null) {
            return maxValue;
        }

        if (nonBasicType instanceof IdlMemberTree) {
            return ((IdlMemberTree)nonBasicType).getFirstNonNullMaxValue();
        }

        return null;
    }

    /**
     * Same typedef walk, applied to the unit. The copy constructor and isEquivalent rely on it to
     * see inherited units.
     */
    public IdlConstValue getFirstNonEmptyUnitValue() {
        if (unitValue != null) {
            return unitValue;
        }

        if (nonBasicType instanceof IdlMemberTree) {
            return ((IdlMemberTree)nonBasicType).getFirstNonEmptyUnitValue();
        }

        return null;
    }

    /**
     * Computes the kind used to format annotation values, once, and caches it. Basic members use
     * typeKind. NON_BASIC members whose chain ends at a typedef of a basic type use that basic
     * kind. Enums and other constructs stay NON_BASIC. Later changes to typeKind or nonBasicType
     * are not reflected after the first call.
     */
    public IdlTypeKind getAnnotationTypeKind() {
        if (annotationTypeKind == null) {      
            annotationTypeKind = typeKind;
            if (annotationTypeKind == IdlTypeKind.NON_BASIC) {
                IdlConstructTree basicTree = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);
                if (basicTree instanceof IdlAliasTree) {
                    // Strip out alias, if it leads to an actual basic type
                    if (((IdlAliasTree)basicTree).typeKind != IdlTypeKind.NON_BASIC) {
                        annotationTypeKind = ((IdlMemberTree)basicTree).typeKind;
                    }
                }
            }
        }

        return annotationTypeKind;
    }

    /**
     * Validates that default/min/max may be attached, either returning true or throwing
     * IdlTreeParserException with the reason; no path returns false. Typedefs of enums pass at
     * once. Sequences, arrays and resolve_name false members always fail. External and non-union
     * optional members fail only when failIfOptionalOrExtern is set. Otherwise the resolved type
     * decides, recursing through typedefs.
     */
    public boolean canApplyMinMaxDefaultAnnotations(boolean failIfOptionalOrExtern) throws IdlTreeParserException {
        // An alias of an enum accepts the annotations
        if (this instanceof IdlAliasTree) {
            IdlConstructTree basicTree = ((IdlAliasTree)this).getResolvedNonBasicType();
            if (basicTree != null && basicTree instanceof IdlEnumTree) {
                return true;
            }
        }
        
        // If member is a sequence or an array, then annotations are not applicable
        if (this.isSequence || this.arrayDimensions != null) {
            // Error - @default, @max and @min annotations not allowed for sequences or arrays
            throw new IdlTreeParserException(rawTree, "Annotation value for member \"" + this.name + "\" cannot be applied (default/max/min annotations are not supported for arrays or sequences).");
        }

        // If member is an external/optional member, then annotations are not applicable (if failIfOptionalOrExtern is set)
        if (failIfOptionalOrExtern && this.isPointer) {
            // Error - @default, @max and @min annotations not allowed for pointer/external members
            throw new IdlTreeParserException(rawTree, "Annotation value for member \"" + this.name + "\" cannot be applied (default annotation is not supported for external members).");
        }
        // Optional union members are exempt, matching isResolvedTypeOptional, which also
        // disregards optional inside unions.
        if (failIfOptionalOrExtern && this.isOptional && !(this.parent instanceof IdlUnionTree)) {
            // Error - @default, @max and @min annotations not allowed for optional members in non-unions
            throw new IdlTreeParserException(rawTree, "Annotation value for member \"" + this.name + "\" cannot be applied (default annotation is not supported for optional members).");
        }
        
        // @resolve-name false members do not accept min/max/default annotations
        if (this.resolveName == false) {
            throw new IdlTreeParserException(rawTree, "Annotation value for member \"" + this.name + "\" cannot be applied (default/max/min annotations are not supported for \"@resolve-name false\" members).");
        }
        
        IdlConstructTree basicTree = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);

        // A member without a resolvable non-basic type allows minMaxDefault
        if (basicTree == null) {
            // A basic member, or one whose type was not resolved, has no construct to inspect and
            // is accepted.
            return true;
        }

        // If nonBasicTree is an IdlMemberTree, recurse until we reach a resolvable type.
        if (basicTree instanceof IdlMemberTree) {
            return ((IdlMemberTree)basicTree).canApplyMinMaxDefaultAnnotations(failIfOptionalOrExtern); 
        } else if (basicTree instanceof IdlEnumTree) {
            return true;
        } else {
            // Error - @default, @max and @min annotations not allowed for non-enum nonBasicTypes
            throw new IdlTreeParserException(rawTree, "Annotation value for member cannot be applied. Couldn't resolve \"" + this.name + "\" to a primitive type.");
        }
    }

    /**
     * Returns a fresh member built by the copy constructor. See that constructor for which parts
     * are shared.
     */
    public IdlMemberTree copy() {
        return new IdlMemberTree(this);
    }

    /**
     * Returns this unless the member's type is a typedef. Otherwise it works on a copy, so the
     * original tree is untouched. If the chain's end is a typedef without a sequence, bound or
     * pointer, the copy takes over its type and bound, and missing default/min/max/unit come from
     * it. When resolveIfNameChangeOnly is false, sequence, array and pointer shape are merged too
     * and resolution recurses.
     */
    public IdlMemberTree getMemberTreeWithAliasResolution(boolean ignorePointer, boolean resolveBoundedStringAliasInSeq, boolean resolveIfNameChangeOnly) {
        // If member is not a non-basic type, it can't be resolved further
        if (!this.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            return this;
        }

        // If nonBasicType is not set (recursive aliases, unknown type, etc.), return member since there's nothing to resolve with
        if (nonBasicType == null) {
            return this;
        }

        // If nonBasicType is not an alias, return member since it can't be resolved further
        if (!(nonBasicType instanceof IdlAliasTree)) {
            return this;
        }

        IdlMemberTree memberTree = copy();
        IdlConstructTree resolvedNonBasicType = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);
   
        memberTree.nonBasicType = resolvedNonBasicType;
        if (resolvedNonBasicType instanceof IdlAliasTree) {
            IdlAliasTree resolvedNonBasicAlias = (IdlAliasTree)resolvedNonBasicType;

            // If the resolved alias is just a name-change alias, then take over its type.
            // Bounded strings within sequences are only resolved if requested.
            if (resolvedNonBasicAlias.isNameChangeAlias(ignorePointer, resolveBoundedStringAliasInSeq || !isSequence, false)) {
                memberTree.typeKind = resolvedNonBasicAlias.typeKind;
                memberTree.nonBasicType = resolvedNonBasicAlias.nonBasicType;
                memberTree.nonBasicTypeName = resolvedNonBasicAlias.nonBasicTypeName;
                memberTree.stringMaxLength = resolvedNonBasicAlias.stringMaxLength;
    
                // Copy alias annotations if not specified on member
                if (memberTree.defaultValue == null) {
                    memberTree.defaultValue = resolvedNonBasicAlias.defaultValue;
                }
                if (memberTree.minValue == null) {
                    memberTree.minValue = resolvedNonBasicAlias.minValue;
                }
                if (memberTree.maxValue == null) {
                    memberTree.maxValue = resolvedNonBasicAlias.maxValue;
                }

                if (memberTree.getFirstNonEmptyUnitValue() == null) {
                    memberTree.unitValue = resolvedNonBasicAlias.getFirstNonEmptyUnitValue();
                }
            } 
            
            // If the member itself is still a name-change alias, take over the
            // sequence, bound, array and external properties of the alias and
            // keep resolving. Arrays are only taken over when not both sides
            // define them.
            if (!resolveIfNameChangeOnly &&
                    memberTree.isNameChangeAlias(ignorePointer, true, true) &&
                    (memberTree.arrayDimensions == null || resolvedNonBasicAlias.arrayDimensions == null)) {
                // The member's own array dimensions win. The typedef's dimensions are used only
                // when the member has none.
                memberTree.isSequence = resolvedNonBasicAlias.isSequence;
                memberTree.sequenceMaxLength = resolvedNonBasicAlias.sequenceMaxLength;
                memberTree.stringMaxLength = resolvedNonBasicAlias.stringMaxLength;
                if (memberTree.arrayDimensions == null) {
                    memberTree.arrayDimensions = resolvedNonBasicAlias.arrayDimensions;
                }
                memberTree.isPointer = resolvedNonBasicAlias.isPointer;

                // Copy alias mutable properties to member and resolve it till it's not an alias
                memberTree.typeKind = resolvedNonBasicAlias.typeKind;
                memberTree.nonBasicType = resolvedNonBasicAlias.nonBasicType;
                memberTree.nonBasicTypeName = resolvedNonBasicAlias.nonBasicTypeName;
    
                // Copy alias annotations if not specified on member
                if (memberTree.defaultValue == null) {
                    memberTree.defaultValue = resolvedNonBasicAlias.defaultValue;
                }
                if (memberTree.minValue == null) {
                    memberTree.minValue = resolvedNonBasicAlias.minValue;
                }
                if (memberTree.maxValue == null) {
                    memberTree.maxValue = resolvedNonBasicAlias.maxValue;
                }
                if (memberTree.getFirstNonEmptyUnitValue() == null) {
                    memberTree.unitValue = resolvedNonBasicAlias.getFirstNonEmptyUnitValue();
                }
                // Recursion continues on the copy until its type is no longer a typedef. At that
                // point the early checks return it unchanged.
                memberTree = memberTree.getMemberTreeWithAliasResolution(ignorePointer, resolveBoundedStringAliasInSeq, resolveIfNameChangeOnly);
            }            
        }
	    if (memberTree == null) {
	        memberTree = this;
	    }
        
        // Assign parent as resolvedNonBasicType can move during resolution and cause the 
        // parent to get messed up (so no children).
        memberTree.setParent(getParent());
        
        return memberTree;
    }

    /**
     * A member counts as a plain renaming when it is not a sequence and has no bounded string,
     * array or external flag; each of the last three can be ignored through its parameter.
     * Example: string<10> with ignoreBoundedString false returns false, while a plain long returns
     * true.
     */
    public boolean isNameChangeAlias(boolean ignorePointer, boolean ignoreBoundedString, boolean ignoreArray) {
    	if(!this.isSequence 
    			&& (ignoreBoundedString || this.stringMaxLength == null) 
    			&& (ignoreArray || this.arrayDimensions == null)
                && (ignorePointer || isPointer == false)) {
    		return true;
    	}
    	return false;
    }

    /**
     * Resolved structs, unions and enums report their own mask, and typedefs delegate. Basic
     * kinds, unresolved types and other constructs get the default mask.
     */
    @Override
    public int getDataRepresentationMask() {
        // If member is basic, then the default mask applies
        IdlConstructTree memberType = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);

        if (memberType == null) {
            return IdlDataRepresentationMask.DEFAULT;
        }
    	    	
        if (memberType instanceof IdlStructTree) {
            return ((IdlStructTree)memberType).dataRepresentationMask;
        } else if (memberType instanceof IdlUnionTree) {
            return ((IdlUnionTree)memberType).dataRepresentationMask;
        } else if (memberType instanceof IdlEnumTree) {
            return ((IdlEnumTree)memberType).dataRepresentationMask;
        } else if (memberType instanceof IdlAliasTree) {
            return ((IdlAliasTree)memberType).getDataRepresentationMask();
        } else {
            return IdlDataRepresentationMask.DEFAULT;
        }        
    }

    /**
     * True when this member, or any typedef along its resolved chain, is external.
     */
    public boolean isResolvedTypePointer() {
    	// If external is specified, then it's a pointer
    	if (this.isPointer) {
    		return true;
    	}
    	
    	// If member is not an alias and external is not set, then it's not a pointer
    	// If member is alias and external is not set, then it's not a pointer only if the resolved type is not one
        IdlConstructTree basicTree = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);
        if (basicTree instanceof IdlMemberTree) {
        	// Keep recursing until we reach a non-alias type
            return ((IdlMemberTree)basicTree).isResolvedTypePointer();
        } 

        return false;
    }

    /**
     * An optional flag counts only outside unions. An optional union member returns false without
     * consulting the typedef chain; members that are not optional take the answer from that chain.
     */
    public boolean isResolvedTypeOptional() {
    	// If optional is specified outside a union, then it's optional
    	if (this.isOptional) {
    	    if (this.parent instanceof IdlUnionTree) {
    	        return false;
    	    } else {
    	        return true;
    	    }
    	}
    	
    	// Otherwise it's optional only if the resolved alias type is
        IdlConstructTree basicTree = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);
        if (basicTree instanceof IdlMemberTree) {
        	// Keep recursing until we reach a non-alias type
            return ((IdlMemberTree)basicTree).isResolvedTypeOptional();
        } 

        return false;
    }

    /**
     * When the type resolves to a typedef, that typedef's bound is returned; otherwise this
     * member's own bound is returned.
     */
    public IdlConstValue resolvedStringMaxLength() {
        IdlConstructTree basicTree = getNonBasicWithoutAlias(this.typeKind, this.nonBasicType);
        if (basicTree instanceof IdlAliasTree) {
        	// If alias, then return the stringMaxLength of the resolved alias
            return ((IdlAliasTree)basicTree).stringMaxLength;
        } else {
        	// If not an alias, then return its stringMaxLength value
        	return this.stringMaxLength;
        }
    }

    /**
     * Checks min <= default <= max, and also that the bounds admit the implicit zero default.
     * Double and long double parse the text as Double, and float parses it as Float. All other
     * kinds evaluate the expressions as long. Unparsable values skip validation and return true.
     */
    public boolean isDefaultValueWithinMinMaxRange() {
        // min / max  / default values have already been developed prior to this
        // and will be accessible via the maxValue / minValue / defaultValue member variables

        boolean isMaxValueSet     = this.maxValue != null;
        boolean isMinValueSet     = this.minValue != null;
        boolean isDefaultValueSet = this.defaultValue != null;

        // getAnnotationTypeKind fills the cached field, so the later direct read of
        // annotationTypeKind is never null.
        if (this.getAnnotationTypeKind().equals(IdlTypeKind.DOUBLE) ||
            this.getAnnotationTypeKind().equals(IdlTypeKind.LONG_DOUBLE)) {
            try {
                // Unset values keep 0, but checkValues ignores them through the isSet flags.
                Double defaultValue = 0.0;
                Double maxValue = 0.0;
                Double minValue = 0.0;

                if (isMaxValueSet) {
                    maxValue = Double.valueOf(this.maxValue.toString());
                }
                if (isMinValueSet) {
                    minValue = Double.valueOf(this.minValue.toString());
                }
                if (isDefaultValueSet) {
                    defaultValue = Double.valueOf(this.defaultValue.toString());
                }

                return checkValues(isMaxValueSet, isMinValueSet, isDefaultValueSet, maxValue, minValue, defaultValue, 0.0);
            } catch (Exception ex) {
                // If the values can't be parsed the validation is skipped
                return true;
            }
        } else if (annotationTypeKind.equals(IdlTypeKind.FLOAT)) {
            try {
                // Float bounds are parsed as Float, so the comparison happens at float precision.
                Float defaultValue = 0.0f;
                Float maxValue = 0.0f;
                Float minValue = 0.0f;

                if (isMaxValueSet) {
                    maxValue = Float.valueOf(this.maxValue.toString());
                }
                if (isMinValueSet) {
                    minValue = Float.valueOf(this.minValue.toString());
                }
                if (isDefaultValueSet) {
                    defaultValue = Float.valueOf(this.defaultValue.toString());
                }

                return checkValues(isMaxValueSet, isMinValueSet, isDefaultValueSet, maxValue, minValue, defaultValue, 0.0f);
            } catch (Exception ex) {
                // If the values can't be parsed the validation is skipped
                return true;
            }

        } else {
            // Every remaining kind evaluates its expressions against the root tree as long, so
            // named constants work as bounds.
            long defaultValue = 0L;
            long maxValue = 0L;
            long minValue = 0L;

            try {
                if (isMaxValueSet) {
                    maxValue = this.maxValue.evaluate((IdlTree)getRoot());
                }
                if (isMinValueSet) {
                    minValue = this.minValue.evaluate((IdlTree)getRoot());
                }
                if (isDefaultValueSet) {
                    defaultValue = this.defaultValue.evaluate((IdlTree)getRoot());
                }

                return checkValues(isMaxValueSet, isMinValueSet, isDefaultValueSet, maxValue, minValue, defaultValue, 0L);
            } catch (MathParserException e) {
                // An expression that cannot be evaluated is logged and does not fail the check.
                logger.error("Error evaluating Math expression: " + e.getLocalizedMessage());
                return true;
            }
        }
    }

    public <T extends Comparable<T>> boolean checkValues(
            boolean isMaxValueSet, 
            boolean isMinValueSet, 
            boolean isDefaultValueSet,
            T maxValue,
            T minValue,
            T defaultValue,
            T zeroValue) {
        if (isMaxValueSet) {
            if (isMinValueSet && minValue.compareTo(maxValue) > 0) {
                logger.error("@max value (" + maxValue + ") is smaller than @min value (" + minValue + ")");
                return false;
            }

            if (isDefaultValueSet &&  defaultValue.compareTo(maxValue) > 0) {
                logger.error("@max value (" + maxValue + ") is smaller than @default value (" + defaultValue + ")");
                return false;
            }

            // Optional and external members may be absent, so the implicit zero default is not
            // checked for them.
            if (!isDefaultValueSet && 
                !this.isResolvedTypeOptional() && 
                !this.isResolvedTypePointer() && 
                 maxValue.compareTo(zeroValue) < 0) {
                logger.error("@max value (" + maxValue + ") is smaller than implicit @default value (0)");
                return false;
            }
        }

        if (isMinValueSet) {
            if (isDefaultValueSet &&  minValue.compareTo(defaultValue) > 0) {
                logger.error("@min value (" + minValue + ") is greater than @default value (" + defaultValue + ")");
                return false;
            }

            if (!isDefaultValueSet && 
                !this.isResolvedTypeOptional() && 
                !this.isResolvedTypePointer() && 
                 minValue.compareTo(zeroValue) > 0) {
                logger.error("@min value (" + minValue + ") is greater than implicit @default value (0)");
                return false;
            }
        }
        return true;
    }
}
