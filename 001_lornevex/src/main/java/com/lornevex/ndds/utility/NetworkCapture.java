/*
 * Controls native network capture through static calls, either process-wide or for one
 * participant. Process-wide methods go straight to native code. Participant overloads cast to
 * DomainParticipantImpl, run check_aliveI, and pass the participant's native pointer on. Overloads
 * that take NetworkCaptureParams borrow a native scratchpad, push the Java params into it, make
 * the native call, and return the scratchpad before returning that call's status. The native
 * libraries are loaded when the class initializes.
 */
package com.lornevex.ndds.utility;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.util.NativeInterface;

public final class NetworkCapture
{
    static {
        NativeInterface.getInstance().loadNativeLibraries();
    }    

    /* ---------------------------------------------------------------------
     * Public Methods
     * --------------------------------------------------------------------- */

    public static native boolean enable();

    public static native boolean disable();

    public static boolean set_default_params(
      NetworkCaptureParams params) {

        // The order matters: the scratchpad is taken, then filled by push_to_nativeI, then read by
        // the native call, and only then returned.
        long native_params = NetworkCapture.get_scratchpad_paramsI();
        params.push_to_nativeI(native_params);
        boolean status = NetworkCapture.set_default_paramsI(native_params);
        NetworkCapture.return_scratchpad_paramsI(native_params);
        return status;
    }
  
    public static native boolean start(String filename);

    public static boolean start(
        DomainParticipant domain_participant, 
        String filename) {
        
        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;

        // A participant that is not a DomainParticipantImpl fails this cast with
        // ClassCastException before any native call runs.
        domain_participantI = (DomainParticipantImpl)domain_participant;
        // check_aliveI runs before the native pointer is read, so the pointer is taken only after
        // the liveness check.
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        return NetworkCapture.start_for_participantI(
                    native_domain_participant,
                    filename);
    }

    public static boolean start(
        String filename,
        NetworkCaptureParams params) {
        long native_params = NetworkCapture.get_scratchpad_paramsI();
        params.push_to_nativeI(native_params);
        // status is saved first so the scratchpad can be returned before the method reports the
        // result.
        boolean status = NetworkCapture.start_w_paramsI(filename, native_params);
        NetworkCapture.return_scratchpad_paramsI(native_params);
        return status;
    }
    public static boolean start(
        DomainParticipant domain_participant, 
        String filename,
        NetworkCaptureParams params) {
        
        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;
        long native_params = 0;

        domain_participantI = (DomainParticipantImpl)domain_participant;
        // The liveness check runs before a scratchpad is borrowed.
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        native_params = NetworkCapture.get_scratchpad_paramsI();
        params.push_to_nativeI(native_params);
        boolean status =  NetworkCapture.start_w_params_for_participantI(
                    native_domain_participant,
                    filename,
                    native_params);
        // The scratchpad is returned only after the native call has finished reading it.
        NetworkCapture.return_scratchpad_paramsI(native_params);
        return status;
    }
   
    public static native boolean stop();

    public static boolean stop(
        DomainParticipant domain_participant) {

        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;

        domain_participantI = (DomainParticipantImpl)domain_participant;
        // Every participant overload follows the same steps: cast, then liveness check, then
        // pointer lookup, then one native call.
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        return NetworkCapture.stop_for_participantI(native_domain_participant);
    }

    public static native boolean pause();

    public static boolean pause(
      DomainParticipant domain_participant) {
        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;

        domain_participantI = (DomainParticipantImpl)domain_participant;
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        return NetworkCapture.pause_for_participantI(
            native_domain_participant);
    }

    public static native boolean resume();

    public static boolean resume(
        DomainParticipant domain_participant) {
        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;

        domain_participantI = (DomainParticipantImpl)domain_participant;
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        return NetworkCapture.resume_for_participantI(
            native_domain_participant);
    }
   
    public static String get_filename(
        DomainParticipant domain_participant) {
        DomainParticipantImpl domain_participantI = null;
        long native_domain_participant = 0;

        domain_participantI = (DomainParticipantImpl)domain_participant;
        domain_participantI.check_aliveI();
        native_domain_participant = domain_participantI.get_native_pointer();
        // The capture file name for this participant comes from native code as a Java String.
        return NetworkCapture.get_filenameI(native_domain_participant);
    }
   
    /* ---------------------------------------------------------------------
     * Private Section
     * --------------------------------------------------------------------- */
    private static native String get_filenameI(
        long   native_domain_participant);
    /**
     * These calls come in pairs: each scratchpad taken by get_scratchpad_paramsI is given back
     * through return_scratchpad_paramsI within the same public method.
     */
    private static native long get_scratchpad_paramsI();
    private static native void return_scratchpad_paramsI(long native_params);
    private static native boolean set_default_paramsI(long native_params);

    private static native boolean start_w_paramsI(
        String   filename,
        long     native_params);

    private static native boolean start_w_params_for_participantI(
        long        native_domain_participant,
        String      filename, 
        long        native_params);

    private static native boolean start_for_participantI(
        long native_domain_participant,
        String      filename);

    private static native boolean stop_for_participantI(
        long native_domain_participant);

    private static native boolean pause_for_participantI(
        long native_domain_participant);

    private static native boolean resume_for_participantI(
        long native_domain_participant);
}
