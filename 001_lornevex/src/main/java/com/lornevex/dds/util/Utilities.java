package com.lornevex.dds.util;

import com.lornevex.dds.infrastructure.BAD_PARAM;
import com.lornevex.dds.infrastructure.BAD_TYPECODE;
import com.lornevex.dds.infrastructure.NO_MEMORY;
import com.lornevex.dds.infrastructure.SystemException;
import com.lornevex.dds.infrastructure.UserException;

/**
 * Static helpers shared by the whole API.
 */
public final class Utilities {

    private Utilities() {
    }

    /**
     * Rethrows a shared exception instance with the stack trace of the current call, so that the
     * trace shows where it was raised and not where the instance was created.
     */
    public static void rethrow(RuntimeException ex) {
        // The trace is stored on the shared instance, so whoever holds it sees the latest caller's
        // trace.
        ex.fillInStackTrace();
        throw ex;
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static int hashCodeNullSafe(Object o) {
        return (o == null) ? 0 : o.hashCode();
    }

    /**
     * Turns a native TypeCode exception code into its exception: 0 is no exception, the user
     * codes go through UserException, 2 to 5 are the system exceptions.
     */
    public static void checkTypeCodeException(short exceptionCode)
            throws UserException {
        if (exceptionCode == 0) {
            return;
        }
        if (UserException.isUserExceptionCode(exceptionCode)) {
            // Expected to throw for user codes. If it returns, the switch below still throws.
            UserException.checkExceptionCode(exceptionCode);
        }
        switch (exceptionCode) {
            case 3:
                throw new BAD_PARAM();
            case 4:
                throw new NO_MEMORY();
            case 5:
                throw new BAD_TYPECODE();
            // Any code not matched above, including 2, ends up as a SystemException.
            default:
                throw new SystemException("exception code: " + exceptionCode);
        }
    }
}
