// Part of the stand-in backend server (see LearnServer): the one address the app is pointed at. It
// hands each connection to the HTTP API or, for a WebSocket upgrade, to the party socket server.
package com.evlalia.learn.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Accepts on a free port of 127.0.0.1 and relays each connection to the backend its request asks for. */
final class FrontDoor {

    private final ServerSocket socket;
    private final int httpPort;
    private final int webSocketPort;

    FrontDoor(int httpPort, int webSocketPort) throws IOException {
        this.httpPort = httpPort;
        this.webSocketPort = webSocketPort;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon("learn-server-accept", () -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon("learn-server-relay", () -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    /** Reads the request head, connects to the backend it is for, and pipes both ways. */
    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String headers = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            int port = headers.contains("\nupgrade: websocket") ? webSocketPort : httpPort;
            Socket backend = new Socket(InetAddress.getLoopbackAddress(), port);
            backend.getOutputStream().write(head.toByteArray());
            daemon("learn-server-relay", () -> pipe(backend, client));
            pipe(client, backend);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
