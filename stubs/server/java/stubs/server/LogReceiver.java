// Stands in for the app's log server (log.data.tvcenter.example:33333), which can't be had:
// it takes the usage and error logs that MATool / mobiledissector send over TCP, one JSON line
// per log, and keeps each line in memory so that a test or the start command can read them.
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LogReceiver {
    public static final int PORT = 33333;

    private static final List<String> logs = new ArrayList<>();
    private static ServerSocket server;

    /** Listen on 127.0.0.1:port; each connection is read to its end, line by line. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ServerSocket ss = server;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    new Thread(() -> read(s), "log-conn").start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "log-receiver");
        t.setDaemon(true);
        t.start();
    }

    private static void read(Socket s) {
        try (Socket sock = s; BufferedReader in = new BufferedReader(
                new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) continue;
                synchronized (logs) {
                    logs.add(line);
                    logs.notifyAll();
                }
                System.out.println("[log] " + line);
            }
        } catch (IOException e) {
            System.out.println("[log] connection error: " + e.getMessage());
        }
    }

    public static synchronized void stop() throws IOException {
        if (server != null) server.close();
        server = null;
    }

    /** The logs received so far, oldest first. */
    public static List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public static void clear() {
        synchronized (logs) {
            logs.clear();
        }
    }

    /** Wait up to timeoutMs for a log containing text; returns it or null. */
    public static String await(String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (logs) {
            while (true) {
                for (String l : logs) if (l.contains(text)) return l;
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                logs.wait(left);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("log receiver on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
        Thread.currentThread().join();
    }
}
