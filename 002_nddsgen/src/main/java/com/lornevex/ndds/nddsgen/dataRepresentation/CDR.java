/*
 * Computes the maximum, minimum and maximum-key serialized sizes of IDL types for an encoding
 * whose primitive sizes, alignments, header sizes and XCDR1 flag come from the subclass.
 * getTypeSize runs one pass per size kind, each starting at offset 0, through getNonBasicMaxSize
 * or getNonBasicMinSize. Those dispatch to the struct, union, alias and enum routines, which walk
 * members and recurse into arrays, sequences and strings. Each routine takes an absolute running
 * offset and returns how far it grows. The passes share mutable state (baseAlignment, cycleFound,
 * visitedTypes), so getTypeSize resets it before each pass and calls on one instance must not
 * overlap. printTypeSizes sizes each reportable type with an XCDR1 and an XCDR2 calculator and
 * logs both as tables.
 */
package com.lornevex.ndds.nddsgen.dataRepresentation;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.antlr.MathParserException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.logging.log4j.Logger;

public abstract class CDR {

    protected static Logger logger = LoggerCreator
        .createLogger(CDR.class.getName());
    /**
     * Cap for every reported size: results above it are clamped to it, and once a recursive cycle
     * is seen the capped addExact returns it.
     */
    private static final int MAX_SERIALIZED_SAMPLE_SIZE = Integer.MAX_VALUE - 1024;


    /**
     * Offset from which primitive padding is measured. Parameter headers move it through
     * setBaseAlignment, so a member's padding after a header is relative to the header's end
     * rather than to offset 0.
     */
    protected int baseAlignment = 0;
    /**
     * Set by getNonBasicMaxSize when a type reappears on the current recursion path; from then on
     * addExact returns the cap, and the member and array loops stop early.
     */
    private boolean cycleFound = false;
    /**
     * Supplies the tree parser options (unbounded support, default string and sequence bounds) and
     * the symbol lookup for forward declarations; the string, sequence and forward-declaration
     * paths dereference it.
     */
    protected IdlTreeParser treeParser = null;
    /**
     * Types on the current recursion path: added on entry to getNonBasicMaxSize or
     * getNonBasicMinSize and removed on exit, so sibling members of the same type are not mistaken
     * for a cycle. getTypeSize replaces it before each pass, which also discards entries left
     * behind when an exception interrupted the previous pass.
     */
    private ArrayList<IdlConstructTree> visitedTypes = null;


    /**
     * Encoding-specific hooks that the size routines below are built from: per-kind alignment and
     * size, the size of a member or trailing parameter header at a given offset, the sentinel
     * size, the base-alignment setter and the choice between XCDR1 and XCDR2 rules.
     */
    public abstract int getPrimitiveAlignment(IdlTypeKind typeKind);
    public abstract int getPrimitiveSize(IdlTypeKind typeKind);
    public abstract int getParameterHeaderSize(int currentAligment, IdlExtensibilityKind extensibilityKind, boolean isOptional, boolean needsExtendedId, int lc);
    public abstract int getSentinel(int currentAlignment);
    public abstract void setBaseAlignment(int baseAlignment);
    public abstract boolean isXcdr1();


    /**
     * Overflow-checked addition that saturates after a cycle. Once cycleFound is set, every later
     * call returns the cap whatever its operands, so totals collapse to the cap instead of growing
     * without bound. Without a cycle, Math.addExact throws ArithmeticException on int overflow,
     * and getTypeSize turns that into the capped size.
     */
    private int addExact(int a, int b)
        throws ArithmeticException, MathParserException {

        // If cycle found, return max
        // This is to avoid overflows
        if(cycleFound)
            return MAX_SERIALIZED_SAMPLE_SIZE;

        return Math.addExact(a, b);
    }

    /**
     * Bytes needed to bring currentSize up to the kind's alignment. For example, alignment 4 at
     * size 6 gives mod 2 and a pad of 2; size 8 gives 0. An alignment of 0 would divide by zero,
     * so the subclass must return at least 1.
     */
    public int getPadSize(IdlTypeKind typeKind, int currentSize) {

        int primitiveAlignment = getPrimitiveAlignment(typeKind);

        int mod = (currentSize % primitiveAlignment);

        return ((mod == 0) ? 0 : (primitiveAlignment - mod));
    }

    /**
     * A single primitive is treated as a one-element array, so it gets the same leading pad plus
     * one element size.
     */
    public int getPrimitiveSize(IdlTypeKind typeKind, int currentAlignment)
        throws ArithmeticException, MathParserException {
        return getPrimitiveArrayMaxSize(typeKind, currentAlignment, 1);
    }

    /*
     * The padding is computed relative to the current base alignment.
     */
    public int getPrimitiveArrayMaxSize(IdlTypeKind typeKind, int currentAlignment, int arraySize)
        throws ArithmeticException, MathParserException {

        // We expect the pad will be needed for any alignment
        // with the minimal alignment of 1 - never 0.

        if(arraySize == 0)
            return 0;
        // Padding is added once, before the first element: every element has the same size, so
        // later elements stay aligned. For example, with a 4-byte, 4-aligned kind at
        // currentAlignment 6, baseAlignment 0 and 3 elements, the result is a pad of 2 plus 12,
        // which is 14. Math.multiplyExact is not cycle-capped, so an oversized product still
        // throws.
        return addExact(
            getPadSize(
                typeKind,
                (currentAlignment - baseAlignment)),
            Math.multiplyExact(
                getPrimitiveSize(typeKind),
                        arraySize));
    }

    /**
     * A sequence is a LONG length field, padded at currentAlignment, followed by up to seqMaxSize
     * elements aligned from the offset just after that field. A bound of 0 leaves only the length
     * field, because the array part returns 0.
     */
    public int getPrimitiveSeqMaxSize(IdlTypeKind typeKind, int currentAlignment, int seqMaxSize)
        throws ArithmeticException, MathParserException {

        // This is the padded size of the length field, so adding it to currentAlignment gives the
        // offset where the elements start.
        int seqLengthSize = getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
        int alignment = addExact(currentAlignment, seqLengthSize);
        return addExact(
            seqLengthSize,
            getPrimitiveArrayMaxSize(typeKind, alignment, seqMaxSize));

    }
    /**
     * Size of one string: a LONG length prefix, padded at currentAlignment, plus length
     * characters, plus a terminator where the encoding carries one. Characters follow the prefix
     * directly, and no extra pad is computed for them.
     */
    public int getStringMaxSize(IdlTypeKind typeKind, int currentAlignment, int length)
        throws ArithmeticException, MathParserException {

        // A length of -1 means no bound was declared. With unbounded support enabled, the
        // ArithmeticException is caught by getTypeSize and reported as the capped size. Otherwise
        // the configured default length is used.
        if (length == -1) {
            if(this.treeParser.getTreeParserOptions().isUnboundedSupport())
                throw new ArithmeticException("Unbounded String");
            else
                length = this.treeParser.getTreeParserOptions().getStringMaxLength();
        }

        // Character width comes from CHAR for STRING and from WCHAR for any other kind, so this
        // routine is only called with STRING or WSTRING.
        int primitiveSize;
        if(typeKind.equals(IdlTypeKind.STRING))
            primitiveSize = getPrimitiveSize(IdlTypeKind.CHAR);
        else
            primitiveSize = getPrimitiveSize(IdlTypeKind.WCHAR);

        int lengthWithTerminator = 0;

        /*
         * xcdr2 wstring size is size of {w} chars. If you know the length of
         * the wstring in chars the number of bytes are length * sizeof(wchar).
         * xcdr1 wchar size is size of {w} chars + 1. If you know the length of
         * the wstring in chars the number of bytes are (length + 1)*
         * sizeof(wchar) for \0.
         */
        if (typeKind.equals(IdlTypeKind.WSTRING) && !isXcdr1()) {
            lengthWithTerminator = length;
        } else {
            // For example, a STRING bounded at 10 with a 1-byte CHAR counts 11 characters, so 11
            // bytes follow the length prefix.
            lengthWithTerminator = Math.addExact(length, 1);
        }

        int totalSize = Math.multiplyExact(primitiveSize, lengthWithTerminator);

        // The prefix size already includes its pad. For example, a 4-byte LONG at offset 2 gives 2
        // plus 4, and with the 11 bytes above the result is 17.
        return addExact(getPrimitiveSize(IdlTypeKind.LONG, currentAlignment), totalSize);

    }

    /**
     * Only the first string is sized at the incoming offset. Every following string is sized once
     * at the offset where the first one ends and that size is multiplied by arrayLength - 1, which
     * avoids a loop over long arrays. A length of 0 or less yields 0.
     */
    public int getStringArrayMaxSize(IdlTypeKind typeKind, int currentAlignment, int maximumStringLength, int arrayLength)
        throws ArithmeticException, MathParserException {


        int addSize = 0;
        if(arrayLength > 0) {
            addSize = getStringMaxSize(typeKind, currentAlignment, maximumStringLength);
            int alignment = addExact(currentAlignment, addSize);
            // For example, with 3 strings whose first takes 17 bytes from offset 2 and whose later
            // ones take 15 from offset 19, the total is 17 + 15 * 2 = 47.
            int maxSize = Math.multiplyExact(getStringMaxSize(typeKind, alignment, maximumStringLength), (arrayLength - 1));
            addSize = addExact(addSize, maxSize);
        }

        return addSize;
    }

    /**
     * Unbounded strings are resolved here as in getStringMaxSize, because the bound is passed on
     * to the per-string routine for every element. A maximum sequence length of 0 or less leaves
     * only the padded length field.
     */
    public int getStringSeqMaxSize(IdlTypeKind typeKind, int currentAlignment, int maximumStringLength, int maximumSeqLength)
        throws ArithmeticException, MathParserException {
        if (maximumStringLength == -1) {
            if(this.treeParser.getTreeParserOptions().isUnboundedSupport())
                throw new ArithmeticException("Unbounded String");
            else
                maximumStringLength = this.treeParser.getTreeParserOptions().getStringMaxLength();
        }

        int addSize = getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
        int alignment = addExact(currentAlignment, addSize);

        if(maximumSeqLength > 0) {
            addSize = addExact(
                addSize,
                getStringArrayMaxSize(typeKind, alignment, maximumStringLength, maximumSeqLength));
        }

        return addSize;
    }

    /**
     * Dispatches a constructed type to its max-size routine while tracking the recursion path.
     * Revisiting a type already on the path marks a cycle and returns the cap without recursing
     * further, which ends recursion for self-referencing types. Forward declarations are replaced
     * by the full definition found through the parser's symbol table before sizing. An enum counts
     * as one LONG. Any other kind throws IllegalArgumentException, which getTypeSize logs, leaving
     * that size uncomputed.
     */
    private int getNonBasicMaxSize(IdlConstructTree type, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {

        int size = 0;

        if(visitedTypes.contains(type)) {
            cycleFound = true;
            return MAX_SERIALIZED_SAMPLE_SIZE;
        } else {
            visitedTypes.add(type);
        }

        if (type instanceof IdlAliasTree) {
            IdlAliasTree alias = (IdlAliasTree) type;
            // An alias tree is sized through the member path, so its array dimensions, sequence
            // bounds and target type apply.
            size = getMemberMaxSize(alias, currentAlignment, keyOnly);
        } else if (type instanceof IdlStructTree) {
            IdlStructTree reference = ((IdlStructTree) type);
            if(reference.forwardDeclaration) {
                reference = (IdlStructTree) (this.treeParser.symbolTableLookupWFDSupport(type.getFullyQualifiedName()));
            }
            size = getStructMaxSize(reference, currentAlignment, keyOnly);
        } else if (type instanceof IdlUnionTree) {
            IdlUnionTree reference = ((IdlUnionTree) type);
            if(reference.forwardDeclaration) {
                reference = (IdlUnionTree) (this.treeParser.symbolTableLookupWFDSupport(type.getFullyQualifiedName()));
            }
            // The union routine takes no keyOnly flag, so a union is always sized in full, even in
            // the key pass.
            size = getUnionMaxSize(reference, currentAlignment);
        } else if (type instanceof IdlEnumTree) {
            size = getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
        } else
            throw new IllegalArgumentException(
                "Unexpected type on method getNonBasicMaxSize. Only Alias, struct and unions are allowed");

        // Popping the type on the way out is what keeps visitedTypes a path rather than a set of
        // everything seen.
        visitedTypes.remove(type);
        return size;
    }

    /**
     * Min-size counterpart of getNonBasicMaxSize with the same dispatch and path tracking. A
     * revisited type returns the cap but does not set cycleFound, so the capped addExact stays off
     * during the min pass.
     */
    private int getNonBasicMinSize(IdlConstructTree type, int currentAlignment)
        throws ArithmeticException, MathParserException {
        int size = 0;

        if(visitedTypes.contains(type)) {
            return MAX_SERIALIZED_SAMPLE_SIZE;
        } else {
            visitedTypes.add(type);
        }

        if (type instanceof IdlAliasTree) {
            IdlAliasTree alias = (IdlAliasTree) type;
            size = getMemberMinSize(alias, currentAlignment);
        } else if (type instanceof IdlStructTree) {
            if (type.forwardDeclaration) {
                IdlConstructTree reference = this.treeParser.symbolTableLookupWFDSupport(type.getFullyQualifiedName());
                size = getStructMinSize((IdlStructTree) reference, currentAlignment);
            } else {
                size = getStructMinSize((IdlStructTree)type, currentAlignment);
            }
        } else if (type instanceof IdlUnionTree) {
            if (type.forwardDeclaration) {
                IdlConstructTree reference = this.treeParser.symbolTableLookupWFDSupport(type.getFullyQualifiedName());
                size = getUnionMinSize((IdlUnionTree) reference, currentAlignment);
            } else {
                size = getUnionMinSize((IdlUnionTree)type, currentAlignment);
            }
        } else if (type instanceof IdlEnumTree) {
            size = getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
        } else
            throw new IllegalArgumentException(
                "Unexpected type on methodgetNonBasicMaxSize. Only Alias, struct and unions are allowed");

        visitedTypes.remove(type);
        return size;
    }

    /**
     * Complex-element sequence: a padded LONG length field, then seqMaxSize elements sized through
     * the cycle-aware array routine starting from the offset after that field.
     */
    public int getComplexSeqMaxSize(IdlConstructTree type, int currentAlignment, int seqMaxSize, boolean keyOnly)
        throws ArithmeticException, MathParserException {

        int seqLengthSize = getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
        int alignment = addExact(currentAlignment, seqLengthSize);

        return addExact(
            seqLengthSize,
            getNonBasicArrayMaxSize(type, alignment, seqMaxSize, keyOnly));
    }


    /**
     * Avoids sizing every element of a large array of constructed types. Each element's size can
     * depend only on its start offset modulo 8, so the routine records, for each residue, the
     * index and running size at which it was first seen. When a residue repeats, the span between
     * the two visits is a cycle that repeats exactly. Its size is multiplied by the number of
     * whole cycles left, and the leftover elements are summed one by one.
     */
    public int getNonBasicArrayMaxSize(IdlConstructTree type, int currentAlignment, int length, boolean keyOnly)
        throws ArithmeticException, MathParserException{

        int[] align = { -1, -1, -1, -1, -1, -1, -1, -1 };
        int[] sizeAlign = { 0, 0, 0, 0, 0, 0, 0 , 0};
        int i = 0;
        int addSize = 0;

        // Assuming that all primitive types has a maximum of 8 bytes alignment
        // And that the alignment only makes difference if the object is bigger than 8 bytes
        int alignment = (currentAlignment)%8;

        // For example, with 12-byte elements starting at offset 0, element 0 is recorded at
        // residue 0 and element 1 at residue 4, and the residue returns to 0 at i = 2 with addSize
        // 24. For length 10, samplesInLoop is 2, loopSize 24 and loopCount 4, giving 120 bytes and
        // i = 10 with nothing left over.
        while (align[alignment] < 0 && i < length) {

            align[alignment] = i;
            sizeAlign[alignment] = addSize;

            addSize =
                addExact(
                    addSize,
                    getNonBasicMaxSize(type, addExact(currentAlignment, addSize), keyOnly));

            i++;
            alignment = addExact(currentAlignment, addSize)%8;
        }
        // If we are here it means that the cycle has started
        if (i < length) {

            // Calculate the alignment repetition size for the initial part of the cycle
            int samplesInLoop = i - align[alignment];
            int loopSize = addSize - sizeAlign[alignment];
            // samplesInLoop is never 0 because the recorded index for this residue is always below
            // i. Integer division leaves at most samplesInLoop - 1 elements for the loop below.
            int loopCount = (length - i)/samplesInLoop;


            // Repeat the cycle report as much as needed to avoid loop over
            // big Arrays/Sequences
            addSize = addExact(addSize, Math.multiplyExact(loopSize, loopCount));
            i = addExact(i,  Math.multiplyExact(samplesInLoop, loopCount));

        }
        // Do the rest of the calculation if a cycle was not found or outside the cycle
        // The cycle could be over in +-7 elements depending on the initial alignment
        while (i < length && !cycleFound) {

            // The remainder loop stops once a cycle has been flagged, since every further addition
            // would only return the cap.
            addSize =
                addExact(
                    addSize,
                    getNonBasicMaxSize(type, addExact(currentAlignment, addSize), keyOnly));
            i++;
        }

        return addSize;
    }


    /**
     * Same residue-cycle shortcut as getNonBasicArrayMaxSize, but each element is sized with
     * getNonBasicMinSize. The additions use Math.addExact directly and the remainder loop has no
     * cycle check.
     */
    public int getNonBasicArrayMinSize(IdlConstructTree type, int currentAlignment, int length)
        throws ArithmeticException, MathParserException{

        int[] align = { -1, -1, -1, -1, -1, -1, -1, -1 };
        int[] sizeAlign = { 0, 0, 0, 0, 0, 0, 0 , 0};
        int i = 0;
        int addSize = 0;

        // Assuming that all primitive types has a maximum of 8 bytes alignment
        // And that the alignment only makes difference if the object is bigger than 8 bytes
        int alignment = (currentAlignment)%8;

        while (align[alignment] < 0 && i < length) {

            align[alignment] = i;
            sizeAlign[alignment] = addSize;

            addSize =
                Math.addExact(
                    addSize,
                    getNonBasicMinSize(type, Math.addExact(currentAlignment, addSize)));

            i++;
            alignment = Math.addExact(currentAlignment, addSize)%8;
        }
        // If we are here it means that the cycle has started
        if (i < length) {

            // Calculate the alignment repetition size for the initial part of the cycle
            int samplesInLoop = i - align[alignment];
            int loopSize = addSize - sizeAlign[alignment];
            int loopCount = (length - i)/samplesInLoop;


            // Repeat the cycle report as much as needed to avoid loop over
            // big Arrays/Sequences
            addSize = Math.addExact(addSize, Math.multiplyExact(loopSize, loopCount));
            i = Math.addExact(i,  Math.multiplyExact(samplesInLoop, loopCount));

        }
        // Do the rest of the calculation if a cycle was not found or outside the cycle
        // The cycle could be over in +-7 elements depending on the initial alignment
        while (i < length) {

            addSize =
                Math.addExact(
                    addSize,
                    getNonBasicMinSize(type, Math.addExact(currentAlignment, addSize)));
            i++;
        }

        return addSize;

    }

    /**
     * An array member's max size. For arrays of sequences, each element's sequence is sized at the
     * running absolute offset, because its length field and elements are padded wherever the
     * previous sequence ended. The loop stops early once a cycle is flagged. Basic and enum
     * elements contribute 0 in the key pass unless the member is keyed; that check evaluates to
     * keyOnly && !member.isKeyed. Strings use -1 for an undeclared bound, which getStringMaxSize
     * resolves.
     */
    private int getArrayMemberMaxSize(IdlMemberTree member, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {
        int arrayLength = 0;

        arrayLength = getArrayDimensionSize(member);

        if (member.isSequence) {
            int maxSize = currentAlignment;
            for (int i = 0; i < arrayLength && !cycleFound; i++) {
                maxSize = addExact(maxSize, getSequenceMemberMaxSize(member, maxSize, keyOnly));
            }
            return maxSize - currentAlignment;
        } else if(!member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            if(keyOnly && !(keyOnly && member.isKeyed))
                //The member is not keyed - return 0
                return 0;
            else if(member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING)) {
                int stringMaxLenght = (member.stringMaxLength == null)? -1 : ((int) member.stringMaxLength.evaluate((IdlTree) member.getRoot()));
                return getStringArrayMaxSize(member.typeKind, currentAlignment, stringMaxLenght, arrayLength);
            }
            return getPrimitiveArrayMaxSize(member.typeKind, currentAlignment, arrayLength);
        } else {
            if(member.nonBasicType == null)
                throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                    + "Please resolve the type " + member.nonBasicTypeName + " for the member "
                    + member.getFullyQualifiedName());
            else if(member.nonBasicType instanceof IdlEnumTree) {
                if (keyOnly && !(keyOnly && member.isKeyed))
                    return 0;
                return getPrimitiveArrayMaxSize(IdlTypeKind.LONG, currentAlignment, arrayLength);
            }
            // Constructed elements pass keyOnly on, so only their keyed parts are counted in the
            // key pass.
            return getNonBasicArrayMaxSize(member.nonBasicType, currentAlignment, arrayLength, keyOnly);
        }
    }

    /**
     * An array member's min size: sequences are empty, strings have length 0 (only the prefix and
     * any terminator), and constructed elements use their min size. Primitive and enum elements
     * have a fixed size, so the max routine gives their min as well.
     */
    private int getArrayMemberMinSize(IdlMemberTree member, int currentAlignment)
        throws ArithmeticException, MathParserException {
        int arrayLength = 0;

        arrayLength = getArrayDimensionSize(member);

        if (member.isSequence) {
            int minSize = currentAlignment;
            for (int i = 0; i < arrayLength; i++) {
                minSize = addExact(minSize, getSequenceMemberMinSize(member, minSize));
            }
            return minSize - currentAlignment;
        } else if(!member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            if(member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING))
                return getStringArrayMaxSize(member.typeKind, currentAlignment, 0, arrayLength);
            return getPrimitiveArrayMaxSize(member.typeKind, currentAlignment, arrayLength);
        } else {
            if(member.nonBasicType == null)
                throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                    + "Please resolve the type " + member.nonBasicTypeName + " for the member "
                    + member.getFullyQualifiedName());
            else if(member.nonBasicType instanceof IdlEnumTree)
                return getPrimitiveArrayMaxSize(IdlTypeKind.LONG, currentAlignment, arrayLength);
            return getNonBasicArrayMinSize(member.nonBasicType, currentAlignment, arrayLength);            
        }
    }

    /**
     * Total element count across all dimensions. For example, dimensions [2][3] give 6. Each bound
     * is evaluated as an expression against the member's root tree, which can throw
     * MathParserException, and an int overflow in the product throws ArithmeticException.
     */
    private int getArrayDimensionSize(IdlMemberTree member)
        throws ArithmeticException, MathParserException {
        
        int arrayLength = 1;
        for(int i = 0; i < member.arrayDimensions.length; i++)
            arrayLength = Math.multiplyExact(arrayLength, (int) member.arrayDimensions[i].evaluate((IdlTree)member.getRoot()));

        return arrayLength;
    }

    /**
     * One sequence member's max size. In the key pass a non-keyed member contributes 0. Without a
     * declared bound, unbounded support throws ArithmeticException, which is reported as the
     * capped size, and otherwise the configured default bound is used. Strings inside the sequence
     * fall back to the default string length rather than -1.
     */
    private int getSequenceMemberMaxSize(IdlMemberTree member, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {

        if(keyOnly && !(keyOnly && member.isKeyed))
            return 0;
        else {
            if(this.treeParser.getTreeParserOptions().isUnboundedSupport() && member.sequenceMaxLength == null)
                throw new ArithmeticException("Unbounded Sequence");

            int sequenceMaxLenght = 0;
            if(member.sequenceMaxLength == null)
                sequenceMaxLenght = this.treeParser.getTreeParserOptions().getSequenceMaxLength();
            else if(member.sequenceMaxLength != null)
                sequenceMaxLenght = (int) member.sequenceMaxLength.evaluate((IdlTree) member.getRoot());

            if(!member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
                if(member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING)) {
                    int stringMaxLenght = (member.stringMaxLength == null)? this.treeParser.getTreeParserOptions().getStringMaxLength() :
                        ((int) member.stringMaxLength.evaluate((IdlTree) member.getRoot()));
                    return getStringSeqMaxSize(member.typeKind, currentAlignment, stringMaxLenght, sequenceMaxLenght);
                }
                return getPrimitiveSeqMaxSize(member.typeKind, currentAlignment, sequenceMaxLenght);
            } else {
                if(member.nonBasicType instanceof IdlEnumTree) {
                    if (keyOnly && !(keyOnly && member.isKeyed))
                        return 0;
                    return getPrimitiveSeqMaxSize(IdlTypeKind.LONG, currentAlignment, sequenceMaxLenght);
                }
                return getComplexSeqMaxSize(member.nonBasicType, currentAlignment, sequenceMaxLenght, keyOnly);            
            }
        }
    }

    /**
     * Min size of a sequence member is an empty sequence, so the bound is always 0 and only the
     * padded length field counts. For strings this is the length field alone, and for constructed
     * elements the array part returns 0 without sizing any element.
     */
    private int getSequenceMemberMinSize(IdlMemberTree member, int currentAlignment)
        throws ArithmeticException, MathParserException {

        int sequenceMaxLenght = 0;

        if(!member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            if(member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING)) {
                int stringMaxLenght = 0;
                return getStringSeqMaxSize(member.typeKind, currentAlignment, stringMaxLenght, sequenceMaxLenght);
            }
            return getPrimitiveSeqMaxSize(member.typeKind, currentAlignment, sequenceMaxLenght);
        } else {
            if(member.nonBasicType instanceof IdlEnumTree)
                return getPrimitiveSeqMaxSize(IdlTypeKind.LONG, currentAlignment, sequenceMaxLenght);
            return getComplexSeqMaxSize(member.nonBasicType, currentAlignment, sequenceMaxLenght, false);            
        }
    }

    /**
     * Max size of one member, checked in this order: arrays (including arrays of sequences), plain
     * sequences, constructed types, then basic types. The plain sequence path is called with
     * keyOnly false. A constructed member whose type was not resolved throws
     * IllegalArgumentException, which getTypeSize logs.
     */
    private int getMemberMaxSize(IdlMemberTree member, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {
        if (member.arrayDimensions != null)
            return getArrayMemberMaxSize(member, currentAlignment, keyOnly);
        else if(member.isSequence)
            return getSequenceMemberMaxSize(member, currentAlignment, false);
        else if (member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            IdlConstructTree nonBasicType = member.nonBasicType;
            if (nonBasicType == null)
                throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                    + "Please resolve the type " + member.nonBasicTypeName + " for the member "
                    + member.getFullyQualifiedName());
            else if (nonBasicType instanceof IdlEnumTree) {
                if (keyOnly && !(keyOnly && member.isKeyed))
                    return 0;
                // An enum member is sized as one LONG, and in the key pass only when the member is
                // keyed.
                return getPrimitiveSize(IdlTypeKind.LONG, currentAlignment);
            }
            else if (nonBasicType instanceof IdlAliasTree)
                return getMemberAliasMaxSize(member, currentAlignment, keyOnly);
            return getNonBasicMaxSize(nonBasicType, currentAlignment, keyOnly);
        } else
            return getBasicMemberMaxSize(member, currentAlignment, keyOnly);
    }

    /**
     * Max size of a member whose type is an alias. For an alias with no base alias, the key pass
     * counts a keyed member by the alias's keyed content. If that content has no keyed parts, so
     * its key size is 0, the whole aliased value counts instead. A non-keyed member counts 0.
     */
    private int getMemberAliasMaxSize(IdlMemberTree member, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {
        if (member.nonBasicType == null)
            throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                + "Please resolve the type " + member.nonBasicTypeName + " for the member "
                + member.getFullyQualifiedName());
        IdlAliasTree alias = (IdlAliasTree) member.nonBasicType;
        if (alias.baseAlias == null) {
            if(!keyOnly) {
                return getMemberMaxSize(alias, currentAlignment, false);
            } else if(member.isKeyed) {
                int keySize = getMemberMaxSize(alias, currentAlignment, true);
                if (keySize == 0)
                    return getMemberMaxSize(alias, currentAlignment, false);
                return keySize;
            } else {
                return 0;
            }
        } else if (alias.baseAlias.typeKind.equals(IdlTypeKind.NON_BASIC)
            && !(alias.baseAlias.nonBasicType instanceof IdlEnumTree)) {
            // A base alias resolving to a constructed non-enum type keeps keyOnly, so the key pass
            // can descend into it.
            return getMemberMaxSize(alias, currentAlignment, keyOnly);
        } else {
            // Basic or enum base alias: the member counts in full if it counts at all.
            if (keyOnly && !(keyOnly && member.isKeyed))
                return 0;
            return getMemberMaxSize(alias, currentAlignment, false);
        }
    }

    private int getBasicMemberMaxSize(IdlMemberTree member, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {
        if (keyOnly && !(keyOnly && member.isKeyed))
            return 0;
        else if (member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING)) {
            int stringMaxLenght = (member.stringMaxLength == null)? -1 :
                ((int) member.stringMaxLength.evaluate((IdlTree) member.getRoot()));
            return getStringMaxSize(member.typeKind, currentAlignment, stringMaxLenght);
        }
        return getPrimitiveSize(member.typeKind, currentAlignment);
    }

    /**
     * Min size of one member: arrays and sequences use their min routines, constructed types their
     * min size, and strings have length 0. The remaining basic kinds have a fixed size, so the max
     * routine gives their min.
     */
    private int getMemberMinSize(IdlMemberTree member, int currentAlignment)
        throws ArithmeticException, MathParserException {
        if (member.arrayDimensions != null)
            return getArrayMemberMinSize(member, currentAlignment);
        else if(member.isSequence)
            return getSequenceMemberMinSize(member, currentAlignment);
        else if(member.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            if (member.nonBasicType == null) {
                throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                    + "Please resolve the type " + member.nonBasicTypeName + " for the member "
                    + member.getFullyQualifiedName());
            } else {
                return getNonBasicMinSize(member.nonBasicType, currentAlignment);
            }
        } else if (member.typeKind.equals(IdlTypeKind.STRING) || member.typeKind.equals(IdlTypeKind.WSTRING)) {
            return getStringMaxSize(member.typeKind, currentAlignment, 0);
        }
        else {
            return getMemberMaxSize(member, currentAlignment, false);
        }
    }


    /**
     * The size kinds getTypeSize computes. The loop there follows this declaration order, and each
     * label appears in its log messages.
     */
    private enum SerlizedSizeKind {

        MAX_SERIALIZED_SIZE("max"),
        MIN_SERIALIZED_SIZE("min"),
        MAX_KEY_SERIALIZED_SIZE("max key");

        public final String label;
        
        SerlizedSizeKind(String label) {
            this.label = label;
        }
    }

    /**
     * Starts every pass at absolute offset 0 on the given type. The max-key pass is the max
     * routine with keyOnly set. The trailing 0 is only reached if another constant were added to
     * the enum without a case here.
     */
    private Integer getComputedSize(
        IdlConstructTree type,
        SerlizedSizeKind serlizedSizeKind)
        throws ArithmeticException, MathParserException {

        switch(serlizedSizeKind) {
            case MAX_SERIALIZED_SIZE:
                return getNonBasicMaxSize(type, 0, false);
            case MIN_SERIALIZED_SIZE:
                return getNonBasicMinSize(type, 0);
            case MAX_KEY_SERIALIZED_SIZE:
                return getNonBasicMaxSize(type, 0, true);
        }

        return 0;
    }

    /**
     * Computes all three sizes for one type. Each pass resets the shared state first, because an
     * earlier pass may have left baseAlignment moved, cycleFound set or visitedTypes partly
     * filled. Overflow and unbounded members (ArithmeticException) become Integer.MAX_VALUE and
     * are then clamped to the cap and flagged. Unresolved names (IllegalArgumentException) leave
     * only that size null. A MathParserException from a bound expression abandons every size and
     * returns null.
     */
    public TypeSize getTypeSize(IdlConstructTree type) {

        //created the size holder to be filled later
        TypeSize typeSize = new TypeSize(0, 0, 0);

        try {
            for (SerlizedSizeKind sizeKind: SerlizedSizeKind.values()) {
                Integer computedTypeSize = null;
                boolean sizeOverMaxSerializesSampleSize = false;
                try {
                    setBaseAlignment(0);
                    cycleFound = false;
                    visitedTypes = new ArrayList<IdlConstructTree>();
        
                    computedTypeSize = getComputedSize(type, sizeKind);
        
                } catch(ArithmeticException ex) {
                    computedTypeSize = Integer.MAX_VALUE;
                } catch (IllegalArgumentException ex) {
                    computedTypeSize = null;
                    logger.warn(ex.getMessage());
                    logger.warn("Error pre-calculating " + sizeKind.label + " serialize size for type: "
                        + type.getFullyQualifiedName() + ". Sizes won't be precaculated");
                }

                if(computedTypeSize != null && computedTypeSize > MAX_SERIALIZED_SAMPLE_SIZE) {
                    computedTypeSize = MAX_SERIALIZED_SAMPLE_SIZE;
                    sizeOverMaxSerializesSampleSize = true;
                    logger.warn(type.getFullyQualifiedName() + " " + sizeKind.label + " serialized size is over "
                        + MAX_SERIALIZED_SAMPLE_SIZE + " Bytes");
                }

                switch (sizeKind) {
                    case MAX_SERIALIZED_SIZE:
                        typeSize.maxSerializedSize = computedTypeSize;
                        // cycleFound is recorded only for the two max passes, because the min
                        // routines never set it.
                        typeSize.maxSerializeSizeCycleFound = cycleFound;
                        typeSize.maxSizeOverMaxSerializesSampleSize = sizeOverMaxSerializesSampleSize;
                        break;
                    case MIN_SERIALIZED_SIZE:
                        typeSize.minSerializedSize = computedTypeSize;
                        typeSize.minSizeOverMaxSerializesSampleSize = sizeOverMaxSerializesSampleSize;
                        break;
                    case MAX_KEY_SERIALIZED_SIZE:
                        typeSize.keyMaxSerializedSize = computedTypeSize;
                        typeSize.keyMaxSerializeSizeCycleFound = cycleFound;
                        typeSize.keyMaxSizeOverMaxSerializesSampleSize = sizeOverMaxSerializesSampleSize;
                        break;
                }
            }
        } catch (MathParserException ex) {
            logger.warn(ex.getMessage());
            logger.warn("Error pre-calculating sizes for type: " + type.getFullyQualifiedName() + "Sizes won't be precaculated");
            typeSize = null;
        }

        return typeSize;
    }

    /**
     * Max size of a struct at an absolute offset, returned as the growth from that offset. XCDR2
     * non-final structs begin with a padded 4-byte header. A non-keyed struct switches off
     * keyOnly, so when it is reached in the key pass all of its members count. A base struct is
     * sized first and counts in the key pass only if it is keyed. An unresolved base type name
     * throws.
     */
    private int getStructMaxSize(IdlStructTree struct, int currentAlignment, boolean keyOnly)
        throws ArithmeticException, MathParserException {
        int initialAlignment = currentAlignment;

        if (!struct.isKeyed())
            keyOnly = false;
        if (!isXcdr1() && !struct.extensibilityKind.equals(IdlExtensibilityKind.FINAL)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    addExact(getPadSize(IdlTypeKind.LONG, currentAlignment), 4));
        }

        if (struct.baseType != null) {

            IdlStructTree basetype = struct.getNonAliasBaseType();
            if (basetype != null && (!keyOnly || (keyOnly && basetype.isKeyed()))) {
                currentAlignment =
                    addExact(
                        currentAlignment,
                        getStructMaxSize(basetype, currentAlignment, keyOnly));
            }
        } else if (struct.baseTypeName != null) {
            throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                + "Please resolve the type " + struct.baseTypeName + " inherited by "
                + struct.getFullyQualifiedName());
        }

        List<IdlConstructTree> children = struct.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size() && !cycleFound; i++) {

                if (children.get(i) instanceof IdlMemberTree) {

                    IdlMemberTree member = (IdlMemberTree) children.get(i);

                    // Members are skipped in the key pass unless keyed; the loop also stops once a
                    // cycle is flagged.
                    if (!keyOnly || (keyOnly && member.isKeyed)) {
                        if (member.isOptional || struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                            currentAlignment =
                                addExact(
                                    currentAlignment,
                                    getParameterHeaderSize(
                                        currentAlignment,
                                        struct.extensibilityKind,
                                        member.isOptional,
                                        true,
                                        member.getLC()));
                            // After an optional member's or mutable struct's parameter header, the
                            // member's primitive padding is measured from the header's end.
                            setBaseAlignment(currentAlignment);
                        }
                        currentAlignment =
                            addExact(
                                currentAlignment,
                                getMemberMaxSize(member, currentAlignment, keyOnly));
                        if (isXcdr1()
                            && member.isOptional
                            && !struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                                // In XCDR1, an optional member of a non-mutable struct is followed
                                // by padding to LONG alignment.
                                currentAlignment =
                                    addExact(
                                        currentAlignment,
                                        getPadSize(IdlTypeKind.LONG, currentAlignment));
                            }
                    }

                }

            }
        }

        if (isXcdr1()
            && struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)
            && (!keyOnly || (keyOnly && struct.hasKey())))
        {
            // XCDR1 mutable structs end with one more parameter header, sized with null
            // extensibility and LC 0, and counted in the key pass only when the struct has a key.
            currentAlignment =
                addExact(
                    currentAlignment,
                    getParameterHeaderSize(currentAlignment, null, false, true, 0));
        }

        // The routines work on absolute offsets so that padding is correct, and convert back to a
        // size only here.
        currentAlignment -= initialAlignment;
        return currentAlignment;

    }

    /**
     * Min size of a struct at an absolute offset. It uses the same header and base-type rules as
     * the max routine, but there is no key pass and no early stop on a cycle.
     */
    private int getStructMinSize(IdlStructTree struct, int currentAlignment)
        throws ArithmeticException, MathParserException {

        int initialAlignment = currentAlignment;

        if (!isXcdr1() && !struct.extensibilityKind.equals(IdlExtensibilityKind.FINAL)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    addExact(getPadSize(IdlTypeKind.LONG, currentAlignment), 4));
        }

        if (struct.baseType != null) {
            IdlStructTree basetype = struct.getNonAliasBaseType();
            if (basetype != null) {
                currentAlignment = addExact(currentAlignment, getStructMinSize(basetype, currentAlignment));
            }
        } else if (struct.baseTypeName != null) {
            throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                + "Please resolve the type " + struct.baseTypeName + " inherited by "
                + struct.getFullyQualifiedName());
        }

        List<IdlConstructTree> children = struct.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {

                if (children.get(i) instanceof IdlMemberTree) {

                    IdlMemberTree member = (IdlMemberTree) children.get(i);

                    // A parameter header is counted for an optional member of a non-mutable struct
                    // and for a required member of a mutable struct. An optional member of a
                    // mutable struct is assumed absent with no header.
                    if ((member.isOptional && !struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) ||
                        (!member.isOptional && struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE))) {

                        currentAlignment = Math.addExact(currentAlignment,
                            getParameterHeaderSize(
                                currentAlignment,
                                struct.extensibilityKind,
                                member.isOptional,
                                member.needsExtendedId(),
                                member.getLC()));
                        setBaseAlignment(currentAlignment);
                    }

                    // Optional members are assumed absent, so they add no body. In XCDR1
                    // non-mutable structs only the LONG padding is counted.
                    if(!member.isOptional) {
                        currentAlignment = Math.addExact(currentAlignment,getMemberMinSize(member, currentAlignment));
                    } else if(!struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE) && isXcdr1()) {
                        currentAlignment = Math.addExact(currentAlignment,
                            getPadSize(IdlTypeKind.LONG, currentAlignment));
                    }
                }
            }
        }

        // XCDR1 mutable structs end with the sentinel, whose size at this offset comes from the
        // subclass.
        if(isXcdr1() && struct.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            currentAlignment = addExact(currentAlignment, getSentinel(currentAlignment));
        }

        currentAlignment -= initialAlignment;
        return currentAlignment;
    }

    /**
     * Max size of a union: the XCDR2 header for non-final unions, a parameter header for mutable
     * ones, and the discriminator. A constructed discriminator is sized as a LONG. Then comes the
     * largest branch. Each branch is sized from the same offset after the discriminator, with
     * baseAlignment restored to its value before the branches. The union ends where the largest
     * branch ends, and the base alignment that branch produced is kept for whatever follows.
     * Branches are sized in full, and the loop stops once a cycle is flagged.
     */
    private int getUnionMaxSize(IdlUnionTree union, int currentAlignment)
        throws ArithmeticException, MathParserException {

        int initialAlignment = currentAlignment;

        int maxAlignment = 0;
        int maxBaseAlignment = 0;

        if (!isXcdr1() && !union.extensibilityKind.equals(IdlExtensibilityKind.FINAL)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    addExact(getPadSize(IdlTypeKind.LONG, currentAlignment), 4));
        }

        if (union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    getParameterHeaderSize(currentAlignment, union.extensibilityKind, false, true, union.getLC()));
            setBaseAlignment(currentAlignment);
        }

        if (union.discTypeKind == IdlTypeKind.NON_BASIC) {
            currentAlignment = addExact(currentAlignment, getPrimitiveSize(IdlTypeKind.LONG, currentAlignment));
        } else {
            currentAlignment = addExact(currentAlignment, getPrimitiveSize(union.discTypeKind, currentAlignment));
        }

        List<IdlConstructTree> children = union.getChildren();
        if (children != null) {
            int previousBaseAlignment = baseAlignment;
            for (int i = 0; i < children.size() && !cycleFound; i++) {

                if (children.get(i) instanceof IdlMemberTree) {

                    setBaseAlignment(previousBaseAlignment);
                    int tentativeAlignment = currentAlignment;
                    IdlMemberTree member = (IdlMemberTree) children.get(i);
                    if (union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                        tentativeAlignment =
                            Math.addExact(
                                tentativeAlignment,
                                getParameterHeaderSize(tentativeAlignment, union.extensibilityKind, false, true, member.getLC()));
                        setBaseAlignment(tentativeAlignment);
                    }

                    tentativeAlignment = addExact(tentativeAlignment, getMemberMaxSize(member,tentativeAlignment, false));

                    // With equal end offsets the earlier branch is kept. Comparing absolute end
                    // offsets rather than raw sizes includes each branch's own padding.
                    if (maxAlignment < tentativeAlignment) {
                        maxAlignment = tentativeAlignment;
                        maxBaseAlignment = baseAlignment;
                    }

                }

            }
        }

        currentAlignment = maxAlignment;
        setBaseAlignment(maxBaseAlignment);
        if (isXcdr1() && union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    getParameterHeaderSize(currentAlignment, union.extensibilityKind, false, true, 0));
        }

        return currentAlignment - initialAlignment;
    }

    /**
     * Min size of a union: the same layout as the max routine, but the smallest branch is chosen,
     * starting from Integer.MAX_VALUE. Parameter headers here are sized with needsExtendedId
     * false. A constructed discriminator must be resolved and is sized by its own min size; an
     * unresolved one throws.
     */
    private int getUnionMinSize(IdlUnionTree union, int currentAlignment)
        throws ArithmeticException, MathParserException {
        int initialAlignment = currentAlignment;

        int minAlignment = Integer.MAX_VALUE;
        int minBaseAlignment = 0;

        if(!isXcdr1() && !union.extensibilityKind.equals(IdlExtensibilityKind.FINAL)) {
            currentAlignment =
                addExact(
                    currentAlignment,
                    addExact(getPadSize(IdlTypeKind.LONG, currentAlignment), 4));
        }

        if(union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            currentAlignment = Math.addExact(currentAlignment,
                getParameterHeaderSize(currentAlignment, union.extensibilityKind, false, false, union.getLC()));
            setBaseAlignment(currentAlignment);
        }

        if(union.discTypeKind == IdlTypeKind.NON_BASIC) {
            if(union.discNonBasicType == null) {
                throw new IllegalArgumentException("Resolve-name false is not supported when precomputing sizes. "
                    + "Please resolve the type " + union.discNonBasicTypeName
                    + " for the discriminator of the union " + union.getFullyQualifiedName());
            }
            currentAlignment = Math.addExact(currentAlignment, getNonBasicMinSize(union.discNonBasicType, currentAlignment));
        } else {
            currentAlignment = Math.addExact(currentAlignment, getPrimitiveSize(union.discTypeKind, currentAlignment));
        }

        List<IdlConstructTree> children = union.getChildren();
        if (children != null) {
            int previousBaseAlignment = baseAlignment;
            for (int i = 0; i < children.size(); i++) {

                if(children.get(i) instanceof IdlMemberTree) {

                    setBaseAlignment(previousBaseAlignment);
                    int tentativeAlignment = currentAlignment;
                    IdlMemberTree member = (IdlMemberTree) children.get(i);
                    if(union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                        tentativeAlignment = Math.addExact(tentativeAlignment,
                            getParameterHeaderSize(tentativeAlignment, union.extensibilityKind, false, false, member.getLC()));
                        setBaseAlignment(tentativeAlignment);
                    }

                    tentativeAlignment = Math.addExact(tentativeAlignment, getMemberMinSize(member,tentativeAlignment));

                    if(minAlignment > tentativeAlignment) {
                        minAlignment = tentativeAlignment;
                        minBaseAlignment = baseAlignment;
                    }

                }
            }
        }

        currentAlignment = minAlignment;
        setBaseAlignment(minBaseAlignment);
        if(isXcdr1() && union.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
            currentAlignment = Math.addExact(currentAlignment,
                getParameterHeaderSize(currentAlignment, null, false, false, 0));
        }

        return currentAlignment - initialAlignment;
    }

    /**
     * Logs two tables, XCDR1 and XCDR2, of key max, min and max sizes for the parse tree's
     * code-generation list. Only non-forward unions, structs and value types are listed. Types for
     * which either encoding's getTypeSize returned null are left out, so the name list and both
     * size lists stay index-aligned. A null list logs nothing.
     */
    public static void printTypeSizes(IdlTreeParser parseTree, String fileName)
        throws ArithmeticException, MathParserException, IdlTreeParserException {
        Vector<IdlConstructTree> typeList = parseTree.getCodeGenerationList();

        ArrayList<String> typesName = new ArrayList<>();
        ArrayList<TypeSize> xcdr1TypeSizes = new ArrayList<>();
        ArrayList<TypeSize> xcdr2TypeSizes = new ArrayList<>();

        if(typeList == null)
            return;

        for(Iterator<IdlConstructTree> it = typeList.iterator(); it.hasNext();) {

            IdlConstructTree type = it.next();

            // Only unions, structs and valuetypes that are not forward
            // declarations are reported
            if (!(type instanceof IdlUnionTree
                || type instanceof IdlStructTree
                || type instanceof IdlValueTree)
                || type.forwardDeclaration)
                continue;

            // A fresh calculator per type and encoding keeps each type's passes from sharing
            // baseAlignment, cycleFound or visitedTypes with another type's.
            XCDR1 xcdr1 = new XCDR1(parseTree);
            XCDR2 xcdr2 = new XCDR2(parseTree);

            TypeSize xcdr1TypeSize = xcdr1.getTypeSize(type);
            TypeSize xcdr2TypeSize = xcdr2.getTypeSize(type);
            // A type whose sizes could not be computed has already been logged and is not reported
            if (xcdr1TypeSize == null || xcdr2TypeSize == null)
                continue;

            typesName.add(type.getFullyQualifiedName());
            xcdr1TypeSizes.add(xcdr1TypeSize);
            xcdr2TypeSizes.add(xcdr2TypeSize);
        }

        StringTable tableXcdr1 = new StringTable("Xcdr1 types sizes from " + fileName + ":");
        StringTable tableXcdr2 = new StringTable("Xcdr2 types sizes from " + fileName + ":");


        tableXcdr1.setColumnHeaders("Type Name", "Max Key Serialized Size", "Min Serialized Size", "Max Serialized Size");
        tableXcdr2.setColumnHeaders("Type Name", "Max Key Serialized Size", "Min Serialized Size", "Max Serialized Size");

        String output = "";
        for(int i = 0; i < typesName.size(); i++) {
            // The column order here must match the header set above: key max, then min, then max.
            tableXcdr1.addRow(
                typesName.get(i),
                xcdr1TypeSizes.get(i).getKeyMaxSerializedSizeAsString(),
                xcdr1TypeSizes.get(i).getMinSerializedSizeAsString(),
                xcdr1TypeSizes.get(i).getMaxSerializedSizeAsString());
            tableXcdr2.addRow(
                typesName.get(i),
                xcdr2TypeSizes.get(i).getKeyMaxSerializedSizeAsString(),
                xcdr2TypeSizes.get(i).getMinSerializedSizeAsString(),
                xcdr2TypeSizes.get(i).getMaxSerializedSizeAsString());
        }

        logger.info("\n" + tableXcdr1);
        logger.info("\n" + tableXcdr2);
    }
}
