package com.lornevex.ndds.config;

/**
 * <P>
 * Constants used to define the "verbosity" value of a
 * Logger.setOutputVerbosity().
 * 
 * @see com.lornevex.ndds.config.Logger#set_verbosity
 * @see com.lornevex.ndds.config.Logger#get_verbosity
 */

final public class LogBitmap {
    /**
     * Names that parse accepts, matched without regard to case.
     */
    private static final String SILENCE_NAME = "SILENCE";
    private static final String FATAL_ERROR_NAME = "FATAL_ERROR";
    private static final String EXCEPTION_NAME = "EXCEPTION";
    private static final String WARN_NAME = "WARN";
    private static final String LOCAL_NAME = "LOCAL";
    private static final String REMOTE_NAME = "REMOTE";
    private static final String PERIODIC_NAME = "PERIODIC";
    private static final String CONTENT_NAME = "CONTENT";
    private static final String OTHER_NAME = "OTHER";
    private static final String WORKER_STAT_NAME = "WORKER_STAT";

    /**
     * <P>
     * The verbosity value that tells an in-host logger that nothing has to be
     * logged automatically.
     * <P>
     * Hexadecimal 0x00000000
     * 
     */
    public static final int SILENCE = 0;

    /**
     * <P>
     * The verbosity value that tells an in-host logger that fatal errors should
     * be logged.
     * <P>
     * Hexadecimal 0x00000001
     * 
     */
    public static final int FATALERROR = (1);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that exceptional
     * conditions should be logged.
     * <P>
     * Hexadecimal 0x00000002
     * 
     */
    public static final int EXCEPTION = (1 << 1);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that warning messages
     * should be logged.
     * <P>
     * Hexadecimal 0x00000004
     * 
     */
    public static final int WARN = (1 << 2);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that every local
     * DDS_DataWriter status change should be logged.
     * <P>
     * Hexadecimal 0x00000008
     * 
     */
    public static final int LOCAL = (1 << 3);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that every local
     * DDS_DataReader status change should be logged.
     * <P>
     * Hexadecimal 0x00000010
     * 
     */
    public static final int REMOTE = (1 << 4);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that every status value
     * that includes intermediate information on every status change and
     * information related to an entity should be logged.
     * <P>
     * Hexadecimal 0x00000020
     * 
     */
    public static final int PERIODIC = (1 << 5);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that every content
     * filtering event should be logged.
     * <P>
     * Hexadecimal 0x00000080
     * 
     */
    public static final int CONTENT = (1 << 7);

    /**
     * <P>
     * The verbosity value that tells an in-host logger that other verbosity
     * level should be logged.
     * <P>
     * Hexadecimal 0x00000100
     * 
     */
    public static final int OTHER = (1 << 8);

    /**
     * The verbosity value that tells an logger that worker status should be
     * logged
     * 
     * Hexadecimal 0x00000200
     * 
     */
    public static final int WORKER_STAT = (1 << 9);

    /**
     * <P>
     * The default log verbosity level.
     * <P>
     * Hexadecimal 0x00000002
     * 
     */
    public static final int DEFAULT = (EXCEPTION);

    /**
     * <P>
     * Printout all log messages.
     * <P>
     * Hexadecimal 0x000000ff
     * 
     */
    public static final int ALL = 0xff;
    /**
     * <P>
     * Printout nothing.
     * <P>
     * Hexadecimal 0xffffff00
     * 
     */
    public static final int NONE = (~ALL);

    /**
     * Accepts "0x" or "0X" hex, one symbolic name, or decimal. An empty string throws
     * StringIndexOutOfBoundsException from charAt(0).
     */
    static int parse(String maskStr, boolean allowSymbolicName) {

        int mask = 0;

        // Example: "0x1F" gives 31. Integer.parseInt rejects hex values above 0x7FFFFFFF.
        if (maskStr.startsWith("0x") || maskStr.startsWith("0X")) {

            mask = Integer.parseInt(maskStr.substring(2), 16);

        } else if (Character.isLetter(maskStr.charAt(0))) {

            if (SILENCE_NAME.equalsIgnoreCase(maskStr)) {
                mask = SILENCE;
            } else if (FATAL_ERROR_NAME.equalsIgnoreCase(maskStr)) {
                mask = FATALERROR;
            } else if (EXCEPTION_NAME.equalsIgnoreCase(maskStr)) {
                mask = EXCEPTION;
            } else if (WARN_NAME.equalsIgnoreCase(maskStr)) {
                mask = WARN;
            } else if (LOCAL_NAME.equalsIgnoreCase(maskStr)) {
                mask = LOCAL;
            } else if (REMOTE_NAME.equalsIgnoreCase(maskStr)) {
                mask = REMOTE;
            } else if (PERIODIC_NAME.equalsIgnoreCase(maskStr)) {
                mask = PERIODIC;
            } else if (CONTENT_NAME.equalsIgnoreCase(maskStr)) {
                mask = CONTENT;
            } else if (OTHER_NAME.equalsIgnoreCase(maskStr)) {
                mask = OTHER;
            } else if (WORKER_STAT_NAME.equalsIgnoreCase(maskStr)) {
                mask = WORKER_STAT;
            } else {
                // NumberFormatException keeps this error the same type as the numeric parse
                // failures.
                throw new NumberFormatException("unrecognized bitmap name: "
                        + maskStr);
            }
        } else {
            // Anything starting with neither a letter nor "0x" is read as decimal, including a
            // sign such as "-1".
            mask = Integer.parseInt(maskStr, 10);
        }

        return mask;
    }

    private LogBitmap() {
    }

}
