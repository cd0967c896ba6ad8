/*
 * Turns a .proto file into an .idl file by running the protoc executable as a child process.
 * execute builds one argument list: three output flags that all name outputFolder, an -I include
 * folder, any extra options, then the input's absolute path. It waits up to 60 seconds and returns
 * the expected .idl path when protoc exits with 0. A non-zero exit or a timeout raises an
 * exception that carries the text of the process's error stream. The folders, protocPath and
 * options are set through the constructors or setters, and clean restores the defaults.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class ProtoBufPreProcessor implements Preprocessor {

    protected String inputFolder     = null;  // Input proto file folder
    protected String outputFolder    = null;  // Output idl file folder
    /**
     * Null means no extra options; addOption and addOptions create the list on first use.
     */
    protected List<String> options   = null;  // List of options
    /**
     * A bare command name is passed to Runtime.exec as is, so it is looked up on the PATH.
     */
    protected String protocPath      = "protoc";
    public ProtoBufPreProcessor() {
        inputFolder  = ".";
        outputFolder = ".";
    }
    /**
     * The options list is kept by reference, so later addOption calls also change the caller's
     * list.
     */
    public ProtoBufPreProcessor(
            String inputFolder,
            String outputFolder,
            String protocPath,
            List<String> options) {
        this.inputFolder = inputFolder;
        this.outputFolder = outputFolder;
        this.protocPath = protocPath;
        this.options = options;
    }
    public ProtoBufPreProcessor(ProtoBufPreProcessor other) {
        this.inputFolder = other.inputFolder;
        this.outputFolder = other.outputFolder;
        this.protocPath = other.protocPath;
        // Copies the options list, so adding options to the copy leaves the original unchanged.
        this.options = other.options != null ? new ArrayList<String>(other.options) : null;
    }
    @Override
    public File execute(File inputfile) throws Exception
    {
        InputStream outputStream = null;
        try {
            StringBuilder commandStr = new StringBuilder(this.protocPath);
            // Build additional options
            ArrayList<String> command = new ArrayList<String>();
            command.add(commandStr.toString());
            command.add("--idl4_out=" + this.outputFolder);
            command.add("--cpp_out="  + this.outputFolder);
            command.add("--connext-cpp_out="  + this.outputFolder);
            command.add("-I");
            command.add(this.inputFolder);
            if (this.options != null) {
                for(String opt : this.options) {
                    command.add(opt);
                }
            }

            command.add(inputfile.getAbsolutePath());
            // exec takes an argument array and uses no shell, so a folder or option containing
            // spaces stays one argument.
            final Process process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
            outputStream = process.getErrorStream();
            int exitVal = 0;
            // A timeout is reported the same way as a failed run, as exit code -1.
            if (process.waitFor(60, TimeUnit.SECONDS)) {
                exitVal = process.exitValue();
            }  else {
                exitVal = -1;
            }
            if (exitVal != 0) {
                throw new Exception("ProtoBufPreProcessor failed with exit code " + exitVal + getErrorString(outputStream));
            } else {
                return new File(this.outputFolder +
                                File.separator + inputfile.getName().replace(".proto", ".idl"));
            }
        } catch(Exception err) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("\n");
            if (outputStream != null) {
                Scanner scanner = new Scanner(outputStream).useDelimiter("\\A");
                while (scanner.hasNextLine()) {
                    errorMsg.append(scanner.nextLine());
                    errorMsg.append("\n");
                }
                scanner.close();
            }
            // Wraps every failure, including the one thrown above, and keeps the original
            // exception as the cause.
            throw new Exception("ProtoBufPreProcessor failed: " + err.getMessage() + getErrorString(outputStream), err);
        } finally {
            // The error stream is closed on every path, success included.
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Returns text that always starts with a newline, followed by each line of the stream; a null
     * stream yields just "\n".
     */
    private String getErrorString(InputStream errorStream) {
        StringBuilder errorMsg = new StringBuilder("\n");
        if (errorStream != null) {
            Scanner scanner = new Scanner(errorStream).useDelimiter("\\A");
            while (scanner.hasNextLine()) {
                errorMsg.append(scanner.nextLine());
                errorMsg.append("\n");
            }
            scanner.close();
        }
        return errorMsg.toString();
    }

    @Override
    public void addOption(String opt) {
        if (options == null) {
            options = new ArrayList<String>();
        }
        options.add(opt);
    }
    /**
     * When no list exists, the given list is copied; otherwise its items are appended. A null
     * argument throws a NullPointerException in both branches.
     */
    public void addOptions(List<String> options) {
        if (this.options == null) {
            this.options = new ArrayList<String>(options);
        } else {
            this.options.addAll(options);
        }
    }
    public void setProtocPath(String path) {
        this.protocPath = path;
    }
    public void setInputFolder(String folder) {
        this.inputFolder = folder;
    }
    public void setOutputFolder(String folder) {
        this.outputFolder = folder;
    }
    @Override
    public void clean()
    {
        // Restores the state of the no-argument constructor.
        this.inputFolder     = ".";
        this.outputFolder   = ".";
        this.protocPath      =  "protoc";
        this.options         = null;
    }
}
