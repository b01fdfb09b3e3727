// Stands in for the TV the app casts to (an AirPlay video receiver): announces "_airplay._tcp.local." with
// jmdns on this machine's first multicast IPv4 address (loopback if none) and takes POST /play (the
// "Content-Location" line is the URL to play) and POST /stop over HTTP on a free port.
package stubs.server;

import com.norridex.airclient.AirClientUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TvReceiver {
    public static final String NAME = "客厅电视";
    static HttpServer server;
    static JmDNS jmdns;
    static volatile String lastPlayUrl;
    static volatile boolean playing;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        lastPlayUrl = null;
        playing = false;
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/play", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String line : body.split("\n")) {
                if (line.startsWith("Content-Location:")) {
                    lastPlayUrl = line.substring("Content-Location:".length()).trim();
                    playing = true;
                }
            }
            reply(ex, lastPlayUrl == null ? 400 : 200);
        });
        server.createContext("/stop", ex -> {
            playing = false;
            reply(ex, 200);
        });
        server.start();
        jmdns = JmDNS.create(AirClientUtil.localAddress(), "TvReceiver");
        jmdns.registerService(ServiceInfo.create(AirClientUtil.SERVICE_TYPE, NAME, server.getAddress().getPort(), "model=TvReceiver1,1"));
    }

    static void reply(HttpExchange ex, int code) throws IOException {
        ex.sendResponseHeaders(code, -1);
        ex.close();
    }

    public static synchronized void stop() throws IOException {
        if (jmdns != null) { jmdns.unregisterAllServices(); jmdns.close(); jmdns = null; }
        if (server != null) { server.stop(0); server = null; }
    }

    /** The URL last sent to /play, or null. */
    public static String lastPlayUrl() { return lastPlayUrl; }

    /** True after a /play until a /stop. */
    public static boolean isPlaying() { return playing; }
}
