package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.StringSeq;

/**
 * This contains more information than the ReadConditionParams.
 * <p>
 * 
 * @see ReadConditionParams
 * @see QueryCondition
 */
public final class QueryConditionParams extends ReadConditionParams {

    /**
     * The query expression.
     */
    public String query_expression = null;

    /**
     * The query parameters used by the query_expression.
     */
    public StringSeq query_parameters = new StringSeq();

    /**
     * Constructs a QueryConditionParams object with all states set to DDS_ALL_***_STATE and null query
     * expression and empty parameters.
     */
    public QueryConditionParams() {
    }

    /**
     * The value constructor.
     * 
     * @param sample_states
     *            sample states of the read condition
     * @param view_states
     *            view states of the read condition
     * @param instance_states
     *            instance states of the read condition
     * @param stream_kinds
     *            stream kinds of the read condition
     * @param query_expression
     *            query expression of the query condition
     * @param query_parameters
     *            query parameters of the query condition
     */
    public QueryConditionParams(int sample_states, int view_states, int instance_states, int stream_kinds, String query_expression, StringSeq query_parameters) {
        super(sample_states, view_states, instance_states, stream_kinds);
        this.query_expression = query_expression;
        // The argument's reference is not stored: its contents go into this object's own StringSeq
        // through copy_from.
        this.query_parameters.copy_from(query_parameters);
    }

    public Object copy_from(Object src) {
        super.copy_from(src);
        // If src is only a ReadConditionParams, this cast throws after super.copy_from has already
        // overwritten the four masks.
        QueryConditionParams other = (QueryConditionParams) src;
        this.query_expression = other.query_expression;
        this.query_parameters.copy_from(other.query_parameters);
        return this;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof QueryConditionParams)) {
            return false;
        }

        // super.equals compares the four masks, so this method adds only the expression and the
        // parameters.
        if (!super.equals(other)) {
            return false;
        }

        QueryConditionParams otherParams = (QueryConditionParams) other;

        // These three checks make a null expression equal only to another null; two non-null
        // expressions compare by content.
        if ((this.query_expression == null) && (otherParams.query_expression != null)) {
            return false;
        }

        if ((this.query_expression != null) && (otherParams.query_expression == null)) {
            return false;
        }

        if (((this.query_expression != null) && (otherParams.query_expression != null))
            && (!this.query_expression.equals(otherParams.query_expression))) {
            return false;
        }

        return this.query_parameters.equals(otherParams.query_parameters);
    }

    public int hashCode() {
        // The hash is the plain sum of the four masks and the parameters' hash, and a null
        // expression adds nothing; int overflow wraps. With default masks the masks alone give 4 *
        // 0xFFFF = 262140.
        int hashVal = this.sample_states + this.view_states + this.instance_states + this.stream_kinds + this.query_parameters.hashCode();

        if (this.query_expression != null) {
            hashVal += this.query_expression.hashCode();
        }

        return hashVal;
    }

    public void reset() {
        super.reset();
        this.query_expression = null;
        this.query_parameters.clear();
    }

    public void pull_from_nativeI(long native_peer) {
        super.pull_from_nativeI(native_peer);
        this.query_expression = get_native_query_expressionI(native_peer);
        // The parameter sequence lives inside native_peer and is filled from there; the same
        // address is written to in push_to_nativeI.
        long nativeQueryParameters = get_native_query_paremetersI(native_peer);
        this.query_parameters.pull_from_nativeI(nativeQueryParameters);
    }

    public void push_to_nativeI(long native_peer) {
        super.push_to_nativeI(native_peer);
        // The expression is set before the parameters, the reverse of nothing: both go to the same
        // native_peer.
        set_native_query_expressionI(native_peer, this.query_expression);
        long nativeQueryParameters = get_native_query_paremetersI(native_peer);
        this.query_parameters.push_to_nativeI(nativeQueryParameters);
    }

    // --- Private Methods: --------------------------------------------------

    private static native long get_native_query_paremetersI(long nativeParams);

    private static native String get_native_query_expressionI(long nativeParams);

    private static native void set_native_query_expressionI(long nativeParams, String queryExpression);
}
