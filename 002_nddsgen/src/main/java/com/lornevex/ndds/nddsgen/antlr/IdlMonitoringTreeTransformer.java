/*
 * Builds a monitoring IDL syntax tree from the resource structs of a parsed application model.
 * getTransformedTree walks the parser's simplified tree and collects each struct or value that has
 * a resource annotation. It then builds, inside a DDS::Monitoring module, an Event and a Periodic
 * distribution type. Each of these has one struct per resource and a union over those structs.
 * Walking the observable members produces constants for metric group IDs and indices and for
 * metric IDs, names, indices and counts. Per-resource counter arrays, indexed by a resource's
 * position in appResourceNodeList, carry the numbering across both distribution passes, so the
 * call order inside getTransformedTree matters.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.antlr.annotation.MetricAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableDistributionKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableGroupAnnotation;
import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableLevelAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.antlr.runtime.tree.TreeIterator;

/**
 * Extends the base tree transformer and replaces getTransformedTree. The generator methods share
 * mutable state (the constant lists, the counters and the two top-level type names), so they work
 * only after getTransformedTree has set that state up.
 */
public class IdlMonitoringTreeTransformer extends IdlTreeTransformer{

    /* Name of the dummy member added to empty structs */
    public static String EMPTY_RESOURCE_DUMMY = "__empty_dummy";

    /* Constant members generated for the resources in appResourceNodeList */
    public Vector<IdlConstTree> distResourceConstNodeList = null;
    /**
     * Metric group ID, index and count constants. They are collected during both distribution
     * passes and placed into the Monitoring module only at the end of getTransformedTree.
     */
    public Vector<IdlConstTree> distMetricGroupConstNodeList = null;
    /**
     * Metric ID, OTel name, index and count constants, including the presence and logging ones.
     * They are inserted after the metric group constants.
     */
    public Vector<IdlConstTree> distMetricConstNodeList = null;

    /* Temporary data */
    private int[] nextMetricGroupIndex = null;
    /**
     * These four counters and nextMetricGroupIndex are allocated in getTransformedTree with one
     * slot per resource. A slot index is the resource's position in appResourceNodeList. The
     * counters are never reset between the Event and Periodic passes.
     */
    private int[] metricGroupEventCount = null;
    private int[] metricGroupPeriodicCount = null;
    private int[] nextMetricIndex = null;
    private int[] metricCount = null;
    /**
     * Resource structs in the order they were found in the tree walk. The union branches and the
     * counter slots both depend on this order.
     */
    private Vector<IdlStructTree> appResourceNodeList = null;
    /**
     * Model file name with its last extension removed. It is written out as an include when it is
     * not null.
     */
    private String appMonitoringModelFile = null;
    /**
     * Fully qualified name of the Event type, for example "DDS::Monitoring::Event" if the module
     * reports that name. It must be set before the Event pass, because generateObservableMember
     * copies it into each group member.
     */
    public String eventFullyQualifiedTypeName;
    public String periodicFullyQualifiedTypeName;

    /**
     * Filled in while the distribution structs are built. If several resources are marked root,
     * the last one in list order is kept.
     */
    public IdlStructTree rootAppResourceNode = null;

    /**
     * The OTel separator joins parts of exported metric names. The IDL separator joins parts of
     * constant names and observable member names.
     */
    public String oTelMetricSeparator = "_";
    public String idlMetricSeparator = "_";

    
    /**
     * Removes only the text after the last dot. For example, "model.v2.idl" becomes "model.v2". A
     * name with no dot is kept whole, and so is a name whose only dot is its first character, such
     * as ".idl", because indexOf then returns 0. A null file name leaves the field null, so no
     * includes are emitted.
     */
    public IdlMonitoringTreeTransformer(
            String appMonitoringModelFile,
            IdlTreeParser idlTreeParser) {
        super(idlTreeParser); 
        if (appMonitoringModelFile != null) {
            if (appMonitoringModelFile.indexOf(".") > 0) {
                this.appMonitoringModelFile = appMonitoringModelFile.substring(
                    0,
                    appMonitoringModelFile.lastIndexOf("."));
            } else {
                this.appMonitoringModelFile = appMonitoringModelFile;          
            }
        }        
    }
    
    /**
     * Creates a member that refers to a type only by its fully qualified name string. The type
     * node is left null and resolveName is false. It is used for DDS::Monitoring types that do not
     * exist in the parsed tree.
     */
    private IdlMemberTree generateNonResolvedMemberTree(String memberName, String typeFullyQualifiedName) {
        IdlMemberTree memberTree = new IdlMemberTree(memberName);
        /* Dynamically generated type */
        memberTree.typeKind = IdlTypeKind.NON_BASIC;
        memberTree.nonBasicTypeName = typeFullyQualifiedName;
        memberTree.nonBasicType = null;
        memberTree.resolveName = false;
        return memberTree;
    }

    /**
     * Each resource class gets an unsigned long constant whose value is the hash of its class
     * name. For example, class "Participant" gives PARTICIPANT_RESOURCE_CLASS_ID.
     * getTransformedTree adds it both to the module and to distResourceConstNodeList, and the
     * union labels use that list.
     */
    public IdlConstTree generateResourceClassIdConst(IdlStructTree appResourceNode) throws IdlTreeParserException {
        try {            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    appResourceNode.resource.className.toUpperCase() +
                        "_RESOURCE_CLASS_ID",
                    ((Integer) IdlMemberTree.computeHashValue(
                        appResourceNode.resource.className)).toString());
            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource class ID constant: " + e.getMessage());            
        }
    }
    
    /**
     * The constant name joins the upper-cased class name and the group member name. For
     * "Participant" with group member "stats" it is PARTICIPANT_STATS_METRIC_GROUP_ID. The value
     * hashes only the member name, not the class name. The constant is also stored on the member
     * as observableIdConst.
     */
    public IdlConstTree generateMetricGroupIdConst(IdlStructTree appResourceNode, IdlMemberTree distMemberNode)
            throws IdlTreeParserException {

        try {            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    appResourceNode.resource.className.toUpperCase() +
                        idlMetricSeparator +
                        distMemberNode.name.toUpperCase() +
                        "_METRIC_GROUP_ID",
                    ((Integer) IdlMemberTree.computeHashValue(
                        distMemberNode.name)).toString());
            /* Used for generate metrics */
            distMemberNode.observableIdConst = constNode;
            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric group ID constant for " + distMemberNode.name + ": " + e.getMessage());            
        }
    }

    /**
     * The value is the resource's next free group index, which is then incremented. Because the
     * counter is shared by the Event and Periodic passes, three event groups get indices 0, 1 and
     * 2, and the first periodic group then gets 3.
     */
    public IdlConstTree generateMetricGroupIndexConst(IdlStructTree appResourceNode, int appResourceIndex,
            IdlMemberTree distMemberNode, ObservableDistributionKind memberObservableDistributionKind)
            throws IdlTreeParserException {

        try {            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    appResourceNode.resource.className.toUpperCase() +
                        idlMetricSeparator +
                        distMemberNode.name.toUpperCase() +
                        "_METRIC_GROUP_INDEX",
                        ((Integer)nextMetricGroupIndex[appResourceIndex]).toString());
            // Incremented after the value is read, so the constant holds the index before the
            // increment.
            nextMetricGroupIndex[appResourceIndex]++;
            // Only PERIODIC counts as periodic here. Any other kind is counted as an event group.
            if (memberObservableDistributionKind == ObservableDistributionKind.PERIODIC) {
                metricGroupPeriodicCount[appResourceIndex]++;
            } else {
                metricGroupEventCount[appResourceIndex]++;
            }
            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric group index constant for " + distMemberNode.name + ": " + e.getMessage());            
        }
    }
    
    /**
     * Reads the per-kind group total that generateMetricGroupIndexConst has built up. It must
     * therefore run after every group of that kind has been generated for the resource.
     * generateDistributionTopLevelStruct calls it at the end of each resource's pass.
     */
    public IdlConstTree generateMetricGroupCountConst(
            IdlStructTree appResourceNode,
            int appResourceIndex,
            ObservableDistributionKind distributionKind)
                    throws IdlTreeParserException {

        try {
            final int count;
            final String metricGroupKind;
            // Only ON_CHANGE selects the event count. Any other kind, including UNSPECIFIED,
            // produces the PERIODIC count constant, for example
            // PARTICIPANT_PERIODIC_METRIC_GROUP_COUNT.
            if (distributionKind == ObservableDistributionKind.ON_CHANGE) {
                count = metricGroupEventCount[appResourceIndex];
                metricGroupKind = "EVENT";
            } else {
                count = metricGroupPeriodicCount[appResourceIndex];
                metricGroupKind = "PERIODIC";                                
            }
            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    appResourceNode.resource.className.toUpperCase() +
                    "_" +  metricGroupKind + "_METRIC_GROUP_COUNT",
                    ((Integer) count).toString());

            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric group count constant for resource " + 
                        appResourceNode.resource.className + ": " +
                        e.getMessage());            
        }
    }
    
    /**
     * Finds the distribution kind declared by a struct type's observable group annotation. It
     * returns UNSPECIFIED when the type, after one alias step, is not a struct or has no such
     * annotation.
     */
    ObservableDistributionKind getTypeObservableDistributionKind(
            IdlConstructTree typeNode) {

        ObservableGroupAnnotation observableGroup = null;
        
        // Follows the alias once. It prefers the base alias's type when there is one, so a chain
        // of typedefs resolves as far as baseAlias reaches.
        if (typeNode.kind == IdlConstructKind.ALIAS) {
            final IdlAliasTree aliasNode = (IdlAliasTree) typeNode;
            if (aliasNode.baseAlias != null) {
                typeNode = aliasNode.baseAlias.nonBasicType;
            } else {
                typeNode = aliasNode.nonBasicType;
            }
        }
        
        if (typeNode != null && typeNode.kind == IdlConstructKind.STRUCT) {
            observableGroup = ((IdlStructTree) typeNode).observableGroup;
        }
        
        if (observableGroup == null) {
            return ObservableDistributionKind.UNSPECIFIED;
        } else {
            return observableGroup.distributionKind;    
        }

    }

    /**
     * Decides a member's distribution kind in three steps. The member's own observable kind wins
     * when it is set and not UNSPECIFIED. Otherwise the parent's kind is used. If the result is
     * still UNSPECIFIED, the kind declared on the member's struct type is used. For example, a
     * member without annotation inside a PERIODIC parent stays PERIODIC whatever its type says.
     */
    ObservableDistributionKind getMemberObservableDistributionKind(IdlMemberTree appMemberNode,
            ObservableDistributionKind parentDistributionKind) {
        ObservableDistributionKind distributionKind = ObservableDistributionKind.UNSPECIFIED;
        
        if (appMemberNode.observable == null || 
                appMemberNode.observable.distributionKind ==
                    ObservableDistributionKind.UNSPECIFIED) {
            distributionKind = parentDistributionKind;
        } else {
            if (appMemberNode.observable != null) {
                distributionKind = appMemberNode.observable.distributionKind;               
            }
        }
        
        // The type's annotation is consulted only as a last resort, so it never overrides an
        // explicit member or parent kind.
        if (distributionKind == ObservableDistributionKind.UNSPECIFIED &&
                appMemberNode.nonBasicType != null) {
            /* Get the observable.distribution of the type */
            distributionKind = getTypeObservableDistributionKind(
                appMemberNode.nonBasicType);
        }
        return distributionKind;
    }

    /**
     * Holds the number of index-bearing metrics generated for the resource, for example
     * PARTICIPANT_METRIC_COUNT. Presence and logging metrics get no index constant and are not
     * counted. It is called after both distribution passes so that the total is complete.
     */
    public IdlConstTree generateMetricCountConst(
            IdlStructTree appResourceNode,
            int appResourceIndex)
                    throws IdlTreeParserException {

        try {
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    appResourceNode.resource.className.toUpperCase() +
                    "_METRIC_COUNT",
                    ((Integer) metricCount[appResourceIndex]).toString());

            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric count constant for resource " + 
                        appResourceNode.resource.className + ": " +
                        e.getMessage());            
        }
    }
    
    /**
     * Metric indices run from 0 for each resource and continue across the Event and Periodic
     * passes. Each call also increments metricCount, so the count constant equals the number of
     * index constants issued.
     */
    public IdlConstTree generateMetricIndexConst(IdlStructTree appResourceNode, int appResourceIndex,
            String idlMetricName) throws IdlTreeParserException {

        final String idlMetricNameWithResourceClass = 
                appResourceNode.resource.className
                        + idlMetricSeparator + idlMetricName;

        try {            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    idlMetricNameWithResourceClass.toUpperCase() +
                        "_METRIC_INDEX",
                        String.valueOf(nextMetricIndex[appResourceIndex]));
            nextMetricIndex[appResourceIndex]++;
            metricCount[appResourceIndex]++;
            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric Index constant for " + idlMetricNameWithResourceClass + ": " + e.getMessage());            
        }
    }
   
    /**
     * For class "Participant" and metric "stats_count", the name is
     * PARTICIPANT_STATS_COUNT_METRIC_ID. The value hashes the unupper-cased
     * "Participant_stats_count", so two resources with the same metric name get different IDs.
     */
    public IdlConstTree generateMetricIdConst(
            IdlStructTree appResourceNode,
            String idlMetricName) throws IdlTreeParserException {

        final String idlMetricNameWithResourceClass = 
                appResourceNode.resource.className + idlMetricSeparator + idlMetricName;

        try {            
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.UNSIGNED_LONG,
                    idlMetricNameWithResourceClass.toUpperCase() + "_METRIC_ID",
                    String.valueOf(IdlMemberTree.computeHashValue(
                            idlMetricNameWithResourceClass)));

            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric ID constant for " + idlMetricNameWithResourceClass + ": " + e.getMessage());            
        }
        
    }

    /* idlMetricName does not include the resource class name */
    public IdlConstTree generateOtelMetricNameConst(
            IdlStructTree appResourceNode,
            String idlMetricName,
            String otelMetricName) 
                    throws IdlTreeParserException {

        final String idlMetricNameWithResourceClass =
                appResourceNode.resource.className
                    + idlMetricSeparator + idlMetricName;
        try {
            // A string constant whose value is the OTel name wrapped in double quotes, so that it
            // is emitted as an IDL string literal. The name itself is not escaped.
            final IdlConstTree constNode = new IdlConstTree(
                    IdlTypeKind.STRING,
                    idlMetricNameWithResourceClass.toUpperCase() +
                    "_METRIC_NAME",
                    "\"" + otelMetricName +"\"");

            return constNode;
            
        } catch (Exception e) {
            throw new IdlTreeParserException(
                    appResourceNode.rawTree,
                    "error generating resource metric name constant for " + idlMetricNameWithResourceClass + ": " + e.getMessage());            
        }
        
    }

    /**
     * Called when an observable group produced no metrics. It still emits one metric made of ID,
     * OTel name and index constants plus a metric info entry, tied to the group's index constant.
     * The group is therefore represented in metricInfoList and counted in metricCount.
     */
    public void generateObservableGroupSentinelMetric(
            IdlStructTree rootAppResourceNode, 
            int rootAppResourceIndex,
            String idlMetricNamePrefix,
            String otelMetricNamePrefix,
            ObservableDistributionKind distributionKind,
            IdlConstTree observableGroupIndexConst)
                    throws IdlTreeParserException {

        final String oTelMetricSuffix = otelMetricNamePrefix
                + oTelMetricSeparator + "rti_sentinel";
        final String idlMetricSuffix = idlMetricNamePrefix
                + idlMetricSeparator + "rti_sentinel";

        final IdlConstTree idConstNode = generateMetricIdConst(
            rootAppResourceNode,
                idlMetricSuffix);

        this.distMetricConstNodeList.add(idConstNode);

        // With class "Participant" and OTel prefix "resource_update", the exported name is
        // "dds_Participant_resource_update_" followed by the sentinel suffix.
        final String otelName =
                "dds" + oTelMetricSeparator +
                    rootAppResourceNode.resource.className
                        + oTelMetricSeparator + oTelMetricSuffix;
        final IdlConstTree otelNameConstNode = generateOtelMetricNameConst(
            rootAppResourceNode,
                idlMetricSuffix,
                otelName);

        this.distMetricConstNodeList.add(otelNameConstNode);

        final IdlConstTree indexConstNode = generateMetricIndexConst(
            rootAppResourceNode,
                rootAppResourceIndex,
                idlMetricSuffix);

        this.distMetricConstNodeList.add(indexConstNode);

        final IdlMetricInfo metricInfo = new IdlMetricInfo(
                otelName,
                idConstNode,
                otelNameConstNode,
                observableGroupIndexConst,
                distributionKind);
            
        rootAppResourceNode.metricInfoList.add(metricInfo);

    }
    
    /**
     * Walks one member depth first and emits a metric for each qualifying leaf. It adds the
     * constants to distMetricConstNodeList and a metric info entry to the root resource. Plain
     * nested structs are expanded, with the IDL prefix extended by the child name and the OTel
     * prefix extended by the child's OTel name. Every leaf metric keeps the group index constant
     * and distribution kind passed in from the observable member.
     */
    public void generateMetrics(
            IdlStructTree rootAppResourceNode, 
            int rootAppResourceIndex,
            IdlMemberTree appMemberNode,
            IdlConstTree observableGroupIndexConst,
            
            /* idl metric name without resource_class_name */
            String idlMetricNamePrefix,
            String otelMetricNamePrefix,
            ObservableDistributionKind distributionKind,
            MetricAnnotation metricAnnotation)
                    throws IdlTreeParserException {
        /* Resolve typedef / alias */
        IdlMemberTree resolvedAppMemberNode = appMemberNode;
        
        // Both prefixes are required, because they become the metric constant names and the OTel
        // name.
        if (idlMetricNamePrefix == null ||otelMetricNamePrefix == null) {
            throw new IdlTreeParserException(
                    appMemberNode.rawTree,
                    "error generating metric: metric name prefix is null");
        }
        // Non-serialized members produce no metrics, nor do any members nested below them.
        if (appMemberNode.nonSerialized) {
            return;
        }
         
        if (appMemberNode.typeKind == IdlTypeKind.NON_BASIC) {
            IdlConstructTree nonBasicType = appMemberNode.nonBasicType;
            if (nonBasicType == null) {
                /* Type is not in the monitoring model */
                return;
            }
            // When the member's type is an alias, the alias node (or its base alias) stands in as
            // the member from here on. Its type kind, sequence flag and nonSerialized flag then
            // decide what happens.
            if (nonBasicType.kind == IdlConstructKind.ALIAS) {
                final IdlAliasTree aliasNode = (IdlAliasTree) nonBasicType;
                if (aliasNode.baseAlias != null) {
                    resolvedAppMemberNode = aliasNode.baseAlias;
                } else {
                    resolvedAppMemberNode = aliasNode;
                }
            }
            // A non-serialized typedef suppresses metrics just as a non-serialized member does.
            if (resolvedAppMemberNode.nonSerialized) {
                return;
            }
        }
        
        // Recursion happens only into a single non-sequence struct value. The array check uses the
        // original member, while the sequence check uses the resolved alias. Arrays and sequences
        // of non-basic types fall through to the leaf test.
        if (resolvedAppMemberNode.typeKind == IdlTypeKind.NON_BASIC &&
                ! resolvedAppMemberNode.isSequence &&
                appMemberNode.arrayDimensions == null) {
            final IdlConstructTree nonBasicType = resolvedAppMemberNode.nonBasicType;

            if (nonBasicType == null) {
                /* Type is not in the monitoring model */
                return;
            }

            if (nonBasicType.kind == IdlConstructKind.STRUCT) {
                final IdlStructTree structNode =
                        (IdlStructTree) nonBasicType;
                
                final List<IdlConstructTree> children = structNode.getChildren();
                
                // Non-member children of the struct are ignored.
                for (int i = 0; i < children.size(); i++) {
                    String newOtelMetricNamePrefix = otelMetricNamePrefix;
                    final IdlConstructTree childNode = children.get(i);
                    if (childNode.kind == IdlConstructKind.MEMBER) {
                        final IdlMemberTree memberNode = (IdlMemberTree) childNode;
                        
                        MetricAnnotation memberMetricAnnotation = metricAnnotation;
                        
                        // A child's own metric annotation replaces the inherited one for that
                        // child and its descendants.
                        if (memberNode.metric != null) {
                            memberMetricAnnotation = memberNode.metric;
                        }
                        
                        // A child with an empty OTel name adds no OTel segment. Its metrics then
                        // share the parent's OTel prefix, while their IDL names still include the
                        // child name.
                        if (!memberNode.getOtelMetricName().equals("")) {
                            newOtelMetricNamePrefix += oTelMetricSeparator + memberNode.getOtelMetricName();
                        }
                        
                        this.generateMetrics(
                            rootAppResourceNode,
                            rootAppResourceIndex,
                            ((IdlMemberTree) childNode),
                            observableGroupIndexConst,
                            idlMetricNamePrefix + idlMetricSeparator + childNode.name,
                            newOtelMetricNamePrefix,
                            distributionKind, 
                            memberMetricAnnotation);
                            
                    }
                }            
            }
        } else {
            
            // A scalar numeric value qualifies. Numeric sequences and arrays are not treated as
            // numeric.
            final boolean isNumeric =
                    resolvedAppMemberNode.typeKind.isNumeric() &&
                    ! resolvedAppMemberNode.isSequence &&
                    resolvedAppMemberNode.arrayDimensions == null;

            // A numeric scalar becomes a metric unless an annotation marks it as not a metric. Any
            // other leaf, such as a string or a sequence, becomes a metric only when an annotation
            // explicitly marks it as one.
            if (isNumeric && (metricAnnotation == null || metricAnnotation.isMetric)
                    || !isNumeric && metricAnnotation != null && metricAnnotation.isMetric) {
                final IdlConstTree idConstNode =
                    generateMetricIdConst(
                        rootAppResourceNode, 
                        idlMetricNamePrefix);
                
                this.distMetricConstNodeList.add(idConstNode);
                
                // For class "Participant" with OTel prefix "stats_count", this yields
                // "dds_Participant_stats_count". The class name keeps its original case.
                final String otelName =
                    "dds" + oTelMetricSeparator + rootAppResourceNode.resource.className
                    + oTelMetricSeparator + otelMetricNamePrefix;
                final IdlConstTree otelNameConstNode = generateOtelMetricNameConst(
                    rootAppResourceNode, 
                    idlMetricNamePrefix,
                    otelName);

                this.distMetricConstNodeList.add(otelNameConstNode);
                
                final IdlConstTree indexConstNode = generateMetricIndexConst(
                        rootAppResourceNode,
                        rootAppResourceIndex,
                        idlMetricNamePrefix);

                this.distMetricConstNodeList.add(indexConstNode);

                final IdlMetricInfo metricInfo = new IdlMetricInfo(
                        otelName,
                        idConstNode,
                        otelNameConstNode,
                        observableGroupIndexConst,
                        distributionKind);

                rootAppResourceNode.metricInfoList.add(metricInfo);
            }
        }
    }
    
    /**
     * Adds one optional member for an observable group to a distribution struct, together with its
     * group ID and index constants. When generateMetricInfo is true, it also generates the
     * member's metrics tagged with that group index, and falls back to a sentinel metric if none
     * come out. The caller's member node is copied, so the application model itself is not
     * changed.
     */
    public void generateObservableMember(
            IdlStructTree rootAppResourceNode,
            int rootAppResourceIndex,
            IdlMemberTree appMemberNode,
            IdlStructTree distResourceNode,
            ObservableDistributionKind memberObservableDistributionKind,
            String observableName,
            /* idl metric name without resource_class_name (no otel prefix) */
            String idlMetricNamePrefix,
            String otelMetricNamePrefix,
            boolean generateMetricInfo,
            MetricAnnotation metricAnnotation)
                    throws IdlTreeParserException {

        if (observableName == null) {
            throw new IdlTreeParserException(
                    appMemberNode.rawTree,
                    "error generating metric: observable name is null");
        }

        if (otelMetricNamePrefix == null || idlMetricNamePrefix == null) {
            throw new IdlTreeParserException(
                    appMemberNode.rawTree,
                    "error generating metric: metric name prefix is null");
        }
        // Every group must resolve to a concrete distribution kind. An UNSPECIFIED kind is an
        // error, reported at the member when it has a raw tree and otherwise at the root resource.
        if (memberObservableDistributionKind ==
                ObservableDistributionKind.UNSPECIFIED) {
            if (appMemberNode.rawTree != null) {
                throw new IdlTreeParserException(
                        appMemberNode.rawTree,
                        "Unknown distribution for observable member " + 
                            appMemberNode.getFullyQualifiedName());
            } else {
                throw new IdlTreeParserException(
                        rootAppResourceNode.rawTree,
                        "Unknown distribution for observable member");                
            }
        }

        // The copy is made optional and not keyed, because a distribution struct sends only the
        // groups that changed or are due.
        final IdlMemberTree distMemberNode = new IdlMemberTree(appMemberNode);
        distMemberNode.isOptional = true;
        distMemberNode.isKeyed = false;
        distMemberNode.name = observableName;
        distMemberNode.generateCode = true;
        // Links the group member to the Event or Periodic top-level type. Those names must already
        // be set, as getTransformedTree does before each pass.
        if (memberObservableDistributionKind.equals(ObservableDistributionKind.PERIODIC)) {
            distMemberNode.observableTopLevelTypeFQName =
                this.periodicFullyQualifiedTypeName;
        } else {
            distMemberNode.observableTopLevelTypeFQName =
                    this.eventFullyQualifiedTypeName;
        }
        
        distResourceNode.addChild(distMemberNode);
        // Sequence and array members cannot be groups. These checks read the copied member's
        // flags.
        if (distMemberNode.isSequence) {
            throw new IdlTreeParserException(
                    appMemberNode.rawTree,
                    "Sequence metric groups are not supported for " +
                    "observable member " + appMemberNode.getFullyQualifiedName());                
        }
        if (distMemberNode.arrayDimensions != null) {
            throw new IdlTreeParserException(
                    appMemberNode.rawTree,
                    "Array metric groups are not supported for " +
                    "observable member " + appMemberNode.getFullyQualifiedName());                
        }
        
        // The ID constant is created before the index constant. The index constant is reused below
        // as the group reference for every metric in this group.
        IdlConstTree constNode = generateMetricGroupIdConst(
                rootAppResourceNode,
                distMemberNode);
        this.distMetricGroupConstNodeList.add(constNode);
        
        constNode = generateMetricGroupIndexConst(
                rootAppResourceNode,
                rootAppResourceIndex,
                distMemberNode,
                memberObservableDistributionKind);
        this.distMetricGroupConstNodeList.add(constNode);
        if (generateMetricInfo) {
            // Metrics are detected by comparing the size of metricInfoList before and after the
            // generation, so only this member's contribution is measured.
            int oldLength = rootAppResourceNode.metricInfoList.size();
            
            this.generateMetrics(
                rootAppResourceNode, 
                rootAppResourceIndex,
                appMemberNode,
                constNode,
                idlMetricNamePrefix,
                otelMetricNamePrefix,
                memberObservableDistributionKind, metricAnnotation);
            
            if (rootAppResourceNode.metricInfoList.size() == oldLength) {
                // If Metrics are empty, add a sentinel
                this.generateObservableGroupSentinelMetric(
                    rootAppResourceNode, 
                    rootAppResourceIndex,
                    idlMetricNamePrefix,
                    otelMetricNamePrefix,
                    memberObservableDistributionKind, 
                    constNode);            
            }
        }
    }
    
    /**
     * Walks a resource struct, or a plain nested struct, and adds to distResourceNode a group
     * member for each member whose kind matches the requested kind. Struct types with an
     * observable group annotation become one group or one group per level. Struct types without
     * that annotation are recursed into with prefixed names. Basic members become groups directly.
     */
    public void generateObservableGroups(
            IdlStructTree rootAppResourceNode,
            int rootAppResourceIndex,
            IdlStructTree distResourceNode,
            IdlStructTree appResourceNode,
            ObservableDistributionKind parentObservableDistributionKind,
            ObservableDistributionKind requestedObservableDistributionKind,
            String observableNamePrefix,
            String otelMetricNamePrefix,
            MetricAnnotation metricAnnotation)
                    throws IdlTreeParserException {

        boolean considerAllMembersObservable = true;
        
        final List<IdlConstructTree> children = appResourceNode.getChildren();

        if (children == null) {
            return;
        }

        // A null name prefix marks the top level. There, only annotated members become groups. In
        // nested structs, every member becomes a group unless at least one sibling is annotated,
        // in which case only the annotated ones do.
        if (observableNamePrefix != null) {
            /* 
             * If one member is observable, the children members
             * that are not observable are skipped
             */
            for (int i = 0; i < children.size(); i++) {
                IdlConstructTree childNode = children.get(i);
                if (childNode.kind == IdlConstructKind.MEMBER &&
                        ((IdlMemberTree) childNode).observable != null) {
                    considerAllMembersObservable = false;
                }
            }
        } else {
            /* At top level only observable members are considered */
            considerAllMembersObservable = false;
        }
        
        for (int i = 0; i < children.size(); i++) {
            final IdlConstructTree childNode = children.get(i);
            if (childNode.kind != IdlConstructKind.MEMBER) {
                continue;
            }
            final IdlMemberTree memberNode = (IdlMemberTree) childNode;

            // The parent kind is passed down, so nested members inherit the kind of an enclosing
            // annotated member.
            ObservableDistributionKind memberObservableDistributionKind =
                getMemberObservableDistributionKind(
                    memberNode,
                    parentObservableDistributionKind);
            
            MetricAnnotation memberMetricAnnotation = metricAnnotation;
            
            if (memberNode.metric != null) {
                memberMetricAnnotation = memberNode.metric;
            }
            
            // Members with a different concrete kind are skipped. UNSPECIFIED members pass this
            // filter, but a basic or grouped one is later rejected by generateObservableMember.
            if (memberObservableDistributionKind !=
                    ObservableDistributionKind.UNSPECIFIED &&
                    memberObservableDistributionKind !=
                        requestedObservableDistributionKind) {
                continue;
            }

            if (! considerAllMembersObservable &&
                    memberNode.observable == null) {
                continue;
            }

            // Nested names build up through the prefix. For example, member "outer" with child
            // "count" gives observable "outer_count".
            String observableName =
                    observableNamePrefix != null ? observableNamePrefix + memberNode.name
                            : memberNode.name;

            String idlMetricNamePrefix = observableName;
            
            String newOtelMetricNamePrefix;
            // The OTel name segment is appended with no separator, because the recursion below has
            // already added a trailing separator to the prefix. If the prefix is null and the
            // member's OTel name is empty, the prefix stays null, which generateObservableMember
            // rejects.
            if (!memberNode.getOtelMetricName().equals("")) {
                if (otelMetricNamePrefix != null) {
                    newOtelMetricNamePrefix = otelMetricNamePrefix + memberNode.getOtelMetricName();
                } else {
                    newOtelMetricNamePrefix = memberNode.getOtelMetricName();
                }
            } else {
                newOtelMetricNamePrefix = otelMetricNamePrefix;
            }
            
            IdlConstructTree nonBasicType = memberNode.nonBasicType;
            
            // Resolves the alias only to decide between a basic member, a group struct or a nested
            // struct. Members whose resolved type is any other construct produce nothing.
            if (nonBasicType != null && nonBasicType.kind == IdlConstructKind.ALIAS) {
                final IdlAliasTree aliasNode = (IdlAliasTree) nonBasicType;
                if (aliasNode.baseAlias != null) {
                    nonBasicType = aliasNode.baseAlias.nonBasicType;
                } else {
                    nonBasicType = aliasNode.nonBasicType;
                }
            }
            
            if (nonBasicType == null) {
                /* Basic member */
                this.generateObservableMember(
                    rootAppResourceNode,
                    rootAppResourceIndex,
                    memberNode,
                    distResourceNode,
                    memberObservableDistributionKind,
                    observableName,
                    idlMetricNamePrefix,
                    newOtelMetricNamePrefix,
                    true,
                    memberMetricAnnotation);
                    
            } else if (nonBasicType.kind == IdlConstructKind.STRUCT) {
                final IdlStructTree structNode = (IdlStructTree) nonBasicType;
                // A struct with an observable group annotation is one unit. It produces group
                // members here rather than recursing member by member.
                if (structNode.observableGroup != null) {
                    if (structNode.observableLevels.size() > 0) {
                        for (int j = 0; j < structNode.observableLevels.size(); j++) {
                            final ObservableLevelAnnotation levelAnnotation = structNode.observableLevels.get(j);

                            // Level 0 keeps the plain name and other levels append the level
                            // number. With levels 0, 1 and 2 of member "x", the groups are "x",
                            // "x_1" and "x_2".
                            String observableNameWithLevel =
                                    levelAnnotation.level == 0 ? observableName :
                                        observableName + idlMetricSeparator + levelAnnotation.level;
                            
                            // Each level is a separate group member with its own ID and index.
                            // Metrics are generated only for the level whose number equals the
                            // number of levels minus one, and all levels share the same IDL metric
                            // name prefix.
                            this.generateObservableMember(
                                rootAppResourceNode,
                                rootAppResourceIndex,
                                memberNode,
                                distResourceNode,
                                memberObservableDistributionKind,
                                observableNameWithLevel,
                                idlMetricNamePrefix,
                                newOtelMetricNamePrefix,
                                levelAnnotation.level == structNode.observableLevels.size() - 1,
                                memberMetricAnnotation);
                        }
                    } else {
                        this.generateObservableMember(
                            rootAppResourceNode,
                            rootAppResourceIndex,
                            memberNode,
                            distResourceNode,
                            memberObservableDistributionKind,
                            observableName,
                            idlMetricNamePrefix,
                            newOtelMetricNamePrefix,
                            true,
                            memberMetricAnnotation);
                    }
                } else {
                    // A trailing separator lets nested members append their OTel names directly.
                    if (newOtelMetricNamePrefix != null) {
                        newOtelMetricNamePrefix += oTelMetricSeparator;
                    }
                    // The nested struct's members are named with this member's name and the IDL
                    // separator as a prefix. The member's resolved kind becomes the parent kind
                    // for the next level.
                    this.generateObservableGroups(
                        rootAppResourceNode,
                        rootAppResourceIndex,
                        distResourceNode,
                        structNode,
                        memberObservableDistributionKind,
                        requestedObservableDistributionKind,
                        observableName + idlMetricSeparator,
                        newOtelMetricNamePrefix,
                        memberMetricAnnotation);
                }
            }
        }
    }

    /**
     * Builds one distribution type, "Event" or "Periodic". Any name other than "Event" is handled
     * as periodic. It creates a non-top-level mutable struct per resource that holds that
     * resource's groups, then a union of those structs discriminated by resource class ID, then a
     * top-level struct that carries the union. It depends on the counters, the constant lists and
     * the type names being set by getTransformedTree.
     */
    public IdlStructTree generateDistributionTopLevelStruct(String name,
            IdlModuleTree monitoringModuleNode) throws IdlTreeParserException {

        final Vector<IdlStructTree> resourceStructNodeList = new Vector<IdlStructTree>();

        for (int i = 0; i < appResourceNodeList.size(); i++) {
        
            // For resource "Participant" and name "Event", the struct is "ParticipantEvent". It is
            // added to the module at once, so it precedes the union and the top-level struct.
            final IdlStructTree structNode = new IdlStructTree(
                    appResourceNodeList.get(i).name + name);
            structNode.extensibilityKind = IdlExtensibilityKind.MUTABLE;
            structNode.topLevel = false;
            /* Dummy sequence not needed */
            structNode.generateSequenceCode = false;
            structNode.resource = appResourceNodeList.get(i).resource;
            
            monitoringModuleNode.addChild(structNode);
            resourceStructNodeList.add(structNode);
            if (appResourceNodeList.get(i).resource.isRoot) {
                rootAppResourceNode = appResourceNodeList.get(i);
            }

            // Lets each application resource reach its per-kind distribution struct.
            if (name.equals("Event")) {
                appResourceNodeList.get(i).distributionEventResource = structNode;
            } else {
                appResourceNodeList.get(i).distributionPeriodicResource = structNode;
            }
            
            // Only the root resource's Event struct gets the fixed resource update and resource
            // registry groups. They are always ON_CHANGE, use the member name for every naming
            // role, and get no metric info.
            if (appResourceNodeList.get(i).resource.isRoot &&
                    name.equals("Event")) {
                
                IdlMemberTree resourceUpdateMemberNode =
                        new IdlMemberTree("resource_update");

                resourceUpdateMemberNode.typeKind = IdlTypeKind.NON_BASIC;
                resourceUpdateMemberNode.nonBasicTypeName =
                        "DDS::Monitoring::ResourceUpdate";
                resourceUpdateMemberNode.nonBasicType = null;
                resourceUpdateMemberNode.resolveName = false;
                
                this.generateObservableMember(
                    appResourceNodeList.get(i),
                    i,
                    resourceUpdateMemberNode,
                    structNode,
                    ObservableDistributionKind.ON_CHANGE,
                    resourceUpdateMemberNode.name,
                    resourceUpdateMemberNode.name,
                    resourceUpdateMemberNode.name,
                    false, null);

                IdlMemberTree resourceRegistryMemberNode =
                        generateNonResolvedMemberTree(
                                "resource_registry",
                                "DDS::Monitoring::ResourceRegistry");
                this.generateObservableMember(
                    appResourceNodeList.get(i),
                    i,
                    resourceRegistryMemberNode,
                    structNode,
                    ObservableDistributionKind.ON_CHANGE,
                    resourceRegistryMemberNode.name,
                    resourceRegistryMemberNode.name,
                    resourceRegistryMemberNode.name,
                    false, null);
            }
            
            // Starts the walk with UNSPECIFIED as the parent kind and no prefixes. Only top-level
            // annotated members of the requested kind become groups.
            this.generateObservableGroups(
                appResourceNodeList.get(i),
                i,
                structNode,
                appResourceNodeList.get(i),
                ObservableDistributionKind.UNSPECIFIED,
                name.equals("Event") ? ObservableDistributionKind.ON_CHANGE : ObservableDistributionKind.PERIODIC,
                null, null, null);

            // A resource with no groups of this kind gets one long member, so the generated struct
            // is never empty.
            if (structNode.getChildren() == null ||
                    structNode.getChildren().size() == 0) {
                /* Avoid generating an empty struct */
                IdlMemberTree dummyMemberNode =
                        new IdlMemberTree(EMPTY_RESOURCE_DUMMY);
                dummyMemberNode.typeKind = IdlTypeKind.LONG;
                structNode.addChild(dummyMemberNode);                
            }
            
            // Runs after the walk so that the count covers every group of this kind for the
            // resource, including the fixed root groups.
            IdlConstTree distMetricGroupCountNode = generateMetricGroupCountConst(
                appResourceNodeList.get(i),
                i,
                name.equals("Event") ? ObservableDistributionKind.ON_CHANGE : ObservableDistributionKind.PERIODIC);
            distMetricGroupConstNodeList.add(distMetricGroupCountNode);
        }

        /* Generate union */
        IdlUnionTree unionNode = new IdlUnionTree(name + "Union");
        unionNode.topLevel = false;
        unionNode.generateSequenceCode = false;
        unionNode.discTypeKind = IdlTypeKind.NON_BASIC;
        unionNode.discNonBasicType = null;
        // The discriminator refers to DDS::Monitoring::ResourceClassId by name only. The type node
        // stays null.
        unionNode.discNonBasicTypeName = "DDS::Monitoring::ResourceClassId";
        
        // The three lists are parallel. Each resource added exactly one class ID constant and one
        // struct, in the same order, so index i names the same resource in all of them.
        for (int i = 0; i < distResourceConstNodeList.size(); i++) {
            IdlMemberTree memberNode = new IdlMemberTree(
                    appResourceNodeList.get(i).resource.className.toLowerCase());
            memberNode.labels = new IdlConstValue[1];
            // Each branch label is the name of the resource's class ID constant, so the
            // discriminator value selects that resource's struct.
            memberNode.labels[0] = new IdlConstValue(
                    distResourceConstNodeList.get(i).name);
            memberNode.nonBasicType = resourceStructNodeList.get(i);
            memberNode.typeKind = IdlTypeKind.NON_BASIC;
            unionNode.addMemberChild(memberNode);
        }
        monitoringModuleNode.addChild(unionNode);

        // The top-level struct is extensible with explicit extensibility. Its members are the
        // resource GUID, then the event info for Event only, then the union value.
        IdlStructTree structNode = new IdlStructTree(name);
        structNode.extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
        structNode.explicitExtensibility = true;
        structNode.topLevel = true;
        
        IdlMemberTree memberNode = generateNonResolvedMemberTree(
            "resource_guid", "DDS::Monitoring::GUID_t");
        structNode.addMemberChild(memberNode);
        
        if (name.equals("Event")) {
            /* EventInfo */
            memberNode = generateNonResolvedMemberTree(
                "info", "DDS::Monitoring::EventInfo");
            structNode.addMemberChild(memberNode);
        }
        
        memberNode = new IdlMemberTree("value");
        memberNode.nonBasicType = unionNode;
        memberNode.typeKind = IdlTypeKind.NON_BASIC;
        structNode.addMemberChild(memberNode);
        monitoringModuleNode.addChild(structNode); 

        return structNode;
    }
    
    /**
     * Builds the tree once and caches it in astTree. Later calls return the same tree without
     * regenerating anything, so the counters and lists are not filled twice.
     */
    @Override
    public IdlConstructTree getTransformedTree() throws IdlTreeParserException {
        
        if (astTree != null) {
            return astTree;
        }
        astTree = new IdlConstructTree(IdlConstructKind.ROOT);
        
        // When a model file is known, the generated IDL includes the monitoring resource
        // definitions and the application model.
        if (appMonitoringModelFile != null) {
            /* Import monitoring model */
            astTree.addChild(
                new IdlIncludeTree(
                    "monitoring_resource",
                    ".idl"));            
            astTree.addChild(
                new IdlIncludeTree(
                appMonitoringModelFile,
                ".idl"));
        }
        
        final IdlModuleTree ddsModuleNode = new IdlModuleTree("DDS");
        final IdlModuleTree monitoringModuleNode = new IdlModuleTree("Monitoring");
        
        astTree.addChild(ddsModuleNode);
        ddsModuleNode.addChild(monitoringModuleNode);
        
        // Iterates the parser's simplified tree depth first. The up and down navigation markers
        // are skipped, and every other node is treated as an IDL construct.
        final TreeIterator iterator = new TreeIterator(idlTreeParser.getSimplifiedTree());
        Object node = iterator.next();
        distResourceConstNodeList = new Vector<IdlConstTree>();
        distMetricGroupConstNodeList = new Vector<IdlConstTree>();
        distMetricConstNodeList = new Vector<IdlConstTree>();
        appResourceNodeList = new Vector<IdlStructTree>();
        
        while (node != iterator.eof) {
            if ((node == iterator.up) || (node == iterator.down)) {
            } else {
                final IdlConstructTree idlNode = (IdlConstructTree) node;
                if (idlNode.kind.equals(IdlConstructKind.STRUCT) ||
                        idlNode.kind.equals(IdlConstructKind.VALUE)) {
                    
                    final IdlStructTree structNode = (IdlStructTree) idlNode;
                    // Only structs or values with a resource annotation take part. Each one gets a
                    // fresh metric info list, a class ID constant placed directly in the module,
                    // and presence metric ID and name constants without an index.
                    if (structNode.resource != null) {
                        structNode.metricInfoList = new ArrayList<>();
                        appResourceNodeList.add(structNode);
                        
                        IdlConstTree constNode = this.generateResourceClassIdConst(structNode);
                        monitoringModuleNode.addChild(constNode);
                        distResourceConstNodeList.add(constNode);

                        /* Contains Presence metric */
                        constNode = this.generateMetricIdConst(
                            structNode, "presence");
                        distMetricConstNodeList.add(constNode);
                        
                        constNode = this.generateOtelMetricNameConst(
                            structNode,
                            "presence",
                            "dds" + oTelMetricSeparator +
                                structNode.resource.className + oTelMetricSeparator
                                + "presence");
                        distMetricConstNodeList.add(constNode);                        
                    }
                }
            }
            node = iterator.next();            
        }
        
        // Without resources there is nothing to monitor, and the counter arrays would be empty.
        if (appResourceNodeList.size() == 0) {
            throw new IdlTreeParserException(new IdlTree(), "no @resource found");
        }

        // The counters are sized after the walk because the number of resources is only known
        // then. They start at zero.
        nextMetricGroupIndex = new int[appResourceNodeList.size()];
        metricGroupPeriodicCount = new int[appResourceNodeList.size()];
        metricGroupEventCount = new int[appResourceNodeList.size()];
        nextMetricIndex = new int[appResourceNodeList.size()];
        metricCount = new int[appResourceNodeList.size()];

        // Each declared owner must be the class name of a different resource. A resource that
        // names itself as owner fails this check.
        for (IdlStructTree resourceNode : appResourceNodeList) {
            if (resourceNode.resource.owner != null) {
                boolean found = false;
                for (IdlStructTree resourceNode2 : appResourceNodeList) {
                    if (resourceNode2 != resourceNode &&
                            resourceNode2.resource.className.
                                equals(resourceNode.resource.owner)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IdlTreeParserException(
                        resourceNode.rawTree,
                            "owner resource '" + resourceNode.resource.owner + "' not found");                    
                }
            }
        }

        // Event is generated before Periodic, so event groups and metrics take the lower indices
        // in the shared counters.
        this.eventFullyQualifiedTypeName =
                monitoringModuleNode.getFullyQualifiedName() + "::Event";
        this.generateDistributionTopLevelStruct(
            "Event", monitoringModuleNode);
        this.periodicFullyQualifiedTypeName =
                monitoringModuleNode.getFullyQualifiedName() + "::Periodic";
        this.generateDistributionTopLevelStruct(
            "Periodic",monitoringModuleNode);

        // These logging metrics get ID and name constants on the root resource only. They get no
        // index, so they are not included in metricCount.
        String loggingMetricNameWoResourceClass [] = new String [] {
            "logging_collection_middleware_level",
            "logging_forwarding_middleware_level",
            "logging_collection_service_level",
            "logging_forwarding_service_level",
            "logging_collection_security_event_level",
            "logging_forwarding_security_event_level",
            "logging_collection_user_level",
            "logging_forwarding_user_level",
        };
        
        // Uses rootAppResourceNode; a resource marked as root is required.
        if (rootAppResourceNode == null) {
            throw new IdlTreeParserException(new IdlTree(), "no root @resource found");
        }
        for (int i = 0; i < loggingMetricNameWoResourceClass.length; i++) {
            distMetricConstNodeList.add(this.generateMetricIdConst(
                rootAppResourceNode, loggingMetricNameWoResourceClass[i]));
            distMetricConstNodeList.add(this.generateOtelMetricNameConst(
                rootAppResourceNode,
                loggingMetricNameWoResourceClass[i],
                "dds" + oTelMetricSeparator +
                    rootAppResourceNode.resource.className
                    + oTelMetricSeparator
                    + loggingMetricNameWoResourceClass[i]));
        }
        // Count constants are generated last, after every index constant, so each equals its
        // resource's final metricCount.
        for (int i = 0; i < appResourceNodeList.size(); i++) {
            distMetricConstNodeList.add(this.generateMetricCountConst(
                appResourceNodeList.get(i), i));
        }
            
        // The module starts with the resource class ID constants. Group constants are inserted
        // right after them, and metric constants after the group constants. The distribution types
        // added earlier follow all the constants.
        for (IdlConstTree constNode : distMetricGroupConstNodeList) {
            monitoringModuleNode.insertChild(distResourceConstNodeList.size(), constNode);
        } 
        for (IdlConstTree constNode : distMetricConstNodeList) {
            monitoringModuleNode.insertChild(
                distResourceConstNodeList.size() + distMetricGroupConstNodeList.size(), constNode);
        } 
        // Returns the tree that was cached in astTree.
        return astTree;
    }
}
