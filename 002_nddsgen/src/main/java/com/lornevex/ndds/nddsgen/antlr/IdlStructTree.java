/*
 * Models an IDL struct as a parse-tree node. It holds the struct's annotation settings, checks and
 * resolves its base type through aliases, and answers questions about its members. It also lays
 * out FLAT_DATA CDR offsets and prints itself as IDL, XML or XSD. The member queries (key,
 * optional, pointer, unbounded and non-basic members) scan the MEMBER children and store their
 * answer in a value field paired with a *Set flag, so they should run only after all members have
 * been added. Queries that follow inheritance go through getNonAliasBaseType, and the recursive
 * ones pass a visited list holding the current recursion path so they stop at cycles.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableGroupAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableLevelAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.ResourceAnnotation;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;

public class IdlStructTree extends IdlAggregationTree {
    /**
     * Shared log4j logger; in this class only isEquivalent writes to it, at warn level, to say why
     * two structs differ.
     */
    private static final Logger logger = LoggerCreator
    .createLogger(IdlStructTree.class.getName());

    //for data representation annotations
    public boolean explicitDataRepresentationMask = false;
    public boolean inheritedDataRepresentationMask = false;
    /**
     * Starts at IdlDataRepresentationMask.DEFAULT; getDataRepresentationMask returns it, and the
     * three printers write it only when explicitDataRepresentationMask is set.
     */
    public int dataRepresentationMask = IdlDataRepresentationMask.DEFAULT;
    public ResourceAnnotation resource = null;
    public IdlStructTree distributionEventResource = null;
    public IdlStructTree distributionPeriodicResource = null;
    public ArrayList<IdlMetricInfo> metricInfoList = null;

    /**
     * When false, all three printers add a resolve-name marker and setResolveName clears baseType,
     * leaving only baseTypeName to name the parent.
     */
    private boolean resolveName = true;

    public boolean isResolveName() {
        return resolveName;
    }

    /**
     * Turning name resolution off drops any resolved base-type object. Later base queries
     * (getNonAliasBaseType, isBaseKeyed, hasCycle) then see no base, while baseTypeName stays in
     * place for printing.
     */
    public void setResolveName(boolean resolveName) {
        this.resolveName = resolveName;
        if (resolveName == false) {
            baseType = null;
        }
    }

    public IdlExtensibilityKind extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
    public boolean explicitExtensibility=false;

    public void setExtensibilityKind(IdlExtensibilityKind extensibilityKind) {
        this.extensibilityKind = extensibilityKind;
     }
    /**
     * Base type as declared, possibly an alias; setBaseType checks it before storing it, and the
     * inheritance queries read it through getNonAliasBaseType.
     */
    public IdlConstructTree baseType = null;
    public ObservableGroupAnnotation observableGroup = null;
    public List<ObservableLevelAnnotation> observableLevels = new Vector<ObservableLevelAnnotation>(); 
    /**
     * Written name of the base; the printers fall back to it when baseType is null, and
     * isEquivalent compares it only when neither struct has a resolved baseType.
     */
    public String baseTypeName = null;
    /**
     * A null argument returns at once and leaves any earlier base in place. For an alias, the
     * target is taken from the alias named by its baseAlias field when that is set, else from the
     * alias itself, by reading that alias's nonBasicType and resolveName. The base is stored
     * unchanged (still the alias) when the target is a struct, valuetype or interface, or when
     * that alias has resolveName off. Any other target, including a null one with resolution on,
     * raises IllegalArgumentException.
     */
    public void setBaseType(IdlConstructTree baseType) {
        boolean resolveNonAliasBaseTypeName = true;
        if (baseType == null) {
            return;
        }
        IdlConstructTree nonAliasBaseType = baseType;

        // Example: if base A is an alias whose baseAlias is B, the target is B.nonBasicType, and
        // B.resolveName decides whether a target that is not a struct kind is still accepted.
        if (nonAliasBaseType.kind==IdlConstructKind.ALIAS) {
            nonAliasBaseType = ((IdlAliasTree)nonAliasBaseType).baseAlias;
            if (nonAliasBaseType == null) {
                resolveNonAliasBaseTypeName = ((IdlAliasTree)baseType).resolveName;
                nonAliasBaseType = ((IdlAliasTree)baseType).nonBasicType;
            } else {
                resolveNonAliasBaseTypeName = ((IdlAliasTree)nonAliasBaseType).resolveName;
                nonAliasBaseType = ((IdlAliasTree)nonAliasBaseType).nonBasicType;
            }
        }

        if (nonAliasBaseType!=null && (((nonAliasBaseType.kind == IdlConstructKind.STRUCT) ||
                (nonAliasBaseType.kind == IdlConstructKind.VALUE) ||
                (nonAliasBaseType.kind == IdlConstructKind.INTERFACE)) 
            ) ||
            !resolveNonAliasBaseTypeName) {
            this.baseType = baseType;
            return;
        }

        throw new IllegalArgumentException("Unexpected base type. Valid types are 'struct' or 'valuetype'");
    }

    /**
     * Unwraps an alias exactly as setBaseType does and casts the target to IdlStructTree. It
     * returns null when there is no base or when the alias target is null.
     */
    public IdlStructTree getNonAliasBaseType() {
        if (baseType == null) {
            return null;
        }

        IdlConstructTree nonAliasBaseType = baseType;

        if (nonAliasBaseType.kind==IdlConstructKind.ALIAS) {
            nonAliasBaseType = ((IdlAliasTree)nonAliasBaseType).baseAlias;
            if (nonAliasBaseType == null) {
                nonAliasBaseType = ((IdlAliasTree)baseType).nonBasicType;
            } else {
                nonAliasBaseType = ((IdlAliasTree)nonAliasBaseType).nonBasicType;
            }
        }

        return (IdlStructTree)nonAliasBaseType;

    }

    /**
     * Walks up the base chain from the nearest base. It returns the id of the last member of the
     * first base that has a member with a null hashString, or -1 when there is no base or no base
     * has such a member. Example: base B ends with members whose ids are 3 and 4, and only the one
     * with id 4 carries a hashString; the backward scan skips it and returns 3.
     */
    public int getBaseTypeLastMemberId() {
        IdlStructTree baseType = getNonAliasBaseType();

        while(baseType != null) {
            IdlConstructTree child;
            //find the last non-implicit non-redefinition member
            final int childCount = baseType.getChildCount();
            for(int i = childCount-1; i >=0 ; i--) {
                child = (IdlConstructTree)baseType.getChild(i);
                // Members with a hashString are passed over; scanning from the last child
                // backwards makes the first match the last eligible member.
                if (child.kind.equals(IdlConstructKind.MEMBER) && 
                    (((IdlMemberTree)child).hashString == null)) {
                    return ((IdlMemberTree)child).id;
                }
            }
            // The search moves to the next base up only when this base has no eligible member.
            baseType = baseType.getNonAliasBaseType();
        }
        return -1;
    }


    public boolean topLevel = true;
    public String topicName="";

    public int isInterpreted = -1;
    public boolean explicitAutoId = false;

    /**
     * With explicitMetpType set, the printers write the transfer mode as SHMEM_REF when metpType
     * is true and as INBAND when it is false.
     */
    public boolean metpType = false;
    public boolean metpCapableType = false;
    public boolean explicitMetpType = false;

    /**
     * PLAIN by default; only FLAT_DATA makes calculateCdrOffsets do any work, and
     * explicitLanguageBinding decides whether the printers write it.
     */
    public LanguageBindingKind languageBindingKind = LanguageBindingKind.PLAIN;
    public boolean explicitLanguageBinding = false;

    /**
     * Cached query answers, each valid only once its matching *Set flag below is true.
     * hasNonBasicKeyMember and hasUnboundedKeyMember are filled by the same scans as their non-key
     * counterparts and share those flags.
     */
    private boolean isKeyed = false; 
    private boolean hasOptionalMember = false;
    private boolean hasNestedOptionalMember = false;
    private boolean hasPointerMember = false;
    private boolean hasNonBasicMember = false;
    private boolean hasNonBasicKeyMember = false;

    private boolean isBaseKey = false; 
    private boolean hasUnboundedMember = false;
    private boolean hasUnboundedKeyMember = false;

    /**
     * Nothing in this class clears these flags, so each cached query keeps its first answer even
     * if members are added afterwards.
     */
    private boolean isKeyedSet = false;
    private boolean isBaseKeySet = false;
    private boolean hasOptionalMemberSet = false;
    private boolean hasNestedOptionalMemberSet = false;
    private boolean hasPointerMemberSet = false;
    private boolean hasUnboundedMemberSet = false;
    private boolean hasNonBasicMemberSet = false;
    private boolean hasKey = false;
    private boolean hasKeySet = false;
               
    
    /**
     * Wraps a parsed tree as a STRUCT construct, passing null as the parent constructor's third
     * argument.
     */
    public IdlStructTree(IdlTree rawTree){
        super(rawTree, IdlConstructKind.STRUCT, null);
        
    }

    /**
     * Creates a STRUCT construct with a fixed built-in name and no parsed tree or parent.
     */
    public IdlStructTree() {
        super(IdlConstructKind.STRUCT);
        this.name="RTIDummy";
    }

    /**
     * The given parent must be a CommonTree, or the cast throws ClassCastException.
     */
    public IdlStructTree(String name, Tree parent) {
        super(IdlConstructKind.STRUCT);        
        this.name = name;
        this.parent = (CommonTree)parent;
    }
    
    /**
     * Sets generateCode, so the print methods will write this struct out.
     */
    public IdlStructTree(String name) {
        super(IdlConstructKind.STRUCT);
        this.name = name;
        this.generateCode = true;
    }

    /**
     * Caches whether the resolved base struct is keyed. The base's isKeyed counts both its own
     * keys and those of its bases, so a key anywhere up the chain makes this true. With no base,
     * or an alias that resolves to nothing, the cached answer is false.
     */
    public boolean isBaseKeyed() {
        if (isBaseKeySet) {
            return isBaseKey;
        }
        isBaseKey = false;
        if (baseType != null) {

            IdlStructTree structBaseType = getNonAliasBaseType();

            if (structBaseType!=null && structBaseType.isKeyed()) {
                isBaseKey = true;
                isBaseKeySet =true;
                return isBaseKey;
            }
        }
        isBaseKeySet =true;
        return isBaseKey;
    }

    /**
     * The first call scans the members once and caches two answers: whether any member is
     * unbounded and whether a keyed one is; the keyed argument picks which one to return. A member
     * counts as unbounded when it is a sequence with no sequenceMaxLength, a string or wstring
     * with no stringMaxLength, or an alias-typed member whose alias reports an unbounded member.
     * Base types and struct-typed members are not inspected.
     */
    public boolean hasUnboundedMember(boolean keyed) {

        IdlConstructTree child;
        if (!hasUnboundedMemberSet) {
            for (int i=0; i< this.getChildCount(); ++i) {
                if (((IdlConstructTree)getChild(i)).kind == IdlConstructKind.MEMBER) {
                    child = (IdlConstructTree)getChild(i);
                    
                    boolean unboundedSeq = 
                        ((IdlMemberTree)child).isSequence && 
                        ((IdlMemberTree)child).sequenceMaxLength==null;
                    
                    boolean isString = 
                        ((IdlMemberTree)child).typeKind.equals(IdlTypeKind.STRING) || 
                        ((IdlMemberTree)child).typeKind.equals(IdlTypeKind.WSTRING);
                    
                    boolean unboundedStr = isString && ((IdlMemberTree)child).stringMaxLength == null;
                    
                    boolean hasUnboundedMember = false;
                    if ( ((IdlMemberTree)child).nonBasicType != null &&
                        ((IdlMemberTree)child).nonBasicType instanceof IdlAliasTree)
                    {
                        IdlAliasTree alias =  (IdlAliasTree)((IdlMemberTree)child).nonBasicType;
                        if (alias.hasUnboundedMember()) {
                            hasUnboundedMember =true;
                        }
                        
                    }
                    if (unboundedSeq || unboundedStr || hasUnboundedMember) {
                        
                        this.hasUnboundedMember= true;
                        if (((IdlMemberTree)child).isKeyed) {
                            this.hasUnboundedKeyMember = true;
                            // Finding an unbounded keyed member sets both answers, so the scan
                            // ends there; an unbounded non-key member lets it go on looking for a
                            // keyed one.
                            break;
                        }
                        
                    }
                }
            }
            hasUnboundedMemberSet = true;
        }

        if (keyed) {
            return this.hasUnboundedKeyMember;
        }

        return this.hasUnboundedMember;
    }



    //recursive: True if the input takes into account optional members from base
    //types and optional members of nested member types.
    //False if it only considers the immediate members of this struct.
    public boolean hasOptionalMember(boolean recursive, List<IdlConstructTree> visitedTypes) {
        // Cached answers are checked before the cycle guard, so a struct already evaluated answers
        // at once even while it is on the current path. visitedTypes holds only the current
        // recursion path: the struct adds itself on entry, removes itself on every exit, and
        // meeting itself again yields false for that branch.
        boolean tmpHasOptionalMember = false;
        
 
        if (recursive && hasNestedOptionalMemberSet) {
            return hasNestedOptionalMember;
        }

        if (!recursive && hasOptionalMemberSet) {
            return hasOptionalMember;
        }

        if (visitedTypes.contains(this)) {
            return false;
        }

        visitedTypes.add(this);

        // In recursive mode the base is checked first: a struct base recurses, an alias base
        // defers to the alias, and any other kind of base counts as false.
        if (baseType!=null && recursive == true) {
            if (baseType instanceof IdlStructTree ) {
                tmpHasOptionalMember = ((IdlStructTree)baseType).hasOptionalMember(true,visitedTypes);
            } else if (baseType instanceof IdlAliasTree) {
                tmpHasOptionalMember = ((IdlAliasTree)baseType).hasNestedOptionalMember(visitedTypes);
            } else {
                tmpHasOptionalMember = false;
            }
        }

        // A base with optional members settles the nested answer without scanning this struct's
        // own members.
        if (tmpHasOptionalMember) {
            this.hasNestedOptionalMemberSet = true;
            this.hasNestedOptionalMember = true;
            visitedTypes.remove(this);
            return true;
        }
        
        // The loop condition ends the scan as soon as any branch sets the flag, which is why the
        // branches below only continue.
        for(int i=0; tmpHasOptionalMember== false && i< this.getChildCount(); ++i) {
            
            if (((IdlConstructTree)getChild(i)).kind == IdlConstructKind.MEMBER) {

                IdlMemberTree member =
                    (IdlMemberTree)getChild(i);
                
                // An optional direct member settles the answer in either mode.
                if(member.isOptional) {
                    tmpHasOptionalMember = true;
                    continue;
                } 

                // Only recursive mode looks inside NON_BASIC member types: struct, union and alias
                // types are asked about nested optional members, and other types leave the flag
                // false.
                if (recursive && member.typeKind == IdlTypeKind.NON_BASIC) {
                    IdlConstructTree nonBasicType = member.nonBasicType;
                    
                    // A NON_BASIC member whose type is unresolved counts as having an optional
                    // member.
                    if (nonBasicType==null) {
                        tmpHasOptionalMember = true;
                    } else if (nonBasicType instanceof IdlStructTree ) {
                        tmpHasOptionalMember = ((IdlStructTree)nonBasicType).hasOptionalMember(true,visitedTypes);
                    } else if  (nonBasicType instanceof IdlUnionTree) {
                        tmpHasOptionalMember = ((IdlUnionTree)nonBasicType).hasNestedOptionalMember();
                    } else if (nonBasicType instanceof IdlAliasTree) {
                        tmpHasOptionalMember = ((IdlAliasTree)nonBasicType).hasNestedOptionalMember(visitedTypes);
                    }
                    if (tmpHasOptionalMember) {
                        continue;
                    }
                }            
            }
        } 

        // Only the cache for the mode requested is filled. Example: struct S whose only member has
        // struct type T, where T has an optional member, gives false for hasOptionalMember() and
        // true for hasNestedOptionalMember().
        if (recursive) {
            this.hasNestedOptionalMemberSet = true;
            this.hasNestedOptionalMember = tmpHasOptionalMember;
        } else {
            this.hasOptionalMemberSet = true;
            this.hasOptionalMember = tmpHasOptionalMember;
        }


        visitedTypes.remove(this);
        return tmpHasOptionalMember;
    }

    /**
     * Non-recursive form: only this struct's own members decide, starting from an empty visited
     * list.
     */
    public boolean hasOptionalMember() {

        if (hasOptionalMemberSet) {
            return hasOptionalMember;
        }
        List<IdlConstructTree> visitedTypes = new Vector<IdlConstructTree>() ;
        return hasOptionalMember(false,visitedTypes);
        
    }

    /**
     * Recursive form, covering base types and nested member types, starting from an empty visited
     * list.
     */
    public boolean hasNestedOptionalMember() {

        if (hasNestedOptionalMemberSet) {
            return hasNestedOptionalMember;
        }
        List<IdlConstructTree> visitedTypes = new Vector<IdlConstructTree>() ;
        return hasOptionalMember(true,visitedTypes);
        
    }    



    /**
     * Uncached recursive check for pointer members across the base, this struct's members and the
     * struct or alias types of NON_BASIC members. An alias base or member type is judged by the
     * alias's hasPointerMember field, and a struct already on the visited path yields false. The
     * list holds only the current path, because each call removes itself before returning.
     */
    public boolean hasPointerMember(List<IdlConstructTree> visitedTypes) {
        
        boolean localHasPointerMember= false;
        
        if (visitedTypes.contains(this)) {
            return false;
        }

        visitedTypes.add(this);

        if (baseType!=null) {
            if (baseType instanceof IdlStructTree)  {
                localHasPointerMember = 
                    ((IdlStructTree)baseType).hasPointerMember(visitedTypes);
            } else if (baseType instanceof IdlAliasTree) {
                localHasPointerMember = ((IdlAliasTree)baseType).hasPointerMember;
            }
        } 

        // A pointer found through the base skips the member loop, and the loop also ends at the
        // first pointer member it finds.
        for(int i=0; localHasPointerMember == false && i< this.getChildCount(); ++i) {
            if (((IdlConstructTree)getChild(i)).kind == IdlConstructKind.MEMBER) {

                IdlMemberTree member = (IdlMemberTree)getChild(i);

                if (member.isPointer) {
                    localHasPointerMember = true;
                } else if (member.typeKind == IdlTypeKind.NON_BASIC &&
                           member.nonBasicType != null) {
                    
                    if (member.nonBasicType instanceof IdlStructTree) {
                        if (((IdlStructTree)(member.nonBasicType)).hasPointerMember(visitedTypes)) {
                            localHasPointerMember = true;
                        }
                    } else if (member.nonBasicType instanceof IdlAliasTree) {
                        IdlAliasTree alias = (IdlAliasTree)member.nonBasicType;
                        if (alias.hasPointerMember) {
                            localHasPointerMember = true;
                        }
                    }
                }
            }
        }
        visitedTypes.remove(this);
        return localHasPointerMember;
    }

    //check if this struct has a pointer member. It also
    //caches this information in this.hasPointerMember.
    public boolean hasPointerMember() {
        if (hasPointerMemberSet) {
            return hasPointerMember;
        }
        List<IdlConstructTree> visitedTypes = new Vector<IdlConstructTree>() ;
        // Only this entry point fills the cache; calls to the overload that takes a visited list
        // never do.
        hasPointerMember =  hasPointerMember(visitedTypes);
        hasPointerMemberSet = true;
        return hasPointerMember;
    }



    /**
     * Scans the direct members once and caches whether any member is NON_BASIC and whether a keyed
     * one is; the loop ends early only when both are true. Base types are not consulted.
     */
    public boolean hasNonBasicMember(boolean keyed) {
        IdlConstructTree child;
        
        if (!hasNonBasicMemberSet) {
            hasNonBasicMember = false;
            for(int i=0; ((hasNonBasicMember == false) || (hasNonBasicKeyMember == false)) && i< this.getChildCount(); ++i) {
                if (((IdlConstructTree)getChild(i)).kind == IdlConstructKind.MEMBER) {
                    child = (IdlConstructTree)getChild(i);
                    if (((IdlMemberTree)child).typeKind == IdlTypeKind.NON_BASIC) {
                        hasNonBasicMember = true;
                        if (((IdlMemberTree)child).isKeyed) {
                            hasNonBasicKeyMember = true;
                        }
                    }
                }
            }
            this.hasNonBasicMemberSet = true;
        }

        if (keyed) {
            return this.hasNonBasicKeyMember;
        } else {        
            return this.hasNonBasicMember;
        }

    }

    /**
     * A struct is keyed when one of its own members is keyed or its resolved base is keyed, so
     * keys pass down the inheritance chain. Example: keyed base B and a derived D with no keyed
     * members give hasKey false, isBaseKeyed true and isKeyed true.
     */
    public boolean isKeyed() {
        if (isKeyedSet) {
            return isKeyed;
        }
        this.isKeyed = (hasKey() || isBaseKeyed());
        this.isKeyedSet = true;
        return isKeyed;        
    }

    /**
     * Looks only at this struct's own members, stops at the first keyed one, and caches the answer
     * either way.
     */
    public boolean hasKey() {
        if (hasKeySet) {
            return hasKey;
        }
        for(int i=0; i< this.getChildCount(); ++i) {
            if (((IdlConstructTree)getChild(i)).kind == IdlConstructKind.MEMBER) {
                if (((IdlMemberTree)getChild(i)).isKeyed) {
                    this.hasKeySet = true;
                    this.hasKey = true;
                    return true;
                }
            }            
        }
        this.hasKeySet = true;
        this.hasKey = false;
        return false;
    }

    /**
     * Members are appended as plain children in declaration order, and the queries and printers
     * walk them in that getChild order.
     */
    @Override
    void addMemberChild(IdlMemberTree memberTree)
        throws IdlSymbolNotFoundException {       
        super.addChild(memberTree);
    }

    /**
   Calculate the CDR offset of the children of this struct. The offset
   only counts the size of this structure.
   Without a base type, the offsets are made relative to the first member.
    */
    public void calculateCdrOffsets()
        throws IdlSymbolNotFoundException
    {   

        // Offsets are computed only for the FLAT_DATA binding; any other binding leaves
        // cdrSerializedSize and the member offsets as they were.
        if (getLanguageBindingKind() != LanguageBindingKind.FLAT_DATA) {
            return;
        }


        boolean isFirstMember=true;
        // One entry per start position modulo 4, like every array indexed by align here;
        // firstOffset keeps the first member's offset for each.
        long[] firstOffset = new long[4];
        
        // With a base struct, the running sizes start from the base's serialized sizes, so members
        // are laid out after the inherited data and none is treated as the first.
        IdlConstructTree baseType = this.getNonAliasBaseType();
        if (baseType!=null) {
            for(int align = 0;
                align < 4;
                align++) 
                {
                this.cdrSerializedSize[align] = baseType.cdrSerializedSize[align];
            }
            isFirstMember =false;
        }

        List<IdlTree> _children = this.getChildren();
        
        //start by calculating the size and offset of this structure taking into
        //account the structures base type
        for (IdlTree child:_children) {
            if (child instanceof IdlMemberTree) {
                IdlMemberTree member = ((IdlMemberTree)child);
                // Layout is computed on a copy of the member with aliases resolved, and its
                // offsets and element sizes are then stored on the original member.
                IdlMemberTree memberCloneNoAlias = member.getMemberTreeWithAliasResolution(false, true, false);
                
                // The first member of a struct without a base is placed from position align,
                // covering each of the four alignments the struct could start at.
                if (isFirstMember) {
                    isFirstMember = false;
                    for(int align = 0;
                        align < 4;
                        align++) 
                        {
                        this.cdrSerializedSize[align]=
                            memberCloneNoAlias.calculateAndSetCdrOffset(align, align);
                        firstOffset[align] = memberCloneNoAlias.cdrOffset[align];

                    }
                } else {
                    for(int align = 0;
                        align < 4;
                        align++) 
                        {
                        // Each later member starts where the running size ended;
                        // calculateAndSetCdrOffset returns the new end position, which becomes the
                        // running size.
                        this.cdrSerializedSize[align] = 
                            memberCloneNoAlias.calculateAndSetCdrOffset(this.cdrSerializedSize[align], align);
                    }
                }
                // The member now shares the copy's arrays, so the shift below changes both.
                member.cdrOffset = memberCloneNoAlias.cdrOffset;
                member.cdrArrayFirstElementSize = memberCloneNoAlias.cdrArrayFirstElementSize;
                member.cdrArrayElementSize = memberCloneNoAlias.cdrArrayElementSize;
            }
        }

        // Without a base, offsets and size are made relative to the first member. Example: for one
        // align, if the first member lands at 4 and the struct ends at 16, every member offset
        // drops by 4 and the stored size becomes 12.
        if (baseType == null) {
            for (IdlTree child:_children) {
                if (child instanceof IdlMemberTree) {
                    IdlMemberTree member = ((IdlMemberTree)child);
                    for(int align = 0; align < 4 ;align++) {
                        member.cdrOffset[align] = member.cdrOffset[align] - firstOffset[align];
                    }
                }
            }      
            for(int align = 0; align < 4 ;align++) {
                this.cdrSerializedSize[align] = this.cdrSerializedSize[align] - firstOffset[align]; 
            }
        }
    }

    /**
     * Returns the precomputed size for the current position's alignment. Example: position 10
     * gives 10 % 4 = 2, so cdrSerializedSize[2] is returned.
     */
    @Override
    public long getCdrSize(long currentPosition) {
        
        return this.cdrSerializedSize[(int)(currentPosition % 4L)];
        
    }
    
    /**
     * Writes nothing when generateCode is off. Annotations go one per line before the struct
     * keyword: the first follows the indent written above, and each line ends with printIndent so
     * the next one starts indented. A forward declaration prints only the kind and the name.
     */
    @Override
    public void printIDL(Writer writer, int indent, boolean obfuscate)
        throws IOException, MathParserException
    {
        if (!this.generateCode) {
            return;
        }

        writer.write("\n");
        
        this.printIDLDeprecated(writer, indent);

        printIndent(writer, indent);        

        if (doc.size()>0) {
            printDocIDL(writer, indent);
        }

        if (license.size()>0) {
            printLicenseIDL(writer, indent);
        }

        if (topicTypeName != null && topicTypeName.length() > 0) {
            printTopicTypeNameIDL(writer, indent);
        }        
        
        if (this.containingType != null && this.containingType.length() > 0) {
            printContainingTypeIDL(writer, indent, obfuscate);
        }

        if (mapPairAnnotation != null) {
            printMapPairIDL(writer, indent, obfuscate);
        }

        if (forwardDeclaration) {
            writer.write(this.kind.toString() + " " +
                         (obfuscate ? getObfuscateStr(name) : name) +";\n");
        } else {

            // Interface instances skip all struct annotations and write their own header through
            // printService instead.
            if (!(this instanceof IdlInterfaceTree)) {
                if (!generateSequenceCode) {
                    writer.write("@no_sequence\n");
                    printIndent(writer, indent);
                }
                
                if (explicitGenerateTypePluginCode) {
                    printNoTypePluginCodeAnnotationIDL(writer, generateTypePluginCode, indent);
                }

                if (explicitAutoId) {
                    if (this.autoIdKind == AutoIdKind.HASH) {
                        writer.write("@autoid\n");
                    } else {
                        writer.write("@autoid(" + autoIdKind.toString() + ")\n");
                    }
                    printIndent(writer, indent);
                }

                if (explicitDataRepresentationMask) {

                    IdlDataRepresentationMask.printIDL(writer,dataRepresentationMask);
                    printIndent(writer, indent);
                
                }

                if (explicitLanguageBinding) {
                    writer.write("@language_binding("+languageBindingKind.toString()+")\n");
                    printIndent(writer, indent);
                }                          

                if (explicitMetpType) {
                    if (metpType) {
                        writer.write("@transfer_mode(SHMEM_REF)\n");
                    } else {
                        writer.write("@transfer_mode(INBAND)\n");
                    }
                    printIndent(writer, indent);
                }          


                if (this.topLevel == false) {
                    writer.write("@nested\n");
                    printIndent(writer, indent);
                }

                // Unlike printXML and printXSD, the default EXTENSIBLE is written out here, as
                // @appendable.
                if (this.extensibilityKind== IdlExtensibilityKind.EXTENSIBLE) {
                    writer.write("@appendable\n");
                } else if(this.extensibilityKind== IdlExtensibilityKind.MUTABLE) {
                    writer.write("@mutable\n");
                } else if (this.extensibilityKind== IdlExtensibilityKind.FINAL) {
                    writer.write("@final\n");
                }

            } else {
                printService(writer,indent);
            }

            printIndent(writer, indent);        
            
            // The keyword comes from kind.toString(), and a base is named by baseTypeName, not by
            // the resolved baseType.
            writer.write(this.kind.toString() + " " + (obfuscate ? getObfuscateStr(name) : name));

            if (this.baseTypeName!=null) {
                writer.write(": " + (obfuscate ? getObfuscateStr(this.baseTypeName) : this.baseTypeName));
            }

            writer.write(" {\n");

            List<IdlConstructTree> children = getChildren();

            if (children!=null) {                
                // Children print two columns deeper, each writing its own annotations.
                for (int i = 0 ; i <children.size(); ++i) {
                    children.get(i).printIDL(writer, indent+2, obfuscate);                
                }
            }

            printIndent(writer, indent);
            writer.write("};\n");

            // The resolve-name marker follows the closing brace as an IDL comment.
            if (!resolveName) {
                writer.write(" //@resolve-name (false)\n");
            }

            writer.write("\n");
        }
    }

    /**
     * Same skip rule as printIDL; a forward declaration becomes a self-closing forward_dcl
     * element. Otherwise valuetypes and structs share one path that differs only in the element
     * name, the base attribute (baseClass or baseType) and the abstract modifier, with attributes
     * written in a fixed order before the closing '>'.
     */
    @Override
    public void printXML(Writer writer, int indent,
                        boolean obfuscate)
        throws IOException, MathParserException 
    {
        if (this.generateCode == false) {
            return;
        }        

        printIndent(writer, indent);        

        if (forwardDeclaration) {
            writer.write("<forward_dcl name=\"" + 
                         (obfuscate ? getObfuscateStr(name) : name) +"\"");

            if (this instanceof IdlValueTree) {
                writer.write(" kind=\"valuetype\"");
            } else {
                writer.write(" kind=\"struct\"");
            }

            printXMLDeprecated(writer);

            writer.write("/>\n");
            
        } else {
            if (this instanceof IdlValueTree) {
                writer.write("<valuetype name= \"");
            } else {
                writer.write("<struct name= \"");
            }

            writer.write(obfuscate ? getObfuscateStr(name) : name);
            writer.write("\"");

            // The resolved baseType's fully qualified name is preferred; baseTypeName is used only
            // when no base is resolved, e.g. after setResolveName(false).
            if (baseType!=null) {
                if (this instanceof IdlValueTree) {
                    
                    writer.write(" baseClass=\"" +
                                 (obfuscate ? 
                                  getObfuscateStr(baseType.getFullyQualifiedName()) : 
                                  baseType.getFullyQualifiedName()));
                    writer.write("\"");
                    if (((IdlValueTree)this).isAbstract) {
                        writer.write("  typeModifier=\"abstract\"");
                    }
                } else {
                    writer.write(" baseType=\"" +
                                 (obfuscate ? 
                                  getObfuscateStr(baseType.getFullyQualifiedName()) : 
                                  baseType.getFullyQualifiedName()) + "\"");

                }
            } else if (baseTypeName!=null) {
                if (this instanceof IdlValueTree) {
                    
                    writer.write(" baseClass=\"" +
                                 (obfuscate ? 
                                  getObfuscateStr(baseTypeName) : 
                                  baseTypeName));
                    writer.write("\"");
                    if (((IdlValueTree)this).isAbstract) {
                        writer.write("  typeModifier=\"abstract\"");
                    }
                } else {
                    writer.write(" baseType=\"" +
                                 (obfuscate ? 
                                  getObfuscateStr(baseTypeName) : 
                                  baseTypeName) + "\"");

                }
            }

            // EXTENSIBLE is left out, so a reader must take it as the default.
            if (extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
                extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                writer.write(" extensibility= \"" + extensibilityKind.toXML() + "\"");
            }            

            if (this.topLevel == false) {
                writer.write(" nested=\"true\"");
            }

            if (!resolveName) {
                writer.write(" resolveName=\"false\"");
            }
            if (explicitAutoId) {
                writer.write(" autoid=\""+autoIdKind.toString().toLowerCase() + "\"");
            }

            if (explicitDataRepresentationMask) {
                IdlDataRepresentationMask.printXML(writer,dataRepresentationMask);
            }
            

            if (explicitLanguageBinding) {
                writer.write(" languageBinding=\""+languageBindingKind.toString().toLowerCase() + "\"");
            }

            if (explicitMetpType) {
                if (metpType) {
                    writer.write(" transferMode=\"shmem_ref\"");
                } else {
                    writer.write(" transferMode=\"inband\"");
                }
            }            

            printXMLDeprecated(writer);

            if (license.size()>0) {
                printLicenseXML(writer);
            }

            writer.write(">\n");

            // Documentation goes inside the element, ahead of the members.
            if (doc.size()>0) {
                printDocXML(writer, indent+2);

            }            

            List<IdlConstructTree> children = getChildren();

            if (children!=null) {                
                for (int i = 0 ; i <children.size(); ++i) {
                    children.get(i).printXML(writer, indent+2, obfuscate);                
                }
            }

            printIndent(writer, indent);        

            if (this instanceof IdlValueTree) {
                writer.write("</valuetype>\n");
            } else {
                writer.write("</struct>\n");
            }
            
        }
    }

    /**
     * Child typedefs are written before the complexType, so they come first in the schema. Names
     * use '.' instead of '::', e.g. A::B becomes A.B. Struct settings are written as XML comments
     * after the closing complexType.
     */
    @Override
    public void printXSD(Writer writer, int indent, boolean obfuscate)
        throws IOException, MathParserException 
    {
        if (this.generateCode == false) {
            return;
        }        

        printChildrenXSDTypedef(writer,indent,obfuscate);

        //print definition of struct itself
        printIndent(writer, indent);

        String FQName = this.getFullyQualifiedName().replace("::", ".");
        
        if (forwardDeclaration) {
            writer.write(" <xsd:element name=\"" + 
                         (obfuscate ? getObfuscateStr(FQName) : FQName) +"_forwardDcl\"");

            if (this instanceof IdlValueTree) {
                writer.write(" type=\"dds:forwardDclValueType\"");
            } else {
                writer.write(" type=\"dds:forwardDclStruct\"");
            }

            writer.write("/>\n");

        } else {
            writer.write("<xsd:complexType name= \"");

            writer.write((obfuscate ? getObfuscateStr(FQName) : FQName) +"\"");

            writer.write(">\n");


            // With a base, the sequence is wrapped in complexContent and an extension naming the
            // base with a tns: prefix; each nested element adds XSD_Indent before it is opened.
            if (baseType!=null || baseTypeName!=null) {

                String baseName ="";
                if (baseType!=null) {
                    baseName = baseType.getFullyQualifiedName().replace("::", ".");
                } else {
                    baseName = baseTypeName.replace("::", ".");
                }

                indent+=XSD_Indent;
                printIndent(writer, indent);
                writer.write("<xsd:complexContent>\n"); 

                indent+=XSD_Indent;
                printIndent(writer, indent);
                
                writer.write("<xsd:extension base=\"tns:" + 
                             (obfuscate ? getObfuscateStr(baseName) : baseName) + "\">\n"); 
            }

            indent+=XSD_Indent;
            printIndent(writer, indent);
            writer.write("<xsd:sequence>\n");

            printChildrenXSD(writer,indent,obfuscate);

            indent-=XSD_Indent;
            printIndent(writer, indent);
            writer.write("</xsd:sequence>\n");

            if (baseType!=null || baseTypeName!=null) {
                indent-=XSD_Indent;
                printIndent(writer, indent);
                writer.write("</xsd:extension>\n"); 
            
                indent-=XSD_Indent;
                printIndent(writer, indent);
                writer.write("</xsd:complexContent>\n"); 
            }

            indent-=XSD_Indent;
            printIndent(writer, indent);
            writer.write("</xsd:complexType>\n");

            if (this.topLevel == false) {                
                printIndent(writer, indent);
                writer.write("<!-- @nested true -->\n");
            }

            if (!resolveName) {
                printIndent(writer, indent);                
                writer.write("<!-- @resolveName false -->\n");
            }

            if (this instanceof IdlValueTree) {
                printIndent(writer, indent);                
                writer.write(" <!-- @valuetype true -->\n");
            } else {
                printIndent(writer, indent);                
                writer.write(" <!-- @struct true -->\n");
            }

            if (explicitAutoId) {
                printIndent(writer, indent);
                writer.write("<!-- @autoid " + autoIdKind.toString().toLowerCase() + "-->\n");
            }
            if (explicitDataRepresentationMask) {
                printIndent(writer, indent);
                IdlDataRepresentationMask.printXSD(writer,dataRepresentationMask);
            }

            if (explicitMetpType) {
                printIndent(writer, indent);
                if (metpType) {
                    writer.write("<!-- @transferMode shmem_ref -->\n");
                } else {
                    writer.write("<!-- @transferMode inband -->\n");
                }
            }              

            if (explicitLanguageBinding) {
                writer.write("<!-- @language_binding "+languageBindingKind.toString().toLowerCase() + "-->\n");
            }

            if (extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
                extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
                printIndent(writer, indent);
                writer.write(" <!-- @extensibility " + extensibilityKind.toXSD() + "-->\n");
            }

            printXSDDeprecated(writer);
        }


    }

    /**
     * Members are written four columns deeper than the indent passed in.
     */
    void printChildrenXSD(Writer writer, int indent,
                        boolean obfuscate)
        throws IOException, MathParserException
    {
        List<IdlConstructTree> children = getChildren();

        if (children!=null) {                
            for (int i = 0 ; i <children.size(); ++i) {
                children.get(i).printXSD(writer, indent+4,obfuscate);                
            }
        }

    }

    /**
     * Cycle guard: if this struct is already being compared on the current path, the pair counts
     * as equivalent only when t is on the path too. Both are pushed for the parent-class
     * comparison and popped afterwards, and then the struct settings are compared; each mismatch
     * logs a warning and returns false.
     */
    @Override
    protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions,
                                   List<IdlConstructTree> visitedConstruct) {
        //cycle detection
        if (visitedConstruct.contains(this)) {
            if (!visitedConstruct.contains(t)){
                return false;
            } else {
                return true;
            }            
        }

        visitedConstruct.add(this);
        visitedConstruct.add(t);
        
        if (!super.isEquivalent(t,cOptions,visitedConstruct)) {
            visitedConstruct.remove(this);
            visitedConstruct.remove(t);
            return false;            
        }

        visitedConstruct.remove(this);
        visitedConstruct.remove(t);

        IdlStructTree structTree = (IdlStructTree)t;

        if (!this.extensibilityKind.equals(structTree.extensibilityKind)) {
            logger.warn("Different extensibilities");                    
            return false;
        }

        // A resolved base on one side needs a resolved, equivalent base on the other; base names
        // are compared by exact string match only when neither side has a resolved base.
        if (this.baseType!=null) {
            if (structTree.baseType==null) {
                logger.warn(
                            "Second  baseType is null while the other is" +
                            this.baseType.name);
                return false;
            }
            visitedConstruct.add(this);
            visitedConstruct.add(t);
            if (!this.baseType.isEquivalent(structTree.baseType,cOptions)) {
                logger.warn( "Different baseType");
                visitedConstruct.remove(this);
                visitedConstruct.remove(t);
                return false;
            }
            visitedConstruct.remove(this);
            visitedConstruct.remove(t);

        } else {

            if (structTree.baseType!=null) {
                logger.warn(
                            "first baseType is null while the other is" +
                            structTree.baseType);
                return false;
            }

            if (this.baseTypeName != null) {
                if (structTree.baseTypeName == null) {
                    logger.warn("Second  baseTypeName is null while the other is" +
                    this.baseTypeName);
                    return false;
                }
                if (!this.baseTypeName.equals(structTree.baseTypeName)) {
                    logger.warn( "Different baseType Name");
                    return false;
                }
            } else {
                if (structTree.baseTypeName!= null) {
                    logger.warn(
                                "First  baseTypeName is null while the other is" +
                                structTree.baseTypeName);
                    return false;
                }
            }


        }


        if (this.topLevel != structTree.topLevel) {
            logger.warn("Different TopLevel " + this.topLevel + " VS " + structTree.topLevel);
            return false;
        }

        // Keyedness is compared both overall and for the inherited part, and these calls fill the
        // key caches on both structs.
        if (this.isKeyed()!= structTree.isKeyed()) {
            logger.warn("Different isKey");
            return false;
        }

        if (this.isBaseKeyed()!= structTree.isBaseKeyed()) {
            logger.warn("Different isBaseKey");
            return false;
        }

        return true;
    }

    @Override
    public boolean isTopLevel() {
        return this.topLevel;
    }

    
    @Override
    public LanguageBindingKind getLanguageBindingKind() {
        return languageBindingKind;
    }

        
    @Override
    public IdlExtensibilityKind getExtensibilityKind() {
        return extensibilityKind;
    }

  
    @Override
    public int getDataRepresentationMask() {
        return this.dataRepresentationMask;
    }

    /**
     * Returns 4 for FINAL and 5 for every other extensibility kind.
     */
    @Override
    public int getLC() {
        if (this.extensibilityKind.equals(IdlExtensibilityKind.FINAL)) {
            return 4;
        }
        return 5;
    }

    /**
     * Empty hook that printIDL calls for interface instances in place of the struct annotations;
     * subclasses can override it.
     */
    protected void printService(Writer writer, int indent) throws IOException {

    }

    /**
     * Memoized in _hasCycle: the parent-class check runs first, then the resolved base struct is
     * checked with the same visited list. The first true result is cached and returned; otherwise
     * false is cached.
     */
    @Override
    protected Boolean hasCycle(List<IdlConstructTree> visitedTypes)
    {
        if (_hasCycle != null) {
            return _hasCycle;
        }
        if (super.hasCycle(visitedTypes) == true) {
            _hasCycle = true;
            return _hasCycle;
        }

        // An alias base is resolved first, and an unresolved alias or a missing base skips this
        // step.
        IdlStructTree resolvedBaseType = getNonAliasBaseType();
        if ((resolvedBaseType != null) &&
            (resolvedBaseType.hasCycle(visitedTypes))) {
            _hasCycle = true;
            return _hasCycle;
        }
    
        _hasCycle = false;
        return _hasCycle;
    }


}
