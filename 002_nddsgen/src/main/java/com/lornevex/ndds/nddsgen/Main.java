/*
 * Drives a command-line code generator and turns its outcome into a process exit code. main runs
 * main2 and maps any ShutdownError to that error's return code, otherwise exiting with 0. main2
 * requires the NDDS_RESOURCE_DIR system property, publishes NDDS_VERSION as a system property,
 * parses server options and starts the Nddsgen factory with Arguments.jobs. It then either runs a
 * CodeGeneratorServer or calls runNddsgen, and shuts the factory down before reporting failure.
 * runNddsgen parses the arguments again, submits one generation task per input file to
 * Nddsgen.executor, waits on their results and deletes any joined temporary file.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.Future;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

public class Main {

    /**
     * Null until main2 assigns it; runNddsgen and its tasks log through it, so they expect main2
     * to have run first.
     */
    private static Logger logger;

    private static final String NDDS_RESOURCE_DIR_PROP = "NDDS_RESOURCE_DIR";
    public static final String VERSION = Versions.getNddsgenVersion();
    private static final String NDDS_VERSION = Versions.getNddsVersion();
    public static final String VERSION_MESSAGE = "rtiddsgen version " +
        VERSION;
    /**
     * Only ShutdownError is mapped to an exit code; any other throwable escapes before System.exit
     * is reached.
     */
    public static void main(String[] args) {
        // System exit code.
        int returnCode = 0;
        try {
            main2(args);
        } catch (ShutdownError e) {
            returnCode = e.returnCode;
        }
        System.exit(returnCode);
    }

    public static void main2(String[] args) throws ShutdownError {
        logger = LoggerCreator.getLooger();
        boolean error = false;

        Arguments arguments = new Arguments();

        // must get the NDDS_RESOURCE_DIR property since it is required
        Nddsgen.nddsResourceDir = System.getProperty(NDDS_RESOURCE_DIR_PROP);

        // A missing property stops the run with a ShutdownError whose return code is -1.
        if (Nddsgen.nddsResourceDir == null) {
            String message = "System property NDDS_RESOURCE_DIR must be specified";
            logger.error(message);
            throw new ShutdownError(message);
        }

        // ResourceFileResolver.findQosResource reads this property and fails when it is unset, so
        // it must be set before any generation starts.
        System.setProperty("NDDS_VERSION", NDDS_VERSION);

        TelemetryUtils.getInstance();
        
        try {
            // A parse failure logs the message, logs the stack trace at debug level and becomes a
            // ShutdownError with return code -1, before the factory is started.
            arguments.processServerArguments(args);
        } catch (Arguments.ArgumentException ex) {
            logger.error(ex.getMessage());
            logger.debug(ErrorMessages.getStackTraceToString(ex));
            throw new ShutdownError(ex); 
        }
        Nddsgen.startNddsgenFactory(Arguments.jobs);
        // Any non-null SERVER value selects server mode; in that mode runNddsgen is never called.
        if (arguments.get("SERVER") != null) {
            try {
                String serverPortStr = (String) arguments.get("SERVER_PORT");
                int serverPort;
                // A missing or non-numeric port falls back to 14662; for example "abc" makes
                // Integer.valueOf throw, so 14662 is used.
                if (serverPortStr != null) {
                    try {
                        serverPort = Integer.valueOf(serverPortStr);
                    } catch (Exception e) {
                        serverPort = 14662;
                    }
                } else {
                    serverPort = 14662;
                }

                String serverTimeoutStr = (String) arguments.get("SERVER_TIMEOUT");
                int serverTimeout;
                // Same fallback rule as the port: a missing or unparsable value becomes 120000.
                if (serverTimeoutStr != null) {
                    try {
                       serverTimeout = Integer.valueOf(serverTimeoutStr);
                    } catch (Exception e) {
                        serverTimeout = 120000;
                    }
                } else {
                    serverTimeout = 120000;
                }
                String logFilePath = (String) arguments.get("SERVER_LOG_FILE_PATH");
                // A missing log path is passed to the server as an empty string rather than null.
                if (logFilePath == null) {
                    logFilePath = "";
                }

                new CodeGeneratorServer(serverPort, serverTimeout, logFilePath).start();
            } catch (IOException ioe) {
                logger.log(Level.ERROR, "I/O error generating code", ioe);
            } finally {
                try {
                    // Called with null arguments in server mode; any exception it throws is
                    // swallowed so it cannot change the outcome.
                    TelemetryUtils.getInstance().fillTelemetryObject(null,null);
                } catch (Exception ex) {
                }
            }
        } else { //Normal mode
            // The raw args are passed again, and runNddsgen parses them into its own Arguments
            // instance.
            if (!runNddsgen(args)) {
                error = true;
            }
        }

        // Runs in both modes before the failure is raised, so the ShutdownError is thrown only
        // after the factory is shut down.
        Nddsgen.shutdownNddsgenFactory();

        if(error) {
            throw new ShutdownError();
        }
    }

    /**
     * Returns true only when no failure was recorded, including a failure to delete the temporary
     * file.
     */
    static Boolean runNddsgen(String[] args) {
        boolean error = false;
        // Stays true unless validation returns false, in which case nothing is generated and the
        // run still counts as a success.
        boolean generateCode = true;
        ArrayList< Future<Boolean> > futures = new ArrayList<Future<Boolean>>();

        Arguments arguments = new Arguments();

        try {
            // validate and parse the arguments input by the user
            generateCode = Arguments.validateAndProcessArguments(args,
                                                                 arguments);
            if (generateCode)
            {
                ListIterator<File> iterator = arguments.inputFiles.listIterator();
                // The makefile-only case applies only with no input files: a UserOutDir is made
                // absolute, created if missing and stored as OutDir, then project files are
                // generated with a null input file.
                if (!iterator.hasNext() && arguments.get("makefileOnly")!=null) {
                    if (arguments.containsKey("UserOutDir")) {
                        File outputDir = new File(((File) arguments.get("UserOutDir")).getAbsolutePath());
                        if (!outputDir.exists()) {
                            Files.createDirectories(outputDir.toPath());
                        }
                        arguments.put("OutDir", outputDir);
                    }
                    Nddsgen nddsgen = new Nddsgen(null, arguments);
                    if (! nddsgen.generateProjectFilesForMakefileOnly()) {
                        error = true;
                    }
                }
                // Submits one task per remaining file, then waits on them. For example, with three
                // files, three tasks are queued, the iterator runs dry, all three futures are
                // checked, and the loop breaks.
                while (true) {
                    if (iterator.hasNext()) {
                        // create a new Nddsgen for the file
                        Nddsgen nddsgen = new Nddsgen(iterator.next(), new Arguments(arguments));
                        futures.add(Nddsgen.executor.submit(
                                  () -> {
                                    boolean ok = false;
                                    try {
                                        ok = nddsgen.generateCode();
                                    } catch (Exception e) {
                                        // A rethrown exception surfaces from future.get as an
                                        // ExecutionException, which reaches the outer catch and
                                        // ends the waiting loop early.
                                        throw e;
                                    } finally {
                                        // The per-file failure message is logged only when there
                                        // are several input files.
                                        if (!ok && nddsgen.arguments.inputFiles.size() > 1) {
                                            logger.error("Error generating code for " + nddsgen.getInputFile().toString());
                                        }
                                    }
                                    return ok;
                                  }));
                    } else {
                        for (Future<Boolean> future : futures) {
                            // future.get blocks until that task finishes; a false result marks the
                            // run failed but the loop keeps waiting on the rest.
                            if (!future.get()) {
                                error = true;
                            }
                        }
                        futures.clear();

                        if (!iterator.hasNext()) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("Fail:  " + ex);
            logger.debug(ErrorMessages.getStackTraceToString(ex));
            error = true;
        } finally {

            // Runs on success and on failure; if the joined file cannot be deleted, the whole run
            // counts as failed.
            if (arguments.getJoinedTemporalFilePath() != null) {
                
                try {
                    Files.delete(Paths.get(arguments.getJoinedTemporalFilePath()));
                } catch (IOException ex) {
                    logger.error("Error deleting temporal file: " + ex.getMessage());
                    error = true;
                }
            }

            if (error) {
                logger.info("Done (failures)");
            } else {
                // Minimal logging hides only the success message, never the failure message.
                if (!arguments.isMinimalLogging()) {
                    logger.info("Done");
                }
                try {
                    // Telemetry is filled only after a successful run, and any exception from it
                    // is ignored.
                    TelemetryUtils.getInstance().fillTelemetryObject(args,arguments);
                } catch (Exception ex) {
                }
            }

        }
        return !error;
    }
}
