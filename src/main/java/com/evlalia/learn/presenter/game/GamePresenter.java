/*
 * Drives a game screen in one of two modes read from the launching intent. Practice mode just
 * loads the fragment for the chosen game, while party mode runs a room over a PartyWebSocket.
 * Socket events arrive in onReceiveMsg, which keeps two views of the room in step: inTheRoomMap
 * holds each member's room state, and playerInfoList holds the fetched profiles shown on screen.
 * Profiles are fetched one at a time through getRoomPlayerInfo and getNextPlayerInfo until every
 * map entry is synchronized. Fragments subscribe with setOnReceiveMsgListener and get most events
 * forwarded after the presenter has updated its own state. initData must run before any socket
 * event or subscription, because it creates the lists.
 */
package com.evlalia.learn.presenter.game;

import android.os.Bundle;
import android.util.Log;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.callback.OnPlayerInfoListener;
import com.evlalia.learn.model.callback.OnResultsListener;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.GameModel;
import com.evlalia.learn.model.party.PartyFlag;
import com.evlalia.learn.model.party.PartyWebSocket;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerInfo;
import com.evlalia.learn.ui.fragment.game.color.IdentifyColorFragment;
import com.evlalia.learn.ui.fragment.game.color.IdentifyColorPartyFragment;
import com.evlalia.learn.ui.fragment.game.literacy.LiteracyFragment;
import com.evlalia.learn.ui.fragment.game.literacy.LiteracyPartyFragment;
import com.evlalia.learn.ui.fragment.game.party.InviteGamesFragment;
import com.evlalia.learn.ui.fragment.game.party.ReservePositionFragment;
import com.evlalia.learn.ui.fragment.game.quick.FastOperationFragment;
import com.evlalia.learn.ui.fragment.game.quick.FastOperationPartyFragment;
import com.evlalia.learn.ui.fragment.game.sound.SoundFragment;
import com.evlalia.learn.ui.fragment.game.sound.SoundPartyFragment;
import com.evlalia.learn.ui.fragment.game.sudoku.SudokuFragment;
import com.evlalia.learn.ui.fragment.game.sudoku.SudokuPartyFragment;
import com.evlalia.learn.ui.view.GameData;
import com.evlalia.learn.ui.view.GameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * game专用的P层
 */

public class GamePresenter extends MVPresenter<GameModel, GameView> implements GameData, PartyWebSocket.OnReceiveMsgListener {

    /**
     * Intent extras of the hosting activity, also written back to: after an invite succeeds the
     * room number is stored here, so later reads through getBundle and getRoomId see it.
     */
    protected Bundle bundle;//接收到的值
    /**
     * Values 0 to 4 pick the fragment in initData and on game start; any other value loads no game
     * view.
     */
    protected int gameIndex; //类别：快速反应力、数独……
    /**
     * Read from the intent only in practice mode; in party mode it keeps its default 0, which
     * getGameLevel returns.
     */
    protected int level; //等级

    /**
     * Created only in party mode by initData. The owner's own profile is added by
     * sendGameInviteMessage and other members' profiles only after their fetch succeeds, so this
     * can hold fewer players than inTheRoomMap.
     */
    private List<PlayerInfo> playerInfoList;


    /**
     * 游戏模式
     * 0：练习模式
     * 1：多人模式
     */
    protected int gameModel;

    /**
     * Set by becomeLandlord when this user creates the room or is named the new owner; this class
     * never clears it.
     */
    private boolean isLandlord;//是否为房主
    private PartyWebSocket partyWebSocket;//Socket
    /**
     * Kept from sendInvitation until the socket reports the room as created, then passed to the
     * invite request.
     */
    private List<String> receiveUserIdList;//被邀请者账号
    /**
     * Decides in getNextPlayerInfo whether a finished fetch chain loads the ready screen (first
     * time) or only tells listeners about a new player.
     */
    private boolean isShowPrepare;//是否已展示准备界面
    /**
     * Keyed by account. gameType holds "0" not ready, "1" ready and "2" in game, and is parsed as
     * an int into the PlayerInfo state, so it must stay numeric. An entry counts as handled once
     * its synchronize flag is set, whether or not its profile could be fetched.
     */
    private HashMap<String, InTheRoom> inTheRoomMap;//用户房间状态表
    /**
     * Checked on INDEX_EXIT_ROOM; while false, a closed connection also finishes the activity.
     */
    private boolean isAutoClose;//是否自动关闭
    /**
     * True between INDEX_GAME_START and INDEX_GAME_END. While true, join and leave broadcasts are
     * ignored and socket failures are not reported.
     */
    private boolean isGameStart; //是否游戏开始

    /**
     * Subscribers to forwarded socket events, called in registration order; because it is an
     * ArrayList, a listener added twice is called twice.
     */
    private List<PartyWebSocket.OnReceiveMsgListener> onReceiveMsgListenerList;//Socket的监听事件队列


    /**
     * Reads the game choice from the intent extras, where a missing gameIndex or gameMode reads as
     * 0. The extras must be present, since bundle is used without a null check.
     */
    public GamePresenter(BaseActivity context, GameView gameView) {
        super(context, gameView);
        bundle = context.getIntent().getExtras();
        gameIndex = bundle.getInt("gameIndex", 0);
        gameModel = bundle.getInt("gameMode");
        if (gameModel == GameFlags.SINGLE_MODE_INT) {//如果是练习模式
            //获取关卡
            level = bundle.getInt("level", 0);
        }
        mModel = new GameModel();
    }

    /**
     * Must be called before any socket event or listener subscription, since it creates the
     * listener list and, in party mode, both room tables.
     */
    public void initData() {
        onReceiveMsgListenerList = new ArrayList<>();
        Log.i("gameModel", gameModel + "");
        switch (gameModel) {
            case GameFlags.SINGLE_MODE_INT://练习模式
                switch (gameIndex) {
                    case 0://快速反应
                        mView.loadGameView(FastOperationFragment.newInstance());
                        break;
                    case 1://数独
                        mView.loadGameView(SudokuFragment.newInstance());
                        break;
                    case 2://听声音做动作
                        mView.loadGameView(SoundFragment.newInstance());
                        break;
                    case 3://识色
                        mView.loadGameView(IdentifyColorFragment.newInstance());
                        break;
                    case 4://识字
                        mView.loadGameView(LiteracyFragment.newInstance());
                        break;

                }
                break;
            case GameFlags.CREWS_MODE_INT:
                playerInfoList = new ArrayList<>();
                inTheRoomMap = new HashMap<>();
                String roomId = bundle.getString("roomIntent");//获取房间号（邀请码

                // A room id of "0" means the user is creating a room. The invite screen is shown
                // and no socket is opened here; sendInvitation opens one with room "0".
                if (roomId.equals("0")) {//如果是创建
                    mView.loadRootFragment(InviteGamesFragment.newInstance());
                } else {
                    // Any other id joins that room. A socket is opened unless a live one exists,
                    // and the loading dialog stays up until the player list is fetched or the join
                    // fails.
                    LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_get_room_info);
                    if (partyWebSocket == null || partyWebSocket.isClose()) {
                        Log.i("partyWebSocket", "开始创建");
                        partyWebSocket = new PartyWebSocket(getRoomId(), this);
                    }

                }

                break;
        }

    }


    /**
     * 获得房主信息以便房间里人头像的显示
     */
    private PlayerInfo getLandlordInfo() {
        // Built from the logged-in user rather than fetched, because the owner's own map entry is
        // marked synchronized and so is never fetched.
        User user = Learn.getUser();
        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setAccount(user.getUserId());
        playerInfo.setSex(user.getSex());
        playerInfo.setNickName(user.getNickName());
        playerInfo.setHeadImage(user.getHeadImage());
        return playerInfo;
    }


    /**
     * 发出邀请
     *
     * @param receiveUserIdList
     */
    @Override
    public final void sendInvitation(List<String> receiveUserIdList) {
        // The invitee list is used only later, when the socket reports INDEX_CREATE_ROOM and
        // sendGameInviteMessage runs.
        this.receiveUserIdList = receiveUserIdList;


        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_sending_invitations);//加载提示
        // Only a null reference opens a new connection. NO_WAITING_GAME_ROOM, EXIT_ROOM and a
        // failed event reset it to null, so a later call can open another.
        if (partyWebSocket == null) {//如果即时消息为空
            Log.i("partyWebSocket", "开始创建");
            partyWebSocket = new PartyWebSocket("0", this);//创建即时通信
        }

    }

    @Override
    public void onReceiveMsg(boolean success, int action, Object object) {
        if (success) {//如果成功
            InTheRoom inTheRoom;
            switch (action) {
                case PartyFlag.INDEX_CREATE_ROOM://创建房间

                    // The owner becomes landlord and its own entry is marked synchronized before
                    // sendGameInviteMessage runs. That method reads this entry's state by the
                    // current user's account and adds the owner's profile directly.
                    becomeLandlord();

                    inTheRoom = (InTheRoom) object;
                    inTheRoom.setSynchronize(true);
                    inTheRoomMap.put(inTheRoom.getAccount(), inTheRoom);

                    sendGameInviteMessage();
                    break;
                case PartyFlag.INDEX_BROADCAST_ROOM_PLAYERS://拿到房间用户列表
                    // Only a joining player handles the room list; the owner already has its own
                    // entry.
                    if (!isLandlord) {//如果不是房主
                        List<InTheRoom> inTheRoomListTemp = (List<InTheRoom>) object;
                        Iterator<InTheRoom> iteratorTemp = inTheRoomListTemp.iterator();
                        boolean isGaming = false;
                        while (iteratorTemp.hasNext()) {//遍历
                            InTheRoom inTheRoomTemp = iteratorTemp.next();
                            // If any member is already playing, joining is abandoned and the
                            // socket closed. Entries read before that member may already be in the
                            // map.
                            if (inTheRoomTemp.getGameType().equals(String.valueOf(PartyFlag.PLAYING))) {//如果已经在游戏中
                                LoadingDialogUtil.stopLoadingDialog();//关闭
                                MyToast.getInstance().Short(R.string.label_the_game_has_begun).show();//提示游戏已开始
                                closeSocket();//关闭
                                isGaming = true;
                                break;
                            } else {//如果未在游戏中
                                inTheRoomMap.put(inTheRoomTemp.getAccount(), inTheRoomTemp);//则保存本地
                            }
                        }
                        if (!isGaming) {
                            // Starts the fetch chain from the first entry, and each completion
                            // calls getNextPlayerInfo to fetch the next unsynchronized entry. With
                            // members A, B and C, A is fetched first, then the other two in map
                            // order, and the ready screen loads after the last.
                            getRoomPlayerInfo(inTheRoomListTemp.get(0));//即时加载用户信息
                        }
                    }
                    break;
                case PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST://别人进入房间并返回信息
                    if (!isGameStart) {//如果没有开始游戏
                        InTheRoom inTheRoomTemp = (InTheRoom) object;
                        inTheRoomMap.put(inTheRoomTemp.getAccount(), inTheRoomTemp);//将别人的房间状态信息加载到当前房间用户表中
                        // Starts a fetch only when this newcomer is the sole unsynchronized entry.
                        // If a fourth player joins before the third one's fetch returns, two
                        // entries are unsynchronized, so no new fetch starts and the running
                        // chain picks the newcomer up.
                        int unsynchronized = 0;
                        for (InTheRoom entry : inTheRoomMap.values()) {
                            if (!entry.isSynchronize()) {
                                unsynchronized++;
                            }
                        }
                        if(unsynchronized<=1){//只同步一次，以防性能问题
                            getRoomPlayerInfo(inTheRoomTemp);//获取用户信息
                        }
                    }else{
                        Log.i("PLAYING", "游戏已开始进入通知2");
                    }

                    break;
                case PartyFlag.INDEX_PLAYERS_OUT_BROADCAST://接受用户退出信息
                    if (!isGameStart) {//如果没有开始游戏
                        // Both tables are updated before listeners are told, so a listener reading
                        // getPlayerInfoList no longer finds the player.
                        inTheRoomMap.remove(object.toString());//移除用户状态表中的ID
                        removePlayerInfo(object.toString());//从列表中移除指定ID

                        sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后改变UI显示
                    }else{
                        Log.i("PLAYING", "游戏已开始退出通知2");
                    }
                    break;
                case PartyFlag.INDEX_ROOM_DOES_NOT_EXIST://接收到房间解散信息
                    LoadingDialogUtil.stopLoadingDialog();//停止进度条
                    MyToast.getInstance().Short(R.string.label_owner_dissolve_room).show();//提示房主解散
                    mContext.finish();//关闭

                    break;
                case PartyFlag.INDEX_ROOM_IS_FULL://房间已满
                    LoadingDialogUtil.stopLoadingDialog();
                    MyToast.getInstance().Short(R.string.label_the_room_is_full).show();
                    closeSocket();
                    break;
                case PartyFlag.INDEX_NO_WAITING_GAME_ROOM://没有可用的房间
                    LoadingDialogUtil.stopLoadingDialog();
                    // Listeners get this as a failure. Dropping the socket reference lets the next
                    // sendInvitation open a fresh connection.
                    sendReceiveMsgListenerList(false, action, object);
                    MyToast.getInstance().Short(R.string.label_there_is_no_room_available).show();
                    partyWebSocket = null;
                    break;


                case PartyFlag.INDEX_DOWN_READY_GAME://别人准备
                    // Both the map state and the shown profile change. The profile is absent if
                    // its fetch failed or is still pending, hence the null check.
                    inTheRoomMap.get(object.toString()).setGameType(String.valueOf(PartyFlag.IS_READY_TO));//设置为准备中
                    PlayerInfo playerInfoReady = getPlayerInfoFromList(object.toString());//根据账号获取用户的信息
                    if (playerInfoReady != null) {
                        playerInfoReady.setState(PartyFlag.IS_READY_TO);//设置为准备中
                    }
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后改变UI显示
                    break;
                case PartyFlag.INDEX_DOWN_CANCEL_READY_GAME://别人取消准备
                    inTheRoomMap.get(object.toString()).setGameType(String.valueOf(PartyFlag.IN_ROOM));//设置为未开始
                    PlayerInfo playerInfoCancelReady = getPlayerInfoFromList((String) object);
                    if (playerInfoCancelReady != null) {
                        playerInfoCancelReady.setState(PartyFlag.IN_ROOM);//取消准备
                    }
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后进行业务处理
                    break;
                case PartyFlag.INDEX_PLAYER_NOT_READY://有人未准备时开始游戏
                    MyToast.getInstance().Short(R.string.label_game_player_not_ready).show();
                    break;
                case PartyFlag.INDEX_GAME_START://游戏开始
                    // Every member in both tables becomes playing and answer counts restart at
                    // "0". Then listeners are told, and the party fragment for gameIndex replaces
                    // the ready screen.
                    isGameStart = true;//标记游戏已经开始
                    Iterator<String> stringIterator = inTheRoomMap.keySet().iterator();
                    while (stringIterator.hasNext()) {//遍历用户信息列表
                        String key = stringIterator.next();
                        inTheRoomMap.get(key).setGameType(String.valueOf(PartyFlag.PLAYING));
                    }
                    Iterator<PlayerInfo> playerInfoIterator = playerInfoList.iterator();
                    while (playerInfoIterator.hasNext()) {
                        PlayerInfo playerInfo = playerInfoIterator.next();
                        playerInfo.setState(PartyFlag.PLAYING);//标记为游戏中
                        playerInfo.setAnswerNumber(String.valueOf(0));
                    }

                    sendReceiveMsgListenerList(true, 19, null);//游戏开始，普通开始通知
                    switch (gameIndex) {//根据游戏类型加载其游戏界面
                        case 0:
                            mView.loadGameView(FastOperationPartyFragment.newInstance());
                            break;
                        case 1:
                            mView.loadGameView(SudokuPartyFragment.newInstance());
                            break;
                        case 2:
                            mView.loadGameView(SoundPartyFragment.newInstance());
                            break;
                        case 3:
                            mView.loadGameView(IdentifyColorPartyFragment.newInstance());
                            break;
                        case 4:
                            mView.loadGameView(LiteracyPartyFragment.newInstance());
                            break;
                    }

                    break;
                case PartyFlag.INDEX_PLAYER_RECORD_BROADCAST://同步游戏数据
                    Log.i("GamePresenter", object.toString());
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后根据游戏类型进行业务处理
                    break;
                case PartyFlag.INDEX_GAME_TIME:
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后根据游戏类型进行业务处理
                    break;
                case PartyFlag.INDEX_GAME_END://房间用户列表（静默）（不经过UI显示线程
                    // Sent after a round. The game is over, members still present go back to not
                    // ready, and the rest are removed. An account whose profile fetch failed has
                    // no entry in the player list.
                    isGameStart = false;
                    List<InTheRoom> newInTheRoom = (List<InTheRoom>) object;//得到新列表
                    if (newInTheRoom != null) {
                        int newSize = newInTheRoom.size();//计算出新列表大小

                        // Missing accounts are gathered first and removed after the loop, because
                        // removing from inTheRoomMap while iterating its key set would throw
                        // ConcurrentModificationException. Example: the map holds A, B and C and
                        // the new list holds A and C, so A and C go back to in room and B is
                        // dropped from both tables.
                        Set<String> missingAccounts = new HashSet<>();//临时表
                        for (String keyOfAccount : inTheRoomMap.keySet()) {
                            boolean isExist = false;
                            for (int i = 0; i < newSize; i++) {//遍历新列表
                                if (newInTheRoom.get(i).getAccount().equals(keyOfAccount)) {//存在
                                    isExist = true;//标记存在
                                    inTheRoomMap.get(keyOfAccount)
                                            .setGameType(String.valueOf(PartyFlag.IN_ROOM));//设置为未开始
                                    PlayerInfo playerInfoBack = getPlayerInfoFromList(keyOfAccount);
                                    if (playerInfoBack != null) {
                                        playerInfoBack.setState(PartyFlag.IN_ROOM);//改变显示
                                    }
                                    break;
                                }
                            }
                            if (!isExist) {//如果不存在
                                missingAccounts.add(keyOfAccount);//加入临时表
                            }
                        }
                        //清除失联数据
                        Iterator<String> missingIterator = missingAccounts.iterator();
                        while (missingIterator.hasNext()) {
                            String account = missingIterator.next();
                            inTheRoomMap.remove(account);
                            removePlayerInfo(account);
                        }
                    }

                    // Listeners are told even when the new list is null; in that case both tables
                    // stay as they were.
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后根据游戏类型进行业务处理
                    break;
                case PartyFlag.INDEX_ALL_IDLE:
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后根据游戏类型进行业务处理
                    break;
                case PartyFlag.INDEX_NEW_ROOM_ADMIN://改变房主
                    // While a game runs, the old owner's admin flag is cleared first. Then the
                    // named account becomes owner and every shown profile is reset to playing or
                    // in room, which drops any ready marks. If the account is this user, this user
                    // becomes landlord.
                    if (isGameStart) {//如果游戏已经开始
                        for (String key : inTheRoomMap.keySet()) {//遍历用户信息列表
                            if (inTheRoomMap.get(key).getAdminType().equals("1")) {//找到原来的房主
                                inTheRoomMap.get(key).setAdminType("0");//将原来的房主设置为非房主
                                break;
                            }
                        }
                    }
                    inTheRoomMap.get(object.toString()).setAdminType("1");//将新的房主设置为房主
                    playerInfoIterator = playerInfoList.iterator();
                    while (playerInfoIterator.hasNext()) {
                        PlayerInfo playerInfo = playerInfoIterator.next();
                        playerInfo.setState(isGameStart ? PartyFlag.PLAYING : PartyFlag.IN_ROOM);//改变显示问题
                    }

                    if (object.toString().equals(Learn.getUserId())) {
                        becomeLandlord();
                    }
                    sendReceiveMsgListenerList(true, action, object);//遍历队列推送通知（以便收到消息后根据游戏类型进行业务处理
                    break;
                case PartyFlag.INDEX_EXIT_ROOM://连接已关闭
                    // This is where a close started by closeSocket ends, by finishing the
                    // activity.
                    if (!isAutoClose) {
                        LoadingDialogUtil.stopLoadingDialog();
                        mContext.finish();
                    }
                    partyWebSocket = null;
                    break;
            }
        } else {//如果失败
            // Because partyWebSocket is cleared first, closeSocket takes its no-socket branch and
            // finishes the activity at once.
            if (!isGameStart) {//如果没有开始游戏
                LoadingDialogUtil.stopLoadingDialog();//加载
                MyToast.getInstance().Short(R.string.label_face_failure).show();//提示认证失败
                partyWebSocket = null;//删除Socket
                closeSocket();
            }
        }
    }

    /**
     * 发送邀约信息
     */
    private void sendGameInviteMessage() {

        //先加入房主信息
        PlayerInfo playerInfo = getLandlordInfo();
        // Parses the owner's map state as an int. The entry is the one INDEX_CREATE_ROOM just put,
        // keyed by the same account.
        playerInfo.setState(Integer.parseInt(inTheRoomMap.get(playerInfo.getAccount()).getGameType()));//设置状态
        playerInfoList.add(playerInfo);
        // Sends the invite with the socket's room number, plus the game type and name derived from
        // gameIndex.
        mModel.sendGameInviteMessage(Learn.getUserId(), partyWebSocket.getRoomNo(), GameFlags
                        .gameIndexToGameType(gameIndex), mContext.getString(R.string.label_game_invite, GameFlags.gameIndexToGameName
                        (gameIndex)),
                receiveUserIdList,
                new OnResultsListener() {
                    @Override
                    public void onSucceed(Object data) {//发送成功
                        MyToast.getInstance().Short(R.string.label_send_invite_succeed).show();//提示发送成功
                        // Stored so that getRoomId returns the real room number from now on
                        // instead of "0".
                        bundle.putString("roomIntent", partyWebSocket.getRoomNo());//存入房间号
                        // Once set, later completed fetch chains only notify listeners instead of
                        // reloading the ready screen.
                        isShowPrepare = true;//设置成准备展示
                        mView.loadGameView(ReservePositionFragment.newInstance());//载入准备展示界面
                        LoadingDialogUtil.stopLoadingDialog();//加载窗消失
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (errorCode.equals("030001")) {//该错误码按成功处理
                            onSucceed(null);
                        } else {//真的失败了
                            // Any other error closes the socket, and the activity then finishes
                            // through INDEX_EXIT_ROOM.
                            closeSocket();
                            MyToast.getInstance().Short(R.string.label_send_invite_failure).show();//发送失败
                            LoadingDialogUtil.stopLoadingDialog();//加载窗消失
                        }
                    }
                });
    }

    @Override
    public PlayerInfo getPlayerInfoFromList(String playerUserId) {
        // Linear search by account that returns the first match, or null if there is none.
        // playerInfoList exists only in party mode after initData.
        int size = playerInfoList.size();
        PlayerInfo info;
        for (int i = 0; i < size; i++) {
            info = playerInfoList.get(i);
            if (info.getAccount().equals(playerUserId)) {
                return info;
            }
        }
        return null;
    }


    /**
     * 移除某人员的信息
     *
     * @param playerInfoId
     */
    private void removePlayerInfo(String playerInfoId) {
        // Does nothing when the account has no shown profile.
        PlayerInfo playerInfo = getPlayerInfoFromList(playerInfoId);
        if (playerInfo != null) {
            playerInfoList.remove(playerInfo);
        }
    }

    /**
     * 获取房间用户信息
     *
     * @param inTheRoom
     */
    private void getRoomPlayerInfo(final InTheRoom inTheRoom) {
        Log.i("getRoomPlayerInfo", "获取玩家信息");
        // Each request handles one member. On success or error it hands control to
        // getNextPlayerInfo, so each completion starts at most one further request.
        mModel.getRoomPlayerInfo(inTheRoom.getAccount(), new OnPlayerInfoListener() {
            @Override
            public void onSucceed(PlayerInfo data) {
                //放入信息
                InTheRoom inTheRoomTemp = inTheRoomMap.get(inTheRoom.getAccount());
                if (data != null) {//如果信息不为空
                    if (inTheRoomTemp != null) {//如果列表中有该用户信息
                        inTheRoomTemp.setSynchronize(true);//标记已经同步完信息
                        data.setState(Integer.parseInt(inTheRoomTemp.getGameType()));//保存状态
                        playerInfoList.add(data);//加入已同步信息列表
                    }
                } else {
                    // Without profile data the member is still marked synchronized, so the chain
                    // moves on.
                    inTheRoom.setSynchronize(true);
                }
                getNextPlayerInfo();//进入下一轮
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed fetch also marks the member synchronized, which leaves them out of
                // playerInfoList for good.
                inTheRoom.setSynchronize(true);
                getNextPlayerInfo();//进入下一轮迭代
            }
        });
    }

    /**
     * Picks the first unsynchronized entry in HashMap order, not join order. When none remain, it
     * stops the loading dialog and either loads the ready screen the first time or forwards the
     * newest profile to listeners.
     */
    private synchronized void getNextPlayerInfo() {
        Iterator<String> iterator = inTheRoomMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            InTheRoom tempInTheRoom = inTheRoomMap.get(key);
            if (tempInTheRoom != null && !tempInTheRoom.isSynchronize()) {//如果找到未同步的数据
                getRoomPlayerInfo(tempInTheRoom);//进一步获取
                return;//迭代
            }
        }
        //否则就展示
        LoadingDialogUtil.stopLoadingDialog();
        //如果未加载过界面
        if (!isShowPrepare) {//第一次入室要展示
            isShowPrepare = true;
            mView.loadGameView(ReservePositionFragment.newInstance());
        } else {//其他人进入，只需要更新列表
            // The newcomer is taken as the last list element, because successful fetches append to
            // playerInfoList.
            sendReceiveMsgListenerList(true, PartyFlag.INDEX_PLAYERS_GET_INTO_BROADCAST,
                    getPlayerInfoList().get(getPlayerInfoList().size() - 1));
        }
    }


    @Override
    public int getGameLevel() {
        return level;
    }

    @Override
    public int getGameType() {
        return gameIndex;
    }

    @Override
    public int getGameMode() {
        return gameModel;
    }

    @Override
    public List<PlayerInfo> getPlayerInfoList() {
        return playerInfoList;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String getRoomId() {
        // Read from the bundle on each call, so the value changes after sendGameInviteMessage
        // stores the room number.
        return bundle.getString("roomIntent");
    }

    @Override
    public boolean isLandlord() {
        return isLandlord;
    }

    /**
     * 宣誓自己是房主
     */
    @Override
    public void becomeLandlord() {
        this.isLandlord = true;
    }

    public GameData getGameData() {
        return this;
    }

    @Override
    public void setOnReceiveMsgListener(PartyWebSocket.OnReceiveMsgListener onReceiveMsgListener) {
        // A listener registered twice is called twice, and each remove drops one occurrence.
        onReceiveMsgListenerList.add(onReceiveMsgListener);
    }

    @Override
    public void removeOnReceiveMsgListener(PartyWebSocket.OnReceiveMsgListener onReceiveMsgListener) {
        onReceiveMsgListenerList.remove(onReceiveMsgListener);
    }


    @Override
    public void sendMsg(String msg) {
        // Messages are dropped silently when no socket exists.
        if (partyWebSocket != null) {
            Log.i("sendMsg", msg);
            partyWebSocket.send(msg);
        }
    }


    /**
     * P层界面的Socket消息。作为Socket事件转发器。
     *
     * @param success
     * @param action
     * @param object
     */
    private void sendReceiveMsgListenerList(boolean success, int action, Object object) {
        // Calls run on the caller's thread in registration order. A listener must not add or
        // remove listeners inside its callback, because the list's iterator would then throw
        // ConcurrentModificationException.
        Iterator<PartyWebSocket.OnReceiveMsgListener> iterator = onReceiveMsgListenerList.iterator();
        while (iterator.hasNext()) {//遍历
            PartyWebSocket.OnReceiveMsgListener onReceiveMsgListener = iterator.next();
            onReceiveMsgListener.onReceiveMsg(success, action, object);
        }
    }

    /**
     * 清除即时通信连接,并退出页面
     */
    public final void closeSocket() {
        Log.i("closeSocket", "关闭");
        // With a socket, this only starts closing, and the activity finishes when INDEX_EXIT_ROOM
        // arrives. Without one, the activity finishes now.
        if (partyWebSocket != null) {

            LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_out_of_the_room);
            partyWebSocket.close();//断开连接
        } else {//如果连接为空，则直接退出
            mContext.finish();
        }
    }


}
