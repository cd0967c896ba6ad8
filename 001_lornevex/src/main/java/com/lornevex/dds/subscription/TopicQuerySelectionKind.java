package com.lornevex.dds.subscription;

import java.io.ObjectStreamException;

/**
 * Enumeration for the kind of selection for a TopicQuery
 * 
 * This controls the kinds of data delivered to replies for a given TopicQuery.
 * It can be used, for example, to continuously deliver data that matches the
 * a TopicQuery's filter, or to request a snapshot containing data that matches
 * the TopicQuery's filter in the reader's history.
 * 
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
@SuppressWarnings("serial")
public class TopicQuerySelectionKind extends com.lornevex.dds.util.Enum {


    /**
     * The query selects data instances in the DataReader history.
     */
    public final static TopicQuerySelectionKind HISTORY_SNAPSHOT =
        new TopicQuerySelectionKind("HISTORY_SNAPSHOT", 0);

    /**
     * The query selects future data instances delivered by matching DataWriters.
     */
    public final static TopicQuerySelectionKind CONTINUOUS =
        new TopicQuerySelectionKind("CONTINUOUS", 1);

    /**
     * Package-private. It turns a native ordinal into the matching constant.
     */
    static TopicQuerySelectionKind valueOf(int ord) {

        return (TopicQuerySelectionKind)findByOrdinal(TopicQuerySelectionKind.class, ord);

    }

    /**
     * Maps deserialized object back to the enumerated constant
     */
    protected Object readResolve()
        throws ObjectStreamException 
    {
            
        // Returns the canonical constant, so identity comparisons of kinds still hold after
        // deserialization.
        return valueOf(_ordinal);

    }
    

    /**
     * Private, so HISTORY_SNAPSHOT (0) and CONTINUOUS (1) are the only instances. Their ordinals
     * are what goes to and comes from native.
     */
    private TopicQuerySelectionKind(String name, int ordinal) {

        super(name, ordinal);

    }     
}
