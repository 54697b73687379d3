// Stand-in for the app's backend: the learn-mobile HTTP API the app reaches through HttpClient
// (http://app.example/learn-mobile/...), the SMS gateway behind it, and the room WebSocket
// (ws://203.0.113.10:9090/7070). A JDK HttpServer and a Java-WebSocket server behind one free port
// of 127.0.0.1, started in-process by the tests and the start command; it sets the system property
// "learn.server" that points the app at it (AppConfig.serverUrl).
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.TemporaryModel;
import com.evlalia.learn.model.api.encryption.DigestUtils;
import com.evlalia.learn.model.api.encryption.MD5Util;
import com.evlalia.learn.model.api.encryption.SecurityHelper;
import com.evlalia.learn.model.api.exception.LearnApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Decodes each POST to /learn-mobile/&lt;command&gt; with the app's protocol (form fields appId,
 * version, time, salt and data = Base64(AES-CBC(salt + key suffix, JSON)), header token =
 * md5(salt + appId + time + data + key suffix)), runs the command's handler on the in-memory state
 * and answers in the app's envelope: retCode "000000" with the payload encrypted under a new salt,
 * or the handler's error code and message. Files are served under /files/.
 */
public final class LearnServer {

    /** The setting the app reads: host:port of this server. */
    public static final String SETTING = "learn.server";
    /** Its own setting, read when it starts: comma-separated phones whose users are teachers. */
    public static final String TEACHERS = "learn.server.teachers";

    private static final String KEY_SUFFIX = "YOUR_KEY_SUFFIX";
    private static final String API_PATH = "/learn-mobile/";
    private static final String CHARS = "1234567890abcdefghijklmnopqrstuvwxyz";

    /** A handler of one command: returns the payload (null for none) or throws the error to answer. */
    public interface Command {
        Object handle(ApiCall call) throws LearnApiException;
    }

    private static LearnServer running;

    public final ServerState state = new ServerState();
    public final SmsGateway sms = new SmsGateway();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final SocketServer socket = new SocketServer();
    private FrontDoor door;

    private LearnServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(API_PATH, this::handleApi);
        http.createContext("/files/", this::handleFile);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "learn-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts the server once and points the app at it; later calls return the running server and
     * point the app at it again (each Robolectric sandbox has its own server, the setting is the JVM's).
     */
    public static synchronized LearnServer start() throws IOException {
        if (running == null) {
            LearnServer server = new LearnServer();
            // started from a daemon thread, so that its dispatcher thread is a daemon too
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
                server.socket.startAndWait();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            server.door = new FrontDoor(server.http.getAddress().getPort(), server.socket.getPort());
            AccountCommands.register(server);
            CharsWordsQuestions.register(server);
            HomeCommands.register(server);
            ColourSudokuCommands.register(server);
            PartyCommands.register(server);
            BreakThroughCommands.register(server);
            SocialCommands.register(server);
            SettingsCommands.register(server);
            System.setProperty(SETTING, server.address());
            log("listening on " + server.address());
            running = server;
        }
        System.setProperty(SETTING, running.address());
        return running;
    }

    /** host:port of this server. */
    public String address() {
        return "127.0.0.1:" + door.port();
    }

    /** Absolute http URL of a path on this server. */
    public String url(String path) {
        return "http://" + address() + path;
    }

    /** Registers the handler of a command (the path after /learn-mobile/). */
    public void command(String name, Command command) {
        commands.put(name, command);
    }

    /** Serves the paths under {@code path} with a handler of its own (the plain news server). */
    void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Sets the room service of the WebSocket. */
    void rooms(SocketServer.Rooms rooms) {
        socket.rooms = rooms;
    }

    /** Serves bytes under /files/{@code name} and returns their URL. */
    public String putFile(String name, String contentType, byte[] bytes) {
        synchronized (state) {
            state.files.put(name, new ServerState.StoredFile(contentType, bytes));
        }
        return url("/files/" + name);
    }

    public static void log(String message) {
        System.out.println("[learn-server] " + message);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring(API_PATH.length());
        ApiCall call = new ApiCall(command);
        TemporaryModel reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            call.parseForm(exchange.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("multipart/form-data")) {
                call.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                call.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            call.data = decodeData(call, exchange.getRequestHeaders().getFirst("token"));
            Command handler = commands.get(command);
            if (handler == null) {
                throw new LearnApiException(CallbackConstant.INTERFACE_CALL_FAILED, "接口不存在: " + command);
            }
            Object payload;
            synchronized (state) {
                payload = handler.handle(call);
            }
            reply = success(payload);
            log(command + " " + call.data + " -> " + gson.toJson(payload));
        } catch (LearnApiException e) {
            reply = new TemporaryModel();
            reply.setRetCode(e.getCode());
            reply.setRetMsg(e.getMessage());
            log(command + " " + call.data + " -> " + e.getCode() + " " + e.getMessage());
        } catch (Exception e) {
            reply = new TemporaryModel();
            reply.setRetCode(CallbackConstant.SERVICE_ERROR);
            reply.setRetMsg("服务调用失败");
            log(command + " failed: " + e);
        }
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks the token and decrypts data. A client whose encryption failed sends data as plain
     * JSON with "android" in its place in the token, and that is accepted too.
     */
    private JsonObject decodeData(ApiCall call, String token) throws Exception {
        String salt = call.fields.get("salt");
        String data = call.fields.get("data");
        if (salt == null || data == null || token == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "参数为空");
        }
        String signed = salt + call.fields.get("appId") + call.fields.get("time");
        String json;
        if (token.equals(MD5Util.encrypt(signed + data + KEY_SUFFIX).toLowerCase())) {
            json = new String(SecurityHelper.decryptAesByCBC(salt + KEY_SUFFIX,
                    DigestUtils.decodeBase64(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } else if (token.equals(MD5Util.encrypt(signed + "android" + KEY_SUFFIX).toLowerCase())) {
            json = data;
        } else {
            throw new LearnApiException(CallbackConstant.INTERFACE_CALL_FAILED, "token 错误");
        }
        JsonElement parsed = JsonParser.parseString(json);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** The success envelope: the payload's JSON encrypted under a new salt. */
    private TemporaryModel success(Object payload) throws Exception {
        StringBuilder salt = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            salt.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        TemporaryModel reply = new TemporaryModel();
        reply.setRetCode(CallbackConstant.SUCCEED);
        reply.setRetMsg("ok");
        reply.setSalt(salt.toString());
        reply.setRetData(DigestUtils.encodeBase64(SecurityHelper.encryptAesByCBC(salt + KEY_SUFFIX,
                gson.toJson(payload).getBytes(StandardCharsets.UTF_8))));
        return reply;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        ServerState.StoredFile file;
        synchronized (state) {
            file = state.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType, file.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
