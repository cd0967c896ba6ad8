/*
 * Represents one IDL union in the generator's construct tree and answers the union-specific
 * questions the code generators ask about it. The discriminator logic (finding a default label,
 * checking case coverage, picking a default discriminator value, finding a label by value) walks
 * the member children and evaluates their label constants against the tree root. Several answers
 * are stored in private fields on the first call, so they reflect the children as they were at
 * that moment. printIDL, printXML and printXSD write the union out with only the annotations whose
 * explicit flag is set, and isEquivalent compares two unions while guarding against cycles.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.logging.log4j.Logger;

/**
 * A union node whose member children each carry one or more case labels, plus a description of the
 * discriminator type.
 */
public class IdlUnionTree extends IdlAggregationTree {

    private static final Logger logger = LoggerCreator.createLogger(IdlUnionTree.class.getName());
    
    /**
     * When true, the mask is written as an annotation in IDL, XML and XSD output; otherwise only
     * the value is kept.
     */
    public boolean explicitDataRepresentationMask = false;
    public boolean  inheritedDataRepresentationMask = false;
    public int dataRepresentationMask = IdlDataRepresentationMask.DEFAULT;
	
	/**
	 * When false, each printer adds a resolve-name marker: an IDL comment after the closing brace,
	 * an XML attribute, or an XSD comment.
	 */
	private boolean resolveName = true;
	
	public boolean isResolveName() {
		return resolveName;
	}

	public void setResolveName(boolean resolveName) {
		this.resolveName = resolveName;
	}
    
	public IdlExtensibilityKind extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
	
	public boolean topLevel = true;
	
	public String topicName = "";
	
	/**
	 *  -1 means undecided
	 *  0 means false
	 *  1 means true
	 */
	public int isInterpreted = -1;

	/**
	 * Must be set before getDiscType, hasAllCaseCovered or the printers run, because they call
	 * methods on it directly; getEnumDiscriminator is the one reader that accepts null.
	 */
	public IdlTypeKind discTypeKind = null;

    public String getDiscType()
    {
        return discTypeKind.getName();
    }

	public int getRawIndex() {
		return rawTree.index; 
	}

    
	/**
	 * The resolved discriminator tree when the kind is NON_BASIC; it may be an enum or an alias.
	 * Printers fall back to discNonBasicTypeName when it is null.
	 */
	public IdlConstructTree discNonBasicType = null;
	
	public String discNonBasicTypeName = null;
	
	public boolean explicitAutoId = false;
	
	public boolean metpType = false;
	public boolean metpCapableType = false;
	/**
	 * The explicit flag decides whether a transfer mode is printed at all; metpType then chooses
	 * between SHMEM_REF and INBAND.
	 */
	public boolean explicitMetpType = false;
	
	public LanguageBindingKind languageBindingKind = LanguageBindingKind.PLAIN;
	public boolean explicitLanguageBinding = false;
	
	/**
	 * Cached answers: each value is valid only once its matching Set/Setted flag is true, and
	 * nothing resets them.
	 */
	private boolean hasUnboundedMember = false;
	protected boolean hasPointerMember = false;
	private boolean hasPointerMemberSet = false;
	private boolean hasUnboundedMemberSetted = false;
	private boolean hasDefaultCaseLabel = false;
	private boolean hasDefaultCaseLabelSet = false;
	/**
	 * Null means coverage has not yet been computed by hasAllCaseCovered.
	 */
	private Boolean hasAllDiscriminatorCasesCovered = null;
	
	/**
	 * Builds the node from a parsed tree, with UNION as its construct kind.
	 */
	public IdlUnionTree(IdlTree rawTree) {
		super(rawTree, IdlConstructKind.UNION, null);
	}

    /**
     * Builds a named union without a parse tree and enables code generation for it.
     */
    public IdlUnionTree(String name)
    {
     super(IdlConstructKind.UNION);
        this.name = name;
        generateCode=true;
    }

	
	/**
	 * This method returns true whenever the union has at least one member with label "default".
	 * The result of the search is cached after the first call.
	 * @return true if the union has at least one member with label "default"
	 */
	public boolean hasADefaultCaseLabel(){
		
	// The first call scans and stores the answer; later calls return the stored answer even if
	// children change.
	if(hasDefaultCaseLabelSet){
		return this.hasDefaultCaseLabel;
	}
	else{
		List<IdlConstructTree> children = this.getChildren();
		
		for (int i = 0; i < children.size(); i++) {
			IdlConstructTree childTree = children.get(i);
			if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
	            IdlMemberTree memberTree = (IdlMemberTree) childTree;
	            for (int j = 0; j < memberTree.labels.length; j++) {
	                IdlConstValue constValue = memberTree.labels[j];
	                // Labels are compared by their text, so only a label whose string form is
	                // exactly "default" counts.
	                if (constValue.toString().equals("default")) {
	                   hasDefaultCaseLabelSet = true;
	                   hasDefaultCaseLabel = true;
	                   return true;
	                }
	            }
			}
		}
		hasDefaultCaseLabelSet = true;
		hasDefaultCaseLabel = false;
		return false;
	}
	}
	
	/**
	 * A default label is never requested if one exists. Otherwise it is requested when the target
	 * language demands one, or when the explicit labels leave some discriminator value unhandled.
	 */
	public boolean needsADefaultCaseLabel(boolean languageRequireDefault){
		if(this.hasADefaultCaseLabel())
			return false;
		else{
			return languageRequireDefault || !this.hasAllCaseCovered();
		}
	}

	/**
	 * Coverage holds only for enum discriminators with at least as many labels as enumerators, or
	 * for boolean discriminators (direct or through an alias) with exactly two labels. Every other
	 * integer type reports false. The result is stored after the first call.
	 */
	public boolean hasAllCaseCovered(){
	IdlEnumTree enumTree = null;
	int numLabelsInUnion = 0;
	int numEnumeratorsInEnum = 0;
	boolean isAliasOfBoolean = false;
	
	if(this.hasAllDiscriminatorCasesCovered != null)
		return this.hasAllDiscriminatorCasesCovered;

	List<IdlConstructTree> children = this.getChildren();
	
	// Resolves the discriminator to an enum tree or to a boolean alias. The alias chain is
	// followed one step via baseAlias.
	if (this.discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
        if (this.discNonBasicType == null) {
                throw new RuntimeException("Found an unexpected discNonBasicType tree" +
                                "equal to null");
        }
        if (this.discNonBasicType.kind.equals(IdlConstructKind.ALIAS)) {
        	IdlAliasTree aliasNode = (IdlAliasTree) this.discNonBasicType;
        	if(aliasNode.baseAlias != null){
        		aliasNode = aliasNode.baseAlias;
        	}
        	if(aliasNode.typeKind.equals(IdlTypeKind.NON_BASIC)){
        		enumTree = (IdlEnumTree) aliasNode.nonBasicType;
        	}
        	else if(aliasNode.typeKind.equals(IdlTypeKind.BOOLEAN)){
        		isAliasOfBoolean = true;
        	}
        }
        else{
        	enumTree = (IdlEnumTree) this.discNonBasicType;
        }
    }
	
	// Counts labels across all members, so a member labelled with A and B adds 2.
	for (int i = 0; i < children.size(); i++) {
		IdlConstructTree childTree = children.get(i);
		if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
            IdlMemberTree memberTree = (IdlMemberTree) childTree;
            numLabelsInUnion += memberTree.labels.length;
		}
	}
	// This reads the stored field rather than calling hasADefaultCaseLabel, so the default label
	// is subtracted only if that method has already run; needsADefaultCaseLabel calls it first.
	if(this.hasDefaultCaseLabel)
		numLabelsInUnion--;	
	
	if(enumTree != null){
		List<IdlConstructTree> enumChildren = enumTree.getChildren();
	
		for (int i = 0; i < enumChildren.size(); i++) {
			IdlConstructTree childTree = enumChildren.get(i);
			if (enumChildren.get(i).kind.equals(IdlConstructKind.ENUMERATOR)) {
				++numEnumeratorsInEnum;
			}
		}
		// Example: an enum with RED, GREEN and BLUE and members labelled RED, GREEN and BLUE gives
		// 3 <= 3, so covered; with only RED and GREEN, 3 <= 2 fails.
		this.hasAllDiscriminatorCasesCovered = (numEnumeratorsInEnum <= numLabelsInUnion);
	}
	else{
		// A boolean has two values, so exactly two labels (TRUE and FALSE) cover it; any other
		// count is treated as not covered.
		if((discTypeKind.equals(IdlTypeKind.BOOLEAN) || isAliasOfBoolean) && numLabelsInUnion == 2){
			this.hasAllDiscriminatorCasesCovered = true;
		}
		else
			this.hasAllDiscriminatorCasesCovered = false;
	}
	
	return this.hasAllDiscriminatorCasesCovered;
	}
	
	/**
	 * {@value specComplianceDiscriminator} indicates which is the first discriminator value that the caller is asking for:
	 * - if true: CDRH - XCDRH - XCDR2
	 * - if false: XCDRV1
	 * @param specComplianceDiscriminator
	 * @return the defaultDiscriminator
	 */
	public String getDefaultDiscriminator(boolean specComplianceDiscriminator) {

		// existDefault and defaultIndex record the last member holding a default label;
		// lowestCaseValue stays at Long.MAX_VALUE if there are no explicit labels.
		boolean existDefault = false;
		long lowestCaseValue = Long.MAX_VALUE;
		long defaultCaseValue = 0;
		boolean foundCase = false;
		int defaultIndex = -1;

		try {

			List<IdlConstructTree> children = this.getChildren();
			if (children == null)
				return String.valueOf(defaultCaseValue);

			for (int i = 0; i < children.size(); i++) {
				IdlConstructTree childTree = children.get(i);
				if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
					IdlMemberTree memberTree = (IdlMemberTree) childTree;
					for (int j = 0; j < memberTree.labels.length; j++) {
						IdlConstValue constValue = memberTree.labels[j];
						// Default labels are skipped for evaluation; every other label is
						// evaluated against the tree root to its numeric value.
						if (constValue.toString().equals("default")) {
							existDefault = true;

							defaultIndex = i;
						} else {
							long caseValue = constValue
									.evaluate((IdlTree) this.getRoot());
							if (caseValue < lowestCaseValue)
								lowestCaseValue = caseValue;
						}
					}
				}

			}
			// Moves the member with the default label to the end of the list that getChildren
			// returned, so later passes and output see it last.
			if (defaultIndex >= 0) {
				IdlConstructTree defaultChild = children.remove(defaultIndex);
				children.add(defaultChild);
			}
			//Inside the spec compliance execution, the discriminator has the label with ordinal = 0.
			//The enum has the default label or the lowest ordinal.
			if(specComplianceDiscriminator){
				// Spec-compliant mode ignores the labels. The value comes from the alias's own
				// default if it has one, otherwise from the enum's default enumerator, otherwise
				// 0.
				IdlEnumTree enumTree = this.getEnumDiscriminator();
				//Alias of enum?
				if(discNonBasicType != null && discNonBasicType.kind.equals(IdlConstructKind.ALIAS)){
					//Is there default label in this alias?
					IdlConstValue value = ((IdlMemberTree) discNonBasicType).getFirstNonNullDefaultValue();
					if(value != null){					
						//Alias of enum-label
						if(enumTree != null){
							// An alias default must name an enumerator of the resolved enum, and
							// its ordinal is returned; an unknown name is an error.
							IdlEnumeratorTree defaultEnumTree = enumTree.findChild(value);
							if(defaultEnumTree == null)
								throw new RuntimeException("The default value " + value + " is not a valid enumerator");
							else
								return String.valueOf(defaultEnumTree.ordinal);
						}
						//Alias of long-label
						else
							return String.valueOf(value.evaluate((IdlTree) this
									.getRoot()));
					}
				}
				
				//Enum
				String defaultValue = String.valueOf(0);
				// If the enum has no default enumerator, the result stays "0".
				if(enumTree != null){
					IdlEnumeratorTree defaultEnumeratorTree = enumTree.getDefaultEnumerator();
					if(defaultEnumeratorTree != null)
						defaultValue = String.valueOf(defaultEnumeratorTree.ordinal);
				}
				return defaultValue;
			}
			
			// if exists a default discriminator constant, we have to find the
			// lowest disc value valid
			if (!existDefault)
				return String.valueOf(lowestCaseValue);

			// From here the union has a default label, so the returned value must not match any
			// explicit label.
			IdlEnumTree enumTree = this.getEnumDiscriminator();
			// lowest disc value positive
			if (enumTree == null) {

				// A lowest label above zero means 0 is unused. For example, labels 3 and 7 with
				// default give "0".
				if (lowestCaseValue > 0) {
					return String.valueOf(0);
				}

				// Tries 0, 1, 2, and so on until a value matches no explicit label. For example,
				// labels -1, 0 and 1 with default: 0 and 1 are taken, so the loop stops at 2 and
				// returns "2".
				for (defaultCaseValue = 0; defaultCaseValue < Long.MAX_VALUE; defaultCaseValue++) {
					for (int i = 0; i < children.size(); i++) {
						IdlConstructTree childTree = children.get(i);
						if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
							IdlMemberTree memberTree = (IdlMemberTree) childTree;
							for (int j = 0; j < memberTree.labels.length; j++) {
								IdlConstValue constValue = memberTree.labels[j];

								if (!constValue.toString().equals("default")) {

									long caseValue = constValue
											.evaluate((IdlTree) this.getRoot());
									if (caseValue == defaultCaseValue) {
										foundCase = true;
										break;
									}

								}
							}
							if (foundCase)
								break;
						}
					}

					// default value is not an existing case
					if (!foundCase)
						break;
					else
						foundCase = false;
				}
			} else {
				// For enums, collects in declaration order the ordinals that no explicit label
				// evaluates to, and returns the first one.
				int enumOrdinalIndex = 0;
				List<IdlConstructTree> enumeratorChildren = enumTree.getChildren();
				if (enumeratorChildren == null)
					return String.valueOf(defaultCaseValue);

				// Sized by all enum children, so it is never too small; only the first
				// enumOrdinalIndex entries are filled.
				long[] enumOrdinal = new long[enumeratorChildren.size()];
				for (int k = 0; k < enumeratorChildren.size(); k++) {
					if (enumeratorChildren.get(k).kind
							.equals(IdlConstructKind.ENUMERATOR)) {
						IdlEnumeratorTree enumeratorTree = (IdlEnumeratorTree) enumeratorChildren
								.get(k);
						
						for (int i = 0; i < children.size(); i++) {
							IdlConstructTree childTree = children.get(i);
							if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
								IdlMemberTree memberTree = (IdlMemberTree) childTree;
								for (int j = 0; j < memberTree.labels.length; j++) {
									IdlConstValue constValue = memberTree.labels[j];

									if (!constValue.toString().equals("default")) {

										long caseValue = constValue
												.evaluate((IdlTree) this.getRoot());
										// Example: RED=0, GREEN=1, BLUE=2 with labels RED and
										// default. RED matches, so the free ordinals are 1 and 2
										// and the result is "1".
										if (caseValue == enumeratorTree.ordinal) {
											foundCase = true;
											break;
										}
									}
								}
								if (foundCase) {
									break;
								}
							}

						}
						if (!foundCase) {
							enumOrdinal[enumOrdinalIndex++] = enumeratorTree.ordinal;
						}
						foundCase = false;
					}
				}
				
				// If every enumerator already has a label, this branch returns nothing and control
				// falls to the final return of defaultCaseValue, still 0.
				if(enumOrdinalIndex > 0)
					return String.valueOf(enumOrdinal[0]);
			}

		} catch (Exception e) {
			// Any failure while evaluating labels is logged at debug level and then propagated
			// to the caller.
			logger.debug("Exception found during the discriminator value"
					+ "generation");
			logger.debug(e.getMessage());
			// The original exception is kept as the cause, so callers see the evaluation failure.
			throw new RuntimeException(e.getMessage(), e);
		}

		// Reached by the enum path when no free ordinal exists (0), or by the integer search,
		// which leaves defaultCaseValue at the first unused value.
		return String.valueOf(defaultCaseValue);

	}
	
	/**
	 * Returns the first label, in child order, whose value equals the argument, or null when none
	 * matches or anything throws.
	 */
	public IdlConstValue getDefaultDiscriminatorConstantName(Long discriminatorValue) {
	    try {
	            List<IdlConstructTree> children = this.getChildren();
	            if (children == null)
	                    return null;
	         
	            for (int i = 0; i < children.size(); i++) {
					IdlConstructTree childTree = children.get(i);
					if (childTree.kind.equals(IdlConstructKind.MEMBER)) {
			            IdlMemberTree memberTree = (IdlMemberTree) childTree;
			            for (int j = 0; j < memberTree.labels.length; j++) {
			                IdlConstValue constValue = memberTree.labels[j];
			                 
			                // Every label, including a default one, is evaluated here; an
			                // evaluation failure ends the search through the catch below.
			                long value = constValue.evaluate((IdlTree) this.getRoot());
			                // Comparing a long with the Long argument unboxes it, so a null
			                // argument throws and the result is null.
			                if (value == discriminatorValue)
			                	return constValue;
			            }
					}
				}
	            return null;
	            
	    } catch (Exception e) {
	            logger.debug("Exception found during the constant discriminator value"
	                            + "generation");
	            logger.debug(e.getMessage());
	    }
	    // Unlike getDefaultDiscriminator, failures here are logged at debug level and swallowed
	    // rather than rethrown.
	    return null;
	}
	
	/**
	 * True when any member is an unbounded sequence, an unbounded string or wstring, or refers to
	 * an alias that reports an unbounded member. The answer is stored after the first call.
	 */
	public boolean hasUnboundedMember() {
		
		if (this.hasUnboundedMemberSetted) {
			return this.hasUnboundedMember;
		}
		// Cleared before the scan so that a stored result comes only from this scan.
		this.hasUnboundedMember = false;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (((IdlConstructTree) this.getChild(i)).kind == IdlConstructKind.MEMBER) {
				IdlMemberTree child = (IdlMemberTree) this.getChild(i);
				
				/*
				* if the member is sequence type and unbounded return true 
				* sequence maxLength is null, the sequence has not a max length 
				*/
				boolean unboundedSeq = (child.isSequence && (child.sequenceMaxLength == null));
				
				/*
				 * If the member is a string or a wstring and it is unbounded
				 * return true
				 * if the maxLength is null, the string has not a max length
				 */
				boolean isString = (child.typeKind.equals(IdlTypeKind.STRING)) || (child.typeKind.equals(IdlTypeKind.WSTRING));
				boolean unboundedStr =  isString && (child.stringMaxLength == null);
				/*
				 * if this member is an alias IDL and this alias has an
				 * unbounded member
				 */
				boolean hasUnobundedMemberAlias = false;
				// Only direct alias references are searched recursively; a member whose type is
				// another struct or union is not inspected here.
				if ((child.nonBasicType != null)
						&& (child.nonBasicType instanceof IdlAliasTree)) {

					IdlAliasTree alias = (IdlAliasTree) child.nonBasicType;
					if (alias.hasUnboundedMember()){
						hasUnobundedMemberAlias = true;
					}
				}
				// Stops at the first unbounded member, since one is enough for a true result.
				if(unboundedSeq || unboundedStr || hasUnobundedMemberAlias){
					this.hasUnboundedMember = true;
					break;
				}
			}
		}
		this.hasUnboundedMemberSetted = true;
		return this.hasUnboundedMember;
	}
	
	/**
	 * Writes the union as IDL. Each optional annotation goes on its own line and is followed by
	 * printIndent, so the next line starts at the same indentation.
	 */
	@Override
	public void printIDL(Writer writer, int indent, boolean obfuscate)
			throws IOException, MathParserException {

		if (!generateCode)
			return;

		writer.write("\n");

		printIDLDeprecated(writer, indent);
		
		printIndent(writer, indent);
		if (doc.size() > 0) {
			printDocIDL(writer, indent);
		}

		if (license.size() > 0) {
			printLicenseIDL(writer, indent);
		}

		// A forward declaration prints only the union name and skips annotations, the
		// discriminator and the members.
		if (forwardDeclaration) {
			writer.write("union " + (obfuscate ? getObfuscateStr(name) : name) + ";\n");
		} else {
		
		if (!generateSequenceCode) {
			writer.write("@no_sequence\n");
			printIndent(writer, indent);
		}
		
		if (explicitGenerateTypePluginCode) {
			printNoTypePluginCodeAnnotationIDL(writer, generateTypePluginCode, indent);
		}
		
		if (explicitAutoId) {

			// HASH is written as plain @autoid; any other kind is written in parentheses.
			if (autoIdKind == AutoIdKind.HASH) {
				writer.write("@autoid\n");
			} else {
				writer.write("@autoid(" + autoIdKind.toString() + ")\n");
			}
			printIndent(writer, indent);
		}

		if (explicitDataRepresentationMask){
		    IdlDataRepresentationMask.printIDL(writer, dataRepresentationMask);
		    printIndent(writer, indent);
		}
			
		if (explicitLanguageBinding) {
			writer.write("@language_binding(" + languageBindingKind.toString()
					+ ")\n");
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
	
        if (!topLevel) {
			writer.write("@nested\n");
			printIndent(writer, indent);
		}
		
		// An extensibility annotation is always printed, unlike the flag-guarded ones above.
		if (extensibilityKind == IdlExtensibilityKind.EXTENSIBLE) {
			writer.write("@appendable\n");
		}
		else if (extensibilityKind == IdlExtensibilityKind.MUTABLE) {
			writer.write("@mutable\n");
		}
		else if (extensibilityKind == IdlExtensibilityKind.FINAL) {
			writer.write("@final\n");
		}
		
		printIndent(writer, indent);

        if (mapPairAnnotation != null) {
            printMapPairIDL(writer, indent, obfuscate);
        }

		// The discriminator type goes inside switch(): a basic kind uses its IDL spelling, while a
		// NON_BASIC kind uses the resolved type's fully qualified name or the stored name.
		writer.write("union " + (obfuscate ? getObfuscateStr(name) : name) + " switch (");

		if (!discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
			writer.write(discTypeKind.toIdl());
		} else {
		    
		    if (!obfuscate){ 
    			if (this.discNonBasicType != null) {
    				writer.write(this.discNonBasicType.getFullyQualifiedName());
    			} else {
    				writer.write(this.discNonBasicTypeName);
    			}
		    }
		    else {
		        writer.write(getObfuscateStr(discNonBasicTypeName));
		    }
		}

		writer.write(") {\n");

		// Members print at indent + 2 and write their own case labels.
		List<IdlConstructTree> children = this.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				(children.get(i)).printIDL(writer, indent+2, obfuscate);
			}
		}
		
		printIndent(writer, indent);
		writer.write("};\n");
        
		// The marker follows the closing brace as an IDL comment, so the union itself is
		// unaffected.
		if(this.resolveName == false) {
				writer.write(" //@resolve-name (false)\n");
		}
			
		writer.write("\n");

		}
	}

	/**
	 * Writes the union as XML: attributes first, then documentation, a discriminator element, and
	 * one case element per member.
	 */
	@Override
	public void printXML(Writer writer, int indent, boolean obfuscate)
			throws IOException, MathParserException {
		if (!generateCode)
			return;

		printIndent(writer, indent);

		// A forward declaration becomes a self-closing forward_dcl element that records only the
		// name and kind.
		if (forwardDeclaration) {
			writer.write("<forward_dcl name=\"" + ((obfuscate ? getObfuscateStr(name) : name)) + "\"");
			writer.write(" kind=\"union\"");
			
			printXMLDeprecated(writer);
			
			writer.write("/>\n");
		} 
		else {
		writer.write("<union name=\"" + (obfuscate ? getObfuscateStr(name) : name) + "\"");

		if (!this.topLevel)
			writer.write(" nested=\"true\"");

		// EXTENSIBLE is omitted as an attribute, so readers of this XML must treat a missing
		// attribute as extensible.
		if (this.extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
		    this.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
			writer.write(" extensibility= \"" + this.extensibilityKind.toXML() + "\"");
		}
			
		if (explicitAutoId)
			writer.write(" autoid=\"" + autoIdKind.toString().toLowerCase()
					+ "\"");
		
		if (explicitDataRepresentationMask){
		    IdlDataRepresentationMask.printXML(writer, dataRepresentationMask);
		}

		if (explicitLanguageBinding)
			writer.write(" languageBinding=\""
					+ languageBindingKind.toString().toLowerCase() + "\"");
		
		if (explicitMetpType) {
			if (metpType) {
				writer.write(" transferMode=\"shmem_ref\"");
			} else {
				writer.write(" transferMode=\"inband\"");
			}
		}
		
		if(!this.resolveName)
			writer.write(" resolveName=\"false\"");

		printXMLDeprecated(writer);
		
		if (license.size() > 0) {
			printLicenseXML(writer);
		}

		writer.write(">\n");

		if (doc.size() > 0) {
			printDocXML(writer, indent+2);
		}

		// A basic discriminator needs only its type. A NON_BASIC one also names the type in
		// nonBasicTypeName.
		if (!this.discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
			printIndent(writer, indent + 2);
			writer.write("<discriminator type=\"" + this.discTypeKind.toXML() + "\"");
		} else {
			printIndent(writer, indent + 2);
			writer.write("<discriminator type=\"" + this.discTypeKind.toXML()	+ "\" nonBasicTypeName=\"");
			if(!obfuscate){
				if (this.discNonBasicType != null) {
					writer.write(this.discNonBasicType.getFullyQualifiedName());
				} else {
					writer.write(this.discNonBasicTypeName);
				}
			}
			else
				writer.write(getObfuscateStr(this.discNonBasicTypeName));
			
			writer.write("\"");
		}
		writer.write("/>\n");

		List<IdlConstructTree> children = this.getChildren();
		
		if (children != null) {
			
			/* Only member children are printed as cases */
			for (int i = 0; i < children.size(); i++) {
				// Only member children are wrapped in case elements; other child kinds are left
				// out of the XML.
				if (children.get(i) instanceof IdlMemberTree) {
					printIndent(writer, indent + 2);
					writer.write("<case>\n");
					(children.get(i)).printXML(writer, indent + 4, obfuscate);
					printIndent(writer, indent + 2);
					writer.write("</case>\n");
				}
			}
		}

		printIndent(writer, indent);
		writer.write("</union>\n");
		}
	}

	/**
	 * Writes the union as an XSD complexType whose sequence holds the discriminator element and a
	 * choice of members. Annotations follow as XML comments after the type.
	 */
	@Override
	public void printXSD(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {

		if (!generateCode)
			return;
		
		// Typedef definitions needed by the children are written before the complexType that
		// refers to them.
		printChildrenXSDTypedef(writer, indent, obfuscate);
	
		printIndent(writer, indent);
		
		// XSD names use dots where IDL uses ::, so A::B becomes A.B.
		String FQName = this.getFullyQualifiedName().replace("::", ".");
		
		if (forwardDeclaration) {
			writer.write( " <xsd:element name=\"" + ((obfuscate ? getObfuscateStr(FQName) : FQName) +"_forwardDcl\" type=\"dds:forwardDclUnion\"/>\n"));
		} else {

			writer.write("<xsd:complexType name= \"");
			
			writer.write((obfuscate ? getObfuscateStr(FQName) : FQName) + "\"");
			
			writer.write(">\n");
			
			// The indent grows once for the sequence and once for its contents, and shrinks again
			// in the same steps so that the closing tags line up.
			indent = indent + XSD_Indent;
			
			printIndent(writer, indent);
			writer.write("<xsd:sequence>\n");
			
			indent = indent + XSD_Indent;
			
			printChildrenXSD(writer, indent, obfuscate);
			
			indent = indent - XSD_Indent;
			
			printIndent(writer, indent);
			writer.write("</xsd:sequence>\n");
			
			indent = indent - XSD_Indent;
			
			printIndent(writer, indent);
			writer.write("</xsd:complexType>\n");
			
			// These comments come after the closing complexType tag, at the type's own
			// indentation.
			if (!topLevel){
				printIndent(writer, indent);
				writer.write("<!-- @nested true -->\n");
			}
			if (!resolveName){
				printIndent(writer, indent);
				writer.write("<!-- @resolveName false -->\n");
			}
			
			if(explicitAutoId) {
				printIndent(writer, indent);
				writer.write("<!-- @autoid " + autoIdKind.toString().toLowerCase() + "-->\n");
			}

			if (explicitDataRepresentationMask){
			    printIndent(writer, indent);
			    IdlDataRepresentationMask.printXSD(writer, dataRepresentationMask);
			}
					
			if(explicitMetpType) {
				printIndent(writer, indent);
				if (metpType) {
					writer.write("<!-- @transferMode shmem_ref -->\n");
				} else {
					writer.write("<!-- @transferMode inband -->\n");
				}
			}
			
			if(explicitLanguageBinding) {
				writer.write("<!-- @language_binding " + languageBindingKind.toString().toLowerCase() + "-->\n");
			}

			if (this.extensibilityKind.equals(IdlExtensibilityKind.FINAL) ||
			    this.extensibilityKind.equals(IdlExtensibilityKind.MUTABLE)) {
				printIndent(writer, indent);
				writer.write(" <!-- @extensibility " + this.extensibilityKind.toXSD() + "-->\n");
			}

			printXSDDeprecated(writer);
		}
	}
	
	/**
	 * Writes the sequence body: a discriminator element and then an xsd:choice holding each
	 * child's XSD.
	 */
	void printChildrenXSD(Writer writer, int indent, boolean obfuscate)
	throws IOException, MathParserException {

		printIndent(writer, indent);
		if (!discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
			
			writer.write("<xsd:element name=\"discriminator\" type=\"" + discTypeKind.toXSD() + "\"/>\n");
		} 
		else {
			String discName = "";
			
			// A NON_BASIC discriminator refers to a type in the tns namespace by its dotted name,
			// taken from the resolved tree when present.
			if (this.discNonBasicType != null) {
				discName = this.discNonBasicType.getFullyQualifiedName().replace("::", ".");
			} else {
				discName = this.discNonBasicTypeName.replace("::", ".");
			}
			writer.write("<xsd:element name=\"discriminator\" type=\"tns:");
			writer.write((obfuscate ? getObfuscateStr(discName) : discName) + "\"/>\n");
		}

		printIndent(writer, indent);
		writer.write("<xsd:choice>\n");
		
		List<IdlConstructTree> children = this.getChildren();
		// Children inside the choice are indented one XSD step deeper than the choice tags.
		indent +=XSD_Indent;
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				children.get(i).printXSD(writer, indent, obfuscate);
			}
		}
		indent -=XSD_Indent;
		printIndent(writer, indent);
		writer.write("</xsd:choice>\n");
	}
	
	/**
	 * True when a member is a pointer, or is a NON_BASIC member whose type is a struct containing
	 * a pointer member. Other referenced kinds are not searched. The answer is stored after the
	 * first call.
	 */
	public boolean hasPointerMember() {
		
		if(this.hasPointerMemberSet)
			return this.hasPointerMember;
		
		this.hasPointerMember = false;
		// The loop condition ends the scan as soon as one pointer member is found.
		for(int i = 0; i < this.getChildCount() && this.hasPointerMember==false ; i++) {
			if (((IdlConstructTree)this.getChild(i)).kind == IdlConstructKind.MEMBER) {
				IdlMemberTree member = (IdlMemberTree) this.getChild(i);
				if(member.isPointer)
					this.hasPointerMember = true;
				else if(member.typeKind==IdlTypeKind.NON_BASIC && member.nonBasicType!=null) {
					if (member.nonBasicType instanceof IdlStructTree && ((IdlStructTree)member.nonBasicType).hasPointerMember())
						this.hasPointerMember = true;
				}
			}
		}
		
		this.hasPointerMemberSet = true;
		return this.hasPointerMember;
	}
	
	/**
	 * Returns true unconditionally, so callers treat every union as possibly holding nested
	 * optional members.
	 */
	public boolean hasNestedOptionalMember() {
        //TODO Pending to determine the nested members in unions
        return true;
	}
	
	/**
	 * Compares structure first through the superclass, then extensibility, discriminator type and
	 * top-level flag, logging a warning at the first difference.
	 */
	@Override
	protected boolean isEquivalent(IdlConstructTree t, CompareOptions cOptions,List<IdlConstructTree> visitedConstruct){
        // Cycle guard: if this union is already on the visited list, the pair counts as equivalent
        // only when the other tree is on it too.
        if (visitedConstruct.contains(this)) {
        	
        	//Check if the second construct has been visited too
        	if (!visitedConstruct.contains(t)){
        		return false;
        	} else {
        		return true;
        	}
        }
        
        //Current construct hasn't been visited
        visitedConstruct.add(this);
		visitedConstruct.add(t);
		
        // Both trees are on the list while the superclass compares children, so recursive
        // references back to them stop at the guard above; they are removed again on either
        // outcome.
        if(!super.isEquivalent(t, cOptions,visitedConstruct)) {
        	visitedConstruct.remove(this);
        	visitedConstruct.remove(t);
            return false;
        }
		
		visitedConstruct.remove(this);
    	visitedConstruct.remove(t);
		
        // The superclass check has passed at this point, and this cast relies on it meaning the
        // other tree is also a union.
        IdlUnionTree unionTree = (IdlUnionTree)t;

        if (!this.extensibilityKind.equals(unionTree.extensibilityKind)) {
        	logger.warn("Different extensibilities");
            return false;
        }
        
        // Resolved discriminator trees are compared for equivalence when present. If neither side
        // has one, the stored names must both be null or be equal strings.
        if (this.discNonBasicType != null) {
        	if (unionTree.discNonBasicType == null){
        		logger.warn("second discNonBasicType is null while original is" +
        				this.discNonBasicType);
        		return false;
        	}
        	else if (!this.discNonBasicType.isEquivalent(unionTree.discNonBasicType,cOptions)) {
            	logger.warn("Different discNonBasicType");
            	return false;
            }
        } else {
        	if (unionTree.discNonBasicType != null) {
        		logger.warn("first discNonBasicType is null while original is" +
        				unionTree.discNonBasicType);
        		return false;
        	} else if (this.discNonBasicTypeName != null) {
        		if (unionTree.discNonBasicTypeName == null) {
        			logger.warn("second discNonBasicTypeName is null while original is" +
            				this.discNonBasicType);
        			return false;
        		}
        		if (!this.discNonBasicTypeName.equals(unionTree.discNonBasicTypeName)) {
                	logger.warn("Different discNonBasicTypeName" + this.discNonBasicTypeName + " vs " + unionTree.discNonBasicTypeName);
                	return false;
                }
        	} else if (unionTree.discNonBasicTypeName != null) {
        		logger.warn("first discNonBasicTypeName is null while original is" +
        				unionTree.discNonBasicType);
        		return false;
        	}
        }
        
        if (this.topLevel != unionTree.topLevel) {
        	logger.warn("Different TopLevel");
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
		return this.languageBindingKind;
	}
	
	@Override
	public IdlExtensibilityKind getExtensibilityKind(){
		return this.extensibilityKind;
	}
	
	@Override
    public int getDataRepresentationMask()
	{
	    return this.dataRepresentationMask;
	}
	
	/**
	 * Returns the discriminator's LC value. A NON_BASIC discriminator is first resolved past any
	 * alias, and its target must exist.
	 */
	public int getDiscriminatorLC() {
		
		if (discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
			IdlConstructTree nonBasic = getNonBasicWithoutAlias(discTypeKind,
					discNonBasicType);

			if (nonBasic == null)
				throw new RuntimeException("Found an unexpected nonbasic tree"
						+ "equal to null");

			return nonBasic.getLC();
		}
		return discTypeKind.getLC();
	}
	
	/**
	 * FINAL yields 4; extensible and mutable both yield 5.
	 */
	@Override
	public int getLC() {
		if(this.extensibilityKind.equals(IdlExtensibilityKind.FINAL))
			return 4;
		
		// Extensible and mutable have ECM
		return 5;
	}

	/**
	 * Returns the enum behind the discriminator, directly or through one alias step, or null for a
	 * basic or missing discriminator kind.
	 */
	public IdlEnumTree getEnumDiscriminator() {
		IdlEnumTree enumTree = null;
		if (this.discTypeKind == null)
			return null;

		if (discTypeKind.equals(IdlTypeKind.NON_BASIC)) {
			if (this.discNonBasicType == null) {
				throw new RuntimeException(
						"Found an unexpected discNonBasicType tree"
								+ "equal to null");
			}
			// An alias whose base is not NON_BASIC yields null. A NON_BASIC discriminator that is
			// not an alias is expected to be an enum, because the cast below accepts nothing else.
			if (this.discNonBasicType.kind.equals(IdlConstructKind.ALIAS)) {
				IdlAliasTree aliasNode = (IdlAliasTree) this.discNonBasicType;
				if (aliasNode.baseAlias != null) {
					aliasNode = aliasNode.baseAlias;
				}
				if (aliasNode.typeKind.equals(IdlTypeKind.NON_BASIC)) {
					enumTree = (IdlEnumTree) aliasNode.nonBasicType;
				}
			} else {
				enumTree = (IdlEnumTree) this.discNonBasicType;
			}
		}
		
		return enumTree;
	}

}
