/*
 * Turns a raw parse-tree node into a list of IdlAnnotation objects. There are two paths. An
 * annotation-instance node gives a single annotation: its name is taken from the first child,
 * checked against the Configuration singleton's annotation table, and mapped by a switch to its
 * subclass. A directive node's text is split on each "//@" marker, and each piece is mapped
 * through IdlDirectiveKind to a subclass constructor that takes the directive text. Unrecognized
 * directive pieces are logged and dropped rather than thrown. All methods are static and share
 * only the class logger.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.Configuration;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.logging.log4j.Logger;

/**
 * Factory class for creating a {@link java.util.List} of {@link IdlAnnotation}s. 
 */
public class IdlAnnotationFactory {

    /**
     * A single static logger shared by every call. It reports ignored directives and annotations
     * that carry a configured warning.
     */
    private static final Logger logger = LoggerCreator.createLogger(IdlAnnotationFactory.class.getName());

    /**
     * Parses a set of annotations from a construct {@link IdlTree} node
     * of type {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#ANNOTATION_INSTANCES ANNOTATION_INSTANCES}
     * or {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#DIRECTIVE DIRECTIVE} and
     * returns a {@link java.util.List}<{@link IdlAnnotation}>. 
     * 
     * @param parentIdlTree The {@code IdlConstructTree} that contains the {@code rawTree}.
     * @param rawTree The raw {@link IdlTree} node of type
     * {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#ANNOTATION_INSTANCES ANNOTATION_INSTANCES}.
     * @return A {@code List} of {@link IdlAnnotation}s
     * 
     * @throws IdlTreeParserException When the {@link IdlTree} does not represent a valid
     * construct annotation.
     */
    public static List<IdlAnnotation> parseAnnotations(
            IdlConstructTree parentIdlTree, 
            IdlTree rawTree,
            IdlTreeParser idlTreeParser)
    throws IdlTreeParserException {

        // Verify that it is the correct 'raw' IDL tree type for parsing annotations
        // (22: annotation instance node, 11: directive node).
        if ((rawTree.getType() != 22) &&
                (rawTree.getType() != 11)) {
            throw new IdlTreeParserException(rawTree,"Cannot parse annotation from this type of node.");
        }        

        // For an annotation-instance node this list ends with exactly one entry. For a directive
        // node it can hold zero or more entries, depending on how many directive pieces are
        // recognized.
        List<IdlAnnotation> annotations = new ArrayList<IdlAnnotation>();

        if (rawTree.getType() == 22) {
            // Child 0 must exist because it supplies the annotation name. A node with no children
            // cannot be named, so it is rejected here instead of failing inside getChild.
            if (rawTree.getChildCount() < 1) {
                throw new IdlTreeParserException(rawTree, "Annotations must at least contain a name");
            }

            // The first child's text is used as the name as-is. Any leading "@" is stripped later
            // in parseAnnotation, so "@key" and "key" both resolve to the same case.
            String annotationName = rawTree.getChild(0).getText();
            annotations.add(parseAnnotation(parentIdlTree, rawTree, annotationName, idlTreeParser));
        } else if (rawTree.getType() == 11) {
            // The node's whole text is passed on, not a child's text, because one directive node
            // may hold several "//@" directives that are split apart downstream.
            annotations.addAll(parseAnnotationsFromDirective(parentIdlTree, rawTree, rawTree.getText(), idlTreeParser));
        } else {
            throw new IdlTreeParserException(rawTree, "Cannot parse annotation");
        }

        return annotations;
    }

    /**
     * Creates an IDL annotation for the raw {@link IdlTree} node of type
     * {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#ANNOTATION_INSTANCES ANNOTATION_INSTANCES}
     * given the name of the annotation.
     * 
     * 
     * @param parentIdlTree The {@code IdlConstructTree} that contains the {@code rawTree}.
     * @param rawTree The raw {@link IdlTree} node of type
     * {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#ANNOTATION_INSTANCES ANNOTATION_INSTANCES}.
     * @param annotationName The name of the annotation to be created.
     * @return The IDL annotation whose type is referenced by the {@code annotationName}.
     *   
     * @throws IdlTreeParserException When the {@link IdlTree} does not represent a valid
     * construct annotation.
     */
    private static IdlAnnotation parseAnnotation (
            IdlConstructTree parentIdlTree, 
            IdlTree rawTree, 
            String annotationName,
            IdlTreeParser idlTreeParser) 
    throws IdlTreeParserException {
      
        // Every case of the switch below either assigns this variable or throws, so it is never
        // returned as null from that branch.
        IdlAnnotation annotation = null;

        // Only one leading "@" is removed. For example, "@key" becomes "key", while "key" is left
        // unchanged and matches the same switch case.
        if (annotationName.startsWith("@")) {
            annotationName = annotationName.substring(1);
        }

        /* Check to see if the annotation is valid */
        Configuration configuration = Configuration.getInstance();
        // A null result means the configuration has no entry for this name. That skips both the
        // error/warning checks and the switch, and falls through to the CustomAnnotation at the
        // end of the method.
        Configuration.AnnotationInfo currentAnnotation = configuration.getAnnotationInfo(annotationName); 
        if(currentAnnotation != null){
            //if the annotation is not supported, throw an error
            if(currentAnnotation.isError()){
                // An entry marked as an error stops parsing of this annotation entirely. The
                // exception carries rawTree, so the position of the offending annotation can be
                // reported.
                throw new IdlTreeParserException(rawTree, annotationName + " annotation is not supported.");
            }
            //If annotation is not yet supported, log a warning message
            else if(currentAnnotation.hasWarning()){
                //If annotation has predefined warning message
                if (currentAnnotation.getCustomWarning().equals("")) {
                    logger.warn(rawTree.getFileName(false) + " line "
                            + rawTree.getLine() + ":"
                            + rawTree.getCharPositionInLine()
                            + " The annotation '" + annotationName
                            + "' is not handled for this release, it will be ignored");
                } else {
                    //Log custom warning message
                    logger.warn(rawTree.getFileName(false) + " line "
                            + rawTree.getLine() + ":"
                            + rawTree.getCharPositionInLine() + " "
                            + currentAnnotation.getCustomWarning());
                }
            }
        
            // The match is exact and case-sensitive, so only the listed spellings reach a
            // dedicated class. For example, "Key" and "key" both give KeyAnnotation, but "KEY"
            // falls to the default case and becomes a CustomAnnotation. Adding a new built-in
            // annotation means adding a case here, and the name also has to be known to the
            // configuration, otherwise this switch is never reached.
            switch (annotationName) {
                // Several cases list two spellings that build the same class: a lower-case and a
                // capitalised form, an underscore and a hyphen form, or two different names.
                case "id":
                case "ID":
                    annotation = new IdAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;
                case "autoid":
                    annotation = new AutoIdAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                // Both names produce the same AllowedDataRepresentationAnnotation, so the two are
                // treated as one annotation.
                case "data_representation":
                case "allowed_data_representation":
                    annotation = new AllowedDataRepresentationAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "hashid":
                    annotation = new HashIdAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "key":
                case "Key":
                    annotation = new KeyAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "external":
                    annotation = new ExternalAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "optional":
                case "Optional":
                    annotation = new OptionalAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "bit_bound":
                    annotation = new BitBoundAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "position":
                    annotation = new PositionAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "value":
                    annotation = new ValueAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "default":
                    annotation = new DefaultAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "default_literal":
                    annotation = new DefaultLiteralAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "nested":
                    annotation = new NestedAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "extensibility":
                case "Extensibility":
                    annotation = new ExtensibilityAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "final":
                    annotation = new FinalAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "mutable":
                    annotation = new MutableAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "appendable":
                    annotation = new AppendableAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "must_understand":
                    annotation = new MustUnderstandAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "verbatim":
                    annotation = new VerbatimAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "try_construct":
                    annotation = new TryConstructAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "non_serialized":
                    annotation = new NonSerializedAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;
                    
                case "ami":
                    annotation = new AmiAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "max":
                    annotation = new MaxAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;
                    
                case "min":
                    annotation = new MinAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "oneway":
                    annotation = new OneWayAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "range":
                    annotation = new RangeAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "service":
                    annotation = new ServiceAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "unit":
                    annotation = new UnitAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "use_vector":
                    annotation = new UseVectorAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "default_nested":
                    annotation = new DefaultNestedAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "topic":
                    annotation = new TopicAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                // The underscore and hyphen spellings are both accepted; resolve_name below
                // follows the same pattern.
                case "top_level":
                case "top-level":
                    annotation = new TopLevelAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "interpreted": 
                    annotation = new InterpretedAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "optimization": 
                    annotation = new OptimizationAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "resolve_name":
                case "resolve-name": 
                    annotation = new ResolveNameAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "language_binding": 
                    annotation = new LanguageBindingAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "transfer_mode": 
                    annotation = new TransferModeAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "deprecated": 
                    annotation = new DeprecatedAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                // These two names are camel-case, so the exact capitalisation shown is required to
                // reach the request/reply topic classes.
                case "DDSRequestTopic": 
                    annotation = new RequestTopicAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "DDSReplyTopic": 
                    annotation = new ReplyTopicAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "resource": 
                    annotation = new ResourceAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "metric_name":
                    annotation = new MetricNameAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "metric": 
                    annotation = new MetricAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "observable": 
                    annotation = new ObservableAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "observable_group": 
                    annotation = new ObservableGroupAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "observable_level": 
                    annotation = new ObservableLevelAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "no_sequence": 
                    annotation = new NoSequenceAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "no_typeplugin_code": 
                    annotation = new NoTypePluginCodeAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "license":
                    annotation = new LicenseAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "license_type":
                    annotation = new LicenseTypeAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "license_use":
                    annotation = new LicenseUseAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "doc":
                    annotation = new DocAnnotation(parentIdlTree, rawTree,idlTreeParser);
                    break;

                case "type_name":
                    annotation = new TypeNameAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "containing_type":
                    annotation = new ContainingTypeAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "map_pair":
                    annotation = new MapPairAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "map":
                    annotation = new MapAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "oneof":
                    annotation = new OneOfAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                case "field_presence":
                    annotation = new FieldPresenceAnnotation(parentIdlTree, rawTree, idlTreeParser);
                    break;

                // Copy annotations can only be created from directive text.
                case "copy":
                case "copy-declaration":
                case "copy-c":
                case "copy-c-declaration":
                case "copy-java":
                case "copy-java-begin":
                case "copy-java-declaration":
                case "copy-java-declaration-begin":
                case "copy-ada":
                case "copy-ada-begin":
                case "copy-ada-declaration":
                case "copy-ada-declaration-begin":
                case "copy-py":
                case "copy-py-declaration":
                    // The copy family is rejected on this path because CopyAnnotation is built
                    // only from directive text, in parseAnnotationFromDirective.
                    throw new IdlTreeParserException(rawTree,
                            "Creating an IDL annotation from " + "'"
                            + annotationName
                            + "' directive is not supported...instead, "
                            + "use createAnnotationFromDirective().");

                // Names the configuration knows but that have no dedicated class here are still
                // kept, as a CustomAnnotation that records the name.
                default:
                    annotation = new CustomAnnotation(parentIdlTree, rawTree, annotationName,idlTreeParser);
                    break;
            }
            // The configured-name path returns here, so the CustomAnnotation below is reached only
            // when getAnnotationInfo returned null.
            return annotation;
        }

        // Annotations unknown to the configuration are treated as custom annotations.
        return new CustomAnnotation(parentIdlTree, rawTree, annotationName, idlTreeParser);
    }

    /**
     * Parses a set of annotations from a {@link IdlTree} node of type
     * {@link com.lornevex.ndds.nddsgen.antlr.IdlParser#DIRECTIVE DIRECTIVE} that may contain
     * multiple hack directive annotations.
     * 
     * @param parentIdlTree The {@code IdlConstructTree} that contains the {@code rawTree}.
     * @param rawTree The node with type {@code IdlParser.DIRECTIVE}.
     * @param rawDirectiveText The text of the intended annotation {@code //@...}.
     * @return A set of {@link IdlAnnotation}s parsed from the raw directive text.
     */
    private static List<IdlAnnotation> parseAnnotationsFromDirective(
            IdlConstructTree parentIdlTree, 
            IdlTree rawTree,
            String rawDirectiveText,
            IdlTreeParser idlTreeParser) 
    throws IdlTreeParserException {
        // The Scanner uses "//@" in place of its whitespace default, so spaces stay inside each
        // token. For example, "//@key //@ID 5" yields the tokens "key " and "ID 5".
        Scanner scan = new Scanner(rawDirectiveText);
        scan.useDelimiter("//@");
        ArrayList<String> directiveTexts = new ArrayList<String>();
        while (scan.hasNext()) {
            // Each token gets the "//@" prefix put back, because the directive constructors and
            // parseDirectiveKind expect the full directive form. The example tokens become "//@key
            // " and "//@ID 5".
            directiveTexts.add("//@" + scan.next());
        }
        // The Scanner only reads a String, so closing it here simply releases it once every token
        // has been collected.
        scan.close();

        List<IdlAnnotation> annotations = new ArrayList<IdlAnnotation>();
        // The directives are parsed in text order, so the returned list keeps the order in which
        // the directives appeared.
        for (String directiveText : directiveTexts) {
            IdlAnnotation annotation = parseAnnotationFromDirective(parentIdlTree, rawTree, directiveText, idlTreeParser);
            // Null marks a piece that was logged and ignored. Skipping it means an
            // all-unrecognized directive gives an empty list, not an error.
            if (annotation != null) {
                annotations.add(annotation);
            }
        }
        // The result holds one annotation per recognized directive piece, in source order.
        return annotations;
    }

    /**
     * Creates an IDL annotation for a single directive text.
     * 
     * @param parentIdlTree The {@code IdlConstructTree} that contains the {@code rawTree}.
     * @param rawTree The node with type {@code IdlParser.DIRECTIVE}.
     * @param directiveText The raw directive text, showing {@code //@...}.
     * @return The IDL annotation whose type is referenced by the 
     * {@code directiveText}, or {@code null} if the directive is not recognized.
     * 
     * @throws IdlTreeParserException When the annotation cannot be created from the directive.
     */
    private static IdlAnnotation parseAnnotationFromDirective(
            IdlConstructTree parentIdlTree, 
            IdlTree rawTree, 
            String directiveText,
            IdlTreeParser idlTreeParser)
    throws IdlTreeParserException {

        // The directive kind is resolved first; its value selects which annotation constructor the
        // switch below calls.
        IdlDirectiveKind directiveKind = null;

        try {
            // An IllegalArgumentException from parseDirectiveKind is treated as an unknown
            // directive. The text is trimmed for the log because the split leaves surrounding
            // whitespace.
            directiveKind = IdlDirectiveTree.parseDirectiveKind(directiveText);
        } catch (IllegalArgumentException iae) {
            logger.warn("Directive kind from " + directiveText.trim() + " was not recognized. The directive will be ignored.");
            // Returning null rather than throwing lets the caller keep the other directives from
            // the same node.
            return null;
        }

        IdlAnnotation annotation = null;

        // Only the kinds listed below produce an annotation. Every other IdlDirectiveKind reaches
        // the default case, is logged, and yields null.
        switch (directiveKind) {
            case COPY:
            case COPY_ADA:
            case COPY_ADA_BEGIN:
            case COPY_ADA_DECLARATION:
            case COPY_ADA_DECLARATION_BEGIN:
            case COPY_C:
            case COPY_CSHARP:
            case COPY_CSHARP_DECLARATION:
            case COPY_PYTHON:
            case COPY_PYTHON_DECLARATION:
            case COPY_C_DECLARATION:
            case COPY_DECLARATION:
            case COPY_JAVA:
            case COPY_JAVA_BEGIN:
            case COPY_JAVA_DECLARATION:
            case COPY_JAVA_DECLARATION_BEGIN:
                try {
                    // The directive text is passed whole, so CopyAnnotation works out the exact
                    // copy variant and its body from it.
                    annotation = new CopyAnnotation(parentIdlTree, directiveText, rawTree, idlTreeParser);
                } catch (IllegalArgumentException iae) {
                    // A copy directive the CopyAnnotation constructor rejects is downgraded to a
                    // warning, and the annotation stays null.
                    logger.warn("Directive " + directiveText + " not recognized. The directive will be ignored.");
                }
                break;

            case EXTENSIBILITY:
                // These constructors take directiveText in addition to rawTree, so the
                // annotation's value is read from the directive string.
                annotation = new ExtensibilityAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            case ID:
                annotation = new IdAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            // KEY and KEY_UPPER both map to KeyAnnotation, just as "key" and "Key" do on the
            // annotation-instance path.
            case KEY:
            case KEY_UPPER:
                annotation = new KeyAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            case OPTIONAL:
                annotation = new OptionalAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            // Both the underscore and plain kinds of resolve-name, and of top-level below, map to
            // one class.
            case RESOLVE_NAME_UNDERSCORE:
            case RESOLVE_NAME:
                annotation = new ResolveNameAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            case TOP_LEVEL_UNDERSCORE:
            case TOP_LEVEL:
                annotation = new TopLevelAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            case INTERPRETED:
                annotation = new InterpretedAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;


            case USE_VECTOR:
                annotation = new UseVectorAnnotation(parentIdlTree, rawTree, directiveText, idlTreeParser);
                break;

            // This covers kinds that parseDirectiveKind recognizes but that have no annotation
            // class here.
            default:
                logger.warn("Directive " + directiveText + " not recognized. The directive will be ignored.");
                break;
        }

        // The result is null for an ignored directive and non-null otherwise;
        // parseAnnotationsFromDirective filters out the nulls.
        return annotation;
    }
}
