package com.aldelor.saikarthik.timelabapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in shop of stubs/ for the tests, on one port of this machine for the whole run,
 * and points the app at it through the timelab.base_url setting.
 */
public final class ShopStub {
    /**
     * Chosen once when the class loads and reused by every restart, so the URL in the system
     * property stays valid.
     */
    private static final int PORT = freePort();
    private static Process process;
    private static File log;

    static {
        System.setProperty("timelab.base_url", "http://127.0.0.1:" + PORT + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(ShopStub::stop));
    }

    /** (Re)starts the shop; with a consumer secret other than the app's it refuses the signed calls. */
    public static void start(String consumerSecret) throws Exception {
        stop();
        log = File.createTempFile("shop", ".log");
        log.deleteOnExit();
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/shop.py", "--port", String.valueOf(PORT)));
        if (consumerSecret != null) {
            command.addAll(Arrays.asList("--consumer-secret", consumerSecret));
        }
        // Error output goes to the log that requests() scans; standard output is dropped.
        process = new ProcessBuilder(command).redirectError(log).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls every 50 ms; after 201 failed connects, about ten seconds of sleep, the last
        // connection error is thrown.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException e) {
                if (i == 200) throw e;
                Thread.sleep(50);
            }
        }
    }

    public static void stop() {
        if (process != null) {
            process.destroy();
            try {
                // Waiting for exit releases the port before a restart or silent() binds it again;
                // on interruption the flag is restored and the reference is still cleared.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    /** Stops the shop and holds its port with a socket that takes calls and answers none until it is closed. */
    public static ServerSocket silent() throws Exception {
        stop();
        return new ServerSocket(PORT);
    }

    /** How many requests for paths starting with this one the shop has logged since its start. */
    public static int requests(String path) {
        try {
            // Rereads the whole log each call; requests("products") counts any line containing
            // "GET /products, including "GET /products/7. Needs start() to have run first.
            return (int) Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.contains("\"GET /" + path)).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, where the app's callbacks land, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms sleep, about ten seconds plus looper time, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for the shop's answer");
    }

    /** Runs the main looper for this many milliseconds of real time, while answers come in. */
    public static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Binding port 0 lets the system pick a free port; the socket closes on return so the shop can
     * bind it.
     */
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
