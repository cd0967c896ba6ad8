/*
 * Applies parsed IDL annotations to the construct trees they decorate, changing flags and values
 * on those trees while the parse is under way. applyAnnotations walks a list in order and passes
 * each annotation to applyAnnotation. That method first handles the kinds that are valid on many
 * constructs (copy directives, custom, deprecated, doc, license, type name, containing type,
 * verbatim). It then dispatches on the target's construct kind, or for members and parameters on
 * the parent's kind, to a per-context handler that switches on the annotation kind; most handlers
 * reject kinds they do not accept with an exception from getParserException. Member value
 * annotations (@default, @min, @max, @range, @unit) go through the assignMember* overload chain,
 * which checks the literal against the member's resolved type. Because handlers overwrite fields
 * and some read flags set by earlier annotations, the order of the list changes the result.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumeratorTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlOperationTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserOptions;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;

import java.util.List;
import java.util.Vector;

import org.apache.logging.log4j.Logger;

public class AnnotationApplier {

	/**
	 * Shared warning text for the module, struct and union handlers when a FLAT_DATA language
	 * binding is dropped because the parser options ask for it to be ignored.
	 */
	private static String FlatDataIncompatibleMsg = "@language_binding(FLAT_DATA) is not compatible with "
	        + "-language C/Ada/Java/microC,C++/CLI,C#, @language_binding(FLAT_DATA) will be ignored.";

	private static final Logger logger = LoggerCreator.createLogger(AnnotationApplier.class
	        .getName());

	/**
	 * Applies annotations strictly in list order, so later ones overwrite fields set by earlier
	 * ones; the first exception stops the loop and leaves the earlier annotations already applied.
	 */
	public static void applyAnnotations(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlConstructTree parentTree, IdlConstructTree targetTree, List<IdlAnnotation> annotations)
	        throws IdlTreeParserException {
		for (IdlAnnotation annotation : annotations) {
			applyAnnotation(simplifiedTreeList, parentTree, targetTree, annotation);
		}
	}

	/**
	 * Central dispatcher for a single annotation; parentTree is the construct that contains
	 * targetTree and is used both for copy directives and to choose the handler for members and
	 * parameters.
	 */
	public static void applyAnnotation(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlConstructTree parentTree, IdlConstructTree targetTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {

		// copy directives are attached to the parent tree
		if (annotation instanceof CopyAnnotation) {
			// A copy directive becomes a child of the parent tree rather than decorating the
			// target, which is why it is handled before the null-target check below.
			CopyAnnotation copyComment = (CopyAnnotation) annotation;
			// When the annotation's raw tree is marked for code generation, the directive tree is
			// also marked and queued in the simplified list so later stages emit it.
			if (annotation.rawTree.generateCode) {
				copyComment.directiveTree.generateCode = true;
				simplifiedTreeList.add(copyComment.directiveTree);
			}
			if (copyComment.directiveTree != null) {
				parentTree.addChild(copyComment.directiveTree);
			}
			return;
		} else

		if (annotation instanceof CustomAnnotation) {
			// Custom annotations are only reported and never change the tree, so they are also
			// accepted when there is no target.
			logger.warn(getUnhandledMessage(annotation));
			return;
		}

		// Every branch below dereferences the target, so an annotation with no construct to attach
		// to is rejected here.
		if (targetTree == null) {
			throw new IdlTreeParserException(annotation.rawTree, "The annotation '" + annotation
			        + "' is not applicable in this context.");
		}

		// deprecation processing
		if (annotation instanceof DeprecatedAnnotation) {
			// @deprecated is limited to aliases, constants, enums, members, structs, unions and
			// value types; any other kind is rejected.
			if (targetTree.kind != IdlConstructKind.ALIAS &&
			    targetTree.kind != IdlConstructKind.CONST &&
			    targetTree.kind != IdlConstructKind.ENUM &&
			    targetTree.kind != IdlConstructKind.MEMBER &&
			    targetTree.kind != IdlConstructKind.STRUCT &&
			    targetTree.kind != IdlConstructKind.UNION &&
			    targetTree.kind != IdlConstructKind.VALUE) {
				throw getParserException(targetTree.name, annotation);
			} else if (((DeprecatedAnnotation) annotation).isDeprecated) {
				logger.warn(getDeprecatedMessage(annotation, targetTree));
				targetTree.isDeprecated = true;
				return;
			}
		}

		// doc processing
		if (annotation instanceof DocAnnotation) {
			// A doc annotation on an unsupported kind is silently dropped, because the return
			// after this block runs either way.
			if (targetTree.kind == IdlConstructKind.ALIAS ||
			    targetTree.kind == IdlConstructKind.CONST ||
			    targetTree.kind == IdlConstructKind.ENUM ||
			    targetTree.kind == IdlConstructKind.MEMBER ||
			    targetTree.kind == IdlConstructKind.STRUCT ||
			    targetTree.kind == IdlConstructKind.UNION ||
			    targetTree.kind == IdlConstructKind.VALUE ||
			    targetTree.kind == IdlConstructKind.INTERFACE ||
			    targetTree.kind == IdlConstructKind.OPERATION ||
			    targetTree.kind == IdlConstructKind.MODULE ||
			    targetTree.kind == IdlConstructKind.EXCEPTION) {
				// Stored as a pair of text and format, and appended, so repeated @doc annotations
				// accumulate on the tree.
				String doc[] = { ((DocAnnotation) annotation).value, ((DocAnnotation) annotation).format };
				targetTree.doc.add(doc);
			}
			return;
		}

		// license annotation processing
		if (annotation instanceof LicenseAnnotation) {
			// Same accept-or-ignore pattern as @doc, except that members cannot carry a license.
			if ((targetTree.kind == IdlConstructKind.ALIAS)
			    || (targetTree.kind == IdlConstructKind.CONST)
			    || (targetTree.kind == IdlConstructKind.ENUM)
			    || (targetTree.kind == IdlConstructKind.STRUCT)
			    || (targetTree.kind == IdlConstructKind.UNION)
			    || (targetTree.kind == IdlConstructKind.VALUE)
			    || (targetTree.kind == IdlConstructKind.INTERFACE)
			    || (targetTree.kind == IdlConstructKind.OPERATION)
			    || (targetTree.kind == IdlConstructKind.MODULE)
			    || (targetTree.kind == IdlConstructKind.EXCEPTION)) {
				targetTree.license.add(((LicenseAnnotation) annotation).kind);
			}
			return;
		}

		// typename annotation processing
		if (annotation instanceof TypeNameAnnotation) {
			// Sets the topic type name only for type-like constructs; other kinds ignore it
			// without error.
			if ((targetTree.kind == IdlConstructKind.ALIAS)
			    || (targetTree.kind == IdlConstructKind.STRUCT)
			    || (targetTree.kind == IdlConstructKind.UNION)
			    || (targetTree.kind == IdlConstructKind.VALUE)
			    || (targetTree.kind == IdlConstructKind.INTERFACE)) {
				targetTree.topicTypeName = ((TypeNameAnnotation) annotation).name;
			}
			return;
		}

		// Containing type annotation processing
		if (annotation instanceof ContainingTypeAnnotation) {
			// Containing type is recorded only for aliases, structs and enums and silently ignored
			// elsewhere.
			if ((targetTree.kind == IdlConstructKind.ALIAS)
			    || (targetTree.kind == IdlConstructKind.STRUCT)
			    || (targetTree.kind == IdlConstructKind.ENUM)) {
				targetTree.containingType = ((ContainingTypeAnnotation) annotation).name;
			}
			return;
		}

		// Verbatim annotations are accepted here without changing the tree.
		if (annotation instanceof VerbatimAnnotation) {
			return;
		}

		// the remaining annotations apply to certain contexts
		switch (targetTree.kind) {
		// top level
		case ENUM:
			applyEnumeratedTypeAnnotation((IdlEnumTree) targetTree, annotation);
			break;
		case UNION:
			applyUnionAnnotation(simplifiedTreeList, (IdlUnionTree) targetTree, annotation);
			break;
		case STRUCT:
			applyStructAnnotation(simplifiedTreeList, (IdlStructTree) targetTree, annotation);
			break;
		// Value types share the struct handler, which relies on the target being an IdlStructTree.
		case VALUE:
			applyStructAnnotation(simplifiedTreeList, (IdlStructTree) targetTree, annotation);
			break;
		case OPERATION:
			applyOperationAnnotation(simplifiedTreeList, (IdlOperationTree) targetTree, annotation);
			break;
		case ALIAS:
			applyAliasAnnotation((IdlAliasTree) targetTree, annotation);
			break;
		case CONST:
			applyConstAnnotation((IdlConstTree) targetTree, annotation);
			break;
		// An enumerator that arrives with its own kind goes straight to the literal handler, with
		// the enum passed as parent so @default_literal can be checked across siblings.
		case ENUMERATOR:
			applyEnumeratedLiteralAnnotation((IdlEnumeratorTree) targetTree, parentTree, annotation);
			break;
		case MEMBER:
		case PARAMETER:
			// Members and parameters have different valid annotations per container, so the
			// parent's kind picks the handler; a parent kind not listed leaves the annotation
			// unapplied without a warning.
			switch (parentTree.kind) {
			// Under an enum parent the target is cast to an enumerator tree and treated as a
			// literal.
			case ENUM:
				applyEnumeratedLiteralAnnotation((IdlEnumeratorTree) targetTree, parentTree, annotation);
				break;
			case UNION:
				applyUnionMemberAnnotation((IdlMemberTree) targetTree, annotation);
				break;
			case STRUCT:
			case EXCEPTION:
			case VALUE:
				applyStructMemberAnnotation((IdlMemberTree) targetTree, annotation);
				break;
			case OPERATION:
				applyOperationMemberAnnotation((IdlMemberTree) targetTree, annotation);
				break;
			default:
				break;
			}
			break;

		case MODULE:
			applyModuleAnnotation((IdlModuleTree) targetTree, annotation);
			break;
		case INTERFACE:
			applyInterfaceAnnotation(simplifiedTreeList, (IdlInterfaceTree) targetTree, annotation);
			break;

		// Constructs with no handler only log the annotation as unhandled instead of failing.
		default:
			logger.warn(getUnhandledMessage(annotation));
			break;
		}
	}

	/**
	 * Handles annotations on a typedef; value annotations are checked against the alias's resolved
	 * type in the same way as for members.
	 */
	protected static void applyAliasAnnotation(IdlAliasTree aliasTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case DEFAULT:
			aliasTree.defaultValue = assignMemberAnnotationValue(aliasTree, annotation);
			break;
		case MAX:
			// Once @range has set both bounds, a later @max or @min is ignored with a warning; a
			// @max before @range is instead overwritten, so @max then @range keeps the range
			// value, while @range then @max keeps the range and warns.
			if (aliasTree.rangeAnnotationSet) {
				logger.warn("@range already set, @max will be ignored");
			} else {
				aliasTree.maxValue = assignMemberAnnotationValue(aliasTree, annotation);
			}
			break;
		case MIN:
			if (aliasTree.rangeAnnotationSet) {
				logger.warn("@range already set, @min will be ignored");
			} else {
				aliasTree.minValue = assignMemberAnnotationValue(aliasTree, annotation);
			}
			break;
		case RANGE:
			// Reads the "min" and "max" attributes separately, each validated against the alias
			// type; the flag is set only after both succeed.
			aliasTree.minValue = assignMemberAnnotationAttributeValue(aliasTree, annotation, "min");
			aliasTree.maxValue = assignMemberAnnotationAttributeValue(aliasTree, annotation, "max");
			aliasTree.rangeAnnotationSet = true;
			break;
		case UNIT:
			aliasTree.unitValue = assignMemberUnitAnnotationValue(aliasTree, annotation);
			break;
		case EXTERNAL:
			aliasTree.isPointer = true;
			break;
		case RESOLVE_NAME:
			// A resolve-name on a typedef is only valid when the typedef sits at root, module,
			// struct, value type or union level.
			IdlConstructTree parent = (IdlConstructTree) aliasTree.getParent();
			if (parent.kind == IdlConstructKind.STRUCT || parent.kind == IdlConstructKind.VALUE
			        || parent.kind == IdlConstructKind.UNION || parent.kind == IdlConstructKind.MODULE
			        || parent.kind == IdlConstructKind.ROOT) {
				aliasTree.resolveName = ((ResolveNameAnnotation) annotation).resolveName;
				aliasTree.setResolveName = true;
				// Marking the name as explicit tells later struct or union level resolve-name
				// annotations not to override it.
				aliasTree.explicitResolveName = true;
			} else {
				throw new IdlTreeParserException(
				        annotation.rawTree,
				        "'resolve-name' directive only applies to 'typedef', 'const', 'struct', 'valuetype', 'union', or to members of 'struct', 'valuetype', or 'union'");
			}
			break;

		case USE_VECTOR:
			// @use_vector needs a bounded sequence, meaning a sequence with a maximum length.
			if (aliasTree.isSequence && aliasTree.isSequence && aliasTree.sequenceMaxLength != null) {
				aliasTree.useVector = ((UseVectorAnnotation) annotation).isUseVector;
			} else {
				throw new IdlTreeParserException(annotation.rawTree,
				        "use_vector directive only applies to bounded sequence members");
			}
			break;
		case INTERPRETED:
			// The interpreted flag is stored as an int: 1 for true, 0 for false.
			aliasTree.isInterpreted = (((InterpretedAnnotation) annotation).isInterpreted) ? 1
			        : 0;
			break;
		case OPTIMIZATION:
			aliasTree.optimizationLevel = ((OptimizationAnnotation) annotation).optimizationLevel;
			break;
		case NO_SEQUENCE:
			// The stored flag is the inverse of the annotation, so @no_sequence(true) turns
			// sequence code generation off.
			aliasTree.generateSequenceCode = !((NoSequenceAnnotation) annotation).noSequence;
			break;
		case NO_TYPEPLUGIN_CODE:
			// The bitwise complement of the annotation's value is stored, and the explicit flag
			// records that the setting came from an annotation.
			aliasTree.generateTypePluginCode = ~((NoTypePluginCodeAnnotation) annotation).noTypePluginCode;
			aliasTree.explicitGenerateTypePluginCode = true;
			break;
		default:
			throw getParserException("alias", annotation);
		}
	}

	/**
	 * Handles annotations on a constant; only resolve-name and optimization are accepted.
	 */
	protected static void applyConstAnnotation(IdlConstTree constTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case RESOLVE_NAME:
			// The constant's parent must be root, module, struct, value type or union; the parent
			// kind is logged before any other parent is rejected.
			IdlConstructTree parent = (IdlConstructTree) constTree.getParent();
			if ((parent.kind == IdlConstructKind.STRUCT) || (parent.kind == IdlConstructKind.VALUE)
			        || (parent.kind == IdlConstructKind.UNION) || (parent.kind == IdlConstructKind.ROOT)
			        || (parent.kind == IdlConstructKind.MODULE)) {
				constTree.resolveName = ((ResolveNameAnnotation) annotation).resolveName;
				constTree.setResolveName = true;
			} else {
				logger.warn("parent.kind = : " + parent.kind);
				throw new IdlTreeParserException(
				        constTree,
				        "'resolve-name' directive only applies to 'typedef', 'const', 'struct', 'valuetype', 'union', or to members of 'struct', 'valuetype', or 'union'");
			}
			break;
		case OPTIMIZATION:
			constTree.optimizationLevel = ((OptimizationAnnotation) annotation).optimizationLevel;
			break;
		default:
			throw getParserException("const", annotation);
		}
	}

	/**
	 * Handles annotations on a module; the values set here act as defaults for the types it
	 * contains, and each explicit* flag records that the module set them.
	 */
	protected static void applyModuleAnnotation(IdlModuleTree moduleTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		// @appendable on a module is accepted but has no effect.
		case APPENDABLE:
			// no-op
			break;
		case ALLOWED_DATA_REPRESENTATION:
			moduleTree.dataRepresentationMask = ((AllowedDataRepresentationAnnotation) annotation).dataRepresentationMask;
			moduleTree.explicitDataRepresentationMask = true;
			break;
		case AUTOID:
			moduleTree.autoIdKind = ((AutoIdAnnotation) annotation).autoIdKind;
			moduleTree.explicitAutoId = true;
			break;
		case LANGUAGE_BINDING:
			LanguageBindingAnnotation languageBindingAnnotation = (LanguageBindingAnnotation) annotation;
			IdlTreeParserOptions options = languageBindingAnnotation.getIdlTreeParser()
			        .getTreeParserOptions();
			// When the options ask for FLAT_DATA to be ignored, the warning is logged and the
			// break leaves both the binding kind and its explicit flag untouched.
			if (options.isIgnoreFlatDataAnnotation()
			        && languageBindingAnnotation.kind == LanguageBindingKind.FLAT_DATA) {
				logger.warn(FlatDataIncompatibleMsg);
				break;
			}
			moduleTree.languageBindingKind = ((LanguageBindingAnnotation) annotation).kind;
			moduleTree.explicitLanguageBinding = true;
			break;
		case TRANSFER_MODE:
			moduleTree.metpType = ((TransferModeAnnotation) annotation).isZeroCopyShmem;
			moduleTree.explicitMetpType = true;
			break;
		// Extensibility annotations on a module are only reported as unhandled and do not fail.
		case EXTENSIBILITY:
		case FINAL:
		case MUTABLE:
			logger.warn(getUnhandledMessage(annotation));
			break;
		case DEFAULT_NESTED:
			moduleTree.defaultNested = ((DefaultNestedAnnotation) annotation).isDefaultNested;
			break;
		case LICENSE_TYPE:
			// License type entries are stored as name and link, and license use entries below as
			// name, license type and link; both lists grow with each annotation.
			String licenseType[] = { ((LicenseTypeAnnotation) annotation).name,
			        ((LicenseTypeAnnotation) annotation).link };
			moduleTree.licenseType.add(licenseType);
			break;
		case LICENSE_USE:
			String licenseUse[] = { ((LicenseUseAnnotation) annotation).name,
			        ((LicenseUseAnnotation) annotation).licenseType,
			        ((LicenseUseAnnotation) annotation).link };
			moduleTree.licenseUse.add(licenseUse);
			break;
		default:
			throw getParserException("module", annotation);
		}
	}

	/**
	 * Handles annotations on a struct or value type, covering code generation options,
	 * extensibility, topic and observability metadata.
	 */
	protected static void applyStructAnnotation(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlStructTree structTree, IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case RESOLVE_NAME:
			IdlConstructTree childIdlTree;
			// A struct-level resolve-name is pushed down to each member that has no resolve-name
			// of its own, through the normal dispatch so member rules still apply.
			for (int i = 0; i < structTree.getChildCount(); i++) {
				childIdlTree = (IdlConstructTree) structTree.getChild(i);
				if (childIdlTree.kind == IdlConstructKind.MEMBER) {
					if (!((IdlMemberTree) childIdlTree).explicitResolveName) {
						applyAnnotation(simplifiedTreeList, structTree, childIdlTree, annotation);
						((IdlMemberTree) childIdlTree).explicitResolveName = false;
					}
				}
			}
			// The struct's own resolve-name is set after its members have been updated.
			structTree.setResolveName(((ResolveNameAnnotation) annotation).resolveName);
			break;
		case INTERPRETED:
			structTree.isInterpreted = (((InterpretedAnnotation) annotation).isInterpreted) ? 1
			        : 0;
			break;
		case OPTIMIZATION:
			structTree.optimizationLevel = ((OptimizationAnnotation) annotation).optimizationLevel;
			break;
		case NO_SEQUENCE:
			structTree.generateSequenceCode = !((NoSequenceAnnotation) annotation).noSequence;
			break;
		case NO_TYPEPLUGIN_CODE:
			structTree.generateTypePluginCode = ~((NoTypePluginCodeAnnotation) annotation).noTypePluginCode;
			structTree.explicitGenerateTypePluginCode = true;
			break;
		// Each extensibility form (@appendable, @extensibility, @final, @mutable) overwrites the
		// same field, so the last one applied wins.
		case APPENDABLE:
			structTree.extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
			structTree.explicitExtensibility = true;
			break;
		case ALLOWED_DATA_REPRESENTATION:
			structTree.dataRepresentationMask = ((AllowedDataRepresentationAnnotation) annotation).dataRepresentationMask;
			structTree.explicitDataRepresentationMask = true;
			break;
		case AUTOID:
			structTree.autoIdKind = ((AutoIdAnnotation) annotation).autoIdKind;
			structTree.explicitAutoId = true;
			break;
		case LANGUAGE_BINDING:
			LanguageBindingAnnotation languageBindingAnnotation = (LanguageBindingAnnotation) annotation;
			IdlTreeParserOptions options = languageBindingAnnotation.getIdlTreeParser()
			        .getTreeParserOptions();
			// Same FLAT_DATA rule as for modules: when ignored, nothing is recorded and the
			// binding stays unset.
			if (options.isIgnoreFlatDataAnnotation()
			        && languageBindingAnnotation.kind == LanguageBindingKind.FLAT_DATA) {
				logger.warn(FlatDataIncompatibleMsg);
				break;
			}
			structTree.languageBindingKind = ((LanguageBindingAnnotation) annotation).kind;
			structTree.explicitLanguageBinding = true;
			break;
		case TRANSFER_MODE:
			structTree.metpType = ((TransferModeAnnotation) annotation).isZeroCopyShmem;
			structTree.explicitMetpType = true;
			break;
		case EXTENSIBILITY:
			structTree.extensibilityKind = ((ExtensibilityAnnotation) annotation).extensibilityKind;
			structTree.explicitExtensibility = true;
			break;
		case FINAL:
			structTree.extensibilityKind = IdlExtensibilityKind.FINAL;
			structTree.explicitExtensibility = true;
			break;
		case MUTABLE:
			structTree.extensibilityKind = IdlExtensibilityKind.MUTABLE;
			structTree.explicitExtensibility = true;
			break;
		case NESTED:
			// @nested and @top_level write the same field in opposite senses, and @topic forces it
			// to true, so the last of these applied decides.
			structTree.topLevel = !((NestedAnnotation) annotation).isNested;
			break;
		case TOPIC:
			structTree.topLevel = true;
			structTree.topicName = ((TopicAnnotation) annotation).topicName;
			break;
		case TOP_LEVEL:
			structTree.topLevel = ((TopLevelAnnotation) annotation).isTopLevel;
			break;
		case RESOURCE:
			structTree.resource = (ResourceAnnotation) annotation;
			// A resource without a class name defaults to the struct's name; this writes into the
			// annotation object that the struct then keeps.
			if (structTree.resource.className == null) {
				structTree.resource.className = structTree.name;
			}
			break;
		case OBSERVABLE_GROUP:
			structTree.observableGroup = (ObservableGroupAnnotation) annotation;
			break;
		case OBSERVABLE_LEVEL:
			// keep the levels sorted by ascending level
			int i;
			ObservableLevelAnnotation newAnnotation = (ObservableLevelAnnotation) annotation;
			// Inserts before the first level greater than the new one, so equal levels keep their
			// arrival order; with levels [1, 3], a new 2 goes to index 1, and a new 3 reaches the
			// end of the loop.
			for (i = 0; i < structTree.observableLevels.size(); i++) {
				ObservableLevelAnnotation element = structTree.observableLevels.get(i);
				if (element.level > newAnnotation.level) {
					structTree.observableLevels.add(i, newAnnotation);
					break;
				}
			}
			// The index equals the size only when no insertion happened, including for an empty
			// list; after an insertion the list has grown past the index, so no second add occurs.
			if (i == structTree.observableLevels.size()) {
				// Add new annotation at the end of the list
				structTree.observableLevels.add(newAnnotation);
			}
			break;
		case MAP_PAIR:
			structTree.mapPairAnnotation = (MapPairAnnotation) annotation;
			break;
		default:
			throw getParserException("struct", annotation);
		}
	}

	/**
	 * Handles interface annotations for service, request topic and reply topic.
	 */
	protected static void applyInterfaceAnnotation(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlInterfaceTree interfaceTree, IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case SERVICE:
			String serviceKind = ((ServiceAnnotation) annotation).platform;
			// Only "DDS" is treated as a DDS service with no warning; "*" or an empty platform
			// also selects DDS but warns, and any other platform disables DDS code for the
			// interface.
			if (serviceKind.equals("DDS")) {
				interfaceTree.setDDSService(true);
			} else if (serviceKind.equals("*") || serviceKind.isEmpty()) {
				// Support only for DDS code generation is available.
				// A warning is reported for any other @service platform tags.
				logger.warn("Code generator only supports DDS Service. Code for other platform will not be generated. "
				        + "Use @service(\"DDS\") to avoid this warning.");
				interfaceTree.setDDSService(true);
			} else {
				interfaceTree.setDDSService(false);
			}
			break;
		case REQUEST_TOPIC:
			interfaceTree.setRequestTopicName(((RequestTopicAnnotation) annotation).requestTopic);
			break;
		case REPLY_TOPIC:
			interfaceTree.setReplyTopicName(((ReplyTopicAnnotation) annotation).replyTopic);
			break;
		default:
			throw getParserException("interface", annotation);
		}

	}

	/**
	 * Derives a member id by hashing; with an empty value the member's own name is hashed, and the
	 * hashed string is kept alongside the id.
	 */
	public static void setMemberHashId(IdlMemberTree memberTree, HashIdAnnotation annotation)
	        throws IdlTreeParserException {
		int hashId = -1;
		String inputHashString = annotation.value;
		// Without an explicit string the member name is hashed
		if (inputHashString.equals("")) {
			inputHashString = memberTree.name;
		}
		// Any failure from the hash computation is rethrown as a parser error located at the
		// member, keeping the original message.
		try {
			hashId = IdlMemberTree.computeHashValue(inputHashString);
		} catch (Exception e) {
			throw new IdlTreeParserException(memberTree.rawTree, e.getMessage());
		}
		memberTree.id = hashId;
		memberTree.hashString = inputHashString;
		// Marking the id as explicit means it came from an annotation; a later @id overwrites both
		// the id and this hash string.
		memberTree.explicitId = true;
	}

	protected static IdlConstValue assignMemberUnitAnnotationValue(IdlMemberTree memberTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		IdlConstValue unitValue = assignMemberAnnotationValue(memberTree, annotation,
		        IdlTypeKind.STRING);

		if (unitValue != null) {

			// An empty value in the unit assigns null to unitValue
			if (unitValue.toString().equals("\"\"") || (unitValue.toString().isEmpty())) {
				logger.warn("Empty @unit value will be ignored");
				unitValue = null;
			}
		}
		return unitValue;
	}

	/**
	 * Convenience overload that validates the "value" attribute against the member's own
	 * annotation type kind.
	 */
	protected static IdlConstValue assignMemberAnnotationValue(IdlMemberTree memberTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		return assignMemberAnnotationValue(memberTree, annotation, 
		        memberTree.getAnnotationTypeKind());
	}

	protected static IdlConstValue assignMemberAnnotationValue(IdlMemberTree memberTree,
	        IdlAnnotation annotation, IdlTypeKind annotationTypeKind) throws IdlTreeParserException {
		return assignMemberAnnotationAttributeValue(memberTree, annotation, "value", 
		        annotationTypeKind);
	}

	protected static IdlConstValue assignMemberAnnotationAttributeValue(IdlMemberTree memberTree,
	        IdlAnnotation annotation, String attributeName) throws IdlTreeParserException {
		return assignMemberAnnotationAttributeValue(memberTree, annotation, attributeName, 
		        memberTree.getAnnotationTypeKind());
	}

	/**
	 * Validates one attribute of a value annotation against the given type kind and returns the
	 * value to store; it rejects bad literals, out-of-range numbers and over-long strings.
	 */
	protected static IdlConstValue assignMemberAnnotationAttributeValue(IdlMemberTree memberTree,
	        IdlAnnotation annotation, String attributeName, IdlTypeKind annotationTypeKind) 
	                throws IdlTreeParserException {
		IdlConstValue value;
		IdlTreeParserOptions options = annotation.getIdlTreeParser().getTreeParserOptions();

		// Members that cannot take @default, @min or @max are rejected by this call; @unit skips
		// it because it does not depend on the member type.
		if (annotation.annotationKind != IdlAnnotationKind.UNIT) {
			memberTree.canApplyMinMaxDefaultAnnotations(
			        annotation.annotationKind == IdlAnnotationKind.DEFAULT);
		}

		// For a non-basic type, aliases are resolved so that an enum reached through a typedef is
		// still treated as an enum.
		if (annotationTypeKind == IdlTypeKind.NON_BASIC) {
			IdlConstructTree nonBasicTree = memberTree.getNonBasicWithoutAlias(memberTree.typeKind,
			        memberTree.nonBasicType);
			if (nonBasicTree instanceof IdlAliasTree) {
				nonBasicTree = ((IdlAliasTree) nonBasicTree).nonBasicType;
			}

			if (nonBasicTree instanceof IdlEnumTree) {
				IdlEnumTree myEnum = (IdlEnumTree) nonBasicTree;
				// On an enum only @default is allowed, and its value must name one of the enum's
				// enumerators; it is returned unchecked by the numeric switch below.
				if (annotation.annotationKind == IdlAnnotationKind.DEFAULT) {
					if (myEnum.findChild(annotation.getValueAsIdlConstValue()) == null) {
						throw new IdlTreeParserException(annotation.rawTree, 
						        "Annotation: \"" + annotation.getValueAsString() 
						        + "\" not found in enum \"" + myEnum.name + "\"");
					}
					return annotation.attributes.get(attributeName).value;
				} else {
					throw new IdlTreeParserException(annotation.rawTree, 
					        "Annotation \"@" + annotation.annotationKind + "\" cannot be applied to enums");
				}
			}
		}
		
		// Bounds make no sense for booleans, characters, strings, long double or non-basic types,
		// so @min, @max and @range on them fail before any value is read.
		if (((annotation.annotationKind == IdlAnnotationKind.MAX) 
		        || (annotation.annotationKind == IdlAnnotationKind.MIN) 
		        || (annotation.annotationKind == IdlAnnotationKind.RANGE))
		        && ((annotationTypeKind == IdlTypeKind.BOOLEAN) 
		                || (annotationTypeKind == IdlTypeKind.CHAR) 
		                || (annotationTypeKind == IdlTypeKind.WCHAR) 
		                || (annotationTypeKind == IdlTypeKind.STRING) 
		                || (annotationTypeKind == IdlTypeKind.WSTRING) 
		                || (annotationTypeKind == IdlTypeKind.LONG_DOUBLE) 
		                || (annotationTypeKind == IdlTypeKind.NON_BASIC))) {
			throw new IdlTreeParserException(annotation.rawTree, 
			        "Annotation \"@" + annotation.annotationKind 
			        + "\" cannot be applied to \"" + annotationTypeKind + "\"");
		}
		
		// Every failure inside this block, including the specific parser errors thrown below, is
		// logged and replaced by one generic error that names the member and annotation value.
		try {
			switch (annotationTypeKind) {
			case BOOLEAN:
				annotation.checkAttributeValueAsBoolean(attributeName);
				value = annotation.attributes.get(attributeName).value;
				break;
			// The second argument selects signed range checking; octet and uint8 are checked as
			// unsigned bytes, int8 as a signed byte.
			case OCTET:
			case UINT8:
				annotation.checkAttributeValueAsByte(attributeName, false);
				value = annotation.attributes.get(attributeName).value;
				break;
			case INT8:
				annotation.checkAttributeValueAsByte(attributeName, true);
				value = annotation.attributes.get(attributeName).value;
				break;
			case SHORT:
				annotation.checkAttributeValueAsShort(attributeName, true);
				value = annotation.attributes.get(attributeName).value;
				break;
			case UNSIGNED_SHORT:
				annotation.checkAttributeValueAsShort(attributeName, false);
				value = annotation.attributes.get(attributeName).value;
				break;
			case LONG:
				annotation.checkAttributeValueAsInt(attributeName, true);
				value = annotation.attributes.get(attributeName).value;
				break;
			case UNSIGNED_LONG:
				annotation.checkAttributeValueAsInt(attributeName, false);
				value = annotation.attributes.get(attributeName).value;
				break;
			case LONG_LONG:
				annotation.checkAttributeValueAsLong(attributeName, true);
				value = annotation.attributes.get(attributeName).value;
				break;
			case UNSIGNED_LONG_LONG:
				annotation.checkAttributeValueAsLong(attributeName, false);
				value = annotation.attributes.get(attributeName).value;
				break;
			// Floating values are taken as parsed, with no range check.
			case FLOAT:
			case DOUBLE:
				value = annotation.attributes.get(attributeName).value;
				break;
			case CHAR:
			case WCHAR:
				// Only quoted literals are accepted; constant values are rejected.
				if (annotation.attributes.get(attributeName).value.value.get(0).contains("\"")
				        || annotation.attributes.get(attributeName).value.value.get(0).contains("'")) {
					value = annotation.attributes.get(attributeName).value;
				} else {
					throw new IdlTreeParserException(annotation.rawTree,
					        "Constant values for chars and wchars annotations are not supported. "
					                + "Try replacing the constant value with a literal.");
				}
				break;
			case STRING:
			case WSTRING:
				String stringValue;
				// Strings are taken from the unresolved attribute text, so the literal is used as
				// written.
				stringValue = annotation.unresolvedAttributes.get(attributeName).value.toString();
				// XML input carries raw text, so it is escaped and quoted into IDL literal form;
				// backslashes go first so that the backslashes added for quotes and control
				// characters are not doubled again.
				if (options.isXmlInputFormat()) {
					stringValue = stringValue.replace("\\", "\\\\");
					stringValue = stringValue.replace("\"", "\\\"");
					stringValue = stringValue.replace("\n", "\\n");
					stringValue = stringValue.replace("\r", "\\r");
					stringValue = stringValue.replace("\t", "\\t");
					stringValue = String.format("\"%s\"", stringValue);
				} else if (!stringValue.startsWith("\"")) {
					throw new IdlTreeParserException(annotation.rawTree,
					        "Constant values for string and wstring annotations are not supported. "
					                + "Try replacing the constant value with a literal.");
				}
				IdlConstValue stringBound = memberTree.resolvedStringMaxLength();
				if (stringBound != null) {
					// the literal length excludes its surrounding quotes
					if (stringBound.evaluate((IdlTree) memberTree.getRoot()) 
					        < stringValue.length() - 2) {
						throw new IdlTreeParserException(annotation.rawTree, 
						        "Annotation cannot be applied: Literal size greater than string bound.");
					}
				} 
				// The stored value is built from the literal text, including its quotes.
				value = new IdlConstValue(stringValue);
				break;
			case LONG_DOUBLE:
				throw new IdlTreeParserException(annotation.rawTree,
				        "Annotation cannot be applied (Long double not supported).");
			default:
				throw new IdlTreeParserException(annotation.rawTree,
				        "Annotation cannot be applied (Non primitive types not supported).");
			}
		} catch (Exception e) {
			logger.warn(e.getLocalizedMessage());
			throw new IdlTreeParserException(annotation.rawTree,
			        "assignMemberAnnotationAttributeValue: " + annotation.annotationKind.toString()
			                + " Annotation value (\"" + annotation.getValueAsString() + "\") for member \""
			                + memberTree.name + "\" cannot be applied.");
		}
		return value;
	}

	protected static void applyStructMemberAnnotation(IdlMemberTree memberTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case DEFAULT:
			memberTree.defaultValue = assignMemberAnnotationValue(memberTree, annotation);
			break;
		case MAX:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @max will be ignored");
			} else {
				memberTree.maxValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case MIN:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @min will be ignored");
			} else {
				memberTree.minValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case RANGE:
			memberTree.minValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "min");
			memberTree.maxValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "max");
			memberTree.rangeAnnotationSet = true;
			break;
		case UNIT:
			memberTree.unitValue = assignMemberUnitAnnotationValue(memberTree, annotation);
			break;
		case EXTERNAL:
			// @external and @optional exclude each other; this check and the one under OPTIONAL
			// below reject the pair in either order.
			if (memberTree.isOptional) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "external members can't be marked as optional");
			} else {
				memberTree.isPointer = ((ExternalAnnotation) annotation).isExternal;
			}
			break;
		case RESOLVE_NAME:
			// A resolve-name already set on the member takes priority, so this only applies when
			// none has been set.
			if (!memberTree.setResolveName) {
				memberTree.resolveName = ((ResolveNameAnnotation) annotation).resolveName;
				memberTree.explicitResolveName = true;
			}
			break;

		case USE_VECTOR:
			if (memberTree.isSequence && memberTree.isSequence &&
			        memberTree.sequenceMaxLength != null) {
				memberTree.useVector = ((UseVectorAnnotation) annotation).isUseVector;
			} else {
				throw new IdlTreeParserException(annotation.rawTree,
				        "use_vector directive only applies to bounded sequence members");
			}
			break;

		case HASHID:
			setMemberHashId(memberTree, (HashIdAnnotation) annotation);
			break;
		case MUST_UNDERSTAND:
			MustUnderstandAnnotation mustUnderstand = (MustUnderstandAnnotation) annotation;
			// With @key already applied, @must_understand(false) is an error and
			// @must_understand(true) is redundant, so it is cleared with a warning; if @key comes
			// later this check does not see it.
			memberTree.mustUnderstand = mustUnderstand.isMustUnderstand;
			if (memberTree.isKeyed) {
				if (!memberTree.mustUnderstand) {
					throw new IdlTreeParserException(annotation.rawTree,
					        "@key members cannot be marked with @must_understand(false)");
				} else {
					logger.warn("@must_understand is already implied by @key, consider removing it.");
					memberTree.mustUnderstand = false;
				}
			}
			break;
		case NON_SERIALIZED:
			memberTree.nonSerialized = ((NonSerializedAnnotation) annotation).isNonSerialized;
			break;
		case TRY_CONSTRUCT:
			break;
		// An explicit @id clears any hash string left by an earlier @hashid.
		case ID:
			memberTree.id = ((IdAnnotation) annotation).id;
			memberTree.explicitId = true;
			memberTree.hashString = null;
			break;
		case KEY:
			KeyAnnotation keyAnnotation = (KeyAnnotation) annotation;
			IdlTreeParserOptions options = keyAnnotation.getIdlTreeParser().getTreeParserOptions();
			// The parent is cast to a struct tree, since this handler is reached for struct,
			// exception and value type parents.
			IdlStructTree parent = (IdlStructTree) memberTree.getParent();

			// Keys on a derived type are an error under strict XTypes and otherwise only an
			// informational message, unless spec warnings are ignored.
			if (parent.baseType != null) {
				if (options.isStrictXtype()) {
					throw new IdlTreeParserException(
					        annotation.rawTree,
					        "struct/valuetype derived from a struct/valuetype can not contain @key fields. "
					                + ErrorMessages.getStrictXtypeMsg());
				}
				if (!options.isIgnoreSpecWarnings()) {
					logger.info("struct/valuetype derived from a struct/valuetype should not contain @key fields. "
					        + ErrorMessages.getWarningXtypeMsg());
				}
			}

			if (memberTree.isOptional) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "optional members can't be marked as optional");
			}

			// A member whose type, directly or through nested members, contains an optional member
			// of an unkeyed struct cannot become a key.
			if (isUnkeyedWithOptionalMember(memberTree.nonBasicType)) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "a keyed type cannot contain optional members");
			}
			// The key flag takes the annotation's value, so @key(false) clears it.
			memberTree.isKeyed = ((KeyAnnotation) annotation).isKeyed;
			break;
		case OPTIONAL:
			if (memberTree.isKeyed) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "key members can't be marked as optional");
			} else if (memberTree.isPointer) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "external members can't be marked as optional");
			} else {
				memberTree.isOptional = ((OptionalAnnotation) annotation).isOptional;
			}
			break;
		case OBSERVABLE:
			memberTree.observable = (ObservableAnnotation) annotation;
			// An observable with no name takes the member's name; the annotation object itself is
			// updated and kept.
			if (memberTree.observable.name == null) {
				memberTree.observable.name = memberTree.name;
			}
			break;
		case METRIC_NAME:
			memberTree.metricName = (MetricNameAnnotation) annotation;
			break;
		case METRIC:
			memberTree.metric = (MetricAnnotation) annotation;
			break;
		case MAP:
			// @map is only valid on sequence members.
			if (!memberTree.isSequence) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "map annotation only applies to sequence members");
			}
			memberTree.map = (MapAnnotation) annotation;
			break;
		case ONEOF:
			memberTree.oneOf = (OneOfAnnotation) annotation;
			break;
		case FIELD_PRESENCE:
			memberTree.fieldPresence = (FieldPresenceAnnotation) annotation;
			break;
		default:
			throw getParserException("struct/valuetype field", annotation);
		}
	}

	private static boolean isUnkeyedWithOptionalMember(IdlConstructTree nonBasicType) {

		boolean found = false;

		if (nonBasicType == null) {
			return false;
		}

		if (nonBasicType instanceof IdlStructTree) {
			IdlStructTree type = (IdlStructTree) nonBasicType;

			// A keyed struct's own keys govern it, so nothing beneath it is searched.
			if (type.isKeyed()) {
				return false;
			} else if (type.hasOptionalMember()) {
				return true;
			} else {

				if (type.baseType != null) {
					if (isUnkeyedWithOptionalMember(type.baseType)) {
						return true;
					}
				}

				// Without non-basic members there is nothing further to search.
				if (!type.hasNonBasicMember(false)) {
					return false;
				}

				// Stops at the first member type that yields true; children that are not members
				// are skipped.
				for (int j = 0; j < type.getChildCount() && !found; j++) {

					if (!(type.getChild(j) instanceof IdlMemberTree)) {
						continue;
					}

					found = isUnkeyedWithOptionalMember(
					        ((IdlMemberTree) type.getChild(j)).nonBasicType);

				}
			}

		} else if (nonBasicType instanceof IdlAliasTree) {
			IdlAliasTree type = (IdlAliasTree) nonBasicType;

			// An alias is followed through its base alias first, otherwise through the type it
			// names; any other construct kind yields false.
			if (type.baseAlias != null) {
				found = isUnkeyedWithOptionalMember(type.baseAlias);
			} else if (type.nonBasicType != null) {
				found = isUnkeyedWithOptionalMember(type.nonBasicType);
			}
		}

		return found;
	}

	/**
	 * Handles union annotations; it mirrors the struct handler for shared kinds but has no
	 * resource, observability or map-pair cases.
	 */
	protected static void applyUnionAnnotation(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlUnionTree unionTree, IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case RESOLVE_NAME:
			IdlConstructTree childIdlTree;
			// As for structs, a union-level resolve-name is pushed down to members without their
			// own, and their explicit flag is reset so they still count as inheriting.
			for (int i = 0; i < unionTree.getChildCount(); i++) {
				childIdlTree = (IdlConstructTree) unionTree.getChild(i);
				if (childIdlTree.kind == IdlConstructKind.MEMBER) {
					if (!((IdlMemberTree) childIdlTree).explicitResolveName) {
						applyAnnotation(simplifiedTreeList, unionTree, childIdlTree, annotation);
						((IdlMemberTree) childIdlTree).explicitResolveName = false;
					}
				}
			}
			unionTree.setResolveName(((ResolveNameAnnotation) annotation).resolveName);
			break;
		case INTERPRETED:
			unionTree.isInterpreted = (((InterpretedAnnotation) annotation).isInterpreted) ? 1
			        : 0;
			break;
		case OPTIMIZATION:
			unionTree.optimizationLevel = ((OptimizationAnnotation) annotation).optimizationLevel;
			break;
		case NO_SEQUENCE:
			unionTree.generateSequenceCode = !((NoSequenceAnnotation) annotation).noSequence;
			break;
		case NO_TYPEPLUGIN_CODE:
			unionTree.generateTypePluginCode = ~((NoTypePluginCodeAnnotation) annotation).noTypePluginCode;
			unionTree.explicitGenerateTypePluginCode = true;
			break;
		case APPENDABLE:
			unionTree.extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
			break;
		case ALLOWED_DATA_REPRESENTATION:
			unionTree.dataRepresentationMask = ((AllowedDataRepresentationAnnotation) annotation).dataRepresentationMask;
			unionTree.explicitDataRepresentationMask = true;
			break;
		case AUTOID:
			unionTree.autoIdKind = ((AutoIdAnnotation) annotation).autoIdKind;
			unionTree.explicitAutoId = true;
			break;
		case LANGUAGE_BINDING:
			LanguageBindingAnnotation languageBindingAnnotation = (LanguageBindingAnnotation) annotation;
			IdlTreeParserOptions options = languageBindingAnnotation.getIdlTreeParser()
			        .getTreeParserOptions();
			if (options.isIgnoreFlatDataAnnotation()
			        && languageBindingAnnotation.kind == LanguageBindingKind.FLAT_DATA) {
				logger.warn(FlatDataIncompatibleMsg);
				break;
			}
			unionTree.languageBindingKind = ((LanguageBindingAnnotation) annotation).kind;
			unionTree.explicitLanguageBinding = true;
			break;
		case TRANSFER_MODE:
			unionTree.metpType = ((TransferModeAnnotation) annotation).isZeroCopyShmem;
			unionTree.explicitMetpType = true;
			break;
		case EXTENSIBILITY:
			unionTree.extensibilityKind = ((ExtensibilityAnnotation) annotation).extensibilityKind;
			break;
		case FINAL:
			unionTree.extensibilityKind = IdlExtensibilityKind.FINAL;
			break;
		case MUTABLE:
			unionTree.extensibilityKind = IdlExtensibilityKind.MUTABLE;
			break;
		case NESTED:
			unionTree.topLevel = !((NestedAnnotation) annotation).isNested;
			break;
		case TOPIC:
			unionTree.topLevel = true;
			unionTree.topicName = ((TopicAnnotation) annotation).topicName;
			break;
		case TOP_LEVEL:
			unionTree.topLevel = ((TopLevelAnnotation) annotation).isTopLevel;
			break;
		default:
			throw getParserException("union", annotation);
		}
	}

	protected static void applyUnionMemberAnnotation(IdlMemberTree memberTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case DEFAULT:
			memberTree.defaultValue = assignMemberAnnotationValue(memberTree, annotation);
			break;
		case MAX:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @max will be ignored");
			} else {
				memberTree.maxValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case MIN:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @min will be ignored");
			} else {
				memberTree.minValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case RANGE:
			memberTree.minValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "min");
			memberTree.maxValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "max");
			memberTree.rangeAnnotationSet = true;
			break;
		case UNIT:
			memberTree.unitValue = assignMemberUnitAnnotationValue(memberTree, annotation);
			break;
		case EXTERNAL:
			// Unlike struct members, there is no check against @optional here, because @optional
			// is ignored for union branches.
			memberTree.isPointer = ((ExternalAnnotation) annotation).isExternal;
			break;
		case RESOLVE_NAME:
			if (!memberTree.setResolveName) {
				memberTree.resolveName = ((ResolveNameAnnotation) annotation).resolveName;
				memberTree.explicitResolveName = true;
			}
			break;
		case USE_VECTOR:
			if (memberTree.isSequence && memberTree.isSequence &&
			        memberTree.sequenceMaxLength != null) {
				memberTree.useVector = ((UseVectorAnnotation) annotation).isUseVector;
			} else {
				throw new IdlTreeParserException(annotation.rawTree,
				        "use_vector directive only applies to bounded sequence members");
			}
			break;
		case HASHID:
			setMemberHashId(memberTree, (HashIdAnnotation) annotation);
			break;
		case MUST_UNDERSTAND:
			MustUnderstandAnnotation mustUnderstand = (MustUnderstandAnnotation) annotation;
			if (mustUnderstand.isMustUnderstand) {
				logger.warn("union members cannot be marked as @must_understand. "
				        + "The annotation will be ignored.");
			}
			break;
		case TRY_CONSTRUCT:
			break;
		case OPTIONAL:
			break;
		case ID:
			memberTree.id = ((IdAnnotation) annotation).id;
			memberTree.explicitId = true;
			memberTree.hashString = null;
			break;
		case MAP:
			if (!memberTree.isSequence) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "map annotation only applies to sequence members");
			}
			memberTree.map = (MapAnnotation) annotation;
			break;

		default:
			throw getParserException("union field", annotation);
		}
	}

	public static void applyUnionDiscriminatorAnnotation(IdlUnionTree unionTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case TRY_CONSTRUCT:
			break;
		case KEY:
			throw new IdlTreeParserException(annotation.rawTree, annotation + " is not supported");
		default:
			throw getParserException("union discriminator", annotation);
		}
	}

	protected static void applyEnumeratedTypeAnnotation(IdlEnumTree enumTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case INTERPRETED:
			enumTree.isInterpreted = (((InterpretedAnnotation) annotation).isInterpreted) ? 1
			        : 0;
			break;
		case OPTIMIZATION:
			enumTree.optimizationLevel = ((OptimizationAnnotation) annotation).optimizationLevel;
			break;
		case NO_SEQUENCE:
			enumTree.generateSequenceCode = !((NoSequenceAnnotation) annotation).noSequence;
			break;
		case NO_TYPEPLUGIN_CODE:
			enumTree.generateTypePluginCode = ~((NoTypePluginCodeAnnotation) annotation).noTypePluginCode;
			enumTree.explicitGenerateTypePluginCode = true;
			break;
		case APPENDABLE:
			enumTree.extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
			break;
		case ALLOWED_DATA_REPRESENTATION:
			enumTree.dataRepresentationMask = ((AllowedDataRepresentationAnnotation) annotation).dataRepresentationMask;
			enumTree.explicitDataRepresentationMask = true;
			break;
		case AUTOID:
			logger.warn(getUnhandledMessage(annotation));
			break;
		case EXTENSIBILITY:
			enumTree.extensibilityKind = ((ExtensibilityAnnotation) annotation).extensibilityKind;
			break;
		case FINAL:
			enumTree.extensibilityKind = IdlExtensibilityKind.FINAL;
			break;
		case MUTABLE:
			enumTree.extensibilityKind = IdlExtensibilityKind.MUTABLE;
			break;
		case BIT_BOUND:
			BitBoundAnnotation bitBound = (BitBoundAnnotation) annotation;
			// Only a 32-bit bound is accepted, and it is not stored, since that is the only size
			// allowed.
			if (bitBound.bitBound != 32) {
				throw new IdlTreeParserException(annotation.rawTree,
				        "Only 32 bit bounds are accepted for enumerations.");
			}
			break;
		default:
			throw getParserException("enum", annotation);
		}
	}

	/**
	 * Handles annotations on a single enumerator, using the enclosing enum to enforce rules across
	 * its siblings.
	 */
	protected static void applyEnumeratedLiteralAnnotation(IdlEnumeratorTree enumeratorTree,
	        IdlConstructTree parent, IdlAnnotation annotation) throws IdlTreeParserException {
		switch (annotation.annotationKind) {
		case DEFAULT_LITERAL:
			// The enum records which enumerator is the default, so a second @default_literal in
			// the same enum is an error; with a parent that is not an enum the annotation is
			// ignored.
			if (parent instanceof IdlEnumTree) {
				IdlEnumTree parentEnumTree = (IdlEnumTree) parent;

				if (parentEnumTree.defaultLiteralEnumerator == null) {
					parentEnumTree.defaultLiteralEnumerator = enumeratorTree;
					enumeratorTree.default_literal = true;
				} else {
					throw new IdlTreeParserException(annotation.rawTree,
					        "@default_literal applied to more than one element in the enum.");
				}
			}
			break;
		case VALUE:
			// An explicit @value fixes the ordinal and turns off automatic numbering; the ordinal
			// tree is also built from the annotation's second child, evaluated in the context of
			// the annotation's parent tree.
			enumeratorTree.ordinal = ((ValueAnnotation) annotation).getValueAsInt();
			enumeratorTree.autoOrdinal = false;
			enumeratorTree.ordinalTree = annotation.getIdlTreeParser().getConstValue(
			        annotation.getParentIdlTree(), (IdlTree) annotation.rawTree.getChild(1), null);
			break;
		default:
			throw getParserException("enum literal", annotation);
		}
	}

	@Deprecated
	protected static void applyBitmaskTypeAnnotation(IdlMemberTree memberTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		// The only bitmask type annotation recognised is @bit_bound, which is reported as
		// unhandled; any other kind is rejected.
		switch (annotation.annotationKind) {
		case BIT_BOUND:
			logger.warn(getUnhandledMessage(annotation));
			break;
		default:
			throw getParserException("bitmask", annotation);
		}
	}

	@Deprecated
	public static void applyBitmaskValueAnnotation(IdlMemberTree memberTree, IdlAnnotation annotation)
	        throws IdlTreeParserException {
		// @position is accepted without effect; other kinds only warn instead of failing.
		switch (annotation.annotationKind) {
		case POSITION:
			break;
		default:
			logger.warn(getUnhandledMessage(annotation));
			break;
		}
	}

	protected static void applyOperationAnnotation(Vector<IdlConstructTree> simplifiedTreeList,
	        IdlOperationTree operationTree, IdlAnnotation annotation) throws IdlTreeParserException {
		// Operations accept only the three extensibility kinds; everything else is rejected.
		switch (annotation.annotationKind) {
		case EXTENSIBILITY:
			operationTree.extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
			break;
		case FINAL:
			operationTree.extensibilityKind = IdlExtensibilityKind.FINAL;
			break;
		case MUTABLE:
			operationTree.extensibilityKind = IdlExtensibilityKind.MUTABLE;
			break;
		default:
			throw getParserException("operation", annotation);
		}
	}

	protected static void applyOperationMemberAnnotation(IdlMemberTree memberTree,
	        IdlAnnotation annotation) throws IdlTreeParserException {
		// Operation parameters accept only the value annotations, each checked against the
		// parameter's type by the same helpers used for members.
		switch (annotation.annotationKind) {
		case DEFAULT:
			memberTree.defaultValue = assignMemberAnnotationValue(memberTree, annotation);
			break;
		case MAX:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @max will be ignored");
			} else {
				memberTree.maxValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case MIN:
			if (memberTree.rangeAnnotationSet) {
				logger.warn("@range already set, @min will be ignored");
			} else {
				memberTree.minValue = assignMemberAnnotationValue(memberTree, annotation);
			}
			break;
		case RANGE:
			memberTree.minValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "min");
			memberTree.maxValue = assignMemberAnnotationAttributeValue(memberTree, annotation, "max");
			memberTree.rangeAnnotationSet = true;
			break;
		case UNIT:
			memberTree.unitValue = assignMemberUnitAnnotationValue(memberTree, annotation);
			break;
		default:
			throw getParserException("operation parameter", annotation);
		}
	}

	/**
	 * Builds the standard rejection error, placed at the annotation's source position and naming
	 * the context that refused it.
	 */
	private static IdlTreeParserException getParserException(String context, IdlAnnotation annotation) {
		return new IdlTreeParserException(annotation.rawTree, "The annotation '" + annotation
		        + "' is not applicable for the context: " + context + ".");
	}

	private static String getUnhandledMessage(IdlAnnotation annotation) {
		return ((annotation.rawTree != null) ? (annotation.rawTree.getFileName(false) + " line "
		        + annotation.rawTree.getLine() + ':' + annotation.rawTree.getCharPositionInLine())
		        : "") + " unhandled annotation '" + annotation + "'";
	}

	/**
	 * Uses the same source prefix as the unhandled message and names the deprecated element.
	 */
	private static String getDeprecatedMessage(IdlAnnotation annotation,
	        IdlConstructTree parentTree) {
		return ((annotation.rawTree != null) ? (annotation.rawTree.getFileName(false) + " line "
		        + annotation.rawTree.getLine() + ':' + annotation.rawTree.getCharPositionInLine())
		        : "")
		        + " The element '" + parentTree.name + "' is " + "deprecated";
	}

}
