// Part of the stand-in backend server (see LearnServer): stands in for the party/classroom room
// WebSocket (ws://203.0.113.10:9090 and :7070). It decodes the join request the app sends and hands
// the connection to the room service.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.encryption.rsa.RSAUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;

/**
 * Accepts ws://host:port?request=R, where R is RSAUtils.chengGeRsa of the join JSON or the JSON
 * itself; a join with a password and location is a classroom (7070) join.
 */
final class SocketServer extends WebSocketServer {

    /** The room service: told of joins, text frames and leaves. */
    public interface Rooms {
        void onJoin(WebSocket socket, JsonObject request);

        void onMessage(WebSocket socket, String text);

        void onLeave(WebSocket socket);
    }

    /** The server's private key (PKCS8, Base64), the pair of the public key in RSAUtils. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAL15xCAjoKLm1Jt3Lqw4IwUnFB3l6N+GRI7L9mcHFYmA0UYcOXPS0s6F27eniqC2epIfemwA7mIALv0sn4FB18LFOWnNGnCOr7m4ZAF2rovNJy4z7pS6zIUzKN2gvhB/xZI7E+1x3UH6Y0Wy2pCOLd5imfB2efJyJn/HnqmWgmiHAgMBAAECgYB3joLzqKduwup6oqx/nPh0AuGNsAnOKUHPPOHgxraPSgpDDAIwlGHSUOKAMyalHB+hXl14EupYSjdcJzEKdYp3U7YSXxxlVG4i90J8SzxtjKIhKypqxBcifQLN9ObMC386f4/lqoKtzwV1+ATxtngfY5dDychn0STS6nQJl9lNYQJBAPEyyGRSGJZ19V6llS3fH2MjNT2E9XoqsuTI8hOM7IPy2lXmc4WgkK8wWTnJVm8ulBBnOaYGXbPi++7pdqMK3JcCQQDJGmvdm129h5fB15vvadly5qlGeNbJBJUyo5PR89dvYA5Xk9lOGijOIOWRQr27Ec0UrZOgZ69nGi4UhyQB9CGRAkBIPNlfkmbiyTlPu2/OaUDRRD4xypxqllc1xikaSd6cNiPGDlsS7l/m2Cgg8nf8nIqjzwao/scZlSW3DB0H/7zJAkBHRejyyoynjnXXio3GhVI+6ccWpd8hsVEbeGP8Zhp1a6rJmSnMB3Ns0rXqDKhns4BmkroegIDm3p10Qw0c8CQxAkEAybGrGakANvVSsq7cJFaM/C9SK+U/v2EuvoqAhlfYiaXjnyQzK/G3RWnhJDFAAVkQLexVG3OuCYmpWe8yCzROfQ==";

    private final CountDownLatch started = new CountDownLatch(1);
    volatile Rooms rooms;

    SocketServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setDaemon(true);
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        int at = resource.indexOf("request=");
        JsonObject request;
        try {
            String r = URLDecoder.decode(resource.substring(at + "request=".length()), "UTF-8");
            String json = r.startsWith("{") ? r : RSAUtils.decryptByPrivateKey(r, PRIVATE_KEY);
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            LearnServer.log("socket join not understood: " + resource);
            socket.close(1003, "bad request");
            return;
        }
        LearnServer.log("socket join " + request);
        if (rooms == null) {
            socket.close(1011, "no room service");
        } else {
            rooms.onJoin(socket, request);
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (rooms != null && !text.equalsIgnoreCase("heartbeat")) {
            rooms.onMessage(socket, text);
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        if (rooms != null) {
            rooms.onLeave(socket);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        LearnServer.log("socket error: " + e);
    }
}
