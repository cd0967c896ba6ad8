/*
 * Computes an MD5 fingerprint of the code generation templates for the micro, standard and Ada
 * language sets. readTemplates gathers, in sorted order, the text of every template file under the
 * chosen language folders and their example folders, then optionally the project files folder,
 * then the loose files at the templates root. getSignature hashes that text and formatSignature
 * splits the hex digest into dashed groups. Each public getter returns null when no template text
 * was found.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.emitters.FileEmitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.logging.log4j.Logger;

public class TemplateSignatureGenerator {
    public static String PROJECTFILES_DIR = "projectfiles";

    public static String[] microLanguagesDir = {
        "micro_c",
    };

    public static String[] standardLanguagesDir = {
        "c",
        "cpp",
        "cppcli",
        "cppNamespace",
        "csharp",
        "java",
        "cpp11stl",
    };

    public static String adaDir = "ada";

    /**
     * The Ada set reads the c templates too, so a change in the c folder also changes the Ada
     * signature.
     */
    public static String[] adaLanguagesDir = {
        adaDir,
        "c",
    };

    /**
     * Directory names skipped by name wherever they appear in the recursive walk, including the
     * starting folder itself.
     */
    public static String[] excludeDir = {
        "CVS"
    };

    public static String[] excludeFile = {
        ".cvsignore",
        ".ignore"
    };

    private static final Logger logger = LoggerCreator.createLogger(
            FileEmitter.class.getName());

    public static String getMicroSignature() {
        String templatesMsg = readTemplates(microLanguagesDir, false);
        // An empty concatenation means no folder contributed any text, and that is reported as
        // null rather than as the digest of empty text.
        if (templatesMsg.equals("")) {
            return null;
        }
        return getSignature(templatesMsg);
    }

    public static String getStandardSignature() {
        String templatesMsg = readTemplates(standardLanguagesDir, true);
        if (templatesMsg.equals("")) {
            return null;
        }
        return getSignature(templatesMsg);
    }

    public static String getADASignature() {
        // The Ada signature is produced only when the ada folder exists; otherwise the c templates
        // alone would be hashed under the Ada label.
        File dir = new File(ResourceFileResolver.getTemplatesDir(), adaDir);

        if (dir.isDirectory()) {
            String templatesMsg = readTemplates(adaLanguagesDir, true);
            if (templatesMsg.equals("")) {
                return null;
            }
            return getSignature(templatesMsg);
        }

        return null;
    }

    private static String getSignature(String message) {
        byte[] bytesOfMessage = null;

        try {
            // The text is hashed as UTF-8 bytes. The 16-byte digest becomes 32 uppercase hex
            // digits, two per byte, and %02X keeps leading zeros, so byte 0x0A prints as 0A.
            bytesOfMessage = message.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] signature = md.digest(bytesOfMessage);
            StringBuilder sb = new StringBuilder();

            for (byte b : signature) {
                sb.append(String.format("%02X", b));
            }
            return formatSignature(sb.toString());
        } catch (UnsupportedEncodingException e) {
            logger.error("Exception generating signature " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            logger.error("Exception generating signature " + e.getMessage());
        }

        return "";
    }

    /**
     * Inserts a dash before every fourth character after the first, so the 32-digit digest becomes
     * eight groups of four: ABCD1234... becomes ABCD-1234-..., 39 characters in all.
     */
    private static String formatSignature(String s) {
        StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < s.length();i++) {
            if ((i != 0) && ((i % 4) == 0)) {
                formatted.append("-");
            }
            formatted.append(s.charAt(i));
        }

        return formatted.toString();
    }

    private static String readTemplates(String[] languages,
            boolean includeProjectFiles) {
        File templatesDir = ResourceFileResolver.getTemplatesDir();
        File exampleDir = new File(templatesDir, "example");
        File projectDir = new File(templatesDir, PROJECTFILES_DIR);
        StringWriter text = new StringWriter();

        // Each language's main folder is read before its example folder, and languages follow the
        // array order, so the concatenated text and its hash stay stable.
        for (String lang : languages) {
            File dir = new File(templatesDir, lang);
            if (dir.isDirectory()) {
                readDirectory(dir, text);
            }

            File dirExample = new File(exampleDir, lang);
            if (dirExample.isDirectory()) {
                readDirectory(dirExample , text);
            }
        }

        if (includeProjectFiles) {
            // No directory check is needed here because list() returns null for a missing folder,
            // and readDirectory then adds nothing.
            readDirectory(projectDir , text);
        }

        // Root-level files are added only when some folder contributed text, so an empty result
        // still reaches the callers' null check.
        if (!text.toString().equals("")) {
            String commons[] = templatesDir.list();
            if (commons == null) {
                return "";
            }
            Arrays.sort(commons);
            for (String c : commons) {
                File commonFile = new File(templatesDir, c);
                if (commonFile.isFile()) {
                    readFile(commonFile, text);
                }
            }
        }

        return text.toString();
    }

    private static void readDirectory(File dir, StringWriter text) {
        String files[] = null;
        boolean bExclude = false;

        for (int i = 0; i < excludeDir.length; i++) {
            if (dir.getName().equals(excludeDir[i])) {
                bExclude = true;
                break;
            }
        }

        if (bExclude) {
            return;
        }

        files = dir.list();
        if (files != null) {
            // Sorted names make the walk and the digest deterministic. Subfolders are read in
            // place among their sibling files, not after them.
            Arrays.sort(files);
            for (String fileName : files) {
                File f = new File(dir, fileName);
                if (f.isDirectory()) {
                    readDirectory(f, text);
                } else if (f.isFile()) {
                    readFile(f, text);
                }
            }
        }
    }

    private static void readFile(File f, StringWriter text) {
        boolean bExclude = false;

        for (int i = 0; i < excludeFile.length; i++) {
            if (f.getName().equals(excludeFile[i])) {
                bExclude = true;
                break;
            }
        }

        if (bExclude) {
            return;
        }

        String line = "";
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            // readLine strips line terminators, so lines are appended back to back, and line
            // endings (LF versus CRLF) do not change the signature.
            while ((line = br.readLine()) != null) {
                text.write(line);
            }
        } catch (FileNotFoundException e) {
            logger.error("Exception generating signature, file not found " +
                    e.getMessage());
            // A failed file is logged and skipped. Whatever it already appended stays in the text,
            // and the walk continues.
            return;
        } catch (IOException e) {
            logger.error("Exception generating signature for file " +
                    e.getMessage());
            return;
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped FileReader; the FileReader is
                // closed directly only when wrapping it failed.
                if (br != null) {
                    br.close();
                } else if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                logger.error("Exception closing file " + e.getMessage());
            }
        }
    }
}
