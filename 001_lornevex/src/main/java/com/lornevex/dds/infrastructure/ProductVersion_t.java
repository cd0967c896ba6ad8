package com.lornevex.dds.infrastructure;

/**
 * This type represents the product version of RTI Connext
 * <p>
 * The version string has the form
 * <code>&lt;major&gt;.&lt;minor&gt;.&lt;release&gt;.&lt;revision&gt;</code>,
 * where the revision part is left out when it is 0.
 * <p>
 * For Core versions whose <code>major</code> is 4 or lower, the release
 * field holds a character and the version string has the form
 * <code>&lt;major&gt;.&lt;minor&gt;&lt;release&gt;.rev&lt;revision&gt;</code>
 * <p>
 * For example:
 * <code>4.5d.rev82</code> means version 4.5d.rev82 of RTI Connext.
 * Here <code>4</code> is the <code>major</code>, <code>5</code> is the minor,
 * <code>d</code> is the release and <code>82</code> is the revision.
 *  <i>(RTI Connext Extension)</i>
 */
public final class ProductVersion_t extends Struct
implements Comparable<ProductVersion_t>{

    /**
     * Unknown ProductVersion_t used to indicate a parameter or result that
     * represents "no version specified".
     * <p>
     * The RTI Connext runtime code will not return a <b>ProductVersion_t</b>
     * with this value. Don't compare the version of an endpoint with this
     * value, because a <i>non</i>-RTI Connext application will not have
     * this version.
     */
    public static final ProductVersion_t PRODUCTVERSION_UNKNOWN = new ProductVersion_t(
            '\000', '\000', '\000', '\000');

    /**
     * Highest major version whose release field is a character.
     */
    private static final int LAST_MAJOR_VERSION_USING_CHARS = 4;

    /**
     * Number of fields in a <b>ProductVersion_t</b>.
     */
    private final int N_FIELDS = 4;

    /**
     * Inserted before the revision only in the Core 4-or-earlier form. For example, major 4, minor
     * 5, release 'd' and revision 82 print as "4.5d.rev82".
     */
    public static final String REVISION_STRING = "rev";

    /**
     * Differences in major version field indicate severe differences in
     * architecture or approach that prevent compatibility.
     */
    public char major;

    /**
     * Differences in minor version field indicate differences that provide
     * compatibility.
     * <p>
     * As compatible changes occur, the sequence-based version starts with 0 and
     * increments by one each time (like an absolute count).
     */
    public char minor;

    /**
     * Differences in release field indicate differences that provide
     * compatibility.
     * <p>
     * For versions whose major is 4 or lower, this field holds a character.
     */
    public char release;

    /**
     * Revision of the release. It is left out of the version string
     * when it is 0.
     */
    public char revision;

    /**
     * Constructs a <b>ProductVersion_t</b> with all fields set to 0.
     */
    public ProductVersion_t() {
    }

    /**
     * Constructs a <b>ProductVersion_t</b> using a known array.
     *
     * @param version array containing the version in each position.
     *
     * @exception IllegalArgumentException if length of array
     *                                     is not equal to intended size.
     */
    public ProductVersion_t(int[] version) {
        // Exactly four entries are required, in the order major, minor, release, revision. A null
        // array throws NullPointerException on the length check.
        if (version.length != N_FIELDS) {
            throw new IllegalArgumentException(
                    "expected array length " + N_FIELDS
                    + "; got length " + version.length);
        } else {
            // The cast to char keeps the low 16 bits, so out-of-range ints wrap. For example, -1
            // is stored as 65535 and 65536 as 0.
            major =   (char) version[0];
            minor =   (char) version[1];
            release = (char) version[2];
            revision = (char) version[3];
        }
    }

    /**
     * Package-private. PRODUCTVERSION_UNKNOWN is built through it with all four fields 0.
     */
    ProductVersion_t(char major, char minor, char release, char revision) {
        this.major = major;
        this.minor = minor;
        this.release = release;
        this.revision = revision;
    }

    //
    // ToString()
    //

    /**
     * Returns String representation of the product version.
     *
     * NOTE: disclaimer: not for interpreting. Not representative of installed
     * versions. This shows the latest formatting options encountered in
     * each OS with each ABI.
     *
     * @return a String representation of the product version: string will look
     *         different based on the ABI and version, but is intended to be
     *         similar in syntax.
     */
    public String toVersionString() {
        return toVersionString(false);
    }

    /**
     * Returns String representation of the product version.
     *
     * NOTE: disclaimer: not for interpreting. Not representative of installed
     * versions. This shows the latest formatting options encountered in
     * each OS with each ABI.
     *
     * @return a String representation of the product version: string will look
     *         different based on the ABI and version, but is intended to be
     *         similar in syntax.
     */
    public String toVersionString(boolean isMicro) {
        StringBuilder buffer = new StringBuilder();
        boolean isCore4OrEarlier = !isMicro && major <= LAST_MAJOR_VERSION_USING_CHARS;

        // Casting to short makes StringBuilder append the number instead of the character. Values
        // above 32767 print as negative numbers, so 40000 prints as -25536.
        buffer.append((short)major).append('.').append((short)minor);
        if (isCore4OrEarlier) {
            buffer.append(release);
        } else {
            buffer.append('.').append((short)release);
        }
        // A revision of 0 is left out of the string altogether.
        if (revision > 0) {
            buffer.append('.');
            if (isCore4OrEarlier) {
                buffer.append(REVISION_STRING);
            }
            buffer.append((short)revision);
        }

        return buffer.toString();
    }

    /**
     * Returns String representation of the product version.
     * The format of the String takes the form: <br>
     * ProductVersion_t[major=#, minor=#, release=#, revision=#]
     *
     * @return a String representation of the product version
     */
    public String toString(){
        StringBuilder buffer = new StringBuilder();
        buffer.append("ProductVersion_t[");
        // Unlike toVersionString, every field prints as a number here, the release included.
        buffer.append("major=").append((short)major);
        buffer.append(", minor=").append((short)minor);
        buffer.append(", release=").append((short)release);
        buffer.append(", revision=").append((short)revision);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     *
     * Compares two <b>ProductVersion_t</b> for equality. These version are
     * equivalent iff they contain version fields of equal value.
     *
     * @param other <b>ProductVersion_t</b> to be compared to identification.
     * @return      <b>true</b>  if the two product identifiers are equal; or
     *              <b>false</b> if the product identifiers are not equal.
     */
    public boolean equals(Object other){
        // Equal only when all four fields match. Any other type, or null, gives false.
        return this == other || (other instanceof ProductVersion_t
          && ((ProductVersion_t)other).major == this.major
          && ((ProductVersion_t)other).minor == this.minor
          && ((ProductVersion_t)other).release == this.release
          && ((ProductVersion_t)other).revision == this.revision);
    }

    /**
     * Override hashCode to ensure that identical versions produce the same
     * hash code value.
     *
     * @see Object#hashCode()
     */
    public int hashCode () {
        return major + minor + release + revision;
    }


    /**
     * Copy the contents of the supplied struct into this struct.
     *
     * @exception NullPointerException if src is null
     * @param src Object to get data from.
     */
    public void copy_from(ProductVersion_t src) {
        major = src.major;
        minor = src.minor;
        release = src.release;
        revision = src.revision;
    }

    //
    // Comparable Interface
    //

    /**
     * Compares this <b>ProductVersion_t</b> with the specified ProductVersion_t
     * for order. Returns a negative integer, zero, or a positive integer as
     * this <b>ProductVersion_t</b> compares lower (older), equal to, or greater
     * than (more recent) the specified <b>ProductVersion_t</b>.  If this
     * identifier compares higher (more recent) than another, this implies
     * that it was released after the other object was released and/or improved
     * functionality.
     * <ul>
     * <li> This method is primarily intended to support checking compatibility
     *      to see if this version is at least a specific expected version.
     * <li> By structure, all <b>ProductVersion_t</b> comparing equal should be
     *      identical versions, and reported as such regardless of library
     *      platform and build used.
     * </ul>
     *
     * @param  other  The <b>ProductVersion_t</b> to compare to this version
     * @return -1 if this is lower then the <b>ProductVersion_t</b> provided;
     *         0  if this is equal to the <b>ProductVersion_t</b> provided;
     *         1  if this is greater than the <b>ProductVersion_t</b> provided.
     */
    public int compareTo(ProductVersion_t other) {
        // Null sorts below every version. Fields are compared in the order major, minor, release,
        // revision as unsigned 16-bit values, so a character release such as 'd' compares by its
        // code. The result is only ever -1, 0 or 1.
        if (other == null) {
            return 1;
        }

        if (this == other) {
            return 0;
        }

        if (this.major > other.major) {
            return 1;
        }
        if (this.major < other.major) {
            return -1;
        }

        if (this.minor > other.minor) {
            return 1;
        }
        if (this.minor < other.minor) {
            return -1;
        }

        if (this.release > other.release) {
            return 1;
        }
        if (this.release < other.release) {
            return -1;
        }

        if (this.revision > other.revision) {
            return 1;
        }
        if (this.revision < other.revision) {
            return -1;
        }

        return 0;
    }

    // implementation

    public void pull_from_nativeI(long native_peer) {
        // Each field travels to and from native code as a raw char with no conversion.
        major = ProductVersion_t.get_native_majorI(native_peer);
        minor = ProductVersion_t.get_native_minorI(native_peer);
        release = ProductVersion_t.get_native_releaseI(native_peer);
        revision = ProductVersion_t.get_native_revisionI(native_peer);
    }

    public void push_to_nativeI(long native_peer) {
        ProductVersion_t.set_native_majorI(native_peer, major);
        ProductVersion_t.set_native_minorI(native_peer, minor);
        ProductVersion_t.set_native_releaseI(native_peer, release);
        ProductVersion_t.set_native_revisionI(native_peer, revision);
    }

    // natives

    private static native char get_native_majorI(long native_peer);
    private static native void set_native_majorI(
            long native_peer, char value);
    private static native char get_native_minorI(long native_peer);
    private static native void set_native_minorI(
            long native_peer, char value);
    private static native char get_native_releaseI(long native_peer);
    private static native void set_native_releaseI(
            long native_peer, char value);
    private static native char get_native_revisionI(long native_peer);
    private static native void set_native_revisionI(
            long native_peer, char value);
}
