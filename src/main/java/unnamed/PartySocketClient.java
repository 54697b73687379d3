/*
 * Connects to a room server over an OkHttp WebSocket as soon as it is constructed and turns the
 * server's JSON text frames into callbacks. The join request travels in the URL's request query
 * parameter: account and room number, plus password and coordinates for private rooms. Each
 * incoming frame's "cmd" is mapped to its index in SocketCommands.commandNames and its "data" is
 * parsed to a matching type. dispatchCallback then posts the result, index and data to the
 * callback on the main thread. Once the socket opens, a Timer sends a heartbeat until a close or
 * failure cancels it.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlalia.code.app.AppData;
import com.evlalia.learn.model.api.encryption.rsa.RSAUtils;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class PartySocketClient {
    public static String TAG = "PartyWebSocket";
    private Handler mainHandler;
    private OkHttpClient httpClient;
    private SocketCallback callback;
    private Timer heartbeatTimer;
    private WebSocket socket;
    /**
     * Set by the replies handled in cases 1 and 6. onFailure uses it to decide whether the
     * callback hears of the failure, and resets it.
     */
    private boolean joined;
    private boolean closed;
    /**
     * Holds the room number from the server's createRoom reply, read back through
     * getCurrentRoomNo; roomNo keeps the one passed to the constructor.
     */
    public String currentRoomNo;
    public String roomNo;

    public String getCurrentRoomNo() {
        return currentRoomNo;
    }

    /**
     * Passes a null password and location, so this constructor always uses the public-room URL.
     */
    public PartySocketClient(String roomNo, SocketCallback callback) {
        this(roomNo, null, null, callback);
    }

    public PartySocketClient(String roomNo, String roomPsw, double[] location, SocketCallback callback) {
        this.callback = callback;
        this.roomNo = roomNo;
        this.mainHandler = new Handler(AppData.getApplicationContext().getMainLooper());
        httpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        // Both password and location are needed; either one alone still produces a public-room
        // request.
        boolean isPrivate = roomPsw != null && location != null;
        String serviceUrl = AppConfig.serverUrl(isPrivate ? "ws://203.0.113.10:7070" : "ws://203.0.113.10:9090");
        String url = serviceUrl + "?request=";
        // Example: a public request reads {"account":"u1","roomNo":"r1"}. A private one adds
        // ,"password":"p","lng":location[1],"lat":location[0] before the closing brace, with each
        // value quoted as a string.
        StringBuilder data = new StringBuilder();
        data.append("{\"account\":\"");
        data.append(UserManager.getUser().getUserId());
        data.append("\",\"roomNo\":\"");
        data.append(roomNo);
        if (isPrivate) {
            data.append("\",\"password\":\"");
            data.append(roomPsw);
            data.append("\",\"lng\":\"");
            data.append(location[1]);
            data.append("\",\"lat\":\"");
            data.append(location[0]);
        }
        data.append("\"}");
        String requestData = null;
        try {
            Log.i("requestDate", url);
            requestData = RSAUtils.chengGeRsa(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to the unencrypted request
            requestData = data.toString();
        } finally {
            // The finally block runs after either branch, so requestData holds either the
            // transformed JSON or the plain JSON. It is URL-encoded because it goes into the query
            // string.
            Log.i("requestDate", requestData);
            try {
                Log.i("requestDate", URLEncoder.encode(requestData, "utf-8"));
                url = url + URLEncoder.encode(requestData, "utf-8");
                socket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new PartySocketListener());
                closed = false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void send(String data) {
        // Requires the socket the constructor created. OkHttp queues the text for sending, and its
        // boolean result is ignored here.
        socket.send(data);
    }

    public void close() {
        // Starts a normal closure with code 1000; onClosed then reports index 20 once the close
        // completes.
        socket.close(1000, "close");
    }

    /**
     * Posting to the main looper makes every callback run on the UI thread. callback is checked
     * when the post runs, not when it is queued.
     */
    private void dispatchCallback(final boolean result, final int what, final Object data) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result, what, data);
                }
            }
        });
    }

    class PartySocketListener extends WebSocketListener {
        private String tag = "WebSocketListener";

        private PartySocketListener() {
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // The first heartbeat goes out 8 seconds after opening and then every 8 seconds, on
            // the Timer's own thread, until onClosed or onFailure cancels it.
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    socket.send("heartBeat");
                }
            }, 8000, 8000);

        }

        public <T> T parseJson(String json, Class<T> type) {
            return new Gson().fromJson(json, type);
        }

        public <T> T parseJsonType(String json, Type type) {
            return new Gson().fromJson(json, type);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.i("onMessage", text);
            // With no callback, frames are only logged and not parsed, so currentRoomNo and joined
            // are not updated either.
            if (callback != null) {
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // An unknown cmd gives -1, and index 13 has no case; both leave the switch
                    // without any callback.
                    int cmd = SocketCommands.indexOfCommand(jsonObject.getString("cmd"));
                    switch (cmd) {
                        case 0: {
                            InTheRoom inTheRoom = parseJson(jsonObject.getString("data"), InTheRoom.class);
                            currentRoomNo = inTheRoom.getRoomNo();
                            dispatchCallback(true, cmd, inTheRoom);
                            Log.i(tag, inTheRoom.toString());
                            break;
                        }
                        case 1: {
                            joined = true;
                            dispatchCallback(true, cmd, jsonObject.getString("data"));
                            Log.i(tag, jsonObject.getString("data"));
                            break;
                        }
                        case 2: {
                            List<InTheRoom> inTheRooms = parseJsonType(jsonObject.getString("data"), new TypeToken<List<InTheRoom>>() {
                            }.getType());
                            dispatchCallback(true, cmd, inTheRooms);
                            Log.i(tag, jsonObject.getString("data"));
                            break;
                        }
                        case 3: {
                            InTheRoom inTheRoom = parseJson(jsonObject.getString("data"), InTheRoom.class);
                            dispatchCallback(true, cmd, inTheRoom);
                            Log.i(tag, inTheRoom.toString());
                            break;
                        }
                        case 4:
                        case 7:
                        case 8:
                        case 9: {
                            InTheRoom inTheRoom = parseJson(jsonObject.getString("data"), InTheRoom.class);
                            // For these four commands only the player's account is forwarded, not
                            // the whole parsed object.
                            dispatchCallback(true, cmd, inTheRoom.getAccount());
                            Log.i(tag, inTheRoom.toString());
                            break;
                        }
                        case 5: {
                            dispatchCallback(true, cmd, null);
                            break;
                        }
                        case 6: {
                            joined = true;
                            dispatchCallback(true, cmd, jsonObject.getString("data"));
                            break;
                        }
                        case 10: {
                            dispatchCallback(true, cmd, null);
                            break;
                        }
                        case 11: {
                            dispatchCallback(true, cmd, null);
                            break;
                        }
                        case 12: {
                            PlayerRealTimeGrade playerRealTimeGrade = parseJson(jsonObject.getString("data"), PlayerRealTimeGrade.class);
                            dispatchCallback(true, cmd, playerRealTimeGrade);
                            Log.i("playerGrade", playerRealTimeGrade.toString());
                            break;
                        }
                        case 14: {
                            // data must be a decimal integer string. A malformed value throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            dispatchCallback(true, cmd, Integer.parseInt(jsonObject.getString("data")));
                            break;
                        }
                        case 15: {
                            List<InTheRoom> inTheRooms = parseJsonType(jsonObject.getString("data"), new TypeToken<List<InTheRoom>>() {
                            }.getType());
                            dispatchCallback(true, cmd, inTheRooms);
                            break;
                        }
                        case 16:
                        case 17:
                        case 18:
                        case 19: {
                            dispatchCallback(true, cmd, jsonObject.getString("data"));
                            break;
                        }
                    }

                } catch (JSONException e) {
                    // A frame that is not JSON, or that lacks cmd or data, is logged and otherwise
                    // ignored.
                    e.printStackTrace();
                    Log.i(tag, text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Log.i(tag, "onMessage byteString: " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with code 1000 so the closing handshake can finish and
            // onClosed follows.
            webSocket.close(1000, null);
            Log.i(tag, "onClosing: " + code + "/" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Stops this client's own dispatcher threads, after which the OkHttpClient cannot open
            // another connection. Each instance builds its own client, so other instances are
            // unaffected.
            httpClient.dispatcher().executorService().shutdown();
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
            if (callback != null) {
                closed = true;
                dispatchCallback(true, 20, null);
                Log.i(tag, "onClosed: " + code + "/" + reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.i(tag, "onFailure: " + t.getMessage());
            // Before a join reply, a failure is reported as index 21 with result false. After it,
            // the executor is shut down and the callback is not told.
            if (!joined) {
                if (callback != null) {
                    dispatchCallback(false, 21, null);
                }
            } else {
                httpClient.dispatcher().executorService().shutdown();
            }
            joined = false;
            // Cancelling stops the heartbeat Timer thread, which would otherwise keep sending on
            // the failed socket.
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
        }

    }
}
