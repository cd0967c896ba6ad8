/*
 * Runs the code generator in server mode on its own thread through Main.main2 and talks to it as a
 * client over TCP on a free local port. Each reply holds a greeting and the generator's return
 * code. Each test then waits for the server thread to end once its 3000 ms timeout passes with no
 * new connection.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server mode: requests over TCP, one argument per line, answered with the return code. */
class CodeGeneratorServerTest {

    /**
     * Sends the arguments one per line, ending with an empty line, and returns all the server
     * writes until it closes the connection. A refused connection is retried every 100 ms because
     * the server thread may not be listening yet, and the 52nd refusal, after about five seconds,
     * is thrown.
     */
    private static String request(int port, String... args) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                OutputStream out = socket.getOutputStream();
                out.write((String.join("\n", args) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                InputStream in = socket.getInputStream();
                in.transferTo(reply);
                return reply.toString(StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                if (attempt > 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    void serverGeneratesCodeAndEndsAfterItsTimeout(@TempDir Path dir) throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed so the server can bind
        // it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String[] serverArgs = {"-server", "-serverPort", String.valueOf(port),
                "-serverTimeout", "3000", "-serverLogFilePath", dir.toString()};
        Thread server = new Thread(() -> Main.main2(serverArgs));
        server.start();

        Path idl = Paths.get(getClass().getResource("/idl/all.idl").toURI());
        String reply = request(port, "-language", "Java", "-d", dir.resolve("out").toString(),
                idl.toString());
        assertTrue(reply.startsWith("Connection to Code Generator Server successful"), reply);
        assertTrue(reply.endsWith("Code generator returned 0\n"), reply);
        assertTrue(Files.exists(dir.resolve("out/Shapes/Base.java")), reply);

        // An unknown option makes the generator return 1.
        assertTrue(request(port, "-bogus").endsWith("Code generator returned 1\n"));

        server.join(20000);
        assertFalse(server.isAlive());
        // The log file name includes the port.
        assertTrue(Files.readString(dir.resolve("CodegenServerLog-" + port + ".txt"))
                .contains("Timeout, finished processing new connections"));
    }

    @Test
    void serverGoesOnAfterAClientResetsItsConnection() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Thread server = new Thread(() -> Main.main2(new String[] {"-server", "-serverPort",
                String.valueOf(port), "-serverTimeout", "3000"}));
        server.start();
        // This request makes sure the server is listening before the raw socket below connects.
        request(port, "-bogus");

        Socket reset = new Socket("127.0.0.1", port);
        // Reading one byte waits until the server has accepted this connection and begun its
        // reply.
        reset.getInputStream().read();
        // A zero linger time makes close reset the connection instead of ending it normally.
        reset.setSoLinger(true, 0);
        reset.close();
        // The request after the reset must still be answered, within 20 seconds.
        String reply = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> request(port, "-bogus"));
        assertTrue(reply.endsWith("Code generator returned 1\n"), reply);

        server.join(20000);
        assertFalse(server.isAlive());
    }
}
