package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Root class for all the QoS policies.
 *
 * We consider push to fail if any of the inner fields is null.
 *
 */
public abstract class QosPolicy extends Struct {

   /**
    * This field can be used to retrieve the kind of a QoS policy.
    */
   public final QosPolicyId_t id;

   /**
    * This is used to retrieve the name of a QoS policy.
    */
   public final String policy_name;

   /**
    * One instance is built once and shared, so every failed push throws the same object and its
    * stack trace records where the class was loaded, not the failing call.
    */
   private static final RuntimeException NULL_FIELD =
       new RETCODE_PRECONDITION_NOT_MET("null QoS policy field");


   protected QosPolicy(QosPolicyId_t id) {
       // The name is read from id first, so a null id fails here with NullPointerException before
       // any field is set.
       this.policy_name = id.name();
       this.id = id;
   }


   /**
    * Throws the shared exception used when a field to push is null.
    */
   protected final void throw_cant_push_nullI() {
       // Rethrows the shared NULL_FIELD instance rather than building a new exception for each
       // call.
       Utilities.rethrow(NULL_FIELD);
   }

   /**
    * Does nothing by default; subclasses override it when their fields must agree with each other.
    */
   protected void check_consistentI() {}

   /**
    * @hidden
    */
   public abstract void push_to_nativeI(long native_qos_policy);

   /**
    * @hidden
    */
   public abstract void pull_from_nativeI(long native_qos_policy);

}
