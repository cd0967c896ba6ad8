package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

import java.io.File;
import java.util.List;

/**
 * Base for language emitters. emit is called once for each construct, and the context is
 * initialized and cleared around each input file.
 */
public abstract class Emitter {

    /**
     * The definitions of constants, typedefs,
     * structs, unions, interfaces in an IDL
     * specification are grouped into categories called
     * top-level types.
     * This variable may be used to lookup
     * useful meta-information
     */
    protected IdlConstructTree lastTopLevel = null;

    /**
     * List with the tree information about the monitoring resource
     * enums.
     */
    protected List<IdlConstTree> monitoringResourceIdNodeList = null;
    /**
     * List with the tree information about the monitoring metric
     * enums.
     */
    protected List<IdlConstTree> monitoringMetricIdNodeList = null;
    /**
     * Emit template Output
     */
    abstract protected boolean emit(IdlConstructTree idlTreeNode);

    /**
     * Clear all file information between file compilation in
     * Emitter level
     */
    abstract public void clearContext();

    /**
     * Prepare all file information between file compilation in
     * Emitter level. Initialize all the context parameters to avoid previous file info
     */
    abstract public void initializeContext();

    /**
     * Sets the arguments
     * @param arguments
     */
    abstract public void setArguments(Arguments arguments);

    /**
     * Gets the inputFileName
     * @return inputFileName
     */
    abstract public String getInputFileName();

    /**
     * Sets the inputFileName
     * @param inputFileName
     */
    abstract public void setInputFileName(String inputFileName);

    /**
     * Full path input file name with extension
     * @param inputFullFileName input full file name
     */
    abstract public void setFullInputFileName(File inputFullFileName);

    /**
     * Sets the lastTopLevel
     * @param lastTopLevelType
     */
    public void setLastTopLevel(IdlConstructTree lastTopLevelType) {
        this.lastTopLevel = lastTopLevelType;
    }

    /**
     * Both lists are stored as given and may be null.
     */
    public void setMonitoringIdNodeList(List<IdlConstTree> monitoringResourceIdNodeList,
                                        List<IdlConstTree> monitoringMetricIdNodeList){
        this.monitoringResourceIdNodeList = monitoringResourceIdNodeList;
        this.monitoringMetricIdNodeList = monitoringMetricIdNodeList;
    }

    public abstract void clearEmitter();
}
