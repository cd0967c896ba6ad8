/*
 * Holds one log record as a Java struct that mirrors a native peer. pull_from_nativeI fills every
 * field from native memory through the private getters, and push_to_nativeI writes the fields back
 * through the setters. Levels and facilities cross as ordinals, the text goes through
 * StringHelper, and the timestamp goes through its own pull and push.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.util.Utilities;

final public class LogMessage extends Struct {

    public String text;
    public LogLevel level;
    public boolean is_security_message;
    public int message_id;
    public Duration_t timestamp;
    public LogFacility facility;

    // --- From Object: ------------------------------------------------------//

    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof LogMessage) {
            LogMessage other = (LogMessage) obj;
            // Compares all six fields; only text goes through a null-safe helper.
            equals = (Utilities.equalsNullSafe(text, other.text)
                    && level.equals(other.level)
                    && is_security_message == other.is_security_message
                    && message_id == other.message_id
                    && timestamp.equals(other.timestamp)
                    && facility.equals(other.facility));
        }

        return equals;
    }

    public int hashCode() {
        // Hashes only the text; since equal messages must have equal text, this agrees with
        // equals.
        return Utilities.hashCodeNullSafe(text);
    }

    // --- From Struct: ------------------------------------------------------//

    protected void pull_from_nativeI(long native_peer) {
        text = StringHelper.dup_native_stringI(get_native_textI(native_peer));
        int native_level = get_native_levelI(native_peer);
        // Native level and facility integers are turned back into constants by ordinal; for
        // example, level 5 becomes NDDS_CONFIG_LOG_LEVEL_DEBUG.
        level = LogLevel.valueOf(native_level);
        this.is_security_message = get_native_is_security_messageI(native_peer);
        this.message_id = get_native_message_idI(native_peer);
        this.facility = LogFacility.valueOf(get_native_facilityI(native_peer));
        // The existing timestamp object is refilled in place, so it relies on the non-null
        // Duration_t set by the constructor.
        timestamp.pull_from_nativeI(get_native_timestampI(native_peer));
    }

    protected void push_to_nativeI(long native_peer) {
        int retcode = StringHelper.replace_native_stringI(get_native_textI(native_peer), text);
        // Stores level and facility as ordinals, the inverse of the valueOf calls in
        // pull_from_nativeI.
        set_native_levelI(native_peer, level.ordinal());
        // The text copy's return code is checked only after the level is written, so the level
        // reaches the native peer even when the text step reports an error.
        RETCODE_ERROR.check_return_codeI(retcode);
        set_native_is_security_messageI(native_peer, is_security_message);
        set_native_message_idI(native_peer, message_id);
        set_native_facilityI(native_peer, facility.ordinal());
        timestamp.push_to_nativeI(get_native_timestampI(native_peer));
    }

    // --- Public: -----------------------------------------------------------//

    public LogMessage() {
        // The defaults give a usable empty record: empty text, DEBUG level, middleware facility
        // and a new Duration_t, so pull and equals find non-null objects.
        this.text = "";
        this.level = LogLevel.NDDS_CONFIG_LOG_LEVEL_DEBUG;
        this.is_security_message = false;
        this.message_id = 0;
        this.timestamp = new Duration_t();
        this.facility = LogFacility.NDDS_CONFIG_LOG_FACILITY_MIDDLEWARE;
    }

    // --- Private: ----------------------------------------------------------//

    private static native long get_native_textI(long native_peer);
    private static native int get_native_levelI(long native_peer);
    private static native void set_native_levelI(long native_peer, int level);
    private static native boolean get_native_is_security_messageI(long native_peer);
    private static native void set_native_is_security_messageI(long native_peer, boolean value);
    private static native int get_native_message_idI(long native_peer);
    private static native void set_native_message_idI(long native_peer, int value);
    private static native int get_native_facilityI(long native_peer);
    private static native void set_native_facilityI(long native_peer, int value);
    private static native long get_native_timestampI(long native_peer);

}
