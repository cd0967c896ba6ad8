/*
 * Runs a local code-generation server: it listens on the loopback interface and takes connections
 * on a background thread until an accept waits longer than the timeout. Each accepted socket gets
 * a handshake string and is put in a queue. The thread that calls start takes sockets from that
 * queue one at a time. For each one it reads argument lines up to a blank line, runs
 * Main.runNddsgen with standard output and error sent to that socket, and writes back a return
 * code. The two threads share only the socket queue and a volatile stop flag. When a log file is
 * configured, each step is also appended to it with a timestamp.
 */
package com.lornevex.ndds.nddsgen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.logging.log4j.Logger;

public class CodeGeneratorServer {

	
	private static final Logger logger = LoggerCreator.createLogger(CodeGeneratorServer.class.getName());
	
	private ServerSocket serverSocket;
	/* Container for the client connection sockets */
	private BlockingQueue<Socket> clientSocketQueue = new LinkedBlockingDeque<>();
	/**
	 * Set to true by the accept thread and read by the loop in start. It is volatile so that loop
	 * sees the change. Nothing shown resets it to false.
	 */
	private volatile Boolean finishedProcessingConnections = false;
	private FileWriter logFileWriter;
	/**
	 * Stays null when no log directory was given, and every log-file write is guarded by a null
	 * check on it.
	 */
	private File logFile = null;
	/**
	 * Timeout in milliseconds. It is used both for accepting new connections and for reading from
	 * each client.
	 */
	private int timeout;

	/* Servers creation */
	public CodeGeneratorServer(int port, int timeout, String logFileName) throws SocketException, IOException {

	
		this.timeout = timeout;

		// An empty name turns file logging off. Otherwise the name must be an existing directory,
		// or the process exits with -1. The log is put in that directory under a name built from
		// the port, e.g. "logs" and port 7500 give "logs/CodegenServerLog-7500.txt".
		if (!logFileName.isEmpty()) {
			try {
				if (Files.isDirectory(new File(logFileName).toPath())) {
					logFileName = logFileName + "/CodegenServerLog-" + port + ".txt";
				} else {
					logger.error("Directory " + new File(logFileName).getAbsolutePath()
							+ " doesn't exist or is not a directory. Please make sure that you have specified the correct path");
					System.exit(-1);
				}
				// A relative log path is resolved against the process working directory
				// (user.dir).
				if (Paths.get(logFileName).isAbsolute()) {
					logFile = new File(logFileName);
				} else {
					String currentDir = System.getProperty("user.dir");
					logFile = new File(currentDir + "/" + logFileName);
				}
				// createNewFile returns false when the file is already there. In both cases the
				// writer opens in append mode, so entries from earlier runs are kept.
				if (logFile.createNewFile()) {
					logger.info("File created: " + logFile.getAbsolutePath());
				} else {
					logger.info("File already exists: " + logFile.getAbsolutePath());
				}
				logFileWriter = new FileWriter(logFile, true);
			} catch (IOException e) {
				logger.error("Error creating file " + logFile.getAbsolutePath() + ".");
				e.printStackTrace();
				System.exit(-1);
			}
		}
		try {
			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis())
						+ ": Starting Code Generator Server in port " + port + "\n");
				logFileWriter.flush();
			}
			// A backlog of 0 makes the JDK use its default queue length. Binding to the loopback
			// address means only local processes can connect.
			this.serverSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
			if (logFile != null) {
				logFileWriter.write(
						new Timestamp(System.currentTimeMillis()) + ": Started Code Generator Server in port " + port + "\n");
				logFileWriter.flush();
			}
		} catch (BindException ex) {
			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Cannot bind to port " + port
						+ ". Another rtiddsgen in server mode or application is using this port.");
				logFileWriter.flush();
			}
			logger.warn("Cannot bind to port " + port
					+ ". Another rtiddsgen in server mode or application is using this port.");
			System.exit(-1);
		}
		// Sets how long accept may block. If no new connection arrives within timeout ms, accept
		// throws SocketTimeoutException, which ends the accept loop.
		serverSocket.setSoTimeout(timeout);
	}

	/**
	 * Thread for processing request socket connections
	 */
	private void processConnections() {

		while (!finishedProcessingConnections) {
			Socket clientSocket = null;
			try {
				// Blocks until a client connects or the accept timeout runs out.
				clientSocket = serverSocket.accept();
				if (logFile != null) {
					logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Accepted connection in port "
							+ serverSocket.getLocalPort() + "\n");
					logFileWriter.flush();
				}

				// Send handshake message
				final String handshakeMessage = "Connection to Code Generator Server successful";
				// The handshake is sent as raw bytes in the platform charset with no line
				// terminator, before the socket is queued.
				clientSocket.getOutputStream().write(handshakeMessage.getBytes());
				clientSocket.getOutputStream().flush();

				if (logFile != null) {
					logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Handshake message written\n");
					logFileWriter.flush();
				}

				// The deque is unbounded, so add only throws IllegalStateException if a capacity
				// limit is hit. That case has its own branch below.
				clientSocketQueue.add(clientSocket);
			} catch (Exception e) {
				// If the exception is not because of a timeout we have to close the socket
				try {
					if (clientSocket != null) {
						clientSocket.close();
					}
				} catch (IOException e1) {
					try {
						if (logFile != null) {
							logFileWriter
									.write(new Timestamp(System.currentTimeMillis()) + "Error closing socket\n");
							logFileWriter.flush();
						}
					} catch (IOException ioe) {
						logger.error("I/O error processing connections" + ioe.toString());
					}
				}

				// Any exception, not only a timeout, stops further accepts. Sockets already queued
				// are still served by start, whose loop runs until this flag is set and the queue
				// is empty.
				finishedProcessingConnections = true;
				if (e instanceof SocketTimeoutException) {
					try {
						if (logFile != null) {
							logFileWriter.write(new Timestamp(System.currentTimeMillis())
									+ ": Timeout, finished processing new connections" + "\n");
							logFileWriter.flush();
						}
					} catch (IOException ioe) {
						logger.error("I/O error processing connections" + ioe.toString());
					}
				} else if (e instanceof IllegalStateException) {
					logger.error("Error adding client socket to queue");
					try {
						if (logFile != null) {
							logFileWriter.write(new Timestamp(System.currentTimeMillis())
									+ "Error adding client socket to queue" + "\n");
							logFileWriter.flush();
						}
					} catch (IOException ioe) {
						logger.error("I/O error processing connections" + ioe.toString());
					}
				} else if (e instanceof IOException){
					logger.error("I/O error processing connections" + e.toString());
				}
			}
		}
	}

	/* Process a single client request */
	private void processRequest() throws IOException {
		Socket clientSocket = null;
		BufferedReader in = null;
		String inputLine = null;

		try {
			// poll returns null instead of blocking when the queue is empty. That is turned into
			// an IOException below, which start logs.
			clientSocket = clientSocketQueue.poll();

			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Processing new request in port "
						+ serverSocket.getLocalPort() + "\n");
				logFileWriter.flush();
			}

			if (clientSocket != null) {
				// The read timeout stops a client that never sends its blank terminator line from
				// holding the single worker forever. The resulting SocketTimeoutException is
				// caught below, and the socket is still closed.
				clientSocket.setSoTimeout(timeout);
			} else {
				logger.error("Error getting client socket");
				if (logFile != null) {
					logFileWriter
							.write(new Timestamp(System.currentTimeMillis()) + "Error getting client socket" + "\n");
					logFileWriter.flush();
				}

				throw new IOException("Error getting client socket. clientSocket equal to null");
			}

			in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

			// Redirect std out and std error
			LoggerCreator.redirectSystemOutput(clientSocket.getOutputStream(), clientSocket.getOutputStream());

			// Read input lines until an empty line is read (which indicates the end
			// of input)
			ArrayList<String> commandLine = new ArrayList<String>();
			// Each line is one argument, and a blank line or end of stream ends the request. For
			// example, lines "-language", "C++", "foo.idl", "" give three arguments.
			inputLine = in.readLine();
			while (inputLine != null && !inputLine.equals("")) {
				commandLine.add(inputLine);
				inputLine = in.readLine();
			}

			String[] nddsgenArguments = new String[commandLine.size()];
			nddsgenArguments = commandLine.toArray(nddsgenArguments);

			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Request arguments: "
						+ commandLine.toString() + "\n");
				logFileWriter.flush();
			}

			// Generate code
			boolean result;
			try {
				// Any exception from the generator counts as a failed run. Its message goes only
				// to the server-side logger, not to the client.
				result = Main.runNddsgen(nddsgenArguments);
			} catch (Exception ex) {
				// Log the exception in the server machine
				logger.error(ex.getMessage());
				result = false;
			}

			if (logFile != null) {
				logFileWriter.write(
						new Timestamp(System.currentTimeMillis()) + ": Before writing output to Code Generator\n");
				logFileWriter.flush();
			}

			// Write the results
			final String returnCode = "Code generator returned " + ((result == true) ? 0 : 1) + "\n";
			// Reports 0 for success and 1 for failure. This goes on the same stream the
			// generator's redirected output used, so it arrives after that output.
			clientSocket.getOutputStream().write(returnCode.getBytes());

			if (logFile != null) {
				logFileWriter.write(
						new Timestamp(System.currentTimeMillis()) + ": After writing output to Code Generator\n");
				logFileWriter.flush();
			}

		} catch (SocketTimeoutException ste) {
			logger.error("Timeout waiting for request. Continue with next request");
			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis())
						+ ": Timeout waiting for request. Continue with next request" + "\n");
				logFileWriter.flush();
			}
		} catch (IllegalStateException ise) {
			logger.error("Error processing input line: " + inputLine);
			if (logFile != null) {
				logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Error processing input line: "
						+ inputLine + "\n");
				logFileWriter.flush();
			}
		} finally {
			// Output is restored before the streams are closed, so later printing does not go to
			// this client's socket. Closing the reader also closes the socket, per
			// java.net.Socket, and the explicit close below then has no further effect.
			LoggerCreator.restoreSystemOutput();
			if (in != null) {
				in.close();
			}

			if (clientSocket != null) {
				if (logFile != null) {
					logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Closing socket connection" + "\n");
					logFileWriter.flush();
				}

				clientSocket.close();

				if (logFile != null) {
					logFileWriter.write(new Timestamp(System.currentTimeMillis()) + ": Closed socket connection" + "\n");
					logFileWriter.flush();
				}
			}
		}

	}

	/***
	 * Main entry point
	 ***/
	public void start() throws IOException {
		/* Start waiting for connections */
		(new Thread(new Runnable() {
			@Override
			public void run() {
				// Accepting runs on its own thread, so the calling thread can serve queued
				// requests while new connections keep arriving.
				processConnections();
			}
		})).start();

		/* Process requests */
		while (!finishedProcessingConnections || !clientSocketQueue.isEmpty()) {
			/* No new request */
			if (clientSocketQueue.isEmpty()) {
				try {
					// When no request is queued, the worker checks again every 100 ms, and an
					// interrupt just cuts one wait short.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}

			/* Process request */
			else {
				try {
					// Requests are handled one at a time in the order they were accepted. An I/O
					// failure in one request is logged, and the loop moves on to the next.
					processRequest();
				} catch (IOException ioe) {
					logger.error("I/O error processing request" + ioe.toString());
				}
				System.gc();
			}
		}

		if (logFile != null) {
			logFileWriter.write(new Timestamp(System.currentTimeMillis())
					+ ": Finishing Code Generator Serever in port " + serverSocket.getLocalPort() + "\n");
			logFileWriter.flush();
		}
		// Closing the server socket happens only after the accept thread has stopped and every
		// queued request has been served. getLocalPort still returns the bound port after close.
		serverSocket.close();
		if (logFile != null) {
			logFileWriter.write(new Timestamp(System.currentTimeMillis())
					+ ": Finished Code Generator Serever in port " + serverSocket.getLocalPort() + "\n");
			logFileWriter.close();
		}
	}
}
