/*
 * Holds a type's maximum, minimum and key maximum serialized sizes, plus flags that record a cycle
 * or an over-limit result, and turns each size into display text.
 */
package com.lornevex.ndds.nddsgen.dataRepresentation;

public class TypeSize {

   public static final String RECURSIVE_TYPE = "Undefined (Recursive Type)";
   public static final String UNRESOLVED_MEMBER = "Undefined (Unresolved Member)";
   public static final String TYPE_OVER_MAX_SERIALIZED_SIZE = "Error (Over Max Serialized Size)";

   /**
    * A null size marks an unresolved member; the constructor may store null for any of the three
    * sizes.
    */
   public Integer maxSerializedSize = 0;
   public Integer minSerializedSize = 0;
   public Integer keyMaxSerializedSize = 0;

   public boolean maxSerializeSizeCycleFound = false;
   public boolean keyMaxSerializeSizeCycleFound = false;
   public boolean maxSizeOverMaxSerializesSampleSize = false;
   public boolean minSizeOverMaxSerializesSampleSize = false;
   public boolean keyMaxSizeOverMaxSerializesSampleSize = false;

   public TypeSize(Integer max, Integer min, Integer key) {
      maxSerializedSize = max;
      minSerializedSize = min;
      keyMaxSerializedSize = key;
   }

   /**
    * The checks run in a fixed order: null first, then the cycle flag, then the over-limit flag.
    * For example, a null size with the cycle flag set still reads as the unresolved-member text.
    * Only when every check passes is the number printed.
    */
   public String getMaxSerializedSizeAsString() {
      if (maxSerializedSize == null) {
         return UNRESOLVED_MEMBER;
      }
      if (maxSerializeSizeCycleFound) {
         return RECURSIVE_TYPE;
      }
      if (maxSizeOverMaxSerializesSampleSize) {
         return TYPE_OVER_MAX_SERIALIZED_SIZE;
      }
      return maxSerializedSize.toString();
   }

   /**
    * The minimum size has no cycle flag, so only the null check and the over-limit check apply.
    */
   public String getMinSerializedSizeAsString() {
      if (minSerializedSize == null) {
         return UNRESOLVED_MEMBER;
      }
      if (minSizeOverMaxSerializesSampleSize) {
         return TYPE_OVER_MAX_SERIALIZED_SIZE;
      }
      return minSerializedSize.toString();
   }

   public String getKeyMaxSerializedSizeAsString() {
      if (keyMaxSerializedSize == null) {
         return UNRESOLVED_MEMBER;
      }
      if (keyMaxSerializeSizeCycleFound) {
         return RECURSIVE_TYPE;
      }
      if (keyMaxSizeOverMaxSerializesSampleSize) {
         return TYPE_OVER_MAX_SERIALIZED_SIZE;
      }
      return keyMaxSerializedSize.toString();
   }
}
