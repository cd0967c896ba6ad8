package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.Struct;

/**
 * Parameters describing a ReadCondition. By default, every field is set to include all possible values.
 *
 * @see ReadCondition
 */
public class ReadConditionParams extends Struct implements Copyable {
  /**
   * The sample state mask.
   */
  public int sample_states = 0x0000FFFF;
  
  /**
   * The view state mask.
   */
  public int view_states = 0x0000FFFF;
  
  /**
   * The instance state mask.
   */
  public int instance_states = 0x0000FFFF;
  
  /**
   * The stream kind mask.
   */
  public int stream_kinds = 0x0000FFFF;
  
  /**
   * Constructs a ReadConditionParams object with all states set to DDS_ALL_***_STATE.
   */
  public ReadConditionParams() {
  }
  
  /**
   * The value constructor.
   *
   * @param sample_states sample states of the read condition
   * @param view_states view states of the read condition
   * @param instance_states instance states of the read condition
   * @param stream_kinds stream kinds of the read condition
   */
  public ReadConditionParams(
    int sample_states,
    int view_states,
    int instance_states,
    int stream_kinds) {
    
    // The masks are taken as given; no range check is made, so bits above the low 16 are kept.
    this.sample_states = sample_states;
    this.view_states = view_states;
    this.instance_states = instance_states;
    this.stream_kinds = stream_kinds;
  }
  
  public Object copy_from(Object src) {
    // The cast throws ClassCastException for any other type. Only the four masks are copied, so a
    // subclass must copy its own fields after calling this.
    ReadConditionParams other = (ReadConditionParams) src;
    
    this.sample_states = other.sample_states;
    this.view_states = other.view_states;
    this.instance_states = other.instance_states;
    this.stream_kinds = other.stream_kinds;
    
    return this;
  }
  
  public boolean equals(Object other) {
    // Two parameter sets are equal when all four masks match exactly, bit for bit.
    return this == other ||
      (other instanceof ReadConditionParams &&
      ((ReadConditionParams) other).sample_states == sample_states &&
      ((ReadConditionParams) other).view_states == view_states &&
      ((ReadConditionParams) other).instance_states == instance_states &&
      ((ReadConditionParams) other).stream_kinds == stream_kinds);
  }
  
  public int hashCode() {
    // Plain sum of the masks; the defaults give 4 * 65535 = 262140. Masks that swap values between
    // fields give the same hash, and equals still tells them apart.
    return this.sample_states + this.view_states + this.instance_states +
      this.stream_kinds;
  }

  public void reset() {
    // These must stay the same as the field initializers, so a reset object equals a newly built
    // one.
    this.sample_states = 0x0000FFFF;
    this.view_states = 0x0000FFFF;
    this.instance_states = 0x0000FFFF;
    this.stream_kinds = 0x0000FFFF;
  }

  public void pull_from_nativeI(long native_peer) {
    this.sample_states = get_native_sample_statesI(native_peer);
    this.view_states = get_native_view_statesI(native_peer);
    this.instance_states = get_native_instance_statesI(native_peer);
    this.stream_kinds = get_native_stream_kindsI(native_peer);
  }

  public void push_to_nativeI(long native_peer) {
    set_native_sample_statesI(native_peer, this.sample_states);
    set_native_view_statesI(native_peer, this.view_states);
    set_native_instance_statesI(native_peer, this.instance_states);
    set_native_stream_kindsI(native_peer, this.stream_kinds);
  }

  private static native int get_native_sample_statesI(long nativeParams);
  private static native int get_native_view_statesI(long nativeParams);
  private static native int get_native_instance_statesI(long nativeParams);
  private static native int get_native_stream_kindsI(long nativeParams);

  private static native void set_native_sample_statesI(long nativeParams, int sampleStates);
  private static native void set_native_view_statesI(long nativeParams, int viewStates);
  private static native void set_native_instance_statesI(long nativeParams, int instanceStates);
  private static native void set_native_stream_kindsI(long nativeParams, int streamKinds);
}
