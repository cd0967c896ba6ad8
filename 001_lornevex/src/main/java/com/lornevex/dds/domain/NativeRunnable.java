/*
 * Runs a native function with a native parameter on whichever Java thread executes run, and lets
 * another thread ask for that thread's native handle. A lock-guarded state moves from not started
 * to running to finished. startRunning records the handle and wakes waiters, and stopRunning
 * clears it. get_current_native_threadI waits for the running state and gives up after a timeout.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.RETCODE_OUT_OF_RESOURCES;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

public final class NativeRunnable implements Runnable {
    // Non-static data members
    private final long _function;
    private final long _param;
    
    private long _nativeCurrentThread;
    
    private static final int RUN_STATE_NOT_STARTED = 0;
    private static final int RUN_STATE_RUNNING = 1;
    private static final int RUN_STATE_FINISHED = 2;
    /**
     * Read and written only while holding _nativeThreadAccessLock, which is also the monitor that
     * waiters block on.
     */
    private int _runState;
    
    private final Object _nativeThreadAccessLock;
    
    private static final int TIMEOUT_MILLIS = 30000;
    
    private static final RuntimeException CANT_GET_THREAD =
        new RETCODE_OUT_OF_RESOURCES("can't get native thread");
    
    public NativeRunnable(long function, long param) {
        this._nativeCurrentThread = 0;
        this._runState = RUN_STATE_NOT_STARTED;
        this._nativeThreadAccessLock = new Object();
        
        // Both native addresses go through check_for_zeroI before they are stored.
        AbstractNativeObject.check_for_zeroI(function);
        AbstractNativeObject.check_for_zeroI(param);

        this._function = function;
        this._param = param;
    }        

    public void run() {
        try {
            // stopRunning sits in the finally block, so even when startRunning or the native call
            // throws, the state ends as FINISHED and waiters are woken.
            startRunning();
            run(_function, _param);
        } finally {
            stopRunning();
        }
    }

    long get_current_native_threadI() {
        final String METHOD_NAME = "get_current_native_threadI"; 

        long startTime = System.currentTimeMillis();
        
        // The loop re-checks the state after each wake, so spurious wakeups and logged interrupts
        // simply resume the wait; the 30-second deadline is checked only between waits.
        synchronized(_nativeThreadAccessLock) {
            /* Wait until the thread actually starts running. */
            while ((_runState == RUN_STATE_NOT_STARTED) &&
            (System.currentTimeMillis() - startTime < TIMEOUT_MILLIS)) {
                try {
                    _nativeThreadAccessLock.wait(TIMEOUT_MILLIS);
                } catch (InterruptedException ix) {
                    ModuleLogger.DDS.logStackTrace(getClass(), METHOD_NAME, ix);
                }
            }
            
            // Returns the handle only while running; if the wait timed out before the run began,
            // or the run has already ended, the result is 0 and a message is logged.
            switch (_runState) {
            case RUN_STATE_NOT_STARTED:
                ModuleLogger.DDS.log(2,
                getClass(),
                METHOD_NAME,
                "!thread started (timed out)");
                return 0;
            
            case RUN_STATE_RUNNING:
                return _nativeCurrentThread;
            
            case RUN_STATE_FINISHED:
                ModuleLogger.DDS.log(2,
                        getClass(),
                        METHOD_NAME,
                        "!thread running (already stopped)");
                return 0;
                        
            default:
                throw new IllegalArgumentException("undefined run state");
            }
        }
    }

    private void startRunning() {            
        synchronized(_nativeThreadAccessLock) {
            _nativeCurrentThread = get_native_thread_pointerI();
            // A zero handle means no native thread was obtained; the shared CANT_GET_THREAD
            // exception is then passed to Utilities.rethrow before the state is set to running.
            if (_nativeCurrentThread == 0L) {
                Utilities.rethrow(CANT_GET_THREAD);
            }            
            _runState = RUN_STATE_RUNNING;
            _nativeThreadAccessLock.notifyAll();
        }
    }
    
    private void stopRunning() {            
        synchronized(_nativeThreadAccessLock) {
            _nativeCurrentThread = 0;
            _runState = RUN_STATE_FINISHED;
            _nativeThreadAccessLock.notifyAll();
        }
    }
    
    private static native void run(long function, long param);

    private static native long get_native_thread_pointerI();    
}
