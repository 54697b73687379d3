/*
 * Thin network calls for multiplayer games. Each method builds a named request with
 * createParameter and sends it via execute. It then forwards the LearnCallback success value, or
 * the error code and message, unchanged to the caller's listener. No state is kept between calls.
 */
package com.evlalia.learn.model.game;

import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnFastOperationQuestionListener;
import com.evlalia.learn.model.callback.OnPlayerInfoListener;
import com.evlalia.learn.model.callback.OnResultsListener;
import com.evlalia.learn.model.game.quick.po.FastOperationQuestion;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public class GameModel extends NetWorkModel {

    /**
     * type is sent under the parameter name content, and receiveUserId is passed as one
     * list-valued parameter. The listener is raw, so the result arrives as an Object.
     */
    public void sendGameInviteMessage(String sendUserId, String roomId, String gameType,
                                      String type, List<String> receiveUserId, OnResultsListener onResultsListener) {
        execute(createParameter("send_game_invite_message").addParameter("sendUserId", sendUserId)
                .addParameter("roomId", roomId).addParameter("gameType", gameType)
                .addParameter("content", type).addParameter("receiveUserId", receiveUserId), new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object object) {
                onResultsListener.onSucceed(object);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onResultsListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Reuses the personal_center request with flag set to true and reads the reply as a
     * PlayerInfo.
     */
    public void getRoomPlayerInfo(String playerId, OnPlayerInfoListener onPlayerInfoListener) {
        execute(createParameter("personal_center").addParameter("userId", playerId)
                .addParameter("flag", "true"), new LearnCallback<PlayerInfo>() {
            @Override
            public void onNext(Object tag, PlayerInfo playerInfo) {
                onPlayerInfoListener.onSucceed(playerInfo);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onPlayerInfoListener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * url is the request name given to createParameter, and content is sent as type. Different
     * question requests can share this method as long as their reply parses as a
     * FastOperationQuestion list.
     */
    public void getNetWorkQuestions(String url, int level, String content, OnFastOperationQuestionListener onFastOperationQuestionListener) {
        execute(createParameter(url).addParameter("level", level).addParameter("type", content), new LearnCallback<List<FastOperationQuestion>>() {
            @Override
            public void onNext(Object tag, List<FastOperationQuestion> questions) {
                onFastOperationQuestionListener.onSucceed(questions);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onFastOperationQuestionListener.onError(errorCode, errorMessage);
            }
        });
    }
}
