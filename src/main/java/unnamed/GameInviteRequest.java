/*
 * Sends a team-game invite message and fetches a player's personal-center info. Each method makes
 * a single request and forwards its success data or its error code and message to the caller's
 * ResultCallback unchanged. callback must not be null, because both branches call a method on it.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * 组队游戏邀请请求
 */

public class GameInviteRequest extends LearnApiModel implements InviteCallback {
    @Override
    public void sendGameInvite(String send_user_id, String roomId, String gameType, String content, List<String> receiveUser, final ResultCallback<Object> callback) {
        // The whole receiver id list goes out as the single receiveUserId parameter value,
        // alongside the sender, room, game type and message text.
        execute(createParameter("send_game_invite_message")
                        .put("sendUserId", send_user_id)
                        .put("roomId", roomId)
                        .put("gameType", gameType)
                        .put("content", content)
                        .put("receiveUserId", receiveUser)
                , new LearnCallback<Object>() {
                    @Override
                    public void onNext(Object tag, Object data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Object tag, String code, String msg) {
                        callback.onError(code, msg);
                    }
                });

    }

    @Override
    public void getPersonalCenter(String user_id, final ResultCallback<PlayerInfo> callback) {
        execute(createParameter("personal_center")
                .put("userId", user_id)
                .put("flag", "true"), new LearnCallback<PlayerInfo>() {
            @Override
            public void onNext(Object tag, PlayerInfo data) {
                onPlayerInfo(tag, data);
            }

            // onNext forwards here, and this passes the PlayerInfo to the caller unchanged.
            public void onPlayerInfo(Object tag, PlayerInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
