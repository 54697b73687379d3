/*
 * Runs the client side of a multiplayer room. start creates the shared collections and then calls
 * the subclass's initSocket, which opens a PartySocketClient with this object as its callback.
 * Each socket event then arrives in onResult, which updates the rooms map and players list, relays
 * most events to registered listeners and closes on failures. Player profiles are fetched one at a
 * time: loadRoomPlayer asks the model, and each answer calls syncNextRoom, which loads the next
 * unsynchronized room entry or, once none remain, shows the room or announces the newest player.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.PartyFlag;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseRoomPresenter extends BaseGamePresenter2<GameView, InviteCallback> implements RoomContract, SocketCallback {

    /**
     * Null until a subclass creates it. Failure paths set it back to null so that closeGame
     * finishes the activity instead of waiting on a socket close.
     */
    protected PartySocketClient socket;

    protected List<PlayerInfo> players;
    /**
     * Room entries keyed by account. An entry exists for each account the server reported, so
     * entries can outnumber players while profiles are still being fetched.
     */
    protected HashMap<String, InTheRoom> rooms;
    protected List<SocketCallback> msgListeners;

    protected boolean admin;
    protected boolean roomShown;
    /**
     * Set by the game-start event and cleared at game end; while it is true, join and leave events
     * and failure callbacks are not acted on.
     */
    protected boolean gameStarted;

    protected boolean selfExiting;

    /**
     * Decides only whether a failure callback shows its toast; the close still happens.
     */
    protected boolean showToast = true;

    public BaseRoomPresenter(GameView view) {
        super(view);
        setModel(new GameInviteRequest());
    }

    @Override
    public void start() {
        super.start();
        // The collections are created before initSocket so that callbacks from the new socket find
        // them in place.
        msgListeners = new ArrayList<>();
        Log.i("gameModel", gameMode + "");
        players = new ArrayList<>();
        rooms = new HashMap<>();
        initSocket();
    }

    abstract protected void initSocket();

    public PartyRoomProvider asCallback() {
        return this;
    }

    @Override
    public List<PlayerInfo> getPlayers() {
        return players;
    }

    @Override
    public PlayerInfo findPlayer(String account) {

        // Linear scan by account that returns the first match or null, so callers check for null
        // before use.
        int size = players.size();
        PlayerInfo player;
        for (int i = 0; i < size; i++) {
            player = players.get(i);
            if (player.getAccount().equals(account)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public String getRoomIntent() {
        return gameBundle.getString("roomIntent");
    }

    @Override
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin() {
        admin = true;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void setOnReceiveMsgListener(SocketCallback callback) {
        msgListeners.add(callback);
    }

    @Override
    public void removeOnReceiveMsgListener(SocketCallback callback) {
        msgListeners.remove(callback);
    }

    @Override
    public void sendMsg(String msg) {
        // Messages sent while no socket exists, either before creation or after a close path
        // nulled it, are dropped without notice.
        if (socket != null) {
            Log.i("sendMsg", msg);
            socket.send(msg);
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public void onResult(boolean isSuccess, int flag, Object result) {
        if (isSuccess) {
            switch (flag) {
                // 玩家准备
                case PartyFlag.INDEX_DOWN_READY_GAME:
                    // Here result is the player's account. The room entry keeps the type as a
                    // string, which loadRoomPlayer later parses into a player's state, so both it
                    // and the player's int state are updated.
                    InTheRoom room = rooms.get(result.toString());
                    if (room != null) {
                        room.setGameType(String.valueOf(PartyFlag.IS_READY_TO));
                    }
                    PlayerInfo player = findPlayer(result.toString());
                    if (player != null) {
                        player.setState(PartyFlag.IS_READY_TO);
                    }
                    notifyListeners(true, flag, result);

                    break;
                // 玩家取消准备
                case PartyFlag.INDEX_DOWN_CANCEL_READY_GAME:
                    InTheRoom notReadyRoom = rooms.get(result.toString());
                    if (notReadyRoom != null) {
                        notReadyRoom.setGameType(String.valueOf(PartyFlag.IN_ROOM));
                    }
                    PlayerInfo notReadyPlayer = findPlayer((String) result);
                    if (notReadyPlayer != null) {
                        notReadyPlayer.setState(PartyFlag.IN_ROOM);
                    }
                    notifyListeners(true, flag, result);
                    break;
                // 游戏开始
                case PartyFlag.INDEX_GAME_START:
                    // Every room entry and player is switched to PLAYING, and each answer count is
                    // reset to "0", before listeners hear of it.
                    gameStarted = true;

                    Set<String> keys = rooms.keySet();

                    for (String key : keys) {
                        rooms.get(key).setGameType(String.valueOf(PartyFlag.PLAYING));
                    }

                    for (PlayerInfo p : players) {
                        p.setState(PartyFlag.PLAYING);
                        p.setAnswerNumber(String.valueOf(0));
                    }

                    // Listeners get null here. Afterwards gameIndex 0 to 4 picks the fragment to
                    // open, and any other value opens nothing.
                    notifyListeners(true, flag, null);

                    switch (gameIndex) {
                        case 0:
                            getView().openFragment(FastOperationWithListFragment.newInstance2());
                            break;
                        case 1:
                            getView().openFragment(PartyWordListFragment.create());
                            break;
                        case 2:
                            getView().openFragment(IdentifyColorWithTipsFragment.newInstanceWithTips());
                            break;
                        case 3:
                            getView().openFragment(SudokuPracticeFragment.newPracticeInstance());
                            break;
                        case 4:
                            getView().openFragment(SoundRecyclerFragment.createRecyclerFragment());
                            break;
                        default:
                            break;
                    }

                    break;
                case PartyFlag.INDEX_PLAYER_RECORD_BROADCAST:
                    Log.i("GameRootPresenterImp", result.toString());
                    notifyListeners(true, flag, result);
                    break;
                //房间不存在，即房主没了
                case PartyFlag.INDEX_ROOM_DOES_NOT_EXIST:
                    Log.i("MyClose", "房间不存在");
                    LoadingDialogUtil.stopLoadingDialog();
                    MyToast.getInstance().Short(R.string.label_owner_dissolve_room).show();
                    // Clearing the socket first makes closeGame finish the activity directly
                    // rather than closing a socket and waiting.
                    socket = null;
                    closeGame();
                    break;

                // 玩家进入房间
                case PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST:
                    Log.i("onMessage", "玩家进入进入通知****" + gameStarted);
                    if (!gameStarted) {
                        // Joins are recorded only before the game starts. The entry arrives as an
                        // InTheRoom and replaces any entry for the same account.
                        InTheRoom joinedRoom = (InTheRoom) result;
                        rooms.put(joinedRoom.getAccount(), joinedRoom);
                        // A load starts here only when rooms exceed players by at most one, for
                        // example 4 entries and 3 players. With a larger gap this entry stays
                        // unsynchronized, and syncNextRoom, which rescans after every finished
                        // load, picks it up.
                        if ((rooms.size() - players.size()) <= 1) {
                            loadRoomPlayer(joinedRoom);
                        }
                    } else {
                        Log.i("PLAYING", "游戏已开始进入通知2");
                    }

                    break;
                // 玩家退出房间
                case PartyFlag.INDEX_PLAYERS_OUT_BROADCAST:
                    // After the game starts, leaves are only logged, so the entry and player stay
                    // until the game-end handling drops accounts missing from its list.
                    if (!gameStarted) {
                        rooms.remove(result.toString());
                        removePlayer((String) result);
                        notifyListeners(true, flag, result);
                    } else {
                        Log.i("PLAYING", "游戏已开始退出通知2");
                    }
                    break;
                case PartyFlag.INDEX_GAME_TIME:
                    notifyListeners(true, flag, result);
                    break;
                // 游戏结束，重置房间状态并移除已离开的玩家
                case PartyFlag.INDEX_GAME_END: {
                    gameStarted = false;
                    // Here result is the list of entries still in the room. When it is null no
                    // state is reset or removed, but listeners are still told.
                    List<InTheRoom> roomList = (List<InTheRoom>) result;
                    if (roomList != null) {
                        int size = roomList.size();
                        // Missing accounts are collected first and removed after the scan, because
                        // removing from rooms while iterating its keySet would throw
                        // ConcurrentModificationException. Example: rooms a, b and c with list a,
                        // c resets a and c to IN_ROOM and drops b from both rooms and players.
                        Set<String> leftAccounts = new HashSet<>();
                        for (String account : rooms.keySet()) {
                            boolean found = false;
                            for (int j = 0; j < size; j++) {
                                if (roomList.get(j).getAccount().equals(account)) {
                                    rooms.get(account).setGameType(String.valueOf(PartyFlag.IN_ROOM));
                                    if (findPlayer(account) != null) {
                                        findPlayer(account).setState(PartyFlag.IN_ROOM);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                leftAccounts.add(account);
                            }
                        }
                        for (String account : leftAccounts) {
                            rooms.remove(account);
                            removePlayer(account);
                        }
                    }
                    notifyListeners(true, flag, result);
                    break;
                }
                case PartyFlag.INDEX_ALL_IDLE:
                    notifyListeners(true, flag, result);
                    break;
                // 房间已满
                case PartyFlag.INDEX_ROOM_IS_FULL:
                    LoadingDialogUtil.stopLoadingDialog();
                    MyToast.getInstance().Short(R.string.label_the_room_is_full).show();
                    closeGame();
                    break;
                // 没有可用的房间
                case PartyFlag.INDEX_NO_WAITING_GAME_ROOM:
                    LoadingDialogUtil.stopLoadingDialog();
                    // Unlike the other events, this one reaches listeners as a failure, before the
                    // toast and close.
                    notifyListeners(false, flag, result);
                    MyToast.getInstance().Short(R.string.label_there_is_no_room_available).show();
                    socket = null;
                    closeGame();
                    break;
                // 房主变更
                case PartyFlag.INDEX_NEW_ROOM_ADMIN:
                    // Here result is the new admin's account, whose entry gets admin type "1".
                    // Every player's state is reset to PLAYING or IN_ROOM according to
                    // gameStarted, which clears any ready marks. This client becomes admin when
                    // the account is its own.
                    rooms.get(result.toString()).setAdminType("1");

                    for (PlayerInfo p : players) {
                        p.setState(gameStarted ? PartyFlag.PLAYING : PartyFlag.IN_ROOM);
                    }

                    if (result.toString().equals(UserManager.getAccount())) {
                        setAdmin();
                    }

                    notifyListeners(true, flag, result);
                    break;

                // 有玩家未准备
                case PartyFlag.INDEX_PLAYER_NOT_READY:
                    // Only a toast: listeners are not told and the room stays open.
                    MyToast.getInstance().Short(R.string.label_game_player_not_ready).show();
                    break;
                // socket 已关闭
                case 20:
                    // Acts only while selfExiting is false. The socket reference is cleared first
                    // so that closeGame finishes the activity instead of closing the socket again.
                    if (!selfExiting) {
                        Log.i("MyClose", "自己退出房间");
                        LoadingDialogUtil.stopLoadingDialog();
                        socket = null;
                        closeGame();
                    }
                    break;
                default:
                    break;
            }
        } else if (!gameStarted) {
            LoadingDialogUtil.stopLoadingDialog();
            if (showToast) {
                // The toast depends on roomIntent: "0" picks one message, and any other value or
                // null picks the other.
                MyToast.getInstance().Short("0".equals(gameBundle.getString("roomIntent")) ? R.string.toast_face_failure : R.string.toast_failure_to_enter_the_room).show();
            }
            socket = null;
            closeGame();
        }
    }

    protected void notifyListeners(boolean isSuccess, int flag, Object obj) {
        // Listeners are called in registration order with the same arguments.
        for (SocketCallback listener : msgListeners) {
            listener.onResult(isSuccess, flag, obj);
        }
    }

    protected void removePlayer(String account) {
        // Does nothing when no player has that account.
        PlayerInfo player = findPlayer(account);
        if (player != null) {
            players.remove(player);
        }
    }

    protected void loadRoomPlayer(final InTheRoom roomInfo) {
        Log.i("getRoomPlayerInfo", "获取玩家信息");
        // The callback marks roomInfo synchronized on success and on error alike, and both paths
        // then call syncNextRoom, so the same entry is not requested again and the chain moves on.
        getModel().getPersonalCenter(roomInfo.getAccount(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onPlayerLoaded((PlayerInfo) data);
            }

            public void onPlayerLoaded(PlayerInfo data) {
                roomInfo.setSynchronize(true);
                InTheRoom room = rooms.get(roomInfo.getAccount());
                // The player is added only if an entry for the account is still in rooms, so
                // someone who left during the fetch is not added. Their state comes from parsing
                // that entry's game type.
                if (data != null && room != null) {
                    room.setSynchronize(true);
                    data.setState(Integer.parseInt(room.getGameType()));
                    players.add(data);
                }
                syncNextRoom();
            }

            @Override
            public void onError(String code, String message) {
                roomInfo.setSynchronize(true);
                syncNextRoom();
            }
        });
    }

    synchronized protected void syncNextRoom() {
        InTheRoom room = null;
        // Starts one load, for the first unsynchronized entry in HashMap order (which is
        // unspecified), and returns. The next load follows from that load's callback.
        for (String roomKey : rooms.keySet()) {
            room = rooms.get(roomKey);
            if (room != null && !room.isSynchronize()) {
                loadRoomPlayer(room);
                return;
            }
        }

        // Reached only when every entry is synchronized. The first time, the reserve-position
        // fragment opens; later, the last player in the list is announced to listeners as the one
        // who joined.
        LoadingDialogUtil.stopLoadingDialog();
        if (!roomShown) {
            roomShown = true;
            getView().openFragment(ReservePositionFragment.create());
        } else {
            notifyListeners(true, PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST, getPlayers().get(getPlayers().size() - 1));
        }
    }

    @Override
    public void closeGame() {
        // 关闭socket，同时从当前界面退出
        Log.i("closeSocket", "关闭");
        // With a socket, only a loading dialog is shown and the socket closed; without one, the
        // activity is finished at once.
        if (socket != null) {
            Log.i("MyClose", "开始关闭");
            LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_out_of_the_room);
            socket.close();
        } else {
            getContext().finish();
        }
    }
}
