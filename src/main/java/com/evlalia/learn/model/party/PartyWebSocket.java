/*
 * Connects to a game-room socket server and turns its text frames into listener callbacks on the
 * main thread. The constructor builds a small JSON payload from the current user id and the
 * requested room, passes it through RSAUtils.chengGeRsa, URL-encodes it into the connection URL
 * and opens the socket. Once the socket is open, a Timer sends "heartbeat" every 8 seconds. Each
 * incoming message is routed by its "cmd" field to a PartyFlag index, and its "data" is decoded
 * with Gson into a type that depends on that index. The result is then posted through runUiThread.
 * Close and failure events stop the timer and report INDEX_EXIT_ROOM or INDEX_FAILURE. The noRoom
 * flag, set by room-missing replies, makes the next failure silent.
 */
package com.evlalia.learn.model.party;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.Learn;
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
import unnamed.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyWebSocket {

    public static String TAG = "PartyWebSocket";

    /**
     * Built with a 5 second connect timeout. Its dispatcher executor is shut down in onClosed and
     * in the silent branch of onFailure, so a new connection needs a new PartyWebSocket.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Assigned only in the constructor. send, close and the heartbeat task all write through this
     * socket.
     */
    private WebSocket mWebSocket;
    private PartyWebSocket.OnReceiveMsgListener listener;
    /**
     * Bound to the application's main looper, so listener callbacks run on the UI thread even
     * though OkHttp delivers socket events on its own threads.
     */
    private Handler handler;
    /**
     * Null until onOpen. It is replaced on each open and cancelled in onClosed and onFailure.
     */
    private Timer timer;

    /**
     * The room number passed to the constructor and sent in the connect payload. roomNo below
     * holds the number the server returns in a create-room reply.
     */
    public String roomIntent;
    public String roomNo;

    /**
     * Cleared once the socket is requested. It is set in onClosed, but only when a listener is
     * registered.
     */
    private boolean isClose;

    /**
     * Set by the room-does-not-exist and no-waiting-room replies. The next onFailure reads it to
     * skip the failure callback, then resets it.
     */
    private boolean noRoom;

    /**
     * Connecting starts inside the constructor: the request is queued before it returns, so
     * callbacks may arrive as soon as the socket opens. Learn.getUser() is dereferenced here and
     * must be non-null.
     */
    public PartyWebSocket(String roomIntent, PartyWebSocket.OnReceiveMsgListener listener) {
        this.listener = listener;
        this.roomIntent=roomIntent;
        handler = new Handler(AppData.getApplicationContext().getMainLooper());

        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        // The argument ends in a request= query parameter, so the encoded payload is appended as
        // that parameter's value.
        String prefixion = AppConfig.serverUrl("ws://203.0.113.10:9090?request=");
        //构造request对象
        String requestDate=null;
        // Builds the payload by string concatenation. For example, user id 42 and room 1001 give
        // {"account":"42","roomNo":"1001"}.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"account\"");
        builder.append(":");
        builder.append("\"").append(Learn.getUser().getUserId()).append("\"");
        builder.append(",");
        builder.append("\"roomNo\"");
        builder.append(":");
        builder.append("\"").append(roomIntent).append("\"");
        builder.append("}");
        try {
            Log.i("requestDate",builder.toString());
            // If chengGeRsa throws, the catch block substitutes the unencrypted JSON, so a
            // connection is still attempted.
            requestDate = RSAUtils.chengGeRsa(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            requestDate=builder.toString();
        } finally {
            Log.i("requestDate",requestDate);
            try {
                Log.i("requestDate",URLEncoder.encode(requestDate, "utf-8"));
                Request request = new Request.Builder()
                        .url(prefixion + URLEncoder.encode(requestDate, "utf-8"))
                        .build();
                // newWebSocket returns at once and connects asynchronously. Results arrive in
                // PartyWebSocketListener.
                mWebSocket = mOkHttpClient.newWebSocket(request, new PartyWebSocketListener());
                isClose=false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRoomNo() {
        return roomNo;
    }

    //发送消息的方法
    public void send(String msg) {
        // Sends the given string as one text frame. The caller supplies the full message the
        // server expects.
        mWebSocket.send(msg);
    }

    //断开连接的方法
    public void close() {
        // Starts a normal closure with code 1000. Timer cancellation and the INDEX_EXIT_ROOM
        // callback happen later, in onClosed.
        mWebSocket.close(1000, "close");
    }

    public boolean isClose(){
        return isClose;
    }

    /**
     * Handles socket events off the UI thread and forwards them through runUiThread. It also
     * starts and stops the heartbeat timer.
     */
    private class PartyWebSocketListener extends WebSocketListener {
        private String TAG="WebSocketListener";

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            //连接成功回调
            Log.i(TAG, "onMessage: \u5f00\u59cb");
            // The first heartbeat is sent 8000 ms after opening and then repeats every 8000 ms, so
            // the server receives traffic at least that often until the timer is cancelled.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mWebSocket.send("heartbeat");
                }
            }, 8000, 8000);
        }

        /**
         * Decodes JSON into a concrete class, using a new Gson instance on each call.
         */
        public <T> T getData(String json, Class<T> typeOfT) {
            Gson gson = new Gson();
            return gson.fromJson(json, typeOfT);
        }
        /**
         * Overload for generic targets such as List<InTheRoom>, whose element type a plain Class
         * cannot carry. Callers build the Type with a TypeToken.
         */
        public <T> T getData(String json, Type typeOfT) {
            Gson gson = new Gson();
            return gson.fromJson(json, typeOfT);
        }


        @Override
        public void onMessage(WebSocket webSocket, String text) {
            //接收消息的回调
            if(listener!=null){
                int action;
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // The cmd string is mapped to an index constant. An index that matches no case
                    // falls out of the switch with no callback.
                    action = PartyFlag.cmdValueToIndex(jsonObject.getString("cmd"));
                    switch (action) {
                        case PartyFlag.INDEX_CREATE_ROOM:
                            InTheRoom inTheRoom = getData(jsonObject.getString("data"), InTheRoom.class);
                            // roomNo is stored before the post, so getRoomNo already holds the new
                            // number when the UI handles this callback.
                            roomNo=inTheRoom.getRoomNo();
                            runUiThread(true,action,inTheRoom);
                            Log.i(TAG, inTheRoom.toString());
                            break;
                        case PartyFlag.INDEX_ROOM_DOES_NOT_EXIST:
                            noRoom=true;
                            runUiThread(true,action,jsonObject.getString("data"));
                            Log.i(TAG, jsonObject.getString("data"));
                            break;
                        case PartyFlag.INDEX_BROADCAST_ROOM_PLAYERS:
                            // The anonymous TypeToken subclass captures the full List<InTheRoom>
                            // type for Gson.
                            List<InTheRoom> opponentList = getData(jsonObject.getString("data"),new TypeToken<List<InTheRoom>>() {}.getType());
                            runUiThread(true,action,opponentList);
                            Log.i(TAG, jsonObject.getString("data"));
                            break;
                        case PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST:
                            InTheRoom playerOnline = getData(jsonObject.getString("data"), InTheRoom.class);
                            runUiThread(true,action,playerOnline);
                            Log.i(TAG, playerOnline.toString());
                            break;
                        case PartyFlag.INDEX_PLAYERS_OUT_BROADCAST:
                        case PartyFlag.INDEX_NEW_ROOM_ADMIN:
                        case PartyFlag.INDEX_DOWN_READY_GAME:
                        case PartyFlag.INDEX_DOWN_CANCEL_READY_GAME:
                            // These four commands share one decode, and only the player's account
                            // is passed on, not the whole InTheRoom.
                            InTheRoom playerAction = getData(jsonObject.getString("data"), InTheRoom.class);
                            runUiThread(true, action,playerAction.getAccount());
                            Log.i(TAG, playerAction.toString());
                            break;
                        case PartyFlag.INDEX_ROOM_IS_FULL:
                            // Room-full carries no payload, so the listener receives null.
                            runUiThread(true,action,null);
                            break;
                        case PartyFlag.INDEX_NO_WAITING_GAME_ROOM:
                            noRoom=true;
                            runUiThread(true,action,jsonObject.getString("data"));
                            break;
                        case PartyFlag.INDEX_PLAYER_NOT_READY:
                            runUiThread(true,action,null);
                            break;
                        case PartyFlag.INDEX_GAME_START:
                        case PartyFlag.INDEX_GAME_FAIL:
                            runUiThread(true,action,null);
                            break;
                        case PartyFlag.INDEX_PLAYER_RECORD_BROADCAST:
                            PlayerRealTimeGrade playerGrade = getData(jsonObject.getString("data"), PlayerRealTimeGrade.class);
                            runUiThread(true,action,playerGrade);
                            Log.i("playerGrade", playerGrade.toString());
                            break;
                        case PartyFlag.INDEX_GAME_TIME:
                            // The data string is parsed to an Integer; for example, "30" is posted
                            // as 30.
                            runUiThread(true,action,Integer.parseInt(jsonObject.getString("data")));
                            break;
                        case PartyFlag.INDEX_GAME_END:
                            List<InTheRoom> ITRAchievement = getData(jsonObject.getString("data"),new TypeToken<List<InTheRoom>>() {}.getType());
                            runUiThread(true,action,ITRAchievement);
                            break;
                        case PartyFlag.INDEX_ALL_IDLE:
                            runUiThread(true,action,jsonObject.getString("data"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            //byteString为接收的data转byte
            Log.i(TAG, "onMessage byteString: " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Replies to the server's close with a normal 1000 close so the closing handshake
            // completes and onClosed follows.
            webSocket.close(1000, null);
            Log.i(TAG, "onClosing: " + code + "/" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Shutting down the executor lets OkHttp's threads end after this socket, which leaves
            // this client unable to dispatch further calls.
            mOkHttpClient.dispatcher().executorService().shutdown();
            if(timer!=null){
                timer.cancel();
            }
            //断开连接成功时的回调
            if(listener!=null){
                // isClose changes, and INDEX_EXIT_ROOM is reported, only when a listener exists.
                isClose=true;
                runUiThread(true,PartyFlag.INDEX_EXIT_ROOM,null);
                Log.i(TAG, "onClosed: " + code + "/" + reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            //连接异常回调
            Log.i(TAG, "onFailure: " + t.getMessage());
            // After a room-missing reply the failure is expected, so the client is shut down
            // silently instead of being reported as INDEX_FAILURE.
            if(!noRoom){
                if(listener!=null){
                    runUiThread(false,PartyFlag.INDEX_FAILURE,null);
                }
            }else{
                mOkHttpClient.dispatcher().executorService().shutdown();
            }
            // Reset here so that a later, unrelated failure is reported again.
            noRoom=false;
            if(timer!=null){
                timer.cancel();
            }
        }
    }

    /**
     * Posts to the main-looper handler. The listener is checked again when the runnable runs, and
     * a null listener at that point drops the message.
     */
    private void runUiThread(final boolean isSucceed,final int action, final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener!=null) {
                    listener.onReceiveMsg(isSucceed,action, msg);
                }
            }
        });
    }


    //回调接口，通知数据的改变
    public interface OnReceiveMsgListener {
        /**
         * isSucceed is false only for INDEX_FAILURE. msg depends on action: for example, an
         * InTheRoom for create-room, a List<InTheRoom> for player broadcasts and game end, an
         * Integer for game time, and null for room-full or exit.
         */
        void onReceiveMsg(boolean isSucceed,int action, Object msg);
    }

}
