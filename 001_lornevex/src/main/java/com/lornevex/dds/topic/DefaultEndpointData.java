package com.lornevex.dds.topic;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.ndds.config.XTypesComplianceMask;

/**
 * The data a type plugin keeps for one endpoint: what the endpoint was attached with, the base
 * alignment of the parameter being sized, the XTypes compliance mask, and the stream and sample
 * used to compute key hashes.
 */
public class DefaultEndpointData {

    /**
     * Must not be null: getBuiltinTypeConfigData and getForceMD5KeyHash dereference it.
     */
    private final TypeSupportEndpointInfo _endpointInfo;
    /**
     * May be null, as with the no-argument constructor; get_stream and get_sample then return
     * null.
     */
    private final TypeSupportImpl _typeSupport;
    private final XTypesComplianceMask _xtypesComplianceMask =
        new XTypesComplianceMask();

    /**
     * In XCDR1 a mutable member is aligned from the start of its parameter, not from the start of
     * the stream; this is where that parameter starts.
     */
    private long _baseAlignment = 0;

    private CdrOutputStream _md5Stream = null;
    private Object _sample = null;

    /**
     * Endpoint data for sizing and serializing without an endpoint.
     */
    public DefaultEndpointData() {
        this(new TypeSupportEndpointInfo(), null);
    }

    public DefaultEndpointData(
            TypeSupportEndpointInfo endpoint_info, TypeSupportImpl type_support) {
        _endpointInfo = endpoint_info;
        _typeSupport = type_support;
        // The mask is the one of the native core, which the application sets through
        // XTypesComplianceMask.push_to_native().
        _xtypesComplianceMask.pull_from_native();
    }

    /**
     * The alignment relative to the parameter start: a current alignment of 12 with a base of 8
     * gives 4.
     */
    public long getAlignment(long current_alignment) {
        return current_alignment - _baseAlignment;
    }

    public long getBaseAlignment() {
        return _baseAlignment;
    }

    public void setBaseAlignment(long base_alignment) {
        _baseAlignment = base_alignment;
    }

    public DefaultEndpointBuiltinTypeConfigData getBuiltinTypeConfigData() {
        return _endpointInfo.builtin_type_config_data;
    }

    public boolean getForceMD5KeyHash() {
        return _endpointInfo.require_md5_keyhash;
    }

    public XTypesComplianceMask getXTypesComplianceMask() {
        return _xtypesComplianceMask;
    }

    /**
     * The largest serialized key, as it is hashed: plain CDR in XCDR1, the key-hash form in XCDR2.
     */
    public long get_serialized_key_max_size(boolean xcdr1) {
        // Both branches need a non-null type support.
        if (xcdr1) {
            return _typeSupport.get_serialized_key_max_size(
                this, false, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_BE, 0);
        }
        return _typeSupport.get_serialized_key_for_keyhash_max_size(
            this, false, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_BE, 0);
    }

    /**
     * The stream the key of an instance is serialized into before it is hashed: big endian, as
     * key hashes are, and big enough for the largest key in either encoding. An unbounded key
     * gets an empty stream, so that instance_to_keyhash falls back to a stream sized to the
     * sample.
     */
    public CdrOutputStream get_stream() {
        if (_md5Stream == null && _typeSupport != null) {
            // Sized for the larger of the two encodings, so one stream serves both; it is created
            // once and then reused.
            long size = Math.max(get_serialized_key_max_size(true),
                                 get_serialized_key_max_size(false));
            // A size at or above MAX_SAMPLE_SIZE counts as unbounded and yields a zero-size
            // stream.
            _md5Stream = new CdrOutputStream(
                size < TypeSupportImpl.MAX_SAMPLE_SIZE ? (int)size : 0,
                CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_BE);
        }
        return _md5Stream;
    }

    /**
     * The sample a serialized sample is deserialized into to get its key.
     */
    public Object get_sample() {
        if (_sample == null && _typeSupport != null) {
            // Created on first use and reused for every key extraction.
            _sample = _typeSupport.create_data();
        }
        return _sample;
    }

    /**
     * Called when the endpoint is detached from the type plugin.
     */
    public void finalize() {
        // The sample is destroyed through the type support that created it; clearing both fields
        // lets a later get_stream or get_sample allocate afresh.
        if (_sample != null) {
            _typeSupport.destroy_data(_sample);
            _sample = null;
        }
        _md5Stream = null;
    }
}
