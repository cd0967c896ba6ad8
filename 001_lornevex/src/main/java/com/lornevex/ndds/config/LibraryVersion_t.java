package com.lornevex.ndds.config;

/**
 * This type represents version information for an individual library.
 */
final public class LibraryVersion_t {

    /**
     * The major component of the release version.
     */
    public final int major;

    /**
     * The minor component of the release version.
     */
    public final int minor;

    /**
     * The release component of the release version.
     */
    public final int release;

    /**
     * The build number component of the release version.
     */
    public final int build;

    // --- From Object: ------------------------------------------------------//

    public boolean equals(Object obj) {
        // Every field is an int, so two versions with the same four numbers and different library
        // names are equal.
        boolean equals = false;

        if (obj == this) {
            equals = true;
        } else if (obj instanceof LibraryVersion_t) {
            LibraryVersion_t other = (LibraryVersion_t) obj;
            equals = ((major == other.major)
                    && (minor == other.minor)
                    && (release == other.release)
                    && (build == other.build));
        }

        return equals;
    }

    public int hashCode() {
        return major + minor + release + build;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer(16);
        buf.append(_libName).append(major).append('.').append(minor).append('.')
           .append(release).append('.').append(build);
        return buf.toString();
    }

    // --- Package: ----------------------------------------------------------//

    static final int N_FIELDS = 0x4;

    /**
     * The array must hold exactly major, minor, release and build in that order.
     */
    LibraryVersion_t(String libName, int[] versions) {
        // Any other length throws IllegalArgumentException before a field is set.
        if (versions.length != N_FIELDS) {
            throw new IllegalArgumentException("expected array length "
                    + N_FIELDS + "; got length " + versions.length);
        }

        _libName = libName;

        major = versions[0];
        minor = versions[1];
        release = versions[2];
        build = versions[3];
    }

    // --- Private: ----------------------------------------------------------//

    private final String _libName;
}
