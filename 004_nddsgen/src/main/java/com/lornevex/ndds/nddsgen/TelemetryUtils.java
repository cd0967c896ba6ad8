/*
 * Provides one shared TelemetryUtils instance that is created on first use; getInstance is
 * synchronized, so concurrent first calls still produce a single object.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

public class TelemetryUtils {

    private static TelemetryUtils singleton;

    public static synchronized TelemetryUtils getInstance() {
        if (singleton == null) {
            singleton = new TelemetryUtils();
        }

        return singleton;
    }

    public void fillTelemetryObject(String[] args, Arguments typeArguments) throws Exception {

    }

    public void fillTypesObject(IdlConstructTree nodeTree, int nonDdsInterfaces) {

    }
}
