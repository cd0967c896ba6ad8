package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Type-Consistency Enforcement
 * 
 * <p>
 * <b>Domain Use: </b> The TypeConsistencyEnforcementQosPolicy describes
 * checking of type-consistency at the discovery time of reader(writer),based on
 * remote writers(readers).
 * <p>
 * Additionally, the Assignability relation is used to test if instances of a
 * Data-Type can be assigned to the variable that use another Data-Type.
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
 * 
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
 * <b>MT Safety: </b> SAFE.
 * 
 * @see TypeConsistencyEnforcementQosPolicy
 */
public class TypeConsistencyKind extends com.lornevex.dds.util.Enum {

    /**
     * This TypeConsistencyKind disables the re-assignability checks of
     * IsReassignable(xt,xs) Only values of equal types are assigned. i.e. the
     * type checks are equivalent whith the usual assignability check.
     */
    public static final TypeConsistencyKind DISALLOW_TYPE_COERCION =
        new TypeConsistencyKind("DISALLOW_TYPE_COERCION", 0);

    /**
     * Allow writer or readers at wider or narrower member types into narrower
     * or wider - as convenient for the service. Instances of a type need not be
     * exactly same as the instances of the remote type. Normally the local type
     * will enumerate a subset of the remote type or vice versa. In the later
     * case default values are used to populate extra-members.
     */
    public static final TypeConsistencyKind ALLOW_TYPE_COERCION =
        new TypeConsistencyKind("ALLOW_TYPE_COERCION", 1);

    /**
     * When AUTO_TYPE_COERCION is selected, consider the following readibility
     * rules that includes the ALLOW_TYPE_COERCION:
     * <ul>
     * <li>assign at right alias/union/member at least as wide as the left one.
     * For string,wstring, alias, sequence, union the wider is with the greater
     * maximum-length.
     * <li>assign enum's with superset identifiers
     * <li>assign struct's if all left-side members are found at right AND
     * assignment-rules hold
     * <p>
     * This definition is transitive: an unbounded sequence can be
     * filter-checked with a bounded (any-size) one, a struct enumerating a
     * subset of fields can be filter checked with a bigger (0..3) struct.
     * <p>
     * In this kind(AUTO_TYPE_COERCION), subscribe() obtains only struct's and
     * unions with equal members.
     * <p>
     * Consider types: T1{long b;} T2{ short b;} with readers having
     * selector="b>0" at each type: AUTO_TYPE_COERCION means Writer/reader both
     * at T1, writer@T2 sends data to reader@T1, reader@T2 get data from
     * writer/T1. cast will take effect (may be) later.
     */
    public static final TypeConsistencyKind AUTO_TYPE_COERCION =
        new TypeConsistencyKind("AUTO_TYPE_COERCION", 2);

    /**
     * Maps a native ordinal back to one of the constants above. It is package-private and used by
     * TypeConsistencyEnforcementQosPolicy when pulling. The valid inputs are the ordinals 0, 1 and
     * 2 declared here. Any other value depends on findByOrdinal, so a native side that adds kinds
     * must be matched by a new constant here.
     */
    static TypeConsistencyKind valueOf(int ord) {
        return (TypeConsistencyKind)findByOrdinal(
            TypeConsistencyKind.class, ord);
    }

    /**
     * Java deserialization creates a new object. Returning the constant with the same ordinal
     * keeps only the three instances alive. Without this, == comparisons of kind, as in
     * TypeConsistencyEnforcementQosPolicy.equals, would fail after a serialization round trip.
     */
    protected Object readResolve()
    throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    /**
     * Private, so the three constants above are the only instances. Their ordinals 0, 1 and 2 are
     * what push_to_nativeI sends through ordinal(), so new kinds must take the next free ordinal
     * and match the native numbering.
     */
    private TypeConsistencyKind(String name, int ordinal) {
        super(name,ordinal);
    }
}
