package com.lornevex.dds.infrastructure;

/**
 * This class support the configuration of the QoS printing operations. 
 * 
 * These formatting flags are used by the print operations for all the QoS 
 * contained in the class. If a format is not set the QoS will have its 
 * default configuration (usually 0).
 * 
 * @see DomainParticipantQos#print(QosPrintFormat)
 * @see DomainParticipantFactoryQos#print(QosPrintFormat)
 * @see PublisherQos#print(QosPrintFormat)
 * @see SubscriberQos#print(QosPrintFormat)
 * @see TopicQos#print(QosPrintFormat)
 * @see DataReaderQos#print(QosPrintFormat)
 * @see DataWriterQos#print(QosPrintFormat)
 */
public final class QosPrintFormat
{
  /**
   * <p>property   [RO] [default: 0]
   * <p>Indicates the indentation of the printed QoS.
   */
  public int indent = 0;
  
  /**
   * <p>property   [RO] [default: false]
   * <p>If this format is set the QoS prints the private attributes.
   */
  public boolean print_private = false;
  
  /**
   * <p>property   [RO] [default: false]
   * <p>If this format is set the QoS prints the first level of attributes of
   * the data structure. It means if a structure is contained in the QoS, only
   * its address is printed; in contras, if this format is not set, this
   * structore fields are printed.
   */
  public boolean is_standalone = false;

  /**
   * <p>Default constructor
   */
  public QosPrintFormat()
  {}

  /**
   * <p>Constructor
   */
  public QosPrintFormat(int p_indent,
                        boolean p_print_private,
                        boolean p_is_standalone)
  {
      // No range check is done here; values go to native code exactly as given.
      this.indent = p_indent;
      this.print_private = p_print_private;
      this.is_standalone = p_is_standalone;
  }
  
  public void push_to_nativeI(long native_qos_print_format) {
      // All three fields are written in a single native call, so a partial update cannot happen
      // from this side.
      push_all_to_nativeI(
              native_qos_print_format,
              this.indent,
              this.print_private,
              this.is_standalone);
  }
  
  public void pull_from_nativeI(long native_qos_print_format) {
      // Each field is read with its own native call and overwrites whatever this object held
      // before.
      this.indent = get_native_indentI(native_qos_print_format); 
      this.print_private = get_native_print_privateI(native_qos_print_format); 
      this.is_standalone = get_native_is_standaloneI(native_qos_print_format); 
  }
  
  private static native void push_all_to_nativeI(
                       long native_qos_print_format,
                       int indent,
                       boolean print_private,
                       boolean is_standalone);
  
  private static native int get_native_indentI(long native_qos_print_format);
  private static native boolean get_native_print_privateI(long native_qos_print_format);
  private static native boolean get_native_is_standaloneI(long native_qos_print_format);
  /**
   * Returns a native handle that the caller must give back through
   * return_scratchpad_qos_print_formatI once it is done with it.
   */
  public static native long get_scratchpad_qos_print_formatI();
  public static native void return_scratchpad_qos_print_formatI(long native_qos_print_format);
}
