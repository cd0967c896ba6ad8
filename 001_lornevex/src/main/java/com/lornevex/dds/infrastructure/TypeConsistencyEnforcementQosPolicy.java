package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * QosPolicy for configuring type-system properties on DataReaders and
 * DataWriters.
 * 
 * <p>
 * <b>Domain Use: </b> The TypeConsistencyEnforcementQosPolicy describes
 * checking of type-consistency at the discovery time of reader(writer),
 * based on remote writers(readers).
 * <p>
 * Additionally, the Assignability relation is used to test if instances
 * of a Data-Type can be assigned to the variable that use another
 * Data-Type.
 * <p>
 * The process of type-checking of the remote-type A against the local-type B,
 * uses the type-consistency/assignability, and depends on the kind of the type:
 * consider the following source and target data:
 * <table>
   <tr>
     <td>GIVEN</td>
     <td>C source = xs ;</td>
     <td>C target = xt ;</td>
   </tr>
   <tr>
     <td>IF</td>
     <td>enum A {a...} ;</td>
     <td>enum B {b...} ;</td>
   </tr>
   <tr>
     <td>THEN</td>
     <td>IsAssignableFrom(xt,xs) = xt.IsAssignableFrom(xs) = xs enum vars can be assigned to xt enum vars iff all identifiers of xs are defined in xt.</td>
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>alias A&lt;n&gt; ; alias B&lt;m&gt;</td>
     <td></td>
   </tr>
   <tr>
     <td>THEN</td>
     <td>IsAssignableFrom(xt,xs) = (m=n)|(!n) IsT wider than S or equivalent -- if source doesn't allow for more elements than target's bound The bounds of string, wstring and sequences are significant, outside it depends on the property (
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>struct S { B a; ...}   </td>
     <td></td>
   </tr>
   <tr>
     <td>THEN</td>
     <td> IsAssignableFrom(xt,xs) = true iff ∀a∈S  ∃!b∈T: ( b.id=a.id &amp; IsAssignableFrom(b.type,a.type) )     </td>
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>struct S: Base {... }   </td>
     <td>struct T: Base  { ...}</td>
   </tr>
   <tr>
     <td>THEN</td>
     <td>IsAssignableFrom(xt,xs) = IsAssignableFrom(Base,Base) &amp; S's members not in base are assignable to  T's members not in base (by constrains above)     </td>
     <td/>
   </tr>
   <tr>
     <td>TypeConsistencyEnforcementQosPolicy</td>
     <td>also defines the re-assignability IsReassignable(xt,xs)</td>
     <td/>
   </tr>
   <tr>
     <td>which</td>
     <td>is a narrow subset of IsAssignableFrom(xt,xs)</td>
     <td/>
   </tr>
   <tr>
     <td>while</td>
     <td>DISALLOW_TYPE_COERCION = DataReaderQos.AssignabilityQos.ASSIGNABILITY_EXACT .
When selector DISALLOW_TYPE_COERCION is set , matched reader and write will share the same IsReassignable(xt,xs), so the assignability test is reduced to tesing the type equeality.
.</td>
     <td/>
   </tr>
   <tr>
     <td>When</td>
     <td>ALLOW_TYPE_COERCION = DataReaderQos.AssignabilityQos.ASSIGANBILITY_WIDER selected, the definition are simply:</td>
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>enum A={a... } </td>
     <td>enum B={b...}</td>
   </tr>
   <tr>
     <td>THEN</td>
     <td>IsReassignable(xt,xs) =  IsAssignableFrom (xs,xt)  </td>
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>alias A&lt;n&gt;</td>
     <td>alias B&lt;m&gt;</td>
   </tr>
   <tr>
     <td>THEN</td>
     <td>IsReassignable(xt,xs)= (m=n)|(!m) The target should allow for as many as elements as the source, or non-bounded.</td>
     <td/>
   </tr>
   <tr>
     <td>IF</td>
     <td>struct S { B a; ...}  </td>
     <td>   struct T { B b; ...}    		 </td>
   </tr>
   <tr>
     <td>THEN</td>
     <td> IsReassignable(xt,xs) = true iff ∀b∈T  ∃! a ∈S : ( b.id=a.id &amp; IsReassignable(b.type,a.type)). This relation is transitive, reachable </td>
     <td/>
   </tr>
   <tr>
     <td>Note</td>
     <td>Type-Promotion is not re-assiganable (or assiganable): it is replaced by a cast to a sub-type in a union, containing a single member with promoted type.</td>
     <td/>
   </tr>
   <tr>
     <td/>
     <td>This is done at type introspection.</td>
     <td/>
   </tr>
   <tr>
     <td>Note</td>
     <td>union's are assigned if switch-types are equivalent and labels sets are equivalent.</td>
     <td/>
   </tr>
 </table>
 * <p>
 * The readability rules imply that a reader with anonymous (inline) types can
 * only find compatible writers when TypeConsistencyKind is
 * DISALLOW_TYPE_COERCION.
 * <p>
 * In most cases, IsReassiganble(xt,xs)=true defines "safe" collection of data,
 * because all locations in S-typed DataTarget contain T-typed data. Data in
 * S-typed DataTarget enumerates DataT struct members, but when data contains an
 * enumerated value that DataT-enumeration doesn't have, there will be an error.
 * In contrast, if S type defines a subset of members of DataT, then V of DataS
 * can not be copied into DataT() object completely. The constructor T()
 * initializes default values of members that in T and not in S.
 * <p>
 * <p>
 * <b>Properties: </b>
 * <ul>
 * <li>RxO (Offered / Requested Compatibility) (<a
 * href="InvalidQosPolicy.html#RxOProperty"> details </a>): RxO</li>
 * <li>Changeable (<a href="InvalidQosPolicy.html#ChangeableProperty"> details
 * </a>): UNCHANGEABLE</li>
 * </ul>
 * 
 * <p>
 * Members:
 * <table border="1" cellpadding="3" cellspacing="1" style="border-collapse: collapse">
 *   <thead>
 *     <tr>
 *       <th align="left">Member Name</th>
 *       <th align="left">Meaning</th>
 *       <th align="left">Range</th>
 *     </tr>
 *   </thead>
 *   <tbody>
 *     <tr valign="top">
 *         <td>kind</td>
 *         <td>Control type-consistency enforcement on the reader&#39;s side for
 *         the
 *         publisher/writer discovery.</p>
 *         <p>
 *         The default is TypeConsistencyKind.AUTO_TYPE_COERCION.
 *         <p>
 *         [Affects Direct Communication]</td>
 *         <td>TypeConsistencyKind</td>
 *     </tr>
 *     <tr valign="top">
 *         <td>ignore_sequence_bounds</td>
 *         <td>When using TypeConsistencyKind.AUTO_TYPE_COERCION, this boolean
 *         determines whether or not sequence bounds are ignored</td>
 *         <td>boolean</td>
 *     </tr>
 *     <tr valign="top">
 *         <td>ignore_string_bounds</td>
 *         <td>When using TypeConsistencyKind.AUTO_TYPE_COERCION, this boolean
 *         determines whether or not string bounds are ignored</td>
 *         <td>boolean</td>
 *     </tr>
 *     <tr valign="top">
 *         <td>ignore_member_names</td>
 *         <td>When using TypeConsistencyKind.AUTO_TYPE_COERCION, this boolean
 *         determines whether or not member names are ignored</td>
 *         <td>boolean</td>
 *     </tr>
 * <tr valign="top">
 *         <td>prevent_type_widening</td>
 *         <td>When using TypeConsistencyKind.ALLOW_TYPE_COERCION, this boolean
 *         determines whether or not type widening is prevented</td>
 *         <td>boolean</td>
 *     </tr>
 *     <tr valign="top">
 *         <td>force_type_validation</td>
 *         <td>When using TypeConsistencyKind.ALLOW_TYPE_COERCION, this boolean
 *         determines whether or not type validation should occur even when
 *         types are equivalent</td>
 *         <td>boolean</td>
 *        </tr>
 *  <tr valign="top">
 *         <td>ignore_enum_literal_names</td>
 *         <td>When using TypeConsistencyKind.AUTO_TYPE_COERCION, this boolean
 *         determines whether or not Enum literal names are ignored.
 *         Literal names are ignored when literal values are the same and/or
 *         original Enum mapping was ignored</td>
 *         <td>boolean</td>
 *        </tr>
 *   </tbody>
 * </table>
 * 
 * <p>
 * <b>MT Safety: </b> UNSAFE. Requires synchronization with DataReader and
 * DataWriter.
 * 
 * 
 * @see TypeConsistencyKind
 *      DataReaderQos.AssignabilityQos
 */
public final class TypeConsistencyEnforcementQosPolicy
extends QosPolicy {

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public TypeConsistencyKind kind = TypeConsistencyKind.AUTO_TYPE_COERCION;
    /**
     * Only the two bound flags default to true. The other four flags default to false, and kind
     * defaults to AUTO_TYPE_COERCION.
     */
    public boolean ignore_sequence_bounds = true;
    public boolean ignore_string_bounds = true;
    public boolean ignore_member_names = false;
    public boolean prevent_type_widening = false;
    public boolean force_type_validation = false;
    public boolean ignore_enum_literal_names = false;

    
    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public void copy_from(TypeConsistencyEnforcementQosPolicy other) {
        // A shallow field copy. kind is copied by reference, which points to one of the shared
        // TypeConsistencyKind constants. A null other throws NullPointerException before any field
        // changes.
        kind = other.kind;
        ignore_sequence_bounds = other.ignore_sequence_bounds;
        ignore_string_bounds = other.ignore_string_bounds;
        ignore_member_names = other.ignore_member_names;
        prevent_type_widening = other.prevent_type_widening;
        force_type_validation = other.force_type_validation;
        ignore_enum_literal_names = other.ignore_enum_literal_names;
    }

    public void pull_from_nativeI(long native_policy) {
        // The native kind travels as an int that must equal a TypeConsistencyKind ordinal: 0 is
        // DISALLOW, 1 is ALLOW, 2 is AUTO. push_to_nativeI sends ordinal() back, so both
        // directions rely on the same numbering.
        int native_member = get_native_type_consistency_kindI(native_policy);
        this.kind = TypeConsistencyKind.valueOf(native_member);        
        // Native flags arrive as ints, and any non-zero value counts as true. A native 2 therefore
        // reads as true and is pushed back as boolean true.
        native_member = get_native_ignore_sequence_boundsI(native_policy);
        this.ignore_sequence_bounds = (native_member != 0);
        
        native_member = get_native_ignore_string_boundsI(native_policy);
        this.ignore_string_bounds = (native_member != 0);             

        native_member = get_native_ignore_member_namesI(native_policy);
        this.ignore_member_names = (native_member != 0);         
        
        native_member = get_native_prevent_type_wideningI(native_policy);
        this.prevent_type_widening = (native_member != 0);         
        
        native_member = get_native_force_type_validationI(native_policy);
        this.force_type_validation = (native_member != 0);         

        native_member = get_native_ignore_enum_literal_namesI(native_policy);
        this.ignore_enum_literal_names = (native_member != 0);         
    }

    public void push_to_nativeI(long native_policy) {
        // A null kind has no ordinal to send, so it is reported before any native field is
        // written. If throw_cant_push_nullI ever returned, kind.ordinal() below would fail with
        // NullPointerException.
        if (this.kind == null) {
            throw_cant_push_nullI();
        }

        // The ordinal is the value the native layer receives. Reordering or renumbering the
        // constants in TypeConsistencyKind changes what is sent.
        int kind = this.kind.ordinal();
        set_native_type_consistency_kindI(native_policy, kind);
        // The flags are pushed as Java booleans, while the getters above return ints.
        set_native_ignore_sequence_boundsI(native_policy, this.ignore_sequence_bounds);
        set_native_ignore_string_boundsI(native_policy, this.ignore_string_bounds);
        set_native_ignore_member_namesI(native_policy, this.ignore_member_names);
        set_native_prevent_type_wideningI(native_policy, this.prevent_type_widening);
        set_native_force_type_validationI(native_policy, this.force_type_validation);
        set_native_ignore_enum_literal_namesI(native_policy, this.ignore_enum_literal_names);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof TypeConsistencyEnforcementQosPolicy) {
            TypeConsistencyEnforcementQosPolicy other =
                (TypeConsistencyEnforcementQosPolicy)obj;
            // kind is compared by identity. This works because only the constants exist, and
            // readResolve maps deserialized values back to them.
            return (this.kind == other.kind) 
                && (this.ignore_sequence_bounds == other.ignore_sequence_bounds)
                   && (this.ignore_string_bounds == other.ignore_string_bounds)
                   && (this.ignore_member_names == other.ignore_member_names)
                   && (this.prevent_type_widening == other.prevent_type_widening)
                   && (this.force_type_validation == other.force_type_validation)
                   && (this.ignore_enum_literal_names == other.ignore_enum_literal_names)
            ;
        } else {
            return false;
        }
    }

   
    public int hashCode() {
        // The hash is the kind hash plus the count of true flags. The null-safe helper is used
        // because kind is a public field that may hold null here, unlike during push. For example,
        // defaults give hash(AUTO_TYPE_COERCION) + 2. Any two policies with the same kind and the
        // same number of true flags collide, which equals still resolves. The (int) cast applies
        // only to the first term.
        return Utilities.hashCodeNullSafe(this.kind) +
               (this.ignore_sequence_bounds ? 1 : 0)+ 
               (this.ignore_string_bounds ? 1 : 0) + 
               (this.ignore_member_names ? 1 : 0) + 
               (this.prevent_type_widening ? 1 : 0) + 
               (this.force_type_validation ? 1 : 0) + 
               (this.ignore_enum_literal_names ? 1 : 0) 
            ;
    }

    /**
     * Package-private, so instances come only from this package. The policy id is fixed.
     */
    TypeConsistencyEnforcementQosPolicy() {
        super(
            QosPolicyId_t.TYPE_CONSISTENCY_ENFORCEMENT_QOS_POLICY_ID);
    }

    /**
     * The kind crosses the native boundary as its ordinal.
     */
    private native static int get_native_type_consistency_kindI(long native_policy);
    private native static void set_native_type_consistency_kindI(
        long native_policy, int kind);
  
    /**
     * Native flag getters return ints, which are converted to booleans by a non-zero test.
     */
    private native static int get_native_ignore_sequence_boundsI(long native_policy);
     private native static int get_native_ignore_string_boundsI(long native_policy);
    private native static int get_native_ignore_member_namesI(long native_policy);
     
     private native static int get_native_prevent_type_wideningI(long native_policy);
     private native static int get_native_force_type_validationI(long native_policy);
     private native static int get_native_ignore_enum_literal_namesI(long native_policy);
     
     /**
      * Native flag setters take Java booleans directly.
      */
     private native static void set_native_ignore_sequence_boundsI(long native_policy, boolean value);
     private native static void set_native_ignore_string_boundsI(long native_policy, boolean value);
    private native static void set_native_ignore_member_namesI(long native_policy, boolean value);
     
     private native static void set_native_prevent_type_wideningI(long native_policy, boolean value);
     private native static void set_native_force_type_validationI(long native_policy, boolean value);
     private native static void set_native_ignore_enum_literal_namesI(long native_policy, boolean value);
    
}
