/*
 * Wraps two native license routines. validate turns the mic array and the three certificate arrays
 * from short to byte and passes them, with the other arguments, to native_validateI. It then
 * copies the mic bytes back into the caller's short array as unsigned values.
 * verify_activation_result forwards its arguments unchanged. The static block loads the native
 * libraries when the class is initialised.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.util.NativeInterface;

final public class LM {

    static {
        // Runs at class initialisation, ahead of any call to the native methods below.
        NativeInterface.getInstance().loadNativeLibraries();
    }

    public void LM() {
    }

    /**
     * The int and String arrays go to native_validateI unchanged, so the caller sees any element
     * written into them; of the short arrays, only mic is copied back. A null short array fails
     * with NullPointerException when its length is read, before any native code runs.
     */
    public int validate(int[] matchedIndex,
                        int[] verbositySilent,
                        int[] expiredContinue,
                        String[] expiration,
                        String[] optionText,
                        short[] mic,
                        String licFile,
                        String vendorName,
                        String productName,
                        String licEnvironmentName,
                        String homeEnvironmentName,
                        String defaultLicFile,
                        short[] certOne,
                        String nameOne,
                        String versionOne,
                        short[] certTwo,
                        String nameTwo,
                        String versionTwo,
                        short[] certThree,
                        String nameThree,
                        String versionThree) {
        // Each byte copy is sized from its input, so every native byte array has exactly the
        // caller's length.
        byte[] b_mic = new byte[mic.length];
        byte[] b_certOne = new byte[certOne.length];
        byte[] b_certTwo = new byte[certTwo.length];
        byte[] b_certThree = new byte[certThree.length];
        int i;

        // Only the low 8 bits of each short are kept: 0x01A3 becomes the byte 0xA3, which Java
        // reads as -93.
        for (i = 0; i < mic.length; i++) {
            b_mic[i] = (byte) (mic[i] & 0xFF);
        }

        // The three certificate copies go one way only; nothing from them is written back to the
        // caller.
        for (i = 0; i < certOne.length; i++) {
            b_certOne[i] = (byte) (certOne[i] & 0xFF);
        }

        for (i = 0; i < certTwo.length; i++) {
            b_certTwo[i] = (byte) (certTwo[i] & 0xFF);
        }

        for (i = 0; i < certThree.length; i++) {
            b_certThree[i] = (byte) (certThree[i] & 0xFF);
        }

        // The returned int is handed back unchanged; Java does not inspect it.
        final int return_value = native_validateI(matchedIndex,
                                                  verbositySilent,
                                                  expiredContinue,
                                                  expiration,
                                                  optionText,
                                                  b_mic,
                                                  licFile,
                                                  vendorName,
                                                  productName,
                                                  licEnvironmentName,
                                                  homeEnvironmentName,
                                                  defaultLicFile,
                                                  b_certOne,
                                                  nameOne,
                                                  versionOne,
                                                  b_certTwo,
                                                  nameTwo,
                                                  versionTwo,
                                                  b_certThree,
                                                  nameThree,
                                                  versionThree);

        // Masking with 0xFF restores the unsigned range 0..255, so the byte -93 is stored back as
        // 163 rather than -93.
        for (i = 0; i < mic.length; i++) {
            mic[i] = (short) (b_mic[i] & 0xFF);
        }

        return return_value;
    }

    public void verify_activation_result(String[] responseString,
                                         String productName,
                                         boolean validMic,
                                         int activationResult,
                                         int verbositySilent,
                                         int expiredContinue,
                                         String expiration,
                                         String optionText) {
        // A pure pass-through; responseString goes over as an array object, so the caller sees any
        // elements the native side sets.
        native_verify_activation_resultI(responseString,
                                         productName,
                                         validMic,
                                         activationResult,
                                         verbositySilent,
                                         expiredContinue,
                                         expiration,
                                         optionText);
    }

    /**
     * Declares the String[] parameters as Object[], which Java array covariance lets validate pass
     * directly.
     */
    private static native int native_validateI(int[] matchedIndex,
                                               int[] verbositySilent,
                                               int[] expiredContinue,
                                               Object[] expiration,
                                               Object[] optionText,
                                               byte[] b_mic,
                                               String licFile,
                                               String vendorName,
                                               String productName,
                                               String licEnvironmentName,
                                               String homeEnvironmentName,
                                               String defaultLicFile,
                                               byte[] b_certOne,
                                               String nameOne,
                                               String versionOne,
                                               byte[] b_certTwo,
                                               String nameTwo,
                                               String versionTwo,
                                               byte[] b_certThree,
                                               String nameThree,
                                               String versionThree);

    /**
     * Uses the same Object[] widening for responseString.
     */
    private static native void native_verify_activation_resultI(
        Object[] responseString,
        String productName,
        boolean validMic,
        int activationResult,
        int verbositySilent,
        int expiredContinue,
        String expiration,
        String optionText);

}
